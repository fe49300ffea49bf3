/*
 * Handler that turns cast events, keyed by msg.what, into view changes on the CastViewManager it
 * gets from a weakly held ICastContactInterface. Messages are dropped when the interface is gone
 * or finished, or when it has no manager. CAST_INIT records the current control device, which
 * later play status updates pass to the control dialog, so an init message should be handled
 * before a play status arrives. Status updates branch further on arg1, and progress updates parse
 * a String from obj.
 */
package common.base.control;

import android.os.Handler;
import android.os.Message;

import common.interfaces.ICastContactInterface;
import common.manager.CastViewManager;
import common.manager.ControlPointManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;
import common.view.CastHalfScreenView;

import java.lang.ref.WeakReference;

import module.qimo.aidl.Device;

/**
 * hander定义
 */

public class CastViewHandler extends Handler {
    /**
     * Values for msg.what. Senders post messages with these codes, and unknown codes fall through
     * without effect.
     */
    public static final int CAST_INIT = 0;
    public static final int CAST_TIME_OUT = 1;
    public static final int CAST_STATUS_UPDATE = 2;
    public static final int CAST_COMMAND_RECEIVED = 3;
    public static final int CAST_PROGRESS_UPDATE = 4;
    public static final int CAST_FAILED = 5;

    /**
     * The weak reference keeps this handler from holding the interface object alive. Messages that
     * arrive after it is collected are ignored.
     */
    private final WeakReference<ICastContactInterface> mCastInteractRef;

    /**
     * Set only by CAST_INIT. A play status handled before any init passes null to the control
     * dialog.
     */
    private Device curDevice = null;

    public CastViewHandler(ICastContactInterface interact) {
        mCastInteractRef = new WeakReference<>(interact);
    }

    @Override
    public void handleMessage(Message msg) {
        ICastContactInterface mCastInteract = mCastInteractRef.get();
        if (mCastInteract == null || mCastInteract.isFinished()) return;
        CastViewManager castViewManager = mCastInteract.getCastViewManager();
        if (castViewManager == null) {
            LogUtil.e("myVersion518castViewManager is null.");
            return;
        }
        super.handleMessage(msg);
        switch (msg.what) {
            case CAST_INIT:
                // 获取当前选择的并上次最后投的设备
                curDevice = Utils.getControlDevice();
                castViewManager.setChannel(mCastInteract.getChannel());
                castViewManager.setCastHalfViewHeight(mCastInteract.getHalfViewTop(), -1);
                castViewManager.castInit();
                castViewManager.switchCastView(true);
                break;
            case CAST_TIME_OUT:// 超时处理
                castViewManager.switchCastView(false);
                break;
            case CAST_COMMAND_RECEIVED:
                castViewManager.pushCommandReceived();
                break;
            case CAST_STATUS_UPDATE:
                // arg1 selects the change: 2 requests the position and pauses, 1 and 5 play and
                // show the control dialog, 3 hides the cast view, 7 shows the error state, and 6
                // shows the purchase view. Any other value does nothing.
                switch (msg.arg1) {
                    case 2:
                        ControlPointManager.getmInstance().getPosition(DeviceUtil.getUUID(), 22);
                        castViewManager.setChannel(mCastInteract.getChannel());
                        castViewManager.castPause();
                        break;
                    case 1:
                    case 5:
                        castViewManager.setChannel(mCastInteract.getChannel());
                        castViewManager.castPlay();
                        CastHalfScreenView.showControlViewDialog(curDevice);
                        break;
                    case 3:
                        castViewManager.switchCastView(false);
                        break;
                    case 7:
                        castViewManager.castError();
                        break;
                    case 6:
                        castViewManager.castPurchase();
                        break;
                }
                break;
            case CAST_PROGRESS_UPDATE:
                // obj must be a String, or the cast throws. An empty or null string returns with
                // no change.
                String strInfo = (String) msg.obj;
                if (Utils.isEmptyOrNull(strInfo)) return;
                long position = Utils.getSeekPosition(strInfo);
                LogUtil.e("myVersion518" + position);
                // A parsed result of -1 is skipped, so the seek bar and the stored position keep
                // their old values.
                if (position != -1) {
                    castViewManager.castChangeSeekBar(position);
                    mCastInteract.setCastPosition(position);
                }
                break;
            case CAST_FAILED:
                // Failure repeats the half-view height setup of CAST_INIT, then shows the failure
                // view instead of calling castInit.
                castViewManager.setCastHalfViewHeight(mCastInteract.getHalfViewTop(), -1);
                castViewManager.setCastFailedView();
                castViewManager.switchCastView(true);
                break;
        }
    }
}
