/*
 * Fills ValroViaActivity's view fields from its layout and connects click handling, then undoes
 * both in unbind. Each lookup throws when a required id is missing or has the wrong view type, so
 * the layout must contain all fifteen ids. Each clickable view is looked up once, cast into the
 * activity's field, kept in a private field here and given a listener; the private copies let
 * unbind remove the listeners after the activity's fields are nulled.
 */
package module.ai.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import common.view.VerticalViewPager;
import common.view.WaveView;

import tv.landerel.androidphone.R;

/**
 * Fills ValroViaActivity's view fields and wires five clickable views to the single onViewClick,
 * which switches on the view id.
 */
public class ValroViaActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null after unbind, which marks the binding as
   * cleared.
   */
  private ValroViaActivity target;

  /**
   * One field per clickable view, kept only so unbind can detach its listener.
   */
  private View ivAILandSpaceView;
  private View ivAISettingView;
  private View ivAiSetView;
  private View ivAiCloseView;
  private View flAiBtView;

  @UiThread
  public ValroViaActivity_ViewBinding(ValroViaActivity target) {
    // Without an explicit root, lookups search the window's decor view, which holds the whole
    // content the activity set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValroViaActivity_ViewBinding(final ValroViaActivity target, View source) {
    this.target = target;

    View view;
    // The field name differs from the id: verticalViewPager is found under rlVerticalViewPager.
    target.verticalViewPager = Utils.findRequiredViewAsType(source, R.id.rlVerticalViewPager, "field 'verticalViewPager'", VerticalViewPager.class);
    target.rlAILayout = Utils.findRequiredViewAsType(source, R.id.rlAILayout, "field 'rlAILayout'", RelativeLayout.class);
    // Lookup and cast are split so the same view can both fill the field and receive the listener;
    // the error text names both uses.
    view = Utils.findRequiredView(source, R.id.ivAILandSpace, "field 'ivAILandSpace' and method 'onViewClick'");
    target.ivAILandSpace = Utils.castView(view, R.id.ivAILandSpace, "field 'ivAILandSpace'", ImageView.class);
    ivAILandSpaceView = view;
    // All five listeners call the same onViewClick, which tells the sources apart by view id;
    // debouncing lets one click through until the main thread re-enables clicks, so rapid taps
    // across any of these views fire once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAISetting, "field 'ivAISetting' and method 'onViewClick'");
    target.ivAISetting = Utils.castView(view, R.id.ivAISetting, "field 'ivAISetting'", ImageView.class);
    ivAISettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // wvWavePress is bound to the view with id ivAIWave and typed as WaveView.
    target.wvWavePress = Utils.findRequiredViewAsType(source, R.id.ivAIWave, "field 'wvWavePress'", WaveView.class);
    target.tvAISlideTip = Utils.findRequiredViewAsType(source, R.id.tvAISlideTip, "field 'tvAISlideTip'", TextView.class);
    target.flAiRecomContent = Utils.findRequiredViewAsType(source, R.id.flAiRecomContent, "field 'flAiRecomContent'", FrameLayout.class);
    target.rlAiInteractionLayout = Utils.findRequiredViewAsType(source, R.id.rlAiInteractionLayout, "field 'rlAiInteractionLayout'", RelativeLayout.class);
    target.rlAiSearchResultLayout = Utils.findRequiredViewAsType(source, R.id.rlAiSearchResultLayout, "field 'rlAiSearchResultLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivAiSet, "field 'ivAiSet' and method 'onViewClick'");
    target.ivAiSet = Utils.castView(view, R.id.ivAiSet, "field 'ivAiSet'", ImageView.class);
    ivAiSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAiClose, "field 'ivAiClose' and method 'onViewClick'");
    target.ivAiClose = Utils.castView(view, R.id.ivAiClose, "field 'ivAiClose'", ImageView.class);
    ivAiCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.tvAiState = Utils.findRequiredViewAsType(source, R.id.tvAiState, "field 'tvAiState'", TextView.class);
    // flAiBt is a FrameLayout, so the whole container, not a single icon, is the click target.
    view = Utils.findRequiredView(source, R.id.flAiBt, "field 'flAiBt' and method 'onViewClick'");
    target.flAiBt = Utils.castView(view, R.id.flAiBt, "field 'flAiBt'", FrameLayout.class);
    flAiBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.tvAiName = Utils.findRequiredViewAsType(source, R.id.tvAiName, "field 'tvAiName'", TextView.class);
    target.rlAiBottomLayout = Utils.findRequiredViewAsType(source, R.id.rlAiBottomLayout, "field 'rlAiBottomLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValroViaActivity target = this.target;
    // Calling unbind twice throws; target is cleared before the fields, so the second call finds
    // null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every one of the activity's bound fields reads null, so code touching them after
    // unbind gets null rather than a stale view.
    target.verticalViewPager = null;
    target.rlAILayout = null;
    target.ivAILandSpace = null;
    target.ivAISetting = null;
    target.wvWavePress = null;
    target.tvAISlideTip = null;
    target.flAiRecomContent = null;
    target.rlAiInteractionLayout = null;
    target.rlAiSearchResultLayout = null;
    target.ivAiSet = null;
    target.ivAiClose = null;
    target.tvAiState = null;
    target.flAiBt = null;
    target.tvAiName = null;
    target.rlAiBottomLayout = null;

    // Listeners are removed through the saved views because the matching activity fields were
    // already cleared above.
    ivAILandSpaceView.setOnClickListener(null);
    ivAILandSpaceView = null;
    ivAISettingView.setOnClickListener(null);
    ivAISettingView = null;
    ivAiSetView.setOnClickListener(null);
    ivAiSetView = null;
    ivAiCloseView.setOnClickListener(null);
    ivAiCloseView = null;
    flAiBtView.setOnClickListener(null);
    flAiBtView = null;
  }
}
