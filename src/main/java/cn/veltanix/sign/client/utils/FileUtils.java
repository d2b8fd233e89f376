/*
 * Validates the parameters of a document-signing client and also offers a few file and host
 * helpers. Nearly every check tests its inputs in a fixed order. On the first failure it logs a
 * message with an error code through writeLog or LoggerUtil.client_error, then throws
 * ParameterInvalidException or ParameterOutRangeException, so each call reports only one problem;
 * checks that pass return 0 or nothing. Some checks call others: the path form of checkPdfBytes
 * ends in checkPathLength, and checkGenP10 and checkeUserInfo end in checkPwd. Parsing is handed
 * to JsonUtils, FastBase64 and EncUtils, and the only state kept between calls is the cached
 * address in localIP.
 */
package cn.veltanix.sign.client.utils;

import cn.veltanix.sign.client.constants.PDFConstant;

import com.dovtrust.client.exceptions.ParameterInvalidException;
import com.dovtrust.client.exceptions.ParameterOutRangeException;
import com.dovtrust.client.log.LoggerUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;

/**
 * All members are static, so callers use the class name directly, and localIP is the only field
 * whose value changes.
 */
public class FileUtils {
	
	/**
	 * Cached host address shared by every caller. getLocalIP treats the loopback text as "not yet
	 * resolved", so changing this initial value changes when the lookup happens.
	 */
	private static String localIP = "127.0.0.1";

    /**
     * A blank check only: null, "" and whitespace-only text such as "  " all fail with 700004,
     * because trim runs before the length test. Any non-blank value returns 0.
     */
    public static int checkTemplate(String templateNo) throws ParameterInvalidException, ParameterOutRangeException {
        String result = "";
        if (templateNo == null || templateNo.trim().length() == 0) {
            result = "签章规则号为空;      错误码为:700004";
            writeLog(result);
            throw new ParameterInvalidException(result);
        }
       
        return 0;
    }
    
    /**
     * Checks an input file named by path in this order: blank path, extension, existence, byte
     * size, then path length. Each test throws on failure, so a missing file that also has a wrong
     * extension reports 700001, not 700025.
     */
    public static int checkPdfBytes(String path, String suffix) throws ParameterInvalidException, ParameterOutRangeException {
        String result = "0";
        if (path == null || path.trim().length() == 0) {
            result = "输入文件不存在;      错误码为:700025";
            writeLog(result);
            throw new ParameterInvalidException(result);
        }

        // The lower-cased path must end with the suffix, past index 0. The suffix must itself be
        // lower case to match. Example: "a.pdf" with ".pdf" finds it at 1 and passes, while
        // "a.pdf.txt" fails.
        if (path.lastIndexOf(".") < 0 || path.toLowerCase().lastIndexOf(suffix) <= 0
                || !path.toLowerCase().endsWith(suffix)) {
            result = "输入文件格式错误;      错误码为:700001";
            writeLog(result);
            throw new ParameterInvalidException(result);
        }

        // The file system is consulted only after the name checks pass, so a malformed name never
        // touches the disk.
        File f = new File(path);
        if (!f.exists()) {
            result = "输入文件不存在;      错误码为:700025";
            writeLog(result);
            throw new ParameterInvalidException(result);
        }

        // File.length gives the size in bytes. It is compared only after existence is known, so
        // the 0 that a missing file would report cannot reach this test.
        if (f.length() > PDFConstant.MAX_FILE_SIZE) {
            result = "输入文件大小超出10M限制;      错误码为:700003";
            writeLog(result);
            throw new ParameterOutRangeException(result);
        }

        // Runs last, so an over-long path that names an existing small file still fails here with
        // ParameterOutRangeException. The blank test inside checkPathLength cannot fire from this
        // call, because the opening blank test has already covered it.
        checkPathLength(path);
        return 0;
    }
    
    
    /**
     * The byte-array form checks only that content is present and within
     * PDFConstant.MAX_FILE_SIZE. Its too-big message takes the code from
     * PDFConstant.PDF_TOO_BIG_ERROR_CODE instead of the literal code that the path form uses.
     */
    public static int checkPdfBytes(byte[] inputFile, String suffix) throws ParameterInvalidException, ParameterOutRangeException {
    	String result = "0";
        if (inputFile == null || inputFile.length == 0) {
            result = "文件内容为空;      错误码为:700018";
            writeLog(result);
            throw new ParameterInvalidException(result);
        }
     
        if (inputFile.length > PDFConstant.MAX_FILE_SIZE) {
            result = "输入文件大小超出10M限制;      错误码为:" + PDFConstant.PDF_TOO_BIG_ERROR_CODE;
            writeLog(result);
            throw new ParameterOutRangeException(result);
        }
     
        return 0;
    }
    
    
    /**
     * Same blank rule as checkTemplate, with code 700061. It logs through LoggerUtil.client_error
     * directly, which is also all that writeLog does.
     */
    public static int checkSignValue(String signValue) throws ParameterInvalidException{ 
        String errorMsg = "";  
        if (signValue == null || signValue.trim().equals("")) {  
            errorMsg = "你的签名值为空" + ";      错误码为:700061";  
            LoggerUtil.client_error(errorMsg); 
            throw new ParameterInvalidException(errorMsg); 
        }  
        
        return 0; 
    }
    
    
    /**
     * Accepts any non-empty array. Unlike checkPdfBytes, there is no size ceiling here.
     */
    public static int checkHtmlBytes(byte[] inputFile) throws ParameterInvalidException, ParameterOutRangeException {
        String result = "0";
        if (inputFile == null || inputFile.length == 0) {
            result = "文件内容为空;      错误码为:700018";
            writeLog(result);
            throw new ParameterInvalidException(result);
        }

        return 0;
    }
    
    /**
     * Rejects a blank path with 700025 and a path longer than PDFConstant.MAX_FILE_LENGTH with
     * ParameterOutRangeException. Length is counted in Java chars, not bytes, so a path with
     * non-ASCII folder names is measured by character count.
     */
    public static int checkPathLength(String filePath) throws ParameterInvalidException, ParameterOutRangeException {
        String result = "0";
        if (filePath == null || filePath.trim().length() == 0) {
            result = "文件不存在;      错误码为:700025";
            writeLog(result);
            throw new ParameterInvalidException(result);
        }

        if (filePath != null && filePath.length() > PDFConstant.MAX_FILE_LENGTH) {
            result = "文件路径过长;      错误码为:700003";
            writeLog(result);
            throw new ParameterOutRangeException(result);
        }

        return 0;
    }
    
