/*
 * Keys for keyword-located signing parameters; it extends BaseConst, so the PDF, certificate and
 * image keys come with it.
 */
package cn.veltanix.sign.client.constants;

/**
 *  关键字盖章 相关
 */

public class KWConst extends BaseConst {

    /**关键字**/
    public static final String KEYWORD= "keyword";

    /**开始页面**/
    public static final String START_PAGE= "startPage";

    /**第几个出现的关键字**/
    public static final String KW_INDEX= "kwIndex";

    /**印章。关键字位置的左中右**/
    public static final String POS= "pos";

    /**
     * 签章页面偏移量
     */
    public static final String OFFSET= "offset";

    /**偏移量**/
    public static final String X_OFFSET= "xoffset";

    /**偏移量**/
    public static final String Y_OFFSET= "yoffset";

    /**
     * Has no doc comment; ANNOTATION_PAGENO below maps to "annotationPage", a value that differs
     * from its constant name.
     */
    public static final String SIGNATURE_ANNOTATION = "signatureAnnotation";

    /**需要签章的个数**/
    public static final String SIGNATURE_NUMBER = "signatureNumber";

    /**
     * 需要盖章的页码
     */
    public static final String ANNOTATION_PAGENO = "annotationPage";
}
