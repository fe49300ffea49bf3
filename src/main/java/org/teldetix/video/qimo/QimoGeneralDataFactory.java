/*
 * Maps action ids to QimoGeneralData descriptors. The id-only form gives each known id its fixed
 * field-name list and returns null for unknown ids, while the Pair form builds data for every id.
 */
package org.teldetix.video.qimo;

import android.util.Pair;

import org.teldetix.video.qimo.parameterdata.QimoGeneralData;

public class QimoGeneralDataFactory {
	public static QimoGeneralData getData(int actionId) {
		QimoGeneralData data = null;
		switch (actionId) {
		case 4139:
			data = new QimoGeneralData(4139, 
					"notifyMsg");
			break;
		case 4140:
			data = new QimoGeneralData(4140, 
					"result", "cache_state", "cache_remain", "cache_length", "total_length",
					"session", "key");
			break;
		case 4141:
			data = new QimoGeneralData(4141, 
					"enable");
			break;
		case 4147:
			data = new QimoGeneralData(4147, 
					"items");
			break;
		case 4320:
			data = new QimoGeneralData(4320, 
					"spent");
			break;
		case 4349:
			data = new QimoGeneralData(4349,
					"searchFailedStr");
			break;
		case 4350:
			data = new QimoGeneralData(4350, "rseat");
			break;
		// Both ids share one field layout; passing actionId keeps whichever id was asked for.
		case 4377:
		case 4378:
			data = new QimoGeneralData(actionId, "result");
			break;
		case 4384:
			data = new QimoGeneralData(actionId, "type", "result");
			break;
		// Unlisted ids return null here, unlike the Pair overload below.
		default:
			break;			
		}
		return data;
	}
	
	public static QimoGeneralData getData(int actionId, Pair<String, String> argsAndNames) {
		QimoGeneralData data = null;
		switch (actionId) {
		case 4320:
			data = new QimoGeneralData(4320, 
					argsAndNames);
			break;
		case 4349:
			data = new QimoGeneralData(4349,
					argsAndNames);
			break;
		case 4350:
			data = new QimoGeneralData(4350, argsAndNames);
			break;
		default:
			// The three explicit cases build exactly what this default would, so every id, listed
			// or not, gets data built from the pair.
			data = new QimoGeneralData(actionId, argsAndNames);
			break;			
		}
		return data;
	}
}
