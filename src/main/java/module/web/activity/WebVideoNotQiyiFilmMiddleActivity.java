/*
 * Shows an information page for one film and lets the user start web playback of it. onCreate
 * finds the views, then reads a JSON string extra named "DocInfo" into string fields, filling the
 * score, description, director and actors from nested library metadata when the album data lacks
 * them. initialVideoInfo then formats each field behind a label string and hides any row whose
 * value is empty. The play button opens WebVideoPlayActivity with the title and play URL, and the
 * back button finishes the page.
 */
package module.web.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import common.base.activity.BaseActivity;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import org.apache.http.client.HttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

public class WebVideoNotQiyiFilmMiddleActivity extends BaseActivity implements View.OnClickListener{

	private static final String TAG = "WebVideoNotQiyiFilmMiddleActivity";
	/**影片名称**/
	private TextView tvTitle;
	/**评价**/
	private TextView tvScore;
	/**上映时间**/
	private TextView tvReleasedate;
	/**类型**/
	private TextView tvVideoType;
	/**导演**/
	private TextView tvDirector;
	/**主演**/
	private TextView tvStar;
	/**影片详情**/
	private TextView tvVideoDetails;
	/**影片来源**/
	private TextView tvSource;
	/**影片背景图片**/
	private SimpleDraweeView ivBackground;

	private HttpClient httpClient;
	private HttpClient httpEpisodeClient;
	private JSONObject metaData;
	private JSONObject middlePageData;
	private JSONObject middleEpisodesData;
	private String channel;
	private String entityId;

	//标题，评分，上映时间，导演，图片地址
	private String strTitle,strScore,strReleaseDate,strDirector,strImageUrl;
	/**类型**/
	private String strVideoType;
	/**演员，简介以及资源来源**/
	private String strStar,strVideoDetails,strSource;
	/**网页视频播放地址**/
	private String playUrl;

	/**
	 * Of these message codes, handler acts only on ANIMATION_START and ANIMATION_FINISH; any other
	 * code is ignored.
	 */
	private final int INITIAL_VIDEO_INFO = 1;
	private final int INITIAL_EPISODES_INFO = 2;
	private final int ANIMATION_START = 3;
	private final int ANIMATION_FINISH = 4;
	private ImageView ivLoading;
	private AnimationDrawable animationDrawable;
	private Thread threadInfo,threadEpisodes;
	private ImageView ivPlayBtn;

	private ImageView ivBack;
	private ImageView ivExpand;

