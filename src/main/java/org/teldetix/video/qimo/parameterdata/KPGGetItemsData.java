/*
 * Holds a request or reply carrying a maximum count and a list of KPGItem objects, and moves it
 * between JSON text and an Android Parcel. toJson turns each item into its own JSON string and
 * puts it in an array, and parseData reads that array back item by item. The Parcel constructor
 * and writeToParcel carry max and then the typed item list, and CREATOR uses that constructor. The
 * list is shared with callers: getItems returns it directly, and parseData appends to it.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;

import org.teldetix.video.qimo.businessdata.KPGItem;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class KPGGetItemsData extends QimoParcelable {

	private int max = 0;
	/**
	 * Starts as an empty LinkedList so that toJson, parseData and writeToParcel can iterate or
	 * append without a null check; the list constructor replaces it only when given a non-null
	 * argument.
	 */
	private List<KPGItem> items = new LinkedList<KPGItem>();

	public KPGGetItemsData() {
		super(4147);
	}

	public KPGGetItemsData(int max) {
		super(4147);
		this.max = max;
	}

	protected KPGGetItemsData(Parcel in) {
		super(4147);
		max = in.readInt();
		// Reads the items after max, in the same order writeToParcel writes them, into the empty
		// list created by the field initializer.
		in.readTypedList(this.items,KPGItem.CREATOR);
	}

	public KPGGetItemsData(List<KPGItem> items) {
		super(4147);
		if (null != items) {
			// Stores the caller's list reference rather than a copy, so later changes made through
			// either reference are seen by both.
			this.items = items;
		}
	}

	public int getMax() {
		return max;
	}

	public List<KPGItem> getItems() {
		return items;
	}

	@Override
	public String toJson() {
		JSONObject out = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		for (KPGItem i : items) {
			// Each item is added as its own JSON string, so "items" is an array of strings, which
			// parseData reads back with getString and fromJsonString.
			jsonArray.put(i.toJsonString());
		}
		try {
			out.put("actionId", actionId);
			out.put("max", max);
			out.put("items", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return out.toString();
	}

	@Override
	public PluginBaseData parseData(String input) {
		DebugLog.i("Qimo.KPGGetItemsData", "parseData # ", input);
		if (StringUtils.isEmpty(input)) {
			return null;
		}
		JSONObject jObj;
		// Defaults to an empty array so that input without an "items" key makes the loop below run
		// zero times.
		JSONArray list = new JSONArray();
		try {
			jObj = new JSONObject(input);
			if (jObj.has("actionId")) {
				actionId = jObj.getInt("actionId");
			}
			if (jObj.has("max")) {
				max = jObj.getInt("max");
			}
			if (jObj.has("items")) {
				DebugLog.i("Qimo.KPGGetItemsData", "parseData # ..... 1 ");
				list = jObj.getJSONArray("items");
				DebugLog.i("Qimo.KPGGetItemsData", "parseData # ..... 2 ");
			}
			
			DebugLog.i("Qimo.KPGGetItemsData", "parseData # ..... length=",list.length(),"");
			
			for (int i = 0; i < list.length(); i++) {
				KPGItem item = new KPGItem();
				item.fromJsonString(list.getString(i));
				
				DebugLog.i("Qimo.KPGGetItemsData", "parseData # ..... array-D");
				// Appends to the existing list without clearing it, so parsing twice into the same
				// object keeps the items from the first call as well.
				items.add(item);
				DebugLog.i("Qimo.KPGGetItemsData", "parseData # ..... array-E");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			// Malformed JSON gives null, but actionId, max and any items added before the failure
			// stay changed on this object.
			return null;
		}
		return this;
	}
	
	public static final Parcelable.Creator<KPGGetItemsData> CREATOR = new Parcelable.Creator<KPGGetItemsData>() {

		@Override
		public KPGGetItemsData createFromParcel(Parcel in) {
			return new KPGGetItemsData(in);
		}

		@Override
		public KPGGetItemsData[] newArray(int size) {
			return new KPGGetItemsData[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(max);
		// Written after max so that the Parcel constructor, which reads the int first, stays
		// aligned.
		dest.writeTypedList(items);
	}

}
