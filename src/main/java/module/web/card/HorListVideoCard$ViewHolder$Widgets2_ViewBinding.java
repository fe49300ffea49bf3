/*
 * Binds the seven widgets of a type-2 cell of HorListVideoCard into a Widgets2 holder: the
 * constructor finds each view by id under the source view and casts it to the declared class, and
 * unbind() drops the references so the holder no longer keeps the views. The tag icon uses the
 * same tagIconId id as the type-1 cell.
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

import com.facebook.drawee.view.SimpleDraweeView;

import tv.landerel.androidphone.R;

public class HorListVideoCard$ViewHolder$Widgets2_ViewBinding implements Unbinder {
  private HorListVideoCard.ViewHolder.Widgets2 target;

  @UiThread
  public HorListVideoCard$ViewHolder$Widgets2_ViewBinding(HorListVideoCard.ViewHolder.Widgets2 target,
      View source) {
    this.target = target;

    // Each lookup is required, so a layout lacking any of these ids stops binding with an
    // exception that names the field.
    target.llVarietyLayoutId = Utils.findRequiredViewAsType(source, R.id.llVarietyLayoutId, "field 'llVarietyLayoutId'", LinearLayout.class);
    target.imgId = Utils.findRequiredViewAsType(source, R.id.imgId, "field 'imgId'", SimpleDraweeView.class);
    target.tvDataId = Utils.findRequiredViewAsType(source, R.id.tvDataId, "field 'tvDataId'", TextView.class);
    target.tvPushingId = Utils.findRequiredViewAsType(source, R.id.tvPushingId, "field 'tvPushingId'", TextView.class);
    target.tagIcon = Utils.findRequiredViewAsType(source, R.id.tagIconId, "field 'tagIcon'", ImageView.class);
    target.flItemLayoutId = Utils.findRequiredViewAsType(source, R.id.flItemLayoutId, "field 'flItemLayoutId'", FrameLayout.class);
    target.tvDetailId = Utils.findRequiredViewAsType(source, R.id.tvDetailId, "field 'tvDetailId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorListVideoCard.ViewHolder.Widgets2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields makes a repeated unbind() throw rather than run
    // twice.
    this.target = null;

    target.llVarietyLayoutId = null;
    target.imgId = null;
    target.tvDataId = null;
    target.tvPushingId = null;
    target.tagIcon = null;
    target.flItemLayoutId = null;
    target.tvDetailId = null;
  }
}
