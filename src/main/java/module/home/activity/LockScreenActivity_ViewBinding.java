/*
 * Binds the lock screen's RelativeLayout field by view id. The one-argument constructor searches
 * the window's decor view, and the two-argument one searches a given root. unbind clears the field
 * and can run only once.
 */
package module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class LockScreenActivity_ViewBinding implements Unbinder {
  private LockScreenActivity target;

  @UiThread
  public LockScreenActivity_ViewBinding(LockScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockScreenActivity_ViewBinding(LockScreenActivity target, View source) {
    this.target = target;

    // A missing view or a wrong view type throws, naming the field in the message.
    target.rlLockLayout = Utils.findRequiredViewAsType(source, R.id.lock_screen_layout_id, "field 'rlLockLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockScreenActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLockLayout = null;
  }
}
