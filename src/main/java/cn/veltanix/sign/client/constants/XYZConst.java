package cn.veltanix.sign.client.constants;

/**
 *  签名坐标定位参数
 */

public class XYZConst extends BaseConst {

    /**签名页**/
    public static final String SIGN_PAGE= "signPage";

    /**签名框最左边 x坐标**/
    public static final String SIGN_POSL= "signPosL";

    /**签名框最底边 y坐标**/
    public static final String SIGN_POSB= "signPosB";

    /**签名框最右边 x坐标**/
    public static final String SIGN_POSR= "signPosR";

    /**签名框最顶边 y坐标**/
    public static final String SIGN_POST= "signPosT";

}
