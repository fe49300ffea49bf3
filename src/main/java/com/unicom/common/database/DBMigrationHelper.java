/*
 * Migration runs per DAO in the order given: the old column names are read first, the table is
 * renamed to a temp table, the DAO's own createTable builds the new one, and the shared columns
 * are copied back before the temp table is dropped. The public entry wraps a plain SQLiteDatabase;
 * the package-level one takes any greenDAO Database.
 */
package com.unicom.common.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings each DAO's table to the DAO's schema while keeping its rows: the old table is renamed
 * aside, the table is created anew and the columns both have are copied back. A new NOT NULL
 * column of a primitive property gets 0.
 */
public class DBMigrationHelper {

    @SafeVarargs
    public static void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        migrate(new StandardDatabase(db), daoClasses);
    }

    @SafeVarargs
    static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            String temp = table + "_TEMP";
            // No columns means the table does not exist yet, so it is only created, with nothing
            // to rename or copy.
            List<String> oldColumns = columns(db, table);
            if (!oldColumns.isEmpty()) {
                // A temp table left from an earlier run would make the rename fail, so it is
                // dropped first.
                db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            }
            try {
                // Looks up the generated static createTable(Database, boolean) by reflection; a
                // DAO without it stops the migration with IllegalStateException.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create table " + table, e);
            }
            if (oldColumns.isEmpty()) {
                continue;
            }
            StringBuilder into = new StringBuilder();
            StringBuilder select = new StringBuilder();
            for (Property property : config.properties) {
                String column = "\"" + property.columnName + "\"";
                // contains is case-sensitive, so a column whose name changed only in case counts
                // as new.
                if (oldColumns.contains(property.columnName)) {
                    select.append(select.length() > 0 ? "," : "").append(column);
                } else if (property.type.isPrimitive()) {
                    // For example, with old columns A and B and DAO properties A, B, int C and
                    // String D, this gives INSERT INTO t (A,B,C) SELECT A,B,0; D is left out, and
                    // old columns the DAO lacks are dropped.
                    select.append(select.length() > 0 ? "," : "").append("0");
                } else {
                    continue;
                }
                into.append(into.length() > 0 ? "," : "").append(column);
            }
            // When no column can be copied, the new table stays empty.
            if (into.length() > 0) {
                db.execSQL("INSERT INTO \"" + table + "\" (" + into + ") SELECT " + select + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            int name = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(name));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
