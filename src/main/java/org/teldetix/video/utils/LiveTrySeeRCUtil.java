/*
 * Stores the remaining live trial time per stream in one shared-preferences string made of
 * comma-separated key_time entries. The key is multi_res_id, or tvid when that is empty. Saving
 * rewrites the list with the same key removed and the new entry appended last. Reading returns the
 * first entry whose key matches, or -1.
 */
package org.teldetix.video.utils;

import android.content.Context;
import android.text.TextUtils;

import org.velreren.basecore.utils.SharedPreferencesFactory;

/**
 *  直播试看剩余时间的保存 
 *
 */
public class LiveTrySeeRCUtil {
	public static final String LIVE_TYESEE_RC  = "LIVE_TYESEE_RC";
	public static final int LIVE_TRYSEE_RC_COUNT = 20;
	
	/**
	 * Nothing is saved without a context or without both ids being present in some form.
	 */
	public static void saveLiveTrySeeRC(Context mContext, String multi_res_id, String tvid, long leftTime){
		if(mContext == null || (TextUtils.isEmpty(multi_res_id) && TextUtils.isEmpty(tvid))){
			return;
		}
		// A negative remaining time is stored as 0. For example, -5 saves "id_0".
		if(leftTime < 0){
			leftTime = 0;
		}
		String key = TextUtils.isEmpty(multi_res_id) ? tvid : multi_res_id;
		String needSaveRC = key + "_" + leftTime;
		String rcSp = SharedPreferencesFactory.get(mContext, LIVE_TYESEE_RC, "");
		StringBuffer newRcSP = new StringBuffer("");
		if(TextUtils.isEmpty(rcSp)){
			SharedPreferencesFactory.set(mContext, LIVE_TYESEE_RC, key + "_" + leftTime);
		} else {
			String rcs[] = rcSp.split(",");
			if(rcs != null && rcs.length >0){
				int x = 0;
				// Only the newest 20 existing entries are copied, so older ones drop off as new
				// keys are saved.
				if(rcs.length >= LIVE_TRYSEE_RC_COUNT){
					x = rcs.length - LIVE_TRYSEE_RC_COUNT;
				}
				for(; x<rcs.length; x++){
					String rcStr = rcs[x];
					if(rcStr != null){
						String temp[] = rcStr.split("_");
						// Entries without an underscore are dropped during the rewrite.
						if(temp != null && temp.length >1){
							// An existing entry for the same key is skipped, and the new value is
							// appended afterwards; each key therefore appears at most once, in the
							// newest position.
							if(!key.equals(temp[0])){
								if ("".equals(newRcSP.toString())) {
									newRcSP.append(rcStr);
								} else {
									newRcSP.append(',').append(rcStr);
								}
							}
						}
					}
				}
				if ("".equals(newRcSP.toString())) {
					newRcSP.append(needSaveRC);
				} else {
					newRcSP.append(',').append(needSaveRC);
				}
				SharedPreferencesFactory.set(mContext, LIVE_TYESEE_RC, newRcSP.toString());
			} else {
				SharedPreferencesFactory.set(mContext, LIVE_TYESEE_RC, key + "_" + leftTime);
			}
		}
	}
	
	public static long getLiveTrySeeRC(Context mContext,String multi_res_id, String tvid){
		long l = -1;
		String key = TextUtils.isEmpty(multi_res_id) ? tvid : multi_res_id;
		String rcSp = SharedPreferencesFactory.get(mContext, LIVE_TYESEE_RC, "");
		if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(rcSp)){
			String rcs[] = rcSp.split(",");
			for(int x = 0; x<rcs.length; x++){
				String temp[] = rcs[x].split("_");
				if(temp != null && temp.length >1){
					if(TextUtils.equals(key, temp[0])){
						// The text after the first underscore is parsed as a long; a non-numeric
						// value makes Long.parseLong throw NumberFormatException.
						return Long.parseLong(temp[1]);
					}
				}
			}
		}
		return l;
	}
}
