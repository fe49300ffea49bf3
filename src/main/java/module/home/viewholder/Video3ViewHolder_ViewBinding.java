/*
 * Binds the views of a three-cell video row onto a Video3ViewHolder's fields and clears them
 * again, under ButterKnife's Unbinder contract. The constructor looks up each view by resource id
 * under the given root and assigns it to the matching holder field, checking the class where the
 * field needs a specific type. unbind drops the holder reference first and then nulls every field.
 * Create one binding per holder and root view, and call unbind at most once.
 */
package module.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.landerel.androidphone.R;

public class Video3ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private Video3ViewHolder target;

  @UiThread
  public Video3ViewHolder_ViewBinding(Video3ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has the wrong
    // class, and the quoted field name goes into that error message. Each of the three cells binds
    // a container, a picture, a tag icon, a push icon, a tag label, a title and a description.
    target.cellView1 = Utils.findRequiredViewAsType(source, R.id.cellView1, "field 'cellView1'", RelativeLayout.class);
    target.ivPicture1 = Utils.findRequiredViewAsType(source, R.id.ivPicture1, "field 'ivPicture1'", SimpleDraweeView.class);
    target.ivTag1 = Utils.findRequiredViewAsType(source, R.id.ivTag1, "field 'ivTag1'", ImageView.class);
    target.ivPush1 = Utils.findRequiredViewAsType(source, R.id.ivPush1, "field 'ivPush1'", ImageView.class);
    target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tvTag1, "field 'tvTag1'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tvDesc1, "field 'tvDesc1'", TextView.class);
    target.cellView2 = Utils.findRequiredViewAsType(source, R.id.cellView2, "field 'cellView2'", RelativeLayout.class);
    target.ivPicture2 = Utils.findRequiredViewAsType(source, R.id.ivPicture2, "field 'ivPicture2'", SimpleDraweeView.class);
    target.ivPush2 = Utils.findRequiredViewAsType(source, R.id.ivPush2, "field 'ivPush2'", ImageView.class);
    target.ivTag2 = Utils.findRequiredViewAsType(source, R.id.ivTag2, "field 'ivTag2'", ImageView.class);
    target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tvTag2, "field 'tvTag2'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tvDesc2, "field 'tvDesc2'", TextView.class);
    target.cellView3 = Utils.findRequiredViewAsType(source, R.id.cellView3, "field 'cellView3'", RelativeLayout.class);
    target.ivPicture3 = Utils.findRequiredViewAsType(source, R.id.ivPicture3, "field 'ivPicture3'", SimpleDraweeView.class);
    target.ivPush3 = Utils.findRequiredViewAsType(source, R.id.ivPush3, "field 'ivPush3'", ImageView.class);
    target.ivTag3 = Utils.findRequiredViewAsType(source, R.id.ivTag3, "field 'ivTag3'", ImageView.class);
    target.tvTag3 = Utils.findRequiredViewAsType(source, R.id.tvTag3, "field 'tvTag3'", TextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tvTitle3, "field 'tvTitle3'", TextView.class);
    target.tvDesc3 = Utils.findRequiredViewAsType(source, R.id.tvDesc3, "field 'tvDesc3'", TextView.class);
    // These six fields are fetched with findRequiredView, which checks only that the view exists,
    // not its class.
    target.viewOver1 = Utils.findRequiredView(source, R.id.viewOver1, "field 'viewOver1'");
    target.viewOver2 = Utils.findRequiredView(source, R.id.viewOver2, "field 'viewOver2'");
    target.viewOver3 = Utils.findRequiredView(source, R.id.viewOver3, "field 'viewOver3'");
    target.tvPlay1 = Utils.findRequiredView(source, R.id.tvPlay1, "field 'tvPlay1'");
    target.tvPlay2 = Utils.findRequiredView(source, R.id.tvPlay2, "field 'tvPlay2'");
    target.tvPlay3 = Utils.findRequiredView(source, R.id.tvPlay3, "field 'tvPlay3'");
  }

  /**
   * CallSuper means any subclass that overrides unbind must still call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    Video3ViewHolder target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so even a failure later in this method leaves
    // the binding marked as already unbound.
    this.target = null;

    // Nulling each field means the holder no longer keeps these views reachable.
    target.cellView1 = null;
    target.ivPicture1 = null;
    target.ivTag1 = null;
    target.ivPush1 = null;
    target.tvTag1 = null;
    target.tvTitle1 = null;
    target.tvDesc1 = null;
    target.cellView2 = null;
    target.ivPicture2 = null;
    target.ivPush2 = null;
    target.ivTag2 = null;
    target.tvTag2 = null;
    target.tvTitle2 = null;
    target.tvDesc2 = null;
    target.cellView3 = null;
    target.ivPicture3 = null;
    target.ivPush3 = null;
    target.ivTag3 = null;
    target.tvTag3 = null;
    target.tvTitle3 = null;
    target.tvDesc3 = null;
    target.viewOver1 = null;
    target.viewOver2 = null;
    target.viewOver3 = null;
    target.tvPlay1 = null;
    target.tvPlay2 = null;
    target.tvPlay3 = null;
  }
}
