/*
 * String keys for certificate OID related fields.
 */
package cn.veltanix.sign.client.constants;

/**
 *  证书OID相关
 */

public class CertOidConst {

    /**
     * Values mix capitalised and lower-case forms, so each must be matched exactly.
     */
    public static final String SNAPSHOTHASH = "SnapshotHash";
    /**版本**/
    public static final String VERSION = "Version";

    /** 身份校验 **/
    public final static String IDAUTH = "IDAuth";
    /**描述**/
    public static final String DESCRIPT = "descript";

    public static final String TYPE = "type";
}
