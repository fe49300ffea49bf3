/*
 * Shows a details page for a variety programme whose metadata comes in as Intent extras, and fills
 * an episode list from JSON fetched in the background. onCreate reads the extras through
 * handleData, which may start a download thread before the views are bound. That thread posts
 * messages to the main-thread handler, which starts and stops a loading animation and calls
 * initialEpisodesInfo to copy up to five episodes into the list. Tapping an episode or the play
 * button opens the player with a URL and title, and the "more" area passes the whole episode array
 * to the sub page. The expand arrow toggles the star, description and source lines, guided by
 * flags set while the header is filled.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telledex.tvguophoneapp.adapter.VarietyNotIqiyiListAdapter;
import com.telledex.tvguophoneapp.fresco.FrescoUtils;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.MyListView;

import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class WebVideoNotQiyiVarietyMiddleActivity extends BaseActivity
                                                  implements View.OnClickListener {
    private static final String TAG = WebVideoNotQiyiVarietyMiddleActivity.class
            .getSimpleName();

    private final int INITIAL_VIDEO_INFO = 1;
    /**
     * Codes the download thread sends to handler: INITIAL_EPISODES_INFO fills the list,
     * ANIMATION_START shows and runs the spinner, ANIMATION_FINISH stops and hides it.
     */
    private final int INITIAL_EPISODES_INFO = 2;
    private final int ANIMATION_START = 3;
    private final int ANIMATION_FINISH = 4;
    private final int TOTAL_GRID_NUM = 15;

    private TextView tvTitle,tvVideoType,tvStar,tvUpdateContent;
    private TextView tvVideoDetails,tvSource;
    private ImageView ivBack,ivPlayBtn,ivExpand,ivLoading;
    private SimpleDraweeView ivBackground;
    private LinearLayout layoutOfMore;

    // Created with the activity so the download thread started from onCreate can post to it
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread, so it may touch views even though the messages are sent
            // from the download thread.
            switch(msg.what){
            case INITIAL_EPISODES_INFO:
                initialEpisodesInfo();
                break;
            case ANIMATION_START:
                // An earlier ANIMATION_FINISH leaves ivLoading GONE, so it is made visible again
                // before the animation restarts.
                if(ivLoading.getVisibility() == View.GONE){
                    ivLoading.setVisibility(View.VISIBLE);
                }
                animationDrawable.start();
                break;
            case ANIMATION_FINISH:
                animationDrawable.stop();
                ivLoading.setVisibility(View.GONE);
                break;
            }
        }

    };
    private MyListView lvVarietyList;
    private VarietyNotIqiyiListAdapter varietyListAdapter;

    private JSONObject metaData;
    private JSONObject middlePageData;
    /**
     * Holds at most five episode objects shown on this page; item taps index into it by list
     * position.
     */
    private JSONArray listJsonArr = new JSONArray();
    /**
     * Full "video_info" array from the response; it stays null until a download succeeds, which
     * keeps the "more" area inert.
     */
    private JSONArray totalVideoInfos;
    private JSONObject middleEpisodesData;
    private AnimationDrawable animationDrawable;

    private Thread threadEpisodes;
    private HttpClient httpEpisodeClient;
    private String videoName;
    private String entityId;
    private String channel;
    /**
     * play_url of the first episode, used by the play button; null until episodes arrive.
     */
    private String playUrl;
    private String strTitle,strVideoType,strStar;
    private String strVideoDetails,strSource,strImageUrl;

    /**
     * True while the star, description and source lines are collapsed; it starts true because
     * onCreate ends with hideSomeViews, and it is also passed to highlightText.
     */
    private boolean isSomeViewsHide = true;
    private int curListIndex = 0;
    /**
     * These flags record whether each optional field had content, so expanding never reveals an
     * empty line.
     */
    private boolean shouldStarVisible = true;
    private boolean shouldDescriptionVisible = true;
    private boolean shouldSourceVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.middle_page_not_iqiyi_of_variety);
        Intent intent = getIntent();
        // handleData may start the download before the views below are found; this works because
        // the thread only posts to handler, whose messages are handled on the main thread after
        // onCreate returns, by which time ivLoading, animationDrawable and the adapter exist.
        handleData(intent);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivPlayBtn = (ImageView)findViewById(R.id.ivPlayBtn);
        ivBackground = (SimpleDraweeView)findViewById(R.id.ivBackground);
        ivExpand = (ImageView)findViewById(R.id.ivExpand);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvVideoType = (TextView)findViewById(R.id.tvUpdate);
        tvStar = (TextView)findViewById(R.id.tvStar);
        tvVideoDetails = (TextView)findViewById(R.id.tvVideoDetails);
        tvSource = (TextView)findViewById(R.id.tvSource);
        layoutOfMore = (LinearLayout)findViewById(R.id.layoutOfMore);
        lvVarietyList = (MyListView)findViewById(R.id.lvVarietyList);
        ivLoading = (ImageView)findViewById(R.id.ivLoading);
        // Frame animation shown while episodes download; handler starts and stops it.
        animationDrawable = (AnimationDrawable)getResources().getDrawable(R.drawable.push_web_video_loading);
        ivLoading.setBackgroundDrawable(animationDrawable);
        lvVarietyList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
                // The tapped position is passed to the adapter together with the same list before
                // the rows are redrawn.
                varietyListAdapter.updateListData(listJsonArr, position);
                varietyListAdapter.notifyDataSetChanged();
                Intent intent = new Intent(WebVideoNotQiyiVarietyMiddleActivity.this,WebVideoPlayActivity.class);
                String url = "";
                String videoName = "";
                try{
                    JSONObject jsonObject = listJsonArr.getJSONObject(position);
                    // The title is read only when the row has a play_url; otherwise both extras
                    // stay empty strings.
                    if (!jsonObject.isNull("play_url")){
                        url = Utils.getStrValue(jsonObject, "play_url");
                        videoName = Utils.getStrValue(jsonObject, "title");
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); //防止跳转到相同的Activity
                intent.putExtra("URL", url);
                intent.putExtra("VideoName", videoName);
                startMyActivity(intent);
            }

        });
        // The adapter starts with no data; initialEpisodesInfo fills it once the download
        // finishes.
        varietyListAdapter = new VarietyNotIqiyiListAdapter(WebVideoNotQiyiVarietyMiddleActivity.this, null);
        lvVarietyList.setAdapter(varietyListAdapter);
        ivBack.setOnClickListener(this);
        ivPlayBtn.setOnClickListener(this);
        ivExpand.setOnClickListener(this);
        layoutOfMore.setOnClickListener(this);

        // initialVideoInfo sets the texts and the should*Visible flags first, then hideSomeViews
        // collapses the three optional lines, matching isSomeViewsHide being true.
        initialVideoInfo();
        hideSomeViews();
    }

    /**
     * Collapses only the optional lines; the title and category lines are left as initialVideoInfo
     * set them.
     */
    private void hideSomeViews(){
        tvStar.setVisibility(View.GONE);
        tvVideoDetails.setVisibility(View.GONE);
        tvSource.setVisibility(View.GONE);
    }

    /**
     * Each line is revealed only if its flag shows it had content, so a field hidden for being
     * empty stays hidden after expanding.
     */
    private void showSomeViews(){
        if(shouldStarVisible){
            tvStar.setVisibility(View.VISIBLE);
        }
        if(shouldDescriptionVisible){
            tvVideoDetails.setVisibility(View.VISIBLE);
        }
        if(shouldSourceVisible){
            tvSource.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A missing or empty DocId means no download, so the list stays empty and totalVideoInfos
     * stays null; SiteId is stored as the source string.
     */
    private void handleData(Intent intent){
        String docId = intent.getStringExtra("DocId");

        if(docId != null && !docId.equals("")) //此项不为空，就进入后台下载
        {
            downloadEpisodesInfoJson(docId);
        }

        strTitle = intent.getStringExtra("Title");
        entityId = intent.getStringExtra("EntityId");
        channel = intent.getStringExtra("Channel");
        strVideoType = intent.getStringExtra("VideoType");
        strStar = intent.getStringExtra("Star");
        strVideoDetails = intent.getStringExtra("Description");
        strSource = intent.getStringExtra("SiteId");
        strImageUrl = intent.getStringExtra("image_url");
    }

    /**
     * Fills the header from the extras. The star and category lines are built as a label followed
     * by the words returned by getChineseWord, each joined with a space, and highlighted from
     * character 3 to the end; if no words are found the line is hidden.
     */
    private void initialVideoInfo(){
        List<String> listOfStar = Utils.getChineseWord(strStar);
        // strStar is overwritten with the label here, so the raw extra is no longer available
        // afterwards.
        strStar = getResources().getString(R.string.chair);
        if(listOfStar != null && listOfStar.size() >0){
            for(int i=0;i<listOfStar.size();i++){
                strStar = strStar + " " + listOfStar.get(i);
            }
            Utils.highlightText(tvStar, strStar, 3, strStar.length(), isSomeViewsHide);
            shouldStarVisible = true;
        }
        else{
            tvStar.setVisibility(View.GONE);
            shouldStarVisible = false;
        }
        if(strTitle != null && !strTitle.equals("")){
            tvTitle.setText(strTitle);
        }
        else{
            tvTitle.setVisibility(View.GONE);
        }
        List<String> listOfName = Utils.getChineseWord(strVideoType);
        strVideoType = getResources().getString(R.string.category);
        if(listOfName != null && listOfName.size() >0){
            for(int i=0;i<listOfName.size();i++){
                strVideoType = strVideoType + " " + listOfName.get(i);
            }
            Utils.highlightText(tvVideoType, strVideoType, 3, strVideoType.length(), isSomeViewsHide);
        }
        else{
            tvVideoType.setVisibility(View.GONE);
        }
        if(strVideoDetails != null && !strVideoDetails.equals("")){
            // Line breaks are dropped by splitting and concatenating, e.g. "ab\ncd" becomes
            // "abcd", so the description reads as one paragraph after its label.
            if(strVideoDetails.contains("\n")){
                String[] Temp = strVideoDetails.split("\n");
                strVideoDetails = "";
                for(String temp: Temp)
                    strVideoDetails += temp;
            }
            strVideoDetails = getResources().getString(R.string.story) + " " + strVideoDetails;
            tvVideoDetails.setText(strVideoDetails);
            shouldDescriptionVisible = true;
        }
        else{
            tvVideoDetails.setVisibility(View.GONE);
            shouldDescriptionVisible = false;
        }
        if(strSource != null && !strSource.equals("")){
            // If Utils has an icon for the site id, the line shows the label with the icon on its
            // right; otherwise it shows the label followed by the raw id. setBounds is needed
            // because setCompoundDrawables draws with the drawable's own bounds.
            if(Utils.getDrawableSiteIcon(strSource) != null){
                tvSource.setText(getResources().getString(R.string.source));
                Drawable d = Utils.getDrawableSiteIcon(strSource);
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                tvSource.setCompoundDrawables(null, null, d, null);
            }
            else{
                strSource = getResources().getString(R.string.source) + " " + strSource;
                tvSource.setCompoundDrawables(null, null, null, null);
                tvSource.setText(strSource);
            }
            shouldSourceVisible = true;
        }
        else{
            tvSource.setVisibility(View.GONE);
            shouldSourceVisible = false;
        }
        // Inserts "_180_101" before the last four characters, e.g. "a/p.jpg" becomes
        // "a/p_180_101.jpg"; strings shorter than four characters are used unchanged.
        if(strImageUrl.length() >= 4){
            strImageUrl = strImageUrl.substring(0,strImageUrl.length()-4)
                            + "_180_101"
                            + strImageUrl.substring(strImageUrl.length()-4,strImageUrl.length());
        }
        FrescoUtils.loadImage(ivBackground, strImageUrl, 0, 0);
        LogUtil.d(TAG,"star textview visibility"+tvStar.getVisibility());
    }
    /**
     * Called on the main thread through INITIAL_EPISODES_INFO. It appends the first min(5, n)
     * entries, e.g. 12 entries give 5 rows and 3 give 3, then takes playUrl from entry 0. An empty
     * or missing "video_info" array throws and is caught, leaving playUrl null so the play button
     * does nothing.
     */
    private void initialEpisodesInfo(){
        if(middleEpisodesData != null){
            try{
                totalVideoInfos = middleEpisodesData.getJSONArray("video_info");
                int len = (5<totalVideoInfos.length() ? 5:totalVideoInfos.length());
                for(int i=0;i<len;i++){
                    listJsonArr.put(totalVideoInfos.getJSONObject(i));
                }
                playUrl = Utils.getStrValue(totalVideoInfos.getJSONObject(0),"play_url");
                varietyListAdapter.updateListData(listJsonArr, 0);
                varietyListAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                    e.printStackTrace();
            }
        }
    }

    /**
     * Runs an HTTP GET on a new thread with 5-second connect and read timeouts. On status 200 it
     * parses the body as a JSON object and posts INITIAL_EPISODES_INFO; any other status posts
     * only ANIMATION_FINISH. Both the normal and exception paths post ANIMATION_FINISH so the
     * spinner stops, and finally shuts down the client's connection manager.
     */
    private void downloadEpisodesInfoJson(final String docId){

        threadEpisodes = new Thread(new Runnable(){

            @Override
            public void run() {
                if(docId == null || docId.equals(""))
                {
                    return;
                }
                try{
                    handler.sendEmptyMessage(ANIMATION_START);
                    String strUrl = "http://search.video.velreren.com/m?"
                                            + "if=video_library&video_library_type=play_source&key="
                                            + docId + "&platform=5&from=landerel";

                    URL url = new URL(strUrl);
                    HttpGet httpGet = new HttpGet(url.toURI());
                    HttpParams httpParams = new BasicHttpParams();
                    httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
                    httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
                    httpEpisodeClient = new DefaultHttpClient(httpParams);
                    HttpResponse httpResponse = httpEpisodeClient.execute(httpGet);
                    LogUtil.d("HttpResponse", httpResponse.getEntity().toString());
                    if( httpResponse.getStatusLine().getStatusCode()== HttpStatus.SC_OK){
                        String diyuanData = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                        // middleEpisodesData is assigned on this thread before the message is
                        // sent, so handleMessage on the main thread reads the parsed object.
                        middleEpisodesData = new JSONObject(diyuanData);
                        handler.sendEmptyMessage(INITIAL_EPISODES_INFO);
                    }
                    handler.sendEmptyMessage(ANIMATION_FINISH);
                }catch(Exception e){
                    e.printStackTrace();
                    handler.sendEmptyMessage(ANIMATION_FINISH);
                }finally{
                    if(httpEpisodeClient != null){
                        httpEpisodeClient.getConnectionManager().shutdown();
                    }
                }
            }

        });
        threadEpisodes.start();
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.ivBack:
            finishPage();
            break;
        case R.id.layoutOfMore:
            // Nothing happens until a download has produced the episode array.
            if(totalVideoInfos == null)
                break;
            Intent intent = new Intent(WebVideoNotQiyiVarietyMiddleActivity.this, WebVideoNotQiyiVarietySubActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); //防止跳转到相同的Activity
            // The full array travels as a JSON string, which the sub page parses back into a
            // JSONArray.
            intent.putExtra("VideoInfos", totalVideoInfos.toString());
            startMyActivity(intent);
            break;
        case R.id.ivPlayBtn:
            Intent i = new Intent(this, WebVideoPlayActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); //防止跳转到相同的Activity
            i.putExtra("VideoName", strTitle);
            i.putExtra("URL", playUrl);
            // The player opens only when the first episode supplied a non-empty play_url.
            if(playUrl != null && !Utils.isEmptyOrNull(playUrl))
                startMyActivity(i);
            break;
        case R.id.ivExpand:
            // Toggles the optional lines; the arrow is rotated 180 degrees while they are shown
            // and back to 0 when collapsed.
            if(isSomeViewsHide){
                ivExpand.setRotation(180);
                showSomeViews();
                isSomeViewsHide = false;
            }
            else{
                ivExpand.setRotation(0);
                hideSomeViews();
                isSomeViewsHide = true;
            }
            break;
        }
    }
}
