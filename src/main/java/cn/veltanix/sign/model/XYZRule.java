/*
 * Serializable rule made of Left, Bottom, Right and Top strings plus a page number. Pageno starts
 * as "1", while the four edge values stay null until set. Nothing here checks that the values
 * parse as numbers or that Left and Bottom are smaller than Right and Top.
 */
package cn.veltanix.sign.model;

import cn.veltanix.sign.client.utils.JsonUtils;

import java.io.Serializable;

public class XYZRule  implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String Left;
	private String Bottom;
	private String Right;
	private String Top;
	private String Pageno = "1";
	
	public String getRight() {
		return Right;
	}
	public void setRight(String right) {
		Right = right;
	}
	public String getTop() {
		return Top;
	}
	public void setTop(String top) {
		Top = top;
	}
	public String getLeft() {
		return Left;
	}
	public void setLeft(String left) {
		Left = left;
	}
	
	public String getBottom() {
		return Bottom;
	}
	public void setBottom(String bottom) {
		Bottom = bottom;
	}
	public String getPageno() {
		return Pageno;
	}
	public void setPageno(String pageno) {
		Pageno = pageno;
	}
	@Override
	public String toString() {
		return JsonUtils.toJsonString(this);
	}
	
}
