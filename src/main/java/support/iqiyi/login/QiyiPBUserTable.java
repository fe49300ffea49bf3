/*
 * Stores the signed-in account of a passport SDK as rows of one SQLite table reached through a
 * content provider, and converts between UserInfo objects and those rows. saveOrUpdate builds
 * ContentValues with user2ContentValues and inserts them. getLatestActiveUser reads back the most
 * recently updated row through cursor2User, which undoes each write step: it decrypts account,
 * phone and email and splits every packed "status,surplus" VIP column. The provider calls onCreate
 * and onUpgrade, which also store the database and helper in static fields; saveOrUpdate later
 * uses them to drop and recreate the table after an insert raises SQLiteException.
 */
package support.iqiyi.login;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.model.UserInfo.VipListBean;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.internal.PBAES;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBUtils;

import common.manager.ApiServiceManager;
import common.utils.tool.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.bizlog.BLog;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.db.QiyiContentProvider;

/**
 * Table definition registered with QiyiContentProvider. An instance exists so the provider can
 * call the schema callbacks and the update-selection methods. All reads and writes go through
 * static methods that use the application's ContentResolver, so callers need no instance.
 */
public class QiyiPBUserTable implements QiyiContentProvider.ITable {

	protected static final String TAG = "QiyiPBUserTable";

	/**
	 * Used both as the registration key in the constructor and to build every query and insert
	 * Uri, so the two must keep matching.
	 */
	private static final String TABLE_NAME = "user_tbl";
	private static final int DB_DATA_VERSION_980 = 980;
	/**
	 * Written into every row by user2ContentValues and compared by cursor2User to decide whether
	 * account, phone and email need decrypting.
	 */
	private static final int DB_DATA_VERSION = DB_DATA_VERSION_980;
	/**
	 * Set by dropDB and cleared by createDB. While it is true, saveOrUpdate returns -1 without
	 * writing.
	 */
	private static boolean isRepeatCreateDB = false;
	/**
	 * Set only inside onCreate and onUpgrade. If neither ran in the current process, both stay
	 * null and dropDB and createDB do nothing.
	 */
	private static SQLiteDatabase database;
	private static QiyiContentProvider.AppAdapter.BaseDBHelper myBaseDBHelper = null;
	/** Table columns name */
	private static final String TABLE_COLUMN_0 = "id";
	private static final String TABLE_COLUMN_1 = "userAccount";
	private static final String TABLE_COLUMN_2 = "userPwd";
	private static final String TABLE_COLUMN_3 = "currentDayDownloadCount";
	private static final String TABLE_COLUMN_4 = "uid";
	private static final String TABLE_COLUMN_5 = "uname";
	private static final String TABLE_COLUMN_6 = "cookie_qencry";
	private static final String TABLE_COLUMN_7 = "deadline";
	private static final String TABLE_COLUMN_8 = "is_login";
	private static final String TABLE_COLUMN_9 = "update_time";
	private static final String TABLE_COLUMN_10 = "icon";
	private static final String TABLE_COLUMN_11 = "vip_code";
	private static final String TABLE_COLUMN_12 = "vip_type";
	private static final String TABLE_COLUMN_13 = "type";
	private static final String TABLE_COLUMN_14 = "vipstatus";
	private static final String TABLE_COLUMN_15 = "surplus";
	private static final String TABLE_COLUMN_16 = "etc1";
	private static final String TABLE_COLUMN_17 = "etc2";
	private static final String TABLE_COLUMN_18 = "phone";
	private static final String TABLE_COLUMN_19 = "area_code";
	private static final String TABLE_COLUMN_20 = "vip_level";
	private static final String TABLE_COLUMN_21 = "email";
	private static final String TABLE_COLUMN_22 = "autoRenew";
	private static final String TABLE_COLUMN_23 = "tennis_vip_type";
	private static final String TABLE_COLUMN_24 = "tennis_type";
	private static final String TABLE_COLUMN_25 = "tennis_vip_status";
	private static final String TABLE_COLUMN_26 = "tennis_surplus";
	private static final String TABLE_COLUMN_27 = "tennis_vip_level";
	private static final String TABLE_COLUMN_28 = "tennis_vip_autoRenew";
	private static final String TABLE_COLUMN_29 = "tennis_vip_deadline";
	private static final String TABLE_COLUMN_30 = "tennis_vip_code";
	private static final String TABLE_COLUMN_31 = "tennisPwd";
	private static final String TABLE_COLUMN_32 = "gender";
	private static final String TABLE_COLUMN_33 = "fun_vip_type";
	private static final String TABLE_COLUMN_34 = "fun_type";
	private static final String TABLE_COLUMN_35 = "fun_vip_status";
	private static final String TABLE_COLUMN_36 = "fun_surplus";
	private static final String TABLE_COLUMN_37 = "fun_vip_level";
	private static final String TABLE_COLUMN_38 = "fun_vip_autoRenew";
	private static final String TABLE_COLUMN_39 = "fun_vip_deadline";
	private static final String TABLE_COLUMN_40 = "fun_vip_code";
	private static final String TABLE_COLUMN_41 = "funPwd";
	private static final String TABLE_COLUMN_42 = "sport_vip_type";
	private static final String TABLE_COLUMN_43 = "sport_type";
	private static final String TABLE_COLUMN_44 = "sport_vip_status";
	private static final String TABLE_COLUMN_45 = "sport_surplus";
	private static final String TABLE_COLUMN_46 = "sport_vip_level";
	private static final String TABLE_COLUMN_47 = "sport_vip_autoRenew";
	private static final String TABLE_COLUMN_48 = "sport_vip_deadline";
	private static final String TABLE_COLUMN_49 = "sport_vip_code";
	private static final String TABLE_COLUMN_50 = "sportPwd";
	private static final String TABLE_COLUMN_51 = "dbDataVersion";
	private static final String TABLE_COLUMN_52 = "new_vip_data_list";
	private static final String TABLE_COLUMN_53 = "user_pitd";
	private static final String TABLE_COLUMN_54 = "user_agenttype";
	private static final String TABLE_COLUMN_55 = "province";
	private static final String TABLE_COLUMN_56 = "city";
	/**
	 * The array index equals each column's numeric suffix, and much of the code reads columns by
	 * index, such as TABLE_COLUMNS[51] for dbDataVersion. Reordering entries would silently read
	 * and write the wrong columns. The full array is also the query projection in
	 * getLatestActiveUser.
	 */
	private static final String[] TABLE_COLUMNS = { TABLE_COLUMN_0, TABLE_COLUMN_1, TABLE_COLUMN_2,
			TABLE_COLUMN_3, TABLE_COLUMN_4, TABLE_COLUMN_5, TABLE_COLUMN_6,
			TABLE_COLUMN_7, TABLE_COLUMN_8, TABLE_COLUMN_9, TABLE_COLUMN_10,
			TABLE_COLUMN_11, TABLE_COLUMN_12, TABLE_COLUMN_13, TABLE_COLUMN_14,
			TABLE_COLUMN_15, TABLE_COLUMN_16, TABLE_COLUMN_17, TABLE_COLUMN_18,
			TABLE_COLUMN_19, TABLE_COLUMN_20, TABLE_COLUMN_21, TABLE_COLUMN_22,
			TABLE_COLUMN_23, TABLE_COLUMN_24, TABLE_COLUMN_25, TABLE_COLUMN_26,
			TABLE_COLUMN_27, TABLE_COLUMN_28, TABLE_COLUMN_29, TABLE_COLUMN_30,
			TABLE_COLUMN_31, TABLE_COLUMN_32, TABLE_COLUMN_33, TABLE_COLUMN_34,
			TABLE_COLUMN_35, TABLE_COLUMN_36, TABLE_COLUMN_37, TABLE_COLUMN_38,
			TABLE_COLUMN_39, TABLE_COLUMN_40, TABLE_COLUMN_41, TABLE_COLUMN_42,
			TABLE_COLUMN_43, TABLE_COLUMN_44, TABLE_COLUMN_45, TABLE_COLUMN_46,
			TABLE_COLUMN_47, TABLE_COLUMN_48, TABLE_COLUMN_49, TABLE_COLUMN_50,
			TABLE_COLUMN_51, TABLE_COLUMN_52, TABLE_COLUMN_53, TABLE_COLUMN_54,
			TABLE_COLUMN_55, TABLE_COLUMN_56 };

