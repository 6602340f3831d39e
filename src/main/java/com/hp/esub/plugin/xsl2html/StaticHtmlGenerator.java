/*
 * Turns an XML file into an HTML file by applying an XSLT stylesheet, reporting the outcome as an
 * integer code instead of throwing. main hands the raw command-line arguments to
 * generateStaticHtml, which validates them in a fixed order and only then calls transform.
 * transform builds a JAXP transformer from the stylesheet and streams the result into the output
 * file.
 */
package com.hp.esub.plugin.xsl2html;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class StaticHtmlGenerator {
    /**
     * The returned code becomes the process exit status, so scripts can tell each failure apart.
     */
    public static void main(final String[] args) {
        final int result = generateStaticHtml(args);
        System.exit(result);
    }

    /**
     * Codes: -10 wrong argument count, -20 XML missing, -30 XSL missing, -1 transformation failed,
     * 0 success; the first failing check decides the code.
     */
    public static int generateStaticHtml(final String[] args) {
        if (args.length != 3) {
            System.err.println("Utility expects 3 arguments: <input-xml-filepath> <input-xslt-filepath> <output-html-filepath>");
            return -10;
        }

        final String inputXmlFilePath = args[0];
        final String inputXslFilePath = args[1];
        final String outputHtmlFilePath = args[2];

        // The XML is checked before the XSL, so with both paths missing the result is -20.
        if (!Files.exists(Paths.get(inputXmlFilePath))) {
            System.err.println("Input XML file does not exist!");
            return -20;
        }

        if (!Files.exists(Paths.get(inputXslFilePath))) {
            System.err.println("Input XSL file does not exist!");
            return -30;
        }

        try {
            transform(inputXslFilePath, inputXmlFilePath, outputHtmlFilePath);
        } catch (Exception ex) {
            System.err.println("Could not transform to HTML: " + ex.getMessage());
            return -1;
        }

        return 0;
    }

    private static void transform(final String xslDocPath, final String xmlDocPath, final String outputFileName) throws Exception {
        try {
            TransformerFactory tFactory = TransformerFactory.newInstance();
            Source xslDoc = new StreamSource(xslDocPath);
            Source xmlDoc = new StreamSource(xmlDocPath);

            // The output file is created or truncated before the stylesheet is compiled, so a bad
            // stylesheet still leaves an empty file; try-with-resources closes it either way.
            try (OutputStream htmlFile = new FileOutputStream(outputFileName)) {
                Transformer transformer = tFactory.newTransformer(xslDoc);
                transformer.transform(xmlDoc, new StreamResult(htmlFile));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
            throw e;
        } catch (TransformerFactoryConfigurationError e) {
            e.printStackTrace();
            throw e;
        } catch (TransformerException e) {
            e.printStackTrace();
            throw e;
        }
    }
}
