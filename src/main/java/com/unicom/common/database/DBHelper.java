/*
 * Chooses and opens the app's one greenDAO database, then hands out the DaoMaster and DaoSession
 * built on it. initDaoConfig must run before any getter, because it stores the Database that
 * getDaoMaster wraps and caches. In debug builds, unless encryption is forced, a plain SQLite file
 * is opened through a context wrapper that moves it to an external folder when that folder exists
 * and is writable. Otherwise a SQLCipher file is opened with a key that EncryptParams decodes.
 * Both open helpers migrate tables through migration helpers whenever the stored schema version
 * differs from the new one.
 */
package com.unicom.common.database;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.ContextCompat;
import android.util.Base64;

import com.unicom.common.encrypt.EncryptParams;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.StorageManageUtils;
import com.unicom.common.utils.WOLog;
import com.unicom.greendao.gen.DaoMaster;
import com.unicom.greendao.gen.DaoSession;
import com.unicom.greendao.gen.JsonCacheDao;
import com.unicom.greendao.gen.LiveChannelProgramDao;
import com.unicom.greendao.gen.LiveVideoDao;
import com.unicom.greendao.gen.MsgDataDao;
import com.unicom.greendao.gen.PlayVideoRecordDao;
import com.unicom.greendao.gen.ProductDao;
import com.unicom.greendao.gen.SubscribedVideoDao;
import com.unicom.greendao.gen.UserActionRecordDao;
import com.unicom.greendao.gen.UserLoginActionRecordDao;
import com.unicom.greendao.gen.UserOrderRecordDao;
import com.unicom.greendao.gen.VideoCollectionRecordDao;
import com.unicom.greendao.gen.VideoDao;

import java.io.File;

import net.sqlcipher.database.SQLiteOpenHelper;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.EncryptedDatabase;

public class DBHelper {

    /**
     * Used in crash logs written by MySQLiteOpenHelper.onUpgrade.
     */
    private final String tag = DBHelper.class.getSimpleName();


    private DaoMaster daoMaster;
    private DaoSession daoSession;
    /**
     * Set only by initDaoConfig; it stays null if initEncryptedDb catches an exception.
     */
    private Database database;
    private static DBHelper instance = null;
    /**
     * Name of the plain debug database only; the encrypted file always uses its own fixed name.
     */
    private String dbName = "woshipin.db";
    /**
     * Filled by initDaoConfig and read again by the wrapper's getDatabasePath each time a file
     * path is resolved.
     */
    public static String DB_EXT_PATH;

    private DBHelper() {
        super();
    }

    // 调试模式下且有外部存储写权限时使用未加密的外部数据库，否则使用加密数据库
    public void initDaoConfig(Context context, boolean forceEncrypted) {
        // Stored first because createDbContext reads this path later, when the plain helper
        // resolves its file.
        DB_EXT_PATH = StorageManageUtils.getFileFolder("db");
        boolean hasPermission;
        // Any failure of the permission check counts as no permission, which sends the code to the
        // encrypted database.
        try {
            hasPermission = ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception ignored) {
            hasPermission = false;
        }
        // Example: with DEBUG true, forceEncrypted false and permission granted but the folder
        // missing, the encrypted database is used; the plain one is chosen only when every check
        // passes.
        if (WOLog.DEBUG && !forceEncrypted) {
            File file = null;
            try {
                file = new File(DB_EXT_PATH);
            } catch (Exception ignored) {
            }
            if (hasPermission && file != null && file.exists() && file.canWrite()) {
                // getWritableDb opens or creates the file, which runs onCreate or
                // MySQLiteOpenHelper.onUpgrade against the schema version that
                // DaoMaster.OpenHelper supplies.
                database = new MySQLiteOpenHelper(createDbContext(context), dbName, null).getWritableDb();
            } else {
                initEncryptedDb(context);
            }
        } else {
            initEncryptedDb(context);
        }
    }