	// new_vip_data_list 中每个VIP对象的json字段名
	private static final String KEY_CODE = "key_code";
	/**
	 * getVipListString and parseVipList must use these keys identically; after a rename, JSON
	 * already stored in new_vip_data_list would no longer be found under the new key.
	 */
	private static final String KEY_MSG = "key_msg";
	private static final String KEY_AUTORENEW = "key_autorenew";
	private static final String KEY_LEVEL = "key_level";
	private static final String KEY_PAID_SIGN = "key_paid_sign";
	private static final String KEY_VIP_TYPE = "key_vip_type";
	private static final String KEY_PAY_TYPE = "key_pay_type";
	private static final String KEY_STATUS = "key_status";
	private static final String KEY_TYPE = "key_type";
	private static final String KEY_SURPLUS = "key_surplus";
	private static final String KEY_YEAR_EXPIRE = "key_year_expire";
	private static final String KEY_DEADLINE = "key_deadline";
	private static final String KEY_SUPERSCRIPT = "key_superscript";

	private final Context mContext;

	/**
	 * Builds the full current schema for fresh installs and for createDB. An existing install
	 * gains columns only through onUpgrade, so a new column needs an entry here, in TABLE_COLUMNS
	 * and in a new onUpgrade block.
	 */
	private static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + "(" + TABLE_COLUMN_0
			+ " integer primary key, " + TABLE_COLUMN_1 + " text, " + TABLE_COLUMN_2 + " text, "
			+ TABLE_COLUMN_3 + " integer, " + TABLE_COLUMN_4 + " text, " + TABLE_COLUMN_5
			+ " text, " + TABLE_COLUMN_6 + " text," + TABLE_COLUMN_7 + " text," + TABLE_COLUMN_8
			+ " integer, " + TABLE_COLUMN_9 + " datetime," + TABLE_COLUMN_10 + " text,"
			+ TABLE_COLUMN_11 + " text," + TABLE_COLUMN_12 + " text," + TABLE_COLUMN_13 + " text,"
			+ TABLE_COLUMN_14 + " text," + TABLE_COLUMN_15 + " text," + TABLE_COLUMN_16 + " text,"
			+ TABLE_COLUMN_17 + " text," + TABLE_COLUMN_18 + " text,"
			+ TABLE_COLUMN_19 + " text," // 区域编号
			+ TABLE_COLUMN_20 + " text," // vip_level等级
			+ TABLE_COLUMN_21 + " text," // email
			+ TABLE_COLUMN_22 + " text," // autoRenew
			+ TABLE_COLUMN_23 + " text," // 网球VIP新增：tennis_vip_type
			+ TABLE_COLUMN_24 + " text," // tennis_type
			+ TABLE_COLUMN_25 + " text," // tennis_vip_status
			+ TABLE_COLUMN_26 + " text," // tennis_surplus
			+ TABLE_COLUMN_27 + " text," // tennis_vip_level
			+ TABLE_COLUMN_28 + " text," // tennis_vip_autoRenew
			+ TABLE_COLUMN_29 + " text," // tennis_vip_deadline
			+ TABLE_COLUMN_30 + " text," // tennis_vip_code
			+ TABLE_COLUMN_31 + " text," // 网球VIP新增：tennisPwd
			+ TABLE_COLUMN_32 + " text," // 性别
			+ TABLE_COLUMN_33 + " text," // 泛娱乐VIP新增：fun_vip_type
			+ TABLE_COLUMN_34 + " text," // fun_type
			+ TABLE_COLUMN_35 + " text," // fun_vip_status
			+ TABLE_COLUMN_36 + " text," // fun_surplus
			+ TABLE_COLUMN_37 + " text," // fun_vip_level
			+ TABLE_COLUMN_38 + " text," // fun_vip_autoRenew
			+ TABLE_COLUMN_39 + " text," // fun_vip_deadline
			+ TABLE_COLUMN_40 + " text," // fun_vip_code
			+ TABLE_COLUMN_41 + " text," // 泛娱乐VIP新增：funPwd
			+ TABLE_COLUMN_42 + " text," // 体育VIP新增：sport_vip_type
			+ TABLE_COLUMN_43 + " text," // sport_type
			+ TABLE_COLUMN_44 + " text," // sport_vip_status
			+ TABLE_COLUMN_45 + " text," // sport_surplus
			+ TABLE_COLUMN_46 + " text," // sport_vip_level
			+ TABLE_COLUMN_47 + " text," // sport_vip_autoRenew
			+ TABLE_COLUMN_48 + " text," // sport_vip_deadline
			+ TABLE_COLUMN_49 + " text," // sport_vip_code
			+ TABLE_COLUMN_50 + " text," // 体育VIP新增：sportPwd
			+ TABLE_COLUMN_51 + " integer," // 新增：dbDataVersion，控制用户数据库字段是否加密
			//新增数据库字段，用于承接新vip数据
			+ TABLE_COLUMN_52 + " text," // 新增：new_vip_data_list，json串
			+ TABLE_COLUMN_53 + " text," // 新增：user_pitd
            + TABLE_COLUMN_54 + " text," // 新增：user_agenttype
            + TABLE_COLUMN_55 + " text," // 新增：province
            + TABLE_COLUMN_56 + " text" // 新增：city
					+ ");";

