/*
 * Wraps a RecyclerView row with helpers that look up child views by id and set text, visibility,
 * color, images and click handlers on them. getView caches each lookup in hashMap, so later calls
 * for the same id skip findViewById. Most helpers do nothing when the id is not found, but
 * setRecyclerView and setOnClickListener use the view directly. Images load through Fresco. The
 * grayscale path remembers the latest URL per view, so a late bitmap for a replaced URL is
 * dropped.
 */
package module.home.control;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import common.manager.MyLinearLayoutManager;
import common.utils.generic.Action1;
import common.utils.tool.PictureUtils;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;

import java.util.HashMap;

import support.fresco.FrescoBitmapCallback;
import support.fresco.FrescoBitmapUtil;
import support.fresco.FrescoUtils;

public class MyViewHolder extends RecyclerView.ViewHolder {


    /**
     * Cache from id to view. A null lookup is stored too, but since get then returns null, the
     * next call searches again.
     */
    private HashMap<Integer, View> hashMap = new HashMap<>();
    private HashMap<View, String> grayPosterUrls = new HashMap<>();
    /**
     * Plain value held for callers through getType and setType; nothing here reads it.
     */
    private int type;

    public MyViewHolder(View itemView) {
        super(itemView);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The cast is unchecked, so the caller's expected type must match the real view, or the
     * failure surfaces where the result is used.
     */
    public <T extends View> T getView(int id) {
        View view = hashMap.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            hashMap.put(id, view);
        }
        return (T) view;
    }

    public void setText(int id, String value) {
        TextView textView = getView(id);
        if (textView != null) {
            textView.setText(value);
        }
    }

    /**
     * Empty or null text hides the view with GONE; any other text shows it.
     */
    public void setTextCheckNull(int id, String value) {
        TextView textView = getView(id);
        if (textView != null) {
            if (Utils.isEmptyOrNull(value)) {
                textView.setText("");
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(value);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTextColor(int id, int color) {
        TextView textView = getView(id);
        if (textView != null) {
            textView.setTextColor(StringUtil.getColor(color));
        }
    }

    public void setGone(int id) {
        View view = getView(id);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void setInvisible(int id) {
        View view = getView(id);
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void setVisible(int id) {
        View view = getView(id);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setImageResource(int id, int res) {
        ImageView imageView = getView(id);
        if (imageView != null) {
            imageView.setImageResource(res);
        }
    }

    public void setImageDrawable(int id, int res) {
        ImageView imageView = getView(id);
        if (imageView != null) {
            imageView.setImageDrawable(Utils.getResources().getDrawable(res));
        }
    }

    public void setImageResFilterColor(int id, int resId, int color) {
        ImageView imageView = getView(id);
        if (imageView != null)
            imageView.setImageResource(resId);
        // A color of 0 means the image stays untinted.
        if (color == 0) {
            return;
        }
        ViewUtil.setColorForView(imageView, color);
    }

    public void setVideoTag(int id, String type) {
        ImageView imageView = getView(id);
        if (imageView != null) {
            // Non-numeric type strings map to tag -1.
            PictureUtils.VideoTagBuilder builder = PictureUtils.VideoTagBuilder.create(Utils.isNumeric(type) ? Integer.parseInt(type) : -1, 0);
            // The tag is this exact String object, and the callback compares by identity. A later
            // call on the same view with another string therefore makes the older result be
            // discarded.
            imageView.setTag(type);
            PictureUtils.requestVideoTagDrawable(builder, drawable -> {
                if (imageView.getTag() != type) {
                    return;
                }
                imageView.setImageDrawable(drawable);
                imageView.setVisibility(drawable == null ? View.INVISIBLE : View.VISIBLE);
            });
        }
    }

    public void setRecyclerView(String name, int id, String[] stringArray, HashMap<Integer, Integer> map
            , int tradeTypePos, Action1<View> clickListener) {
        RecyclerView recyclerView = getView(id);
        // Lays the filter items out horizontally, with a new FilterItemAdapter on each call.
        MyLinearLayoutManager llm = new MyLinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(new FilterItemAdapter(name, recyclerView, stringArray, map, tradeTypePos, clickListener));
    }

    public void setImageURI(int id, String url, int height, int width) {
        SimpleDraweeView draweeView = getView(id);
        displayImage(draweeView, url, height, width);
    }

    /**
     * 显示原始图片
     */
    private void displayImage(SimpleDraweeView draweeView, String url, int ivHeight, int ivWidth) {
        if ((url == null) || (draweeView == null)) {
            return;
        }
        // URLs ending in ".gif" or "webp" go through the animated loader; all others load as a
        // still image at the given size.
        if ((!url.endsWith(".gif")) && (!url.endsWith("webp"))) {
            FrescoUtils.loadImage(draweeView, url, ivWidth, ivHeight);
        } else {
            FrescoUtils.loadAnimImg(draweeView, url, ivWidth, ivHeight);
        }
    }

    public void setGrayImage(int id, String posterUrl, int ivWidth, int ivHeight) {
        SimpleDraweeView draweeView = getView(id);
        displayGrayImage(draweeView, posterUrl, ivWidth, ivHeight);
    }

    private void displayGrayImage(final SimpleDraweeView view, String posterUrl, int ivWidth, int ivHeight) {
        if ((posterUrl == null) || (view == null)) {
            return;
        }
        // Clears the old bitmap so a recycled row does not show the previous poster while the new
        // one loads.
        view.setImageBitmap(null);
        // Records the latest URL per view. onSuccess checks it, so a bitmap for a URL the row no
        // longer shows is dropped.
        grayPosterUrls.put(view, posterUrl);
        FrescoBitmapUtil.getInstance().loadImageBitmap(posterUrl, ivWidth, ivHeight, new FrescoBitmapCallback<Bitmap>() {
            @Override
            public void onSuccess(final Uri uri, final Bitmap bitmap) {
                if (!posterUrl.equals(grayPosterUrls.get(view))) {
                    return;
                }
                Bitmap bmp = Utils.convertToBlackWhite(bitmap);
                // If conversion returns null the view stays blank, and failure or cancel also
                // leave it blank.
                if (bmp != null) {
                    view.setImageBitmap(bmp);
                }
            }

            @Override
            public void onFailure(Uri uri, Throwable throwable) {

            }

            @Override
            public void onCancel(Uri uri) {

            }

        });
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        View view = getView(id);
        // No null check here, so the id must exist in the row.
        view.setOnClickListener(listener);
    }
}
