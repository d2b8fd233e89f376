/*
 * Stand-in for the remote signing server, which cannot be had. It does not rebuild that server
 * (no PDF layout, no timestamp authority, no CA policy): it listens on loopback, reads the
 * client's frames and computes each reply from the request's fields, with an RSA key pair of its
 * own (private key: stubs/src/main/resources/standin/key.pk8, certificate:
 * src/main/resources/cert.der). Start it with: java standin.SvsStandIn <port> (0: a free one).
 */
package standin;

import cn.veltanix.sign.client.constants.PDFConstant;
import cn.veltanix.sign.client.utils.FastBase64;

import com.dovtrust.client.protocol.SVSClientRecevieMessage;
import com.dovtrust.client.protocol.SVSClientSendMessage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SvsStandIn {

    private static final Logger LOG = Logger.getLogger("standin");

    private final ServerSocket server;
    private final PrivateKey key;
    private final X509Certificate cert;

    public SvsStandIn(int port) throws Exception {
        key = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(FastBase64.decode(resource("/standin/key.pk8"))));
        cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(FastBase64.decode(resource("/cert.der"))));
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws Exception {
        SvsStandIn standIn = new SvsStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("SvsStandIn listening on 127.0.0.1:" + standIn.getPort());
        standIn.run();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Serves in a daemon thread and returns at once. */
    public SvsStandIn start() {
        Thread thread = new Thread(this::run, "SvsStandIn");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void close() throws IOException {
        server.close();
    }

    private void run() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread thread = new Thread(() -> serve(socket), "SvsStandIn-" + socket.getPort());
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                if (!server.isClosed()) {
                    LOG.log(Level.SEVERE, "accept failed", e);
                }
            }
        }
    }

    /** Reads frames until the client closes the connection. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            while (true) {
                SVSClientSendMessage request;
                try {
                    request = SVSClientSendMessage.read(in);
                } catch (EOFException e) {
                    return;
                }
                int id = request.getBusinessId();
                int status = 0;
                byte[] body;
                try {
                    body = answer(id, request.getFields());
                } catch (Refused e) {
                    status = e.status;
                    body = new byte[0];
                } catch (Exception e) {
                    LOG.log(Level.WARNING, "business " + id + " failed", e);
                    status = PDFConstant.ARGS_IS_ERROR;
                    body = new byte[0];
                }
                new SVSClientRecevieMessage(id, status, body).write(out);
            }
        } catch (IOException e) {
            LOG.log(Level.FINE, "connection closed", e);
        }
    }

    /** The reply body for one request; a refusal carries its status. */
    byte[] answer(int id, List<byte[]> f) throws Exception {
        switch (id) {
        case 3029:
        case 3036:
            return seal(id, f.get(2), keywordPlacement(str(f, 1), num(f, 10), id == 3029,
                    num(f, 11), num(f, 12)), "");
        case 3028:
            return verify(f.get(1)).getBytes(StandardCharsets.UTF_8);
        default:
            throw new Refused(PDFConstant.ARGS_IS_ERROR);
        }
    }

    // ---- helpers the replies share ----

    static String keywordPlacement(String keyword, Object index, boolean hasPos, Object first, Object second) {
        return "keyword=" + keyword + " index=" + index
                + (hasPos ? " pos=" + first + " offset=" + second : " x=" + first + " y=" + second);
    }

    /** "\n%SEAL <id> <placement> sha256=<hex of pdf><extra>\n%%EOF\n" */
    static byte[] seal(int id, byte[] pdf, String placement, String extra) throws Exception {
        return ("\n%SEAL " + id + " " + placement + " sha256=" + hex(sha256(pdf)) + extra + "\n%%EOF\n")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** {"valid": last seal's sha256 equals SHA-256 of the bytes before it, "seals": count} */
    static String verify(byte[] pdf) throws Exception {
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        int seals = 0;
        for (int at = text.indexOf("\n%SEAL "); at >= 0; at = text.indexOf("\n%SEAL ", at + 1)) {
            seals++;
        }
        boolean valid = false;
        int last = text.lastIndexOf("\n%SEAL ");
        if (last >= 0) {
            int end = text.indexOf('\n', last + 1);
            String line = end < 0 ? text.substring(last + 1) : text.substring(last + 1, end);
            int sha = line.indexOf(" sha256=");
            if (sha >= 0) {
                String recorded = line.substring(sha + 8).split(" ")[0];
                byte[] before = new byte[last];
                System.arraycopy(pdf, 0, before, 0, last);
                valid = recorded.equals(hex(sha256(before)));
            }
        }
        return "{\"valid\":" + valid + ",\"seals\":" + seals + "}";
    }

    static byte[] sha256(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    static String str(List<byte[]> f, int i) {
        return new String(f.get(i), StandardCharsets.UTF_8);
    }

    /** A field written as Integer: 4 bytes, big-endian. */
    static int num(List<byte[]> f, int i) {
        byte[] b = f.get(i);
        return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = SvsStandIn.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException(name + " is not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.US_ASCII).trim();
        }
    }

    /** A request the stand-in refuses, with the status to reply. */
    static class Refused extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        Refused(int status) {
            super(String.valueOf(status));
            this.status = status;
        }
    }
}
