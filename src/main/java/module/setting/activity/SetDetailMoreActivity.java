/*
 * Shows a more-settings page for one device passed in the intent under selectDevice. It binds a
 * SetDetailMoreViewModel built from that device to the data-bound layout, then sets the title and
 * back button.
 */
package module.setting.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import common.base.activity.BaseActivity;

import module.qimo.aidl.Device;
import module.setting.viewmodel.SetDetailMoreViewModel;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.databinding.SetDetailMoreLayoutBinding;

public class SetDetailMoreActivity extends BaseActivity {
    private SetDetailMoreLayoutBinding moreBinding;
    private Device currentDevice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentDevice = getIntent().getParcelableExtra("selectDevice");
        // Without a device the view model cannot be built, so the page closes and returns before
        // any layout is set.
        if (currentDevice == null) {
            finish();
            return;
        }
        moreBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.set_detail_more_layout, null, false);
        SetDetailMoreViewModel setDetailMoreViewModel = new SetDetailMoreViewModel(currentDevice);
        moreBinding.setVm(setDetailMoreViewModel);
        setContentView(moreBinding.getRoot());
        initBinding();
    }

    /**
     * The title and back button are found by id in the bound root, not through binding fields.
     * Back calls finishPage.
     */
    private void initBinding() {
        TextView tvTitle = (TextView) moreBinding.getRoot().findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.more);

        moreBinding.getRoot().findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
    }
}
