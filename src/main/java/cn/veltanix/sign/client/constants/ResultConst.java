/*
 * String keys for the code, data, version and save-path fields of a result.
 */
package cn.veltanix.sign.client.constants;

/**
 * VERSION_VALUE is a value for the version key, not itself a key.
 */
public class ResultConst {
    /**
     * code码
     **/
    public static final String CODE = "code";
    /**
     * data
     **/
    public static final String DATA = "data";

    /**
     * version
     **/
    public static final String VERSION = "version";

    /**
     * version 值
     **/
    public static final String VERSION_VALUE = "1.0";

    /**
     * 保存路径
     **/
    public static final String SAVE_PATH = "savePath";

}