    /**
     * Validates the optional extension note. Null or "" returns 0 at once. Otherwise the raw
     * length is bounded, then the trimmed, upper-cased text must hold SIGNFORMAT and BODY keys and
     * braces, and SignFormat must be a quoted 0 or 1 placed before any other comma.
     */
    public static int checkExtInfoLength(String extInfo) throws ParameterOutRangeException {
        String result = "0";
        if(extInfo == null || extInfo.equals("")) {
        	return 0;
        }
        
        // Length is taken before trimming, so surrounding whitespace counts toward
        // PDFConstant.MAX_EXTINFO_LENGTH.
        if (extInfo != null && extInfo.length() > PDFConstant.MAX_EXTINFO_LENGTH) {
            result = "签章扩展内容超过了2048字节限制;      错误码为:700003";
            writeLog(result);
            throw new ParameterOutRangeException(result);
        }
        
        
        // Whitespace-only text such as "   " passes the length test and skips this block, so it is
        // accepted and returns 0.
        if(extInfo != null && extInfo.trim().length() != 0) {
        	extInfo = extInfo.trim().toUpperCase();
			
			// Both keys must appear past index 0, which a leading "{" gives in well-formed text.
			// "}" must also be past index 0, while "{" may sit anywhere. A note lacking a key,
			// such as {BODY:"x"}, fails here with 700021.
			if(extInfo.indexOf("SIGNFORMAT") <= 0 || extInfo.indexOf("BODY") <= 0
					 || extInfo.indexOf("{") < 0 || extInfo.indexOf("}") <= 0 ){
				
				result = "签章接口ExtNote格式错误或者内容字段不全;      错误码为:700021";
				writeLog(result);
		    	throw new ParameterOutRangeException(result);
			}
			// Start of the first SIGNFORMAT match; the test above already makes it positive.
			int length = extInfo.indexOf("SIGNFORMAT");
			
			if(length > 0){
				length += "SIGNFORMAT".length();
				// Upper-casing lets keys match in any case. The SignFormat digit is read exactly
				// two characters after the end of the key. Example: in {SIGNFORMAT:"1",BODY:...}
				// the key starts at 1, so length becomes 11 and the digit is read from index 13.
				// Text too short to hold the digit gives "", which fails below with 700021.
				String signFormat = extInfo.length() < length+3 ? "" : extInfo.substring(length+2, length+3); 
				if(signFormat != null){
					int tempLength = 0;
					
					// tempLength becomes the first comma when any comma exists beyond index 0,
					// otherwise the first "}". It marks where the SignFormat value must end.
					if(extInfo.lastIndexOf(",") > 0){
						tempLength = extInfo.indexOf(",");
					}
					else{
						tempLength = extInfo.indexOf("}");
					}
					
					// Requires the value to be exactly one quoted digit right after the colon.
					// Tracing {SIGNFORMAT:"1",BODY:"x"}: length is 11, the digit at 13 is "1", and
					// the first comma at 15 equals length+4, so the note passes. In
					// {BODY:"x",SIGNFORMAT:"1"} the first comma sits at 9, so the note fails even
					// though its value is valid; SIGNFORMAT must come before any comma. A value
					// such as "10" also fails, because the comma moves to 16.
					if((!signFormat.equals("0") && !signFormat.equals("1")) || tempLength - (length+4) != 0){
						result = "签章接口ExtNote格式SignFormat错误(应该0或1);      错误码为:700021";
						writeLog(result);
				    	throw new ParameterOutRangeException(result);
					}
				}
			}
			
        }
        
        return 0;
    }
    
    
    /**
     * Checks a byte array, not a path on disk. Null or empty content fails with
     * PDFConstant.IMAGE_IS_NULL_ERROR_CODE, and content longer than size fails with
     * ParameterOutRangeException. The bound is inclusive: with size 1024, 1024 bytes pass and 1025
     * fail.
     */
    public static int fileExists(byte[] fileBytes,long size) throws ParameterInvalidException, ParameterOutRangeException{
    	
    	String result = "";
    	if(fileBytes == null || fileBytes.length == 0){
			
			result = "签章图片为空;      错误码为:"+PDFConstant.IMAGE_IS_NULL_ERROR_CODE;
			writeLog(result);
	    	throw new ParameterInvalidException(result);
			
		
		}
		
		if(fileBytes.length > size){
			result = "超出图片文件大小范围"+size+"字节范围;      错误码为:"+PDFConstant.IMAGE_IS_TOOBIG;
			writeLog(result);
	    	throw new ParameterOutRangeException(result);
			
		}
    	
    	return 0;
    }
    
   
       
    /**
     * Writes bContent to filePath after trying to create its parent directory, and returns 0 on
     * success. Every failure, including a null path or null content, is caught, logged and
     * rethrown as ParameterInvalidException. That message carries the exception text in place of a
     * numeric code.
     */
    public static int writeFile(byte[] bContent, String filePath) throws ParameterInvalidException {
        int result = 1;
        BufferedOutputStream bouts = null;
        try {
            // Both separator styles are searched, so a parent is created for paths written with
            // "/" or with "\\". When a path holds both, each prefix is tried in turn.
            int index1 = filePath.lastIndexOf("/");
            int index2 = filePath.lastIndexOf("\\");
            if (index1 != -1) {
                String path1 = filePath.substring(0, index1);
                File dir1 = new File(path1);
                if (!dir1.exists()) {
                    // mkdir creates only one level, and its result is ignored. If a higher
                    // directory is missing, the FileOutputStream below throws and the catch
                    // reports it.
                    dir1.mkdir();
                }
            }

            if (index2 != -1) {
                String path2 = filePath.substring(0, index2);
                File dir2 = new File(path2);
                if (!dir2.exists()) {
                    dir2.mkdir();
                }
            }

            // FileOutputStream without the append flag truncates an existing file, so its earlier
            // contents are gone even if the write then fails.
            bouts = new BufferedOutputStream(new FileOutputStream(filePath), 1024);
            bouts.write(bContent);
            // Flushed here so that a failed write of the buffered bytes is reported, not lost in close.
            bouts.flush();
            result = 0;
        } catch (Exception e) {			
            writeLog("生成输出文件错误;      错误码为:"+e.getMessage());
            throw new ParameterInvalidException("生成输出文件错误;      错误码为:"+e.getMessage());
        } finally {
            // Close errors are swallowed, so a failure while closing never replaces the
            // ParameterInvalidException already being thrown or changes a result already set.
            try {
                if (bouts != null) {
                    bouts.close();
                }
            } catch (Exception e) {
            }
        }

        return result;
    }
    
    
    /**
     * Reads the file into a new array and returns it. An empty file yields null, not an empty
     * array, because the array is only created when available() is positive, so callers must
     * handle null. A missing or unreadable file becomes ParameterInvalidException with
     * PDFConstant.FILE_NOT_EXIST appended.
     */
    public static byte[] readFile(String filePath) throws ParameterInvalidException {
        BufferedInputStream bins = null;
        byte[] bfile = null;
        try {
            bins = new BufferedInputStream(new FileInputStream(filePath), 1024);
            if (bins.available() > 0) {
                bfile = new byte[bins.available()];
                bins.read(bfile);
            }
        } catch (Exception e) {
            writeLog("读取待输入文件错误!"+e.getMessage()+PDFConstant.FILE_NOT_EXIST);
            throw new ParameterInvalidException("读取待输入文件错误;      错误码为:"+e.getMessage()+","+PDFConstant.FILE_NOT_EXIST);
        } finally {
            try {
                if (bins != null) {
                    bins.close();
                }
            } catch (Exception e) {
            	// Unlike writeFile, a close failure here is logged, though it still does not
            	// change the result.
            	writeLog("关闭流异常!"+e.getMessage());
            }
        }

        return bfile;
    }
    
    
    /**
     * Logging funnel for most checks. Every message goes to LoggerUtil.client_error, so changing
     * the target here affects all callers of writeLog together.
     */
    public static void writeLog(String message){
    	LoggerUtil.client_error(message);
    }
    
