/*
 * Serializable per-signer entry that combines an int SignType, a SignRule, a Signer, image data
 * with its Format and an ImageSize, and a fingerprint image with its own format. CertOID and
 * Snapshot are held as strings, even though model classes with those names exist in the same
 * package; this class keeps no link to those types. toString delegates to JsonUtils.toJsonString.
 */
package cn.veltanix.sign.model;

import cn.veltanix.sign.client.utils.JsonUtils;

import java.io.Serializable;

public class UserSign  implements Serializable{
	
    private static final long serialVersionUID = 1L;
    
	private int SignType;
    private SignRule SignRule;
    private Signer Signer;
    /**
     * Plain string rather than a CertOID object; Snapshot below is handled the same way.
     */
    private String CertOID;
    private String Snapshot;
    private String Image;
    private String Format;
    /**
     * imageSize is null until set; no default size is supplied.
     */
    private ImageSize imageSize;
    private String FPImage;            //指纹相关字段
    private String FPFormat;
    
    
	public int getSignType() {
		return SignType;
	}
	public void setSignType(int signType) {
		SignType = signType;
	}
	
	public String getFPImage() {
		return FPImage;
	}
	public void setFPImage(String fPImage) {
		FPImage = fPImage;
	}
	
	public String getFPFormat() {
		return FPFormat;
	}
	public void setFPFormat(String fPFormat) {
		FPFormat = fPFormat;
	}
	public SignRule getSignRule() {
		return SignRule;
	}
	public void setSignRule(SignRule signRule) {
		SignRule = signRule;
	}
	public Signer getSigner() {
		return Signer;
	}
	public void setSigner(Signer signer) {
		Signer = signer;
	}
	public String getCertOID() {
		return CertOID;
	}
	public void setCertOID(String certOID) {
		CertOID = certOID;
	}
	public String getSnapshot() {
		return Snapshot;
	}
	public void setSnapshot(String snapshot) {
		Snapshot = snapshot;
	}
	public String getImage() {
		return Image;
	}
	public void setImage(String image) {
		Image = image;
	}
	public String getFormat() {
		return Format;
	}
	public void setFormat(String format) {
		Format = format;
	}
	public ImageSize getImageSize() {
		return imageSize;
	}
	public void setImageSize(ImageSize imageSize) {
		this.imageSize = imageSize;
	}
	@Override
	public String toString() {
		return JsonUtils.toJsonString(this);
	}
	

}
