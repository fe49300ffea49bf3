/*
 * Makes sure a fixed set of native .so libraries sits in the app-private libs directory with the
 * expected MD5 hashes, choosing 64-bit or 32-bit builds from the install's native library path.
 * checkSoLoad runs the work on soThread. It first checks soAppDir. If any file is missing or its
 * hash does not match, it downloads only the files not already valid in downloadSoDir and checks
 * them again. It then copies that directory into soAppDir and reports the result on the main
 * thread. initSo must run first, because it sets the directory fields that every other helper
 * reads. The companion's isChecking flag rejects calls made while a check is running.
 */
package common.manager

import android.content.Context
import android.os.Environment
import common.utils.generic.Action0
import common.utils.generic.Action1
import common.utils.handler.ThreadHandlerUtil
import common.utils.tool.FileUtils
import common.utils.tool.LogUtil
import common.utils.tool.Utils
import common.utils.tool.copyFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import kotlin.LazyThreadSafetyMode

class LandeRelSoLoadManager {
    /**
     * App-private target directory, set by initSo; checkLoadSo reads from it and copyAllSoToApp
     * writes to it.
     */
    var soAppDir : File? = null
    var soSDDir : File? = null
    /**
     * Where downloads land: the external soSDDir when isSDValid passes, otherwise the same object
     * as soAppDir, in which case copyAllSoToApp skips copying.
     */
    var downloadSoDir : File? = null
    /**
     * Holds the most recent callback; every call to checkSoLoad overwrites it, even one that is
     * then rejected.
     */
    var action : Action1<Boolean>?= null
    private val soThread : ThreadHandlerUtil = ThreadHandlerUtil.create(LandeRelSoLoadManager::class.java.simpleName)

    fun checkSoLoad(action: Action1<Boolean>?) {
        this.action = action
        LogUtil.i("$TAG checkSoLoad... start check so load")
        // A rejected call gets false at once on the caller's thread, not through runUIThread, so
        // its callback can run before checkSoLoad returns.
        if (isChecking) {
            LogUtil.i("$TAG checkSoLoad... isChecking ignore it")
            action?.invoke(false)
            return
        }
        runThread {
            isChecking = true
            initSo()
            // Fast path: when every library already in soAppDir passes its hash check, nothing is
            // downloaded or copied.
            if (checkLoadSo(SO_URL_MAP)){
                isChecking = false
                runUIThread {
                    action?.invoke(true)
                }
                return@runThread
            }
            // Files already present and valid in downloadSoDir are left out, so an earlier
            // download that finished but was never copied is not fetched again.
            val mapNeedDownload = getNeedDownloadMap(SO_URL_MAP)
            val downloadSuccess = downloadSo(mapNeedDownload)
            // A copy is attempted only when every download succeeded and every file passed its
            // hash check; one bad file makes the whole result false.
            val copySuccess = if (downloadSuccess){
                copyAllSoToApp()
            } else{
                false
            }
            // The flag is cleared before the callback is posted, so a callback that calls
            // checkSoLoad again is not rejected.
            isChecking = false
            runUIThread {
                action?.invoke(copySuccess)
            }
            return@runThread
        }
    }

    /**
     * 初始化操作
     * 1)创建应用内目录
     * 2)获取外部文件存储路径， 创建下载目录
     */
    private fun initSo() {
        // getDir creates the directory if it does not exist, so soAppDir always points at an
        // existing folder after this call.
        soAppDir = Utils.getAppContext().getDir("libs", Context.MODE_PRIVATE)
        if (isSDValid()) {
            soSDDir = File(FileUtils.getExternalFileDirPath() + File.separator + "tvguophoneapp/app_so_libs")
            if (soSDDir?.exists() == false) {
                soSDDir?.mkdirs()
            }
            downloadSoDir = soSDDir
        } else {
            downloadSoDir = soAppDir
        }
        LogUtil.i("$TAG initSo... load so dir:${soAppDir?.absolutePath} downloadSoDir:${downloadSoDir?.absolutePath}  soSDDir:${soSDDir?.absolutePath}")
    }

