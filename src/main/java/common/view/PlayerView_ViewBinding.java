/*
 * Connects a PlayerView to the child views of its inflated layout, and later undoes that link. The
 * constructor looks up each view by id under the given source view, casts it to the declared
 * widget type and stores it in the matching PlayerView field. For seventeen of these views it also
 * installs a debounced click listener that passes the clicked view to PlayerView.onViewClicked,
 * and it keeps that view in a private field. unbind may be called at most once, after the
 * constructor: it nulls every bound field on the PlayerView, detaches the listeners through the
 * kept references and forgets the target.
 */
package common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.landerel.androidphone.R;

public class PlayerView_ViewBinding implements Unbinder {
    /**
     * The PlayerView being bound. It is non-null from the constructor until unbind runs, and
     * unbind uses a null value here to reject a second call.
     */
    private PlayerView target;

    /**
     * Each of these seventeen fields holds one clickable view from the constructor so that unbind
     * can remove its listener. They are set in the order the constructor attaches listeners, and
     * unbind clears them in that same order.
     */
    private View view7f0903fe;
    private View view7f090355;
    private View view7f09036b;
    private View view7f090b4a;
    private View view7f090b4b;
    private View view7f090368;
    private View view7f090c4b;
    private View view7f0903d1;
    private View view7f090931;
    private View view7f0903f5;
    private View view7f0903f2;
    private View view7f0903f3;
    private View view7f0903f6;
    private View view7f090c3c;
    private View view7f09040f;
    private View view7f09036a;
    private View view7f0908d7;

