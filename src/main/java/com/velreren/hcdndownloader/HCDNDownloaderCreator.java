/*
 * Forms the Java side of a native downloader library: static methods load the shared libraries and
 * compare versions, and instance methods create, destroy, start and configure through native
 * calls. Every gated method asks GetInterfaceVersion for the native interface version and compares
 * it with a minimum of 2.2, 2.3 or 2.4. When the library is older, the method skips the native
 * call and returns null, false, "" or -1 instead. The native library must be loaded before any
 * gated call, because an unlinked native method throws UnsatisfiedLinkError. SetContext must also
 * run before a successful init or StartCube, or the per-instance InfoCollector is not started.
 */
package com.velreren.hcdndownloader;

import android.content.Context;

import java.io.File;

public class HCDNDownloaderCreator {
    /**
     * Set only by SystemLoadCube; LoadCubeSharedLib neither reads nor sets it.
     */
    private static boolean isCubeLoaded = false;
    /**
     * Only returned by GetCubeSupportVersion; no shown method compares against it.
     */
    private static String strCubeSupportVersion = "16.1.1.56";
    //加载本地库之后所有函数的调用都要进行版本判断。
    //LoadCubeSharedLib() 只有第一个参数是必须的，其余参数可为空。
    public final static boolean CALL_CLEAN_ASSISTANT = true;
    /**
     * Loads the Ga and engine libraries, when given, before the main one. If the main path is null
     * or empty, it loads nothing and returns false. Any UnsatisfiedLinkError propagates, and
     * libraries already loaded stay loaded.
     */
    public static boolean LoadCubeSharedLib(String pMainLibPath, String pEngineLibPath, String pGaLibPath) throws UnsatisfiedLinkError
    {
        boolean bret = false;
        if(pMainLibPath != null && !pMainLibPath.isEmpty())
        {
            try {
                if(pGaLibPath != null && !pGaLibPath.isEmpty()) {
                    System.load(pGaLibPath);
                }

                if(pEngineLibPath != null && !pEngineLibPath.isEmpty()) {
                    System.load(pEngineLibPath);
                }
                System.load(pMainLibPath);
                bret = true;
            } catch (UnsatisfiedLinkError e) {
                throw e;
            }
        }
        return bret;
    }

    /**
     * Validates the path on every call, throwing NullPointerException for null or empty and
     * UnsatisfiedLinkError for a missing file, even after a load has succeeded. Only the first
     * successful path is loaded; later paths are ignored. If System.load throws, the flag stays
     * false, so a retry is possible.
     */
    public synchronized static void SystemLoadCube(String pLibPath){
        if(pLibPath == null || pLibPath.isEmpty()){
            throw new NullPointerException();
        }else{
            File file =new File(pLibPath);
            if(!file.exists()){
                throw new UnsatisfiedLinkError();
            }
        }
        if(!isCubeLoaded){
            System.load(pLibPath);
            isCubeLoaded = true;
        }
    }



    public HCDNDownloaderTask CreateTask(String url, String outpath, String filename, String cookie, String referer, String user_agent, String moreHeaders, String useData, boolean isNeedUseConfig) {
        // Gates on the interface version; for example "2.3.1" against "2.3" compares only 2 and 3,
        // which gives 0, so the call proceeds.
        if (0 <= CompareVersion(GetInterfaceVersion(), "2.3")) {
            return CreateTaskNative(url, outpath, filename, cookie, referer, user_agent, moreHeaders, useData, isNeedUseConfig);
        }
        return null;
    }

    public HCDNDownloaderTask CreateTaskByUrl(String url, String outpath, String filename, String cookie, String referer, String user_agent) {
        if (0 <= CompareVersion(GetInterfaceVersion(), "2.3")) {
            return CreateTaskByUrlNative(url, outpath, filename, cookie, referer, user_agent);
        }
        return null;
    }

    public  HCDNDownloaderTask CreateNormalTask(String url, String outpath, String filename, String cookie, String referer, String user_agent, boolean isGPrivie) {
        // This creation path needs interface 2.4, one step above the other task creators.
        if (0 <= CompareVersion(GetInterfaceVersion(), "2.4")) {
            return CreateNormalTaskNative(url, outpath, filename, cookie, referer, user_agent, isGPrivie);
        }
        return null;
    }

