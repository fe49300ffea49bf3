/*
 * Drives the help pages under Robolectric, starting each time from Phone.setUp and Phone.startMain
 * and moving from page to page with next, which returns the page opened from the given one. The
 * first test goes from the help page to question search, the play trouble report, network
 * diagnosis and the reporting channels, and opens each page from the same help instance. The
 * second test does not tap inside the feedback WebView; it calls the page's WebChromeClient
 * directly with a hand-built PictureField, first answers the permission request with refusals,
 * then grants the permissions and checks the chooser intent. laidOut scrolls the help page's
 * expandable list until a row below the first screen is shown.
 */
package module.setting.activity;

import static common.manager.Phone.next;
import static common.manager.Phone.waitFor;
import static module.home.activity.UserPath.click;
import static module.home.activity.UserPath.row;
import static module.home.activity.UserPath.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import common.manager.ControlPointManager;
import common.manager.Phone;

import module.home.activity.MainActivity;
import module.home.activity.MineActivity;
import module.login.activity.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import tv.landerel.androidphone.R;

/**
 * Mine's help section opens service help. Its question search finds the catalog's
 * question by a keyword (none for a word no question has) and opens its answer; a play trouble
 * report is refused with no trouble chosen and gets its feedback id once one is; network
 * diagnosis refuses a bad address and pings a good one; the reporting channels show their address.
 * Mine's feedback page offers the album once the user allows storage after refusing it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceHelpActivityTest {

    /**
     * JUnit runs this after every test, whether the test passed or failed, so Phone.leave is still
     * reached after an assertion fails.
     */
    @After
    public void leave() {
        Phone.leave();
    }

    @Test
    public void helpSearchTroubleReportDiagnosisAndChannels() throws Exception {
        Phone.setUp(null);
        MainActivity main = Phone.startMain();
        waitFor(() -> ControlPointManager.getmInstance().getControlDevice());
        click(main.findViewById(R.id.ivPerson));
        MineActivity mine = next(main, MineActivity.class);
        click(row(mine, "帮助中心"));
        ServiceHelpActivity help = next(mine, ServiceHelpActivity.class);

        click(help.findViewById(R.id.ivSearch));
        SearchQuestionActivity search = next(help, SearchQuestionActivity.class);
        EditText box = search.findViewById(R.id.etSearch);
        ListView results = search.findViewById(R.id.lvSearchItems);
        // No question contains the first keyword, so the result list is hidden (GONE), not shown
        // empty. The second keyword must match exactly one question.
        box.setText("天气");
        assertEquals(View.GONE, results.getVisibility());
        box.setText("卡顿");
        assertEquals(1, results.getAdapter().getCount());
        // Clicks through the list's listener, using a row view built from the adapter, with
        // position 0 and id 0. This does not depend on the list having laid out its rows.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        QuestionDetailTextActivity answer = next(search, QuestionDetailTextActivity.class);
        assertEquals("播放卡顿怎么办？", ((TextView) answer.findViewById(R.id.tvQuestionTitle)).getText().toString());

        // laidOut scrolls the help list first, because these rows can sit below the part that is
        // shown.
        click(laidOut(help, R.id.tvPlayTrouble));
        PlayTroubleActivity trouble = next(help, PlayTroubleActivity.class);
        // A report with no trouble type chosen is refused with a toast. Only after the first
        // type's row is tapped does a report go out.
        click(trouble.findViewById(R.id.btnStartReport));
        assertEquals(trouble.getString(R.string.trouble_select_type_toast), Phone.toast());
        ViewGroup types = laidOut(trouble, R.id.rvTroubleType);
        click(types.getChildAt(0).findViewById(R.id.rlItemLayout));
        click(trouble.findViewById(R.id.btnStartReport));
        TextView id = trouble.findViewById(R.id.tvTroubleIds);
        // matches needs the whole text to fit, so the wait ends only when the text ends in FB
        // followed by digits. "ID FB123" passes, and "FB" on its own does not. A false result
        // becomes null because waitFor keeps polling while it gets null.
        waitFor(() -> id.getText().toString().matches(".*FB\\d+") ? id : null);

        click(laidOut(help, R.id.tvnetworkDiagnosis));
        NetworkDiagnosisPingActivity diagnosis = next(help, NetworkDiagnosisPingActivity.class);
        EditText address = diagnosis.findViewById(R.id.etPing);
        // 300 is outside the 0–255 range of an IPv4 part, so the address is refused with the input
        // tip. The loopback address is accepted and must reach the success layout.
        address.setText("300.1.1.1");
        click(diagnosis.findViewById(R.id.btnGoPing));
        assertEquals(diagnosis.getString(R.string.ping_ip_input_right_tip), Phone.toast());
        address.setText("127.0.0.1");
        click(diagnosis.findViewById(R.id.btnGoPing));
        waitFor(() -> diagnosis.findViewById(R.id.llPingSuccessLayout).isShown() ? true : null);

        click(laidOut(help, R.id.tvReportingChannels));
        ReportingChannelsActivity channels = next(help, ReportingChannelsActivity.class);
        // The email row opens a dialog, and withText searches the dialog's view tree for the
        // reporting address.
        click(channels.findViewById(R.id.llReportingEmail));
        Dialog email = ShadowDialog.getLatestDialog();
        assertTrue(withText(email.getWindow().getDecorView(), "support@reporting.example") != null);
    }

    /**
     * The feedback page's file field (the WebView hands its tap to the page's chrome client): the
     * user refuses storage and camera, allows them later in the system's settings and taps the
     * field again; the chooser offers the album.
     */
    @Test
    public void feedbackOffersTheAlbumOnceStorageIsAllowedAfterARefusal() throws Exception {
        Phone.setUp(null);
        Application app = RuntimeEnvironment.getApplication();
        // Storage and camera are both refused before the page starts, so the first file request
        // has to ask for them.
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        shadowOf(app).denyPermissions(asked);
        MainActivity main = Phone.startMain();
        click(main.findViewById(R.id.ivPerson));
        MineActivity mine = next(main, MineActivity.class);
        click(row(mine, "意见反馈"));
        WebViewActivity feedback = next(mine, WebViewActivity.class);
        WebView page = feedback.findViewById(R.id.wvMyView);
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();

        // Calls the chrome client the way the WebView would after a tap on the field. The callback
        // ignores the chosen files because only the started intent is checked.
        chrome.onShowFileChooser(page, files -> { }, new PictureField());
        // Takes the request the page made and answers it with a refusal for both permissions. The
        // page must then show the storage toast instead of opening a chooser.
        ShadowActivity.PermissionsRequest request = shadowOf(feedback).getLastRequestedPermission();
        feedback.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(feedback.getString(R.string.permission_not_grannted_storage), Phone.toast());

        // With both permissions granted, a second call must start the chooser for a result. If it
        // does not, opened is null and the message-carrying assertion fails without a
        // NullPointerException.
        shadowOf(app).grantPermissions(asked);
        chrome.onShowFileChooser(page, files -> { }, new PictureField());
        ShadowActivity.IntentForResult opened = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals("the chooser opens", Intent.ACTION_CHOOSER, opened == null ? null : opened.intent.getAction());
        // The chooser wraps the real intent in EXTRA_INTENT, and that intent must be GET_CONTENT,
        // the album.
        Intent offered = opened.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("the album", Intent.ACTION_GET_CONTENT, offered.getAction());
    }

    /** What the WebView passes for the page's picture field. */
    private static class PictureField extends WebChromeClient.FileChooserParams {
        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            // Only images are accepted, capture is off and the mode is a single open. createIntent
            // returns null, so the page gets no ready-made intent from these params.
            return new String[] {"image/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            return null;
        }
    }

    /** The view of the page (of its list, where it has one), once a user has scrolled the list down to it. */
    private static <V extends View> V laidOut(android.app.Activity page, int id) throws Exception {
        // Finds the page's ExpandableListView if it has one. Without one, root is the decor view
        // and the loop below does not run.
        android.widget.ExpandableListView list = Phone.find(page.getWindow().getDecorView(), android.widget.ExpandableListView.class);
        View root = list != null ? list : page.getWindow().getDecorView();
        // Each pass scrolls half the list's height and idles so the list can lay out new rows. The
        // number of passes is capped at the list's item count, so a 1000 px tall list with 8 items
        // scrolls at most 8 × 500 px.
        for (int i = 0; list != null && i < list.getCount() && !list.findViewById(id).isShown(); i++) {
            list.scrollListBy(list.getHeight() / 2);
            Phone.idle();
        }
        // Waits until the view exists under root and is shown, then returns it with the caller's
        // type.
        return Phone.waitFor(() -> {
            V view = root.findViewById(id);
            return view != null && view.isShown() ? view : null;
        });
    }
}
