/*
 * Checks SignService's data signing, signature verification, envelope packing and hash signing
 * through StandInFixture.service(). packSignData builds an envelope from Base64 original data, a
 * channel and signer JSON. The signing calls take that envelope or a hash JSON and return a JSON
 * reply, which assertSignedAndValid passes back to verifySign. User-key calls pass
 * StandInFixture.userInfo built from the key pair that userKey() creates once and reuses. Refused
 * input throws ParameterInvalidException, and the message ends with a numeric code.
 */
package cn.veltanix.sign.client.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.MessageDigest;
import java.security.Signature;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.Test;

import com.dovtrust.client.exceptions.ParameterInvalidException;

import cn.veltanix.sign.client.utils.JsonUtils;

/** Signing and verifying data, packing signatures and hashSign, against the stand-in. */
public class DataSignTest {

    /**
     * Base64 of "loan contract". packSignData refuses original data that is not Base64, as the
     * first packSignDataChecks case shows.
     */
    private static final String ORIGINAL = Base64.getEncoder().encodeToString("loan contract".getBytes());
    /**
     * One signer's JSON. packSignDataChecks edits credType or drops format from it to reach each
     * refusal.
     */
    private static final String SIGNER = "{\"uName\":\"Zhang San\",\"credNumber\":\"110101199001011234\","
            + "\"credType\":\"1\",\"image\":\"R0lGODlhAQABAAAAACw=\",\"format\":\"image/gif\"}";
    private static String[] userKey;

    /**
     * Lazily creates a 2048-bit RSA user key under pass_123 and keeps it for all later tests.
     * synchronized makes concurrent first callers get a single key. Element 1 decodes as an X.509
     * certificate, and replies' cert is compared against it.
     */
    static synchronized String[] userKey() throws Exception {
        if (userKey == null) {
            userKey = StandInFixture.userKey("RSA", 2048, "pass_123");
        }
        return userKey;
    }

    /**
     * Packs ORIGINAL for channel "web" with the single signer. The signing calls expect
     * SessionKey, SignReq and SignReqDig in it, as envelopeNeedsAllThreeParts shows.
     */
    static String envelope() throws Exception {
        return StandInFixture.service().packSignData(ORIGINAL, "web", Collections.singletonList(SIGNER));
    }

    /**
     * Lowercase hex SHA-256 of the UTF-8 text, 64 characters: the form the hash-signing calls take
     * as originalData.
     */
    static String sha256Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Asserts the call succeeded and verifySign (against the signed data itself) says valid. */
    static String assertSignedAndValid(String reply, int[] rv) throws Exception {
        assertEquals(0, rv[0]);
        String verdict = new String(StandInFixture.service().verifySign(reply.getBytes("UTF-8"), "", 1, rv), "UTF-8");
        assertEquals(0, rv[0]);
        // Any other verdict fails, with the whole reply as the message.
        assertEquals(reply, "{\"valid\":true}", verdict);
        return reply;
    }

    /** packSignData's envelope is opened by the server holding cert.der's key, and signed. */
    @Test
    public void packsAndSignsEnvelopeData() throws Exception {
        int[] rv = new int[2];
        // With flags 1,1,0 the reply carries both originalData and cert. originalData holds the
        // envelope's contents, including Channel and the Base64 original, and cert equals
        // StandInFixture.cert().
        String reply = assertSignedAndValid(StandInFixture.service().signData(envelope().getBytes(), 1, 1, 0, rv), rv);
        String signed = (String) JsonUtils.getValue(reply, "originalData");
        assertTrue(signed, signed.contains("\"Channel\":\"web\"") && signed.contains(ORIGINAL));
        assertEquals(StandInFixture.cert(), JsonUtils.getValue(reply, "cert"));
        // A quote in a name stays inside its JSON string.
        String quoted = StandInFixture.service().packSignData(ORIGINAL, "web",
                Collections.singletonList(SIGNER.replace("Zhang San", "Zhang \\\"San\\\"")));
        signed = (String) JsonUtils.getValue(StandInFixture.service().signData(quoted.getBytes(), 1, 1, 0, rv), "originalData");
        JSONObject signer = (JSONObject) ((JSONObject) ((JSONArray) JsonUtils.getValue(signed, "UserSign")).get(0)).get("Signer");
        assertEquals("Zhang \"San\"", signer.get("UName"));
    }

