/*
 * Holds an algorithm name and a value, and builds its own JSON-like text by hand instead of using
 * JsonUtils.
 */
package cn.veltanix.sign.model;

public class Digest {
    private String Alg;
    private String Value;
    
	public String getAlg() {
		return Alg;
	}
	public void setAlg(String alg) {
		Alg = alg;
	}
	public String getValue() {
		return Value;
	}
	public void setValue(String value) {
		Value = value;
	}
	
	@Override
	public String toString() {
		// Values are appended as they are, so a null field becomes the text null inside quotes,
		// e.g. an unset Alg gives "Alg": "null".
		StringBuilder builder = new StringBuilder();
		builder.append("{ \"Alg\": \"").append(Alg)
		.append("\"").append(",").append("\"Value\":")
		.append("\"").append(Value).append("\"").append("}");
		
		return builder.toString();
	}
    
}
