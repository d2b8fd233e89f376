/*
 * Maps each certificate document type to the one-character string code that getCertType returns.
 */
package cn.veltanix.sign.client.enums;

/**
 * ClassName: CertTypeEnum
 */
public enum CertTypeEnum {
	身份证("1"),军官证("2"),护照("3"),户口本("4");
    
    String certType;

    CertTypeEnum(String certType) {
        this.certType = certType;
    }

    public String getCertType() {
        return certType;
    }
}
