/*
 * Receives the SMS verification code after verification succeeds.
 */
package com.unicom.common.base.inter;

/**
 * 类描述：短信验证成功，返回短信验证码
 */
public interface OnSMSInteractionInter {
	public void setCodeValue(String codeValue);

}
