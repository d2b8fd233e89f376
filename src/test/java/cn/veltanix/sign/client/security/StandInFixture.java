package cn.veltanix.sign.client.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import standin.SvsStandIn;

/**
 * Starts the stand-in on a free port, points a config folder at it and hands out the client as
 * a caller gets it: SignService.configPath, then getInstance(appName).
 */
public class StandInFixture {

    private static SignService service;

    public static synchronized SignService service() throws Exception {
        if (service == null) {
            SvsStandIn standIn = new SvsStandIn(0).start();
            SignService.configPath(configDir(standIn.getPort()).getPath());
            service = SignService.getInstance("demo");
        }
        return service;
    }

    /** A folder holding svsclient.properties for 127.0.0.1:port. */
    public static File configDir(int port) throws IOException {
        File dir = Files.createTempDirectory("svsclient").toFile();
        try (Writer w = new FileWriter(new File(dir, "svsclient.properties"))) {
            w.write("svs.host=127.0.0.1\nsvs.port=" + port + "\nsvs.poolSize=2\nsvs.timeout=30000\n");
        }
        return dir;
    }

    /** A one-page PDF with the given text. */
    public static byte[] pdf(String text) throws IOException {
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                content.beginText();
                content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                content.newLineAtOffset(72, 700);
                content.showText(text);
                content.endText();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }

    /** A small PNG seal image. */
    public static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** The stand-in's certificate, as callers pass it to the encrypted calls. */
    public static String cert() throws IOException {
        return new String(Files.readAllBytes(Paths.get("src/main/resources/cert.der")), "US-ASCII").trim();
    }

    /** A user key from genP10 and its certificate from genCertByP10: {prikey, cert}. */
    public static String[] userKey(String alg, int keySize, String pwd) throws Exception {
        int[] rv = new int[2];
        List<String> p10 = service().genP10(alg, keySize, "Zhang San", pwd, rv);
        assertEquals(0, rv[0]);
        String cert = service().genCertByP10(alg, p10.get(0), "0123456789abcdef", "", rv);
        assertEquals(0, rv[0]);
        return new String[] { p10.get(1), cert };
    }

    /** The user info JSON the prikey calls take. */
    public static String userInfo(String[] key, String pwd) {
        return "{\"prikey\":\"" + key[0] + "\",\"cert\":\"" + key[1] + "\",\"pwd\":\"" + pwd + "\"}";
    }

    /** Asserts that verifyPDF reports the PDF as valid, or not. */
    public static void assertVerifies(boolean valid, byte[] pdf) throws Exception {
        int[] rv = new int[2];
        String reply = new String(service().verifyPDF(pdf, rv), "UTF-8");
        assertEquals(0, rv[0]);
        assertEquals(valid, reply.contains("\"valid\":true"));
    }

    /** The seal line appended to pdf, after checking that sealed starts with pdf and verifies. */
    public static String sealOf(byte[] pdf, byte[] sealed) throws Exception {
        assertArrayEquals(pdf, Arrays.copyOf(sealed, pdf.length));
        assertVerifies(true, sealed);
        return new String(sealed, pdf.length, sealed.length - pdf.length, "UTF-8");
    }
}
