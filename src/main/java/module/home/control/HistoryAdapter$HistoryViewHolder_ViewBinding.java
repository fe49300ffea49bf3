/*
 * Fills the ten view fields of a HistoryAdapter.HistoryViewHolder from the item view passed as
 * source, and empties them again on unbind. The HistoryViewHolder constructor reaches this class
 * through ButterKnife.bind, so every field is set before onBindViewHolder uses it.
 */
package module.home.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.landerel.androidphone.R;

public class HistoryAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.HistoryViewHolder target;

  @UiThread
  public HistoryAdapter$HistoryViewHolder_ViewBinding(HistoryAdapter.HistoryViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or, for the typed form, if the view
    // has another class. The quoted field name goes into that error.
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.ivPicture, "field 'ivPicture'", SimpleDraweeView.class);
    target.ivPush = Utils.findRequiredViewAsType(source, R.id.ivPush, "field 'ivPush'", ImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.ivRecTag = Utils.findRequiredViewAsType(source, R.id.ivRecTag, "field 'ivRecTag'", ImageView.class);
    target.ivThreeDot = Utils.findRequiredViewAsType(source, R.id.ivThreeDot, "field 'ivThreeDot'", ImageView.class);
    // viewOver and tvPlay are declared as plain View, so no type check is made for them.
    target.viewOver = Utils.findRequiredView(source, R.id.viewOver, "field 'viewOver'");
    target.tvPlay = Utils.findRequiredView(source, R.id.tvPlay, "field 'tvPlay'");
    target.ivTag1 = Utils.findRequiredViewAsType(source, R.id.ivTag1, "field 'ivTag1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.HistoryViewHolder target = this.target;
    // The stored target also records whether the holder is bound, so a second unbind throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicture = null;
    target.ivPush = null;
    target.tvTag = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.ivRecTag = null;
    target.ivThreeDot = null;
    target.viewOver = null;
    target.tvPlay = null;
    target.ivTag1 = null;
  }
}
