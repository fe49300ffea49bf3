/*
 * Fills the @BindView fields of AccountBindActivity from its view tree and clears them again on
 * unbind. Each lookup uses ButterKnife's findRequiredViewAsType, which throws an exception naming
 * the field when the id is missing or the view has another type.
 */
package module.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.landerel.androidphone.R;

public class AccountBindActivity_ViewBinding implements Unbinder {
  private AccountBindActivity target;

  @UiThread
  public AccountBindActivity_ViewBinding(AccountBindActivity target) {
    // Binds against the window's decor view, so the content view must already be set, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountBindActivity_ViewBinding(AccountBindActivity target, View source) {
    this.target = target;

    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatar'", SimpleDraweeView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'mUserPhone'", TextView.class);
    target.mUserVipDL = Utils.findRequiredViewAsType(source, R.id.user_vip_deadline, "field 'mUserVipDL'", TextView.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'mDeviceName'", TextView.class);
    target.mAccountHeader = Utils.findRequiredViewAsType(source, R.id.tvAccountHeader, "field 'mAccountHeader'", TextView.class);
    target.mLayoutNoAccount = Utils.findRequiredViewAsType(source, R.id.llNoAccount, "field 'mLayoutNoAccount'", LinearLayout.class);
    target.mLayoutAccountInfo = Utils.findRequiredViewAsType(source, R.id.llAccountInfo, "field 'mLayoutAccountInfo'", LinearLayout.class);
    target.mUnbindButton = Utils.findRequiredViewAsType(source, R.id.logout_button, "field 'mUnbindButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountBindActivity target = this.target;
    // A second unbind throws rather than silently clearing a target that is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view drops the activity's references to the layout's views.
    target.mUserAvatar = null;
    target.mUserName = null;
    target.mUserPhone = null;
    target.mUserVipDL = null;
    target.mDeviceName = null;
    target.mAccountHeader = null;
    target.mLayoutNoAccount = null;
    target.mLayoutAccountInfo = null;
    target.mUnbindButton = null;
  }
}
