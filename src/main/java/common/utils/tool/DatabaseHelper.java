/*
 * Keeps the local SQLite store of cast play history behind one process-wide helper.
 * castHistoryRecorder holds history rows, deleteServerFailedData holds rows whose server delete
 * failed, and deleteHistoryFailData holds bare tvIds. Each public method that calls
 * getReadableDatabase or getWritableDatabase does so inside the shared monitor from getLock, so
 * these methods run one at a time and close waits for them. Builders go in through
 * createContentValues and insert, and come back through getHistoryBuilderFromDatabase, which
 * rebuilds the builder and its next-episode info from the same column names. onCreate and
 * onUpgrade build the schema and record in a preference flag which of the two paths ran.
 */
package common.utils.tool;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import common.manager.HistoryUpdateManager;

import entry.MyApplicationLike;

import module.web.model.IqiyiAlbumInfo;

public class DatabaseHelper extends SQLiteOpenHelper {
    private final String TAG = "DatabaseHelper";

    private static final String DATABASE_NAME = "casthistorysql_test.db";
    /**
     * Raising this number makes the platform call onUpgrade with the old number, but the upgrade
     * steps only run while the new version is at most 11.
     */
    private static final int SCHEMA_VERSION = 11;
    /**
     * Volatile so that another thread passing the unsynchronised null test in getInstance sees a
     * fully built helper.
     */
    private static volatile DatabaseHelper mInstance = null;

    private DatabaseHelper() {
        // Passes the object from MyApplicationLike.getInstance() as the context; the database file
        // itself is opened lazily, on the first getReadableDatabase or getWritableDatabase call.
        super(MyApplicationLike.getInstance(), DATABASE_NAME, null, SCHEMA_VERSION);
    }

    /**
     * Double-checked locking: the outer test keeps the usual path lock-free, and the inner test
     * under the class lock stops two threads that both saw null from each building a helper. The
     * failure path in onUpgrade clears mInstance, so a later call can build a fresh helper.
     */
    public static DatabaseHelper getInstance() {

        if (mInstance == null) {
            synchronized (DatabaseHelper.class) {
                if (mInstance == null) {
                    mInstance = new DatabaseHelper();
                }
            }
        }
        return mInstance;
    }


    /**
     * A one-element array used only as the monitor for every database call in this class.
     */
    private byte[] lock = new byte[1];

    /**
     * Hands out the same monitor, so outside code can group several steps without these methods
     * running in between.
     */
    public byte[] getLock() {
        return lock;
    }