	/**
	 * Created with the activity, so it runs on the looper of the thread that builds the activity.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ANIMATION_START:
				// The loading image is made visible before its animation starts, so the animation
				// can be seen.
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d(TAG, "onCreate");
		setContentView(R.layout.middle_page_of_single_video);
		Intent intent = getIntent();
		// initView must run before handleData, because handleData ends by writing into the views
		// it finds.
		initView();
		handleData(intent);
	}

	private void initView() {
		ivBack = (ImageView)findViewById(R.id.ivBack);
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
	}

	private void handleData(Intent intent){
		try {

			String docInfo  = intent.getStringExtra("DocInfo");
			// The extra must be a JSON object holding albumDocInfo; if it is absent or malformed,
			// the exception skips the rest of parsing and fields not yet read stay null.
			JSONObject docData = new JSONObject(docInfo).getJSONObject("albumDocInfo");
			strTitle = Utils.getStrValue(docData, "albumTitle");
			strReleaseDate = Utils.getStrValue(docData, "releaseDate");
			strVideoType = Utils.getStrValue(docData, "tag");
			strDirector = Utils.getStrValue(docData, "director");
			strStar = Utils.getStrValue(docData, "star");
			strSource = Utils.getStrValue(docData, "siteId");
			channel = Utils.getStrValue(docData, "channel");
			//获取影片背景图，图片命名格式为：中间页图片 = 列表页图片 最后4个字符前加上"_180_101"
			strImageUrl = Utils.getStrValue(docData, "albumVImage");
			//播放地址
			playUrl = Utils.getStrValue(docData, "albumLink");
			// isNull is true both when the key is missing and when it holds JSON null, so the
			// metadata block is optional.
			if (!docData.isNull("video_lib_meta")) {
				JSONObject videoMeta = docData.getJSONObject("video_lib_meta");
				strScore = Utils.getStrValue(videoMeta, "douban_score");
				strVideoDetails = Utils.getStrValue(videoMeta, "description");
				// The director comes from the metadata only when the album has none, and only the
				// first entry's name is used.
				if (Utils.isEmptyOrNull(strDirector)) {
					if (!videoMeta.isNull("director") && videoMeta.getJSONArray("director").length() > 0) {
						JSONArray directorArr = videoMeta.getJSONArray("director");
						strDirector = Utils.getStrValue(directorArr.getJSONObject(0), "name");
					}
				}
				// Actor names are appended, each followed by ";", which initialVideoInfo later
				// splits on to rejoin them with spaces.
				if (Utils.isEmptyOrNull(strStar)) {
					if (!videoMeta.isNull("actor")) {
						JSONArray actorArr = videoMeta.getJSONArray("actor");
						for (int i = 0; i < actorArr.length(); i ++) {
							JSONObject actor = actorArr.getJSONObject(i);
							strStar += Utils.getStrValue(actor, "name") + ";";
						}
					}
				}
			}
			// Fallback score, kept with one decimal digit, e.g. 8.5 -> "8.5"; a zero score leaves it
			// empty.
			if (Utils.isEmptyOrNull(strScore)) {
				Double nScore = Utils.getDoubleValue(docData, "score");
				if (nScore > 0) {
					strScore = String.format(Locale.US, "%.1f", nScore);
				}
			}
		} catch (Exception e) {
			// Any parse failure is only printed, so the page still shows whatever fields were
			// read.
			e.printStackTrace();
		}
		// Runs whether or not parsing succeeded; empty fields simply hide their rows.
		initialVideoInfo();
	}

	/**
	* 初始化影片信息
	*/
	private void initialVideoInfo(){
		// The title row is hidden when the title is null or empty.
		if(strTitle != null && !strTitle.equals("")){
			tvTitle.setText(strTitle);
		}else{
			tvTitle.setVisibility(View.GONE);
		}
		if(strScore != null && !strScore.equals("")){

			// The point is dropped and a single digit is padded, e.g. "8.5" -> "85" -> "8.5" and
			// "8" -> "80" -> "8.0"; the last digit becomes the decimal, so "10.0" gives "10.0".
			strScore = strScore.replace(".", "");
			if(strScore.length() == 1){
				strScore += "0";
			}
			strScore = strScore.substring(0, strScore.length() - 1) + "." + strScore.substring(strScore.length() - 1);
			// The formatted score's length locates it after the label: for "8.5" it is 3, so the
			// 1.2 span covers "8", the 0.9 span covers "5" and the green span covers all of "8.5".
			int scoreLength = strScore.length();
			strScore = getResources().getString(R.string.score) + " " + strScore;
			SpannableString builder = new SpannableString(strScore);
			// The whole part of the score is enlarged, the decimal digit shrunk and the whole
			// score coloured green.
			builder.setSpan(new RelativeSizeSpan(1.2F), strScore.length()-scoreLength, strScore.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new RelativeSizeSpan(0.9F), strScore.length()-1, strScore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), strScore.length()-scoreLength, strScore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvScore.setText(builder, TextView.BufferType.SPANNABLE);
		}else{
			tvScore.setVisibility(View.GONE);
		}
		if(!Utils.isEmptyOrNull(strReleaseDate)){
			// Only the first four characters are kept, e.g. "12345678" becomes "1234".
			if (strReleaseDate.length() > 4) {
				strReleaseDate = strReleaseDate.substring(0,4);
			}
			strReleaseDate = getResources().getString(R.string.show_time) + " " + strReleaseDate;
			tvReleasedate.setText(strReleaseDate);
			tvReleasedate.setVisibility(View.VISIBLE);
		}else{
			tvReleasedate.setVisibility(View.GONE);
		}
		if(!Utils.isEmptyOrNull(strVideoType)){
			// Tags are comma separated and rejoined with spaces after the category label, e.g.
			// "a,b" becomes label + " a b".
			String str[] = strVideoType.split(",");
			strVideoType = getResources().getString(R.string.category);
			for(String type : str){
				strVideoType = strVideoType + " " + type ;
			}
			tvVideoType.setVisibility(View.VISIBLE);
			tvVideoType.setText(strVideoType);
		}else{
			tvVideoType.setVisibility(View.GONE);
		}
		if(!Utils.isEmptyOrNull(strDirector)){
			strDirector = getResources().getString(R.string.director) + " " + strDirector;
			Utils.highlightText(tvDirector, strDirector, 3, strDirector.length(), false);
		}else{
			tvDirector.setVisibility(View.GONE);
		}
		if(!Utils.isEmptyOrNull(strStar)){
			// Names are rejoined with single spaces, which leaves a trailing space; the dub label
			// is used when the channel contains "4", otherwise the leading role label.
			String star[] = strStar.split(";");
			strStar = "";
			for(String actor : star){
				strStar = strStar + actor + " ";
			}
			if(channel != null && channel.contains("4")){
				strStar = getResources().getString(R.string.dub) + " " + strStar; 
			}else{
				strStar = getResources().getString(R.string.leading_role) + " " + strStar;
			}
			Utils.highlightText(tvStar, strStar, 3, strStar.length(), false);
		}else{
			tvStar.setVisibility(View.GONE);
		}
		if(!Utils.isEmptyOrNull(strVideoDetails)){
			// Line breaks are removed by joining the lines directly, without a separator.
			if(strVideoDetails.contains("\n")){
				String details[] = strVideoDetails.split("\n");
				strVideoDetails = "";
				for(String detail : details){
					strVideoDetails = strVideoDetails + detail;
				}
			}
			strVideoDetails = getResources().getString(R.string.story) + " " + strVideoDetails;
			tvVideoDetails.setText(strVideoDetails);
			tvVideoDetails.setVisibility(View.VISIBLE);
		}else{
			tvVideoDetails.setVisibility(View.GONE);
		}
		// Unlike the other rows, the source row is never hidden.
		strSource = getResources().getString(R.string.source) + " " + strSource;
		tvSource.setText(strSource);
		//更改背景图片的后缀为_180_101
		if(strImageUrl != null && strImageUrl.length() >= 4){
			// The suffix goes before the last four characters, e.g. "x.jpg" becomes
			// "x_180_101.jpg"; a URL shorter than four characters loads no image.
			strImageUrl = strImageUrl.substring(0, strImageUrl.length() - 4) + "_180_101" + strImageUrl.substring(strImageUrl.length() - 4,strImageUrl.length());
			FrescoUtils.loadImage(ivBackground, strImageUrl, 0, 0);
		}
	}

	@Override
	public void onClick(View view) {

		// Both buttons share this listener, so the view id picks the action.
		switch(view.getId()){
		case R.id.ivBack:
			finishPage();
			break;
		case R.id.ivPlayBtn:
			/**播放**/
			Intent intent = new Intent(this, WebVideoPlayActivity.class);
			// REORDER_TO_FRONT brings an existing WebVideoPlayActivity instance to the front
			// instead of stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("VideoName", strTitle);
			intent.putExtra("URL", playUrl);
			// The player is opened only when the play URL is non-empty; otherwise the click does
			// nothing.
			if(playUrl != null && !Utils.isEmptyOrNull(playUrl)){
				startMyActivity(intent);
			}
			break;
		}

	}

}