    public HCDNDownloaderTask CreateTaskWithAD(String url, String outpath, String filename, String cookie,String referer,String user_agent
                                                ,String moreHeaders, String useData, boolean isNeedUseConfig, int startdownloadflag, int rangetime, int rangestep
                                                ,boolean querryType, boolean isPrivacy, int nPreReadSize, int iRetryFlag, int dlyRetTime)
    {
        if (0 <= CompareVersion(GetInterfaceVersion(), "2.3")) {
            return CreateTaskWithADNative(url,outpath,filename,cookie,referer,user_agent,moreHeaders,useData,isNeedUseConfig,startdownloadflag
                    ,rangetime,rangestep,querryType,isPrivacy,nPreReadSize,iRetryFlag,dlyRetTime);
        }
        return null;
    }

    public boolean DestroryTask(HCDNDownloaderTask m_task) {
        if (0 <= CompareVersion(GetInterfaceVersion(), "2.3")) {
            return DestroryTaskNative(m_task);
        }
        return false;
    }

    public boolean InitHCDNDownloaderCreator(int nPassWord, int nDownloadMSOEnabled, int nFreeFlowEnabled, String traceFilePath, String urlHeader, String authCode) {
        boolean bRet = false;
        if (0 <= CompareVersion(GetInterfaceVersion(), "2.3")) {
            bRet = InitHCDNDownloaderCreatorNative(nPassWord, nDownloadMSOEnabled, nFreeFlowEnabled, traceFilePath, urlHeader, authCode);
        }
        // Starts the collector at most once per instance, and only after native init returns true
        // with a context set. If there is no context, the flag stays false, so a later successful
        // init or StartCube tries again.
        if (true == bRet && false == bInfoCollectionStart) {
            if (null == infocollector)
                infocollector = new InfoCollector();
            if (null != infocollector && null != mcontext) {
                infocollector.Start(mcontext);
                bInfoCollectionStart = true;
            }
        }
        return bRet;
    }

    /**
     * Same flow as InitHCDNDownloaderCreator, passing three extra strings to native init.
     */
    public boolean InitCubeCreator(int nPassWord, int nDownloadMSOEnabled, int nFreeFlowEnabled, String traceFilePath, String urlHeader, String authCode, String vip, String vplatform, String appversion)
    {
        boolean bRet = false;
        if (0 <= CompareVersion(GetInterfaceVersion(), "2.3")) {
            bRet = InitCubeCreatorNative(nPassWord, nDownloadMSOEnabled, nFreeFlowEnabled, traceFilePath, urlHeader, authCode,vip,vplatform,appversion);
        }
        if (true == bRet && false == bInfoCollectionStart) {
            if (null == infocollector)
                infocollector = new InfoCollector();
            if (null != infocollector && null != mcontext) {
                infocollector.Start(mcontext);
                bInfoCollectionStart = true;
            }
        }
        return bRet;
    }

    public boolean DestroyHCDNDownloaderCreator() {
        if (0 <= CompareVersion(GetInterfaceVersion(), "2.3")) {
            return DestroyHCDNDownloaderCreatorNative();
        }
        return false;
    }

    /**
     * Gated at 2.2, lower than the init methods. A successful start can also begin info
     * collection, the same as init.
     */
    public boolean StartCube()
    {
        boolean bRet = false;
        if (0 <= CompareVersion(GetInterfaceVersion(), "2.2")) {
            bRet = StartCubeNative();
        }
        if (true == bRet && false == bInfoCollectionStart) {
            if (null == infocollector)
                infocollector = new InfoCollector();
            if (null != infocollector && null != mcontext) {
                infocollector.Start(mcontext);
                bInfoCollectionStart = true;
            }
        }
        return bRet;
    }

    public boolean StopCube() {
        if (0 <= CompareVersion(GetInterfaceVersion(), "2.2")) {
            return StopCubeNative();
        }
        return false;
    }

    public String GetParam(String strKey) {
        if (0 <= CompareVersion(GetInterfaceVersion(), "2.3")) {
            return GetParamNative(strKey);
        }
        return "";
    }

