/*
 * Top-level sign request: a channel string, lists of UserSign and UnitSign entries, and the
 * OriginalData that holds the document. The lists are stored by reference, so later changes the
 * caller makes to them show up here. toString delegates to JsonUtils.toJsonString.
 */
package cn.veltanix.sign.model;

import cn.veltanix.sign.client.utils.JsonUtils;

import java.util.List;

public class SignReq {
	private String Channel;
    private List<UserSign> UserSign;
    private OriginalData OriginalData;
    private List<UnitSign> UnitSign;
	public String getChannel() {
		return Channel;
	}
	public void setChannel(String channel) {
		Channel = channel;
	}
	public List<UserSign> getUserSign() {
		return UserSign;
	}
	public void setUserSign(List<UserSign> userSign) {
		UserSign = userSign;
	}
	public OriginalData getOriginalData() {
		return OriginalData;
	}
	public void setOriginalData(OriginalData originalData) {
		OriginalData = originalData;
	}
	public List<UnitSign> getUnitSign() {
		return UnitSign;
	}
	public void setUnitSign(List<UnitSign> unitSign) {
		UnitSign = unitSign;
	}
	@Override
	public String toString() {
		return JsonUtils.toJsonString(this);
	}
}
