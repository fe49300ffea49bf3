/*
 * Persists a UserInfo as a row of the SQLite table user_tbl, served through QiyiContentProvider,
 * and rebuilds a UserInfo from stored data on load. Saving runs userInfoToMap, which also hands
 * its column-to-value map to PBUserSpStore, then inserts that map as ContentValues. Loading first
 * rebuilds the user from PBUserSpStore's JSON with cursor2UserFromJson, and queries the newest row
 * through cursor2User only when that yields nothing. Both readers use the writer's column names as
 * keys and undo its encodings: PBAES on account, phone and email when dbDataVersion is 980, a
 * comma-joined status and surplus per VIP kind, and JSON text for the VIP list and extra fields.
 */
package com.iqiyi.psdk.base.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.internal.PBAES;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.db.QiyiContentProvider;

public class PBUserTable implements QiyiContentProvider.ITable {

    protected static final String TAG = "PBUserTable--->";

    /**
     * Separates VIP status from surplus days in the userPwd, tennisPwd, funPwd and sportPwd
     * columns. getVipStatus and getVipSurplus split at its first occurrence, so changing it makes
     * every pair already stored read back as empty strings.
     */
    private static final String SPLIT = ",";

    /**
     * Keys of each object in the JSON array stored in new_vip_data_list. getVipListString writes
     * them and parseVipList reads them, so renaming one drops that field from data saved under the
     * old key.
     */
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_VIP_TYPE = "key_vip_type";
    private static final String KEY_DEADLINE = "key_deadline";
    private static final String KEY_SURPLUS = "key_surplus";
    private static final String KEY_LEVEL = "key_level";
    private static final String KEY_AUTORENEW = "key_autorenew";
    private static final String KEY_PAY_TYPE = "key_pay_type";
    private static final String KEY_STATUS = "key_status";
    private static final String KEY_MSG = "key_msg";
    private static final String KEY_CODE = "key_code";
    private static final String KEY_PAID_SIGN = "key_paid_sign";
    private static final String KEY_YEAR_EXPIRE = "key_year_expire";
    private static final String KEY_SUPERSCRIPT = "key_superscript";
    private static final String KEY_LONGEST_DEADLINE = "key_longest_deadline";

    /**
     * Keys inside the JSON object stored in extend_user_info. userInfoToMap writes them, and both
     * cursor2User and cursor2UserFromJson read them.
     */
    private static final String KEY_EXTEND_ENCRYPT_UID = "key_enc_uid";
    private static final String KEY_EXTEND_JOIN_TIME = "key_jointime";
    private static final String KEY_EXTEND_DEGRADE = "key_degrade";

    //id
    private static final String TABLE_COLUMN_0 = "id";
    //手机号或邮箱号
    private static final String TABLE_COLUMN_1 = "userAccount";
    //vip status 与剩余天数，用逗号隔开，如：vipStatus + ","+surplus
    private static final String TABLE_COLUMN_2 = "userPwd";
    //当天下载次数
    private static final String TABLE_COLUMN_3 = "currentDayDownloadCount";
    //用户id
    private static final String TABLE_COLUMN_4 = "uid";
    //用户昵称
    private static final String TABLE_COLUMN_5 = "uname";
    //cookie
    private static final String TABLE_COLUMN_6 = "cookie_qencry";
    //deadline
    private static final String TABLE_COLUMN_7 = "deadline";
    //is_login
    private static final String TABLE_COLUMN_8 = "is_login";
    //update_time
    private static final String TABLE_COLUMN_9 = "update_time";
    //icon
    private static final String TABLE_COLUMN_10 = "icon";
    /**
     * Columns 11 to 13 take the code, v_type and type of the main vip object. Like the other
     * main-vip columns, they are written only when loginResponse.vip is non-null.
     */
    private static final String TABLE_COLUMN_11 = "vip_code";
    private static final String TABLE_COLUMN_12 = "vip_type";
    private static final String TABLE_COLUMN_13 = "type";
    private static final String TABLE_COLUMN_14 = "vipstatus";
    private static final String TABLE_COLUMN_15 = "surplus";
    private static final String TABLE_COLUMN_16 = "etc1";
    private static final String TABLE_COLUMN_17 = "etc2";
    //补充字段：用户的手机号
    private static final String TABLE_COLUMN_18 = "phone";
    //手机短信登录的区域信息
    private static final String TABLE_COLUMN_19 = "area_code";
    /**
     * Main vip level. It is written only when loginResponse.vip exists and is read back into
     * vip.level.
     */
    private static final String TABLE_COLUMN_20 = "vip_level";
    //补充字段：邮箱号
    private static final String TABLE_COLUMN_21 = "email";
    //自动续费
    private static final String TABLE_COLUMN_22 = "autoRenew";
    /**
     * Columns 23, 24 and 27 to 30 mirror the main vip fields for tennisVip. The tennisVip status
     * and surplus are packed into tennisPwd (column 31) by setTennisStatusAndSurplus.
     */
    private static final String TABLE_COLUMN_23 = "tennis_vip_type";
    private static final String TABLE_COLUMN_24 = "tennis_type";
    private static final String TABLE_COLUMN_25 = "tennis_vip_status";
    private static final String TABLE_COLUMN_26 = "tennis_surplus";
    private static final String TABLE_COLUMN_27 = "tennis_vip_level";
    //自动续费
    private static final String TABLE_COLUMN_28 = "tennis_vip_autoRenew";
    //vip deadline
    private static final String TABLE_COLUMN_29 = "tennis_vip_deadline";
    private static final String TABLE_COLUMN_30 = "tennis_vip_code";
    /**
     * Holds the tennisVip status and surplus as one "status,surplus" string, which getVipStatus
     * and getVipSurplus split apart again on reading.
     */
    private static final String TABLE_COLUMN_31 = "tennisPwd";
    private static final String TABLE_COLUMN_32 = "gender";
    /**
     * Columns 33, 34 and 37 to 40 hold the funVip fields and are written only when
     * loginResponse.funVip is non-null. On reading, a FunVip is created even if every one of these
     * columns is null.
     */
    private static final String TABLE_COLUMN_33 = "fun_vip_type";
    private static final String TABLE_COLUMN_34 = "fun_type";
    private static final String TABLE_COLUMN_35 = "fun_vip_status";
    private static final String TABLE_COLUMN_36 = "fun_surplus";
    private static final String TABLE_COLUMN_37 = "fun_vip_level";
    private static final String TABLE_COLUMN_38 = "fun_vip_autoRenew";
    //vip deadline
    private static final String TABLE_COLUMN_39 = "fun_vip_deadline";
    private static final String TABLE_COLUMN_40 = "fun_vip_code";
    /**
     * Holds the funVip status and surplus joined by SPLIT, built by setFunStatusAndSurplus.
     */
    private static final String TABLE_COLUMN_41 = "funPwd";
    //sport vip 字段
    private static final String TABLE_COLUMN_42 = "sport_vip_type";
    /**
     * Columns 42, 43 and 46 to 49 hold the sportVip fields and are written only when
     * loginResponse.sportVip is non-null.
     */
    private static final String TABLE_COLUMN_43 = "sport_type";
    private static final String TABLE_COLUMN_44 = "sport_vip_status";
    private static final String TABLE_COLUMN_45 = "sport_surplus";
    private static final String TABLE_COLUMN_46 = "sport_vip_level";
    private static final String TABLE_COLUMN_47 = "sport_vip_autoRenew";
    //vip deadline
    private static final String TABLE_COLUMN_48 = "sport_vip_deadline";
    private static final String TABLE_COLUMN_49 = "sport_vip_code";
    /**
     * Holds the sportVip status and surplus joined by SPLIT, built by setSportStatusAndSurplus.
     */
    private static final String TABLE_COLUMN_50 = "sportPwd";

