/*
 * Serializable rule with a RuleType string, a Tid string and two rule bodies, KWRule and XYZRule.
 * Nothing here makes RuleType match the body that is set, so both, either or neither body may be
 * non-null. Each body is stored as the reference passed in.
 */
package cn.veltanix.sign.model;

import cn.veltanix.sign.client.utils.JsonUtils;

import java.io.Serializable;

public class SignRule  implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String RuleType;	
	private String Tid;
	private KWRule KWRule;
	private XYZRule XYZRule;
	
	public String getRuleType() {
		return RuleType;
	}
	public void setRuleType(String ruleType) {
		RuleType = ruleType;
	}
	
	public String getTid() {
		return Tid;
	}
	public void setTid(String tid) {
		Tid = tid;
	}
	public KWRule getKWRule() {
		return KWRule;
	}
	public void setKWRule(KWRule kWRule) {
		KWRule = kWRule;
	}
	public XYZRule getXYZRule() {
		return XYZRule;
	}
	public void setXYZRule(XYZRule xYZRule) {
		XYZRule = xYZRule;
	}
	@Override
	public String toString() {
		return JsonUtils.toJsonString(this);
	}
	
	
}
