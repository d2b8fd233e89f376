/*
 * Moves values between JSON text and Java objects with json-simple and builds the encrypted
 * request envelope. getGenTrust wraps the session key under the certificate's public key and
 * encrypts the JSON under that same key. It then attaches a CRC32 digest of the Base64 ciphertext,
 * and getEncData serializes the result. parametersToJson assembles a flat JSON object by hand from
 * name/value pairs checked against a fixed set of names, while toJsonString builds one from an
 * object's declared fields by reflection. The get*Value helpers coerce parsed values and map null
 * to empty or zero defaults.
 */
package cn.veltanix.sign.client.utils;

import cn.veltanix.sign.model.Digest;
import cn.veltanix.sign.model.GenTrust;

import com.dovtrust.client.exceptions.ParameterOutRangeException;
import com.dovtrust.client.log.LoggerUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.PublicKey;
import java.util.HashSet;
import java.util.Set;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class JsonUtils {
	public static void writeLog(String message) {
		LoggerUtil.client_error(message);
	}

	public static GenTrust getGenTrust(String jsonBean, byte[] key,
			String base64Cert) throws UnsupportedEncodingException {
		GenTrust root = new GenTrust();
		root.setVersion("4.4");
		// 设置sessionkey
		PublicKey publicKey = EncUtils.getPublicKey(base64Cert);
		root.setSessionKey(EncUtils.getEncKey(key, publicKey));
		// The same key is both wrapped with RSA and used for Triple-DES, so it must be at least 24
		// bytes long.
		String encData = EncUtils.getEncData(jsonBean, key);
		// 设置signReq
		root.setSignReq(encData);
		// 设置signReqDig
		String crc = EncUtils.crcDigestHexStr(encData.getBytes());
		Digest digest = new Digest();
		digest.setAlg("CRC32");
		digest.setValue(crc);
		// 设置加密后的digest
		root.setSignReqDig(digest);
		return root;
	}

	public static Object getValue(String jsonBean, String key)
			throws ParseException {
		// A top-level JSON array fails the cast with ClassCastException; a missing key yields
		// null.
		JSONObject jsonObj = (JSONObject) JSONValue
				.parseWithException(jsonBean);
		return jsonObj.get(key);
	}

	public static String getStringValue(Object obj) {
		String result = "";
		if (obj != null) {
			result = String.valueOf(obj);
		}
		return result;
	}

	public static byte[] getByteValue(Object obj) {
		byte[] result = null;
		if (obj != null) {
			result = FastBase64.decode(getStringValue(obj));
		}
		return result;
	}

	public static int getIntValue(Object obj) {
		int result = 0;
		if (obj != null) {
			// Any non-integer text throws NumberFormatException: a Long 42 gives "42" and then 42,
			// but a Double 3.0 gives "3.0" and fails.
			result = Integer.valueOf(getStringValue(obj));
		}
		return result;
	}

	public static float getFloatValue(Object obj) {
		float result = 0.0F;
		if (obj != null) {
			// Integers parse as well: "42" becomes 42.0F; non-numeric text throws
			// NumberFormatException.
			result = Float.valueOf(getStringValue(obj));
		}
		return result;
	}

	public static String objToJson(Object object) {
		/* 将java对象转成json字符串 */
		return JSONValue.toJSONString(object);
	}

	public static Object jsonToObj(String json) throws ParseException {
		return new JSONParser().parse(json);
	}

	public static String getEncData(String jsonBean, byte[] key, String base64Cert)
			throws UnsupportedEncodingException {
		GenTrust genTrust = getGenTrust(jsonBean, key, base64Cert);
		return objToJson(genTrust);
	}

	/**
	 * 将参数名和参数值直接拼接成json字符串
	 * @param args
	 * @return
	 * @throws ParameterOutRangeException
	 */
	public static String parametersToJson(String... args)
			throws ParameterOutRangeException {
		// Only these names are accepted; the repeated adds of "imageType" and "image" leave the
		// set unchanged.
		Set<String> keySet = new HashSet<String>();

		keySet.add("pdf");
		keySet.add("extInfo");
		keySet.add("imageContent");
		keySet.add("signAlpha");
		keySet.add("imageWidth");
		keySet.add("imageHeight");
		keySet.add("cert");
		keySet.add("imageType");
		keySet.add("prikey");
		keySet.add("pwd");
		keySet.add("originalData");
		keySet.add("keyword");
		keySet.add("startPage");
		keySet.add("kwIndex");
		keySet.add("pos");
		keySet.add("offset");
		keySet.add("xoffset");
		keySet.add("yoffset");
		keySet.add("signatureAnnotation");
		keySet.add("signatureNumber");
		keySet.add("annotationPage");
		keySet.add("signPage");
		keySet.add("signPosL");
		keySet.add("signPosB");
		keySet.add("signPosR");
		keySet.add("signPosT");
		keySet.add("ruleNo");
		keySet.add("version");
		keySet.add("code");
		keySet.add("data");
		keySet.add("savePath");
		keySet.add("type");
		keySet.add("text");
		keySet.add("imageType");
		keySet.add("fontColor");
		keySet.add("fontFamily");
		keySet.add("fontSize");
		keySet.add("isBold");
		keySet.add("sealCenter");
		keySet.add("sealType");
		keySet.add("sealWidth");
		keySet.add("snapshotJson");
		keySet.add("uName");
		keySet.add("credNumber");
		keySet.add("credType");
		keySet.add("channel");
		keySet.add("image");
		
		keySet.add("format");
		keySet.add("fPImage");
		keySet.add("fPFormat");
		keySet.add("image");
		
		keySet.add("fpImage");
		keySet.add("userName");
		keySet.add("idNumber");
		
		keySet.add("channelId");
		keySet.add("sealEinNumber");

		String json = " { ";
		// args must alternate name and value. An odd count runs past the end at args[i + 1] once
		// the last name passes the check.
		for (int i = 0; i < args.length; i += 2) {
			// add返回true表示参数名不在允许的集合中
			if (keySet.add(args[i])) {
				String result = "\u53c2\u6570\u540d\u79f0\u4e0d\u5b58\ufffd?700030";
				writeLog(result);
				throw new ParameterOutRangeException(result);
			}
			// A null or blank value drops the pair entirely, but its name is still checked above.
			if (args[i + 1] != null && !args[i + 1].trim().equals("")) {
				// The snapshotJson value is inserted unquoted and unescaped, so it must already be
				// valid JSON.
				if ("snapshotJson".equals(args[i])) {
					if (i == args.length - 2) {
						json += "\"" + args[i] + "\"" + " :" + args[i + 1];
					} else {
						json += "\"" + args[i] + "\"" + " : " + args[i + 1];
						json += ",";
					}
				} else {
					if (i == args.length - 2) {
						json += "\"" + args[i] + "\"" + " :  " + "\""
								+ JSONValue.escape(args[i + 1]) + "\"";
					} else {
						json += "\"" + args[i] + "\"" + " : \"" + JSONValue.escape(args[i + 1])
								+ "\"";
						json += ",";
					}
				}
			}
		}
		// 末尾参数值为空时去掉前一项留下的逗号
		if (json.endsWith(",")) {
			json = json.substring(0, json.length() - 1);
		}
		json += " } ";
		return json;
	}
	
	public static String toJsonString(Object object) {
        StringBuffer sb = new StringBuffer("{");
        // getDeclaredFields covers only this class, not inherited fields, and its order is
        // unspecified, so key order can vary.
        Field[] fields = object.getClass().getDeclaredFields();
        for(int i= 0; i <fields.length; i++) {
            fields[i].setAccessible(true);
            try {
                Object obj = fields[i].get(object);
                if(obj!=null){
                	if(!"serialVersionUID".equals(fields[i].getName())){
                		sb.append("\""+fields[i].getName()+"\":");
                		// String fields are quoted and escaped except one named "Snapshot", which
                		// is emitted raw. Other types use toString, so {a="x", b=3} becomes
                		// {"a":"x","b":3}.
                		if(fields[i].getType().getSimpleName().equals("String") && !fields[i].getName().equals("Snapshot")) sb.append("\""+JSONValue.escape((String) obj)+"\"");
                        else sb.append(obj);
                		sb.append(",");
                	}
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        int len = sb.length();
        // This strips the trailing comma; when no field was written, only "{" remains and the
        // result is "{}".
        return (len > 1 ? sb.substring(0, len-1) : sb) + "}";
    }
}
