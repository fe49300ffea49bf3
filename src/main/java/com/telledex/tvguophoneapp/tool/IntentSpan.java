/*
 * Clickable span that only restyles its text, changing the colour and dropping the underline; its
 * click handler is empty, so a tap does nothing unless a subclass overrides onClick.
 */
package com.telledex.tvguophoneapp.tool;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class IntentSpan extends ClickableSpan {

    public IntentSpan() {
        super();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#4DC769"));    // 设置超链接文字颜色
        ds.setUnderlineText(false);  // 去掉下划线
    }

    @Override
    public void onClick(View widget) {

    }
}
