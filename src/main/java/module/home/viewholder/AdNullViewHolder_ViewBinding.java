/*
 * ButterKnife binder for AdNullViewHolder. The constructor finds rl_ad in the row view and assigns
 * it to the holder, and unbind clears that field.
 */
package module.home.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class AdNullViewHolder_ViewBinding implements Unbinder {
  private AdNullViewHolder target;

  @UiThread
  public AdNullViewHolder_ViewBinding(AdNullViewHolder target, View source) {
    this.target = target;

    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdNullViewHolder target = this.target;
    // A second unbind throws here because the first call nulled target; the view field is cleared
    // only after target is detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAd = null;
  }
}
