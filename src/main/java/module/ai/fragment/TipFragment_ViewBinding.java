/*
 * Finds the fragment's six tip text views and their container in a root view and stores them in
 * the fragment's fields. Unbind nulls those fields again and can run only once.
 */
package module.ai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class TipFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second call throw.
   */
  private TipFragment target;

  @UiThread
  public TipFragment_ViewBinding(TipFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails at bind time.
    target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tvTip1, "field 'tvTip1'", TextView.class);
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tvTip2, "field 'tvTip2'", TextView.class);
    target.tvTip3 = Utils.findRequiredViewAsType(source, R.id.tvTip3, "field 'tvTip3'", TextView.class);
    target.tvTip4 = Utils.findRequiredViewAsType(source, R.id.tvTip4, "field 'tvTip4'", TextView.class);
    target.tvTip5 = Utils.findRequiredViewAsType(source, R.id.tvTip5, "field 'tvTip5'", TextView.class);
    target.tvTip6 = Utils.findRequiredViewAsType(source, R.id.tvTip6, "field 'tvTip6'", TextView.class);
    target.rlAIMiddleTipLayout = Utils.findRequiredViewAsType(source, R.id.rlAIMiddleTipLayout, "field 'rlAIMiddleTipLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were attached, so clearing the fields is all unbind needs to do.
    target.tvTip1 = null;
    target.tvTip2 = null;
    target.tvTip3 = null;
    target.tvTip4 = null;
    target.tvTip5 = null;
    target.tvTip6 = null;
    target.rlAIMiddleTipLayout = null;
  }
}
