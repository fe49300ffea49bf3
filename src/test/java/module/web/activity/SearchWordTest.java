package module.web.activity;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import common.manager.Phone;
import common.view.SearchEditButton;

import module.home.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.landerel.androidphone.R;

/**
 * A word typed in the search screen reaches the result screen as typed: the result screen takes
 * it from the search page address that the search screen builds.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchWordTest {

    @Test
    public void theTypedWordIsTheResultScreensSearchWord() throws Exception {
        Phone.setUp();
        MainActivity main = Phone.startMain();
        main.findViewById(R.id.rlSearchLayout).performClick();
        WebVideoSearchActivity search = Phone.next(main);
        EditText box = search.findViewById(R.id.etSearch);
        box.setText("流浪地球");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        WebVideoNativeSearchResultActivity result = Phone.next(search);
        assertEquals("流浪地球", ((SearchEditButton) result.findViewById(R.id.sebSearch)).getText());
    }
}
