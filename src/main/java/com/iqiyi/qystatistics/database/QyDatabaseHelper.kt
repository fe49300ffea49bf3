/*
 * Owns the single SQLite helper for the analytics database, built on the application context and
 * shared through a companion singleton. init must run before getInstance, which otherwise throws
 * IllegalStateException. At version 2 the database holds two tables, analyticsData and
 * activitiesData, with the same columns: an AUTOINCREMENT id, remote, url, urlAppend, info and a
 * times counter that starts at 0.
 */
package com.iqiyi.qystatistics.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.iqiyi.qystatistics.netinfo.PackageHelper

class QyDatabaseHelper private constructor(context: Context) :
    SQLiteOpenHelper(
        PackageHelper.getApplicationContext(context),
        DATABASE_NAME,
        null,
        DATABASE_VERSION
    ) {
    companion object {
        private const val DATABASE_NAME = "iqiyi_analytics"
        private const val DATABASE_VERSION = 2

        /**
         * Volatile, so the unsynchronised first check in init sees an instance published by
         * another thread; the second check inside the lock stops two threads from both
         * constructing one.
         */
        @Volatile
        private var instance: QyDatabaseHelper? = null

        fun init(context: Context) {
            if (instance == null) {
                synchronized(QyDatabaseHelper::class.java) {
                    if (instance == null) {
                        instance =
                            QyDatabaseHelper(context)
                    }
                }
            }
        }

        fun getInstance(): QyDatabaseHelper =
            instance ?: throw IllegalStateException("Must call init(Context) first!")
    }

    override fun onCreate(db: SQLiteDatabase) {
        val createTable =
            "CREATE TABLE IF NOT EXISTS `analyticsData` ( `id` INTEGER PRIMARY KEY AUTOINCREMENT, `remote` TEXT, `url` TEXT, `urlAppend` TEXT, `info` TEXT, `times` INTEGER DEFAULT(0))"
        db.execSQL(createTable)

        val createTable2 =
            "CREATE TABLE IF NOT EXISTS `activitiesData` ( `id` INTEGER PRIMARY KEY AUTOINCREMENT, `remote` TEXT, `url` TEXT, `urlAppend` TEXT, `info` TEXT, `times` INTEGER DEFAULT(0))"
        db.execSQL(createTable2)

    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // An upgrade from 1 to 2 keeps existing rows: it adds the second table and the urlAppend
        // column that the first table lacks at version 1. Any other version change, and every
        // downgrade, drops both tables and recreates them, discarding stored events.
        if (oldVersion == 1 && newVersion == 2) {
            val createTable =
                "CREATE TABLE IF NOT EXISTS `activitiesData` ( `id` INTEGER PRIMARY KEY AUTOINCREMENT, `remote` TEXT, `url` TEXT, `urlAppend` TEXT, `info` TEXT, `times` INTEGER DEFAULT(0))"
            db.execSQL(createTable)

            db.execSQL("ALTER TABLE `analyticsData` ADD COLUMN `urlAppend` TEXT")
        } else {
            recreateTables(db)
        }
    }

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = recreateTables(db)

    private fun recreateTables(database: SQLiteDatabase) {
        database.execSQL("DROP TABLE IF EXISTS analyticsData")
        database.execSQL("DROP TABLE IF EXISTS activitiesData")
        onCreate(database)
    }
}
