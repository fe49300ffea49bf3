/*
 * Binds the single moreView field of a HistoryAdapter.MoreViewHolder to the LinearLayout with that
 * id under source, and fails if that view is absent or of another type. On unbind it clears the
 * field and the target, and throws if unbind is called twice.
 */
package module.home.control;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class HistoryAdapter$MoreViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.MoreViewHolder target;

  @UiThread
  public HistoryAdapter$MoreViewHolder_ViewBinding(HistoryAdapter.MoreViewHolder target,
      View source) {
    this.target = target;

    target.moreView = Utils.findRequiredViewAsType(source, R.id.moreView, "field 'moreView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.MoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreView = null;
  }
}
