/*
 * Client-side facade that turns signing, verification, conversion, certificate and evidence
 * requests into numbered business calls to a remote service. Most public methods run the same
 * steps. They check their inputs with FileUtils helpers, append the values one by one through a
 * SaveDataToListUtil built over a fresh paramList, and pick a BusinessConstant id. They then hand
 * everything to SendMessageBean.sendMessage, after which rv[0] is read as the service return code.
 * appName is passed to every sendMessage call, and the errorMsg field keeps the text of the last
 * parameter failure. Depending on the method, results come back as raw bytes, as Strings, merged
 * onto the input PDF, or wrapped in a small JSON envelope.
 */
package cn.veltanix.sign.client.security;

import cn.veltanix.sign.client.constants.BusinessConstant;
import cn.veltanix.sign.client.constants.PDFConstant;
import cn.veltanix.sign.client.exceptions.SVSConnectException;
import org.phprpc.util.AssocArray;
import org.phprpc.util.PHPSerializer;
import cn.veltanix.sign.client.utils.EncUtils;
import cn.veltanix.sign.client.utils.FastBase64;
import cn.veltanix.sign.client.utils.FileUtils;
import cn.veltanix.sign.client.utils.JsonUtils;
import cn.veltanix.sign.client.utils.PackageUtils;
import cn.veltanix.sign.client.utils.SaveDataToListUtil;
import cn.veltanix.sign.model.Digest;
import cn.veltanix.sign.model.DocumentType;
import cn.veltanix.sign.model.GenTrust;
import cn.veltanix.sign.model.RuleBean;
import cn.veltanix.sign.model.SendMessageBean;
import cn.veltanix.sign.model.TrustSignInfo;

import com.dovtrust.client.exceptions.ParameterInvalidException;
import com.dovtrust.client.exceptions.ParameterOutRangeException;
import com.dovtrust.client.framework.transport.Transport;
import com.dovtrust.client.log.LoggerUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequestGenerator;
import org.json.simple.parser.ParseException;

public class SecurityEngine implements SuperEngine {
	
	/**
	 * Last parameter-failure text written by a method of this instance before it logs and throws.
	 * Several methods overwrite it, so it only reflects the most recent failure and is shared by
	 * every call made on the same object.
	 */
	String errorMsg="";
	/**
	 * Application name given to every sendMessage call and, in most methods, also appended as the
	 * first request value; the no-argument constructor leaves it as the empty string.
	 */
	private String appName = "";
	
	/**
	 * Leaves appName empty, so signEncWithKW and signWithKW rely on how FileUtils.checkAppName
	 * treats the empty string.
	 */
	public SecurityEngine() {
		
	}

	/**
	 * appName is never reassigned after construction, so every request from this instance carries
	 * this name.
	 */
	public SecurityEngine(String appName) {
		this.appName = appName;
	}
	
	/**
	 * Returns whatever Transport.releaseConnectionPool reports; no method in this class reopens
	 * the pool.
	 */
	public boolean finalizeEngine() {
		return Transport.releaseConnectionPool();
	}
	
	/**
	 * Reports an event under PDF_CONF_EVENT and returns only the service code. The request carries
	 * appName, eventContent and the local IP, in that order. Both arguments must be non-null and
	 * non-empty, otherwise a ParameterInvalidException is thrown before anything is built.
	 */
	public int pdfSignLTPEvent(String eventContent, String eventType)
			throws ParameterInvalidException, SVSConnectException,
			UnsupportedEncodingException {
		
		//校验入参
		if (eventContent==null || eventContent.length()==0 
				||eventType == null || eventType.length()==0) {
			LoggerUtil.client_error("eventContent is null!700019");
			throw new ParameterInvalidException("eventContent is null!700019");
		}
		ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil saveDataToListUtil = new SaveDataToListUtil(
				paramList);

		// appName
		saveDataToListUtil.setParamLengthAndByteByObject(appName);
		// eventContent
		saveDataToListUtil.setParamLengthAndByteByObject(eventContent);
		// localIP
		String localIP = FileUtils.getLocalIP();
		saveDataToListUtil.setParamLengthAndByteByObject(localIP);

		int businessId = BusinessConstant.PDF_CONF_EVENT;
		
		// rv is local here, so the caller gets the code only as the return value; the bytes
		// sendMessage returns are not kept.
		int[] rv = new int[2];
		SendMessageBean sendMessageBean = new SendMessageBean();
		sendMessageBean.sendMessage(businessId, saveDataToListUtil, paramList,appName, rv);

		// 获取服务返回码
		return rv[0];
	}

	/**
	 * Reads a PDF from disk, verifies it through the byte[] overload and returns that overload's
	 * reply Base64-encoded, with the service code left in the caller's rv.
	 */
	public String verifyPDF(String inFileName, int[] rv) throws ParameterInvalidException,ParameterOutRangeException,SVSConnectException, UnsupportedEncodingException {

		//兼容性修改
		if(inFileName != null && inFileName.indexOf("/") > 0 && inFileName.indexOf(File.separator) < 0){
			inFileName = inFileName.replace("/", File.separator);
		}else if(inFileName != null && inFileName.indexOf("\\") > 0 && inFileName.indexOf(File.separator) < 0){
			inFileName = inFileName.replace("\\", File.separator);
		}
		
		//校验入参
		FileUtils.checkPdfBytes(inFileName, ".pdf");
		// Runs after checkPdfBytes, so a name that fails that check is never read.
		byte[] pdfBytes=FileUtils.readFile(inFileName);
		return FastBase64.encode(verifyPDF(pdfBytes, rv));
	}

	/**
	 * Sends a precomputed hash and a Base64 certificate under HASH_SIGN, in the order appName,
	 * hash, base64Cert; neither value is checked locally.
	 */
	public String hashSign(String hash, String base64Cert, int[] rv)
			throws SVSConnectException, UnsupportedEncodingException {
		ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil saveDataToListUtil=new SaveDataToListUtil(paramList);
		saveDataToListUtil.setParamLengthAndByteByObject(appName);
		saveDataToListUtil.setParamLengthAndByteByObject(hash);
		saveDataToListUtil.setParamLengthAndByteByObject(base64Cert);
		int businessId = BusinessConstant.HASH_SIGN;
		SendMessageBean sendMessageBean = new SendMessageBean();
		byte[] result=sendMessageBean.sendMessage(businessId, saveDataToListUtil,
				paramList, appName, rv);
		// Any non-zero service code yields null, so callers must read rv[0] to tell a failure
		// apart from a reply that decodes to an empty string.
		if(rv[0] != 0)
		{
			LoggerUtil.client_error("return ErrorCode:"+rv[0]);
			return null;
		}
		// The reply bytes are decoded with the platform default charset.
		return new String(result);
	}

	/**
	 * Rule-based signing of an in-memory PDF under PDF_SIGN_RULE. ruleNo must pass checkTemplate
	 * and the PDF must pass checkPdfBytes before anything is built. The request order is appName,
	 * ruleNo, PDF bytes, the fixed name "test.pdf", local IP, extInfo, snapshotJson.
	 */
	public byte[] signPDFWithUnit(String ruleNo, byte[] PDFBytes, String snapshotJson, int[] rv)
			throws SVSConnectException, ParameterInvalidException,ParameterOutRangeException, UnsupportedEncodingException {
		
		// extInfo is fixed to the empty string in this overload, but it still occupies its slot in
		// the request.
		String extInfo = "";
		LoggerUtil.client_debug("signPDFWithUnit params is : ruleNo = "+ruleNo+",extInfo = "+extInfo);
		//校验入参
		FileUtils.checkTemplate(ruleNo);
		FileUtils.checkPdfBytes(PDFBytes, ".pdf");
		FileUtils.checkExtInfoLength(extInfo);
		
		ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil saveDataToListUtil = new SaveDataToListUtil(
				paramList);

		// appName
		saveDataToListUtil.setParamLengthAndByteByObject(appName);
		// ruleNo
		saveDataToListUtil.setParamLengthAndByteByObject(ruleNo);
		// PDFBytes
		saveDataToListUtil.setParamLengthAndByteByObject(PDFBytes);
		// file name
		saveDataToListUtil.setParamLengthAndByteByObject("test.pdf");
		// localIP
		String localIP = FileUtils.getLocalIP();
		saveDataToListUtil.setParamLengthAndByteByObject(localIP);
		// extInfo
		if(extInfo == null || extInfo.equals("")){extInfo="";}
		// snapshotJson
		if(snapshotJson == null || snapshotJson.equals("")){snapshotJson="";}
		saveDataToListUtil.setParamLengthAndByteByObject(extInfo);
		saveDataToListUtil.setParamLengthAndByteByObject(snapshotJson);

		int businessId = BusinessConstant.PDF_SIGN_RULE;

		SendMessageBean sendMessageBean = new SendMessageBean();
		byte[] result = sendMessageBean.sendMessage(businessId,
				saveDataToListUtil, paramList, appName, rv);
		// 获取服务返回报文
		byte[] outputFile = null;
		// Reply handling shared by the PDF signing methods. A non-null reply whose first byte is
		// not 37 is passed to mergeByteArray after the caller's original PDF, and the merged array
		// is returned. A null reply, or one whose first byte is 37, is returned unchanged.
		if (result != null && result[0] != 37) {
			// 将印章拼接成PDF
			outputFile = saveDataToListUtil.mergeByteArray(PDFBytes, result);
		} else {
			outputFile = result;
		}
		result = null;
		saveDataToListUtil = null;
		paramList = null;
		return outputFile;
	}
	
	/**
	 * Encrypted rule signing under PDF_ENCSIGN_RULE. The rule request is JSON-encoded and
	 * encrypted with a fresh session key, and that key is encrypted with the public key taken from
	 * base64Cert. A CRC32 digest of the ciphertext is attached. All of this goes into a GenTrust,
	 * which is wrapped in a TrustSignInfo and PHP-serialized into a single request value.
	 */
	public byte[] signPDFWithUnit(String ruleNo, byte[] pdfBytes,String base64Cert,String snapshotJson, int[] rv)
			throws ParameterInvalidException, ParameterOutRangeException, SVSConnectException, Exception {
		String extInfo = "";
		
		LoggerUtil.client_debug("signPDFWithUnit params is : ruleNo = "+ruleNo+",extInfo = "+extInfo);
		//校验入参
		FileUtils.checkpublicKey(base64Cert);
		FileUtils.checkTemplate(ruleNo);
		FileUtils.checkPdfBytes(pdfBytes, ".pdf");
		FileUtils.checkExtInfoLength(extInfo);
		
		if(extInfo == null || extInfo.equals("")){extInfo="";}
		
		GenTrust genTrust = new GenTrust();
		genTrust.setVersion("1.0");
		// genRandomNum(24) is Base64-decoded into the raw key bytes. The same array encrypts
		// SignReq and is passed to the keyed sendMessage overload, so both steps must use this one
		// instance.
		byte[] key = FastBase64.decode(EncUtils.genRandomNum(24));
		PublicKey publicKey = EncUtils.getPublicKey(base64Cert);
		//SessionKey
		genTrust.setSessionKey(EncUtils.getEncKey(key,publicKey));
		
		//SignReq
		RuleBean ruleBean = new RuleBean(ruleNo,extInfo, FastBase64.encode(pdfBytes));
		String ruleBeanStr  = JsonUtils.objToJson(ruleBean);
		String encData = EncUtils.getEncData(ruleBeanStr,key);
		genTrust.setSignReq(encData);
		// SignReqDig is a hex CRC32 over the ciphertext's bytes in the platform default charset.
		// It is computed after encryption, so it covers the encrypted text rather than the rule
		// JSON.
		String crc = EncUtils.crcDigestHexStr(encData.getBytes());
		
		//SignReqDig
		Digest digest = new Digest();
		digest.setAlg("CRC32");
		digest.setValue(crc);
		genTrust.setSignReqDig(digest);
		String encString = JsonUtils.objToJson(genTrust);
		
		// dataSource holds exactly one entry, the GenTrust JSON bytes; snapshotJson travels as the
		// extNote of the same object rather than as its own request value.
		List<byte[]> dataSource = new ArrayList<byte[]>();
		dataSource.add(encString.getBytes());
		TrustSignInfo trustSignInfo = new TrustSignInfo();
		trustSignInfo.setDataSource(dataSource);
		trustSignInfo.setExtNote(snapshotJson);
		// Reflection exceptions from serialize are not caught here and leave through the method's
		// throws Exception clause.
		byte[] trustSignInfos = serialize(trustSignInfo);
		
		ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		// The request order is appName, serialized TrustSignInfo, "test.pdf", local IP.
		SaveDataToListUtil saveDataToListUtil = new SaveDataToListUtil(paramList);

		// appName
		saveDataToListUtil.setParamLengthAndByteByObject(appName);
		// encData
		saveDataToListUtil.setParamLengthAndByteByObject(trustSignInfos);
		// file name
		saveDataToListUtil.setParamLengthAndByteByObject("test.pdf");
		// localIP
		String localIP = FileUtils.getLocalIP();
		saveDataToListUtil.setParamLengthAndByteByObject(localIP);

		int businessId = BusinessConstant.PDF_ENCSIGN_RULE;

		SendMessageBean sendMessageBean = new SendMessageBean();
		byte[] result = sendMessageBean.sendMessage(businessId,saveDataToListUtil, paramList, appName, key, rv);
		
		// 获取服务返回报文
		byte[] outputFile = null;
		if (result != null && result[0] != 37) {
			// 将印章拼接成PDF
			outputFile = saveDataToListUtil.mergeByteArray(pdfBytes, result);
		} else {
			outputFile = result;
		}
		result = null;
		saveDataToListUtil = null;
		paramList = null;
		
		return outputFile;
	}

