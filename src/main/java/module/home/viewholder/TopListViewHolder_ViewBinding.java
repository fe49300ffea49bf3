/*
 * Wires and releases the five view fields of TopListViewHolder in ButterKnife's binding pattern.
 * The constructor looks up each view by id in the item view and stores it on the holder, and
 * unbind clears those fields again.
 */
package module.home.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.landerel.androidphone.R;

public class TopListViewHolder_ViewBinding implements Unbinder {
    private TopListViewHolder target;

    @UiThread
    public TopListViewHolder_ViewBinding(TopListViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the requested
        // class, so the layout must provide all five views.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
        target.ivPicture1 = Utils.findRequiredViewAsType(source, R.id.ivPicture1, "field 'ivPicture1'", SimpleDraweeView.class);
        target.ivPicture2 = Utils.findRequiredViewAsType(source, R.id.ivPicture2, "field 'ivPicture2'", SimpleDraweeView.class);
        target.ivPicture3 = Utils.findRequiredViewAsType(source, R.id.ivPicture3, "field 'ivPicture3'", SimpleDraweeView.class);
        target.topListView = Utils.findRequiredViewAsType(source, R.id.topListView, "field 'topListView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target before clearing means a second unbind hits the check above and
        // throws instead of running twice.
        this.target = null;

        target.rootView = null;
        target.ivPicture1 = null;
        target.ivPicture2 = null;
        target.ivPicture3 = null;
        target.topListView = null;
    }
}
