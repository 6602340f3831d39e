/*
 * JUnit 4 tests that drive generateStaticHtml through each returned code and through one
 * successful transformation. Inputs are classpath resources resolved to absolute file paths, and
 * every test builds its output path next to the XML resource as test_ghsts.html. Failure cases
 * change one argument at a time so that exactly one check fails.
 */
package com.hp.esub.plugin.xsl2html;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Assert;
import org.junit.Test;

public class StaticHtmlGeneratorTest {
    @Test
    public void generateStaticHtml_noArguments() {
        // An empty array fails the count check before any path is read, giving -10.
        final int result = StaticHtmlGenerator.generateStaticHtml(new String[0]);
        Assert.assertEquals(-10, result);
    }

    @Test
    public void generateStaticHtml_wrongXmlFile() throws Exception {
        // new File(URI) needs a file: URI, so these tests need the resources unpacked on disk
        // rather than inside a jar.
        File xmlFile = new File(getClass().getResource("/test_ghsts.xml").toURI());
        File xslFile = new File(getClass().getResource("/test_ghsts.xsl").toURI());
        Path resourcePath = Paths.get(xmlFile.getAbsolutePath()).getParent();
        // The output goes into the test resource directory, and every test that reaches the
        // transformation writes the same file.
        String outputPath = Paths.get(resourcePath.toString(), "test_ghsts.html").toString();

        // Appending ".wrong" points at a file that does not exist, and the XML check comes first,
        // so -20 is returned even though the XSL is valid.
        final int result = StaticHtmlGenerator.generateStaticHtml(new String[]{xmlFile.getAbsolutePath() + ".wrong",
                                                                                                                      xslFile.getAbsolutePath(),
                                                                                                                      outputPath});
        Assert.assertEquals(-20, result);
    }

    @Test
    public void generateStaticHtml_wrongXslFile() throws Exception {
        File xmlFile = new File(getClass().getResource("/test_ghsts.xml").toURI());
        File xslFile = new File(getClass().getResource("/test_ghsts.xsl").toURI());
        Path resourcePath = Paths.get(xmlFile.getAbsolutePath()).getParent();
        String outputPath = Paths.get(resourcePath.toString(), "test_ghsts.html").toString();

        // The XML exists here, so it passes its check and the missing stylesheet yields -30.
        final int result = StaticHtmlGenerator.generateStaticHtml(new String[]{xmlFile.getAbsolutePath(),
                                                                                                                      xslFile.getAbsolutePath() + ".wrong",
                                                                                                                      outputPath});
        Assert.assertEquals(-30, result);
    }

    @Test
    public void generateStaticHtml_defectXmlFile() throws Exception {
        File xmlFile = new File(getClass().getResource("/test_ghsts_defect.xml").toURI());
        File xslFile = new File(getClass().getResource("/test_ghsts.xsl").toURI());
        Path resourcePath = Paths.get(xmlFile.getAbsolutePath()).getParent();
        String outputPath = Paths.get(resourcePath.toString(), "test_ghsts.html").toString();

        // Both files exist, so the failure can only come from the transformation itself and maps
        // to -1.
        final int result = StaticHtmlGenerator.generateStaticHtml(new String[]{xmlFile.getAbsolutePath(),
                                                                                                                      xslFile.getAbsolutePath(),
                                                                                                                      outputPath});
        Assert.assertEquals(-1, result);
    }

    @Test
    public void generateStaticHtml_defectXslFile() throws Exception {
        File xmlFile = new File(getClass().getResource("/test_ghsts.xml").toURI());
        Path resourcePath = Paths.get(xmlFile.getAbsolutePath()).getParent();
        String outputPath = Paths.get(resourcePath.toString(), "test_ghsts.html").toString();

        // Passing the XML as the stylesheet passes the existence check, so the failure occurs when
        // the transformer is built and maps to -1.
        final int result = StaticHtmlGenerator.generateStaticHtml(new String[]{xmlFile.getAbsolutePath(),
                                                                                                                      xmlFile.getAbsolutePath(), // ⇒ defect!
                                                                                                                      outputPath});
        Assert.assertEquals(-1, result);
    }

    @Test
    public void generateStaticHtml_success() throws Exception {
        File xmlFile = new File(getClass().getResource("/test_ghsts.xml").toURI());
        File xslFile = new File(getClass().getResource("/test_ghsts.xsl").toURI());
        Path resourcePath = Paths.get(xmlFile.getAbsolutePath()).getParent();
        String outputPath = Paths.get(resourcePath.toString(), "test_ghsts.html").toString();

        // The output is read back only after this test's own write, so the assertion below does
        // not depend on the order in which the tests run.
        final int result = StaticHtmlGenerator.generateStaticHtml(new String[]{xmlFile.getAbsolutePath(),
                                                                                                                      xslFile.getAbsolutePath(),
                                                                                                                      outputPath});
        Assert.assertEquals(0, result);
        // The written page must hold an item of test_ghsts.xml, not just exist.
        final String html = new String(Files.readAllBytes(Paths.get(outputPath)), StandardCharsets.UTF_8);
        Assert.assertTrue(html.contains("<li>Label text</li>"));
    }
}