	/**
	 * Registers this table with the provider under TABLE_NAME, which is how the provider later
	 * reaches onCreate, onUpgrade and the selection methods.
	 */
	public QiyiPBUserTable(Context cxt) {
		mContext = cxt;
		QiyiContentProvider.register(cxt, TABLE_NAME, this);
	}

	/**
	 * Returns the row with the newest update_time as a UserInfo. If there is no row, the cursor is
	 * null or reading fails, it returns a freshly constructed UserInfo instead of null, so callers
	 * must check its fields rather than test the return value for null.
	 */
	public static UserInfo getLatestActiveUser() {
		UserInfo userInfo = new UserInfo();
		ContentResolver cr = PB.app().getContentResolver();
		// The limit is passed inside the sort-order clause because the query call takes no
		// separate limit argument. update_time holds fixed-width "yyyy-MM-dd HH:mm:ss" text, so a
		// descending text sort puts the latest save first.
		final String sortOrderClause = new StringBuilder().append(TABLE_COLUMNS[9])
		        .append(" desc limit 1").toString();
		final Cursor cu = cr.query(QiyiContentProvider.createUri(TABLE_NAME), TABLE_COLUMNS, null, null, sortOrderClause);

		try {
			// On a new cursor moveToNext lands on the first row. An empty result skips conversion
			// and keeps the default UserInfo.
			if (cu != null && cu.moveToNext()) {
				userInfo = cursor2User(cu);
			}
		} catch (Throwable e) {
			BLog.d("PASSPORT", TAG, new Object[] { e });
		} finally {
			if (cu != null) {
				cu.close();
			}
		}
		return userInfo;
	}

	/**
	 * Inserts the user and returns the row id parsed from the returned Uri, or -1 for a null user,
	 * while a table rebuild is in progress, or when the insert fails. A failed insert is not
	 * retried after the table is rebuilt.
	 */
	public static long saveOrUpdate(UserInfo userInfo) {
		long id = -1;
		if (userInfo == null || isRepeatCreateDB) {
			return id;
		}
		try {
			ContentResolver cr = PB.app().getContentResolver();
			// Every call passes id 1 from user2ContentValues, so repeated saves all address the
			// same primary key. The provider's handling of that insert is not visible here.
			Uri uri = cr.insert(QiyiContentProvider.createUri(TABLE_NAME), user2ContentValues(userInfo));
			// A null Uri from insert surfaces as the NullPointerException handled below. A Uri
			// whose last segment is not a number raises NumberFormatException, a subclass of
			// IllegalArgumentException, and is caught by the last branch.
			id = ContentUris.parseId(uri);
		} catch (NullPointerException npe) {
			PBExceptionUtils.printStackTrace(TAG, npe);
			BLog.d("PASSPORT", TAG, new Object[] { npe });
		} catch (SQLiteException e) {
			PBExceptionUtils.printStackTrace(TAG, e);
			BLog.d("PASSPORT", TAG, new Object[] { e });
			dropDB();
			createDB(e);
		} catch (IllegalArgumentException argumentException) {
			PBExceptionUtils.printStackTrace(TAG, argumentException);
			BLog.d("PASSPORT", TAG, new Object[] { argumentException });
		}
		return id;
	}

