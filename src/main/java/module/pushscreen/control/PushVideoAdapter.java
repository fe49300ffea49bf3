/*
 * Lists local videos for casting, each row showing a thumbnail, a title, a duration and a cast
 * button whose icon and label reflect cast state. The backing list holds Integer placeholders at
 * its first and last positions, which render as tip rows with the video count, and MediaInfo
 * entries between them. Cast state comes from two sources: a path saved per device UUID in
 * preferences, and the player code pushed in through notifyCastStatusChange. Tapping the button on
 * a row labelled with the push_now text hands that video to the ILocalVideoPushClick callback,
 * possibly after a device dialog.
 */
package module.pushscreen.control;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import common.interfaces.ILocalVideoPushClick;
import common.utils.generic.Action1;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.util.ArrayList;
import java.util.List;

import module.pushscreen.model.MediaInfo;
import module.qimo.aidl.Device;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

public class PushVideoAdapter extends BaseAdapter {

    /**
     * Typed as Object because it mixes placeholder Integers with MediaInfo entries. Only positions
     * strictly between the first and the last are cast to MediaInfo.
     */
    private List<Object> mediaInfos;
    private final LayoutInflater mInflater;
    private Activity activity;
    private ILocalVideoPushClick iLocalVideoPushClick;
    private final String TAG = "PushVideoAdapter";

    /**
     * Raw code from notifyCastStatusChange. It starts at -1, which initPushLayoutWrap maps to the
     * waiting state.
     */
    private int playerStatus = -1;
    /**
     * Display states for initPushLayout, separate from the raw player codes held in playerStatus.
     */
    private final int WAIT_CAST = 0;// 等待投屏
    private final int CASTING = 1;// 正在投屏
    private final int PLAYING = 2;// 正在播放

    public PushVideoAdapter(Activity activity, ILocalVideoPushClick iLocalVideoPushClick) {
        this.mediaInfos = new ArrayList<>();
        mInflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.iLocalVideoPushClick = iLocalVideoPushClick;
    }


    @Override
    public int getCount() {
        return mediaInfos == null ? 0 : mediaInfos.size();
    }


