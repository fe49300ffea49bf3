// Replacement for the base library's org.velreren.basecore.db.DbOperationWrapper (the library is
// not available): runs database jobs one after another on one background thread.
package org.velreren.basecore.db;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DbOperationWrapper {

    private static final ExecutorService DB_THREAD = Executors.newSingleThreadExecutor();

    private DbOperationWrapper() {
    }

    public static void addDBTask(final AbstractTask task) {
        if (task == null) {
            return;
        }
        DB_THREAD.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Log.e("DbOperationWrapper", "db task failed", e);
                }
            }
        });
    }
}
