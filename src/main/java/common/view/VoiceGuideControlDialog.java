/*
 * Shows the voice-control guide dialog: a tinted icon above the guide text, closed by the close
 * button or the back key. releaseData dismisses the audio-track dialog through CommonDialogManager
 * and drops the context.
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
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;

import tv.landerel.androidphone.R;

/**
 * 语音控制引导
 */
public class VoiceGuideControlDialog extends BaseDialog {
    @BindView(R.id.tvPop)
    TextView tvPop;
    @BindView(R.id.tvGuideVoice)
    TextView tvGuideVoice;

    public VoiceGuideControlDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Works only after onCreate has bound the views; before that tvPop is still null.
     */
    public void setNewUserAIGuideText() {
        tvPop.setText(R.string.new_user_guide_ai);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_voice_control);
        // With no context the layout is set, but the views stay unbound and the icon is not
        // tinted.
        if (mContext == null) {
            return;
        }
        ButterKnife.bind(this);
        initTextTopDrawable();
    }

    private void initTextTopDrawable() {
        // The icon is tinted with the color resource and placed above the text at its intrinsic
        // size.
        Drawable drawable = Utils.getResources().getDrawable(R.drawable.ic_voice_control);
        int color = Utils.getResources().getColor(R.color.c_3cb537);
        tvGuideVoice.setCompoundDrawablesWithIntrinsicBounds(null, ViewUtil.setColorDrawableFilter(drawable, color), null, null);
    }

    @OnClick({R.id.ivClose})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses the dialog, and the key still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void releaseData() {
        CommonDialogManager.getInstance().dismissAudioTrackDialog();
        mContext = null;
    }
}
