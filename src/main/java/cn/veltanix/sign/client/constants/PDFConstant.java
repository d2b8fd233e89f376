/*
 * Collects the numeric limits that bound signing inputs and the int result codes reported for
 * them. ERROR_SUCCESS is zero and every error code lies in 700001 to 700088, so zero is the only
 * success value defined here. Limits come as MIN and MAX pairs, and several pairs and error codes
 * are declared without final, so any code can reassign them and every later reader sees the new
 * value.
 */
package cn.veltanix.sign.client.constants;

/**
 *  PDF常用常量
 *
 * 
 */
public class PDFConstant {

    /**
     * Private, so no code outside this class can read this message text; it is static but not
     * final.
     */
    private static String errorMsg = "操作成功！";

    /**
     * 20*1024 evaluates to 20480; the L suffix makes the product a long, matching the field type.
     */
    public static final long MAX_IMAGE_SIZE = 20*1024L;
    /**
     * 80*1024 gives 81920, four times MAX_IMAGE_SIZE.
     */
    public static final long PRI_MAX_IMAGE_SIZE = 80*1024L;
    /**
     * 10*1024 is computed in int as 10240, then multiplying by 1024L widens it to long, giving
     * 10485760.
     */
    public static final long MAX_FILE_SIZE = 10*1024*1024L;
    /**
     * Carries the leading dot, so, for example, "a.pdf".endsWith(SUFFIX) is true while
     * "apdf".endsWith(SUFFIX) is false.
     */
    public static final String SUFFIX = ".pdf";
    public static final int MAX_FILE_LENGTH = 240;
    public static final int MAX_EXTINFO_LENGTH = 2048;
    /**
     * RL_RANGE and BT_RANGE are separate pairs, 0 to 594 and 0 to 840, so a value of 700 fits the
     * BT pair but not the RL pair.
     */
    public static final int RL_RANGE_MIN = 0;
    public static final int RL_RANGE_MAX = 594;
    public static final int BT_RANGE_MIN = 0;
    public static final int BT_RANGE_MAX = 840;
    /**
     * The page range is symmetric, -1000 to 1000, so a negative page value passes a bounds check
     * against this pair.
     */
    public static final int SIGN_PAGE_MIN = -1000;
    public static final int SIGN_PAGE_MAX = 1000;
    /**
     * Not final: this pair and the SEAL_ pairs below can be reassigned at runtime, and every later
     * reader sees the new bounds.
     */
    public static int UNAME_TEXT_SIZE_MIN = 20;
    public static int UNAME_TEXT_SIZE_MAX = 50;
    /**
     * Seal size 100 to 500 is a separate pair from the seal text size, 5 to 20, and the seal type
     * size, 2 to 8.
     */
    public static int SEAL_SIZE_MIN = 100;
    public static int SEAL_SIZE_MAX = 500;
    public static int SEAL_TEXT_SIZE_MIN = 5;
    public static int SEAL_TEXT_SIZE_MAX = 20;
    public static int SEAL_TYPE_SIZE_MIN = 2;
    public static int SEAL_TYPE_SIZE_MAX = 8;
    /**
     * Four allowed values, 1 through 4; ERROR_INPUT_AZIMUTH is the code documented for a value
     * outside them.
     */
    public static final int AZIMUTH_MIN = 1;
    public static final int AZIMUTH_MAX = 4;
    /**
     * Symmetric around zero like the page and offset ranges, spanning 65 integers from -32 to 32.
     */
    public static final int SIGN_INDEX_MIN = -32;
    public static final int SIGN_INDEX_MAX = 32;
    /**
     * An offset of -500 or 500 sits at the edge of this pair; ERROR_INPUT_OFFSET is the code
     * documented for values outside it.
     */
    public static final int OFFSET_MIN = -500;
    public static final int OFFSET_MAX = 500;
    /**
     * Set against the 7000xx codes below, zero cannot collide with any of them.
     */
    public static final int ERROR_SUCCESS= 0;
    /**
     * Declared float, so the int literal 350 widens to 350.0f; the image size range is 0 to 350.
     */
    public static final float IMG_SIZE_MAX = 350;
    public static final float IMG_SIZE_MIN = 0;
    /**文件格式错误*/
    public static final int ERROR_FILE_FORMAT = 700001;
    /**页面不存在*/
    public static final int ERROR_PAGE_NOT_EXIST = 700002;
    /**印章位置参数不在规定的范围内*/
    public static final int ERROR_OUT_FANGE = 700003;
    /**规则不存在*/
    public static final int RULE_IS_NULL = 700004;
    /**连接服务器失败*/
    public static final int ERROR_CONNECTION_FAILL = 700005;
    /**PDF文件过大*/
    public static int PDF_TOO_BIG_ERROR_CODE = 700006;
    /* * 连接服务器失败*/
    public static int CONNECT_SERVER_FAIL_ERROR_CODE = 700007;
    /**印章信息为空*/
    public static final int SIGNINFO_NULL = 700008;
    /**
     * 图片大小超过最大值
     */
    public static final int IMAGE_IS_TOOBIG = 700009;
    /**服务端配置文件读取错误*/
    public static final int ERROR_SERVER_PROPERTY = 700010;
    /**Azimuth 不在数值范围内*/
    public static final int ERROR_INPUT_AZIMUTH = 700011;
    /**Offset 不在数值范围内*/
    public static final int ERROR_INPUT_OFFSET = 700012;
    /**APP_NAME 为空*/
    public static final int PARAMETER_APPNAME_NULL =700013;
    /**
     * 显示签章错误,签章图片类型有误
     */
    public static int SIGN_TYPE_ERROR_CODE = 700014;
    /**印章图片为空*/
    public static int IMAGE_IS_NULL_ERROR_CODE = 700015;
    /**关键值为空*/
    public static int KEYWORD_IS_NULL_ERROR_CODE = 700016;
    /**关键字最大长度*/
    public static final int KEYWORD_MAX_LENGTH=700017;
    /**
     * Has no doc comment; across the class the codes skip 700036, 700038, 700067 to 700069 and
     * 700074 to 700079, and no constant uses those numbers.
     */
    public static final int PDF_IS_NULL=700018;
    /**
     * 溯源报告附加信息错误
     */
    public static final int EVENTCONTENT_IS_ERROR = 700019;
    /**
     * 证书错误
     */
    public static final int CERT_IS_ERROR = 700020;
    /**
     * 附加信息格式错误
     */
    public static final int EXTNOTE_FORMAT_IS_ERROR = 700021;
    /**
     * 透明度格式错误
     */
    public static final int ALPHA_FORMAT_IS_ERROR = 700022;
    /**
     * 左右坐标格式错误
     */
    public static final int POSLR_IS_ERROR = 700023;
    /**
     * 底部顶部格式错误
     */
    public static final int POSTB_IS_ERROR = 700024;
    /**
     * 非法请求，请求资源不存在或已删除
     */
    public static final int FILE_NOT_EXIST = 700025;
    /**
     * 服务端程序配置失败
     */
    public static final int CONF_FILE_ERROR = 700026;
    /**
     * 公钥为空或者文件传入有误
     */
    public static final int PUBLIXKEY_IS_FILE_ERROR =700027;
    /**印章文本为空*/
    public static int TEXT_IS_NULL_ERROR_CODE = 700028;
    /**
     * 用户名称无法识别
     */
    public static int UNAME_AGRE_ERROR = 700029;
    /**参数格式错误*/
    public static final int ARGS_IS_ERROR=700030;
    /**
     * 序列化索引错误
     */
    public static final int INDEX_IS_ERROR=700031;
    /**
     * 序列化类型错误
     */
    public static final int TYPE_IS_ERROT=700032;
    /**
     * 序列化密钥为空
     */
    public static final int KEY_IS_NULL=700033;
    /**序列化原始数据为空*/
    public static final int DATA_IS_NULL=700034;
    /**
     * CRC32 校验值为空
     */
    public static final int CRC32_IS_NULL=700035;
    /**
     * 图片大小错误
     */
    public static final int IMG_SIZE_ERROR=700037;
    /**
     * 参数类型错误
     */
    public static final int ARGE_TYPE_ERROR=700039;
    /**
     * 明文数据验签值为空
     */
    public static final int PLAIN_DATA_ERROR = 700040;
    /**
     * 无效数字证书格式
     */
    public static final int CERT_CONTENT_ERROR = 700041;
    /**
     * Has no doc comment; it sits next to CERT_CONTENT_ERROR at 700041, whose doc marks an invalid
     * certificate format.
     */
    public static final int TS_CERT_CONTENT_ERROR = 700042;
    /**
     * 原文数据为空
     */
    public static final int VERIFY_ORIGINALDATA_NULL = 700043;
    /**
     * 证书签名算法不匹配
     */
    public static final int CERT_ALG_ERROR = 700044;
    /**
     * 公钥加密失败或者公钥长度不匹配
     */
    public static final int PUB_KEY_LENGTH_ERROR = 700045;

