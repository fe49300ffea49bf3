/*
 * Wires and releases the eight view fields of Video1ViewHolder in ButterKnife's binding pattern.
 * The constructor finds each view by id in the item view, and unbind nulls the fields so the
 * holder no longer references those views.
 */
package module.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.landerel.androidphone.R;

public class Video1ViewHolder_ViewBinding implements Unbinder {
    private Video1ViewHolder target;

    @UiThread
    public Video1ViewHolder_ViewBinding(Video1ViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from source or, for the typed lookups,
        // if the view has a different class.
        target.ivPicture = Utils.findRequiredViewAsType(source, R.id.ivPicture, "field 'ivPicture'", SimpleDraweeView.class);
        target.ivTag = Utils.findRequiredViewAsType(source, R.id.ivTag, "field 'ivTag'", ImageView.class);
        target.ivPush = Utils.findRequiredViewAsType(source, R.id.ivPush, "field 'ivPush'", ImageView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        // viewOver and tvPlay are declared as plain View, so they are looked up without the class
        // check applied to the other six.
        target.viewOver = Utils.findRequiredView(source, R.id.viewOver, "field 'viewOver'");
        target.tvPlay = Utils.findRequiredView(source, R.id.tvPlay, "field 'tvPlay'");
    }

    @Override
    @CallSuper
    public void unbind() {
        Video1ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a repeated unbind throws at the check above rather than
        // clearing the fields a second time.
        this.target = null;

        target.ivPicture = null;
        target.ivTag = null;
        target.ivPush = null;
        target.tvTag = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.viewOver = null;
        target.tvPlay = null;
    }
}
