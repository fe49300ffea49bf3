// Replacement for the base library's org.velreren.basecore.db.EndRegister (the library is not
// available): made after the app's tables have registered with QiyiContentProvider; it registers
// as the table that ends registration, so the database may open with every table known.
package org.velreren.basecore.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class EndRegister implements QiyiContentProvider.ITable {

    private static final String NAME = "end_register";

    public EndRegister(Context context) {
        QiyiContentProvider.register(context, NAME, this);
    }

    @Override
    public String getSelectionForUpdate(ContentValues values) {
        return null;
    }

    @Override
    public String[] getSelectionArgsForUpdate(ContentValues values) {
        return null;
    }

    @Override
    public void onCreate(SQLiteDatabase db, QiyiContentProvider.AppAdapter.BaseDBHelper helper) {
        helper.execSQL(db, "CREATE TABLE IF NOT EXISTS " + NAME + " (id INTEGER PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion,
                          QiyiContentProvider.AppAdapter.BaseDBHelper helper) {
    }

    @Override
    public boolean endRegister() {
        return true;
    }
}
