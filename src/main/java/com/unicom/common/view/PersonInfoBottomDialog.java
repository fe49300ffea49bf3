/*
 * Bottom-sheet style RelativeLayout, not a Dialog, with two choice rows and a cancel row. Each
 * constructor inflates the layout into this view and registers the view as the click handler of
 * all three rows. Clicks then map to onPhotograph, onAlbum or onCancel on the listener. Only the
 * constructor that takes a BottomDialogListener sets one, and the setter is private, so views
 * built any other way ignore every click.
 */
package com.unicom.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.common.R;
import com.unicom.common.model.db.Video;

public class PersonInfoBottomDialog extends RelativeLayout implements View.OnClickListener {
    private BottomDialogListener listener;
    private Context context;
    private Video video;

    public PersonInfoBottomDialog(Context context, BottomDialogListener listener) {
        super(context);
        initView(context, null);
        setBottomDialogListener(listener);
    }

    public PersonInfoBottomDialog(Context context, Video video) {
        super(context);
        // Stores the video but sets no listener.
        initView(context, video);
    }

    public PersonInfoBottomDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    public PersonInfoBottomDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, null);
    }


    private void initView(Context context, Video video) {
        this.context = context;
        this.video = video;
        // Inflating with this view as root attaches the layout's children to it, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.port_person_avatar_bottom_dialog, this);
        TextView text1 = (TextView) findViewById(R.id.bottom_text1);
        TextView text2 = (TextView) findViewById(R.id.bottom_text2);
        TextView cancel = (TextView) findViewById(R.id.bottom_cancel);
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        cancel.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // A null listener makes every click a no-op, and ids other than the three rows fall
        // through with no action.
        if (v.getId() == R.id.bottom_text1) {
            if (listener != null) {
                listener.onPhotograph();
            }
        } else if (v.getId() == R.id.bottom_text2) {
            if (listener != null) {
                listener.onAlbum();
            }
        } else if (v.getId() == R.id.bottom_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    private void setBottomDialogListener(BottomDialogListener listener) {
        this.listener = listener;
    }

    public interface BottomDialogListener {
        void onPhotograph();

        void onAlbum();

        void onCancel();
    }
}
