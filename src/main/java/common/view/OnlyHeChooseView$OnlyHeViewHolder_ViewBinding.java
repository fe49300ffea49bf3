/*
 * Wires an OnlyHeViewHolder's three star-image views and two text views to the views with matching
 * ids inside the row view. It clears those fields again on unbind.
 */
package common.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.landerel.androidphone.R;

public class OnlyHeChooseView$OnlyHeViewHolder_ViewBinding implements Unbinder {
  private OnlyHeChooseView.OnlyHeViewHolder target;

  @UiThread
  public OnlyHeChooseView$OnlyHeViewHolder_ViewBinding(OnlyHeChooseView.OnlyHeViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.ivStarImg = Utils.findRequiredViewAsType(source, R.id.ivStarImg, "field 'ivStarImg'", SimpleDraweeView.class);
    target.ivStarImgSub1 = Utils.findRequiredViewAsType(source, R.id.ivStarImgSub1, "field 'ivStarImgSub1'", SimpleDraweeView.class);
    target.ivStarImgSub2 = Utils.findRequiredViewAsType(source, R.id.ivStarImgSub2, "field 'ivStarImgSub2'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    OnlyHeChooseView.OnlyHeViewHolder target = this.target;
    // A second unbind throws, because the first call sets target to null before resetting the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStarImg = null;
    target.ivStarImgSub1 = null;
    target.ivStarImgSub2 = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
  }
}
