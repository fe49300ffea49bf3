/*
 * Builds a bottom-anchored, full-width dialog holding a list of text rows and a close button, all
 * in the constructor. setItems replaces the rows in the list the adapter was built on and
 * refreshes it. setOnItemClickListener attaches the caller's handler to the list, and show and
 * dismiss drive the dialog.
 */
package com.iqiyi.pui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.iqiyi.pbui.util.PBUIHelper;

import java.util.ArrayList;
import java.util.Arrays;

import org.velreren.android.video.ui.account.R;

/**
 * 用于显示常见问题列表Dialog
 */
public class ProblemsDialog {
    private Dialog dialog;
    private ListView lv_problems;
    /**
     * Same list instance the adapter wraps, so setItems must change it in place rather than assign
     * a new list.
     */
    private ArrayList<String> items = new ArrayList<>();
    private ArrayAdapter<String> arrayAdapter;

    public ProblemsDialog(final Activity mActivity) {
        View view = View.inflate(mActivity, R.layout.psdk_dialog_problems, null);
        view.findViewById(R.id.phone_my_account_region_choice_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        lv_problems = (ListView) view.findViewById(R.id.lv_problems);
        // Resource id 0 is never used, because getView inflates the row layout itself.
        arrayAdapter = new ArrayAdapter<String>(mActivity, 0, items){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused and only their text is reset; the divider is hidden on
                // every row, new or recycled.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.psdk_dialog_problems_item, null);
                }

                String item = items.get(position);

                TextView tv_problem = (TextView) convertView.findViewById(R.id.tv_problem);
                tv_problem.setText(item);

                View bottomView = convertView.findViewById(R.id.psdk_bootom_dialog_line);
                if (bottomView != null) {
                    bottomView.setVisibility(View.GONE);
                }

                return convertView;
            }
        };

        lv_problems.setAdapter(arrayAdapter);

        PBUIHelper.showBgByType(view, 5);

        // Gravity and width are set on the window's attribute object after setContentView, which
        // places the dialog at the bottom and stretches it across the screen.
        dialog = new Dialog(mActivity, R.style.psdk_passport_bottom_dialog);
        dialog.setContentView(view);
        WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();
        lay.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lay.width = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Calling with no arguments empties the list; positions passed to the click listener index
     * into these strings in order.
     */
    public void setItems(String... items) {
        this.items.clear();
        this.items.addAll(Arrays.asList(items));
        arrayAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        lv_problems.setOnItemClickListener(listener);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
