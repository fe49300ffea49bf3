/*
 * Binds a PushAppAdapter.ViewHolder's four view fields to the children of an item view, by id.
 * ButterKnife's findRequiredViewAsType fails if a view is missing or has the wrong type, and the
 * message names the field. unbind clears the target first and then nulls each field. A second
 * unbind throws IllegalStateException instead of touching the holder again.
 */
package module.home.control;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.landerel.androidphone.R;

public class PushAppAdapter$ViewHolder_ViewBinding implements Unbinder {

	private PushAppAdapter.ViewHolder target;

	@UiThread
	public PushAppAdapter$ViewHolder_ViewBinding(PushAppAdapter.ViewHolder target, View source) {
		this.target = target;

		target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
		target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", SimpleDraweeView.class);
		target.ivLabel = Utils.findRequiredViewAsType(source, R.id.ivLabel, "field 'ivLabel'", SimpleDraweeView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PushAppAdapter.ViewHolder target = this.target;
		// Checked before anything is nulled, so a repeated unbind fails fast and leaves the
		// holder's fields as they were.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rootView = null;
		target.ivLogo = null;
		target.ivLabel = null;
		target.tvTitle = null;
	}
}
