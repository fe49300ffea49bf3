/*
 * Connects each view field of Video2ViewHolder to its view in the item layout, and releases those
 * references again, in the form used by ButterKnife bindings. The constructor looks up every id
 * under the given root view. unbind clears the same fields and may run only once.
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

public class Video2ViewHolder_ViewBinding implements Unbinder
{
    /**
     * Holds the bound holder until unbind sets it to null. That null later marks the bindings as
     * cleared.
     */
    private Video2ViewHolder target;

    @UiThread
    public Video2ViewHolder_ViewBinding(Video2ViewHolder target, View source)
    {
        this.target = target;

        // Each required lookup fails with an exception naming the field if the id is absent from
        // source or the view has a different type.
        target.cellView1 = Utils.findRequiredViewAsType(source, R.id.cellView1, "field 'cellView1'", RelativeLayout.class);
        target.ivPicture1 = Utils.findRequiredViewAsType(source, R.id.ivPicture1, "field 'ivPicture1'", SimpleDraweeView.class);
        target.ivTag1 = Utils.findRequiredViewAsType(source, R.id.ivTag1, "field 'ivTag1'", ImageView.class);
        target.ivPush1 = Utils.findRequiredViewAsType(source, R.id.ivPush1, "field 'ivPush1'", ImageView.class);
        target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tvTag1, "field 'tvTag1'", TextView.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
        target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tvDesc1, "field 'tvDesc1'", TextView.class);
        target.ivThreeDot1 = Utils.findRequiredViewAsType(source, R.id.ivThreeDot1, "field 'ivThreeDot1'", ImageView.class);
        target.cellView2 = Utils.findRequiredViewAsType(source, R.id.cellView2, "field 'cellView2'", RelativeLayout.class);
        target.ivPicture2 = Utils.findRequiredViewAsType(source, R.id.ivPicture2, "field 'ivPicture2'", SimpleDraweeView.class);
        target.ivPush2 = Utils.findRequiredViewAsType(source, R.id.ivPush2, "field 'ivPush2'", ImageView.class);
        target.ivTag2 = Utils.findRequiredViewAsType(source, R.id.ivTag2, "field 'ivTag2'", ImageView.class);
        target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tvTag2, "field 'tvTag2'", TextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", TextView.class);
        target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tvDesc2, "field 'tvDesc2'", TextView.class);
        target.ivThreeDot2 = Utils.findRequiredViewAsType(source, R.id.ivThreeDot2, "field 'ivThreeDot2'", ImageView.class);
        // Overlay and play views are looked up as plain View, so no type cast is checked for them.
        target.viewOver1 = Utils.findRequiredView(source, R.id.viewOver1, "field 'viewOver1'");
        target.viewOver2 = Utils.findRequiredView(source, R.id.viewOver2, "field 'viewOver2'");
        target.tvPlay1 = Utils.findRequiredView(source, R.id.tvPlay1, "field 'tvPlay1'");
        target.tvPlay2 = Utils.findRequiredView(source, R.id.tvPlay2, "field 'tvPlay2'");
    }

    @CallSuper
    @Override
    public void unbind()
    {
        Video2ViewHolder target = this.target;
        // A second call to unbind throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so a repeated call is rejected
        // at the check above.
        this.target = null;

        // Setting every bound field to null lets the detached views be garbage-collected while the
        // holder object is still referenced.
        target.cellView1 = null;
        target.ivPicture1 = null;
        target.ivTag1 = null;
        target.ivPush1 = null;
        target.tvTag1 = null;
        target.tvTitle1 = null;
        target.tvDesc1 = null;
        target.ivThreeDot1 = null;
        target.cellView2 = null;
        target.ivPicture2 = null;
        target.ivPush2 = null;
        target.ivTag2 = null;
        target.tvTag2 = null;
        target.tvTitle2 = null;
        target.tvDesc2 = null;
        target.ivThreeDot2 = null;
        target.viewOver1 = null;
        target.viewOver2 = null;
        target.tvPlay1 = null;
        target.tvPlay2 = null;
    }
}
