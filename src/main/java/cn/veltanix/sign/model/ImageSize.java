/*
 * Width and height of a handwritten signature image, stored as floats that stay zero until set.
 * Any value is accepted, and the text form comes from JsonUtils.toJsonString.
 */
package cn.veltanix.sign.model;

import cn.veltanix.sign.client.utils.JsonUtils;

/**
 * 用户手写签名的图片尺寸
 */
public class ImageSize {
    /**
     * 手写签名图片宽
     */
	private float SigWidth;
    /**
     * 手写签名图片高
     */
	private float SigHeight;
	
	public float getSigWidth() {
		return SigWidth;
	}
	public void setSigWidth(float sigWidth) {
		SigWidth = sigWidth;
	}
	public float getSigHeight() {
		return SigHeight;
	}
	public void setSigHeight(float sigHeight) {
		SigHeight = sigHeight;
	}
	@Override
	public String toString() {
		return JsonUtils.toJsonString(this);
	}
}
