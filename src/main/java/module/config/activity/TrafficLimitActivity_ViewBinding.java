/*
 * Assigns TrafficLimitActivity's view fields by looking up each id in a source view, and clears
 * them again in unbind. The one-argument constructor uses the activity window's decor view as the
 * source. Each lookup casts to the field's type; the quoted field name is used in the error if the
 * view is missing or of another type.
 */
package module.config.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class TrafficLimitActivity_ViewBinding implements Unbinder {
  private TrafficLimitActivity target;

  @UiThread
  public TrafficLimitActivity_ViewBinding(TrafficLimitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrafficLimitActivity_ViewBinding(TrafficLimitActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivSwitchDay = Utils.findRequiredViewAsType(source, R.id.ivSwitchDay, "field 'ivSwitchDay'", ImageView.class);
    target.recyclerDay = Utils.findRequiredViewAsType(source, R.id.recyclerDay, "field 'recyclerDay'", RecyclerView.class);
    target.ivSwitchMonth = Utils.findRequiredViewAsType(source, R.id.ivSwitchMonth, "field 'ivSwitchMonth'", ImageView.class);
    target.recyclerMonth = Utils.findRequiredViewAsType(source, R.id.recyclerMonth, "field 'recyclerMonth'", RecyclerView.class);
    target.ivLoadingDay = Utils.findRequiredViewAsType(source, R.id.ivLoadingDay, "field 'ivLoadingDay'", ImageView.class);
    target.ivLoadingMonth = Utils.findRequiredViewAsType(source, R.id.ivLoadingMonth, "field 'ivLoadingMonth'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrafficLimitActivity target = this.target;
    // Binding can be cleared once; target is set to null on the first call, so any second call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set by the constructor is reset to null, so the activity holds no view
    // references after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivSwitchDay = null;
    target.recyclerDay = null;
    target.ivSwitchMonth = null;
    target.recyclerMonth = null;
    target.ivLoadingDay = null;
    target.ivLoadingMonth = null;
  }
}