	/**
	 * Maps a UserInfo to column values; a null user yields empty ContentValues. It writes
	 * dbDataVersion 980 back into the passed object, so the caller's UserInfo changes. Some
	 * columns are written twice, and the later write wins.
	 */
	protected static ContentValues user2ContentValues(UserInfo user) {
		ContentValues values = new ContentValues();

		if (user != null) {
			user.setDbDataVersion(DB_DATA_VERSION);
			values.put(TABLE_COLUMNS[51], user.getDbDataVersion());
			// Fixes the primary key at 1 for every saved user.
			values.put(TABLE_COLUMNS[0], 1);
			String userAccount = user.getUserAccount();
			if (!PBUtils.isEmpty(userAccount)) {
				// If encryption returns empty, the plain account is stored instead, even though
				// the row is still stamped 980. On read, cursor2User keeps the stored text when
				// decryption returns empty.
				String encUAC = PBAES.encrypt(userAccount);
				if (!PBUtils.isEmpty(encUAC)) {
					userAccount = encUAC;
				}
			}
			values.put(TABLE_COLUMNS[1], userAccount);
			String lastIcon = user.getLastIcon();
			// Overwritten below by the login response's icon whenever a login response exists, so
			// lastIcon persists only when it is null.
			values.put(TABLE_COLUMNS[10], lastIcon);
			values.put(TABLE_COLUMNS[19], user.getAreaCode());
			
			// Status and surplus of the main VIP are packed as "status,surplus" into the userPwd
			// column. The tennis, fun and sport tiers are packed the same way into their own Pwd
			// columns. cursor2User splits them again with getVipStatus and getVipSurplus.
			String vipStAndSl = setStatusAndSurplus(user);
			values.put(TABLE_COLUMN_2, vipStAndSl);
			
			//网球VIP
			String vipStatusTennisAndSurplus = setTennisStatusAndSurplus(user);
			values.put(TABLE_COLUMN_31, vipStatusTennisAndSurplus);
			
			//泛娱乐VIP
			String vipStatusFunAndSurplus = setFunStatusAndSurplus(user);
			values.put(TABLE_COLUMN_41, vipStatusFunAndSurplus);
			
			//体育VIP
			String vipStatusSportAndSurplus = setSportStatusAndSurplus(user);
			values.put(TABLE_COLUMN_50, vipStatusSportAndSurplus);
			
			values.put(TABLE_COLUMN_3, user.getCurrentDayDownloadCount());
			// Everything from the login response is skipped when it is null, leaving those columns
			// out of the values, not set to NULL.
			if (user.getLoginResponse() != null) {
				values.put(TABLE_COLUMNS[4], user.getLoginResponse().getUserId());
				values.put(TABLE_COLUMNS[5], user.getLoginResponse().uname);
				values.put(TABLE_COLUMNS[6], user.getLoginResponse().cookie_qencry);
				values.put(TABLE_COLUMNS[10], user.getLoginResponse().icon);
				values.put(TABLE_COLUMN_32, user.getLoginResponse().gender);
                values.put(TABLE_COLUMN_55, user.getLoginResponse().province);
                values.put(TABLE_COLUMN_56, user.getLoginResponse().city);
				// The phone and email written here can be replaced below by getUserPhoneNum and
				// getUserEmail when those are non-empty and encrypt to a non-empty result.
				String userphone = user.getLoginResponse().phone;
				if (!PBUtils.isEmpty(userphone)) {
					String encPhone = PBAES.encrypt(userphone);
					if (!PBUtils.isEmpty(encPhone)) {
						userphone = encPhone;
					}
				}
				values.put(TABLE_COLUMN_18, userphone);
				String userEmail = user.getLoginResponse().email;
				if (!PBUtils.isEmpty(userEmail)) {
					String encEmail = PBAES.encrypt(userEmail);
					if (!PBUtils.isEmpty(encEmail)) {
						userEmail = encEmail;
					}
				}
				values.put(TABLE_COLUMN_21, userEmail);
				// Each VIP tier is written only when present. A missing tier's columns are absent
				// from the values; cursor2User still creates an object for every tier, with
				// whatever those columns hold.
				if (user.getLoginResponse().vip != null) {
					values.put(TABLE_COLUMN_7, user.getLoginResponse().vip.deadline);
					values.put(TABLE_COLUMN_11, user.getLoginResponse().vip.code);
					values.put(TABLE_COLUMN_12, user.getLoginResponse().vip.v_type);
					values.put(TABLE_COLUMN_13, user.getLoginResponse().vip.type);
					values.put(TABLE_COLUMN_20, user.getLoginResponse().vip.level);
					values.put(TABLE_COLUMN_22, user.getLoginResponse().vip.autoRenew);
				}
				if (user.getLoginResponse().tennisVip != null) { //网球
					values.put(TABLE_COLUMN_23, user.getLoginResponse().tennisVip.v_type);
					values.put(TABLE_COLUMN_24, user.getLoginResponse().tennisVip.type);
					values.put(TABLE_COLUMN_27, user.getLoginResponse().tennisVip.level);
					values.put(TABLE_COLUMN_28, user.getLoginResponse().tennisVip.autoRenew);
					values.put(TABLE_COLUMN_29, user.getLoginResponse().tennisVip.deadline);
					values.put(TABLE_COLUMN_30, user.getLoginResponse().tennisVip.code);
				}
				if (user.getLoginResponse().funVip != null) { //泛娱乐
					values.put(TABLE_COLUMN_33, user.getLoginResponse().funVip.v_type);
					values.put(TABLE_COLUMN_34, user.getLoginResponse().funVip.type);
					values.put(TABLE_COLUMN_37, user.getLoginResponse().funVip.level);
					values.put(TABLE_COLUMN_38, user.getLoginResponse().funVip.autoRenew);
					values.put(TABLE_COLUMN_39, user.getLoginResponse().funVip.deadline);
					values.put(TABLE_COLUMN_40, user.getLoginResponse().funVip.code);
				}
				if (user.getLoginResponse().sportVip != null) { //体育
					values.put(TABLE_COLUMN_42, user.getLoginResponse().sportVip.v_type);
					values.put(TABLE_COLUMN_43, user.getLoginResponse().sportVip.type);
					values.put(TABLE_COLUMN_46, user.getLoginResponse().sportVip.level);
					values.put(TABLE_COLUMN_47, user.getLoginResponse().sportVip.autoRenew);
					values.put(TABLE_COLUMN_48, user.getLoginResponse().sportVip.deadline);
					values.put(TABLE_COLUMN_49, user.getLoginResponse().sportVip.code);
				}
				//new vip data
				values.put(TABLE_COLUMN_52, getVipListString(user.getLoginResponse().mVipList));
				values.put(TABLE_COLUMN_53, user.getLoginResponse().ptid);
				values.put(TABLE_COLUMN_54, user.getLoginResponse().agenttype);
			}
			// The enum ordinal is stored, so reordering or removing UserInfo.USER_STATUS constants
			// changes what existing rows decode to in cursor2User.
			values.put(TABLE_COLUMNS[8], user.getUserStatus().ordinal());
			// This timestamp is what getLatestActiveUser sorts on. Its fixed-width fields keep
			// text order equal to time order.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			Date curDate = new Date();
			String currentTime = formatter.format(curDate);
			values.put(TABLE_COLUMNS[9], currentTime);
			// Runs after the login-response block, so a non-empty top-level phone number takes
			// precedence over the login response's phone.
			String userphone = user.getUserPhoneNum();
			if (!PBUtils.isEmpty(userphone)) {
				String encPhone = PBAES.encrypt(userphone);
				if (!PBUtils.isEmpty(encPhone)) {
					values.put(TABLE_COLUMN_18, encPhone);
				}
			}
			String userEmail = user.getUserEmail();
			if (!PBUtils.isEmpty(userEmail)) {
				String encEmail = PBAES.encrypt(userEmail);
				if (!PBUtils.isEmpty(encEmail)) {
					values.put(TABLE_COLUMN_21, encEmail);
				}
			}
		}
		return values;
	}
	
