/*
 * Looks up the icon and name views inside one permission list row and stores them in that row's
 * view holder. unbind later clears both references, so the holder stops pointing at the row's
 * views.
 */
package common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class PermissionRequestDialog$PermissionListItemViewHolder_ViewBinding implements Unbinder {
  private PermissionRequestDialog.PermissionListItemViewHolder target;

  @UiThread
  public PermissionRequestDialog$PermissionListItemViewHolder_ViewBinding(PermissionRequestDialog.PermissionListItemViewHolder target,
      View source) {
    this.target = target;

    target.ivPermissionIcon = Utils.findRequiredViewAsType(source, R.id.ivPermissionIcon, "field 'ivPermissionIcon'", ImageView.class);
    target.tvPermissionName = Utils.findRequiredViewAsType(source, R.id.tvPermissionName, "field 'tvPermissionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionRequestDialog.PermissionListItemViewHolder target = this.target;
    // A second unbind call fails here because the first call already nulled target, so each
    // binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPermissionIcon = null;
    target.tvPermissionName = null;
  }
}
