/*
 * ButterKnife binding for ChangeViewHolder: the constructor finds llChange in the item view and
 * assigns it to the holder, failing when the view is missing or not a LinearLayout. unbind clears
 * the field and throws IllegalStateException on a second call.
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
 * ButterKnife的ChangeViewHolder类
 */

public class ChangeViewHolder_ViewBinding implements Unbinder {
  private ChangeViewHolder target;

  @UiThread
  public ChangeViewHolder_ViewBinding(ChangeViewHolder target, View source) {
    this.target = target;

    target.llChange = Utils.findRequiredViewAsType(source, R.id.llChange, "field 'llChange'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llChange = null;
  }
}
