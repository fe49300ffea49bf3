package common.manager;

import static org.junit.Assert.assertEquals;

import java.util.List;

import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The phone finds the cast box (the stand-in on loopback), pushes a video to it and reads the
 * box's state back.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlPointManagerTest {

    @After
    public void leave() {
        Phone.leave();
    }

    @Test
    public void pushesAVideoAndReadsTheBoxStateBack() throws Exception {
        Phone.setUp(null);
        ControlPointManager manager = ControlPointManager.getmInstance();
        manager.bindService();
        ShadowLooper.idleMainLooper();
        manager.checkQimoStatus();

        Device box = Phone.waitFor(() -> {
            List<Device> devices = manager.getDeviceList();
            return devices == null || devices.isEmpty() ? null : devices.get(0);
        });
        manager.pushNetVideo(new ControlPointManager.Builder().setUUID(box.getUUID()).setTag(1)
                .setTitle("Pushed video").setTvid("42").setUrl("http://127.0.0.1/v.mp4").build());

        ResultInfo.ResultValue state = Phone.waitFor(() -> {
            Device device = manager.getDeviceInfoForUUID(box.getUUID());
            ResultInfo info = device == null ? null : device.getInfo();
            return info != null && info.value != null && "Pushed video".equals(info.value.title) ? info.value : null;
        });
        assertEquals("playing", 1, state.play_state);
    }
}
