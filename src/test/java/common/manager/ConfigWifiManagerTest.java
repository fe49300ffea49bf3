package common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.iqiyi.android.ar.activity.CameraAdvertiseActivity;
import com.iqiyi.android.dlna.sdk.mediarenderer.StandInBox;

import common.utils.tool.DeviceUtil;

import java.io.ByteArrayInputStream;

import module.config.activity.AddDeviceNewActivity;
import module.config.activity.ConfigSuccessActivity;
import module.home.activity.MainActivity;
import module.home.activity.MineActivity;
import module.qimo.aidl.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import tv.landerel.androidphone.R;

/**
 * A new box's network is set up from the set-up code on its label, a QR picture the user
 * picks from the album in the scanner (Mine → add a device → scan). The code's mode picks the
 * way: broadcast, the box's hotspot (soft AP) or BLE; each ends on the success screen with the box
 * on the phone's Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigWifiManagerTest {
    /** The phone's Wi-Fi, which the box is to join. */
    private static final String WIFI = "Home 2.4G";

    @After
    public void leave() {
        Phone.leave();
    }

    @Test
    public void broadcastSetUpRefusesATooShortPassword() throws Exception {
        Activity login = scanSetUpCode("hdv=2");
        ((EditText) login.findViewById(R.id.edtPwd)).setText("1234567");
        login.findViewById(R.id.btnConnect).performClick();
        assertEquals(login.getString(R.string.psdk_phone_my_account_reg_phone_pwd_too_short), Phone.toast());
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.edtPwd)).setText("12345678");
        login.findViewById(R.id.btnConnect).performClick();
        assertSetUp(Phone.next(login));
    }

    @Test
    public void softApSetUpSendsTheNetworkOnTheBoxsHotspot() throws Exception {
        Activity login = scanSetUpCode("hdv=8&mode=ap&ssid=BoxSetUp");
        StandInBox.holdSetUpKey();
        ((EditText) login.findViewById(R.id.edtPwd)).setText("12345678");
        login.findViewById(R.id.btnConnect).performClick();
        Activity setUp = Phone.next(login);
        Phone.waitFor(() -> {
            Phone.followWifiRequests();
            return shadowOf(setUp).peekNextStartedActivity() != null;
        });
        assertSetUp(setUp);
    }

    @Test
    public void bleSetUpHandsTheNetworkToTheBox() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity login = scanSetUpCode("hdv=8&mode=ble");
        ((EditText) login.findViewById(R.id.edtPwd)).setText("12345678");
        login.findViewById(R.id.btnConnect).performClick();
        assertSetUp(Phone.next(login));
    }

    /** From the home screen to the scanner, which reads the box's set-up code from the album. */
    private static Activity scanSetUpCode(String code) throws Exception {
        Phone.setUp(null);
        ShadowSettings.setCanDrawOverlays(true);
        Phone.joinWifi(WIFI);
        MainActivity main = Phone.startMain();
        Device box = Phone.box();
        main.findViewById(R.id.ivPerson).performClick();
        MineActivity mine = Phone.next(main);
        mine.findViewById(R.id.tvAddLanderel).performClick();
        AddDeviceNewActivity add = Phone.next(mine);
        add.findViewById(R.id.llAddTvg).performClick();
        CameraAdvertiseActivity scanner = Phone.next(add);
        scanner.findViewById(R.id.action_album_button).performClick();
        Intent pick = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(main.getContentResolver()).registerInputStream(picture,
                new ByteArrayInputStream(Phone.qrPicture("http://qr.example/setup?sn=" + box.getmDeviceSN() + "&" + code)));
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        return Phone.next(scanner);
    }

    /** The set-up page goes on to the success screen, and the box reports the phone's Wi-Fi. */
    private static void assertSetUp(Activity setUp) throws Exception {
        Phone.waitFor(() -> shadowOf(setUp).peekNextStartedActivity() != null);
        assertEquals(ConfigSuccessActivity.class.getName(), shadowOf(setUp).getNextStartedActivity().getComponent().getClassName());
        Phone.waitFor(() -> WIFI.equals(DeviceUtil.getSSID(Phone.box())));
    }
}
