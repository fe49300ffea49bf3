/*
 * Shows a modal dialog whose image depends on how many days of the reward video task are complete,
 * and dims the host window while it is up. The host window and the callback come from the
 * four-argument constructor. onCreate binds the views, then dims the window and loads the image.
 * Taps on the image or the close icon go to the callback. On dismissal the dialog bumps one of two
 * MMKV counters, picked by a stored activation state, and restores the window's alpha.
 */
package module.rewardVideoTask.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import common.utils.tool.MmkvKt;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import module.rewardVideoTask.manager.QiYiRewardVideoManager;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

public class ActivityTypeDialog extends BaseDialog {

    @BindView(R.id.llRewardImg)
    LinearLayout llRewardImg;
    @BindView(R.id.ivActivityImg)
    SimpleDraweeView ivActivityImg;
    @BindView(R.id.ivCloseIcon)
    ImageView ivCloseIcon;

    private boolean isHeaderDialog;
    /**
     * Both counters hold the stored value as it was when this dialog was built, not when it is
     * dismissed.
     */
    private int showTime = MmkvKt.getMmkv().decodeInt("headDialogShowTimes");
    private int stateShowTime = MmkvKt.getMmkv().decodeInt("headDialogStateShowTimes");

    private String urlImg;
    private Context context;
    private Window window;
    private DialogCallback dialogCallback;

    public ActivityTypeDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Only this constructor sets window and dialogCallback, which backgroundAlpha and
     * onViewClicked both dereference.
     */
    public ActivityTypeDialog(@NonNull Context context, int themeResId, Window window,DialogCallback dialogCallback) {
        super(context, themeResId);
        this.context = context;
        this.window = window;
        this.dialogCallback = dialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity_type);
        // Binding must follow setContentView so the ids resolve, and it must come before initData,
        // which loads into ivActivityImg.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView(){
        // Sets the alpha of the host window passed in, not of the dialog; dismiss puts it back to
        // 1.
        backgroundAlpha(0.8f);
        setCanceledOnTouchOutside(false);
    }

    private void initData(){
        // Days 1, 2 and 3 each have their own image. Any other count, such as 0 or 4, falls
        // through to second_img.
        long dayNum = QiYiRewardVideoManager.getInstance().getActualCompleteDayNum();
        int resId = 0;
        if (dayNum == 1){
            resId = R.drawable.one_day_img;
        }else if (dayNum == 2){
            resId = R.drawable.two_day_img;
        }else if (dayNum == 3){
            resId = R.drawable.third_day_img;
        }else {
            resId = R.drawable.second_img;
        }

        // The target size is the screen size minus fixed dp margins: 121 dp off the height and 39
        // dp off the width. For example, if dip2px(121) gives 363 px, a 2000 px tall screen yields
        // 1637 px.
        FrescoUtils.loadResourceImage(ivActivityImg,
                resId,
                Utils.getScreenHeight()-Utils.dip2px(121),
                Utils.getScreenWidth()-Utils.dip2px(39));
    }

    @OnClick({R.id.ivActivityImg, R.id.ivCloseIcon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivActivityImg:
                // Neither branch dismisses the dialog; the callback decides what happens next.
                dialogCallback.onOtherClick(view);
                break;
            case R.id.ivCloseIcon:
                dialogCallback.onCloseClick(view);
                break;
        }
    }

    /**
     * The counters start from the stored values, so the stored value counts dismissals across
     * instances. A state other than 400 or 100 writes nothing.
     */
    @Override
    public void dismiss() {
        // The activation state is read at dismiss time, after the dialog has closed, so it
        // reflects whatever was stored by then.
        super.dismiss();
        int state = MmkvKt.getMmkv().decodeInt("rewardVideoActivationState");
        if (state == 400){
            showTime++;
            MmkvKt.getMmkv().encode("headDialogShowTimes",showTime);
        }else if (state == 100){
            stateShowTime++;
            MmkvKt.getMmkv().encode("headDialogStateShowTimes",stateShowTime);
        }
        backgroundAlpha(1f);
    }

    /**
     * Copies the window's layout params, changes only alpha, and writes them back; setAttributes
     * is needed for the change to apply.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }
}