    /**
     * Returns -1 for an old interface. HCDNDownloaderTask.SetParam returns 0 in that case instead.
     */
    public int SetParam(String strKey, String strValue) {
        if (0 <= CompareVersion(GetInterfaceVersion(), "2.3")) {
            return SetParamNative(strKey, strValue);
        } else {
            return -1;
        }
    }

    /**
     * Static, so it works without an instance; it does nothing silently when the interface is
     * older than 2.3.
     */
    public static void SetCubeParam(String strKey, String strValue)
    {
        if (0 <= CompareVersion(GetInterfaceVersion(), "2.3"))
        {
            SetCubeParamNative(strKey, strValue);
        }
    }

    public static String GetInterfaceVersion()
    {
        if (0 < CompareVersion(GetVersion(), "10.1.1.41")) {
            return GetInterfaceVersionNative();
        }
        return "2.0";
    }

    /**
     * Compares components numerically over the shorter length and returns the first nonzero
     * difference, so only the sign is meaningful. "2.10" against "2.9" gives 1, not a
     * lexicographic result. Extra trailing components are ignored. A null argument throws
     * NullPointerException, and a non-numeric component throws NumberFormatException.
     */
    public static int CompareVersion(String str1, String str2)
    {
        String[] arrVersion1 = str1.split("\\.");
        String[] arrVersion2 = str2.split("\\.");
        int nMinSize = Math.min(arrVersion1.length, arrVersion2.length);
        int nRet = 0;
        for (int i = 0; i < nMinSize; i++) {
            nRet = Integer.parseInt(arrVersion1[i]) - Integer.parseInt(arrVersion2[i]);
            if (0 != nRet)
                return nRet;
        }
        return nRet;
    }

    /**
     * Needed before init or StartCube for info collection to begin.
     */
    public void SetContext(Context context) {
        mcontext = context;
    }

    public static String GetCubeSupportVersion() {
        return strCubeSupportVersion;
    }

    /**
     * Public native entry; calling it before a library is loaded throws UnsatisfiedLinkError.
     */
    public static native String GetVersion();
    private static native String GetInterfaceVersionNative();
    private native HCDNDownloaderTask CreateTaskNative(String url, String outpath, String filename, String cookie, String referer, String user_agent, String moreHeaders, String useData, boolean isNeedUseConfig);
    private native HCDNDownloaderTask CreateTaskByUrlNative(String url, String outpath, String filename, String cookie, String referer, String user_agent);
    private native HCDNDownloaderTask CreateNormalTaskNative(String url, String outpath, String filename, String cookie, String referer, String user_agent, boolean isGPrivie);
    private native HCDNDownloaderTask CreateTaskWithADNative( String url,String outpath,String filename,String cookie,String referer,String user_agent
                                                            ,String moreHeaders, String useData, boolean isNeedUseConfig, int startdownloadflag, int rangetime, int rangestep
                                                            ,boolean querryType, boolean isPrivacy, int nPreReadSize, int iRetryFlag, int dlyRetTime);
    private native boolean DestroryTaskNative(HCDNDownloaderTask m_task);
    private native boolean InitHCDNDownloaderCreatorNative(int nPassWord, int nDownloadMSOEnabled, int nFreeFlowEnabled, String traceFilePath, String urlHeader, String authCode);
    private native boolean InitCubeCreatorNative(int nPassWord, int nDownloadMSOEnabled, int nFreeFlowEnabled, String traceFilePath, String m3u8URLHeader, String authCode, String vip, String vplatform, String appversion);
    private native boolean DestroyHCDNDownloaderCreatorNative();
    private native boolean StartCubeNative();
    private native boolean StopCubeNative();
    private native String GetParamNative(String strKey);
    private native int SetParamNative(String strKey, String strKeyValue);
    private static native void SetCubeParamNative(String strKey, String strKeyValue);


    private InfoCollector infocollector = new InfoCollector();
    /**
     * Per instance, not static, so each creator that initialises successfully starts its own
     * collector.
     */
    private boolean bInfoCollectionStart = false;
    private Context mcontext = null;

}
