/*
 * Backs a share dialog. The constructor builds the list of share targets once: two entries for
 * each of the first two installed apps and one for the third, in a fixed order. The list and its
 * item binding are exposed for a bound collection view. The class also holds an observable image
 * URL and a close handler that dismisses the dialog through CommonDialogManager.
 */
package support.umeng.viewmodel;

import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.umeng.socialize.bean.SHARE_MEDIA;

import common.manager.CommonDialogManager;
import common.utils.tool.Utils;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import support.umeng.model.UmengShareModel;

import tv.landerel.androidphone.BR;
import tv.landerel.androidphone.R;

public class UmengShareViewModel extends BaseObservable {
    private String imageUrl;
    /**
     * Filled only in the constructor and never rechecked, so it stays as it was when built. It is
     * empty if none of the three packages is installed, and it never holds the copy-link default
     * of UmengShareModel.
     */
    private ObservableList<UmengShareModel> shareList = new ObservableArrayList<>();
    /**
     * Each entry is bound to the variable BR.shareItem in share_item_layout, so that layout must
     * declare a variable under that name.
     */
    private ItemBinding<UmengShareModel> itemBinding = ItemBinding.of(BR.shareItem, R.layout.share_item_layout);

    public UmengShareViewModel() {
        // The order of these checks fixes the display order. For example, with only the second and
        // third packages installed, the list holds QQ, QZONE, SINA.
        if (Utils.isAppInstalled("com.tencent.mm")) {
            UmengShareModel weixinShareModel = new UmengShareModel();
            weixinShareModel.setShareId(SHARE_MEDIA.WEIXIN);
            shareList.add(weixinShareModel);
            UmengShareModel weixinCircleShareModel = new UmengShareModel();
            weixinCircleShareModel.setShareId(SHARE_MEDIA.WEIXIN_CIRCLE);
            shareList.add(weixinCircleShareModel);
        }
        if (Utils.isAppInstalled("com.tencent.mobileqq")) {
            UmengShareModel qqShareModel = new UmengShareModel();
            qqShareModel.setShareId(SHARE_MEDIA.QQ);
            shareList.add(qqShareModel);
            UmengShareModel qqZoneShareModel = new UmengShareModel();
            qqZoneShareModel.setShareId(SHARE_MEDIA.QZONE);
            shareList.add(qqZoneShareModel);
        }
        if (Utils.isAppInstalled("com.sina.weibo")) {
            UmengShareModel sinaShareModel = new UmengShareModel();
            sinaShareModel.setShareId(SHARE_MEDIA.SINA);
            shareList.add(sinaShareModel);
        }
    }

    public ItemBinding<UmengShareModel> getItemBinding() {
        return itemBinding;
    }

    public ObservableList<UmengShareModel> getShareList() {
        return shareList;
    }

    // 设置关闭按钮事件
    public void closeClick(View view) {
        CommonDialogManager.getInstance().dismissShareDialog();
    }

    @Bindable
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String value) {
        this.imageUrl = value;
        notifyPropertyChanged(BR.imageUrl);
    }

}
