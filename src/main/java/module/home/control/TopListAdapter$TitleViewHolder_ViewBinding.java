/*
 * Links TopListAdapter.TitleViewHolder's tvTitle field to the view with id tvTitle in a row,
 * failing with the field name in the message when that view is missing or of another type. unbind
 * clears the field again.
 */
package module.home.control;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class TopListAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private TopListAdapter.TitleViewHolder target;

  @UiThread
  public TopListAdapter$TitleViewHolder_ViewBinding(TopListAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopListAdapter.TitleViewHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
