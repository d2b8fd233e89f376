package cn.veltanix.sign.client.security;

import cn.veltanix.sign.client.constants.PDFConstant;
import cn.veltanix.sign.client.exceptions.SVSConnectException;
import cn.veltanix.sign.model.TrustSignInfo;

import com.dovtrust.client.config.PropertiesConfig;
import com.dovtrust.client.exceptions.InitException;
import com.dovtrust.client.exceptions.ParameterInvalidException;
import com.dovtrust.client.exceptions.ParameterOutRangeException;
import com.dovtrust.client.framework.transport.Transport;
import com.dovtrust.client.utils.GetPathUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.simple.parser.ParseException;

/**
 * 用于签名验签等操作
 * 对服务器上证书、图片、书签等业务信息操作等操作
 *
 */
public abstract class SignService implements SuperEngine
{
    /**
     * This flag is static and shared by both getInstance overloads. It is true only after the
     * configuration file loaded and Transport.initConnectionPool returned true. While it is true,
     * loadConfig does nothing.
     */
    private static boolean isSuccess = false;

    // 保存单例引用
    private static SignServiceImpl safeEng = null;

    /**
     * Loads the configuration, then starts the connection pool. A failed configuration read throws
     * InitException. A failed pool start throws nothing here; it only leaves isSuccess false, and
     * getInstance turns that into an InitException. It holds the class lock, so a second caller
     * waits until the first has started the pool.
     */
    private static synchronized void loadConfig() throws InitException
    {

        // 初始化配置文件
        if (!isSuccess)
        {
            // The configuration must load before the pool is started. A false result stops here
            // with an exception.
            isSuccess = PropertiesConfig.loadConfig();
            if (!isSuccess)
            {
               // The same text is printed to standard output and used as the exception message.
               String errorMsg = "Configuration file read error, please check the file path or file's attribute!!!";
                System.out
                        .println(errorMsg);
                throw new InitException(errorMsg);
            }
            // 配置文件加载成功后开始初始化连接池
            System.out.println("准备初始化连接Transport.initConnectionPool");
            // The pool result overwrites isSuccess. False means the next call reloads the
            // configuration and tries the pool again.
            isSuccess = Transport.initConnectionPool();
        }
    }

    /**
     * 根目录，配置文件存放目录
     * 
     * @param paramPath
     *            path
     * @throws InitException
     *             InitException
     */
    public static synchronized void configPath(String paramPath) throws InitException
    {

        // Null and empty paths are rejected. The number 700026 is appended to the text of each
        // path error.
        if (paramPath != null && !"".equals(paramPath))
        {
            // Strips one trailing separator. With File.separator "/", for "/opt/conf/" the length
            // 10 minus lastIndexOf 9 is 1, which gives "/opt/conf". Only one is removed, so
            // "/opt/conf//" becomes "/opt/conf/".
            if (paramPath.length()-paramPath.lastIndexOf(File.separator)==1)
            {
               paramPath=paramPath.substring(0, paramPath.lastIndexOf(File.separator));
            }
            File tempFile = new File(paramPath);
            // Only existence is checked, so a plain file passes as well as a directory.
            if (!tempFile.exists())
            {
                throw new InitException("SignService initialization error,"+tempFile.getPath()+" is not exits !"+PDFConstant.CONF_FILE_ERROR);
            }
            // The path is stored only after the checks pass. Unlike setProfilePath, this method
            // creates no logs folder.
            GetPathUtil.setProfileDir(paramPath);
        }
        else
        {
            throw new InitException("SignService configPath paramPath is null!"+PDFConstant.CONF_FILE_ERROR);
        }
    }
    
