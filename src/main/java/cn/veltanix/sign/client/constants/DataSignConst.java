package cn.veltanix.sign.client.constants;

/**
 *  DataSign签名相关
 */

public class DataSignConst extends BaseConst {

    /**印章图片**/
    public static final String IMAGE= "image";

    /**指纹图片**/
    public static final String FPIMAGE= "fpImage";

    /**用户名**/
    public static final String USERNAME= "userName";

    /**身份证号**/
    public static final String IDNUMBER= "idNumber";

   /**渠道**/
   public static final String CHANNELID= "channelId";
}
