package common.utils.tool;

import android.content.Context;

import com.velreren.xlog.QyXlogParameters;

import java.io.File;

/**
 * Where the app's xlog files go: the log folder on the external storage (so a trouble report can
 * zip it), a cache folder in the app's own files, and the files' name prefix.
 */
public class QyVideoXlogParameters extends QyXlogParameters {

    private final Context context;

    public QyVideoXlogParameters(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public String getLogPath() {
        File dir = context.getExternalFilesDir("xlog");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "xlog");
        }
        return dir.getAbsolutePath();
    }

    @Override
    public String getCachePath() {
        return new File(context.getFilesDir(), "xlog_cache").getAbsolutePath();
    }

    @Override
    public String getNamePrefix() {
        return "tvguo";
    }
}
