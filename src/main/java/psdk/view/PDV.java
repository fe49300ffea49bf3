package psdk.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

import org.velreren.basecore.widget.QiyiDraweeView;

/**
 * Fresco image view of the account pages (avatars, platform icons, QR codes): the app's image view.
 */
@Keep
public class PDV extends QiyiDraweeView {
    public PDV(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public PDV(Context context) {
        super(context);
    }

    public PDV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
