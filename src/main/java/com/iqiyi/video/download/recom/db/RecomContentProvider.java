/*
 * Exposes the single recom table of the SQLite database recom.db through a ContentProvider whose
 * authority is the app's package name plus ".recom". Setup is deferred from onCreate: each entry
 * point calls checkInit first, which registers the URI pattern and opens a writable database
 * through the inner adapter. insert acts as an upsert keyed on bizId. While holding a lock on
 * RecomOperator.class, it tries an update and inserts only when no row changed. applyBatch runs
 * every operation inside one transaction, so the batch writes from RecomOperator commit together
 * or are rolled back together.
 */
package com.iqiyi.video.download.recom.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.iqiyi.video.download.filedownload.utils.DlLog;

import java.util.ArrayList;

public class RecomContentProvider extends ContentProvider {

    public static final String TAG = "RecommendController";

    public static final String DB_NANE = "recom.db";

    /**
     * onUpgrade only logs, so raising this number changes no schema.
     */
    public static final int DATABASE_VERSION = 1;

    // 操作推荐表
    private static final int OPERATOR_DB_RECOM = 1;

    /**
     * Stays null until getAuthority runs. RecomOperator reads this field directly when it calls
     * applyBatch, so it must already be set by then.
     */
    protected static String AUTHORITY = null;

    private static String CONTENT_URI = null;

    /**
     * Matches nothing until registerURI has added the recom path, which checkInit does on first
     * use; before that every URI gives NO_MATCH.
     */
    private static final UriMatcher URL_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    private static void registerURI(Context cx) {
        AUTHORITY = getAuthority(cx);
        CONTENT_URI = "content://" + AUTHORITY + "/provider";
        URL_MATCHER.addURI(AUTHORITY, "provider/" + RecomOperator.TABLE_NAME, OPERATOR_DB_RECOM);
    }

    private RecomDBAdapter mAppAdapter;