    /**
     * 根目录，配置文件存放目录
     * 
     * @param rootPath
     * @throws InitException
     *             InitException
     */
    @Deprecated
    public static synchronized void setProfilePath(String rootPath)
            throws InitException
    {

        // The null, empty and trailing-separator rules are the same as in configPath.
        if (rootPath != null && !"".equals(rootPath))
        {
            if (rootPath.length()-rootPath.lastIndexOf(File.separator)==1)
            {
               rootPath=rootPath.substring(0, rootPath.lastIndexOf(File.separator));
            }
            File tempFile = new File(rootPath);
            if (!tempFile.exists())
            {
                throw new InitException("SignService initialization error,"+tempFile.getPath()+" is not exits !"+PDFConstant.CONF_FILE_ERROR);
            }
            // The logs subfolder is created if absent. mkdir makes only this last level, whose
            // parent was just checked to exist.
            tempFile = new File(rootPath + File.separator + "logs" + File.separator);
            if (!tempFile.exists())
            {
                tempFile.mkdir();
            }
            // The directory is recorded after the logs folder step.
            GetPathUtil.setProfileDir(rootPath);
        }
        else
        {

            throw new InitException("SignService initialization error,path is null!"+PDFConstant.CONF_FILE_ERROR);
        }
    }

    /**
     * 获取默认实例
     * 
     * @return SignService
     * @throws InitException
     *             InitException
     */
    public static SignService getInstance() throws InitException
    {
        // The configuration load and pool start run before the profile directory check. An unset
        // directory is therefore reported only after loadConfig has run.
        loadConfig();
        // configPath or setProfilePath must have stored a non-empty directory before this call.
        if (null == GetPathUtil.getProfileDir() || "".equals(GetPathUtil.getProfileDir()))
        {
            throw new InitException("Please init SignService configPath first!");
        }
        // The lock makes the isSuccess check and the one-time creation of the shared instance
        // happen together.
        synchronized (SignService.class)
        {
            // This is false when the pool start returned false. Each later call retries through
            // loadConfig.
            if (!isSuccess)
            {
                throw new InitException("SignService initialization error !");
            }
            // Created on the first successful call, then returned to every caller of this
            // overload. It is never put into listApp.
            if (safeEng == null)
            {
                safeEng = new SignServiceImpl();
            }
            return safeEng;
        }
    }

    /**
     * 根据AppId获取获取实例
     * 
     * @param appName
     * @return SignService
     * @throws InitException
     *             InitException
     */
    public static SignService getInstance(String appName)
            throws InitException
    {
        // The configuration is loaded only while listApp is empty. Once any app instance exists, a
        // failed pool start is not retried here. The default getInstance does not count, since it
        // never adds to listApp.
        if (listApp.size() == 0)
        {
            loadConfig();
        }
        // Same requirement as getInstance(): a profile directory must be set first.
        if (null == GetPathUtil.getProfileDir() || "".equals(GetPathUtil.getProfileDir()))
        {
            throw new InitException("Please init SignService configPath first!");
        }
        // The lookup is first done without the lock. Hashtable throws NullPointerException for a
        // null appName.
        if (listApp.containsKey(appName))
        {
            return listApp.get(appName);
        }
        else
        {
            synchronized (SignService.class)
            {
                // Checked again under the lock, so two threads asking for the same new appName
                // create only one instance.
                if (listApp.containsKey(appName))
                {
                    return listApp.get(appName);
                }
                else
                {
                    // isSuccess is checked only when a new instance is built. Cached instances are
                    // returned even while it is false.
                    if (!isSuccess)
                    {
                        throw new InitException("SignService initialization error !");
                    }
                    // This local hides the static default instance. Each appName gets its own
                    // SignServiceImpl, separate from the one getInstance() returns.
                    SignServiceImpl safeEng = new SignServiceImpl(appName);
                    // Stored under the lock, so later lookups for this appName take the lock-free
                    // path.
                    listApp.put(appName, safeEng);
                    return safeEng;
                }
            }
        }
    }

    /**
     * 终结当前引擎实例
     * 
     * @return boolean
     */
    public abstract boolean finalizeEngine();

    /**
     * 根文件生成Hash再进行P1签名
     * 
     * @param hash
     * @param cert
     * @param rv
     */
    public abstract String hashSign(String hash, String cert, int[] rv)
            throws SVSConnectException, ParameterInvalidException,
            ParameterOutRangeException, UnsupportedEncodingException;

