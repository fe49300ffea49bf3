// Generated code from Butter Knife. Do not modify!
package module.config.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import tv.landerel.androidphone.R;

/**
 * Fills seven view fields of a TrafficNoticeActivity (back and switch icons, title, list, notice
 * and hint texts, loading icon) with views found by id under a root view, and nulls them all on
 * unbind. The constructor binds at once. Unbind clears the stored target first, so it can succeed
 * only once per binding.
 */
public class TrafficNoticeActivity_ViewBinding implements Unbinder {
  private TrafficNoticeActivity target;

  @UiThread
  public TrafficNoticeActivity_ViewBinding(TrafficNoticeActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrafficNoticeActivity_ViewBinding(TrafficNoticeActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.ivSwitch, "field 'ivSwitch'", ImageView.class);
    // The list field is looked up under the id recycler, not recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrafficNoticeActivity target = this.target;
    // A repeated unbind throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivSwitch = null;
    target.recyclerView = null;
    target.tvNotice = null;
    target.tvHint = null;
    target.ivLoading = null;
  }
}
