/*
 * Builds QimoGeneralData descriptors: the id-only form knows only ids 9093 and 9094, each with a
 * fixed list of field names, and the Pair form wraps any id with the given pair.
 */
package org.teldetix.video.qimo;

import android.util.Pair;

import org.teldetix.video.qimo.parameterdata.QimoGeneralData;

public class NewQimoGeneralDataFactory {
	public static QimoGeneralData getData(int actionId) {
		QimoGeneralData data = null;
		switch (actionId) {
		case 9093:
			data = new QimoGeneralData(9093, 
					"pluginid", "isNeedToken", "hasAuthTokenPlugin", "result");
			break;
		case 9094:
			data = new QimoGeneralData(9094, 
					"pluginid", "hasAuthTokenPlugin", "result");
			break;
		// Any other id yields null, so callers of this overload must check the result.
		default:
			break;			
		}
		return data;
	}
	
	public static QimoGeneralData getData(int actionId, Pair<String, String> argsAndNames) {
		QimoGeneralData data = null;
		data = new QimoGeneralData(actionId, argsAndNames);
		return data;
	}
}
