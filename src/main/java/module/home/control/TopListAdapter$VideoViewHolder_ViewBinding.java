/*
 * Links TopListAdapter.VideoViewHolder's tvOrder and tvTitle fields to the row views with the same
 * ids, failing with the field name when a view is missing or of another type. unbind clears both
 * fields.
 */
package module.home.control;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class TopListAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  private TopListAdapter.VideoViewHolder target;

  @UiThread
  public TopListAdapter$VideoViewHolder_ViewBinding(TopListAdapter.VideoViewHolder target,
      View source) {
    this.target = target;

    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tvOrder, "field 'tvOrder'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopListAdapter.VideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw, and nulling the fields drops
    // the holder's references to the row's views.
    this.target = null;

    target.tvOrder = null;
    target.tvTitle = null;
  }
}
