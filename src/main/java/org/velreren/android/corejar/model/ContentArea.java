/*
 * Serializable wrapper around one area code string, built from JSON by parse and turned into a
 * display string by getAreaStr.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

import org.json.JSONObject;
import org.velreren.basecore.utils.ResourcesTool;
import org.velreren.context.QyContext;

public class ContentArea implements Serializable{
	public String area;
	@Override
	public String toString() {
		return "ContentArea{" +
				"area='" + area + '\'' +
				'}';
	}

	/**
	 * Matches "cn" or "tw" ignoring case and looks up the string resource of that name through
	 * QyContext.sAppContext, which must already be set. Any other value, null included, gives an
	 * empty string.
	 */
	public String getAreaStr(){
		if("cn".equalsIgnoreCase(area)){
			return QyContext.sAppContext.getString(ResourcesTool.getResourceIdForString("cn"));
		}else if("tw".equalsIgnoreCase(area)){
			return QyContext.sAppContext.getString(ResourcesTool.getResourceIdForString("tw"));
		}else{
			return "";
		}
	}
	
	/**
	 * The object must be non-null; a missing "area" key yields an empty string.
	 */
	public static ContentArea parse(JSONObject object){
		ContentArea contentArea = new ContentArea();
		contentArea.area = object.optString("area","");
		return contentArea;
	}
}
