/*
 * ButterKnife binder for AdViewHolder. It finds rl_ad in the row view as an AdCardView and nulls
 * that field again on unbind.
 */
package module.home.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.view.AdCardView;

import tv.landerel.androidphone.R;

public class AdViewHolder_ViewBinding implements Unbinder {
  private AdViewHolder target;

  @UiThread
  public AdViewHolder_ViewBinding(AdViewHolder target, View source) {
    this.target = target;

    // Throws an exception naming field 'rlAd' if the layout has no rl_ad view or that view is not
    // an AdCardView.
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", AdCardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAd = null;
  }
}