	/**
	 * Coordinate signing under PDF_SIGN_XYZ. The page and the box edges signPosL, signPosB,
	 * signPosR and signPosT come from jsonBean, while the PDF and the seal image arrive as
	 * separate arguments. Every check finishes before the first value is appended, so a failed
	 * check leaves paramList empty.
	 */
	public byte[] unitSignByXYZ(byte[] pdfBytes, byte[] imageBytes,
			String jsonBean, int[] rv) throws ParameterInvalidException,
			ParameterOutRangeException, SVSConnectException, ParseException,UnsupportedEncodingException {

		LoggerUtil.client_debug("unitSignByXYZ params is :" + jsonBean);

		String message = null;

		String extInfo = "";

		// signAlpha is a constant of this method; the same value goes to checkXYZPara and into the
		// request.
		int signAlpha = 100;

		ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil saveDataToListUtil = new SaveDataToListUtil(
				paramList);

		try {
			// 参数校验
			// 检查 入参 pdf 签名 转换 图片
			FileUtils.checkPdfBytes(pdfBytes, ".pdf");
			FileUtils.fileExists(imageBytes, PDFConstant.MAX_IMAGE_SIZE);
			// 检查 入参 坐标 转换 坐标
			FileUtils.checkXYZPara(appName, 3,
					signAlpha, JsonUtils.getIntValue(JsonUtils.getValue(
							jsonBean, "signPage")), JsonUtils
							.getFloatValue(JsonUtils.getValue(jsonBean,
									"signPosL")), JsonUtils
							.getFloatValue(JsonUtils.getValue(jsonBean,
									"signPosB")), JsonUtils
							.getFloatValue(JsonUtils.getValue(jsonBean,
									"signPosR")), JsonUtils
							.getFloatValue(JsonUtils.getValue(jsonBean,
									"signPosT")));
			// 检查 入参 扩充信息 转换 字符
			extInfo = JsonUtils.getStringValue(JsonUtils.getValue(jsonBean,
					"extInfo"));
			FileUtils.checkExtInfoLength(extInfo);
			
			// The request order is appName, PDF, "test.pdf", local IP, extInfo, image, "",
			// visiable, signAlpha, signPage, signPosL, signPosB, signPosR, signPosT, and then
			// snapshotJson only when it is present.
			saveDataToListUtil.setParamLengthAndByteByObject(appName);
			saveDataToListUtil.setParamLengthAndByteByObject(pdfBytes);
			saveDataToListUtil.setParamLengthAndByteByObject("test.pdf");
			// localIP
			String localIP = FileUtils.getLocalIP();
			saveDataToListUtil.setParamLengthAndByteByObject(localIP);
			// A blank extInfo becomes a single space here, whereas the rule and keyword signing
			// methods use "". As a result, this slot is never empty in the coordinate request.
			if(extInfo == null || extInfo.equals("")){extInfo=" ";}
			saveDataToListUtil.setParamLengthAndByteByObject(extInfo);
			saveDataToListUtil.setParamLengthAndByteByObject(imageBytes);
			saveDataToListUtil.setParamLengthAndByteByObject("");
			saveDataToListUtil.setParamLengthAndByteByObject(JsonUtils
					.getIntValue(JsonUtils
							.getValue(jsonBean, "visiable")));
			saveDataToListUtil.setParamLengthAndByteByObject(signAlpha);
			saveDataToListUtil.setParamLengthAndByteByObject(JsonUtils
					.getIntValue(JsonUtils.getValue(jsonBean, "signPage")));
			saveDataToListUtil.setParamLengthAndByteByObject(JsonUtils
					.getFloatValue(JsonUtils.getValue(jsonBean, "signPosL")));
			saveDataToListUtil.setParamLengthAndByteByObject(JsonUtils
					.getFloatValue(JsonUtils.getValue(jsonBean, "signPosB")));
			saveDataToListUtil.setParamLengthAndByteByObject(JsonUtils
					.getFloatValue(JsonUtils.getValue(jsonBean, "signPosR")));
			saveDataToListUtil.setParamLengthAndByteByObject(JsonUtils
					.getFloatValue(JsonUtils.getValue(jsonBean, "signPosT")));
			String snapshotJson=JsonUtils.getStringValue(JsonUtils.getValue(jsonBean, "snapshotJson"));
			// snapshotJson is appended only when it is neither empty nor the literal text "null",
			// so an absent snapshot shortens the request by one value.
			if (!snapshotJson.equals("") && !snapshotJson.equals("null")) {
				saveDataToListUtil.setParamLengthAndByteByObject(snapshotJson);
			}

		} catch (org.json.simple.parser.ParseException e1) {
			e1.printStackTrace();
			// A ParseException carries no message; "null" maps to 700085 below.
			message = String.valueOf(e1.getMessage());
			if (message != null
					&& !"".equals(message)) {
				// Recovers an error code from the exception text: whatever follows the first colon
				// is parsed as the code, so a message ending in ":12" sets rv[0] to 12. No colon,
				// or nothing after it, gives PARSE_ERROR_CODE_ERROR. A non-numeric tail makes
				// Integer.parseInt throw NumberFormatException out of this handler.
				int index = message
						.indexOf(":");
				if (index != -1) {
					String error = message
							.substring(index + 1);
					if (error != null
							&& !"".equals(error)) {
						rv[0] = Integer
								.parseInt(error);
					} else {
						rv[0] = PDFConstant.PARSE_ERROR_CODE_ERROR;
					}
				} else {
					message = "parse message error code is error";
					rv[0] = PDFConstant.PARSE_ERROR_CODE_ERROR;
				}
				errorMsg = "参数非正常参数;      错误码为:"+ rv[0];
				LoggerUtil.client_error(errorMsg);
				throw new ParameterInvalidException(errorMsg);
			}
		}
		

		// Reached only after all checks and appends succeed; the service code lands in the
		// caller's rv.
		int businessId = BusinessConstant.PDF_SIGN_XYZ;
		SendMessageBean sendMessageBean = new SendMessageBean();
		byte[] result = sendMessageBean.sendMessage(businessId,
				saveDataToListUtil, paramList, appName, rv);
		// 获取服务返回报文
		byte[] outputFile = null;
		if (result != null && result[0] != 37) {
			// 将印章拼接成PDF
			outputFile = saveDataToListUtil.mergeByteArray(pdfBytes, result);
		} else {
			outputFile = result;
		}
		result = null;
		return outputFile;
	}

