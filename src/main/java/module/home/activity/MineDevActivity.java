/*
 * Developer options screen, with its views bound through ButterKnife. onCreate shows the current
 * network environment code (1, 2 or 3) as a label. onResume refreshes the debug-log entry's
 * visibility and the stored review mode label. A single click handler, devOnClick, dispatches on
 * view id to debug screens, a QR scan, a resource-group test dialog and URL launching. It also
 * cycles the review mode and network environment; both cycles persist their new code in
 * preferences, and the network cycle also writes the static URLEnviroment.curNetType.
 */
package module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.manager.WTVManager;
import common.utils.URLEnviroment;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import module.setting.activity.DebugControllerActivity;
import module.setting.activity.DebugLogActivity;
import module.setting.activity.DebugPingIPActivity;
import module.setting.activity.PhoneDataActivity;
import module.setting.activity.WebCastActivity;
import module.web.activity.ForumActivity;
import module.web.activity.WebVideoPlayActivity;

import support.iqiyi.rn.RNManager;
import support.iqiyi.scan.QiyiScanController;

import tv.landerel.androidphone.R;

public class MineDevActivity extends BaseActivity {
  @BindView(R.id.tvWriteLog)
  TextView tvWriteLog;
  @BindView(R.id.edtUrl)
  EditText editText;
  @BindView(R.id.vLog)
  View vLog;
  @BindView(R.id.ivBack)
  ImageView ivBack;
  @BindView(R.id.tvTitle)
  TextView tvTitle;
  @BindView(R.id.btReviewContent)
  TextView btReviewContent;
  @BindView(R.id.btReviewMode)
  LinearLayout llReviewMode;
  @BindView(R.id.tv_value_net)
  TextView tv_value_net;
  @BindView(R.id.net)
  LinearLayout net;

  /**
   * True only when the stored test host flag is non-null and true; a missing preference counts as
   * false.
   */
  private boolean flag;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before ButterKnife.bind so the bound views exist in the window.
    setContentView(R.layout.mine_dev_layout);

    ButterKnife.bind(this);
    Boolean testHostFlag = PreferenceUtil.getmInstance().getTestHostFlag();
    flag = testHostFlag != null && testHostFlag;

    tvTitle.setText(StringUtil.getString(R.string.dev_opt));

