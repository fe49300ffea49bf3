/*
 * Keeps the local SQLite store of cast history as a lazily created singleton. onCreate builds five
 * tables at the current schema, while onUpgrade brings older files forward and records in
 * PreferenceUtil whether such an upgrade ran. The query, delete and insert methods address those
 * tables by name. Every method except getAll takes the shared lock, so their database calls and
 * close do not interleave. Cursors returned by getAll and exeSql belong to the caller, who must
 * close them.
 */
package com.telledex.tvguophoneapp.tool;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.manager.HistoryUpdateManager;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "casthistorysql_test.db";
    /**
     * Raising this version makes SQLiteOpenHelper call onUpgrade on the next open, with the stored
     * version as oldVersion.
     */
    private static final int SCHEMA_VERSION = 4;
    private final String TAG = "DatabaseHelper";
    private static DatabaseHelper mInstance = null;
    /**
     * This one-element array serves only as a monitor; since there is a single instance, it
     * serialises all locked work on this database.
     */
    private byte[] lock = new byte[1];

    /**
     * The helper is created on first use with the application object as context. The second null
     * check inside the class lock stops two threads that both saw null from each building a
     * helper.
     */
    public static DatabaseHelper getInstance() {
        if (mInstance == null) {
            synchronized (DatabaseHelper.class) {
                if (mInstance == null) {
                    mInstance = new DatabaseHelper(MyApplicationLike.getInstance());
                }
            }
        }
        return mInstance;
    }

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e("mytest1","databasehelper oncreate........");
        String sql = "CREATE TABLE IF NOT EXISTS castHistoryRecorder ("
                + "row_id integer primary key autoincrement, "
                + "title TEXT, "
                + "video_url TEXT, "
                + "record_date INTEGER, "
                + "image_url TEXT, "
                + "time_length TEXT, "
                + "release_date TEXT, "
                + "site_id TEXT, "
                + "user_name TEXT, "
                + "process TEXT, "
                + "docId TEXT, "
                + "playOrder INTEGER, "
                + "tvId TEXT, "
                + "terminalId TEXT, "
                + "videoNextUrl TEXT, "
                + "albumTitle TEXT, "
                + "albumId INTEGER)";
        db.execSQL(sql);
        String sql2 = "CREATE TABLE IF NOT EXISTS castHistoryRecorderForLive ("
                + "row_id integer primary key autoincrement, "
                + "title TEXT, "
                + "video_url TEXT, "
                + "record_date INTEGER, "
                + "site_id TEXT)";
        db.execSQL(sql2);
        String sql3 = "CREATE TABLE IF NOT EXISTS webUrlImageUrlMap (row_id integer primary key autoincrement, web_url TEXT, image_url TEXT)";
        db.execSQL(sql3);
        String sql4 = "CREATE TABLE IF NOT EXISTS deleteServerFailedData (row_id integer primary key autoincrement, "
                + "title TEXT, "
                + "video_url TEXT, "
                + "record_date INTEGER, "
                + "image_url TEXT, "
                + "time_length TEXT, "
                + "release_date TEXT, "
                + "site_id TEXT, "
                + "user_name TEXT, "
                + "process TEXT, "
                + "docId TEXT, "
                + "playOrder INTEGER,"
                + "tvId TEXT, "
                + "terminalId TEXT, "
                + "videoNextUrl TEXT, "
                + "albumTitle TEXT, "
                + "albumId INTEGER)";
        db.execSQL(sql4);
        String sql5 = "CREATE TABLE IF NOT EXISTS deleteHistoryFailData (row_id integer primary key autoincrement, tvId TEXT, web_url TEXT)";
        db.execSQL(sql5);

        // A freshly created database already has every column, so the upgrade flag is stored as
        // false.
        PreferenceUtil.getmInstance().setDbUpdateToV2(false);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("mytest1","databasehelper update out........");
        // Only versions 1 and 3 are migrated; a file at version 2, or any other pair, is left as
        // it is and the flag is not touched. For example, an upgrade from 3 to 4 skips the
        // version-1 block and runs only the shared ALTERs below.
        if ((oldVersion == 1 ||oldVersion == 3)  && (newVersion == 2 ||newVersion == 3 ||newVersion == 4)) {
            Log.e("mytest1", "databasehelper update in........");
            PreferenceUtil.getmInstance().setDbUpdateToV2(true);
            // 版本1需要额外补齐字段和表
            if (1 == oldVersion) {
                //升级castHistoryRecorder表
                String sql1 = "ALTER TABLE castHistoryRecorder ADD process TEXT;";
                // Version 1 files lack these three columns; playOrder is added as TEXT here,
                // whereas onCreate declares it INTEGER.
                db.execSQL(sql1);
                String sql2 = "ALTER TABLE castHistoryRecorder ADD docId TEXT;";
                db.execSQL(sql2);
                String sql3 = "ALTER TABLE castHistoryRecorder ADD playOrder TEXT;";
                db.execSQL(sql3);
                //添加公用表
                String sql4 = "CREATE TABLE IF NOT EXISTS castHistoryRecorderForLive "
                        + "(row_id integer primary key autoincrement, title TEXT, video_url TEXT, record_date INTEGER, site_id TEXT)";
                db.execSQL(sql4);
                String sql5 = "CREATE TABLE IF NOT EXISTS webUrlImageUrlMap (row_id integer primary key autoincrement, web_url TEXT, image_url TEXT)";
                db.execSQL(sql5);
                String sql6 = "CREATE TABLE IF NOT EXISTS deleteServerFailedData (row_id integer primary key autoincrement, web_url TEXT)";
                // deleteServerFailedData is created with only web_url so that the shared ALTERs
                // below can add every other column; those ALTERs need the table to exist, and for
                // version 1 only this line ensures it.
                db.execSQL(sql6);
            }
            String sql1 = "ALTER TABLE castHistoryRecorder ADD tvId TEXT;";
            db.execSQL(sql1);
            String sql2 = "ALTER TABLE castHistoryRecorder ADD terminalId TEXT;";
            db.execSQL(sql2);
            String sql5 = "ALTER TABLE castHistoryRecorder ADD videoNextUrl TEXT;";
            db.execSQL(sql5);
            String sql6 = "ALTER TABLE castHistoryRecorder ADD albumTitle TEXT;";
            db.execSQL(sql6);
            String sql7 = "ALTER TABLE castHistoryRecorder ADD albumId INTEGER;";
            db.execSQL(sql7);
            // An upgraded file gets deleteHistoryFailData with only tvId, whereas onCreate also
            // gives it web_url.
            String sql3 = "CREATE TABLE IF NOT EXISTS deleteHistoryFailData " +
                    "(row_id integer primary key autoincrement, tvId TEXT)";
            db.execSQL(sql3);

            // Each ALTER adds one column, and SQLite rejects a column that already exists, so
            // these steps expect deleteServerFailedData to still have its narrow layout.
            String sql10 = "ALTER TABLE deleteServerFailedData ADD docId TEXT;";
            db.execSQL(sql10);
            String sql11 = "ALTER TABLE deleteServerFailedData ADD title TEXT;";
            db.execSQL(sql11);
            String sql12 = "ALTER TABLE deleteServerFailedData ADD video_url TEXT;";
            db.execSQL(sql12);
            String sql8 = "ALTER TABLE deleteServerFailedData ADD record_date INTEGER;";
            db.execSQL(sql8);
            String sql13 = "ALTER TABLE deleteServerFailedData ADD image_url TEXT;";
            db.execSQL(sql13);
            String sql14 = "ALTER TABLE deleteServerFailedData ADD time_length TEXT;";
            db.execSQL(sql14);
            String sql15 = "ALTER TABLE deleteServerFailedData ADD release_date TEXT;";
            db.execSQL(sql15);
            String sql16 = "ALTER TABLE deleteServerFailedData ADD site_id TEXT;";
            db.execSQL(sql16);
            String sql17 = "ALTER TABLE deleteServerFailedData ADD user_name TEXT;";
            db.execSQL(sql17);
            String sql18 = "ALTER TABLE deleteServerFailedData ADD process TEXT;";
            db.execSQL(sql18);
            String sql19 = "ALTER TABLE deleteServerFailedData ADD playOrder INTEGER;";
            db.execSQL(sql19);
            String sql20 = "ALTER TABLE deleteServerFailedData ADD tvId TEXT;";
            db.execSQL(sql20);
            String sql21 = "ALTER TABLE deleteServerFailedData ADD terminalId INTEGER;";
            db.execSQL(sql21);
            String sql22 = "ALTER TABLE deleteServerFailedData ADD videoNextUrl TEXT;";
            db.execSQL(sql22);
            String sql23 = "ALTER TABLE deleteServerFailedData ADD albumTitle TEXT;";
            db.execSQL(sql23);
            String sql24 = "ALTER TABLE deleteServerFailedData ADD albumId INTEGER;";
            db.execSQL(sql24);
        }
    }

    /**
     * 获取投屏记录或删除失败的记录
     * @return cursor
     */
    public Cursor getAll(String where, String orderBy, String whichDatabase) {
        StringBuilder buf = null;
        // whichDatabase must be "all" or "serverFailed"; any other value leaves buf null, and the
        // first append or toString then throws a NullPointerException.
        if (whichDatabase.equals("all")) {
            buf = new StringBuilder("SELECT * FROM castHistoryRecorder");
        } else if (whichDatabase.equals("serverFailed")) {
            // The failed-deletion table is created on demand in its narrow form, so selecting from
            // it cannot fail because the table is missing.
            String sql = "CREATE TABLE IF NOT EXISTS deleteServerFailedData (row_id integer primary key autoincrement, web_url TEXT)";
            getWritableDatabase().execSQL(sql);
            buf = new StringBuilder("SELECT * FROM deleteServerFailedData");
        }
        // where and orderBy are inserted verbatim after their keywords, so they must be valid SQL
        // fragments, and null skips the clause. For instance, where "albumId=5" and orderBy
        // "record_date DESC" give SELECT * FROM castHistoryRecorder WHERE albumId=5 ORDER BY
        // record_date DESC.
        if (where != null) {
            buf.append(" WHERE ");
            buf.append(where);
        }

        if (orderBy != null) {
            buf.append(" ORDER BY ");
            buf.append(orderBy);
        }
        Cursor mCursor = getReadableDatabase().rawQuery(buf.toString(), null);
        return mCursor;
    }

    public Cursor exeSql(String sql) {
        try{
        // Returns null for a sql string that Utils.isEmptyOrNull rejects, or when the query
        // throws; the lock covers only opening the cursor, not reading it.
        if (!Utils.isEmptyOrNull(sql)) {
            synchronized (lock) {
                Cursor mCursor = getReadableDatabase().rawQuery(sql, null);
                return mCursor;

            }
        }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据数据库删除对应的item
     */
    public void deleteDatabaseItem(String where, String whichDatabase) {
        LogUtil.e(TAG, "where====" + where);
        StringBuilder buf = new StringBuilder();
        // A null where leaves the clause empty, and SQLiteDatabase.delete then removes every row
        // of the chosen table.
        if (where != null) {
            buf.append(where);
        }
        synchronized (lock) {
            // Only "webImageUrl" selects the image map, and any other value deletes from
            // castHistoryRecorder; only that second path swallows exceptions.
            if (whichDatabase.equals("webImageUrl")) {
                getReadableDatabase().delete("webUrlImageUrlMap", buf.toString(), null);
            } else {
                try{
                getReadableDatabase().delete("castHistoryRecorder", buf.toString(), null);
                }
                catch(Exception e)
                {
                  e.printStackTrace();
                }
            }
        }
    }
    /**
     * 根据row_id删除
     * @param rowId
     */
    public void deleteItemByRowId(String rowId) {
        StringBuilder buf = new StringBuilder();
        String[] whereArgs = null;
        // The id is bound as an argument rather than concatenated; a null rowId leaves no clause,
        // so every history row is deleted.
        if (rowId != null) {
            buf.append("row_id=?");
            whereArgs = new String[]{rowId};
        }
        synchronized (lock) {
            getReadableDatabase().delete("castHistoryRecorder", buf.toString(), whereArgs);
        }
    }

    /**
     * 插入投屏记录
     *
     * @param isFail  为true时写入删除失败的表
     * @param builder 记录的各项数据
     */
    public void insert(boolean isFail, HistoryUpdateManager.HistoryParamsBuilder builder) {
        ContentValues cv = new ContentValues();
        cv.put("title", builder.title);
        cv.put("video_url", builder.videoUrl);
        cv.put("record_date", builder.recordDate);
        cv.put("image_url", builder.imageUrl);
        cv.put("time_length", builder.timeLength);
        // release_date is always stored empty, whatever the builder holds.
        cv.put("release_date", "");
        cv.put("site_id", builder.siteId);
        cv.put("user_name", builder.userName);
        cv.put("process", builder.process);
        cv.put("docId", builder.docId);
        cv.put("playOrder", builder.playOrder);
        cv.put("tvId", builder.tvId);
        cv.put("videoNextUrl", builder.videoNextUrl);
        cv.put("albumTitle", builder.albumTitle);
        cv.put("albumId", builder.albumId);
        cv.put("terminalId", builder.terminalId);
        synchronized (lock) {
            // isFail sends the same row to deleteServerFailedData instead of the history table;
            // title is the null-column hack used if the values were empty.
            getWritableDatabase().insert(isFail ? "deleteServerFailedData" : "castHistoryRecorder", "title", cv);
        }
    }

    public void insertDeleteFial(String tvId) {
        ContentValues cv = new ContentValues();
        cv.put("tvId", tvId);
        synchronized (lock) {
            getWritableDatabase().insert("deleteHistoryFailData", "title", cv);
        }
    }

    public void insertWebImageUrlMap(String webUrl, String imageUrl) {
        ContentValues cv = new ContentValues();
        cv.put("web_url", webUrl);
        cv.put("image_url", imageUrl);
        synchronized (lock) {
            getWritableDatabase().insert("webUrlImageUrlMap", "web_url", cv);
        }
    }

    @Override
    public void close() {
        // Closing under the lock waits for any locked query, delete or insert to finish first.
        synchronized (lock) {
            super.close();
        }
    }
}
