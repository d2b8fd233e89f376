/*
 * Fixed set of document format constants, used as the docType of TrustSignInfo.
 */
package cn.veltanix.sign.model;

public enum DocumentType {
	PDF,
	TIFF,
	GIF,
	JPG,
	PNG,
	JSONG,
	XML,
	JSON,
	HTML,
	OTHER,
	WORD
}
