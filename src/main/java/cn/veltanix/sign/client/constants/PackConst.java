package cn.veltanix.sign.client.constants;

/**
 *  签名服务,用户个人信息相关
 */

public class PackConst extends BaseConst {

    /**用户名**/
    public static final String UNAME = "uName";

    /**证件号**/
    public static final String CRED_NUMBER = "credNumber";

    /**证件类型**/
    public static final String CRED_TYPE = "credType";

    /**渠道**/
    public static final String CHANNEL = "channel";

    /**用户印章**/
    public static final String IMAGE = "image";

    /**用户印章,图片格式**/
    public static final String FORMAT = "format";

    /**指纹头像**/
    public static final String FPIMAGE = "fPImage";

    /**指纹头像,图片格式**/
    public static final String FPFORMAT = "fPFormat";


}
