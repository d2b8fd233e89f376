/*
 * Plain serializable bundle of signing input. Its setters store the given list and byte array
 * references without copying, so later changes the caller makes to them are visible here. Unlike
 * most of the other models it has no toString override, so printing it gives Object's default
 * text.
 */
package cn.veltanix.sign.model;

import java.io.Serializable;
import java.util.List;

/**
 * 签名信息实体类
 */
public class TrustSignInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 待签名文档数据源（图片格式）
	 */
	private List<byte[]> dataSource;
	/**
	 * 待签名文档原文
	 */
	private byte[] originalData;
	/**
	 * 文档类型
	 */
	private DocumentType docType;
	/**
	 * 扩展信息
	 */
	private String extNote;
	/**
	 * 业务流水号
	 */
	private String bizID;

	public List<byte[]> getDataSource() {
		return dataSource;
	}

	public void setDataSource(List<byte[]> dataSource) {
		this.dataSource = dataSource;
	}

	public byte[] getOriginalData() {
		return originalData;
	}

	public void setOriginalData(byte[] originalData) {
		this.originalData = originalData;
	}

	public String getExtNote() {
		return extNote;
	}

	public void setExtNote(String extNote) {
		this.extNote = extNote;
	}

	/**
	 * docType is null until set; no default DocumentType is chosen.
	 */
	public DocumentType getDocType() {
		return docType;
	}

	public void setDocType(DocumentType docType) {
		this.docType = docType;
	}

	public String getBizID() {
		return bizID;
	}

	public void setBizID(String bizID) {
		this.bizID = bizID;
	}

}