    /**
     * Integer marker stored with each user. Readers decrypt the account, phone and email only when
     * it equals DB_DATA_VERSION_980, the one value userInfoToMap writes.
     */
    private static final String TABLE_COLUMN_51 = "dbDataVersion";
    /**
     * Filled by getVipListString, which stores an empty string for a null or empty list. It is
     * read back with parseVipList.
     */
    private static final String TABLE_COLUMN_52 = "new_vip_data_list";  //vip 列表，JSON 数组
    private static final String TABLE_COLUMN_53 = "user_pitd";  //服务端ptid
    private static final String TABLE_COLUMN_54 = "user_agenttype";  //agenttype
    private static final String TABLE_COLUMN_55 = "province";  //用户地区信息
    private static final String TABLE_COLUMN_56 = "city";  //用户地区信息
    private static final String TABLE_COLUMN_57 = "pendant_info";  //用户pendant信息
    private static final String TABLE_COLUMN_58 = "bind_type";  //绑定类型
    /**
     * Holds a JSON object with the join time, the degrade flag and the encrypted uid under the
     * KEY_EXTEND_* keys. The readers pass false and "" as the defaults for the flag and the uid.
     */
    private static final String TABLE_COLUMN_59 = "extend_user_info";  //扩展信息，JSON 形式

    /**
     * Projection for the query. cursor2User and cursor2UserFromJson look names up by position in
     * this array, so element n must stay TABLE_COLUMN_n. For example, TABLE_COLUMNS[51] must be
     * dbDataVersion and TABLE_COLUMNS[59] must be extend_user_info.
     */
    private static final String[] TABLE_COLUMNS = {TABLE_COLUMN_0, TABLE_COLUMN_1, TABLE_COLUMN_2, TABLE_COLUMN_3, TABLE_COLUMN_4,
            TABLE_COLUMN_5, TABLE_COLUMN_6, TABLE_COLUMN_7, TABLE_COLUMN_8, TABLE_COLUMN_9, TABLE_COLUMN_10, TABLE_COLUMN_11,
            TABLE_COLUMN_12, TABLE_COLUMN_13, TABLE_COLUMN_14, TABLE_COLUMN_15, TABLE_COLUMN_16, TABLE_COLUMN_17, TABLE_COLUMN_18, TABLE_COLUMN_19,
            TABLE_COLUMN_20, TABLE_COLUMN_21, TABLE_COLUMN_22, TABLE_COLUMN_23, TABLE_COLUMN_24, TABLE_COLUMN_25, TABLE_COLUMN_26, TABLE_COLUMN_27,
            TABLE_COLUMN_28, TABLE_COLUMN_29, TABLE_COLUMN_30, TABLE_COLUMN_31, TABLE_COLUMN_32, TABLE_COLUMN_33, TABLE_COLUMN_34, TABLE_COLUMN_35,
            TABLE_COLUMN_36, TABLE_COLUMN_37, TABLE_COLUMN_38, TABLE_COLUMN_39, TABLE_COLUMN_40, TABLE_COLUMN_41, TABLE_COLUMN_42, TABLE_COLUMN_43,
            TABLE_COLUMN_44, TABLE_COLUMN_45, TABLE_COLUMN_46, TABLE_COLUMN_47, TABLE_COLUMN_48, TABLE_COLUMN_49, TABLE_COLUMN_50, TABLE_COLUMN_51,
            TABLE_COLUMN_52, TABLE_COLUMN_53, TABLE_COLUMN_54, TABLE_COLUMN_55, TABLE_COLUMN_56, TABLE_COLUMN_57, TABLE_COLUMN_58, TABLE_COLUMN_59};
    /**
     * Used both to register with QiyiContentProvider and to build the URI for the query and the
     * insert.
     */
    private static final String TABLE_NAME = "user_tbl";

    /**
     * The only dbDataVersion that userInfoToMap writes. A stored user with any other value has its
     * account, phone and email returned exactly as stored.
     */
    private static final int DB_DATA_VERSION_980 = 980;//v980 用户帐号、邮箱号、手机号要加密
    private static final int DB_DATA_VERSION_1120 = 1120;
    /**
     * Suffix of the debug log written when an ALTER TABLE step in onUpgrade throws.
     */
    private static final String ERROR_END = " error!";
    private static final String ALTER_TABLE = "alter table ";
    private static final String ADD_COLUMN = " add column ";
    /**
     * TEXT and INTEGER_INNER end with a comma so CREATE_TABLE_SQL can chain column definitions.
     * TEXT_END has no comma and closes both the last column and each ALTER TABLE ... ADD COLUMN
     * statement.
     */
    private static final String TEXT = " text,";
    private static final String INTEGER_INNER = " integer,";
    private static final String TEXT_END = " text";
    private final Context mContext;
    /**
     * Full schema of 60 columns, so a database created from it needs none of onUpgrade's ALTER
     * steps. Only id is the primary key. currentDayDownloadCount, is_login and dbDataVersion are
     * integers, update_time is datetime, and the rest are text. A new column has to appear here,
     * in TABLE_COLUMNS and in a version block of onUpgrade.
     */
    private static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + "(" +
            TABLE_COLUMN_0 + " integer primary key, " + TABLE_COLUMN_1 + TEXT + TABLE_COLUMN_2 + TEXT + TABLE_COLUMN_3 + INTEGER_INNER
            + TABLE_COLUMN_4 + TEXT + TABLE_COLUMN_5 + TEXT + TABLE_COLUMN_6 + TEXT + TABLE_COLUMN_7 + TEXT + TABLE_COLUMN_8 + INTEGER_INNER
            + TABLE_COLUMN_9 + " datetime" + "," + TABLE_COLUMN_10 + TEXT + TABLE_COLUMN_11 + TEXT + TABLE_COLUMN_12 + TEXT + TABLE_COLUMN_13
            + TEXT + TABLE_COLUMN_14 + TEXT + TABLE_COLUMN_15 + TEXT + TABLE_COLUMN_16 + TEXT + TABLE_COLUMN_17 + TEXT
            + TABLE_COLUMN_18 + TEXT + TABLE_COLUMN_19 + TEXT + TABLE_COLUMN_20 + TEXT + TABLE_COLUMN_21 + TEXT + TABLE_COLUMN_22
            + TEXT + TABLE_COLUMN_23 + TEXT + TABLE_COLUMN_24 + TEXT + TABLE_COLUMN_25 + TEXT + TABLE_COLUMN_26 + TEXT
            + TABLE_COLUMN_27 + TEXT + TABLE_COLUMN_28 + TEXT + TABLE_COLUMN_29 + TEXT + TABLE_COLUMN_30 + TEXT + TABLE_COLUMN_31 + TEXT + TABLE_COLUMN_32 + TEXT
            + TABLE_COLUMN_33 + TEXT + TABLE_COLUMN_34 + TEXT + TABLE_COLUMN_35 + TEXT + TABLE_COLUMN_36 + TEXT + TABLE_COLUMN_37 + TEXT
            + TABLE_COLUMN_38 + TEXT + TABLE_COLUMN_39 + TEXT + TABLE_COLUMN_40 + TEXT + TABLE_COLUMN_41 + TEXT + TABLE_COLUMN_42 + TEXT
            + TABLE_COLUMN_43 + TEXT + TABLE_COLUMN_44 + TEXT + TABLE_COLUMN_45 + TEXT + TABLE_COLUMN_46 + TEXT + TABLE_COLUMN_47 + TEXT
            + TABLE_COLUMN_48 + TEXT + TABLE_COLUMN_49 + TEXT + TABLE_COLUMN_50 + TEXT + TABLE_COLUMN_51 + INTEGER_INNER
            + TABLE_COLUMN_52 + TEXT + TABLE_COLUMN_53 + TEXT + TABLE_COLUMN_54 + TEXT + TABLE_COLUMN_55 + TEXT + TABLE_COLUMN_56 + TEXT + TABLE_COLUMN_57 + TEXT + TABLE_COLUMN_58 + TEXT + TABLE_COLUMN_59 + TEXT_END +
            ");";
    /**
     * Registers this instance with QiyiContentProvider as the ITable for TABLE_NAME. The
     * overridden methods below are its ITable callbacks.
     */
    public PBUserTable(Context context) {
        mContext = context;
        QiyiContentProvider.register(context, TABLE_NAME, this);
        PBLog.d(TAG, "PBUserTable register " + TABLE_NAME);
    }


