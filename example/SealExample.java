import cn.veltanix.sign.client.security.SignService;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Seals a PDF at a keyword through the signing server, then verifies the sealed PDF. */
public class SealExample {
    public static void main(String[] args) throws Exception {
        // args: config folder (holds svsclient.properties), PDF, seal image, keyword
        SignService.configPath(args[0]);
        SignService service = SignService.getInstance("demo");
        byte[] pdf = Files.readAllBytes(Paths.get(args[1]));
        byte[] image = Files.readAllBytes(Paths.get(args[2]));
        int[] rv = new int[2];
        byte[] sealed = service.unitSignByKW(pdf, image,
                "{\"keyword\":\"" + args[3] + "\",\"pos\":3,\"offset\":0}", rv);
        System.out.println("unitSignByKW: code " + rv[0] + ", " + sealed.length + " bytes");
        Files.write(Paths.get(args[1] + ".sealed.pdf"), sealed);
        byte[] verified = service.verifyPDF(sealed, rv);
        System.out.println("verifyPDF: code " + rv[0] + ", " + new String(verified, "UTF-8"));
        service.finalizeEngine();
    }
}