    /**
     * Validates absolute-position signing: the certificate identifier, visibility 0 to 3, the page
     * within the PDFConstant.SIGN_PAGE bounds, alpha 0 to 100, then the box. L<R and B<T are
     * tested before width and height, so both differences are already positive when sizes are
     * checked. Example: L=100, R=50 fails with 700023 before any range test.
     */
    public static int checkXYZPara(String appName, int visiable, int signAlpha, int signPage, float signPosL, float signPosB,
			float signPosR, float signPosT) throws ParameterInvalidException,ParameterOutRangeException {
		String errorMsg = "";
		if (appName == null || appName.trim().equals("")) {
			errorMsg = "证书标识不能为空，请输入您待签章的证书标识" + ";      错误码为:700013";
			LoggerUtil.client_error(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}		
		// visiable must be 0, 1, 2 or 3; it is only compared here, not otherwise read.
		if (visiable < 0 || visiable > 3) {
			errorMsg = "签章属性值输入范围错误应该在（0-3）;      错误码为:700010";
			LoggerUtil.client_error(errorMsg);
			throw new ParameterOutRangeException(errorMsg);
		}		
		if (signPage < PDFConstant.SIGN_PAGE_MIN || signPage > PDFConstant.SIGN_PAGE_MAX) {
			//页码输入范围（-1000 - 1000）	
			errorMsg = "签章页码输入范围错误应该在（-1000至1000）内;      错误码为:700002";
			LoggerUtil.client_error(errorMsg);
			throw new ParameterOutRangeException(errorMsg);
		}
		
		if (signAlpha < 0 || signAlpha > 100) {	
		    errorMsg = "透明度输入范围错误应该在（0-100）内;      错误码为:700022";	
		    LoggerUtil.client_error(errorMsg);  
		    throw new ParameterOutRangeException(errorMsg);
		}
		
		// Equal edges also fail, so a zero-width box is rejected with 700023 before the size test
		// sees it.
		if (signPosL >= signPosR) {
			errorMsg = "签章左坐标signPosL要小于右坐标signPosR;      错误码为:700023";
			LoggerUtil.client_error(errorMsg);
			throw new ParameterOutRangeException(errorMsg);
		}
		
		if (signPosB >= signPosT) {	
		    errorMsg = "签章下坐标signPosB要小于上坐标signPosT;      错误码为:700024";	
		    LoggerUtil.client_error(errorMsg);   
		    throw new ParameterOutRangeException(errorMsg);
		}
		
		// Width and height come from the edge coordinates, so a box whose edges all lie within the
		// page ranges can still fail for being too wide or too narrow.
		if (signPosR - signPosL < PDFConstant.IMG_SIZE_MIN || signPosR - signPosL > PDFConstant.IMG_SIZE_MAX) { 
		    errorMsg = "签章图片的宽的范围范围在（0.0 ~ 350.0）;      错误码为:700037";	
		    LoggerUtil.client_error(errorMsg);
		    throw new ParameterOutRangeException(errorMsg);
		}
		if (signPosT - signPosB < PDFConstant.IMG_SIZE_MIN || signPosT - signPosB > PDFConstant.IMG_SIZE_MAX) {  
			errorMsg = "签章图片的高的范围范围在（0.0 ~ 350.0）;      错误码为:700037";		
			LoggerUtil.client_error(errorMsg);
			throw new ParameterOutRangeException(errorMsg);
		}
		// Each edge is then checked on its own: left and right against the RL range, bottom and
		// top against the BT range.
		if (signPosL < PDFConstant.RL_RANGE_MIN || signPosL > PDFConstant.RL_RANGE_MAX) {   
			errorMsg = "签章左坐标signPosL的范围在（0 ~ 594）;      错误码为:700003";
			LoggerUtil.client_error(errorMsg);		
			throw new ParameterOutRangeException(errorMsg);
		}
		if (signPosR < PDFConstant.RL_RANGE_MIN || signPosR > PDFConstant.RL_RANGE_MAX) {	
			errorMsg = "签章右坐标signPosR的范围在（0 ~ 594）;      错误码为:700003";	
			LoggerUtil.client_error(errorMsg);	
			throw new ParameterOutRangeException(errorMsg);
		}
		if (signPosB < PDFConstant.BT_RANGE_MIN || signPosB > PDFConstant.BT_RANGE_MAX) {		
			errorMsg = "签章下坐标signPosB的范围在（0 ~ 840）;      错误码为:700003";
			LoggerUtil.client_error(errorMsg);	
			throw new ParameterOutRangeException(errorMsg);
		}
		if (signPosT < PDFConstant.BT_RANGE_MIN || signPosT > PDFConstant.BT_RANGE_MAX) {		
			errorMsg = "签章上坐标signPosT的范围在（0 ~ 840）;      错误码为:700003";
			LoggerUtil.client_error(errorMsg);	
			throw new ParameterOutRangeException(errorMsg);
		}
		
		return 0;
	}
    /**
     * Resolves the host address on first use and caches it in localIP. While the cached value is
     * still the loopback text, every call retries the lookup; this includes hosts that resolve to
     * that same address. On UnknownHostException the stack trace is printed and the loopback text
     * is returned.
     */
    public static String getLocalIP(){
    	if(localIP.equals("127.0.0.1")){
	    	try {
				InetAddress addr = InetAddress.getLocalHost();	
				localIP= addr.getHostAddress();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
    	}
    	return localIP;
    }
    
    /**
     * Accepts a Base64 certificate only if FastBase64 decodes it and EncUtils.getSerKeyByDC
     * accepts the bytes. The parsed key is discarded, so only whether the call throws matters. Any
     * decode or parse exception becomes 700020.
     */
    public static int checkpublicKey(String base64Cert) throws ParameterInvalidException{ 
        String errorMsg = "";  
        if (base64Cert == null || base64Cert.toString() == "") {  
            errorMsg = "证书公钥为空"  + ";      错误码为:700027";  
            writeLog(errorMsg); 
            throw new ParameterInvalidException(errorMsg); 
        }  
        
        try {
			EncUtils.getSerKeyByDC(FastBase64.decode(base64Cert));
			
		} catch (Exception e) {
			errorMsg = "证书格式不正确,请输入正确的证书" + ";      错误码为:700020";
			writeLog(errorMsg); 
			throw new ParameterInvalidException(errorMsg);
		}
        return 0;
    } 
    
    /**
     * 验证关键字长度
     * */
    public static int checkKeyword(String keyword) throws ParameterInvalidException, ParameterOutRangeException {
        // Rejects blank keywords, then measures the trimmed keyword in bytes with the platform
        // default charset, so the 64-byte limit depends on that charset. Under UTF-8 each common
        // Chinese character takes 3 bytes: 21 of them (63 bytes) pass and 22 (66 bytes) fail.
        String errorMsg = "";
        if (keyword == null || keyword.trim().length() == 0) {
            errorMsg = "搜索的关键字为空;      错误码为:" + PDFConstant.KEYWORD_IS_NULL_ERROR_CODE;
            writeLog(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }

        if (keyword.trim().getBytes().length > 64) {
            errorMsg = "搜索的关键字内容长度超过64字节限制;      错误码为:700017";
            writeLog(errorMsg);
            throw new ParameterOutRangeException(errorMsg);
        }
        return 0;
    }
    /**
     * 类型检测
     */
    public static int checkType(int type) throws ParameterInvalidException, ParameterOutRangeException{
    	String errorMsg = "";   	
    	if (!(1 == type || 2 == type)) {
    		errorMsg = "需要转换类型错误,仅支持1和2;      错误码为:700032";
            writeLog(errorMsg);
            throw new ParameterInvalidException(errorMsg);
		}
		return 0;
	}
    /**
     *  个人名称图片内容检测	
     */
    public static int checkUNameText(String text) throws ParameterInvalidException, ParameterOutRangeException{
		String errorMsg = "";		
		if (text == null || text.trim().length() == 0) {
			errorMsg = "个人名称图片内容为空;      错误码为:" + PDFConstant.TEXT_IS_NULL_ERROR_CODE;	
			writeLog(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}
		// Runs after the blank test, so text such as "A B" reaches here and fails with 700084.
		if (text.contains(" ")) {
			errorMsg = "图片内容包含空格，目前不支持;      错误码为:700084";	
			writeLog(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}
		if (text.length()< PDFConstant.SEAL_TYPE_SIZE_MIN||text.length() > PDFConstant.SEAL_TEXT_SIZE_MAX) {
			errorMsg = "个人名称图片长度输入范围错误应该在（2 至 20字）内;      错误码为:" + PDFConstant.UNAME_AGRE_ERROR;			
			writeLog(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}
		
		return 0;
	}
    /**
     *  检查公章内容
     * 
     */
    public static int checkSealText(String text) throws ParameterInvalidException, ParameterOutRangeException{
		String errorMsg = "";  
		if (text == null || text.trim().length() == 0) {
			errorMsg = "公司名图片内容为空;      错误码为:700083";	
			writeLog(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}
		if (text.contains(" ")) {
			errorMsg = "图片内容包含空格，目前不支持;      错误码为:700084";	
			writeLog(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}		
		if (text.length()< PDFConstant.SEAL_TEXT_SIZE_MIN||text.length() > PDFConstant.SEAL_TEXT_SIZE_MAX) {
			errorMsg = "公司名图片内容长度输入范围错误应该在（5 至 20字）内;      错误码为:" + PDFConstant.UNAME_AGRE_ERROR;			
			writeLog(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}
		return 0;
	}
    /**
     *  检测图片类型概要
	 * @throws ParameterOutRangeException 
     */
    public static int checkImageType(String imageType) throws ParameterInvalidException, ParameterOutRangeException{
		String errorMsg = "";
		if ("".equals(imageType.trim())||imageType.isEmpty()) {
			errorMsg = "图片类型为空,目前支持png,gif;      错误码为:700081";	
			writeLog(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}
		Set<String> imageTypes = new HashSet<String>(){		
			{   
			    add("GIF");
			    add("PNG");
			    add("png");
			    add("gif");
			} 
		    }; 	
	    // Set.add returns true only when the value was absent, so true means the type is not
	    // allowed. remove then takes the value back out of this local set before the error is
	    // thrown.
	    if(imageTypes.add(imageType)){		    	
	    	imageTypes.remove(imageType);
	    	errorMsg = "图片类型错误,仅支持png,gif;      错误码为:" + PDFConstant.UNAME_AGRE_ERROR;	
			writeLog(errorMsg);
			throw new ParameterInvalidException(errorMsg);
	    }
		return 0;
	}
    /**
     *  检测个人名称转换参数
     * 
     */
    public static int checkUNamePara(int fontSize,String fontFamily,String fontColor,String isBold) throws ParameterInvalidException, ParameterOutRangeException{
		String errorMsg = "";
		Set<String> fontFamilys = new HashSet<String>(){		
			{   
			    add("SIMSUN");
			    add("simsun");
			} 
		    };	
		Set<String> fontColors = new HashSet<String>(){		
			{   
			    add("RED");
			    add("BLACK");
			    add("black");
			    add("red");
			} 
		    };
		Set<String> isBolds = new HashSet<String>(){		
			{   
			    add("TRUE");
			    add("FALSE");
			    add("true");
			    add("false");			
			} 
		    };
		// The default is set before the range test, so 0 is treated as 25 and must itself fall
		// within the PDFConstant.UNAME_TEXT_SIZE bounds to pass.
		if(fontSize==0) fontSize=25;
		//1:字体尺寸不符合要求
		if (fontSize < PDFConstant.UNAME_TEXT_SIZE_MIN || fontSize > PDFConstant.UNAME_TEXT_SIZE_MAX) {
			errorMsg = "图片转换字体尺寸范围在20px~50px,errcode:" + PDFConstant.UNAME_AGRE_ERROR;			
			writeLog(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}
		
		//2:字体类型不符合要求
		if (fontFamily == null||"".equals(fontFamily.trim())) {
			fontFamily = "SIMSUN";
		}
		// Same add-returns-true test as checkImageType: true means the family is not in the set.
		// For example "SimSun" fails while "simsun" passes.
		if (fontFamilys.add(fontFamily)) {		    	
			fontFamilys.remove(fontFamily);
			errorMsg = "字体类型错误,仅支持SIMSUN(宋体)和KAITI(楷体);      错误码为:" + PDFConstant.UNAME_AGRE_ERROR;	
			writeLog(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}
		
		//3:字体颜色不符合要求
		if (fontColor == null||"".equals(fontColor.trim())) {
			fontColor = "RED";
		}
		// Colours follow the same exact-spelling rule, so "Red" fails while "red" and "RED" pass.
		if (fontColors.add(fontColor)) {		    	
			fontColors.remove(fontColor);
			errorMsg = "字体颜色错误,仅支持RED,BLACK;      错误码为:" + PDFConstant.UNAME_AGRE_ERROR;	
			writeLog(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}
		
		//4:isBold参数不符合要求
		if (isBold == null||"".equals(isBold.trim())) {
			isBold = "FALSE";
		}
		// "True" fails while "true" and "TRUE" pass, because only exact spellings are stored.
		if (isBolds.add(isBold)) {		    	
			isBolds.remove(isBold);
			errorMsg = "isBold错误,仅支持true,false;      错误码为:" + PDFConstant.UNAME_AGRE_ERROR;	
			writeLog(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}
		
		return 0;
	}
    /**
     *  检测公章转换参数
     * 
     */
    public static int checkSealPara(int sealWidth,String sealType,int sealCenter) throws ParameterInvalidException, ParameterOutRangeException{
		String errorMsg = "";	
		 
		if(sealWidth==0) sealWidth=225;
		
		if (sealWidth < PDFConstant.SEAL_SIZE_MIN || sealWidth > PDFConstant.SEAL_SIZE_MAX) {
			errorMsg = "公司用章尺寸范围错误,可选范围100 ~ 500;      错误码为:" + PDFConstant.UNAME_AGRE_ERROR;			
			writeLog(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}
		
		if (sealCenter != 0&&1!=sealCenter) {
			errorMsg = "sealCenter选择错误,仅支持 0 ,1;      错误码为:" + PDFConstant.UNAME_AGRE_ERROR;	
			writeLog(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}
		
		if (sealType == null||"".equals(sealType.trim())|| sealType.length()<PDFConstant.SEAL_TYPE_SIZE_MIN||sealType.length()>PDFConstant.SEAL_TYPE_SIZE_MAX) {
			errorMsg = "公章类型名称，字数范围要求范围2~8;      错误码为:" + PDFConstant.UNAME_AGRE_ERROR;			
			writeLog(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}
		return 0;
	}
	/**
	 * Same blank rule, message and code 700013 as the first test of checkXYZPara, for callers that
	 * need only the identifier checked.
	 */
	public static int checkAppName(String appName) throws ParameterInvalidException, ParameterOutRangeException{
		String errorMsg = "";  
		if (appName == null || appName.trim().equals("")) {  
		    errorMsg = "证书标识不能为空，请输入您待签章的证书标识" + ";      错误码为:700013";	
		    LoggerUtil.client_error(errorMsg);
		    throw new ParameterInvalidException(errorMsg);
		}  
		return 0;
	}
	/**
	 * Validates keyword-anchored signing, and hasPos chooses the positioning scheme. When it is
	 * false, xoffset and yoffset must lie within the PDFConstant.OFFSET bounds. When it is true,
	 * pos must lie within the AZIMUTH bounds, and offset is checked only when pos is not 1.
	 * Example: with hasPos true and pos 1 any offset passes, while with pos 2 an out-of-range
	 * offset fails with 700012.
	 */
	public static int checkKWXYPara(int visiable, int signAlpha, int kwIndex,
									int pos, boolean hasPos, float offset, float xoffset, float yoffset, float imageWidth, float imageHeight) throws ParameterInvalidException,ParameterOutRangeException {
		String errorMsg = "";
		
		if (visiable < 0 || visiable > 3) { 		
		    errorMsg = "签章属性值输入范围错误应该在（0-3）;      错误码为:700010";	
		    LoggerUtil.client_error(errorMsg);
		    throw new ParameterOutRangeException(errorMsg);
		}

		if (kwIndex < PDFConstant.SIGN_INDEX_MIN || kwIndex > PDFConstant.SIGN_INDEX_MAX) {
		    errorMsg = "关键字序号输入范围错误应该在（-32至32）内;      错误码为:700031";     
		    LoggerUtil.client_error(errorMsg);      
		    throw new ParameterOutRangeException(errorMsg);
		}
		
		if (signAlpha < 0 || signAlpha > 100) {	
		    errorMsg = "透明度输入范围错误应该在（0-100）内;      错误码为:700022";	
		    LoggerUtil.client_error(errorMsg);  
		    throw new ParameterOutRangeException(errorMsg);
		}
		
		// Image size is passed in directly here, not derived from edge coordinates as in
		// checkXYZPara, and uses the same IMG_SIZE bounds.
		if (imageWidth < PDFConstant.IMG_SIZE_MIN || imageWidth > PDFConstant.IMG_SIZE_MAX) { 
		    errorMsg = "签章图片的宽的范围范围在（0.0 ~ 350.0）;      错误码为:700037";	
		    LoggerUtil.client_error(errorMsg);
		    throw new ParameterOutRangeException(errorMsg);
		}
		if (imageHeight < PDFConstant.IMG_SIZE_MIN || imageHeight > PDFConstant.IMG_SIZE_MAX) {  
			errorMsg = "签章图片的高的范围范围在（0.0 ~ 350.0）;      错误码为:700037";		
			LoggerUtil.client_error(errorMsg);
			throw new ParameterOutRangeException(errorMsg);
		}

		// Values of the scheme not chosen are never examined, so an out-of-range xoffset still
		// passes when hasPos is true.
		if(!hasPos){
			if (xoffset < PDFConstant.OFFSET_MIN || xoffset > PDFConstant.OFFSET_MAX) {       
				errorMsg = "签章图片X偏移量输入范围错误应该在（-500至500）内;      错误码为:700011";	
				LoggerUtil.client_error(errorMsg);
				throw new ParameterOutRangeException(errorMsg);
			}		
			if (yoffset < PDFConstant.OFFSET_MIN || yoffset > PDFConstant.OFFSET_MAX) {    		
				errorMsg = "签章图片Y偏移量输入范围错误应该在（-500至500）内;      错误码为:700012";	
				LoggerUtil.client_error(errorMsg);
				throw new ParameterOutRangeException(errorMsg);
			}
		}else{
			//验证关键字设方位
			if(pos < PDFConstant.AZIMUTH_MIN || pos > PDFConstant.AZIMUTH_MAX){
				errorMsg = "签章图片方位输入错误应该在（1-4）内;      错误码为:700011";
						
				LoggerUtil.client_error(errorMsg);
				throw new ParameterOutRangeException(errorMsg);
			}
			if(pos != 1 ){				
				if(offset < PDFConstant.OFFSET_MIN || offset > PDFConstant.OFFSET_MAX){
					errorMsg = "签章图片偏移量输入范围错误应该在（-500至500）内;      错误码为:700012";					
					LoggerUtil.client_error(errorMsg);
					throw new ParameterOutRangeException(errorMsg);
				}
			}
		}
		return 0;
	}

    /**
     * Same as checkXYZPara without the identifier test and without the per-edge page range checks.
     * A box with a valid width and height therefore passes here even if its edges lie outside the
     * RL and BT ranges.
     */
    public static int checkXYZPara_NoAppName(int visiable, int signAlpha, int signPage, float signPosL, float signPosB, float signPosR, float signPosT) throws ParameterInvalidException, ParameterOutRangeException {
        String errorMsg = "";

        if (visiable < 0 || visiable > 3) {
            errorMsg = "签章属性值输入范围错误应该在（0-3）;      错误码为:700010";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterOutRangeException(errorMsg);
        }

        if (signPage < PDFConstant.SIGN_PAGE_MIN || signPage > PDFConstant.SIGN_PAGE_MAX) {
            //页码输入范围（-1000 - 1000）	
            errorMsg = "签章页码输入范围错误应该在（-1000至1000）内;      错误码为:700002";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterOutRangeException(errorMsg);
        }

        if (signAlpha < 0 || signAlpha > 100) {
            errorMsg = "透明度输入范围错误应该在（0-100）内;      错误码为:700022";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterOutRangeException(errorMsg);
        }

        if (signPosL >= signPosR) {
            errorMsg = "签章左坐标signPosL要小于右坐标signPosR;      错误码为:700023";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterOutRangeException(errorMsg);
        }
        if (signPosB >= signPosT) {
            errorMsg = "签章下坐标signPosB要小于上坐标signPosT;      错误码为:700024";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterOutRangeException(errorMsg);
        }

        if (signPosR - signPosL < PDFConstant.IMG_SIZE_MIN || signPosR - signPosL > PDFConstant.IMG_SIZE_MAX) {
            errorMsg = "签章图片的宽的范围范围在（0.0 ~ 350.0）;      错误码为:700037";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterOutRangeException(errorMsg);
        }

        if (signPosT - signPosB < PDFConstant.IMG_SIZE_MIN || signPosT - signPosB > PDFConstant.IMG_SIZE_MAX) {
            errorMsg = "签章图片的高的范围范围在（0.0 ~ 350.0）;      错误码为:700037";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterOutRangeException(errorMsg);
        }

        return 0;
    }

    /**
     * Short keyword check. Index, azimuth and offset are all tested regardless of pos, unlike the
     * ten-argument form, which skips offset when pos is 1.
     */
    public static int checkKWXYPara(int index, int pos, int offset) throws ParameterInvalidException, ParameterOutRangeException {
        String errorMsg = "";

        if (index < PDFConstant.SIGN_INDEX_MIN || index > PDFConstant.SIGN_INDEX_MAX) {
            errorMsg = "关键字序号输入范围错误应该在（-32至32）内;      错误码为:700031";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterOutRangeException(errorMsg);
        }
        if (pos < PDFConstant.AZIMUTH_MIN || pos > PDFConstant.AZIMUTH_MAX) {
            errorMsg = "签章图片方位输入错误应该在（1-4）内;      错误码为:700011";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterOutRangeException(errorMsg);
        }
        if (offset < PDFConstant.OFFSET_MIN || offset > PDFConstant.OFFSET_MAX) {
            errorMsg = "签章图片偏移量输入范围错误应该在（-500至500）内;      错误码为:700012";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterOutRangeException(errorMsg);
        }
        return 0;
    }

    /**
     * The three request fields must each be non-blank. They are tested in the order sessionKey,
     * signReq, signReqDig, with codes 700033, 700034 and 700035.
     */
    public static int checkDataPara(String sessionKey, String signReq, String signReqDig) throws ParameterInvalidException {
        String errorMsg = "";

        if (sessionKey == null || "".equals(sessionKey.trim())) {
            errorMsg = "请求加密包中sessionKey为空;      错误码为:700033";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }

        if (signReq == null || "".equals(signReq.trim())) {
            errorMsg = "请求加密包中待签名数据为空;      错误码为:700034";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }

        if (signReqDig == null || "".equals(signReqDig.trim())) {
            errorMsg = "请求加密包中CRC32为空;      错误码为:700035";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }

        return 0;
    }

    /**
     * Blank original data fails with 700050; any other text passes.
     */
    public static int checkSignDataPara(String originalData) throws ParameterInvalidException {
        String errorMsg = "";

        if (originalData == null || "".equals(originalData.trim())) {
            errorMsg = "数据签名原文为空;      错误码为:700050";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }

        return 0;
    }

    /**
     * Only the trimmed length is tested: it must be 40 or 64 chars. The characters are not checked
     * to be hexadecimal, so any 40-character string passes.
     */
    public static int checkHashSignData(String hashData) throws ParameterInvalidException {
        String errorMsg = "";

        if (hashData == null || "".equals(hashData.trim())) {
            errorMsg = "Hash值为空;      错误码为:700050";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }

        if (hashData.trim().length() != 40 && hashData.trim().length() != 64) { //sha1和sha256
            errorMsg = "Hash值长度错误;      错误码为:700066";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }

        return 0;
    }

    /**
     * Each of the three flags must be 0 or 1. They are checked in parameter order, so only the
     * first bad flag is reported.
     */
    public static int checkVerfySignPara(int includePlainData, int certType, int tsCertType) throws ParameterInvalidException {

        String errorMsg = "";

        if (!(includePlainData == 0 || includePlainData == 1)) {
            errorMsg = "plainData输出错误，仅支持 0 , 1;      错误码为:700040";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }

        if (!(certType == 0 || certType == 1)) {
            errorMsg = "certContent输出错误，仅支持 0 , 1;      错误码为:700041";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }
        if (!(tsCertType == 0 || tsCertType == 1)) {
            errorMsg = "tsCertContent输出错误，仅支持 0 , 1;      错误码为:700042";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }

        return 0;
    }

    /**
     * Unlike the other checks, these failures are thrown without being logged and carry no error
     * code. When signatureAnnotation is non-empty, the other two values must be non-blank.
     * Separately, each of those two, when it is not exactly "", must parse as an int.
     */
    public static void checkSignatureAnnotationParams(String signatureAnnotation, String signatureNumber, String annotationPage) throws ParameterInvalidException {
        String errorMsg = "";
        if (signatureAnnotation == null || "".equals(signatureAnnotation)) {

        } else {// signatureAnnotation的值有值时，其余两个是必传参数
            if (signatureNumber == null || "".equals(signatureNumber.trim()) || annotationPage == null || "".equals(annotationPage.trim())) {
                errorMsg = "signatureAnnotation参数值不为null或空时，signatureNumber参数和annotationPage参数为必传参数;";
                throw new ParameterInvalidException(errorMsg);
            }
        }

        //signatureNumber为可选参数
        if (signatureNumber == null || "".equals(signatureNumber)) {

        } else {
            //signatureNumber参数只能传入数值类型
            try {
                // Only the exact empty string skips parsing, so a blank value such as " " reaches
                // parseInt and fails. Values beyond int range such as "3000000000" fail too, as do
                // decimals like "1.5".
                Integer.parseInt(signatureNumber);
            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = "signatureNumber参数值类型错误，参数值的内容须为数字或数字的字符串类型;";
                throw new ParameterInvalidException(errorMsg);
            }
        }
        if (annotationPage == null || "".equals(annotationPage)) {

        } else {
            //annotationPage参数只能传入数值类型
            try {
                // Same parsing rule as signatureNumber, applied to annotationPage.
                Integer.parseInt(annotationPage);
            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = "annotationPage参数值类型错误，参数值的内容须为数字或数字的字符串类型;";
                throw new ParameterInvalidException(errorMsg);
            }
        }
    }

    /**
     * Rejects only these pairs: both null, both "", or one null with the other "". Any other pair
     * passes, for example null with "abc", or "" with " ", since nothing is trimmed.
     */
    public static int checkSignData(String originalData1, String originalData2) throws ParameterInvalidException {
        String errorMsg = "";

        if (originalData1 == null && "".equals(originalData2)) {
            errorMsg = "验证数据签名原文为空,请输入正确的原文;      错误码为:700043";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }
        if (originalData2 == null && "".equals(originalData1)) {
            errorMsg = "验证数据签名原文为空,请输入正确的原文;      错误码为:700043";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }
        if (originalData1 == null && originalData2 == null) {
            errorMsg = "验证数据签名原文为空,请输入正确的原文;      错误码为:700043";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }
        if ("".equals(originalData1) && "".equals(originalData2)) {
            errorMsg = "验证数据签名原文为空,请输入正确的原文;      错误码为:700043";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }

        return 0;
    }

    /**
     * Validates certificate-request inputs in order: algorithm, p10, appKey. The algorithm is
     * upper-cased before the set test, so "rsa", "sm2" and "ecc" pass. appKey must be non-blank
     * and exactly 16 chars, counted before trimming, so a 15-char key plus one trailing space
     * passes while a 16-char key plus a space fails with 700073.
     */
    public static int checkGenCert(String certAlg, String p10, String appKey) throws ParameterInvalidException {
        String errorMsg = "";
        Set<String> certAlgTypes = new HashSet<String>() {
            {
                add("RSA");
                add("SM2");
                add("ECC");
            }
        };
        if (certAlgTypes.add(certAlg.toUpperCase())) {
            certAlgTypes.remove(certAlg);
            errorMsg = "证书算法名称错误,仅支持RSA,SM2;      错误码为:700044";
            writeLog(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }
        if (p10 == null || "".equals(p10.trim())) {
            errorMsg = "私钥密码为空,请输入的私钥密码;      错误码为:700047";
            writeLog(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }
        if (appKey == null || "".equals(appKey.trim())) {
            errorMsg = "商户号为空,请输入商户号;      错误码为:700049";
            writeLog(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }
        if (appKey != null) {
            if (appKey.length() != 16) {
                errorMsg = "商户号长度错误;      错误码为:700073";
                writeLog(errorMsg);
                throw new ParameterInvalidException(errorMsg);
            }
        }
        return 0;
    }

    /**
     * Tests the algorithm as checkGenCert does, then enforces a key length of 1024 or 2048 only
     * for RSA, so SM2 and ECC accept any pubKeyLength. Next the user name must be non-blank, and
     * last the password must pass checkPwd.
     */
    public static void checkGenP10(String certAlg, int pubKeyLength, String userName, String pwd) throws ParameterInvalidException {
        String errorMsg = "";

        Set<String> certAlgTypes = new HashSet<String>() {
            {
                add("RSA");
                add("SM2");
                add("ECC");
            }
        };
        if (certAlgTypes.add(certAlg.toUpperCase())) {
            certAlgTypes.remove(certAlg);
            errorMsg = "证书算法名称错误,仅支持RSA,SM2;      错误码为:700044";
            writeLog(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }
        // The comparison uses the upper-cased name, so "Rsa" also falls under the RSA length rule.
        if ("RSA".equals(certAlg.toUpperCase())) {
            if (pubKeyLength != 1024 && pubKeyLength != 2048) {
                errorMsg = "公钥长度错误，RSA时公钥长度须为1024或2048;       错误码为:700045";
                writeLog(errorMsg);
                throw new ParameterInvalidException(errorMsg);
            }
        }
        if (userName == null || "".equals(userName.trim())) {
            errorMsg = "用户名为空,请输入正确的用户名;      错误码为:700046";
            writeLog(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }
        checkPwd(pwd);

    }

    /**
     * Checks in order private key, certificate, password. The key and password rules are the ones
     * in checkPriKey and checkPwd.
     */
    public static void checkeUserInfo(String priKey, String cert, String pwd) throws ParameterInvalidException {
        checkPriKey(priKey);

        if (cert == null || "".equals(cert.trim())) {
            String errorMsg = "数据签名证书为空,请输入的正确的证书;      错误码为:700020";
            writeLog(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }

        checkPwd(pwd);
    }

    /**
     * A blank private key fails with 700060; any non-blank text passes, and its contents are not
     * parsed here.
     */
    public static void checkPriKey(String priKey) throws ParameterInvalidException {
        if (priKey == null || "".equals(priKey.trim())) {
            String errorMsg = "数据签名私钥为空,请输入的正确的私钥;      错误码为:700060";
            writeLog(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }
    }

    /**
     * Two-step password rule. A blank value fails with 700047. Then the whole untrimmed value must
     * match the pattern, so leading or trailing spaces fail with 700048. Examples: "abc12" has 5
     * chars and fails, "abc_12" passes, and full-width "，" and "、" each count as one char.
     */
    public static void checkPwd(String pwd) throws ParameterInvalidException {
        if (pwd == null || "".equals(pwd.trim())) {
            String errorMsg = "私钥密码为空,请输入的私钥密码;      错误码为:700047";
            writeLog(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }
        //仅允许字母、数字及部分符号，长度6-32
        if (!pwd.matches("^[a-zA-Z0-9,，、_@/]{6,32}$")) {
            String errorMsg = "私钥密码只能为（数字 字母 下划线 @ 、 / ， , ）且长度为6-32位;      错误码为:700048";
            writeLog(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }
    }

    /**
     * Validates a batch-sign request: originalData must be non-empty Base64 that FastBase64
     * accepts, channel must be non-blank, and userSigns needs at least one entry. Each entry is a
     * JSON string read through JsonUtils. The first failing entry stops the loop, and the message
     * does not say which entry failed.
     */
    public static void checkPackSignData(String originalData, String channel, List<String> userSigns) throws ParameterInvalidException, ParseException {

        if (originalData == null || "".equals(originalData)) {
            String errorMsg = "数据签名原文为空,请输入的签名数据;      错误码为:700050";
            writeLog(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }
        try {
            // Decoded only to prove the text is Base64; the decoded bytes are discarded.
            FastBase64.decode(originalData);
        } catch (Exception e) {
            String errorMsg = "数据签名原文类型错误,请输入的Base64编码原文;      错误码为:700050";
            writeLog(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }

        if (channel == null || "".equals(channel.trim())) {
            String errorMsg = "渠道号不存在,请输入的 正确的渠道号;      错误码为:700053";
            writeLog(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }
        if (userSigns == null || userSigns.size() == 0) {
            String errorMsg = "最少要上传一条签名信息;      错误码为:700065";
            writeLog(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }

        for (int i = 0; i < userSigns.size(); i++) {
            // Within each entry the checks run in this order: credNumber (700051), uName (700052),
            // credType, images, then image formats.
            String credNumber = JsonUtils.getStringValue(JsonUtils.getValue(userSigns.get(i), "credNumber"));
            if (credNumber == null || "".equals(credNumber.trim())) {
                String errorMsg = "数据签名签名人证件号为空,请输入的正确的证件号;      错误码为:700051";
                writeLog(errorMsg);
                throw new ParameterInvalidException(errorMsg);
            }
            String uName = JsonUtils.getStringValue(JsonUtils.getValue(userSigns.get(i), "uName"));
            if (uName == null || "".equals(uName.trim())) {
                String errorMsg = "数据签名签名人姓名为空,请输入的正确的签名人姓名;      错误码为:700052";
                writeLog(errorMsg);
                throw new ParameterInvalidException(errorMsg);
            }
            //验证证件类型是否正确
            String credType = JsonUtils.getStringValue(JsonUtils.getValue(userSigns.get(i), "credType"));
            // A missing or blank credType becomes "1" before the allowed-set test, so entries may
            // omit it.
            if (credType == null || "".equals(credType.trim())) {
                credType = "1";
            }

            Set<String> credTypes = new HashSet<String>() {
                {
                    add("1");
                    add("2");
                    add("3");
                    add("4");
                }
            };
            // Allowed values are exactly the strings "1" to "4". Only a blank value is replaced,
            // so "01" or " 1 " fail with 700056.
            if (credTypes.add(credType)) {
                credTypes.remove(credType);
                String errorMsg = "证件类型错误。现仅支持身份证、军官证、护照、户口本;      错误码为:700056";
                LoggerUtil.client_error(errorMsg);
                throw new ParameterInvalidException(errorMsg);
            }
            //图片手写和指纹图片至少存在一个
            String image = JsonUtils.getStringValue(JsonUtils.getValue(userSigns.get(i), "image"));
            String fPImage = JsonUtils.getStringValue(JsonUtils.getValue(userSigns.get(i), "fPImage"));
            // An entry passes when at least one of image and fPImage is non-blank; when both are
            // blank it fails with 700054.
            if ((image == null || "".equals(image.trim())) && (fPImage == null || "".equals(fPImage.trim()))) {
                String errorMsg = "请保持至少一种图片手写或指纹图片信息,请输入正确的图片信息;      错误码为:700054";
                LoggerUtil.client_error(errorMsg);
                throw new ParameterInvalidException(errorMsg);
            }

            //存在手写或指纹图片时判断其图片类型是否正确
            String format = JsonUtils.getStringValue(JsonUtils.getValue(userSigns.get(i), "format"));
            String fPFormat = JsonUtils.getStringValue(JsonUtils.getValue(userSigns.get(i), "fPFormat"));
            Set<String> formats = new HashSet<String>() {
                {
                    add("image/gif");
                    add("image/jpeg");
                }
            };
            // A format is required only for an image that is present, and matching is exact, so
            // "image/GIF" or "image/png" fail with 700055. Both images share one format set; this
            // works because a passing check leaves the set unchanged.
            if (image != null && !"".equals(image)) {
                if (format == null || "".equals(format.trim())) {
                    String errorMsg = "手写图片类型错误,现仅支持 image/gif、image/jpeg两种格式 ;      错误码为:700055";
                    writeLog(errorMsg);
                    throw new ParameterInvalidException(errorMsg);
                }
                if (formats.add(format)) {
                    formats.remove(format);
                    String errorMsg = "手写图片类型错误,现仅支持 image/gif、image/jpeg两种格式 ;      错误码为:700055";
                    writeLog(errorMsg);
                    throw new ParameterInvalidException(errorMsg);
                }
            }
            if (fPImage != null && !"".equals(fPImage)) {
                if (fPFormat == null || "".equals(fPFormat.trim())) {
                    String errorMsg = "手写图片类型错误,现仅支持 image/gif、image/jpeg两种格式 ;      错误码为:700055";
                    writeLog(errorMsg);
                    throw new ParameterInvalidException(errorMsg);
                }
                if (formats.add(fPFormat)) {
                    formats.remove(fPFormat);
                    String errorMsg = "指纹图片类型错误,现仅支持 image/gif、image/jpeg两种格式 ;      错误码为:700055";
                    writeLog(errorMsg);
                    throw new ParameterInvalidException(errorMsg);
                }
            }


        }
    }

    /**
     * @param inData
     * @throws ParameterInvalidException
     * @desc 存证接口原文验证
     */
    public static void checkOriginal(byte[] inData) throws ParameterInvalidException {
        // Null and zero-length arrays fail with 700050; any other content passes.
        if (inData == null || inData.length == 0) {
            String errorMsg = "存证接口原文为空，请传入正确的签名数据;      错误码为:700050";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }
    }

    /**
     * @param txId
     * @throws ParameterInvalidException
     * @desc 查询接口txId验证
     */
    public static void checkTxId(String txId) throws ParameterInvalidException {
        // Blank txId, including whitespace-only text, fails with 700058.
        if (txId == null || "".equals(txId.trim())) {
            String errorMsg = "查询接口txId为空，请传入正确的txId;      错误码为:700058";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }
    }

    /**
     * @param certOID
     * @throws ParameterInvalidException
     * @desc certOID存证数据验证
     */
    public static String checkCertOID(String certOID) throws ParameterInvalidException {
        // Allowed key names. The same set checks the top-level object and each IDAuth entry, so an
        // entry may use any of these five names and no others.
        Set<String> jsonKeys = new HashSet<String>();
        jsonKeys.add("SnapshotHash");
        jsonKeys.add("Version");
        jsonKeys.add("IDAuth");
        jsonKeys.add("descript");
        jsonKeys.add("type");
        JSONObject jsonObj = null;
        try {
            // Every failure ends in the single catch and reports 700057: a parse error, a top
            // level that is not an object, an unknown key, or an IDAuth value that is not an array
            // of objects. Example: {"type":"a","extra":1} fails on "extra".
            jsonObj = (JSONObject) JSONValue.parseWithException(certOID);
            Set<String> certOidKeys = jsonObj.keySet();
            Iterator iterator = certOidKeys.iterator();
            while (iterator.hasNext()) {
                String certOidKey = (String) iterator.next();
                if (jsonKeys.add(certOidKey))
                    throw new ParameterInvalidException();
            }
            // IDAuth is read again through JsonUtils from the original text and parsed as a JSON
            // array. Each element is serialised and parsed back as an object so its keys can be
            // checked.
            if (JsonUtils.getValue(certOID, "IDAuth") != null) {
                JSONArray idAuths = (JSONArray) JSONValue.parseWithException(JsonUtils.getStringValue(JsonUtils.getValue(certOID, "IDAuth")));
                for (Object idAuth : idAuths) {
                    JSONObject idAuthJson = (JSONObject) JSONValue.parseWithException(idAuth.toString());
                    Set<String> idAuthKeys = idAuthJson.keySet();
                    Iterator idAuthIterator = idAuthKeys.iterator();
                    while (idAuthIterator.hasNext()) {
                        String idAuthKey = (String) idAuthIterator.next();
                        if (jsonKeys.add(idAuthKey))
                            throw new ParameterInvalidException();
                    }

                }
            }
            // On success Version is set to "1.2" whatever the caller sent, or added if it was
            // absent, and the object is serialised again. JSONObject is a HashMap, so key order in
            // the result may differ from the input.
            jsonObj.put("Version", "1.2");
        } catch (Exception e) {
            String errorMsg = "certOID格式错误，请输入正确的certOID;      错误码为:700057";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }

        return jsonObj.toString();
    }

    /**
     * @param hash
     * @param userName
     * @param idNumber
     * @param channelId
     * @throws ParameterInvalidException
     * @desc 校验时间戳带用户信息请求参数
     */
    public static void checkSignDataHashP7WithUserInfoParams(String hash, String userName, String idNumber, String channelId) throws ParameterInvalidException {
        // Only null and the exact empty string fail. Unlike most checks here, whitespace-only
        // values such as " " pass.
        String errorMsg = "";
        if (hash == null || "".equals(hash)) {
            errorMsg = "原文hash值为空;      错误码为:700062";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }
        if (userName == null || "".equals(userName)) {
            errorMsg = "用户名参数为空;      错误码为:700052";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }
        if (idNumber == null || "".equals(idNumber)) {
            errorMsg = "身份证号参数为空;      错误码为:700063";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }
        if (channelId == null || "".equals(channelId)) {
            errorMsg = "渠道号参数为空;      错误码为:700064";
            LoggerUtil.client_error(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }
    }

    /**
     * Returns true only if the reader opens and one character is read without an exception.
     * Reaching end of file is not an exception, so an empty readable file counts. Any exception is
     * printed, logged and turned into false, never thrown.
     */
    public static boolean checkFileCanRead(File file) {
        try {

            FileReader fileReader = new FileReader(file.getAbsolutePath() + File.separator);
            fileReader.read();
            fileReader.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            writeLog("Exception when checking if file could be read with message:" + e.getMessage());
            return false;
        }
    }

    /**
     * sealEinNumber长度验证
     */
    public static int cheakSealEinNumber(String sealEinNumber) throws ParameterInvalidException {

        // Null, empty or whitespace-only values pass, so the field is optional. Otherwise the
        // trimmed length must be 15, 18 or 20: a 15-digit value wrapped in spaces passes, while 16
        // chars fail with 700088.
        String errorMsg = null;
        if (sealEinNumber != null && sealEinNumber.trim().length() != 0 && sealEinNumber.trim().length() != 15 && sealEinNumber.trim().length() != 18 && sealEinNumber.trim().length() != 20) {
            errorMsg = "sealEinNumber长度错误，长度仅支持15,18,20;      错误码为:700088";
            writeLog(errorMsg);
            throw new ParameterInvalidException(errorMsg);
        }

        return 0;
    }
}
