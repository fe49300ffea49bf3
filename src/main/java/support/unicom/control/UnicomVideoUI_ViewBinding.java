/*
 * Fills the three view fields of UnicomVideoUI from a source view and clears them again on unbind.
 * The constructor looks up each id in the given view and assigns it with the expected type,
 * requiring each one to be present. unbind nulls the fields and works once; a second call throws
 * IllegalStateException.
 */
package support.unicom.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devbrackets.android.media.EMVideoView;

import tv.landerel.androidphone.R;

public class UnicomVideoUI_ViewBinding implements Unbinder {
  private UnicomVideoUI target;

  @UiThread
  public UnicomVideoUI_ViewBinding(UnicomVideoUI target, View source) {
    this.target = target;

    target.unicomVideo = Utils.findRequiredViewAsType(source, R.id.unicomVideoId, "field 'unicomVideo'", EMVideoView.class);
    target.unicomLayout = Utils.findRequiredViewAsType(source, R.id.unicomVideoLayout, "field 'unicomLayout'", FrameLayout.class);
    target.unicomOvlayLayout = Utils.findRequiredViewAsType(source, R.id.unicomOvlayLayoutId, "field 'unicomOvlayLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnicomVideoUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a repeated unbind fail the check above.
    this.target = null;

    target.unicomVideo = null;
    target.unicomLayout = null;
    target.unicomOvlayLayout = null;
  }
}
