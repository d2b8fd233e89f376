/*
 * Assigns an int code to each business operation, so a caller can name the requested operation by
 * number; notSupportBusiness is 0 and every other code lies between 3024 and 3070. No two
 * constants share a value, so each can stand as its own case in a switch.
 */
package cn.veltanix.sign.client.constants;

/**
 *  业务编号汇总
 */

public class BusinessConstant {

    /**不支持的方法*/
    public static final int notSupportBusiness = 0;
    /**
     * Codes start here at 3024 and rise by one, except that no constant uses 3031.
     */
    public static final int PDF_SIGN_XYZ_BY_PRIKEY = 3024;
    public static final int PDF_SIGN_RULE = 3025;
    public static final int PDF_SIGN_XYZ = 3026;
    public static final int PDF_CONF_EVENT = 3027;
    public static final int PDF_VERIFY = 3028;
    public static final int PDF_SIGN_KEYWORD = 3029;
    public static final int XRD_GET_PDF_ANY_WRITE_SIGN_BY_OBJECT = 3030;  //获取任意位置印章位置对象信息
    public static final int PDF_ENCSIGN_KEYWORD = 3032;
    public static final int PDF_ENCSIGN_RULE = 3033;
    public static final int PDF_ENCSIGN_XYZ = 3034;
    public static final int HASH_SIGN = 3035;
    public static final int PDF_SIGN_KEYWORD_XY = 3036;
    public static final int PDF_ENCSIGN_KEYWORD_XY = 3037;
    public static final int CREATE_SIGN_IMG = 3038;
    public static final int SIGN_DATA_HASH = 3039;
    public static final int SIGN_DATA = 3040;
    public static final int SIGN_DATA_VERIFY = 3041;
    public static final int GEN_P10 = 3042;
    public static final int GEN_CERT_BY_P10 = 3043;
    public static final int SIGN_PDF_BY_PRIKEY = 3044;
    public static final int HTML_TO_PDF = 3045;
    public static final int SAVE_EVIDENCE = 3046;
    public static final int QUERY_EVIDENCE = 3047;
    public static final int SIGN_DATA_BY_PRIKEY = 3048;
    public static final int UPDATE_PRIKEY_BY_PWD = 3049;
    public static final int P1_SIGN_DATA_BY_PRIKEY = 3050;
    public static final int THREE_SIGN_ORIGINAL = 3051;
    public static final int MERGE_P1_SIGN_PDF = 3052;
    public static final int SIGN_PDF_BY_PRIKEY_WITH_ANNOTATION = 3053;
    public static final int WORD_TO_PDF = 3054;

    /**
     * 3055 ends the consecutive run; the next code jumps to 3060.
     */
    public static final int GET_P7_DERATTRS = 3055;

    /**
     * Hash,P10,包,对象,的签名
     */
    public static final int DATA_HASH_SIGN_P7 = 3060;
    /**
     * Hash,P10,包,对象,用私钥的签名
     */
    public static final int DATA_HASH_SIGN_P7_BY_PRIKEY = 3061;

    /**
     * Sits at 3062 between the two P7 codes, with no doc comment of its own.
     */
    public static final int DATA_HASH_SIGN_P1_BY_PRIKEY = 3062;
    /**
     * Hash,P10,包,对象,用用户信息的签名
     */
    public static final int DATA_HASH_SIGN_P7_BY_USERINFO = 3063;


    /**
     * Stands apart at 3070; no constant uses 3064 through 3069.
     */
    public static final int PDF_TO_IMAGE = 3070;
}
