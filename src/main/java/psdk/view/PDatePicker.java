/*
 * A DatePicker that, on API 28 and lower, restyles its month, day and year NumberPickers through
 * reflection. It finds the three spinners by platform-internal view ids, then writes private
 * NumberPicker fields: the divider drawable, the divider height, the text color of the inner
 * EditText, and the wheel paint color. A missing spinner stops the restyling silently. Any lookup
 * or access failure of the four caught kinds is logged and leaves the default look.
 */
package psdk.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.iqiyi.passportsdk.utils.PassportLog;

import java.lang.reflect.Field;

public class PDatePicker extends DatePicker {

    private static final String TAG = "CustomDatePicker";

    private static final String TAG_FORMAT = "CustomDatePicker:%s";

    public PDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs only on API 28 and lower; newer platforms keep their stock divider and colors.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            modifyDivider();
        }
    }

    /**
     * 修改 分割线 及文字颜色
     */
    private void modifyDivider() {
        Class<?> idClass;
        try {
            // The ids are static int fields of the internal R$id class, which is why getInt is
            // called with a null receiver.
            idClass = Class.forName("com.android.internal.R$id");
            Field monthField = idClass.getField("month");
            Field dayField = idClass.getField("day");
            Field yearField = idClass.getField("year");

            NumberPicker monthSpinner = (NumberPicker) findViewById(monthField.getInt(null));
            NumberPicker daySpinner = (NumberPicker) findViewById(dayField.getInt(null));
            NumberPicker yearSpinner = (NumberPicker) findViewById(yearField.getInt(null));
            // If any of the three spinners is not found, nothing is changed, so the pickers are
            // never left partly restyled.
            if (monthSpinner == null || daySpinner == null || yearSpinner == null) {
                return;
            }

            Class<?> numberCls = Class.forName("android.widget.NumberPicker");
            // getDeclaredField plus setAccessible is required because these fields are private to
            // NumberPicker.
            Field mSelectionDivider = numberCls.getDeclaredField("mSelectionDivider");
            Field mSelectionDividerHeight = numberCls.getDeclaredField("mSelectionDividerHeight");
            Field mInputText = numberCls.getDeclaredField("mInputText");
            Field mSelectorWheelPaint = numberCls.getDeclaredField("mSelectorWheelPaint");

            mSelectionDivider.setAccessible(true);
            mSelectionDividerHeight.setAccessible(true);
            mInputText.setAccessible(true);
            mSelectorWheelPaint.setAccessible(true);
            // One ColorDrawable instance is shared as the divider of all three spinners.
            ColorDrawable colorDrawable = new ColorDrawable(0xffcccccc);
            mSelectionDivider.set(monthSpinner, colorDrawable);
            mSelectionDivider.set(daySpinner, colorDrawable);
            mSelectionDivider.set(yearSpinner, colorDrawable);
            // Sets each divider height to 1 pixel.
            mSelectionDividerHeight.set(monthSpinner, 1);
            mSelectionDividerHeight.set(daySpinner, 1);
            mSelectionDividerHeight.set(yearSpinner, 1);

            // The visible selected value is drawn by this inner EditText, so its color is set
            // separately from the wheel paint.
            EditText monthSpinnerText = ( EditText ) mInputText.get(monthSpinner);
            EditText dayText = ( EditText ) mInputText.get(daySpinner);
            EditText yearSpinnerText = ( EditText ) mInputText.get(yearSpinner);
            monthSpinnerText.setTextColor(0xff000000);
            dayText.setTextColor(0xff000000);
            yearSpinnerText.setTextColor(0xff000000);

            // The wheel paint draws the values above and below the selection; both it and the
            // EditText are set to opaque black.
            Paint monthPaint = ( Paint ) mSelectorWheelPaint.get(monthSpinner);
            Paint dayPaint = ( Paint ) mSelectorWheelPaint.get(daySpinner);
            Paint yearPaint = ( Paint ) mSelectorWheelPaint.get(yearSpinner);
            monthPaint.setColor(0xff000000);
            dayPaint.setColor(0xff000000);
            yearPaint.setColor(0xff000000);
        } catch ( ClassNotFoundException e ) {
            PassportLog.d(TAG, TAG_FORMAT, e.getMessage());
        } catch ( NoSuchFieldException e ) {
            PassportLog.d(TAG, TAG_FORMAT, e.getMessage());
        } catch ( IllegalAccessException e ) {
            PassportLog.d(TAG, TAG_FORMAT, e.getMessage());
        } catch ( IllegalArgumentException e ) {
            PassportLog.d(TAG, TAG_FORMAT, e.getMessage());
        }
    }
}
