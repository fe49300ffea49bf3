/*
 * A deprecated EditText that does nothing extra when constructed. Its text and hint colors are set
 * only when apply() from IConfigView is called, using the level-1 and level-3 colors of the shared
 * PsdkUIBean.
 */
package psdk.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import org.velreren.android.video.ui.account.view.IConfigView;

@Deprecated
@Keep
public class PET extends EditText  implements IConfigView {
    public PET(Context context) {
        super(context);
    }

    public PET(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PET(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PET(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void apply() {
        PsdkUIBean b = PsdkUIController.getInstance().getUIBean();
        setTextColor(Color.parseColor(b.textColorLevel1));
        setHintTextColor(Color.parseColor(b.textColorLevel3));

    }
}
