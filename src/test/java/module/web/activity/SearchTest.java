/*
 * Each search goes through the helper below: it types the word, sends the keyboard's search action
 * and takes the result page that opens. Typing alone only asks for suggestions. Every result page
 * is finished before the next word, so the search page keeps taking words. The hint read from
 * home's search bar is checked twice: as the search box's hint, and as the word searched when the
 * box is empty.
 */
package module.web.activity;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import common.view.SearchEditButton;

import common.manager.Phone;

import module.home.activity.MainActivity;
import module.home.activity.UserPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.landerel.androidphone.R;

/**
 * Search from the home screen's search bar: suggestions while typing, a catalog title
 * found, a star's card, an unknown word finding nothing, and an empty box searching the hint.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void findsTitlesStarsSuggestionsNothingAndTheHint() throws Exception {
        MainActivity main = UserPath.start();
        UserPath.waitShown(main, "星河远航");
        // Read only after the feed shows its title, and kept for the two empty-box checks at the
        // end.
        String hint = ((TextView) main.findViewById(R.id.tvSearch)).getText().toString();
        UserPath.click(main.findViewById(R.id.rlSearchLayout));
        WebVideoSearchActivity search = Phone.nextLeftOpen(WebVideoSearchActivity.class);
        EditText box = search.findViewById(R.id.etSearch);
        assertEquals(hint, box.getHint().toString());

        // setText with no editor action: only the suggestion list should fill, here with the title
        // that starts with the typed word.
        box.setText("星河");
        UserPath.waitShown(search.findViewById(R.id.auto_complete_listview), "星河远航");

        WebVideoNativeSearchResultActivity result = search(search, "星河远航");
        UserPath.waitShown(result.findViewById(R.id.lvContainer), "导演： 周立川");
        result.finish();

        result = search(search, "林一舟");
        UserPath.waitShown(result.findViewById(R.id.lvContainer), "星座：金牛座");
        UserPath.waitShown(result.findViewById(R.id.lvContainer), "山海守望");
        result.finish();

        result = search(search, "不存在的片子");
        UserPath.waitShown(result.findViewById(R.id.lvContainer), "抱歉，没有找到“不存在的片子”的相关内容");
        result.finish();

        // With the box empty, the search is the hint's.
        result = search(search, "");
        assertEquals(hint, ((SearchEditButton) result.findViewById(R.id.sebSearch)).getText());
        UserPath.waitShown(result.findViewById(R.id.lvContainer), hint);
    }

    /**
     * Later words replace the box's text through setText, so a word left from the last search
     * never joins the new one.
     */
    private static WebVideoNativeSearchResultActivity search(WebVideoSearchActivity search, String word) throws Exception {
        EditText box = search.findViewById(R.id.etSearch);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return Phone.nextLeftOpen(WebVideoNativeSearchResultActivity.class);
    }
}
