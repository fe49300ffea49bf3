/*
 * Connects a PrivacyDialog2 to its layout's views. The constructor looks up each bound field by id
 * under a root view and stores it in the dialog, and unbind sets every one of those fields back to
 * null. Every lookup is required, so a missing id or a view of another type fails with an
 * exception while the dialog is being bound.
 */
package common.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class PrivacyDialog2_ViewBinding implements Unbinder {
  private PrivacyDialog2 target;

  @UiThread
  public PrivacyDialog2_ViewBinding(PrivacyDialog2 target) {
    // The one-argument form searches the dialog window's decor view, so the content view must
    // already be set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyDialog2_ViewBinding(PrivacyDialog2 target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tv01 = Utils.findRequiredViewAsType(source, R.id.tv01, "field 'tv01'", TextView.class);
    target.tv02 = Utils.findRequiredViewAsType(source, R.id.tv02, "field 'tv02'", TextView.class);
    target.tv03 = Utils.findRequiredViewAsType(source, R.id.tv03, "field 'tv03'", TextView.class);
    target.tv04 = Utils.findRequiredViewAsType(source, R.id.tv04, "field 'tv04'", TextView.class);
    target.tv05 = Utils.findRequiredViewAsType(source, R.id.tv05, "field 'tv05'", TextView.class);
    target.tv06 = Utils.findRequiredViewAsType(source, R.id.tv06, "field 'tv06'", TextView.class);
    target.svView = Utils.findRequiredViewAsType(source, R.id.svView, "field 'svView'", ScrollView.class);
    target.tvDisagree = Utils.findRequiredViewAsType(source, R.id.tvDisagree, "field 'tvDisagree'", TextView.class);
    target.btnAgree = Utils.findRequiredViewAsType(source, R.id.btnAgree, "field 'btnAgree'", Button.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyDialog2 target = this.target;
    // The target is cleared before the fields, so a second unbind throws IllegalStateException
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tv01 = null;
    target.tv02 = null;
    target.tv03 = null;
    target.tv04 = null;
    target.tv05 = null;
    target.tv06 = null;
    target.svView = null;
    target.tvDisagree = null;
    target.btnAgree = null;
    target.rootView = null;
  }
}
