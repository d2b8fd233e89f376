/*
 * Holds one behavior record: an integer type, a HashValue string and a CredLevel integer, set
 * through plain setters and rendered as text by delegating to JsonUtils.toJsonString.
 */
package cn.veltanix.sign.model;

import cn.veltanix.sign.client.utils.JsonUtils;

import java.io.Serializable;

public class Behavior implements Serializable {

	/**
	 * Fixed serialization version; changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private int type;
    private String HashValue;
    private int CredLevel;
    
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getHashValue() {
		return HashValue;
	}
	public void setHashValue(String hashValue) {
		HashValue = hashValue;
	}
	public int getCredLevel() {
		return CredLevel;
	}
	public void setCredLevel(int credLevel) {
		CredLevel = credLevel;
	}
    
	@Override
	public String toString() {
		return JsonUtils.toJsonString(this);
	}
}
