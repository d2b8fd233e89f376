package cn.veltanix.sign.model;

import cn.veltanix.sign.client.utils.JsonUtils;

import java.io.Serializable;

/**
 * One identity check of a CertOID or Snapshot: its type and a description, the keys "type" and
 * "descript" that FileUtils.checkCertOID accepts.
 */
public class IDAuth implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String type;
    private String descript;
    
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getDescript() {
		return descript;
	}
	public void setDescript(String descript) {
		this.descript = descript;
	}
    
	@Override
	public String toString() {
		return JsonUtils.toJsonString(this);
	}
}
