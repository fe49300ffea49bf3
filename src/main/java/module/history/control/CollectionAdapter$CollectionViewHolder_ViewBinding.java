/*
 * Binds and releases the child views of a CollectionAdapter.CollectionViewHolder. The constructor
 * looks up each required view in the item layout by resource ID and assigns it, cast to the
 * expected widget type, to the holder's package-visible fields. unbind clears the same fields and
 * drops the holder. Binding happens once per holder, and a second unbind throws.
 */
package module.history.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.landerel.androidphone.R;

public class CollectionAdapter$CollectionViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private CollectionAdapter.CollectionViewHolder target;

  @UiThread
  public CollectionAdapter$CollectionViewHolder_ViewBinding(CollectionAdapter.CollectionViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from the inflated view or the view has
    // another type. The quoted text names the field in that error.
    target.llCollection = Utils.findRequiredViewAsType(source, R.id.llCollection, "field 'llCollection'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.ivAlbumImage, "field 'imageView'", SimpleDraweeView.class);
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.ivCircle, "field 'ivCircle'", ImageView.class);
    target.tvUp = Utils.findRequiredViewAsType(source, R.id.tvUp, "field 'tvUp'", TextView.class);
    target.tvDown = Utils.findRequiredViewAsType(source, R.id.tvDown, "field 'tvDown'", TextView.class);
    target.llPlay = Utils.findRequiredViewAsType(source, R.id.llPlay, "field 'llPlay'", LinearLayout.class);
    target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tvPlayId, "field 'tvPlay'", TextView.class);
    target.tvImageTab = Utils.findRequiredViewAsType(source, R.id.tvImageTab, "field 'tvImageTab'", TextView.class);
    target.ivGrayBg1 = Utils.findRequiredViewAsType(source, R.id.ivGrayBg1, "field 'ivGrayBg1'", ImageView.class);
    target.ivTag = Utils.findRequiredViewAsType(source, R.id.ivTag, "field 'ivTag'", ImageView.class);
    target.ivTag1 = Utils.findRequiredViewAsType(source, R.id.ivTag1, "field 'ivTag1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionAdapter.CollectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind fails at the null check
    // above.
    this.target = null;

    target.llCollection = null;
    target.imageView = null;
    target.ivCircle = null;
    target.tvUp = null;
    target.tvDown = null;
    target.llPlay = null;
    target.tvPlay = null;
    target.tvImageTab = null;
    target.ivGrayBg1 = null;
    target.ivTag = null;
    target.ivTag1 = null;
  }
}
