/*
 * Mutable holder of the player core's runtime state: library load results, kernel type, codec and
 * area settings, and flags read by other core classes.
 */
package org.velreren.android.coreplayer.bigcore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 播放器内核运行状态
 */
public class PlayerCoreRuntimeStatus {
    public boolean mLoadCupidLibSuccess = true;        // 当前加载的so文件，true为全部加载成功
    boolean mLivepartLoadSoSuccess;
    public boolean isInitializeIQiyiPlayer = false;  // 是否初始化IQyiPlayer，用于关联播放过程相关操作

    /**
     * A copy-on-write list can be iterated while another thread adds to it, without throwing.
     */
    public List<String> mCurrentLoadLib = new CopyOnWriteArrayList<>(); // 用于记录当前加载的内核库，以便清理接口重置使用
    public String mCurrentKernelType = "4";             // 当前加载的内核类型
    public String mCoreLibLoadError;                        // 当前内核加载错误日志，用于实时显示内核信息
    public int mCodecType = 0;

    public int mCurrentCoreAreaMode = -1;
    public String mAdVersion = "";

    /**
     * Read by NetDoctorManager.addBlockCount; a value of 0 or below turns off automatic diagnosis
     * on buffering.
     */
    public int mServerBlockCount = 0; //行为分析缓冲次数配置项
    public boolean isSupportHWDecodeUseNative;  // 标志Puma和Player数据交互时，AndroidCodec是否交由底层解码标志位
    public boolean isSetWoFlowParams;           // 上报下载速度等参数标志位
    public int isOpenEpg;                        // cache中是否需要添加廣告資訊标志位 0 默认, 1, 移动缓存播放有开通置为 1

    JSONObject mBigCoreJson = new JSONObject();

    public PlayerCoreRuntimeStatus() {
    }

}
