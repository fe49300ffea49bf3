/*
 * Binds ten MainActivity fields to views looked up by id, either under the activity window's decor
 * view or under a given root. Each lookup uses a required find that fails immediately if the id is
 * missing or the view has the wrong type. unbind clears the target reference and every bound
 * field, and a second call throws IllegalStateException. The container id comes from a different
 * module's R class than the other ids.
 */
package module.home.activity;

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
import com.google.android.material.appbar.AppBarLayout;

import tv.landerel.androidphone.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception message if the view is absent or not a
    // TextView.
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.rlSearchLayout = Utils.findRequiredViewAsType(source, R.id.rlSearchLayout, "field 'rlSearchLayout'", RelativeLayout.class);
    target.ivPerson = Utils.findRequiredViewAsType(source, R.id.ivPerson, "field 'ivPerson'", SimpleDraweeView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.ivVoice, "field 'ivVoice'", ImageView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.ivScan, "field 'ivScan'", ImageView.class);
    target.llTopBar = Utils.findRequiredViewAsType(source, R.id.llTopBar, "field 'llTopBar'", LinearLayout.class);
    // The fullScreen field is bound to the llFullScreen id; the field and id names differ.
    target.fullScreen = Utils.findRequiredViewAsType(source, R.id.llFullScreen, "field 'fullScreen'", LinearLayout.class);
    target.ivTag = Utils.findRequiredViewAsType(source, R.id.ivTag, "field 'ivTag'", ImageView.class);
    target.abToolBar = Utils.findRequiredViewAsType(source, R.id.abToolBar, "field 'abToolBar'", AppBarLayout.class);
    // This id resolves against the resources of the com.velreren.qyreact package rather than the
    // app's own R class.
    target.container = Utils.findRequiredViewAsType(source, com.velreren.qyreact.R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against double unbind: the first call nulls the target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding no longer holds the activity even if
    // a later assignment threw.
    this.target = null;

    target.tvSearch = null;
    target.rlSearchLayout = null;
    target.ivPerson = null;
    target.ivVoice = null;
    target.ivScan = null;
    target.llTopBar = null;
    target.fullScreen = null;
    target.ivTag = null;
    target.abToolBar = null;
    target.container = null;
  }
}
