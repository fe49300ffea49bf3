/*
 * Butter Knife binding for CellDialog. The constructor finds the picture and root views in the
 * dialog's decor view and stores them in the dialog's fields, failing if either is missing or of
 * the wrong type. unbind clears them again.
 */
package common.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class CellDialog_ViewBinding implements Unbinder {
  private CellDialog target;

  @UiThread
  public CellDialog_ViewBinding(CellDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CellDialog_ViewBinding(CellDialog target, View source) {
    this.target = target;

    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.ivPicture, "field 'ivPicture'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CellDialog target = this.target;
    // Unbinding works only once; the target is nulled first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicture = null;
    target.rootView = null;
  }
}
