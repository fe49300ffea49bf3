/*
 * Finds the view with id historyView under the given source view and assigns it to the holder's
 * historyView field as a MyRecyclerView, failing if it is missing or of another type; unbind
 * clears that field again.
 */
package module.home.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.view.MyRecyclerView;

import tv.landerel.androidphone.R;

public class HistoryViewHolder_ViewBinding implements Unbinder {
  private HistoryViewHolder target;

  @UiThread
  public HistoryViewHolder_ViewBinding(HistoryViewHolder target, View source) {
    this.target = target;

    target.historyView = Utils.findRequiredViewAsType(source, R.id.historyView, "field 'historyView'", MyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryViewHolder target = this.target;
    // The target is set to null on the first unbind, so calling unbind a second time throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyView = null;
  }
}
