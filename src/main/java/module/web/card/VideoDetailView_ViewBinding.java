/*
 * Fills a video detail view's fields with fifteen required widgets looked up by id and five
 * strings read from resources. The coupons text and the login button both forward clicks to the
 * target's single onClick. unbind nulls the view fields and detaches both listeners but leaves the
 * string fields set. It must be called at most once.
 */
package module.web.card;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.landerel.androidphone.R;

public class VideoDetailView_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, which makes a repeated unbind throw.
   */
  private VideoDetailView target;

  /**
   * This view and the login button view are held here so their listeners can be removed after the
   * target's fields are nulled.
   */
  private View tvCouponsView;

  private View loginImgView;

  @UiThread
  public VideoDetailView_ViewBinding(final VideoDetailView target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.sourceId = Utils.findRequiredViewAsType(source, R.id.sourceId, "field 'sourceId'", TextView.class);
    // The description string only feeds the exception message thrown when the id is absent or the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.id.tvCouponsId, "field 'tvCoupons' and method 'onClick'");
    target.tvCoupons = Utils.castView(view, R.id.tvCouponsId, "field 'tvCoupons'", TextView.class);
    tvCouponsView = view;
    // Both click listeners call the same target.onClick, so that method has to tell the coupons
    // view from the login button by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flEpisodeLayoutId = Utils.findRequiredViewAsType(source, R.id.flEpisodeLayoutId, "field 'flEpisodeLayoutId'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.loginImgId, "field 'loginImgId' and method 'onClick'");
    // castView throws unless the found view is a Button, so the layout element and the field type
    // must agree.
    target.loginImgId = Utils.castView(view, R.id.loginImgId, "field 'loginImgId'", Button.class);
    loginImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout element must be a SimpleDraweeView or a subclass, or the lookup throws.
    target.ivPhoneImgId = Utils.findRequiredViewAsType(source, R.id.ivPhoneImgId, "field 'ivPhoneImgId'", SimpleDraweeView.class);
    target.smallImgId = Utils.findRequiredViewAsType(source, R.id.smallImgId, "field 'smallImgId'", ImageView.class);
    target.imgPhotoLayoutId = Utils.findRequiredViewAsType(source, R.id.imgPhotoLayoutId, "field 'imgPhotoLayoutId'", FrameLayout.class);
    target.loginTextShowId = Utils.findRequiredViewAsType(source, R.id.loginTextShowId, "field 'loginTextShowId'", TextView.class);
    target.loginSubShowId = Utils.findRequiredViewAsType(source, R.id.loginSubShowId, "field 'loginSubShowId'", TextView.class);
    target.loginLayoutId = Utils.findRequiredViewAsType(source, R.id.loginLayoutId, "field 'loginLayoutId'", RelativeLayout.class);
    target.detailLoginLayoutId = Utils.findRequiredViewAsType(source, R.id.detailLoginLayoutId, "field 'detailLoginLayoutId'", LinearLayout.class);
    target.flButtomLayout = Utils.findRequiredViewAsType(source, R.id.flButtomLayoutId, "field 'flButtomLayout'", FrameLayout.class);
    target.titleLine = Utils.findRequiredView(source, R.id.titleLineId, "field 'titleLine'");
    target.pbLoadId = Utils.findRequiredView(source, R.id.pbLoadId, "field 'pbLoadId'");
    // The strings come from the source view's context at bind time. They are read once and are not
    // refreshed if the configuration later changes.
    Context context = source.getContext();
    Resources res = context.getResources();
    // These are plain strings with no view references, which is why unbind leaves them untouched.
    target.valPackUp = res.getString(R.string.pack_up);
    target.valMoreText = res.getString(R.string.more_text);
    target.valStar = res.getString(R.string.leading_role_space);
    target.valCategory = res.getString(R.string.category_space);
    target.valVideo = res.getString(R.string.video_text);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailView target = this.target;
    // Throws on a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.sourceId = null;
    target.tvCoupons = null;
    target.flEpisodeLayoutId = null;
    target.loginImgId = null;
    target.ivPhoneImgId = null;
    target.smallImgId = null;
    target.imgPhotoLayoutId = null;
    target.loginTextShowId = null;
    target.loginSubShowId = null;
    target.loginLayoutId = null;
    target.detailLoginLayoutId = null;
    target.flButtomLayout = null;
    target.titleLine = null;
    target.pbLoadId = null;

    // The listeners are removed through the retained views because the target's matching fields
    // were already nulled above.
    tvCouponsView.setOnClickListener(null);
    tvCouponsView = null;
    loginImgView.setOnClickListener(null);
    loginImgView = null;
  }
}