	/**
	 * Serialises the VIP list into a JSON array string; each bean becomes one object under the
	 * KEY_ constants. A bean whose fields raise JSONException is left out, so the array can be
	 * shorter than the list.
	 */
	public static String getVipListString(List<VipListBean> vipList) {
		// Null and empty lists both return "", not "[]".
		if (vipList == null || vipList.size() <= 0)
			return "";
		JSONArray vipListArray = new JSONArray();
		for (int i = 0; i < vipList.size(); i++) {
			JSONObject json = new JSONObject();
			VipListBean vipBean = vipList.get(i);
			try {
				json.put(KEY_CODE, vipBean.code);
				json.put(KEY_MSG, vipBean.msg);
				json.put(KEY_AUTORENEW, vipBean.autoRenew);
				json.put(KEY_LEVEL, vipBean.level);
				json.put(KEY_PAID_SIGN, vipBean.paidSign);
				json.put(KEY_VIP_TYPE, vipBean.v_type);
				json.put(KEY_PAY_TYPE, vipBean.pay_type);
				json.put(KEY_STATUS, vipBean.status);
				json.put(KEY_TYPE, vipBean.type);
				json.put(KEY_SURPLUS, vipBean.surplus);
				json.put(KEY_YEAR_EXPIRE, vipBean.yearExpire);
				json.put(KEY_DEADLINE, vipBean.deadline);
				json.put(KEY_SUPERSCRIPT, vipBean.superScript);
				vipListArray.put(json);
			} catch (JSONException e) {
				BLog.d("PASSPORT", TAG, new Object[] { e });
			}
		}
		// String.valueOf calls JSONArray.toString, giving compact JSON such as
		// [{"key_code":"a",...}].
		return String.valueOf(vipListArray);
	}
	
	/**
	 * Rebuilds VIP beans from the string written by getVipListString. Empty input or text that is
	 * not a JSON array yields an empty list, never null, so callers can iterate the result
	 * directly.
	 */
	public static List<VipListBean> parseVipList(String vipListString) {
		if(PBUtils.isEmpty(vipListString)) {
			return new ArrayList<VipListBean>();
		}
		try {
			// A malformed string throws here and is handled by the catch below, which discards any
			// partial result.
			JSONArray jsonArraryVipList = new JSONArray(vipListString);
			List<VipListBean> vipList = new ArrayList<UserInfo.VipListBean>();
			
			for (int i = 0; i < jsonArraryVipList.length(); i++) {
				VipListBean listBean = new UserInfo.VipListBean();
				// optJSONObject returns null for an element that is not an object. That null is
				// passed on to every readString call below.
				JSONObject listObj = jsonArraryVipList.optJSONObject(i);
				
				String code = PsdkJsonUtils.readString(listObj, KEY_CODE);
				listBean.code = code;
				String msg = PsdkJsonUtils.readString(listObj, KEY_MSG);
                listBean.msg = msg;
                String autoRenew = PsdkJsonUtils.readString(listObj, KEY_AUTORENEW);
                listBean.autoRenew = autoRenew;
                String level = PsdkJsonUtils.readString(listObj, KEY_LEVEL);
                listBean.level = level;
                String paid_sign = PsdkJsonUtils.readString(listObj, KEY_PAID_SIGN);
                listBean.paidSign = paid_sign;
                String v_type = PsdkJsonUtils.readString(listObj, KEY_VIP_TYPE);
                listBean.v_type = v_type;
                String pay_type = PsdkJsonUtils.readString(listObj, KEY_PAY_TYPE);
                listBean.pay_type = pay_type;
                String status = PsdkJsonUtils.readString(listObj, KEY_STATUS);
                listBean.status = status;
                String type = PsdkJsonUtils.readString(listObj, KEY_TYPE);
                listBean.type = type;
                String surplus = PsdkJsonUtils.readString(listObj, KEY_SURPLUS);
                listBean.surplus = surplus;
                String year_expire = PsdkJsonUtils.readString(listObj, KEY_YEAR_EXPIRE);
                listBean.yearExpire = year_expire;
                String deadline = PsdkJsonUtils.readString(listObj, KEY_DEADLINE);
                listBean.deadline = deadline;
                String superscript = PsdkJsonUtils.readString(listObj, KEY_SUPERSCRIPT);
                listBean.superScript = superscript;
				
				vipList.add(listBean);
			}
			return vipList;
		} catch (JSONException e) {
			BLog.d("PASSPORT", TAG, new Object[]{e});
			return new ArrayList<VipListBean>();
		}
	}

