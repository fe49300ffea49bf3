/*
 * Shows a link-sharing panel as a grid of platforms whose apps are installed, followed by a
 * copy-link entry. onCreate builds the title and grid from the activity, title and link, so those
 * setters must be called before the dialog is shown. Tapping a platform builds a ShareAction and
 * runs it on the activity's UI thread, and toasts report the outcome. Copy-link puts the link on
 * the clipboard. Every tap dismisses the panel, and releaseData drops the activity and notifies
 * CommonDialogManager.
 */
package support.umeng;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import common.manager.CommonDialogManager;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.landerel.androidphone.R;

/**
 * UmengLinkShareDialog
 * friendly simple share dialog
 */

public class UmengLinkShareDialog extends BaseDialog {

    /**
     * Weak, so the dialog does not keep the activity alive; it is null until setShareActivity and
     * after releaseData, and taps then only dismiss.
     */
    WeakReference<Activity> mShareActivity;
    TextView mTitleView;
    GridView mShareItemGrid;
    /**
     * May be null or empty; the panel then shows the default title, and the Weibo text uses "" in
     * its place.
     */
    String mTitle;
    String mShareLink;

    public UmengLinkShareDialog(@NonNull Context context) {
        this(context,com.unicom.common.R.style.MyDialog);
    }

    public UmengLinkShareDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be looked up before the two init calls below, which use mTitleView and
        // mShareItemGrid.
        setContentView(R.layout.dialog_umeng_share_panel);
        mTitleView = (TextView) findViewById(R.id.sharePanelTitle);
        mShareItemGrid = (GridView) findViewById(R.id.gvShareItems);
        // Both the cancel button and a tap on the background close the dialog.
        findViewById(R.id.sharePanelCancel).setOnClickListener(mDismissListener);
        findViewById(R.id.backgroundView).setOnClickListener(mDismissListener);
        initShareItemGrid();
        initSharePanelTitle();
    }

    private View.OnClickListener mDismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UmengLinkShareDialog.this.dismiss();
        }
    };

    /**
     * onStart does nothing; success, error and cancel each show their own toast.
     */
    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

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

    /**
     * 初始化分享面板标题
     */
    private void initSharePanelTitle(){
        Resources res = Utils.getResources();
        String panelTitle;
        // An empty or null title picks the fixed default string; otherwise mTitle is substituted
        // into the format string.
        if(Utils.isEmptyOrNull(mTitle)){
            panelTitle = res.getString(R.string.share_link_title_default);
        }else{
            String formatStr = res.getString(R.string.share_link_title_unformatted);
            panelTitle = String.format(formatStr,mTitle);
        }
        mTitleView.setText(panelTitle);
    }

    private void initShareItemGrid(){
        List<SHARE_MEDIA> supportPlatforms = getSupportPlatforms();
        SharePlatformAdapter adapter = new SharePlatformAdapter();
        adapter.updateSharePlatforms(supportPlatforms);
        adapter.updateCustomActions(Arrays.asList(
                CUSTOM_SHARE_ACTION.COPY_LINK
        ));
        mShareItemGrid.setAdapter(adapter);
        // Columns equal the item count clamped to 1..4. With WeChat and QQ installed there are 4
        // platforms plus copy-link, 5 items, giving 4 columns over two rows; with no apps
        // installed only copy-link remains, giving 1 column.
        mShareItemGrid.setNumColumns(Math.max(1,Math.min(4,adapter.getCount())));
        // A transparent selector hides the grid's default press highlight.
        mShareItemGrid.setSelector(new ColorDrawable(0));
        mShareItemGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If the activity was never set or has been collected, the panel closes without
                // sharing.
                final Activity activity = mShareActivity==null?null:mShareActivity.get();
                if(activity == null){
                    dismiss();
                    return;
                }
                Object item = mShareItemGrid.getAdapter().getItem(position);
                if(item instanceof SHARE_MEDIA){
                    SHARE_MEDIA shareMedia = (SHARE_MEDIA) item;
                    final ShareAction action;
                    // Weibo gets plain text: the title followed directly by the link, with no
                    // separator.
                    if(shareMedia.equals(SHARE_MEDIA.SINA)){
                        action = new ShareAction(activity).withText((mTitle==null?"":mTitle)+mShareLink)
                                .setPlatform(shareMedia)
                                .setCallback(mShareListener);
                    }else{
                        // Other platforms get a web card that uses the title as both its title and
                        // its description.
                        UMWeb umWeb = new UMWeb(mShareLink);
                        umWeb.setTitle(mTitle);
                        umWeb.setDescription(mTitle);
                        action = new ShareAction(activity).withMedia(umWeb)
                                .setPlatform(shareMedia)
                                .setCallback(mShareListener);
                    }
                    // The share call is posted to the activity's UI thread rather than run from
                    // the click handler directly.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            action.share();
                        }
                    });

                }else if(item instanceof CUSTOM_SHARE_ACTION){
                    CUSTOM_SHARE_ACTION action = (CUSTOM_SHARE_ACTION) item;
                    if(action.equals(CUSTOM_SHARE_ACTION.COPY_LINK)){
                        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("link",mShareLink);
                        clipboardManager.setPrimaryClip(clipData);
                        Utils.showDefaultToast(activity.getResources().getString(R.string.link_copied));
                    }
                }
                // Reached for every item type, so any tap closes the panel whether it shared,
                // copied or matched nothing.
                dismiss();
            }
        });
    }

    /**
     * Order is WeChat chat and moments, then Weibo, then QQ and Qzone, each pair added only when
     * its package is installed; the list can be empty.
     */
    private List<SHARE_MEDIA> getSupportPlatforms(){
        List<SHARE_MEDIA> shareMedias = new ArrayList<>();
        if(Utils.isAppInstalled("com.tencent.mm")){
            shareMedias.add(SHARE_MEDIA.WEIXIN);
            shareMedias.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        if(Utils.isAppInstalled("com.sina.weibo")){
            shareMedias.add(SHARE_MEDIA.SINA);
        }
        if(Utils.isAppInstalled("com.tencent.mobileqq")){
            shareMedias.add(SHARE_MEDIA.QQ);
            shareMedias.add(SHARE_MEDIA.QZONE);
        }
        return shareMedias;
    }


    /**
     * This and the two setters below only store values; they take effect only if called before
     * onCreate builds the panel.
     */
    public void setShareActivity(Activity activity){
        mShareActivity = new WeakReference<>(activity);
    }

    public void setPanelTitle(String title){
        mTitle = title;
    }

    public void setShareLinkString(String linkString){
        mShareLink = linkString;
    }

    /**
     * Besides clearing the activity reference, this asks the shared dialog manager to dismiss its
     * share-link dialog.
     */
    @Override
    public void releaseData() {
        super.releaseData();
        mShareActivity = null;
        CommonDialogManager.getInstance().dismissShareLinkDialog();
    }
}
