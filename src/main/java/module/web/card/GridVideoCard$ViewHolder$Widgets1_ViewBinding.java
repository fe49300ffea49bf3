/*
 * Binds the five views of one Widgets1 episode cell from a given root view by resource id, and
 * clears them again on unbind. Each view is looked up as a required view of the expected type, so
 * a missing or mistyped view fails when the binding is built. unbind can succeed only once,
 * because the second call finds the target already null and throws.
 */
package module.web.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class GridVideoCard$ViewHolder$Widgets1_ViewBinding implements Unbinder {
  private GridVideoCard.ViewHolder.Widgets1 target;

  @UiThread
  public GridVideoCard$ViewHolder$Widgets1_ViewBinding(GridVideoCard.ViewHolder.Widgets1 target,
      View source) {
    this.target = target;

    target.listText = Utils.findRequiredViewAsType(source, R.id.listTextId, "field 'listText'", TextView.class);
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.playIconId, "field 'playIcon'", ImageView.class);
    target.tagIcon = Utils.findRequiredViewAsType(source, R.id.tagIconId, "field 'tagIcon'", ImageView.class);
    target.itemFL = Utils.findRequiredViewAsType(source, R.id.itemFLId, "field 'itemFL'", FrameLayout.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayoutId, "field 'itemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridVideoCard.ViewHolder.Widgets1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so any later unbind call hits the null
    // check and fails fast instead of clearing twice.
    this.target = null;

    target.listText = null;
    target.playIcon = null;
    target.tagIcon = null;
    target.itemFL = null;
    target.itemLayout = null;
  }
}