	/**
	 * Converts the cursor's current row into a UserInfo, reversing user2ContentValues. The caller
	 * must have moved the cursor onto a row. The cursor must also include every column named here,
	 * as the full TABLE_COLUMNS projection in getLatestActiveUser does. A null cursor yields an
	 * empty UserInfo.
	 */
	protected static UserInfo cursor2User(Cursor cu) {
		UserInfo user = new UserInfo();
		if (cu != null) {
			// The version must be read first because it decides whether the account, phone and
			// email below are decrypted. Rows with any other version, such as rows written before
			// the column existed, are used as stored.
			int dbDataVersion = cu.getInt(cu.getColumnIndex(TABLE_COLUMNS[51]));
			user.setDbDataVersion(dbDataVersion);
			DebugLog.d(TAG, "dbDataVersion:" + dbDataVersion);
			String uac = cu.getString(cu.getColumnIndex(TABLE_COLUMNS[1]));
			// 数据版本为980时字段已加密，需要解密，反之不处理
			if (dbDataVersion == DB_DATA_VERSION_980) {
				if (!PBUtils.isEmpty(uac)) {
					String decryptDac = PBAES.decrypt(uac);
					if (!PBUtils.isEmpty(decryptDac)) {
						uac = decryptDac;
					}
				}
			}
			user.setUserAccount(uac);
			user.setLastIcon(cu.getString(cu.getColumnIndex(TABLE_COLUMNS[10])));
			user.setAreaCode(cu.getString(cu.getColumnIndex(TABLE_COLUMNS[19])));
			user.setCurrentDayDownloadCount(cu.getInt(cu.getColumnIndex(TABLE_COLUMNS[3])));
			// Maps the stored ordinal back through values(). A value outside the enum's range
			// throws ArrayIndexOutOfBoundsException, which reaches the caller's catch.
			user.setUserStatus(UserInfo.USER_STATUS.values()[cu.getInt(cu
					.getColumnIndex(TABLE_COLUMNS[8]))]);
			// A login response is always attached, even if the row was saved without one, so
			// readers see an object whose fields may be null.
			user.setLoginResponse(new UserInfo.LoginResponse());
			user.getLoginResponse().setUserId(cu.getString(cu.getColumnIndex(TABLE_COLUMNS[4])));
			user.getLoginResponse().uname = cu.getString(cu.getColumnIndex(TABLE_COLUMNS[5]));
			user.getLoginResponse().cookie_qencry = cu.getString(cu.getColumnIndex(TABLE_COLUMNS[6]));
			user.getLoginResponse().icon = cu.getString(cu.getColumnIndex(TABLE_COLUMNS[10]));
			user.getLoginResponse().gender = cu.getString(cu.getColumnIndex(TABLE_COLUMN_32));
			user.getLoginResponse().area_code = cu.getString(cu.getColumnIndex(TABLE_COLUMN_19));
			user.getLoginResponse().province = cu.getString(cu.getColumnIndex(TABLE_COLUMN_55));
			user.getLoginResponse().city = cu.getString(cu.getColumnIndex(TABLE_COLUMN_56));
			String phone = cu.getString(cu.getColumnIndex(TABLE_COLUMNS[18]));
			// 数据版本为980时字段已加密，需要解密，反之不处理
			if (dbDataVersion == DB_DATA_VERSION_980) {
				if (!PBUtils.isEmpty(phone)) {
					String decryptPhone = PBAES.decrypt(phone);
					if (!PBUtils.isEmpty(decryptPhone)) {
						phone = decryptPhone;
					}
				}
			}
			// The decrypted phone is set in both places, mirroring the two sources
			// user2ContentValues may have written it from.
			user.getLoginResponse().phone = phone;
			user.setUserPhoneNum(phone);
			String email = cu.getString(cu.getColumnIndex(TABLE_COLUMNS[21]));
			// 数据版本为980时字段已加密，需要解密，反之不处理
			if (dbDataVersion == DB_DATA_VERSION_980) {
				if (!PBUtils.isEmpty(email)) {
					String decryptEmail = PBAES.decrypt(email);
					if (!PBUtils.isEmpty(decryptEmail)) {
						email = decryptEmail;
					}
				}
			}
			user.getLoginResponse().email = email;
			user.setUserEmail(email);
			user.getLoginResponse().vip = new UserInfo.Vip();
			user.getLoginResponse().vip.deadline = cu.getString(cu.getColumnIndex(TABLE_COLUMNS[7]));
			user.getLoginResponse().vip.code = cu.getString(cu.getColumnIndex(TABLE_COLUMNS[11]));
			user.getLoginResponse().vip.v_type = cu.getString(cu.getColumnIndex(TABLE_COLUMNS[12]));
			user.getLoginResponse().vip.type = cu.getString(cu.getColumnIndex(TABLE_COLUMNS[13]));
			user.getLoginResponse().vip.level = cu.getString(cu.getColumnIndex(TABLE_COLUMNS[20]));
			user.getLoginResponse().vip.autoRenew = cu.getString(cu.getColumnIndex(TABLE_COLUMNS[22]));
			// The packed "status,surplus" column is split in two. For example, "1,30" gives status
			// "1" and surplus "30".
			user.getLoginResponse().vip.status = getVipStatus(cu.getString(cu.getColumnIndex(TABLE_COLUMNS[2])));
			user.getLoginResponse().vip.surplus = getVipSurplus(cu.getString(cu.getColumnIndex(TABLE_COLUMNS[2])));
			
			user.getLoginResponse().tennisVip = new UserInfo.TennisVip();
			user.getLoginResponse().tennisVip.v_type = cu.getString(cu.getColumnIndex(TABLE_COLUMN_23));
			user.getLoginResponse().tennisVip.type = cu.getString(cu.getColumnIndex(TABLE_COLUMN_24));
			user.getLoginResponse().tennisVip.status = getVipStatus(cu.getString(cu.getColumnIndex(TABLE_COLUMN_31)));
			user.getLoginResponse().tennisVip.surplus = getVipSurplus(cu.getString(cu.getColumnIndex(TABLE_COLUMN_31)));
			user.getLoginResponse().tennisVip.level = cu.getString(cu.getColumnIndex(TABLE_COLUMN_27));
			user.getLoginResponse().tennisVip.autoRenew = cu.getString(cu.getColumnIndex(TABLE_COLUMN_28));
			user.getLoginResponse().tennisVip.deadline = cu.getString(cu.getColumnIndex(TABLE_COLUMN_29));
			user.getLoginResponse().tennisVip.code = cu.getString(cu.getColumnIndex(TABLE_COLUMN_30));
			
			user.getLoginResponse().funVip = new UserInfo.FunVip();
			user.getLoginResponse().funVip.v_type = cu.getString(cu.getColumnIndex(TABLE_COLUMN_33));
			user.getLoginResponse().funVip.type = cu.getString(cu.getColumnIndex(TABLE_COLUMN_34));
			user.getLoginResponse().funVip.status = getVipStatus(cu.getString(cu.getColumnIndex(TABLE_COLUMN_41)));
			user.getLoginResponse().funVip.surplus = getVipSurplus(cu.getString(cu.getColumnIndex(TABLE_COLUMN_41)));
			user.getLoginResponse().funVip.level = cu.getString(cu.getColumnIndex(TABLE_COLUMN_37));
			user.getLoginResponse().funVip.autoRenew = cu.getString(cu.getColumnIndex(TABLE_COLUMN_38));
			user.getLoginResponse().funVip.deadline = cu.getString(cu.getColumnIndex(TABLE_COLUMN_39));
			user.getLoginResponse().funVip.code = cu.getString(cu.getColumnIndex(TABLE_COLUMN_40));
			
			user.getLoginResponse().sportVip = new UserInfo.SportVip();
			user.getLoginResponse().sportVip.v_type = cu.getString(cu.getColumnIndex(TABLE_COLUMN_42));
			user.getLoginResponse().sportVip.type = cu.getString(cu.getColumnIndex(TABLE_COLUMN_43));
			user.getLoginResponse().sportVip.status = getVipStatus(cu.getString(cu.getColumnIndex(TABLE_COLUMN_50)));
			user.getLoginResponse().sportVip.surplus = getVipSurplus(cu.getString(cu.getColumnIndex(TABLE_COLUMN_50)));
			user.getLoginResponse().sportVip.level = cu.getString(cu.getColumnIndex(TABLE_COLUMN_46));
			user.getLoginResponse().sportVip.autoRenew = cu.getString(cu.getColumnIndex(TABLE_COLUMN_47));
			user.getLoginResponse().sportVip.deadline = cu.getString(cu.getColumnIndex(TABLE_COLUMN_48));
			user.getLoginResponse().sportVip.code = cu.getString(cu.getColumnIndex(TABLE_COLUMN_49));
			
			// A NULL or empty new_vip_data_list column becomes an empty list through parseVipList.
			user.getLoginResponse().mVipList = parseVipList(cu.getString(cu.getColumnIndex(TABLE_COLUMN_52)));
			user.getLoginResponse().ptid = cu.getString(cu.getColumnIndex(TABLE_COLUMN_53));
			user.getLoginResponse().agenttype = cu.getString(cu.getColumnIndex(TABLE_COLUMN_54));
		}
		return user;
	}

