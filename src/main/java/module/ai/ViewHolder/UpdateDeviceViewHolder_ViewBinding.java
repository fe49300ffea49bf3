// Generated code from Butter Knife. Do not modify!
package module.ai.ViewHolder;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import tv.landerel.androidphone.R;

/**
 * Ties tvUpdate of an UpdateDeviceViewHolder to the view with that id inside source and sends its
 * clicks to onViewClick; unbind undoes both.
 */
public class UpdateDeviceViewHolder_ViewBinding implements Unbinder {
  private UpdateDeviceViewHolder target;

  private View view7f090984;

  @UiThread
  public UpdateDeviceViewHolder_ViewBinding(final UpdateDeviceViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field and method, when source has no view with R.id.tvUpdate.
    view = Utils.findRequiredView(source, R.id.tvUpdate, "field 'tvUpdate' and method 'onViewClick'");
    target.tvUpdate = Utils.castView(view, R.id.tvUpdate, "field 'tvUpdate'", TextView.class);
    // Kept so that unbind can still remove the listener after the target's field is nulled.
    view7f090984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDeviceViewHolder target = this.target;
    // Unbinding a second time finds target null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpdate = null;

    view7f090984.setOnClickListener(null);
    view7f090984 = null;
  }
}
