/*
 * Serializable unit-level signature entry: a SignRule, an AppName, an Image string and an IsTSS
 * value kept as a string rather than a boolean. toString delegates to JsonUtils.toJsonString.
 */
package cn.veltanix.sign.model;

import cn.veltanix.sign.client.utils.JsonUtils;

import java.io.Serializable;

public class UnitSign implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private SignRule SignRule;
    private String AppName;
    private String Image;
    /**
     * IsTSS is free text, and the setter accepts any value, including null.
     */
    private String IsTSS;

	public SignRule getSignRule() {
		return SignRule;
	}

	public void setSignRule(SignRule signRule) {
		SignRule = signRule;
	}

	public String getAppName() {
		return AppName;
	}

	public void setAppName(String appName) {
		AppName = appName;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public String getIsTSS() {
		return IsTSS;
	}

	public void setIsTSS(String isTSS) {
		IsTSS = isTSS;
	}
	@Override
	public String toString() {
		return JsonUtils.toJsonString(this); 
	}

}
