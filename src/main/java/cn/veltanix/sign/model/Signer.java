/*
 * Serializable description of a signer: name, credential number and credential type. All three are
 * strings, kept as given and rendered with JsonUtils.toJsonString.
 */
package cn.veltanix.sign.model;

import cn.veltanix.sign.client.utils.JsonUtils;

import java.io.Serializable;

public class Signer  implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	//签名人姓名
    private String UName;
  //签名人证件号码
    private String CredNumber;
    //签名人证件类型
    private String CredType;
	
	/**
	 * Getters return the stored strings directly; fields that were never set are null.
	 */
	public String getUName() {
		return UName;
	}
	public void setUName(String uName) {
		UName = uName;
	}
	public String getCredNumber() {
		return CredNumber;
	}
	public void setCredNumber(String credNumber) {
		CredNumber = credNumber;
	}
	public String getCredType() {
		return CredType;
	}
	public void setCredType(String credType) {
		CredType = credType;
	}
	@Override
	public String toString() {
		return JsonUtils.toJsonString(this);
	}
	
	
}
