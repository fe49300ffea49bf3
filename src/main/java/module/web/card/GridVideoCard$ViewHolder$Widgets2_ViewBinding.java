/*
 * Binds the label and underline views of one Widgets2 strip item by resource id and nulls them on
 * unbind; a second unbind throws because the target reference is already cleared.
 */
package module.web.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class GridVideoCard$ViewHolder$Widgets2_ViewBinding implements Unbinder {
  private GridVideoCard.ViewHolder.Widgets2 target;

  @UiThread
  public GridVideoCard$ViewHolder$Widgets2_ViewBinding(GridVideoCard.ViewHolder.Widgets2 target,
      View source) {
    this.target = target;

    // The field name differs from the id it binds; the lookup goes by R.id.itemTextId.
    target.itemTextHor = Utils.findRequiredViewAsType(source, R.id.itemTextId, "field 'itemTextHor'", TextView.class);
    target.itemlineHor = Utils.findRequiredViewAsType(source, R.id.itemLineId, "field 'itemlineHor'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridVideoCard.ViewHolder.Widgets2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTextHor = null;
    target.itemlineHor = null;
  }
}