    /**
     * <h3>解密并进行单位关键字签名另一种规则模型, 所有业务规则：解密,放大或缩小，书签范围，关键字签名（只返回签名袁术值，不合并PDF）</h3>.
     * 
     * @param jsonBean
     *            解密信息
     * @return String
     * @throws Exception
     *             Exception
     */
    public abstract String unitSignByKW(String jsonBean)
            throws SVSConnectException, ParameterInvalidException,
            ParameterOutRangeException, ParseException, Exception;

    /**
     * <h3>解密并进行单位关键字签名, 所有业务规则：解密,放大或缩小，书签范围，关键字签名（只返回签名袁术值，不合并PDF）</h3>
     * 
     * @param pdfBytes
     *            pdf文件流
     * @param imageBytes
     *            印章文件流
     * @param jsonBean
     *            解密密码信息
     * @param rv
     *            错误码
     * @return byte[] 数组
     */
    public abstract byte[] unitSignByKW(byte[] pdfBytes, byte[] imageBytes,
            String jsonBean, int[] rv) throws SVSConnectException,
            ParameterInvalidException, ParameterOutRangeException,
            ParseException, UnsupportedEncodingException;

    /**
     * <h3>解密并进行单位关键字签名另一种规则模型, 所有业务规则：解密,放大或缩小，书签范围，关键字签名（只返回签名袁术值，不合并PDF）</h3>
     * 
     * @param jsonBean
     *            签名信息
     * @return String
     * @throws Exception
     *             异常信息
     */
    public abstract String unitSignByXYZ(String jsonBean)
            throws SVSConnectException, ParameterInvalidException,
            ParameterOutRangeException, ParseException, Exception;

    /**
     * <h3>解密并进行单位关键字签名, 所有业务规则：解密,放大或缩小，书签范围，关键字签名（只返回签名袁术值，不合并PDF）</h3>
     * 
     * @param pdfBytes
     *            源文件
     * @param imageBytes
     *            印章
     * @param jsonBean
     *            解密密码信息
     * @param rv
     *            错误码
     * @return byte[] 数组
     */
    public abstract byte[] unitSignByXYZ(byte[] pdfBytes, byte[] imageBytes,
            String jsonBean, int[] rv) throws SVSConnectException,
            ParameterInvalidException, ParameterOutRangeException,
            ParseException, UnsupportedEncodingException;

    /**
     * <h3>进行单位模板PDF签名方法(签名所有模板的签名域)</h3>.
     * 
     * @param templateNo
     *            模板编号
     * @param PDFBytes
     *            如果模板签名域配置为0的话，并把PDF文件加进去。该数组可以放置读取业务数据结果信息,需要签印模板的业务数据
     * @param snapshotJson
     *            添加印章的存放的容器，存放的方式 第一个数组存放的是K1V1,K2V2, 第二个数组存放的是K3V3,K4V4 <br/>
     *            K是JSON字符串中需要找的key, V是该key的签名密码 <br/>
     *            V可以是SE的密码， 如果是SE，冒号后面2个字节用于放SE错误码信息
     * @param rv
     *            错误码
     * @return byte[] 数组
     */
    public abstract byte[] unitSignByRule(String templateNo, byte[] PDFBytes,
            String snapshotJson, int[] rv) throws ParameterInvalidException,
            ParameterOutRangeException, SVSConnectException,UnsupportedEncodingException;

    /**
     * <h3>进行单位模板PDF签名方法</h3>
     * 
     * @param templateNo
     *            客户模板编号
     * @param PDFBytes
     *            如果模板签名域配置为0的话，把PDF文件加进去。该数组可以放置读取业务数据结果信息，需要签印模板的业务数据
     * @param snapshotJson
     *            印章信息
     * @param base64Cert
     *            签名证书
     * @param rv
     *            错误码
     * @return byte[]
     * @throws Exception
     *             Exception
     */
    public abstract byte[] unitSignByRule(String templateNo, byte[] PDFBytes,
            String snapshotJson, String base64Cert, int[] rv)
            throws SVSConnectException, ParameterInvalidException,
            ParameterOutRangeException, Exception;

