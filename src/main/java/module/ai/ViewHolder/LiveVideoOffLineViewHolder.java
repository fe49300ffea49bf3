/*
 * Recycler row showing an offline notice with a green, tappable link inside the text. When the
 * holder is built, it finds the last occurrence of the channel phrase in the tip and styles four
 * characters starting there. Tapping that span opens WebVideoPlayActivity with the live-show URL
 * and name from ConfigPushAppManager, or with empty strings when none is configured.
 */
package module.ai.ViewHolder;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import common.manager.ConfigPushAppManager;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import module.home.model.PushAppInfo;
import module.web.activity.WebVideoPlayActivity;

import tv.landerel.androidphone.R;

public class LiveVideoOffLineViewHolder extends RecyclerView.ViewHolder {
    private View itemView;

    public LiveVideoOffLineViewHolder(View itemView) {
        super(itemView);
        this.itemView=itemView;
        initView();
    }


    private void initView(){
        final String tipText= StringUtil.getString(R.string.wo_video_offline_tip);

        SpannableString spannableString=new SpannableString(tipText);
        // The tip must contain the channel phrase; end is fixed at four characters past its start,
        // so the span always covers four characters whatever the phrase's length.
        int start=tipText.lastIndexOf(StringUtil.getString(R.string.channel_19_tip));
        int end=start+4;
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                PushAppInfo.AppItemInfo info = ConfigPushAppManager.getInstance().getLiveShowInfo();

                String url = "";
                String videoName = "";
                // When the config or its extra is missing, url and name stay empty and the
                // activity is still launched.
                if (info != null && info.extra != null) {
                    url = info.extra.url;
                    videoName = info.extra.name;
                }

                Intent intent = new Intent(view.getContext(), WebVideoPlayActivity.class);
                intent.putExtra("URL", url);
                intent.putExtra("liveshow", true);
                intent.putExtra("VideoName", videoName);
                view.getContext().startActivity(intent);
            }
        },start,end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Utils.getColor(R.color.green)),start,end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView tips= (TextView) itemView.findViewById(R.id.tvOffLineTip);
        // LinkMovementMethod lets the TextView pass taps on to the ClickableSpan; without it the
        // span would be colored but not clickable.
        tips.setMovementMethod(LinkMovementMethod.getInstance());
        tips.setText(spannableString);
    }
}