    /**
     * Runs only when the file has no schema yet, and creates all three tables at the full
     * version-11 layout, so no upgrade step follows. deleteServerFailedData has no albumImgUrl
     * column, which is why insert strips that key for failed rows.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.e("mytest1", "databasehelper oncreate........");
        db.execSQL("CREATE TABLE IF NOT EXISTS castHistoryRecorder (row_id integer primary key autoincrement, title TEXT, video_url TEXT, record_date TEXT, image_url TEXT, time_length TEXT, release_date TEXT, site_id TEXT, user_name TEXT, process TEXT, docId TEXT, playOrder INTEGER, tvId TEXT, terminalId TEXT," +
                "videoNextUrl TEXT, albumTitle TEXT, albumId TEXT, release_next_date TEXT, nextTvId TEXT, nextTitle TEXT, channelId TEXT, boss TEXT, nextBoss TEXT, allSet INTEGER, mpd INTEGER, albumImgUrl TEXT, subTitle TEXT, vtype INTEGER, ctype INTEGER, contentType INTEGER)");

        db.execSQL("CREATE TABLE IF NOT EXISTS deleteServerFailedData (row_id integer primary key autoincrement, title TEXT, video_url TEXT, record_date TEXT, image_url TEXT, time_length TEXT, release_date TEXT, site_id TEXT, user_name TEXT, process TEXT, docId TEXT, playOrder INTEGER," +
                "tvId TEXT, terminalId TEXT, videoNextUrl TEXT, albumTitle TEXT, albumId TEXT, release_next_date TEXT, nextTvId TEXT, nextTitle TEXT, channelId TEXT, boss TEXT, nextBoss TEXT, allSet INTEGER, mpd INTEGER, subTitle TEXT, vtype INTEGER, ctype INTEGER, contentType INTEGER)");

        db.execSQL("CREATE TABLE IF NOT EXISTS deleteHistoryFailData (row_id integer primary key autoincrement, tvId TEXT, web_url TEXT)");

        // Cleared here and set in onUpgrade, so the flag shows whether the current file reached
        // its schema through an upgrade.
        PreferenceUtil.getmInstance().setDbUpdateToV2(false);
    }

    /**
     * Adds columns cumulatively: each block guarded by oldVersion < N adds what version N
     * introduced. A file at version 6 runs the <7, <8, <9, <10 and <11 blocks plus the
     * deleteHistoryFailData create, and a file at version 1 runs every block. Blocks run top to
     * bottom, so a table must be created before the blocks that alter it. The method synchronizes
     * on the helper, not on lock.
     */
    @Override
    public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion,
                                       int newVersion) {
        try {

            LogUtil.e("mytest1", "databasehelper update out........");
            // Both bounds hold for any upgrade into version 11; with SCHEMA_VERSION above 11 the
            // whole block is skipped.
            if (oldVersion <= 10 && newVersion <= 11) {

                LogUtil.e("mytest1", "databasehelper update in........");
                PreferenceUtil.getmInstance().setDbUpdateToV2(true);

                // Version-1 files have none of these three columns and no deleteServerFailedData.
                // The table is created here with only web_url, and the oldVersion < 4 block below
                // adds the rest of its columns.
                if (1 == oldVersion) {
                    db.execSQL("ALTER TABLE castHistoryRecorder ADD process TEXT;");
                    db.execSQL("ALTER TABLE castHistoryRecorder ADD docId TEXT;");
                    db.execSQL("ALTER TABLE castHistoryRecorder ADD playOrder TEXT;");
                    db.execSQL("CREATE TABLE IF NOT EXISTS deleteServerFailedData (row_id integer primary key autoincrement, web_url TEXT)");
                }

                if (oldVersion < 4) {
                    db.execSQL("ALTER TABLE castHistoryRecorder ADD tvId TEXT;");
                    db.execSQL("ALTER TABLE castHistoryRecorder ADD terminalId TEXT;");
                    db.execSQL("ALTER TABLE castHistoryRecorder ADD videoNextUrl TEXT;");
                    db.execSQL("ALTER TABLE castHistoryRecorder ADD albumTitle TEXT;");
                    db.execSQL("ALTER TABLE castHistoryRecorder ADD albumId INTEGER;");
                }

                if (oldVersion < 5) {
                    db.execSQL("ALTER TABLE castHistoryRecorder ADD release_next_date TEXT;");
                    db.execSQL("ALTER TABLE castHistoryRecorder ADD nextTvId TEXT;");
                    db.execSQL("ALTER TABLE castHistoryRecorder ADD nextTitle TEXT;");
                    db.execSQL("ALTER TABLE castHistoryRecorder ADD channelId TEXT;");
                    db.execSQL("ALTER TABLE castHistoryRecorder ADD boss TEXT;");
                    db.execSQL("ALTER TABLE castHistoryRecorder ADD nextBoss TEXT;");
                }

                if (oldVersion < 7) {
                    db.execSQL("ALTER TABLE castHistoryRecorder ADD allSet INTEGER;");
                    db.execSQL("ALTER TABLE castHistoryRecorder ADD mpd INTEGER;");
                }

                if (oldVersion < 10) {
                    db.execSQL("ALTER TABLE castHistoryRecorder ADD albumImgUrl TEXT;");
                }

                // IF NOT EXISTS makes this a no-op when the table is already there, so it can run
                // on every upgrade path.
                db.execSQL("CREATE TABLE IF NOT EXISTS deleteHistoryFailData (row_id integer primary key autoincrement, tvId TEXT)");


                // Moves deleteServerFailedData from its row_id and web_url layout to the history
                // columns. For a version-1 file this runs after the CREATE above.
                if (oldVersion < 4) {
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD docId TEXT;");
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD title TEXT;");
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD video_url TEXT;");
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD record_date INTEGER;");
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD image_url TEXT;");
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD time_length TEXT;");
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD release_date TEXT;");
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD site_id TEXT;");
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD user_name TEXT;");
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD process TEXT;");
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD playOrder INTEGER;");
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD tvId TEXT;");
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD terminalId INTEGER;");
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD videoNextUrl TEXT;");
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD albumTitle TEXT;");
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD albumId INTEGER;");
                }

                if (oldVersion < 5) {
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD release_next_date TEXT;");
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD nextTvId TEXT;");
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD nextTitle TEXT;");
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD channelId TEXT;");
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD boss TEXT;");
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD nextBoss TEXT;");

                }

                if (oldVersion < 7) {
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD allSet INTEGER;");
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD mpd INTEGER;");

                }

                if (oldVersion < 8) {
                    db.execSQL("ALTER TABLE castHistoryRecorder ADD subTitle TEXT;");
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD subTitle TEXT;");
                }

                if (oldVersion < 9) {
                    db.execSQL("ALTER TABLE castHistoryRecorder ADD vtype INTEGER;");
                    db.execSQL("ALTER TABLE castHistoryRecorder ADD ctype INTEGER;");
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD vtype INTEGER;");
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD ctype INTEGER;");
                }

                if (oldVersion < 10) {
                    // SQLite cannot change a column type. A failure here keeps the existing
                    // columns, which still accept text values.
                    try {
                        db.execSQL("ALTER TABLE castHistoryRecorder ALTER COLUMN record_date TEXT;");
                        db.execSQL("ALTER TABLE castHistoryRecorder ALTER COLUMN albumId TEXT;");
                        db.execSQL("ALTER TABLE deleteServerFailedData ALTER COLUMN record_date TEXT;");
                        db.execSQL("ALTER TABLE deleteServerFailedData ALTER COLUMN albumId TEXT;");
                    } catch (Exception typeE) {
                        typeE.printStackTrace();
                    }
                }

                // Adds contentType to both tables, which matches the layout onCreate builds.
                if (oldVersion < 11) {
                    db.execSQL("ALTER TABLE castHistoryRecorder ADD contentType INTEGER;");
                    db.execSQL("ALTER TABLE deleteServerFailedData ADD contentType INTEGER;");
                }
            }

        } catch (Exception e) {
            // Any step that throws, other than the guarded type changes, ends the upgrade. The
            // singleton is cleared, both history tables are dropped, and onCreate rebuilds them
            // empty, so stored rows are lost but the columns match what the other methods read and
            // write. deleteHistoryFailData is not dropped, and onCreate's IF NOT EXISTS leaves it
            // as it is. If a DROP throws, the inner catch logs the error and the rebuild does not
            // happen.
            e.printStackTrace();
            LogUtil.e("upgrade data to 5 version fail", e);
            mInstance = null;
            try {
                db.execSQL("DROP TABLE deleteServerFailedData");
                db.execSQL("DROP TABLE castHistoryRecorder");

                // Builds a new singleton after the clear above; onCreate still works on the db
                // passed into this call, and it resets the upgrade flag to false.
                getInstance();
                onCreate(db);
            } catch (Exception innerE) {
                innerE.printStackTrace();
                LogUtil.e("upgrade data to 5 version fail 2", innerE);
            }
        }
    }

    /**
     * Because super is not called, the platform's default downgrade exception is not thrown; the
     * file keeps its newer schema and only a log line records the two versions.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.e("database onDowngrade oldversion:" + oldVersion + " newVersion:" + newVersion);
    }

    /**
     * tableName "all" reads history, "serverFailed" reads failed deletes, and any other value
     * falls back to history; a null tableName throws. where and order are raw SQL text without
     * their keywords, and null skips the clause. The caller owns the returned cursor and must
     * close it.
     */
    public Cursor getAll(String where, String order, String tableName) {
        String table = null;
        if (tableName.equals("all")) {
            table = "castHistoryRecorder";
        } else if (tableName.equals("serverFailed")) {
            synchronized (lock) {
                // Makes sure the table exists before the SELECT; if onCreate or onUpgrade already
                // made it, nothing changes.
                getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS deleteServerFailedData (row_id integer primary key autoincrement, web_url TEXT)");
            }
            table = "deleteServerFailedData";
        }
        StringBuilder sql = null;
        if (null != table) sql = new StringBuilder("SELECT * FROM " + table);
        if (sql == null)//unknown table name: fall back to the history table
        {
            sql = new StringBuilder("SELECT * FROM castHistoryRecorder");
        }
        // Example: where "tvId='123'" and order "record_date desc" give SELECT * FROM
        // castHistoryRecorder WHERE tvId='123' ORDER BY record_date desc.
        if (where != null) sql.append(" WHERE ").append(where);
        if (order != null) sql.append(" ORDER BY ").append(order);
        Cursor rawQuery = null;
        synchronized (lock) {
            rawQuery = getReadableDatabase().rawQuery(sql.toString(), null);
        }

        return rawQuery;
    }

    /**
     * whereArgs is a raw selection clause, not bind values. Rows sort by record_date descending
     * and only the first one is read, so the newest match wins. Returns null when nothing matches
     * or when any read throws, for example getColumnIndexOrThrow on a column the table lacks.
     */
    public HistoryUpdateManager.HistoryParamsBuilder getHistoryBuilderFromDatabase(String whereArgs) {
        HistoryUpdateManager.HistoryParamsBuilder historyParamsBuilder = null;
        Cursor cursor = null;
        synchronized (lock) {
            try {
                cursor = getReadableDatabase().query("castHistoryRecorder", null, whereArgs, null, null, null, "record_date desc");
                if (cursor != null && cursor.moveToFirst()) {
                    historyParamsBuilder = new HistoryUpdateManager.HistoryParamsBuilder();
                    historyParamsBuilder.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                    historyParamsBuilder.setVideoUrl(cursor.getString(cursor.getColumnIndexOrThrow("video_url")));
                    historyParamsBuilder.setRecordDate(cursor.getLong(cursor.getColumnIndexOrThrow("record_date")));
                    historyParamsBuilder.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("image_url")));
                    historyParamsBuilder.setTimeLength(cursor.getString(cursor.getColumnIndexOrThrow("time_length")));
                    historyParamsBuilder.setProcess(cursor.getString(cursor.getColumnIndexOrThrow("process")));
                    historyParamsBuilder.setDocId(cursor.getString(cursor.getColumnIndexOrThrow("docId")));
                    historyParamsBuilder.setPlayOrder(cursor.getInt(cursor.getColumnIndexOrThrow("playOrder")));
                    historyParamsBuilder.setTvId(cursor.getString(cursor.getColumnIndexOrThrow("tvId")));
                    historyParamsBuilder.setAlbumTitle(cursor.getString(cursor.getColumnIndexOrThrow("albumTitle")));
                    historyParamsBuilder.setAlbumId(cursor.getString(cursor.getColumnIndexOrThrow("albumId")));
                    historyParamsBuilder.setTerminalId(cursor.getString(cursor.getColumnIndexOrThrow("terminalId")));
                    historyParamsBuilder.setSiteId(cursor.getString(cursor.getColumnIndexOrThrow("site_id")));
                    historyParamsBuilder.setUserName(cursor.getString(cursor.getColumnIndexOrThrow("user_name")));
                    historyParamsBuilder.setYear(cursor.getString(cursor.getColumnIndexOrThrow("release_date")));
                    historyParamsBuilder.setChannelId(cursor.getString(cursor.getColumnIndexOrThrow("channelId")));
                    historyParamsBuilder.setBoss(cursor.getString(cursor.getColumnIndexOrThrow("boss")));
                    historyParamsBuilder.setRowId(cursor.getInt(cursor.getColumnIndexOrThrow("row_id")));
                    historyParamsBuilder.setMpd(cursor.getInt(cursor.getColumnIndexOrThrow("mpd")));
                    historyParamsBuilder.setAllSet(cursor.getInt(cursor.getColumnIndexOrThrow("allSet")));
                    historyParamsBuilder.setAlbumImgUrl(cursor.getString(cursor.getColumnIndexOrThrow("albumImgUrl")));
                    historyParamsBuilder.setSubTitle(cursor.getString(cursor.getColumnIndexOrThrow("subTitle")));
                    historyParamsBuilder.setVtype(cursor.getInt(cursor.getColumnIndexOrThrow("vtype")));
                    historyParamsBuilder.setCtype(cursor.getInt(cursor.getColumnIndexOrThrow("ctype")));
                    historyParamsBuilder.setContentType(cursor.getInt(cursor.getColumnIndexOrThrow("contentType")));

                    // Next-episode fields come back from their own columns. nextBoss "2" maps to
                    // is_vip true; any other value, including the "0" or "" that
                    // createContentValues writes, maps to false.
                    IqiyiAlbumInfo.IqiyiVideoInfo iqiyiVideoInfo = new IqiyiAlbumInfo.IqiyiVideoInfo();
                    iqiyiVideoInfo.play_url = cursor.getString(cursor.getColumnIndexOrThrow("videoNextUrl"));
                    iqiyiVideoInfo.tv_id = cursor.getString(cursor.getColumnIndexOrThrow("nextTvId"));
                    iqiyiVideoInfo.title = cursor.getString(cursor.getColumnIndexOrThrow("nextTitle"));
                    iqiyiVideoInfo.year = cursor.getString(cursor.getColumnIndexOrThrow("release_next_date"));
                    iqiyiVideoInfo.is_vip = "2".equals(cursor.getString(cursor.getColumnIndexOrThrow("nextBoss")));
                    historyParamsBuilder.setNextInfo(iqiyiVideoInfo);
                    LogUtil.d(TAG, "query builder:" + historyParamsBuilder.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                historyParamsBuilder = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (historyParamsBuilder == null) {
                LogUtil.d(TAG, "query builder is null whereArgs:" + whereArgs);
            }
            return historyParamsBuilder;
        }
    }


    /**
     * Runs any raw query text. Null or empty text, or a query that throws, returns null, so
     * callers must check for null and close any cursor they get.
     */
    public Cursor exeSql(String sql) {
        Cursor cursor = null;
        try {

            if (!Utils.isEmptyOrNull(sql)) {
                synchronized (lock) {
                    cursor = getReadableDatabase().rawQuery(sql, null);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * url is used as the whole where clause. Returns the number of deleted rows, 0 when none
     * match, or -1 if the delete threw. A null url leaves an empty clause, which the platform
     * treats as no WHERE, so every row goes.
     */
    public int deleteDatabaseItem(String url, String process) {
        LogUtil.e(TAG, "where====" + url);
        StringBuilder whereStr = new StringBuilder();
        int rowId = -1;
        if (url != null)
            whereStr.append(url);
        synchronized (lock) {
            try {
                rowId = getReadableDatabase().delete("castHistoryRecorder", whereStr.toString(), null);
                LogUtil.d("delete item for castHistoryRecorder rowid " + rowId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rowId;
    }

    /**
     * rowId is appended after row_id=, so "7" deletes the row whose row_id is 7. A null rowId
     * gives an empty clause, which deletes every row. Unlike deleteDatabaseItem, exceptions
     * propagate to the caller.
     */
    public void deleteItemByRowId(String rowId) {
        StringBuilder whereStr = new StringBuilder();
        if (rowId != null)
            whereStr.append("row_id=" + rowId);
        synchronized (lock) {
            getReadableDatabase().delete("castHistoryRecorder", whereStr.toString(), null);
        }
    }

    public void deleteCastHistory() {
        synchronized (lock) {

            // A null where clause deletes every row in the table.
            getReadableDatabase().delete("castHistoryRecorder", null, null);
        }
    }

    public void deleteFailServiceHistory() {
        synchronized (lock) {

            getReadableDatabase().delete("deleteServerFailedData", null, null);
        }
    }

    /**
     * failed selects deleteServerFailedData, whose onCreate layout has every key from
     * createContentValues except albumImgUrl, so that key is removed first. "title" as the
     * null-column hack still lets an empty value set insert a row. The result is the new row id or
     * -1, and it is only logged.
     */
    public void insert(boolean failed, HistoryUpdateManager.HistoryParamsBuilder builder) {
        ContentValues values = createContentValues(builder);
        String table = "castHistoryRecorder";
        if (failed) {
            table = "deleteServerFailedData";
            values.remove("albumImgUrl");
        }
        synchronized (lock) {
            long insert = getWritableDatabase().insert(table, "title", values);
            LogUtil.i("insert database code :" + insert + " builder:" + builder.toString());
        }
    }

    /**
     * Key names match the columns that getHistoryBuilderFromDatabase reads, so a builder
     * round-trips through a row. Next-episode values go into their own columns.
     */
    public ContentValues createContentValues(HistoryUpdateManager.HistoryParamsBuilder builder) {
        ContentValues values = new ContentValues();

        values.put("title", builder.title);
        values.put("video_url", builder.videoUrl);
        values.put("record_date", builder.recordDate);
        values.put("image_url", builder.imageUrl);
        values.put("time_length", builder.timeLength);
        values.put("release_date", builder.year);
        values.put("site_id", builder.siteId);
        values.put("user_name", builder.userName);
        values.put("process", builder.process);
        values.put("docId", builder.docId);
        values.put("playOrder", builder.playOrder);
        values.put("tvId", builder.tvId);
        values.put("channelId", builder.channelId);
        values.put("mpd", builder.mpd);
        values.put("allSet", builder.allSet);
        values.put("albumTitle", builder.albumTitle);
        // An albumId that Utils.isEmpty reports as empty is stored as "0".
        values.put("albumId", Utils.isEmpty(builder.albumId) ? "0" : builder.albumId);
        values.put("terminalId", builder.terminalId);
        values.put("boss", builder.boss);
        values.put("albumImgUrl", builder.albumImgUrl);
        values.put("subTitle", builder.subTitle);
        values.put("ctype", builder.ctype);
        values.put("vtype", builder.vtype);
        values.put("contentType", builder.contentType);


        //存入下一集信息
        IqiyiAlbumInfo.IqiyiVideoInfo nextInfo = builder.nextInfo;
        String year = null;
        String tvId = null;
        String title = null;
        String videoUrl = null;
        // With no next-episode info, every next column is stored as null except nextBoss, which is
        // stored as "".
        String boss = "";
        if (nextInfo != null) {
            year = builder.nextInfo.year;
            tvId = builder.nextInfo.tv_id;
            title = builder.nextInfo.title;
            videoUrl = builder.nextInfo.play_url;
            // is_vip true is stored as "2" and false as "0"; only "2" reads back as true.
            boss = builder.nextInfo.is_vip ? "2" : "0";
        }

        values.put("release_next_date", year);
        // A next tvId of "0" is stored as ""; any other value, including null, is stored
        // unchanged.
        values.put("nextTvId", "0".equals(tvId) ? "" : tvId);
        values.put("nextTitle", title);
        values.put("videoNextUrl", videoUrl);
        values.put("nextBoss", boss);

        return values;
    }

    /**
     * whereArgs is a bare row id, not a clause: "12" updates the row with row_id=12, and null
     * gives row_id=null, which matches no row.
     */
    public void update(ContentValues values, String whereArgs) {
        synchronized (lock) {
            getWritableDatabase().update("castHistoryRecorder", values, "row_id=" + whereArgs, null);
        }
    }

    /**
     * Records one tvId in deleteHistoryFailData and leaves its other columns null.
     */
    public void insertDeleteFial(String tvId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("tvId", tvId);
        synchronized (lock) {

            getWritableDatabase().insert("deleteHistoryFailData", "title", contentValues);
        }
    }

    /**
     * Set to true by close; nothing in this class resets it.
     */
    public boolean isCloseDB = false;

    /**
     * Taking lock makes close wait for any database call inside the monitor, so that call finishes
     * before the connection closes. A later getReadableDatabase or getWritableDatabase opens the
     * file again.
     */
    @Override
    public void close() {
        synchronized (lock) {
            isCloseDB = true;
            LogUtil.d(TAG, "***Database is closing***");
            super.close();
        }
    }
}
