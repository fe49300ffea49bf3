/*
 * Finds the view with id focusView under the given source view and assigns it to the holder's
 * focusView field as an UltraViewPager, failing if it is missing or of another type; unbind clears
 * that field again.
 */
package module.home.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import support.ultraview.ultraviewpager.UltraViewPager;

import tv.landerel.androidphone.R;

public class FocusViewHolder_ViewBinding implements Unbinder {
  private FocusViewHolder target;

  @UiThread
  public FocusViewHolder_ViewBinding(FocusViewHolder target, View source) {
    this.target = target;

    target.focusView = Utils.findRequiredViewAsType(source, R.id.focusView, "field 'focusView'", UltraViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusViewHolder target = this.target;
    // The target is set to null on the first unbind, so calling unbind a second time throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.focusView = null;
  }
}