    /**
     * 用户名为空
     */
    public static final int USERNAME_IS_NULL = 700046;
    /**
     * 密码为空
     */
    public static final int PWD_IS_NULL = 700047;
    /**
     * 密码长度错误
     */
    public static final int PWD_LENGTH_IS_ERROR = 700048;
    /**
     * APPKEY为空
     */
    public static final int APP_KEY_IS_NULL = 700049;
    /**
     * 原文数据长度错误
     */
    public static final int ORIGINALDATA_ERROR = 700050;
    /**
     * 无效证件号
     */
    public static final int CRED_NUMBER_NULL = 700051;
    /**
     * 用户名为空
     */
    public static final int UNAME_IS_NULL = 700052;
    /**
     * 渠道为空
     */
    public static final int CHANNEL_IS_NULL = 700053;
    /**
     * 印章图片为空
     */
    public static final int IMAGE_IS_NULL = 700054;
    /**
     * 印章格式错误
     */
    public static final int IMAGE_TYPE_IS_ERROR = 700055;
    /**
     * 证书类型有误
     */
    public static final int CERT_TYPE_IS_ERROR = 700056;
    /**
     * 证书ID为空
     */
    public static final int CERTOID_IS_ERROR = 700057;
    /**
     * 请求ID为空
     */
    public static final int TXID_IS_ERROR = 700058;
    /**
     * 证书请求ID为空
     */
    public static final int CREATETS_REQUEST_IS_ERROR = 700059;
    /**
     * 私钥为空
     */
    public static final int PRIKEY_IS_ERROR = 700060;
    /**
     * 签名值为空
     */
    public static final int SIGN_VALUE_IS_NULL = 700061;
    /**
     * HASH值为空
     */
    public static final int HASH_IS_NULL = 700062;
    /**
     * 身份证号为空
     */
    public static final int ID_NUMBER_IS_NULL = 700063;
    /**
     *  操作ID 为空
     */
    public static final int BUSINESSID_IS_NULL = 700064;
    /**
     * packageDataSignUserSigns 为空
     */
    public static final int PACKAGE_DATA_SIGN_USERSIGNS_IS_NULL = 700065;
    /**
     * hash值长度错误
     */
    public static final int HASH_LENGTH_IS_ERROR = 700066;
    /**
     * 解析失败
     */
    public static final int PARSE_JSON_EXCEPTION = 700070;
    /**
     * 文件格式不为html
     */
    public static final int FILE_TYPE_IS_NOT_HTML = 700071;
    /**
     * 生成证书-传递请求的P10密钥类型 错误
     */
    public static final int GEN_CERT_ALG_ERROR = 700072;
    /**
     * APPKEY长度错误
     */
    public static final int APPKEY_LENGTH_ERROR = 700073;
    /**
     * 签章方式为空
     */
    public static final int SIGNING_CODE_TYPE_IS_NULL = 700080;
    /**
     * 印章类型为空
     */
    public static final int IMAGE_TYPE_IS_NULL = 700081;
    /**
     * 文件类型参数错误
     */
    public static final int FILE_TYPE_IS_ERROR = 700082;
    /**
     * 印章不能为空
     */
    public static final int SEAL_IS_NULL_ERROR_CODE = 700083;

    /**
     * 印章对象中base64字符串中包含空格
     */
    public static final int IMAGE_CONTENT_CONTAIL_SPACE = 700084;
    /**
     * 解析错误码异常
     */
    public static final int PARSE_ERROR_CODE_ERROR = 700085;
    /**
     * 反序列化错误,数据转换错误
     */
    public static final int SERIALIZATION_IS_ERROR = 700086;
    /**
     * 响应返回值转换错误
     */
    public static final int DATA_CONVERSION_IS_ERROR = 700087;

    /**
     * 印章一证码“EIN”长度错误
     */
    public static final int SEAL_EIN_NUMBER_LENGTH_ERROR = 700088;
}
