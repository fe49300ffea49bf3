/*
 * Binds LoginViewHolder to its row: the constructor finds the title, tip, button and progress
 * view, failing if any is missing or has the wrong type, and sends debounced button clicks to
 * onViewClick. unbind nulls all four fields, removes the listener, and throws if called twice.
 */
package module.ai.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class LoginViewHolder_ViewBinding implements Unbinder {
  private LoginViewHolder target;

  /**
   * Kept apart from target.tvLoginBtn because unbind nulls the target's fields before it removes
   * the listener.
   */
  private View tvLoginBtnView;

  @UiThread
  public LoginViewHolder_ViewBinding(LoginViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvLoginTitle = Utils.findRequiredViewAsType(source, R.id.tvLoginTitle, "field 'tvLoginTitle'", TextView.class);
    target.tvLoginTip = Utils.findRequiredViewAsType(source, R.id.tvLoginTip, "field 'tvLoginTip'", TextView.class);
    // The button is fetched untyped first so the same view can be both cast into the field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLoginBtn' and method 'onViewClick'");
    target.tvLoginBtn = Utils.castView(view, R.id.tvLogin, "field 'tvLoginBtn'", TextView.class);
    tvLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.loginLoad = Utils.findRequiredView(source, R.id.pbLoadId, "field 'loginLoad'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginViewHolder target = this.target;
    // The first unbind nulls target, so a repeated call throws here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginTitle = null;
    target.tvLoginTip = null;
    target.tvLoginBtn = null;
    target.loginLoad = null;

    tvLoginBtnView.setOnClickListener(null);
    tvLoginBtnView = null;
  }
}
