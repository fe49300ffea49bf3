/*
 * Persists pingbacks in the pingback_tbl table through the app's content provider, which the
 * constructor registers it with. Each row holds the send-when ordinal, the Java-serialized
 * Pingback as a blob, the event id and the send target time as text. Reads deserialize the blob
 * and set Pingback.id from the row id. Rows that fail to deserialize are collected during a read
 * and deleted afterwards. Resolver errors are rethrown only when DebugLog.isDebug() is true;
 * otherwise they are swallowed, and the methods return their defaults (0, -1 or whatever was read
 * so far). onCreate and onUpgrade build and migrate the schema.
 */
package org.velreren.android.corejar.pingback;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.db.QiyiContentProvider;
import org.velreren.basecore.utils.CommonUtils;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.basecore.utils.StringUtils;

/**
 * 
 * 封装操作数据的方法
 * 
 */
public class PingbackOperator implements QiyiContentProvider.ITable {
    private static final String TAG = "PingbackOperator";
    private Context mContext;
    private static final String TABLE_NAME = "pingback_tbl";
    /**
     * All other code refers to columns by index: 0 id, 1 type, 2 pingback blob, 3 eventId, 4
     * sendtargetTime. Reordering this array changes every query.
     */
    private static final String[] TABLE_COLUMNS;
    /**
     * Means "no type filter". It cannot match a stored type, because enum ordinals are never
     * negative.
     */
    public final  static int PINGBACK_TYPE_ALL = -1987; // 特殊值
    private static final String CREATE_TABLE_SQL;
    static {
        TABLE_COLUMNS = new String[] { "id", "type", "pingback",
                "eventId", "sendtargetTime"};
    }

    static {
        // Produces "create table if not exists pingback_tbl(id integer primary key, type integer,
        // pingback blob, eventId text, sendtargetTime text );".
        StringBuffer buffer = new StringBuffer();
        buffer.append("create table if not exists ").append(TABLE_NAME)
                .append("(").append(TABLE_COLUMNS[0])
                .append(" integer primary key, ").append(TABLE_COLUMNS[1])
                .append(" integer, ").append(TABLE_COLUMNS[2])
                .append(" blob, ").append(TABLE_COLUMNS[3])
                .append(" text, ").append(TABLE_COLUMNS[4]).append(" text )");
        buffer.append(";");
        CREATE_TABLE_SQL = buffer.toString();
    }

    public PingbackOperator(Context context) {
        this.mContext = context;
        QiyiContentProvider.register(context, TABLE_NAME, this);
    }
    
    @Override
    public String getSelectionForUpdate(ContentValues values) {
        // Puts the id value inline, for example "id = 7". That is why getSelectionArgsForUpdate
        // returns null.
        String whereCaulse = TABLE_COLUMNS[0] + " = " + values.get(TABLE_COLUMNS[0]);
        return whereCaulse;
    }
    
    @Override
    public String[] getSelectionArgsForUpdate(ContentValues values) {
        return null;
    }
    
    /**
     * 保存所有的pingback到数据库
     */
    public int saveOrUpdatePingbacks(List<Pingback> pingbacks) {
        int totalAffectedRows = 0;
        // A null or empty list returns 0 without touching the resolver.
        if (!StringUtils.isEmptyList(pingbacks)) {
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            for (Pingback aPingback : pingbacks) {
                // Each pingback becomes an insert. Rows of pingbacks that already have an id carry
                // that id explicitly, through pingbackToValuse.
                operations.add(ContentProviderOperation.newInsert(QiyiContentProvider.createUri(TABLE_NAME)).withValues(pingbackToValuse(aPingback)).build());
            }
            
            ContentProviderResult[] results = null;
            try {
                // All inserts go in a single applyBatch call. On a non-debug failure, results
                // stays null and 0 is returned.
                results = mContext.getContentResolver().applyBatch(QiyiContentProvider.AUTHORITY, operations);
            } catch (Exception e) {
                if (DebugLog.isDebug()) {
                    ExceptionUtils.printStackTrace(e);
                    throw new RuntimeException(e);
                }
            }
            
            if (results != null) {
                for (ContentProviderResult aResult : results) {
                    // Counts only the results whose URI ends in an id other than -1.
                    if (ContentUris.parseId(aResult.uri) != -1) {
                        totalAffectedRows++;
                    }
                }
            }
            
            DebugLog.log("DBAdapter", "saveOrUpdatePingbacks, affected: ", totalAffectedRows);
        }
        return totalAffectedRows;
    }

