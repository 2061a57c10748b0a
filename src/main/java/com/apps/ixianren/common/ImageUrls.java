/*
 * Builds suffixes appended to image URLs: fixed variants for sizes 100 and 500, 1000x1000 for any
 * other size, and a resize parameter that embeds the given width and height.
 */
package com.apps.ixianren.common;

public final class ImageUrls {
	
	// 图片后缀
	public static String getImageSuffix(int imageSize){
		if (imageSize == 100) {
			return "@!100x100";
		} else if (imageSize == 500){
			return "@!500x500";
		} else {
			return "@!1000x1000";
		}		
	}
	
	// 按指定宽高处理图片的参数
	public static String getResizeParam(int imageWidth, int imageHeight) {
		return "@1e_"+imageWidth+"w_"+imageHeight+"h_1c_0i_1o_1x.jpg";
	}
	
}
