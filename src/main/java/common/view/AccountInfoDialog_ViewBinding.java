/*
 * Binding class for AccountInfoDialog: its constructor finds each required view by id in the
 * source view and assigns it to the dialog's package-visible fields, and unbind nulls those fields
 * and clears the target so a second unbind throws.
 */
package common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.landerel.androidphone.R;

public class AccountInfoDialog_ViewBinding implements Unbinder {
  private AccountInfoDialog target;

  @UiThread
  public AccountInfoDialog_ViewBinding(AccountInfoDialog target) {
    // Uses the dialog window's decor view as the root to search, so it needs a window whose
    // content is already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountInfoDialog_ViewBinding(AccountInfoDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type. The
    // string names the field in that error message.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatar'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserVip = Utils.findRequiredViewAsType(source, R.id.user_vip_deadline, "field 'tvUserVip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountInfoDialog target = this.target;
    // The target is cleared first, so any later unbind fails here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvTitle = null;
    target.tvCancel = null;
    target.tvOk = null;
    target.rootView = null;
    target.mUserAvatar = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvUserVip = null;
  }
}
