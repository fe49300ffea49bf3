/*
 * Runs SQL against the database held by QyDatabaseHelper, which must have been initialised first.
 * execSql runs one statement inside its own transaction and reports success as a Boolean, while
 * query maps each cursor row through a CursorMapper into a list. Both get a database handle from
 * the helper on every call and close it before returning, so no handle is kept between calls.
 * Errors are logged through StatLogger and not thrown, so callers only ever see false or a shorter
 * list.
 */
package com.iqiyi.qystatistics.database

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.iqiyi.qystatistics.netinfo.IoUtils
import com.iqiyi.qystatistics.netinfo.StatLogger

object DbExecutor {
    /**
     * A getter runs on each access, so every call asks the helper again; getInstance throws until
     * init has run, and that throw happens inside the callers' try blocks.
     */
    private val writableDb get() = QyDatabaseHelper.getInstance().writableDatabase
    private val readableDb get() = QyDatabaseHelper.getInstance().readableDatabase

    /**
     * 执行非查询sql
     */
    fun execSql(sql: String, ss: Array<String>? = null): Boolean {
        var writableDatabase: SQLiteDatabase? = null
        try {
            writableDatabase = writableDb
            writableDatabase.beginTransaction()
            if (ss == null) {
                writableDatabase.execSQL(sql)
            } else {
                // ss supplies values for the ? placeholders, in order.
                writableDatabase.execSQL(sql, ss)
            }
            writableDatabase.setTransactionSuccessful()
        } catch (e: Exception) {
            StatLogger.logError(e)
            // The finally block still runs after this return, ending the transaction and closing
            // the database.
            return false
        } finally {
            writableDatabase?.run {
                try {
                    // Still being in a transaction here means setTransactionSuccessful was not
                    // reached, so endTransaction rolls the statement back.
                    if (this.inTransaction()) {
                        this.endTransaction()
                    }
                } catch (e: Exception) {
                    StatLogger.logError(e)
                }

                try {
                    this.close()
                } catch (t: Throwable) {
                    StatLogger.logError(t)
                }
            }
        }
        return true
    }

    /**
     * 执行sql查询
     */
    fun <V> query(sql: String, selectionArgs: Array<String>, creator: CursorMapper<V>): List<V> {
        val list = ArrayList<V>()
        var db: SQLiteDatabase? = null
        var cursor: Cursor? = null
        try {
            db = readableDb
            cursor = db.rawQuery(sql, selectionArgs)
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    try {
                        val v = creator.map(cursor)
                        // A row whose mapper returns null or throws is skipped, and the loop goes
                        // on with the next row.
                        if (v != null) {
                            list.add(v)
                        }
                    } catch (e: Exception) {
                        StatLogger.logError(e)
                    }
                }
            }
        } catch (e: Exception) {
            // A failure while opening or querying returns the rows mapped before it, possibly
            // none.
            StatLogger.logError(e)
        } catch (e: Error) {
            StatLogger.logError(e)
        } finally {
            IoUtils.closeCursor(cursor)
            db?.let { writableDb ->
                try {
                    writableDb.close()
                } catch (t: Throwable) {
                    StatLogger.logError(t)
                }
            }
        }
        return list
    }

    interface CursorMapper<V> {
        fun map(cursor: Cursor): V?
    }
}
