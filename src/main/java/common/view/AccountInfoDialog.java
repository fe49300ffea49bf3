/*
 * Dialog that shows the signed-in account: avatar, user name with a VIP badge, masked phone number
 * and VIP expiry line. onCreate binds the layout through ButterKnife (filled by
 * AccountInfoDialog_ViewBinding) and then reads user and VIP state to fill the views. Close,
 * cancel and background taps dismiss it through CommonDialogManager before notifying the
 * DialogCallback, while the OK tap only notifies the callback.
 */
package common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.PBUtil;

import common.manager.CommonDialogManager;
import common.utils.tool.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import support.fresco.FrescoUtils;
import support.iqiyi.login.QiyiLoginManager;

import tv.landerel.androidphone.R;

public class AccountInfoDialog extends BaseDialog implements View.OnClickListener {
    @BindView(R.id.rootView)
    RelativeLayout rootView;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvCancel)
    TextView tvCancel;

    @BindView(R.id.tvOk)
    TextView tvOk;

    @BindView(R.id.user_avatar)
    SimpleDraweeView mUserAvatar;

    @BindView(R.id.user_name)
    TextView tvUserName;

    @BindView(R.id.user_phone)
    TextView tvUserPhone;

    @BindView(R.id.user_vip_deadline)
    TextView tvUserVip;

    private DialogCallback mCallback;
    private String mTitle;

    public AccountInfoDialog(@NonNull Context context, String title, DialogCallback callback) {
        super(context, R.style.MyDialog);
        mTitle = title;
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * A null mContext leaves the dialog without content or listeners. ButterKnife.bind must run
     * after setContentView so the fields can be found.
     */
    private void initView() {
        if (mContext == null) {
            return;
        }
        setContentView(R.layout.dialog_account_info);
        ButterKnife.bind(this);

        ivClose.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        rootView.setOnClickListener(this);
        initData();
    }

    private void initData() {
        tvTitle.setText(mTitle);
        UserInfo userInfo = QiyiLoginManager.getInstance().getUserInfo();
        mUserAvatar.setVisibility(View.VISIBLE);
        // Assumes the login manager has user info with a login response, since its fields are read
        // without checks. The avatar is requested at 50dip by 50dip.
        FrescoUtils.loadImage(mUserAvatar, userInfo.getLoginResponse().icon, Utils.dip2px(50), Utils.dip2px(50));
        tvUserName.setText(userInfo.getLoginResponse().uname);
        Drawable drawable = null;
        if (PBUtil.isVipValid())
        {
            drawable = mContext.getResources().getDrawable(
                    R.drawable.account_vip_icon);
        }
        // A null drawable clears any end badge, so non-VIP users show no icon.
        tvUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        tvUserPhone.setText(Utils.phoneNumHideMiddle(userInfo.getLoginResponse().phone));
        // Visibility is first set from PBUtil and then hidden again below when PassportUtil
        // reports no valid VIP or the deadline is empty.
        tvUserVip.setVisibility(PBUtil.isVipValid() ? View.VISIBLE : View.GONE);
        String vipDeadline = PassportUtil.getVipDeadline();
        if (!PassportUtil.isVipValid() || Utils.isEmptyOrNull(vipDeadline)) {
            tvUserVip.setVisibility(View.GONE);
        } else {
            // Every non-digit is removed, e.g. "1234-56-78" becomes "12345678".
            vipDeadline = Pattern.compile("[^0-9]").matcher(vipDeadline).replaceAll("").trim();
            if (Utils.isNumeric(vipDeadline)) {
                // Eight digits are read as year, month and day and prefixed with
                // vip_deadline_text, giving the prefix followed by "1234.56.78". Any other digit
                // count is parsed as epoch milliseconds and formatted as yyyy.MM.dd in the default
                // time zone, without the prefix.
                if (vipDeadline.length() == 8) {
                    vipDeadline = new StringBuilder()
                            .append(mContext.getString(R.string.vip_deadline_text))
                            .append(vipDeadline.substring(0, 4)).append(".")
                            .append(vipDeadline.substring(4, 6)).append(".")
                            .append(vipDeadline.substring(6)).toString();
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                    Date date = new Date(Long.parseLong(vipDeadline));
                    vipDeadline = sdf.format(date);
                }
            } else {
                // When Utils.isNumeric rejects the value, the localized year and month words
                // become dots and the day word is removed.
                vipDeadline = vipDeadline.replace(mContext.getString(R.string.year), ".")
                        .replace(mContext.getString(R.string.month), ".")
                        .replace(mContext.getString(R.string.day), "");
            }
            tvUserVip.setText(vipDeadline);
        }
    }

    @Override
    public void onClick(View view) {
        // mCallback must be non-null, since every branch calls it without a check.
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.tvCancel:
            case R.id.rootView:
                CommonDialogManager.getInstance().dismissAccountInfoDialog();
                mCallback.onCloseClick(view);
                break;
            case R.id.tvOk:
                mCallback.onSingleClick(view);
                break;
            default:
                mCallback.onOtherClick(view);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Dismisses through the manager and still passes the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonDialogManager.getInstance().dismissAccountInfoDialog();
        }
        return super.onKeyDown(keyCode, event);
    }
}