    /**获取需要下载的so map, 包括文件不存在/文件md5值错误的Map*/
    private fun getNeedDownloadMap(soMap : Map<String, String>) : Map<String, String>{
        val downloadMap = LinkedHashMap<String, String>()
        for ((key, value) in soMap){
            // A null downloadSoDir makes File resolve the key as a path relative to the working
            // directory.
            val soFile = File(downloadSoDir?.absolutePath, key)
            if (soFile.exists() && checkMd5(soFile, SO_MD5_MAP[key])){
                continue
            }
            downloadMap[key] = value
        }
        LogUtil.i("$TAG getNeedDownloadMap... need down so map:$downloadMap")
        return downloadMap
    }

    /**下载对应的so文件, 并且检测MD5值*/
    private fun downloadSo(soMap: Map<String, String>): Boolean {
        var downloadResult  = true
        var md5Valid = true
        if (soMap.isEmpty()){
            LogUtil.i("$TAG downloadSo... need download Map is empty")
            return true
        }
        // No early exit: every entry is attempted and checked even after one fails, so a single
        // call refreshes as many files as possible.
        for ((key, value) in soMap) {
            val itemDownloaded = startdownloadSo(value, key)
            // The hash is checked even when the download reported failure, so a failed download is
            // logged by both checks.
            val itemMd5Valid = checkMd5(File(downloadSoDir?.absolutePath, key), SO_MD5_MAP[key])
            if (!itemDownloaded){
                downloadResult = false
                LogUtil.i("$TAG downloadSo...  down fail for so:$key")
            }
            if(!itemMd5Valid){
                md5Valid = false
                LogUtil.i("$TAG downloadSo... check md5 fail fro so:$key")
            }
        }
        LogUtil.i("$TAG downloadSo...  all so download and check md5 is valid: ${downloadResult && md5Valid}")
        return downloadResult && md5Valid
    }

    /**拷贝所有so到程序内部路径*/
    private fun copyAllSoToApp(): Boolean {
        var result = false
        // With a null soAppDir, result stays false; when the download and app directories are the
        // same path, it stays true and nothing is copied.
        soAppDir?.let {
            result = true
            if (it.absolutePath.equals(downloadSoDir?.absolutePath)){
                return@let
            }
            // Copies every file found in the download directory, not only the keys of SO_URL_MAP.
            // Any copyFile that returns null marks the result false, but the loop keeps going.
            downloadSoDir?.listFiles()?.forEach { file ->
                if (file.copyFile(soAppDir?.absolutePath ?: "", file.name) == null) {
                    result = false
                }
            }
        }
        return result
    }

    /**sd卡是否可用，可写，存在剩余空间大于30M*/
    private fun isSDValid(): Boolean {
        try{
            val externalStorageMounted = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
            val canWrite = File(FileUtils.getExternalFileDirPath()).canWrite()
            val sdFreeSpace = Utils.getAppContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.freeSpace
            // 30 * 1024 * 1024 = 31457280 bytes. The free space is read from the external music
            // directory, and a null directory counts as 0, so the card is rejected.
            val isEnoughSpace = (sdFreeSpace ?: 0L) > 30 * 1024 * 1024
            LogUtil.i("$TAG isSDValid... mouted:$externalStorageMounted canWrite:$canWrite sdFreeSpace:$sdFreeSpace isEnoughSpace:$isEnoughSpace")
            if (!externalStorageMounted){
                return false
            }
            if (!canWrite){
                return false
            }
            if (!isEnoughSpace){
                return false
            }
        } catch (e : Exception){
            LogUtil.e(e.message)
            return false
        }
        return true
    }


