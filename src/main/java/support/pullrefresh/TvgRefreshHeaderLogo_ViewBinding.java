// Generated code from Butter Knife. Do not modify!
package support.pullrefresh;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import tv.landerel.androidphone.R;

/**
 * Looks up the ivLogo image view of a TvgRefreshHeaderLogo and sets its field, and clears that
 * field again on unbind.
 */
public class TvgRefreshHeaderLogo_ViewBinding implements Unbinder {
  private TvgRefreshHeaderLogo target;

  @UiThread
  public TvgRefreshHeaderLogo_ViewBinding(TvgRefreshHeaderLogo target) {
    // The one-argument form searches the target view itself for ivLogo.
    this(target, target);
  }

  @UiThread
  public TvgRefreshHeaderLogo_ViewBinding(TvgRefreshHeaderLogo target, View source) {
    this.target = target;

    // Throws if no view has that id or if it is not an ImageView.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TvgRefreshHeaderLogo target = this.target;
    // Unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
  }
}
