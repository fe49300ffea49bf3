/*
 * Draws an optional rectangle or pill-shaped frame, with an optional fill, behind the centered
 * text of a TextView. The frame kind, fill color, stroke color and stroke width come from XML
 * attributes in the constructor or from the public setters, which call private ...Iternal helpers
 * and then request a layout or a redraw. onMeasure derives padding from the measured height so the
 * text clears the rounded ends and the stroke, and it clears the cached pill path. onDraw rebuilds
 * that path from the clip bounds when it is empty, paints fill and stroke, then lets TextView draw
 * the text and finally calls an optional post-draw listener.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.velreren.basecore.utils.UIUtils;
import org.velreren.widget.R;

public class OuterFrameTextView extends TextView {

	private Path path;

	private Paint outerFramePaint;
	private Paint bgPaint;
	/**
	 * Reused by onDraw to receive the canvas clip rectangle, which is then shrunk in place by the
	 * line width, so no rectangle is allocated per frame.
	 */
	private Rect clipBounds=new Rect();
	/**
	 * False until onMeasure has applied its computed padding once; together with left it keeps
	 * onMeasure from re-padding on every pass.
	 */
	private boolean initChange;

	/*
	 * 判断类型
	 */
	private Type type=Type.NON;

	public enum Type{
		NON,RECT,ROUND,ROUND_PADDING,RECT_PADDING,ROUND_LEFT;
	}

	/**
	 * 有背景填充色时是否需要画外框 默认false
	 */
	private boolean isNeedOutFrame;
	/**
	 * Last left padding passed to setPadding, compared by onMeasure against the current left
	 * padding.
	 */
	private int left=-1;
	/**
	 * Bounding squares of the two rounded ends; rightArc stays null for ROUND_LEFT and the
	 * rectangle kinds, and a null rightArc gives the pill a square right side.
	 */
	private RectF leftArc;
	private RectF rightArc;

	/**
	 * 线宽
	 */
	private int LINE_WIDTH;
	/**
	 * -1 means no explicit frame color, and onDraw then strokes with the current text color.
	 */
	private int mOuterFrameColor = -1;
	@ColorInt
	public static final int DEFAULT_BORDER_COLOR = -1;
	/**
	 * Held weakly, so the caller must keep its own reference or the callback stops being called.
	 */
	private WeakReference<IPostDrawListener> postDrawListener;

	public OuterFrameTextView(Context context) {
		this(context, null);
	}

	public OuterFrameTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OuterFrameTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();

		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.OuterFrameTextView, defStyleAttr, 0);

		if (array != null) {
			try {
				int outer_frame = array.getInt(R.styleable.OuterFrameTextView_outer_frame, 0);// 外框类型
				int out_frame_bg = array.getColor(R.styleable.OuterFrameTextView_out_frame_bg, DEFAULT_BORDER_COLOR);// 外框背景填充色
				int out_frame_color = array.getColor(R.styleable.OuterFrameTextView_out_frame_color, DEFAULT_BORDER_COLOR);// 外框线色
				// Defaults to the 0.75dp width computed in init(), which is why init() runs before
				// the attributes are read.
				float out_frame_line_width = array.getDimension(R.styleable.OuterFrameTextView_out_frame_line_width, LINE_WIDTH);// 线宽
				Type style = Type.NON;
				// Values 1 to 5 map to RECT, ROUND, ROUND_PADDING, RECT_PADDING and ROUND_LEFT; 0
				// or any other value leaves NON.
				switch (outer_frame) {
					case 1:
						style = Type.RECT;
						break;
					case 2:
						style = Type.ROUND;
						break;
					case 3:
						style = Type.ROUND_PADDING;
						break;
					case 4:
						style = Type.RECT_PADDING;
						break;
					case 5:
						style = Type.ROUND_LEFT;
						break;
				}
				// The type is set before the fill color because the fill setter ignores colors
				// while the type is NON.
				setOuterFrameTypenIternal(style);
				setOuterFrameBgColorIternal(out_frame_bg);
				setOuterFrameColorIternal(out_frame_color);
				setLineWidthIternal(out_frame_line_width);
			} finally {
				array.recycle();
			}
		}
	}

	private void init(){
		// LINE_WIDTH belongs to this instance. It starts at 0.75dp, and the setters change it
		// for this instance only.
		LINE_WIDTH = UIUtils.dip2px(getContext(), 0.75f);
		outerFramePaint=new Paint();
		outerFramePaint.setAntiAlias(true);
		outerFramePaint.setStrokeWidth(LINE_WIDTH);
		outerFramePaint.setStyle(Paint.Style.STROKE);
		isNeedOutFrame=false;

		setGravity(Gravity.CENTER);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		}
	}


	public interface IPostDrawListener {
		void onDraw(Canvas canvas);
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);
		// Recording the left padding lets onMeasure tell whether the padding it set earlier has
		// since been replaced.
		this.left = left;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Clearing the path and arcs on every measure makes onDraw rebuild the pill for the new
		// size.
		if (path != null) {
			path.reset();
		}
		if (leftArc != null) {
			leftArc.setEmpty();
		}
		if (rightArc != null) {
			rightArc.setEmpty();
		}
		if (type != Type.NON) {
			if (getMeasuredHeight() <= getResources().getDisplayMetrics().heightPixels) {
				setGravity(Gravity.CENTER);
				// RECT_PADDING and ROUND_PADDING keep the caller's padding; only these three kinds
				// get height-derived padding, and only when the measured height fits within the
				// display height.
				if (type == Type.ROUND || type == Type.ROUND_LEFT || type == Type.RECT) {
					// Example: a 40px tall ROUND view with a 2px line gets padding 20, 5, 20, 6
					// (ROUND_LEFT gets a right padding of 10), then TextView measures again so the
					// new padding takes effect.
					if (left != getPaddingLeft() || !initChange) {
						initChange = true;
						left = getMeasuredHeight() / 2;
						setPadding(getMeasuredHeight() / 2, LINE_WIDTH * 2 + 1,
								type == Type.ROUND_LEFT ? left / 2 : getMeasuredHeight() / 2, LINE_WIDTH * 3);
						super.onMeasure(widthMeasureSpec, heightMeasureSpec);
					}
				}
			}
		} else {
			// With no frame, any nonzero padding, including padding set in XML, is cleared.
			if (getPaddingLeft() != 0) {
				setPadding(0, 0, 0, 0);
			}
		}
	}

	/**
	 * @param lINE_WIDTH in density-independent pixels
	 * @deprecated 使用xml文件 或者 setlineWidth 设置
	 */
	@Deprecated
	public void setLINE_WIDTH(float lINE_WIDTH) {
		// Only the field changes; the stroke width already set on outerFramePaint stays as it was.
		LINE_WIDTH = UIUtils.dip2px(getContext(), lINE_WIDTH);
	}

	/**
	 * sets the width of the outer frame border line
	 * @param L  the width of the outer frame border line in density-independent pixels
	 */
	public void setlineWidth(float L) {
		int linWidth = UIUtils.dip2px(getContext(), L);
		setLineWidthIternal(linWidth);
		// A layout is requested because onMeasure derives padding from the line width.
		requestLayout();
	}

	public void setLineWidthIternal(float L) {
		// Truncates to whole pixels, so 1.9 becomes 1.
		LINE_WIDTH = (int) L;
		outerFramePaint.setStrokeWidth(LINE_WIDTH);
	}

	public void setNeedOutFrame(boolean isNeedOutFrame) {
		this.isNeedOutFrame = isNeedOutFrame;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(type!=Type.NON){
			canvas.getClipBounds(clipBounds);
			// When a stroke will be drawn, insetting by the full line width keeps it inside the
			// view; a fill alone covers the full clip bounds.
			if(bgPaint==null || isNeedOutFrame || isSelected()){
				clipBounds.top+=LINE_WIDTH;
				clipBounds.left+=LINE_WIDTH;
				clipBounds.right-=LINE_WIDTH;
				clipBounds.bottom-=LINE_WIDTH;
			}

			if (mOuterFrameColor == -1) {
				outerFramePaint.setColor(getCurrentTextColor());
			} else {
				outerFramePaint.setColor(mOuterFrameColor);
			}
			switch (type) {
				case RECT:
				case RECT_PADDING:
					// When there is a fill, the stroke is drawn only if an outer frame was
					// requested or the view is selected.
					if(bgPaint!=null){
						canvas.drawRect(clipBounds, bgPaint);
						if (isNeedOutFrame || isSelected()) {
							canvas.drawRect(clipBounds, outerFramePaint);
						}
					} else {
						canvas.drawRect(clipBounds, outerFramePaint);
					}
					break;
				case ROUND_LEFT:
				case ROUND_PADDING:
				case ROUND:
					// Built only while empty, that is on the first draw after a measure or type
					// change, using that draw's bounds. For bounds 0,0,100,40 the left cap uses
					// the square 0..40 and the right cap uses 60..100, joined by straight top and
					// bottom edges.
					if (path != null && path.isEmpty()) {
						path.moveTo(clipBounds.left + clipBounds.height() / 2.0f, clipBounds.bottom);
						leftArc.left = clipBounds.left;
						leftArc.top = clipBounds.top;
						leftArc.right = clipBounds.left + clipBounds.height();
						leftArc.bottom = clipBounds.bottom;
						// Sweeps 180 degrees from the bottom point (90) through the left side to
						// the top (270).
						path.arcTo(leftArc, 90, 180);
						if (rightArc != null) {
							path.lineTo(clipBounds.right - clipBounds.height() / 2.0f, clipBounds.top);
							rightArc.left = clipBounds.right - clipBounds.height();
							rightArc.top = clipBounds.top;
							rightArc.right = clipBounds.right;
							rightArc.bottom = clipBounds.bottom;
							path.arcTo(rightArc, 270, 180);
						} else {
							path.lineTo(clipBounds.right, clipBounds.top);
							path.lineTo(clipBounds.right, clipBounds.bottom);
						}
						path.lineTo(clipBounds.left + clipBounds.height() / 2.0f, clipBounds.bottom);
						path.close();
						outerFramePaint.setAntiAlias(true);
					}
					if (mOuterFrameColor == -1) {
						outerFramePaint.setColor(getCurrentTextColor());
					} else {
						outerFramePaint.setColor(mOuterFrameColor);
					}
					if(bgPaint!=null){
						canvas.drawPath(path, bgPaint);
						if (isNeedOutFrame || isSelected()) {
							canvas.drawPath(path, outerFramePaint);
						}
					} else {
						canvas.drawPath(path, outerFramePaint);
					}
					break;
				default:
					break;
			}
		}
		// Text is drawn after the frame so it sits on top, and the listener draws last, over both.
		super.onDraw(canvas);
		if (postDrawListener != null) {
			IPostDrawListener listener = postDrawListener.get();
			if (listener != null) {
				listener.onDraw(canvas);
			}
		}
	}

	public void setPostDrawListener(IPostDrawListener listener) {
		postDrawListener = new WeakReference<>(listener);
	}

	public void setOuterFrameType(Type type) {
		if (this.type != type) {
			setOuterFrameTypenIternal(type);
			// A layout is requested because the padding onMeasure applies depends on the type.
			requestLayout();
		}
	}

	private void setOuterFrameTypenIternal(Type type){
		if (this.type != type) {
			this.type = type;
			// Resetting left makes the next onMeasure recompute padding for the new type.
			left = -1;
			rightArc = null;
			// ROUND and ROUND_PADDING fall through so they also get a path and a left cap; a RECT
			// kind keeps any old path, which onDraw does not use for those kinds.
			switch (type) {
				case ROUND:
				case ROUND_PADDING:
					rightArc = new RectF();
				case ROUND_LEFT:
					path = new Path();
					leftArc = new RectF();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * sets the background fill color of the outer frame.
	 *
	 * @param outerFrameBgColor
	 */
	public void setOuterFrameBgColor(@ColorInt int outerFrameBgColor) {
		// Ignored while the type is NON, so the type has to be set first; DEFAULT_BORDER_COLOR
		// removes the fill.
		if (type != Type.NON) {
			if (outerFrameBgColor != DEFAULT_BORDER_COLOR) {
				setOuterFrameBgColorIternal(outerFrameBgColor);
				invalidate();
			} else {
				bgPaint = null;
			}
		}
	}

	private void setOuterFrameBgColorIternal(@ColorInt int outerFrameBgColor) {
		if (type != Type.NON) {
			if (outerFrameBgColor != DEFAULT_BORDER_COLOR) {
				// A fresh Paint is made on each call; onDraw treats a null bgPaint as no fill.
				bgPaint = new Paint();
				bgPaint.setAntiAlias(true);
				bgPaint.setColor(outerFrameBgColor);
				bgPaint.setStyle(Paint.Style.FILL);
			} else {
				bgPaint = null;
			}
		}
	}


	/**
	 * @param outerFrameBgColor
	 * @deprecated 使用xml文件 或者 setOuterFrameBgColor 设置
	 */
	@Deprecated
	public void settOuterFrameBgColor(@ColorInt int outerFrameBgColor) {
		setOuterFrameBgColor(outerFrameBgColor);
	}

	public void setOuterFrameColor(@ColorInt int outerFrameColor) {
		setOuterFrameColorIternal(outerFrameColor);
		invalidate();
	}

	private void setOuterFrameColorIternal(@ColorInt int outerFrameColor) {
		mOuterFrameColor = outerFrameColor;
	}
}
