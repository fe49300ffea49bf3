// Generated code from Butter Knife. Do not modify!
package module.config.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import tv.landerel.androidphone.R;

/**
 * Fills seventeen view fields of the activity by ID, covering the name and password editors with
 * their delete buttons, the copy, switch and save controls, and the error, hint and safety rows.
 * unbind nulls every one of them again.
 */
public class HotSpotManagerActivity_ViewBinding implements Unbinder {
  private HotSpotManagerActivity target;

  @UiThread
  public HotSpotManagerActivity_ViewBinding(HotSpotManagerActivity target) {
    // Lookups search the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotSpotManagerActivity_ViewBinding(HotSpotManagerActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // Each typed lookup throws IllegalStateException naming the field when the ID is absent or the
    // view's class does not match, such as an edtPwd that is not an EditText.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
    target.ivDeleteName = Utils.findRequiredViewAsType(source, R.id.ivDeleteName, "field 'ivDeleteName'", ImageView.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edtPwd, "field 'edtPwd'", EditText.class);
    target.ivDeletePWD = Utils.findRequiredViewAsType(source, R.id.ivDeletePWD, "field 'ivDeletePWD'", ImageView.class);
    target.ivCopy = Utils.findRequiredViewAsType(source, R.id.ivCopy, "field 'ivCopy'", ImageView.class);
    target.tvSafety = Utils.findRequiredViewAsType(source, R.id.tvSafety, "field 'tvSafety'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.ivSwitch, "field 'ivSwitch'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.tvPwdError = Utils.findRequiredViewAsType(source, R.id.tvPwdError, "field 'tvPwdError'", TextView.class);
    // This lookup has no type check, so llPwdLine is a plain View field and any view class with
    // this ID is accepted.
    target.llPwdLine = Utils.findRequiredView(source, R.id.llPwdLine, "field 'llPwdLine'");
    target.llPwdNotice = Utils.findRequiredViewAsType(source, R.id.llPwdNotice, "field 'llPwdNotice'", LinearLayout.class);
    target.llPwdContent = Utils.findRequiredViewAsType(source, R.id.llPwdContent, "field 'llPwdContent'", LinearLayout.class);
    target.llSafety = Utils.findRequiredViewAsType(source, R.id.llSafety, "field 'llSafety'", LinearLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSpotManagerActivity target = this.target;
    // Only the first unbind succeeds; target being null marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is nulled, so none keeps a reference to the views after unbind.
    target.tvTitle = null;
    target.ivBack = null;
    target.edtName = null;
    target.ivDeleteName = null;
    target.edtPwd = null;
    target.ivDeletePWD = null;
    target.ivCopy = null;
    target.tvSafety = null;
    target.tvHint = null;
    target.ivSwitch = null;
    target.tvError = null;
    target.tvPwdError = null;
    target.llPwdLine = null;
    target.llPwdNotice = null;
    target.llPwdContent = null;
    target.llSafety = null;
    target.tvSave = null;
  }
}
