/*
 * Casts the phone's media to the device from Phone.box and checks each cast by downloading what
 * the device was given. It writes three pictures and a video into a camera folder under the cache,
 * lists them through PhoneMedia registered under the media-store authority, then goes from Mine to
 * the album grid, the camera album and a picture, and later to the video list. After each cast it
 * polls the device state ControlPointManager holds until the player type and URL appear, then
 * compares the served bytes with the file's. Last, the menu dialog turns on earphone mode and
 * picks an audio effect, each confirmed by polling state.
 */
package module.pushscreen.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import common.manager.ControlPointManager;
import common.manager.Phone;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import module.home.activity.MainActivity;
import module.home.activity.MineActivity;
import module.home.activity.UserPath;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import tv.landerel.androidphone.R;

/**
 * The phone's pictures and videos on the box: Mine → album casting → the camera album → a
 * picture, then the local videos → a video (the box gets each at the address the phone serves it
 * on); the remote's earphone mode turned on (the box opens its earphone link to the phone) and a
 * box audio effect.
 */
@RunWith(RobolectricTestRunner.class)
public class PushPictureActivityTest {

    @After
    public void leave() {
        Phone.leave();
    }

    @Test
    public void castsThePhonesPicturesAndVideosWithEarphoneModeAndAnAudioEffect() throws Exception {
        Phone.setUp(null);
        // Real files are written so the media rows point at paths that exist and whose bytes can
        // be compared later.
        File camera = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/Camera");
        camera.mkdirs();
        PhoneMedia.clear();
        // Ids 1 to 3 with sizes of 1 to 3 bytes; the provider returns them newest first, so
        // IMG_0003 heads the picture grid.
        for (int id = 1; id <= 3; id++) {
            File picture = file(camera, "IMG_000" + id + ".jpg", id);
            PhoneMedia.addImage(row(MediaStore.Images.Media._ID, id, MediaStore.Images.Media.DATA, picture.getPath(),
                    MediaStore.Images.Media.MINI_THUMB_MAGIC, 1, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera",
                    MediaStore.MediaColumns.HEIGHT, 1080, MediaStore.MediaColumns.WIDTH, 1920, MediaStore.Images.Media.SIZE, 4,
                    MediaStore.Images.Media.DISPLAY_NAME, picture.getName(), MediaStore.Images.Media.ORIENTATION, "0"));
        }
        // The video gets _ID 10 and 9 bytes, a length no picture has.
        File video = file(camera, "VID_0001.mp4", 9);
        PhoneMedia.addVideo(row(MediaStore.Video.Media._ID, 10, MediaStore.Video.Media.TITLE, "VID_0001",
                MediaStore.Video.Media.DATA, video.getPath(), MediaStore.Video.Media.DURATION, 60000, MediaStore.Video.Media.MIME_TYPE, "video/mp4"));
        // Registered before the main activity starts, so the app's queries on both external media
        // URIs reach PhoneMedia.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(PhoneMedia.class));

        MainActivity main = Phone.startMain();
        Device box = Phone.box();
        UserPath.click(main.findViewById(R.id.ivPerson));
        MineActivity mine = Phone.next(main);
        UserPath.click(Phone.waitFor(() -> UserPath.shown(mine.getWindow().getDecorView(), "相册投屏")));
        Activity albums = Phone.next(mine);
        GridView grid = albums.findViewById(R.id.gvPictures);
        // The test treats grid position 0 as the local-video entry and position 1 as the camera
        // album, as the clicks below use them.
        Phone.waitFor(() -> grid.getAdapter().getCount() == 2);
        View cameraAlbum = (View) UserPath.shown(grid, "相机").getParent();
        // The album tile shows its picture count, 3 from the rows added above.
        assertEquals("3", UserPath.shown(cameraAlbum, "3").getText().toString());
        grid.performItemClick(cameraAlbum, 1, 1);
        Activity pictures = Phone.next(albums);
        GridView pictureGrid = Phone.waitFor(() -> {
            GridView shown = pictures.findViewById(R.id.gvPictures);
            // Polls until the adapter exists and holds all three, as the grid may fill after the
            // activity opens.
            return shown.getAdapter() != null && shown.getAdapter().getCount() == 3 ? shown : null;
        });
        // Child 0 is the highest-id picture, IMG_0003, since rows come newest first.
        pictureGrid.performItemClick(pictureGrid.getChildAt(0), 0, 0);
        Activity picture = Phone.next(pictures);
        UserPath.click(picture.findViewById(R.id.ivStartMirror));
        // Waits for player_type 3 before reading web_url; that address must serve IMG_0003's exact
        // bytes.
        assertServes(Phone.waitFor(() -> state(box).player_type == 3 ? state(box).web_url : null), new File(camera, "IMG_0003.jpg"));

        // Two backs return to the album grid, whose entry at position 0 is then opened as the
        // video list.
        UserPath.click(picture.findViewById(R.id.ivBack));
        UserPath.click(pictures.findViewById(R.id.ivBack));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity videos = Phone.next(albums);
        ListView list = Phone.waitFor(() -> {
            ListView shown = Phone.find(videos.getWindow().getDecorView(), ListView.class);
            return shown.getAdapter() != null && shown.getAdapter().getCount() == 3 ? shown : null;
        });
        // getView builds the row straight from the adapter, so it works even if the list has not
        // laid that row out.
        View videoRow = list.getAdapter().getView(1, null, list);
        assertEquals("VID_0001", UserPath.shown(videoRow, "VID_0001").getText().toString());
        videoRow.findViewById(R.id.llRightPushLayout).performClick();
        // Matching the title as well as player_type keeps the picture's earlier state from ending
        // the wait.
        assertServes(Phone.waitFor(() -> state(box).player_type == 1 && "VID_0001".equals(state(box).title) ? state(box).web_url : null), video);

        UserPath.click(videos.findViewById(R.id.ivMenu));
        // The menu dialog is the latest one now; functions keeps its list after later dialogs
        // appear and is reused for the effect entry.
        RecyclerView functions = ShadowDialog.getLatestDialog().findViewById(R.id.rvFunc);
        UserPath.click(UserPath.scrollToShown(functions, "耳机模式"));
        Dialog earphone = ShadowDialog.getLatestDialog();
        UserPath.click(earphone.findViewById(R.id.ivEarphoneMode));
        // Earphone mode counts as on once state reports "1" and the loopback address for the
        // earphone link.
        Phone.waitFor(() -> "1".equals(state(box).earphone_state) && "127.0.0.1".equals(state(box).earphone_ip));
        ImageView earphoneSwitch = earphone.findViewById(R.id.ivEarphoneMode);
        // The switch must also show the image created from ic_switch_on, checked by the resource
        // it came from.
        Phone.waitFor(() -> earphoneSwitch.isShown() && shadowOf(earphoneSwitch.getDrawable()).getCreatedFromResId() == R.drawable.ic_switch_on);
        UserPath.click(earphone.findViewById(R.id.btnCancel));

        UserPath.click(UserPath.scrollToShown(functions, "音效"));
        ListView effects = Phone.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        View cinema = (View) UserPath.shown(effects, "影院").getParent();
        // The position passed is the tile's child index, which equals its adapter position only
        // while the list is unscrolled.
        effects.performItemClick(cinema, effects.indexOfChild(cinema), 0);
        Phone.waitFor(() -> state(box).e1 == 1);
    }

    private static ResultInfo.ResultValue state(Device box) {
        // Looks the device up by UUID on every call, so each waitFor poll sees the latest reported
        // values.
        return ControlPointManager.getmInstance().getDeviceInfoForUUID(box.getUUID()).getInfo().value;
    }

    /** The box's address of a medium serves the phone's file. */
    private static void assertServes(String address, File file) throws Exception {
        // try-with-resources closes the stream even when the comparison fails; the whole body must
        // equal the file.
        try (InputStream in = new URL(address).openStream()) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    private static File file(File dir, String name, int size) throws Exception {
        File file = new File(dir, name);
        byte[] bytes = new byte[size];
        // The first byte varies with the name, so size must be at least 1 or this index throws.
        bytes[0] = (byte) name.hashCode();
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static Map<String, Object> row(Object... columns) {
        Map<String, Object> row = new HashMap<>();
        // Arguments alternate name and value; an odd count throws on the missing value, and a
        // repeated name keeps its last value.
        for (int i = 0; i < columns.length; i += 2) {
            row.put((String) columns[i], columns[i + 1]);
        }
        return row;
    }
}
