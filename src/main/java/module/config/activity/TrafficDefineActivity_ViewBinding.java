/*
 * Fills the six form widgets of a TrafficDefineActivity from a layout, looking each one up by id
 * and checking its widget type. By default it searches the window's decor view, so the content
 * must already be set. unbind() nulls those fields and the stored target, and a second unbind()
 * call throws.
 */
package module.config.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class TrafficDefineActivity_ViewBinding implements Unbinder {
  private TrafficDefineActivity target;

  @UiThread
  public TrafficDefineActivity_ViewBinding(TrafficDefineActivity target) {
    // Searches the entire window, which requires the content view to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrafficDefineActivity_ViewBinding(TrafficDefineActivity target, View source) {
    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.edtTraffic = Utils.findRequiredViewAsType(source, R.id.edtTraffic, "field 'edtTraffic'", EditText.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrafficDefineActivity target = this.target;
    // Seeing a null target here means unbind() has already run. Failing loudly stops the fields
    // from being cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvTitle = null;
    target.tvNotice = null;
    target.tvSave = null;
    target.edtTraffic = null;
    target.tvHint = null;
  }
}
