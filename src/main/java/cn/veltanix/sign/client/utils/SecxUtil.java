/*
 * Standard object identifiers for RSA and elliptic-curve public keys.
 */
package cn.veltanix.sign.client.utils;

public class SecxUtil {
  public static final String RSA_PUBKEY_ID = "1.2.840.113549.1.1.1";
  public static final String ECC_PUBKEY_ID = "1.2.840.10045.2.1";
}
