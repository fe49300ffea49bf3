/*
 * A bottom-sliding choice dialog that lists audio tracks, subtitles or HDMI input sources, chosen
 * by the type passed in. Audio shows its list at once. Subtitle and HDMI hide the list first and
 * switch between a loading stub, a no-content stub and the list, depending on the current data.
 * While open, the dialog is registered with ControlPointManager for results, and releaseData
 * unregisters it and drops the callback. Item clicks go to the callback first and then close
 * related dialogs through CommonDialogManager.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import common.control.AudioAdapter;
import common.interfaces.IControlResultListener;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.Utils;

import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

public class FunctionSubListDialog extends BaseDialog implements AdapterView.OnItemClickListener, IControlResultListener, View.OnClickListener {

    /**
     * These type values decide the branches taken in initStub, updateChooseItem, onClick and
     * onReceiveResultInfo; any other value keeps the list visible and makes outside clicks do
     * nothing.
     */
    public final static int TYPE_AUDIO = 1;
    public final static int TYPE_SUBTITLE = 2;
    public final static int TYPE_HDMI_SOURCE = 3;
    private ListView lvChoose;
    private RelativeLayout rootView;
    private AudioAdapter dialogAdapter;
    /**
     * Replaced by updateChooseItem and read by initListMaxHeight and updateInputSourceView, where
     * null counts as empty.
     */
    private String[] items;
    private String current;
    private Button btnCancel;
    private int curType;
    private DialogCallback listener;
    private ViewStub vsSearching;
    private ViewStub vsNoContent;
    private LinearLayout guideView;

    /**
     * Only stores the arguments; views and dialogAdapter are created in onCreate, so the update
     * methods need onCreate to have run first.
     */
    public FunctionSubListDialog(Context context, int theme, String[] items, String current,
                                 int type, BaseDialog.DialogCallback callback) {
        super(context, theme);
        this.curType = type;
        this.items = items;
        this.current = current;
        listener = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Registered after initView because onReceiveResultInfo touches lvChoose.
        registerNotifyListener(true);
    }

    private void registerNotifyListener(boolean isBind) {
        if (isBind)
            ControlPointManager.getmInstance().setOnResultListener(this);
        else
            ControlPointManager.getmInstance().removeOnResultListener(this);
    }

    @Override
    public void onDeviceAdded(Device device) {

    }

    @Override
    public void onDeviceRemoved(Device device) {

    }

    @Override
    public void onDeviceUpdated(Device device) {

    }

    @Override
    public void onMsgResult(Device device, String msg, boolean isSuccess, int type) {
    }

    /**
     * Only subtitle dialogs react; posting to lvChoose runs the refresh on the thread that owns
     * the view hierarchy.
     */
    @Override
    public void onReceiveResultInfo(Device device) {
        if (curType == TYPE_SUBTITLE) {
            lvChoose.post(new Runnable() {
                @Override
                public void run() {
                    updateSubTitleView();
                }
            });
        }
    }


    private void initView() {
        setContentView(R.layout.view_choose_dialog);
        vsSearching = (ViewStub) findViewById(R.id.vsSubTitleSearching);
        vsNoContent = (ViewStub) findViewById(R.id.vsNoContent);
        guideView = (LinearLayout) findViewById(R.id.guideView);
        lvChoose = (ListView) findViewById(R.id.lvChoose);
        rootView = (RelativeLayout) findViewById(R.id.rootView);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        rootView.setOnClickListener(this);
        lvChoose.setOnItemClickListener(this);
        btnCancel.setOnClickListener(this);
        dialogAdapter = new AudioAdapter(mContext, items, current);
        lvChoose.setAdapter(dialogAdapter);
        showAnimView();
        initStub();
        initListMaxHeight();
    }

    /**
     * For example, 7 items give a height of six times dip2px(50), while 6 items or a null array
     * wrap the content.
     */
    private void initListMaxHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lvChoose.getLayoutParams();
        // Cap the list at six rows of 50dp, otherwise wrap its content
        layoutParams.height = items != null && items.length > 6 ? Utils.dip2px(50.0f) * 6 : LinearLayout.LayoutParams.WRAP_CONTENT;
        lvChoose.setLayoutParams(layoutParams);
    }

    /**
     * updateSubTitleView treats a current subtitle value of "-1" as the loading state.
     */
    private boolean isDongleLoadingSubtitle() {
        return "-1".equals(DeviceUtil.getSubTitle());
    }

    private boolean isSubtitleListEmpty() {
        String[] subtitleList = DeviceUtil.getSubTitleList();
        return subtitleList == null || subtitleList.length == 0;
    }

    /**
     * Audio keeps the list visible as inflated; the other types hide it so that the current data
     * decides what shows.
     */
    private void initStub() {
        if (curType == TYPE_AUDIO) {
            return;
        }
        if (curType == TYPE_HDMI_SOURCE) {
            lvChoose.setVisibility(View.GONE);
            updateInputSourceView();
        } else if (curType == TYPE_SUBTITLE) {
            lvChoose.setVisibility(View.GONE);
            updateSubTitleView();
        }
    }

    /**
     * A ViewStub can be inflated only once and has no parent afterwards, so a repeat call returns
     * early and leaves the loading view as it is. In the else branch, setVisibility on the
     * already-inflated stub hides the view it inflated.
     */
    private void updateInputSourceView() {
        if (items == null || items.length <= 0) {
            lvChoose.setVisibility(View.GONE);
            vsNoContent.setVisibility(View.GONE);
            if (vsSearching.getParent() == null) {
                return;
            }
            vsSearching.setLayoutResource(R.layout.view_stub_input_source_loading);
            vsSearching.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, final View inflated) {
                    // Posting defers the animation start until the inflated view is attached and
                    // ivRotate can be found.
                    inflated.post(new Runnable() {
                        @Override
                        public void run() {
                            Utils.startAnim((ImageView) inflated.findViewById(R.id.ivRotate));
                        }
                    });
                }
            });
            vsSearching.inflate();
        } else {
            clearAnimation();
            lvChoose.setVisibility(View.VISIBLE);
            vsSearching.setVisibility(View.GONE);
            vsNoContent.setVisibility(View.GONE);
        }
    }

    /**
     * States are checked in order: loading ("-1"), then an empty subtitle list, then the list
     * itself. Each non-loading state stops the spinner first.
     */
    private void updateSubTitleView() {
        if (isDongleLoadingSubtitle()) {
            lvChoose.setVisibility(View.GONE);
            vsNoContent.setVisibility(View.GONE);
            if (vsSearching.getParent() == null) {
                return;
            }
            vsSearching.setLayoutResource(R.layout.view_stub_subtitle_loading);
            vsSearching.setOnInflateListener(new ViewStub.OnInflateListener() {

                public void onInflate(ViewStub stub, final View inflated) {
                    inflated.post(new Runnable() {

                        public void run() {
                            Utils.startAnim((ImageView) inflated.findViewById(R.id.ivRotate));
                        }
                    });
                }
            });
            vsSearching.inflate();
        } else if (isSubtitleListEmpty()) {
            clearAnimation();
            lvChoose.setVisibility(View.GONE);
            vsSearching.setVisibility(View.GONE);
            // A second empty result finds the stub already inflated and returns before
            // updateChooseItem, so the no-content view stays shown.
            if (vsNoContent.getParent() == null) {
                return;
            }
            vsNoContent.setLayoutResource(R.layout.view_stub_subtitle_none);
            vsNoContent.inflate();
        } else {
            clearAnimation();
            lvChoose.setVisibility(View.VISIBLE);
            vsSearching.setVisibility(View.GONE);
            vsNoContent.setVisibility(View.GONE);
        }

        // Reached on a stub's first inflation or in the list state. If the derived list is null or
        // empty, updateChooseItem dismisses the dialog.
        String curSubTitleIndex = DeviceUtil.getSubTitle();
        String[] curSubtitleList = DeviceUtil.getSubTitleList();
        String[] subtitleList = DeviceUtil.getCurSubtitleList(curSubtitleList);
        updateChooseItem(subtitleList, DeviceUtil.getCurSubtitle(curSubTitleIndex));
    }

    /**
     * The spinner exists only after a loading stub has inflated; before that, findViewById returns
     * null and nothing happens.
     */
    private void clearAnimation() {
        ImageView ivRotate = (ImageView) findViewById(R.id.ivRotate);
        if (ivRotate != null) {
            ivRotate.clearAnimation();
        }
    }

    public int getCurType() {
        return curType;
    }

    /**
     * The callback handles the choice first, then the speed dialog is dismissed. Only subtitle
     * clicks also dismiss the subtitle dialog.
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int pos, long arg3) {
        if (listener != null) {
            listener.onItemClick(adapter, view, pos, arg3);
        }
        CommonDialogManager.getInstance().dismissSpeedDialog();

        if (curType == TYPE_SUBTITLE) {
            CommonDialogManager.getInstance().dismissBaiduyunSubtitleDialog();
        }
    }

    /**
     * Clicks on the root background or the cancel button close the dialog through the manager
     * method that matches the type, not through dismiss directly.
     */
    @Override
    public void onClick(View v) {
        if (curType == TYPE_SUBTITLE) {
            CommonDialogManager.getInstance().dismissBaiduyunSubtitleDialog();
        } else if (curType == TYPE_AUDIO) {
            CommonDialogManager.getInstance().dismissAudioTrackDialog();
        } else if (curType == TYPE_HDMI_SOURCE) {
            CommonDialogManager.getInstance().dismissTVInputSourceDialog();
        }
    }

    /**
     * Items are stored before the empty check. For example, an empty subtitle array dismisses the
     * dialog without touching the adapter. A new HDMI list refreshes the adapter, recomputes the
     * height and then swaps the loading stub for the list.
     */
    public void updateChooseItem(String[] items, String current) {
        this.items = items;
        boolean needDismiss = ((items == null || items.length == 0) && curType == TYPE_SUBTITLE);
        if (needDismiss) {
            dismiss();
            return;
        }
        dialogAdapter.updateDataInfos(items, current);
        dialogAdapter.notifyDataSetChanged();
        initListMaxHeight();
        if (curType == TYPE_HDMI_SOURCE) {
            updateInputSourceView();
        }
    }

    /**
     * Back also closes the speed dialog, and the base class still handles the key afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonDialogManager.getInstance().dismissSpeedDialog();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public android.view.View getAnimView() {
        return guideView;
    }

    @Override
    public Animation getShowAnim() {
        return AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_bottom);
    }

    @Override
    public Animation getHideAnim() {
        return AnimationUtils.loadAnimation(mContext, R.anim.slide_out_from_bottom);
    }

    @Override
    public void releaseData() {
        super.releaseData();
        registerNotifyListener(false);
        listener = null;
    }
}
