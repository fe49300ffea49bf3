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
 * Fills a TrafficDrainActivity's back icon, title and list fields with the views found by id under
 * a root view, and nulls them on unbind. Binding happens in the constructor, and unbind may run
 * only once per binding.
 */
public class TrafficDrainActivity_ViewBinding implements Unbinder {
  private TrafficDrainActivity target;

  @UiThread
  public TrafficDrainActivity_ViewBinding(TrafficDrainActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrafficDrainActivity_ViewBinding(TrafficDrainActivity target, View source) {
    this.target = target;

    // Fails when the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrafficDrainActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.recyclerView = null;
  }
}
