/*
 * Clickable text span drawn in a fixed green without underline, whose click handler does nothing.
 */
package common.utils.tool;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class IntentSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {

        ds.setColor(Color.parseColor("#4DC769"));

        ds.setUnderlineText(false);

    }

    @Override
    public void onClick(View widget) {

    }
}
