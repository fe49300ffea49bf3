/*
 * Wires the two views of a video-list row holder: the constructor looks up the icon and site-name
 * views in the row by id and assigns them to the holder, and unbind drops those references again.
 */
package common.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.landerel.androidphone.R;

public class VideoListDialog$VideoListItemViewHolder_ViewBinding implements Unbinder {
  private VideoListDialog.VideoListItemViewHolder target;

  @UiThread
  public VideoListDialog$VideoListItemViewHolder_ViewBinding(
      VideoListDialog.VideoListItemViewHolder target, View source) {
    this.target = target;

    target.ivSourceIcon = Utils.findRequiredViewAsType(source, R.id.ivSourceIcon, "field 'ivSourceIcon'", SimpleDraweeView.class);
    target.tvSiteName = Utils.findRequiredViewAsType(source, R.id.tvSiteName, "field 'tvSiteName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListDialog.VideoListItemViewHolder target = this.target;
    // A second unbind call, or one made after the target was cleared, throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSourceIcon = null;
    target.tvSiteName = null;
  }
}
