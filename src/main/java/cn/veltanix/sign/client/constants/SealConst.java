/*
 * Seal parameter keys; extends ImageBaseConst, so TYPE, TEXT and IMAGE_TYPE come with it.
 */
package cn.veltanix.sign.client.constants;

/**
 *  印章相关
 */

public class SealConst extends ImageBaseConst {

    /**签章宽度**/
    public static final String SEAL_WIDTH= "sealWidth";

    /**印章类型**/
    public static final String SEAL_TYPE= "sealType";

    /**印章中心**/
    public static final String SEAL_CENTER= "sealCenter";

    /**
     * No doc comment; PDFConstant code 700088 is named for this value's length.
     */
    public static final String SEAL_EINNUMBER = "sealEinNumber";

}