    /**
     * 
     * 对于需要删除pingback，但是不需要pingback记录的情况，会更有效率些
     * 
     * @param ids
     *            id集合
     */
    public int deletePingbacksById(List<Integer> ids) {
        // -1 is returned when ids is null or empty, and also when the delete throws outside debug
        // builds.
        int rowsAffected = -1;
        if (ids != null && !ids.isEmpty()) {
            String[] idQueryString = new String[ids.size()];
            int index = 0;
            for (Integer id : ids) {
                // Each id is quoted. For ids [3, 5] the where clause becomes "id IN ('3', '5');".
                idQueryString[index++] = "'" + id + "'";
            }

            String whereClause = String.format(TABLE_COLUMNS[0] + " IN (%s);",
                    TextUtils.join(", ", idQueryString));

            try {
                rowsAffected = mContext.getContentResolver().delete(QiyiContentProvider.createUri(TABLE_NAME), whereClause, null);
            } catch (Exception e) {
                if (DebugLog.isDebug()) {
                    ExceptionUtils.printStackTrace(e);
                    throw new RuntimeException(e);
                }
            }
            
            DebugLog.d("DBAdapter", "deletePingbacksById, affected: ",
                    String.valueOf(rowsAffected));
        }
        return rowsAffected;
    }

    /**
     * 
     * 从数据库删除给定的pingback记录（未分配id的会先从列表中移除）
     */
    public int deletePingbacks(List<Pingback> pingbacks) {
        // Changes the caller's list: entries whose id is still -1 are removed from it before the
        // delete.
        int rowsAffected = -1;
        if (pingbacks != null) {
            Iterator<Pingback> iterator = pingbacks.iterator();
            while (iterator.hasNext()) {
                Pingback pb = iterator.next();
                if (pb.id == PingbackManagerConstants.ID_NOT_ASSIGNED) {
                    iterator.remove();
                }
            }

            // If every entry was unassigned, the list is now empty and -1 is returned without a
            // query.
            if (pingbacks.size() > 0) {
                String[] idQueryString = new String[pingbacks.size()];
                int index = 0;
                for (Pingback pingback : pingbacks) {
                    idQueryString[index++] = "'" + pingback.id + "'";
                }

                String whereClause = String.format(TABLE_COLUMNS[0] + " IN (%s);", TextUtils.join(", ", idQueryString));

                try {
                    rowsAffected = mContext.getContentResolver().delete(QiyiContentProvider.createUri(TABLE_NAME), whereClause, null);
                } catch (Exception e) {
                    if (DebugLog.isDebug()) {
                        ExceptionUtils.printStackTrace(e);
                        throw new RuntimeException(e);
                    }
                }
                DebugLog.log("DBAdapter", "deletePingbacks, affected: ", rowsAffected);
            }
        }
        return rowsAffected;
    }

    /**
     * 获取所有pingbacks
     */
    public List<Pingback> getPingbacks() {
        // All types, an effectively unlimited limit, no exclusions, and target time 0, which
        // orders the result by id descending.
        return getPingbacks(PINGBACK_TYPE_ALL, Integer.MAX_VALUE, null, 0L);
    }

