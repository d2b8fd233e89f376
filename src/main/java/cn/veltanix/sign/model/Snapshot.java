/*
 * Serializable snapshot that groups lists of IDAuth and Behavior entries with a PlainHash string
 * and a Script string. The lists are held by reference as passed to the setters and are null until
 * set. toString delegates to JsonUtils.toJsonString.
 */
package cn.veltanix.sign.model;

import cn.veltanix.sign.client.utils.JsonUtils;

import java.io.Serializable;
import java.util.List;

public class Snapshot  implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private List<IDAuth> IDAuth;
    /**
     * Each Behavior entry carries its own type, hash value and CredLevel.
     */
    private List<Behavior> Behavior;
    private String PlainHash;
    private String Script;
    
	public List<IDAuth> getIDAuth() {
		return IDAuth;
	}
	public void setIDAuth(List<IDAuth> iDAuth) {
		IDAuth = iDAuth;
	}
	public List<Behavior> getBehavior() {
		return Behavior;
	}
	public void setBehavior(List<Behavior> behavior) {
		Behavior = behavior;
	}
	public String getPlainHash() {
		return PlainHash;
	}
	public void setPlainHash(String plainHash) {
		PlainHash = plainHash;
	}
	public String getScript() {
		return Script;
	}
	public void setScript(String script) {
		Script = script;
	}
	@Override
	public String toString() {
		return JsonUtils.toJsonString(this);
	}
   
}
