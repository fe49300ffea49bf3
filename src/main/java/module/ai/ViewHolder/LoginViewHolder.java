/*
 * Recycler row with a title, a tip and one action button that serves two modes, held in the
 * button's tag. The string overload sets up a login prompt whose button shows only while logged
 * out. The list overload sets up an ONLY_HE prompt titled from the first two list items. On a
 * click the tag decides the action: ONLY_HE calls the activity's onlyHeSwitchToWhole, while
 * LOGIN_IN notifies the activity and tries a silent login, falling back to the login screen.
 */
package module.ai.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.utils.generic.Action1;
import common.utils.generic.Tuple2;
import common.utils.tool.CollectionUtils;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.util.List;

import module.ai.activity.ValroViaActivity;

import support.iqiyi.login.PassportCallbackImpl;
import support.iqiyi.login.QiyiLoginManager;

import tv.landerel.androidphone.R;

public class LoginViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.tvLoginTitle)
    TextView tvLoginTitle;

    @BindView(R.id.tvLoginTip)
    TextView tvLoginTip;

    @BindView(R.id.tvLogin)
    TextView tvLoginBtn;
    @BindView(R.id.pbLoadId)
    View loginLoad;

    private Context ctx;

    /**
     * Tag values stored on tvLoginBtn; onViewClick unboxes the tag, so one of the updateContent
     * overloads must run before the button can be clicked.
     */
    private final int LOGIN_IN = 0;
    private final int ONLY_HE = 1;


    public LoginViewHolder(View itemView, Context ctx) {
        super(itemView);
        this.ctx = ctx;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Only tvLoginTitle is null-checked; the other bound views are assumed present with it.
     */
    public void updateContent(String aiText) {
        if (null != tvLoginTitle) {
            boolean isLogin = QiyiLoginManager.getInstance().isLogin();

            String loginTitle = getString(R.string.login_title_text);
            tvLoginBtn.setText(loginTitle);
            tvLoginBtn.setTag(LOGIN_IN);
            tvLoginTitle.setText(aiText);
            tvLoginTip.setText(getString(R.string.ai_login_tip));
            // A user who is already logged in sees the title and tip but no button.
            tvLoginBtn.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        } else {
            LogUtil.e("myVersion511 textview is null.");
        }
    }

    /**
     * Needs at least two names, because the title format takes aiText.get(0) and aiText.get(1);
     * shorter lists leave the views unchanged.
     */
    public void updateContent(List<String> aiText) {
        if (CollectionUtils.isNullOrEmpty(aiText)) {
            LogUtil.e("myVersion515 list is empty.");
            return;
        }

        if (aiText.size() < 2) {
            LogUtil.e("myVersion515 list size < 2");
            return;
        }

        if (null != tvLoginTitle) {
            tvLoginBtn.setTag(ONLY_HE);
            tvLoginBtn.setText(getString(R.string.see_full_video));
            tvLoginBtn.setVisibility(View.VISIBLE);
            tvLoginTitle.setText(String.format(getString(R.string.ai_switch_only_he), aiText.get(0), aiText.get(1)));
            tvLoginTip.setText(getString(R.string.ai_switch_only_he_tip));
        } else {
            LogUtil.e("myVersion515 view is null.");
        }
    }

    @OnClick(R.id.tvLogin)
    void onViewClick(View v) {
        if (v.getId() == R.id.tvLogin) {

            // Any tag other than ONLY_HE, including LOGIN_IN, takes the silent-login path below.
            if (ONLY_HE == (int) tvLoginBtn.getTag()) {
                if (ctx instanceof ValroViaActivity) {
                    ((ValroViaActivity) ctx).onlyHeSwitchToWhole();
                }
            } else {
                if (LOGIN_IN == (int) tvLoginBtn.getTag()) {
                    if (ctx instanceof ValroViaActivity) {
                        ((ValroViaActivity) ctx).loginClick();
                    }
                }
                // The button and loader are passed to silentLogin as a pair; the callback below
                // decides what they show afterwards.
                QiyiLoginManager.getInstance().silentLogin(new Action1<Boolean>() {
                                                               @Override
                                                               public void invoke(Boolean success) {
                                                                   // If the hosting activity has finished, no views are
                                                                   // touched and only a failure toast is shown.
                                                                   if (Utils.isActivityFinished(ctx)) {
                                                                       if (!success) {
                                                                           Utils.showDefaultToast(Utils.getResources().getString(R.string.iqiyi_login_fail_tip));
                                                                       }
                                                                       return;
                                                                   }
                                                                   // On failure the button is reset to text size 14,
                                                                   // enabled, with the loader hidden, before the full
                                                                   // login screen opens.
                                                                   if (!success) {
                                                                       tvLoginBtn.setTextSize(14);
                                                                       tvLoginBtn.setEnabled(true);
                                                                       loginLoad.setVisibility(View.GONE);
                                                                       // The key is the class's hash code, the same for
                                                                       // every LoginViewHolder instance, so all holders
                                                                       // share one registration slot.
                                                                       PassportCallbackImpl.addAction(LoginViewHolder.class.hashCode(), new Action1<Boolean>() {
                                                                           @Override
                                                                           public void invoke(Boolean success) {
                                                                               if (success) {
                                                                                   tvLoginBtn.setVisibility(View.GONE);
                                                                                   loginLoad.setVisibility(View.GONE);
                                                                               }
                                                                               // The action removes itself after its first call,
                                                                               // whether login succeeded or not.
                                                                               PassportCallbackImpl.removeAction(LoginViewHolder.class.hashCode());
                                                                           }
                                                                       });
                                                                       // The request code 6 is passed to the login screen;
                                                                       // a later successful login reaches the action
                                                                       // registered above and hides the button.
                                                                       QiyiLoginManager.getInstance().startLoginActivity(tvLoginBtn.getContext(), 6);
                                                                   } else {
                                                                       tvLoginBtn.setVisibility(View.GONE);
                                                                       loginLoad.setVisibility(View.GONE);
                                                                   }
                                                               }
                                                           }
                        , new Tuple2<View, View>(tvLoginBtn, loginLoad));
                LogUtil.d("myVersion511 select btn click.");
            }
        }
    }

    /**
     * Reads from the application instance, so strings resolve even when ctx is not an activity.
     */
    private String getString(int stringId) {
        return MyApplicationLike.getInstance().getString(stringId);
    }
}
