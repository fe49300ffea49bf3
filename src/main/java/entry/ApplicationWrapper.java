/*
 * Tinker entry application: MultiDex is installed on the base context before Tinker's own attach,
 * and the lifecycle is delegated to entry.MyApplicationLike.
 */
package entry;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.tencent.tinker.loader.app.TinkerApplication;

public class ApplicationWrapper extends TinkerApplication {
    public ApplicationWrapper() {
        super(5, "entry.MyApplicationLike");
    }

    @Override
    protected void attachBaseContext(Context base) {
        MultiDex.install(base);
        super.attachBaseContext(base);
    }
}
