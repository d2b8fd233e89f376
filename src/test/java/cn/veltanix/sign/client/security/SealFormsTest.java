/*
 * Exercises the other ways SignService seals a PDF: by rule, at coordinates, at a keyword in JSON
 * form, with a user prikey, with an annotation, and over several data sources. It also covers an
 * LTP event report and the input checks. Bytes forms report through rv[0]; JSON forms return a
 * reply that dataOf unpacks. Each sealed PDF's record is read by StandInFixture.sealOf against the
 * input, and each form is expected to write its own number after %SEAL. The bytes and JSON forms
 * print the box differently, 100.0 versus 100.
 */
package cn.veltanix.sign.client.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Test;

import com.dovtrust.client.exceptions.ParameterInvalidException;
import com.dovtrust.client.exceptions.ParameterOutRangeException;

import cn.veltanix.sign.client.utils.JsonUtils;
import cn.veltanix.sign.model.DocumentType;
import cn.veltanix.sign.model.TrustSignInfo;

/** Every way of sealing a PDF besides the keyword bytes form, against the stand-in. */
public class SealFormsTest {

    /**
     * Page 1, with left and bottom at 100 and right and top at 200. These are bare members, so
     * callers wrap them in braces or append more.
     */
    private static final String XYZ = "\"signPage\":1,\"signPosL\":100,\"signPosB\":100,\"signPosR\":200,\"signPosT\":200";

    /** The PDF in an encrypted call's JSON reply, after checking its version and code. */
    static byte[] dataOf(String reply) throws Exception {
        // version must be "1.0" and code the string "0" before data is decoded.
        assertEquals("1.0", JsonUtils.getValue(reply, "version"));
        assertEquals("0", JsonUtils.getValue(reply, "code"));
        return Base64.getDecoder().decode((String) JsonUtils.getValue(reply, "data"));
    }

    /**
     * Builds a JSON-form request: the PDF and a PNG in Base64, the certificate from
     * StandInFixture.cert(), then the caller's members. A comma always precedes fields, so fields
     * must hold at least one member.
     */
    static String encJson(byte[] pdf, String fields) throws Exception {
        return "{\"cert\":\"" + StandInFixture.cert() + "\",\"pdf\":\"" + Base64.getEncoder().encodeToString(pdf)
                + "\",\"imageContent\":\"" + Base64.getEncoder().encodeToString(StandInFixture.png()) + "\"," + fields + "}";
    }

    @Test
    public void sealsByRule() throws Exception {
        byte[] pdf = StandInFixture.pdf("Rule");
        int[] rv = new int[2];
        // An empty third argument is accepted, and the record shows rule=T001 after 3025.
        String seal = StandInFixture.sealOf(pdf, StandInFixture.service().unitSignByRule("T001", pdf, "", rv));
        assertEquals(0, rv[0]);
        assertTrue(seal, seal.startsWith("\n%SEAL 3025 rule=T001 sha256="));
    }

    @Test
    public void sealsByRuleEncrypted() throws Exception {
        byte[] pdf = StandInFixture.pdf("Rule");
        int[] rv = new int[2];
        // Adding the certificate argument gives a different record number, 3033.
        byte[] sealed = StandInFixture.service().unitSignByRule("T002", pdf, "", StandInFixture.cert(), rv);
        assertEquals(0, rv[0]);
        assertTrue(StandInFixture.sealOf(pdf, sealed).startsWith("\n%SEAL 3033 rule=T002 sha256="));
    }

    @Test
    public void sealsAtCoordinates() throws Exception {
        byte[] pdf = StandInFixture.pdf("XYZ");
        int[] rv = new int[2];
        byte[] sealed = StandInFixture.service().unitSignByXYZ(pdf, StandInFixture.png(), "{" + XYZ + "}", rv);
        assertEquals(0, rv[0]);
        assertTrue(StandInFixture.sealOf(pdf, sealed).startsWith("\n%SEAL 3026 page=1 box=100.0,100.0,200.0,200.0 sha256="));
    }

    @Test
    public void sealsAtCoordinatesEncrypted() throws Exception {
        byte[] pdf = StandInFixture.pdf("XYZ");
        byte[] sealed = dataOf(StandInFixture.service().unitSignByXYZ(encJson(pdf, XYZ)));
        // The JSON form writes the box as integers, where the bytes form writes 100.0.
        assertTrue(StandInFixture.sealOf(pdf, sealed).startsWith("\n%SEAL 3034 page=1 box=100,100,200,200 sha256="));
    }

