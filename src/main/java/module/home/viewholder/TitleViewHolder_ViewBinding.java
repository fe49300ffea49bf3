/*
 * Connects TitleViewHolder's llTitleView, tvTitle and tvMore to the views with those ids, and
 * clears them on unbind. A missing id, or a wrong view class, makes the constructor throw an
 * IllegalStateException naming the field. unbind runs once; a second call throws because the
 * target has been nulled.
 */
package module.home.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class TitleViewHolder_ViewBinding implements Unbinder {
  private TitleViewHolder target;

  @UiThread
  public TitleViewHolder_ViewBinding(TitleViewHolder target, View source) {
    this.target = target;

    target.llTitleView = Utils.findRequiredViewAsType(source, R.id.llTitleView, "field 'llTitleView'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a later unbind hits the guard above.
    this.target = null;

    target.llTitleView = null;
    target.tvTitle = null;
    target.tvMore = null;
  }
}
