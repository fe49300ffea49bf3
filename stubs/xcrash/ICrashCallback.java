// Stand-in for the native crash capture library's callback type; nothing calls it here.
package xcrash;

public interface ICrashCallback {
    void onCrash(String logPath, String emergency) throws Exception;
}
