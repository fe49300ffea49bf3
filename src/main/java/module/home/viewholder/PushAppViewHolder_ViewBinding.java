/*
 * Connects PushAppViewHolder's pushAppView and ivAllApp to the views with those ids, and clears
 * both on unbind. A missing id, or a wrong view class, makes the constructor throw an
 * IllegalStateException naming the field. unbind runs once; a second call throws because the
 * target is null.
 */
package module.home.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class PushAppViewHolder_ViewBinding implements Unbinder {
  private PushAppViewHolder target;

  @UiThread
  public PushAppViewHolder_ViewBinding(PushAppViewHolder target, View source) {
    this.target = target;

    target.pushAppView = Utils.findRequiredViewAsType(source, R.id.pushAppView, "field 'pushAppView'", RecyclerView.class);
    target.ivAllApp = Utils.findRequiredViewAsType(source, R.id.ivAllApp, "field 'ivAllApp'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushAppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pushAppView = null;
    target.ivAllApp = null;
  }
}
