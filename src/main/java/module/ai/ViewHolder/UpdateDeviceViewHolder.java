/*
 * Item holder for an update prompt: tapping its update text opens the setting detail screen for
 * the current control device, using the context passed to the constructor. updateContent does
 * nothing, so the row shows only what its layout holds.
 */
package module.ai.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.utils.tool.Utils;

import entry.MyApplicationLike;

import module.setting.activity.SetDetailActivity;

import tv.landerel.androidphone.R;

public class UpdateDeviceViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvUpdate)
    TextView tvUpdate;

    private Context ctx;

    public UpdateDeviceViewHolder(View itemView, Context contenxt) {
        super(itemView);
        this.ctx = contenxt;
        ButterKnife.bind(this, itemView);
    }

    public void updateContent() {
    }

    @OnClick(R.id.tvUpdate)
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tvUpdate:
                // With a null context the tap is ignored.
                if (ctx != null) {
                    SetDetailActivity.launchMe(ctx, Utils.getControlDevice(), true);
                }
                break;
        }
    }

    private String getString(int resID) {
        return MyApplicationLike.getInstance().getString(resID);
    }
}
