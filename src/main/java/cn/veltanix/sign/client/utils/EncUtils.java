/*
 * Builds the pieces of a hybrid encryption envelope. It makes random bytes for a session key and
 * encrypts that key with RSA PKCS#1 under a public key taken from a Base64 X.509 certificate. It
 * encrypts and decrypts payloads with Triple-DES in ECB mode and computes a CRC32 hex checksum.
 * getPublicKey decodes the certificate and parses it through getSerKeyByDC. getEncKey wraps
 * encryptByPublicKey and Base64-encodes the result, and getEncData turns UTF-8 text into Base64
 * ciphertext through getECBResult. Several wrappers print the stack trace and return null on
 * failure rather than throwing.
 */
package cn.veltanix.sign.client.utils;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class EncUtils {

	/**
	 * 生成随机数，返回bas64字符串
	 * 
	 * @param pinLen
	 * @return
	 */
	public static String genRandomNum(int pinLen) {
		// pinLen is the number of random bytes, not the length of the returned string.
		SecureRandom r = new SecureRandom();
		byte[] bRan = new byte[pinLen];
		r.nextBytes(bRan);
		return FastBase64.encode(bRan);
	}
	
	/**
	 * 公钥加密
	 * @param data
	 * @param publicKey
	 * @return
	 * @throws Exception
	 */
	public static byte[] encryptByPublicKey(byte[] data, PublicKey publicKey) throws Exception
	{
		// Security.addProvider does nothing and returns -1 when a provider of the same name is
		// already installed, so calling this on every encryption does not add duplicate providers.
		Security.addProvider(new BouncyCastleProvider());
		// PKCS#1 v1.5 padding caps the plaintext at the key size in bytes minus 11, for example
		// 245 bytes for a 2048-bit key, so it suits a short session key, not a whole payload.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		return cipher.doFinal(data);
	}
	
	/**
	 * 通过sessionkey对报文进行加密
	 * @param mToEncode
	 * @param desKey
	 * @return
	 */
	public static byte[] getECBResult(byte[] mToEncode , byte[] desKey) {
		byte[] data = null;
		try {
			SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("DESede");
			// DESedeKeySpec uses the first 24 bytes of desKey and throws if there are fewer. That
			// exception is caught below, so the method then returns null.
			DESedeKeySpec keyspec = new DESedeKeySpec(desKey); 
			SecretKey deskey = keyfactory.generateSecret(keyspec); 
			// PKCS5 padding always adds 1 to 8 bytes to reach a multiple of 8: 10 bytes of input
			// give 16 bytes of output, and 16 give 24.
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, deskey);
			data = cipher.doFinal(mToEncode);
		} catch (Exception e){
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * 通过sessionkey对报文进行解密
	 * @param data
	 * @param desKey
	 * @return
	 */
	public static byte[] decrypt(byte[] data,byte[] desKey){
		try{
			SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("DESede");
			  DESedeKeySpec keyspec = new DESedeKeySpec(desKey); 
	        SecretKey deskey = keyfactory.generateSecret(keyspec); 
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, deskey);
			// A wrong key or damaged ciphertext usually fails the padding check here; the
			// exception is caught and null is returned.
			return cipher.doFinal(data);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return null;
	}	
	
	
	public static final String crcDigestHexStr(byte[] content)
	  {
	    CRC32 crc = new CRC32();
	    crc.update(content);

	    // toHexString drops leading zeros, so the checksum can be shorter than 8 characters; a CRC
	    // of 0x00000ABC yields "ABC".
	    return Long.toHexString(crc.getValue()).toUpperCase();
	  }
	
	/**
	 * 使用公钥对key进行加密，返回base64字符串
	 * @param key
	 * @param publicKey
	 * @return
	 */
	public static String getEncKey(byte[] key, PublicKey publicKey) {
		byte[] encKeyByte = null;
		String encKey = null;
		try {
			
			encKeyByte = encryptByPublicKey(key,publicKey);
			encKey = FastBase64.encode(encKeyByte);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encKey;
	}

	/**
	 * 获取sessionkey加密后的json对象
	 */
	public static String getEncData(String info,byte[] key) throws UnsupportedEncodingException {
		// The same key bytes must satisfy getECBResult, so the key needs at least 24 bytes.
		byte[] bytes = info.getBytes("UTF-8");
		byte[] encInfo = getECBResult(bytes,key);
		return FastBase64.encode(encInfo);
	}
	
	public static PublicKey getSerKeyByDC(byte[] derCert) throws Exception
	{
		CertificateFactory certificatefactory = CertificateFactory.getInstance("X.509");
		ByteArrayInputStream bIns = new ByteArrayInputStream(derCert);
		// Only the first certificate in the bytes is parsed; input that is not X.509 throws
		// CertificateException.
		X509Certificate cert =(X509Certificate) certificatefactory.generateCertificate(bIns);
		return cert.getPublicKey();
	}
	
	public static PublicKey getPublicKey(String base64Cert){
		PublicKey publicKey = null;
		try{
			// Any decode or parse failure ends in null rather than an exception.
			byte[] cert = FastBase64.decode(base64Cert);
			publicKey = getSerKeyByDC(cert);
			return publicKey;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
}
