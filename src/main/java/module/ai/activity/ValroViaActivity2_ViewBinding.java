/*
 * Looks up twelve views in a root view, stores them in the activity's fields, and gives six of
 * them a debounced click listener that forwards to the activity's onViewClick. The six clicked
 * views are also kept in private fields, so unbind can still detach their listeners after it has
 * nulled the activity's references. The binding must be created once the activity's content is in
 * place, and unbind can run only once.
 */
package module.ai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import common.view.MyImageView;
import common.view.VerticalViewPager;
import common.view.WaveView;

import tv.landerel.androidphone.R;

/**
 * Binds ValroViaActivity2's views and routes six clickable views to onViewClick; unbind undoes every
 * step.
 */
public class ValroViaActivity2_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private ValroViaActivity2 target;

  /**
   * This field and the five below keep the six clicked views. Unbind nulls the activity's own
   * fields first and cannot reach the listeners through them.
   */
  private View view2131624629;

  private View view2131624632;

  private View view2131624631;

  private View view2131624634;

  private View view2131624638;

  private View view2131624635;

  @UiThread
  public ValroViaActivity2_ViewBinding(ValroViaActivity2 target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValroViaActivity2_ViewBinding(final ValroViaActivity2 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, so a layout
    // change fails here instead of leaving a null field.
    target.verticalViewPager = Utils.findRequiredViewAsType(source, R.id.rlVerticalViewPager, "field 'verticalViewPager'", VerticalViewPager.class);
    target.rlAILayout = Utils.findRequiredViewAsType(source, R.id.rlAILayout, "field 'rlAILayout'", RelativeLayout.class);
    // Fetched untyped first so the same View can be cast into the field and also given a listener.
    view = Utils.findRequiredView(source, R.id.ivAILandSpace, "field 'ivAILandSpace' and method 'onViewClick'");
    target.ivAILandSpace = Utils.castView(view, R.id.ivAILandSpace, "field 'ivAILandSpace'", ImageView.class);
    view2131624629 = view;
    // The debouncing listener ignores further clicks until the main thread has run again, so two
    // very quick taps give one onViewClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is passed on, so onViewClick must tell the six views apart from
        // that argument, for example by id.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAIQuestion, "field 'ivAIQuestion' and method 'onViewClick'");
    target.ivAIQuestion = Utils.castView(view, R.id.ivAIQuestion, "field 'ivAIQuestion'", ImageView.class);
    view2131624632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAISetting, "field 'ivAISetting' and method 'onViewClick'");
    target.ivAISetting = Utils.castView(view, R.id.ivAISetting, "field 'ivAISetting'", ImageView.class);
    view2131624631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSpeakIcon, "field 'ivSpeakIcon' and method 'onViewClick'");
    target.ivSpeakIcon = Utils.castView(view, R.id.ivSpeakIcon, "field 'ivSpeakIcon'", MyImageView.class);
    view2131624634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The two wave views get no listener and so need no saved reference for unbind.
    target.wvWavePress = Utils.findRequiredViewAsType(source, R.id.ivAIWavePress, "field 'wvWavePress'", WaveView.class);
    target.wvWaveClick = Utils.findRequiredViewAsType(source, R.id.ivAIWaveClick, "field 'wvWaveClick'", WaveView.class);
    view = Utils.findRequiredView(source, R.id.tvFinishSpeak, "field 'tvFinishSpeak' and method 'onViewClick'");
    target.tvFinishSpeak = Utils.castView(view, R.id.tvFinishSpeak, "field 'tvFinishSpeak'", TextView.class);
    view2131624638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvSpeak = Utils.findRequiredViewAsType(source, R.id.tvSpeak, "field 'tvSpeak'", TextView.class);
    target.tvAISlideTip = Utils.findRequiredViewAsType(source, R.id.tvAISlideTip, "field 'tvAISlideTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvConnectWifi, "field 'tvConnectWifi' and method 'onViewClick'");
    target.tvConnectWifi = Utils.castView(view, R.id.tvConnectWifi, "field 'tvConnectWifi'", TextView.class);
    view2131624635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ValroViaActivity2 target = this.target;
    // Target was set to null by the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the activity stops holding these views.
    target.verticalViewPager = null;
    target.rlAILayout = null;
    target.ivAILandSpace = null;
    target.ivAIQuestion = null;
    target.ivAISetting = null;
    target.ivSpeakIcon = null;
    target.wvWavePress = null;
    target.wvWaveClick = null;
    target.tvFinishSpeak = null;
    target.tvSpeak = null;
    target.tvAISlideTip = null;
    target.tvConnectWifi = null;

    // Each listener is removed before its saved reference is dropped, because the anonymous
    // listeners keep the activity as their target.
    view2131624629.setOnClickListener(null);
    view2131624629 = null;
    view2131624632.setOnClickListener(null);
    view2131624632 = null;
    view2131624631.setOnClickListener(null);
    view2131624631 = null;
    view2131624634.setOnClickListener(null);
    view2131624634 = null;
    view2131624638.setOnClickListener(null);
    view2131624638 = null;
    view2131624635.setOnClickListener(null);
    view2131624635 = null;
  }
}
