/*
 * Binds a Widgets2 holder to a sub-list row view. The constructor looks up the logo image, title
 * text and row layout by id in the source view and resolves three colours from the view's context
 * onto the target. unbind() may run once; it nulls the stored target and the three view fields but
 * keeps the colour ints.
 */
package support.unicom.control;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.landerel.androidphone.R;

public class UnicomAdapter$UnicomHolder$Widgets2_ViewBinding implements Unbinder {
  private UnicomAdapter.UnicomHolder.Widgets2 target;

  @UiThread
  public UnicomAdapter$UnicomHolder$Widgets2_ViewBinding(UnicomAdapter.UnicomHolder.Widgets2 target,
      View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids fails here at bind time rather
    // than later with a null field.
    target.img = Utils.findRequiredViewAsType(source, R.id.imgId, "field 'img'", SimpleDraweeView.class);
    target.topText = Utils.findRequiredViewAsType(source, R.id.topTextId, "field 'topText'", TextView.class);
    target.itemListLayout = Utils.findRequiredViewAsType(source, R.id.itemListLayout, "field 'itemListLayout'", RelativeLayout.class);
    Context context = source.getContext();
    target.selectColor = ContextCompat.getColor(context, R.color.color_0bbf06);
    target.defatuleColor = ContextCompat.getColor(context, R.color.white);
    target.subBottomColor = ContextCompat.getColor(context, R.color.c_ffa7a7a7);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnicomAdapter.UnicomHolder.Widgets2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.topText = null;
    target.itemListLayout = null;
  }
}
