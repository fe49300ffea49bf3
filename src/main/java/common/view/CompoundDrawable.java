/*
 * Wraps another drawable, reports its intrinsic size, and draws it shifted vertically by the
 * canvas centre, its own centre and an offset; alpha and colour filter calls are ignored.
 */
package common.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;

public class CompoundDrawable extends Drawable {
    private final Drawable mDrawable;
    private int offSet;

    public CompoundDrawable(Drawable drawable) {
        mDrawable=drawable;
    }

    /**
     * The offset is in pixels, is subtracted in draw, and takes effect on the next draw.
     */
    public void setOffSet(int offSet) {
        this.offSet = offSet;
    }

    @Override
    public int getIntrinsicWidth() {
        return mDrawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mDrawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        final float parentCenter=canvas.getHeight()/2f;
        final float selfCenter=mDrawable.getIntrinsicHeight()/2f;
        canvas.save();
        // Example: canvas height 100, drawable height 40 and offset 10 give translate(0, -50 + 20
        // - 10) = -40, and a larger offset moves it further up. save/restore keeps the shift out
        // of later drawing.
        canvas.translate(0,-parentCenter+selfCenter-offSet);
        mDrawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(@IntRange(from = 0L, to = 255L) int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
