/*
 * Checked exception with a fixed message for mismatched or invalid input parameters.
 */
package com.unicom.common.base.exception;

public class ParamsException  extends Exception{

	public ParamsException(){
		super("输入的参数不对等,或者输入有误");
	}

}