    @Test
    public void sealsAtKeywordEncrypted() throws Exception {
        byte[] pdf = StandInFixture.pdf("Signature:");
        byte[] withPos = dataOf(StandInFixture.service().unitSignByKW(
                encJson(pdf, "\"keyword\":\"Signature\",\"kwIndex\":1,\"pos\":2,\"offset\":5")));
        assertTrue(StandInFixture.sealOf(pdf, withPos).startsWith("\n%SEAL 3032 keyword=Signature index=1 pos=2 offset=5 sha256="));
        // The xoffset and yoffset variant of the same call gives 3037 instead of 3032.
        byte[] withXY = dataOf(StandInFixture.service().unitSignByKW(
                encJson(pdf, "\"keyword\":\"Signature\",\"kwIndex\":1,\"xoffset\":3,\"yoffset\":4")));
        assertTrue(StandInFixture.sealOf(pdf, withXY).startsWith("\n%SEAL 3037 keyword=Signature index=1 x=3 y=4 sha256="));
        // A certificate the server holds no key for: the refusal's code, and no data.
        String other = encJson(pdf, "\"keyword\":\"Signature\"").replace(StandInFixture.cert(),
                StandInFixture.userKey("RSA", 2048, "pass_123")[1]);
        String refused = StandInFixture.service().unitSignByKW(other);
        // This refusal comes back as code 700030 with data absent, not as an exception.
        assertEquals("700030", JsonUtils.getValue(refused, "code"));
        assertNull(JsonUtils.getValue(refused, "data"));
        // The reply ends with no comma, and a value keeps its quotes and backslashes.
        assertFalse(refused, refused.replace(" ", "").contains(",}"));
        // The literal is a"b\c. parametersToJson must escape it so that getValue reads it back
        // unchanged.
        assertEquals("a\"b\\c", JsonUtils.getValue(JsonUtils.parametersToJson("code", "a\"b\\c"), "code"));
    }

    @Test
    public void sealsAtCoordinatesWithUserKey() throws Exception {
        String[] key = StandInFixture.userKey("RSA", 2048, "pass_123");
        byte[] pdf = StandInFixture.pdf("XYZ");
        int[] rv = new int[2];
        byte[] sealed = StandInFixture.service().signPdfXYZByPrikey(pdf, StandInFixture.png(),
                StandInFixture.userInfo(key, "pass_123"), "{" + XYZ + "}", rv);
        assertEquals(0, rv[0]);
        String seal = StandInFixture.sealOf(pdf, sealed);
        assertTrue(seal, seal.startsWith("\n%SEAL 3024 page=1 box=100.0,100.0,200.0,200.0 sha256="));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(KeyAndCertTest.x509(key[1]));
        signature.update(pdf);
        // The Base64 between " sig=" and the next newline must be a SHA256withRSA signature over
        // the whole unsealed PDF, verified with the user's certificate.
        assertTrue(signature.verify(Base64.getDecoder().decode(seal.split(" sig=")[1].split("\n")[0])));
        // A wrong password gives null and 700060.
        assertNull(StandInFixture.service().signPdfXYZByPrikey(pdf, StandInFixture.png(),
                StandInFixture.userInfo(key, "wrong_pwd"), "{" + XYZ + "}", rv));
        assertEquals(700060, rv[0]);
    }

    @Test
    public void signsPdfWithUserKey() throws Exception {
        String[] key = StandInFixture.userKey("SM2", 256, "pass_123");
        byte[] pdf = StandInFixture.pdf("Signature:");
        int[] rv = new int[2];
        byte[] sealed = StandInFixture.service().signPdf(pdf, StandInFixture.png(), StandInFixture.userInfo(key, "pass_123"),
                "{\"keyword\":\"Signature\",\"kwIndex\":2,\"pos\":3,\"offset\":6}", rv);
        assertEquals(0, rv[0]);
        // An SM2 user key seals at the keyword, and this form prints offset 6 as 6.0.
        assertTrue(StandInFixture.sealOf(pdf, sealed).startsWith("\n%SEAL 3044 keyword=Signature index=2 pos=3 offset=6.0 sha256="));
    }