    /**
     * 文字转图片
     * 
     * @param jsonBean
     *            文字转图片信息
     * @return String
     * @throws ParameterInvalidException
     *             ParameterInvalidException
     * @throws ParameterOutRangeException
     *             ParameterOutRangeException
     */
    public abstract String textToImg(String jsonBean)
            throws ParameterInvalidException, ParameterOutRangeException,
            SVSConnectException, ParseException, UnsupportedEncodingException;

    /**
     * PDF LTV长期有效化
     * 
     * @param eventType
     * @return int
     * @param eventContent
     * @throws SVSConnectException
     *             SVSConnectException
     * @throws ParameterOutRangeException
     *             ParameterOutRangeException
     * @throws ParameterInvalidException
     *             ParameterInvalidException
     */
    public abstract int pdfSignLTPEvent(String eventContent, String eventType)
            throws SVSConnectException, ParameterInvalidException,
            ParameterOutRangeException;

    /**
     * 验证PDF
     * 
     * @param inputFile
     *            byte[] 数组 PDF文件名
     * @param rv
     *            错误码
     * @return byte[] 数组
     * @throws SVSConnectException
     *             SVSConnectException
     * @throws ParameterInvalidException
     *             ParameterInvalidException
     * @throws ParseException
     *             ParseException
     * @throws ParameterOutRangeException
     *             ParameterOutRangeException
     */
    public abstract byte[] verifyPDF(byte[] inputFile, int[] rv)
            throws SVSConnectException, ParameterInvalidException,
            ParseException, ParameterOutRangeException,UnsupportedEncodingException;

    /**
     * 验证PDF
     *
     * @param inFileName
     *            PDF文件名
     * @param rv
     *            错误码
     * @return String
     * @throws SVSConnectException
     *             SVSConnectException
     * @throws ParameterInvalidException
     *             ParameterInvalidException
     * @throws ParameterOutRangeException
     *             ParameterOutRangeException
     */
    @Deprecated
    public abstract String verifyPDF(String inFileName, int[] rv)
            throws SVSConnectException, ParameterInvalidException,
            ParameterOutRangeException,UnsupportedEncodingException;

    /**
     * <h3>PDF文件 关键字签名</h3>
     * 
     * @param trustSignInfo
     *            验证信息
     * @param rv
     *            错误码
     * @return List 数组
     * @throws SVSConnectException
     *             SVSConnectException
     * @throws ParameterOutRangeException
     *             ParameterOutRangeException
     * @throws ParameterInvalidException
     *             ParameterInvalidException
     */
    public abstract List<byte[]> signPDF(TrustSignInfo trustSignInfo, int[] rv)
            throws SVSConnectException, ParameterInvalidException,
            ParameterOutRangeException;

    /**
     * BASE64数据签名
     * 
     * @param signData
     *            待签名数据
     * @param plainData
     *            是否需要Hash;0:签名数据无需Hash签名;1:签名数据需要Hash后签名
     * @param certContent
     *            是否需要签名证书;0:无需签名证书;1:需要签名证书
     * @param tsCertContent
     *            是否需要TS时间戳证书;0:无需TS时间戳证书;1:需要TS时间戳证书
     * @param rv
     *            错误码
     * @return String
     * @throws SVSConnectException
     *             SVSConnectException
     * @throws ParameterInvalidException
     *             ParameterInvalidException
     * @throws ParseException
     *             ParseException
     * @throws UnsupportedEncodingException
     *             UnsupportedEncodingException
     */
    public abstract String signData(byte[] signData, int plainData,
            int certContent, int tsCertContent, int[] rv)
            throws SVSConnectException, ParameterInvalidException,
            ParseException, UnsupportedEncodingException;