	/**
	 * Returns the text after the first comma of a packed "status,surplus" value. For example,
	 * "1,30" gives "30" and "1," gives "". Empty input, input without a comma and input starting
	 * with a comma, such as ",30", all give "".
	 */
	public static String getVipSurplus(String vipAndStatus) {
		if(PBUtils.isEmpty(vipAndStatus)) {
			return "";
		}
		
		if(vipAndStatus.indexOf(",") > 0 && (vipAndStatus.indexOf(",") < vipAndStatus.length())) {
			return vipAndStatus.substring(vipAndStatus.indexOf(",") + 1);
		}
		
		return "";
	}

	/**
	 * Packs the main VIP's status and surplus as "status,surplus" for the userPwd column. For
	 * example, status "1" and surplus "30" give "1,30", and status "1" with a null surplus gives
	 * "1,". It returns "" when there is no login response or VIP, or when both parts are empty.
	 */
	public static String setStatusAndSurplus(UserInfo info) {
		String status = "";
	    String cserv = "";
	    if (info.getLoginResponse() != null && info.getLoginResponse().vip != null) {
			status = info.getLoginResponse().vip.status;
			cserv = info.getLoginResponse().vip.surplus;
		}else{
			return"";
		}
		// When both parts are empty nothing is packed, so the column stores "" and reads back as
		// empty status and surplus.
		if (PBUtils.isEmpty(status) && PBUtils.isEmpty(cserv)) {
			return "";
		}
		// Only surplus gets a null guard; a null status goes through Java string concatenation as
		// is.
		return status + "," + (cserv == null ? "" : cserv);
	}
	
	/**
	 * Same packing as setStatusAndSurplus, applied to the tennis tier and stored in tennisPwd.
	 */
	public static String setTennisStatusAndSurplus(UserInfo info) {
		String status = "";
	    String cserv = "";
	    if (info.getLoginResponse() != null && info.getLoginResponse().tennisVip != null) {
			status = info.getLoginResponse().tennisVip.status;
			cserv = info.getLoginResponse().tennisVip.surplus;
		}else{
			return"";
		}
		if (PBUtils.isEmpty(status) && PBUtils.isEmpty(cserv)) {
			return "";
		}
		return status + "," + (cserv == null ? "" : cserv);
	}
	
	/**
	 * Same packing as setStatusAndSurplus, applied to the fun tier and stored in funPwd.
	 */
	public static String setFunStatusAndSurplus(UserInfo info) {
		String status = "";
	    String cserv = "";
	    if (info.getLoginResponse() != null && info.getLoginResponse().funVip != null) {
			status = info.getLoginResponse().funVip.status;
			cserv = info.getLoginResponse().funVip.surplus;
		}else{
			return"";
		}
		if (PBUtils.isEmpty(status) && PBUtils.isEmpty(cserv)) {
			return "";
		}
		return status + "," + (cserv == null ? "" : cserv);
	}
	
	/**
	 * Same packing as setStatusAndSurplus, applied to the sport tier and stored in sportPwd.
	 */
	public static String setSportStatusAndSurplus(UserInfo info) {
		String status = "";
	    String cserv = "";
	    if (info.getLoginResponse() != null && info.getLoginResponse().sportVip != null) {
			status = info.getLoginResponse().sportVip.status;
			cserv = info.getLoginResponse().sportVip.surplus;
		}else{
			return"";
		}
		if (PBUtils.isEmpty(status) && PBUtils.isEmpty(cserv)) {
			return "";
		}
		return status + "," + (cserv == null ? "" : cserv);
	}
	
	/**
	 * Returns the text before the first comma of a packed value. For example, "1,30" gives "1" and
	 * "1," gives "1".
	 */
	public static String getVipStatus(String vipAndStatus) {
		if(PBUtils.isEmpty(vipAndStatus)) {
			return "";
		}
		
		// Requiring the comma past index 0 means ",30" yields "", so a value with an empty status
		// reads back as empty.
		if(vipAndStatus.indexOf(",") > 0) {
			return vipAndStatus.substring(0, vipAndStatus.indexOf(","));
		}
		
		return "";
	}

	/**
	 * Tells the provider to match rows on userAccount when it updates instead of inserting.
	 */
	@Override
	public String getSelectionForUpdate(ContentValues contentvalues) {
		return TABLE_COLUMNS[1] + " = ?";
	}

	@Override
	public String[] getSelectionArgsForUpdate(ContentValues contentvalues) {
		// The match value comes from the same ContentValues, so it is the encrypted account
		// whenever encryption succeeded, which matches how the column is stored.
		return new String[] { String.valueOf(contentvalues.get(TABLE_COLUMNS[1])) };
	}

