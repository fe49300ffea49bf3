/*
 * Acts as the Java handle for a native download task produced by HCDNDownloaderCreator's create
 * methods. Every method except the identify-message accessors first requires the native interface
 * version to be at least 2.3. When it is older, methods skip native code and return false, 0 or
 * "", or do nothing. The identify message lives only in this Java object and is never passed to
 * native code.
 */
package com.velreren.hcdndownloader;

public class HCDNDownloaderTask {
    /**
     * Never read or written by this class's Java methods; it stays 0 unless set from outside them.
     */
    public long jtaskptr = 0;

    public void init()
    {

    }
    public boolean Start() {
        if (0 <= HCDNDownloaderCreator.CompareVersion(HCDNDownloaderCreator.GetInterfaceVersion(), "2.3")) {
            return StartNative();
        }
        return false;
    }

    /**
     * Passes type straight to native code; returns false without stopping anything when the
     * interface is older.
     */
    public boolean Stop(int type) {
        if (0 <= HCDNDownloaderCreator.CompareVersion(HCDNDownloaderCreator.GetInterfaceVersion(), "2.3")) {
            return StopNative(type);
        }
        return false;
    }

    public boolean RegisterTaskCallback(IHCDNDownloaderTaskCallBack Callback) {
        if (0 <= HCDNDownloaderCreator.CompareVersion(HCDNDownloaderCreator.GetInterfaceVersion(), "2.3")) {
            return RegisterTaskCallbackNative(Callback);
        }
        return false;
    }

    public boolean SetAddtionalInfo(String strAddInfo) {
        if (0 <= HCDNDownloaderCreator.CompareVersion(HCDNDownloaderCreator.GetInterfaceVersion(), "2.3")) {
            return SetAddtionalInfoNative(strAddInfo);
        }
        return false;
    }

    /**
     * A return of 0 can mean an old interface as well as a real zero reading; the same holds for
     * the size getters below.
     */
    public long GetSpeed(int nTimes) {
        if (0 <= HCDNDownloaderCreator.CompareVersion(HCDNDownloaderCreator.GetInterfaceVersion(), "2.3")) {
            return GetSpeedNative(nTimes);
        }
        return 0;
    }

    public long GetFileSize() {
        if (0 <= HCDNDownloaderCreator.CompareVersion(HCDNDownloaderCreator.GetInterfaceVersion(), "2.3")) {
            return GetFileSizeNative();
        }
        return 0;
    }

    public long GetDownloadSize() {
        if (0 <= HCDNDownloaderCreator.CompareVersion(HCDNDownloaderCreator.GetInterfaceVersion(), "2.3")) {
            return GetDownloadSizeNative();
        }
        return 0;
    }

    public void SetSpeedLimit(int limit) {
        if (0 <= HCDNDownloaderCreator.CompareVersion(HCDNDownloaderCreator.GetInterfaceVersion(), "2.3")) {
            SetSpeedLimitNative(limit);
        }
    }

    /**
     * Returns false for an old interface, whether or not the file exists.
     */
    public boolean IsFilerExist() {
        if (0 <= HCDNDownloaderCreator.CompareVersion(HCDNDownloaderCreator.GetInterfaceVersion(), "2.3")) {
            return IsFilerExistNative();
        }
        return false;
    }

    public void DeleteDownloaderFile() {
        if (0 <= HCDNDownloaderCreator.CompareVersion(HCDNDownloaderCreator.GetInterfaceVersion(), "2.3")) {
            DeleteDownloaderFileNative();
        }
    }

    public String GetParam(String strKey) {
        if (0 <= HCDNDownloaderCreator.CompareVersion(HCDNDownloaderCreator.GetInterfaceVersion(), "2.3")) {
            return GetParamNative(strKey);
        }
        return "";
    }

    /**
     * Returns 0 for an old interface, unlike HCDNDownloaderCreator.SetParam, which returns -1, so
     * callers cannot tell a skipped call from a native 0.
     */
    public int SetParam(String strKey, String strKeyValue) {
        if (0 <= HCDNDownloaderCreator.CompareVersion(HCDNDownloaderCreator.GetInterfaceVersion(), "2.3")) {
            return SetParamNative(strKey, strKeyValue);
        }
        return 0;
    }

    /**
     * Kept only in this field; no native call reads it.
     */
    public void SetIdentifyMsg(String msg) {
        m_identifymsg = msg;
    }

    public String GetIdentifyMsg() {
        return m_identifymsg;
    }

    private native boolean StartNative();

    private native boolean StopNative(int type);

    private native boolean RegisterTaskCallbackNative(IHCDNDownloaderTaskCallBack Callback);

    private native long GetSpeedNative(int nTimes);

    private native long GetFileSizeNative();

    private native long GetDownloadSizeNative();

    private native void SetSpeedLimitNative(int limit);

    private native boolean IsFilerExistNative();

    private native void DeleteDownloaderFileNative();

    private native int SetParamNative(String strKey, String strKeyValue);

    private native String GetParamNative(String strKey);

    private native boolean SetAddtionalInfoNative(String strKey);

    private String m_identifymsg;
}