    /**
     * hash签名
     * 
     * @param signData
     *            待签名HASH
     * @param rv
     *            错误码
     * @return String
     * @throws SVSConnectException
     *             SVSConnectException
     * @throws ParameterInvalidException
     *             ParameterInvalidException
     * @throws ParseException
     *             ParseException
     * @throws UnsupportedEncodingException
     *             UnsupportedEncodingException
     */
    public abstract String signDataHash(byte[] signData, int[] rv)
            throws SVSConnectException, ParameterInvalidException,
            ParseException, UnsupportedEncodingException;

    /**
     * hash 签名原始数据
     * 
     * @param signData
     *            待签名HASH
     * @param rv
     *            错误码
     * @return String
     * @throws SVSConnectException
     *             SVSConnectException
     * @throws ParameterInvalidException
     *             ParameterInvalidException
     * @throws ParseException
     *             ParseException
     * @throws UnsupportedEncodingException
     *             UnsupportedEncodingException
     */
    public abstract String signDataHashP7(byte[] signData, int[] rv)
            throws SVSConnectException, ParameterInvalidException,
            ParseException, UnsupportedEncodingException;

    /**
     * JSON格式数据签名,支持ok P7签名
     * 
     * @param signInfoJson 加密规则
     * 	{
	 * 	 "signParm": "{\"userInfo\":\"USER_ID=P00000001;EVENTTYPE=0;TMPLNO=T00000023\",\"isWorkFlow\":\"0\",\"signEncType\":\"P1\",\"isSaveEvidence\":\"0\",\"isComplexFile\":\"0\",\"userInfoEncType\":\"0\",\"sessionID\":\"S00000001\",\"exts\":[{}]}",
	 * 	  "signKey": [
	 *  {
	 *  "P1SignValue": "3ddf19338925fffcf4da04424534e2aa",
	 *  "signCert": "",
	 *  "signTime": ""
	 *  }
	 *  ],
	 *  "signFile" :{
	 *   		"pdfDocs": [
	 *   		{
	 *   		"pdfData" : "pdf文件的base64字符串"
	 *   		}
	 *   		]
	 *   		}
	 *  }
     * 
     * 
     * @return String
     * @throws SVSConnectException
     *             SVSConnectException
     * @throws ParameterInvalidException
     *             ParameterInvalidException
     * @throws ParseException
     *             ParseException
     * @throws UnsupportedEncodingException
     *             UnsupportedEncodingException
     */
    public abstract String signDataHashP1(String signInfoJson,
            String jsonUserInfo, int[] rv) throws SVSConnectException,
            ParameterInvalidException, ParseException,
            UnsupportedEncodingException;


    /**
     *
     * 若用p1，不带签名证书。若用p7，不带签名证书，不带原文。
     *
     *
     * @param signInfoJson 加密规则
    {
    "signParm": "{\"userInfo\":\"USER_ID=P00000001;EVENTTYPE=0;TMPLNO=T00000023\",\"signEncType\":\"p7\",\"sessionID\":\"S00000001\"}",
    "signKey": [
    {
    "signTime": "",
    "signValue": "3ddf19338925fffcf4da04424534e2aa"
    }
    ]
    }

     *
     *
     * @return String
     * @throws SVSConnectException
     *             SVSConnectException
     * @throws ParameterInvalidException
     *             ParameterInvalidException
     * @throws ParseException
     *             ParseException
     * @throws UnsupportedEncodingException
     *             UnsupportedEncodingException
     */

    public abstract String signDataHashP7(String signInfoJson,
                                          String jsonUserInfo, int[] rv) throws SVSConnectException,
            ParameterInvalidException, ParseException,
            UnsupportedEncodingException;

    /**
     * JSON格式数据签P1签名,将用户证书及用户信息打包到P7数据对中,之后不会打包原文,可多次打包用户证书
     * 
     * @param signInfoJson 加密规则 参考hashSignP7
     * @return String
     * @throws SVSConnectException
     *             SVSConnectException
     * @throws ParameterInvalidException
     *             ParameterInvalidException
     * @throws ParseException
     *             ParseException
     * @throws UnsupportedEncodingException
     *             UnsupportedEncodingException
     */
    public abstract String signDataHashP7WithUserInfo(String signInfoJson,
            String jsonUserInfo, int[] rv) throws SVSConnectException,
            ParameterInvalidException, ParseException,
            UnsupportedEncodingException;

