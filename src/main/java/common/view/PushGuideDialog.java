/*
 * Shows a guide dialog whose title, description, button label and picture all come from resource
 * ids passed at construction. onCreate inflates the layout, binds the views, fills them from those
 * ids and starts the show animation. The overrides at the end supply the panel to animate and its
 * slide-in and slide-out animations to the base dialog. Each of the three clickable views first
 * reports to the optional Callback, and then the dialog is closed through the shared dialog
 * manager.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.manager.CommonDialogManager;

import tv.landerel.androidphone.R;

public class PushGuideDialog extends BaseDialog {


    @BindView(R.id.dialogView)
    RelativeLayout dialogView;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivNotice)
    ImageView ivNotice;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.tvHint)
    TextView tvHint;
    private Callback cb;
    /**
     * titleId, contentId and nextId go to TextView.setText(int), so each must be a real string
     * resource or the lookup throws when onCreate runs.
     */
    private int titleId;
    private int contentId;
    private int imgId;
    private int nextId;

    public PushGuideDialog(Context context, int titleId, int contentId, int imgId, int nextId , int themeResId, Callback cb) {
        super(context, themeResId);
        this.cb = cb;
        this.titleId = titleId;
        this.contentId = contentId;
        this.imgId = imgId;
        this.nextId = nextId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_push_video);
        ButterKnife.bind(this);
        // The views are only usable after ButterKnife.bind, so the text and image must be set
        // after that call.
        tvTitle.setText(titleId);
        tvDescription.setText(contentId);
        btnNext.setText(nextId);
        ivNotice.setImageResource(imgId);
        showAnimView();
    }

    @OnClick({R.id.ivClose, R.id.btnNext, R.id.tvHint})
    void onViewClick(View view) {
        if (cb != null) {
            switch (view.getId()) {
                case R.id.ivClose:
                    cb.onClose(view);
                    break;
                case R.id.btnNext:
                    cb.onNext(view);
                    break;
                case R.id.tvHint:
                    cb.onNotPrompt(view);
                    break;
            }
        }
        // This runs even when cb is null, so a click on close, next or hint always closes the
        // dialog.
        CommonDialogManager.getInstance().dismissPushGuideDialog();
    }

    /**
     * Receives the clicked view for the close icon, the next button and the hint text, one method
     * each.
     */
    public interface Callback {

        void onClose(View view);

        void onNext(View view);

        void onNotPrompt(View view);

    }

    @Override
    public View getAnimView() {
        return dialogView;
    }

    @Override
    public Animation getShowAnim() {
        // Each call loads a new Animation from resources instead of reusing one.
        Animation enterAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_bottom);
        return enterAnimation;
    }

    @Override
    public Animation getHideAnim() {
        Animation enterAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_from_bottom);
        return enterAnimation;
    }
}
