/*
 * A dialog that slides in from the bottom with a direction pad, OK, menu, back, plus, minus and
 * close controls. Each control click vibrates briefly and makes the matching call on
 * QuickAppControlListener, while close and a tap on the root view call close and then dismiss the
 * dialog. A connection flag, set in the constructor and through setQuickAppConnected, decides
 * whether the controls can be clicked and whether they are dimmed. Showing the dialog while
 * disconnected posts a delayed toast hint. releaseData drops the listener, after which clicks
 * reach nobody.
 */
package module.quickapp.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.Utils;
import common.utils.tool.VibratorUtil;
import common.view.BaseDialog;

import module.quickapp.listener.QuickAppControlListener;

import tv.landerel.androidphone.R;

public class QuickAppControlDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Read by viewStateUpdate and by show; changed only through the constructor and
     * setQuickAppConnected.
     */
    private boolean isQuickAppConnected;

    public QuickAppControlDialog(Context context, int theme, boolean isQuickAppConnected, QuickAppControlListener listener) {
        super(context, theme);
        this.isQuickAppConnected = isQuickAppConnected;
        this.listener = listener;
    }

    /**
     * Not final, because releaseData clears it; this is why every call in onClick is null-checked.
     */
    private QuickAppControlListener listener;

    private LinearLayout linearLayout;
    private ImageView reduce;
    private ImageView add;
    private LinearLayout menuRoot;
    private LinearLayout backRoot;
    private RelativeLayout relativeLayout;
    private FrameLayout ivCenterLayout;
    private FrameLayout flTop;
    private FrameLayout flBottom;
    private FrameLayout flLeft;
    private FrameLayout flRight;
    private ImageView imageView;
    private ImageView ivBottom;
    private ImageView ivLeft;
    private ImageView ivRight;
    private ImageView ivTop;
    private TextView ivCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById lookup below, or each lookup
        // returns null.
        setContentView(R.layout.view_quick_app_dialog);

        FrameLayout rootView = (FrameLayout) findViewById(R.id.rootView);
        rootView.setOnClickListener(this);

        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);

        menuRoot = (LinearLayout) findViewById(R.id.menuRoot);
        menuRoot.setOnClickListener(this);

        reduce = (ImageView) findViewById(R.id.reduce);
        reduce.setOnClickListener(this);

        add = (ImageView) findViewById(R.id.add);
        add.setOnClickListener(this);

        backRoot = (LinearLayout) findViewById(R.id.backRoot);
        backRoot.setOnClickListener(this);

        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        // relativeLayout has a listener but no case in onClick, so a tap on it is consumed and
        // does nothing.
        relativeLayout.setOnClickListener(this);

        ivCenterLayout = (FrameLayout) findViewById(R.id.ivCenterLayout);
        ivCenterLayout.setOnClickListener(this);

        flTop = (FrameLayout) findViewById(R.id.flTop);
        flTop.setOnClickListener(this);

        flBottom = (FrameLayout) findViewById(R.id.flBottom);
        flBottom.setOnClickListener(this);

        flLeft = (FrameLayout) findViewById(R.id.flLeft);
        flLeft.setOnClickListener(this);

        flRight = (FrameLayout) findViewById(R.id.flRight);
        flRight.setOnClickListener(this);

        imageView = (ImageView) findViewById(R.id.imageView);
        ivBottom = (ImageView) findViewById(R.id.ivBottom);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivRight = (ImageView) findViewById(R.id.ivRight);
        ivTop = (ImageView) findViewById(R.id.ivTop);
        ivCenter = (TextView) findViewById(R.id.ivCenter);
        TextView close = (TextView) findViewById(R.id.close);
        close.setOnClickListener(this);

        // initData runs after every view has been looked up, because it uses all of them.
        showAnimView();
        initData();
    }

    private void initData() {
        relativeLayout.setBackgroundResource(R.drawable.control_ring_quick_bg_shape);
        imageView.setBackgroundResource(R.drawable.control_center_quick_mini_bg_shape);
        ivCenterLayout.setBackgroundResource(R.drawable.control_center_quick_bg_shape);

        ivBottom.setImageResource(R.drawable.quick_control);
        ivLeft.setImageResource(R.drawable.quick_control);
        ivRight.setImageResource(R.drawable.quick_control);
        ivTop.setImageResource(R.drawable.quick_control);

        // Applies the connection state once the backgrounds and icons are in place.
        viewStateUpdate();
    }

    /**
     * Must be called only after onCreate, because viewStateUpdate uses views that are looked up
     * there.
     */
    public void setQuickAppConnected(boolean quickAppConnected) {
        isQuickAppConnected = quickAppConnected;
        viewStateUpdate();
    }

    /**
     * Connected turns every control on at full opacity with a green centre label; disconnected
     * turns clicks off, dims the arrow icons to 30% and greys out the label. rootView,
     * relativeLayout and close are not toggled, so the dialog can always be closed.
     */
    private void viewStateUpdate() {
        if (isQuickAppConnected) {
            menuRoot.setClickable(true);
            reduce.setClickable(true);
            add.setClickable(true);
            backRoot.setClickable(true);
            ivCenterLayout.setClickable(true);
            ivCenter.setTextColor(Color.parseColor("#FF3AD971"));
            ivBottom.setAlpha(1F);
            flBottom.setClickable(true);
            ivLeft.setAlpha(1F);
            flLeft.setClickable(true);
            ivRight.setAlpha(1F);
            flRight.setClickable(true);
            ivTop.setAlpha(1F);
            flTop.setClickable(true);
        } else {
            menuRoot.setClickable(false);
            reduce.setClickable(false);
            add.setClickable(false);
            backRoot.setClickable(false);
            ivCenterLayout.setClickable(false);
            // A mostly transparent grey, so the centre label looks disabled.
            ivCenter.setTextColor(Color.parseColor("#34666666"));
            ivBottom.setAlpha(0.3F);
            flBottom.setClickable(false);
            ivLeft.setAlpha(0.3F);
            flLeft.setClickable(false);
            ivRight.setAlpha(0.3F);
            flRight.setClickable(false);
            ivTop.setAlpha(0.3F);
            flTop.setClickable(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // rootView and close do the same thing: tell the listener first, then dismiss.
            case R.id.rootView: {
                if (listener != null) {
                    listener.close();
                }
                dismiss();
                break;
            }
            case R.id.reduce: {
                // Every control key vibrates for 50 before its listener call; the two closing
                // paths do not vibrate.
                VibratorUtil.Vibrate(mContext, 50L);
                if (listener != null) {
                    listener.reduce();
                }
                break;
            }
            case R.id.add: {
                VibratorUtil.Vibrate(mContext, 50L);
                if (listener != null) {
                    listener.add();
                }
                break;
            }
            case R.id.menuRoot: {
                VibratorUtil.Vibrate(mContext, 50L);
                if (listener != null) {
                    listener.menu();
                }
                break;
            }
            case R.id.backRoot: {
                VibratorUtil.Vibrate(mContext, 50L);
                if (listener != null) {
                    listener.back();
                }
                break;
            }
            case R.id.ivCenterLayout: {
                VibratorUtil.Vibrate(mContext, 50L);
                if (listener != null) {
                    listener.ok();
                }
                break;
            }
            case R.id.flTop: {
                VibratorUtil.Vibrate(mContext, 50L);
                if (listener != null) {
                    listener.top();
                }
                break;
            }
            case R.id.flBottom: {
                VibratorUtil.Vibrate(mContext, 50L);
                if (listener != null) {
                    listener.bottom();
                }
                break;
            }
            case R.id.flLeft: {
                VibratorUtil.Vibrate(mContext, 50L);
                if (listener != null) {
                    listener.left();
                }
                break;
            }
            case R.id.flRight: {
                VibratorUtil.Vibrate(mContext, 50L);
                if (listener != null) {
                    listener.right();
                }
                break;
            }
            case R.id.close: {
                if (listener != null) {
                    listener.close();
                }
                dismiss();
                break;
            }
            // Ids without a case, such as relativeLayout, fall through with no effect.
            default:
                break;
        }
    }

    @Override
    public View getAnimView() {
        // Gives BaseDialog linearLayout, together with the slide-in and slide-out animations
        // below.
        return linearLayout;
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
        // Cleared after the base release; the null checks in onClick keep any later click
        // harmless.
        listener = null;
    }

    @Override
    public void show() {
        // The base show runs first so the dialog is up before the hint is scheduled.
        super.show();

        // Not connected: hint the user after the dialog has appeared
        if (!isQuickAppConnected) {
            // Posts the toast through the main-thread handler with a delay of 500, so it shows
            // after the dialog has appeared.
            MainHandleUtil.getInstance().sendDelayed(0, new Action1<Integer>() {
                @Override
                public void invoke(Integer integer) {
                    Utils.showDefaultToast("未找到设备，请查找设备并重新连接", new int[0]);
                }
            }, 500);
        }
    }
}
