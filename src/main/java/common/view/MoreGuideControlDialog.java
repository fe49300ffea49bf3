/*
 * A full-screen guide overlay that shows a tinted control icon, a label and a tip for the subtitle
 * type. ButterKnife binds the views in onCreate. A tap anywhere on guideView, or the back key,
 * closes the overlay. releaseData also dismisses the audio-track and voice-guide dialogs through
 * CommonDialogManager and clears mContext.
 */
package common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.manager.CommonDialogManager;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;

import tv.landerel.androidphone.R;

public class MoreGuideControlDialog extends BaseDialog {

    public static final int TYPE_SUBTITLE = 1;

    @BindView(R.id.tvGuideVoice)
    TextView tvGuideVoice;
    @BindView(R.id.tvPop)
    TextView tvPop;

    /**
     * Only TYPE_SUBTITLE fills in the icon and texts; any other value leaves the drawable and both
     * strings null.
     */
    private int curType;

    public MoreGuideControlDialog(Context context, int type, int theme) {
        super(context, theme);
        curType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_more_guide_control);
        // Returning here skips binding, so tvPop and tvGuideVoice stay null and the tap handler is
        // never attached.
        if (null == mContext) return;
        ButterKnife.bind(this);
        initTextTopDrawable();
    }

    private void initTextTopDrawable() {
        Drawable drawable = null;
        String contrlText = null;
        String popTip = null;
        if (curType == TYPE_SUBTITLE) {      //字幕
            drawable = Utils.getResources().getDrawable(R.drawable.ic_more_control);
            contrlText = StringUtil.getString(R.string.more);
            popTip = StringUtil.getString(R.string.support_subtitle_tip);

        }

        tvPop.setText(popTip);
        tvGuideVoice.setText(contrlText);
        // The icon is tinted with the c_3cb537 color and drawn above the label text.
        tvGuideVoice.setCompoundDrawablesWithIntrinsicBounds(null, ViewUtil.setColorDrawableFilter(drawable, Utils.getResources().getColor(R.color.c_3cb537)), null, null);
    }

    @OnClick({R.id.guideView})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.guideView://全屏区域事件
                dismiss();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void releaseData() {
        //取消各种dialog
        CommonDialogManager.getInstance().dismissAudioTrackDialog();
        CommonDialogManager.getInstance().dismissVoiceGuideDialog();
        // With mContext cleared, any later onCreate returns before binding.
        mContext = null;
    }
}
