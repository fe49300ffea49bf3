/*
 * Connects the dialog's views to its field and click handler. It finds the list view and stores it
 * in rvPermissionList. It also routes clicks on both the request button and the close icon to
 * onViewClick, which switches on the clicked view's id. The one-argument constructor searches the
 * dialog window's decor view, so the content layout must already be set. unbind clears the field
 * and both click listeners and can be called only once.
 */
package common.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class PermissionRequestDialog_ViewBinding implements Unbinder {
  private PermissionRequestDialog target;

  private View btRequestPermissionView;

  private View dismissView;

  @UiThread
  public PermissionRequestDialog_ViewBinding(PermissionRequestDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionRequestDialog_ViewBinding(final PermissionRequestDialog target, View source) {
    this.target = target;

    View view;
    target.rvPermissionList = Utils.findRequiredViewAsType(source, R.id.rvPermissionList, "field 'rvPermissionList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btRequestPermission, "method 'onViewClick'");
    btRequestPermissionView = view;
    // DebouncingOnClickListener drops a click that follows the previous one too closely, so a
    // quick double tap does not send the permission requests twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClick'");
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionRequestDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPermissionList = null;

    btRequestPermissionView.setOnClickListener(null);
    btRequestPermissionView = null;
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
