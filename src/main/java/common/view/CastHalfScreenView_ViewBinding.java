/*
 * Implements ButterKnife's Unbinder for CastHalfScreenView. The constructor looks up every bound
 * id in the source view, assigns the target's fields, and attaches debounced click listeners that
 * all call target.onViewClicked for the eight clickable ids. It keeps references to the clickable
 * views so unbind can detach their listeners, and unbind nulls every field it set. A binding can
 * be unbound only once.
 */
package common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class CastHalfScreenView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private CastHalfScreenView target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the target's fields
   * are nulled.
   */
  private View errorClickView;
  private View changeDeviceView;
  private View changeResolutionView;
  private View backView;
  private View goBackView;
  private View playPauseView;
  private View forwardView;
  private View exitView;

  /**
   * Must run on the UI thread. source is the view passed to ButterKnife.bind, which for
   * CastHalfScreenView is the host container.
   */
  @UiThread
  public CastHalfScreenView_ViewBinding(final CastHalfScreenView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception quoting the field description if the id is
    // missing or has the wrong type, so every id here must exist in the inflated layout.
    target.tvCastLanderelName = Utils.findRequiredViewAsType(source, R.id.tvCastLanderelName, "field 'tvCastLanderelName'", TextView.class);
    target.tvCastTitle = Utils.findRequiredViewAsType(source, R.id.tvCastTitle, "field 'tvCastTitle'", TextView.class);
    target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rlTopLayout, "field 'rlTopLayout'", RelativeLayout.class);
    target.tvCastStatus = Utils.findRequiredViewAsType(source, R.id.tvCastStatus, "field 'tvCastStatus'", TextView.class);
    View view;
    // Clickable views use findRequiredView followed by castView, so the same View is both assigned
    // to the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tvCastErrorClick, "field 'tvCastErrorClick' and method 'onViewClicked'");
    target.tvCastErrorClick = Utils.castView(view, R.id.tvCastErrorClick, "field 'tvCastErrorClick'", TextView.class);
    errorClickView = view;
    // DebouncingOnClickListener ignores a click that arrives before an earlier debounced click has
    // been released on the main thread. This state is shared across all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to the same onViewClicked, which switches on the view id.
        target.onViewClicked(p0);
      }
    });
    // tvChangeDevice is bound to the changeLanderel id, not to an id of its own name.
    view = Utils.findRequiredView(source, R.id.changeLanderel, "field 'tvChangeDevice' and method 'onViewClicked'");
    target.tvChangeDevice = Utils.castView(view, R.id.changeLanderel, "field 'tvChangeDevice'", TextView.class);
    changeDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChangeResolutionCast, "field 'tvChangeResolution' and method 'onViewClicked'");
    target.tvChangeResolution = Utils.castView(view, R.id.tvChangeResolutionCast, "field 'tvChangeResolution'", TextView.class);
    changeResolutionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The time labels and seek bar are plain bindings with no listeners; CastHalfScreenView later
    // passes them to setSeekBar.
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.currentTimeCast, "field 'tvCurrentTime'", TextView.class);
    target.tvDurationTime = Utils.findRequiredViewAsType(source, R.id.durationTimeCast, "field 'tvDurationTime'", TextView.class);
    target.playProgress = Utils.findRequiredViewAsType(source, R.id.play_progress_cast, "field 'playProgress'", OnlyHeSeekBar.class);
    target.rlCastedScreenBottomLayout = Utils.findRequiredViewAsType(source, R.id.rlCastedScreenBottomLayout, "field 'rlCastedScreenBottomLayout'", RelativeLayout.class);
    // ivTimerTip, like rlTopLayout, is bound but gets no click handling here.
    target.ivTimerTip = Utils.findRequiredViewAsType(source, R.id.ivTimerTip, "field 'ivTimerTip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivHalfCastBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivHalfCastBack, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlVolumeLayoutHalf = Utils.findRequiredViewAsType(source, R.id.rlVolumeLayoutHalf, "field 'rlVolumeLayoutHalf'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivGoback, "field 'ivGoback' and method 'onViewClicked'");
    target.ivGoback = Utils.castView(view, R.id.ivGoback, "field 'ivGoback'", ImageView.class);
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlayPause, "field 'ivPlayPause' and method 'onViewClicked'");
    target.ivPlayPause = Utils.castView(view, R.id.ivPlayPause, "field 'ivPlayPause'", ImageView.class);
    playPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivForward, "field 'ivForward' and method 'onViewClicked'");
    target.ivForward = Utils.castView(view, R.id.ivForward, "field 'ivForward'", ImageView.class);
    forwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivExit, "field 'ivExit' and method 'onViewClicked'");
    target.ivExit = Utils.castView(view, R.id.ivExit, "field 'ivExit'", ImageView.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CastHalfScreenView target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeated call fails at the check above.
    this.target = null;

    // Nulls every field the constructor assigned, leaving the target with no references into the
    // view tree.
    target.tvCastLanderelName = null;
    target.tvCastTitle = null;
    target.rlTopLayout = null;
    target.tvCastStatus = null;
    target.tvCastErrorClick = null;
    target.tvChangeDevice = null;
    target.tvChangeResolution = null;
    target.tvCurrentTime = null;
    target.tvDurationTime = null;
    target.playProgress = null;
    target.rlCastedScreenBottomLayout = null;
    target.ivTimerTip = null;
    target.ivBack = null;
    target.rlVolumeLayoutHalf = null;
    target.ivGoback = null;
    target.ivPlayPause = null;
    target.ivForward = null;
    target.ivExit = null;

    // Listeners are removed from the kept views, because nulling the target's fields does not
    // detach them.
    errorClickView.setOnClickListener(null);
    errorClickView = null;
    changeDeviceView.setOnClickListener(null);
    changeDeviceView = null;
    changeResolutionView.setOnClickListener(null);
    changeResolutionView = null;
    backView.setOnClickListener(null);
    backView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    forwardView.setOnClickListener(null);
    forwardView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