    /**检测所有so是否存在，和md5值正确*/
    private fun checkLoadSo(soMap: Map<String, String>): Boolean {
        var allSoExit  = true
        // Starts false and is set again on each entry. The loop stops at the first missing or
        // mismatched file, so the two flags describe that file.
        var md5Valid = false
        for (entry in soMap) {
             val key = entry.key
             val value = entry.value
             val soFile = File(soAppDir?.absolutePath, key)
             allSoExit = soFile.exists()
             md5Valid = checkMd5(soFile, SO_MD5_MAP[key])
             if (!allSoExit){
                 LogUtil.i("$TAG checkLoadSo... app libs don't hava this so:$key")
                 break
             }
            if(!md5Valid){
                 LogUtil.i("$TAG checkLoadSo... check md5 fail... ")
                break
             }
         }
        LogUtil.i("$TAG checkLoadSo... all so is valid:${allSoExit && md5Valid}")
        return allSoExit && md5Valid
    }

    /**计算文件md5, 判断是否和原始的md5一致*/
    private fun checkMd5(filename: File, originMd5: String?): Boolean {
        // The computed hash is lowercased before comparison, so expected values must be lowercase
        // hex, as every entry in SO_MD5_MAP is. A key absent from SO_MD5_MAP gives a null expected
        // value, which never equals the non-null computed string.
        val fileMd5 = Utils.getMd5ByFile(filename)?.lowercase() ?: ""
        val isMd5Valid = fileMd5 == originMd5
        if (!isMd5Valid){
            LogUtil.i("$TAG checkMd5 error... filename:${filename.absolutePath} fileMd5:$fileMd5 originMd5:$originMd5")
        }
        return isMd5Valid
    }

    private fun runThread(method: () -> Unit) {
        // Wraps the lambda in an Action0 so ThreadHandlerUtil can run it on the dedicated thread
        // created for this class.
        soThread.send(object :Action0{
            override fun invoke() {
                method.invoke()
            }
        })
    }

    private fun runUIThread(method: () -> Unit) {
        // Posts to the main dispatcher so callbacks always reach the UI thread, whichever thread
        // the check ran on.
        GlobalScope.launch(Dispatchers.Main) {
            method.invoke()
        }
    }
    private fun startdownloadSo(urlPath: String, fileName: String): Boolean {
        var inputStream : InputStream? = null
        var outputStream : OutputStream? = null
        try {
            val url = URL(urlPath)
            //获得链接
            val conn = url.openConnection()
            conn.connect()
            inputStream  = conn.getInputStream()
            // A length of zero or below, which includes an unknown length, counts as failure
            // before any file is touched.
            val contentLength = conn.contentLength
            //判断下载的文件长度
            if (contentLength <= 0) {
                return false
            }
            if (inputStream == null) {
                return false
            }

            //下载文件的保存路径
            val file = File(downloadSoDir?.absolutePath, fileName)
            //判断该文件是否存在
            if (file.exists()) {
                //删除该文件
                file.delete()
            }
            file.createNewFile()
            outputStream = FileOutputStream(file)
            //每次往文件中写入的字节流
            val buf = ByteArray(1024)
            var readLength : Int
            // Copies in 1024-byte chunks until read returns -1 at end of stream. Writing passes
            // only the bytes actually read, so a short last chunk is not padded.
            while (true){
                readLength = inputStream.read(buf)
                if (readLength != -1) {
                    outputStream.write(buf, 0, readLength)
                } else{
                    break
                }

            }
            inputStream.close()
        } catch (e: Exception) {
            return false
        } finally {
            runCatching { inputStream?.close() }
            runCatching { outputStream?.close() }
        }
        // True only means the stream was copied. The callers judge whether the file is correct by
        // its MD5.
        return true
    }

