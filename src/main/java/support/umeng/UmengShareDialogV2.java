/*
 * Bottom dialog that lets the user pick a share platform from a five-column grid and shares a link
 * through the Umeng share SDK. onCreate builds the data-bound layout and the view model, and item
 * clicks read the platform list from that model. The fields hold the link, title, description and
 * thumbnail that setShareData parses from a JSON string. The view model exists only after
 * onCreate, so setShareData must be called after the dialog is first shown. A successful share
 * sets a preference flag and reports a sub-task through DeviceUtil.
 */
package support.umeng;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.GridLayoutManager;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import common.listener.RecyclerItemClickListener;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

import support.umeng.model.UmengShareModel;
import support.umeng.viewmodel.UmengShareViewModel;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.databinding.ShareLayoutBinding;

public class UmengShareDialogV2 extends BaseDialog {

    /**
     * Share actions need the Activity itself, so it is kept apart from the dialog's own context.
     */
    private Activity activity;
    private UmengShareViewModel umengShareViewModel;
    private String mShareTitle;
    private String mShareDesc;
    private String mDialogImgUrl;
    private String mThumbNail;
    private String mShareLink;
    private Call<ResponseBody> call;

    public UmengShareDialogV2(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareLayoutBinding shareLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.share_layout, null, false);
        umengShareViewModel = new UmengShareViewModel();
        shareLayoutBinding.setViewModel(umengShareViewModel);
        // Tapping the root layout closes the dialog.
        shareLayoutBinding.rlShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        shareLayoutBinding.rvShare.setLayoutManager(new GridLayoutManager(getContext(),5));
        shareLayoutBinding.rvShare.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ObservableList<UmengShareModel> observableList = umengShareViewModel.getShareList();
                // Positions beyond the current list are ignored, which covers taps that land while
                // the list is empty.
                if (null != observableList && observableList.size() > position) {
                    UmengShareModel umengShareModel = observableList.get(position);
                    // The MORE entry copies the link to the clipboard instead of sharing. The
                    // toast shows even if no clipboard service was returned.
                    if (umengShareModel.getShareId() == SHARE_MEDIA.MORE) {
                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("link", mShareLink);
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(clip);
                        }
                        Utils.showDefaultToast(StringUtil.getString(R.string.link_copied));
                    } else {
                        ShareAction shareAction;
                        // SINA gets plain text made of the title followed directly by the link.
                        // Every other platform gets a web card with title, description and
                        // thumbnail.
                        if (umengShareModel.getShareId() == SHARE_MEDIA.SINA) {
                            shareAction = new ShareAction(activity).withText(mShareTitle + mShareLink).setPlatform(umengShareModel.getShareId()).setCallback(mShareListener);
                        } else {
                            UMWeb web = new UMWeb(mShareLink);
                            web.setTitle(mShareTitle);
                            web.setDescription(mShareDesc);
                            web.setThumb(new UMImage(activity, mThumbNail));
                            shareAction = new ShareAction(activity).withMedia(web).setPlatform(umengShareModel.getShareId()).setCallback(mShareListener);
                        }
                        shareAction.share();
                    }
                }
            }

            @Override
            public void onLongPressBack(Context context, int position) {

            }
        }));
        setContentView(shareLayoutBinding.getRoot());
    }


    /**
     * Only onResult has side effects. It sets the refresh flag in preferences and marks the share
     * sub-task done. Start, error and cancel are only logged.
     */
    private UMShareListener mShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtil.d("myVersion521" + platform  + " onStart.");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.d("myVersion521" + platform  + " onResult.");
            PreferenceUtil.getmInstance().saveBooleanData("new_user_share_refresh_flag", true);
            DeviceUtil.finishNewUserSubTask("SNSshare");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.e("myVersion521" + platform  + " onError.");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.d("myVersion521" + platform  + " onCancel.");
        }
    };

    public void setShareData(String shareJson) {
        try {
            // Every field is read from its own key. If parsing throws, the fields already read
            // keep their new values and the rest keep their old ones.
            JSONObject jsonObject = new JSONObject(shareJson);
            mShareLink = Utils.getStrValue(jsonObject, "link");
            mShareTitle = Utils.getStrValue(jsonObject, "title");
            mShareDesc = Utils.getStrValue(jsonObject, "desc");
            mDialogImgUrl = Utils.getStrValue(jsonObject, "imgUrl");
            mThumbNail = Utils.getStrValue(jsonObject, "thumbnail");
        } catch (Exception e) {
            LogUtil.e("myVersion521" + e.toString());
        }
        // This runs even after a parse failure, so the view model may get a stale or null image
        // URL. It throws if onCreate has not run yet.
        umengShareViewModel.setImageUrl(mDialogImgUrl);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // A pending request is cancelled and cleared whenever the dialog closes.
        if (null != call) {
            call.cancel();
            call = null;
        }
    }
}
