/*
 * Converts play-statistics data between three shapes: positional Object arrays, JSON strings, and
 * two PlayerStatistics types, the imported one made through its Builder and the org.teldetix one
 * filled by assigning public fields. The Object[] methods read one fixed slot layout, and the
 * String readers look for the same key names that getPlayerStatisticsStr writes, so its output can
 * be read back by getPlayerStatistics(String) or generatePlayerStatisticsNew(String). Every method
 * is static and keeps no state. JSON errors are caught inside each method and never reach the
 * caller, which then gets a default or partly filled result.
 */
package com.iqiyi.video.qyplayersdk.vv;

import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;

import org.teldetix.video.mode.PlayData;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.utils.StringUtils;

public class StatUtility {
    /**
     * Null in gives null out; albumExtInfo comes from the source's mVVStatistics field, not from a
     * field named albumExtInfo.
     */
    public static PlayerStatistics getPlayerStatistics(PlayData.QYStatistics mVVStatistics) {
        return mVVStatistics == null ? null : new PlayerStatistics.Builder().
                fromType(mVVStatistics.fromType).
                fromSubType(mVVStatistics.fromSubType).
                albumExtInfo(mVVStatistics.mVVStatistics).
                build();
    }

    /**
     * Empty input or JSON that fails to parse gives null, while parsed JSON without a tunetype key
     * gives the empty string from optString.
     */
    public static String getTuneType(String albumExtInfo) {
        String mTuneType = null;
        if (!StringUtils.isEmpty(albumExtInfo)) {
            try {
                mTuneType = new JSONObject(albumExtInfo).optString("tunetype");
            } catch (Exception e) {
            }
        }
        return mTuneType;
    }

    /**
     * The tunetype key is added only when absent, so an existing value wins: base {"tunetype":"a"}
     * with "b" still holds a. An empty base starts a new object, and a base that fails to parse
     * gives an empty string rather than the input.
     */
    public static String addTuneType(String albumExtInfo, String mTuneType) {
        String retStr = "";
        try {
            JSONObject json = null;
            if (StringUtils.isEmpty(albumExtInfo)) {
                json = new JSONObject();
            } else {
                json = new JSONObject(albumExtInfo);
            }
            if (!json.has("tunetype"))
                json.put("tunetype", mTuneType);
            retStr = json.toString();
        } catch (Exception e) {
        }
        return retStr;
    }
    
	/**
	 * Always returns a new object with fromType set; object[0] becomes fromSubType through toInt
	 * with default 0 and object[1] becomes albumExtInfo. Each slot is read only when isEmptyArray,
	 * called with a count one above the slot's index, returns false.
	 */
	public static org.teldetix.video.mode.PlayerStatistics getPlayerStatistics(int mFromType,
			Object... object) {
		org.teldetix.video.mode.PlayerStatistics mPlayerStatistics = new org.teldetix.video.mode.PlayerStatistics();
		mPlayerStatistics.fromType = mFromType;
		if (!StringUtils.isEmptyArray(object, 1)) {
			mPlayerStatistics.fromSubType = StringUtils.toInt(object[0], 0);
		}
		if (!StringUtils.isEmptyArray(object, 2)) {
			mPlayerStatistics.albumExtInfo = StringUtils.toStr(object[1], "");
		}

		return mPlayerStatistics;
	}

