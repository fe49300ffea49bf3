/*
 * Holds a single ParamsModel parsed from an order reply, with a getter, a setter and a toString
 * that prints the model inside braces.
 */
package com.velreren.qytraffic.settingflow.cuccflow;

import com.velreren.qytraffic.settingflow.ParamsModel;

/**
 * 联通新卡包月返回参数的解析
 */

public class NewCardStatusBean {
	private ParamsModel paramsModel;

	public ParamsModel getParamsModel() {
		return paramsModel;
	}

	public void setParamsModel(ParamsModel paramsModel) {
		this.paramsModel = paramsModel;
	}

	@Override
	public String toString() {
		return "NewCardStatusBean{" +
				"paramsModel=" + paramsModel +
				'}';
	}
}