    companion object{
        const val TAG = "SoDownload"
        /**
         * Lives in the companion, so the guard is shared by every instance, not only the
         * singleton.
         */
        var isChecking = false
        /**
         * Decided once at class load from whether the installed native library path contains
         * "arm64"; a null path defaults to 64-bit.
         */
        var is64Bit = Utils.context.applicationInfo.nativeLibraryDir?.contains("arm64") ?: true
        /**
         * Keys are the local file names, values the download URLs. Each key must also appear in
         * SO_MD5_MAP, or its file can never validate.
         */
        val SO_URL_MAP = mutableMapOf(
                "libhcdnlivenet.so" to (if (is64Bit) "http://static-d.cdn.example/tvguoapplib_x64_20210621/libhcdnlivenet.so" else "http://static-d.cdn.example/tvguoapplib_20200721/libhcdnlivenet.so"),
                "libHCDNClientNet.so" to (if (is64Bit) "http://static-d.cdn.example/tvguoapplib_x64_20210621/libHCDNClientNet.so" else "http://static-d.cdn.example/tvguoapplib_20200721/libHCDNClientNet.so"),
                "liblivenet6.so" to (if (is64Bit) "http://static-d.cdn.example/tvguoapplib_x64_20210621/liblivenet6.so" else "http://static-d.cdn.example/tvguoapplib_20200721/liblivenet6.so"),
                "libcupid.so" to (if (is64Bit) "http://static-d.cdn.example/tvguoapplib_x64_20210621/libcupid.so" else "http://static-d.cdn.example/tvguoapplib_20200721/libcupid.so"),
                "libWasabiJni.so" to (if (is64Bit) "http://static-d.cdn.example/tvguoapplib_x64_20210621/libWasabiJni.so" else "http://static-d.cdn.example/tvguoapplib_20200721/libWasabiJni.so"),
                "libgnustl_shared.so" to (if (is64Bit) "http://static-d.cdn.example/tvguoapplib_x64_20210621/libgnustl_shared.so" else "http://static-s.cdn.example/tvguoapplib_20200721/libgnustl_shared.so"),
                "libmcto_media_player.so" to (if (is64Bit) "http://static-d.cdn.example/tvguoapplib_x64_20210621/libmcto_media_player.so" else "http://static-d.cdn.example/tvguoapplib_20200721/libmcto_media_player.so"),
                "libmonalisawrapper.so" to (if (is64Bit) "http://static-d.cdn.example/tvguoapplib_x64_20210621/libmonalisawrapper.so " else "http://static-s.cdn.example/tvguoapplib_20200721/libmonalisawrapper.so"),
                "libmctoffmpeg.so" to (if (is64Bit) "http://static-d.cdn.example/tvguoapplib_x64_20210621/libmctoffmpeg.so" else "http://static-s.cdn.example/tvguoapplib_20200721/libmctoffmpeg.so")
        )

        /**
         * Expected lowercase MD5 per file name, chosen for the same architecture as SO_URL_MAP.
         */
        val SO_MD5_MAP = mutableMapOf(
                "libhcdnlivenet.so" to (if (is64Bit) "ccac10b063f44caf54063d2278d881e6" else "822a59d7ed713c78b9172bf7c986160c"),
                "libHCDNClientNet.so" to (if (is64Bit) "860534abf0118e98bb263d24ac2b8ac7" else "67b3b8cad412ef21c0c08de379bef3f8"),
                "liblivenet6.so" to (if (is64Bit) "9fa196129506dcc467f994273355296c" else "c92b048b6bbec095e8694f2df93aabec"),
                "libcupid.so" to (if (is64Bit) "3306f4f21025987a99b0b3f0d6dc7954" else "2b83cab04e8eacfa301fbb12bf0962cd"),
                "libWasabiJni.so" to (if (is64Bit) "3d7f177e72cc4725d46ae29f8af53d4d" else "62bb5e202bc798763ae442461380ec68"),
                "libgnustl_shared.so" to (if (is64Bit) "8dffa59a3ff9b6a247d40ea9c82e4f5b" else "38a149cf3f94c06f35444ea1c5280541"),
                "libmcto_media_player.so" to (if (is64Bit) "a8ad35f02be2eb944e133bfcc29c2a10" else "73df647f0464aec340ea6f978d1312ad"),
                "libmonalisawrapper.so" to (if (is64Bit) "a30af88e1fdc57d22fc1cf9217c31d51" else "45fa3127837408b741b56d2c8f92d24f"),
                "libmctoffmpeg.so" to (if (is64Bit) "dbd31d53b8ea0d6bc5be8db54acbd54e" else "611e02ac4206f5511bb1bad2e6755576")
        )

        @JvmStatic
        val instance : LandeRelSoLoadManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LandeRelSoLoadManager()
        }
    }
}
