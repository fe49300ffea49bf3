/*
 * Checked exception with a fixed message for an image ratio parameter of zero.
 */
package com.unicom.common.base.exception;

public class ImageRatioException extends Exception{

	public ImageRatioException(){
		super("输入的图片参数比例错误，比例参数不能为0");
	}

}
