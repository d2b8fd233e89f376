/*
 * Implements the SignService contract by forwarding every call to one SecurityEngine held in
 * safeEng, so each public method here is a thin adapter over an engine method.
 * SignService.getInstance builds these objects: the no-argument constructor backs the shared
 * default instance, and the appName constructor backs one instance per name cached in listApp.
 * Arguments, including the rv error-code arrays, pass through untouched, and engine exceptions
 * reach the caller. The one exception is pdfSignLTPEvent, which catches its checked exceptions and
 * reports failure as -1. Several methods call engine methods with different names, so check each
 * mapping before renaming.
 */
package cn.veltanix.sign.client.security;

import cn.veltanix.sign.client.exceptions.SVSConnectException;
import cn.veltanix.sign.model.TrustSignInfo;

import com.dovtrust.client.exceptions.ParameterInvalidException;
import com.dovtrust.client.exceptions.ParameterOutRangeException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.simple.parser.ParseException;

/**
 * <b>SignServiceImpl</b>
 * 
 */
public class SignServiceImpl extends SignService
{
    /**
     * The engine that does all the real work. It is set once in a constructor and not reassigned
     * in this class, so every call on this instance shares it and any state it keeps.
     */
    private SecurityEngine safeEng = null;

    /** **************实例化******************* */

    public SignServiceImpl()
    {
        // 初始化引擎
        safeEng = new SecurityEngine();
    }

    /**
     * Used by SignService.getInstance(appName). The name goes to the engine, so each cached
     * listApp entry wraps its own engine built from that name.
     */
    public SignServiceImpl(String appName)
    {
        // 初始化引擎
        safeEng = new SecurityEngine(appName);
    }

    /**
     * 终结当前引擎
     */
    @Override
    public boolean finalizeEngine()
    {

        // Returns the engine's result. This object is not removed from SignService's default
        // reference or from listApp here, so later getInstance calls can still return it.
        return safeEng.finalizeEngine();
    }

