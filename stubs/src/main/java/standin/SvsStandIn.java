/*
 * Stand-in for the remote signing server, which cannot be had. It does not rebuild that server
 * (no PDF layout, no timestamp authority, no CA policy): it listens on loopback, reads the
 * client's frames and computes each reply from the request's fields, with an RSA key pair of its
 * own (private key: stubs/src/main/resources/standin/key.pk8, certificate:
 * src/main/resources/cert.der). Start it with: java standin.SvsStandIn <port> (0: a free one).
 */
package standin;

import cn.veltanix.sign.client.constants.BusinessConstant;
import cn.veltanix.sign.client.constants.PDFConstant;
import cn.veltanix.sign.client.utils.EncUtils;
import cn.veltanix.sign.client.utils.FastBase64;
import cn.veltanix.sign.client.utils.SaveDataToListUtil;
import cn.veltanix.sign.client.utils.SecxUtil;
import cn.veltanix.sign.model.TrustSignInfo;

import com.dovtrust.client.protocol.SVSClientRecevieMessage;
import com.dovtrust.client.protocol.SVSClientSendMessage;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.cms.Time;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.bouncycastle.tsp.TimeStampRequest;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.phprpc.util.PHPSerializer;

public class SvsStandIn {

    private static final Logger LOG = Logger.getLogger("standin");

