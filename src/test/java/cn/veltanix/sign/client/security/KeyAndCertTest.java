/*
 * Tests key requests, certificate issue, certOID checks and password changes on prikeys through
 * StandInFixture.service(). genP10 gives a Base64 PKCS#10 request and a prikey. genCertByP10 turns
 * a request into a Base64 DER certificate, which x509 decodes for comparison with
 * StandInFixture.cert(). updatePrikeyByPwd's result is proven by sealing a PDF with signPdf under
 * the new password and failing under the old one.
 */
package cn.veltanix.sign.client.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.List;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.junit.Test;

import com.dovtrust.client.exceptions.ParameterInvalidException;

/** Key requests, certificates and prikey passwords, against the stand-in. */
public class KeyAndCertTest {

    /**
     * Keyword request for signPdf: seal at "Signature" with pos 2.
     */
    private static final String PDF_JSON = "{\"keyword\":\"Signature\",\"pos\":2}";

    /**
     * Decodes a Base64 DER certificate. DataSignTest and SealFormsTest reuse it.
     */
    static X509Certificate x509(String base64) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
    }

    @Test
    public void genP10MakesRequestAndPrikey() throws Exception {
        int[] rv = new int[2];
        // The algorithm name is accepted in lowercase here. The list holds the request and then
        // the prikey, and the request's subject is CN= followed by the given name.
        List<String> p10 = StandInFixture.service().genP10("rsa", 2048, "Li Si", "pass_123", rv);
        assertEquals(0, rv[0]);
        assertEquals(2, p10.size());
        PKCS10CertificationRequest request = new PKCS10CertificationRequest(Base64.getDecoder().decode(p10.get(0)));
        assertEquals(new X500Name("CN=Li Si"), request.getSubject());
        assertTrue(p10.get(1).length() > 0);
    }

    @Test
    public void genCertByP10IssuesCertificateForTheRequest() throws Exception {
        int[] rv = new int[2];
        List<String> p10 = StandInFixture.service().genP10("SM2", 256, "Wang Wu", "pass_123", rv);
        // Issues a certificate for an SM2 request with a certOID holding Version and SnapshotHash.
        String cert = StandInFixture.service().genCertByP10("SM2", p10.get(0), "0123456789abcdef",
                "{\"Version\":\"1.0\",\"SnapshotHash\":\"ab\"}", rv);
        assertEquals(0, rv[0]);
        X509Certificate issued = x509(cert);
        PKCS10CertificationRequest request = new PKCS10CertificationRequest(Base64.getDecoder().decode(p10.get(0)));
        // The issuer must be StandInFixture.cert()'s subject, and the public key the request's.
        assertEquals(x509(StandInFixture.cert()).getSubjectX500Principal(), issued.getIssuerX500Principal());
        assertEquals(request.getSubjectPublicKeyInfo(),
                org.bouncycastle.asn1.x509.SubjectPublicKeyInfo.getInstance(issued.getPublicKey().getEncoded()));
        // verify throws unless the certificate is signed by that certificate's key.
        issued.verify(x509(StandInFixture.cert()).getPublicKey());
    }

    @Test
    public void checkCertOIDAcceptsListedKeysAndRefusesOthers() throws Exception {
        int[] rv = new int[2];
        List<String> p10 = StandInFixture.service().genP10("RSA", 1024, "Zhao Liu", "pass_123", rv);
        // A certOID with an IDAuth list of type and descript is accepted. An unknown key such as
        // foo is refused with a message containing 700057.
        assertTrue(StandInFixture.service().genCertByP10("RSA", p10.get(0), "0123456789abcdef",
                "{\"IDAuth\":[{\"type\":\"1\",\"descript\":\"face\"}]}", rv) != null);
        try {
            StandInFixture.service().genCertByP10("RSA", p10.get(0), "0123456789abcdef", "{\"foo\":\"bar\"}", rv);
            fail("an unknown certOID key passed");
        } catch (ParameterInvalidException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("700057"));
        }
    }

    @Test
    public void updatePrikeyByPwdMovesTheKeyToTheNewPassword() throws Exception {
        String[] key = StandInFixture.userKey("RSA", 2048, "old_pwd1");
        int[] rv = new int[2];
        String moved = StandInFixture.service().updatePrikeyByPwd("old_pwd1", key[0], "new_pwd2", rv);
        assertEquals(0, rv[0]);
        // The moved prikey pairs with the unchanged certificate key[1].
        String[] newKey = { moved, key[1] };
        byte[] pdf = StandInFixture.pdf("Signature:");
        byte[] sealed = StandInFixture.service().signPdf(pdf, StandInFixture.png(),
                StandInFixture.userInfo(newKey, "new_pwd2"), PDF_JSON, rv);
        assertEquals(0, rv[0]);
        StandInFixture.assertVerifies(true, sealed);

        // The old password no longer opens the moved key: signPdf reports 700060.
        StandInFixture.service().signPdf(pdf, StandInFixture.png(), StandInFixture.userInfo(newKey, "old_pwd1"), PDF_JSON, rv);
        assertEquals(700060, rv[0]);
        // updatePrikeyByPwd with a wrong password returns null and reports the same code.
        assertNull(StandInFixture.service().updatePrikeyByPwd("wrong_pwd", key[0], "new_pwd3", rv));
        assertEquals(700060, rv[0]);
    }
}
