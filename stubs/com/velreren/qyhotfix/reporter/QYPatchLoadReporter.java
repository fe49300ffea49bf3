// Stand-in for the older hot-fix manager's load reporter: the default callbacks, which only log.
package com.velreren.qyhotfix.reporter;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;

public class QYPatchLoadReporter extends DefaultLoadReporter {
    public QYPatchLoadReporter(Context context) {
        super(context);
    }
}
