/*
 * Binds LockSimActivity's four @BindView fields to their views and clears them again in unbind.
 * ButterKnife.bind(this) in onCreate creates this binding, so the fields are set before initData
 * uses them.
 */
package module.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class LockSimActivity_ViewBinding implements Unbinder {
  private LockSimActivity target;

  @UiThread
  public LockSimActivity_ViewBinding(LockSimActivity target) {
    // Looks views up from the activity's decor view, the window root that setContentView filled.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockSimActivity_ViewBinding(LockSimActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type; the quoted text names the field in the
    // error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.ivSwitch, "field 'ivSwitch'", ImageView.class);
    target.llChangePin = Utils.findRequiredViewAsType(source, R.id.llChangePin, "field 'llChangePin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockSimActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivSwitch = null;
    target.llChangePin = null;
  }
}
