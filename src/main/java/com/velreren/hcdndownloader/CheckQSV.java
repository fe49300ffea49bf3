package com.velreren.hcdndownloader;

/**
 * Each call runs only when the native interface version is at least 2.2. Otherwise it returns 0
 * without reaching native code.
 */
public class CheckQSV {

    public int StartCheckQSV(int fnCallbackFuncptr, String strUseData)
    {
        if (0 <= HCDNDownloaderCreator.CompareVersion(HCDNDownloaderCreator.GetInterfaceVersion() ,"2.2"))
        {
            // The value handed to native code is the caller's value plus 2. StopCheckQSV adds the
            // same, so a stop matches the start made with the same pointer.
            return StartCheckQSVNative(fnCallbackFuncptr + 2, strUseData);
        }
        return 0;
    }

    public int StopCheckQSV(int fnCallbackFuncptr, String strUseData)
    {
        if (0 <= HCDNDownloaderCreator.CompareVersion(HCDNDownloaderCreator.GetInterfaceVersion() ,"2.2"))
        {
            return StopCheckQSVNative(fnCallbackFuncptr + 2, strUseData);
        }
        return 0;
    }
    public int RegisterCheckCallback(ICubeCheckQSVCallBack callback)
    {
        if (0 <= HCDNDownloaderCreator.CompareVersion(HCDNDownloaderCreator.GetInterfaceVersion() ,"2.2"))
        {
            return RegisterCheckCallbackNative(callback);
        }
        return 0;
    }
    private native int RegisterCheckCallbackNative(ICubeCheckQSVCallBack callback);
    private native int StartCheckQSVNative(int fnCallbackFuncptr, String strUseData);

    private native int StopCheckQSVNative(int fnCallbackFuncptr, String strUseData);

}
