/*
 * Simple holder of a rule number, extra info and a pdf string. It is filled either through the
 * three-argument constructor or through the no-argument constructor followed by setters.
 */
package cn.veltanix.sign.model;

public class RuleBean {
	private String ruleNo;
	private String extInfo;
	private String pdf;
	
	
	/**
	 * Leaves all three fields null, so toString then prints each of them as the quoted text null.
	 */
	public RuleBean(){}

	public RuleBean(String ruleNo,String extInfo,String pdf ){
		this.ruleNo = ruleNo;
		this.extInfo = extInfo;
		this.pdf = pdf;
	}
	
	public String getRuleNo() {
		return ruleNo;
	}

	public void setRuleNo(String ruleNo) {
		this.ruleNo = ruleNo;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public String getPdf() {
		return pdf;
	}

	public void setPdf(String pdf) {
		this.pdf = pdf;
	}


	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// The output lists the fields as ruleNo, pdf, extInfo, which is not the order of the
		// constructor's arguments.
		builder.append("{").append(" \"ruleNo\": ").append("\"")
			   .append(ruleNo).append("\"").append(", ")
			   .append(" \"pdf\":").append("\"")
			   .append(pdf).append("\"").append(",")
			   .append(" \"extInfo\":").append("\"")
			   .append(extInfo).append("\"").append("}");
		return builder.toString();
	}
}