    /**
     * Matches on userAccount. The value in the ContentValues is the one userInfoToMap produced,
     * which is the PBAES form whenever encryption returned text, so the comparison is between
     * stored forms.
     */
    @Override
    public String getSelectionForUpdate(ContentValues contentvalues) {
        return TABLE_COLUMN_1 + " = ?";
    }

    @Override
    public String[] getSelectionArgsForUpdate(ContentValues contentvalues) {
        // contentvalues.get returns Object, so a missing userAccount reaches
        // String.valueOf(Object) and becomes the literal string "null", not a null argument.
        return new String[]{
                String.valueOf(contentvalues.get(TABLE_COLUMN_1))
        };
    }

    /**
     * Applies every schema step newer than oldVersion, because the checks are independent ifs
     * rather than else-ifs. For example, oldVersion 99 runs the blocks for 99, 100, 108, 110 and
     * 111 and adds columns 52 to 59. newVersion is not consulted. Each block catches its
     * SQLException, logs it and goes on to the next block.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion, QiyiContentProvider.AppAdapter.BaseDBHelper baseDBHelper) {
        PBLog.d(TAG, "oldVersion is : " + oldVersion);
        if (oldVersion <= 50) {
            try {
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_18 + TEXT_END);
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, ALTER_TABLE, TABLE_NAME, ERROR_END);
            }
        }
        if (oldVersion <= 51) {
            try {
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_19 + TEXT_END);
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, ALTER_TABLE, TABLE_NAME, ERROR_END);
            }
        }
        if (oldVersion <= 64) {
            try {
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_20 + TEXT_END);
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, ALTER_TABLE, TABLE_NAME, ERROR_END);
            }
        }
        // When one try holds several ALTERs, a failure on one of them (a column that already
        // exists, for instance) skips the rest of that block. Later blocks still run.
        if (oldVersion <= 71) {
            try {
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_21 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_22 + TEXT_END);
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, ALTER_TABLE, TABLE_NAME, ERROR_END);
            }
        }
        if (oldVersion <= 73) {
            try {
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_23 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_24 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_25 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_26 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_27 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_28 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_29 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_30 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_31 + TEXT_END);
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, ALTER_TABLE, TABLE_NAME, ERROR_END);
            }
        }
        if (oldVersion <= 77) {
            try {
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_32 + TEXT_END);
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, ALTER_TABLE, TABLE_NAME, ERROR_END);
            }
        }
        if (oldVersion <= 79) {
            try {
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_33 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_34 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_35 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_36 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_37 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_38 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_39 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_40 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_41 + TEXT_END);
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                // These log tags name the VIP group being added, so a failed block can be told
                // apart in the log.
                PBLog.d("PASSPORT", TAG, ALTER_TABLE + "for fun", TABLE_NAME, ERROR_END);
            }
        }
        if (oldVersion <= 83) {
            try {
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_42 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_43 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_44 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_45 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_46 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_47 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_48 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_49 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_50 + TEXT_END);
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, ALTER_TABLE + "for sport", TABLE_NAME, ERROR_END);
            }
        }
        // dbDataVersion is added as integer, which matches its type in CREATE_TABLE_SQL, unlike
        // the text columns added around it.
        if (oldVersion <= 86) {
            try {
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_51 + " integer");
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, ALTER_TABLE + "for dbDataVersion", TABLE_NAME, ERROR_END);
            }
        }
        if (oldVersion <= 99) {
            try {
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_52 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_53 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_54 + TEXT_END);
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, ALTER_TABLE + "for dbDataVersion", TABLE_NAME, ERROR_END);
            }
        }
        if (oldVersion <= 100) {
            try {
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_55 + TEXT_END);
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_56 + TEXT_END);
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, ALTER_TABLE + "for TABLE_COLUMN_55", TABLE_NAME, ERROR_END);
            }
        }
        // From here the checks use < instead of <=. oldVersion 107 gets pendant_info added here,
        // and 108 does not.
        if (oldVersion < 108) {
            try {
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_57 + TEXT_END);
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, ALTER_TABLE + "for TABLE_COLUMN_57", TABLE_NAME, ERROR_END);
            }
        }
        if (oldVersion < 110) {
            try {
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_58 + TEXT_END);
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, ALTER_TABLE + "for TABLE_COLUMN_58", TABLE_NAME, ERROR_END);
            }
        }
        // A further column follows the same pattern: its own guarded ALTER after this block, plus
        // its entries in CREATE_TABLE_SQL and TABLE_COLUMNS.
        if (oldVersion < 111) {
            try {
                baseDBHelper.execSQL(sqLiteDatabase, ALTER_TABLE + TABLE_NAME + ADD_COLUMN + TABLE_COLUMN_59 + TEXT_END);
            } catch (SQLException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d("PASSPORT", TAG, ALTER_TABLE + "for TABLE_COLUMN_59", TABLE_NAME, ERROR_END);
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, QiyiContentProvider.AppAdapter.BaseDBHelper baseDBHelper) {
        PBLog.d(TAG, "PBUserTable onCreate");

        // Creates the table with the complete schema in one statement. onUpgrade handles databases
        // whose version is older.
        baseDBHelper.execSQL(sqLiteDatabase, CREATE_TABLE_SQL);
    }

    @Override
    public boolean endRegister() {
        PBLog.d(TAG, "PBUserTable endRegister false");
        // Returns false unconditionally after logging.
        return false;
    }

    /**
     * 获得本地缓存中的userInfo
     *
     * @return User Info
     */
    static UserInfo getLatestActiveUser(boolean hasAnotherCache) {
        //先读SP，如果获不到，再读DB
        UserInfo cacheUserInfo = cursor2UserFromJson(PBUserSpStore.getCacheUserInfo());
        // A cached user is returned without touching the database. cursor2UserFromJson gives null
        // for a null or empty JSON object, and that falls through to the query.
        if (cacheUserInfo != null) {
            PBLog.d(TAG, "getLatestActiveUser from sp success");
            return cacheUserInfo;
        }

        // Fallback result, a bare UserInfo. It is returned unchanged when the cursor has no row or
        // cursor2User throws. It gets an empty LoginResponse only when no cursor was obtained.
        UserInfo userInfo = new UserInfo();
        Cursor cursor = null;
        try {
            // When hasAnotherCache is true, no query is made and cursor stays null. The caller
            // then gets a UserInfo holding only an empty LoginResponse.
            if (!hasAnotherCache) {
                // Sorting by update_time descending, with "limit 1" appended to the order clause,
                // returns at most the most recently saved row. The zero-padded yyyy-MM-dd HH:mm:ss
                // text written by userInfoToMap sorts in time order.
                cursor = PB.app().getContentResolver().query(QiyiContentProvider.createUri(TABLE_NAME), TABLE_COLUMNS, null,
                        null, TABLE_COLUMN_9 + " desc limit 1");
            }
            PBLog.d(TAG, "getLatestActiveUser " + " cursor success");
        } catch (SecurityException e) {
            PBExceptionUtils.printStackTrace(e);
            PBLog.d(TAG, "getLatestActiveUser SecurityException : " + e.getMessage());
        } catch (SQLException e) {
            PBExceptionUtils.printStackTrace(e);
            PBLog.d(TAG, "getLatestActiveUser SQLException : " + e.getMessage());
        } catch (RuntimeException e) {
            PBExceptionUtils.printStackTrace(e);
            PBLog.d(TAG, "getLatestActiveUser RuntimeException : " + e.getMessage());
        }
        if (cursor != null) {
            try {
                // Only the first row is read. An empty cursor leaves the bare UserInfo created
                // above.
                if (cursor.moveToNext()) {
                    PBLog.d(TAG, "cursor.moveToNext()");
                    userInfo = cursor2User(cursor);
                }
            } catch (Throwable e) {
                PBExceptionUtils.printStackTrace(e);
                PBLog.d(TAG, e.getMessage());
            } finally {
                // The cursor is closed in finally whether reading succeeded or not.
                cursor.close();
            }
        } else {
            // With no cursor, callers still get a non-null LoginResponse to read from.
            userInfo.setLoginResponse(new UserInfo.LoginResponse());
        }
        PBLog.d(TAG, "getLatestActiveUser is : " + userInfo);
        return userInfo;
    }

