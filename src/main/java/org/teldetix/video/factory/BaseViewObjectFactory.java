/*
 * Turns a parsed ViewObject into Card, AD and _A lists for display. A ViewObject carries
 * albumIdList, a list of entry maps each keyed by the KEY_ constants, plus albumArray and adArray
 * lookups from id to object. Each public helper is static and reads or walks albumIdList, building
 * Cards keyed 0, 1, 2… in entry order, and some resolve ids through albumArray or adArray. The
 * only shared state is the key constants, so the helpers can be called in any order;
 * getMergeAlbumIdList reuses getS1Data with no album lookup.
 */
package org.teldetix.video.factory;

import android.text.TextUtils;

import hessian.CURRENT_ALBUM;
import hessian.ViewObject;
import hessian._A;
import hessian._B;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.model.AD;
import org.velreren.android.corejar.model.Card;
import org.velreren.android.corejar.model.Category;
import org.velreren.basecore.utils.StringUtils;

/**
 * The class has no fields but constants; all callable helpers except combinViewObjectToFocus are
 * static.
 */
public class BaseViewObjectFactory {
	protected static final String TAG = BaseViewObjectFactory.class.getSimpleName();

	/**
	 * KEY_S1 names a nested map inside an entry, and KEY_S1_ID and KEY_S1_ALBUM_ID are looked up
	 * inside that nested map by getS1Data, not in the entry itself.
	 */
	public static final String KEY_S1 = "s1";
	public static final String KEY_S1_ID = "id";
	public static final String KEY_S1_ALBUM_ID = "album_id";
	/**
	 * These keys are looked up in each albumIdList entry map. KEY_ALBUM_ID shares its text with
	 * KEY_S1_ALBUM_ID, but the two are read at different levels.
	 */
	public static final String KEY_INDEX = "index";
	public static final String KEY_ITEMS = "items";// amg格式会存在该key 内容为_A格式
	public static final String KEY_SHOW_NUM = "show_num";
	public static final String KEY_UPDATE_SET = "update_set";// only for ads
	public static final String KEY_EPISODE_ITEM = "data";
	public static final String KEY_CURRENT_ALBUM = "current_album";
	public static final String KEY_CURRENT_ALBUM_B = "current_album_B";
	public static final String KEY_ALBUM_ID = "album_id";
	public static final String KEY_DL_RES_CURRENT = "dl_res_current";
	public static final String KEY_IDLIST = "idlist";
	public static final String KEY_IDLIST_NEXT_PATH = "next_path";
	public static final String KEY_IDLIST_MORE_PATH = "more_path";
	public static final String KEY_IDLIST_NAME = "name";
	public static final String KEY_IDLIST_PRO = "programme";
	public static final String KEY_IDLIST_PRONUM = "programmeNum";
	public static final String KEY_IDLIST_BKT = "bkt";
	public static final String KEY_IDLIST_EVENT = "event";
	public static final String KEY_IDLIST_EVENT_ID = "event_id";
	public static final String KEY_IDLIST_FROM_QISO = "from_qiso";
	public static final String KEY_IDLIST_POS = "_pos";
	public static final String KEY_IDLIST_SUB_SHOW_TYPE = "subshow_type";
	public static final String KEY_IDLIST_LINE = "lines";
	public static final String KEY_IDLIST_HAS_BANNER = "has_banner";
	public static final String KEY_IDLIST_HAS_MORE = "has_more";
	public static final String KEY_IDLIST_RECOMMEND = "recommend";
	public static final String KEY_IDLIST_HAS_NEXT = "has_next";
	public static final String KEY_IDLIST_CARD_ID = "_id";
	public static final String KEY_IDLIST_VOTE_ADDR = "vote_addr";
	public static final String KEY_IDLIST_TYPE = "type";
	public static final String KEY_IDLIST_FROMTYPE = "from_type";
	public static final String KEY_IDLIST_FROMSUBTYPE = "from_subtype";
	public static final String KEY_IDLIST_SLOT_ID = "slot_id";
	public static final String KEY_IDLIST_AD_STR = "ad_str";
	public static final String KEY_IDLIST_SHOW_TYPE = "show_type";
	public static final String KEY_IDLIST_SHOW_TYPE_ICON = "show_type_ico";
	public static final String KEY_IDLIST_FOCUS_H = "adimg_h";
	public static final String KEY_IDLIST_FOCUS_W = "adimg_w";
	public static final String KEY_IDLIST_ICONS = "icons";
	public static final String KEY_IDLIST_ICON_TYPE = "icon_type";
	public static final String KEY_IDLIST_TOTALIDNUM = "totalidnum";
	public static final String KEY_TOP_MUSIC_VOTE = "anonymous_vote";
	public static final String KEY_TOP_MUSIC_VOTE_NUM = "total_vote_num";
	public static final String KEY_TOP_MUSIC_NEXT_UPDATE_TIME = "next_update_time";
	public static final String KEY_BANNER_PIC = "banner_pic";
	public static final String KEY_NUM_FLOAT = "num_float";
	public static final String KEY_NUM_HALF = "num_half";
	public static final String KEY_NUM_HALF_100 = "num_half_100";
	public static final String KEY_NUM_SOURCE = "num_source";
	public static final String KEY_REC_TYPE = "rec_type";
	public static final String KEY_TV_UP = "tv_up";
	public static final String KEY_TV_DOWN = "tv_down";
	public static final String KEY_CONTENT_FROM = "content_from";

