/*
 * Binds the views of a full-screen cast layout into fields of a CastFullScreenView and wires up
 * click handling, using ButterKnife's runtime helpers. The constructor looks up each view by
 * resource id inside the given source view, casts it to the field's type and assigns it on the
 * target. For 22 of the 36 fields it also keeps the view in a private field and attaches a
 * debouncing listener that forwards the click to target.onViewClicked. unbind reverses all of
 * this: it nulls the 36 target fields, detaches the 22 listeners and drops the kept views, and it
 * may run only once per instance.
 */
package common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.landerel.androidphone.R;

/**
 * An instance holds strong references to the target and to its clickable views until unbind is
 * called. The owner must therefore keep this Unbinder and call unbind when the layout is torn
 * down.
 */
public class CastFullScreenView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which treats null here as its "already cleared"
     * marker.
     */
    private CastFullScreenView target;

    /**
     * There is one field for each view that got a click listener, kept only so that unbind can
     * remove that listener. The suffixes of these names carry nothing the code relies on, and each
     * field is set once, in the constructor.
     */
    private View view2b9c;
    private View viewebf0;
    private View view36d2;
    private View view8a1e;
    private View view867f;
    private View viewe5d1;
    private View view098c;
    private View view68aa;
    private View view5354;
    private View view7a63;
    private View view783e;
    private View view72db;
    private View view0e15;
    private View viewde58;
    private View viewd977;
    private View viewff20;
    private View view9a4c;
    private View view1a54;
    private View view25b8;
    private View view48bc;
    private View viewf0a1;
    private View view3fe3;

    /**
     * Must run on the main thread, as the annotation states, because it touches views and sets
     * listeners. If a required id is missing from source, ButterKnife throws IllegalStateException
     * with the quoted field description in its message, and a view of the wrong class fails at the
     * cast step. So a layout change that drops or retypes any of these ids breaks construction
     * instead of leaving a null field. An exception part way through leaves earlier fields
     * assigned and later ones untouched.
     */
    @UiThread
    public CastFullScreenView_ViewBinding(CastFullScreenView target, View source) {
        this.target = target;

        // Plain lookups like this one find and cast in a single call and register no listener.
        // Apart from nulling the target field, unbind does nothing for these views.
        target.tvLanderelNameFS = Utils.findRequiredViewAsType(source, R.id.tvCastFullscreenLanderelName, "field 'tvLanderelNameFS'", TextView.class);
        // Clickable views are first looked up as a plain View, so that the same reference can be
        // cast into the target field and also kept for listener removal. The description names
        // both the field and the method, so an error for a missing id reports both.
        View view = Utils.findRequiredView(source, R.id.ivCirclePlay, "field 'ivCirclePlay' and method 'onViewClicked'");
        target.ivCirclePlay = Utils.castView(view, R.id.ivCirclePlay, "field 'ivCirclePlay'", ImageView.class);
        // Saved so that unbind can call setOnClickListener(null) on it. The required lookup above
        // guarantees it is non-null by the end of the constructor, which unbind depends on.
        view2b9c = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click
        // has not yet been re-enabled on the main thread. As a result, a rapid double tap on these
        // controls reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor calls the same target method with the clicked
                // view, so the handler can tell the controls apart only through v. Adding a
                // clickable id here means onViewClicked must handle it too. The anonymous class
                // captures the constructor parameter, not this.target, so it keeps calling the
                // target after the field is cleared unless the listener itself is removed.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivTimer, "field 'ivTimer' and method 'onViewClicked'");
        target.ivTimer = Utils.castView(view, R.id.ivTimer, "field 'ivTimer'", ImageView.class);
        viewebf0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitleFS = Utils.findRequiredViewAsType(source, R.id.tvCastTitleFullscreen, "field 'tvTitleFS'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivCastFullscreenEarphone, "field 'ivEarphoneFS' and method 'onViewClicked'");
        target.ivEarphoneFS = Utils.castView(view, R.id.ivCastFullscreenEarphone, "field 'ivEarphoneFS'", ImageView.class);
        view36d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPlayStatusFS = Utils.findRequiredViewAsType(source, R.id.tvCastFullscreenStatus, "field 'tvPlayStatusFS'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvCastFullscreenErrorClick, "field 'tvCastErrorClickFS' and method 'onViewClicked'");
        target.tvCastErrorClickFS = Utils.castView(view, R.id.tvCastFullscreenErrorClick, "field 'tvCastErrorClickFS'", TextView.class);
        view8a1e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.changeFullscreenLanderel, "field 'tvChangeDeviceFS' and method 'onViewClicked'");
        target.tvChangeDeviceFS = Utils.castView(view, R.id.changeFullscreenLanderel, "field 'tvChangeDeviceFS'", TextView.class);
        view867f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.castFSExit, "field 'tvExitCast' and method 'onViewClicked'");
        target.tvExitCast = Utils.castView(view, R.id.castFSExit, "field 'tvExitCast'", TextView.class);
        viewe5d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCastFSChangeResolution, "field 'tvChangeResolutionFS' and method 'onViewClicked'");
        target.tvChangeResolutionFS = Utils.castView(view, R.id.tvCastFSChangeResolution, "field 'tvChangeResolutionFS'", TextView.class);
        view098c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivVolumeUpFullscreen, "field 'ivVolumeUpFS' and method 'onViewClicked'");
        target.ivVolumeUpFS = Utils.castView(view, R.id.ivVolumeUpFullscreen, "field 'ivVolumeUpFS'", ImageView.class);
        view68aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivVolumeDownFullscreen, "field 'ivVolumeDownFS' and method 'onViewClicked'");
        target.ivVolumeDownFS = Utils.castView(view, R.id.ivVolumeDownFullscreen, "field 'ivVolumeDownFS'", ImageView.class);
        view5354 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cast_pause_fullscreen, "field 'ivCastPauseFS' and method 'onViewClicked'");
        target.ivCastPauseFS = Utils.castView(view, R.id.iv_cast_pause_fullscreen, "field 'ivCastPauseFS'", ImageView.class);
        view7a63 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cast_next_fullscreen, "field 'ivCastNextFS' and method 'onViewClicked'");
        target.ivCastNextFS = Utils.castView(view, R.id.iv_cast_next_fullscreen, "field 'ivCastNextFS'", ImageView.class);
        view783e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two time labels are only looked up; this class attaches no listener to them.
        target.tvCurrentTimeFS = Utils.findRequiredViewAsType(source, R.id.tv_cast_current_time_fullscreen, "field 'tvCurrentTimeFS'", TextView.class);
        target.tvDurationTimeFS = Utils.findRequiredViewAsType(source, R.id.tv_cast_duration_time_fullscreen, "field 'tvDurationTimeFS'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cast_change_resolution, "field 'tvSwitchResolutionFS' and method 'onViewClicked'");
        target.tvSwitchResolutionFS = Utils.castView(view, R.id.tv_cast_change_resolution, "field 'tvSwitchResolutionFS'", TextView.class);
        view72db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cast_choose_episode, "field 'tvChooseEpisodeFS' and method 'onViewClicked'");
        target.tvChooseEpisodeFS = Utils.castView(view, R.id.tv_cast_choose_episode, "field 'tvChooseEpisodeFS'", TextView.class);
        view0e15 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cast_dolby, "field 'tvCastDolbyFS' and method 'onViewClicked'");
        target.tvCastDolbyFS = Utils.castView(view, R.id.tv_cast_dolby, "field 'tvCastDolbyFS'", TextView.class);
        viewde58 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlCastBottomLayout = Utils.findRequiredViewAsType(source, R.id.rlCastBottomLayout, "field 'rlCastBottomLayout'", RelativeLayout.class);
        // OnlyHeSeekBar is bound with its own class, so the layout element at this id must be that
        // type or a subclass of it. Any other widget at this id fails the cast and aborts
        // construction.
        target.playProgressFS = Utils.findRequiredViewAsType(source, R.id.play_cast_fullscreen_progress_fullscreen, "field 'playProgressFS'", OnlyHeSeekBar.class);
        // Containers can be click targets too: taps on the rlPopView layout itself are routed to
        // onViewClicked, just like the buttons.
        view = Utils.findRequiredView(source, R.id.rlPopView, "field 'rlPopView' and method 'onViewClicked'");
        target.rlPopView = Utils.castView(view, R.id.rlPopView, "field 'rlPopView'", RelativeLayout.class);
        viewd977 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // llRightPopView is only looked up and gets no click wiring, unlike the container bound
        // just above it.
        target.llRightPopView = Utils.findRequiredViewAsType(source, R.id.llRightPopView, "field 'llRightPopView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvSpeed, "field 'tvSpeed' and method 'onViewClicked'");
        target.tvSpeed = Utils.castView(view, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
        viewff20 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvDanMu, "field 'tvDanMu' and method 'onViewClicked'");
        target.tvDanMu = Utils.castView(view, R.id.tvDanMu, "field 'tvDanMu'", TextView.class);
        view9a4c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Two volume-related containers are bound: this one and rlVolumeLayoutFullScreen further
        // down. Each has its own id, and neither receives a listener here.
        target.rlVolumeLayoutFS = Utils.findRequiredViewAsType(source, R.id.rlVolumeLayoutFS, "field 'rlVolumeLayoutFS'", RelativeLayout.class);
        target.ivVolumeFS = Utils.findRequiredViewAsType(source, R.id.ivVolumeFS, "field 'ivVolumeFS'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ivCastFullScreenBack, "field 'ivCastBackFS' and method 'onViewClicked'");
        target.ivCastBackFS = Utils.castView(view, R.id.ivCastFullScreenBack, "field 'ivCastBackFS'", ImageView.class);
        view1a54 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivExtendFS, "field 'ivExtendFS' and method 'onViewClicked'");
        target.ivExtendFS = Utils.castView(view, R.id.ivExtendFS, "field 'ivExtendFS'", ImageView.class);
        view25b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivFullscreenMore, "field 'ivFullscreenMore' and method 'onViewClicked'");
        target.ivFullscreenMore = Utils.castView(view, R.id.ivFullscreenMore, "field 'ivFullscreenMore'", ImageView.class);
        view48bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFullOnlyHe, "field 'tvFullOnlyHe' and method 'onViewClicked'");
        target.tvFullOnlyHe = Utils.castView(view, R.id.tvFullOnlyHe, "field 'tvFullOnlyHe'", TextView.class);
        viewf0a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The three SimpleDraweeView fields are bound as that class and take no clicks. The
        // rlImgOnlyHe container below is the one wired to onViewClicked.
        target.ivFullOnlyHe = Utils.findRequiredViewAsType(source, R.id.ivFullOnlyHe, "field 'ivFullOnlyHe'", SimpleDraweeView.class);
        target.ivFullOnlyHeSub1 = Utils.findRequiredViewAsType(source, R.id.ivFullOnlyHeSub1, "field 'ivFullOnlyHeSub1'", SimpleDraweeView.class);
        target.ivFullOnlyHeSub2 = Utils.findRequiredViewAsType(source, R.id.ivFullOnlyHeSub2, "field 'ivFullOnlyHeSub2'", SimpleDraweeView.class);
        target.rlVolumeLayoutFullScreen = Utils.findRequiredViewAsType(source, R.id.rlVolumeLayoutFullScreen, "field 'rlVolumeLayoutFullScreen'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rlImgOnlyHe, "field 'rlImgOnlyHe' and method 'onViewClicked'");
        target.rlImgOnlyHe = Utils.castView(view, R.id.rlImgOnlyHe, "field 'rlImgOnlyHe'", RelativeLayout.class);
        view3fe3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * CallSuper requires any subclass override to call this implementation; otherwise the target
     * fields and listeners stay in place. Calling it a second time on the same instance throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local because the field is cleared next, while the target is still needed to
        // null its view fields.
        CastFullScreenView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest of the teardown, so the binding drops its reference at once and
        // any repeated call is rejected by the check above.
        this.target = null;

        // Nulls the same 36 fields the constructor assigned, so the target stops pointing at views
        // of the torn-down layout. Code in CastFullScreenView that reads these fields after unbind
        // gets null and must allow for it.
        target.tvLanderelNameFS = null;
        target.ivCirclePlay = null;
        target.ivTimer = null;
        target.tvTitleFS = null;
        target.ivEarphoneFS = null;
        target.tvPlayStatusFS = null;
        target.tvCastErrorClickFS = null;
        target.tvChangeDeviceFS = null;
        target.tvExitCast = null;
        target.tvChangeResolutionFS = null;
        target.ivVolumeUpFS = null;
        target.ivVolumeDownFS = null;
        target.ivCastPauseFS = null;
        target.ivCastNextFS = null;
        target.tvCurrentTimeFS = null;
        target.tvDurationTimeFS = null;
        target.tvSwitchResolutionFS = null;
        target.tvChooseEpisodeFS = null;
        target.tvCastDolbyFS = null;
        target.rlCastBottomLayout = null;
        target.playProgressFS = null;
        target.rlPopView = null;
        target.llRightPopView = null;
        target.tvSpeed = null;
        target.tvDanMu = null;
        target.rlVolumeLayoutFS = null;
        target.ivVolumeFS = null;
        target.ivCastBackFS = null;
        target.ivExtendFS = null;
        target.ivFullscreenMore = null;
        target.tvFullOnlyHe = null;
        target.ivFullOnlyHe = null;
        target.ivFullOnlyHeSub1 = null;
        target.ivFullOnlyHeSub2 = null;
        target.rlVolumeLayoutFullScreen = null;
        target.rlImgOnlyHe = null;

        // Each listener is removed before its saved reference is dropped, because after the null
        // assignment there is nothing left to call setOnClickListener on. Removing the listener
        // breaks the link from the view back to the target that the listener captured.
        view2b9c.setOnClickListener(null);
        view2b9c = null;
        viewebf0.setOnClickListener(null);
        viewebf0 = null;
        view36d2.setOnClickListener(null);
        view36d2 = null;
        view8a1e.setOnClickListener(null);
        view8a1e = null;
        view867f.setOnClickListener(null);
        view867f = null;
        viewe5d1.setOnClickListener(null);
        viewe5d1 = null;
        view098c.setOnClickListener(null);
        view098c = null;
        view68aa.setOnClickListener(null);
        view68aa = null;
        view5354.setOnClickListener(null);
        view5354 = null;
        view7a63.setOnClickListener(null);
        view7a63 = null;
        view783e.setOnClickListener(null);
        view783e = null;
        view72db.setOnClickListener(null);
        view72db = null;
        view0e15.setOnClickListener(null);
        view0e15 = null;
        viewde58.setOnClickListener(null);
        viewde58 = null;
        viewd977.setOnClickListener(null);
        viewd977 = null;
        viewff20.setOnClickListener(null);
        viewff20 = null;
        view9a4c.setOnClickListener(null);
        view9a4c = null;
        view1a54.setOnClickListener(null);
        view1a54 = null;
        view25b8.setOnClickListener(null);
        view25b8 = null;
        view48bc.setOnClickListener(null);
        view48bc = null;
        viewf0a1.setOnClickListener(null);
        viewf0a1 = null;
        view3fe3.setOnClickListener(null);
        // After this the binding holds no references at all. It cannot be rebound, so a new source
        // view needs a new instance.
        view3fe3 = null;
    }
}
