// Generated code from Butter Knife. Do not modify!
package module.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import tv.landerel.androidphone.R;

/**
 * Finds six views of WifiDisplayActivity's layout and stores them in the activity's fields, then
 * clears those fields on unbind. The one-argument constructor searches the window's decor view, so
 * the activity's content view must already be set. The two-argument one looks up each id under
 * source and throws if a view is missing or of another type. No listeners are attached here, so
 * unbind only nulls fields.
 */
public class WifiDisplayActivity_ViewBinding implements Unbinder {
  private WifiDisplayActivity target;

  @UiThread
  public WifiDisplayActivity_ViewBinding(WifiDisplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiDisplayActivity_ViewBinding(WifiDisplayActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_Switch, "field 'ivSwitch'", ImageView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", ImageView.class);
    target.tvEntry = Utils.findRequiredViewAsType(source, R.id.tvEntry, "field 'tvEntry'", TextView.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tvHelp, "field 'tvHelp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiDisplayActivity target = this.target;
    // The binding can be used only once: a second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivSwitch = null;
    target.ivLoading = null;
    target.tvEntry = null;
    target.tvHelp = null;
  }
}
