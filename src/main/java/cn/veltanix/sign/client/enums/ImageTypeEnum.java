/*
 * Pairs each supported image format with its MIME type string, which getImageType returns.
 */
package cn.veltanix.sign.client.enums;

/**
 * ClassName: ImageTypeEnum
 */
public enum ImageTypeEnum {
	
	
	GIF("image/gif"),JPEG("image/jpeg");
    
    String imageType;

    ImageTypeEnum(String imageType) {
        this.imageType = imageType;
    }

    public String getImageType() {
        return imageType;
    }
}
