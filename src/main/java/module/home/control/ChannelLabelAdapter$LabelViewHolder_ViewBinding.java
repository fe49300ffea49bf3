/*
 * Binds and releases the two views of a channel label row. The constructor finds the row's
 * LinearLayout and TextView in the inflated source view and stores them on the holder. unbind
 * clears both fields and the holder reference.
 */
package module.home.control;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class ChannelLabelAdapter$LabelViewHolder_ViewBinding implements Unbinder {
  private ChannelLabelAdapter.LabelViewHolder target;

  @UiThread
  public ChannelLabelAdapter$LabelViewHolder_ViewBinding(ChannelLabelAdapter.LabelViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with that id or the view is of another type, so
    // the holder never gets a null field here.
    target.labelView = Utils.findRequiredViewAsType(source, R.id.labelView, "field 'labelView'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelLabelAdapter.LabelViewHolder target = this.target;
    // A second unbind call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelView = null;
    target.tvTitle = null;
  }
}
