package tv.landerel.androidphone.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import common.utils.tool.Utils;
import common.view.BigNoticeDialog;
import common.viewmodel.BigNoticeCommonViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.landerel.androidphone.R;

/** A bound layout inflates into its binding, whose fields are the real views, and shows its view model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BigNoticeDialogBindingTest {

    @Test
    public void inflatesBindsAndFollowsTheViewModel() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.context = app;
        // As BigNoticeDialog.onCreate does it.
        BigNoticeDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(app),
                R.layout.big_notice_dialog, null, false);
        assertSame(binding.getRoot(), binding.rootView);
        assertSame(binding.tvTitle, binding.getRoot().findViewById(R.id.tvTitle));
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));

        BigNoticeCommonViewModel vm = new BigNoticeCommonViewModel(BigNoticeDialog.TYPE_NO_DEVICE_CONNECT);
        binding.setVm(vm);
        binding.executePendingBindings();
        assertEquals(app.getString(R.string.not_find_device), binding.tvTitle.getText().toString());
        assertEquals(app.getString(R.string.wifi_display_reset_tip), binding.tvSubSubTitle.getText().toString());

        // A change of an observable field reaches its view on the next pass.
        vm.setTitle("changed");
        binding.executePendingBindings();
        assertEquals("changed", binding.tvTitle.getText().toString());
    }
}
