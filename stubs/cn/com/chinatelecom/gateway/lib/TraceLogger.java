package cn.com.chinatelecom.gateway.lib;

/**
 * Carrier one-tap login stand-in (China Telecom): where the SDK writes its log.
 */
public interface TraceLogger {

    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg, Throwable throwable);

    void error(String tag, String msg, Throwable throwable);
}
