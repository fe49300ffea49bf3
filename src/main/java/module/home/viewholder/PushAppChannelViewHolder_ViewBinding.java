/*
 * Connects PushAppChannelViewHolder's pushAppView and ivAllApp to the views with those ids, and
 * clears both on unbind. The constructor throws an IllegalStateException naming the field if
 * either id is missing or has the wrong view class. A second unbind throws because the target is
 * already null.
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

public class PushAppChannelViewHolder_ViewBinding implements Unbinder {
  private PushAppChannelViewHolder target;

  @UiThread
  public PushAppChannelViewHolder_ViewBinding(PushAppChannelViewHolder target, View source) {
    this.target = target;

    target.pushAppView = Utils.findRequiredViewAsType(source, R.id.pushAppView, "field 'pushAppView'", RecyclerView.class);
    target.ivAllApp = Utils.findRequiredViewAsType(source, R.id.ivAllApp, "field 'ivAllApp'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushAppChannelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pushAppView = null;
    target.ivAllApp = null;
  }
}