    private final ServerSocket server;
    private final PrivateKey key;
    private final X509Certificate cert;
    /** Evidence records by txId, as JSON. */
    private final Map<String, String> evidence = new ConcurrentHashMap<String, String>();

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
        case BusinessConstant.PDF_SIGN_KEYWORD:
        case BusinessConstant.PDF_SIGN_KEYWORD_XY:
            return seal(id, f.get(2), keywordPlacement(str(f, 1), num(f, 10),
                    id == BusinessConstant.PDF_SIGN_KEYWORD, num(f, 11), num(f, 12)), "");
        case BusinessConstant.PDF_VERIFY:
            return verify(f.get(1)).getBytes(StandardCharsets.UTF_8);
        case BusinessConstant.PDF_SIGN_RULE:
            return seal(id, f.get(2), "rule=" + str(f, 1), "");
        case BusinessConstant.PDF_SIGN_XYZ:
            return seal(id, f.get(1), box(num(f, 9), str(f, 10), str(f, 11), str(f, 12), str(f, 13)), "");
        case BusinessConstant.PDF_SIGN_XYZ_BY_PRIKEY:
            return seal(id, f.get(1), box(num(f, 8), str(f, 9), str(f, 10), str(f, 11), str(f, 12)),
                    " sig=" + sign(openPrikey(str(f, 4), str(f, 5)), f.get(1)));
        case BusinessConstant.SIGN_PDF_BY_PRIKEY:
            return concat(f.get(3), seal(id, f.get(3), keywordPlacement(str(f, 5), num(f, 6), true,
                    num(f, 7), str(f, 8)), " sig=" + sign(openPrikey(str(f, 1), str(f, 2)), f.get(3))));
        case BusinessConstant.SIGN_PDF_BY_PRIKEY_WITH_ANNOTATION:
            // the annotation block is three fields (text, number, page) or one empty field
            return concat(f.get(3), seal(id, f.get(3), keywordPlacement(str(f, 5), num(f, 6), true,
                    num(f, 7), str(f, 9)), " sig=" + sign(openPrikey(str(f, 1), str(f, 2)), f.get(3))
                    + (f.size() == 19 ? " annotation=" + str(f, 15) : "")));
        case BusinessConstant.PDF_ENCSIGN_KEYWORD:
        case BusinessConstant.PDF_ENCSIGN_RULE:
        case BusinessConstant.PDF_ENCSIGN_XYZ:
        case BusinessConstant.PDF_ENCSIGN_KEYWORD_XY:
            return sealEncrypted(id, f.get(1));
        case BusinessConstant.XRD_GET_PDF_ANY_WRITE_SIGN_BY_OBJECT:
            return sealEach(f.get(1));
        case BusinessConstant.PDF_CONF_EVENT:
            return hex(sha256(f.get(1))).getBytes(StandardCharsets.UTF_8);
        case BusinessConstant.GEN_P10:
            return genP10(str(f, 1), num(f, 2), str(f, 3), str(f, 4));
        case BusinessConstant.GEN_CERT_BY_P10:
            return genCert(str(f, 2)).getBytes(StandardCharsets.UTF_8);
        case BusinessConstant.UPDATE_PRIKEY_BY_PWD:
            return prikey(openPrikey(str(f, 2), str(f, 1)), str(f, 3)).getBytes(StandardCharsets.UTF_8);
        case BusinessConstant.CREATE_SIGN_IMG:
            return textToImg((JSONObject) JSONValue.parseWithException(str(f, 2))).getBytes(StandardCharsets.UTF_8);
        case BusinessConstant.HTML_TO_PDF:
            return textPdf(new String(f.get(1), StandardCharsets.UTF_8)
                    .replaceAll("(?i)</?(p|div|br|h[1-6]|li|tr|title)\\b[^>]*>", "\n").replaceAll("<[^>]*>", ""));
        case BusinessConstant.WORD_TO_PDF:
            return textPdf(docxText(f.get(1)));
        case BusinessConstant.PDF_TO_IMAGE:
            return pdfToPng(f.get(1));
        case BusinessConstant.SAVE_EVIDENCE:
            return keepEvidence(FastBase64.decode(str(f, 1))).getBytes(StandardCharsets.UTF_8);
        case BusinessConstant.QUERY_EVIDENCE: {
            String record = evidence.get(str(f, 1));
            if (record == null) {
                throw new Refused(PDFConstant.TXID_IS_ERROR);
            }
            return record.getBytes(StandardCharsets.UTF_8);
        }
        case BusinessConstant.THREE_SIGN_ORIGINAL:
            return FastBase64.encode(concat(f.get(1), ("\n%SEAL-PENDING 3051 " + keywordPlacement(str(f, 3),
                    num(f, 4), true, num(f, 5), str(f, 6)) + "\n").getBytes(StandardCharsets.UTF_8)))
                    .getBytes(StandardCharsets.UTF_8);
        case BusinessConstant.GET_P7_DERATTRS:
            return signedAttributes(f.get(1), str(f, 3));
        case BusinessConstant.MERGE_P1_SIGN_PDF: {
            byte[] original = FastBase64.decode(str(f, 1));
            return concat(original, seal(id, original,
                    "byteRange=" + num(f, 3, 0) + "," + num(f, 3, 1) + "," + num(f, 3, 2) + "," + num(f, 3, 3),
                    " sig=" + FastBase64.encode(f.get(4))));
        }
        case BusinessConstant.HASH_SIGN:
            return signedJson(str(f, 1), key, certBase64(), null);
        case BusinessConstant.SIGN_DATA_HASH:
            return signedJson(hex(sha256(open(str(f, 2)).text.getBytes(StandardCharsets.UTF_8))), key, certBase64(), null);
        case BusinessConstant.SIGN_DATA: {
            byte[] reply = signedJson(open(str(f, 2)).text, key, num(f, 4) == 0 ? null : certBase64(), null);
            return num(f, 3) == 0 ? without(reply, "originalData") : reply;
        }
        case BusinessConstant.DATA_HASH_SIGN_P7:
            return signedJson(str(f, 2), key, certBase64(), null);
        case BusinessConstant.SIGN_DATA_BY_PRIKEY:
            return signedJson(str(f, 1), openPrikey(str(f, 7), str(f, 8)), str(f, 9), null);
        case BusinessConstant.P1_SIGN_DATA_BY_PRIKEY:
            return signedJson(str(f, 1), openPrikey(str(f, 4), str(f, 5)), str(f, 6), null);
        case BusinessConstant.DATA_HASH_SIGN_P7_BY_PRIKEY:
            return signedJson(str(f, 1), openPrikey(str(f, 2), str(f, 3)), str(f, 4), null);
        case BusinessConstant.DATA_HASH_SIGN_P1_BY_PRIKEY:
            return signedJson(str(f, 1), openPrikey(str(f, 2), str(f, 3)), null, null);
        case BusinessConstant.DATA_HASH_SIGN_P7_BY_USERINFO: {
            Map<String, Object> user = new LinkedHashMap<String, Object>();
            user.put("userName", str(f, 2));
            user.put("idNumber", str(f, 3));
            user.put("channelId", str(f, 4));
            return signedJson(str(f, 1), key, certBase64(), user);
        }
        case BusinessConstant.SIGN_DATA_VERIFY:
            return ("{\"valid\":" + verifySign((JSONObject) JSONValue.parseWithException(str(f, 2)), str(f, 4)) + "}")
                    .getBytes(StandardCharsets.UTF_8);
        default:
            throw new Refused(PDFConstant.ARGS_IS_ERROR);
        }
    }

    /** 3032-3034, 3037: opens the envelope in a TrustSignInfo and seals its pdf, encrypted. */
    private byte[] sealEncrypted(int id, byte[] trustSignInfo) throws Exception {
        TrustSignInfo info = (TrustSignInfo) new PHPSerializer().unserialize(trustSignInfo);
        Envelope envelope = open(new String(info.getDataSource().get(0), StandardCharsets.UTF_8));
        JSONObject req = (JSONObject) JSONValue.parseWithException(envelope.text);
        String placement;
        if (id == BusinessConstant.PDF_ENCSIGN_RULE) {
            placement = "rule=" + req.get("ruleNo");
        } else if (id == BusinessConstant.PDF_ENCSIGN_XYZ) {
            placement = box(req.get("signPage"), req.get("signPosL"), req.get("signPosB"),
                    req.get("signPosR"), req.get("signPosT"));
        } else {
            boolean hasPos = id == BusinessConstant.PDF_ENCSIGN_KEYWORD;
            placement = keywordPlacement(String.valueOf(req.get("keyword")), opt(req, "kwIndex", 1), hasPos,
                    opt(req, hasPos ? "pos" : "xoffset", hasPos ? 3 : 0),
                    opt(req, hasPos ? "offset" : "yoffset", 0));
        }
        byte[] pdf = FastBase64.decode(String.valueOf(req.get("pdf")));
        return EncUtils.getECBResult(seal(id, pdf, placement, ""), envelope.key);
    }

    /** 3030: each data source entry with its seal appended, as a PHP array. */
    private byte[] sealEach(byte[] trustSignInfo) throws Exception {
        TrustSignInfo info = (TrustSignInfo) new PHPSerializer().unserialize(trustSignInfo);
        List<byte[]> sealed = new ArrayList<byte[]>();
        for (int i = 0; i < info.getDataSource().size(); i++) {
            byte[] entry = info.getDataSource().get(i);
            sealed.add(concat(entry,
                    seal(BusinessConstant.XRD_GET_PDF_ANY_WRITE_SIGN_BY_OBJECT, entry, "entry=" + i, "")));
        }
        return new PHPSerializer().serialize(sealed);
    }

    /** 3042: a new key pair; [Base64 PKCS#10 with CN=userName, prikey] as a PHP array. */
    private byte[] genP10(String alg, int keySize, String userName, String pwd) throws Exception {
        KeyPairGenerator generator;
        if ("ECC".equals(alg)) {
            generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
        } else if ("RSA".equals(alg)) {
            generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(keySize);
        } else {
            throw new Refused(PDFConstant.CERT_ALG_ERROR);
        }
        KeyPair pair = generator.generateKeyPair();
        X500Name subject = new X500NameBuilder(BCStyle.INSTANCE).addRDN(BCStyle.CN, userName).build();
        PKCS10CertificationRequest p10 = new JcaPKCS10CertificationRequestBuilder(subject, pair.getPublic())
                .build(new JcaContentSignerBuilder(signatureAlg(pair.getPrivate())).build(pair.getPrivate()));
        return new PHPSerializer().serialize(
                Arrays.asList(FastBase64.encode(p10.getEncoded()), prikey(pair.getPrivate(), pwd)));
    }

    /** 3043: a certificate for the PKCS#10's subject and key, issued by the stand-in key. */
    private String genCert(String p10) throws Exception {
        PKCS10CertificationRequest request = new PKCS10CertificationRequest(FastBase64.decode(p10));
        if (!request.isSignatureValid(new JcaContentVerifierProviderBuilder()
                .setProvider(new BouncyCastleProvider()).build(request.getSubjectPublicKeyInfo()))) {
            throw new Refused(PDFConstant.ARGS_IS_ERROR);
        }
        long now = System.currentTimeMillis();
        X509v3CertificateBuilder builder = new X509v3CertificateBuilder(
                X500Name.getInstance(cert.getSubjectX500Principal().getEncoded()),
                new BigInteger(64, new SecureRandom()), new Date(now - 60000L), new Date(now + 365L * 86400000L),
                request.getSubject(), request.getSubjectPublicKeyInfo());
        return FastBase64.encode(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(key)).getEncoded());
    }

    /** {"originalData": signed, "signValue": Base64 signature, "cert": certificate if any, extra...} */
    static byte[] signedJson(String signed, PrivateKey signer, String certificate, Map<String, Object> extra)
            throws Exception {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("originalData", signed);
        json.put("signValue", sign(signer, signed.getBytes(StandardCharsets.UTF_8)));
        if (certificate != null) {
            json.put("cert", certificate);
        }
        if (extra != null) {
            json.putAll(extra);
        }
        return JSONValue.toJSONString(json).getBytes(StandardCharsets.UTF_8);
    }

    static byte[] without(byte[] json, String name) throws Exception {
        JSONObject object = (JSONObject) JSONValue.parseWithException(new String(json, StandardCharsets.UTF_8));
        object.remove(name);
        return object.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    /** 3041: signValue checked with the JSON's cert (the stand-in's when none) over originalData. */
    private boolean verifySign(JSONObject signed, String originalData) throws Exception {
        String data = originalData.isEmpty() ? String.valueOf(signed.get("originalData")) : originalData;
        X509Certificate signer = signed.get("cert") == null ? cert
                : (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                        new ByteArrayInputStream(FastBase64.decode(String.valueOf(signed.get("cert")))));
        Signature signature = Signature.getInstance(signatureAlg(signer.getPublicKey()));
        signature.initVerify(signer);
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return signature.verify(FastBase64.decode(String.valueOf(signed.get("signValue"))));
    }

    private String certBase64() throws Exception {
        return FastBase64.encode(cert.getEncoded());
    }

    /** 3038: Base64 of a png or gif with the text drawn; type 2 adds a circle of sealWidth. */
    static String textToImg(JSONObject req) throws Exception {
        String text = String.valueOf(req.get("text"));
        boolean seal = "2".equals(String.valueOf(req.get("type")));
        int size = seal ? Integer.parseInt(String.valueOf(opt(req, "sealWidth", 225)))
                : Integer.parseInt(String.valueOf(opt(req, "fontSize", 25)));
        BufferedImage image = seal ? new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB)
                : new BufferedImage(size * text.length() + size, size * 3 / 2, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(seal || "RED".equalsIgnoreCase(String.valueOf(opt(req, "fontColor", "RED"))) ? Color.RED : Color.BLACK);
        if (seal) {
            g.setStroke(new BasicStroke(Math.max(2, size / 40)));
            g.drawOval(size / 40, size / 40, size - size / 20, size - size / 20);
            g.setFont(new Font(Font.SERIF, Font.BOLD, Math.max(8, size / (text.length() + 2))));
            center(g, text, size, size / 2);
            g.setFont(new Font(Font.SERIF, Font.PLAIN, Math.max(8, size / 14)));
            center(g, String.valueOf(opt(req, "sealType", "")), size, size * 3 / 4);
            center(g, String.valueOf(opt(req, "sealEinNumber", "")), size, size * 7 / 8);
        } else {
            boolean bold = Boolean.parseBoolean(String.valueOf(req.get("isBold")));
            g.setFont(new Font(Font.SERIF, bold ? Font.BOLD : Font.PLAIN, size));
            center(g, text, image.getWidth(), size * 11 / 10);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, String.valueOf(req.get("imageType")).toLowerCase(), out);
        return FastBase64.encode(out.toByteArray());
    }

    private static void center(Graphics2D g, String text, int width, int baseline) {
        g.drawString(text, (width - g.getFontMetrics().stringWidth(text)) / 2, baseline);
    }

    /** 3045, 3054: a PDF of the text, characters the font lacks as '?'. */
    static byte[] textPdf(String text) throws IOException {
        PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
        try (PDDocument doc = new PDDocument()) {
            PDPageContentStream content = null;
            int lines = 0;
            for (String line : text.split("\\r?\\n")) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                if (lines++ % 48 == 0) {
                    if (content != null) {
                        content.endText();
                        content.close();
                    }
                    PDPage page = new PDPage();
                    doc.addPage(page);
                    content = new PDPageContentStream(doc, page);
                    content.beginText();
                    content.setFont(font, 12);
                    content.setLeading(14);
                    content.newLineAtOffset(72, 720);
                }
                StringBuilder shown = new StringBuilder();
                for (char c : line.trim().toCharArray()) {
                    try {
                        font.encode(String.valueOf(c));
                        shown.append(c);
                    } catch (IllegalArgumentException e) {
                        shown.append('?');
                    }
                }
                content.showText(shown.toString());
                content.newLine();
            }
            if (content == null) {
                doc.addPage(new PDPage());
            } else {
                content.endText();
                content.close();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }

    /** The text of a .docx's word/document.xml, a line a paragraph. */
    static String docxText(byte[] docx) throws Exception {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(docx))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
                if ("word/document.xml".equals(entry.getName())) {
                    String xml = new String(readAll(zip), StandardCharsets.UTF_8);
                    return xml.replace("</w:p>", "\n").replaceAll("<[^>]*>", "").replace("&lt;", "<")
                            .replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
                }
            }
        }
        throw new Refused(PDFConstant.ERROR_FILE_FORMAT);
    }

    /** 3070: page 1 as PNG; 700001 when it is not a PDF. */
    static byte[] pdfToPng(byte[] pdf) throws Exception {
        BufferedImage page;
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            page = new PDFRenderer(doc).renderImageWithDPI(0, 72);
        } catch (IOException e) {
            throw new Refused(PDFConstant.ERROR_FILE_FORMAT);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(page, "png", out);
        return out.toByteArray();
    }

    /** 3046: keeps the request's hash algorithm, imprint and the time under a new txId. */
    private String keepEvidence(byte[] tsRequest) throws Exception {
        TimeStampRequest request = new TimeStampRequest(tsRequest);
        String txId = UUID.randomUUID().toString();
        Map<String, Object> record = new LinkedHashMap<String, Object>();
        record.put("txId", txId);
        record.put("hashAlgorithm", request.getMessageImprintAlgOID().getId());
        record.put("imprint", hex(request.getMessageImprintDigest()));
        record.put("time", utc().format(new Date()));
        evidence.put(txId, JSONValue.toJSONString(record));
        return txId;
    }

    /** 3055: DER of the CMS signed attributes: contentType data, signingTime, messageDigest. */
    static byte[] signedAttributes(byte[] originalHash, String signTime) throws Exception {
        Date time = signTime.trim().isEmpty() ? new Date() : utc().parse(signTime);
        ASN1EncodableVector attributes = new ASN1EncodableVector();
        attributes.add(new Attribute(CMSAttributes.contentType, new DERSet(PKCSObjectIdentifiers.data)));
        attributes.add(new Attribute(CMSAttributes.signingTime, new DERSet(new Time(time))));
        attributes.add(new Attribute(CMSAttributes.messageDigest, new DERSet(new DEROctetString(originalHash))));
        return new DERSet(attributes).getEncoded(ASN1Encoding.DER);
    }

    /** Times the stand-in reads and writes: yyyy-MM-dd HH:mm:ss, UTC. */
    static SimpleDateFormat utc() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** A GenTrust envelope opened with the stand-in key: its session key and its text. */
    private Envelope open(String genTrust) throws Exception {
        JSONObject json = (JSONObject) JSONValue.parseWithException(genTrust);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, key);
        byte[] sessionKey = rsa.doFinal(FastBase64.decode(String.valueOf(json.get("SessionKey"))));
        String signReq = String.valueOf(json.get("SignReq"));
        Object crc = ((JSONObject) json.get("SignReqDig")).get("Value");
        if (!EncUtils.crcDigestHexStr(signReq.getBytes(StandardCharsets.UTF_8)).equals(crc)) {
            throw new Refused(PDFConstant.CRC32_IS_NULL);
        }
        byte[] text = EncUtils.decrypt(FastBase64.decode(signReq), sessionKey);
        if (text == null) {
            throw new Refused(PDFConstant.ARGS_IS_ERROR);
        }
        return new Envelope(sessionKey, new String(text, StandardCharsets.UTF_8));
    }

    static final class Envelope {
        final byte[] key;
        final String text;

        Envelope(byte[] key, String text) {
            this.key = key;
            this.text = text;
        }
    }

    // ---- helpers the replies share ----

    /** The stand-in's prikey format: Base64 of the PKCS#8 key DESede-encrypted under SHA-256(pwd). */
    static String prikey(PrivateKey privateKey, String pwd) throws Exception {
        return FastBase64.encode(EncUtils.getECBResult(privateKey.getEncoded(), pwdKey(pwd)));
    }

    /** The key inside a prikey; 700060 when pwd does not open it. */
    static PrivateKey openPrikey(String prikey, String pwd) throws Refused {
        try {
            byte[] der = EncUtils.decrypt(FastBase64.decode(prikey), pwdKey(pwd));
            String oid = PrivateKeyInfo.getInstance(der).getPrivateKeyAlgorithm().getAlgorithm().getId();
            return KeyFactory.getInstance(SecxUtil.RSA_PUBKEY_ID.equals(oid) ? "RSA" : "EC")
                    .generatePrivate(new PKCS8EncodedKeySpec(der));
        } catch (Exception e) {
            throw new Refused(PDFConstant.PRIKEY_IS_ERROR);
        }
    }

    private static byte[] pwdKey(String pwd) throws Exception {
        return Arrays.copyOf(sha256(pwd.getBytes(StandardCharsets.UTF_8)), 24);
    }

    static String signatureAlg(Key key) {
        return "RSA".equals(key.getAlgorithm()) ? "SHA256withRSA" : "SHA256withECDSA";
    }

    static String sign(PrivateKey privateKey, byte[] data) throws Exception {
        Signature signature = Signature.getInstance(signatureAlg(privateKey));
        signature.initSign(privateKey);
        signature.update(data);
        return FastBase64.encode(signature.sign());
    }

    static String box(Object page, Object left, Object bottom, Object right, Object top) {
        return "page=" + page + " box=" + left + "," + bottom + "," + right + "," + top;
    }

    static Object opt(JSONObject json, String name, Object absent) {
        Object value = json.get(name);
        return value == null || "".equals(value) ? absent : value;
    }

    /** The client's own merge; it keeps no state of the list it is made with. */
    static byte[] concat(byte[] first, byte[] second) {
        return new SaveDataToListUtil(null).mergeByteArray(first, second);
    }

    static String keywordPlacement(String keyword, Object index, boolean hasPos, Object first, Object second) {
        return "keyword=" + keyword + " index=" + index
                + (hasPos ? " pos=" + first + " offset=" + second : " x=" + first + " y=" + second);
    }

    /** "\n%SEAL <id> <placement> sha256=<hex of pdf><extra>\n%%EOF\n" */
    static byte[] seal(int id, byte[] pdf, String placement, String extra) throws Exception {
        // The seal is a PDF comment line added after the file's end, unlike a PDF signature under
        // ISO 32000, which is a signature dictionary holding a CMS signature over a ByteRange; PDF
        // readers do not check this line, and only verify in this class reads it.
        return ("\n%SEAL " + id + " " + placement + " sha256=" + hex(sha256(pdf)) + extra + "\n%%EOF\n")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** {"valid": last seal's sha256 equals SHA-256 of the bytes before it, "seals": count} */
    static String verify(byte[] pdf) throws Exception {
        // Unlike PDF signature validation, which checks the CMS signature value and the signer's
        // certificate, this checks only that the last seal's recorded SHA-256 matches the bytes
        // before that seal's leading newline; ISO-8859-1 maps each byte to one char, so string
        // offsets equal byte offsets.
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
        return num(f, i, 0);
    }

    /** Element k of a field written as int[]. */
    static int num(List<byte[]> f, int i, int k) {
        return SaveDataToListUtil.btoi(f.get(i))[k];
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = SvsStandIn.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException(name + " is not on the class path");
            }
            return new String(readAll(in), StandardCharsets.US_ASCII).trim();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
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