    /**
     * 签名验证
     * 
     * @param signValue
     *            签名数据
     * @param plainData
     *            原始数据/或签名信息
     * @param type
     *            方式<br/>
     *            0 服务保存的验证签名<br/>
     *            1 传入原始数据<br/>
     *            2 传入签名信息<br/>
     * @param rv
     *            错误码
     * @return byte[]
     * @throws SVSConnectException
     *             SVSConnectException
     * @throws ParameterInvalidException
     *             ParameterInvalidException
     * @throws UnsupportedEncodingException
     *             UnsupportedEncodingException
     */

    public abstract byte[] verifySign(byte[] signValue, String plainData,
            int type, int[] rv) throws SVSConnectException,
            UnsupportedEncodingException, ParameterInvalidException;

    /**
     * 生成证书申请信息
     * 
     * @param algType
     *            算法类型
     * @param keySize
     *            密钥长度
     * @param subjectName
     *            用户名称
     * @param userInfo
     *            用户信息
     * @param rv
     *            错误码
     * @return List 数组
     * @throws ParameterInvalidException
     *             ParameterInvalidException
     * @throws Exception
     *             Exception
     */

    public abstract List<String> genP10(String algType, int keySize,
            String subjectName, String userInfo, int[] rv)
            throws ParameterInvalidException, SVSConnectException, Exception;

    /**
     * 生成证书
     * 
     * @param algType
     *            算法类型
     * @param p10
     *            P10请求串
     * @param caCode
     *            CA编号
     * @param certOID
     *            证书算法OID
     * @param rv
     *            错误码
     * @return String
     * @throws ParameterInvalidException
     *             ParameterInvalidException
     * @throws UnsupportedEncodingException
     *             UnsupportedEncodingException
     * @throws IOException
     *             IOException
     */

    public abstract String genCertByP10(String algType, String p10,
            String caCode, String certOID, int[] rv)
            throws ParameterInvalidException, SVSConnectException, UnsupportedEncodingException, IOException;

    /**
     * 为PDF文件签名盖章
     * 
     * @param pdf
     *            pdf文件
     * @param imageBytes 图片文件
     * @param jsonUserInfo
     *            用户信息
     * 
     * @param jsonSignInfo 签章参数
     * @param rv 错误码
     * @return byte[]
     */
    public abstract byte[] signPdf(byte[] pdf, byte[] imageBytes,
                                   String jsonUserInfo, String jsonSignInfo,
                                   int[] rv) throws ParameterInvalidException,
            ParameterOutRangeException, ParseException, SVSConnectException,UnsupportedEncodingException;

    /** ***********************密码为辅助的签名函数方法，调用传入秘钥流进行签名*************** */

    /**
     * <h3>解密并进行单位关键字签名, 所有业务规则：解密,放大或缩小，书签范围，关键字签名（只返回证书流，不打包PDF）</h3>
     * 
     * @param pdf
     *            pdf文件流
     * @param imageBytes
     *            印章文件流
     * @param jsonUserInfo
     *           passwd='' ; //解密私钥的密码  如果使用数支持默认密码（传空）
     * @param rv
     *            错误码
     * @return byte[] 数组
     */
    public abstract byte[] signPdfXYZByPrikey(byte[] pdf, byte[] imageBytes,
            String jsonUserInfo, String jsonSignInfo, int[] rv)
            throws ParameterInvalidException, ParameterOutRangeException,
            ParseException, SVSConnectException,UnsupportedEncodingException;