    @Test
    public void signsPdfWithAnnotation() throws Exception {
        String[] key = StandInFixture.userKey("RSA", 1024, "pass_123");
        byte[] pdf = StandInFixture.pdf("Signature:");
        int[] rv = new int[2];
        byte[] sealed = StandInFixture.service().signPdfWithAnnotation(pdf, StandInFixture.png(),
                StandInFixture.userInfo(key, "pass_123"), "{\"keyword\":\"Signature\",\"pos\":1,"
                        + "\"signatureAnnotation\":\"agreed\",\"signatureNumber\":\"2\",\"annotationPage\":\"1\"}", rv);
        assertEquals(0, rv[0]);
        String seal = StandInFixture.sealOf(pdf, sealed);
        assertTrue(seal, seal.startsWith("\n%SEAL 3053 keyword=Signature index=1 pos=1 offset=0.0 sha256="));
        // The annotation text ends a line of the record as annotation=agreed.
        assertTrue(seal, seal.contains(" annotation=agreed\n"));
    }

    @Test
    public void signsEachDataSource() throws Exception {
        List<byte[]> sources = new ArrayList<byte[]>();
        sources.add(StandInFixture.pdf("first"));
        sources.add(StandInFixture.pdf("second"));
        TrustSignInfo info = new TrustSignInfo();
        info.setDataSource(sources);
        info.setOriginalData(StandInFixture.pdf("original"));
        info.setDocType(DocumentType.PDF);
        int[] rv = new int[2];
        // One sealed PDF per source, in the same order; record i shows entry=i.
        List<byte[]> sealed = StandInFixture.service().signPDF(info, rv);
        assertEquals(0, rv[0]);
        assertEquals(2, sealed.size());
        for (int i = 0; i < 2; i++) {
            assertTrue(StandInFixture.sealOf(sources.get(i), sealed.get(i)).startsWith("\n%SEAL 3030 entry=" + i + " sha256="));
        }
    }

    @Test
    public void reportsLtpEvent() throws Exception {
        // The event call returns 0 directly instead of filling rv.
        assertEquals(0, StandInFixture.service().pdfSignLTPEvent("contract signed", "1"));
    }

    @Test
    public void coordinateAndExtInfoChecksRefuseBeforeSending() throws Exception {
        // Right 100 below left 200 gives 700023, a box from 0 to 351 gives 700037, page 1001 gives
        // 700002, and extInfo that is not JSON gives 700021. All are ParameterOutRangeException.
        String[][] cases = {
                { "\"signPage\":1,\"signPosL\":200,\"signPosB\":100,\"signPosR\":100,\"signPosT\":200", "700023" },
                { "\"signPage\":1,\"signPosL\":0,\"signPosB\":100,\"signPosR\":351,\"signPosT\":200", "700037" },
                { "\"signPage\":1001,\"signPosL\":100,\"signPosB\":100,\"signPosR\":200,\"signPosT\":200", "700002" },
                { XYZ + ",\"extInfo\":\"no format\"", "700021" } };
        for (String[] c : cases) {
            try {
                StandInFixture.service().unitSignByXYZ(StandInFixture.pdf("XYZ"), StandInFixture.png(), "{" + c[0] + "}", new int[2]);
                fail("accepted " + c[0]);
            } catch (ParameterOutRangeException e) {
                assertTrue(e.getMessage(), e.getMessage().contains(c[1]));
            }
        }
    }

    @Test
    public void signPdfNeedsDataSourcesAndDocType() throws Exception {
        int[] rv = new int[2];
        // An empty TrustSignInfo gives null and 700008. With sources and original data but no
        // docType, the result is null and 700014.
        assertNull(StandInFixture.service().signPDF(new TrustSignInfo(), rv));
        assertEquals(700008, rv[0]);
        TrustSignInfo info = new TrustSignInfo();
        info.setDataSource(Arrays.asList(StandInFixture.pdf("first")));
        info.setOriginalData(StandInFixture.pdf("original"));
        assertNull(StandInFixture.service().signPDF(info, rv));
        assertEquals(700014, rv[0]);
    }

    @Test
    public void malformedJsonBeanIsRefusedWith700070() throws Exception {
        try {
            // Truncated JSON is refused with an exception containing 700070.
            StandInFixture.service().unitSignByXYZ("{\"cert\":");
            fail("a malformed bean was sent");
        } catch (ParameterInvalidException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("700070"));
        }
    }
}
