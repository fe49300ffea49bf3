/*
 * Connects NewPushAppViewHolder's five view fields to the views with matching ids in the item
 * view, and clears them on unbind. A missing id, or a view of the wrong class, makes the
 * constructor throw an IllegalStateException naming the field. unbind can run once; a second call
 * throws because the stored target is already null.
 */
package module.home.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class NewPushAppViewHolder_ViewBinding implements Unbinder {
  private NewPushAppViewHolder target;

  @UiThread
  public NewPushAppViewHolder_ViewBinding(NewPushAppViewHolder target, View source) {
    this.target = target;

    target.llCore = Utils.findRequiredViewAsType(source, R.id.llCore, "field 'llCore'", LinearLayout.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tvHistory, "field 'tvHistory'", TextView.class);
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tvCollection, "field 'tvCollection'", TextView.class);
    target.tvLive = Utils.findRequiredViewAsType(source, R.id.tvLive, "field 'tvLive'", TextView.class);
    target.tvAllApp = Utils.findRequiredViewAsType(source, R.id.tvAllApp, "field 'tvAllApp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPushAppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the guard above.
    this.target = null;

    target.llCore = null;
    target.tvHistory = null;
    target.tvCollection = null;
    target.tvLive = null;
    target.tvAllApp = null;
  }
}
