package com.unicom.common.database;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.EncryptedDatabase;

/**
 * The same migration as DBMigrationHelper, on the SQLCipher database.
 */
public class DBEncryptedMigrationHelper {

    @SafeVarargs
    public static void migrate(EncryptedDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        DBMigrationHelper.migrate(db, daoClasses);
    }
}
