/*
 * Request envelope carrying a version, a session key, a Digest of the sign request and the sign
 * request itself as a string. Version starts as "1.0" unless it is set. toString builds JSON text
 * by hand and nests the Digest's own toString output.
 */
package cn.veltanix.sign.model;

public class GenTrust {

	private String Version = "1.0";

	private String SessionKey;

	private Digest SignReqDig;

	private String SignReq;

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public String getSessionKey() {
		return SessionKey;
	}

	public void setSessionKey(String sessionKey) {
		SessionKey = sessionKey;
	}

	public Digest getSignReqDig() {
		return SignReqDig;
	}

	public void setSignReqDig(Digest signReqDig) {
		SignReqDig = signReqDig;
	}

	public String getSignReq() {
		return SignReq;
	}

	public void setSignReq(String signReq) {
		SignReq = signReq;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// SignReqDig is appended without quotes because Digest.toString already yields an object;
		// when SignReqDig is null the output holds the bare word null.
		builder.append("{ \"Version\": \"").append(Version).append("\"")
				.append(",  \"SessionKey\":").append("\"").append(SessionKey)
				.append("\"").append(",").append(" \"SignReqDig\":")
				.append(SignReqDig).append(", \"SignReq\":")
				.append("\"").append(SignReq).append("\"").append("}");
		return builder.toString();
	}
}
