/*
 * Holds a Version string and a SnapshotHash string together with a list of IDAuth entries, and
 * hands the whole object to JsonUtils.toJsonString for its text form.
 */
package cn.veltanix.sign.model;

import cn.veltanix.sign.client.utils.JsonUtils;

import java.util.List;

public class CertOID {
    private String Version;
    private String SnapshotHash;
    /**
     * The setter stores the list reference as given, so the caller and this object share the same
     * list instance.
     */
    private List<IDAuth> IDAuth;
    
	public String getVersion() {
		return Version;
	}
	public void setVersion(String version) {
		Version = version;
	}
	public String getSnapshotHash() {
		return SnapshotHash;
	}
	public void setSnapshotHash(String snapshotHash) {
		SnapshotHash = snapshotHash;
	}
	public List<IDAuth> getIDAuth() {
		return IDAuth;
	}
	public void setIDAuth(List<IDAuth> iDAuth) {
		IDAuth = iDAuth;
	}
	@Override
	public String toString() {
		return JsonUtils.toJsonString(this);
	}
    
}
