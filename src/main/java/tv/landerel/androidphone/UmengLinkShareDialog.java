/*
 * Shows a grid of share targets for one link: the share apps found installed at creation, plus a
 * copy-link entry. Callers set the activity, title and link before the dialog is shown, since
 * onCreate reads the title and each click reads the activity and link. A platform click builds an
 * Umeng ShareAction, runs it on the activity's UI thread and reports the outcome through toasts.
 * The copy entry puts the link on the clipboard, and every click that finds an activity ends by
 * dismissing the dialog.
 */
package tv.landerel.androidphone;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.BaseDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UmengLinkShareDialog extends BaseDialog {


    TextView                mTitleView;
    GridView                mShareItemGrid;

    String                  mTitle;
    String                  mShareLink;

    /**
     * Held weakly so the dialog does not keep the activity alive. A cleared or unset reference
     * makes any grid click just dismiss.
     */
    WeakReference<Activity> mShareActivity;

    public UmengLinkShareDialog(@NonNull Context context) {
        this(context, R.style.MyDialog);
    }

    public UmengLinkShareDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_umeng_share_panel);
        mTitleView = (TextView) findViewById(R.id.sharePanelTitle);
        mShareItemGrid = (GridView) findViewById(R.id.gvShareItems);

        // Both the cancel button and the background view close the dialog.
        findViewById(R.id.sharePanelCancel).setOnClickListener(mDismissListener);
        findViewById(R.id.backgroundView).setOnClickListener(mDismissListener);

        initShareItemGrid();
        initSharePanelTitle();
    }

    private void initSharePanelTitle() {
        Resources res = Utils.getResources();
        String  panelTitle;
        // An empty or null title falls back to a fixed default. Otherwise the title fills the
        // format string's placeholder.
        if ( Utils.isEmptyOrNull(mTitle) ) {
            panelTitle = res.getString(R.string.share_link_title_default);
        } else {
            String formatStr = res.getString(R.string.share_link_title_unformatted);
            panelTitle = String.format(formatStr, mTitle);
        }
        mTitleView.setText(panelTitle);
    }

    private void initShareItemGrid() {
        List<SHARE_MEDIA> supportPlatforms = getSupportPlatforms();
        final SharePlatformAdapter adapter = new SharePlatformAdapter();
        adapter.updateSharePlatforms(supportPlatforms);
        // The copy-link entry is always added, so the adapter count is at least 1. With every
        // platform app present the count is 6, giving 4 columns; with none installed it is 1,
        // giving 1 column.
        adapter.updateCustomActions(Arrays.asList(CUSTOM_SHARE_ACTION.COPY_LINK));
        mShareItemGrid.setAdapter(adapter);
        // between 1 and 4 columns
        mShareItemGrid.setNumColumns(Math.max(1, Math.min(4, adapter.getCount())));
        mShareItemGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mShareItemGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Activity activity = mShareActivity == null ? null : mShareActivity.get();
                if ( activity == null ) {
                    dismiss();
                    return;
                }

                // Reads back through the adapter, so position i maps media first and then custom
                // actions, as in SharePlatformAdapter.getItem.
                Object item = mShareItemGrid.getAdapter().getItem(i);
                if ( item instanceof SHARE_MEDIA ) {
                    SHARE_MEDIA shareMedia = (SHARE_MEDIA) item;
                    final ShareAction action;
                    // SINA gets plain text: the title, or empty when null, followed directly by
                    // the link with no separator, so title "News" and link L give "News"+L. Every
                    // other platform gets a web card whose title and description are both the
                    // title.
                    if (shareMedia.equals(SHARE_MEDIA.SINA)) {
                        action = new ShareAction(activity).withText((mTitle == null ? "" : mTitle)+mShareLink).setPlatform(shareMedia).setCallback(mShareListener);
                    } else {
                        UMWeb web = new UMWeb(mShareLink);
                        web.setTitle(mTitle);
                        web.setDescription(mTitle);
                        action = new ShareAction(activity).withMedia(web).setPlatform(shareMedia).setCallback(mShareListener);
                    }
                    // The share call is posted to the activity's UI thread, and the action is
                    // final so the Runnable can capture it.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            action.share();
                        }
                    });
                }else if(item instanceof  CUSTOM_SHARE_ACTION){
                    CUSTOM_SHARE_ACTION action=(CUSTOM_SHARE_ACTION)item;
                    if(action.equals(CUSTOM_SHARE_ACTION.COPY_LINK)){
                        // Copies the link as plain text labelled "link" and confirms with a toast.
                        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("link", mShareLink);
                        clipboardManager.setPrimaryClip(clipData);
                        Utils.showDefaultToast(activity.getResources().getString(R.string.link_copied));
                    }
                }
                // Reached for both item kinds, so the dialog closes after any share or copy.
                dismiss();
            }
        });
    }

    /**
     * Platforms are added in pairs or singly by the installed-package checks, in a fixed order:
     * WEIXIN and WEIXIN_CIRCLE, then SINA, then QQ and QZONE. The list is built once, when
     * onCreate fills the grid.
     */
    private List<SHARE_MEDIA> getSupportPlatforms() {
        List<SHARE_MEDIA> platforms=new ArrayList<>();
        if(Utils.isAppInstalled("com.tencent.mm")){
            platforms.add(SHARE_MEDIA.WEIXIN);
            platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        if(Utils.isAppInstalled("com.sina.weibo")){
            platforms.add(SHARE_MEDIA.SINA);
        }
        if(Utils.isAppInstalled("com.tencent.mobileqq")){
            platforms.add(SHARE_MEDIA.QQ);
            platforms.add(SHARE_MEDIA.QZONE);
        }

        return platforms;
    }

    public void setShareActivity(Activity shareActivity) {
        mShareActivity = new WeakReference<>(shareActivity);
    }

    public void setPanelTitle(String panelTitle) {
        mTitle = panelTitle;
    }

    public void setShareLinkString(String mShareLink) {
        this.mShareLink = mShareLink;
    }

    @Override
    public void releaseData() {
        // Drops the activity reference and tells the dialog manager to dismiss its share-link
        // dialog.
        super.releaseData();
        mShareActivity = null;
        CommonDialogManager.getInstance().dismissShareLinkDialog();
    }

    private View.OnClickListener mDismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) { dismiss(); }
    };

    /**
     * Toasts one message per outcome (success, failure or cancel), while onStart shows nothing.
     */
    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) { /* nothing to do */ }
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Utils.showDefaultToast(Utils.getResources().getString(R.string.share_success));
        }
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Utils.showDefaultToast(Utils.getResources().getString(R.string.share_fail));
        }
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Utils.showDefaultToast(Utils.getResources().getString(R.string.share_cancel));
        }
    };


}
