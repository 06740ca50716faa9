package com.melnotia.financeapp.util;

/**
 * 相册中的一张图片：原图路径和缩略图路径。
 */
public class ImageItem {

	public String imagePath;
	public String thumbnailPath;

	public String getImagePath() {
		return imagePath;
	}
}
