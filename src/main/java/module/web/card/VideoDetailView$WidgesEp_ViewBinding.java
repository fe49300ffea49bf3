/*
 * Binds the eight widgets of the episode-info layout into a VideoDetailView.WidgesEp holder and
 * clears them again. The constructor looks up each id in the source view and writes the result
 * into the holder's fields. unbind nulls those same fields and can succeed only once per binding.
 */
package module.web.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class VideoDetailView$WidgesEp_ViewBinding implements Unbinder {
  private VideoDetailView.WidgesEp target;

  @UiThread
  public VideoDetailView$WidgesEp_ViewBinding(VideoDetailView.WidgesEp target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the source layout
    // must contain all eight ids. The quoted string names the field in that error.
    target.tvScoreNumId = Utils.findRequiredViewAsType(source, R.id.tvScoreNumId, "field 'tvScoreNumId'", TextView.class);
    target.tvSTextShowLayout = Utils.findRequiredViewAsType(source, R.id.tvSTextShowLayout, "field 'tvSTextShowLayout'", LinearLayout.class);
    target.tvTypeId = Utils.findRequiredViewAsType(source, R.id.tvTypeId, "field 'tvTypeId'", TextView.class);
    target.tvStarringId = Utils.findRequiredViewAsType(source, R.id.tvStarringId, "field 'tvStarringId'", TextView.class);
    target.tvProfileTitleId = Utils.findRequiredViewAsType(source, R.id.tvProfileTitleId, "field 'tvProfileTitleId'", TextView.class);
    target.tvProfileId = Utils.findRequiredViewAsType(source, R.id.tvProfileId, "field 'tvProfileId'", TextView.class);
    target.llProfileLayoutId = Utils.findRequiredViewAsType(source, R.id.llProfileLayoutId, "field 'llProfileLayoutId'", LinearLayout.class);
    // The field name differs from its id, epTitleId, and the error message uses the field name.
    target.epTitleText = Utils.findRequiredViewAsType(source, R.id.epTitleId, "field 'epTitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailView.WidgesEp target = this.target;
    // Clearing target first makes a second unbind call fail here rather than repeat. After unbind
    // the holder's fields are null and must not be read.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScoreNumId = null;
    target.tvSTextShowLayout = null;
    target.tvTypeId = null;
    target.tvStarringId = null;
    target.tvProfileTitleId = null;
    target.tvProfileId = null;
    target.llProfileLayoutId = null;
    target.epTitleText = null;
  }
}
