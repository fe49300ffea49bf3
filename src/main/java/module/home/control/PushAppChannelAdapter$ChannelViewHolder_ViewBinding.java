/*
 * Binds the two views of a PushAppChannelAdapter.ChannelViewHolder and releases them. The
 * constructor looks up tvLabelName and rlLabel in source by id and fails if either one is missing
 * or has the wrong type. unbind clears both fields.
 */
package module.home.control;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class PushAppChannelAdapter$ChannelViewHolder_ViewBinding implements Unbinder {
  private PushAppChannelAdapter.ChannelViewHolder target;

  @UiThread
  public PushAppChannelAdapter$ChannelViewHolder_ViewBinding(PushAppChannelAdapter.ChannelViewHolder target,
      View source) {
    this.target = target;

    target.tvLabelName = Utils.findRequiredViewAsType(source, R.id.tvLabelName, "field 'tvLabelName'", TextView.class);
    target.rlLabel = Utils.findRequiredViewAsType(source, R.id.rlLabel, "field 'rlLabel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushAppChannelAdapter.ChannelViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabelName = null;
    target.rlLabel = null;
  }
}
