/*
 * Background job that marks for deletion each entry in a base directory whose name contains any of
 * the given prefixes.
 */
package org.velreren.android.coreplayer.bigcore.update;

import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.jobquequ.AsyncJob;
import org.velreren.basecore.utils.StringUtils;

public class DeleteObsoleteLibsTask extends AsyncJob<Void, Void> {

  String mBaseDir;
  List<String> mPathPreFixs;

  public DeleteObsoleteLibsTask(String baseDir, List<String> pathPreFixs) {
    super(Void.class);
    priority(501);
    // Groups this job under a shared tag with other library file jobs.
    jobTag("bigcore_file_task");
    mBaseDir = baseDir;
    mPathPreFixs = pathPreFixs;
  }

  @Override
  public Void onRun(Void... voids) throws Throwable {
    // Does nothing without a base directory or prefixes.
    if ((TextUtils.isEmpty(mBaseDir)) || (StringUtils.isEmpty(mPathPreFixs))) return null;

    try {
      File baseDir = new File(mBaseDir);

      if (!baseDir.exists() || !baseDir.isDirectory()) return null;

      File[] items = baseDir.listFiles(new FileFilter() {
        @Override
        public boolean accept(File pathname) {
          for (String preFix : mPathPreFixs) {
            // Matching uses contains, so a prefix found anywhere in the name selects the entry,
            // not only at the start.
            if (pathname.getName().contains(preFix)) return true;
          }
          return false;
        }
      });

      for (File file : items) {
        // Registers the deletion to run when the virtual machine exits rather than deleting now.
        file.deleteOnExit();
      }

    } catch (Exception e) {
      // Errors are swallowed; the stack trace is printed only when debug logging is on.
      if (DebugLog.isDebug()) {
        e.printStackTrace();
      }
    }
    return null;
  }
}
