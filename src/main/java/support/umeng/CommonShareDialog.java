/*
 * Shows a bottom share sheet whose grid of targets depends on the type code passed to the
 * constructor and, for most types, on which sharing apps are installed. onCreate binds the views,
 * fills SharePlatformAdapter from getSupportPlatforms and wires the clicks. The builder-style
 * setters supply the title, link, description, thumbnail and image URL, and start() then lays out
 * the header and, for the H5 and SHOT types, loads the picture. A grid tap in onItemClick either
 * runs a local action (copy link, reload, report, dislike or a custom callback) or builds a
 * ShareAction posted to the UI thread, whose outcome mShareListener reports as a toast. start()
 * has an effect only after onCreate has bound the views.
 */
package support.umeng;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import common.utils.generic.Action1;
import common.utils.tool.LogUtil;
import common.utils.tool.StatusBarUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;
import common.view.DislikeReasonDialog;
import common.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import support.fresco.FrescoBitmapCallback;
import support.fresco.FrescoBitmapUtil;

import tv.landerel.androidphone.R;

public class CommonShareDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Type codes choose the grid entries, the header layout and the outside-tap behaviour. Types 3
     * to 7 share the plain "more" header with no picture, while H5 and SHOT show a loaded image.
     */
    public static final int TYPE_FROM_H5 = 1;
    public static final int TYPE_FROM_SHOT = 2;
    public static final int TYPE_FROM_HELP = 3;
    public static final int TYPE_FROM_HOT = 4;
    public static final int TYPE_FROM_HOT_QUEUE = 5;
    public static final int TYPE_FROM_DEFAULT = 6;
    public static final int TYPE_FROM_QUEUE_THIRD = 7;
    private Activity activity;
    private WebView webView;
    /**
     * screenWidth is read once, at construction, and sizes the picture in start().
     */
    private int type, screenWidth;
    private String shareTitle, title, link, imageUrl, description, thumbNail;
    private List<SHARE_MEDIA> supportPlatforms;
    /**
     * Set only by the image load in start(). The SHOT share path refuses to go on while it is
     * null.
     */
    private Bitmap imgBitmap;
    /**
     * Optional callback that receives the chosen entry for report, delete, detail and ordinary web
     * shares. When it is null, those entries only dismiss or share.
     */
    private Action1<SHARE_MEDIA> customAction;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.gvItems)
    GridView gvItems;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivPicture)
    RoundImageView ivPicture;
    @BindView(R.id.llPictureView)
    LinearLayout llPictureView;
    @BindView(R.id.tvShotNotice)
    TextView tvShotNotice;
    @BindView(R.id.llDialogView)
    LinearLayout llDialogView;

    public CommonShareDialog(Activity activity, WebView webView, int themeResId, int type) {
        super(activity, themeResId);
        UMManager.INSTANCE.init();
        this.activity = activity;
        this.webView = webView;
        this.type = type;
        screenWidth = Utils.getScreenWidth();
    }

    /**
     * Same as the four-argument form, but also keeps a callback that onItemClick uses.
     */
    public CommonShareDialog(Activity activity, WebView webView, int themeResId, int type, Action1<SHARE_MEDIA> customAction) {
        this(activity, webView, themeResId, type);
        this.customAction = customAction;
        UMManager.INSTANCE.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // the dialog window.
        setContentView(R.layout.dialog_common_share);
        ButterKnife.bind(this);
        // initData needs the bound grid, so it must follow the bind call.
        initData();
        initAction();
        showAnimView();
    }

    private void initData() {
        supportPlatforms = getSupportPlatforms();
        adapter = new SharePlatformAdapter();
        adapter.updateSharePlatforms(supportPlatforms);
        gvItems.setAdapter(adapter);
        // Columns follow the item count, capped at four and never below one. For example, 7
        // entries give 4 columns, 2 entries give 2, and an empty list still gives 1.
        gvItems.setNumColumns(Math.max(1, Math.min(4, adapter.getCount())));
        // A transparent selector hides the default highlight on tapped cells.
        gvItems.setSelector(new ColorDrawable(0));
    }

    private void initAction() {
        rootView.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        gvItems.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rootView:
                // Tapping the backdrop closes only types 3 to 7. H5 and SHOT dialogs stay open
                // until the close icon is used.
                if (type == TYPE_FROM_HELP || type == TYPE_FROM_HOT || type == TYPE_FROM_HOT_QUEUE || type == TYPE_FROM_DEFAULT || type == TYPE_FROM_QUEUE_THIRD)
                    dismiss();
                break;
            case R.id.ivClose:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public View getAnimView() {
        return llDialogView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a host activity no ShareAction can be built, so the dialog just closes.
        if (activity == null) {
            dismiss();
            return;
        }
        // The item comes from the adapter, so positions match what the grid shows.
        SHARE_MEDIA shareItem = (SHARE_MEDIA) gvItems.getAdapter().getItem(position);
        final ShareAction shareAction = new ShareAction(activity);
        if (type == TYPE_FROM_SHOT) {
            // The bitmap arrives asynchronously from start(). A tap before it loads, or after a
            // failed load, only logs and leaves the dialog open.
            if (imgBitmap == null) {
                LogUtil.e("网络原因导致load图片失败");
                return;
            }
            UMImage image = new UMImage(activity, imgBitmap);
            // The SINA target gets the title as text and the others get it as subject, each with
            // the image attached.
            if (shareItem == SHARE_MEDIA.SINA) {
                shareAction.withText(shareTitle).withMedia(image).setPlatform(shareItem).setCallback(mShareListener);
            } else {
                shareAction.withSubject(shareTitle).withMedia(image).setPlatform(shareItem).setCallback(mShareListener);
            }
        } else {
            // MORE copies the link to the clipboard as plain text instead of sharing it.
            if (shareItem.equals(SHARE_MEDIA.MORE)) {
                ClipboardManager myClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("link", link);
                myClipboard.setPrimaryClip(myClip);
                Utils.showDefaultToast(StringUtil.getString(R.string.link_copied));
                dismiss();
                return;
            } else if (shareItem.equals(SHARE_MEDIA.POCKET)) {
                // POCKET reloads the WebView passed at construction and closes the dialog.
                if (webView != null) {
                    webView.reload();
                    dismiss();
                    return;
                }
            } else if (shareItem.equals(SHARE_MEDIA.SINA)) {//新浪
                // SINA shares plain text made of the title followed directly by the link, with no
                // separator.
                shareAction.withText(title + link).setPlatform(shareItem).setCallback(mShareListener);
            } else {
                if (shareItem.equals(SHARE_MEDIA.DROPBOX)) {
                    // Only the HOT type forwards report to the callback. Other types just show the
                    // report string as a toast.
                    if (type == CommonShareDialog.TYPE_FROM_HOT) {
                        if (customAction != null) customAction.invoke(SHARE_MEDIA.DROPBOX);
                    } else {
                        Utils.showDefaultToast(StringUtil.getString(R.string.report));
                    }
                    dismiss();
                    return;
                } else if (shareItem.equals(SHARE_MEDIA.VKONTAKTE)) {
                    // Closes this dialog before the dislike dialog opens. That dialog is shown on
                    // the current top activity or, if none is reported, on the host activity.
                    dismissImmediately();
                    Activity topActivity = Utils.getTopActivity();
                    if (topActivity == null) topActivity = activity;
                    if (topActivity != null)
                        new DislikeReasonDialog(topActivity, R.style.MyDialog).show();
                    return;
                } else if (shareItem.equals(SHARE_MEDIA.KAKAO)) {
                    // KAKAO and LINE are handed to the callback only; nothing is shared.
                    if (customAction != null) customAction.invoke(SHARE_MEDIA.KAKAO);
                    dismiss();
                    return;
                } else if (shareItem.equals(SHARE_MEDIA.LINE)) {
                    if (customAction != null) customAction.invoke(SHARE_MEDIA.LINE);
                    dismiss();
                    return;
                }
                // Every other entry shares a web card. It carries the link, the title, the
                // description (or a default hint when none was set) and a thumbnail only when one
                // was given.
                UMWeb umWeb = new UMWeb(link);
                umWeb.setTitle(title);
                umWeb.setDescription(description == null ? StringUtil.getString(R.string.share_hint_one) : description);
                if (thumbNail != null){
                    UMImage umImage = new UMImage(activity, thumbNail);
                    umWeb.setThumb(umImage);
                }
                shareAction.withMedia(umWeb).setPlatform(shareItem).setCallback(mShareListener);
                // The callback sees the chosen platform before the share itself runs, because
                // share() is posted.
                if (customAction != null) customAction.invoke(shareItem);

            }
        }
        // share() is posted to the activity's UI thread. This is reached for the SHOT path and for
        // SINA and web-card entries.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareAction.share();
            }
        });
    }

    /**
     * 获取当前支持的平台
     */
    private List<SHARE_MEDIA> getSupportPlatforms() {
        List<SHARE_MEDIA> supports = new ArrayList<>();
        // The QUEUE_THIRD type skips the install checks and always offers exactly these two
        // entries.
        if (TYPE_FROM_QUEUE_THIRD == type) {//仅仅支持line和kakao
            supports.add(SHARE_MEDIA.KAKAO);
            supports.add(SHARE_MEDIA.LINE);
            return supports;
        }
        // Installed-app checks by package name decide which real share targets appear, in this
        // fixed order.
        if (Utils.isAppInstalled("com.tencent.mm")) {//微信
            supports.add(SHARE_MEDIA.WEIXIN);
            supports.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        if (Utils.isAppInstalled("com.sina.weibo")) {//新浪
            supports.add(SHARE_MEDIA.SINA);
        }
        if (Utils.isAppInstalled("com.tencent.mobileqq")) {//QQ
            supports.add(SHARE_MEDIA.QQ);
            supports.add(SHARE_MEDIA.QZONE);
        }
        // Type-specific entries are added after the installed targets. For example, HELP with no
        // apps installed shows only its two entries.
        if (type == CommonShareDialog.TYPE_FROM_HELP) {//获取帮助
            supports.add(SHARE_MEDIA.MORE);
            supports.add(SHARE_MEDIA.POCKET);
        }
        if (type == CommonShareDialog.TYPE_FROM_HOT) {//热门
            supports.add(SHARE_MEDIA.DROPBOX);
            supports.add(SHARE_MEDIA.VKONTAKTE);
        }
        if (type == TYPE_FROM_HOT_QUEUE) {//热门播放队列
            supports.add(SHARE_MEDIA.KAKAO);
            supports.add(SHARE_MEDIA.LINE);
        }
        return supports;
    }

    /**
     * Setters return this so the calls can be chained before show() and start().
     */
    public CommonShareDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonShareDialog setShareTitle(String title) {
        this.shareTitle = title;
        return this;
    }

    public CommonShareDialog setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public CommonShareDialog setLink(String link) {
        this.link = link;
        return this;
    }

    public CommonShareDialog setDescription(String description) {
        this.description = description;
        return this;
    }
    public CommonShareDialog setThumbNail(String description) {
        this.thumbNail = description;
        return this;
    }

    /**
     * Returns early while the views are unbound, so it must be called after onCreate has run, for
     * example after show().
     */
    public void start() {
        LogUtil.e("imageUrl===" + imageUrl);
        if (tvTitle == null || llPictureView == null || ivPicture == null || rootView == null || tvShotNotice == null)
            return;
        // Types 3 to 7 use the fixed "more" title, hide the picture and give the status bar the
        // dialog colour with dark mode, which releaseData undoes.
        if (type == TYPE_FROM_HELP || type == TYPE_FROM_HOT || type == TYPE_FROM_HOT_QUEUE || type == TYPE_FROM_DEFAULT || type == TYPE_FROM_QUEUE_THIRD) {
            tvTitle.setText(StringUtil.getString(R.string.more));
            llPictureView.setVisibility(View.GONE);
            rootView.setBackgroundColor(StringUtil.getColor(R.color.dialog_main_bg));
            StatusBarUtil.setColor(this, StringUtil.getColor(R.color.dialog_main_bg), 0);
            StatusBarUtil.setDarkMode(activity);
            return;
        }
        // H5 and SHOT show the caller's title above the loaded picture.
        tvTitle.setText(title);
        llPictureView.setVisibility(View.VISIBLE);

        int width, height;
        if (type == TYPE_FROM_H5) {
            // H5 keeps a 650:866 ratio. For example, a width of 1000 px gives 1000*866/650 = 1332
            // px after integer division.
            width = screenWidth - Utils.dip2px(60);
            height = width * 866 / 650;
            llPictureView.setPadding(Utils.dip2px(30), Utils.dip2px(40), Utils.dip2px(30), Utils.dip2px(20));
        } else {
            // Other picture types use 680:382. For example, a width of 1000 px gives 1000*382/680
            // = 561 px.
            width = screenWidth - Utils.dip2px(35);
            height = width * 382 / 680;
            llPictureView.setPadding(Utils.dip2px(15), Utils.dip2px(100), Utils.dip2px(15), Utils.dip2px(30));
        }

        // The layout params are changed in place, and the new size takes effect at the next layout
        // pass.
        ivPicture.getLayoutParams().width = width;
        ivPicture.getLayoutParams().height = height;
        rootView.setBackgroundColor(StringUtil.getColor(R.color.c_f1ecf6));
        // The result also feeds the SHOT share path through imgBitmap. On failure or cancel only a
        // log line is written, so imgBitmap stays null.
        FrescoBitmapUtil.getInstance().loadImageBitmap(imageUrl, new FrescoBitmapCallback<Bitmap>() {
            @Override
            public void onSuccess(Uri uri, Bitmap result) {
                ivPicture.setImageBitmap(result);
                imgBitmap = result;
                // Only SHOT shows the notice and passes the bitmap with its URL to
                // Utils.saveImageToCamera.
                if (type == TYPE_FROM_SHOT) {
                    tvShotNotice.setVisibility(View.VISIBLE);
                    Utils.saveImageToCamera(activity, imgBitmap, imageUrl);
                }
                LogUtil.e("load share pic---------onSuccess");
            }

            @Override
            public void onFailure(Uri uri, Throwable throwable) {
                LogUtil.e("load share pic---------onFailure");
            }

            @Override
            public void onCancel(Uri uri) {
                LogUtil.e("load share pic---------onCancel");
            }
        });
    }


    /**
     * Shared by every ShareAction built in onItemClick. Each outcome shows one toast, and the
     * start event is ignored.
     */
    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Utils.showDefaultToast(StringUtil.getString(R.string.share_success));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Utils.showDefaultToast(StringUtil.getString(R.string.share_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Utils.showDefaultToast(StringUtil.getString(R.string.share_cancel));
        }
    };

    @Override
    public void releaseData() {
        super.releaseData();
        if (activity != null) {
            if (activity instanceof UmengShareActivity) activity.finish();
        }
        if (type == TYPE_FROM_HELP || type == TYPE_FROM_HOT || type == TYPE_FROM_HOT_QUEUE || type == TYPE_FROM_DEFAULT || type == TYPE_FROM_QUEUE_THIRD) {
            StatusBarUtil.setLightMode(activity);
        }
    }

    @Override
    public int getStatusBarColor() {
        // Returns a colour resource id, not a colour value.
        return R.color.c_f4f5f6;
    }

    /**
     * Created in initData and not replaced afterwards.
     */
    private SharePlatformAdapter adapter;
}
