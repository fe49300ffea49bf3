/*
 * Binds each media folder to one grid tile that shows its name, its photo count and up to four
 * thumbnails, loaded from local file paths through Fresco. The constructor derives three pixel
 * sizes from the screen width once, and every bind resizes the tile's image views from them. A
 * list handed to updatePictureFolderInfos is kept by reference, so removeAllItems clears that same
 * list. getView inflates a row or reuses the holder stored in its tag, then initItemView picks a
 * layout by thumbnail count and calls displayView for each slot it fills.
 */
package module.pushscreen.control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import common.utils.tool.Utils;

import java.util.ArrayList;

import module.pushscreen.model.MediaFolderInfo;
import module.pushscreen.model.MediaInfo;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

/**
 * 多图推屏第一层;
 */
public class PushPictureAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<MediaFolderInfo> mediaFolderInfos;

    private static final String FILE_SCHEME = "file://";
    private int topWidth;
    private int topHeight;
    private int width;

    public PushPictureAdapter() {
        // Inflates with the application context, so the adapter needs no Activity to be built.
        mInflater = LayoutInflater.from(Utils.getAppContext());
        this.mediaFolderInfos = new ArrayList<>();
        // Half the screen width less 50 dp, for example (1080 - 150) / 2 = 465 on a 1080 px screen
        // at 3 px per dp.
        topWidth = (Utils.getScreenWidth() - Utils.dip2px(50)) / 2;
        // Keeps a 300 by 186 aspect ratio, so 465 * 186 / 300 = 288 after integer division.
        topHeight = topWidth * 186 / 300;
        // Side of each square bottom thumbnail, a sixth of the screen less 58 dp, for example
        // (1080 - 174) / 6 = 151.
        width = (Utils.getScreenWidth() - Utils.dip2px(58)) / 6;
    }


    @Override
    public int getCount() {
        return mediaFolderInfos == null ? 0 : mediaFolderInfos.size();
    }


    @Override
    public Object getItem(int position) {
        return mediaFolderInfos.get(position);
    }


    /**
     * Stores the given list itself rather than a copy and does not call notifyDataSetChanged.
     */
    public void updatePictureFolderInfos(ArrayList<MediaFolderInfo> mediaFolderInfos) {
        this.mediaFolderInfos = mediaFolderInfos;
    }

    /**
     * Empties the list in place, which also empties a list the caller passed to
     * updatePictureFolderInfos.
     */
    public void removeAllItems() {
        if (mediaFolderInfos != null) {
            mediaFolderInfos.clear();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A fresh row caches its views and the label's layout width in a ViewHolder kept as the
        // view's tag. A recycled row gets that holder back, and its views still carry the sizes,
        // visibility and images of the folder bound to it before.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.view_item_push_picture, null);
            holder.tvFileName = (TextView) convertView.findViewById(R.id.tvFileName);
            // Saved once per inflated row, so a label narrowed for a long name can be restored
            // when the row is reused for a short one.
            holder.fileNameWidth = holder.tvFileName.getLayoutParams().width;
            holder.tvPictureNum = (TextView) convertView.findViewById(R.id.tvPictureNum);
            holder.ivTopPic = (SimpleDraweeView) convertView.findViewById(R.id.ivTopPic);
            holder.llBottomPics = (LinearLayout) convertView.findViewById(R.id.llBottomPics);
            holder.ivPicOne = (SimpleDraweeView) convertView.findViewById(R.id.ivPicOne);
            holder.ivPicTwo = (SimpleDraweeView) convertView.findViewById(R.id.ivPicTwo);
            holder.ivPicThree = (SimpleDraweeView) convertView.findViewById(R.id.ivPicThree);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MediaFolderInfo mediaFolderInfo = mediaFolderInfos.get(position);

        if (mediaFolderInfo != null) {
            initItemView(holder, mediaFolderInfo);
        }


        return convertView;
    }

    private void initItemView(ViewHolder holder, MediaFolderInfo mediaFolderInfo) {
        String groupName = mediaFolderInfo.getmAliasName();
        int picNum = mediaFolderInfo.getmPhotosNum();
        ArrayList<MediaInfo> mThumbInfos = mediaFolderInfo.getmThumbInfos();
        holder.tvFileName.setText(groupName);
        holder.tvPictureNum.setText("" + picNum);
        // Names of 15 or more characters cap the label width at three quarters of the tile, for
        // example 465 * 3 / 4 = 348. Shorter names get the layout's width back.
        if (holder.tvFileName.getText().length() >= 15) {
            ViewGroup.LayoutParams layoutParams = holder.tvFileName.getLayoutParams();
            layoutParams.width = topWidth * 3 / 4;
        } else {
            holder.tvFileName.getLayoutParams().width = holder.fileNameWidth;
        }
        // With a null or empty thumbnail list nothing below runs, and the image views keep their
        // previous state.
        if (mThumbInfos != null && mThumbInfos.size() > 0) {
            int picFileNum = mThumbInfos.size();
            // A single thumbnail fills the whole tile. The top view is stretched to the top image
            // height plus one bottom row plus a 3 dp gap, for example 288 + 151 + 9 = 448, and the
            // bottom strip is hidden.
            if (picFileNum == 1) {//文件夹中只有一张图片或视频
                ViewGroup.LayoutParams layoutParams = holder.ivTopPic.getLayoutParams();
                layoutParams.width = topWidth;
                layoutParams.height = topHeight + width + Utils.dip2px(3);
                holder.ivTopPic.setVisibility(View.VISIBLE);
                holder.llBottomPics.setVisibility(View.GONE);
                holder.ivPicOne.setVisibility(View.GONE);
                holder.ivPicTwo.setVisibility(View.GONE);
                holder.ivPicThree.setVisibility(View.GONE);
                MediaInfo mediaInfo = mThumbInfos.get(0);

                if (mediaInfo != null) {
                    // For media type 1 the path comes from the entry's origin photo rather than
                    // the entry itself. This repeats displayView's choice but requests the taller
                    // single-image size.
                    boolean useOriginPhoto = mediaInfo.getmMediaType() == 1;
                    MediaInfo targetMediaInfo = useOriginPhoto ? mediaInfo.getmOriginPhoto() : mediaInfo;
                    String picUrl = FILE_SCHEME + targetMediaInfo.getmPath();
                    FrescoUtils.loadImage(holder.ivTopPic, picUrl, topHeight + width + Utils.dip2px(3), topWidth);
                }
            } else {
                // Sizes are set for any count above one, but visibility and image loading happen
                // only for exactly two, three or four thumbnails.
                ViewGroup.LayoutParams topParams = holder.ivTopPic.getLayoutParams();
                topParams.width = topWidth;
                topParams.height = topHeight;

                ViewGroup.LayoutParams oneParams = holder.ivPicOne.getLayoutParams();
                oneParams.width = width;
                oneParams.height = width;

                ViewGroup.LayoutParams twoParams = holder.ivPicTwo.getLayoutParams();
                twoParams.width = width;
                twoParams.height = width;

                ViewGroup.LayoutParams threeParams = holder.ivPicThree.getLayoutParams();
                threeParams.width = width;
                threeParams.height = width;
                // Thumbnails go in list order: the first to the top slot, the second to the first
                // bottom slot, and the unused bottom slots are set to GONE.
                if (picFileNum == 2) {
                    holder.ivTopPic.setVisibility(View.VISIBLE);
                    holder.llBottomPics.setVisibility(View.VISIBLE);
                    holder.ivPicOne.setVisibility(View.VISIBLE);
                    holder.ivPicTwo.setVisibility(View.GONE);
                    holder.ivPicThree.setVisibility(View.GONE);
                    MediaInfo mediaInfo = mThumbInfos.get(0);
                    if (mediaInfo != null) {
                        displayView(mediaInfo, holder.ivTopPic, true);
                    }
                    mediaInfo = mThumbInfos.get(1);
                    if (mediaInfo != null) {
                        displayView(mediaInfo, holder.ivPicOne, false);
                    }
                } else if (picFileNum == 3) {
                    holder.ivTopPic.setVisibility(View.VISIBLE);
                    holder.llBottomPics.setVisibility(View.VISIBLE);
                    holder.ivPicOne.setVisibility(View.VISIBLE);
                    holder.ivPicTwo.setVisibility(View.VISIBLE);
                    holder.ivPicThree.setVisibility(View.GONE);

                    MediaInfo mediaInfo = mThumbInfos.get(0);
                    if (mediaInfo != null) {
                        displayView(mediaInfo, holder.ivTopPic, true);
                    }
                    mediaInfo = mThumbInfos.get(1);
                    if (mediaInfo != null) {
                        displayView(mediaInfo, holder.ivPicOne, false);
                    }
                    mediaInfo = mThumbInfos.get(2);
                    if (mediaInfo != null) {
                        displayView(mediaInfo, holder.ivPicTwo, false);
                    }
                } else if (picFileNum == 4) {
                    holder.ivTopPic.setVisibility(View.VISIBLE);
                    holder.llBottomPics.setVisibility(View.VISIBLE);
                    holder.ivPicOne.setVisibility(View.VISIBLE);
                    holder.ivPicTwo.setVisibility(View.VISIBLE);
                    holder.ivPicThree.setVisibility(View.VISIBLE);

                    MediaInfo mediaInfo = mThumbInfos.get(0);
                    if (mediaInfo != null) {
                        displayView(mediaInfo, holder.ivTopPic, true);
                    }
                    mediaInfo = mThumbInfos.get(1);
                    if (mediaInfo != null) {
                        displayView(mediaInfo, holder.ivPicOne, false);
                    }
                    mediaInfo = mThumbInfos.get(2);
                    if (mediaInfo != null) {
                        displayView(mediaInfo, holder.ivPicTwo, false);
                    }
                    mediaInfo = mThumbInfos.get(3);
                    if (mediaInfo != null) {
                        displayView(mediaInfo, holder.ivPicThree, false);
                    }
                }
            }
        }
    }

    /**
     * Builds a file URL from the entry, or from its origin photo when the media type is 1. It
     * passes the top slot's height and width, or the square bottom size, to FrescoUtils.loadImage.
     */
    private void displayView(MediaInfo mediaInfo, SimpleDraweeView simpleDraweeView, boolean isTopPic) {
        if (mediaInfo != null) {
            boolean useOriginPhoto = mediaInfo.getmMediaType() == 1;
            MediaInfo targetMediaInfo = useOriginPhoto ? mediaInfo.getmOriginPhoto() : mediaInfo;
            String picUrl = FILE_SCHEME + targetMediaInfo.getmPath();
            if (isTopPic) {
                FrescoUtils.loadImage(simpleDraweeView, picUrl, topHeight, topWidth);
            } else {
                FrescoUtils.loadImage(simpleDraweeView, picUrl, width, width);
            }
        }
    }


    /**
     * Holds a row's child views plus the label's inflated width, reused through the row's tag.
     */
    public class ViewHolder {
        TextView tvFileName;
        int fileNameWidth;
        TextView tvPictureNum;
        SimpleDraweeView ivTopPic;
        LinearLayout llBottomPics;
        SimpleDraweeView ivPicOne;
        SimpleDraweeView ivPicTwo;
        SimpleDraweeView ivPicThree;
    }

}
