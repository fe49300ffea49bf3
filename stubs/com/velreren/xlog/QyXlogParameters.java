// Replacement for the base library's com.velreren.xlog.QyXlogParameters (the library is not
// available): where the app's xlog files go, as the app's subclass answers.
package com.velreren.xlog;

public abstract class QyXlogParameters {

    /** The directory that keeps the log files. */
    public abstract String getLogPath();

    /** A directory for log data not yet written out. */
    public abstract String getCachePath();

    /** The start of each log file's name. */
    public abstract String getNamePrefix();
}
