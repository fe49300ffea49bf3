/*
 * Binds the dialog's annotated view fields by id and clears them again. The one-argument
 * constructor searches the dialog window's decor view, so the content view must already be set, as
 * onCreate does before ButterKnife.bind.
 */
package support.umeng;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.view.RoundImageView;

import tv.landerel.androidphone.R;

public class CommonShareDialog_ViewBinding implements Unbinder {
  private CommonShareDialog target;

  @UiThread
  public CommonShareDialog_ViewBinding(CommonShareDialog target) {
    // Uses the whole window, so any id in the dialog layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonShareDialog_ViewBinding(CommonShareDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all eight views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.gvItems = Utils.findRequiredViewAsType(source, R.id.gvItems, "field 'gvItems'", GridView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.ivPicture, "field 'ivPicture'", RoundImageView.class);
    target.llPictureView = Utils.findRequiredViewAsType(source, R.id.llPictureView, "field 'llPictureView'", LinearLayout.class);
    target.tvShotNotice = Utils.findRequiredViewAsType(source, R.id.tvShotNotice, "field 'tvShotNotice'", TextView.class);
    target.llDialogView = Utils.findRequiredViewAsType(source, R.id.llDialogView, "field 'llDialogView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonShareDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the fields are nulled, CommonShareDialog.start() returns early.
    target.tvTitle = null;
    target.gvItems = null;
    target.rootView = null;
    target.ivClose = null;
    target.ivPicture = null;
    target.llPictureView = null;
    target.tvShotNotice = null;
    target.llDialogView = null;
  }
}
