/*
 * Covers client start and release, sealing PDF bytes at a keyword, and PDF verification through
 * SignService. The sealing tests pass unitSignByKW a JSON of keyword plus kwIndex, pos and offset,
 * or xoffset and yoffset. They read the seal record with StandInFixture.sealOf against the input
 * PDF, while the verification tests read verifyPDF's JSON. The first test releases a separate
 * instance with finalizeEngine and then checks that verification still works.
 */
package cn.veltanix.sign.client.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;

import com.dovtrust.client.exceptions.ParameterInvalidException;

/** Starting the client, sealing at a keyword (bytes form) and verifying, against the stand-in. */
public class KeywordSealTest {

    @Test
    public void startsAndEndsTheClient() throws Exception {
        SignService demo = StandInFixture.service();
        // getInstance("demo") returns the instance the fixture already made. The no-argument form
        // gives a different instance, whose finalizeEngine returns true.
        assertSame(demo, SignService.getInstance("demo"));
        SignService plain = SignService.getInstance();
        assertNotNull(plain);
        assertTrue(plain != demo);
        assertTrue(plain.finalizeEngine());
        // after the pool is released a call opens a connection of its own
        StandInFixture.assertVerifies(false, StandInFixture.pdf("unsealed"));
    }

    @Test
    public void sealsAtKeywordWithPos() throws Exception {
        byte[] pdf = StandInFixture.pdf("Signature:");
        int[] rv = new int[2];
        // kwIndex 2, pos 4 and offset 10 must appear verbatim in the record after 3029.
        byte[] sealed = StandInFixture.service().unitSignByKW(pdf, StandInFixture.png(),
                "{\"keyword\":\"Signature\",\"kwIndex\":2,\"pos\":4,\"offset\":10}", rv);
        assertEquals(0, rv[0]);
        String seal = StandInFixture.sealOf(pdf, sealed);
        assertTrue(seal, seal.startsWith("\n%SEAL 3029 keyword=Signature index=2 pos=4 offset=10 sha256="));
    }

    @Test
    public void sealsAtKeywordWithOffsets() throws Exception {
        byte[] pdf = StandInFixture.pdf("Signature:");
        int[] rv = new int[2];
        // Without kwIndex the record shows index=1. A negative yoffset such as -7 passes through
        // unchanged.
        byte[] sealed = StandInFixture.service().unitSignByKW(pdf, StandInFixture.png(),
                "{\"keyword\":\"Signature\",\"xoffset\":5,\"yoffset\":-7}", rv);
        assertEquals(0, rv[0]);
        String seal = StandInFixture.sealOf(pdf, sealed);
        assertTrue(seal, seal.startsWith("\n%SEAL 3036 keyword=Signature index=1 x=5 y=-7 sha256="));
    }

    @Test
    public void verifiesBytesAndPath() throws Exception {
        int[] rv = new int[2];
        byte[] sealed = StandInFixture.service().unitSignByKW(StandInFixture.pdf("Signature:"),
                StandInFixture.png(), "{\"keyword\":\"Signature\",\"pos\":1}", rv);
        // Verifying bytes returns JSON bytes. Verifying the same PDF by file path returns those
        // bytes in Base64.
        byte[] reply = StandInFixture.service().verifyPDF(sealed, rv);
        assertEquals(0, rv[0]);
        assertEquals("{\"valid\":true,\"seals\":1}", new String(reply, "UTF-8"));

        File file = File.createTempFile("sealed", ".pdf");
        Files.write(file.toPath(), sealed);
        String base64 = StandInFixture.service().verifyPDF(file.getPath(), rv);
        assertEquals(0, rv[0]);
        assertArrayEquals(reply, Base64.getDecoder().decode(base64));
    }

    @Test
    public void changedAfterSealingIsNotValid() throws Exception {
        int[] rv = new int[2];
        byte[] sealed = StandInFixture.service().unitSignByKW(StandInFixture.pdf("Signature:"),
                StandInFixture.png(), "{\"keyword\":\"Signature\",\"pos\":2}", rv);
        // Flipping the lowest bit of byte 20 alters the sealed PDF, which must then fail
        // verification.
        sealed[20] ^= 1;
        StandInFixture.assertVerifies(false, sealed);
    }

    @Test
    public void emptyPdfIsRefusedBeforeSending() throws Exception {
        try {
            // An empty PDF is refused by an exception containing 700018 rather than by a code in
            // rv.
            StandInFixture.service().unitSignByKW(new byte[0], StandInFixture.png(),
                    "{\"keyword\":\"Signature\",\"pos\":2}", new int[2]);
            fail("an empty PDF was sent");
        } catch (ParameterInvalidException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("700018"));
        }
    }
}
