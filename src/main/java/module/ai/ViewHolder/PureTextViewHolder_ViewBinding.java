/*
 * Binds PureTextViewHolder to its row: the constructor fills both text fields, failing if either
 * is missing or not a TextView, and unbind nulls them, throwing if called a second time.
 */
package module.ai.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class PureTextViewHolder_ViewBinding implements Unbinder {
  private PureTextViewHolder target;

  @UiThread
  public PureTextViewHolder_ViewBinding(PureTextViewHolder target, View source) {
    this.target = target;

    target.tvPureText = Utils.findRequiredViewAsType(source, R.id.tvPureContent, "field 'tvPureText'", TextView.class);
    target.tvPureTextTip = Utils.findRequiredViewAsType(source, R.id.tvPureTextTip, "field 'tvPureTextTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PureTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above instead of touching the
    // holder again.
    this.target = null;

    target.tvPureText = null;
    target.tvPureTextTip = null;
  }
}
