package module.videodetail.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import common.utils.generic.Action0;
import common.utils.generic.Action1;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import module.web.activity.VideoNativeDetailActivity;
import module.web.control.VideoDetailApiProxy;
import module.web.model.AlbumInfo;

import tv.landerel.androidphone.R;

/**
 * The introduction popup of the detail page: the album title, its tags and stars and the whole
 * description. The page adds getIntroView to its popup container; the close button runs the
 * action the page gave, which hides the popup again.
 */
public class VideoIntroView {

    private final AlbumInfo.AlbumDocInfo docInfo;
    private final Context ctx;
    private final View introView;
    private final TextView tvIntroTitle;

    public VideoIntroView(AlbumInfo.AlbumDocInfo docInfo, Context ctx, final Action0 closeAction) {
        this.docInfo = docInfo;
        this.ctx = ctx;
        introView = LayoutInflater.from(ctx).inflate(R.layout.view_video_detail_introl_layout, null);
        tvIntroTitle = introView.findViewById(R.id.tvIntroTitle);
        introView.findViewById(R.id.ivIntroClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeAction != null) {
                    closeAction.invoke();
                }
            }
        });
        initData();
        requsetLockForFilm();
    }

    public View getIntroView() {
        return introView;
    }

    private void initData() {
        if (docInfo == null) {
            return;
        }
        tvIntroTitle.setText(Utils.isEmptyOrNull(docInfo.albumTitle) ? docInfo.albumAlias : docInfo.albumTitle);
        AlbumInfo.VideoLibMeta meta = docInfo.video_lib_meta;
        setLine(R.id.tvIntroCategory, R.string.category, meta == null ? null : joinNames(meta.category, null));
        setLine(R.id.tvIntroStar, R.string.leading_role, meta == null ? null : joinNames(null, meta.actor));
        // The library's description is the full one; the album's own is the fallback.
        String description = meta != null && !Utils.isEmptyOrNull(meta.description) ? meta.description : docInfo.description;
        setLine(R.id.tvIntroDescription, R.string.story, Utils.isEmptyOrNull(description) ? null : Utils.replaceBlank(description));
    }

    /**
     * A line with no value is hidden, so the popup shows only what the album has.
     */
    private void setLine(int viewId, int labelId, String value) {
        TextView textView = introView.findViewById(viewId);
        if (Utils.isEmptyOrNull(value)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(StringUtil.getString(labelId) + value);
        }
    }

    private String joinNames(List<String> words, List<AlbumInfo.StarDetailInfo> stars) {
        List<String> names = new ArrayList<>();
        if (words != null) {
            names.addAll(words);
        }
        if (stars != null) {
            for (AlbumInfo.StarDetailInfo star : stars) {
                if (star != null && !Utils.isEmptyOrNull(star.name)) {
                    names.add(star.name);
                }
            }
        }
        StringBuilder builder = new StringBuilder();
        for (String name : names) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(name);
        }
        return builder.toString();
    }

    /**
     * As on the title card: an album marked -10 asks for its lead lock on a worker thread, and the
     * title's icon is then set again on the main thread from what the page picks for it.
     */
    public void requsetLockForFilm() {
        if (docInfo == null || docInfo.qipu_id == null) {
            return;
        }
        final String qipuId = docInfo.qipu_id;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (Utils.isNumeric(docInfo.paymark) && Integer.parseInt(docInfo.paymark) == -10) {
                    List<String> lockList = new ArrayList<>();
                    lockList.add(qipuId);
                    VideoDetailApiProxy.Companion.requesetLeadLock(lockList);
                }
                introView.post(new Runnable() {
                    @Override
                    public void run() {
                        updateTitleIcon(qipuId);
                    }
                });
            }
        }).start();
    }

    private void updateTitleIcon(String qipuId) {
        if (ctx instanceof VideoNativeDetailActivity) {
            tvIntroTitle.setCompoundDrawablePadding(Utils.dip2px(8f));
            ((VideoNativeDetailActivity) ctx).getCompoundDrawableForTitle(qipuId, new Action1<Drawable>() {
                @Override
                public void invoke(Drawable drawable) {
                    tvIntroTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
            });
        }
    }
}
