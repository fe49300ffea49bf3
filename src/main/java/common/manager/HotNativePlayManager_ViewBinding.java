/*
 * Connects a HotNativePlayManager to the views under a source view and routes their clicks back to
 * it. The constructor looks up each view by id and stores it in a field of the target. For
 * clickable views it also keeps the view in a field here and attaches a debouncing listener that
 * passes the clicked view to target.onViewClick. unbind undoes both steps: it empties the target's
 * view fields and detaches every listener it attached. It may run only once per binding.
 */
package common.manager;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class HotNativePlayManager_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind. A null value is how unbind detects that it has
   * already run.
   */
  private HotNativePlayManager target;

  /**
   * Fields such as view7f0903c2 each keep one clickable view found in the constructor, so that
   * unbind can remove its listener. There are 13, one per view given a listener.
   */
  private View view7f0903c2;

  private View view7f0903c6;

  private View view7f0903c5;

  private View view7f0903c4;

  private View view7f0903ae;

  private View view7f0903ab;

  private View view7f0903ac;

  private View view7f0903b3;

  private View view7f090bc0;

  private View view7f0908d8;

  private View view7f09026d;

  private View view7f090406;

  private View view7f09040d;

  /**
   * Must run on the UI thread. Every lookup is required: Utils throws IllegalStateException when
   * an id is missing under source or a view has another type, and the quoted description names the
   * field in the message. If a lookup fails partway, the target fields assigned before it stay
   * set.
   */
  @UiThread
  public HotNativePlayManager_ViewBinding(HotNativePlayManager target, View source) {
    this.target = target;

    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    target.flPushQueueTag = Utils.findRequiredViewAsType(source, R.id.flPushQueueTag, "field 'flPushQueueTag'", FrameLayout.class);
    target.tvPushQueueTag = Utils.findRequiredViewAsType(source, R.id.tvPushQueueTag, "field 'tvPushQueueTag'", TextView.class);
    target.svVideo = Utils.findRequiredViewAsType(source, R.id.svVideo, "field 'svVideo'", SurfaceView.class);
    // Clickable views are found and cast in two steps. This lets the untyped View be stored here
    // for unbind while the target gets the typed reference.
    View view;
    view = Utils.findRequiredView(source, R.id.ivHalfCast, "field 'ivHalfCast' and method 'onViewClick'");
    target.ivHalfCast = Utils.castView(view, R.id.ivHalfCast, "field 'ivHalfCast'", ImageView.class);
    view7f0903c2 = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable it posted to the
    // main thread after the previous click has run. That gate is shared by every such listener, so
    // a second tap on any of these controls within that window gives no second onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler passes the clicked view p0 to the same onViewClick, so that method
        // receives the view itself rather than a per-control action.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHalfPause, "field 'ivHalfPause' and method 'onViewClick'");
    target.ivHalfPause = Utils.castView(view, R.id.ivHalfPause, "field 'ivHalfPause'", ImageView.class);
    view7f0903c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The time labels and the seek bar get no listener from this binding.
    target.tvHalfCurrent = Utils.findRequiredViewAsType(source, R.id.tvHalfCurrent, "field 'tvHalfCurrent'", TextView.class);
    target.tvHalfDuration = Utils.findRequiredViewAsType(source, R.id.tvHalfDuration, "field 'tvHalfDuration'", TextView.class);
    target.sbHalfProgress = Utils.findRequiredViewAsType(source, R.id.sbHalfProgress, "field 'sbHalfProgress'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.ivHalfLandScape, "field 'ivHalfLandScape' and method 'onViewClick'");
    target.ivHalfLandScape = Utils.castView(view, R.id.ivHalfLandScape, "field 'ivHalfLandScape'", ImageView.class);
    view7f0903c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rlNativePlayHalfBottom = Utils.findRequiredViewAsType(source, R.id.rlNativePlayHalfBottom, "field 'rlNativePlayHalfBottom'", RelativeLayout.class);
    target.rlNativePlayFullTop = Utils.findRequiredViewAsType(source, R.id.rlNativePlayFullTop, "field 'rlNativePlayFullTop'", RelativeLayout.class);
    target.rlNativePlayHalfTop = Utils.findRequiredViewAsType(source, R.id.rlNativePlayHalfTop, "field 'rlNativePlayHalfTop'", RelativeLayout.class);
    target.rlNativePlayFullBottom = Utils.findRequiredViewAsType(source, R.id.rlNativePlayFullBottom, "field 'rlNativePlayFullBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivHalfFreeFlowIcon, "field 'ivHalfFreeFlowIcon' and method 'onViewClick'");
    target.ivHalfFreeFlowIcon = Utils.castView(view, R.id.ivHalfFreeFlowIcon, "field 'ivHalfFreeFlowIcon'", ImageView.class);
    view7f0903c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFullFreeFlowIcon, "field 'ivFullFreeFlowIcon' and method 'onViewClick'");
    target.ivFullFreeFlowIcon = Utils.castView(view, R.id.ivFullFreeFlowIcon, "field 'ivFullFreeFlowIcon'", ImageView.class);
    view7f0903ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFullBack, "field 'ivFullBack' and method 'onViewClick'");
    target.ivFullBack = Utils.castView(view, R.id.ivFullBack, "field 'ivFullBack'", ImageView.class);
    view7f0903ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The field tvFullTitle is bound from the id tvTitleFull. The names differ, so renaming either
    // side must keep this pairing.
    target.tvFullTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleFull, "field 'tvFullTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivFullCast, "field 'ivFullCast' and method 'onViewClick'");
    target.ivFullCast = Utils.castView(view, R.id.ivFullCast, "field 'ivFullCast'", ImageView.class);
    view7f0903ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.sbFullProgressBar = Utils.findRequiredViewAsType(source, R.id.sbFullProgressBar, "field 'sbFullProgressBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.ivFullPause, "field 'ivFullPause' and method 'onViewClick'");
    target.ivFullPause = Utils.castView(view, R.id.ivFullPause, "field 'ivFullPause'", ImageView.class);
    view7f0903b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // ivFullNext gets no listener here, so its clicks do not reach onViewClick through this
    // binding.
    target.ivFullNext = Utils.findRequiredViewAsType(source, R.id.ivFullNext, "field 'ivFullNext'", ImageView.class);
    target.tvFullCurrent = Utils.findRequiredViewAsType(source, R.id.tvFullCurrent, "field 'tvFullCurrent'", TextView.class);
    target.tvFullDuration = Utils.findRequiredViewAsType(source, R.id.tvFullDuration, "field 'tvFullDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvFullResolution, "field 'tvFullResolution' and method 'onViewClick'");
    target.tvFullResolution = Utils.castView(view, R.id.tvFullResolution, "field 'tvFullResolution'", TextView.class);
    view7f090bc0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCastPop, "field 'rlCastPop' and method 'onViewClick'");
    target.rlCastPop = Utils.castView(view, R.id.rlCastPop, "field 'rlCastPop'", RelativeLayout.class);
    view7f0908d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flCastPopRight, "field 'flCastPopRight' and method 'onViewClick'");
    target.flCastPopRight = Utils.castView(view, R.id.flCastPopRight, "field 'flCastPopRight'", FrameLayout.class);
    view7f09026d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvFullEpisode = Utils.findRequiredViewAsType(source, R.id.tvFullEpisode, "field 'tvFullEpisode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivPicture, "field 'ivPicture' and method 'onViewClick'");
    target.ivPicture = Utils.castView(view, R.id.ivPicture, "field 'ivPicture'", SimpleDraweeView.class);
    view7f090406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlay, "field 'ivPlay' and method 'onViewClick'");
    target.ivPlay = Utils.castView(view, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    view7f09040d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tvTag, tvHalfTitle, flWrap and rlWrap are plain lookups without listeners, and unbind nulls
    // them again like the rest.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.tvHalfTitle = Utils.findRequiredViewAsType(source, R.id.tvHalfTitle, "field 'tvHalfTitle'", TextView.class);
    target.flWrap = Utils.findRequiredViewAsType(source, R.id.flWrap, "field 'flWrap'", FrameLayout.class);
    target.rlWrap = Utils.findRequiredViewAsType(source, R.id.rlWrap, "field 'rlWrap'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotNativePlayManager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields stops it from holding this layout's views after unbind.
    target.flContainer = null;
    target.flPushQueueTag = null;
    target.tvPushQueueTag = null;
    target.svVideo = null;
    target.ivHalfCast = null;
    target.ivHalfPause = null;
    target.tvHalfCurrent = null;
    target.tvHalfDuration = null;
    target.sbHalfProgress = null;
    target.ivHalfLandScape = null;
    target.rlNativePlayHalfBottom = null;
    target.rlNativePlayFullTop = null;
    target.rlNativePlayHalfTop = null;
    target.rlNativePlayFullBottom = null;
    target.ivHalfFreeFlowIcon = null;
    target.ivFullFreeFlowIcon = null;
    target.ivFullBack = null;
    target.tvFullTitle = null;
    target.ivFullCast = null;
    target.sbFullProgressBar = null;
    target.ivFullPause = null;
    target.ivFullNext = null;
    target.tvFullCurrent = null;
    target.tvFullDuration = null;
    target.tvFullResolution = null;
    target.rlCastPop = null;
    target.flCastPopRight = null;
    target.tvFullEpisode = null;
    target.ivPicture = null;
    target.ivPlay = null;
    target.tvTag = null;
    target.tvHalfTitle = null;
    target.flWrap = null;
    target.rlWrap = null;

    // Each anonymous listener captured the constructor's target argument, not this.target. Each
    // view therefore still reaches the target through its listener until the listener is removed
    // here. Clearing each stored view afterwards means this binding no longer holds those views.
    view7f0903c2.setOnClickListener(null);
    view7f0903c2 = null;
    view7f0903c6.setOnClickListener(null);
    view7f0903c6 = null;
    view7f0903c5.setOnClickListener(null);
    view7f0903c5 = null;
    view7f0903c4.setOnClickListener(null);
    view7f0903c4 = null;
    view7f0903ae.setOnClickListener(null);
    view7f0903ae = null;
    view7f0903ab.setOnClickListener(null);
    view7f0903ab = null;
    view7f0903ac.setOnClickListener(null);
    view7f0903ac = null;
    view7f0903b3.setOnClickListener(null);
    view7f0903b3 = null;
    view7f090bc0.setOnClickListener(null);
    view7f090bc0 = null;
    view7f0908d8.setOnClickListener(null);
    view7f0908d8 = null;
    view7f09026d.setOnClickListener(null);
    view7f09026d = null;
    view7f090406.setOnClickListener(null);
    view7f090406 = null;
    view7f09040d.setOnClickListener(null);
    view7f09040d = null;
  }
}