	/**
	 * Adds the columns introduced after each older schema version. Every block whose threshold is
	 * at or above oldVersion runs in order, so a very old database passes through all of them. It
	 * also captures the database and helper for the rebuild path in saveOrUpdate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqlitedatabase, int oldVersion, int newVersion, QiyiContentProvider.AppAdapter.BaseDBHelper baseDbHelper) {
		myBaseDBHelper = baseDbHelper;
		database = sqlitedatabase;
		// The thresholds compare against oldVersion only; newVersion is not consulted.
		if (oldVersion <= 50) {
			try {
				baseDbHelper.execSQL(sqlitedatabase, "alter table " + TABLE_NAME + " add column " + TABLE_COLUMNS[18] + " text");
			} catch (SQLException e) {
				PBExceptionUtils.printStackTrace(TAG, e);
				BLog.d("PASSPORT", TAG, new Object[] { "alter table", TABLE_NAME, " error!" });
			}
		}
		if (oldVersion <= 51) {
			try {
				baseDbHelper.execSQL(sqlitedatabase, "alter table " + TABLE_NAME + " add column " + TABLE_COLUMNS[19] + " text");
			} catch (SQLException e) {
				PBExceptionUtils.printStackTrace(TAG, e);
				BLog.d("PASSPORT", TAG, new Object[] { "alter table", TABLE_NAME, " error!" });
			}
		}
		if (oldVersion <= 64) {
			try {
				baseDbHelper.execSQL(sqlitedatabase, "alter table " + TABLE_NAME + " add column " + TABLE_COLUMNS[20] + " text");
			} catch (SQLException e) {
				PBExceptionUtils.printStackTrace(TAG, e);
				BLog.d("PASSPORT", TAG, new Object[] { "alter table", TABLE_NAME, " error!" });
			}
		}
		// Statements inside one block share a single try. If one ALTER fails, for example because
		// the column already exists, the rest of that block is skipped, while later blocks still
		// run.
		if (oldVersion <= 71) {
			try {
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[21] + " text");
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[22] + " text");
			} catch (SQLException e) {
				PBExceptionUtils.printStackTrace(TAG, e);
				BLog.d("PASSPORT", TAG, new Object[] { "alter table", TABLE_NAME, " error!" });
			}
		}
		
		if (oldVersion <= 73) {
			try {
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[23] + " text");
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[24] + " text");
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[25] + " text");
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[26] + " text");
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[27] + " text");
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[28] + " text");
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[29] + " text");
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[30] + " text");
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[31] + " text");
			} catch (SQLException e) {
				PBExceptionUtils.printStackTrace(TAG, e);
				BLog.d("PASSPORT", TAG, new Object[] { "alter table", TABLE_NAME, " error!" });
			}
		}
		
		// This block also adds dbDataVersion. Rows that already existed keep no version value, so
		// cursor2User reads them without decrypting.
		if (oldVersion <= 86) {
			try {
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[32] + " text");
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[33] + " text"); //新增部分
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[34] + " text");
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[35] + " text");
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[36] + " text");
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[37] + " text");
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[38] + " text");
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[39] + " text");
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[40] + " text");
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[41] + " text"); //新增部分
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[42] + " text");
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[43] + " text");
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[44] + " text");
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[45] + " text");
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[46] + " text");
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[47] + " text");
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[48] + " text");
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[49] + " text");
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[50] + " text"); //新增部分
				baseDbHelper.execSQL(sqlitedatabase, "alter table "
						+ TABLE_NAME + " add column "
						+ TABLE_COLUMNS[51] + " integer");
				
			} catch (SQLException e) {
				PBExceptionUtils.printStackTrace(TAG, e);
				BLog.d("PASSPORT", TAG, new Object[] { "alter table for dbDataVersion", TABLE_NAME,
						" error!" });
			}
		}
		
		if (oldVersion <= 99) {
            try {
                baseDbHelper.execSQL(sqlitedatabase, "alter table "
                        + TABLE_NAME + " add column "
                        + TABLE_COLUMNS[52] + " text"); //新增部分  new_vip_list
                baseDbHelper.execSQL(sqlitedatabase, "alter table "
                        + TABLE_NAME + " add column "
                        + TABLE_COLUMNS[53] + " text");
                baseDbHelper.execSQL(sqlitedatabase, "alter table "
                        + TABLE_NAME + " add column "
                        + TABLE_COLUMNS[54] + " text");
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                BLog.d("PASSPORT", TAG, new Object[]{"alter table for dbDataVersion", TABLE_NAME,
                        " error!"});
            }
        }

		// The literal names province and city must stay equal to TABLE_COLUMN_55 and
		// TABLE_COLUMN_56, which the rest of the code uses.
		if (oldVersion <= 100) {
		    try {
                baseDbHelper.execSQL(sqlitedatabase, "alter table " + TABLE_NAME + " add column province text");
                baseDbHelper.execSQL(sqlitedatabase, "alter table " + TABLE_NAME + " add column city text");
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                BLog.d("PASSPORT", TAG, new Object[]{"alter table for TABLE_COLUMN_55", TABLE_NAME,
                        " error!"});
            }
        }
	}

	/**
	 * Runs only when the provider creates the database. It builds the current schema in one
	 * statement and keeps the database and helper for later rebuilds.
	 */
	@Override
	public void onCreate(SQLiteDatabase sqlitedatabase, QiyiContentProvider.AppAdapter.BaseDBHelper baseDbHelper) {
		myBaseDBHelper = baseDbHelper;
		database = sqlitedatabase;
		baseDbHelper.execSQL(sqlitedatabase, CREATE_TABLE_SQL);
	}

	@Override
	public boolean endRegister() {
		BLog.d("PASSPORT", TAG, " endRegister false");
		return false;
	}

	/**
	 * Drops the whole table, removing the stored user. The flag is set before the drop so
	 * saveOrUpdate refuses writes until createDB finishes.
	 */
	private static void dropDB() {
		if (myBaseDBHelper != null && database != null) {
			isRepeatCreateDB = true;
			myBaseDBHelper.execSQL(database, "DROP TABLE IF EXISTS " + TABLE_NAME);
			LogUtil.e(TAG,"dropDB...");
		}
	}

	/**
	 * Recreates the empty table, clears the flag and reports the triggering exception's message
	 * through the tracker log. If the CREATE statement throws, the flag stays set and later saves
	 * keep returning -1.
	 */
	private static void createDB(SQLiteException e) {
		if (myBaseDBHelper != null && database != null) {
			myBaseDBHelper.execSQL(database, CREATE_TABLE_SQL);
			isRepeatCreateDB = false;
			ApiServiceManager.getmInstance().uploadTrackerLog("exception", "QiyiSDKDatabase", null,e.getMessage(),true);
			LogUtil.e(TAG,"createDB...");
		}
	}

}
