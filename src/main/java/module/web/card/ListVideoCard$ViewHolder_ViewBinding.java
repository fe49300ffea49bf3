/*
 * Connects a ListVideoCard.ViewHolder to the views inside its item view and later detaches it. The
 * constructor fills each holder field by resource id, and unbind sets them back to null; unbind
 * may run only once per binding.
 */
package module.web.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.landerel.androidphone.R;

public class ListVideoCard$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind is detected and
   * rejected.
   */
  private ListVideoCard.ViewHolder target;

  @UiThread
  public ListVideoCard$ViewHolder_ViewBinding(ListVideoCard.ViewHolder target, View source) {
    this.target = target;

    target.imgId = Utils.findOptionalViewAsType(source, R.id.imgId, "field 'imgId'", SimpleDraweeView.class);
    target.imgLayoutId = Utils.findOptionalViewAsType(source, R.id.imgLayoutId, "field 'imgLayoutId'", FrameLayout.class);
    target.topTextId = Utils.findOptionalViewAsType(source, R.id.topTextId, "field 'topTextId'", TextView.class);
    target.bottomTextId = Utils.findOptionalViewAsType(source, R.id.bottomTextId, "field 'bottomTextId'", TextView.class);
    target.hasImgLayoutId = Utils.findOptionalViewAsType(source, R.id.hasImgLayoutId, "field 'hasImgLayoutId'", RelativeLayout.class);
    target.itemListLayout = Utils.findOptionalViewAsType(source, R.id.itemListLayout, "field 'itemListLayout'", RelativeLayout.class);
    // The field name and the resource id differ here, tagIcon against tagIconId; the quoted text
    // only names the field in lookup error messages.
    target.tagIcon = Utils.findOptionalViewAsType(source, R.id.tagIconId, "field 'tagIcon'", ImageView.class);
    target.itemTextId = Utils.findOptionalViewAsType(source, R.id.itemTextId, "field 'itemTextId'", TextView.class);
    target.itemLineId = Utils.findOptionalViewAsType(source, R.id.itemLineId, "field 'itemLineId'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListVideoCard.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgId = null;
    target.imgLayoutId = null;
    target.topTextId = null;
    target.bottomTextId = null;
    target.hasImgLayoutId = null;
    target.itemListLayout = null;
    target.tagIcon = null;
    target.itemTextId = null;
    target.itemLineId = null;
  }
}