    @Test
    public void signsEnvelopeHash() throws Exception {
        int[] rv = new int[2];
        String reply = assertSignedAndValid(StandInFixture.service().signDataHash(envelope().getBytes(), rv), rv);
        // signDataHash returns a digest as originalData: 64 lowercase hex characters instead of
        // the envelope.
        assertTrue(reply, ((String) JsonUtils.getValue(reply, "originalData")).matches("[0-9a-f]{64}"));
    }

    @Test
    public void signsDataAsP7() throws Exception {
        int[] rv = new int[2];
        String reply = assertSignedAndValid(StandInFixture.service().signDataHashP7("plain data".getBytes(), rv), rv);
        // The P7 bytes form echoes the plain data as originalData.
        assertEquals("plain data", JsonUtils.getValue(reply, "originalData"));
    }

    @Test
    public void signsDataWithUserKey() throws Exception {
        int[] rv = new int[2];
        String user = StandInFixture.userInfo(userKey(), "pass_123");
        // The hash goes in as hex text inside a JSON originalData member.
        String hash = "{\"originalData\":\"" + sha256Hex("contract") + "\"}";
        String[] replies = {
                StandInFixture.service().signDataByPrikey("{\"originalData\":\"" + ORIGINAL + "\"}", user, 1, 1, 0, rv),
                StandInFixture.service().simpleSignDataByPrikey("{\"originalData\":\"" + ORIGINAL + "\"}", user, rv),
                StandInFixture.service().signDataHashP7(hash, user, rv) };
        // All three user-key calls must verify and carry the user's certificate, not the one
        // StandInFixture.cert() returns.
        for (String reply : replies) {
            assertSignedAndValid(reply, rv);
            assertEquals(userKey()[1], JsonUtils.getValue(reply, "cert"));
        }
    }

    @Test
    public void signsHashAsP1WithUserKey() throws Exception {
        int[] rv = new int[2];
        String hash = sha256Hex("contract");
        String reply = StandInFixture.service().signDataHashP1("{\"originalData\":\"" + hash + "\"}",
                StandInFixture.userInfo(userKey(), "pass_123"), rv);
        assertEquals(0, rv[0]);
        // The P1 reply has no cert.
        assertNull(JsonUtils.getValue(reply, "cert"));
        // signValue must verify with SHA256withRSA over the UTF-8 bytes of the hex string itself,
        // not over the decoded digest.
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(KeyAndCertTest.x509(userKey()[1]));
        signature.update(hash.getBytes("UTF-8"));
        assertTrue(signature.verify(Base64.getDecoder().decode((String) JsonUtils.getValue(reply, "signValue"))));
    }

    @Test
    public void signsHashWithUserInfo() throws Exception {
        int[] rv = new int[2];
        // No prikey is passed, only the user's name, ID number and channel. The reply echoes
        // idNumber.
        String reply = assertSignedAndValid(StandInFixture.service().signDataHashP7WithUserInfo(
                "{\"originalData\":\"" + sha256Hex("contract") + "\"}",
                "{\"userName\":\"Zhang San\",\"idNumber\":\"110101199001011234\",\"channelId\":\"web\"}", rv), rv);
        assertEquals("110101199001011234", JsonUtils.getValue(reply, "idNumber"));
    }

    @Test
    public void signsHashWithServerKey() throws Exception {
        int[] rv = new int[2];
        String hash = sha256Hex("contract");
        // hashSign uses the key behind StandInFixture.cert() and echoes the hash as originalData.
        String reply = assertSignedAndValid(StandInFixture.service().hashSign(hash, StandInFixture.cert(), rv), rv);
        assertEquals(hash, JsonUtils.getValue(reply, "originalData"));
    }

