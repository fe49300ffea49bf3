/*
 * Shows a detail page for one video, built from a JSON string passed in the launching intent's
 * "DocInfo" extra. onCreate binds the views and click listeners and then calls handleData.
 * handleData reads the albumDocInfo fields into instance fields and falls back to its
 * video_lib_meta block for score, description, director and actors. It then calls
 * initialVideoInfo, which formats each value behind a label from the app resources and hides views
 * whose value is empty. The play button opens WebVideoPlayActivity with the title and album link;
 * a handler shows or stops a loading animation when it receives one of two message codes.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telledex.tvguophoneapp.fresco.FrescoUtils;
import com.telledex.tvguophoneapp.tool.Utils;

import org.apache.http.client.HttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

import tv.landerel.androidphone.R;

public class WebVideoNotQiyiFilmMiddleActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = WebVideoNotQiyiFilmMiddleActivity.class.getSimpleName();
    private ImageView ivBack, ivPlayBtn, ivExpand, ivLoading;
    private TextView tvScore, tvTitle, tvReleasedate, tvVideoType, tvStar, tvDirector;
    private TextView tvSource, tvVideoDetails;
    private SimpleDraweeView ivBackground;

    private String strTitle, strDirector, strStar, strVideoType, strImageUrl;
    private String strReleaseDate, strSource, strScore, strVideoDetails,
            channel, playUrl;
    private HttpClient httpClient, httpEpisodeClient;
    private Thread threadInfo, threadEpisodes;
    private AnimationDrawable animationDrawable;
    private String entityId;
    private JSONObject metaData;
    private JSONObject middlePageData;
    private JSONObject middleEpisodesData;

    /**
     * ANIMATION_START and ANIMATION_FINISH are the message codes the handler below switches on;
     * the other two codes have no case there.
     */
    private final int INITIAL_VIDEO_INFO = 1, INITIAL_EPISODES_INFO = 2, ANIMATION_START = 3, ANIMATION_FINISH = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        setContentView(R.layout.middle_page_of_single_video);
        Intent intent = getIntent();
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivPlayBtn = (ImageView) findViewById(R.id.ivPlayBtn);
        ivBackground = (SimpleDraweeView) findViewById(R.id.ivBackground);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvScore = (TextView) findViewById(R.id.tvScore);
        tvReleasedate = (TextView) findViewById(R.id.tvReleaseDate);
        tvVideoType = (TextView) findViewById(R.id.tvVideoType);
        tvDirector = (TextView) findViewById(R.id.tvDirector);
        tvStar = (TextView) findViewById(R.id.tvStar);
        tvVideoDetails = (TextView) findViewById(R.id.tvVideoDetails);
        tvSource = (TextView) findViewById(R.id.tvSource);

        ivBack.setOnClickListener(this);
        ivPlayBtn.setOnClickListener(this);

        // handleData ends by calling initialVideoInfo, so every view must already be bound by this
        // point.
        handleData(intent);

    }
    
    /**
     * Fills the shared string fields from the intent JSON and then pushes them into the views, so
     * initialVideoInfo only sees what this parse produced.
     */
    private void handleData(Intent intent){
        try{
            String docData = intent.getStringExtra("DocInfo");
            // A missing extra, invalid JSON or a missing albumDocInfo object throws here. The
            // catch below then leaves every field unset, and initialVideoInfo still runs and hides
            // most views.
            JSONObject jsonAlbum = new JSONObject(docData).getJSONObject("albumDocInfo");
            strTitle = Utils.getStrValue(jsonAlbum, "albumTitle");
            strReleaseDate = Utils.getStrValue(jsonAlbum, "releaseDate");
            strVideoType = Utils.getStrValue(jsonAlbum, "tag");
            strDirector = Utils.getStrValue(jsonAlbum, "director"); 
            strStar = Utils.getStrValue(jsonAlbum, "star");
            strSource = Utils.getStrValue(jsonAlbum, "siteId");
            channel = Utils.getStrValue(jsonAlbum, "channel");
            strImageUrl = Utils.getStrValue(jsonAlbum, "albumVImage");
            playUrl = Utils.getStrValue(jsonAlbum, "albumLink");
            if(!jsonAlbum.isNull("video_lib_meta")){
                JSONObject jsonVideoLib = jsonAlbum.getJSONObject("video_lib_meta");
                strScore = Utils.getStrValue(jsonVideoLib, "douban_score");
                strVideoDetails = Utils.getStrValue(jsonVideoLib, "description");
                // The album's own director wins; only when it is empty is the first entry of the
                // video_lib_meta director array used, and any further directors are ignored.
                if(Utils.isEmptyOrNull(strDirector) && !jsonVideoLib.isNull("director")
                        && jsonVideoLib.getJSONArray("director").length() > 0)
                    strDirector = Utils.getStrValue(jsonVideoLib.getJSONArray("director").getJSONObject(0), "name");
                if(Utils.isEmptyOrNull(strStar) && !jsonVideoLib.isNull("actor")){
                    JSONArray jsonArrTmp = jsonVideoLib.getJSONArray("actor");
                    // Each actor name is appended with a trailing ";". For example, actors A and B
                    // give "A;B;", which initialVideoInfo later splits on ";" again.
                    for(int i = 0; i < jsonArrTmp.length(); i++)
                        strStar = strStar + Utils.getStrValue(jsonArrTmp.getJSONObject(i), "name") + ";";
                }
            }
            // When the video_lib_meta block gives no score, a positive album score is kept with
            // one decimal digit, for example 8.5 gives "8.5"; a zero score leaves it empty.
            if(Utils.isEmptyOrNull(strScore)){
                Double fScore = Utils.getDoubleValue(jsonAlbum, "score");
                if(fScore > 0)
                    strScore = String.format(Locale.US, "%.1f", fScore);
            }
        }catch(Exception e){
            // Any failure stops parsing at that point. Fields assigned before it keep their
            // values, so the page can show a partial set of details.
            e.printStackTrace();
        }
        initialVideoInfo();
    }

    @SuppressWarnings("deprecation")
    private void initialVideoInfo() {

        // The title view is hidden rather than left blank when there is no title.
        if (null != strTitle && !strTitle.equals("")) {
            tvTitle.setText(strTitle);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (null != strScore && !strScore.equals("")) {
            // The point is dropped and a single digit is padded, so "8.5" becomes "85" and "7"
            // is shown as "7.0".
            strScore = strScore.replace(".", "");
            if (strScore.length() == 1) {
                strScore = strScore + "0";
            }
            // The last digit becomes the decimal digit, for example "85" becomes "8.5" and
            // "100" becomes "10.0".
            strScore = strScore.substring(0, strScore.length() - 1) + "." + strScore.substring(strScore.length() - 1);
            // The length is taken before the label is prefixed, so the spans below can count back
            // from the end of the final string. For example, "8.5" gives 3, and the enlarged span
            // covers only the "8".
            int scoreLength = strScore.length();

            strScore = getResources().getString(R.string.score) + " " + strScore;
            SpannableString spannableString = new SpannableString(strScore);
            // The spans count back from the end over the score's characters: 1.2 enlarges the
            // whole part, 0.9 shrinks the decimal digit, and green covers the whole score.
            spannableString.setSpan(new RelativeSizeSpan(1.2f),
                    strScore.length() - scoreLength, strScore.length() - 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.9f),
                    strScore.length() - 1, strScore.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.green)), strScore.length() - scoreLength,
                    strScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvScore.setText(spannableString, TextView.BufferType.SPANNABLE);
        } else {
            tvScore.setVisibility(View.GONE);
        }

        if (!Utils.isEmptyOrNull(strReleaseDate)) {
            // Only the first four characters of a longer release value are shown; shorter values
            // are kept whole.
            if(strReleaseDate.length() > 4)
                strReleaseDate = strReleaseDate.substring(0, 4);
            strReleaseDate = getResources().getString(R.string.show_time) + " " + strReleaseDate;
            tvReleasedate.setText(strReleaseDate);
            tvReleasedate.setVisibility(View.VISIBLE);
        } else {
            tvReleasedate.setVisibility(View.GONE);
        }
        
        if(!Utils.isEmptyOrNull(strVideoType)) {
            // Comma-separated tags are shown space-separated after the category label. For
            // example, "a,b" becomes the label followed by " a b".
            String[] strList = strVideoType.split(",");
            strVideoType = getResources().getString(R.string.category);
            for(String strItem : strList) {
                strVideoType += " " + strItem;
            }
            tvVideoType.setVisibility(View.VISIBLE);
            tvVideoType.setText(strVideoType);
        }else {
            tvVideoType.setVisibility(View.GONE);
        }

        if (!Utils.isEmptyOrNull(strDirector)) {
            strDirector = getResources().getString(R.string.director) + " " + strDirector;
            Utils.highlightText(tvDirector, strDirector, 3, strDirector.length(), false);

        } else {
            tvDirector.setVisibility(View.GONE);
        }

        if (!Utils.isEmptyOrNull(strStar)) {
            // Both the album value and the list built in handleData are split on ";". Trailing
            // empty pieces are dropped, so "A;B;" becomes "A B " with one trailing space.
            String[] strList = strStar.split(";");
            strStar = "";
            for (String item : strList) {
                strStar = strStar + item + " ";
            }
            // Any channel value containing the character 4, such as "4" or "14", gets the dub
            // label instead of the leading-role label.
            if (null != channel && channel.contains("4")) {
                strStar = getResources().getString(R.string.dub) + " " + strStar;
            } else {
                strStar = getResources().getString(R.string.leading_role) + " " + strStar;
            }
            Utils.highlightText(tvStar, strStar, 3, strStar.length(), false);
        } else {
            tvStar.setVisibility(View.GONE);
        }

        if (!Utils.isEmptyOrNull(strVideoDetails)) {
            // Lines are concatenated with no separator, so the story shows as one paragraph with
            // the line breaks removed.
            if (strVideoDetails.contains("\n")) {
                String[] strArr = strVideoDetails.split("\n");
                strVideoDetails = "";
                for (String line : strArr)
                    strVideoDetails = strVideoDetails + line;
            }
            strVideoDetails = getResources().getString(R.string.story) + " " + strVideoDetails;
            tvVideoDetails.setText(strVideoDetails);
            tvVideoDetails.setVisibility(View.VISIBLE);
        } else {
            tvVideoDetails.setVisibility(View.GONE);
        }

        // Unlike the other fields, the source line is always shown, with the raw siteId value
        // after the label.
        strSource = getResources().getString(R.string.source)
                + " " + strSource;
        tvSource.setText(strSource);

        // For example, "x.jpg" becomes "x_180_101.jpg". Values shorter than four characters load
        // no background image at all.
        if(null != strImageUrl && strImageUrl.length() >= 4) {
            // Insert the size suffix before the 4-character file extension
            strImageUrl = strImageUrl.substring(0, strImageUrl.length() - 4) + "_180_101"
                    + strImageUrl.substring(strImageUrl.length() - 4, strImageUrl.length());
            FrescoUtils.loadImage(ivBackground, strImageUrl, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.ivPlayBtn:
                Intent intent = new Intent(WebVideoNotQiyiFilmMiddleActivity.this,
                        WebVideoPlayActivity.class);
                // With this flag, an existing WebVideoPlayActivity in the task is brought to the
                // front instead of a second one being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("VideoName", strTitle);
                intent.putExtra("URL", playUrl);
                // The intent is only started when an album link was parsed; otherwise tapping play
                // does nothing.
                if (null != playUrl&& !Utils.isEmptyOrNull(playUrl))
                    startMyActivity(intent);
                break;
        }
    }

    /**
     * Message handling runs on the thread whose looper this handler binds to, so the view changes
     * below happen there rather than on the sender's thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            switch(msg.what){
            case ANIMATION_START:
                // The loading view is made visible only if it is gone before the animation starts,
                // so repeated start messages do not change its state twice.
                if(ivLoading.getVisibility() == View.GONE)
                    ivLoading.setVisibility(View.VISIBLE);
                animationDrawable.start();
                break;
            case ANIMATION_FINISH:
                // Finishing both stops the frame animation and removes the loading view from the
                // layout.
                animationDrawable.stop();
                ivLoading.setVisibility(View.GONE);
                break;
            }
    };
    };
}
