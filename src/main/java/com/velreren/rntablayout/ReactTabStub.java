/*
 * One tab inside the tab strip: a view group holding either a view inflated from custom_tab_view,
 * whose tabText shows the tab name, or a custom view supplied from outside. The name, the normal
 * and selected colors and the selection flag are kept in fields and pushed to tabText whenever it
 * exists. Values set before inflation are therefore applied by ensureTabContent.
 */
package com.velreren.rntablayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.react.uimanager.MeasureSpecAssertions;

public class ReactTabStub extends ViewGroup {

    private String name;
    //普通文字颜色
    private int textColor;
    //选中文字颜色
    private int selectedTextColor;
    private View customView;
    private TextView tabText;
    private boolean selected;

    public ReactTabStub(Context context) {
        super(context);
        setLayoutParams(new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Inflates the content at most once. The manager calls it when the tab is added, after any
     * selection flag is set, so the first color applied already matches the selection.
     */
    public void ensureTabContent() {
        if (customView == null) {
            customView = LayoutInflater.from(getContext()).inflate(R.layout.custom_tab_view, null);

            tabText = (TextView) customView.findViewById(R.id.tabText);

            if (name != null) {
                nameChanged();
            }

            if (textColor != 0) {
                textColorChanged();
            }

            if (selectedTextColor != 0) {
                textColorChanged();
            }

            addView(customView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Throws unless both specs carry an explicit mode. The stub takes the spec sizes as its
        // own size regardless of its content.
        MeasureSpecAssertions.assertExplicitMeasureSpec(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View viewToManage = getChildAt(i);
            // The tabs layout is absolute, so we have to explicitly lay out
            // each child relative to the parent.
            viewToManage.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
    }

    public void setName(String name) {
        this.name = name;
        nameChanged();
    }

    public void setNormalTextColor(int textColor) {
        this.textColor = textColor;
        textColorChanged();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        textColorChanged();
    }

    /**
     * Replaces the inflated or earlier custom view; name and colors then apply to no text.
     */
    public void setCustomView(View customView) {
        // The previous content is removed before the new view is stored and then added by
        // customViewChanged.
        removeView(this.customView);
        this.customView = customView;
        tabText = null;
        customViewChanged();
    }

    public void setAccessibilityLabel(String accessibilityLabel) {
        setContentDescription(accessibilityLabel);
    }

    private void nameChanged() {
        if (tabText == null) {
            return;
        }
        tabText.setText(name);
    }

    /**
     * A selected tab uses the selected color only when a nonzero one was given; otherwise, and for
     * unselected tabs, the normal color is applied.
     */
    private void textColorChanged() {
        if (tabText == null) {
            return;
        }
        if (selected) {
            if (selectedTextColor != 0) {
                tabText.setTextColor(selectedTextColor);
                return;
            }
        }

        tabText.setTextColor(textColor);
    }

    public void customViewChanged() {
        addView(customView);
    }

    /**
     * Called by the manager with true for the tab at the selected position, and by the selection
     * listener with false for all the others.
     */
    public void selectionStateChanged(boolean selected) {
        this.selected = selected;
        textColorChanged();
    }
}