    @Test
    public void signatureOverOtherDataIsNotValid() throws Exception {
        int[] rv = new int[2];
        String reply = StandInFixture.service().signDataHashP7("plain data".getBytes(), rv);
        // Passing "other data" as the original makes verifySign compare against it. The verdict is
        // false, not an error.
        byte[] verdict = StandInFixture.service().verifySign(reply.getBytes("UTF-8"), "other data", 1, rv);
        assertEquals("{\"valid\":false}", new String(verdict, "UTF-8"));
    }

    @Test
    public void signDataFlags() throws Exception {
        byte[] envelope = envelope().getBytes();
        // Row i sets one flag to 2. It must be refused with "70004" + i, that is 700040, 700041 or
        // 700042, so each position has its own code.
        int[][] flags = { { 2, 1, 0 }, { 1, 2, 0 }, { 1, 1, 2 } };
        for (int i = 0; i < flags.length; i++) {
            try {
                StandInFixture.service().signData(envelope, flags[i][0], flags[i][1], flags[i][2], new int[2]);
                fail("flags " + Arrays.toString(flags[i]) + " accepted");
            } catch (ParameterInvalidException e) {
                assertTrue(e.getMessage(), e.getMessage().endsWith("70004" + i));
            }
        }
        int[] rv = new int[2];
        // All zeros are accepted. The reply then omits originalData and cert but still holds
        // signValue.
        String reply = StandInFixture.service().signData(envelope, 0, 0, 0, rv);
        assertEquals(0, rv[0]);
        assertNull(JsonUtils.getValue(reply, "originalData"));
        assertNull(JsonUtils.getValue(reply, "cert"));
        assertTrue(reply, JsonUtils.getValue(reply, "signValue") != null);
    }

    @Test
    public void envelopeNeedsAllThreeParts() throws Exception {
        // Each envelope lacks one part, in order SessionKey, SignReq, SignReqDig. "70003" + (3 +
        // i) gives the expected codes 700033, 700034 and 700035.
        String[] envelopes = { "{\"SignReq\":\"a\",\"SignReqDig\":\"b\"}", "{\"SessionKey\":\"a\",\"SignReqDig\":\"b\"}",
                "{\"SessionKey\":\"a\",\"SignReq\":\"b\"}" };
        for (int i = 0; i < envelopes.length; i++) {
            try {
                StandInFixture.service().signDataHash(envelopes[i].getBytes(), new int[2]);
                fail(envelopes[i] + " accepted");
            } catch (ParameterInvalidException e) {
                assertTrue(e.getMessage(), e.getMessage().endsWith("70003" + (3 + i)));
            }
        }
    }

    @Test
    public void packSignDataChecks() throws Exception {
        List<String> signer = Collections.singletonList(SIGNER);
        // Non-Base64 original gives 700050, no signers 700065, credType 5 700056, and a signer
        // without format 700055.
        Object[][] cases = { { "not base64!", signer, "700050" }, { ORIGINAL, Collections.emptyList(), "700065" },
                { ORIGINAL, Collections.singletonList(SIGNER.replace("\"credType\":\"1\"", "\"credType\":\"5\"")), "700056" },
                { ORIGINAL, Collections.singletonList(SIGNER.replace(",\"format\":\"image/gif\"", "")), "700055" } };
        for (Object[] c : cases) {
            try {
                // The cast is unchecked because the cases sit in an Object[][].
                @SuppressWarnings("unchecked")
                List<String> signs = (List<String>) c[1];
                StandInFixture.service().packSignData((String) c[0], "web", signs);
                fail("accepted " + c[0] + " " + c[1]);
            } catch (ParameterInvalidException e) {
                assertTrue(e.getMessage(), e.getMessage().endsWith((String) c[2]));
            }
        }
    }

    @Test
    public void hashMustBe40Or64Characters() throws Exception {
        try {
            // The test expects the hash refusal, 700066, for a three-character hash, whatever
            // prikey "k" holds.
            StandInFixture.service().signDataHashP1("{\"originalData\":\"abc\"}",
                    "{\"prikey\":\"k\",\"pwd\":\"pass_123\"}", new int[2]);
            fail("a short hash was sent");
        } catch (ParameterInvalidException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("700066"));
        }
    }
}
