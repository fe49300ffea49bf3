/*
 * Connects a PrivacyDialog to nine views of its layout by id, writing each into the dialog's
 * matching field, and clears all nine fields again on unbind. The lookups are required, so a
 * layout that lacks any of these ids, or holds a view of a different type under one, fails with an
 * exception during binding.
 */
package common.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class PrivacyDialog_ViewBinding implements Unbinder {
  private PrivacyDialog target;

  @UiThread
  public PrivacyDialog_ViewBinding(PrivacyDialog target) {
    // Uses the window's decor view as the search root, which only finds the views once the
    // dialog's content has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyDialog_ViewBinding(PrivacyDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.svView = Utils.findRequiredViewAsType(source, R.id.svView, "field 'svView'", ScrollView.class);
    target.tvDisagree = Utils.findRequiredViewAsType(source, R.id.tvDisagree, "field 'tvDisagree'", TextView.class);
    target.btnAgree = Utils.findRequiredViewAsType(source, R.id.btnAgree, "field 'btnAgree'", Button.class);
    target.btnAgreeOne = Utils.findRequiredViewAsType(source, R.id.btnAgreeOne, "field 'btnAgreeOne'", Button.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.rlBtnTwo = Utils.findRequiredViewAsType(source, R.id.rlBtnTwo, "field 'rlBtnTwo'", RelativeLayout.class);
    target.rlBtnOne = Utils.findRequiredViewAsType(source, R.id.rlBtnOne, "field 'rlBtnOne'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyDialog target = this.target;
    // A binding can be released only once; a second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.svView = null;
    target.tvDisagree = null;
    target.btnAgree = null;
    target.btnAgreeOne = null;
    target.rootView = null;
    target.rlBtnTwo = null;
    target.rlBtnOne = null;
  }
}
