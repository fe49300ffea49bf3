/*
 * Binds a LabelViewHolder's labelView and tvTitle fields to views found by id in the item view,
 * and nulls them again on unbind.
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

public class LabelAdapter$LabelViewHolder_ViewBinding implements Unbinder {
  private LabelAdapter.LabelViewHolder target;

  @UiThread
  public LabelAdapter$LabelViewHolder_ViewBinding(LabelAdapter.LabelViewHolder target, View source) {
    this.target = target;

    // Lookup fails when the view is absent or of another type; the quoted field name goes into
    // that error.
    target.labelView = Utils.findRequiredViewAsType(source, R.id.labelView, "field 'labelView'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelAdapter.LabelViewHolder target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelView = null;
    target.tvTitle = null;
  }
}