    /**
     * 按类型、目标时间获取pingbacks，并排除给定的id
     */
    public List<Pingback> getPingbacks(int type, int limit,
            List<String> excludedIds, Long targetTime) {
        ArrayList<Pingback> pingbacks = new ArrayList<Pingback>();
        Cursor c = null;

        try {
            String selection = null;
            // With no type filter, target time is ignored. With no exclusions the selection is "",
            // otherwise it is, for example, "id not IN (3, 4)". Excluded ids are joined unquoted.
            if (type == PINGBACK_TYPE_ALL) {
                selection = TABLE_COLUMNS[0] + " not IN (%s)";
                if (excludedIds == null || excludedIds.size() == 0) {
                    selection = "";
                } else {
                    selection = String.format(selection,
                            TextUtils.join(", ", excludedIds));
                }
            } else {
                // For example, type 0, target time 5000 and excluded ids ["3", "4"] give "type='0'
                // and sendtargetTime<=5000 and id not IN (3, 4)".
                selection = TABLE_COLUMNS[1] + "='" + type + "' and "
                        + TABLE_COLUMNS[4] + "<=" + targetTime + "";
                String tmpKI = TABLE_COLUMNS[0] + " not IN (%s)";
                if (excludedIds != null && excludedIds.size() != 0) {
                    tmpKI = String.format(tmpKI, TextUtils.join(", ", excludedIds));
                    tmpKI = " and " + tmpKI;
                    selection += tmpKI;
                }
            }
            String orderBy = null;
            // The limit is appended to the sort clause. Target time 0 with limit 20 gives "id desc
            // limit 20". Any other target time sorts by sendtargetTime instead.
            if (targetTime == 0L) {
                orderBy = TABLE_COLUMNS[0] + " desc limit " + limit;
            } else {
                orderBy = TABLE_COLUMNS[4] + " desc limit " + limit;
            }
            c = mContext.getContentResolver().query(QiyiContentProvider.createUri(TABLE_NAME), TABLE_COLUMNS, selection, null, orderBy);
        } catch (Exception e) {
            if (DebugLog.isDebug()) {
                ExceptionUtils.printStackTrace(e);
                throw new RuntimeException(e);
            }
        }

        // Stays null when the query failed or returned no cursor, which skips the cleanup below.
        List<Integer> failedPingbackIds = null;

        if (c != null) {
            failedPingbackIds = new ArrayList<Integer>();

            try {
                while (c.moveToNext()) {
                    Pingback aPingback = cursor2Pingback(c, failedPingbackIds);
                    if (aPingback != null) {
                        pingbacks.add(aPingback);
                    }
                }
            } finally {
                // Closed in finally, so the cursor is released even when cursor2Pingback rethrows
                // in debug builds.
                c.close();
            }
        }

        DebugLog.log("DBAdapter", "getPingbacks: ", pingbacks);

        // Rows that would not deserialize are deleted here, so later reads do not hit them again.
        if (failedPingbackIds != null && !failedPingbackIds.isEmpty()) {
            DebugLog.log(TAG, "Failed to convert persistent Pingback: ",
                    String.valueOf(failedPingbackIds.size()));
            deletePingbacksById(failedPingbackIds);
        }
        
        return pingbacks;
    }

    private Pingback cursor2Pingback(Cursor c, List<Integer> outFailedId) {
        Pingback retval = null;
        // A null blob counts as a failed row, and so does a row whose conversion throws outside
        // debug builds.
        byte[] binaryBuffer = c.getBlob(c
                .getColumnIndex(TABLE_COLUMNS[2]));
        
        try {
            retval = (Pingback) (binaryBuffer == null ? null
                    : CommonUtils.byteArray2Object(binaryBuffer));
            // Copying the row id in lets a later deletePingbacks remove this exact row. A null
            // result is skipped by getPingbacks.
            if (retval != null) {
                retval.id = c.getInt(c.getColumnIndex(TABLE_COLUMNS[0]));
            } else if (outFailedId != null) {
                outFailedId.add(c.getInt(c.getColumnIndex(TABLE_COLUMNS[0])));
            }
        } catch (Exception e) {
            if (outFailedId != null) {
                outFailedId.add(c.getInt(c.getColumnIndex(TABLE_COLUMNS[0])));
            }
            if (DebugLog.isDebug()) {
                ExceptionUtils.printStackTrace(e);
                throw new RuntimeException(e);
            }
        }
        
        return retval;
    }
    
