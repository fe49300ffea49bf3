/*
 * Plain holder for a row whose only bound view is the tvNoData text. It adds no binding logic.
 */
package module.home.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import tv.landerel.androidphone.R;

public class NoDataViewHolder extends BaseViewHolder {

    @BindView(R.id.tvNoData)
    TextView tvNoData;

    public NoDataViewHolder(View itemView) {
        super(itemView);
    }

}