    /**
     * JSON格式数据签名Key必须为：siginValue,返回带P7包
     * 
     * @param signInfoJson
     *       "signInfo": {
             "prikeyType": 1,
             "prikey": "私钥",
             "prikeyPwd": "",
             "hosCert":"医生证书base64编码",
             "base64cert":"年龄密码证书base64"
    }
     *            待签名数据
     * @return String
     * @throws SVSConnectException
     *             SVSConnectException
     * @throws ParameterInvalidException
     *             ParameterInvalidException
     * @throws ParseException
     *             ParseException
     * @throws UnsupportedEncodingException
     *             UnsupportedEncodingException
     */
    public abstract String signDataByPrikey(String signInfoJson,
            String jsonUserInfo, int plainData, int certContent,
            int tsCertContent, int[] rv) throws UnsupportedEncodingException,
            ParameterInvalidException, ParseException, SVSConnectException;

    /**
     * <h3>加密证书，密码签名。专用于免验证信息签章业务</h3>
     * 
     * @param pdf
     * @param imageBytes
     * @param jsonUserInfo
     * @param jsonSignInfo
     * @param rv
     * @return
     * @throws ParameterInvalidException
     * @throws ParameterOutRangeException
     * @throws ParseException
     * @throws SVSConnectException
     * @throws UnsupportedEncodingException
     */
    public abstract byte[] signPdfWithAnnotation(byte[] pdf,
            byte[] imageBytes, String jsonUserInfo, String jsonSignInfo,
            int[] rv) throws ParameterInvalidException,
            ParameterOutRangeException, ParseException, SVSConnectException,UnsupportedEncodingException;

    /**
     * JSON格式数据签名,支持ok P7签名
     * 
     * @param signInfoJson
     *            待签名数据 参考{@link #signDataByPrikey} signInfoJson
     * @return String
     * @throws SVSConnectException
     *             SVSConnectException
     * @throws ParameterInvalidException
     *             ParameterInvalidException
     * @throws ParseException
     *             ParseException
     * @throws UnsupportedEncodingException
     *             UnsupportedEncodingException
     */
    public abstract String simpleSignDataByPrikey(String signInfoJson,
            String jsonUserInfo, int[] rv) throws UnsupportedEncodingException,
            ParameterInvalidException, ParseException, SVSConnectException;

    /**
     * html 文件转PDF文件
     * @param htmlBytes html文件流
     * @param rv 错误码
     * @return byte[]
     * @throws ParameterInvalidException
     * @throws ParameterOutRangeException
     * @throws SVSConnectException
     * @throws UnsupportedEncodingException
     */
    public abstract byte[] htmlToPdf(byte[] htmlBytes, int[] rv) throws ParameterInvalidException,
            ParameterOutRangeException, SVSConnectException,UnsupportedEncodingException;

    /**
     * <h3>word 文件转PDF文件</h3>
     * @param htmlBytes
     * @param rv
     * @return
     * @throws ParameterInvalidException
     * @throws ParameterOutRangeException
     * @throws SVSConnectException
     * @throws UnsupportedEncodingException
     */
    public abstract byte[] wordToPdf(byte[] htmlBytes,int[] rv)
            throws ParameterInvalidException, ParameterOutRangeException,
            SVSConnectException, UnsupportedEncodingException;

    /**
     * <h3>PDF各页留图片缩略</h3>
     * @param pdfBytes
     * @param rv
     * @return
     * @throws ParameterInvalidException
     * @throws ParameterOutRangeException
     * @throws SVSConnectException
     * @throws UnsupportedEncodingException
     */
    public abstract byte[] pdfToImage(byte[] pdfBytes,int[] rv) throws ParameterInvalidException, ParameterOutRangeException,
            SVSConnectException,UnsupportedEncodingException;

    /**
     * <h3>多份并行或串行数据打包为空签方法。多份签名可以使用此方法放入同一个目录</h3>
     *
     * @param originalData
     *            签名原文
     * @param channel
     *            域,用于隔离数据 需要包括一份域."empty"的{"offset":0,"size":0}返回数值
     *  //第一步 签名方或第一步签名方签完返回后，需要往包里面填充一份域 "empty" 的数据： 值为0，否则任务需要根据数据隔离域进行签名，包里面为空，进行空完成操作
     * @param signData
     *            不存在，则创建数据文件存放空间
     * @throws ParameterInvalidException
     *             ParameterInvalidException
     * @throws ParseException
     *             ParseException
     * @throws IOException
     *             IOException
     * @return String
     */
    public abstract String packSignData(String originalData, String channel,List<String> signData) throws ParameterInvalidException, ParseException, IOException;

