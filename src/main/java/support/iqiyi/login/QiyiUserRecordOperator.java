/*
 * Stores one signed-in user's profile in a SQLite table behind a content provider and reads the
 * most recently updated row back. saveOrUpdate flattens a UserInfo into ContentValues through
 * user2ContentValues and inserts it. getLatestActiveUser queries the newest row by update_time and
 * rebuilds a UserInfo through cursor2User. Each VIP block keeps its status and surplus packed into
 * one comma-joined text column, which the set* helpers build and the get* helpers split.
 * TABLE_COLUMNS is indexed by position everywhere, so its order ties the schema, both mappers and
 * the upgrade steps together.
 */
package support.iqiyi.login;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.iqiyi.passportsdk.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.db.QiyiContentProvider;
import org.velreren.basecore.utils.StringUtils;

public class QiyiUserRecordOperator extends DebugLog implements QiyiContentProvider.ITable {

    protected static final String TAG = QiyiUserRecordOperator.class
            .getSimpleName();
    /**
     * Table name used both to build the provider URI and inside the CREATE and ALTER statements.
     */
    private static final String TABLE_NAME = "user_tbl";
    /**
     * All 32 columns, referenced everywhere by index 0 to 31. A new column must be appended at the
     * end and given an onUpgrade step. Inserting one in the middle would shift every index used by
     * the mappers and the ALTER statements.
     */
    private static final String[] TABLE_COLUMNS = new String[]{
            "id",
            "userAccount",
            "userPwd", //"vip_status,vip_surplus" 带分割的一个字符串
            "currentDayDownloadCount",
            "uid",
            "uname",
            "cookie_qencry",
            "deadline", //vip到期时间
            "is_login",
            "update_time",
            "icon",
            "vip_code",
            "vip_type",
            "type",
            "vipstatus",
            "surplus",
            "etc1",
            "etc2",
            "phone",
            "area_code",
            "vip_level",

            "email",
            "autoRenew", // 判断是否自动续费

            "tennis_vip_type", // 网球v_type
            "tennis_type", //网球type
            "tennis_vip_status", //网球vip状态
            "tennis_vip_surplus", //网球vip剩余天数
            "tennis_vip_level", // 网球vip等级
            "tennis_vip_autoRenew", // 网球vip是否自动续费

            "tennis_vip_deadline", // 网球vip到期时间
            "tennis_vip_code", // 网球vip code

            "tennisPwd",// 网球vip "status,surplus" 带分割的一个字符串
    };

    /**
     * Full schema: id is the integer primary key, currentDayDownloadCount and is_login are
     * integers, update_time is datetime and every other column is text. Because it already holds
     * every column, a table created from it needs none of the onUpgrade ALTER steps.
     */
    private static final String CREATE_TABLE_SQL = new StringBuffer().append(
            "create table ").append(TABLE_NAME).append("(")
            .append(TABLE_COLUMNS[0]).append(" integer primary key, ")
            .append(TABLE_COLUMNS[1]).append(" text, ").append(TABLE_COLUMNS[2])
            .append(" text, ").append(TABLE_COLUMNS[3])
            .append(" integer, ").append(TABLE_COLUMNS[4])
            .append(" text, ").append(TABLE_COLUMNS[5])
            .append(" text, ").append(TABLE_COLUMNS[6]).append(" text,")
            .append(TABLE_COLUMNS[7]).append(" text,")
            .append(TABLE_COLUMNS[8]).append(" integer, ")
            .append(TABLE_COLUMNS[9]).append(" datetime,")
            .append(TABLE_COLUMNS[10]).append(" text,")
            .append(TABLE_COLUMNS[11]).append(" text,")
            .append(TABLE_COLUMNS[12]).append(" text,")
            .append(TABLE_COLUMNS[13]).append(" text,")
            .append(TABLE_COLUMNS[14]).append(" text,")
            .append(TABLE_COLUMNS[15]).append(" text,")
            .append(TABLE_COLUMNS[16]).append(" text,")
            .append(TABLE_COLUMNS[17]).append(" text,")
            .append(TABLE_COLUMNS[18]).append(" text,")
            .append(TABLE_COLUMNS[19]).append(" text,")
            .append(TABLE_COLUMNS[20]).append(" text,")
            .append(TABLE_COLUMNS[21]).append(" text,")
            .append(TABLE_COLUMNS[22]).append(" text,")
            .append(TABLE_COLUMNS[23]).append(" text,")
            .append(TABLE_COLUMNS[24]).append(" text,")
            .append(TABLE_COLUMNS[25]).append(" text,")
            .append(TABLE_COLUMNS[26]).append(" text,")
            .append(TABLE_COLUMNS[27]).append(" text,")
            .append(TABLE_COLUMNS[28]).append(" text,")
            .append(TABLE_COLUMNS[29]).append(" text,")
            .append(TABLE_COLUMNS[30]).append(" text,")
            .append(TABLE_COLUMNS[31]).append(" text);")
            .toString();