    /**
     * Must run on the main thread after source has been inflated with every id below. A lookup
     * throws, with an exception naming the field and method in its description string, as soon as
     * an id is missing or a view is not of the requested class; fields assigned before that point
     * stay assigned.
     */
    @UiThread
    public PlayerView_ViewBinding(PlayerView target, View source) {
        this.target = target;

        // Reused holder: each clickable view is looked up once, then cast into the target field,
        // remembered for unbind and given its listener, so all three steps use the same instance.
        View view;
        view = Utils.findRequiredView(source, R.id.ivPauseFS, "field 'ivPauseFS' and method 'onViewClicked'");
        target.ivPauseFS = Utils.castView(view, R.id.ivPauseFS, "field 'ivPauseFS'", ImageView.class);
        view7f0903fe = view;
        // ButterKnife's debouncing listener ignores a click while an earlier click from any such
        // listener is still waiting for its re-enable step on the main thread. A fast double tap
        // across two controls therefore reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener captures the constructor parameter, not this.target. It keeps
                // reaching the PlayerView even after unbind clears the field, until unbind removes
                // the listener itself.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBackFS, "field 'ivBackFS' and method 'onViewClicked'");
        target.ivBackFS = Utils.castView(view, R.id.ivBackFS, "field 'ivBackFS'", ImageView.class);
        view7f090355 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views bound with findRequiredViewAsType get no listener and no kept reference; unbind
        // only nulls their field on the target.
        target.tvTitleFS = Utils.findRequiredViewAsType(source, R.id.tvTitleFS, "field 'tvTitleFS'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivCastFS, "field 'ivCastFS' and method 'onViewClicked'");
        target.ivCastFS = Utils.castView(view, R.id.ivCastFS, "field 'ivCastFS'", ImageView.class);
        view7f09036b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCurrentTimeFS = Utils.findRequiredViewAsType(source, R.id.tvCurrentTimeFS, "field 'tvCurrentTimeFS'", TextView.class);
        target.tvDurationFS = Utils.findRequiredViewAsType(source, R.id.tvDurationFS, "field 'tvDurationFS'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvChangeChannel, "field 'tvChangeChannel' and method 'onViewClicked'");
        target.tvChangeChannel = Utils.castView(view, R.id.tvChangeChannel, "field 'tvChangeChannel'", TextView.class);
        view7f090b4a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvChangeResolution, "field 'tvChangeResolution' and method 'onViewClicked'");
        target.tvChangeResolution = Utils.castView(view, R.id.tvChangeResolution, "field 'tvChangeResolution'", TextView.class);
        view7f090b4b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.sbProgressFS = Utils.findRequiredViewAsType(source, R.id.sbProgressFS, "field 'sbProgressFS'", SeekBar.class);
        // ivCastFS, ivCast and ivCastFP are separate views with separate ids. All three go to the
        // same onViewClicked, which has to tell them apart by id.
        view = Utils.findRequiredView(source, R.id.ivCast, "field 'ivCast' and method 'onViewClicked'");
        target.ivCast = Utils.castView(view, R.id.ivCast, "field 'ivCast'", ImageView.class);
        view7f090368 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPause, "field 'tvPause' and method 'onViewClicked'");
        target.tvPause = Utils.castView(view, R.id.tvPause, "field 'tvPause'", TextView.class);
        view7f090c4b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tvCurrentTime, "field 'tvCurrentTime'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
        target.sbProgress = Utils.findRequiredViewAsType(source, R.id.sbProgress, "field 'sbProgress'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.ivLandScape, "field 'ivLandScape' and method 'onViewClicked'");
        target.ivLandScape = Utils.castView(view, R.id.ivLandScape, "field 'ivLandScape'", ImageView.class);
        view7f0903d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rlPopLayout is a container rather than a button, yet it gets the same listener, so taps
        // on its empty area also reach onViewClicked with this layout as the view.
        view = Utils.findRequiredView(source, R.id.rlPopLayout, "field 'rlPopLayout' and method 'onViewClicked'");
        target.rlPopLayout = Utils.castView(view, R.id.rlPopLayout, "field 'rlPopLayout'", RelativeLayout.class);
        view7f090931 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlPopRightView = Utils.findRequiredViewAsType(source, R.id.rlPopRightView, "field 'rlPopRightView'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ivNoWifiExtend, "field 'ivNoWifiExtend' and method 'onViewClicked'");
        target.ivNoWifiExtend = Utils.castView(view, R.id.ivNoWifiExtend, "field 'ivNoWifiExtend'", ImageView.class);
        view7f0903f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivNoNetExtend, "field 'ivNoNetExtend' and method 'onViewClicked'");
        target.ivNoNetExtend = Utils.castView(view, R.id.ivNoNetExtend, "field 'ivNoNetExtend'", ImageView.class);
        view7f0903f2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlNoNetLayout = Utils.findRequiredViewAsType(source, R.id.rlNoNetLayout, "field 'rlNoNetLayout'", RelativeLayout.class);
        target.rlNoWifiLayout = Utils.findRequiredViewAsType(source, R.id.rlNoWifiLayout, "field 'rlNoWifiLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ivNoNetRefresh, "field 'ivNoNetRefresh' and method 'onViewClicked'");
        target.ivNoNetRefresh = Utils.castView(view, R.id.ivNoNetRefresh, "field 'ivNoNetRefresh'", ImageView.class);
        view7f0903f3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivNoWifiPlay, "field 'ivNoWifiPlay' and method 'onViewClicked'");
        target.ivNoWifiPlay = Utils.castView(view, R.id.ivNoWifiPlay, "field 'ivNoWifiPlay'", ImageView.class);
        view7f0903f6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlLoadingLayout = Utils.findRequiredViewAsType(source, R.id.rlLoadingLayout, "field 'rlLoadingLayout'", RelativeLayout.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", ImageView.class);
        target.rlPlayError = Utils.findRequiredViewAsType(source, R.id.rlPlayError, "field 'rlPlayError'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tvOldLiveSource, "field 'tvOldLiveSource' and method 'onViewClicked'");
        target.tvOldLiveSource = Utils.castView(view, R.id.tvOldLiveSource, "field 'tvOldLiveSource'", TextView.class);
        view7f090c3c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here on, several field names differ from their ids; for example, rlSpeedLayout is
        // found under speed_progress_layout and ivBrightVolumeIcon under ivBrightness. The pairing
        // of field and id exists only on these lines, so either side can be renamed as long as its
        // line follows.
        target.rlSpeedLayout = Utils.findRequiredViewAsType(source, R.id.speed_progress_layout, "field 'rlSpeedLayout'", RelativeLayout.class);
        target.tvSpeedCurrentTime = Utils.findRequiredViewAsType(source, R.id.speed_current_time, "field 'tvSpeedCurrentTime'", TextView.class);
        target.tvSpeedDuration = Utils.findRequiredViewAsType(source, R.id.speed_duration, "field 'tvSpeedDuration'", TextView.class);
        target.ivSpeedProgressRight = Utils.findRequiredViewAsType(source, R.id.speed_progress_right, "field 'ivSpeedProgressRight'", ImageView.class);
        target.rlBrightVolumeLayout = Utils.findRequiredViewAsType(source, R.id.rlBrightVolumeLayout, "field 'rlBrightVolumeLayout'", RelativeLayout.class);
        target.ivBrightVolumeIcon = Utils.findRequiredViewAsType(source, R.id.ivBrightness, "field 'ivBrightVolumeIcon'", ImageView.class);
        target.pbBrightVolumeProgress = Utils.findRequiredViewAsType(source, R.id.brightness_progressbar, "field 'pbBrightVolumeProgress'", ProgressBar.class);
        target.tvBrightVolumeLayout = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'tvBrightVolumeLayout'", TextView.class);
        target.rlUnicomFinishLayout = Utils.findRequiredViewAsType(source, R.id.rlUnicomFinishLayout, "field 'rlUnicomFinishLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ivPlayFP, "field 'ivPlayFP' and method 'onViewClicked'");
        target.ivPlayFP = Utils.castView(view, R.id.ivPlayFP, "field 'ivPlayFP'", ImageView.class);
        view7f09040f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCastFP, "field 'ivCastFP' and method 'onViewClicked'");
        target.ivCastFP = Utils.castView(view, R.id.ivCastFP, "field 'ivCastFP'", ImageView.class);
        view7f09036a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ivUnicomFP is a Fresco SimpleDraweeView, so the cast succeeds only if the layout
        // declares that class, or a subclass, at this id.
        target.ivUnicomFP = Utils.findRequiredViewAsType(source, R.id.ivUnicomFP, "field 'ivUnicomFP'", SimpleDraweeView.class);
        view = Utils.findRequiredView(source, R.id.rlCastLayout, "field 'rlCastLayout' and method 'onViewClicked'");
        target.rlCastLayout = Utils.castView(view, R.id.rlCastLayout, "field 'rlCastLayout'", RelativeLayout.class);
        view7f0908d7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound last, with no listener. If this id or any earlier one is absent, the constructor
        // throws, the target is left partly filled and no Unbinder exists to clear it.
        target.rlInitLayout = Utils.findRequiredViewAsType(source, R.id.rlInitLayout, "field 'rlInitLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any field work, so a second call stops at the guard instead of reaching
        // the listener fields, which are null by then.
        this.target = null;

        // Nulling the PlayerView's references lets the bound views be collected even if the
        // PlayerView outlives this layout. It does not change what is on screen.
        target.ivPauseFS = null;
        target.ivBackFS = null;
        target.tvTitleFS = null;
        target.ivCastFS = null;
        target.tvCurrentTimeFS = null;
        target.tvDurationFS = null;
        target.tvChangeChannel = null;
        target.tvChangeResolution = null;
        target.sbProgressFS = null;
        target.ivCast = null;
        target.tvPause = null;
        target.tvCurrentTime = null;
        target.tvDuration = null;
        target.sbProgress = null;
        target.ivLandScape = null;
        target.rlPopLayout = null;
        target.rlPopRightView = null;
        target.ivNoWifiExtend = null;
        target.ivNoNetExtend = null;
        target.rlNoNetLayout = null;
        target.rlNoWifiLayout = null;
        target.ivNoNetRefresh = null;
        target.ivNoWifiPlay = null;
        target.rlLoadingLayout = null;
        target.ivLoading = null;
        target.rlPlayError = null;
        target.tvOldLiveSource = null;
        target.rlSpeedLayout = null;
        target.tvSpeedCurrentTime = null;
        target.tvSpeedDuration = null;
        target.ivSpeedProgressRight = null;
        target.rlBrightVolumeLayout = null;
        target.ivBrightVolumeIcon = null;
        target.pbBrightVolumeProgress = null;
        target.tvBrightVolumeLayout = null;
        target.rlUnicomFinishLayout = null;
        target.ivPlayFP = null;
        target.ivCastFP = null;
        target.ivUnicomFP = null;
        target.rlCastLayout = null;
        target.rlInitLayout = null;

        // Each kept view loses its listener before its reference is dropped. Without this step the
        // view would keep calling onViewClicked on the PlayerView captured by the constructor.
        view7f0903fe.setOnClickListener(null);
        view7f0903fe = null;
        view7f090355.setOnClickListener(null);
        view7f090355 = null;
        view7f09036b.setOnClickListener(null);
        view7f09036b = null;
        view7f090b4a.setOnClickListener(null);
        view7f090b4a = null;
        view7f090b4b.setOnClickListener(null);
        view7f090b4b = null;
        view7f090368.setOnClickListener(null);
        view7f090368 = null;
        view7f090c4b.setOnClickListener(null);
        view7f090c4b = null;
        view7f0903d1.setOnClickListener(null);
        view7f0903d1 = null;
        view7f090931.setOnClickListener(null);
        view7f090931 = null;
        view7f0903f5.setOnClickListener(null);
        view7f0903f5 = null;
        view7f0903f2.setOnClickListener(null);
        view7f0903f2 = null;
        view7f0903f3.setOnClickListener(null);
        view7f0903f3 = null;
        view7f0903f6.setOnClickListener(null);
        view7f0903f6 = null;
        view7f090c3c.setOnClickListener(null);
        view7f090c3c = null;
        view7f09040f.setOnClickListener(null);
        view7f09040f = null;
        view7f09036a.setOnClickListener(null);
        view7f09036a = null;
        view7f0908d7.setOnClickListener(null);
        // The last of the seventeen kept views. A new clickable binding needs a field, a listener
        // in the constructor and a matching pair of lines here, or its listener outlives unbind.
        view7f0908d7 = null;
    }
}
