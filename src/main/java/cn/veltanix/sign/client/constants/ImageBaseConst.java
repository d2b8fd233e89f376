/*
 * Keys shared by seal and user-name image settings; SealConst and UnameConst extend it.
 */
package cn.veltanix.sign.client.constants;

/**
 *  印章基础参数
 *
 *
 */
public class ImageBaseConst {

    /**
     * 类型, 文本,图片
     */
    public static final String TYPE = "type";
    
    public static final String TEXT = "text";

    /**
     * 印章图片类型
     */
    public static final String IMAGE_TYPE = "imageType";

}
