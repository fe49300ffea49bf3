/*
 * Shows a full-screen guide that offers to turn on lock-screen control, with an animated APNG
 * sized from the image view's laid-out height. onCreate inflates the layout and sets a large
 * background, falling back to a reduced bitmap on OutOfMemoryError. It then wires the buttons and
 * calls startAnim, which hides the system bars and schedules the APNG load after layout. The start
 * button saves lock state true through ControlPointManager, shows a toast, sends a pingback and
 * dismisses, while the close icon only dismisses. Volume keys go to Utils.adjustVoice while the
 * dialog is up, and releaseData recycles both images and clears the context.
 */
package com.telledex.tvguophoneapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.sahasbhop.apngview.ApngDrawable;
import com.github.sahasbhop.apngview.ApngImageLoader;
import com.github.sahasbhop.apngview.assist.ApngListener;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PictureUtils;
import com.telledex.tvguophoneapp.tool.Utils;

import java.lang.reflect.Field;

import tv.landerel.androidphone.R;

public class GuideLockDialog extends BaseDialog implements View.OnClickListener {

    private Button btnStart;
    /**
     * Checked before the toast and the low-memory background path. releaseData clears it, and
     * those steps are skipped afterwards.
     */
    private Context context;
    private RelativeLayout reMainView;
    private ImageView ivLockAnimation;
    private ImageView ivClose;

    public GuideLockDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_guide_lock_anim);
        reMainView = (RelativeLayout) findViewById(R.id.reMainView);
        ivLockAnimation = (ImageView) findViewById(R.id.ivLockAnimation);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        btnStart = (Button) findViewById(R.id.btnStart);

        // Catching the error lets the dialog still open with a smaller bitmap. If that bitmap is
        // also null, the view keeps no background.
        try {
            reMainView.setBackgroundResource(R.drawable.bg_lock_guide);
        } catch (OutOfMemoryError e) {
            Bitmap bitmap = PictureUtils.getLowMemoryBitmap(R.drawable.bg_lock_guide);
            if (bitmap != null && context != null) {
                Drawable drawable = new BitmapDrawable(Utils.getResources(), bitmap);
                if (drawable != null) {
                    // setBackground is used above API 16, and the older setBackgroundDrawable
                    // below it.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                        reMainView.setBackground(drawable);
                    } else {
                        reMainView.setBackgroundDrawable(drawable);
                    }
                }
            }
        }
        ivClose.setOnClickListener(this);
        btnStart.setOnClickListener(this);
        startAnim();
    }

    public void startAnim(){
        // FLAG_FULLSCREEN hides the status bar, and the navigation bar is handled separately
        // below.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (context != null && Utils.checkDeviceHasNavigationBar()) {
            hideNavigationBar();
        }
        // 570 and 950 act as the reference width and height whose ratio turns the view's height
        // into its width.
        loadApng(ivLockAnimation, 570f, 950, "assets://apng/anim_lock_guide.png");
    }

    /**
     * post defers the work until the view is laid out, so getHeight is not still 0. For example,
     * height 1900 gives width 1900*570/950 = 1140 and scaling 1140/570 = 2.0.
     */
    private void loadApng(final ImageView img, final float w, final int h, final String url) {
        img.post(new Runnable() {
            @Override
            public void run() {
                int imgH = img.getHeight();
                float tmpW = imgH * w / h;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
                if (params == null) {
                    params = new RelativeLayout.LayoutParams((int) tmpW, (int) (imgH));
                }
                params.width = (int) tmpW;
                params.height = imgH;

                // Keeps the resized view centered horizontally in its RelativeLayout parent.
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                img.setLayoutParams(params);

                final float scaling = tmpW / w;
                ApngImageLoader.getInstance().displayApng(url, img, new ApngImageLoader.ApngConfig(0, true, false), new ApngListener() {
                    @Override
                    public void onAnimationStart(ApngDrawable apngDrawable) {
                        // Applied when the animation starts so frames are drawn at the computed
                        // view size.
                        setScaling(apngDrawable, scaling);
                    }

                    @Override
                    public void onAnimationRepeat(ApngDrawable apngDrawable) {

                    }

                    @Override
                    public void onAnimationEnd(ApngDrawable apngDrawable) {

                    }
                });
            }
        });
    }

    /**
     * Sets the drawable's private mScaling field by reflection. If the library has no such field,
     * the exception is printed and the animation keeps its own scale.
     */
    private void setScaling(ApngDrawable apngDrawable, float scaling) {
        Class clazz = apngDrawable.getClass();
        try {
            Field field = clazz.getDeclaredField("mScaling");
            field.setAccessible(true);
            field.set(apngDrawable, scaling);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideNavigationBar() {
        if (Utils.checkDeviceHasNavigationBar()) {
            // From KitKat, IMMERSIVE keeps the navigation bar hidden until the user swipes from
            // the edge, instead of letting any touch bring it back.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);      // hide nav bar
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);   // hide nav bar
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);      // hide nav bar
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.btnStart:
                ControlPointManager.getmInstance().saveLockScreenState(true);
                if (context != null) {
                    Utils.showDefaultToast(Utils.getResources().getString(R.string.open_lock_control_hint));
                }
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("lock_on_lead");
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The adjustVoice result is returned as the consumed flag, and other keys get default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {// 上调声音
            return Utils.adjustVoice(true);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return Utils.adjustVoice(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void releaseData() {
        // Recycles the background and animation images. Afterwards the views should not be drawn
        // again.
        PictureUtils.recycleImage(reMainView);
        PictureUtils.recycleImage(ivLockAnimation);
        LogUtil.e("recycle_cache", "GuideLockDialog---------------------");
        context = null;
        CommonDialogManager.getInstance().dismissLockGuideDialog();
    }
}
