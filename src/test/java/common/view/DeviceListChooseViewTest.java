/*
 * Checks connection, choosing and reconnection through the home screen's bottom bar. The bar's
 * title shows "已连接：" plus the box's name while connected, and "未连接设备" once the box is lost. The
 * box is first picked from the device list opened from the remote-control dialog. It is then
 * switched off and started again at the same host and port, and the phone must show it as
 * connected again.
 */
package common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint;
import com.iqiyi.android.dlna.sdk.mediarenderer.StandInBox;

import common.manager.Phone;
import common.utils.tool.Utils;

import module.home.activity.MainActivity;
import module.qimo.aidl.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import tv.landerel.androidphone.R;

/**
 * The phone finds the box and connects to it; from the remote control the user picks it
 * in the device list; the box is switched off and on, and the phone loses and finds it again.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListChooseViewTest {

    @After
    public void leave() {
        Phone.leave();
    }

    @Test
    public void findsConnectsAndFindsTheBoxAgainAfterItDrops() throws Exception {
        // With null, the box is the newest model.
        Phone.setUp(null);
        MainActivity main = Phone.startMain();
        Device box = Phone.box();
        TextView bar = main.findViewById(R.id.rlControllerBottomBarLayout).findViewById(R.id.tvTitle);
        Phone.waitFor(() -> ("已连接：" + box.getFriendlyName()).equals(bar.getText().toString()));

        main.findViewById(R.id.ivMenu).performClick();
        ShadowLooper.idleMainLooper();
        ControllerDialog controller = (ControllerDialog) ShadowDialog.getLatestDialog();
        TextView name = controller.findViewById(R.id.tvLanderelName);
        assertEquals(box.getFriendlyName(), name.getText().toString());
        name.performClick();
        ShadowLooper.idleMainLooper();
        DeviceListChooseView chooser = (DeviceListChooseView) ShadowDialog.getLatestDialog();
        ListView list = chooser.findViewById(R.id.lvTvgDevices);
        // Exactly one box answers on loopback, so the list holds one row.
        assertEquals(1, list.getAdapter().getCount());
        // The adapter builds the row, and clicking it chooses that box as the control device.
        list.getAdapter().getView(0, null, list).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(box.getUUID(), Utils.getControlDevice().getUUID());
        controller.onBackPressed();
        ShadowLooper.idleMainLooper();

        StandInBox.switchOff();
        Phone.waitFor(() -> "未连接设备".equals(bar.getText().toString()));
        // The box is started again at the host and port the control point uses, so the phone can
        // find it at the same address.
        StandInBox.startIfLocal(MediaControlPoint.boxHost(), MediaControlPoint.boxPort());
        Phone.waitFor(() -> ("已连接：" + box.getFriendlyName()).equals(bar.getText().toString()));
        // After it is found again, the phone controls the same box, compared by UUID.
        assertTrue(Utils.getControlDevice() != null && box.getUUID().equals(Utils.getControlDevice().getUUID()));
    }
}
