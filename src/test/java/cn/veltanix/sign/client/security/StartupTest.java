/*
 * Checks two start-up failures through SignService: configPath on a folder that does not exist
 * must throw InitException with 700026 in its message, and getInstance must throw InitException
 * when the configured port has nothing listening.
 */
package cn.veltanix.sign.client.security;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;

import org.junit.Test;

import com.dovtrust.client.exceptions.InitException;

/** Start-up failures; no stand-in runs in this JVM. */
public class StartupTest {

    @Test
    public void configPathOfMissingFolderFailsWith700026() {
        try {
            SignService.configPath("/no/such/folder/svsclient");
            fail("configPath accepted a missing folder");
        } catch (InitException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("700026"));
        }
    }

    @Test(expected = InitException.class)
    public void getInstanceWithNoServerListeningFails() throws Exception {
        int port;
        // Binding port 0 takes a free port, and try-with-resources closes the socket again, so the
        // port number is known but normally nothing listens on it when getInstance connects.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        SignService.configPath(StandInFixture.configDir(port).getPath());
        SignService.getInstance();
    }
}