    // Preset so that any code other than 1, 2 or 3 still shows the https label.
    String content = "线上环境https";
    if (URLEnviroment.curNetType == 1) {
      content = "线上环境https";
    } else if (URLEnviroment.curNetType == 2) {
      content = "线上环境http";
    } else if (URLEnviroment.curNetType == 3) {
      content = "测试环境";
    }
    tv_value_net.setText(content);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Checked in onResume so that returning from another screen refreshes the visibility of the
    // log entry and its divider.
    if (PreferenceUtil.getmInstance().getBooleanData("log_key")) {
      tvWriteLog.setVisibility(View.VISIBLE);
      vLog.setVisibility(View.VISIBLE);
    } else {
      tvWriteLog.setVisibility(View.GONE);
      vLog.setVisibility(View.GONE);
    }
    // Falls back to 101 (the service label) when no review mode has been saved.
    int reviewMode = PreferenceUtil.getmInstance().getIntData("dev_review_mode_key", 101);
    btReviewContent.setText(getReviewContentForCode(reviewMode));
  }

  // 101: review service, 102: review closed, 103: review open
  private String getReviewContentForCode(int review) {
    switch (review) {
      case 103:
        return StringUtil.getString(R.string.dev_review_open);
      case 102:
        return StringUtil.getString(R.string.dev_review_close);
      case 101:
        return StringUtil.getString(R.string.dev_review_service);
    }
    // Any unlisted code, for example 104, shows the service label, the same as 101.
    return StringUtil.getString(R.string.dev_review_service);
  }

  /**
   * Only clicks on views whose ids are listed here reach devOnClick; a new entry needs both an id
   * here and a case below.
   */
  @OnClick({
      R.id.tvWriteLog,
      R.id.ivBack,
      R.id.btReviewMode,
      R.id.tvRnCast,
      R.id.tvWoTV,
      R.id.btnClear,
      R.id.btQrScan,
      R.id.tvPhone,
      R.id.tvWebCast,
      R.id.tvDebugController,
      R.id.tvPingIP,
      R.id.tvResourceGroup,
      R.id.btGo,
      R.id.net
  })
  public void devOnClick(View view) {
    switch (view.getId()) {
      case R.id.btQrScan:
        QiyiScanController.INSTANCE.startScan(this);
        break;
      case R.id.ivBack:
        finishPage();
        break;
      case R.id.tvWriteLog:
        startActivity(new Intent(this, DebugLogActivity.class));
        break;
      case R.id.btReviewMode:
        // cycles service -> open -> closed -> service
        int reviewMode = PreferenceUtil.getmInstance().getIntData("dev_review_mode_key", 101);
        // Advances 101 to 103, 103 to 102 and 102 back to 101; any other stored value is left
        // unchanged and saved again.
        if (reviewMode == 101) {
          reviewMode = 103;
        } else if (reviewMode == 103) {
          reviewMode = 102;
        } else if (reviewMode == 102) {
          reviewMode = 101;
        }
        // The label is updated from the new code before saving, so the screen and the preference
        // agree.
        btReviewContent.setText(getReviewContentForCode(reviewMode));
        PreferenceUtil.getmInstance().saveIntData("dev_review_mode_key", reviewMode);
        break;
      case R.id.btnClear:
        editText.setText("");
        break;
      case R.id.btGo:
        String strUrl = editText.getText().toString();
        // Empty or null input only shows a notice and returns, so jumpWebView never receives an
        // empty URL.
        if (Utils.isEmptyOrNull(strUrl)) {
          Utils.showDefaultToast(StringUtil.getString(R.string.input_url_notice));
          return;
        }
        jumpWebView(strUrl);
        break;
      case R.id.tvPhone:
        startActivity(new Intent(this, PhoneDataActivity.class));
        break;
      case R.id.net:
        // Cycles 1 to 2, 2 to 3 and 3 to 1; any other value leaves curNetType as it was, shows the
        // https label and saves that value unchanged.
        int nettype = URLEnviroment.curNetType;
        String content = "线上环境https";
        if (nettype == 1) {
          nettype = 2;
          URLEnviroment.curNetType = 2;
          content = "线上环境http";
        } else if (URLEnviroment.curNetType == 2) {
          nettype = 3;
          URLEnviroment.curNetType = 3;
          content = "测试环境";
        } else if (URLEnviroment.curNetType == 3) {
          nettype = 1;
          URLEnviroment.curNetType = 1;
          content = "线上环境https";
        }
        // Called after curNetType has been updated, so the rebuild sees the new environment code.
        URLEnviroment.getInstance().initBaseURL();
        tv_value_net.setText(content);
        // Persists the resulting code under net_mode_key alongside the in-memory static value.
        PreferenceUtil.getmInstance().saveIntData("net_mode_key", nettype);
        break;
      case R.id.tvWebCast:
        startActivity(new Intent(this, WebCastActivity.class));
        break;
      case R.id.tvPingIP:
        startActivity(new Intent(this, DebugPingIPActivity.class));
        break;
      case R.id.tvDebugController:
        startActivity(new Intent(this, DebugControllerActivity.class));
        break;
      case R.id.tvResourceGroup:
        // Opens a dialog with an input field; the callback gets the typed text through the clicked
        // view's tag.
        CommonDialogManager.getInstance().showNoticeWithInputDialog(MineDevActivity.this, "资源位组测试", "请输入需要测试的资源位组，以|隔开", "请输入资源位组", 2, "取消", "确定", new BaseDialog.DialogCallback() {
          @Override
          public void onLeftClick(View view) {
            super.onLeftClick(view);
          }

          @Override
          public void onRightClick(View view) {
            super.onRightClick(view);
            // Empty or null input shows a toast and returns before dismissing, so the dialog stays
            // open for another try.
            if (Utils.isEmptyOrNull((String) view.getTag())) {
              Utils.showDefaultToast("资源位组不能为空");
              return;
            }
            CommonDialogManager.getInstance().dismissNoticeWithImageDialog();
            Intent intent = new Intent(MineDevActivity.this, ResourceTestActivity.class);
            // The raw input is passed through, with groups still separated by '|' as the prompt
            // asks.
            intent.putExtra("channel", (String) view.getTag());
            startActivity(intent);
          }
        });
        break;
      case R.id.tvRnCast:
        RNManager.INSTANCE.startRnTest();
        break;
      case R.id.tvWoTV:
        WTVManager.getInstance().jumpToWTVHomePage(this);
        break;
    }
  }

  public void jumpWebView(String strUrl) {
    // URLs containing "tvguoraw=1" open the native forum page under the forumUrl extra; all others
    // open the web play page under the URL extra.
    if (strUrl.contains("tvguoraw=1")) {
      // 原生论坛页面
      Intent intent = new Intent(MineDevActivity.this, ForumActivity.class);
      intent.putExtra("forumUrl", strUrl);
      startActivity(intent);
    } else {
      Intent intent = new Intent(this, WebVideoPlayActivity.class);
      intent.putExtra("URL", strUrl);
      startActivity(intent);
    }
  }
}
