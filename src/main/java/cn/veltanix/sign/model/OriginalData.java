/*
 * Serializable container for the document content to be signed, with several slots: a plain Data
 * string, PDFData, HtmlData and an XMLNode. OriginalType is a plain int that starts at 1. Nothing
 * in this class ties its value to which slot is filled, and setting one slot leaves the others
 * unchanged. toString delegates to JsonUtils.toJsonString.
 */
package cn.veltanix.sign.model;

import cn.veltanix.sign.client.utils.JsonUtils;

import java.io.Serializable;

/**
 * 文档原文数据信息结构
 */
public class OriginalData implements Serializable {

	/**
	 * Fixed serialization version, kept so that serialized forms stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 待签名文档类型
	 */
	private int OriginalType = 1;
	/**
	 * HTML文档转换成PDF后的Base64编码
	 */
	private String HtmlData;
	/**
	 * XML方式存储信息结构
	 */
	private XMLNode XMLNode;
	/**
	 * 文档的Base64编码
	 */
	private String PDFData;
	/**
	 * 文档的Base64编码
	 */
	private String Data;

	public String getData() {
		return Data;
	}

	public void setData(String data) {
		Data = data;
	}

	public int getOriginalType() {
		return OriginalType;
	}

	public void setOriginalType(int originalType) {
		OriginalType = originalType;
	}

	public String getHtmlData() {
		return HtmlData;
	}

	public void setHtmlData(String htmlData) {
		HtmlData = htmlData;
	}

	public XMLNode getXMLNode() {
		return XMLNode;
	}

	public void setXMLNode(XMLNode xMLNode) {
		XMLNode = xMLNode;
	}

	public String getPDFData() {
		return PDFData;
	}

	public void setPDFData(String pDFData) {
		PDFData = pDFData;
	}

	@Override
	public String toString() {
		return JsonUtils.toJsonString(this);
	}

}
