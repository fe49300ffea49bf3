/*
 * Binds DeviceSelectViewHolder to its row: the constructor finds the button and the title, failing
 * if either is missing or not a TextView, and sends debounced button clicks to onViewClick. unbind
 * nulls both fields, removes the listener, and throws on a second call.
 */
package module.ai.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class DeviceSelectViewHolder_ViewBinding implements Unbinder {
  private DeviceSelectViewHolder target;

  /**
   * Kept so unbind can still detach the listener after it has nulled target's own reference to the
   * button.
   */
  private View tvConnectBtnView;

  @UiThread
  public DeviceSelectViewHolder_ViewBinding(DeviceSelectViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnConnect, "field 'tvConnectBtn' and method 'onViewClick'");
    target.tvConnectBtn = Utils.castView(view, R.id.btnConnect, "field 'tvConnectBtn'", TextView.class);
    tvConnectBtnView = view;
    // DebouncingOnClickListener ignores clicks that follow an accepted one too closely, so rapid
    // taps reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvConnectTitle = Utils.findRequiredViewAsType(source, R.id.tvConnectTitle, "field 'tvConnectTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSelectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConnectBtn = null;
    target.tvConnectTitle = null;

    tvConnectBtnView.setOnClickListener(null);
    tvConnectBtnView = null;
  }
}
