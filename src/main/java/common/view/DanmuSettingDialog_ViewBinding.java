/*
 * Binds the fields of a DanmuSettingDialog to views looked up by id in its layout, and clears them
 * again on unbind. The one-argument constructor uses the dialog window's decor view as the search
 * root and hands off to the two-argument one. Every lookup is required: a missing id or a view of
 * the wrong class throws, and the quoted field name appears in the message. unbind works once per
 * binding, and a second call throws.
 */
package common.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.view.rangeseek.RangeSeekBar;

import tv.landerel.androidphone.R;

public class DanmuSettingDialog_ViewBinding implements Unbinder {
  private DanmuSettingDialog target;

  @UiThread
  public DanmuSettingDialog_ViewBinding(DanmuSettingDialog target) {
    // The decor view exists only once the dialog has a window, and the ids resolve only after its
    // content view is set, so bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DanmuSettingDialog_ViewBinding(DanmuSettingDialog target, View source) {
    this.target = target;

    // vBg is fetched as a plain View, so no class check applies to it, unlike the typed lookups
    // below.
    target.vBg = Utils.findRequiredView(source, R.id.vBg, "field 'vBg'");
    target.tvOpacity = Utils.findRequiredViewAsType(source, R.id.tvOpacity, "field 'tvOpacity'", TextView.class);
    target.rsOpacity = Utils.findRequiredViewAsType(source, R.id.rsOpacity, "field 'rsOpacity'", RangeSeekBar.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
    target.rsSize = Utils.findRequiredViewAsType(source, R.id.rsSize, "field 'rsSize'", RangeSeekBar.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    target.rsSpeed = Utils.findRequiredViewAsType(source, R.id.rsSpeed, "field 'rsSpeed'", RangeSeekBar.class);
    target.tvBlock = Utils.findRequiredViewAsType(source, R.id.tvBlock, "field 'tvBlock'", TextView.class);
    target.rsBlock = Utils.findRequiredViewAsType(source, R.id.rsBlock, "field 'rsBlock'", RangeSeekBar.class);
    target.btnResume = Utils.findRequiredViewAsType(source, R.id.btnResume, "field 'btnResume'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.ivColor = Utils.findRequiredViewAsType(source, R.id.ivColor, "field 'ivColor'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DanmuSettingDialog target = this.target;
    // A null target means unbind already ran, so the second call fails loudly instead of silently
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is dropped before the fields are cleared, so the dialog is no longer
    // held even though the loop below still uses the local copy.
    this.target = null;

    target.vBg = null;
    target.tvOpacity = null;
    target.rsOpacity = null;
    target.tvSize = null;
    target.rsSize = null;
    target.tvSpeed = null;
    target.rsSpeed = null;
    target.tvBlock = null;
    target.rsBlock = null;
    target.btnResume = null;
    target.btnCancel = null;
    target.ivColor = null;
  }
}
