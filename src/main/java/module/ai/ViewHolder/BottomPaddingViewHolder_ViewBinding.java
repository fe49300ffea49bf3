/*
 * Binds and clears BottomPaddingViewHolder's spacer field: the constructor finds vPadding in the
 * row view and fails if it is absent, and unbind sets it back to null.
 */
package module.ai.ViewHolder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class BottomPaddingViewHolder_ViewBinding implements Unbinder {
  private BottomPaddingViewHolder target;

  @UiThread
  public BottomPaddingViewHolder_ViewBinding(BottomPaddingViewHolder target, View source) {
    this.target = target;

    target.vPadding = Utils.findRequiredView(source, R.id.vPadding, "field 'vPadding'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomPaddingViewHolder target = this.target;
    // target is nulled on the first unbind, so any second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPadding = null;
  }
}
