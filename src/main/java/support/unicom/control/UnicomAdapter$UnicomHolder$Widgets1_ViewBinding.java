/*
 * Binds a Widgets1 holder to its item view. The constructor looks up the horizontal layout, label
 * text and underline image by id in the source view, then resolves the select and default colours
 * and the two title strings from that view's context and stores them on the target. unbind()
 * detaches the target and clears only the three view fields, leaving the colour and string values
 * in place.
 */
package support.unicom.control;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class UnicomAdapter$UnicomHolder$Widgets1_ViewBinding implements Unbinder {
  private UnicomAdapter.UnicomHolder.Widgets1 target;

  @UiThread
  public UnicomAdapter$UnicomHolder$Widgets1_ViewBinding(UnicomAdapter.UnicomHolder.Widgets1 target,
      View source) {
    this.target = target;

    target.horLayout = Utils.findRequiredViewAsType(source, R.id.horLayoutId, "field 'horLayout'", LinearLayout.class);
    target.itemText = Utils.findRequiredViewAsType(source, R.id.itemTextId, "field 'itemText'", TextView.class);
    target.itemLine = Utils.findRequiredViewAsType(source, R.id.itemLineId, "field 'itemLine'", ImageView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.selectColor = ContextCompat.getColor(context, R.color.color_0bbf06);
    target.defatuleColor = ContextCompat.getColor(context, R.color.white);
    target.cctvTitle = res.getString(R.string.cctv_title);
    target.tvTitle = res.getString(R.string.tv_title);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnicomAdapter.UnicomHolder.Widgets1 target = this.target;
    // A second unbind on the same binding throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horLayout = null;
    target.itemText = null;
    target.itemLine = null;
  }
}
