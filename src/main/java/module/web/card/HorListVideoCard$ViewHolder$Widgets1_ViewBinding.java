/*
 * Binds the widgets of one type-1 episode cell of HorListVideoCard: the constructor looks up five
 * views under the source view by resource id, casts each to its widget class and stores it in the
 * Widgets1 holder, and unbind() later clears those fields so the holder drops the views.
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

public class HorListVideoCard$ViewHolder$Widgets1_ViewBinding implements Unbinder {
  private HorListVideoCard.ViewHolder.Widgets1 target;

  @UiThread
  public HorListVideoCard$ViewHolder$Widgets1_ViewBinding(HorListVideoCard.ViewHolder.Widgets1 target,
      View source) {
    this.target = target;

    // Butterknife's required lookup throws if an id is absent under source, so the cell layout
    // must contain all five ids.
    target.listTextId = Utils.findRequiredViewAsType(source, R.id.listTextId, "field 'listTextId'", TextView.class);
    target.playIconId = Utils.findRequiredViewAsType(source, R.id.playIconId, "field 'playIconId'", ImageView.class);
    target.tagIcon = Utils.findRequiredViewAsType(source, R.id.tagIconId, "field 'tagIcon'", ImageView.class);
    target.itemFLId = Utils.findRequiredViewAsType(source, R.id.itemFLId, "field 'itemFLId'", FrameLayout.class);
    target.itemLayoutId = Utils.findRequiredViewAsType(source, R.id.itemLayoutId, "field 'itemLayoutId'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorListVideoCard.ViewHolder.Widgets1 target = this.target;
    // A null target means unbind() already ran, so a second call fails instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listTextId = null;
    target.playIconId = null;
    target.tagIcon = null;
    target.itemFLId = null;
    target.itemLayoutId = null;
  }
}