    /**
     * 保存签名证据
     * 
     * @param inData
     *            证据存证json串
     * @param rv
     *            错误码
     * @return String
     * @throws SVSConnectException
     *             SVSConnectException
     * @throws ParameterInvalidException
     *             ParameterInvalidException
     */

    public abstract String saveEvidence(byte[] inData, int[] rv)
            throws UnsupportedEncodingException, SVSConnectException,
            ParameterInvalidException, Exception;

    /**
     * 获取签名证据
     * 
     * @param transId
     *            交易流水号
     * @param rv
     *            错误码
     * @return String
     * @throws SVSConnectException
     *             SVSConnectException
     * @throws ParameterInvalidException
     *             ParameterInvalidException
     * @throws UnsupportedEncodingException
     */

    public abstract String queryEvidence(String transId, int[] rv)
            throws UnsupportedEncodingException, SVSConnectException,
            ParameterInvalidException;

    /**
     * 修改私钥的密码，需要硬件支持，不支持默认（输入，输出私钥密码都是默认密码）
     *则更改为软证书。如该方法，原密钥为硬创建的证书，会充新生成软证书
     * @param oldPwd
     *            原密码
     * @param oldPriKey
     *            私钥
     * @param newPwd
     *            新密码
     * @param rv
     *            错误码
     * @return 新的私钥
     * @throws UnsupportedEncodingException
     * @throws SVSConnectException
     * @throws ParameterInvalidException
     */
    public abstract String updatePrikeyByPwd(String oldPwd, String oldPriKey,
            String newPwd, int[] rv) throws UnsupportedEncodingException,
            SVSConnectException, ParameterInvalidException;

    /**
     * 获取签名原始信息文件
     * 
     * @param pdfBytes
     * @param imageBytes
     * @param jsonSignInfo
     * @param rv
     * @return
     * @throws UnsupportedEncodingException
     * @throws SVSConnectException
     * @throws ParameterInvalidException
     * @throws ParameterOutRangeException
     * @throws ParseException
     */
    public abstract String getSignOriginal(byte[] pdfBytes, byte[] imageBytes,
            String jsonSignInfo, int[] rv)
            throws UnsupportedEncodingException, SVSConnectException,
            ParameterInvalidException, ParameterOutRangeException,
            ParseException;

    /**
     * 远程合成P1签名数据到PDF文档
     * @param signOriginalBase64
     * @param p7derAttrs
     * @param byteRange
     * @param p1SignValue
     * @param signCert
     * @param rv
     * @return byte[]
     * @throws UnsupportedEncodingException
     * @throws SVSConnectException
     * @throws ParameterInvalidException
     * @throws ParameterOutRangeException
     * @throws ParseException
     */
    public abstract byte[] mergeP1SignValueToPdf(String signOriginalBase64,
            byte[] p7derAttrs, int[] byteRange, byte[] p1SignValue,
            String signCert, int[] rv) throws UnsupportedEncodingException,
            SVSConnectException, ParameterInvalidException,
            ParameterOutRangeException, ParseException;

    /**
     * 获取p7d Hash关键属性信息
     * @param originalHash
     * @param hashAlg
     * @param signTime
     * @param rv
     * @return
     * @throws UnsupportedEncodingException
     * @throws SVSConnectException
     * @throws ParameterInvalidException
     * @throws ParameterOutRangeException
     * @throws ParseException
     */
    public abstract String getP7derAttrs( byte[] originalHash,String hashAlg,String signTime,
            int[] rv) throws UnsupportedEncodingException,
            SVSConnectException, ParameterInvalidException,
            ParameterOutRangeException, ParseException;
}
