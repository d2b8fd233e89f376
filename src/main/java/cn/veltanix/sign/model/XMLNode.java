/*
 * Serializable pair of a Data string and the template id that goes with it. It serves as the
 * XMLNode slot of OriginalData and is rendered through JsonUtils.toJsonString.
 */
package cn.veltanix.sign.model;

import cn.veltanix.sign.client.utils.JsonUtils;

import java.io.Serializable;

/**
 * 文档原文数据信息结构Bean
 *
 */
public class XMLNode  implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * 文档内容，为某个tag下的Data值(或所有Data值的组合)
	 */
	private String Data;
	/**
	 * 与Data的值对应的模板ID
	 */
	private String DocConvertTid;
	/**
	 * Both values are null until set, and nothing checks that Data and DocConvertTid belong
	 * together.
	 */
	public String getData() {
		return Data;
	}
	public void setData(String data) {
		Data = data;
	}
	public String getDocConvertTid() {
		return DocConvertTid;
	}
	public void setDocConvertTid(String docConvertTid) {
		DocConvertTid = docConvertTid;
	}
	
	@Override
	public String toString() {
		return JsonUtils.toJsonString(this);
	}
}
