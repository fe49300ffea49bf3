// Generated code from Butter Knife. Do not modify!
package module.web.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
 * Finds seven views of H5PlayerActivity's layout and stores them in its fields. Taps on ivClose,
 * ivMore and ivBack all go to the activity's onViewClick, with the tapped view as argument. The
 * three clickable views are kept in view7f... fields so that unbind can remove their listeners.
 * unbind may run only once.
 */
public class H5PlayerActivity_ViewBinding implements Unbinder {
  private H5PlayerActivity target;

  private View view7f090273;

  private View view7f0903e4;

  private View view7f090354;

  @UiThread
  public H5PlayerActivity_ViewBinding(H5PlayerActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5PlayerActivity_ViewBinding(final H5PlayerActivity target, View source) {
    this.target = target;

    View view;
    // Views that are only displayed are looked up and type-checked in one step. A missing id or a
    // wrong type throws, naming the quoted field.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.titleProgressBar, "field 'progressBar'", ProgressBar.class);
    target.tvWebTitle = Utils.findRequiredViewAsType(source, R.id.tvWebTitle, "field 'tvWebTitle'", TextView.class);
    target.tvWebUrl = Utils.findRequiredViewAsType(source, R.id.tvWebUrl, "field 'tvWebUrl'", TextView.class);
    target.vVerLine = Utils.findRequiredView(source, R.id.vVerLine, "field 'vVerLine'");
    // ivClose is found untyped so the same View can fill the field, be kept for unbind and receive
    // the listener.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    view7f090273 = view;
    // Taps that arrive before the listener re-enables itself on the main thread are dropped, so a
    // fast double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMore, "field 'ivMore' and method 'onViewClick'");
    target.ivMore = Utils.castView(view, R.id.ivMore, "field 'ivMore'", ImageView.class);
    view7f0903e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view7f090354 = view;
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
    H5PlayerActivity target = this.target;
    // Calling unbind a second time throws instead of passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.tvWebTitle = null;
    target.tvWebUrl = null;
    target.vVerLine = null;
    target.ivClose = null;
    target.ivMore = null;
    target.ivBack = null;

    // Removing the listeners stops the views from calling into the activity after it is unbound.
    view7f090273.setOnClickListener(null);
    view7f090273 = null;
    view7f0903e4.setOnClickListener(null);
    view7f0903e4 = null;
    view7f090354.setOnClickListener(null);
    view7f090354 = null;
  }
}
