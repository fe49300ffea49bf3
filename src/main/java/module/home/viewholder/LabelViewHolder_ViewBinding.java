/*
 * Connects LabelViewHolder's labelView field to the RecyclerView with that id in the item view,
 * and clears it again on unbind. unbind works once and throws on a second call.
 */
package module.home.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class LabelViewHolder_ViewBinding implements Unbinder {
  private LabelViewHolder target;

  @UiThread
  public LabelViewHolder_ViewBinding(LabelViewHolder target, View source) {
    this.target = target;

    // Throws an IllegalStateException at bind time if the id is missing or its view is not a
    // RecyclerView.
    target.labelView = Utils.findRequiredViewAsType(source, R.id.labelView, "field 'labelView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelView = null;
  }
}
