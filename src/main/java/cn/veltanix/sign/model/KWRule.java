/*
 * Serializable rule whose values are all strings: KW, KWIndex, X and Y offsets and a signature
 * width and height. Both offsets start as "0", so an unset offset still has a numeric-looking
 * value, while the other fields stay null until set. toString writes JSON text by hand and quotes
 * every value.
 */
package cn.veltanix.sign.model;

import java.io.Serializable;

public class KWRule  implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String KW ;
	private String KWIndex;
	/**
	 * Offsets are strings, so nothing here checks that they parse as numbers; the setters accept
	 * any text, including null.
	 */
	private String XOffset = "0";
	private String YOffset = "0";
	private String SigWidth;
	private String SigHeight;
	
	public String getKW() {
		return KW;
	}
	public void setKW(String kW) {
		KW = kW;
	}
	
	public String getXOffset() {
		return XOffset;
	}
	public String getKWIndex() {
		return KWIndex;
	}
	public void setKWIndex(String kWIndex) {
		KWIndex = kWIndex;
	}
	public void setXOffset(String xOffset) {
		XOffset = xOffset;
	}
	public String getYOffset() {
		return YOffset;
	}
	public void setYOffset(String yOffset) {
		YOffset = yOffset;
	}
	
	public String getSigWidth() {
		return SigWidth;
	}
	public void setSigWidth(String sigWidth) {
		SigWidth = sigWidth;
	}
	public String getSigHeight() {
		return SigHeight;
	}
	public void setSigHeight(String sigHeight) {
		SigHeight = sigHeight;
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// A null field prints as null inside quotes, e.g. an unset SigWidth gives
		// "SigWidth":"null".
		builder.append("{").append("\"KW\":").append("\"")
				.append(KW).append("\"").append(",")
				.append("\"KWIndex\":").append("\"")
				.append(KWIndex).append("\"").append(",")
				.append("\"XOffset\":").append("\"")
				.append(XOffset).append("\"").append(",")
				.append("\"YOffset\":").append("\"")
				.append(YOffset).append("\"").append(",")
				.append("\"SigWidth\":").append("\""+ SigWidth + "\"")
				.append(", \"SigHeight\":").append("\"" + SigHeight + "\"")
				.append("}");
		return builder.toString();
	}
}