    /**
     * Narrows the abstract signature so that no checked exception is thrown. Callers learn of
     * failure only through the returned value.
     */
    @Override
    public int pdfSignLTPEvent(String eventContent, String eventType)
    {
        // Starts at -1 and stays there if the engine call throws. For example, a
        // ParameterInvalidException prints its stack trace, and the method then returns -1.
        int result = -1;
        try
        {
            // Only these three checked exceptions can come from this engine call, and each is
            // caught below. Unchecked exceptions still propagate.
            result = safeEng.pdfSignLTPEvent(eventContent, eventType);
        }
        catch (ParameterInvalidException e)
        {
            // None of the catches rethrows. Each one prints the trace to standard error and falls
            // through to the return.
            e.printStackTrace();
        }
        catch (SVSConnectException e)
        {
            e.printStackTrace();
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        // The result is either the engine's value or -1.
        return result;
    }

    /**
     * In-memory variant: the PDF content is given as bytes rather than as a path.
     */
    @Override
    public byte[] verifyPDF(byte[] inputFile, int[] rv) throws SVSConnectException,
            ParameterInvalidException, ParameterOutRangeException,
            UnsupportedEncodingException
    {
        return safeEng.verifyPDF(inputFile, rv);
    }

    /**
     * Deprecated in SignService. The path string goes to the engine as is, with no existence check
     * in this class.
     */
    @Override
    public String verifyPDF(String path, int[] rv) throws SVSConnectException,
            ParameterInvalidException, ParameterOutRangeException,
            UnsupportedEncodingException{
        return safeEng.verifyPDF(path, rv);
    }

    /**
     * Maps to the engine's signPDFWithUnit, with the arguments in the same order as this method's
     * parameters.
     */
    @Override
    public byte[] unitSignByRule(String templateNo, byte[] PDFBytes,
            String snapshotJson, int[] rv) throws SVSConnectException,
            ParameterInvalidException, ParameterOutRangeException,
            UnsupportedEncodingException
    {
        return safeEng.signPDFWithUnit(templateNo, PDFBytes, snapshotJson, rv);
    }

    /**
     * Declares IOException and Exception, which are broader than the abstract method's list, so
     * callers of this overload must handle Exception.
     */
    @Override
    public byte[] unitSignByRule(String templateNo, byte[] PDFBytes,
            String snapshotJson, String base64Cert,
            int[] rv)
            throws ParameterInvalidException, ParameterOutRangeException,
            SVSConnectException, IOException, Exception
    {
        // The engine overload takes base64Cert before snapshotJson, the reverse of this method's
        // parameter order. Keep that order if either signature changes.
        return safeEng.signPDFWithUnit(templateNo, PDFBytes, base64Cert,
                snapshotJson, rv);
    }

    /**
     * This String form calls unitSignEncByXYZ, while the byte-array form below calls the engine's
     * unitSignByXYZ.
     */
    @Override
    public String unitSignByXYZ(String jsonBean) throws ParseException,
            ParameterInvalidException, ParameterOutRangeException,
            SVSConnectException, Exception
    {
        return safeEng.unitSignEncByXYZ(jsonBean);
    }

    /**
     * Forwards the PDF bytes, seal image bytes, JSON and rv array in the same positions.
     */
    @Override
    public byte[] unitSignByXYZ(byte[] pdfBytes, byte[] imageBytes,
            String jsonBean, int[] rv) throws ParameterInvalidException,
            ParameterOutRangeException, SVSConnectException, ParseException,
            UnsupportedEncodingException
    {
        return safeEng.unitSignByXYZ(pdfBytes, imageBytes, jsonBean, rv);
    }

    /**
     * This String form calls signEncWithKW, while the byte-array form below calls signWithKW.
     */
    @Override
    public String unitSignByKW(String jsonBean)
            throws ParameterInvalidException, ParseException,
            ParameterOutRangeException, SVSConnectException, Exception
    {
        return safeEng.signEncWithKW(jsonBean);
    }

    @Override
    public byte[] unitSignByKW(byte[] pdfBytes, byte[] imageBytes,
            String jsonBean, int[] rv) throws ParameterInvalidException,
            ParameterOutRangeException, SVSConnectException, ParseException,
            UnsupportedEncodingException
    {
        return safeEng.signWithKW(pdfBytes, imageBytes, jsonBean, rv);
    }

    /**
     * Both JSON strings pass through in the same order: user info first, then sign info.
     */
    @Override
    public byte[] signPdfXYZByPrikey(byte[] pdf, byte[] imageBytes,
            String jsonUserInfo, String jsonSignInfo, int[] rv)
            throws ParameterInvalidException, ParameterOutRangeException,
            ParseException, SVSConnectException, UnsupportedEncodingException
    {
        return safeEng.signPdfXYZByPrikey(pdf, imageBytes, jsonUserInfo,
                jsonSignInfo, rv);
    }

    /**
     * Returns the engine's string unchanged, and no rv array is involved.
     */
    @Override
    public String textToImg(String jsonBean) throws ParameterInvalidException,
            ParameterOutRangeException, SVSConnectException, ParseException,
            UnsupportedEncodingException
    {
        return safeEng.textToImg(jsonBean);
    }

    /**
     * Calls the engine's signPDFWithEnc. The returned list is the engine's own object, since this
     * method makes no copy.
     */
    @Override
    public List<byte[]> signPDF(TrustSignInfo trustSignInfo, int[] rv)
            throws SVSConnectException, ParameterInvalidException,
            ParameterOutRangeException
    {
        return safeEng.signPDFWithEnc(trustSignInfo, rv);
    }

    /**
     * Narrows the declared exceptions to SVSConnectException and UnsupportedEncodingException.
     */
    @Override
    public String hashSign(String hash, String base64Cert, int[] rv)
            throws SVSConnectException, UnsupportedEncodingException
    {
        return safeEng.hashSign(hash, base64Cert, rv);
    }

    /**
     * The three int flags are not checked here, so any value, including one outside 0 or 1,
     * reaches the engine as given.
     */
    @Override
    public String signData(byte[] signData, int plainData, int certContent,
            int tsCertContent, int[] rv) throws SVSConnectException,
            ParameterInvalidException, ParseException,
            UnsupportedEncodingException
    {
        return safeEng.signData(signData, plainData, certContent, tsCertContent,
                rv);
    }

    /**
     * type is not validated here, so values outside the documented 0 to 2 reach the engine
     * unchanged.
     */
    @Override
    public byte[] verifySign(byte[] signValue, String plainData, int type,
            int[] rv) throws SVSConnectException, UnsupportedEncodingException,
            ParameterInvalidException
    {
        return safeEng.verifySign(signValue, plainData, type, rv);
    }

    /**
     * keySize and algType are forwarded without bounds or format checks.
     */
    @Override
    public List<String> genP10(String algType, int keySize, String subjectName,
            String userInfo, int[] rv) throws ParameterInvalidException,
            SVSConnectException, Exception
    {
        return safeEng.genP10(algType, keySize, subjectName, userInfo, rv);
    }

    /**
     * Declaring IOException also covers the abstract method's UnsupportedEncodingException, which
     * is a subclass of it.
     */
    @Override
    public String genCertByP10(String algType, String p10, String caCode,
            String certOID, int[] rv) throws ParameterInvalidException,
            SVSConnectException, IOException
    {
        return safeEng.genCertByP10(algType, p10, caCode, certOID, rv);
    }

    /**
     * Adds the unchecked NumberFormatException to the throws list. It records a possible failure,
     * but the compiler does not force callers to catch it.
     */
    @Override
    public byte[] signPdf(byte[] pdf, byte[] imageBytes, String jsonUserInfo,
            String jsonSignInfo, int[] rv) throws ParameterInvalidException,
            ParameterOutRangeException, ParseException, SVSConnectException,
            NumberFormatException, UnsupportedEncodingException
    {
        return safeEng.signPdf(pdf, imageBytes, jsonUserInfo, jsonSignInfo, rv);
    }

    /**
     * The HTML bytes are forwarded unchanged, and the PDF bytes come straight back from the
     * engine.
     */
    @Override
    public byte[] htmlToPdf(byte[] htmlBytes, int[] rv)
            throws ParameterInvalidException, ParameterOutRangeException,
            SVSConnectException, UnsupportedEncodingException
    {
        return safeEng.htmlToPdf(htmlBytes, rv);
    }

    /**
     * The input parameter is named htmlBytes here too, but it goes to the engine's wordToPdf.
     */
    @Override
    public byte[] wordToPdf(byte[] htmlBytes, int[] rv)
            throws ParameterInvalidException, ParameterOutRangeException,
            SVSConnectException, UnsupportedEncodingException
    {
        return safeEng.wordToPdf(htmlBytes, rv);
    }

    /**
     * Takes no rv array, so errors arrive only as the declared exceptions.
     */
    @Override
    public String packSignData(String originalData, String channel,List<String> signData)
            throws ParameterInvalidException, ParseException, IOException
    {
        return safeEng.packSignData(originalData, channel,signData);
    }

    /**
     * Declares plain Exception, so any caller must catch or rethrow Exception.
     */
    @Override
    public String saveEvidence(byte[] inData, int[] rv)
            throws UnsupportedEncodingException, SVSConnectException,
            ParameterInvalidException, Exception
    {
        return safeEng.saveEvidence(inData, rv);
    }

    /**
     * transId is forwarded as is, with no null or empty check in this class.
     */
    @Override
    public String queryEvidence(String transId, int[] rv)
            throws UnsupportedEncodingException, SVSConnectException,
            ParameterInvalidException
    {
        return safeEng.queryEvidence(transId, rv);
    }

    /**
     * The three flag ints follow the same order as signData: plainData, certContent,
     * tsCertContent.
     */
    @Override
    public String signDataByPrikey(String signInfoJson, String jsonUserInfo,
            int plainData, int certContent, int tsCertContent, int[] rv)
            throws UnsupportedEncodingException, ParameterInvalidException,
            ParseException, SVSConnectException
    {
        return safeEng.signDataByPrikey(signInfoJson, jsonUserInfo, plainData,
                certContent, tsCertContent, rv);
    }

    /**
     * A shorter variant with no flag ints. The two JSON strings pass through in the same order.
     */
    @Override
    public String simpleSignDataByPrikey(String signInfoJson,
            String jsonUserInfo, int[] rv) throws UnsupportedEncodingException,
            ParameterInvalidException, ParseException, SVSConnectException
    {
        return safeEng.simpleSignDataByPrikey(signInfoJson, jsonUserInfo, rv);
    }

    /**
     * Returns the engine's new private key string. The old key and both passwords pass through
     * unchanged.
     */
    @Override
    public String updatePrikeyByPwd(String oldPwd, String oldPrikey,
            String newPwd, int[] rv) throws UnsupportedEncodingException,
            SVSConnectException, ParameterInvalidException
    {
        return safeEng.updatePrikeyByPwd(oldPwd, oldPrikey, newPwd, rv);
    }

    /**
     * Forwards the PDF bytes, image bytes and sign-info JSON, and returns the engine's string
     * unchanged.
     */
    @Override
    public String getSignOriginal(byte[] pdfBytes, byte[] imageBytes,
            String jsonSignInfo, int[] rv) throws UnsupportedEncodingException,
            SVSConnectException, ParameterInvalidException,
            ParameterOutRangeException, ParseException
    {
        return safeEng.getSignOriginal(pdfBytes, imageBytes, jsonSignInfo, rv);
    }

    /**
     * This byte-array call goes to signDataHash, while the next method goes to signDataHashP7. The
     * two share a signature shape but call different engine methods.
     */
    @Override
    public String signDataHash(byte[] signData, int[] rv)
            throws SVSConnectException, ParameterInvalidException,
            ParseException, UnsupportedEncodingException
    {
        return safeEng.signDataHash(signData, rv);
    }

    @Override
    public String signDataHashP7(byte[] signData, int[] rv)
            throws SVSConnectException, ParameterInvalidException,
            ParseException, UnsupportedEncodingException
    {
        return safeEng.signDataHashP7(signData, rv);
    }

    /**
     * This JSON-string form takes signInfoJson and jsonUserInfo in the same order as the P7 forms
     * below.
     */
    @Override
    public String signDataHashP1(String signInfoJson, String jsonUserInfo,
            int[] rv) throws SVSConnectException, ParameterInvalidException,
            ParseException, UnsupportedEncodingException
    {
        return safeEng.signDataHashP1(signInfoJson, jsonUserInfo, rv);
    }

    /**
     * Overloads the byte-array signDataHashP7 above. The String first parameter selects this
     * engine overload.
     */
    @Override
    public String signDataHashP7(String signInfoJson, String jsonUserInfo,
            int[] rv) throws SVSConnectException, ParameterInvalidException,
            ParseException, UnsupportedEncodingException
    {
        return safeEng.signDataHashP7(signInfoJson, jsonUserInfo, rv);
    }

    /**
     * Calls the engine's signDataHashP7WithUserInfo with arguments in the same order.
     */
    @Override
    public String signDataHashP7WithUserInfo(String signInfoJson,
            String jsonUserInfo, int[] rv) throws SVSConnectException,
            ParameterInvalidException, ParseException,
            UnsupportedEncodingException
    {
        return safeEng
                .signDataHashP7WithUserInfo(signInfoJson, jsonUserInfo, rv);
    }

    /**
     * Returns the engine's bytes unchanged, and rv passes straight through.
     */
    @Override
    public byte[] pdfToImage(byte[] pdfBytes, int[] rv)
            throws ParameterInvalidException, ParameterOutRangeException,
            SVSConnectException, UnsupportedEncodingException
    {
        return safeEng.pdfToImage(pdfBytes, rv);
    }

    /**
     * Same parameter list as signPdf, but it calls the engine's signPdfWithAnnotation.
     */
    @Override
    public byte[] signPdfWithAnnotation(byte[] pdf, byte[] imageBytes,
            String jsonUserInfo, String jsonSignInfo, int[] rv)
            throws ParameterInvalidException, ParameterOutRangeException,
            ParseException, SVSConnectException, UnsupportedEncodingException
    {
        return safeEng.signPdfWithAnnotation(pdf, imageBytes, jsonUserInfo,
                jsonSignInfo, rv);
    }

    /**
     * All six arguments, including the byteRange int array and the raw signature bytes, pass to
     * the engine in the same order.
     */
    @Override
    public byte[] mergeP1SignValueToPdf(String signOriginalBase64,
            byte[] p7derAttrs, int[] byteRange, byte[] p1SignValue,
            String signCert, int[] rv) throws UnsupportedEncodingException,
            SVSConnectException, ParameterInvalidException,
            ParameterOutRangeException, ParseException
    {
        return safeEng.mergeP1SignValueToPdf(signOriginalBase64, p7derAttrs,
                byteRange, p1SignValue, signCert, rv);

    }

    /**
     * The hash bytes, algorithm name and signTime string are forwarded without checks in this
     * class.
     */
    @Override
    public String getP7derAttrs(byte[] originalHash,String hashAlg, String signTime,int[] rv)
            throws UnsupportedEncodingException, SVSConnectException,
            ParameterInvalidException, ParameterOutRangeException,
            ParseException
    {
        return safeEng.getP7derAttrs(originalHash, hashAlg, signTime, rv);
    }
}