    /**
     * Converts the user and inserts it through the provider, returning the id parsed from the URI
     * that insert returns. It returns -1 when userInfo is null, when hasAnotherCache is true, or
     * when one of the caught exceptions occurs. user2ContentValues writes the PBUserSpStore copy
     * before the hasAnotherCache check, so that copy is updated even when the database is skipped.
     */
    static long saveOrUpdate(UserInfo userInfo, boolean hasAnotherCache) {
        long id = -1;
        if (userInfo != null) {
            PBLog.d(TAG, "saveOrUpdate, hasAnotherCache is : " + hasAnotherCache);
            ContentValues contentValues = user2ContentValues(userInfo);
            try {
                if (!hasAnotherCache) {
                    // A null URI from insert makes ContentUris.parseId throw NullPointerException.
                    // A last path segment that is not a number throws NumberFormatException, which
                    // is an IllegalArgumentException. Both are caught below, and id stays -1.
                    id = ContentUris.parseId(PB.app().getContentResolver().insert(QiyiContentProvider.createUri(TABLE_NAME), contentValues));
                }
                PBLog.d(TAG, "saveOrUpdate result is : " + id);
            } catch (NullPointerException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d(TAG, e.getMessage());
            } catch (IllegalArgumentException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d(TAG, e.getMessage());
            } catch (SecurityException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
                PBLog.d(TAG, e.getMessage());
            }
        } else {
            // A null user writes nothing, neither to the database nor to PBUserSpStore, and -1 is
            // returned.
            PBLog.d(TAG, "saveOrUpdate mUserInfo is null");
        }
        return id;
    }

    /**
     * Builds the column map, stores it in PBUserSpStore as a side effect, and copies every entry
     * into ContentValues. An entry with a null value is put as null and becomes SQL NULL in its
     * column.
     */
    private static ContentValues user2ContentValues(UserInfo mUserInfo) {
        HashMap<String, String> map = userInfoToMap(mUserInfo);
        PBUserSpStore.saveUserInfo(map);
        ContentValues contentValues = new ContentValues();
        // The map is empty only for a null user, in which case empty ContentValues are returned.
        if (map.size() > 0) {
            for (String key : map.keySet()) {
                contentValues.put(key, map.get(key));
            }
        }
        return contentValues;
    }

