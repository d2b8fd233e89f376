package cn.veltanix.sign.client.constants;

/**
 * User名相关参数
 */

public class UnameConst extends ImageBaseConst {

    /**文字大小**/
    public static final String FONT_SIZE= "fontSize";

    /**字体名字**/
    public static final String FONT_FAMILY= "fontFamily";

    /**字体颜色**/
    public static final String FONT_COLOR= "fontColor";

    /**是否文本粗体**/
    public static final String IS_BOLD = "isBold";

}