    /**
     * Opens the SQLCipher file under the app's normal database location; the key is
     * Base64-decoded, DES-decrypted by EncryptParams and read as UTF-8, and any exception is only
     * printed, leaving database as it was.
     */
    private void initEncryptedDb(Context context) {
        try {
            MyEncryptedSQLiteOpenHelper helper = new MyEncryptedSQLiteOpenHelper(context, "woshipin-encrypted.db", null);
            String key = new String(EncryptParams.decryptDes(Base64.decode(EncryptParams.getDBInfo(), Base64.DEFAULT)), "UTF-8");
            database = helper.getEncryptedWritableDb(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes effect only if called before initDaoConfig, and only for the plain debug database.
     */
    public void setDBName(String dbName) {
        this.dbName = dbName;
    }


    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static DBHelper getInstance() {
        if (instance == null) {
            synchronized (DBHelper.class) {
                instance = new DBHelper();
            }
        }
        return instance;
    }

    /**
     * Returns whatever initDaoConfig stored, which is null before it runs.
     */
    public Database getDetabase() {
        return database;
    }

    /**
     * Built once from the current database and then cached, so calling initDaoConfig again later
     * does not change the DaoMaster already handed out.
     */
    public DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            daoMaster = new DaoMaster(database);
        }
        return daoMaster;
    }

    /**
     * Created on first use and reused, so every caller shares the same session and its cached
     * entities.
     */
    public DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = getDaoMaster().newSession();
        }
        return daoSession;
    }

    /**
     * Gives a separate session on each call, which does not share the cached entities of
     * getDaoSession.
     */
    public DaoSession getNewDaoSession() {
        DaoSession daoSession = getDaoMaster().newSession();
        return daoSession;
    }

    /**
     * Lets the plain helper resolve and open its file by full path, so the database can live
     * outside the app's private folder.
     */
    private ContextWrapper createDbContext(Context context) {
        return new ContextWrapper(context) {
            @Override
            public File getDatabasePath(String name) {
                File dir;
                // The folder is checked again here, so if it became unusable after initDaoConfig,
                // the file falls back to the default location.
                if (WOLog.DEBUG) {
                    dir = new File(DBHelper.DB_EXT_PATH);
                    if (dir.exists() && dir.canWrite()) {
                        dir = new File(DBHelper.DB_EXT_PATH, name);
                    } else {
                        dir = super.getDatabasePath(name);
                    }
                } else {
                    dir = super.getDatabasePath(name);
                }
                return dir;
            }

            @Override
            public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                                       SQLiteDatabase.CursorFactory factory) {
                // Mode and factory are ignored; the file is opened by its resolved path with no
                // cursor factory.
                SQLiteDatabase dB = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
                return dB;
            }

            @Override
            public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                                       SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
                // The error handler is ignored as well, the same as in the overload above.
                return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
            }
        };
    }

    /**
     * Non-static, so its crash logs use the outer class's tag.
     */
    class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

        public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
            WOLog.d("onUpgrade", "数据库是最新版本" + newVersion + "数据库旧版：" + oldVersion);
            // Equal versions skip migration; any other pair of versions migrates.
            if (oldVersion == newVersion) {
                WOLog.d("onUpgrade", "数据库是最新版本" + oldVersion + "，不需要升级");
            } else {
                try {
                    // Example: an upgrade from 44 migrates only these three DAOs, while an upgrade
                    // from 45 or later migrates all twelve listed below.
                    if (oldVersion <= 44) {
                        DBMigrationHelper.migrate(db,
                                JsonCacheDao.class,
                                SubscribedVideoDao.class,
                                UserActionRecordDao.class);
                    } else {
                        DBMigrationHelper.migrate(db,
                                JsonCacheDao.class,
                                LiveChannelProgramDao.class,
                                LiveVideoDao.class,
                                MsgDataDao.class,
                                PlayVideoRecordDao.class,
                                ProductDao.class,
                                SubscribedVideoDao.class,
                                UserActionRecordDao.class,
                                UserLoginActionRecordDao.class,
                                UserOrderRecordDao.class,
                                VideoDao.class,
                                VideoCollectionRecordDao.class);
                    }
                } catch (Exception e) {
                    // Failures are logged and not rethrown, so opening still completes with
                    // whatever state the migration left.
                    CrashHandler.getInstance().saveCatchLog(tag, e);
                }
            }
        }
    }

    /**
     * The nested SQLCipher helper does the opening, and this class's onUpgrade is reached through
     * that helper's callbacks.
     */
    private static class MyEncryptedSQLiteOpenHelper extends DaoMaster.OpenHelper {

        private final String tag = MyEncryptedSQLiteOpenHelper.class.getSimpleName();
        private final Context context;
        private final String dbName;
        /**
         * This value, not the one given to the superclass, decides when onUpgrade runs for the
         * encrypted file, because getEncryptedWritableDb builds its own helper with it.
         */
        private final int version = 54;
        /**
         * Passed on so the SQLCipher native libraries are loaded before the helper opens the file.
         */
        private boolean loadLibs = true;

        public MyEncryptedSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {

            super(context, name, factory);


            this.context = context;
            this.dbName = name;
        }

        @Override
        public void onUpgrade(final Database db, int oldVersion, int newVersion) {
            if (oldVersion == newVersion) {
                WOLog.d("onUpgrade", "数据库是最新版本" + oldVersion + "，不需要升级");
            } else {
                try {
                    if (oldVersion <= 44) {
                        // The cast holds because MyEncryptedHelper wraps each database in an
                        // EncryptedDatabase before calling here.
                        DBEncryptedMigrationHelper.migrate((EncryptedDatabase) db,
                                JsonCacheDao.class,
                                SubscribedVideoDao.class,
                                UserActionRecordDao.class);
                    } else {
                        DBEncryptedMigrationHelper.migrate((EncryptedDatabase) db,
                                JsonCacheDao.class,
                                LiveChannelProgramDao.class,
                                LiveVideoDao.class,
                                MsgDataDao.class,
                                PlayVideoRecordDao.class,
                                ProductDao.class,
                                SubscribedVideoDao.class,
                                UserActionRecordDao.class,
                                UserLoginActionRecordDao.class,
                                UserOrderRecordDao.class,
                                VideoDao.class,
                                VideoCollectionRecordDao.class);
                    }
                } catch (Exception e) {
                    // Logged and not rethrown, the same as in the plain helper.
                    CrashHandler.getInstance().saveCatchLog(tag, e);
                }
            }
        }

        @Override
        public Database getEncryptedWritableDb(String password) {
            // A new SQLCipher helper is built on each call; the password opens the file, and any
            // onCreate or onUpgrade runs through the callbacks below.
            MyEncryptedHelper helper = new MyEncryptedHelper(context, dbName, version, loadLibs);
            return helper.wrap(helper.getReadableDatabase(password));
        }

        /**
         * Forwards SQLCipher's callbacks to the outer helper, wrapping each raw database so
         * greenDAO code receives a Database.
         */
        private class MyEncryptedHelper extends SQLiteOpenHelper {

            public MyEncryptedHelper(Context context, String name, int version, boolean loadLibs) {
                super(context, name, null, version);

                if (loadLibs) {
                    net.sqlcipher.database.SQLiteDatabase.loadLibs(context);
                }
            }

            @Override
            public void onCreate(net.sqlcipher.database.SQLiteDatabase db) {
                MyEncryptedSQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(net.sqlcipher.database.SQLiteDatabase db, int oldVersion, int newVersion) {
                MyEncryptedSQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(net.sqlcipher.database.SQLiteDatabase db) {
                MyEncryptedSQLiteOpenHelper.this.onOpen(wrap(db));
            }

            protected Database wrap(net.sqlcipher.database.SQLiteDatabase sqLiteDatabase) {
                return new EncryptedDatabase(sqLiteDatabase);
            }
        }
    }
}
