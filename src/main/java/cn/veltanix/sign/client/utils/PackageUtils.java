/*
 * Builds a signing request and returns it as an encrypted envelope. Each signer JSON string
 * supplies identity fields, with credType defaulting to "1", plus optional snapshot, seal image
 * and fingerprint image. The signer is then added with signType 3. The request is serialized and
 * passed to JsonUtils.getEncData together with a fresh 24-byte random session key and the text of
 * the /cert.der classpath resource.
 */
package cn.veltanix.sign.client.utils;

import cn.veltanix.sign.model.OriginalData;
import cn.veltanix.sign.model.SignReq;
import cn.veltanix.sign.model.Signer;
import cn.veltanix.sign.model.UserSign;

import com.dovtrust.client.exceptions.ParameterInvalidException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.simple.parser.ParseException;

public class PackageUtils {
	public static String signDataPack(String originalData,String channel, List<String> UserSigns)
			throws ParseException, IOException, ParameterInvalidException {
		SignReq signReq = new SignReq();
		// 封装originalData
		OriginalData original = new OriginalData();
		// 封装userSign
		List<UserSign> userSigns = new ArrayList<UserSign>();
		for(int i  = 0 ; i < UserSigns.size() ;i++ ){
		UserSign userSign = new UserSign();
		Signer signer = new Signer();
		// Each getValue call parses the whole string again. A string that is not a JSON object
		// throws ParseException or ClassCastException.
		signer.setCredNumber(JsonUtils.getStringValue(JsonUtils.getValue(UserSigns.get(i),
				"credNumber")));
		signer.setUName(JsonUtils.getStringValue(JsonUtils.getValue(UserSigns.get(i),
				"uName")));
		Object credType = JsonUtils.getValue(UserSigns.get(i),
				"credType");
		// A missing value, an empty value and the literal text "null" all count as absent.
		if(credType ==null || "".equals(credType.toString()) || credType.toString().equals("null")){
			signer.setCredType("1");
		}else{
		signer.setCredType(JsonUtils.getStringValue(JsonUtils.getValue(UserSigns.get(i),
				"credType")));
		}
		userSign.setSigner(signer);
		//snapshot数据
		Object snapshotJson = JsonUtils.getValue(UserSigns.get(i),
						"snapshotJson");
		if(snapshotJson != null && !"".equals(snapshotJson.toString()) && !snapshotJson.toString().equals("null")){
		userSign.setSnapshot(snapshotJson.toString());
		}
		userSign.setSignType(3);
		
		//图片章数据
		Object image = JsonUtils.getValue(
				UserSigns.get(i), "image");
		if(image != null && !"".equals(image.toString()) && !image.toString().equals("null")){
		userSign.setImage(JsonUtils
				.getStringValue(image));
		// format is copied only when an image is present; a missing format becomes "" through
		// getStringValue.
		userSign.setFormat(JsonUtils
				.getStringValue(JsonUtils.getValue(UserSigns.get(i), "format")));
		}
		
		
		//fPImage数据

		Object fPImage = JsonUtils.getValue(
				UserSigns.get(i), "fPImage");
		if(fPImage != null && !"".equals(fPImage.toString()) && !fPImage.toString().equals("null")){
		userSign.setFPImage(JsonUtils
				.getStringValue(fPImage));
		userSign.setFPFormat(JsonUtils
				.getStringValue(JsonUtils.getValue(UserSigns.get(i), "fPFormat")));
		}
		
		userSigns.add(userSign);
		}
		signReq.setUserSign(userSigns);
		signReq.setChannel(channel);
		// originalType字段固定为4
		original.setOriginalType(4);
		original.setData(originalData);
		signReq.setOriginalData(original);
		// 获取sessionkey
		byte[] key = FastBase64.decode(EncUtils.genRandomNum(24));
		// getResourceAsStream returns null when the resource is absent, and io.read then throws
		// NullPointerException.
		InputStream io = PackageUtils.class.getResourceAsStream("/cert.der");
		ByteArrayOutputStream certOut = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; (n = io.read(buf)) != -1;) {
			certOut.write(buf, 0, n);
		}
		io.close();
		byte[] cert = certOut.toByteArray();
		// The resource bytes become a String in the platform charset and are passed as base64Cert.
		// /cert.der must therefore hold text that FastBase64.decode turns into a certificate.
		return JsonUtils.getEncData(
				JsonUtils.objToJson(signReq), key, new String(cert));
	}
}