    private ContentValues pingbackToValuse(Pingback pingback) {
        ContentValues value = new ContentValues();
        // Leaving id out lets the integer primary key assign one on insert. The serialized blob
        // may still carry id -1, but cursor2Pingback overwrites it on read.
        if (pingback.id != PingbackManagerConstants.ID_NOT_ASSIGNED) {
            value.put(TABLE_COLUMNS[0], pingback.id);
        }
        
        // The type column holds the send-when ordinal, not mBatchType. getPingbacks and
        // getPingbackCount filter on this value.
        value.put(TABLE_COLUMNS[1], pingback.mSendWhenType.ordinal());
        value.put(TABLE_COLUMNS[2], CommonUtils.object2ByteArray(pingback));
        value.put(TABLE_COLUMNS[3], pingback.eventId);
        value.put(TABLE_COLUMNS[4], String.valueOf(pingback.mSendTargetTime));
        return value;
    }

    /*
     * 获取Pingback消息的个数
     */
    public int getPingbackCount() {
        return getPingbackCount(PINGBACK_TYPE_ALL);
    }

    /*
     * 获取Pingback消息的个数
     */
    public int getPingbackCount(int type) {
        // Counts by fetching the matching rows with all columns and calling getCount. It returns 0
        // when the cursor is null or when the query fails outside debug.
        int count = 0;
        Cursor c = null;
        String seletion = null;
        try {
            if (type != PINGBACK_TYPE_ALL) {
                seletion = TABLE_COLUMNS[1] + "='" + type + "'";
            }
            c = mContext.getContentResolver()
                    .query(QiyiContentProvider.createUri(TABLE_NAME), TABLE_COLUMNS, seletion,
                            null, null);
            if (c != null) {
                count = c.getCount();
            }
        } catch (Exception e) {
            if (DebugLog.isDebug()) {
                ExceptionUtils.printStackTrace(e);
                throw new RuntimeException(e);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return count;
    }

    @Override
    public boolean endRegister() {
        return false;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion, final QiyiContentProvider.AppAdapter.BaseDBHelper baseDBHelper) {
        // Creates the table, if missing, for databases at version 42 or older. A failure is logged
        // and the upgrade continues.
        if (oldVersion <= 42) {
            try {
                baseDBHelper.execSQL(db, CREATE_TABLE_SQL);
            } catch (Exception e) {
                DebugLog.log(TAG, "pingback_tbl create failed when onUpgrade");
                ExceptionUtils.printStackTrace(e);
            }
        }
        // 旧版本低于66时需要补加sendtargetTime这一列。
        if (oldVersion < 66) {
            try {
                // Runs for every old version below 66, including tables just created above that
                // already have the column. In that case the error is caught and logged.
                baseDBHelper.execSQL(db, "alter table " + TABLE_NAME + " add " + TABLE_COLUMNS[4] + " text ");

                DebugLog.e(PingbackManagerConstants.Tag, "pingbackTab upgrade success");
            } catch (Exception e) {
                DebugLog.e(PingbackManagerConstants.Tag,
                        "pingback_tbl alter failed");
                ExceptionUtils.printStackTrace(e);
            }

        }
    }

    @Override
    public void onCreate(SQLiteDatabase db, final QiyiContentProvider.AppAdapter.BaseDBHelper baseDBHelper) {
        // Unlike onUpgrade, any exception here is not caught and propagates to the caller.
        baseDBHelper.execSQL(db, CREATE_TABLE_SQL);
    }
}
