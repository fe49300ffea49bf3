/*
 * Connects each view field of a FocusAdapter.FocusBannerViewHolder to the child view with the
 * matching id in the page layout, and clears those fields again on unbind. The constructor looks
 * up all eight ids through Utils.findRequiredView and findRequiredViewAsType, which throw when a
 * view is missing or has the wrong type, so the layout must keep every one of these ids. unbind
 * may run only once.
 */
package module.home.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.landerel.androidphone.R;

public class FocusAdapter$FocusBannerViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, so a second unbind finds null and throws.
   */
  private FocusAdapter.FocusBannerViewHolder target;

  @UiThread
  public FocusAdapter$FocusBannerViewHolder_ViewBinding(FocusAdapter.FocusBannerViewHolder target,
      View source) {
    this.target = target;

    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.ivPicture, "field 'ivPicture'", SimpleDraweeView.class);
    target.ivTag = Utils.findRequiredViewAsType(source, R.id.ivTag, "field 'ivTag'", ImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.ivPush = Utils.findRequiredViewAsType(source, R.id.ivPush, "field 'ivPush'", ImageView.class);
    target.viewOver = Utils.findRequiredView(source, R.id.viewOver, "field 'viewOver'");
    target.tvPlay = Utils.findRequiredView(source, R.id.tvPlay, "field 'tvPlay'");
    target.rlFocus = Utils.findRequiredViewAsType(source, R.id.rlFocus, "field 'rlFocus'", RelativeLayout.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tvDescribe, "field 'tvDescribe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusAdapter.FocusBannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means the holder no longer keeps its old layout alive after
    // unbinding.
    target.ivPicture = null;
    target.ivTag = null;
    target.tvTag = null;
    target.ivPush = null;
    target.viewOver = null;
    target.tvPlay = null;
    target.rlFocus = null;
    target.tvDescribe = null;
  }
}
