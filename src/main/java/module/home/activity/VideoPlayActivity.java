/*
 * Plays a bundled video full screen over a loading spinner and a background image, then closes
 * when the video ends or when the user taps skip. A buy button opens a fixed web page in
 * ForumActivity. The start callback posts message 101 to a handler, which hides the spinner and
 * the background. When the activity pauses, it saves the playback position. On resume it reloads
 * the video and seeks back a little, and the seek-complete callback then starts playback again.
 * When the activity was launched with the "tag" extra set to true, it also sends guide start, end
 * and skip pingbacks.
 */
package module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.utils.tool.ScreenUtil;
import common.utils.tool.UIHandler;
import common.utils.tool.Utils;
import common.view.CustomVideoView;

import java.lang.ref.WeakReference;

import module.pingback.PingBackManager;
import module.web.activity.ForumActivity;

import tv.landerel.androidphone.R;

public class VideoPlayActivity extends BaseActivity implements View.OnClickListener {

    private CustomVideoView videoView;
    private ImageView ivLoading;
    private TextView tvJump;
    /**
     * Playback position in milliseconds, saved by the play listener's onPause. It is -1 until the
     * first pause, and onResume reads it to decide whether to seek and where.
     */
    private int currentPosition = -1;
    private ImageView ivBackground;
    private Button btBuy;

    private final String BUY_LANDEREL_ADDR = "https://www.shop.example/promo/activity10.html?fc=tvg9";

    /**
     * Message 101 on this handler hides the loading spinner and the background image. The handler
     * reaches the activity through the UIHandler reference and drops messages once the activity is
     * gone or finishing.
     */
    private Handler handler = new UIMyHandler(this);
    /**
     * This flag ends up true only when the launching intent carries "tag" set to true, and it
     * controls whether the three guide pingbacks are sent.
     */
    private boolean fromTag = false;

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setImmersiveView(getWindow());
        setContentView(R.layout.activity_video_play);
        initView();
        initData();

        initAction();
    }

    private void initView() {
        videoView = new CustomVideoView(new WeakReference<Context>(this).get());
        FrameLayout flVideoLayout = findViewById(R.id.flVideoLayout);
        // The video goes in at index 0 so it draws beneath the spinner and background image in the
        // FrameLayout, and those overlays can cover it until playback starts.
        flVideoLayout.addView(videoView, 0);
        ivLoading = findViewById(R.id.ivLoading);
        tvJump = findViewById(R.id.tvJump);
        ivBackground = findViewById(R.id.ivBackground);
        btBuy = findViewById(R.id.btBuy);
    }

    private void initData() {
        Utils.startAnim(ivLoading);
        Intent intent = getIntent();
        if (intent.hasExtra("tag")) {
            if (intent.getBooleanExtra("tag", false)) {
                fromTag = intent.getBooleanExtra("tag", false);
            }
        }
        // This first start runs without a seek, and later starts come from the seek-complete
        // listener set up in initAction.
        playVideo();
    }

    private void initAction() {
        btBuy.setOnClickListener(this);
        tvJump.setOnClickListener(this);
        // The prepared callback does not start playback itself. It only attaches the seek
        // listener, so a resume seek restarts the video once the seek lands.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        playVideo();
                    }
                });
            }
        });
        videoView.setPlayListener(new CustomVideoView.PlayListener() {
            @Override
            public void onStart() {
                // On a resumed start the saved position is positive, so the overlays hide at once.
                // On the very first start the position is -1, so hiding waits 200 ms, giving the
                // surface time to draw a frame.
                if (currentPosition > 0) {
                    handler.sendEmptyMessage(101);
                } else {
                    handler.sendEmptyMessageDelayed(101, 200);
                }
                if(fromTag) {
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("guide_start");
                }
            }

            @Override
            public void onPause() {
                currentPosition = videoView.getCurrentPosition();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if(fromTag) {
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("guide_end");
                }
                finish();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only after the activity was stopped and before onResume, so the white
        // frame covers the reloaded surface until message 101 hides it again.
        ivBackground.setImageResource(R.drawable.video_white_frame);
        ivBackground.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume sets the bundled resource again, which reloads the video, so the saved
        // position can only come back through the seek below.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131755015"));
        // The position rewinds by three seconds. For example, 8000 ms becomes 5000 and 2000 ms
        // becomes 10. A value of -1 leaves no seek, so the first resume just plays from the start.
        if (currentPosition > 3000) {
            currentPosition = currentPosition - 3000;
        } else if (currentPosition > 0) {
            currentPosition = 10;
        }
        if (currentPosition > 0) {
            Utils.startAnim(ivLoading);
            videoView.seekTo(currentPosition);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvJump:
                if(fromTag) {
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("guide_skip");
                }
                finish();
                break;
            case R.id.btBuy:
                Intent intent = new Intent(VideoPlayActivity.this, ForumActivity.class);
                intent.putExtra("forumUrl", BUY_LANDEREL_ADDR);
                startActivity(intent);
                break;
        }
    }

    private class UIMyHandler extends UIHandler<VideoPlayActivity> {

        public UIMyHandler(VideoPlayActivity obj) {
            super(obj);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoPlayActivity instance = ref.get();
            if (instance == null) {
                return;
            }
            // Messages posted with a delay can arrive after finish(), so views are left alone in
            // that case.
            if (instance.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 101:
                    ivLoading.clearAnimation();
                    ivLoading.setVisibility(View.GONE);
                    ivBackground.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void playVideo() {
        // Playback is not started while the app is in the background or after onDestroy has set
        // videoView to null.
        if (Utils.isBackground()) {
            return;
        }
        if (videoView == null) {
            return;
        }
        if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners are cleared before stopPlayback so that no completion or start callback
        // reaches this finished activity and sends a pingback or calls finish again.
        if (videoView != null) {
            videoView.setOnPreparedListener(null);
            videoView.setPlayListener(null);
            videoView.setOnCompletionListener(null);
            videoView.stopPlayback();
            videoView.clearAnimation();
            videoView = null;
        }
        super.onDestroy();
    }
}