    /**
     * 把用户信息转为列名到值的映射，供存 DB 和 SP 使用
     *
     * @param mUserInfo user info
     * @return hash map
     */
    static HashMap<String, String> userInfoToMap(UserInfo mUserInfo) {
        HashMap<String, String> map = new HashMap<>();
        if (mUserInfo != null) {
            // Stamps the caller's UserInfo itself with version 980 before storing it. The object
            // passed in therefore reports dbDataVersion 980 afterwards, and readers know to
            // decrypt.
            mUserInfo.setDbDataVersion(DB_DATA_VERSION_980);
            map.put(TABLE_COLUMN_51, String.valueOf(mUserInfo.getDbDataVersion()));
            // Every save puts the same primary-key value, 1.
            map.put(TABLE_COLUMN_0, String.valueOf(1));
            String userAccount = mUserInfo.getUserAccount();
            if (!PBUtils.isEmpty(userAccount)) {
                // The PBAES result replaces the plain account only when it is non-empty. Otherwise
                // the plain text is stored. Readers likewise keep the stored text whenever
                // decryption returns empty.
                String encrypt = PBAES.encrypt(userAccount);
                if (!PBUtils.isEmpty(encrypt))
                    userAccount = encrypt;
            }
            // Stored before the LoginResponse check, so the account is saved even for a user
            // without a LoginResponse.
            map.put(TABLE_COLUMN_1, userAccount);
            map.put(TABLE_COLUMN_10, mUserInfo.getLastIcon());
            map.put(TABLE_COLUMN_19, mUserInfo.getAreaCode());
            // Each VIP kind's status and surplus go into its own combined column. For example,
            // status "1" and surplus "30" become "1,30" in userPwd. The four helpers dereference
            // the user, which is non-null here.
            map.put(TABLE_COLUMN_2, setStatusAndSurplus(mUserInfo));
            map.put(TABLE_COLUMN_31, setTennisStatusAndSurplus(mUserInfo));
            map.put(TABLE_COLUMN_41, setFunStatusAndSurplus(mUserInfo));
            map.put(TABLE_COLUMN_50, setSportStatusAndSurplus(mUserInfo));
            map.put(TABLE_COLUMN_3, String.valueOf(mUserInfo.getCurrentDayDownloadCount()));
            // Defaults used in the extend_user_info JSON when there is no LoginResponse: join time
            // 0, degrade false and an empty encrypted uid.
            long jointime = 0;
            boolean degrade = false;
            String encryptUid = "";
            // Without a LoginResponse, none of the uid, name, cookie, gender, region, phone, email
            // or VIP columns are put, so the insert leaves those columns out.
            if (mUserInfo.getLoginResponse() != null) {
                map.put(TABLE_COLUMN_4, mUserInfo.getLoginResponse().getUserId());
                map.put(TABLE_COLUMN_5, mUserInfo.getLoginResponse().uname);
                map.put(TABLE_COLUMN_6, mUserInfo.getLoginResponse().cookie_qencry);
                map.put(TABLE_COLUMN_32, mUserInfo.getLoginResponse().gender);

                map.put(TABLE_COLUMN_55, mUserInfo.getLoginResponse().province);
                map.put(TABLE_COLUMN_56, mUserInfo.getLoginResponse().city);

                // The phone is encrypted the same way as the account. It may be overwritten
                // further down by getUserPhoneNum.
                String userPhone = mUserInfo.getLoginResponse().phone;
                if (!PBUtils.isEmpty(userPhone)) {
                    String encrypt = PBAES.encrypt(userPhone);
                    if (!PBUtils.isEmpty(encrypt))
                        userPhone = encrypt;
                }
                map.put(TABLE_COLUMN_18, userPhone);

                String userEmail = mUserInfo.getLoginResponse().email;
                if (!PBUtils.isEmpty(userEmail)) {
                    String encrypt = PBAES.encrypt(userEmail);
                    if (!PBUtils.isEmpty(encrypt))
                        userEmail = encrypt;
                }
                map.put(TABLE_COLUMN_21, userEmail);
                // The main VIP columns are filled only when vip exists. Its status and surplus
                // already went into userPwd above.
                if (mUserInfo.getLoginResponse().vip != null) {
                    map.put(TABLE_COLUMN_7, mUserInfo.getLoginResponse().vip.deadline);
                    map.put(TABLE_COLUMN_11, mUserInfo.getLoginResponse().vip.code);
                    map.put(TABLE_COLUMN_12, mUserInfo.getLoginResponse().vip.v_type);
                    map.put(TABLE_COLUMN_13, mUserInfo.getLoginResponse().vip.type);
                    map.put(TABLE_COLUMN_20, mUserInfo.getLoginResponse().vip.level);
                    map.put(TABLE_COLUMN_22, mUserInfo.getLoginResponse().vip.autoRenew);
                }
                if (mUserInfo.getLoginResponse().tennisVip != null) {
                    map.put(TABLE_COLUMN_23, mUserInfo.getLoginResponse().tennisVip.v_type);
                    map.put(TABLE_COLUMN_24, mUserInfo.getLoginResponse().tennisVip.type);
                    map.put(TABLE_COLUMN_27, mUserInfo.getLoginResponse().tennisVip.level);
                    map.put(TABLE_COLUMN_28, mUserInfo.getLoginResponse().tennisVip.autoRenew);
                    map.put(TABLE_COLUMN_29, mUserInfo.getLoginResponse().tennisVip.deadline);
                    map.put(TABLE_COLUMN_30, mUserInfo.getLoginResponse().tennisVip.code);
                }
                if (mUserInfo.getLoginResponse().funVip != null) {
                    map.put(TABLE_COLUMN_33, mUserInfo.getLoginResponse().funVip.v_type);
                    map.put(TABLE_COLUMN_34, mUserInfo.getLoginResponse().funVip.type);
                    map.put(TABLE_COLUMN_37, mUserInfo.getLoginResponse().funVip.level);
                    map.put(TABLE_COLUMN_38, mUserInfo.getLoginResponse().funVip.autoRenew);
                    map.put(TABLE_COLUMN_39, mUserInfo.getLoginResponse().funVip.deadline);
                    map.put(TABLE_COLUMN_40, mUserInfo.getLoginResponse().funVip.code);
                }
                if (mUserInfo.getLoginResponse().sportVip != null) {
                    map.put(TABLE_COLUMN_42, mUserInfo.getLoginResponse().sportVip.v_type);
                    map.put(TABLE_COLUMN_43, mUserInfo.getLoginResponse().sportVip.type);
                    map.put(TABLE_COLUMN_46, mUserInfo.getLoginResponse().sportVip.level);
                    map.put(TABLE_COLUMN_47, mUserInfo.getLoginResponse().sportVip.autoRenew);
                    map.put(TABLE_COLUMN_48, mUserInfo.getLoginResponse().sportVip.deadline);
                    map.put(TABLE_COLUMN_49, mUserInfo.getLoginResponse().sportVip.code);
                }
                // The VIP list becomes a JSON array string, or "" when the list is null or empty.
                String mVipList = getVipListString(mUserInfo.getLoginResponse().mVipList);
                map.put(TABLE_COLUMN_52, mVipList);
                map.put(TABLE_COLUMN_53, mUserInfo.getLoginResponse().ptid);
                map.put(TABLE_COLUMN_54, mUserInfo.getLoginResponse().agenttype);

                map.put(TABLE_COLUMN_57, mUserInfo.getLoginResponse().pendantInfo);

                map.put(TABLE_COLUMN_58, mUserInfo.getLoginResponse().bind_type);

                // These three values do not get columns of their own. They go into the
                // extend_user_info JSON built below.
                jointime = mUserInfo.getLoginResponse().jointime;
                degrade = mUserInfo.getLoginResponse().isDegrade;
                encryptUid = mUserInfo.getLoginResponse().getEncUid();
            }

            // Built even without a LoginResponse, so extend_user_info carries all three keys.
            // String.valueOf gives the object's compact JSON text. If a put throws, the exception
            // is logged and the column is left out of the map.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(KEY_EXTEND_JOIN_TIME, jointime);
                jsonObject.put(KEY_EXTEND_DEGRADE, degrade);
                jsonObject.put(KEY_EXTEND_ENCRYPT_UID, encryptUid);

                map.put(TABLE_COLUMN_59, String.valueOf(jsonObject));
            } catch (JSONException e) {
                PBExceptionUtils.printStackTrace(e);
            }
            // Stores the USER_STATUS ordinal, for example "2" for the third constant. Readers
            // index USER_STATUS.values() with it, so reordering that enum changes the meaning of
            // stored data.
            map.put(TABLE_COLUMN_8, String.valueOf(mUserInfo.getUserStatus().ordinal()));
            // A fixed-width, zero-padded pattern, so text order in the update_time desc query
            // follows time order.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            map.put(TABLE_COLUMN_9, format.format(new Date()));
            //二次补充电话号和邮箱号
            String userPhoneNum = mUserInfo.getUserPhoneNum();
            // A non-empty, successfully encrypted phone or email held directly on the UserInfo
            // overwrites the LoginResponse value put above. If PBAES returns empty, the earlier
            // entry stays.
            if (!PBUtils.isEmpty(userPhoneNum)) {
                String encrypt = PBAES.encrypt(userPhoneNum);
                if (!PBUtils.isEmpty(encrypt))
                    map.put(TABLE_COLUMN_18, encrypt);
            }
            String userEmail = mUserInfo.getUserEmail();
            if (!PBUtils.isEmpty(userEmail)) {
                String encrypt = PBAES.encrypt(userEmail);
                if (!PBUtils.isEmpty(encrypt))
                    map.put(TABLE_COLUMN_21, encrypt);
            }
        }
        // The same map feeds both PBUserSpStore and the ContentValues, so both stores use the
        // column names as keys.
        return map;
    }

    /**
     * 解析扩展字段，JSON 形式，解析失败返回 null
     */
    private static JSONObject parseExtendUserInfo(String userInfoString) {
        // Null or empty text gives null without parsing. Malformed JSON is logged and also gives
        // null. Callers pass that null straight to the PsdkJsonUtils readers.
        if (PBUtils.isEmpty(userInfoString)) {
            return null;
        }
        JSONObject result = null;
        try {
            result = new JSONObject(userInfoString);
        } catch (JSONException e) {
            PBExceptionUtils.printStackTrace(e);
        }
        return result;
    }

    /**
     * 把 vip 列表转为 JSON 字符串，保存到 usertable 的字段中
     *
     * @param mList vip 列表
     * @return 保存到字段的字符串
     */
    public static String getVipListString(List<UserInfo.VipListBean> mList) {
        // A null or empty list is stored as "", which parseVipList turns back into an empty list.
        if (mList != null && mList.size() > 0) {
            JSONArray array = new JSONArray();
            // Beans keep their list order. A bean whose put throws JSONException is logged and
            // left out, while the rest are kept. A null String field has its key omitted, because
            // JSONObject.put with a null value removes the mapping.
            for (int i = 0; i < mList.size(); i++) {
                JSONObject object = new JSONObject();
                UserInfo.VipListBean bean = mList.get(i);
                try {
                    object.put(KEY_CODE, bean.code);
                    object.put(KEY_MSG, bean.msg);
                    object.put(KEY_AUTORENEW, bean.autoRenew);
                    object.put(KEY_LEVEL, bean.level);
                    object.put(KEY_PAID_SIGN, bean.paidSign);
                    object.put(KEY_VIP_TYPE, bean.v_type);
                    object.put(KEY_PAY_TYPE, bean.pay_type);
                    object.put(KEY_STATUS, bean.status);
                    object.put(KEY_TYPE, bean.type);
                    object.put(KEY_SURPLUS, bean.surplus);
                    object.put(KEY_YEAR_EXPIRE, bean.yearExpire);
                    object.put(KEY_DEADLINE, bean.deadline);
                    object.put(KEY_SUPERSCRIPT, bean.superScript);
                    object.put(KEY_LONGEST_DEADLINE, bean.longestDeadline);
                    array.put(object);
                } catch (JSONException e) {
                    PBLog.d("PASSPORT", TAG, e);
                }
            }
            // For example, one bean with code "1" and longestDeadline 0 becomes a one-element
            // array whose object holds key_code "1" and key_longest_deadline 0.
            return String.valueOf(array);
        }
        return "";
    }

    /**
     * Reverses getVipListString. Null, empty or malformed text yields a new empty
     * CopyOnWriteArrayList, never null. Each array element becomes one VipListBean whose fields
     * are read by the KEY_* names: longestDeadline as a long, all the others as strings.
     */
    public static List<UserInfo.VipListBean> parseVipList(String vipArrayData) {
        if (PBUtils.isEmpty(vipArrayData)) {
            return new CopyOnWriteArrayList<>();
        }
        try {
            JSONArray array = new JSONArray(vipArrayData);
            List<UserInfo.VipListBean> list = new CopyOnWriteArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                UserInfo.VipListBean mVipBean = new UserInfo.VipListBean();
                // optJSONObject returns null for an element that is not an object, and that null
                // is passed to PsdkJsonUtils as it is.
                JSONObject object = array.optJSONObject(i);
                mVipBean.code = PsdkJsonUtils.readString(object, KEY_CODE);
                mVipBean.msg = PsdkJsonUtils.readString(object, KEY_MSG);
                mVipBean.autoRenew = PsdkJsonUtils.readString(object, KEY_AUTORENEW);
                mVipBean.level = PsdkJsonUtils.readString(object, KEY_LEVEL);
                mVipBean.paidSign = PsdkJsonUtils.readString(object, KEY_PAID_SIGN);
                mVipBean.v_type = PsdkJsonUtils.readString(object, KEY_VIP_TYPE);
                mVipBean.pay_type = PsdkJsonUtils.readString(object, KEY_PAY_TYPE);
                mVipBean.status = PsdkJsonUtils.readString(object, KEY_STATUS);
                mVipBean.type = PsdkJsonUtils.readString(object, KEY_TYPE);
                mVipBean.surplus = PsdkJsonUtils.readString(object, KEY_SURPLUS);
                mVipBean.yearExpire = PsdkJsonUtils.readString(object, KEY_YEAR_EXPIRE);
                mVipBean.deadline = PsdkJsonUtils.readString(object, KEY_DEADLINE);
                mVipBean.longestDeadline = PsdkJsonUtils.readLong(object, KEY_LONGEST_DEADLINE);
                mVipBean.superScript = PsdkJsonUtils.readString(object, KEY_SUPERSCRIPT);
                list.add(mVipBean);
            }
            return list;
        } catch (JSONException e) {
            PBLog.d("PASSPORT", TAG, e);
            return new CopyOnWriteArrayList<>();
        }
    }

    /**
     * 从 cursor 当前行读取用户信息
     *
     * @param cursor Cursor
     * @return User Info
     */
    protected static UserInfo cursor2User(Cursor cursor) {
        // A LoginResponse and all four VIP objects are always created, so they are never null in
        // the result even when their columns are empty. With a null cursor, only the empty
        // LoginResponse is set.
        UserInfo mUser = new UserInfo();
        UserInfo.LoginResponse mLoginResp = new UserInfo.LoginResponse();
        mUser.setLoginResponse(mLoginResp);
        if (cursor != null) {
            // Each column is found by name in the cursor, but the name comes from its
            // TABLE_COLUMNS position, relying on index n holding TABLE_COLUMN_n. dbDataVersion is
            // read first because it decides whether the account, phone and email below are
            // decrypted.
            int dbDataVersion = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMNS[51]));
            mUser.setDbDataVersion(dbDataVersion);
            PBLog.d(TAG, "dbDataVersion: " + dbDataVersion);

            String userAccount = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[1]));
            // Decryption happens only for version 980 and non-empty text. An empty PBAES.decrypt
            // result keeps the stored text.
            if (dbDataVersion == DB_DATA_VERSION_980 && !PBUtils.isEmpty(userAccount)) {
                String decrypt = PBAES.decrypt(userAccount);
                if (!PBUtils.isEmpty(decrypt))
                    userAccount = decrypt;
            }
            mUser.setUserAccount(userAccount);
            // The icon column feeds both lastIcon and LoginResponse.icon. The area_code column
            // likewise feeds both the user and the LoginResponse.
            mUser.setLastIcon(cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[10])));
            mUser.setAreaCode(cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[19])));
            mUser.setCurrentDayDownloadCount(cursor.getInt(cursor.getColumnIndex(TABLE_COLUMNS[3])));
            // is_login holds a USER_STATUS ordinal written by userInfoToMap. A value outside the
            // enum's range throws here, and getLatestActiveUser catches it.
            mUser.setUserStatus(UserInfo.USER_STATUS.values()[cursor.getInt(cursor.getColumnIndex(TABLE_COLUMNS[8]))]);
            mUser.getLoginResponse().setUserId(cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[4])));
            mUser.getLoginResponse().uname = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[5]));
            mUser.getLoginResponse().cookie_qencry = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[6]));
            mUser.getLoginResponse().icon = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[10]));
            mUser.getLoginResponse().gender = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[32]));
            mUser.getLoginResponse().area_code = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[19]));

            mUser.getLoginResponse().province = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[55]));
            mUser.getLoginResponse().city = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[56]));

            String userPhone = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[18]));
            if (dbDataVersion == DB_DATA_VERSION_980 && !PBUtils.isEmpty(userPhone)) {
                String decrypt = PBAES.decrypt(userPhone);
                if (!PBUtils.isEmpty(decrypt))
                    userPhone = decrypt;
            }
            mUser.getLoginResponse().phone = userPhone;
            // The decrypted phone goes to both places that userInfoToMap takes a phone from. The
            // same applies to the email below.
            mUser.setUserPhoneNum(userPhone);

            String userEmail = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[21]));
            if (dbDataVersion == DB_DATA_VERSION_980 && !PBUtils.isEmpty(userEmail)) {
                String decrypt = PBAES.decrypt(userEmail);
                if (!PBUtils.isEmpty(decrypt))
                    userEmail = decrypt;
            }
            mUser.getLoginResponse().email = userEmail;
            mUser.setUserEmail(userEmail);

            UserInfo.Vip vip = new UserInfo.Vip();
            mUser.getLoginResponse().vip = vip;
            vip.deadline = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[7]));
            vip.code = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[11]));
            vip.v_type = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[12]));
            vip.type = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[13]));
            vip.level = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[20]));
            vip.autoRenew = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[22]));
            // userPwd holds "status,surplus". For example, "1,30" gives status "1" and surplus
            // "30", while text without a comma gives "" for both.
            vip.status = getVipStatus(cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[2])));
            vip.surplus = getVipSurplus(cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[2])));

            UserInfo.TennisVip tennisVip = new UserInfo.TennisVip();
            mUser.getLoginResponse().tennisVip = tennisVip;
            tennisVip.v_type = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[23]));
            tennisVip.type = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[24]));
            // Tennis status and surplus come from the combined tennisPwd column, split the same
            // way as userPwd.
            tennisVip.status = getVipStatus(cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[31])));
            tennisVip.surplus = getVipSurplus(cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[31])));
            tennisVip.level = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[27]));
            tennisVip.autoRenew = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[28]));
            tennisVip.deadline = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[29]));
            tennisVip.code = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[30]));

            UserInfo.FunVip funVip = new UserInfo.FunVip();
            mUser.getLoginResponse().funVip = funVip;
            funVip.v_type = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[33]));
            funVip.type = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[34]));
            // Fun status and surplus come from funPwd, split at the first comma.
            funVip.status = getVipStatus(cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[41])));
            funVip.surplus = getVipSurplus(cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[41])));
            funVip.level = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[37]));
            funVip.autoRenew = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[38]));
            funVip.deadline = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[39]));
            funVip.code = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[40]));

            UserInfo.SportVip sportVip = new UserInfo.SportVip();
            mUser.getLoginResponse().sportVip = sportVip;
            sportVip.v_type = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[42]));
            sportVip.type = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[43]));
            // Sport status and surplus come from sportPwd, split at the first comma.
            sportVip.status = getVipStatus(cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[50])));
            sportVip.surplus = getVipSurplus(cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[50])));
            sportVip.level = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[46]));
            sportVip.autoRenew = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[47]));
            sportVip.deadline = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[48]));
            sportVip.code = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[49]));

            String vipString = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[52]));
            // An empty or malformed list column yields an empty list rather than null.
            mUser.getLoginResponse().mVipList = parseVipList(vipString);
            mUser.getLoginResponse().ptid = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[53]));
            mUser.getLoginResponse().agenttype = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[54]));
            mUser.getLoginResponse().pendantInfo = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[57]));

            mUser.getLoginResponse().bind_type = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[58]));

            String encryptUserInfo = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[59]));
            // extend_user_info is parsed once. The three reads take the join time, the degrade
            // flag (false if absent) and the encrypted uid ("" if absent).
            JSONObject object = parseExtendUserInfo(encryptUserInfo);
            mUser.getLoginResponse().jointime = PsdkJsonUtils.readLong(object, KEY_EXTEND_JOIN_TIME);
            mUser.getLoginResponse().isDegrade = PsdkJsonUtils.readBoolean(object, KEY_EXTEND_DEGRADE, false);
            mUser.getLoginResponse().setEncUid(PsdkJsonUtils.readString(object, KEY_EXTEND_ENCRYPT_UID, ""));


            PBLog.d(TAG, "cursor2User success");
        }
        return mUser;
    }

    /**
     * Same mapping as cursor2User, but it reads PBUserSpStore's JSON, whose keys are the column
     * names. It returns null for a null or empty object, which getLatestActiveUser treats as a
     * miss and answers by querying the database.
     */
    static UserInfo cursor2UserFromJson(JSONObject jsonUser) {
        if (jsonUser == null || jsonUser.length() == 0) {
            PBLog.d(TAG, "cursor2UserFromJson failed, as json is null or length == 0");
            return null;
        }

        UserInfo mUser = new UserInfo();
        // The version is read as an int, and decryption below happens only when it equals 980.
        int dbDataVersion = PsdkJsonUtils.readInt(jsonUser, TABLE_COLUMNS[51]);
        mUser.setDbDataVersion(dbDataVersion);
        PBLog.d(TAG, "dbDataVersion: " + dbDataVersion);

        String userAccount = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[1]);
        if (dbDataVersion == DB_DATA_VERSION_980 && !PBUtils.isEmpty(userAccount)) {
            String decrypt = PBAES.decrypt(userAccount);
            if (!PBUtils.isEmpty(decrypt))
                userAccount = decrypt;
        }
        mUser.setUserAccount(userAccount);
        mUser.setLastIcon(PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[10]));
        mUser.setAreaCode(PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[19]));
        mUser.setCurrentDayDownloadCount(PsdkJsonUtils.readInt(jsonUser, TABLE_COLUMNS[3]));
        // Indexes USER_STATUS.values() with the stored ordinal, the same way as the cursor path.
        mUser.setUserStatus(UserInfo.USER_STATUS.values()[PsdkJsonUtils.readInt(jsonUser, TABLE_COLUMNS[8])]);

        // The LoginResponse is attached only after the top-level fields, unlike in cursor2User,
        // but it ends up populated the same way.
        UserInfo.LoginResponse mLoginResp = new UserInfo.LoginResponse();
        mUser.setLoginResponse(mLoginResp);
        mUser.getLoginResponse().setUserId(PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[4]));
        mUser.getLoginResponse().uname = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[5]);
        mUser.getLoginResponse().cookie_qencry = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[6]);
        mUser.getLoginResponse().icon = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[10]);
        mUser.getLoginResponse().gender = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[32]);
        mUser.getLoginResponse().area_code = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[19]);

        mUser.getLoginResponse().province = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[55]);
        mUser.getLoginResponse().city = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[56]);

        String userPhone = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[18]);
        // Phone and email follow the same rule as the account: decrypt only at version 980, and
        // keep the stored text when decryption returns empty.
        if (dbDataVersion == DB_DATA_VERSION_980 && !PBUtils.isEmpty(userPhone)) {
            String decrypt = PBAES.decrypt(userPhone);
            if (!PBUtils.isEmpty(decrypt))
                userPhone = decrypt;
        }
        mUser.getLoginResponse().phone = userPhone;
        mUser.setUserPhoneNum(userPhone);

        String userEmail = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[21]);
        if (dbDataVersion == DB_DATA_VERSION_980 && !PBUtils.isEmpty(userEmail)) {
            String decrypt = PBAES.decrypt(userEmail);
            if (!PBUtils.isEmpty(decrypt))
                userEmail = decrypt;
        }
        mUser.getLoginResponse().email = userEmail;
        mUser.setUserEmail(userEmail);

        UserInfo.Vip vip = new UserInfo.Vip();
        mUser.getLoginResponse().vip = vip;
        vip.deadline = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[7]);
        vip.code = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[11]);
        vip.v_type = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[12]);
        vip.type = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[13]);
        vip.level = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[20]);
        vip.autoRenew = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[22]);
        // The combined userPwd value is read twice, once for each half.
        vip.status = getVipStatus(PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[2]));
        vip.surplus = getVipSurplus(PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[2]));

        UserInfo.TennisVip tennisVip = new UserInfo.TennisVip();
        mUser.getLoginResponse().tennisVip = tennisVip;
        tennisVip.v_type = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[23]);
        tennisVip.type = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[24]);
        tennisVip.status = getVipStatus(PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[31]));
        tennisVip.surplus = getVipSurplus(PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[31]));
        tennisVip.level = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[27]);
        tennisVip.autoRenew = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[28]);
        tennisVip.deadline = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[29]);
        tennisVip.code = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[30]);

        UserInfo.FunVip funVip = new UserInfo.FunVip();
        mUser.getLoginResponse().funVip = funVip;
        funVip.v_type = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[33]);
        funVip.type = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[34]);
        funVip.status = getVipStatus(PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[41]));
        funVip.surplus = getVipSurplus(PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[41]));
        funVip.level = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[37]);
        funVip.autoRenew = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[38]);
        funVip.deadline = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[39]);
        funVip.code = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[40]);

        UserInfo.SportVip sportVip = new UserInfo.SportVip();
        mUser.getLoginResponse().sportVip = sportVip;
        sportVip.v_type = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[42]);
        sportVip.type = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[43]);
        sportVip.status = getVipStatus(PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[50]));
        sportVip.surplus = getVipSurplus(PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[50]));
        sportVip.level = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[46]);
        sportVip.autoRenew = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[47]);
        sportVip.deadline = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[48]);
        sportVip.code = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[49]);

        String vipString = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[52]);
        // An empty or malformed list yields an empty list, never null.
        mUser.getLoginResponse().mVipList = parseVipList(vipString);
        mUser.getLoginResponse().ptid = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[53]);
        mUser.getLoginResponse().agenttype = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[54]);
        mUser.getLoginResponse().pendantInfo = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[57]);

        mUser.getLoginResponse().bind_type = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[58]);

        String encryptUserInfo = PsdkJsonUtils.readString(jsonUser, TABLE_COLUMNS[59]);
        // Missing or malformed extend data parses to null, and the three reads then use their
        // defaults where one is given.
        JSONObject object = parseExtendUserInfo(encryptUserInfo);
        mUser.getLoginResponse().jointime = PsdkJsonUtils.readLong(object, KEY_EXTEND_JOIN_TIME);
        mUser.getLoginResponse().isDegrade = PsdkJsonUtils.readBoolean(object, KEY_EXTEND_DEGRADE, false);
        mUser.getLoginResponse().setEncUid(PsdkJsonUtils.readString(object, KEY_EXTEND_ENCRYPT_UID, ""));


        PBLog.d(TAG, "cursor2UserFromJson success");

        return mUser;
    }

    /**
     * Returns the text before the first comma. "1,30" gives "1", ",30" gives "", and "a,b,c" gives
     * "a". Null, empty text, or text with no comma gives "", so a status saved without a separator
     * is not recovered.
     */
    public static String getVipStatus(String vipstatus) {
        String strVipStatus = "";
        if (PBUtils.isEmpty(vipstatus))
            return strVipStatus;
        if (vipstatus.contains(SPLIT)) {
            strVipStatus = vipstatus.substring(0, vipstatus.indexOf(SPLIT));
        }
        return strVipStatus;
    }

    /**
     * Returns the text after the first comma. "1,30" gives "30", "1," gives "", and "a,b,c" gives
     * "b,c". Null, empty text, or text with no comma gives "".
     */
    public static String getVipSurplus(String vipstatus) {
        String strVipSurplus = "";
        if (PBUtils.isEmpty(vipstatus))
            return strVipSurplus;
        if (vipstatus.contains(SPLIT)) {
            strVipSurplus = vipstatus.substring(vipstatus.indexOf(SPLIT) + 1);
        }
        return strVipSurplus;
    }

    /**
     * Builds "status,surplus" for the userPwd column; user must not be null. If both halves are
     * empty the result is "". Otherwise both halves are joined, a null half as "": a null status
     * with surplus 30 gives ",30". A status that contains a comma would be split at the wrong
     * place on reading.
     */
    public static String setStatusAndSurplus(UserInfo user) {
        String strVipStatus = "";
        // A missing LoginResponse or vip also gives "", the same result as two empty halves, so a
        // reader cannot tell these cases apart.
        if (user.getLoginResponse() != null && user.getLoginResponse().vip != null) {
            String vipStatus = user.getLoginResponse().vip.status;
            String vipSurplus = user.getLoginResponse().vip.surplus;
            if (PBUtils.isEmpty(vipStatus) && PBUtils.isEmpty(vipSurplus))
                return strVipStatus;
            // The comma is added even when one half is empty, so getVipStatus and getVipSurplus
            // can still split the pair: status "1" with a null surplus gives "1,".
            strVipStatus = (vipStatus == null ? "" : vipStatus) + SPLIT + (vipSurplus == null ? "" : vipSurplus);
        }

        return strVipStatus;
    }

    /**
     * Tennis counterpart of setStatusAndSurplus for the tennisPwd column. It gives "" when the
     * LoginResponse or tennisVip is missing or both halves are empty. Otherwise it joins status
     * and surplus with a comma, writing a null half as "". The user must be non-null.
     */
    public static String setTennisStatusAndSurplus(UserInfo user) {
        String strVipStatus = "";
        if (user.getLoginResponse() != null && user.getLoginResponse().tennisVip != null) {
            String tennisVipStatus = user.getLoginResponse().tennisVip.status;
            String tennisVipSurplus = user.getLoginResponse().tennisVip.surplus;
            if (PBUtils.isEmpty(tennisVipStatus) && PBUtils.isEmpty(tennisVipSurplus))
                return strVipStatus;
            strVipStatus = (tennisVipStatus == null ? "" : tennisVipStatus) + SPLIT + (tennisVipSurplus == null ? "" : tennisVipSurplus);
        }
        return strVipStatus;
    }

    /**
     * Fun counterpart for the funPwd column, with the same rules: "" for a missing funVip or two
     * empty halves, otherwise "status,surplus" with null halves as "".
     */
    public static String setFunStatusAndSurplus(UserInfo user) {
        String strVipStatus = "";
        if (user.getLoginResponse() != null && user.getLoginResponse().funVip != null) {
            String funVipStatus = user.getLoginResponse().funVip.status;
            String funVipSurplus = user.getLoginResponse().funVip.surplus;
            if (PBUtils.isEmpty(funVipStatus) && PBUtils.isEmpty(funVipSurplus))
                return strVipStatus;
            strVipStatus = (funVipStatus == null ? "" : funVipStatus) + SPLIT + (funVipSurplus == null ? "" : funVipSurplus);
        }
        return strVipStatus;
    }

    /**
     * Sport counterpart for the sportPwd column. For example, status "1" with surplus "7" gives
     * "1,7", and two empty halves give "".
     */
    public static String setSportStatusAndSurplus(UserInfo user) {
        String strVipStatus = "";
        if (user.getLoginResponse() != null && user.getLoginResponse().sportVip != null) {
            String sportVipStatus = user.getLoginResponse().sportVip.status;
            String sportVipSurplus = user.getLoginResponse().sportVip.surplus;
            if (PBUtils.isEmpty(sportVipStatus) && PBUtils.isEmpty(sportVipSurplus))
                return strVipStatus;
            strVipStatus = (sportVipStatus == null ? "" : sportVipStatus) + SPLIT + (sportVipSurplus == null ? "" : sportVipSurplus);
        }
        return strVipStatus;
    }
}
