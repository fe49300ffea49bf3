// Generated code from Butter Knife. Do not modify!
package module.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import common.view.TitleSlidingTabStrip;
import java.lang.IllegalStateException;
import java.lang.Override;
import module.home.control.ScrollableLayout;
import tv.landerel.androidphone.R;

/**
 * Assigns eight AllAppActivity view fields from the layout by id, checking each view's type, and
 * clears them again on unbind. It sets no listeners, so target is the only reference it holds.
 */
public class AllAppActivity_ViewBinding implements Unbinder {
  private AllAppActivity target;

  @UiThread
  public AllAppActivity_ViewBinding(AllAppActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllAppActivity_ViewBinding(AllAppActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing from source or the view
    // is not a ScrollableLayout; the other lookups check their own types the same way.
    target.llScrollableLayout = Utils.findRequiredViewAsType(source, R.id.llScrollableLayout, "field 'llScrollableLayout'", ScrollableLayout.class);
    target.slideTabView = Utils.findRequiredViewAsType(source, R.id.slideTabView, "field 'slideTabView'", TitleSlidingTabStrip.class);
    target.myAppRecyclerView = Utils.findRequiredViewAsType(source, R.id.myAppRecyclerView, "field 'myAppRecyclerView'", RecyclerView.class);
    target.allAppRecyclerView = Utils.findRequiredViewAsType(source, R.id.allAppRecyclerView, "field 'allAppRecyclerView'", RecyclerView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllAppActivity target = this.target;
    // target is nulled just below, so a repeated unbind fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read null, so any code that runs after unbind must not
    // use them.
    target.llScrollableLayout = null;
    target.slideTabView = null;
    target.myAppRecyclerView = null;
    target.allAppRecyclerView = null;
    target.tvEdit = null;
    target.tvCancel = null;
    target.ivBack = null;
    target.tvTitle = null;
  }
}
