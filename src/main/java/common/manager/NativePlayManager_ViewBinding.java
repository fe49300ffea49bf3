/*
 * Looks up the player's views by id inside a source view, stores them in fields of a
 * NativePlayManager and wires fourteen of them to that manager's onViewClick through Butter
 * Knife's debouncing click listener. The constructor does all the binding in one pass on the UI
 * thread. unbind undoes it: it clears every field it set on the manager, detaches the listeners
 * and drops its own view references. After unbind the instance cannot be bound again, and a second
 * unbind throws.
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

import tv.landerel.androidphone.R;

public class NativePlayManager_ViewBinding implements Unbinder {
  /**
   * Manager that receives the bound views; it is null once unbind has run, and unbind uses that to
   * detect a repeated call.
   */
  private NativePlayManager target;

  /**
   * Kept separately from the manager's field so unbind can still reach the view to remove its
   * listener after the manager's field has been cleared; the same holds for every ...View field
   * below.
   */
  private View ivHalfBackView;

  private View ivHalfCastView;

  private View ivHalfPauseView;

  private View ivHalfLandScapeView;

  private View ivHalfFreeFlowIconView;

  private View ivFullFreeFlowIconView;

  private View ivFullBackView;

  private View ivFullCastView;

  private View ivFullPauseView;

  private View ivFullNextView;

  private View tvFullResolutionView;

  private View rlCastPopView;

  private View flCastPopRightView;

  private View tvFullEpisodeView;

  /**
   * Must be called on the main thread. Every lookup is required, so if any id is missing from
   * source, or its view has the wrong type, the constructor throws partway through and leaves the
   * manager only partly bound.
   */
  @UiThread
  public NativePlayManager_ViewBinding(NativePlayManager target, View source) {
    this.target = target;

    View view;
    // The quoted description is only used to build the error message when the lookup fails. The
    // manager's fields are assigned directly, so they must be visible from this package and not
    // private.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    target.svVideo = Utils.findRequiredViewAsType(source, R.id.svVideo, "field 'svVideo'", SurfaceView.class);
    // Clickable views are found as plain View first because the same object is needed both as a
    // View for the listener and as a typed view for the manager's field.
    view = Utils.findRequiredView(source, R.id.ivHalfBack, "field 'ivHalfBack' and method 'onViewClick'");
    // castView checks the type after the lookup. For example, a FrameLayout under ivHalfBack would
    // fail here rather than later at the assignment.
    target.ivHalfBack = Utils.castView(view, R.id.ivHalfBack, "field 'ivHalfBack'", ImageView.class);
    ivHalfBackView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap on a control reaches
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fourteen clickable views call this same method with the clicked view, so onViewClick
        // must tell them apart by the view it is given, for example by its id.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHalfCast, "field 'ivHalfCast' and method 'onViewClick'");
    target.ivHalfCast = Utils.castView(view, R.id.ivHalfCast, "field 'ivHalfCast'", ImageView.class);
    ivHalfCastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHalfPause, "field 'ivHalfPause' and method 'onViewClick'");
    target.ivHalfPause = Utils.castView(view, R.id.ivHalfPause, "field 'ivHalfPause'", ImageView.class);
    ivHalfPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Plain display and progress views get no listener, so they need no separate ...View field and
    // unbind only nulls them on the manager.
    target.tvHalfCurrent = Utils.findRequiredViewAsType(source, R.id.tvHalfCurrent, "field 'tvHalfCurrent'", TextView.class);
    target.tvHalfDuration = Utils.findRequiredViewAsType(source, R.id.tvHalfDuration, "field 'tvHalfDuration'", TextView.class);
    target.sbHalfProgress = Utils.findRequiredViewAsType(source, R.id.sbHalfProgress, "field 'sbHalfProgress'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.ivHalfLandScape, "field 'ivHalfLandScape' and method 'onViewClick'");
    target.ivHalfLandScape = Utils.castView(view, R.id.ivHalfLandScape, "field 'ivHalfLandScape'", ImageView.class);
    ivHalfLandScapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rlNativePlayHalfTop = Utils.findRequiredViewAsType(source, R.id.rlNativePlayHalfTop, "field 'rlNativePlayHalfTop'", RelativeLayout.class);
    target.rlNativePlayHalfBottom = Utils.findRequiredViewAsType(source, R.id.rlNativePlayHalfBottom, "field 'rlNativePlayHalfBottom'", RelativeLayout.class);
    target.rlNativePlayFullTop = Utils.findRequiredViewAsType(source, R.id.rlNativePlayFullTop, "field 'rlNativePlayFullTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivHalfFreeFlowIcon, "field 'ivHalfFreeFlowIcon' and method 'onViewClick'");
    target.ivHalfFreeFlowIcon = Utils.castView(view, R.id.ivHalfFreeFlowIcon, "field 'ivHalfFreeFlowIcon'", ImageView.class);
    ivHalfFreeFlowIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFullFreeFlowIcon, "field 'ivFullFreeFlowIcon' and method 'onViewClick'");
    target.ivFullFreeFlowIcon = Utils.castView(view, R.id.ivFullFreeFlowIcon, "field 'ivFullFreeFlowIcon'", ImageView.class);
    ivFullFreeFlowIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rlNativePlayFullBottom = Utils.findRequiredViewAsType(source, R.id.rlNativePlayFullBottom, "field 'rlNativePlayFullBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivFullBack, "field 'ivFullBack' and method 'onViewClick'");
    target.ivFullBack = Utils.castView(view, R.id.ivFullBack, "field 'ivFullBack'", ImageView.class);
    ivFullBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The field name and the id differ here: the layout id is tvTitleFull while the field is
    // tvFullTitle, so renaming either side has to keep this pairing.
    target.tvFullTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleFull, "field 'tvFullTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivFullCast, "field 'ivFullCast' and method 'onViewClick'");
    target.ivFullCast = Utils.castView(view, R.id.ivFullCast, "field 'ivFullCast'", ImageView.class);
    ivFullCastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.sbFullProgressBar = Utils.findRequiredViewAsType(source, R.id.sbFullProgressBar, "field 'sbFullProgressBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.ivFullPause, "field 'ivFullPause' and method 'onViewClick'");
    target.ivFullPause = Utils.castView(view, R.id.ivFullPause, "field 'ivFullPause'", ImageView.class);
    ivFullPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFullNext, "field 'ivFullNext' and method 'onViewClick'");
    target.ivFullNext = Utils.castView(view, R.id.ivFullNext, "field 'ivFullNext'", ImageView.class);
    ivFullNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvFullCurrent = Utils.findRequiredViewAsType(source, R.id.tvFullCurrent, "field 'tvFullCurrent'", TextView.class);
    target.tvFullDuration = Utils.findRequiredViewAsType(source, R.id.tvFullDuration, "field 'tvFullDuration'", TextView.class);
    // A TextView is clickable in the same way as the image buttons; castView accepts any View
    // subclass.
    view = Utils.findRequiredView(source, R.id.tvFullResolution, "field 'tvFullResolution' and method 'onViewClick'");
    target.tvFullResolution = Utils.castView(view, R.id.tvFullResolution, "field 'tvFullResolution'", TextView.class);
    tvFullResolutionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Container layouts are bound as click targets too, so a tap anywhere in rlCastPop or
    // flCastPopRight that no child handles reaches onViewClick.
    view = Utils.findRequiredView(source, R.id.rlCastPop, "field 'rlCastPop' and method 'onViewClick'");
    target.rlCastPop = Utils.castView(view, R.id.rlCastPop, "field 'rlCastPop'", RelativeLayout.class);
    rlCastPopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flCastPopRight, "field 'flCastPopRight' and method 'onViewClick'");
    target.flCastPopRight = Utils.castView(view, R.id.flCastPopRight, "field 'flCastPopRight'", FrameLayout.class);
    flCastPopRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFullEpisode, "field 'tvFullEpisode' and method 'onViewClick'");
    target.tvFullEpisode = Utils.castView(view, R.id.tvFullEpisode, "field 'tvFullEpisode'", TextView.class);
    tvFullEpisodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation because of CallSuper, or the
   * manager's fields and the listeners stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local so this.target can be cleared at once while the manager is
    // still reachable for the cleanup below.
    NativePlayManager target = this.target;
    // A second call finds the field already null and fails here before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field cleanup, so an exception thrown below still leaves the binding
    // marked as released.
    this.target = null;

    // Nulling each view field lets the manager drop its references to the views. Any manager code
    // that runs after unbind must expect these fields to be null.
    target.flContainer = null;
    target.svVideo = null;
    target.ivHalfBack = null;
    target.ivHalfCast = null;
    target.ivHalfPause = null;
    target.tvHalfCurrent = null;
    target.tvHalfDuration = null;
    target.sbHalfProgress = null;
    target.ivHalfLandScape = null;
    target.rlNativePlayHalfTop = null;
    target.rlNativePlayHalfBottom = null;
    target.rlNativePlayFullTop = null;
    target.ivHalfFreeFlowIcon = null;
    target.ivFullFreeFlowIcon = null;
    target.rlNativePlayFullBottom = null;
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

    // Each listener captured the manager through the constructor parameter, so removing it from
    // the view breaks the link from the view back to the manager. Each saved view reference is
    // then dropped.
    ivHalfBackView.setOnClickListener(null);
    ivHalfBackView = null;
    ivHalfCastView.setOnClickListener(null);
    ivHalfCastView = null;
    ivHalfPauseView.setOnClickListener(null);
    ivHalfPauseView = null;
    ivHalfLandScapeView.setOnClickListener(null);
    ivHalfLandScapeView = null;
    ivHalfFreeFlowIconView.setOnClickListener(null);
    ivHalfFreeFlowIconView = null;
    ivFullFreeFlowIconView.setOnClickListener(null);
    ivFullFreeFlowIconView = null;
    ivFullBackView.setOnClickListener(null);
    ivFullBackView = null;
    ivFullCastView.setOnClickListener(null);
    ivFullCastView = null;
    ivFullPauseView.setOnClickListener(null);
    ivFullPauseView = null;
    ivFullNextView.setOnClickListener(null);
    ivFullNextView = null;
    tvFullResolutionView.setOnClickListener(null);
    tvFullResolutionView = null;
    rlCastPopView.setOnClickListener(null);
    rlCastPopView = null;
    flCastPopRightView.setOnClickListener(null);
    flCastPopRightView = null;
    tvFullEpisodeView.setOnClickListener(null);
    tvFullEpisodeView = null;
  }
}
