package module.web.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import module.home.control.ScrollableLayout;

import tv.landerel.androidphone.R;

/**
 * Binds the detail activity's views by resource id and routes their clicks to the activity. The
 * constructor looks up each required view under a source root, casts it to its field type and
 * stores it on the target. Five views also get a debouncing click listener that forwards every
 * click to the single method onViewClick. unbind must run at most once: it nulls the target's view
 * fields and detaches the listeners through the views kept in this object.
 */
public class VideoNativeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private VideoNativeDetailActivity target;

  /**
   * These five View fields hold each view given a click listener, so unbind can detach it;
   * llAddQueue has no target field, so it could not be reached any other way.
   */
  private View ivBackView;

  private View ivCastView;

  private View tvCacheView;

  private View btnThirdPartH5View;

  private View llAddQueueView;

  @UiThread
  public VideoNativeDetailActivity_ViewBinding(VideoNativeDetailActivity target) {
    // Uses the window's decor view as the root, so lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoNativeDetailActivity_ViewBinding(final VideoNativeDetailActivity target, View source) {
    this.target = target;

    // If the id is missing or the view has another type, the lookup throws, and the quoted text
    // names the field in that error.
    target.ivBgImg = Utils.findRequiredViewAsType(source, R.id.ivThirdPartBg, "field 'ivBgImg'", SimpleDraweeView.class);
    // Each clickable view is found once, cast into its target field, kept here for unbind and then
    // given a listener; ivCast, tvCache and btnThirdPartH5 follow the same steps.
    View view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // All click listeners call the same onViewClick, which receives the clicked view and so has to
    // tell the views apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivThirdPartCast, "field 'ivCast' and method 'onViewClick'");
    target.ivCast = Utils.castView(view, R.id.ivThirdPartCast, "field 'ivCast'", FrameLayout.class);
    ivCastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCacheText, "field 'tvCache' and method 'onViewClick'");
    target.tvCache = Utils.castView(view, R.id.tvCacheText, "field 'tvCache'", TextView.class);
    tvCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These views are bound without listeners and so need no extra field here.
    target.rlPlayLayout = Utils.findRequiredViewAsType(source, R.id.rlThirdPartPlayLayout, "field 'rlPlayLayout'", RelativeLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoViewId, "field 'mVideoView'", RelativeLayout.class);
    target.mDetailRView = Utils.findRequiredViewAsType(source, R.id.videoDetailId, "field 'mDetailRView'", LinearLayout.class);
    target.mFlDialogEp = Utils.findRequiredViewAsType(source, R.id.flDialogEp, "field 'mFlDialogEp'", FrameLayout.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.rlNativePageLayout, "field 'scrollableLayout'", ScrollableLayout.class);
    target.llShortLayout = Utils.findRequiredViewAsType(source, R.id.llShortLayout, "field 'llShortLayout'", LinearLayout.class);
    target.tvShortTitle = Utils.findRequiredViewAsType(source, R.id.tvShortTitle, "field 'tvShortTitle'", TextView.class);
    target.rlvRecycler = Utils.findRequiredViewAsType(source, R.id.rRecyclerView, "field 'rlvRecycler'", RecyclerView.class);
    target.reTopTitleView = Utils.findRequiredViewAsType(source, R.id.llTitleLayout, "field 'reTopTitleView'", LinearLayout.class);
    target.reTopTitleLayout = Utils.findRequiredViewAsType(source, R.id.reTopTitleView, "field 'reTopTitleLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.slHeadView = Utils.findRequiredViewAsType(source, R.id.slHeadView, "field 'slHeadView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnThirdPartH5, "field 'btnThirdPartH5' and method 'onViewClick'");
    target.btnThirdPartH5 = Utils.castView(view, R.id.btnThirdPartH5, "field 'btnThirdPartH5'", TextView.class);
    btnThirdPartH5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Kept as a plain View, with no cast.
    target.vShortLine = Utils.findRequiredView(source, R.id.vShortLineId, "field 'vShortLine'");
    // This view only gets a click handler and has no field on the target, so the lookup text names
    // the method alone.
    view = Utils.findRequiredView(source, R.id.llAddQueue, "method 'onViewClick'");
    llAddQueueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoNativeDetailActivity target = this.target;
    // A second call finds target already null and throws; target is nulled first so that state is
    // set before anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field so the activity no longer holds its views after unbinding.
    target.ivBgImg = null;
    target.ivBack = null;
    target.ivCast = null;
    target.tvCache = null;
    target.rlPlayLayout = null;
    target.mVideoView = null;
    target.mDetailRView = null;
    target.mFlDialogEp = null;
    target.scrollableLayout = null;
    target.llShortLayout = null;
    target.tvShortTitle = null;
    target.rlvRecycler = null;
    target.reTopTitleView = null;
    target.reTopTitleLayout = null;
    target.tvTitle = null;
    target.slHeadView = null;
    target.btnThirdPartH5 = null;
    target.vShortLine = null;

    // Listeners are removed before the view references are dropped, because each anonymous
    // listener holds the target activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCastView.setOnClickListener(null);
    ivCastView = null;
    tvCacheView.setOnClickListener(null);
    tvCacheView = null;
    btnThirdPartH5View.setOnClickListener(null);
    btnThirdPartH5View = null;
    llAddQueueView.setOnClickListener(null);
    llAddQueueView = null;
  }
}