	/**
	 * Encrypted coordinate signing driven entirely by jsonBean. The cert, pdf and imageContent
	 * fields are read from it together with the page and box, and all of them are validated.
	 * JsonUtils.getEncData then encrypts the request with a fresh session key and the certificate.
	 * The answer is JSON with version "1.0", the code, and data holding the Base64 of the merged
	 * or raw reply.
	 */
	public String unitSignEncByXYZ(String jsonBean)
			throws org.json.simple.parser.ParseException,
			ParameterInvalidException, ParameterOutRangeException,
			SVSConnectException, Exception {
		LoggerUtil.client_debug("unitSignEncByXYZ params is :" + jsonBean);

		String extInfo = "";
		int signAlpha = 100;

		try {
			//参数检查
			FileUtils.checkpublicKey(JsonUtils.getStringValue(JsonUtils.getValue(jsonBean, "cert")));
			// pdf and imageContent are fetched with getByteValue; the pdf is read from the JSON a
			// second time after the call so the reply can be merged onto it.
			FileUtils.checkPdfBytes(JsonUtils.getByteValue(JsonUtils.getValue(jsonBean, "pdf")), ".pdf");
			FileUtils.fileExists(JsonUtils.getByteValue(JsonUtils.getValue(jsonBean, "imageContent")), PDFConstant.MAX_IMAGE_SIZE);
			FileUtils.checkXYZPara(appName, 3,signAlpha,
					JsonUtils.getIntValue(JsonUtils.getValue(jsonBean, "signPage")),
					JsonUtils.getFloatValue(JsonUtils.getValue(jsonBean, "signPosL")),
					JsonUtils.getFloatValue(JsonUtils.getValue(jsonBean, "signPosB")),
					JsonUtils.getFloatValue(JsonUtils.getValue(jsonBean, "signPosR")),
					JsonUtils.getFloatValue(JsonUtils.getValue(jsonBean, "signPosT")));
			extInfo = JsonUtils.getStringValue(JsonUtils.getValue(jsonBean, "extInfo"));
			FileUtils.checkExtInfoLength(extInfo);
		} catch (ParseException e) {
			// Any ParseException here is reported with the fixed 700070 text instead of the
			// colon-based code recovery in unitSignByXYZ, and no rv is updated because this
			// method's rv is created later.
			e.printStackTrace();
			errorMsg = "解析参数json格式错误;      错误码为:700070";
			LoggerUtil.client_error(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}
		
		if(extInfo == null || extInfo.equals("")){extInfo=" ";}

		// A fresh session key is made per call; it is both fed to getEncData and passed to the
		// keyed sendMessage overload.
		byte[] key = FastBase64.decode(EncUtils.genRandomNum(24));
		
		//encData
		String encData = JsonUtils.getEncData(jsonBean, key,JsonUtils.getStringValue(JsonUtils.getValue(jsonBean, "cert")));
		
		List<byte[]> dataSource = new ArrayList<byte[]>();
		dataSource.add(encData.getBytes());
		TrustSignInfo trustSignInfo = new TrustSignInfo();
		trustSignInfo.setDataSource(dataSource);
		byte[] encDataBytes = serialize(trustSignInfo);
		
		ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil saveDataToListUtil = new SaveDataToListUtil(paramList);
		
		//appName
		saveDataToListUtil.setParamLengthAndByteByObject(appName);
		//encData
		saveDataToListUtil.setParamLengthAndByteByObject(encDataBytes);
		//localIP
		String localIP = FileUtils.getLocalIP();
		saveDataToListUtil.setParamLengthAndByteByObject(localIP);
		//file name
		saveDataToListUtil.setParamLengthAndByteByObject("test.pdf");
		//extNote
		saveDataToListUtil.setParamLengthAndByteByObject("");
		
		int businessId = BusinessConstant.PDF_ENCSIGN_XYZ;
		// rv is local, so the caller sees the service code only inside the returned JSON.
		int[] rv = new int[2];
		SendMessageBean sendMessageBean = new SendMessageBean();
		byte[] result = sendMessageBean.sendMessage(businessId,saveDataToListUtil, paramList, appName, key, rv);
		// 获取服务返回报文
		byte[] outputFile = null;
		if (result != null && result[0] != 37) {
			// 将印章拼接成PDF
			outputFile = saveDataToListUtil.mergeByteArray(
					JsonUtils.getByteValue(JsonUtils.getValue(jsonBean, "pdf")), result);
		} else {
			outputFile = result;
		}
		result = null;
		
		String dataValue = FastBase64.encode(outputFile);
		
		// The code is sent as decimal text; a service code of 0 appears as "0".
		return JsonUtils.parametersToJson("version","1.0","code",rv[0]+"","data",dataValue);
	}

	/**
	 * Verifies PDF bytes under PDF_VERIFY and returns the raw reply, with the service code in
	 * rv[0]. Null or empty input throws before any request is built.
	 */
	public byte[] verifyPDF(byte[] inputFile, int[] rv)
			throws ParameterInvalidException, ParameterOutRangeException,
			SVSConnectException, UnsupportedEncodingException {
		// 校验入参 判断文件是否合法
		if (inputFile == null || inputFile.length == 0) {

			throw new ParameterInvalidException("验证PDF为空");
		}
		
		
		ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil saveDataToListUtil=new SaveDataToListUtil(paramList);
		saveDataToListUtil.setParamLengthAndByteByObject(appName);
		saveDataToListUtil.setParamLengthAndByteByObject(inputFile);
		// The name changes every millisecond: a call at 123 ms past the epoch sends
		// "verify_123.pdf", and two calls in the same millisecond share a name.
		String fileName="verify_"+System.currentTimeMillis()+".pdf";
		saveDataToListUtil.setParamLengthAndByteByObject(fileName);
		String localIP = FileUtils.getLocalIP();
		saveDataToListUtil.setParamLengthAndByteByObject(localIP);
		int businessId = BusinessConstant.PDF_VERIFY;
		SendMessageBean sendMessageBean = new SendMessageBean();
		return sendMessageBean.sendMessage(businessId, saveDataToListUtil,
				paramList, appName, rv);
	}
	
	/**
	 * Verifies a signature value under SIGN_DATA_VERIFY. signValue must be JSON text, decoded with
	 * the platform charset, that holds originalData. Both that embedded value and the separate
	 * originalData argument go to checkSignData before sending. The request order is appName,
	 * local IP, signValue, type, originalData.
	 */
	public byte[] verifySign(byte[] signValue, String originalData, int type,
			int[] rv) throws SVSConnectException,
			UnsupportedEncodingException, ParameterInvalidException {
        String signOriginal = null;
        try {
        	signOriginal = JsonUtils.getStringValue(JsonUtils.getValue(new String(signValue), "originalData"));
		} catch (ParseException e) {
			e.printStackTrace();
			// rv[0] is set to PARSE_JSON_EXCEPTION before the throw, so a caller that catches the
			// exception can still read the code.
			rv[0] = PDFConstant.PARSE_JSON_EXCEPTION;
			errorMsg = "解析参数json格式错误;      错误码为:700070";
			LoggerUtil.client_error(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}
        
		// 校验参数
        FileUtils.checkSignData(signOriginal,originalData);
        
		ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil saveDataToListUtil=new SaveDataToListUtil(paramList);
		//appName
		saveDataToListUtil.setParamLengthAndByteByObject(appName);
		//localIP
		String localIP = FileUtils.getLocalIP();
		saveDataToListUtil.setParamLengthAndByteByObject(localIP);
		//signValue
		saveDataToListUtil.setParamLengthAndByteByObject(signValue);
		//type
		saveDataToListUtil.setParamLengthAndByteByObject(type);
		//originalData
		saveDataToListUtil.setParamLengthAndByteByObject(originalData);
		int businessId = BusinessConstant.SIGN_DATA_VERIFY;
		SendMessageBean sendMessageBean = new SendMessageBean();
		return sendMessageBean.sendMessage(businessId,
				saveDataToListUtil, paramList, appName, rv);
	}

	/**
	 * Encrypted keyword signing with every input inside jsonBean: cert, keyword, pdf,
	 * imageContent, kwIndex, an optional pos, the offsets, the image size and extInfo. Whether pos
	 * is present picks the business id, PDF_ENCSIGN_KEYWORD with it and PDF_ENCSIGN_KEYWORD_XY
	 * without. The answer uses the same JSON envelope as unitSignEncByXYZ.
	 */
	public String signEncWithKW(String jsonBean)
			throws ParameterInvalidException, ParseException,
			ParameterOutRangeException, SVSConnectException, Exception {
		LoggerUtil.client_debug("signEncWithKW params is : "+ jsonBean);

		int signAlpha = 100;
		boolean hasPos = true;
		int pos = 3;
		
		// 检查appName
		FileUtils.checkAppName(appName);
		try {
			// pos
			if (JsonUtils.getValue(jsonBean, "pos") != null
					&& !(JsonUtils.getValue(jsonBean, "pos").equals(""))) {
				pos = JsonUtils.getIntValue(JsonUtils.getValue(jsonBean, "pos"));
			} else {
				hasPos = false;
			}

			// 公钥
			FileUtils.checkpublicKey(JsonUtils.getStringValue(JsonUtils
					.getValue(jsonBean, "cert")));
			// keyword
			FileUtils.checkKeyword(JsonUtils.getStringValue(JsonUtils
					.getValue(jsonBean, "keyword")));

			// 检查 入参 pdf 签名 转换 图片
			FileUtils.checkPdfBytes(JsonUtils.getByteValue(JsonUtils.getValue(
					jsonBean, "pdf")), ".pdf");
			FileUtils.fileExists(JsonUtils.getByteValue(JsonUtils.getValue(
					jsonBean, "imageContent")),
					PDFConstant.MAX_IMAGE_SIZE);
			//检查关键字参数
			FileUtils.checkKWXYPara(
					3,
					signAlpha,
					JsonUtils.getIntValue(JsonUtils.getValue(jsonBean,
							"kwIndex")),
					pos,
					hasPos,
					JsonUtils.getFloatValue(JsonUtils.getValue(jsonBean,
							"offset")),
					JsonUtils.getFloatValue(JsonUtils.getValue(jsonBean,
							"xoffset")),
					JsonUtils.getFloatValue(JsonUtils.getValue(jsonBean,
							"yoffset")),
					JsonUtils.getFloatValue(JsonUtils.getValue(jsonBean,
							"imageWidth")),
					JsonUtils.getFloatValue(JsonUtils.getValue(jsonBean,
							"imageHeight")));
			//检查extInfo
			FileUtils.checkExtInfoLength(JsonUtils.getStringValue(JsonUtils
					.getValue(jsonBean, "extInfo")));
		} catch (ParseException e) {
			e.printStackTrace();
			errorMsg = "解析参数json格式错误;      错误码为:700070";
			LoggerUtil.client_error(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}
		byte[] key = FastBase64.decode(EncUtils.genRandomNum(24));
		//encData
		String encData = JsonUtils.getEncData(jsonBean, key,JsonUtils.getStringValue(JsonUtils.getValue(jsonBean, "cert")));
		List<byte[]> dataSource = new ArrayList<byte[]>();
		dataSource.add(encData.getBytes());
		TrustSignInfo trustSignInfo = new TrustSignInfo();
		trustSignInfo.setDataSource(dataSource);
		byte[] encDataByte = serialize(trustSignInfo);
		ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil toList = new SaveDataToListUtil(paramList);
		//appName
		toList.setParamLengthAndByteByObject(appName);
		//encData
		toList.setParamLengthAndByteByObject(encDataByte);
		//localIP
		String localIP = FileUtils.getLocalIP();
		toList.setParamLengthAndByteByObject(localIP);
		//file name
		toList.setParamLengthAndByteByObject("test.pdf");
		//extNote
		toList.setParamLengthAndByteByObject("");

		SendMessageBean sendMessageBean = new SendMessageBean();
		int[] rv = new int[2];
		int businessId ;
		// This repeats the presence test that set hasPos, on the raw JSON; if one test changes,
		// the other must change with it.
		if(JsonUtils.getValue(jsonBean, "pos") != null && !JsonUtils.getValue(jsonBean, "pos").equals("")){
			businessId = BusinessConstant.PDF_ENCSIGN_KEYWORD;
		}else{
			businessId = BusinessConstant.PDF_ENCSIGN_KEYWORD_XY;
		}
		byte[] result = sendMessageBean.sendMessage(businessId,toList, paramList, appName, key, rv);
		byte[] outputFile = null;
		if (result != null && result[0] != 37) {
			// 将印章拼接成PDF
			outputFile = toList.mergeByteArray(JsonUtils.getByteValue(JsonUtils.getValue(jsonBean, "pdf")), result);
		} else {
			outputFile = result;
		}
		result = null;
		toList = null;
		paramList = null;

		String dataValue = FastBase64.encode(outputFile);
		return JsonUtils.parametersToJson("version","1.0","code",rv[0]+"","data",dataValue);
	}

	/**
	 * Plain keyword signing of pdfBytes with imageBytes as the seal. Optional jsonBean fields fall
	 * back to defaults: kwIndex 1, pos 3, offset, xoffset and yoffset 0, and imageWidth and
	 * imageHeight 0. Whether pos is present decides both which pair of placement values is sent
	 * and which business id is used.
	 */
	public byte[] signWithKW(byte[] pdfBytes, byte[] imageBytes,
			String jsonBean, int[] rv) throws ParameterInvalidException,
			ParameterOutRangeException, SVSConnectException, ParseException,UnsupportedEncodingException {
		LoggerUtil.client_debug("signWithKW params is : "+ jsonBean);

		boolean hasPos = true;
		String extInfo = "";
		String snapshotJson = "";
		String message = null;

		int signAlpha = 100;
		int kwIndex = 1;
		int pos = 3;
		int offset = 0;
		// offset, xoffset and yoffset are ints in this method and are read with getIntValue, while
		// imageWidth and imageHeight are floats. The other keyword methods read all of them as
		// floats.
		int xoffset  = 0;
		int yoffset  = 0;
		float imageWidth = 0;
		float imageHeight = 0;
		
		FileUtils.checkAppName(appName);
		try {
			snapshotJson = JsonUtils.getStringValue(JsonUtils.getValue(
					jsonBean, "snapshotJson"));
			// kwIndex pos
			if (JsonUtils.getValue(jsonBean, "kwIndex") != null
					&& !(JsonUtils.getValue(jsonBean, "kwIndex").equals(""))) {
				kwIndex = JsonUtils.getIntValue(JsonUtils.getValue(jsonBean,
						"kwIndex"));
			}
			if (JsonUtils.getValue(jsonBean, "pos") != null
					&& !(JsonUtils.getValue(jsonBean, "pos").equals(""))) {
				pos = JsonUtils.getIntValue(JsonUtils.getValue(jsonBean, "pos"));
			} else {
				hasPos = false;
			}
			// offset
			if (JsonUtils.getValue(jsonBean, "offset") != null
					&& !(JsonUtils.getValue(jsonBean, "offset").equals(""))) {
				offset = JsonUtils.getIntValue(JsonUtils.getValue(jsonBean,
						"offset"));
			}
			// xoffset
			if (JsonUtils.getValue(jsonBean, "xoffset") != null
					&& !(JsonUtils.getValue(jsonBean, "xoffset").equals(""))) {
				xoffset = JsonUtils.getIntValue(JsonUtils.getValue(jsonBean,
						"xoffset"));
			}
			// yoffset
			if (JsonUtils.getValue(jsonBean, "yoffset") != null
					&& !(JsonUtils.getValue(jsonBean, "yoffset").equals(""))) {
				yoffset = JsonUtils.getIntValue(JsonUtils.getValue(jsonBean,
						"yoffset"));
			}
			// imageWidth
			if (JsonUtils.getValue(jsonBean, "imageWidth") != null
					&& !(JsonUtils.getValue(jsonBean, "imageWidth").equals(""))) {
				imageWidth = JsonUtils.getFloatValue(JsonUtils.getValue(
						jsonBean, "imageWidth"));
			}
			// imageHeight
			if (JsonUtils.getValue(jsonBean, "imageHeight") != null
					&& !(JsonUtils.getValue(jsonBean, "imageHeight").equals(""))) {
				imageHeight = JsonUtils.getFloatValue(JsonUtils.getValue(
						jsonBean, "imageHeight"));
			}
			// 检查kwIndex
			if (kwIndex == 0) {
				kwIndex = 1;
			}
			FileUtils.checkKeyword(JsonUtils.getStringValue(JsonUtils
					.getValue(jsonBean, "keyword")));
			FileUtils.checkPdfBytes(pdfBytes, ".pdf");
			FileUtils.fileExists(imageBytes, PDFConstant.MAX_IMAGE_SIZE);
			FileUtils.checkKWXYPara(3,signAlpha,
					kwIndex, pos, hasPos, offset, xoffset, yoffset, imageWidth,imageHeight);
			
			// 扩充信息参数检验
			extInfo = JsonUtils.getStringValue(JsonUtils.getValue(jsonBean,
					"extInfo"));
			FileUtils.checkExtInfoLength(extInfo);
		} catch (org.json.simple.parser.ParseException e1) {
			e1.printStackTrace();
			message = e1.getMessage();
			if (message != null
					&& !"".equals(message)) {
				int index = message
						.indexOf(":");
				if (index != -1) {
					String error = message
							.substring(index + 1);
					if (error != null
							&& !"".equals(error)) {
						rv[0] = Integer
								.parseInt(error);
					} else {
						rv[0] = PDFConstant.PARSE_ERROR_CODE_ERROR;
					}
				} else {
					message = "parse message error code is error";
					rv[0] = PDFConstant.PARSE_ERROR_CODE_ERROR;
				}
				errorMsg = "参数非正常参数;      错误码为:"+ rv[0];
				LoggerUtil.client_error(errorMsg);
				throw new ParameterInvalidException(errorMsg);
			}
		}
		
		ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil saveDataToListUtil = new SaveDataToListUtil(paramList);
		//appName
		saveDataToListUtil.setParamLengthAndByteByObject(appName);
		//keyword
		saveDataToListUtil.setParamLengthAndByteByObject(JsonUtils.getStringValue(JsonUtils.getValue(jsonBean, "keyword")));
		//pdfBytes
		saveDataToListUtil.setParamLengthAndByteByObject(pdfBytes);
		// file name
		saveDataToListUtil.setParamLengthAndByteByObject("test.pdf");
		// localIP
		String localIP = FileUtils.getLocalIP();
		saveDataToListUtil.setParamLengthAndByteByObject(localIP);
		// extInfo
		if(extInfo == null || extInfo.equals("")){extInfo="";};
		saveDataToListUtil.setParamLengthAndByteByObject(extInfo);
		//imageBytes
		saveDataToListUtil.setParamLengthAndByteByObject(imageBytes);
		saveDataToListUtil.setParamLengthAndByteByObject("");
		saveDataToListUtil.setParamLengthAndByteByObject(3);
		saveDataToListUtil.setParamLengthAndByteByObject(signAlpha);
		saveDataToListUtil.setParamLengthAndByteByObject(kwIndex);

		int businessId ;
		// Without "pos" in jsonBean, xoffset and yoffset are sent under PDF_SIGN_KEYWORD_XY. With
		// "pos":2, the values 2 and offset are sent under PDF_SIGN_KEYWORD.
		if(!hasPos){
			saveDataToListUtil.setParamLengthAndByteByObject(xoffset);
			saveDataToListUtil.setParamLengthAndByteByObject(yoffset);
			businessId = BusinessConstant.PDF_SIGN_KEYWORD_XY;
		}else{
			saveDataToListUtil.setParamLengthAndByteByObject(pos);
			saveDataToListUtil.setParamLengthAndByteByObject(offset);
			businessId = BusinessConstant.PDF_SIGN_KEYWORD;
		}
		saveDataToListUtil.setParamLengthAndByteByObject(imageWidth);
		saveDataToListUtil.setParamLengthAndByteByObject(imageHeight);
		if (!snapshotJson.equals("") && !snapshotJson.equals("null")) {
			saveDataToListUtil.setParamLengthAndByteByObject(snapshotJson);
		}
		SendMessageBean sendMessageBean = new SendMessageBean();
		byte[] result = sendMessageBean.sendMessage(businessId,
				saveDataToListUtil, paramList, appName, rv);

		byte[] outputFile = null;
		if (result != null && result[0] != 37) {
			// 将印章拼接成PDF
			outputFile = saveDataToListUtil.mergeByteArray(pdfBytes, result);
		} else {
			outputFile = result;
		}
		result = null;
		saveDataToListUtil = null;
		paramList = null;
		return outputFile;
	}
	
	/**
	 * Builds a signature image from text under CREATE_SIGN_IMG. Type 1 needs the text plus font
	 * size, family, colour and bold flag. Type 2 needs seal text, width, seal type and centre,
	 * plus an optional sealEinNumber that is checked only when non-blank. The whole jsonBean is
	 * then sent unchanged, and the answer is a JSON envelope that carries data only when the code
	 * is 0.
	 */
	public String textToImg(String jsonBean) throws ParameterInvalidException, ParameterOutRangeException, SVSConnectException, ParseException,UnsupportedEncodingException {
		LoggerUtil.client_debug("signPDFWithUnit params is : "+jsonBean);
		int rv[] = new int[2];
		String resultImage = null;
		String message = null;
		// 进行基础参数检查
		try {
			// The cast expects type as a JSON string. Any other value raises ClassCastException,
			// which the catch below handles like every other failure.
			String typeValue=(String) JsonUtils.getValue(jsonBean, "type");
			if(typeValue==null ||typeValue.trim().length()==0){
				// This local errorMsg shadows the field, so the text reaches only the log and the
				// exception; the catch below then rewrites this.errorMsg.
				String errorMsg = "签约码类型为\ufffd?目前支持 1 \ufffd?2 ;      错误码为:700080";
				LoggerUtil.client_error(errorMsg);
				throw new ParameterInvalidException(errorMsg);
			}
			int type = JsonUtils.getIntValue(JsonUtils.getValue(jsonBean, "type"));
			FileUtils.checkType(type);
			FileUtils.checkImageType(JsonUtils.getStringValue(JsonUtils.getValue(jsonBean, "imageType")));
			if (1 == type) {
				FileUtils.checkUNameText(JsonUtils.getStringValue(JsonUtils.getValue(jsonBean, "text")));
				FileUtils.checkUNamePara(
						JsonUtils.getIntValue(JsonUtils.getValue(jsonBean, "fontSize")),
						JsonUtils.getStringValue(JsonUtils.getValue(jsonBean, "fontFamily")),
						JsonUtils.getStringValue(JsonUtils.getValue(jsonBean, "fontColor")),
						JsonUtils.getStringValue(JsonUtils.getValue(jsonBean, "isBold")));
			} else if (2 == type) {
				FileUtils.checkSealText(JsonUtils.getStringValue(JsonUtils.getValue(jsonBean, "text")));
				FileUtils.checkSealPara(
						JsonUtils.getIntValue(JsonUtils.getValue(jsonBean, "sealWidth")),
						JsonUtils.getStringValue(JsonUtils.getValue(jsonBean, "sealType")),
						JsonUtils.getIntValue(JsonUtils.getValue(jsonBean, "sealCenter")));
				String sealEinNumber = (String) JsonUtils.getValue(jsonBean, "sealEinNumber");
				if (sealEinNumber != null && !"".equals(sealEinNumber.trim())) {
					FileUtils.cheakSealEinNumber(sealEinNumber);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
			// An exception with no message (a ParseException) gives "null", which maps to 700085.
			message = String.valueOf(e.getMessage());
			if (message != null && !"".equals(message)) {
				int index = message.indexOf(":");
				if (index != -1) {
					String error = message.substring(index + 1);
					if (error != null && !"".equals(error)) {
						rv[0] = Integer.parseInt(error);
					} else {
						rv[0] = PDFConstant.PARSE_ERROR_CODE_ERROR;
					}
				} else {
					message = "parse message error code is error";
					rv[0] = PDFConstant.PARSE_ERROR_CODE_ERROR;
				}
				this.errorMsg = "参数非正常参数;      错误码为:"+ rv[0];
				LoggerUtil.client_error(this.errorMsg);
				throw new ParameterInvalidException(this.errorMsg);
			}
		}
		
		ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil saveDataToListUtil = new SaveDataToListUtil(paramList);
		//appName
		saveDataToListUtil.setParamLengthAndByteByObject(appName);
		//localIP
		String localIP = FileUtils.getLocalIP();
		saveDataToListUtil.setParamLengthAndByteByObject(localIP);
		//jsonBean
		saveDataToListUtil.setParamLengthAndByteByObject(jsonBean);
		int businessId = BusinessConstant.CREATE_SIGN_IMG;
		SendMessageBean sendMessageBean = new SendMessageBean();
		byte[] imgInfo = sendMessageBean.sendMessage(businessId, saveDataToListUtil, paramList, appName, rv);
		// data is added only when rv[0] is 0 and is decoded from the reply with the platform
		// charset; on failure the envelope holds version and code alone.
		if(rv[0] == 0)
			resultImage = JsonUtils.parametersToJson("version","1.0","code",rv[0]+"","data",new String(imgInfo));	
		else{
			
			resultImage = JsonUtils.parametersToJson("version","1.0","code",rv[0]+"");
		}
		return resultImage;
	}

	/**
	 * Signs a prepared request under SIGN_DATA. signData must be JSON text whose SessionKey,
	 * SignReq and SignReqDig pass checkDataPara. plainData, certContent and tsCertContent are int
	 * options checked by checkVerfySignPara and then sent as given. The request order is appName,
	 * local IP, signData, then the three options.
	 */
	public String signData(byte[] signData, int plainData, int certContent,int tsCertContent, int[] rv) throws SVSConnectException,
			ParameterInvalidException, ParseException, UnsupportedEncodingException{
				
		//参数检查
		FileUtils.checkVerfySignPara(plainData,certContent,tsCertContent);
		try {
			FileUtils.checkDataPara(
					JsonUtils.getStringValue(JsonUtils.getValue(new String(signData), "SessionKey")), 
					JsonUtils.getStringValue(JsonUtils.getValue(new String(signData), "SignReq")), 
					JsonUtils.getStringValue(JsonUtils.getValue(new String(signData), "SignReqDig")));
		} catch (ParseException e) {
			e.printStackTrace();
			rv[0] = PDFConstant.PARSE_JSON_EXCEPTION;
			errorMsg = "解析参数json格式错误;      错误码为:700070";
			LoggerUtil.client_error(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}
		
		ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil saveDataToListUtil = new SaveDataToListUtil(paramList);
		//appName
		saveDataToListUtil.setParamLengthAndByteByObject(appName);
		//localIP
		String localIP = FileUtils.getLocalIP();
		saveDataToListUtil.setParamLengthAndByteByObject(localIP);
		//data
		saveDataToListUtil.setParamLengthAndByteByObject(signData);
		//plainData
		saveDataToListUtil.setParamLengthAndByteByObject(plainData);
		//certContent
		saveDataToListUtil.setParamLengthAndByteByObject(certContent);
		//tsCertContent
		saveDataToListUtil.setParamLengthAndByteByObject(tsCertContent);
		int businessId = BusinessConstant.SIGN_DATA;
		SendMessageBean sendMessageBean = new SendMessageBean();
		// Returns null whenever rv[0] is non-zero; otherwise the reply is decoded with the
		// platform charset.
		byte[] resultDatas = sendMessageBean.sendMessage(businessId, saveDataToListUtil, paramList, appName, rv);
		if(rv[0] != 0)
		{
			LoggerUtil.client_error("return ErrorCode:"+rv[0]);
			return null;
		}
		return new String(resultDatas);
		
		
	}

	/**
	 * Runs the same JSON checks as signData without the three options, and sends appName, local IP
	 * and signData under SIGN_DATA_HASH.
	 */
	public String signDataHash(byte[] signData, int[] rv) throws SVSConnectException, ParameterInvalidException, ParseException, UnsupportedEncodingException {
		//参数检查
		try {
			FileUtils.checkDataPara(
					JsonUtils.getStringValue(JsonUtils.getValue(new String(signData), "SessionKey")), 
					JsonUtils.getStringValue(JsonUtils.getValue(new String(signData), "SignReq")), 
					JsonUtils.getStringValue(JsonUtils.getValue(new String(signData), "SignReqDig")));
		} catch (ParseException e) {
			e.printStackTrace();
			rv[0] = PDFConstant.PARSE_JSON_EXCEPTION;
			errorMsg = "解析参数json格式错误;      错误码为:700070";
			LoggerUtil.client_error(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}
		
		ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil saveDataToListUtil = new SaveDataToListUtil(paramList);
		//appName
		saveDataToListUtil.setParamLengthAndByteByObject(appName);
		//localIP
		String localIP = FileUtils.getLocalIP();
		saveDataToListUtil.setParamLengthAndByteByObject(localIP);
		//data
		saveDataToListUtil.setParamLengthAndByteByObject(signData);

		int businessId = BusinessConstant.SIGN_DATA_HASH;
		SendMessageBean sendMessageBean = new SendMessageBean();
		byte[] resultDatas = sendMessageBean.sendMessage(businessId, saveDataToListUtil, paramList, appName, rv);
		if(rv[0] != 0)
		{
			LoggerUtil.client_error("return ErrorCode:"+rv[0]);
			return null;
		}
		return new String(resultDatas);
	  
	}

	/**
	 * Sends signData under DATA_HASH_SIGN_P7 with no local validation, in the order appName, local
	 * IP, signData.
	 */
	public String signDataHashP7(byte[] signData, int[] rv) throws SVSConnectException, ParameterInvalidException, ParseException, UnsupportedEncodingException {
		ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil saveDataToListUtil = new SaveDataToListUtil(paramList);
		//appName
		saveDataToListUtil.setParamLengthAndByteByObject(appName);
		//localIP
		String localIP = FileUtils.getLocalIP();
		saveDataToListUtil.setParamLengthAndByteByObject(localIP);
		//data
		saveDataToListUtil.setParamLengthAndByteByObject(signData);

		int businessId = BusinessConstant.DATA_HASH_SIGN_P7;
		SendMessageBean sendMessageBean = new SendMessageBean();
		byte[] resultDatas = sendMessageBean.sendMessage(businessId, saveDataToListUtil, paramList, appName, rv);
		if(rv[0] != 0)
		{
			LoggerUtil.client_error("return ErrorCode:"+rv[0]);
			return null;
		}
		return new String(resultDatas);
	}
	/**
	 * Signs originalData with a caller-held private key under DATA_HASH_SIGN_P1_BY_PRIKEY.
	 * originalData comes from signInfoJson, and prikey and pwd come from jsonUserInfo. The request
	 * starts with the local IP and carries no appName value: local IP, originalData, prikey, pwd.
	 * appName reaches only sendMessage.
	 */
	public String signDataHashP1(String signInfoJson,String jsonUserInfo, int[] rv) throws SVSConnectException,
			ParameterInvalidException, ParseException, UnsupportedEncodingException {
		
        String originalData = null;
        String prikey= null;
        String pwd = null;
        try {
        	originalData = JsonUtils.getStringValue(JsonUtils.getValue(signInfoJson, "originalData"));
        	prikey = JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo, "prikey"));
        	pwd = JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo, "pwd"));
		} catch (ParseException e) {
			e.printStackTrace();
			rv[0] = PDFConstant.PARSE_JSON_EXCEPTION;
			errorMsg = "解析参数json格式错误;      错误码为:700070";
			LoggerUtil.client_error(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}
        
        //检查相关参数
        FileUtils.checkHashSignData(originalData);
        FileUtils.checkPriKey(prikey);
        FileUtils.checkPwd(pwd);
        
        ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil saveDataToListUtil = new SaveDataToListUtil(paramList);
		//localIP
		String localIP = FileUtils.getLocalIP();
		saveDataToListUtil.setParamLengthAndByteByObject(localIP);
		//originalData
		saveDataToListUtil.setParamLengthAndByteByObject(originalData);
		//prikey
		saveDataToListUtil.setParamLengthAndByteByObject(prikey);
		//pwd
		saveDataToListUtil.setParamLengthAndByteByObject(pwd);

		int businessId = BusinessConstant.DATA_HASH_SIGN_P1_BY_PRIKEY;
		SendMessageBean sendMessageBean = new SendMessageBean();
		byte[] resultDatas = sendMessageBean.sendMessage(businessId, saveDataToListUtil, paramList, appName, rv);
		if(rv[0] != 0)
		{
			LoggerUtil.client_error("return ErrorCode:"+rv[0]);
			return null;
		}
		return new String(resultDatas);
	}

	/**
	 * Private-key hash signing under DATA_HASH_SIGN_P7_BY_PRIKEY, adding cert from jsonUserInfo.
	 * checkeUserInfo takes prikey, cert, pwd, whereas the request carries local IP, originalData,
	 * prikey, pwd, cert, so the two orders differ.
	 */
	public String signDataHashP7(String signInfoJson,String jsonUserInfo, int[] rv) throws SVSConnectException, ParameterInvalidException, 
		ParseException, UnsupportedEncodingException {
        String originalData = null;
        String prikey= null;
        String cert = null;
        String pwd = null;
        try {
        	originalData = JsonUtils.getStringValue(JsonUtils.getValue(signInfoJson, "originalData"));
        	prikey = JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo, "prikey"));
        	cert = JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo, "cert"));
        	pwd = JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo, "pwd"));
		} catch (ParseException e) {
			e.printStackTrace();
			rv[0] = PDFConstant.PARSE_JSON_EXCEPTION;
			errorMsg = "解析参数json格式错误;      错误码为:700070";
			LoggerUtil.client_error(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}
        
        //检查相关参数
        FileUtils.checkHashSignData(originalData);
        FileUtils.checkeUserInfo(prikey,cert,pwd);
        
        ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil saveDataToListUtil = new SaveDataToListUtil(paramList);
		//localIP
		String localIP = FileUtils.getLocalIP();
		saveDataToListUtil.setParamLengthAndByteByObject(localIP);
		//originalData
		saveDataToListUtil.setParamLengthAndByteByObject(originalData);
		//prikey
		saveDataToListUtil.setParamLengthAndByteByObject(prikey);
		//pwd
		saveDataToListUtil.setParamLengthAndByteByObject(pwd);
		//cert
		saveDataToListUtil.setParamLengthAndByteByObject(cert);

		int businessId = BusinessConstant.DATA_HASH_SIGN_P7_BY_PRIKEY;
		SendMessageBean sendMessageBean = new SendMessageBean();
		byte[] resultDatas = sendMessageBean.sendMessage(businessId, saveDataToListUtil, paramList, appName, rv);
		if(rv[0] != 0)
		{
			LoggerUtil.client_error("return ErrorCode:"+rv[0]);
			return null;
		}
		return new String(resultDatas);
	}
	
	/**
	 * Hash signing by user identity under DATA_HASH_SIGN_P7_BY_USERINFO. userName, idNumber and
	 * channelId come from jsonUserInfo and are checked together with originalData. The request
	 * order is local IP, originalData, userName, idNumber, channelId; appName again reaches only
	 * sendMessage.
	 */
	public String signDataHashP7WithUserInfo(String signInfoJson,String jsonUserInfo, int[] rv) throws SVSConnectException, 
		ParameterInvalidException, ParseException, UnsupportedEncodingException {
        String originalData = null;
        String userName= null;
        String idNumber = null;
        String channelId = null;
        try {
        	originalData = JsonUtils.getStringValue(JsonUtils.getValue(signInfoJson, "originalData"));
        	userName = JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo, "userName"));
        	idNumber = JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo, "idNumber"));
        	channelId = JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo, "channelId"));
		} catch (ParseException e) {
			e.printStackTrace();
			rv[0] = PDFConstant.PARSE_JSON_EXCEPTION;
			errorMsg = "解析参数json格式错误;      错误码为:700070";
			LoggerUtil.client_error(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}
        
        //检查相关参数
        FileUtils.checkSignDataHashP7WithUserInfoParams(originalData,userName,idNumber,channelId);
        
        ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil saveDataToListUtil = new SaveDataToListUtil(paramList);
		//localIP
		String localIP = FileUtils.getLocalIP();
		saveDataToListUtil.setParamLengthAndByteByObject(localIP);
		//originalData
		saveDataToListUtil.setParamLengthAndByteByObject(originalData);
		//userName
		saveDataToListUtil.setParamLengthAndByteByObject(userName);
		//idNumber
		saveDataToListUtil.setParamLengthAndByteByObject(idNumber);
		//channelId
		saveDataToListUtil.setParamLengthAndByteByObject(channelId);

		int businessId = BusinessConstant.DATA_HASH_SIGN_P7_BY_USERINFO;
		SendMessageBean sendMessageBean = new SendMessageBean();
		byte[] resultDatas = sendMessageBean.sendMessage(businessId, saveDataToListUtil, paramList, appName, rv);
		if(rv[0] != 0)
		{
			LoggerUtil.client_error("return ErrorCode:"+rv[0]);
			return null;
		}
		return new String(resultDatas);
	}

	/**
	 * Data signing with a caller-held key and certificate under SIGN_DATA_BY_PRIKEY. After the
	 * checks, every field is read from the JSON again while the request is built, and image and
	 * fpImage are read only at that point, with no check. The request order is local IP,
	 * originalData, image, fpImage, plainData, certContent, tsCertContent, prikey, pwd, cert, then
	 * snapshotJson when present.
	 */
	public String signDataByPrikey(String signInfoJson, String jsonUserInfo, int plainData, int certContent,int tsCertContent, int[] rv)
			throws ParameterInvalidException, ParseException,UnsupportedEncodingException, SVSConnectException {
		String message = null;
		try {
			FileUtils.checkVerfySignPara(plainData,certContent,tsCertContent);
			FileUtils.checkSignDataPara(
					JsonUtils.getStringValue(JsonUtils.getValue(signInfoJson, "originalData")));
			FileUtils.checkeUserInfo(
					JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo, "prikey")), 
					JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo, "cert")),
					JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo, "pwd")));
		} catch (ParseException e) {
			e.printStackTrace();
			// This uses the same colon-based recovery as unitSignByXYZ: the text after the first
			// colon becomes rv[0].
			message = e.getMessage();
			if (message != null && !"".equals(message)) {
				int index = message.indexOf(":");
				if (index != -1) {
					String error = message.substring(index + 1);
					if (error != null && !"".equals(error)) {
						rv[0] = Integer.parseInt(error);
					} else {
						rv[0] = PDFConstant.PARSE_ERROR_CODE_ERROR;
					}
				} else {
					message = "parse message error code is error";
					rv[0] = PDFConstant.PARSE_ERROR_CODE_ERROR;
				}
				errorMsg = "参数非正常参数;      错误码为:"+ rv[0];
				LoggerUtil.client_error(errorMsg);
				throw new ParameterInvalidException(errorMsg);
			}
		}
		
		ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil saveDataToListUtil = new SaveDataToListUtil(paramList);
		//localIP
		String localIP = FileUtils.getLocalIP();
		saveDataToListUtil.setParamLengthAndByteByObject(localIP);
		//originalData
		saveDataToListUtil.setParamLengthAndByteByObject(JsonUtils.getStringValue(JsonUtils.getValue(signInfoJson, "originalData")));
		//image
		saveDataToListUtil.setParamLengthAndByteByObject(JsonUtils.getStringValue(JsonUtils.getValue(signInfoJson, "image")));
		//fpImage
		saveDataToListUtil.setParamLengthAndByteByObject(JsonUtils.getStringValue(JsonUtils.getValue(signInfoJson, "fpImage")));
		//plainData
		saveDataToListUtil.setParamLengthAndByteByObject(plainData);
		//certContent
		saveDataToListUtil.setParamLengthAndByteByObject(certContent);
		//tsCertContent
		saveDataToListUtil.setParamLengthAndByteByObject(tsCertContent);
		//prikey
		saveDataToListUtil.setParamLengthAndByteByObject(JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo, "prikey")));
		//pwd
		saveDataToListUtil.setParamLengthAndByteByObject(JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo, "pwd")));
		//cert
		saveDataToListUtil.setParamLengthAndByteByObject(JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo, "cert")));
		
		String snapshotJson=JsonUtils.getStringValue(JsonUtils.getValue(signInfoJson, "snapshotJson"));
		if (!snapshotJson.equals("") && !snapshotJson.equals("null")) {
			saveDataToListUtil.setParamLengthAndByteByObject(snapshotJson);
		}
		
		int businessId = BusinessConstant.SIGN_DATA_BY_PRIKEY;
		SendMessageBean sendMessageBean = new SendMessageBean();
		byte[] resultDatas = sendMessageBean.sendMessage(businessId, saveDataToListUtil, paramList, appName, rv);
		if(rv[0] != 0)
		{
			LoggerUtil.client_error("return ErrorCode:"+rv[0]);
			return null;
		}
		return new String(resultDatas);
	}

	
	/**
	 * Keyword signing with a caller-held key and an optional signature annotation, under
	 * SIGN_PDF_BY_PRIKEY_WITH_ANNOTATION. The raw reply is returned without merging it onto the
	 * input. The defaults match signPdf, plus a startPage that defaults to 1.
	 */
	public byte[] signPdfWithAnnotation(byte[] pdfBytes, byte[] imageBytes,String jsonUserInfo, String jsonSignInfo, int[] rv) throws ParameterInvalidException,
			ParameterOutRangeException, ParseException, NumberFormatException, SVSConnectException, UnsupportedEncodingException {
		
		byte[] result = null;
		try {
			FileUtils.checkKeyword(JsonUtils.getStringValue(JsonUtils.getValue(jsonSignInfo, "keyword")));
			FileUtils.checkPdfBytes(pdfBytes, ".pdf");
			FileUtils.fileExists(imageBytes, PDFConstant.PRI_MAX_IMAGE_SIZE);
			FileUtils.checkSignatureAnnotationParams(JsonUtils.getStringValue(JsonUtils.getValue(jsonSignInfo, "signatureAnnotation")),
													 JsonUtils.getStringValue(JsonUtils.getValue(jsonSignInfo, "signatureNumber")),
													 JsonUtils.getStringValue(JsonUtils.getValue(jsonSignInfo, "annotationPage")));
			
			boolean hasPos = true;
			int kwIndex = 1;
			int pos = 3;
			int startPageNo = 1;
	    	float offset = 0.0F;
	    	float xoffset = 0.0F;
	    	float yoffset = 0.0F;
			float imageWidth = 0;
			float imageHeight = 0;
			String snapshotJson = "";
			String extInfo = "";
			
			//私钥与证书检测
			if(JsonUtils.getValue(jsonUserInfo, "prikey")==null||JsonUtils.getValue(jsonUserInfo, "prikey").equals("")||JsonUtils.getValue(jsonUserInfo, "prikey").equals("null"))
			{
				errorMsg = "私钥为空;      错误码为:700060";
				LoggerUtil.client_error(errorMsg);
				throw new NullPointerException(errorMsg);
			}
			if(JsonUtils.getValue(jsonUserInfo, "cert")==null||JsonUtils.getValue(jsonUserInfo, "cert").equals("")||JsonUtils.getValue(jsonUserInfo, "cert").equals("null"))
			{
				errorMsg = "证书为空;      错误码为:700020";
				LoggerUtil.client_error(errorMsg);
				throw new NullPointerException(errorMsg);
			}
			
			// Each optional field counts as absent when it is null, empty or the literal text
			// "null". getValue is called up to three times per field, reparsing jsonSignInfo each
			// time.
			if (JsonUtils.getValue(jsonSignInfo, "kwIndex") != null
					&& !JsonUtils.getValue(jsonSignInfo, "kwIndex").toString().equals("")
							&& !JsonUtils.getValue(jsonSignInfo, "kwIndex").toString().equals("null")) {
				kwIndex = JsonUtils.getIntValue(JsonUtils.getValue(jsonSignInfo, "kwIndex"));
			}
			if (JsonUtils.getValue(jsonSignInfo, "pos") != null
					&& !JsonUtils.getValue(jsonSignInfo, "pos").toString().equals("")
							&& !JsonUtils.getValue(jsonSignInfo, "pos").toString().equals("null")) {
				pos = JsonUtils.getIntValue(JsonUtils.getValue(jsonSignInfo, "pos"));
			} else {
				hasPos = false;
			}

			if (JsonUtils.getValue(jsonSignInfo, "startPage") != null
					&& !JsonUtils.getValue(jsonSignInfo, "startPage").toString().equals("")
							&& !JsonUtils.getValue(jsonSignInfo, "startPage").toString().equals("null")) {
				startPageNo = JsonUtils.getIntValue(JsonUtils.getValue(jsonSignInfo, "startPage"));
			}
			
			if (JsonUtils.getValue(jsonSignInfo, "offset") != null
					&& !JsonUtils.getValue(jsonSignInfo, "offset").toString().equals("")
							&& !JsonUtils.getValue(jsonSignInfo, "offset").toString().equals("null")) {
				offset = JsonUtils.getFloatValue(JsonUtils.getValue(jsonSignInfo, "offset"));
			}
			if (JsonUtils.getValue(jsonSignInfo, "xoffset") != null
					&& !JsonUtils.getValue(jsonSignInfo, "xoffset").toString().equals("")
							&& !JsonUtils.getValue(jsonSignInfo, "xoffset").toString().equals("null")) {
				xoffset = JsonUtils.getFloatValue(JsonUtils.getValue(jsonSignInfo, "xoffset"));
			}
			if (JsonUtils.getValue(jsonSignInfo, "yoffset") != null
					&& !JsonUtils.getValue(jsonSignInfo, "yoffset").toString().equals("")
							&& !JsonUtils.getValue(jsonSignInfo, "yoffset").toString().equals("null")) {
				yoffset = JsonUtils.getFloatValue(JsonUtils.getValue(jsonSignInfo, "yoffset"));
			}
			if (JsonUtils.getValue(jsonSignInfo, "imageWidth") != null
					&& !JsonUtils.getValue(jsonSignInfo, "imageWidth").toString().equals("")
							&& !JsonUtils.getValue(jsonSignInfo, "imageWidth").toString().equals("null")) {
				imageWidth = JsonUtils.getFloatValue(JsonUtils.getValue(jsonSignInfo, "imageWidth"));
			}
			if (JsonUtils.getValue(jsonSignInfo, "imageHeight") != null
					&& !JsonUtils.getValue(jsonSignInfo, "imageHeight").toString().equals("")
							&& !JsonUtils.getValue(jsonSignInfo, "imageHeight").toString().equals("null")) {
				imageHeight = JsonUtils.getFloatValue(JsonUtils.getValue(jsonSignInfo, "imageHeight"));
			}
			if (JsonUtils.getValue(jsonSignInfo, "extInfo") != null
					&& !JsonUtils.getValue(jsonSignInfo, "extInfo").toString().equals("")
							&& !JsonUtils.getValue(jsonSignInfo, "extInfo").toString().equals("null")) {
				extInfo = JsonUtils.getStringValue(JsonUtils.getValue(jsonSignInfo, "extInfo"));
			}
			//校验关键字参数
			FileUtils.checkKWXYPara(3,100,kwIndex, pos, hasPos, offset, xoffset, yoffset, imageWidth, imageHeight);
			
			//校验密码
			String pwd = JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo, "pwd"));
			FileUtils.checkPwd(pwd);
			
			ArrayList<byte[]> paramList = new ArrayList<byte[]>();
			SaveDataToListUtil toList = new SaveDataToListUtil(paramList);
			// The request order is appName, prikey, pwd, PDF, image, keyword, kwIndex, pos,
			// startPage, offset, imageWidth, imageHeight, cert, snapshotJson, extInfo, the
			// annotation values, and local IP last. pos is sent even when absent, as its default
			// 3.
			toList.setParamLengthAndByteByObject(appName);
			// 私钥
			toList.setParamLengthAndByteByObject(JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo, "prikey")));
			//pwd
			toList.setParamLengthAndByteByObject(JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo, "pwd")));
			//pdf文件
			toList.setParamLengthAndByteByObject(pdfBytes);
			// 印章
			toList.setParamLengthAndByteByObject(imageBytes);
			// 关键字
			toList.setParamLengthAndByteByObject(JsonUtils.getStringValue(JsonUtils
					.getValue(jsonSignInfo, "keyword")));
			// 关键位置
			toList.setParamLengthAndByteByObject(kwIndex);
			// 位置
			toList.setParamLengthAndByteByObject(pos);

			// 开始页
			toList.setParamLengthAndByteByObject(startPageNo);
			//offset
			toList.setParamLengthAndByteByObject(offset);

			toList.setParamLengthAndByteByObject(imageWidth);
			toList.setParamLengthAndByteByObject(imageHeight);
			// 证书内容
			toList.setParamLengthAndByteByObject(JsonUtils.getStringValue(JsonUtils
					.getValue(jsonUserInfo, "cert")));
			snapshotJson = JsonUtils.getStringValue(JsonUtils.getValue(jsonSignInfo, "snapshotJson"));
			// This slot is always present, unlike in signPdf: an empty snapshot is sent as is, and
			// a null or literal "null" one is sent as "".
			if (snapshotJson != null && !snapshotJson.equals("null")) {
				toList.setParamLengthAndByteByObject(snapshotJson);
			} else {
				toList.setParamLengthAndByteByObject("");
			}
			// extInfo
			toList.setParamLengthAndByteByObject(extInfo);
			
			//签名批注
			String signatureAnnotation=JsonUtils.getStringValue(JsonUtils.getValue(jsonSignInfo, "signatureAnnotation"));
			// With an annotation, three values follow: the annotation, signatureNumber and
			// annotationPage, the last two defaulting to 1 when empty. Without one, a single ""
			// fills the place, so the value count differs between the two cases.
			if(signatureAnnotation != null){
				toList.setParamLengthAndByteByObject(signatureAnnotation);
				String signatureNumber=JsonUtils.getStringValue(JsonUtils.getValue(jsonSignInfo, "signatureNumber"));
				if(!"".equals(signatureNumber) && signatureNumber != null){
					toList.setParamLengthAndByteByObject(signatureNumber);
				}else{
					toList.setParamLengthAndByteByObject(1);
				}
				
				String annotationPage=JsonUtils.getStringValue(JsonUtils.getValue(jsonSignInfo, "annotationPage"));
				if(!"".equals(annotationPage) && annotationPage != null){
					toList.setParamLengthAndByteByObject(annotationPage);
				}else{
					toList.setParamLengthAndByteByObject(1);
				}
			}else{
				toList.setParamLengthAndByteByObject("");
			}
			
			String localIP = FileUtils.getLocalIP();
			toList.setParamLengthAndByteByObject(localIP);

			int businessId = BusinessConstant.SIGN_PDF_BY_PRIKEY_WITH_ANNOTATION;
			SendMessageBean sendMessageBean = new SendMessageBean();
			result = sendMessageBean.sendMessage(businessId, toList, paramList, appName, rv);
		} catch (ParseException e) {
			e.printStackTrace();
			rv[0] = PDFConstant.PARSE_JSON_EXCEPTION;
			errorMsg = "解析参数json格式错误;      错误码为:700070";
			LoggerUtil.client_error(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		} catch (Exception e1) {
			e1.printStackTrace();
			rv[0] = PDFConstant.PARSE_JSON_EXCEPTION;
			errorMsg = "解析参数json格式错误;      错误码为:700070";
			LoggerUtil.client_error(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}
		return result;
	}

	/**
	 * Signs originalData with a caller-held key under P1_SIGN_DATA_BY_PRIKEY, like
	 * signDataByPrikey but without the three options and the snapshot. The request order is local
	 * IP, originalData, image, fpImage, prikey, pwd, cert.
	 */
	public String simpleSignDataByPrikey(String signInfoJson, String jsonUserInfo, int[] rv)
			throws ParameterInvalidException, ParseException,UnsupportedEncodingException, SVSConnectException {
        String originalData = null;
        String prikey= null;
        String cert = null;
        String pwd = null;
        try {
        	originalData = JsonUtils.getStringValue(JsonUtils.getValue(signInfoJson, "originalData"));
        	prikey = JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo, "prikey"));
        	cert = JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo, "cert"));
        	pwd = JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo, "pwd"));
		} catch (ParseException e) {
			e.printStackTrace();
			rv[0] = PDFConstant.PARSE_JSON_EXCEPTION;
			errorMsg = "解析参数json格式错误;      错误码为:700070";
			LoggerUtil.client_error(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}
        
        //检查相关参数
        FileUtils.checkSignDataPara(originalData);
        FileUtils.checkeUserInfo(prikey,cert,pwd);
        
        ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil saveDataToListUtil = new SaveDataToListUtil(paramList);
		//localIP
		String localIP = FileUtils.getLocalIP();
		saveDataToListUtil.setParamLengthAndByteByObject(localIP);
		//originalData
		saveDataToListUtil.setParamLengthAndByteByObject(originalData);
		//image
		saveDataToListUtil.setParamLengthAndByteByObject(JsonUtils.getStringValue(JsonUtils.getValue(signInfoJson, "image")));
		//fpImage
		saveDataToListUtil.setParamLengthAndByteByObject(JsonUtils.getStringValue(JsonUtils.getValue(signInfoJson, "fpImage")));
		//prikey
		saveDataToListUtil.setParamLengthAndByteByObject(prikey);
		//pwd
		saveDataToListUtil.setParamLengthAndByteByObject(pwd);
		//cert
		saveDataToListUtil.setParamLengthAndByteByObject(cert);

		int businessId = BusinessConstant.P1_SIGN_DATA_BY_PRIKEY;
		SendMessageBean sendMessageBean = new SendMessageBean();
		byte[] resultDatas = sendMessageBean.sendMessage(businessId, saveDataToListUtil, paramList, appName, rv);
		if(rv[0] != 0)
		{
			LoggerUtil.client_error("return ErrorCode:"+rv[0]);
			return null;
		}
		return new String(resultDatas);
	}
	
	/**
	 * Coordinate signing with a caller-held key under PDF_SIGN_XYZ_BY_PRIKEY, with the reply
	 * merged onto the input PDF as in unitSignByXYZ. The request order is appName, PDF, image,
	 * cert, prikey, pwd, visiable, signAlpha, signPage, the four box edges, local IP, extInfo,
	 * then snapshotJson when present.
	 */
	public byte[] signPdfXYZByPrikey(byte[] pdfBytes, byte[] imageBytes,String jsonUserInfo,String jsonSignInfo, int[] rv) throws ParameterInvalidException,
			ParameterOutRangeException, SVSConnectException, ParseException,UnsupportedEncodingException {

		// This method logs through the dov_ logger calls instead of the client_ calls used
		// elsewhere in this class.
		LoggerUtil.dov_debug("signPdfXYZByPrikey jsonSignInfo is :" + jsonSignInfo);
		String extInfo = "";
		int signAlpha = 100;

		ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil saveDataToListUtil = new SaveDataToListUtil(
				paramList);

		try {
			
			//私钥与证书检测
			if(JsonUtils.getValue(jsonUserInfo, "prikey")==null||JsonUtils.getValue(jsonUserInfo, "prikey").equals("")||JsonUtils.getValue(jsonUserInfo, "prikey").equals("null"))
			{
				errorMsg = "私钥为空;      错误码为:700060";
				LoggerUtil.dov_error(errorMsg);
				throw new NullPointerException(errorMsg);
			}
			if(JsonUtils.getValue(jsonUserInfo, "cert")==null||JsonUtils.getValue(jsonUserInfo, "cert").equals("")||JsonUtils.getValue(jsonUserInfo, "cert").equals("null"))
			{
				errorMsg = "证书为空;      错误码为:700020";
				LoggerUtil.dov_error(errorMsg);
				throw new NullPointerException(errorMsg);
			}
			
			//校验密码
			String pwd = JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo, "pwd"));
			FileUtils.checkPwd(pwd);
			
			// 参数校验
			// 检查 入参 pdf 签名 转换 图片
			FileUtils.checkPdfBytes(pdfBytes, ".pdf");
			FileUtils.fileExists(imageBytes, PDFConstant.MAX_IMAGE_SIZE);
			
			// 校验公共参数
			FileUtils.checkXYZPara_NoAppName(3,
					signAlpha, JsonUtils.getIntValue(JsonUtils.getValue(
									jsonSignInfo, "signPage")), JsonUtils
									.getFloatValue(JsonUtils.getValue(jsonSignInfo,
											"signPosL")), JsonUtils
									.getFloatValue(JsonUtils.getValue(jsonSignInfo,
											"signPosB")), JsonUtils
									.getFloatValue(JsonUtils.getValue(jsonSignInfo,
											"signPosR")), JsonUtils
									.getFloatValue(JsonUtils.getValue(jsonSignInfo,
											"signPosT")));
			// 检查 入参 扩充信息 转换 字符
			extInfo = JsonUtils.getStringValue(JsonUtils.getValue(jsonSignInfo,
					"extInfo"));
			FileUtils.checkExtInfoLength(extInfo);
			
			saveDataToListUtil.setParamLengthAndByteByObject(appName);
			saveDataToListUtil.setParamLengthAndByteByObject(pdfBytes);
			saveDataToListUtil.setParamLengthAndByteByObject(imageBytes);
			//cert
			saveDataToListUtil.setParamLengthAndByteByObject(
				JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo,"cert")));
			//prikey
			saveDataToListUtil.setParamLengthAndByteByObject(
					JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo,"prikey")));
			//pwd
			saveDataToListUtil.setParamLengthAndByteByObject(
					JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo,"pwd")));
			saveDataToListUtil.setParamLengthAndByteByObject(
					JsonUtils.getIntValue(JsonUtils.getValue(jsonSignInfo,
							"visiable")));
			saveDataToListUtil.setParamLengthAndByteByObject(signAlpha);
			saveDataToListUtil.setParamLengthAndByteByObject(JsonUtils
					.getIntValue(JsonUtils.getValue(jsonSignInfo,
							"signPage")));
			saveDataToListUtil.setParamLengthAndByteByObject(JsonUtils
					.getFloatValue(JsonUtils.getValue(jsonSignInfo,
							"signPosL")));
			saveDataToListUtil.setParamLengthAndByteByObject(JsonUtils
					.getFloatValue(JsonUtils.getValue(jsonSignInfo,
							"signPosB")));
			saveDataToListUtil.setParamLengthAndByteByObject(JsonUtils
					.getFloatValue(JsonUtils.getValue(jsonSignInfo,
							"signPosR")));
			saveDataToListUtil.setParamLengthAndByteByObject(JsonUtils
					.getFloatValue(JsonUtils.getValue(jsonSignInfo,
							"signPosT")));
			// localIP
			String localIP = FileUtils.getLocalIP();
			saveDataToListUtil.setParamLengthAndByteByObject(localIP);
			// extInfo
			if(extInfo == null || extInfo.equals("")){extInfo=" ";}
			saveDataToListUtil.setParamLengthAndByteByObject(extInfo);
			
			String snapshotJson=JsonUtils.getStringValue(JsonUtils.getValue(jsonSignInfo, "snapshotJson"));
			if (!snapshotJson.equals("") && !snapshotJson.equals("null")) {
				saveDataToListUtil.setParamLengthAndByteByObject(snapshotJson);
			}
		} catch (Exception e) {
			// Every failure inside the try is reported as a ParameterInvalidException with the
			// 700070 text and rv[0] set to PARSE_JSON_EXCEPTION. That includes the
			// NullPointerException for an absent key and any failed range check.
			e.printStackTrace();
			rv[0] = PDFConstant.PARSE_JSON_EXCEPTION;
			errorMsg = "解析参数json格式错误;      错误码为:700070";
			LoggerUtil.dov_error(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}

		
		int businessId = BusinessConstant.PDF_SIGN_XYZ_BY_PRIKEY;

		SendMessageBean sendMessageBean = new SendMessageBean();
		byte[] result = sendMessageBean.sendMessage(businessId, saveDataToListUtil, paramList, appName, rv);
		// 获取服务返回报文
		byte[] outputFile = null;
		if (result != null && result[0] != 37) {
			// 将印章拼接成PDF
			outputFile = saveDataToListUtil.mergeByteArray(pdfBytes, result);
		} else {
			outputFile = result;
		}
		result = null;

		return outputFile;
	}	
	
	/**
	 * Batch signing of pre-encrypted data under XRD_GET_PDF_ANY_WRITE_SIGN_BY_OBJECT. Most
	 * failures set rv[0] and return null instead of throwing, though checkExtInfoLength can still
	 * throw. On success the PHP-serialized reply is unpacked into one byte array per entry.
	 */
	public List<byte[]> signPDFWithEnc(TrustSignInfo trustSignInfo, int[] rv)
			throws ParameterInvalidException, ParameterOutRangeException,
			SVSConnectException {
		if (trustSignInfo == null) {
			rv[0] = PDFConstant.SIGNINFO_NULL;
			LoggerUtil.client_error("Parameter encData is null!!! errorCode : " + rv[0]);
			return null;
		}
		List<byte[]> lst = trustSignInfo.getDataSource();
		if (lst == null || lst.size() == 0) {
			rv[0] = PDFConstant.SIGNINFO_NULL;
			LoggerUtil.client_error("Parameter encData is null!!! errorCode : " + rv[0]);
			return null;		
		}
		// Each entry must be non-blank once decoded and trimmed, and must be within the size
		// limit; the first entry that fails either test ends the call.
		for (int j=0; j<lst.size(); j++) {//逐个检查加密数据
			byte[] encData=lst.get(j);
			//判断电子合同和证照加密数据是否为空
			if (new String(encData).trim().length() == 0) {
				rv[0] = PDFConstant.SIGNINFO_NULL;
				LoggerUtil.client_error("Parameter encData is null!!! errorCode : " + rv[0]);
				return null;
			}
			//判断电子合同和证照加密数据长度是否超过10M
			if(encData.length / (1024 * 1024) > 10){
				rv[0] = PDFConstant.PDF_TOO_BIG_ERROR_CODE;
				LoggerUtil.client_error("Parameter encData is too big!!! errorCode : " + rv[0]);
				return null;		
			}
		}

		byte[] pdfContent = trustSignInfo.getOriginalData();
		// A docType is required only when originalData is non-null and non-empty.
		if (pdfContent != null && pdfContent.length > 0) {
			//docType
			DocumentType docType = trustSignInfo.getDocType();
			if(docType == null){
				rv[0] = PDFConstant.SIGN_TYPE_ERROR_CODE;
				LoggerUtil.client_error("Parameter docType is null!!! errorCode : " + rv[0]);
				return null;
			}
		}
		
		if (trustSignInfo.getExtNote() != null && !"".equals(trustSignInfo.getExtNote())
				&& trustSignInfo.getExtNote().trim().length() != 0) {
			FileUtils.checkExtInfoLength(trustSignInfo.getExtNote());
		}
		// This mutates the caller's object: a null or empty extNote is replaced by " " before
		// serializing, and the change stays visible after the call returns.
		if(trustSignInfo.getExtNote() == null || trustSignInfo.getExtNote().equals("")){trustSignInfo.setExtNote(" ");}
		byte[] encDataByte = null;
		try {
			encDataByte = serialize(trustSignInfo);
		} catch (Exception e1) {
			rv[0] = PDFConstant.SERIALIZATION_IS_ERROR;
			LoggerUtil.client_error("serialize is error !!! errorCode : " + rv[0]);
			e1.printStackTrace();
			return null;
		}

		ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil toList = new SaveDataToListUtil(paramList);
		// An UnsupportedEncodingException while building the request becomes
		// DATA_CONVERSION_IS_ERROR and a null result.
		try {
			toList.setParamLengthAndByteByObject(appName);
			toList.setParamLengthAndByteByObject(encDataByte);
			// localIP
			String localIP = FileUtils.getLocalIP();
			toList.setParamLengthAndByteByObject(localIP);
		} catch (UnsupportedEncodingException e1) {
			rv[0] = PDFConstant.DATA_CONVERSION_IS_ERROR;
			LoggerUtil.client_error("data conversion is error !!! errorCode : " + rv[0]);
			e1.printStackTrace();
			return null;
		}

		int businessId = BusinessConstant.XRD_GET_PDF_ANY_WRITE_SIGN_BY_OBJECT;
		byte[] result = null;
		SendMessageBean sendMessageBean = new SendMessageBean();
		try {
			result = sendMessageBean.sendMessage(businessId, toList,
					paramList, appName, rv);
		} catch (SVSConnectException e1) {
			LoggerUtil.client_error("message:" +e1.getMessage());
			rv[0] = PDFConstant.ERROR_CONNECTION_FAILL;
			e1.printStackTrace();
			return null;
		}


		if (rv[0] != 0) {
			LoggerUtil.client_error("return ErrorCode:" + rv[0]);
			return null;
		} else {
			AssocArray lstBean = null;
			try {
				// The reply must unserialize to an AssocArray. Another type makes the cast throw
				// ClassCastException, which this catch also maps to SERIALIZATION_IS_ERROR.
				lstBean = (AssocArray) desPHPSerializer(result);
			} catch (Exception e) {
				rv[0] = PDFConstant.SERIALIZATION_IS_ERROR;
				LoggerUtil.client_error("desPHPSerializer is error !!! errorCode : " + rv[0]);
				e.printStackTrace();
				return null;
			}

			List<byte[]> lstResult = new ArrayList<byte[]>();
			if (lstBean!= null && lstBean.size() != 0) {
				// Entries are read by index from 0 to size-1 and each is cast to byte[]; this loop
				// sits outside any catch.
				for(int i = 0; i < lstBean.size(); i++) {
					lstResult.add((byte[])lstBean.get(i));
				}
				return lstResult;
			} else {
				// With code 0, a null or empty unserialized result is reported as
				// CONNECT_SERVER_FAIL_ERROR_CODE.
				LoggerUtil.client_error("connect server fail!!! errorCode : " + PDFConstant.CONNECT_SERVER_FAIL_ERROR_CODE);
				rv[0] = PDFConstant.CONNECT_SERVER_FAIL_ERROR_CODE;
				return null;
			}
		}
	}
	
	
	/**
	 * Calls GEN_P10 with the algorithm, key length, user name and password, and returns each reply
	 * entry decoded as a String. The request order is appName, algorithm, key length, userName,
	 * pwd, local IP.
	 */
	public List<String> genP10(String certAlg, int pubKeyLength, String userName, String pwd, int[] rv) throws ParameterInvalidException, SVSConnectException, Exception {
		FileUtils.checkGenP10(certAlg,pubKeyLength,userName,pwd);
		// Matching ignores case: "sm2" is sent as "ECC" and "rsa" as "RSA", while any other value
		// passes through unchanged.
		if ("SM2".equals(certAlg.toUpperCase())) {
			certAlg = "ECC";
		}
		if ("RSA".equals(certAlg.toUpperCase())) {
			certAlg = "RSA";
		}
		ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil toList = new SaveDataToListUtil(paramList);
		toList.setParamLengthAndByteByObject(appName);
		toList.setParamLengthAndByteByObject(certAlg);
		toList.setParamLengthAndByteByObject(pubKeyLength);
		toList.setParamLengthAndByteByObject(userName);
		toList.setParamLengthAndByteByObject(pwd);
		String localIP = FileUtils.getLocalIP();
		toList.setParamLengthAndByteByObject(localIP);
		int businessId = BusinessConstant.GEN_P10;
		byte[] result = null;
		SendMessageBean sendMessageBean = new SendMessageBean();
		try {
			result = sendMessageBean.sendMessage(businessId, toList,
					paramList, appName, rv);
		} catch (SVSConnectException e1) {
			LoggerUtil.client_error("message:" +e1.getMessage());
			rv[0] = PDFConstant.ERROR_CONNECTION_FAILL;
			e1.printStackTrace();
			return null;
		}
		List<String> lstResult = new ArrayList<String>();
		
		// A non-zero code returns an empty list, while a connection failure or an empty reply
		// returns null.
		if (rv[0] == 0) {
			// Exceptions from desPHPSerializer are not caught here and leave through the throws
			// Exception clause.
			AssocArray lstBean = (AssocArray) desPHPSerializer(result);
			if (lstBean !=null && lstBean.size() != 0) {
				for(int i = 0; i< lstBean.size(); i++) {
					lstResult.add(new String((byte[])lstBean.get(i)));
				}
				return lstResult;
			} else {
				LoggerUtil.client_error("connect server fail!!! errorCode : " + PDFConstant.CONNECT_SERVER_FAIL_ERROR_CODE);
				rv[0] = PDFConstant.CONNECT_SERVER_FAIL_ERROR_CODE;
				return null;
			}
			
		} else {
			return lstResult;
		}
	}

	/**
	 * Calls GEN_CERT_BY_P10 with an algorithm, p10 and appKey. certOID is optional; when it is
	 * non-blank, the JSON string returned by checkCertOID is sent in its place. The request order
	 * is appName, certAlg, p10, local IP, appKey, certOidJson, with certOidJson "" when no OID is
	 * given.
	 */
	public String genCertByP10(String certAlg, String p10, String appKey, String certOID, int[] rv) throws ParameterInvalidException, SVSConnectException,
			IOException {
		String result = null;
		String certOidJson = "";	
		FileUtils.checkGenCert(certAlg,p10,appKey);
		if (certOID != null && !"".equals(certOID.trim())) {
			certOidJson = FileUtils.checkCertOID(certOID);		
		}
		ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil toList = new SaveDataToListUtil(paramList);
		toList.setParamLengthAndByteByObject(appName);
		toList.setParamLengthAndByteByObject(certAlg);
		toList.setParamLengthAndByteByObject(p10);
		String localIP = FileUtils.getLocalIP();
		toList.setParamLengthAndByteByObject(localIP);
		toList.setParamLengthAndByteByObject(appKey);
		toList.setParamLengthAndByteByObject(certOidJson);
		int businessId = BusinessConstant.GEN_CERT_BY_P10;
		byte[] resultObj  = null;
		SendMessageBean sendMessageBean = new SendMessageBean();
		try {
			resultObj = sendMessageBean.sendMessage(businessId, toList,
					paramList, appName, rv);
		} catch (SVSConnectException e1) {
			LoggerUtil.client_error("message:" +e1.getMessage());
			rv[0] = PDFConstant.ERROR_CONNECTION_FAILL;
			e1.printStackTrace();
			return null;
		}
		// This equals a test of rv[0] == 0; a non-zero code or a null reply gives null.
		if (String.valueOf(rv[0]).equals("0") && resultObj != null) {
			result = new String(resultObj);
		}

		return result;
	}
	
	/**
	 * Keyword signing with a caller-held key under SIGN_PDF_BY_PRIKEY, returning the raw reply.
	 * Only ParseException is converted, so the NullPointerException for an absent key and any
	 * check failure propagate as thrown. A connection failure becomes rv[0] =
	 * ERROR_CONNECTION_FAILL and a null result.
	 */
	public byte[] signPdf(byte[] pdfBytes, byte[] imageBytes,String jsonUserInfo, String jsonSignInfo, int[] rv) throws ParameterInvalidException,
			ParameterOutRangeException, ParseException, NumberFormatException, SVSConnectException, UnsupportedEncodingException {
		
		byte[] result = null;
		try {
			FileUtils.checkKeyword(JsonUtils.getStringValue(JsonUtils.getValue(jsonSignInfo, "keyword")));
			FileUtils.checkPdfBytes(pdfBytes, ".pdf");
			FileUtils.fileExists(imageBytes, PDFConstant.PRI_MAX_IMAGE_SIZE);
			
			boolean hasPos = true;
			int kwIndex = 1;
			int pos = 3;
	    	float offset = 0.0F;
	    	float xoffset = 0.0F;
	    	float yoffset = 0.0F;
			float imageWidth = 0;
			float imageHeight = 0;
			String snapshotJson = "";
			String extInfo = "";
			
			//私钥与证书检测
			if(JsonUtils.getValue(jsonUserInfo, "prikey")==null||JsonUtils.getValue(jsonUserInfo, "prikey").equals("")||JsonUtils.getValue(jsonUserInfo, "prikey").equals("null"))
			{
				errorMsg = "私钥为空;      错误码为:700060";
				LoggerUtil.client_error(errorMsg);
				throw new NullPointerException(errorMsg);
			}
			if(JsonUtils.getValue(jsonUserInfo, "cert")==null||JsonUtils.getValue(jsonUserInfo, "cert").equals("")||JsonUtils.getValue(jsonUserInfo, "cert").equals("null"))
			{
				errorMsg = "证书为空;      错误码为:700020";
				LoggerUtil.client_error(errorMsg);
				throw new NullPointerException(errorMsg);
			}
			
			if (JsonUtils.getValue(jsonSignInfo, "kwIndex") != null
					&& !JsonUtils.getValue(jsonSignInfo, "kwIndex").toString().equals("")
							&& !JsonUtils.getValue(jsonSignInfo, "kwIndex").toString().equals("null")) {
				kwIndex = JsonUtils.getIntValue(JsonUtils.getValue(jsonSignInfo, "kwIndex"));
			}
			if (JsonUtils.getValue(jsonSignInfo, "pos") != null
					&& !JsonUtils.getValue(jsonSignInfo, "pos").toString().equals("")
							&& !JsonUtils.getValue(jsonSignInfo, "pos").toString().equals("null")) {
				pos = JsonUtils.getIntValue(JsonUtils.getValue(jsonSignInfo, "pos"));
			} else {
				hasPos = false;
			}
			if (JsonUtils.getValue(jsonSignInfo, "offset") != null
					&& !JsonUtils.getValue(jsonSignInfo, "offset").toString().equals("")
							&& !JsonUtils.getValue(jsonSignInfo, "offset").toString().equals("null")) {
				offset = JsonUtils.getFloatValue(JsonUtils.getValue(jsonSignInfo, "offset"));
			}
			if (JsonUtils.getValue(jsonSignInfo, "xoffset") != null
					&& !JsonUtils.getValue(jsonSignInfo, "xoffset").toString().equals("")
							&& !JsonUtils.getValue(jsonSignInfo, "xoffset").toString().equals("null")) {
				xoffset = JsonUtils.getFloatValue(JsonUtils.getValue(jsonSignInfo, "xoffset"));
			}
			if (JsonUtils.getValue(jsonSignInfo, "yoffset") != null
					&& !JsonUtils.getValue(jsonSignInfo, "yoffset").toString().equals("")
							&& !JsonUtils.getValue(jsonSignInfo, "yoffset").toString().equals("null")) {
				yoffset = JsonUtils.getFloatValue(JsonUtils.getValue(jsonSignInfo, "yoffset"));
			}
			if (JsonUtils.getValue(jsonSignInfo, "imageWidth") != null
					&& !JsonUtils.getValue(jsonSignInfo, "imageWidth").toString().equals("")
							&& !JsonUtils.getValue(jsonSignInfo, "imageWidth").toString().equals("null")) {
				imageWidth = JsonUtils.getFloatValue(JsonUtils.getValue(jsonSignInfo, "imageWidth"));
			}
			if (JsonUtils.getValue(jsonSignInfo, "imageHeight") != null
					&& !JsonUtils.getValue(jsonSignInfo, "imageHeight").toString().equals("")
							&& !JsonUtils.getValue(jsonSignInfo, "imageHeight").toString().equals("null")) {
				imageHeight = JsonUtils.getFloatValue(JsonUtils.getValue(jsonSignInfo, "imageHeight"));
			}
			if (JsonUtils.getValue(jsonSignInfo, "extInfo") != null
					&& !JsonUtils.getValue(jsonSignInfo, "extInfo").toString().equals("")
							&& !JsonUtils.getValue(jsonSignInfo, "extInfo").toString().equals("null")) {
				extInfo = JsonUtils.getStringValue(JsonUtils.getValue(jsonSignInfo, "extInfo"));
			}
			//校验关键字参数
			FileUtils.checkKWXYPara(3,100,kwIndex, pos, hasPos, offset, xoffset, yoffset, imageWidth, imageHeight);
			//校验密码
			String pwd = JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo, "pwd"));
			FileUtils.checkPwd(pwd);
			
			ArrayList<byte[]> paramList = new ArrayList<byte[]>();
			SaveDataToListUtil toList = new SaveDataToListUtil(paramList);
			// The request order is appName, prikey, pwd, PDF, image, keyword, kwIndex, pos,
			// offset, imageWidth, imageHeight, cert, snapshotJson when present, extInfo, local IP.
			// Because the optional snapshot comes before extInfo, the later positions shift when
			// it is absent.
			toList.setParamLengthAndByteByObject(appName);
			// 私钥
			toList.setParamLengthAndByteByObject(JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo, "prikey")));
			//pwd
			toList.setParamLengthAndByteByObject(JsonUtils.getStringValue(JsonUtils.getValue(jsonUserInfo, "pwd")));
			//pdf文件
			toList.setParamLengthAndByteByObject(pdfBytes);
			// 印章
			toList.setParamLengthAndByteByObject(imageBytes);
			// 关键字
			toList.setParamLengthAndByteByObject(JsonUtils.getStringValue(JsonUtils
					.getValue(jsonSignInfo, "keyword")));
			// 关键位置
			toList.setParamLengthAndByteByObject(kwIndex);
			// 位置
			toList.setParamLengthAndByteByObject(pos);
			//offset
			toList.setParamLengthAndByteByObject(offset);
			toList.setParamLengthAndByteByObject(imageWidth);
			toList.setParamLengthAndByteByObject(imageHeight);
			// 证书内容
			toList.setParamLengthAndByteByObject(JsonUtils.getStringValue(JsonUtils
					.getValue(jsonUserInfo, "cert")));
			snapshotJson = JsonUtils.getStringValue(JsonUtils.getValue(jsonSignInfo, "snapshotJson"));
			if (!snapshotJson.equals("") && !snapshotJson.equals("null")) {
				toList.setParamLengthAndByteByObject(snapshotJson);
			}
			// extInfo
			toList.setParamLengthAndByteByObject(extInfo);
			
			String localIP = FileUtils.getLocalIP();
			toList.setParamLengthAndByteByObject(localIP);

			int businessId = BusinessConstant.SIGN_PDF_BY_PRIKEY;
			SendMessageBean sendMessageBean = new SendMessageBean();
			try {
				result = sendMessageBean.sendMessage(businessId, toList, paramList, appName, rv);
			} catch (SVSConnectException e1) {
				LoggerUtil.client_error("message:" +e1.getMessage());
				rv[0] = PDFConstant.ERROR_CONNECTION_FAILL;
				e1.printStackTrace();
				return null;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			rv[0] = PDFConstant.PARSE_JSON_EXCEPTION;
			errorMsg = "解析参数json格式错误;      错误码为:700070";
			LoggerUtil.client_error(errorMsg);
			throw new ParameterInvalidException(errorMsg);
		}
		return result;
	}

	/**
	 * Converts HTML under HTML_TO_PDF by sending appName, the HTML bytes and the local IP, and
	 * returns the raw reply.
	 */
	public byte[] htmlToPdf(byte[] htmlBytes, int[] rv) throws ParameterInvalidException, ParameterOutRangeException, SVSConnectException, UnsupportedEncodingException {
		
		FileUtils.checkHtmlBytes(htmlBytes);
		ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil toList = new SaveDataToListUtil(paramList);
		toList.setParamLengthAndByteByObject(appName);
		toList.setParamLengthAndByteByObject(htmlBytes);

		String localIP = FileUtils.getLocalIP();
		toList.setParamLengthAndByteByObject(localIP);

		int businessId = BusinessConstant.HTML_TO_PDF;
		SendMessageBean sendMessageBean = new SendMessageBean();
		return sendMessageBean.sendMessage(businessId, toList, paramList, appName, rv);
	}
	
	/**
	 * Converts under WORD_TO_PDF with the same request shape as htmlToPdf, and validates the input
	 * with the same checkHtmlBytes.
	 */
	public byte[] wordToPdf(byte[] wordBytes, int[] rv) throws ParameterInvalidException, ParameterOutRangeException, SVSConnectException, UnsupportedEncodingException {
		
		FileUtils.checkHtmlBytes(wordBytes);
		ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil toList = new SaveDataToListUtil(paramList);
		toList.setParamLengthAndByteByObject(appName);
		toList.setParamLengthAndByteByObject(wordBytes);

		String localIP = FileUtils.getLocalIP();
		toList.setParamLengthAndByteByObject(localIP);

		int businessId = BusinessConstant.WORD_TO_PDF;
		SendMessageBean sendMessageBean = new SendMessageBean();
		return sendMessageBean.sendMessage(businessId, toList, paramList, appName, rv);
	}

	/**
	 * Sends the PDF under PDF_TO_IMAGE with no local check on pdfBytes, and returns the raw reply.
	 */
	public byte[] pdfToImage(byte[] pdfBytes, int[] rv)throws ParameterInvalidException, ParameterOutRangeException, SVSConnectException, UnsupportedEncodingException{
		ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil toList = new SaveDataToListUtil(paramList);
		toList.setParamLengthAndByteByObject(appName);
		toList.setParamLengthAndByteByObject(pdfBytes);

		String localIP = FileUtils.getLocalIP();
		toList.setParamLengthAndByteByObject(localIP);

		int businessId = BusinessConstant.PDF_TO_IMAGE;
		SendMessageBean sendMessageBean = new SendMessageBean();
		return sendMessageBean.sendMessage(businessId, toList, paramList, appName, rv);
	}
	
	/**
	 * Runs locally with no service call: after checkPackSignData, PackageUtils.signDataPack builds
	 * the result.
	 */
	public String packSignData(String originalData, String channel,List<String> UserSigns) throws ParameterInvalidException, ParseException, IOException {
		FileUtils.checkPackSignData(originalData,channel,UserSigns);
		return PackageUtils.signDataPack(originalData,channel,UserSigns);
	}
	
	/**
	 * Creates a new PHPSerializer per call, so no serializer state carries over between requests.
	 */
	private byte[] serialize(Object obj) throws IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {
		PHPSerializer phpSerializer = new PHPSerializer();
		return phpSerializer.serialize(obj);
	}
	
    /**
     * Reverse of serialize; callers cast the result to AssocArray.
     */
    private Object desPHPSerializer(byte[] data) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException{
    	PHPSerializer phpSerializer = new PHPSerializer();
    	return phpSerializer.unserialize(data);
    }
    
    /**
     * Stores evidence for inData under SAVE_EVIDENCE. Only the Base64 timestamp request is sent,
     * never inData itself. Returns the reply as a String, or null on a non-zero code.
     */
    public String saveEvidence(byte[] inData, int rv[]) throws UnsupportedEncodingException, SVSConnectException, ParameterInvalidException, Exception{
    	FileUtils.checkOriginal(inData);
    	// tsRequest: an RFC 3161 timestamp request over the SHA-256 digest of the data
    	String tsRequest = FastBase64.encode(new TimeStampRequestGenerator().generate(TSPAlgorithms.SHA256,
    			MessageDigest.getInstance("SHA-256").digest(inData)).getEncoded());
    	ArrayList<byte[]> paramList = new ArrayList<byte[]>();
    	SaveDataToListUtil toList = new SaveDataToListUtil(paramList);
    	toList.setParamLengthAndByteByObject(appName);
    	toList.setParamLengthAndByteByObject(tsRequest);
    	String localIP = FileUtils.getLocalIP();
    	toList.setParamLengthAndByteByObject(localIP);
    	int businessId = BusinessConstant.SAVE_EVIDENCE;
    	SendMessageBean sendMessageBean = new SendMessageBean();
    	byte[] result = sendMessageBean.sendMessage(businessId, toList, paramList, appName, rv);
    	if(rv[0] != 0){return null;}
    	return new String(result);
    }
    
    /**
     * Looks up a transaction under QUERY_EVIDENCE after checkTxId, and returns null on a non-zero
     * code.
     */
    public String queryEvidence(String txId, int rv[]) throws UnsupportedEncodingException, SVSConnectException, ParameterInvalidException{
    	FileUtils.checkTxId(txId);
    	ArrayList<byte[]> paramList = new ArrayList<byte[]>();
    	SaveDataToListUtil toList = new SaveDataToListUtil(paramList);
    	toList.setParamLengthAndByteByObject(appName);
    	toList.setParamLengthAndByteByObject(txId);
    	String localIP = FileUtils.getLocalIP();
    	toList.setParamLengthAndByteByObject(localIP);
    	int businessId = BusinessConstant.QUERY_EVIDENCE;
    	SendMessageBean sendMessageBean = new SendMessageBean();
    	byte[] result = sendMessageBean.sendMessage(businessId, toList, paramList, appName, rv);
    	if(rv[0] != 0){return null;}
    	return new String(result);
    }
    
    /**
     * Sends the old password, the old key and the new password under UPDATE_PRIKEY_BY_PWD, in the
     * order appName, oldPwd, oldPrikey, newPwd, local IP. Only oldPrikey is checked locally, and
     * the reply is returned as a String only when rv[0] is 0.
     */
    public String updatePrikeyByPwd(String oldPwd,String oldPrikey,String newPwd,int[] rv) throws UnsupportedEncodingException, SVSConnectException, ParameterInvalidException{
    	String result = null;
    	FileUtils.checkPriKey(oldPrikey);
    	ArrayList<byte[]> paramList = new ArrayList<byte[]>();
    	SaveDataToListUtil toList = new SaveDataToListUtil(paramList);
    	toList.setParamLengthAndByteByObject(appName);
    	toList.setParamLengthAndByteByObject(oldPwd);
    	toList.setParamLengthAndByteByObject(oldPrikey);
    	toList.setParamLengthAndByteByObject(newPwd);
    	String localIP = FileUtils.getLocalIP();
    	toList.setParamLengthAndByteByObject(localIP);
    	int businessId = BusinessConstant.UPDATE_PRIKEY_BY_PWD;
    	SendMessageBean sendMessageBean = new SendMessageBean();
    	byte[] resultBytes = sendMessageBean.sendMessage(businessId, toList, paramList, appName, rv);
    	if(rv[0] == 0){result = new String(resultBytes);}
    	return result;
    }

	 /**
	  * Calls THREE_SIGN_ORIGINAL with the PDF, seal image and keyword placement but no key or
	  * certificate. Parsing and defaults match signPdf. The request order is appName, PDF, image,
	  * keyword, kwIndex, pos, offset, imageWidth, imageHeight, snapshotJson when present, local
	  * IP.
	  */
	 public String getSignOriginal(byte[] pdfBytes, byte[] imageBytes,String jsonSignInfo,int[] rv) throws UnsupportedEncodingException, SVSConnectException, ParameterInvalidException, ParameterOutRangeException, ParseException{
		
	    	String signOriginal = null;
			byte[] result = null;
			
			try {
				FileUtils.checkKeyword(JsonUtils.getStringValue(JsonUtils.getValue(jsonSignInfo, "keyword")));
				FileUtils.checkPdfBytes(pdfBytes, ".pdf");
				FileUtils.fileExists(imageBytes, PDFConstant.PRI_MAX_IMAGE_SIZE);
				
				boolean hasPos = true;
				int kwIndex = 1;
				int pos = 3;
		    	float offset = 0.0F;
		    	float xoffset = 0.0F;
		    	float yoffset = 0.0F;
				float imageWidth = 0;
				float imageHeight = 0;
				String snapshotJson = "";
				
				if (JsonUtils.getValue(jsonSignInfo, "kwIndex") != null
						&& !JsonUtils.getValue(jsonSignInfo, "kwIndex").toString().equals("")
								&& !JsonUtils.getValue(jsonSignInfo, "kwIndex").toString().equals("null")) {
					kwIndex = JsonUtils.getIntValue(JsonUtils.getValue(jsonSignInfo, "kwIndex"));
				}
				
				if (JsonUtils.getValue(jsonSignInfo, "pos") != null
						&& !JsonUtils.getValue(jsonSignInfo, "pos").toString().equals("")
								&& !JsonUtils.getValue(jsonSignInfo, "pos").toString().equals("null")) {
					pos = JsonUtils.getIntValue(JsonUtils.getValue(jsonSignInfo, "pos"));
				} else {
					hasPos = false;
				}
				
				if (JsonUtils.getValue(jsonSignInfo, "offset") != null
						&& !JsonUtils.getValue(jsonSignInfo, "offset").toString().equals("")
								&& !JsonUtils.getValue(jsonSignInfo, "offset").toString().equals("null")) {
					offset = JsonUtils.getFloatValue(JsonUtils.getValue(jsonSignInfo, "offset"));
				}
				if (JsonUtils.getValue(jsonSignInfo, "xoffset") != null
						&& !JsonUtils.getValue(jsonSignInfo, "xoffset").toString().equals("")
								&& !JsonUtils.getValue(jsonSignInfo, "xoffset").toString().equals("null")) {
					xoffset = JsonUtils.getFloatValue(JsonUtils.getValue(jsonSignInfo, "xoffset"));
				}
				if (JsonUtils.getValue(jsonSignInfo, "yoffset") != null
						&& !JsonUtils.getValue(jsonSignInfo, "yoffset").toString().equals("")
								&& !JsonUtils.getValue(jsonSignInfo, "yoffset").toString().equals("null")) {
					yoffset = JsonUtils.getFloatValue(JsonUtils.getValue(jsonSignInfo, "yoffset"));
				}
				if (JsonUtils.getValue(jsonSignInfo, "imageWidth") != null
						&& !JsonUtils.getValue(jsonSignInfo, "imageWidth").toString().equals("")
								&& !JsonUtils.getValue(jsonSignInfo, "imageWidth").toString().equals("null")) {
					imageWidth = JsonUtils.getFloatValue(JsonUtils.getValue(jsonSignInfo, "imageWidth"));
				}
				if (JsonUtils.getValue(jsonSignInfo, "imageHeight") != null
						&& !JsonUtils.getValue(jsonSignInfo, "imageHeight").toString().equals("")
								&& !JsonUtils.getValue(jsonSignInfo, "imageHeight").toString().equals("null")) {
					imageHeight = JsonUtils.getFloatValue(JsonUtils.getValue(jsonSignInfo, "imageHeight"));
				}
				//校验关键字参数
				FileUtils.checkKWXYPara(3,100,kwIndex, pos, hasPos, offset, xoffset, yoffset, imageWidth, imageHeight);
				
				ArrayList<byte[]> paramList = new ArrayList<byte[]>();
				SaveDataToListUtil toList = new SaveDataToListUtil(paramList);
				toList.setParamLengthAndByteByObject(appName);
				//pdf文件
				toList.setParamLengthAndByteByObject(pdfBytes);
				// 印章
				toList.setParamLengthAndByteByObject(imageBytes);
				// 关键字
				toList.setParamLengthAndByteByObject(JsonUtils.getStringValue(JsonUtils.getValue(jsonSignInfo, "keyword")));
				// 关键位置
				toList.setParamLengthAndByteByObject(kwIndex);
				// 位置
				toList.setParamLengthAndByteByObject(pos);
				//offset
				toList.setParamLengthAndByteByObject(offset);
				toList.setParamLengthAndByteByObject(imageWidth);
				toList.setParamLengthAndByteByObject(imageHeight);
				snapshotJson = JsonUtils.getStringValue(JsonUtils.getValue(jsonSignInfo, "snapshotJson"));
				if (!snapshotJson.equals("") && !snapshotJson.equals("null")) {
					toList.setParamLengthAndByteByObject(snapshotJson);
				}
				String localIP = FileUtils.getLocalIP();
				toList.setParamLengthAndByteByObject(localIP);

				int businessId = BusinessConstant.THREE_SIGN_ORIGINAL;
				SendMessageBean sendMessageBean = new SendMessageBean();
				result = sendMessageBean.sendMessage(businessId, toList, paramList, appName, rv);
			} catch (ParseException e) {
				e.printStackTrace();
				rv[0] = PDFConstant.PARSE_JSON_EXCEPTION;
				errorMsg = "解析参数json格式错误;      错误码为:700070";
				LoggerUtil.client_error(errorMsg);
				throw new ParameterInvalidException(errorMsg);
			}
			// A non-zero code leaves signOriginal null; otherwise the reply is decoded with the
			// platform charset.
			if(rv[0] == 0){signOriginal = new String(result);}
			return signOriginal;
			
	 }
    
	 /**
	  * Sends signOriginalBase64, p7derAttrs, byteRange, p1SignValue and signCert under
	  * MERGE_P1_SIGN_PDF with no local checks, passing byteRange as an int array, and returns the
	  * raw reply.
	  */
	 public byte[] mergeP1SignValueToPdf(String signOriginalBase64, byte[] p7derAttrs,int[] byteRange,byte[] p1SignValue,String signCert,int[] rv) throws UnsupportedEncodingException, SVSConnectException, ParameterInvalidException, ParameterOutRangeException, ParseException{
		 
		
		ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil toList = new SaveDataToListUtil(paramList);
		toList.setParamLengthAndByteByObject(appName);
		toList.setParamLengthAndByteByObject(signOriginalBase64);
		toList.setParamLengthAndByteByObject(p7derAttrs);
		toList.setParamLengthAndByteByObject(byteRange);
		toList.setParamLengthAndByteByObject(p1SignValue);
		toList.setParamLengthAndByteByObject(signCert);
		String localIP = FileUtils.getLocalIP();
		toList.setParamLengthAndByteByObject(localIP);

		int businessId = BusinessConstant.MERGE_P1_SIGN_PDF;
		SendMessageBean sendMessageBean = new SendMessageBean();
		return sendMessageBean.sendMessage(businessId, toList, paramList, appName, rv);
	 }
    
	 /**
	  * Calls GET_P7_DERATTRS for originalHash, hashAlg and signTime. The reply is Base64-encoded
	  * whenever it is non-null, without looking at rv[0], so callers must check the code
	  * themselves.
	  */
	 public String getP7derAttrs(byte[] originalHash,String hashAlg,String signTime,int[] rv) throws UnsupportedEncodingException, SVSConnectException, ParameterInvalidException, ParameterOutRangeException, ParseException{
		String result = null;
		ArrayList<byte[]> paramList = new ArrayList<byte[]>();
		SaveDataToListUtil toList = new SaveDataToListUtil(paramList);
		toList.setParamLengthAndByteByObject(appName);
		toList.setParamLengthAndByteByObject(originalHash);
		toList.setParamLengthAndByteByObject(hashAlg);
		toList.setParamLengthAndByteByObject(signTime);
		String localIP = FileUtils.getLocalIP();
		toList.setParamLengthAndByteByObject(localIP);

		int businessId = BusinessConstant.GET_P7_DERATTRS;
		SendMessageBean sendMessageBean = new SendMessageBean();
		byte[] p7derAttrs = sendMessageBean.sendMessage(businessId, toList, paramList, appName, rv);
		if(p7derAttrs != null){
			result = FastBase64.encode(p7derAttrs);
		}
		
		return result;
	 }
}
