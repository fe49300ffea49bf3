// Replacement for the base library's org.velreren.basecore.db.QiyiContentProvider (the library is
// not available): one ContentProvider over one SQLite database that holds the tables the app's
// modules register (ITable). content://<AUTHORITY>/<table> addresses a table. The database opens
// once a table that ends registration has registered (EndRegister), or at the first use; each
// registered table is created (onCreate) when the database lacks it, and upgraded (onUpgrade)
// when the database version rises. insert() first updates the row that the table's update
// selection finds, and inserts only when there is none. The provider must be declared in the
// manifest with AUTHORITY ("<package>.contentprovider").
package org.velreren.basecore.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class QiyiContentProvider extends ContentProvider {

    private static final String TAG = "QiyiContentProvider";
    private static final String DB_NAME = "qiyi_content.db";
    /** Above every version that the registered tables' onUpgrade steps check. */
    private static final int DB_VERSION = 110;
    private static final String AUTHORITY_SUFFIX = ".contentprovider";

    /** The provider's authority; set from the package name when a table registers. */
    public static String AUTHORITY = "tv.landerel.androidphone" + AUTHORITY_SUFFIX;

    /** A table kept in the provider's database. */
    public interface ITable {
        /** The selection that finds the row the values update, or null to always insert. */
        String getSelectionForUpdate(ContentValues values);

        String[] getSelectionArgsForUpdate(ContentValues values);

        void onCreate(SQLiteDatabase db, AppAdapter.BaseDBHelper helper);

        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion, AppAdapter.BaseDBHelper helper);

        /** True for the table that ends registration: the database may then open. */
        boolean endRegister();
    }

    public static class AppAdapter {

        /** Opens the database and creates or upgrades the registered tables. */
        public static class BaseDBHelper extends SQLiteOpenHelper {

            BaseDBHelper(Context context) {
                super(context, DB_NAME, null, DB_VERSION);
            }

            /** Runs the SQL on the database. */
            public void execSQL(SQLiteDatabase db, String sql) throws SQLException {
                db.execSQL(sql);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                for (ITable table : tables().values()) {
                    table.onCreate(db, this);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                for (ITable table : tables().values()) {
                    table.onUpgrade(db, oldVersion, newVersion, this);
                }
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                super.onOpen(db);
                for (Map.Entry<String, ITable> e : tables().entrySet()) {
                    createIfMissing(db, e.getKey(), e.getValue());
                }
            }

            void createIfMissing(SQLiteDatabase db, String name, ITable table) {
                try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                        new String[]{name})) {
                    if (!c.moveToFirst()) {
                        table.onCreate(db, this);
                    }
                }
            }
        }
    }

    private static final Map<String, ITable> TABLES = new LinkedHashMap<>();
    private static Context sContext;
    private static BaseHolder sHolder;

    private static final class BaseHolder {
        final AppAdapter.BaseDBHelper helper;

        BaseHolder(Context context) {
            helper = new AppAdapter.BaseDBHelper(context);
        }
    }

    static Map<String, ITable> tables() {
        synchronized (TABLES) {
            return new LinkedHashMap<>(TABLES);
        }
    }

    /** Registers a table under its name. */
    public static void register(Context context, String tableName, ITable table) {
        if (context == null || tableName == null || table == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AUTHORITY = app.getPackageName() + AUTHORITY_SUFFIX;
        synchronized (TABLES) {
            sContext = app;
            TABLES.put(tableName, table);
            if (sHolder != null) {
                sHolder.helper.createIfMissing(sHolder.helper.getWritableDatabase(), tableName, table);
            } else if (table.endRegister()) {
                // registration is over: open now, creating every registered table
                db(app);
            }
        }
    }

    /** content://AUTHORITY/tableName */
    public static Uri createUri(String tableName) {
        return Uri.parse("content://" + AUTHORITY + "/" + tableName);
    }

    private static SQLiteDatabase db(Context fallback) {
        synchronized (TABLES) {
            if (sHolder == null) {
                Context c = sContext != null ? sContext : fallback;
                if (c == null) {
                    throw new IllegalStateException("no table registered");
                }
                sHolder = new BaseHolder(c);
            }
            return sHolder.helper.getWritableDatabase();
        }
    }

    private static String table(Uri uri) {
        String name = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        synchronized (TABLES) {
            if (name == null || !TABLES.containsKey(name)) {
                throw new IllegalArgumentException("no table for " + uri);
            }
        }
        return name;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db(getContext()).query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String name = table(uri);
        ITable table;
        synchronized (TABLES) {
            table = TABLES.get(name);
        }
        SQLiteDatabase db = db(getContext());
        String selection = table.getSelectionForUpdate(values);
        if (selection != null) {
            String[] args = table.getSelectionArgsForUpdate(values);
            if (db.update(name, values, selection, args) > 0) {
                try (Cursor c = db.query(name, new String[]{"rowid"}, selection, args, null, null, null, "1")) {
                    if (c.moveToFirst()) {
                        return ContentUris.withAppendedId(uri, c.getLong(0));
                    }
                }
            }
        }
        long id = db.insert(name, null, values);
        if (id < 0) {
            Log.w(TAG, "insert into " + name + " failed");
            return null;
        }
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db(getContext()).delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db(getContext()).update(table(uri), values, selection, selectionArgs);
    }
}
