/*
 * Fills the view fields of a HotVideoViewHolder from its item view, and later releases them. The
 * constructor looks up each of seventeen views by resource id and assigns it to the matching
 * holder field. unbind clears the same seventeen fields and the stored target. A binding can be
 * unbound once; a second unbind throws.
 */
package module.home.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.landerel.androidphone.R;

public class HotVideoViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields this binding fills. unbind sets it to null, and that null is
   * how a repeated unbind is detected.
   */
  private HotVideoViewHolder target;

  /**
   * Must run on the UI thread. Each lookup is required. If an id is absent from source, or the
   * view there is not of the requested class, ButterKnife's Utils throws an IllegalStateException
   * whose message names the field from the quoted description. A layout change that drops or
   * retypes one of these views therefore fails here, at bind time, rather than later.
   */
  @UiThread
  public HotVideoViewHolder_ViewBinding(HotVideoViewHolder target, View source) {
    this.target = target;

    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    // ivUp and ivLongVideo are requested as Fresco SimpleDraweeView, so the layout must declare
    // those ids with that view type.
    target.ivUp = Utils
        .findRequiredViewAsType(source, R.id.ivUp, "field 'ivUp'", SimpleDraweeView.class);
    target.tvUpTitle = Utils.findRequiredViewAsType(source, R.id.tvUpTitle, "field 'tvUpTitle'", TextView.class);
    target.tvUpIntro = Utils.findRequiredViewAsType(source, R.id.tvUpIntro, "field 'tvUpIntro'", TextView.class);
    target.ivLongVideo = Utils.findRequiredViewAsType(source, R.id.ivLongVideo, "field 'ivLongVideo'", SimpleDraweeView.class);
    target.tvLongVideoTitle = Utils.findRequiredViewAsType(source, R.id.tvLongVideoTitle, "field 'tvLongVideoTitle'", TextView.class);
    target.tvLongVideoIntro = Utils.findRequiredViewAsType(source, R.id.tvLongVideoIntro, "field 'tvLongVideoIntro'", TextView.class);
    target.tvLongVideoLink = Utils.findRequiredViewAsType(source, R.id.tvLongVideoLink, "field 'tvLongVideoLink'", TextView.class);
    target.rlLike = Utils.findRequiredViewAsType(source, R.id.rlLike, "field 'rlLike'", RelativeLayout.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tvLikeCount, "field 'tvLikeCount'", TextView.class);
    target.llLongVideo = Utils.findRequiredViewAsType(source, R.id.llLongVideo, "field 'llLongVideo'", LinearLayout.class);
    target.llUp = Utils.findRequiredViewAsType(source, R.id.llUp, "field 'llUp'", LinearLayout.class);
    target.llUpInfo = Utils.findRequiredViewAsType(source, R.id.llUpInfo, "field 'llUpInfo'", LinearLayout.class);
    target.flPushQueueTag = Utils.findRequiredViewAsType(source, R.id.flPushQueueTag, "field 'flPushQueueTag'", FrameLayout.class);
    target.tvPushQueueTag = Utils.findRequiredViewAsType(source, R.id.tvPushQueueTag, "field 'tvPushQueueTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotVideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the views. After this, the holder's view
    // fields must not be used until it is bound again.
    target.flContainer = null;
    target.ivMore = null;
    target.ivUp = null;
    target.tvUpTitle = null;
    target.tvUpIntro = null;
    target.ivLongVideo = null;
    target.tvLongVideoTitle = null;
    target.tvLongVideoIntro = null;
    target.tvLongVideoLink = null;
    target.rlLike = null;
    target.ivLike = null;
    target.tvLikeCount = null;
    target.llLongVideo = null;
    target.llUp = null;
    target.llUpInfo = null;
    target.flPushQueueTag = null;
    target.tvPushQueueTag = null;
  }
}
