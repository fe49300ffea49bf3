/*
 * Shows a single third-party item card. updateContent takes the first node of a list and shows its
 * name as the title, and a click on the jump view passes that stored node to the hosting activity.
 * The click sends whatever node updateContent last stored, so updateContent has to run before a
 * click for the click to carry an item.
 */
package module.ai.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iqiyi.valrovia.core.player.ItemDetail;
import com.iqiyi.valrovia.core.player.ItemList;

import common.utils.tool.CollectionUtils;
import common.utils.tool.LogUtil;

import module.ai.activity.ValroViaActivity;

import tv.landerel.androidphone.R;

public class ThirdPartViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvJumpCast)
    TextView tvJumpCast;

    @BindView(R.id.tvJumpCastTitle)
    TextView tvJumpCastTitle;

    /**
     * Context supplied by the caller; it is stored as given and checked only when the jump view is
     * clicked.
     */
    private Context context;
    private ItemDetail itemDetail;

    public ThirdPartViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public void updateContent(ItemList itemList) {
        if (itemList != null && !CollectionUtils.isNullOrEmpty(itemList.nodes)) {
            // Only the first node is used; any further nodes are ignored.
            itemDetail = itemList.nodes.get(0);
            if (tvJumpCastTitle != null) {
                tvJumpCastTitle.setText(itemDetail.name);
            } else {
                LogUtil.e("myVersion511 textview is null.");
            }
        } else {
            LogUtil.e("myVersion515 itemList node is null.");
        }
    }

    @OnClick(R.id.tvJumpCast)
    void onViewClick(View view) {
        // Only tvJumpCast is wired to this handler, so the switch has just one case.
        switch (view.getId()) {
            case R.id.tvJumpCast:
                LogUtil.d("myVersion511 select btn click.");
                jumpThirdPart(itemDetail);
                break;
        }
    }

    private void jumpThirdPart(ItemDetail itemDetail) {
        // The jump happens only when the holder was built with a ValroViaActivity context; otherwise
        // the click does nothing.
        if (context != null && context instanceof ValroViaActivity) {
            try {
                ((ValroViaActivity) context).jumpThirdPart(itemDetail);
            } catch (ClassCastException e) {
                LogUtil.e(e.toString());
            }
        }
    }


}