    /**
     * Returns null when isEmptyArray reports the array empty. Slots map as 0 fromType, 1
     * fromSubType, 2 categoryId, 3 leafCategoryId, 4 cardInfo, 5 fromCategoryId, 6 pos, 7 rtype
     * and 8 a JSON string used as the albumExtInfo base; albumExtInfo is always assigned, at least
     * as "{}".
     */
    public static org.teldetix.video.mode.PlayerStatistics getPlayerStatistics(Object[] mForStatistics) {
        org.teldetix.video.mode.PlayerStatistics mPlayerStatistics = null;
        if (!StringUtils.isEmptyArray(mForStatistics)) {
            mPlayerStatistics = new org.teldetix.video.mode.PlayerStatistics();
            if (!StringUtils.isEmptyArray(mForStatistics, 1)) {
                mPlayerStatistics.fromType = StringUtils.toInt(
                        mForStatistics[0], 0);
            }
            if (!StringUtils.isEmptyArray(mForStatistics, 2)) {
                mPlayerStatistics.fromSubType = StringUtils.toInt(
                        mForStatistics[1], 0);

            }
            if (!StringUtils.isEmptyArray(mForStatistics, 3)) {
                mPlayerStatistics.categoryId = StringUtils.toInt(
                        mForStatistics[2], 0);
            }
            if (!StringUtils.isEmptyArray(mForStatistics, 4)) {
                mPlayerStatistics.leafCategoryId = StringUtils.toStr(
                        mForStatistics[3], "");
            }
            if (!StringUtils.isEmptyArray(mForStatistics, 5)) {
                mPlayerStatistics.cardInfo = StringUtils.toStr(
                        mForStatistics[4], "");
            }

            if (!StringUtils.isEmptyArray(mForStatistics, 6)) {
                mPlayerStatistics.fromCategoryId = StringUtils.toStr(
                        mForStatistics[5], "");
            }
            // pos and rtype go into a fresh object first, so they survive when slot 8 is absent or
            // cannot be parsed.
            JSONObject albumExtInfo = new JSONObject();
            if (!StringUtils.isEmptyArray(mForStatistics, 7)) {
                try {
                    albumExtInfo.put("pos",
                            StringUtils.toStr(mForStatistics[6], ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (!StringUtils.isEmptyArray(mForStatistics, 8)) {
                try {
                    albumExtInfo.put("rtype",
                            StringUtils.toStr(mForStatistics[7], ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A base in slot 8 replaces the object and pos and rtype are put again on top, so base
            // {"pos":"1","x":"y"} with slot 6 holding "5" ends with pos 5 and still keeps x.
            if (!StringUtils.isEmptyArray(mForStatistics, 9)) {
                try {
                    albumExtInfo = new JSONObject(StringUtils.toStr(
                            mForStatistics[8], ""));
                    albumExtInfo.put("pos",
                            StringUtils.toStr(mForStatistics[6], ""));
                    albumExtInfo.put("rtype",
                            StringUtils.toStr(mForStatistics[7], ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An empty or non-JSON base only prints: albumExtInfo keeps the pos and rtype
                    // object built just above.
                }
            }

            mPlayerStatistics.albumExtInfo = albumExtInfo.toString();
        }
        return mPlayerStatistics;
    }

	/**
	 * Writes the same slot layout as the Object[] getPlayerStatistics into one JSON string under
	 * fromType, fromSubType, categoryId, leafCategoryId, cardInfo, fromCategoryId and
	 * albumExtInfo; an empty array gives "{}".
	 */
	public static String getPlayerStatisticsStr(Object[] mForStatistics) {
		JSONObject playStatistics = new JSONObject();

		if (!StringUtils.isEmptyArray(mForStatistics)) {

			// A failing put inside this outer block skips every later key, so the result keeps
			// only the keys written before it.
			try {
				if (!StringUtils.isEmptyArray(mForStatistics, 1)) {
					playStatistics.put("fromType",
							StringUtils.toInt(mForStatistics[0], 0));
				}
				if (!StringUtils.isEmptyArray(mForStatistics, 2)) {
					playStatistics.put("fromSubType",
							StringUtils.toInt(mForStatistics[1], 0));

				}
				if (!StringUtils.isEmptyArray(mForStatistics, 3)) {
					playStatistics.put("categoryId",
							StringUtils.toInt(mForStatistics[2], 0));
				}
				if (!StringUtils.isEmptyArray(mForStatistics, 4)) {
					playStatistics.put("leafCategoryId",
							StringUtils.toStr(mForStatistics[3], ""));
				}
				if (!StringUtils.isEmptyArray(mForStatistics, 5)) {
					playStatistics.put("cardInfo",
							StringUtils.toStr(mForStatistics[4], ""));
				}

				if (!StringUtils.isEmptyArray(mForStatistics, 6)) {
					playStatistics.put("fromCategoryId",
							StringUtils.toStr(mForStatistics[5], ""));
				}
				JSONObject albumExtInfo = new JSONObject();
				if (!StringUtils.isEmptyArray(mForStatistics, 7)) {
					try {
						albumExtInfo.put(
								"pos",
								StringUtils.toStr(mForStatistics[6],
										""));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (!StringUtils.isEmptyArray(mForStatistics, 8)) {
					try {
						albumExtInfo.put(
								"rtype",
								StringUtils.toStr(mForStatistics[7],
										""));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// As in the Object[] overload, a bad base only prints: albumExtInfo keeps the pos
				// and rtype object built just above.
				if (!StringUtils.isEmptyArray(mForStatistics, 9)) {
					try {
						albumExtInfo = new JSONObject(StringUtils.toStr(
								mForStatistics[8], ""));
						albumExtInfo.put(
								"pos",
								StringUtils.toStr(mForStatistics[6],
										""));
						albumExtInfo.put(
								"rtype",
								StringUtils.toStr(mForStatistics[7],
										""));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// albumExtInfo is stored as JSON text inside a string value, not as a nested
				// object, so readers have to parse it a second time.
				playStatistics.put("albumExtInfo", albumExtInfo.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return playStatistics.toString();
	}

    /**
     * Never returns null: empty input, or JSON that fails to parse, gives an object with only
     * default fields, because the parse is the step here that throws JSONException. Each field is
     * set only when its key exists; fromType uses 1 as the toInt default, bstp "0" and
     * fromCategoryId "", and fv is read here but not by generatePlayerStatisticsNew.
     */
    public static org.teldetix.video.mode.PlayerStatistics getPlayerStatistics(String forStatisticsStr) {
        org.teldetix.video.mode.PlayerStatistics mPlayerStatistics = new org.teldetix.video.mode.PlayerStatistics();

        if (!StringUtils.isEmpty(forStatisticsStr)) {
            try {
                JSONObject jsonObject = new JSONObject(forStatisticsStr);
                // optString returns a numeric fromType, as getPlayerStatisticsStr writes it, in
                // text form, which is what toInt is given here.
                if (jsonObject.has("fromType")) {
                    mPlayerStatistics.fromType = StringUtils.
                            toInt(jsonObject.optString("fromType"), 1);
                }
                if (jsonObject.has("fromSubType")) {
                    mPlayerStatistics.fromSubType = StringUtils.
                            toInt(jsonObject.optString("fromSubType"), 0);
                }
                if (jsonObject.has("categoryId")) {
                    mPlayerStatistics.categoryId = StringUtils.
                            toInt(jsonObject.optString("categoryId"), 0);
                }
                if (jsonObject.has("leafCategoryId")) {
                    mPlayerStatistics.leafCategoryId =
                            jsonObject.optString("leafCategoryId");
                }
                if (jsonObject.has("cardInfo")) {
                    mPlayerStatistics.cardInfo = jsonObject.optString("cardInfo");
                }
                if (jsonObject.has("fromCategoryId")) {
                    mPlayerStatistics.fromCategoryId = jsonObject.optString("fromCategoryId","");
                }
                if (jsonObject.has("albumExtInfo")) {
                    mPlayerStatistics.albumExtInfo =
                            jsonObject.optString("albumExtInfo");
                }
                if (jsonObject.has("bstp")) {
                    mPlayerStatistics.bstp = jsonObject.optString("bstp","0");
                }
                if (jsonObject.has("fv")) {
                    mPlayerStatistics.fv = jsonObject.optString("fv");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mPlayerStatistics;
    }


    /**
     * Sets only fromType and fromSubType, the latter passed through toInt with 0 as its default.
     */
    public static org.teldetix.video.mode.PlayerStatistics getForStatistics(int fromType, String fromSubType) {
        org.teldetix.video.mode.PlayerStatistics mPlayerStatistics = new org.teldetix.video.mode.PlayerStatistics();
        mPlayerStatistics.fromType = fromType;
        mPlayerStatistics.fromSubType = StringUtils.toInt(fromSubType, 0);
        return mPlayerStatistics;
    }

    /**
     * Writes the two-key JSON that getPlayerStatistics(String) reads, with subType passed through
     * toInt using default 0.
     */
    public static String getPlayerStatisticsStr(int fromType, String subType) {
        JSONObject playStatistics = new JSONObject();
        try {
            playStatistics.put("fromType", fromType);
            playStatistics.put("fromSubType", StringUtils.toInt(subType, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return playStatistics.toString();
    }

    /**
     * Same two keys, with subType already an int and stored unchanged.
     */
    public static String getPlayerStatisticsStr(int fromType, int subType) {
        JSONObject playStatistics = new JSONObject();
        try {
            playStatistics.put("fromType", fromType);
            playStatistics.put("fromSubType", subType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return playStatistics.toString();
    }
    
    /**
     * Builder counterpart of getPlayerStatistics(String) with the same keys and defaults but
     * without fv. Empty input builds an unconfigured Builder, and JSON that fails to parse does
     * the same, since the parse throws before any setter runs.
     */
    public static PlayerStatistics generatePlayerStatisticsNew(String forStatisticsStr) {
    	PlayerStatistics.Builder mPlayerStatistics = new PlayerStatistics.Builder();
    	
    	if(StringUtils.isEmpty(forStatisticsStr)) {
    		return mPlayerStatistics.build();
    	}
    	
    	try {
    		JSONObject jsonObject = new JSONObject(forStatisticsStr);
    		
    		if (jsonObject.has("fromType")) {
    			mPlayerStatistics.fromType(StringUtils.toInt(jsonObject.optString("fromType"), 1));
    		}
    		if (jsonObject.has("fromSubType")) {
    			mPlayerStatistics.fromSubType(StringUtils.toInt(jsonObject.optString("fromSubType"), 0));
    		}
    		if (jsonObject.has("categoryId")) {
    			mPlayerStatistics.categoryId(StringUtils.toInt(jsonObject.optString("categoryId"), 0));
    		}
    		if (jsonObject.has("leafCategoryId")) {
    			mPlayerStatistics.leafCategoryId(jsonObject.optString("leafCategoryId"));
    		}
    		if (jsonObject.has("cardInfo")) {
    			mPlayerStatistics.cardInfo(jsonObject.optString("cardInfo"));
    		}
    		if (jsonObject.has("fromCategoryId")) {
    			mPlayerStatistics.fromCategoryId(jsonObject.optString("fromCategoryId",""));
    		}
    		if (jsonObject.has("albumExtInfo")) {
    			mPlayerStatistics.albumExtInfo(jsonObject.optString("albumExtInfo"));
    		}
    		if (jsonObject.has("bstp")) {
    			mPlayerStatistics.bstp(jsonObject.optString("bstp","0"));
    		}
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	
    	return mPlayerStatistics.build();
    }
    
    /**
     * Builder counterpart of the int-and-varargs getPlayerStatistics, reading the same two
     * optional positional slots under the same guards.
     */
    public static PlayerStatistics generatePlayerStatisticsNew(int mFromType,
			Object... object) {
    	PlayerStatistics.Builder mPlayerStatistics = new PlayerStatistics.Builder();
		mPlayerStatistics.fromType(mFromType);
		if (!StringUtils.isEmptyArray(object, 1)) {
			mPlayerStatistics.fromSubType(StringUtils.toInt(object[0], 0));
		}
		if (!StringUtils.isEmptyArray(object, 2)) {
			mPlayerStatistics.albumExtInfo(StringUtils.toStr(object[1], ""));
		}

		return mPlayerStatistics.build();
	}
}
