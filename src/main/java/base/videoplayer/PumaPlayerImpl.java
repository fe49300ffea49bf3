/*
 * Wraps a native media player in a Java facade that logs the player's invalid-state exceptions
 * instead of passing them to callers. The constructor runs setup in a fixed sequence. initCupid
 * loads the Cupid libraries and creates its instance. loadPuma prepares directories, copies config
 * assets and calls PumaPlayer.InitializeMctoPlayer. initOutputDir pushes global settings through
 * SetMctoPlayerState, initP2P starts the P2P module, and initPlayer creates the PumaPlayer
 * instance. If a step lets an exception or error escape, the later steps are skipped and
 * nativePlayer stays null. Each public method checks nativePlayer for null and returns a neutral
 * value or does nothing when it is missing.
 */
package base.videoplayer;

import android.content.Context;
import android.os.Environment;
import android.view.SurfaceHolder;

import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.constant.Client;
import com.norvabex.cupid.model.CupidInitParam;
import com.norvabex.player.mctoplayer.CreatePumaPlayerException;
import com.norvabex.player.mctoplayer.IMctoPlayer;
import com.norvabex.player.mctoplayer.MctoPlayerAppInfo;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerInvalidException;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerP2PParams;
import com.norvabex.player.mctoplayer.MctoPlayerParams;
import com.norvabex.player.mctoplayer.MctoPlayerVideoInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;
import com.norvabex.player.mctoplayer.PumaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONStringer;

public class PumaPlayerImpl {
    /**
     * Stays null until initPlayer succeeds. Setup can fail partway, so every public method tests
     * it before delegating.
     */
    private IMctoPlayer nativePlayer = null;
    /**
     * Used during setup to find library and files directories, open assets and pass to the native
     * initializers.
     */
    private Context context = null;
    /**
     * Called back only from initCupid, when a native library fails to link. May be null.
     */
    private ISoLoader listener;

