/*
 * Shows a folder's media as square grid cells, four across, and each cell loads its entry's origin
 * photo from a local file through Fresco. updatePhotoFolderInfos copies the given entries into the
 * adapter's own list and sets a trigger position. When getView binds that position, it asks the
 * hosting PushPictureSecondActivity to load more data. releaseData drops the list, and getCount
 * then reports zero until the next update.
 */
package module.pushscreen.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import module.pushscreen.activity.PushPictureSecondActivity;
import module.pushscreen.model.MediaInfo;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

/**
 *  多图推屏第二层
 */
public class PushPictureDetailAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<MediaInfo> mediaData;

    private int width;
    private int screenWidth;

    /**
     * Position sixteen before the end of the list at which binding calls loadMoreData; 0 disables
     * the trigger.
     */
    private int mLoadIndex;
    private final int LOAD_IMG_NUM = 16;

    public PushPictureDetailAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        mediaData = new ArrayList<>();
        screenWidth = Utils.getScreenWidth();
        // Cell side, a quarter of the screen less 15 dp, for example (1080 - 45) / 4 = 258 on a
        // 1080 px screen at 3 px per dp.
        width = (screenWidth - Utils.dip2px(15)) / 4;
    }


    @Override
    public int getCount() {
        return mediaData == null ? 0 : mediaData.size();
    }


    @Override
    public Object getItem(int position) {
        return mediaData == null ? null : mediaData.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public void updatePhotoFolderInfos(List<MediaInfo> mediaData) {
        if (this.mediaData == null) {
            this.mediaData = new ArrayList<>();
        } else {
            this.mediaData.clear();
        }
        if (mediaData != null) {
            this.mediaData.addAll(mediaData);
        }

        // For example, 40 entries give a trigger at position 24, while 16 or fewer give 0 and no
        // load is requested.
        if (this.mediaData.size() > LOAD_IMG_NUM) {
            mLoadIndex = this.mediaData.size() - LOAD_IMG_NUM;
        } else {
            mLoadIndex = 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.view_item_push_detail_picture, null);
            holder.ivPicture = (SimpleDraweeView) convertView.findViewById(R.id.ivPicture);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The default background and the cell size are reset on every bind because rows are
        // recycled.
        holder.ivPicture.setBackgroundResource(R.drawable.ic_default_picture);
        holder.ivPicture.getLayoutParams().width = width;
        holder.ivPicture.getLayoutParams().height = width;

        // The request fires only when the adapter was built with that activity as its context, and
        // it fires again each time that position is bound.
        if (mLoadIndex != 0 && position == mLoadIndex && context instanceof PushPictureSecondActivity) {
            LogUtil.e("Load More Position: " + position);
            ((PushPictureSecondActivity) context).loadMoreData();
        }

        if (mediaData != null) {
            MediaInfo mediaInfo = mediaData.get(position);
            if (mediaInfo != null) {
                String imageUrl = "file://" + mediaInfo.getmOriginPhoto().getmPath();
                FrescoUtils.loadImage(holder.ivPicture, imageUrl, width, width);
            }
        }
        return convertView;
    }

    public void releaseData(){
        if(mediaData != null){
            mediaData.clear();
            mediaData = null;
        }
    }

    public class ViewHolder {
        SimpleDraweeView ivPicture;
    }

}