	/**
	 * judge the object whether is ViewObject
	 * <p>
	 *
	 */
	public static boolean isViewObject(Object mObject) {
		// instanceof is false for null, so a null argument returns false.
		if (mObject instanceof ViewObject) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * judge the viewobject whether is Empty
	 * <p>
	 *
	 */
	public static boolean isEmptyViewObject(final ViewObject _mViewObject) {
		// Counts as non-empty only when both albumArray and albumIdList hold something; a call
		// whose argument is statically a ViewObject binds to this overload.
		return _mViewObject == null
				|| StringUtils.isEmptyMap(_mViewObject.albumArray)
				|| StringUtils.isEmptyList(_mViewObject.albumIdList);
	}

	/**
	 * judge the object whether is Empty object
	 * <p>
	 *
	 */
	public static boolean isEmptyViewObject(Object mObject) {
		// Any non-ViewObject, null included, is reported as empty before the cast, so the cast
		// cannot fail.
		if (!BaseViewObjectFactory.isViewObject(mObject)
				|| BaseViewObjectFactory.isEmptyViewObject((ViewObject) mObject)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * return the 1-based position of the entry in the "other" list <br>
	 * that contains the tv_id, or 0 if there is none
	 * <p>
	 *
	 */
	public static int whichTv(final Map<String, Object> tv, int tv_id) {
		// i is the loop index and the return value; it stays 0 for a null or empty map or a
		// non-positive id.
		int i = 0;
		if (StringUtils.isEmptyMap(tv) || tv_id <= 0) {
			return i;
		}
		// A non-List value under "other" throws ClassCastException at the cast.
		if (null != tv.get("other")) {
			@SuppressWarnings("unchecked")
			final List<String> list = (List<String>) tv.get("other");
			if (!StringUtils.isEmptyList(list)) {
				for (i = 0; i < list.size(); i++) {
					if (StringUtils.isEmpty(list.get(i))) {
						continue;
					}
					// Matching is by substring, not equality: for other = ["12_34", "56"], tv_id
					// 56 returns 2, and tv_id 3 already returns 1 because "12_34" contains "3".
					if (list.get(i).indexOf(String.valueOf(tv_id)) > -1) {
						return (i + 1);
					}
				}
			}
		}
		// Reached when there is no list, or no entry contains the id.
		return 0;
	}

	/**
	 * get has more flag
	 * <p>
	 *
	 */
	@SuppressWarnings("unchecked")
	public static boolean hasMore(ViewObject _mViewObject, Category mCategory) {
		boolean tempFlag = false;
		if (BaseViewObjectFactory.isEmptyViewObject(_mViewObject)
				|| mCategory == null) {
			return tempFlag;
		}
		// Only the first entry's totalidnum is read; the other entries do not affect the result.
		Map<String, Object> idListInstance = _mViewObject.albumIdList.get(0);
		if (!StringUtils.isEmptyMap(idListInstance)) {
			// Both values are parsed with -1 passed as the fallback.
			int mTotal = StringUtils.toInt(
					idListInstance.get(KEY_IDLIST_TOTALIDNUM), -1);
			// 30 items per page
			int mCurrent = StringUtils.toInt(mCategory.mPageNo, -1)
					* 30;
			// Example: totalidnum 75 with page "2" gives 75 > 60, true; page "3" gives 75 > 90,
			// false.
			if (mTotal > mCurrent) {
				tempFlag = true;
			}
		}
		return tempFlag;
	}

	/**
	 * get map with list id
	 * <p>
	 *
	 */
	@SuppressWarnings("unchecked")
	public static Map<Integer, Card> getPrefectures(ViewObject _vObj,
			boolean ifName) {
		// Keys are taken from index, not i, so they stay contiguous when unnamed entries are
		// skipped: entries named, unnamed, named give keys 0 and 1.
		Map<Integer, Card> map = new HashMap<Integer, Card>();
		if (_vObj == null || StringUtils.isEmptyList(_vObj.albumIdList)) {
			return map;
		}
		List<Map<String, Object>> albumIdList = _vObj.albumIdList;
		int index = 0;
		String name = null;
		for (int i = 0; i < albumIdList.size(); i++) {
			Map<String, Object> _lMap = albumIdList.get(i);
			if (ifName) {
				// A name that is present but not a String throws ClassCastException.
				name = (String) _lMap.get("name");
				DebugLog.log("liu", "name = " + name);
				if (name == null) {
					continue;
				}
				Card _p = new Card();
				// The name is expected as "name~id". With no "~" part, the id is left empty, as in
				// getPrefecturesExt.
				String[] names = StringUtils.split("~", name);
				_p.id = StringUtils.isEmptyArray(names, 2) ? "" : StringUtils.toStr(names[1], "");
				if (!StringUtils.isEmptyArray(names, 1)) {
					_p.name = names[0];
				}
				// The Card keeps the entry's own list object, so later changes to it show through
				// both.
				_p.albumIdList = (List<String>) _lMap.get(KEY_IDLIST);
				map.put(index++, _p);
			} else {
				// Without names, each entry yields a Card with only its id list and ad string set;
				// id and name keep the Card defaults.
				Card _p = new Card();
				_p.albumIdList = (List<String>) _lMap.get(KEY_IDLIST);
				_p.ad_str = (String) _lMap.get(KEY_IDLIST_AD_STR);
				map.put(index++, _p);
			}
		}
		return map;
	}

	/**
	 * get map with list id, filling all card fields
	 * <p>
	 *
	 */
	@SuppressWarnings("unchecked")
	public static Map<Integer, Card> getPrefecturesExt(ViewObject _vObj) {
		// Every entry yields a Card, so the keys here match the entry positions. Optional keys are
		// copied only when present, so absent ones leave Card defaults. Values are cast directly,
		// so a value of another type, such as "type" sent as a String, throws ClassCastException
		// and ends the whole call.
		Map<Integer, Card> map = new HashMap<Integer, Card>();
		if (_vObj == null || StringUtils.isEmptyList(_vObj.albumIdList)) {
			return map;
		}
		List<Map<String, Object>> albumIdList = _vObj.albumIdList;
		int index = 0;
		for (int i = 0; i < albumIdList.size(); i++) {
			Map<String, Object> _lMap = albumIdList.get(i);
			Card _p = new Card();
			String name = (String) _lMap.get("name");
			DebugLog.log("liu", "name = " + name);
			// Example: "Movies~102" gives name "Movies" and id "102". Without a "~" part the id is
			// left unset here, not set to "".
			if (name != null) {
				String[] names = StringUtils.split("~", name);
				if (!StringUtils.isEmptyArray(names, 2)) {
					_p.id = StringUtils.toStr(names[1], "");
				}
				if (!StringUtils.isEmptyArray(names, 1)) {
					_p.name = names[0];
				}
			}
			_p.albumIdList = (List<String>) _lMap.get(KEY_IDLIST);
			if (_lMap.containsKey(KEY_IDLIST_TYPE)) {
				_p.type = (Integer) _lMap.get(KEY_IDLIST_TYPE);
			}
			if (_lMap.containsKey(KEY_IDLIST_EVENT)) {
				_p.event = (String) _lMap.get(KEY_IDLIST_EVENT);
			}
			if (_lMap.containsKey(KEY_IDLIST_FROM_QISO)) {
				// The Integer is unboxed for the comparison: 1 gives true and any other number
				// false.
				_p.isFromQiso = ((Integer) _lMap.get(KEY_IDLIST_FROM_QISO) == 1);
			}
			if (_lMap.containsKey(KEY_IDLIST_BKT)) {
				_p.bkt = (String) _lMap.get(KEY_IDLIST_BKT);
			}
			if (_lMap.containsKey(KEY_IDLIST_EVENT_ID)) {
				_p.event_id = (String) _lMap.get(KEY_IDLIST_EVENT_ID);
			}
			if (_lMap.containsKey(KEY_IDLIST_POS)) {
				_p._pos = (String) _lMap.get(KEY_IDLIST_POS);
			}
			if (_lMap.containsKey(KEY_IDLIST_SUB_SHOW_TYPE)) {
				_p.subshow_type = (Integer) _lMap.get(KEY_IDLIST_SUB_SHOW_TYPE);
			}
			if (_lMap.containsKey(KEY_IDLIST_LINE)) {
				_p.lines = (Integer) _lMap.get(KEY_IDLIST_LINE);
			}
			if (_lMap.containsKey(KEY_IDLIST_HAS_BANNER)) {
				_p.has_banner = (Integer) _lMap.get(KEY_IDLIST_HAS_BANNER);
			}
			if (_lMap.containsKey(KEY_IDLIST_HAS_MORE)) {
				_p.has_more = (Integer) _lMap.get(KEY_IDLIST_HAS_MORE);
			}
			if (_lMap.containsKey(KEY_IDLIST_MORE_PATH)) {
				_p.more_path = (String) _lMap.get(KEY_IDLIST_MORE_PATH);
			}
			if (_lMap.containsKey(KEY_IDLIST_HAS_NEXT)) {
				_p.has_next = (Integer) _lMap.get(KEY_IDLIST_HAS_NEXT);
			}
			if (_lMap.containsKey(KEY_IDLIST_NEXT_PATH)) {
				_p.next_path = (String) _lMap.get(KEY_IDLIST_NEXT_PATH);
			}
			if (_lMap.containsKey(KEY_IDLIST_RECOMMEND)) {
				_p.recommend = (Integer) _lMap.get(KEY_IDLIST_RECOMMEND);
			}
			if (_lMap.containsKey(KEY_IDLIST_CARD_ID)) {
				_p.card_id = (String) _lMap.get(KEY_IDLIST_CARD_ID);
			}
			if (_lMap.containsKey(KEY_IDLIST_VOTE_ADDR)) {
				_p.vote_addr = (String) _lMap.get(KEY_IDLIST_VOTE_ADDR);
			}
			if (_lMap.containsKey(KEY_IDLIST_FROMTYPE)) {
				_p.from_type = (Integer) _lMap.get(KEY_IDLIST_FROMTYPE);
			}
			if (_lMap.containsKey(KEY_IDLIST_SLOT_ID)) {
				_p.slot_id = (Integer) _lMap.get(KEY_IDLIST_SLOT_ID);
			}
			if (_lMap.containsKey(KEY_IDLIST_FROMSUBTYPE)) {
				_p.from_subtype = (Integer) _lMap.get(KEY_IDLIST_FROMSUBTYPE);
			}
			if (_lMap.containsKey(KEY_IDLIST_AD_STR)) {
				_p.ad_str = (String) _lMap.get(KEY_IDLIST_AD_STR);
			}
			if (_lMap.containsKey(KEY_ALBUM_ID)) {
				_p.album_id = (String) _lMap.get(KEY_ALBUM_ID);
			}
			if(_lMap.containsKey("no_topbg")) {
				_p.no_topbg = (String) _lMap.get("no_topbg");
			}
			if(_lMap.containsKey("no_bottombg")) {
				_p.no_bottombg = (String) _lMap.get("no_bottombg");
			}
			if(_lMap.containsKey("show_cotent")) {
				_p.show_cotent = (String) _lMap.get("show_cotent");
			}
			if(_lMap.containsKey("location_type")) {
				_p.location_type = (String) _lMap.get("location_type");
			}			
			if(_lMap.containsKey("location")) {
				_p.location = (String) _lMap.get("location");
			}
			if(_lMap.containsKey(KEY_IDLIST_ICON_TYPE)) {
				_p.icon_type = (Integer) _lMap.get(KEY_IDLIST_ICON_TYPE);
			}
			if(_lMap.containsKey(KEY_IDLIST_ICONS)) {
				_p.icons = (String) _lMap.get(KEY_IDLIST_ICONS);
			}

			// The programme number is only parsed from a String. An Integer value or an unparsable
			// text such as "abc" leaves -1; "12" gives 12.
			Object temp = _lMap.get(KEY_IDLIST_PRO);
			_p.pro = -1;
			if (temp != null && temp instanceof String) {
				try {
					_p.pro = Integer.parseInt((String) temp);
				} catch (Exception e) {
				}
			}
			// The default of -1 is set here, and the programme count is read further down, only
			// when it is stored as an Integer.
			_p.pron = -1;
			if (_lMap.containsKey(KEY_TOP_MUSIC_VOTE)) {
				_p.anonymous_vote = (String) _lMap.get(KEY_TOP_MUSIC_VOTE);
			}
			if(_lMap.containsKey(KEY_TOP_MUSIC_VOTE_NUM)) {
				_p.total_vote_num = (String) _lMap.get(KEY_TOP_MUSIC_VOTE_NUM);
			}
			if (_lMap.containsKey(KEY_TOP_MUSIC_NEXT_UPDATE_TIME)) {
				_p.next_update_time = (String) _lMap.get(KEY_TOP_MUSIC_NEXT_UPDATE_TIME);
			}
			if (_lMap.containsKey(KEY_BANNER_PIC)) {
				_p.banner_pic = (String)_lMap.get(KEY_BANNER_PIC);
			}
			temp = _lMap.get(KEY_IDLIST_PRONUM);
			if (temp != null && temp instanceof Integer) {
				try {
					_p.pron = (Integer) temp;
				} catch (Exception e) {
				}
			}

			// show_type stays -1 when the key is missing or not an Integer; getPrefecturesExtForAd
			// relies on the same default.
			_p.show_type = -1;
			temp = _lMap.get(KEY_IDLIST_SHOW_TYPE);
			if (temp != null && temp instanceof Integer) {
				try {
					_p.show_type = (Integer) temp;
				} catch (Exception e) {
				}
			}

			// show_type_icon defaults to an empty string, not null, when the key is missing or not
			// a String.
			_p.show_type_icon = "";
			temp = _lMap.get(KEY_IDLIST_SHOW_TYPE_ICON);
			if (temp != null && temp instanceof String) {
				try {
					_p.show_type_icon = (String) temp;
				} catch (Exception e) {
				}
			}

			Object h = _lMap.get(KEY_IDLIST_FOCUS_H);
			Object w = _lMap.get(KEY_IDLIST_FOCUS_W);
			// Both dimensions must be Integers; if only one is, neither is set, so height and
			// width always come in pairs.
			if (h != null && h instanceof Integer && w != null
					&& w instanceof Integer) {
				_p.adimg_h = (Integer) h;
				_p.adimg_w = (Integer) w;
			}
			if(_lMap.containsKey(KEY_ITEMS)) {
				_p.albumItems = (List<_A>) _lMap.get(KEY_ITEMS);
			}
			
			if(_lMap.containsKey(KEY_NUM_FLOAT)) {// 浮层展示播放数
				_p.num_float = (Integer) _lMap.get(KEY_NUM_FLOAT);
			}
			if(_lMap.containsKey(KEY_NUM_HALF)) {// 半屏展示播放数
				_p.num_half = (Integer) _lMap.get(KEY_NUM_HALF);
			}
			if(_lMap.containsKey(KEY_NUM_HALF_100)) {
				_p.num_half_100 = (Integer) _lMap.get(KEY_NUM_HALF_100);
			}
			if(_lMap.containsKey(KEY_NUM_SOURCE)) {// 服务端返回的播放数
				_p.num_source = (Integer) _lMap.get(KEY_NUM_SOURCE);
			}
			if(_lMap.containsKey(KEY_REC_TYPE)) {
				_p.rec_type = (Integer) _lMap.get(KEY_REC_TYPE);
			}
			if(_lMap.containsKey(KEY_TV_UP)) {
				_p.tv_up = (String) _lMap.get(KEY_TV_UP);
			}
			if(_lMap.containsKey(KEY_TV_DOWN)) {
				_p.tv_down = (String) _lMap.get(KEY_TV_DOWN);
			}
		
			if (_lMap.containsKey(KEY_SHOW_NUM)) {// 数据集上的状态
				_p.show_num = (Integer) _lMap.get(KEY_SHOW_NUM);
			}
			if (_lMap.containsKey(KEY_UPDATE_SET)) {// 随看数据集上的状态,用于ads
				_p.update_set = (String) _lMap.get(KEY_UPDATE_SET);
			}
			if (_lMap.containsKey(KEY_INDEX)) {
				_p.index = (Map<String, String>) _lMap.get(KEY_INDEX);
			}
			if (_lMap.containsKey(KEY_EPISODE_ITEM)) {
				_p.allEpisodes = (List<_B>) _lMap.get(KEY_EPISODE_ITEM);
			}
			if (_lMap.containsKey(KEY_CURRENT_ALBUM)) {
				_p.curAlbum = (CURRENT_ALBUM) _lMap.get(KEY_CURRENT_ALBUM);
			}
			if (_lMap.containsKey(KEY_CURRENT_ALBUM_B)) {
				_p.current_album_B = (_B) _lMap.get(KEY_CURRENT_ALBUM_B);
			}
			if (_lMap.containsKey(KEY_DL_RES_CURRENT)) {
				_p.dl_res_current = (List<Integer>) _lMap.get(KEY_DL_RES_CURRENT);
			}
			if(_lMap.containsKey(KEY_CONTENT_FROM)) {
            	_p.content_from = (Integer) _lMap.get(KEY_CONTENT_FROM);
            }
            if(_lMap.containsKey("pp")) {
            	_p.pp = (String) _lMap.get("pp");
            }
            if(_lMap.containsKey("order")) {
            	_p.order = (Integer) _lMap.get("order");
            }
            if(_lMap.containsKey("has_committer")) {
            	_p.has_committer = (Integer) _lMap.get("has_committer");
            }
            
			// Nothing is skipped in this loop, so index always equals i here.
			map.put(index++, _p);
		}
		return map;
	}

	/**
	 * get List<AD> with ViewObject for ads
	 * <p>
	 *
	 */
	public static List<AD> getPrefecturesExtForAd(ViewObject _vObj) {
		// Returns null, not an empty list, when there is no id list or no ad array, so callers
		// must check for null. Otherwise the list may still be empty.
		ArrayList<AD> mAdlist = null;

		if (_vObj == null || StringUtils.isEmptyList(_vObj.albumIdList)
				|| StringUtils.isEmptyArray(_vObj.adArray)) {
			return mAdlist;
		}
		mAdlist = new ArrayList<AD>();

		List<Map<String, Object>> albumIdList = _vObj.albumIdList;
		for (int i = 0; i < albumIdList.size(); i++) {
			Map<String, Object> _lMap = albumIdList.get(i);
			Card _p = new Card();

			// show_type is read first because only entries whose show_type is 3 go on to the ad
			// lookup.
			_p.show_type = -1;
			Object temp = _lMap.get(KEY_IDLIST_SHOW_TYPE);
			if (temp != null && temp instanceof Integer) {
				try {
					_p.show_type = (Integer) temp;
				} catch (Exception e) {
				}
			}

			if (_p.show_type != 3) {
				continue;
			}

			// Without slot_id the Card default slot id is later written into each AD.
			if (_lMap.containsKey(KEY_IDLIST_SLOT_ID)) {
				_p.slot_id = (Integer) _lMap.get(KEY_IDLIST_SLOT_ID);
			}

			_p.albumIdList = (List<String>) _lMap.get(KEY_IDLIST);
			if (StringUtils.isEmptyList(_p.albumIdList)) {
				continue;
			}

			for (int j = 0; j < _p.albumIdList.size(); j++) {
				// Each id is looked up in adArray; ids with no entry or a non-AD value are skipped
				// without error.
				Object obj = _vObj.adArray.get(_p.albumIdList.get(j));
				if (obj == null || !(obj instanceof AD)) {
					continue;
				}
				((AD) obj).slotid = _p.slot_id;
				mAdlist.add((AD) obj);
			}
		}
		return mAdlist;
	}

	/**
	 * get s1 data
	 * <p>
	 *
	 */
	@SuppressWarnings("unchecked")
	private static Card getS1Data(final Map<String, Object> map,
			final Map<String, Object> albumArray) {
		// Returns null when the map, its s1 map, or either s1 value is missing. A non-String id
		// becomes "". Example: s1 {id: "a1", album_id: 305} gives id "a1" and albumIdList ["305"].
		Card pf = null;
		if (map == null) {
			DebugLog.log(TAG, "getS1Data error map :" + null);
			return pf;
		}
		Map<String, Object> map_s1 = (Map<String, Object>) map.get(KEY_S1);
		if (map_s1 == null) {
			DebugLog.log(TAG, "getS1Data error map_s1 == null");
			return pf;
		}
		Object id_object = map_s1.get(KEY_S1_ID);
		Object album_id_object = map_s1.get(KEY_S1_ALBUM_ID);

		if (id_object == null || album_id_object == null) {
			DebugLog.log(TAG, "getS1Data error id_object :" + id_object);
			DebugLog.log(TAG, "getS1Data error album_id_object :"
					+ album_id_object);
			return pf;
		}

		pf = new Card();
		// pf.id
		if (id_object instanceof String) {
			pf.id = (String) id_object;
		} else {
			pf.id = "";
		}

		// pf.albumIdList
		pf.albumIdList = new ArrayList<String>();
		// An Integer or String album id becomes the single list item; any other type leaves the
		// list empty.
		if (album_id_object instanceof Integer) {
			pf.albumIdList.add(String.valueOf(album_id_object));
		} else if (album_id_object instanceof String) {
			pf.albumIdList.add((String) album_id_object);
		}
		// The list is never longer than one, so this rejects only an album id of another type.
		if (pf.albumIdList.size() != 1) {
			DebugLog.log(TAG,
					"getS1Data pf.albumIdList.size() :"
							+ pf.albumIdList.size());
			return null;
		}

		// With no albumArray the Card is returned without a name; getMergeAlbumIdList relies on
		// this to skip the lookup.
		if (albumArray == null) {
			return pf;
		}
		// pf.name
		if (!albumArray.containsKey(pf.id)) {
			DebugLog.log(TAG, "getS1Data albumArray not contain id key : "
					+ pf.albumIdList.get(0));
			return null;
		}
		Object obj = albumArray.get(pf.id);
		// The name is taken from the album's _t, or "" when the value is not an _A.
		if (obj instanceof _A) {
			pf.name = ((_A) obj)._t;
		} else {
			pf.name = "";
		}
		return pf;
	}

	/**
	 * append the albumIdList and albumArray of src to des
	 * <p>
	 *
	 */
	private void combinViewObjectToFocus(ViewObject src, ViewObject des) {
		// Both objects must already have non-empty id lists, or nothing changes.
		if (src == null || StringUtils.isEmptyArray(src.albumIdList)) {
			DebugLog.log(TAG, "combinViewObject src " + src);
			return;
		}
		if (des == null || StringUtils.isEmptyArray(des.albumIdList)) {
			DebugLog.log(TAG, "combinViewObject des " + des);
			return;
		}
		// ---------------------------------------------------
		// field albumIdList
		des.albumIdList.addAll(src.albumIdList);

		// ---------------------------------------------------
		// field AlbumArray
		des.albumArray.putAll(src.albumArray);
	}

	/**
	 * With ifName, only entries whose name equals name_current make a Card, holding just the
	 * truncated id list; otherwise every entry yields a Card with its full id list.
	 * TextUtils.equals treats two nulls as equal, but a null name is then skipped.
	 */
	public static Map<Integer, Card> getPrefectures_category(ViewObject _vObj,
			boolean ifName, String name_current, int count) {
		Map<Integer, Card> map = new HashMap<Integer, Card>();
		if (_vObj == null || StringUtils.isEmptyList(_vObj.albumIdList)) {
			return map;
		}
		List<Map<String, Object>> albumIdList = _vObj.albumIdList;
		int index = 0;
		String name = null;
		int facusSize = albumIdList.size();
		for (int i = 0; i < facusSize; i++) {
			Map<String, Object> _lMap = albumIdList.get(i);
			if (ifName) {
				name = (String) _lMap.get("name");
				if (TextUtils.equals(name, name_current)) {
					DebugLog.log("liu", "name = " + name);
					if (name == null) {
						continue;
					}
					Card _p = new Card();
					StringUtils.split("~", name);
					List<String> list = (List<String>) _lMap.get(KEY_IDLIST);
					// The kept length is count + 1 when the list is longer than count: with count
					// 4, a list of 10 keeps 5 ids, and a list of 5 or 3 keeps all of them.
					int keptCount = list.size() > count ? count + 1 : list.size();
					// subList returns a view backed by the entry's list, not a copy.
					_p.albumIdList = ((List<String>) _lMap.get(KEY_IDLIST))
							.subList(0, keptCount);
					map.put(index++, _p);
				}
			} else {
				Card _p = new Card();
				_p.albumIdList = (List<String>) _lMap.get(KEY_IDLIST);
				map.put(index++, _p);
			}
		}
		return map;
	}

	/**
	 * merge the id lists and the s1 ids of all entries into one list
	 * <p>
	 *
	 */
	@SuppressWarnings("unchecked")
	protected static List<String> getMergeAlbumIdList(
			List<Map<String, Object>> albumIdList) {
		// Per entry the order is its idlist ids, then the s1 id, then the s1 album id, and
		// duplicates are kept. Example: idlist ["1", "2"] with s1 {id: "9", album_id: 7} gives
		// ["1", "2", "9", "7"].
		List<String> mMergeList = new ArrayList<String>();

		for (int i = 0; i < albumIdList.size(); i++) {
			Map<String, Object> idListInstance = albumIdList.get(i);

			// Null or empty entries are skipped; a null albumIdList argument itself throws before
			// the loop.
			if (idListInstance == null || idListInstance.size() == 0) {
				continue;
			}

			// Any exception while reading one entry drops the rest of that entry only; ids already
			// added stay, and later entries are still read.
			try {
				List<String> _idListInstance = (List<String>) idListInstance
						.get(KEY_IDLIST);

				if (_idListInstance != null && !_idListInstance.isEmpty()) {
					for (int j = 0; j < _idListInstance.size(); j++) {
						mMergeList.add(_idListInstance.get(j));
					}
				}

				// With a null albumArray, getS1Data skips the name lookup, and any Card it returns
				// has a non-null id and exactly one album id, so both checks pass whenever pf is
				// non-null.
				Card pf = BaseViewObjectFactory.getS1Data(idListInstance, null);
				if (pf != null) {
					if (pf.id != null) {
						mMergeList.add(pf.id);
					}
					if (pf.albumIdList != null && pf.albumIdList.size() == 1) {
						mMergeList.add(pf.albumIdList.get(0));
					}
				}
			} catch (Exception e) {
			}
		}
		return mMergeList;
	}

	/**
	 * get recommend album list
	 * <p>
	 *
	 */
	@SuppressWarnings("unchecked")
	public static List<_A> getRecommendAlbumList(ViewObject _vObj) {
		// Collects the ids of all entries in order, then keeps those whose albumArray value is an
		// _A. Missing ids are dropped and repeated ids give repeated albums.
		List<_A> recAlbums = new ArrayList<_A>();
		if (_vObj == null || StringUtils.isEmptyList(_vObj.albumIdList) || _vObj.albumArray == null) {
			return recAlbums;
		}
		
		List<Map<String, Object>> albumIdList = _vObj.albumIdList;
		List<String> aIdList;
		int facusSize = albumIdList.size();
		List<String> aIdListAll = new ArrayList<String>();
		for (int i = 0; i < facusSize; i++) {
			Map<String, Object> _lMap = albumIdList.get(i);
			aIdList = (List<String>) _lMap.get(KEY_IDLIST);
			// This writes into the ViewObject passed in: if its event_id is empty, it takes the
			// "event" value of the first entry that has a non-empty one, and an event_id already
			// set is kept.
			if(StringUtils.isEmpty(_vObj.event_id)) {
				_vObj.event_id = (String) _lMap.get(KEY_IDLIST_EVENT);
			}
			if(StringUtils.isEmpty(_vObj.event_id)) {
				_vObj.event_id = (String) _lMap.get(KEY_IDLIST_EVENT);
			}
			// Entries without an id list still take part in the event_id step above.
			if (!StringUtils.isEmptyList(aIdList)) {
				aIdListAll.addAll(aIdList);
			}
		}

		if (!StringUtils.isEmptyList(aIdListAll)) {
			for (String aid : aIdListAll) {
					Object obj = _vObj.albumArray.get(aid);
					if(obj != null && obj instanceof _A) {
						recAlbums.add((_A) obj);
					}
			}
		}
		return recAlbums;
	}

}
