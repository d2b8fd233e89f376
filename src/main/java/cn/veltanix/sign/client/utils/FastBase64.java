package cn.veltanix.sign.client.utils;

import java.util.Base64;

/**
 * Base64 through java.util.Base64. decode is strict: text that is not Base64 throws
 * IllegalArgumentException, which FileUtils.checkPackSignData relies on. encode gives null for
 * null, so a refused reply leaves "data" out of the JSON that JsonUtils.parametersToJson builds.
 */
public class FastBase64 {

	public static String encode(byte[] data) {
		return data == null ? null : Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String data) {
		return Base64.getDecoder().decode(data);
	}
}
