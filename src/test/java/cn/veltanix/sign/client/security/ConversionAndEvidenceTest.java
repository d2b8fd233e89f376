/*
 * Exercises SignService's text-to-image drawing, HTML and Word conversion, page rendering,
 * evidence storage and two-step PDF signing through the service from StandInFixture.service().
 * Replies are decoded with JsonUtils, PDFBox, ImageIO and Bouncy Castle. Calls given an int[2]
 * report their outcome in rv[0], 0 or a numeric code, while JSON replies carry a "code" field.
 * Input checks throw ParameterInvalidException, and the message ends with the code. The two-step
 * test chains getSignOriginal, getP7derAttrs, genCertByP10 and mergeP1SignValueToPdf, each feeding
 * the next.
 */
package cn.veltanix.sign.client.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.Arrays;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.junit.Test;

import com.dovtrust.client.exceptions.ParameterInvalidException;

import cn.veltanix.sign.client.utils.JsonUtils;

/** Seal images, document conversion, evidence and signing in two steps, against the stand-in. */
public class ConversionAndEvidenceTest {

    /**
     * Loads the PDF with PDFBox and returns its extracted text. The assertions expect a newline
     * between lines of text.
     */
    static String pdfText(byte[] pdf) throws Exception {
        // Try-with-resources closes the document even when text extraction throws.
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            return new PDFTextStripper().getText(doc);
        }
    }

    /** The image in textToImg's reply, after checking the code and the format's signature. */
    static BufferedImage image(String reply, String magic) throws Exception {
        // The code field must be the string "0", not the number, before data is decoded.
        assertEquals("0", JsonUtils.getValue(reply, "code"));
        byte[] data = Base64.getDecoder().decode((String) JsonUtils.getValue(reply, "data"));
        // Reads bytes 1 to 3, skipping the first byte of the format header. This gives "PNG" for a
        // PNG and "IF8" for a GIF, whose header begins "GIF8".
        assertEquals(magic, new String(data, 1, 3, "US-ASCII"));
        return ImageIO.read(new ByteArrayInputStream(data));
    }

    @Test
    public void drawsNameImage() throws Exception {
        // Type 1 draws a name. For fontSize 30 the test expects a PNG 45 pixels high.
        BufferedImage name = image(StandInFixture.service().textToImg("{\"type\":\"1\",\"text\":\"ZhangSan\","
                + "\"fontSize\":30,\"fontColor\":\"black\",\"isBold\":\"true\",\"imageType\":\"png\"}"), "PNG");
        assertEquals(45, name.getHeight());
    }

    @Test
    public void drawsSealImage() throws Exception {
        // Type 2 draws a seal as a GIF. sealWidth 200 must give an image 200 pixels wide, and this
        // 15-digit sealEinNumber is accepted.
        BufferedImage seal = image(StandInFixture.service().textToImg("{\"type\":\"2\",\"text\":\"VeltanixLtd\","
                + "\"sealWidth\":200,\"sealType\":\"contract\",\"sealCenter\":1,\"sealEinNumber\":\"123456789012345\","
                + "\"imageType\":\"gif\"}"), "IF8");
        assertEquals(200, seal.getWidth());
    }

    @Test
    public void textToImgChecksRefuseBeforeSending() throws Exception {
        // Members shared by the seal case below, which adds imageType and a short EIN.
        String seal = "\"type\":\"2\",\"text\":\"VeltanixLtd\",\"sealType\":\"contract\",\"sealCenter\":0";
        // Each row pairs request members with the code the refusal message must end with. No type
        // gives 700080, type 3 gives 700032, a space inside the name gives 700084, jpg gives
        // 700029, and a 5-digit sealEinNumber gives 700088.
        String[][] cases = { { "\"text\":\"ZhangSan\",\"imageType\":\"png\"", "700080" },
                { "\"type\":\"3\",\"text\":\"ZhangSan\",\"imageType\":\"png\"", "700032" },
                { "\"type\":\"1\",\"text\":\"Zhang San\",\"imageType\":\"png\"", "700084" },
                { "\"type\":\"1\",\"text\":\"ZhangSan\",\"imageType\":\"jpg\"", "700029" },
                { seal + ",\"imageType\":\"png\",\"sealEinNumber\":\"12345\"", "700088" } };
        for (String[] c : cases) {
            try {
                StandInFixture.service().textToImg("{" + c[0] + "}");
                // Reached only if textToImg returned instead of throwing.
                fail("accepted " + c[0]);
            } catch (ParameterInvalidException e) {
                assertTrue(c[0] + ": " + e.getMessage(), e.getMessage().endsWith(c[1]));
            }
        }
    }

    @Test
    public void convertsHtmlToPdf() throws Exception {
        int[] rv = new int[2];
        byte[] pdf = StandInFixture.service().htmlToPdf(
                "<html><body><h1>Loan contract</h1><p>Amount: 100 \u5143</p></body></html>".getBytes("UTF-8"), rv);
        assertEquals(0, rv[0]);
        String text = pdfText(pdf);
        assertTrue(text, text.contains("Loan contract\nAmount: 100 ?"));
    }

    @Test
    public void convertsWordToPdf() throws Exception {
        // Builds a minimal .docx in memory: a zip holding only word/document.xml with two
        // paragraphs.
        ByteArrayOutputStream docx = new ByteArrayOutputStream();
        // The zip must be closed before toByteArray so that its central directory is written.
        try (ZipOutputStream zip = new ZipOutputStream(docx)) {
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write(("<w:document><w:body><w:p><w:r><w:t>Terms &amp; conditions</w:t></w:r></w:p>"
                    + "<w:p><w:r><w:t>Second paragraph</w:t></w:r></w:p></w:body></w:document>").getBytes("UTF-8"));
        }
        int[] rv = new int[2];
        String text = pdfText(StandInFixture.service().wordToPdf(docx.toByteArray(), rv));
        assertEquals(0, rv[0]);
        // The escaped &amp; must come back as a plain &, and each w:p as its own line.
        assertTrue(text, text.contains("Terms & conditions\nSecond paragraph"));
    }

    @Test
    public void rendersFirstPageAsPng() throws Exception {
        int[] rv = new int[2];
        BufferedImage page = ImageIO.read(new ByteArrayInputStream(
                StandInFixture.service().pdfToImage(StandInFixture.pdf("Page one"), rv)));
        assertEquals(0, rv[0]);
        // The first page must render 612 pixels wide.
        assertEquals(612, page.getWidth());
        // Bytes that are not a PDF do not throw; the failure shows only as 700001 in rv[0].
        StandInFixture.service().pdfToImage("not a pdf".getBytes(), rv);
        assertEquals(700001, rv[0]);
    }

    @Test
    public void savesAndQueriesEvidence() throws Exception {
        byte[] data = "contract evidence".getBytes("UTF-8");
        int[] rv = new int[2];
        // saveEvidence returns a transaction id that queryEvidence takes back. The record must
        // hold the saved bytes' SHA-256 as lowercase hex in imprint, and the SHA-256 OID in
        // hashAlgorithm.
        String txId = StandInFixture.service().saveEvidence(data, rv);
        assertEquals(0, rv[0]);
        String record = StandInFixture.service().queryEvidence(txId, rv);
        assertEquals(0, rv[0]);
        // %02x writes two lowercase hex digits per byte, 64 characters for the 32-byte digest.
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        assertEquals(hex.toString(), JsonUtils.getValue(record, "imprint"));
        assertEquals("2.16.840.1.101.3.4.2.1", JsonUtils.getValue(record, "hashAlgorithm"));
    }

    @Test
    public void evidenceChecks() throws Exception {
        // Holds both refusal messages so they are checked after both calls have run.
        String[] refused = new String[2];
        try {
            StandInFixture.service().saveEvidence(new byte[0], new int[2]);
        } catch (ParameterInvalidException e) {
            refused[0] = e.getMessage();
        }
        try {
            StandInFixture.service().queryEvidence(" ", new int[2]);
        } catch (ParameterInvalidException e) {
            refused[1] = e.getMessage();
        }
        assertTrue(refused[0], refused[0].endsWith("700050"));
        assertTrue(refused[1], refused[1].endsWith("700058"));
        int[] rv = new int[2];
        // An id that passes the input check but names no record gives null and 700058 in rv. That
        // is the blank id's code, but reported without an exception.
        assertNull(StandInFixture.service().queryEvidence("no-such-tx", rv));
        assertEquals(700058, rv[0]);
    }

    @Test
    public void emptyHtmlIsRefused() throws Exception {
        try {
            // Empty HTML is refused by an exception whose message ends with 700018.
            StandInFixture.service().htmlToPdf(new byte[0], new int[2]);
            fail("an empty body was sent");
        } catch (ParameterInvalidException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("700018"));
        }
    }

    @Test
    public void signsInTwoStepsWithOutsideKey() throws Exception {
        SignService service = StandInFixture.service();
        byte[] pdf = StandInFixture.pdf("Signature:");
        int[] rv = new int[2];
        // Prepares the PDF for signing at the keyword with pos 4. The Base64 reply is the PDF
        // awaiting its signature.
        String original = service.getSignOriginal(pdf, StandInFixture.png(), "{\"keyword\":\"Signature\",\"pos\":4}", rv);
        assertEquals(0, rv[0]);
        byte[] pending = Base64.getDecoder().decode(original);
        // The prepared PDF begins with the input bytes unchanged, so preparation only appends.
        assertArrayEquals(pdf, Arrays.copyOf(pending, pdf.length));

        // The digest covers the whole prepared PDF. getP7derAttrs must return a DER SET whose
        // messageDigest attribute holds exactly this hash.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(pending);
        byte[] attrs = Base64.getDecoder().decode(service.getP7derAttrs(hash, "SHA256", "2026-12-18 08:00:00", rv));
        assertEquals(0, rv[0]);
        AttributeTable table = new AttributeTable(ASN1Set.getInstance(attrs));
        assertArrayEquals(hash, ASN1OctetString.getInstance(
                table.get(CMSAttributes.messageDigest).getAttrValues().getObjectAt(0)).getOctets());

        // the caller's own key, certified from a request it made itself
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair own = generator.generateKeyPair();
        // A PKCS#10 request for CN=Outside, signed with the new private key and Base64-encoded.
        // genCertByP10 certifies it with an empty certOID.
        String p10 = Base64.getEncoder().encodeToString(new JcaPKCS10CertificationRequestBuilder(
                new X500Name("CN=Outside"), own.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(own.getPrivate())).getEncoded());
        String cert = service.genCertByP10("RSA", p10, "0123456789abcdef", "", rv);
        // A plain SHA256withRSA signature over the DER attribute bytes, not over the PDF hash
        // itself.
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(own.getPrivate());
        signer.update(attrs);
        byte[] p1 = signer.sign();

        // The byte range {0,100,200,50} is passed through. The seal record is read against the
        // prepared PDF rather than the original, and it must carry the byte range and p1 in
        // Base64.
        byte[] merged = service.mergeP1SignValueToPdf(original, attrs, new int[] { 0, 100, 200, 50 }, p1, cert, rv);
        assertEquals(0, rv[0]);
        String seal = StandInFixture.sealOf(pending, merged);
        assertTrue(seal, seal.contains(" byteRange=0,100,200,50 ")
                && seal.contains(" sig=" + Base64.getEncoder().encodeToString(p1) + "\n"));
    }
}
