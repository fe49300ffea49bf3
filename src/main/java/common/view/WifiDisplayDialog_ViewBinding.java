/*
 * Links the annotated fields of WifiDisplayDialog to views in its layout and clears them on
 * unbind. The one-argument constructor searches the dialog window's decor view, and each lookup
 * fails if a view with that id is missing or of another type.
 */
package common.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class WifiDisplayDialog_ViewBinding implements Unbinder {
  private WifiDisplayDialog target;

  @UiThread
  public WifiDisplayDialog_ViewBinding(WifiDisplayDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiDisplayDialog_ViewBinding(WifiDisplayDialog target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tvClose, "field 'tvClose'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.ivNotice, "field 'ivNotice'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiDisplayDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to its views.
    target.rootView = null;
    target.tvClose = null;
    target.btnNext = null;
    target.ivClose = null;
    target.ivNotice = null;
  }
}