    @Override
    public Object getItem(int position) {
        return mediaInfos.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null argument leaves the current list and view untouched. Otherwise the entries are copied
     * and wrapped by two placeholders, so five videos give seven rows: the top tip at 0, videos at
     * 1 to 5 and the bottom tip at 6.
     */
    public void updatemediaInfos(List<MediaInfo> mediaInfos) {
        if (mediaInfos == null) {
            return;
        }
        this.mediaInfos.clear();
        this.mediaInfos.addAll(mediaInfos);
        // placeholders for the top and bottom tip rows
        this.mediaInfos.add(0, Integer.valueOf(1));
        this.mediaInfos.add(Integer.valueOf(1));
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row, but only the row whose path matches the saved cast path changes its
     * label.
     */
    public void notifyCastStatusChange(int status) {
        LogUtil.d("myVersion512 notify cast status play status " + status);
        playerStatus = status;
        notifyDataSetChanged();
    }


    /**
     * Clears every row, placeholders included, without notifying the view.
     */
    public void removeAllItems() {
        if (mediaInfos != null) {
            mediaInfos.clear();
        }
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.view_item_video, null);
            viewHolder.ivPicture = (SimpleDraweeView) view.findViewById(R.id.ivPicture);
            viewHolder.tvVideoTitle = (TextView) view.findViewById(R.id.tvVideoTitle);
            viewHolder.tvDuration = (TextView) view.findViewById(R.id.tvDuration);
            viewHolder.rlMiddleView = (RelativeLayout) view.findViewById(R.id.rlMiddleView);
            viewHolder.tvTopTip = (TextView) view.findViewById(R.id.tvTopTip);
            viewHolder.tvBottomTip = (TextView) view.findViewById(R.id.tvBottomTip);
            viewHolder.tvCastStatus = (TextView) view.findViewById(R.id.tvCastStatus);
            viewHolder.ivCastIcon = (ImageView) view.findViewById(R.id.ivCastIcon);
            viewHolder.llRightPushLayout = (LinearLayout) view.findViewById(R.id.llRightPushLayout);
            viewHolder.vLine = view.findViewById(R.id.vLine);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // The background and the divider are reset first because a recycled view may have been a
        // tip row or another video.
        if (mediaInfos != null) {
            viewHolder.ivPicture.setBackgroundResource(R.drawable.ic_default_picture);
            viewHolder.vLine.setVisibility(View.VISIBLE);
            // Tip rows hide the video content and the divider and print the video count, which is
            // the list size minus the two placeholders.
            if (position == 0 || position == mediaInfos.size() - 1) {
                viewHolder.rlMiddleView.setVisibility(View.GONE);
                viewHolder.vLine.setVisibility(View.GONE);
                if (position == 0) {
                    viewHolder.tvBottomTip.setVisibility(View.GONE);
                    viewHolder.tvTopTip.setVisibility(View.VISIBLE);
                    viewHolder.tvTopTip.setText(String.format(MyApplicationLike.getInstance().getResources().getString(R.string.local_push_top), mediaInfos.size() - 2));
                } else {
                    viewHolder.tvBottomTip.setText(String.format(MyApplicationLike.getInstance().getResources().getString(R.string.local_push_bottom), mediaInfos.size() - 2));
                    viewHolder.tvBottomTip.setVisibility(View.VISIBLE);
                    viewHolder.tvTopTip.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tvTopTip.setVisibility(View.GONE);
                viewHolder.tvBottomTip.setVisibility(View.GONE);
                viewHolder.rlMiddleView.setVisibility(View.VISIBLE);
                final MediaInfo info = (MediaInfo) mediaInfos.get(position);
                // The label set here is read back by the click listener below, so it decides
                // whether a tap can start a cast.
                initPushLayoutWrap(viewHolder, info);
                viewHolder.llRightPushLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap is dropped when the support check shows its toast, when the
                        // device is off the LAN, when there is no callback, or when the row's
                        // label differs from push_now. Rows already casting or playing therefore
                        // ignore taps.
                        if (Utils.isImNotSupportToast(R.string.toast_03)) {
                            return;
                        }
                        if (!DeviceUtil.isLanDevice()) {
                            Utils.showDefaultToast(R.string.func_not_available_not_lan);
                            return;
                        }
                        String tvStatus = viewHolder.tvCastStatus.getText() != null ? viewHolder.tvCastStatus.getText().toString() : "";
                        if (iLocalVideoPushClick != null && tvStatus.equals(MyApplicationLike.getInstance().getResources().getString(R.string.push_now))) {
                            // When the check returns false, the listener stops here. Any push then
                            // happens in the callback passed to the check, which receives a
                            // Device, saves the path, repeats the support check for that device
                            // and then pushes.
                            if (!DeviceUtil.checkHasValidDevicesAndShowDialog(activity, new Action1<Device>() {
                                @Override
                                public void invoke(Device device) {
                                    PreferenceUtil.getmInstance().setCastedUrl(DeviceUtil.getUUID(), info.getmPath());//将当前正在投屏的本地视频地址保存到当前设备，为了记住状态
                                    if (Utils.isImNotSupportToast(R.string.toast_03, device)) {
                                        return;
                                    }
                                    iLocalVideoPushClick.pushClick(info);
                                    // The row switches to the casting label at once instead of
                                    // waiting for notifyCastStatusChange.
                                    initPushLayout(viewHolder, CASTING);
                                }
                            }, null)) { // 设备连接弹窗弹出
                                return;
                            }
                            PreferenceUtil.getmInstance().setCastedUrl(DeviceUtil.getUUID(), info.getmPath());//将当前正在投屏的本地视频地址保存到当前设备，为了记住状态
                            iLocalVideoPushClick.pushClick(info);
                            initPushLayout(viewHolder, CASTING);
                        }
                    }
                });

                if (info != null) {
                    String videoTitle = info.getmName();
                    viewHolder.tvVideoTitle.setText(videoTitle);
                    viewHolder.tvDuration.setText(Utils.formatDuration(info.getmVideoTime()));
                    String picUrl = "file://" + info.getmPath();
                    FrescoUtils.loadImage(viewHolder.ivPicture, picUrl, Utils.dip2px(65), Utils.dip2px(115));
                }
            }
        }
        return view;
    }

    /**
     * A row shows the waiting state when nothing is saved for the current device UUID or when the
     * saved path differs from the row's path. For the matching row the player code picks the
     * label: 1, 2, 6 and 7 give playing, 5 gives casting, and 3, 4 or any other value give
     * waiting.
     */
    private void initPushLayoutWrap(ViewHolder viewHolder, MediaInfo info) {

        String castedUrl = PreferenceUtil.getmInstance().getCastedUrl(DeviceUtil.getUUID());//获取当前投屏成功的地址

        if (Utils.isEmptyOrNull(castedUrl) || !castedUrl.equals(info.getmPath())) {
            initPushLayout(viewHolder, 0);
            return;
        }

        switch (playerStatus) {
            case 1:
            case 2:
            case 6:
            case 7:
                initPushLayout(viewHolder, PLAYING);
                break;

            case 3:
            case 4:
                initPushLayout(viewHolder, WAIT_CAST);
                break;

            case 5:
                initPushLayout(viewHolder, CASTING);
                break;

            default:
                initPushLayout(viewHolder, WAIT_CAST);
                break;
        }
    }

    /**
     * Status 0 shows the play icon with the push_now label, while 1 and 2 show the playing icon
     * with the casting or playing label. Any other value leaves icon and label unchanged, but the
     * text colour is set in every case.
     */
    private void initPushLayout(ViewHolder viewHolder, int status) {
        if (viewHolder == null) {
            LogUtil.e("myVersion512 viewHolder is null.");
            return;
        }
        switch (status) {
            case WAIT_CAST://等待投屏
                viewHolder.ivCastIcon.setImageResource(R.drawable.ic_cast_play);
                viewHolder.tvCastStatus.setText(MyApplicationLike.getInstance().getResources().getString(R.string.push_now));
                break;
            case CASTING://正在投屏
            case PLAYING://正在播放
                viewHolder.ivCastIcon.setImageResource(R.drawable.ic_cast_playing);
                if (status == CASTING) {
                    viewHolder.tvCastStatus.setText(MyApplicationLike.getInstance().getResources().getString(R.string.pushing_video));
                } else {
                    viewHolder.tvCastStatus.setText(MyApplicationLike.getInstance().getResources().getString(R.string.tv_playing));
                }
                break;
        }
        viewHolder.tvCastStatus.setTextColor(Utils.getResources().getColor(R.color.c_666666));
    }


    public class ViewHolder {
        SimpleDraweeView ivPicture;
        TextView tvVideoTitle;
        TextView tvDuration;
        RelativeLayout rlMiddleView;
        TextView tvTopTip;
        TextView tvBottomTip;
        ImageView ivCastIcon;
        TextView tvCastStatus;
        LinearLayout llRightPushLayout;
        View vLine;
    }
}
