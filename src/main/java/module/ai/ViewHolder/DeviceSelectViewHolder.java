/*
 * Recycler row with a title and a connect button, both bound in the constructor. updateContent
 * sets the title text. A click on the button is passed on to deviceSelectBtnClick of the hosting
 * ValroViaActivity when that activity is the context given to the constructor.
 */
package module.ai.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.utils.tool.LogUtil;

import module.ai.activity.ValroViaActivity;

import tv.landerel.androidphone.R;

public class DeviceSelectViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.btnConnect)
    TextView tvConnectBtn;

    @BindView(R.id.tvConnectTitle)
    TextView tvConnectTitle;

    /**
     * Clicks do anything only when this context is a ValroViaActivity.
     */
    private Context context;

    public DeviceSelectViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Logs instead of failing when the title view was not bound, leaving the row's text unchanged.
     */
    public void updateContent(String aiText) {
        if (null != tvConnectTitle) {
            tvConnectTitle.setText(aiText);
        } else {
            LogUtil.e("myVersion511 textview is null.");
        }
    }

    @OnClick(R.id.btnConnect)
    void onViewClick(View v) {
        // The id check keeps this handler limited to the connect button even though it receives a
        // plain View.
        if (v.getId() == R.id.btnConnect) {
            LogUtil.d("myVersion511 select btn click.");
            deviceSelectBtnClick();
        }
    }

    private void deviceSelectBtnClick() {

        // The instanceof test ensures the cast below succeeds, so the click simply does nothing
        // for any other context.
        if (null != context && context instanceof ValroViaActivity) {
            try {
                ValroViaActivity activity = (ValroViaActivity) context;
                activity.deviceSelectBtnClick();
            } catch (ClassCastException e) {
                LogUtil.e(e.toString());
            }
        }
    }
}
