/*
 * Defines the string keys that name request parameters shared across signing operations;
 * DataSignConst, KWConst, PackConst, RuleConst and XYZConst extend it, so each inherits these keys
 * beside its own.
 */
package cn.veltanix.sign.client.constants;

/**
 * 基础参数
 *
 */
public class BaseConst {

    /**
     * PDF文件内容
     */
    public static final String PDF = "pdf";

    /**
     * 附加信息
     */
    public static final String EXTINFO = "extInfo";

    /**
     * 印章图片,用于绘制印章基础图片
     */
    public static final String IMAGE_CONTENT = "imageContent";

    /**
     * 原文数据
     */
    public static final String ORIGINALDATA = "originalData";

    /**
     * 盖章透明度
     */
    public static final String SIGN_ALPHA = "signAlpha";

    /**
     * 指定印章图片宽度
     */
    public static final String IMAGE_WIDTH = "imageWidth";

    /**
     * 指定印章图片高度
     */
    public static final String IMAGE_HEIGHT = "imageHeight";

    /**
     * 用户签名证书
     */
    public static final String CERT = "cert";

    /**
     * 印章图片类型
     */
    public static final String IMAGE_TYPE = "imageType";

    /**
     * 快照信息
     */
    public static final String SNAPSHOT = "snapshotJson";

    /**
     * Unlike the camel-case keys above, this value is all lower case, and Java String matching is
     * case-sensitive, so "priKey" would not equal it.
     */
    public static final String PRI_KEY = "prikey";

    public static final String PWD = "pwd";

}
