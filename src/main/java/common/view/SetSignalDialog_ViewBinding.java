/*
 * Binds the views of a SetSignalDialog's layout to the dialog's fields, and later clears them. The
 * constructor looks up each required id under a source view and casts it to the field's type.
 * unbind nulls the same seven fields, so when a field is added, both lists must change together.
 */
package common.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class SetSignalDialog_ViewBinding implements Unbinder {
  private SetSignalDialog target;

  @UiThread
  public SetSignalDialog_ViewBinding(SetSignalDialog target) {
    // With no explicit root, the lookups search the dialog window's whole view tree, so the
    // dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetSignalDialog_ViewBinding(SetSignalDialog target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.cbRemember = Utils.findRequiredViewAsType(source, R.id.cbRemember, "field 'cbRemember'", CheckBox.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetSignalDialog target = this.target;
    // A second unbind fails here because the first one cleared target. The local copy lets the
    // fields be nulled after the member has been reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvTitle = null;
    target.cbRemember = null;
    target.tvNotice = null;
    target.tvCancel = null;
    target.tvOk = null;
    target.rootView = null;
  }
}
