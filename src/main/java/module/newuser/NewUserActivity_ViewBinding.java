// Generated code from Butter Knife. Do not modify!
package module.newuser;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import tv.landerel.androidphone.R;

/**
 * Finds NewUserActivity's views by id and routes clicks on ivBack, ivClose and ivRightIcon to the
 * single onViewClick; unbind reverses both and may run only once.
 */
public class NewUserActivity_ViewBinding implements Unbinder {
  private NewUserActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View view7f090354;

  private View view7f090273;

  private View view7f090314;

  @UiThread
  public NewUserActivity_ViewBinding(NewUserActivity target) {
    // Searches the activity's decor view, so it must run after setContentView or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewUserActivity_ViewBinding(final NewUserActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw an exception naming the field if the layout lacks the id or
    // the view has another type.
    target.wvNewUser = Utils.findRequiredViewAsType(source, R.id.wvNewUser, "field 'wvNewUser'", WebView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view7f090354 = view;
    // A debouncing listener ignores a second click until the first has been handled, so a quick
    // double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    view7f090273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRightIcon, "field 'ivRightIcon' and method 'onViewClick'");
    target.ivRightIcon = Utils.castView(view, R.id.ivRightIcon, "field 'ivRightIcon'", ImageView.class);
    view7f090314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer references the views after unbind.
    target.wvNewUser = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivClose = null;
    target.ivRightIcon = null;

    // Removing the listeners breaks each view's link back to the activity through the anonymous
    // classes.
    view7f090354.setOnClickListener(null);
    view7f090354 = null;
    view7f090273.setOnClickListener(null);
    view7f090273 = null;
    view7f090314.setOnClickListener(null);
    view7f090314 = null;
  }
}