    /**
     * Synchronized so that concurrent first calls build only one adapter. If opening the database
     * fails, the adapter still exists with no database, and its methods return -1, 0 or null.
     */
    private synchronized void checkInit() {
        if (mAppAdapter == null) {
            registerURI(getContext());
            mAppAdapter = new RecomDBAdapter(getContext());
            mAppAdapter.openWithWriteMethod();
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // All setup is left to checkInit, which runs on the first query, insert, update, delete or
        // batch.
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        checkInit();
        Cursor cursor = null;
        // An unmatched URI gives a null table, and the method then returns a null cursor.
        String table = getTableName(uri);
        if (table != null) {
            cursor = mAppAdapter.query(table, projection, selection, selectionArgs, sortOrder);
        }
        DlLog.log(TAG ,"query, currentThread: " + Thread.currentThread().getName()
                + " cursor: " + (cursor == null ? null : cursor.getCount()));
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        checkInit();
        int match = URL_MATCHER.match(uri);
        Class<?> cls = null;
        String table = null;
        String field = null;
        String[] args = null;
        long rowID = -1l;
        int cnt = 0;

        switch (match) {
            case OPERATOR_DB_RECOM:
                cls = RecomOperator.class;
                table = RecomOperator.TABLE_NAME;
                // The selection is "bizId = ?", and the single argument is the bizId taken from
                // values and turned into a string.
                field = RecomOperator.TABLE_COLUMNS[0] + " = ?";
                args = new String[]{
                        String.valueOf(values.get(RecomOperator.TABLE_COLUMNS[0])),
                };

                break;

        }

        if (cls != null) {
            // Locking on the class object makes the update-then-insert pair run one at a time
            // within this process, so two inserts for the same bizId cannot both see zero updated
            // rows.
            synchronized (cls) {
                // update the existing row first, insert only if nothing was updated
                cnt = update(createUri(getContext(), table), values, field, args);
                if(cnt == 0){
                    rowID = mAppAdapter.insert(table, values);
                }
                DlLog.log(TAG ,"insert, currentThread: " + Thread.currentThread().getName()
                        + " rowID: " + rowID + " updatedRowId: " + cnt);
            }
        } else if (table != null) {
            rowID = mAppAdapter.insert(table, values);
            DlLog.log(TAG ,"insert, currentThread: " + Thread.currentThread().getName() + " rowID: " + rowID);
        }
        // The returned id is the new row id when an insert happened, otherwise the updated-row
        // count. It is -1 only when neither changed a row. For example, one updated row returns
        // the URI ending in /1.
        rowID = rowID == -1l ? (cnt == 0 ? -1l : cnt) : rowID;
        return ContentUris.withAppendedId(uri, rowID);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        checkInit();
        String table = getTableName(uri);
        // An unmatched URI passes a null table, and the adapter returns 0 without touching the
        // database.
        int deletedNum = mAppAdapter.delete(table, selection, selectionArgs);
        DlLog.log(TAG ,"delete,currentThread:" + Thread.currentThread().getName()
                + " deletedNum: " + deletedNum);

        return deletedNum;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        checkInit();
        String table = getTableName(uri);
        int updateNum = mAppAdapter.update(table, values, selection, selectionArgs);
        DlLog.log(TAG ,"update,currentThread:" + Thread.currentThread().getName()
                + " updateNum: " + updateNum);
        return updateNum;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> ops)
            throws OperationApplicationException {
        checkInit();
        final int numOperations = ops.size();
        final ContentProviderResult[] results = new ContentProviderResult[numOperations];
        // Each operation calls back into this provider's insert, update or delete, with earlier
        // results available for back-references. setTransactionSuccessful is reached only if every
        // operation succeeds. Otherwise endTransaction in finally rolls back all of them.
        mAppAdapter.beginTransaction();
        try {
            for (int i = 0; i < numOperations; i++) {
                results[i] = ops.get(i).apply(this, results, i);
            }
            mAppAdapter.setTransactionSuccessful();
        } finally {
            mAppAdapter.endTransaction();
        }
        return results;
    }

    /**
     * Caches the authority in a static field, so the package name from the first Context passed in
     * is used for every later call.
     */
    public static String getAuthority(Context cx) {
        if (AUTHORITY == null) {
            AUTHORITY = cx.getPackageName()+".recom";
        }
        return AUTHORITY;
    }

    public static Uri createUri(Context cx, String table) {
        if (CONTENT_URI == null) {
            CONTENT_URI = "content://" + getAuthority(cx) + "/provider";
        }

        return Uri.parse(CONTENT_URI + "/" + table);
    }

    /**
     * Only the recom path maps to a table name; every other URI gives null.
     */
    private String getTableName(Uri uri) {
        String table = null;
        int match = URL_MATCHER.match(uri);
        switch (match) {
            case OPERATOR_DB_RECOM:
                table = RecomOperator.TABLE_NAME;
                break;
        }
        return table;
    }

    /**
     * Holds a single SQLiteDatabase handle. That handle is null when opening failed or has not
     * been attempted, and every data method checks it first.
     */
    private class RecomDBAdapter {

        private static final String TAG = "RecommendController";

        private Context mContext;

        private SQLiteDatabase mDatabase;

        private RecomDBHelper mHelper;

        public RecomDBAdapter(Context context) {
            mContext = context;
            mHelper = new RecomDBHelper(mContext, DB_NANE, null, DATABASE_VERSION);
        }

        /**
         * Lazily opens a writable database when no handle exists yet.
         */
        public boolean isOpen() {
            if (mDatabase == null) {
                open(false);
            }
            return mDatabase != null && mDatabase.isOpen();
        }

        /**
         * An SQLiteException leaves mDatabase null instead of propagating, so callers see the
         * fallback return values.
         */
        protected void open(boolean readonly) {
            try {
                if (readonly) {
                    mDatabase = mHelper.getReadableDatabase();
                } else {
                    mDatabase = mHelper.getWritableDatabase();
                }
            } catch (SQLiteException sqle) {
                mDatabase = null;
            }
        }

        protected void beginTransaction() {
            if (null != mDatabase) {
                mDatabase.beginTransaction();
            }
        }

        protected void setTransactionSuccessful() {
            if (null != mDatabase) {
                mDatabase.setTransactionSuccessful();
            }
        }

        protected void endTransaction() {
            if (null != mDatabase) {
                mDatabase.endTransaction();
            }
        }

        public void openWithWriteMethod() {
            open(false);
        }

        public long insert(String table, ContentValues values) {
            if (mDatabase == null || !mDatabase.isOpen()) {
                return -1;
            }
            // With CONFLICT_REPLACE, a row whose bizId primary key already exists is replaced
            // rather than rejected.
            return mDatabase.insertWithOnConflict(table, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        }

        public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
            // Empty values return 0 without touching the database. In insert, that sends the call
            // on to a plain insert.
            if (mDatabase == null || !mDatabase.isOpen() || table == null || values == null
                    || values.size() <= 0) {
                return 0;
            }
            return mDatabase.update(table, values, whereClause, whereArgs);
        }

        public int delete(String table, String whereClause, String[] whereArgs) {
            if (mDatabase == null || !mDatabase.isOpen() || table == null) {
                return 0;
            }
            return mDatabase.delete(table, whereClause, whereArgs);
        }

        public Cursor query(String table, String[] projection, String selection,
                            String[] selectionArgs, String sortOrder) {
            if (mDatabase == null || !mDatabase.isOpen()) {
                return null;
            }
            // Runs a distinct query with no group, having or limit arguments. The row limit for
            // queryTopN arrives appended to sortOrder instead.
            return mDatabase.query(true, table, projection, selection, selectionArgs, null, null,
                    sortOrder, null);
        }

        public void release(Cursor c) {
            release(c, true);
        }

        /**
         * With closeDB true, this closes the handle the whole adapter shares. Afterwards insert,
         * update, delete and query return their fallback values, because isOpen on the handle is
         * false.
         */
        public void release(Cursor c, boolean closeDB) {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            if (closeDB) {
                close();
            }
        }

        public void close() {
            if (mDatabase != null && mDatabase.isOpen()) {
                mDatabase.close();
            }
        }

        private boolean existsColumnInTable(SQLiteDatabase inDatabase, String inTable,
                                            String columnToCheck) {
            Cursor cursor = null;
            try {
                // query no rows, only the column layout
                cursor = inDatabase.rawQuery("SELECT * FROM " + inTable + " LIMIT 0", null);
                int columnIndex = cursor.getColumnIndex(columnToCheck);

                if (columnIndex != -1) {
                    return true;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return false;
        }

        private class RecomDBHelper extends SQLiteOpenHelper {

            public RecomDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                                 int version) {
                super(context, name, factory, version);
            }

            private void execSQL(SQLiteDatabase db, String sql) {
                execSQL(db, sql, null);
            }

            /**
             * Null or empty statements are skipped, so the single-statement overload can pass null
             * for sql2.
             */
            private void execSQL(SQLiteDatabase db, String sql, String sql2) {
                if (db == null) return;
                if (!TextUtils.isEmpty(sql)) {
                    db.execSQL(sql);
                }
                if (!TextUtils.isEmpty(sql2)) {
                    db.execSQL(sql2);
                }
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                super.onOpen(db);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when recom.db does not yet exist and creates the table from
                // RecomOperator's schema.
                execSQL(db, RecomOperator.CREATE_RECOM_TABLE);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Only logs the version change and leaves the table as it is.
                DlLog.log(TAG ,"onUpgrade from version " + oldVersion + " to "
                        + newVersion);
            }
        }

    }

}
