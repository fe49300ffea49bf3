/*
 * Binds quick-app result items into RecyclerView rows, each with a recommendation picture, a
 * title, a description and a click handler. The whole list is replaced through updateData, which
 * redraws every row, and a null list counts as empty. Each bind sizes the picture frame from a
 * width worked out once in the constructor. It then starts a Fresco load that falls back to a
 * default drawable on failure, fills the texts with fallbacks for empty values, and sends clicks
 * to the listener with the bound item.
 */
package module.quickapp.control;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;

import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import module.home.control.MyViewHolder;
import module.quickapp.listener.AppListItemClickListener;
import module.quickapp.model.QuickAppItem;

import org.jetbrains.annotations.NotNull;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

public class AppListAdapter extends RecyclerView.Adapter<MyViewHolder> {

    private final LayoutInflater inflate;
    /**
     * Holds the caller's list by reference and stays null until updateData is first called.
     */
    private List<QuickAppItem.ResultListItem> list;
    private final AppListItemClickListener listener;
    /**
     * Picture width in pixels, fixed at construction from the screen width at that moment.
     */
    private final int imgWidth;

    public AppListAdapter(Context context, AppListItemClickListener listener) {
        this.inflate = LayoutInflater.from(context);
        this.listener = listener;
        // Screen width minus 20, 80, 15 and 25 dp, each rounded on its own; the 15 and 25 match
        // the left and right offsets in AppListDecoration. For example, a 1080 px screen whose
        // four margins come to 420 px gives 660.
        this.imgWidth = Utils.getScreenWidth() - Utils.dip2px(20) - Utils.dip2px(80) - Utils.dip2px(15) - Utils.dip2px(25);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before any data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id does not stay with an item when the list changes.
        return position;
    }

    /**
     * Swaps in the new list and redraws all rows; passing null empties the list.
     */
    public void updateData(List<QuickAppItem.ResultListItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View v = inflate.inflate(R.layout.view_item_app_list, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NotNull MyViewHolder holder, int position) {
        // Only called for positions below getItemCount, so list is non-null here.
        initViewHolderView(holder, list.get(position), position);
    }

    private void initViewHolderView(MyViewHolder holder, QuickAppItem.ResultListItem data, int position) {
        // Items without an app are cleared: no image, no text and no click listener.
        if (data == null || data.app == null) {
            ((SimpleDraweeView) holder.getView(R.id.image)).setImageURI((String) null);
            ((TextView) holder.getView(R.id.title)).setText("");
            ((TextView) holder.getView(R.id.desc)).setText("");
            // Holders are recycled, so the old click handler must be dropped or an empty row would
            // still report the previous item.
            holder.itemView.setOnClickListener(null);
            return;
        }
        FrameLayout frameLayout = (FrameLayout) holder.getView(R.id.frameLayout);
        // Height is width * 225 / 482 with integer division; a 660 px width gives 148500 / 482,
        // truncated to 308.
        ViewUtil.setViewLayout(frameLayout, imgWidth, (imgWidth * 225) / 482);

        SimpleDraweeView image = (SimpleDraweeView) holder.getView(R.id.image);
        // Loads recommendPic into the picture; of the listener's callbacks, only the failure one
        // does anything.
        FrescoUtils.loadImageWithCallback(
                image,
                data.app.recommendPic,
                0,
                0,
                null,
                new RequestListener() {
                    @Override
                    public void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
                    }

                    @Override
                    public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
                    }

                    @Override
                    public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
                        if (image != null) {
                            // A failed load shows the default quick-app drawable instead of an
                            // empty picture.
                            image.setImageResource(R.drawable.ic_quick_app_default);
                        }
                    }
                    @Override
                    public void onRequestCancellation(String requestId) {
                    }

                    @Override
                    public void onProducerStart(String requestId, String producerName) {
                    }

                    @Override
                    public void onProducerEvent(String requestId, String producerName, String producerEventName) {
                    }

                    @Override
                    public void onProducerFinishWithSuccess(String requestId, String producerName, @Nullable Map<String, String> extraMap) {
                    }

                    @Override
                    public void onProducerFinishWithFailure(String requestId, String producerName, Throwable t, @Nullable Map<String, String> extraMap) {
                    }

                    @Override
                    public void onProducerFinishWithCancellation(String requestId, String producerName, @Nullable Map<String, String> extraMap) {
                    }

                    @Override
                    public void onUltimateProducerReached(String requestId, String producerName, boolean successful) {
                    }

                    @Override
                    public boolean requiresExtraMap(String requestId) {
                        // Returning false tells Fresco that this listener needs no extra map from
                        // its producers.
                        return false;
                    }
                },
                null);

        TextView name = (TextView) holder.getView(R.id.title);
        String appName = data.app.appName;
        // Null or empty names show as blank text.
        name.setText(TextUtils.isEmpty(appName) ? "" : appName);

        TextView desc = (TextView) holder.getView(R.id.desc);
        String remark = data.app.remark;
        // An empty remark is replaced by a fixed Chinese tagline, so the row never shows a blank
        // description.
        desc.setText(TextUtils.isEmpty(remark) ? "精彩内容，大屏尽享" : remark);

        // The lambda captures this bind's data, so a click reports the item last bound to this
        // holder; a null listener makes clicks do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(data);
            }
        });
    }
}
