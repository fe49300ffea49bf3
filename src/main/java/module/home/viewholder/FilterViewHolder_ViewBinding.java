/*
 * ButterKnife binding for FilterViewHolder: the constructor finds llFilterView in the item view
 * and assigns it to the holder, failing when the view is missing or not a LinearLayout. unbind
 * clears the field and throws IllegalStateException on a second call.
 */
package module.home.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

/**
 * ButterKnife的FilterViewHolder类
 */

public class FilterViewHolder_ViewBinding implements Unbinder {
  private FilterViewHolder target;

  @UiThread
  public FilterViewHolder_ViewBinding(FilterViewHolder target, View source) {
    this.target = target;

    target.llFilterView = Utils.findRequiredViewAsType(source, R.id.llFilterView, "field 'llFilterView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFilterView = null;
  }
}
