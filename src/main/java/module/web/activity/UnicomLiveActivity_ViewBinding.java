/*
 * Connects UnicomLiveActivity's view fields to the views in its layout, wires eight of them to the
 * activity's onClickView through debounced click listeners, and loads one string resource into the
 * activity. Construction looks up every view under a root view and fails if a required id is
 * absent or has the wrong type, so it must run after the activity's content is in place. unbind
 * reverses the work: it clears the activity's fields, detaches the listeners and drops its own
 * references, and it may run only once.
 */
package module.web.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class UnicomLiveActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as already cleared.
   */
  private UnicomLiveActivity target;

  /**
   * Views that carry listeners are kept here so that unbind can remove those listeners.
   */
  private View ivBackView;
  private View ivCloseView;
  private View ivReloadView;
  private View rlMoreLayoutView;
  private View ivTvSourceView;
  private View ivWebReloadView;
  private View tvSourceChangeView;
  private View tvReloadWebView;

  @UiThread
  public UnicomLiveActivity_ViewBinding(UnicomLiveActivity target) {
    // Uses the window's decor view as the root, so the activity's content view has to be set
    // before this call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnicomLiveActivity_ViewBinding(final UnicomLiveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description in its message when the id is absent, and
    // castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClickView'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been released on the main thread. Its enable flag is shared by all such listeners, so two
    // quick taps on different buttons run only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClickView'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The view with id ivReload is stored in the field ivMore and held here as ivReloadView;
    // unbind clears both.
    view = Utils.findRequiredView(source, R.id.ivReload, "field 'ivMore' and method 'onClickView'");
    target.ivMore = Utils.castView(view, R.id.ivReload, "field 'ivMore'", ImageView.class);
    ivReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step and need no holder field.
    target.titleProgressBar = Utils.findRequiredViewAsType(source, R.id.titleProgressBar, "field 'titleProgressBar'", ProgressBar.class);
    target.llTitleLayout = Utils.findRequiredViewAsType(source, R.id.llTitleLayout, "field 'llTitleLayout'", LinearLayout.class);
    target.tvWebTitle = Utils.findRequiredViewAsType(source, R.id.tvWebTitle, "field 'tvWebTitle'", TextView.class);
    target.vVerLine = Utils.findRequiredView(source, R.id.vVerLine, "field 'vVerLine'");
    target.tvWebUrl = Utils.findRequiredViewAsType(source, R.id.tvWebUrl, "field 'tvWebUrl'", TextView.class);
    target.wvWeb = Utils.findRequiredViewAsType(source, R.id.wvWeb, "field 'wvWeb'", WebView.class);
    target.unicomOutLayout = Utils.findRequiredViewAsType(source, R.id.unicomOutLayoutId, "field 'unicomOutLayout'", RelativeLayout.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayoutId, "field 'videoLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlMoreLayout, "field 'rlMoreLayout' and method 'onClickView'");
    target.rlMoreLayout = Utils.castView(view, R.id.rlMoreLayout, "field 'rlMoreLayout'", RelativeLayout.class);
    rlMoreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTvSource, "field 'ivTvSource' and method 'onClickView'");
    target.ivTvSource = Utils.castView(view, R.id.ivTvSource, "field 'ivTvSource'", ImageView.class);
    ivTvSourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWebReload, "field 'ivWebReload' and method 'onClickView'");
    target.ivWebReload = Utils.castView(view, R.id.ivWebReload, "field 'ivWebReload'", ImageView.class);
    ivWebReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSourceChange, "field 'tvSourceChange' and method 'onClickView'");
    target.tvSourceChange = Utils.castView(view, R.id.tvSourceChange, "field 'tvSourceChange'", TextView.class);
    tvSourceChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReloadWeb, "field 'tvReloadWeb' and method 'onClickView'");
    target.tvReloadWeb = Utils.castView(view, R.id.tvReloadWeb, "field 'tvReloadWeb'", TextView.class);
    tvReloadWebView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayoutId, "field 'titleLayout'", FrameLayout.class);
    target.reNoWifiView = Utils.findRequiredViewAsType(source, R.id.reNoWifiView, "field 'reNoWifiView'", RelativeLayout.class);
    target.rlLoadErrorLayout = Utils.findRequiredViewAsType(source, R.id.rlLoadErrorLayout, "field 'rlLoadErrorLayout'", RelativeLayout.class);
    target.tvNoWifi = Utils.findRequiredViewAsType(source, R.id.tvNoWifi, "field 'tvNoWifi'", TextView.class);
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");

    // The string is resolved through the root view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    // unbind does not clear pushingText.
    target.pushingText = res.getString(R.string.unicom_pusing);
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local first so the field can be nulled at once; a second unbind then
    // finds null and throws.
    UnicomLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view field, so the activity no longer holds these views.
    target.ivBack = null;
    target.ivClose = null;
    target.ivMore = null;
    target.titleProgressBar = null;
    target.llTitleLayout = null;
    target.tvWebTitle = null;
    target.vVerLine = null;
    target.tvWebUrl = null;
    target.wvWeb = null;
    target.unicomOutLayout = null;
    target.videoLayout = null;
    target.rlMoreLayout = null;
    target.ivTvSource = null;
    target.ivWebReload = null;
    target.tvSourceChange = null;
    target.tvReloadWeb = null;
    target.titleLayout = null;
    target.reNoWifiView = null;
    target.rlLoadErrorLayout = null;
    target.tvNoWifi = null;
    target.vLine = null;

    // Each listener captures target, so removing the listeners stops these views from keeping the
    // activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivReloadView.setOnClickListener(null);
    ivReloadView = null;
    rlMoreLayoutView.setOnClickListener(null);
    rlMoreLayoutView = null;
    ivTvSourceView.setOnClickListener(null);
    ivTvSourceView = null;
    ivWebReloadView.setOnClickListener(null);
    ivWebReloadView = null;
    tvSourceChangeView.setOnClickListener(null);
    tvSourceChangeView = null;
    tvReloadWebView.setOnClickListener(null);
    tvReloadWebView = null;
  }
}