    public PumaPlayerImpl(Context context, ISoLoader listener) {
        this.context = context;
        this.listener = listener;

        // The order matters: InitializeMctoPlayer and the SetMctoPlayerState calls run before
        // initPlayer creates the player instance.
        try {
            initCupid();
            loadPuma();
            initOutputDir();
            initP2P();

            initPlayer();
        }catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
    /**
     * Most log calls below use the literal string instead of this field. Changing TAG only affects
     * the version log in initPlayer and the directory log in getLibDir.
     */
    public static String TAG = "PumaPlayerLanderel";

    private void initPlayer() {
        try {
            // If construction throws CreatePumaPlayerException, nativePlayer remains null and
            // every wrapper becomes a no-op.
            nativePlayer = new PumaPlayer();
            LogUtil.e(TAG, "version:" + PumaPlayer.GetMctoPlayerVersion());
        } catch (CreatePumaPlayerException e) {
            LogUtil.e("PumaPlayerLanderel", e.toString());
        }
    }

    private String getLibDir() {
        // Logs the APK native library directory next to the private directory from getDir(""), to
        // help tell the two apart when checking where libraries live.
        LogUtil.d(TAG + " native dir: " + context.getApplicationInfo().nativeLibraryDir + " dir: " + context.getDir("", Context.MODE_PRIVATE));
        // getDir creates the private "libs" directory on demand. Most native libraries are loaded
        // from here, while libmctocurl.so comes from nativeLibraryDir.
        return context.getDir("libs", Context.MODE_PRIVATE).getAbsolutePath();
    }

    private String getAppFilesDirPath() {

        // Root for all player working files: logs, config, data and copied assets all sit under
        // the app's external Downloads files directory.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    public long getDuration() {
        // Returns 0 both when there is no player and when the player reports an invalid state, so
        // callers can't tell these apart from a zero-length movie.
        if (null == nativePlayer)
            return 0;
        try {
            return nativePlayer.GetDuration();
        } catch (MctoPlayerInvalidException e) {
            LogUtil.e("PumaPlayerLanderel", e.toString());
            return 0;
        }
    }

    /**
     * 获取音轨列表
     */
    public MctoPlayerAudioTrackLanguage[] getAudioTracks() {
        // Returns an empty array rather than null on a missing player or invalid state, so callers
        // can iterate without a null check.
        if (null == nativePlayer)
            return new MctoPlayerAudioTrackLanguage[0];
        try {
            return nativePlayer.GetAudioTracks();
        } catch (MctoPlayerInvalidException e) {
            LogUtil.d("PumaPlayerLanderel", e.toString());
            return new MctoPlayerAudioTrackLanguage[0];
        }
    }

    /**
     * 获取当前码率
     */
    public int getCurrentStream() {
        // -1 is the sentinel for "no player" or "invalid state"; getState uses the same
        // convention.
        if (null == nativePlayer)
            return -1;
        try {
            return nativePlayer.GetCurrentBitStream();
        } catch (MctoPlayerInvalidException e) {
            LogUtil.e("PumaPlayerLanderel", e.toString());
            return -1;
        }
    }

    /**
     * 获取播放状态
     */
    public int getState() {
        if (null == nativePlayer)
            return -1;
        try {
            return nativePlayer.GetState();
        } catch (MctoPlayerInvalidException e) {
            LogUtil.e("PumaPlayerLanderel", e.toString());
            return -1;
        }
    }

    /**
     * 获取码流
     */
    public MctoPlayerVideostream[] getVideoStreams(MctoPlayerAudioTrackLanguage audioTrackLanguage) {
        // The stream list depends on the audio track passed in. On failure an empty array is
        // returned, as in getAudioTracks.
        if (null == nativePlayer)
            return new MctoPlayerVideostream[0];
        try {
            return nativePlayer.GetBitStreams(audioTrackLanguage);
        } catch (MctoPlayerInvalidException e) {
            LogUtil.e("PumaPlayerLanderel", e.toString());
            return new MctoPlayerVideostream[0];
        }
    }

    /**
     * 获取当前播放时间
     */
    public long getCurrentTime() {
        if (null == nativePlayer)
            return 0;
        try {
            return nativePlayer.GetTime();
        } catch (MctoPlayerInvalidException e) {
            LogUtil.e("PumaPlayerLanderel", e.toString());
            return 0;
        }
    }

    /**
     * 启动播放
     */
    public void play() {
        if (null == nativePlayer)
            return;
        try {
            // Same call as start(); the two differ only in the shape of their null check.
            nativePlayer.Start();
        } catch (MctoPlayerInvalidException e) {
            LogUtil.e("PumaPlayerLanderel", e.toString());
        }
    }

    /**
     * 恢复播放
     */
    public void resume() {
        if (null == nativePlayer)
            return;
        try {
            nativePlayer.Resume();
        } catch (MctoPlayerInvalidException e) {
            LogUtil.e("PumaPlayerLanderel", e.toString());
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (null == nativePlayer)
            return;
        try {
            nativePlayer.Pause();
        } catch (MctoPlayerInvalidException e) {
            LogUtil.e("PumaPlayerLanderel", e.toString());
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (null == nativePlayer)
            return;
        try {
            nativePlayer.Stop();
        } catch (MctoPlayerInvalidException e) {
            LogUtil.e("PumaPlayerLanderel", e.toString());
        }
    }

    /**
     * 跳转到指定位置播放
     * @param time 跳转时间
     */
    public void seekTo(int time) {
        if (null == nativePlayer)
            return;
        try {
            // The time is passed through unchanged; this wrapper does no range check.
            nativePlayer.SeekTo(time);
        } catch (MctoPlayerInvalidException e) {
            LogUtil.e("PumaPlayerLanderel", e.toString());
        }
    }

    /**
     * 重试
     */
    public void reTry() {
        if (null == nativePlayer)
            return;
        try {
            nativePlayer.Retry();
        } catch (MctoPlayerInvalidException e) {
            LogUtil.e("PumaPlayerLanderel", e.toString());
        }
    }

    private void initCupid() {
        try {
            // libmctocurl.so is taken from nativeLibraryDir, matching the path loadPuma later
            // writes into the module JSON for the same library.
            Cupid.loadLibCurl(context.getApplicationInfo().nativeLibraryDir
                    + "/libmctocurl.so");
            // An UnsatisfiedLinkError at any of these loads skips the remaining loads, initialise
            // and createCupid, then triggers listener.loadSo. The constructor still goes on to
            // loadPuma.
            Cupid.loadLibCupid(getLibDir() + "/libc++_shared.so");
            Cupid.loadLibCupid(getLibDir() + "/libqtpclient.so");
            Cupid.loadLibCupid(getLibDir() + "/libcupid.so");
            Cupid.loadLibCupid(getLibDir() + "/libmonalisawrapper.so");
            Cupid.initialise(context);

            CupidInitParam cupidinitparam = new CupidInitParam(
                    Client.CLIENT_A71_LANDEREL.value(), 3, "CupidUserId",
                    "UaaUserId", "", "3.0", 900, 800, 300, "6.0",
                    "MobileKey", "userAgent", "", "");
            Cupid.createCupid(cupidinitparam);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            if (listener != null) {
                listener.loadSo();
            }
        }
    }

    private void loadPuma() {
        // Trailing slash so that each file name below can be appended directly, e.g.
        // "<libs>/libcupid.so".
        String libpath = getLibDir() + "/";

        // mkdir does not create parents, so these four calls must stay in parent-before-child
        // order. Each returns false silently if the directory already exists.
        new File(getAppFilesDirPath() + "/IMcto_p2p/").mkdir();
        new File(getAppFilesDirPath() + "/IMcto_p2p/puma/").mkdir();
        new File(getAppFilesDirPath() + "/IMcto_p2p/puma/adcache/").mkdir();
        new File(getAppFilesDirPath() + "/IMcto_p2p/puma/config/").mkdir();

        MctoPlayerParams params = new MctoPlayerParams();

        // Builds one JSON object mapping each library file name to its absolute path, and hands it
        // to the native initializer as module_path_json.
        JSONStringer json_stringer = new JSONStringer();
        try {
            json_stringer = json_stringer.object();
            json_stringer = json_stringer.key("libc++_shared.so").value(libpath + "libc++_shared.so");
            json_stringer = json_stringer.key("liblivenet6.so").value(libpath + "liblivenet6.so");
            json_stringer = json_stringer.key("libhcdnlivenet.so").value(libpath + "libhcdnlivenet.so");
            json_stringer = json_stringer.key("libcupid.so").value(libpath + "libcupid.so");
            json_stringer = json_stringer.key("libWasabiJni.so").value(libpath + "libWasabiJni.so");
            json_stringer = json_stringer.key("libmcto_media_player.so").value(libpath + "libmcto_media_player.so");
            json_stringer = json_stringer.key("libmediacodec.so").value(libpath + "libmediacodec.so");
            json_stringer = json_stringer.key("libmctocurl.so").value(context.getApplicationInfo().nativeLibraryDir + "/libmctocurl.so");
            json_stringer = json_stringer.key("libmctoffmpeg.so").value(libpath + "libmctoffmpeg.so");
            json_stringer = json_stringer.key("libmonalisawrapper.so").value(libpath + "libmonalisawrapper.so");
            json_stringer = json_stringer.key("libHCDNClientNet.so").value(libpath + "libHCDNClientNet.so");
            json_stringer = json_stringer.key("libgnustl_shared.so").value(libpath + "libgnustl_shared.so");
            json_stringer = json_stringer.key("libqtpclient.so").value(libpath + "libqtpclient.so");
            json_stringer = json_stringer.key("libWasabiJni.so").value(libpath + "libWasabiJni.so");
            json_stringer = json_stringer.endObject();

            params.module_path_json = json_stringer.toString();

            LogUtil.v("PumaPlayerLanderel", "so file json: " + params.module_path_json);
        } catch (JSONException erro) {
            erro.printStackTrace();
        }

        params.log_path_file = getAppFilesDirPath() + "/IMcto_p2p/puma/puma.log";

        // The trailing slash here lets irdeto_config/ be appended below without a separator.
        params.config_root_directory = getAppFilesDirPath() + "/config_root_directory/";

        File cache_dir = new File(params.config_root_directory);
        if (!cache_dir.exists()) {
            // A failed mkdirs is only logged; the "created" message after it is printed either
            // way.
            if (!cache_dir.mkdirs()) {
                LogUtil.e("PumaPlayerLanderel", " config dir create failed.");
            }
            LogUtil.v("PumaPlayerLanderel", "p2p cache dir created:" + params.config_root_directory);
        }

        String irdeto_config_dir = params.config_root_directory + "irdeto_config/";
        File irdeto_config_dir_handle = new File(irdeto_config_dir);
        if (!irdeto_config_dir_handle.exists()) {
            if (!irdeto_config_dir_handle.mkdirs()) {
                LogUtil.e("PumaPlayerLanderel", "create irdeto config dir failed.");
            }
            LogUtil.v("PumaPlayerLanderel", "irdeto_config dir created:" + irdeto_config_dir);
        }
        // These assets are copied into the directory that initOutputDir later reports through the
        // irdeto_drm_config_path key. Each copy overwrites any existing file.
        copyAssetFileToDir("armeabi", "acv.dat", irdeto_config_dir);
        copyAssetFileToDir("armeabi", "cdrm_asset.dat", irdeto_config_dir);
        copyAssetFileToDir("armeabi", "cdrm_config.dat", irdeto_config_dir);

        params.data_root_directory = getAppFilesDirPath() + "/data_root_directory/";
        File data_dir = new File(params.data_root_directory);
        if (!data_dir.exists()) {
            if (!data_dir.mkdirs()) {
                LogUtil.e("PumaPlayerLanderel", " create data dir failed.");
            }
            LogUtil.v("PumaPlayerLanderel", "p2p cache dir created:" + params.data_root_directory);
        }

        params.platform = 6;
        params.business_user = "fruit_app_android_player";

        params.platform_code = "02023241030000000000";
        params.print_in_console = true;

        params.device_id = "my-device_id";

        params.p1_id = 1;
        params.p2_id = 1;

        // 4 * 1024 * 1024 = 4,194,304 bytes, i.e. 4 MiB.
        params.max_memory_size = 4 * 1024 * 1024;
        params.extend_info="{}";
        // Runs after every params field is set and after the asset copies, so the files and
        // directories it points to already exist.
        PumaPlayer.InitializeMctoPlayer(params, context);
    }


    /**
     * 输出文件夹设置
     */
    private void initOutputDir() {
        //puma 全局配置
        String puma_ca_path = "{\"set_ca_path_file\":\"" + getLibDir() + "/ca-bundle.crt\"}";
        // Each call sends a one-key JSON object. Paths are concatenated into the string without
        // JSON escaping.
        PumaPlayer.SetMctoPlayerState(puma_ca_path);
        String print_json = "{\"open_puma_log_to_console\":\"1\"}";
        PumaPlayer.SetMctoPlayerState(print_json);
        String outPUt_json = "{\"open_puma_log_out\":\"1\"}";
        PumaPlayer.SetMctoPlayerState(outPUt_json);

        File external_storage_directory = new File(getAppFilesDirPath());
        LogUtil.d("PumaPlayerLanderel", "external_storage_directory=" + external_storage_directory.getAbsolutePath());
        String outputdir;
        String json;
        outputdir = external_storage_directory.getAbsolutePath();
        // Rebuilds the same path loadPuma used: getAppFilesDirPath() +
        // "/config_root_directory/irdeto_config/".
        json = "{\"irdeto_drm_config_path\":\"" + outputdir + "/config_root_directory/irdeto_config/\"}";
        PumaPlayer.SetMctoPlayerState(json);
    }

    /**
     * 初始化P2P模块
     */
    private void initP2P() {
        MctoPlayerP2PParams params = new MctoPlayerP2PParams();
        // The storage check below only logs; initialization proceeds whether or not external
        // storage is mounted.
        params.max_cache_size = 0;
        params.type = 3;
        params.platform = 6;
        params.platform_code = "2_22_222";

        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            LogUtil.v("PumaPlayerLanderel", "sdcard found!");
        } else {
            LogUtil.v("PumaPlayerLanderel", "sdcard not found or read only!");
        }

        // A false return is only logged. The constructor still creates the player afterwards.
        boolean bRet = PumaPlayer.InitializeMctoP2PModule(params, context.getApplicationContext());
        if (!bRet) {
            LogUtil.v("PumaPlayerLanderel", "live InitilizeP2PModule Failed!");
        }
    }

    /**
     * 从Assets里拷贝文件到指定目录
     * @param assetPath :assets里文件路径
     * @param assetFileName
     * @param destinationFileDir
     */
    private void copyAssetFileToDir(String assetPath, String assetFileName, String destinationFileDir) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetPath + File.separator + assetFileName);
            File fileDir = new File(destinationFileDir);
            LogUtil.v("PumaPlayerLanderel", "destination_dir=" + destinationFileDir);
            if (!fileDir.exists()) {
                if (!fileDir.mkdirs()) {
                    LogUtil.e("PumaPlayerLanderel", "direct not create.");
                    // Returning here still runs the finally block, so the opened asset stream is
                    // closed.
                    return;
                }
            }
            File outFile = new File(destinationFileDir, assetFileName);
            LogUtil.v("PumaPlayerLanderel", "destination_dir=" + destinationFileDir + ",asset_file_name=" + assetFileName);
            // An existing file is deleted so the copy always reflects the current asset. A failed
            // delete is only logged, and the copy is still attempted.
            if (outFile.exists()) {
                if (outFile.delete()) {
                    LogUtil.v("demo_app","delete old dat file:"+assetFileName+" success~");
                }else{
                    LogUtil.v("demo_app","delete old dat file:"+assetFileName+" fail!!!");
                }
            }
            // A false return is only logged; FileOutputStream below creates or truncates the file
            // either way.
            if (!outFile.createNewFile()) {
                LogUtil.e("PumaPlayerLanderel", "out put file create failed. ");
            }
            out = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int read;
            read = in.read(buffer);
            // read returns -1 at end of stream. For a 2,500-byte asset the loop writes 1024, 1024
            // and 452 bytes, then stops.
            while (read > 0) {
                out.write(buffer, 0, read);
                read = in.read(buffer);
            }
            out.flush();
        } catch (Exception e) {
            LogUtil.e("PumaPlayerLanderel", "Copying " + assetFileName + " file encouters an exception msg = " + e.getMessage());
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                LogUtil.e("PumaPlayerLanderel", e.toString());
            }
        }
    }

    /**
     *  释放播放器
     */
    public void release() {
        // nativePlayer is not cleared after Release, so later calls still reach the released
        // instance.
        if (null != nativePlayer) {
            try {
                nativePlayer.Release();
            } catch (MctoPlayerInvalidException e) {
                LogUtil.e("PumaPlayerLanderel", e.toString());
            }
        }
    }

    /**
     *  初始化播放器
     * @param info
     * @param context
     */
    public boolean initialize(MctoPlayerAppInfo info, Context context) {
        // Returns false when there is no player. Unlike the other wrappers, this call is not
        // wrapped in a try block.
        boolean state = false;
        if (null != nativePlayer)
            state = nativePlayer.Initialize(info, context);
        return state;
    }

    /**
     * 获取当前视频信息
     */
    public  MctoPlayerVideoInfo getVideoInfo() {
        // Returns null both when there is no player and when the player reports an invalid state.
        MctoPlayerVideoInfo info = null;
        if (null != nativePlayer) {
            try {
                info = nativePlayer.GetVideoInfo();
            } catch (MctoPlayerInvalidException e) {
                LogUtil.e("PumaPlayerLanderel", e.toString());
            }
        }
        return info;
    }

    /**
     * 调用播放器命令
     * @param id
     * @param param
     */
    public void invokeMctoPlayerCommand(int id, String param) {
        if (null != nativePlayer) {
            try {
                // The id and param are forwarded unchanged; their meaning is defined by the native
                // player.
                nativePlayer.InvokeMctoPlayerCommand(id,param);
            } catch (MctoPlayerInvalidException e) {
                LogUtil.e("PumaPlayerLanderel", e.toString());
            }
        }
    }

    /**
     * 准备播放
     * @param movieParams
     */
    public void prepareMovie(MctoPlayerMovieParams movieParams)  {
        if(null != nativePlayer) {
            try {
                nativePlayer.PrepareMovie(movieParams);
            } catch (MctoPlayerInvalidException e) {
                LogUtil.e("PumaPlayerLanderel", e.toString());
            }
        }
    }

    /**
     * 设置下一个要播放的视频
     * @param movie
     */
    public void setNextMovie(MctoPlayerMovieParams movie) {
        if (null == nativePlayer)
            return;
        try {
            nativePlayer.SetNextMovie(movie);
        } catch (MctoPlayerInvalidException e) {
            LogUtil.e("PumaPlayerLanderel", e.toString());
        }
    }

    /**
     * 唤醒播放
     */
    public void  wakeUp() {
        if (null != nativePlayer) {
            try {
                nativePlayer.Wakeup();
            } catch (MctoPlayerInvalidException e) {
                LogUtil.e("PumaPlayerLanderel", e.toString());
            }
        }
    }

    /**
     * 播放器休眠
     */
    public void sleep() {
        if (null == nativePlayer)
            return;
        try {
            nativePlayer.Sleep();
        } catch (MctoPlayerInvalidException e) {
            LogUtil.e("PumaPlayerLanderel", e.toString());
        }
    }


    /**
     * 设置画面比例
     * @param zoomRatio
     */
    public void setVideoScale(int zoomRatio) {
        if (null == nativePlayer)
            return;
        try {
            nativePlayer.SetVideoScale(zoomRatio);
        } catch (MctoPlayerInvalidException e) {
            LogUtil.d("PumaPlayerLanderel", e.toString());
        }
    }

    /**
     * 设置播放Surface
     */
    public void  setWindow(SurfaceHolder surfaceHolder, int surfaceId) {
        if (null != nativePlayer) {
            try {
                // Logs whether the holder is null before passing it on, so surface attach and
                // detach can be traced.
                LogUtil.d("PumaPlayerLanderel", "surface holder ===== " + (surfaceHolder == null ? "holder is null" : surfaceHolder.toString()));
                nativePlayer.SetWindow(surfaceHolder,surfaceId);
            } catch (MctoPlayerInvalidException e) {
                LogUtil.e("PumaPlayerLanderel", e.toString());
            }
        }
    }

    /**
     * 切换码流
     */
    public void switchStream(MctoPlayerVideostream stream,MctoPlayerAudioTrackLanguage language) {
        if (null == nativePlayer)
            return;
        try {
            nativePlayer.SwitchStream(stream,language);
        } catch (MctoPlayerInvalidException e) {
            LogUtil.e("PumaPlayerLanderel", e.toString());
        }
    }

    /**
     * 设置窗口位置、大小
     * @param left 左横坐标
     * @param top  上竖坐标
     * @param width 宽度
     * @param height 高度
     *
     */
    public void setVideoRect(int left, int top, int width, int height) {
        if (null != nativePlayer) {
            try {
                // Coordinates are logged and forwarded unchanged; no bounds or sign checks are
                // done here.
                LogUtil.d("PumaPlayerLanderel", " left: " + left + " top: " + top + " width: " + width + " height: " + height);
                nativePlayer.SetVideoRect(left, top, width, height);
            } catch (MctoPlayerInvalidException e) {
                LogUtil.e("PumaPlayerLanderel", e.toString());
            }
        }
    }

    /**
     * 启动播放
     */
    public void start()  {
        if(null != nativePlayer) {
            try {
                nativePlayer.Start();
            } catch (MctoPlayerInvalidException e) {
                LogUtil.e("PumaPlayerLanderel", e.toString());
            }
        }
    }

    /**
     * Implemented by the caller to react when initCupid hits a native link error, for example by
     * supplying the libraries some other way.
     */
    public interface ISoLoader {
        void loadSo();
    }

}
