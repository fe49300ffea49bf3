/*
 * Builds one search-result card for a live channel: the constructor inflates the layout and wires
 * the listeners, and initData parses the result JSON into fields and fills the views. Casting to
 * the TV goes through QiyiVideoPush with a session id built from the JSON object's hash code.
 * isSessionEqual rebuilds that same id to tell whether the TV is playing this card, and the cast
 * button state follows from it. Every button refresh goes through checkoutCastBtnStatusWrap so it
 * runs on the main thread. releaseData removes the result listener and any queued refresh when the
 * card is dropped.
 */
package module.web.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import common.base.push.QiyiVideoPush;
import common.interfaces.IClosable;
import common.interfaces.IListViewModel;
import common.interfaces.ISearchResultOnClick;
import common.manager.ControlPointManager;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.Constants;
import common.utils.tool.DeviceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import module.qimo.aidl.Device;
import module.web.activity.VideoNativeDetailActivity;
import module.web.model.AlbumInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

/**
 * 直播的view管理类
 */

public class LiveViewManager extends SearchPushBase implements View.OnClickListener,
		IClosable,IListViewModel{
	private RelativeLayout rlLiveShowLayout;//直播的整体根布局
	private Context context;//上下文
	private LinearLayout llPlayBtn;//直播预约按钮
	private SimpleDraweeView ivAlbumImage;//直播封面图片
	private TextView tvTitle;//直播专辑的名字
	private TextView tvSubTitle;//直播开始的时间
	private ImageView ivTag;//直播带状态的标签
	/**
	 * Set at the start of initData. Its hash code is part of the cast session id, and while it is
	 * null the cast button always falls back to state 0.
	 */
	private JSONObject jsonDocInfo;//json对象
	private String docId;//直播专辑docId
	private String qipuId;//直播专辑的qipuId
	private String albumTitle;//直播专辑名字
	private String imageUrl;//直播专辑的封面地址
	private String itemLink;//直播专辑的地址
	private String score;//直播专辑的分数
	private String liveName;//直播节目的名字
	private String strKey;//搜索的关键字
	/**
	 * Epoch milliseconds read from start_play_time of the first live_video entry. Both this and
	 * endTime are compared with System.currentTimeMillis() in setTag, and startTime is also
	 * checked in push.
	 */
	private long startTime;//直播专辑开始播放的时间
	private long endTime;//直播专辑播放结束的时间
	private ISearchResultOnClick iSearchResultOnClick;//回调控件选中事件

	public LiveViewManager(Context context,String strKey,ISearchResultOnClick iSearchResultOnClick) {
		this.context = context;
		this.strKey = strKey;
		this.iSearchResultOnClick = iSearchResultOnClick;
        // Inflated without a parent; callers attach it through getCustomView.
        rlLiveShowLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.row_live_of_native_search, null);
        initView();
    }

    /**
     * 初始化控件
     * */
    private void initView(){
        ivAlbumImage = (SimpleDraweeView) rlLiveShowLayout.findViewById(R.id.ivAlbumImage);
        tvTitle = (TextView) rlLiveShowLayout.findViewById(R.id.tvAlbumTitle);
        llPlayBtn = (LinearLayout) rlLiveShowLayout.findViewById(R.id.rlPlayBtn);
		tvSubTitle = (TextView) rlLiveShowLayout.findViewById(R.id.tvSubTitle);
        ivTag = (ImageView) rlLiveShowLayout.findViewById(R.id.ivTag);
		// rlCastBtn and tvCastStatus are not declared in this class and come through
		// SearchPushBase. push and the status refresh both use them, so they must be looked up
		// here.
		rlCastBtn = (RelativeLayout) rlLiveShowLayout.findViewById(R.id.rlCastBtn);
		tvCastStatus = (TextView) rlLiveShowLayout.findViewById(R.id.tvCastStatus);
		rlCastBtn.setOnClickListener(this);
        ivAlbumImage.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        llPlayBtn.setOnClickListener(this);
        rlLiveShowLayout.setOnClickListener(this);

		// Long-pressing the cover casts first and then logs with the first flag true. The cast
		// button logs with false and then casts.
		ivAlbumImage.setOnLongClickListener(new View.OnLongClickListener(){

			@Override
			public boolean onLongClick(View v) {
				push();
				pushClickPingBack(true,"iqiyi",qipuId,albumTitle);
				// Returning true consumes the long press, so the cover's normal click, which opens
				// the detail page, does not also fire.
				return true;
			}
		});

    }
	@Override
	public void refreshCastView(){
		checkoutCastBtnStatusWrap();
	}
    /**
     * 获取jsonObject中String的值
     * 为null或解析出错时返回""
     * */
    private String getStrValue(JSONObject obj,String key){
		String result = "";
		try {
			// isNull is true both for an absent key and for an explicit JSON null, so both cases
			// give "" without reaching the catch.
			result =  obj.isNull(key)?"":obj.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
    }

	/**
	 * 加载json数据
	 * @param jsonObject
	 */
	public void initData(JSONObject jsonObject,String strKey){
		this.strKey = strKey;
		// The path is albumDocInfo, then live_group, then the first live_channel, then its first
		// live_video. A missing object or an empty array throws into the catch. That keeps the
		// fields parsed so far and skips setTag, initViewDate and the cast refresh.
		try {
			// Assigned before any parsing, so even a failed parse changes the session id that push
			// and isSessionEqual build.
			this.jsonDocInfo = jsonObject;
			docId = getStrValue(jsonObject, "doc_id");
			JSONObject albumObj = jsonObject.getJSONObject("albumDocInfo");
			JSONObject liveGroupObj = albumObj.getJSONObject("live_group");
			JSONArray liveChannelObj = liveGroupObj.getJSONArray("live_channel");
			JSONObject liveObj = liveChannelObj.getJSONObject(0);
			imageUrl = getStrValue(liveObj,"logo_url");
			qipuId = getStrValue(liveObj,"qipu_id");
			albumTitle = getStrValue(liveObj,"title");
			itemLink = getStrValue(liveObj,"page_url");
			JSONArray liveVideo = liveObj.getJSONArray("live_video");
			liveName = getStrValue(liveVideo.getJSONObject(0),"title");
			startTime = Utils.getLongValue(liveVideo.getJSONObject(0),"start_play_time");
			endTime = Utils.getLongValue(liveVideo.getJSONObject(0),"stop_play_time");
			setTag();
			initViewDate();
			checkoutCastBtnStatusWrap();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置播放标签
	 */
	private void setTag(){
		int src = R.drawable.video_live;
		long nowTime = System.currentTimeMillis();
		// Both bounds are strict. With start 1000 and end 2000, now=1500 shows the live-now tag.
		// now=1000 or now=2000 shows the plain live tag, the same as before start or after end.
		if(nowTime<endTime&&nowTime>startTime){
			src = R.drawable.video_live_now;
		}
		ivTag.setImageResource(src);
	}

	/**
	 * 电视投屏
	 */
	private void push(){
		// A cast button without a tag is ignored, so nothing is pushed.
		if(rlCastBtn==null||rlCastBtn.getTag()==null)
		{
			return;
		}
		int tag = (int)rlCastBtn.getTag();
		if(tag==1||tag==2){//投屏中或正在下发投屏指令时,不响应
			return;
		}
		// The comparison is strictly greater, so a push at exactly the start time goes ahead. Only
		// the start is checked here, not endTime.
		if(startTime> System.currentTimeMillis()){//未到播放时间,吐丝提醒
			Utils.showDefaultToast(R.string.live_play_no_start);
			return;
		}
		// The session string must match the one built in isSessionEqual exactly. Otherwise the
		// button never reaches state 2 for this card.
		QiyiVideoPush.Builder builder = new QiyiVideoPush.Builder();
		builder.setSiteId("iqiyi")
				.setUrl(itemLink)
				.setTitle(liveName)
				.setSession("tvguoapp#"+Constants.Push.SEARCH_RESULT_SESSION+jsonDocInfo.hashCode())
				.setAid(qipuId)
				.setTvid(qipuId);
		// Registers before pushing so that result callbacks such as onMsgResult reach this card.
		// releaseData removes the registration.
		ControlPointManager.getmInstance().setOnResultListener(this);
		QiyiVideoPush push = builder.build(context);
		boolean startSuccess = push.push();
		// If the push does not start, the button keeps its current state. Once set, state 1 blocks
		// further pushes until a refresh moves it to 0 or 2.
		if(startSuccess){//发送消息后更改投屏按钮状态
			checkoutCastBtnStatus(1);
		}
	}

	@Override
	public void onMsgResult(Device device, String sessionId, boolean responseState, int requestType){
		super.onMsgResult(device,sessionId,responseState,requestType);
		// Only request type 99 triggers a button refresh; all other types are handled by the
		// superclass alone.
		if(requestType == 99){
			checkoutCastBtnStatusWrap();
		}
	}
	/**
	 * 收到电视的ui广播
	 * @param device
	 */
	@Override
	public void onReceiveResultInfo(final Device device) {
		super.onReceiveResultInfo(device);
		checkoutCastBtnStatusWrap();
	}
	/**
	 * 转换到主线程中执行投屏按钮状态的更改
	 */
	private void checkoutCastBtnStatusWrap(){
		boolean isMainRuning = Utils.checkRuningMainThread();
		// Off the main thread, the method reposts itself through the main handler under message
		// key 0 and returns. The reposted call then runs on the main thread. releaseData removes
		// pending key-0 messages.
		if(!isMainRuning){
			MainHandleUtil.getInstance().send(0, new Action1<Integer>() {
				@Override
				public void invoke(Integer var) {
					checkoutCastBtnStatusWrap();
				}
			});
			return;
		}
		// State 2 needs all three conditions: parsed data, a matching session and the current
		// device casting. Any other case sets 0, which also clears a state 1 left by push.
		if(jsonDocInfo!=null&&isSessionEqual()&& DeviceUtil.isCurrentDeviceCasted())
		{//当前电视正在播放,并且播放电视的sessionId是同一个
			checkoutCastBtnStatus(2);
		}else {
			checkoutCastBtnStatus(0);
		}
	}

	/**
	 * 判断session是否相等
	 * <p>获取电视的sessionId</p>
	 * @return
	 */
	private boolean isSessionEqual(){
		boolean isSessionEqual = false;
		if(jsonDocInfo==null){
			return isSessionEqual;
		}
		// Built the same way as in push. Because it uses jsonDocInfo.hashCode(), a later initData
		// with a different JSON object generally changes the id, and an earlier cast stops
		// counting as this card's.
		String hashCodeSession = "tvguoapp#"+Constants.Push.SEARCH_RESULT_SESSION+jsonDocInfo.hashCode();
		String sessionId = DeviceUtil.getDeviceSession();
		// The device session has to equal the locally built string.
		isSessionEqual = sessionId!=null&&hashCodeSession.equals(sessionId);
		return isSessionEqual;
	}

	/**
     * 加载并设置控件中的显示数据
     * */
    private void initViewDate() {
		tvTitle.setText(albumTitle);
		// The plain text is set first, and highlightText then marks strKey inside it. An empty
		// title hides the view.
		if(albumTitle!=null&&!"".equals(albumTitle)){
			tvTitle.setVisibility(View.VISIBLE);
			Utils.highlightText(tvTitle, albumTitle, strKey);
		}else{
			tvTitle.setVisibility(View.GONE);
		}
		String path = Utils.getImagePath(imageUrl, "_284_160");
		FrescoUtils.loadImage(ivAlbumImage, path, 0,0);
		// The pattern shows month, day, hour and minute without a year, in the device's default
		// time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		String timeStart = null;
		try {
			timeStart = sdf.format(new Date(startTime));
		}catch (Exception e){
			e.printStackTrace();
		}
		String liveTime = StringUtil.getString(R.string.start_live_time)+" "+timeStart;
		tvSubTitle.setText(liveTime);
    }

	/**
	 * 获取自定义的view,
	 * 用于加载到具体布局中
	 * @return view
	 */
	public RelativeLayout getCustomView() {
		return rlLiveShowLayout;
	}

    /**
     * 各点击事件处理
     * */
    @Override
    public void onClick(View v) {
        // The cover, the root layout id and the title share one branch. It opens the detail page
        // with album type "live" and video type -1, and passes qipuId for both id arguments of
        // setParamsForAlbum.
        switch (v.getId()){
            case R.id.ivAlbumImage:
            case R.id.rlLiveLayout:
            case R.id.tvAlbumTitle:
                VideoNativeDetailActivity.BuilderParam param = new VideoNativeDetailActivity.BuilderParam();
				AlbumInfo.AlbumDocInfo data = VideoNativeDetailActivity.setParamsForAlbum(docId,imageUrl,qipuId,
						albumTitle, qipuId,itemLink,"iqiyi");
				data.albsType = "live";
				param.setData(data).setVideoUrl(itemLink).
						setContext(context).setTitle(albumTitle).
                        setQipuId(qipuId).setDocId(docId).setSiteId("iqiyi").setVideoType(-1);
                VideoNativeDetailActivity.startVideoNativeActivity(param);
                break;
			case R.id.rlCastBtn:
				// The click is logged before push runs, so it is recorded even when push returns
				// early.
				pushClickPingBack(false,"iqiyi",qipuId,albumTitle);
				push();
				break;
            case R.id.rlPlayBtn:
                // The play button only shows a tip toast; it starts nothing.
                Utils.showDefaultToast(R.string.live_play_tip);
                break;
        }
    }


	@Override
	public void releaseData(){
		// Undoes the registration made in push and drops queued refreshes, so no later callback
		// updates this card.
		ControlPointManager.getmInstance().removeOnResultListener(this);
		MainHandleUtil.getInstance().removeMsg(0);
	}
}
