/*
 * Walks the privacy screens from the home screen's Mine entry and checks where each item leads.
 * Camera permission is granted before anything starts, so the settings page shows camera on and
 * the voice permission, never granted, off. The policy and protection-guide items must start the
 * web page activity, and the voice item the system app-details screen for this package. The
 * other-permissions switch, once toggled, must hand its result back to the settings page, which
 * then shows it off while the stored flag reads false.
 */
package module.privacy;

import static common.manager.Phone.idle;
import static common.manager.Phone.next;
import static module.home.activity.UserPath.click;
import static module.home.activity.UserPath.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import common.manager.Phone;
import common.utils.tool.PreferenceUtil;

import module.home.activity.MainActivity;
import module.home.activity.MineActivity;
import module.web.activity.ForumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.landerel.androidphone.R;

/**
 * Mine's privacy item (from the home config), its pages, a permission's state and the
 * other switch.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void minesPrivacyItemShowsPagesPermissionStateAndKeepsTheOtherSwitch() throws Exception {
        // Granted through the application's shadow before any activity starts, so every permission
        // check the settings page makes sees it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Phone.startMain();
        idle(500);
        click(main, R.id.ivPerson);
        MineActivity mine = next(main, MineActivity.class);
        click(waitShown(mine.getWindow().getDecorView(), "隐私设置"));
        PrivacyActivity privacy = next(mine, PrivacyActivity.class);

        click(privacy, R.id.rlPrivacyPolicy);
        // getNextStartedActivity removes and returns the oldest recorded started intent, so this
        // reads what the policy click started.
        Intent page = shadowOf(privacy).getNextStartedActivity();
        assertEquals(ForumActivity.class.getName(), page.getComponent().getClassName());
        // The page address travels in the forumUrl string extra.
        assertEquals("http://www.vendor-site.example/tprivacy.html", page.getStringExtra("forumUrl"));
        click(privacy, R.id.rlPrivacyProtection);
        PrivacyProtectionActivity protection = next(privacy, PrivacyProtectionActivity.class);
        click(protection, R.id.rlProtectionGuide);
        // For the guide only the target class is checked, not its address.
        assertEquals(ForumActivity.class.getName(), shadowOf(protection).getNextStartedActivity().getComponent().getClassName());

        click(privacy, R.id.rlPrivacySetting);
        PrivacySettingActivity settings = next(privacy, PrivacySettingActivity.class);
        // These labels follow runtime permission state: camera was granted above, the voice
        // permission never was.
        assertEquals("已开启", ((TextView) settings.findViewById(R.id.tvIsOpenCameraPermissions)).getText().toString());
        assertEquals("已关闭", ((TextView) settings.findViewById(R.id.tvIsOpenVoicePermissions)).getText().toString());
        click(settings, R.id.rlVoicePermissions);
        Intent system = shadowOf(settings).getNextStartedActivity();
        // This action with a package: data URI is the platform's app-details settings screen for
        // this app.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", system.getAction());
        assertEquals("package:" + settings.getPackageName(), system.getDataString());

        click(settings, R.id.rlOtherPermissions);
        OtherPrivacySettingActivity other = next(settings, OtherPrivacySettingActivity.class);
        click(other, R.id.imgview);
        // Robolectric does not pass a finished activity's result back by itself, so the code and
        // intent the other page set on its click are delivered by hand; receiveResult finds the
        // request code by matching this intent against those the settings page started for a
        // result.
        shadowOf(settings).receiveResult(new Intent(settings, OtherPrivacySettingActivity.class),
                shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
        assertEquals("已关闭", ((TextView) settings.findViewById(R.id.tvIsOpenOtherPermissions)).getText().toString());
        // The read defaults to true when the key is absent, so false proves the switch stored its
        // value.
        assertFalse(PreferenceUtil.getmInstance().getBooleanData("com.tvguor.enableSuggestion.storekey", true));
    }
}