    /**
     * Context whose ContentResolver carries every query and insert made here.
     */
    private final Context mContext;

    public QiyiUserRecordOperator(Context context) {
        mContext = context;
        // Registers this object with the provider under TABLE_NAME, supplying the ITable callbacks
        // implemented below.
        QiyiContentProvider.register(context, TABLE_NAME, this);
    }

    /**
     * 查询最近更新的用户记录
     *
     * @return 最近更新的用户；没有记录或查询失败时返回空的UserInfo
     */
    public UserInfo getLatestActiveUser() {
        // Starts as an empty UserInfo, so a failed query, an empty table or a mapping error all
        // return a blank object rather than null.
        UserInfo mUserInfo = new UserInfo();
        Cursor cursor = null;
        try {
            // The sort order also carries "limit 1", so at most the single newest row comes back.
            // update_time is written as zero-padded "yyyy-MM-dd HH:mm:ss" text, so descending text
            // order is newest first. Any failure is printed and leaves cursor null.
            cursor = mContext.getContentResolver().query(
                    QiyiContentProvider.createUri(TABLE_NAME), TABLE_COLUMNS, null,
                    null,
                    TABLE_COLUMNS[9] + " desc limit 1");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            try {
                // Only the first row is read. An exception inside cursor2User, such as a stored
                // is_login outside the USER_STATUS range, is printed and the blank UserInfo is
                // kept, while finally still closes the cursor.
                if (cursor.moveToNext()) {
                    mUserInfo = cursor2User(cursor);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return mUserInfo;
    }

    /**
     * 插入或更新用户记录
     *
     * @return 插入后记录的id，用户为空或失败时返回-1
     */
    public long saveOrUpdate(UserInfo mUserInfo) {
        // -1 is the result for a null user, for an insert that throws and for a returned Uri that
        // parseId cannot read.
        long ret = -1;
        if (mUserInfo != null) {
            try {
                // The id is taken from the last path segment of the Uri the provider returns. A
                // null Uri or a non-numeric segment throws, and the catch leaves ret at -1.
                ret = ContentUris.parseId(mContext.getContentResolver().insert(QiyiContentProvider.createUri(TABLE_NAME),
                        user2ContentValues(mUserInfo)));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return ret;
    }

    /**
     * Maps a UserInfo to one row, and a null user yields empty ContentValues. Fields under a null
     * LoginResponse, vip or tennisVip are simply left out, so only columns with a source are put.
     */
    protected ContentValues user2ContentValues(UserInfo mUserInfo) {
        ContentValues values = new ContentValues();
        if (mUserInfo != null) {
            // Every saved row gets id 1, so each save carries the same primary key.
            values.put(TABLE_COLUMNS[0], 1);
            values.put(TABLE_COLUMNS[1], mUserInfo.getUserAccount());
            // The icon is first taken from getLastIcon. If a LoginResponse exists, its icon
            // replaces this value below, because a later put on the same key overwrites the
            // earlier one.
            values.put(TABLE_COLUMNS[10], mUserInfo.getLastIcon());
            values.put(TABLE_COLUMNS[19], mUserInfo.getAreaCode()); // 区号

            // Packs status and surplus: status "1" with surplus "30" is stored as "1,30", and the
            // result is "" when both are empty.
            values.put(TABLE_COLUMNS[2], setStatusAndSurplus(mUserInfo));
            values.put(TABLE_COLUMNS[31], setTennisStatusAndSurplus(mUserInfo));
            values.put(TABLE_COLUMNS[3], mUserInfo.getCurrentDayDownloadCount());
            // uid, uname, cookie, phone and email come only from the LoginResponse; without it
            // those columns are not put.
            if (mUserInfo.getLoginResponse() != null) {
                values.put(TABLE_COLUMNS[4], mUserInfo.getLoginResponse().getUserId());
                values.put(TABLE_COLUMNS[5], mUserInfo.getLoginResponse().uname);
                values.put(TABLE_COLUMNS[6], mUserInfo.getLoginResponse().cookie_qencry);
                values.put(TABLE_COLUMNS[10], mUserInfo.getLoginResponse().icon);
                values.put(TABLE_COLUMNS[18], mUserInfo.getLoginResponse().phone);
                values.put(TABLE_COLUMNS[21], mUserInfo.getLoginResponse().email);

                if (mUserInfo.getLoginResponse().vip != null) {
                    values.put(TABLE_COLUMNS[7], mUserInfo.getLoginResponse().vip.deadline);
                    values.put(TABLE_COLUMNS[11], mUserInfo.getLoginResponse().vip.code);
                    values.put(TABLE_COLUMNS[12], mUserInfo.getLoginResponse().vip.v_type);
                    values.put(TABLE_COLUMNS[13], mUserInfo.getLoginResponse().vip.type);

                    values.put(TABLE_COLUMNS[20], mUserInfo.getLoginResponse().vip.level);
                    values.put(TABLE_COLUMNS[22], mUserInfo.getLoginResponse().vip.autoRenew);

                }
                // The tennis block writes type, level, renew flag, deadline and code. Its status
                // and surplus travel only in the packed tennisPwd value put above.
                if (mUserInfo.getLoginResponse().tennisVip != null) {
                    values.put(TABLE_COLUMNS[23], mUserInfo.getLoginResponse().tennisVip.v_type);
                    values.put(TABLE_COLUMNS[24], mUserInfo.getLoginResponse().tennisVip.type);
                    values.put(TABLE_COLUMNS[27], mUserInfo.getLoginResponse().tennisVip.level);
                    values.put(TABLE_COLUMNS[28], mUserInfo.getLoginResponse().tennisVip.autoRenew);

                    values.put(TABLE_COLUMNS[29], mUserInfo.getLoginResponse().tennisVip.deadline);
                    values.put(TABLE_COLUMNS[30], mUserInfo.getLoginResponse().tennisVip.code);
                }
            }
            // USER_STATUS is stored by ordinal and read back with values()[ordinal], so reordering
            // or removing enum constants changes the meaning of stored rows. A null status throws
            // here, which saveOrUpdate catches and reports as -1.
            values.put(TABLE_COLUMNS[8], mUserInfo.getUserStatus().ordinal());
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            // update_time is set to the current local time on every save, which makes the saved
            // row the one getLatestActiveUser picks.
            values.put(TABLE_COLUMNS[9], dateFormat.format(new Date()));
        }
        return values;
    }

    /**
     * Rebuilds a UserInfo from the cursor's current row. It always creates a LoginResponse, a Vip
     * and a TennisVip, even when their columns are null, so callers see empty fields rather than
     * null objects. A null cursor returns a blank UserInfo.
     */
    protected UserInfo cursor2User(Cursor mCursor) {
        UserInfo mUserInfo = new UserInfo();
        if (mCursor != null) {
            mUserInfo.setUserAccount(mCursor.getString(mCursor
                    .getColumnIndex(TABLE_COLUMNS[1])));
            mUserInfo.setLastIcon(mCursor.getString(mCursor
                    .getColumnIndex(TABLE_COLUMNS[10])));
            mUserInfo.setAreaCode(mCursor.getString(mCursor
                    .getColumnIndex(TABLE_COLUMNS[19])));

            mUserInfo.setCurrentDayDownloadCount(mCursor.getInt(mCursor
                    .getColumnIndex(TABLE_COLUMNS[3])));
            // An is_login value outside the enum's range throws ArrayIndexOutOfBoundsException,
            // which getLatestActiveUser catches.
            mUserInfo.setUserStatus(UserInfo.USER_STATUS.values()[mCursor
                    .getInt(mCursor.getColumnIndex(TABLE_COLUMNS[8]))]);
            mUserInfo.setLoginResponse(new UserInfo.LoginResponse());
            mUserInfo.getLoginResponse().setUserId(mCursor.getString(mCursor
                    .getColumnIndex(TABLE_COLUMNS[4])));
            mUserInfo.getLoginResponse().uname = mCursor.getString(mCursor
                    .getColumnIndex(TABLE_COLUMNS[5]));
            mUserInfo.getLoginResponse().cookie_qencry = mCursor.getString(mCursor
                    .getColumnIndex(TABLE_COLUMNS[6]));
            mUserInfo.getLoginResponse().icon = mCursor.getString(mCursor
                    .getColumnIndex(TABLE_COLUMNS[10]));
            mUserInfo.getLoginResponse().phone = mCursor.getString(mCursor
                    .getColumnIndex(TABLE_COLUMNS[18]));
            mUserInfo.getLoginResponse().email = mCursor.getString(mCursor
                    .getColumnIndex(TABLE_COLUMNS[21]));

            mUserInfo.getLoginResponse().vip = new UserInfo.Vip();
            mUserInfo.getLoginResponse().vip.deadline = mCursor.getString(mCursor
                    .getColumnIndex(TABLE_COLUMNS[7]));
            mUserInfo.getLoginResponse().vip.code = mCursor.getString(mCursor
                    .getColumnIndex(TABLE_COLUMNS[11]));
            mUserInfo.getLoginResponse().vip.v_type = mCursor.getString(mCursor
                    .getColumnIndex(TABLE_COLUMNS[12]));
            mUserInfo.getLoginResponse().vip.type = mCursor.getString(mCursor
                    .getColumnIndex(TABLE_COLUMNS[13]));
            mUserInfo.getLoginResponse().vip.level = mCursor.getString(mCursor
                    .getColumnIndex(TABLE_COLUMNS[20]));
            mUserInfo.getLoginResponse().vip.autoRenew = mCursor.getString(mCursor
                    .getColumnIndex(TABLE_COLUMNS[22]));
            // Status and surplus are both split from the single packed userPwd value: "1,30" gives
            // status "1" and surplus "30".
            mUserInfo.getLoginResponse().vip.status = getVipStatus(
                    mCursor.getString(mCursor.getColumnIndex(TABLE_COLUMNS[2])));
            mUserInfo.getLoginResponse().vip.surplus = getVipSurplus(
                    mCursor.getString(mCursor.getColumnIndex(TABLE_COLUMNS[2])));


            // 网球
            mUserInfo.getLoginResponse().tennisVip = new UserInfo.TennisVip();
            mUserInfo.getLoginResponse().tennisVip.v_type = mCursor.getString(mCursor
                    .getColumnIndex(TABLE_COLUMNS[23]));
            mUserInfo.getLoginResponse().tennisVip.type = mCursor.getString(mCursor
                    .getColumnIndex(TABLE_COLUMNS[24]));
            // The same split is applied to tennisPwd; tennis status and surplus are read only from
            // this packed value.
            mUserInfo.getLoginResponse().tennisVip.status = getTennisVipStatus(
                    mCursor.getString(mCursor.getColumnIndex(TABLE_COLUMNS[31])));
            mUserInfo.getLoginResponse().tennisVip.surplus = getTennisVipSurplus(
                    mCursor.getString(mCursor.getColumnIndex(TABLE_COLUMNS[31])));

            mUserInfo.getLoginResponse().tennisVip.level = mCursor.getString(mCursor
                    .getColumnIndex(TABLE_COLUMNS[27]));
            mUserInfo.getLoginResponse().tennisVip.autoRenew = mCursor.getString(mCursor
                    .getColumnIndex(TABLE_COLUMNS[28]));

            mUserInfo.getLoginResponse().tennisVip.deadline = mCursor.getString(mCursor
                    .getColumnIndex(TABLE_COLUMNS[29]));
            mUserInfo.getLoginResponse().tennisVip.code = mCursor.getString(mCursor
                    .getColumnIndex(TABLE_COLUMNS[30]));
        }
        return mUserInfo;
    }

    /**
     * Returns the text before the first comma: "1,30" gives "1" and "1," gives "1". A value with
     * no comma, or one starting with a comma such as ",30", gives "" because indexOf must be
     * greater than 0.
     */
    private static String getVipStatus(String value) {
        String result = "";
        try {
            if (StringUtils.isEmpty(value)) {
                result = "";
            } else {
                if (value.indexOf(",") > 0) {
                    result = value.substring(0, value.indexOf(","));
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns the text after the first comma: "1,30" gives "30" and "1," gives "". As in
     * getVipStatus, no comma or a leading comma gives "", so ",30" yields "".
     */
    private static String getVipSurplus(String value) {
        String result = "";
        try {
            if (StringUtils.isEmpty(value)) {
                result = "";
            } else {
                if (value.indexOf(",") > 0 && (value.indexOf(",") < value.length())) {
                    result = value.substring(value.indexOf(",") + 1);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Same rules as getVipStatus, applied to the tennis packed value.
     */
    private static String getTennisVipStatus(String value) {
        String result = "";
        try {
            if (StringUtils.isEmpty(value)) {
                result = "";
            } else {
                if (value.indexOf(",") > 0) {
                    result = value.substring(0, value.indexOf(","));
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Same rules as getVipSurplus, applied to the tennis packed value.
     */
    private static String getTennisVipSurplus(String value) {
        String result = "";
        try {
            if (StringUtils.isEmpty(value)) {
                result = "";
            } else {
                if (value.indexOf(",") > 0 && (value.indexOf(",") < value.length())) {
                    result = value.substring(value.indexOf(",") + 1);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Joins vip status and surplus with a comma for column 2, the reverse of getVipStatus and
     * getVipSurplus. It returns "" when there is no LoginResponse or vip, or when both parts are
     * empty. A null surplus is written as "", so status "1" with no surplus becomes "1,".
     */
    private static String setStatusAndSurplus(UserInfo mUserInfo) {
        String result = "";
        if (mUserInfo.getLoginResponse() != null && mUserInfo.getLoginResponse().vip != null) {
            String status = mUserInfo.getLoginResponse().vip.status;
            String surplus = mUserInfo.getLoginResponse().vip.surplus;
            if (!StringUtils.isEmpty(status) || !StringUtils.isEmpty(surplus)) {
                result = status + "," + (surplus == null ? "" : surplus);
            }
        }
        return result;
    }

    /**
     * Same packing for tennisVip, written to column 31 and split again by the tennis getters.
     */
    private static String setTennisStatusAndSurplus(UserInfo mUserInfo) {
        String result = "";
        if (mUserInfo.getLoginResponse() != null && mUserInfo.getLoginResponse().tennisVip != null) {
            String status = mUserInfo.getLoginResponse().tennisVip.status;
            String surplus = mUserInfo.getLoginResponse().tennisVip.surplus;
            if (!StringUtils.isEmpty(status) || !StringUtils.isEmpty(surplus)) {
                result = status + "," + (surplus == null ? "" : surplus);
            }
        }
        return result;
    }

    /**
     * Selection that identifies a row by userAccount, paired with the argument from
     * getSelectionArgsForUpdate.
     */
    @Override
    public String getSelectionForUpdate(ContentValues values) {
        return TABLE_COLUMNS[1] + " = ?";
    }

    /**
     * Takes the account from the values being saved; a missing account becomes the text "null"
     * through String.valueOf.
     */
    @Override
    public String[] getSelectionArgsForUpdate(ContentValues values) {
        return new String[]{String.valueOf(values.get(TABLE_COLUMNS[1]))};
    }

    /**
     * Adds columns for databases created at older versions. The checks are independent "<=" tests,
     * not else-if: a database at version 50 runs every block and gains columns 18 to 31, while one
     * at 72 runs only the last block. newVersion is not consulted.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion,
                          QiyiContentProvider.AppAdapter.BaseDBHelper baseDBHelper) {
        // Each failed ALTER, such as one for a column that already exists, is logged, and the
        // upgrade goes on with the next block.
        if (oldVersion <= 50) {
            try {
                baseDBHelper.execSQL(db, "alter table " + TABLE_NAME + " add column "
                        + TABLE_COLUMNS[18] + " text");
            } catch (Exception e) {
                DebugLog.e(TAG, "alter table", TABLE_NAME, " error!");
            }
        }
        if (oldVersion <= 51) {
            try {
                baseDBHelper.execSQL(db, "alter table " + TABLE_NAME + " add column "
                        + TABLE_COLUMNS[19] + " text");
            } catch (Exception e) {
                DebugLog.e(TAG, "alter table", TABLE_NAME, " error!");
            }
        }
        if (oldVersion <= 64) {
            try {
                baseDBHelper.execSQL(db, "alter table " + TABLE_NAME + " add column "
                        + TABLE_COLUMNS[20] + " text");
            } catch (Exception e) {
                DebugLog.e(TAG, "alter table", TABLE_NAME, " error!");
            }
        }
        if (oldVersion <= 71) {
            try {
                baseDBHelper.execSQL(db, "alter table " + TABLE_NAME + " add column "
                        + TABLE_COLUMNS[21] + " text");
                baseDBHelper.execSQL(db, "alter table " + TABLE_NAME + " add column "
                        + TABLE_COLUMNS[22] + " text");
            } catch (Exception e) {
                DebugLog.e(TAG, "alter table", TABLE_NAME, " error!");
            }
        }
        // A failure on any ALTER in this block skips the remaining ones in it, since they share
        // one try.
        if (oldVersion <= 73) {
            try {
                baseDBHelper.execSQL(db, "alter table " + TABLE_NAME + " add column "
                        + TABLE_COLUMNS[23] + " text");
                baseDBHelper.execSQL(db, "alter table " + TABLE_NAME + " add column "
                        + TABLE_COLUMNS[24] + " text");
                baseDBHelper.execSQL(db, "alter table " + TABLE_NAME + " add column "
                        + TABLE_COLUMNS[25] + " text");
                baseDBHelper.execSQL(db, "alter table " + TABLE_NAME + " add column "
                        + TABLE_COLUMNS[26] + " text");
                baseDBHelper.execSQL(db, "alter table " + TABLE_NAME + " add column "
                        + TABLE_COLUMNS[27] + " text");
                baseDBHelper.execSQL(db, "alter table " + TABLE_NAME + " add column "
                        + TABLE_COLUMNS[28] + " text");
                baseDBHelper.execSQL(db, "alter table " + TABLE_NAME + " add column "
                        + TABLE_COLUMNS[29] + " text");
                baseDBHelper.execSQL(db, "alter table " + TABLE_NAME + " add column "
                        + TABLE_COLUMNS[30] + " text");
                baseDBHelper.execSQL(db, "alter table " + TABLE_NAME + " add column "
                        + TABLE_COLUMNS[31] + " text");
            } catch (Exception e) {
                DebugLog.e(TAG, "alter table", TABLE_NAME, " error!");
            }
        }
    }

    /**
     * Creates the table with every column in one statement.
     */
    @Override
    public void onCreate(SQLiteDatabase db, QiyiContentProvider.AppAdapter.BaseDBHelper baseDBHelper) {
        baseDBHelper.execSQL(db, CREATE_TABLE_SQL);
    }

    /**
     * Always reports true to the provider.
     */
    @Override
    public boolean endRegister() {
        return true;
    }

}
