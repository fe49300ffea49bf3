// Generated code from Butter Knife. Do not modify!
package module.home.viewholder;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import tv.landerel.androidphone.R;

/**
 * Binds the holder's single text field to the view with id tvNoData; the lookup throws if the id
 * is missing or the view is not a TextView.
 */
public class NoDataViewHolder_ViewBinding implements Unbinder {
  private NoDataViewHolder target;

  @UiThread
  public NoDataViewHolder_ViewBinding(NoDataViewHolder target, View source) {
    this.target = target;

    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoDataViewHolder target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the holder no longer keeps the view after unbinding.
    target.tvNoData = null;
  }
}
