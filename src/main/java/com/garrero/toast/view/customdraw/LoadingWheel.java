/*
 * Draws a thick ring with a gap whose leading end fades out, and spins it as a loading indicator.
 * Sizes start from the screen width: onMeasure asks for a square whose side is a fixed fraction of
 * it. onSizeChanged then derives the stroke, an offscreen bitmap, a fading DST_OUT gradient and
 * the arc path from the size actually granted. Each frame clears the bitmap, strokes the arc,
 * erases part of its start through the gradient and copies the result to the screen. rotate,
 * stopRotating and fadeOut drive the view's own rotation and alpha through animators.
 */
package com.garrero.toast.view.customdraw;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.garrero.toast.R;
import com.garrero.toast.util.DisplayUtil;
import com.garrero.toast.util.SimpleCallback;
import com.garrero.toast.util.animation.AnimUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class LoadingWheel extends View {

	/**
	 * Preferred radius as a fraction of screen width; a 1080 px wide screen gives a 253 px square.
	 */
	public static final float RADIUS_RATIO = 0.1171875f; // screen width
	/**
	 * Stroke as a fraction of the view width; a 253 px view gets a 42 px stroke.
	 */
	public static final float STROKE_RATIO = 0.16666667f; // view width
	public static final float GRADIENT_RATIO = 0.35f; // height of view

	public static final int COLOR = 0xffffffff;

	private static final long SPIN_TIME = 600; // in milliseconds
	private static final long SPIN_DELAY = 50; // in milliseconds
	private static final float SPIN_DECELERATE_FACTOR = 1.5f; // how much slower the spin progresses over its duration

	private Path path;
	private Paint paint;
	private RectF rectF;
	private int mWidth;
	private int mHeight;
	
	private Point screenSize;
	private int stroke;

	private Canvas mCanvas;
	private Bitmap mBitmap;

	private LinearGradient linearGradient;
	private Paint maskPaint;

	private float gradienHeight;

	private ObjectAnimator animator;

	// ///////////////////////////////////////////////////////////////////////////////////////////////
	// init
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	public LoadingWheel(Context context) {
		super(context);
		init();
		// Only the plain constructor builds the path here, while the size is still 0. The path is
		// rebuilt once onSizeChanged runs setDimensions.
		setPath();
	}

	public LoadingWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LoadingWheel);
		try {
			// The attribute colour overrides the white set in init.
			paint.setColor(attributes.getColor(R.styleable.LoadingWheel_color, COLOR));
		} finally {
			attributes.recycle();
		}
	}

	private void init() {
		screenSize = DisplayUtil.getScreenSize();
		paint = new Paint();
		paint.setAntiAlias(true);
		path = new Path();
		rectF = new RectF();

		mCanvas = new Canvas();

		maskPaint = new Paint();

		// This stroke, taken from the screen width, is provisional; setDimensions replaces it with
		// one taken from the view width before the first sized draw.
		stroke = (int) (screenSize.x * STROKE_RATIO);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(COLOR);
		paint.setStrokeWidth(stroke);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////
	// set
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	private void setDimensions() {
		stroke = Math.round(mWidth * STROKE_RATIO);
		paint.setStrokeWidth(stroke);
		mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		mCanvas.setBitmap(mBitmap); 
		gradienHeight = mHeight * GRADIENT_RATIO;
		// The gradient runs down the right edge, opaque white from stroke/2 above the vertical
		// centre to transparent at gradienHeight/2 below it. With DST_OUT it wipes the arc where
		// it begins at 3 o'clock, round cap included, and lets it return gradually further down.
		linearGradient = new LinearGradient(mWidth - stroke / 2, mHeight / 2 - stroke / 2, mWidth - stroke / 2,
				mHeight / 2 + gradienHeight / 2, 0xffffffff, 0x00ffffff, Shader.TileMode.CLAMP);
		maskPaint.setShader(linearGradient);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		setPath();
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////
	// draw
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Zero sizes become 1 so that createBitmap accepts them.
		mWidth = w == 0 ? 1 : w;
		mHeight = h == 0 ? 1 : h;
		setDimensions();
	}

	private void setPath() {
		path.reset();
		// Insetting by half the stroke keeps the thick stroke inside the view.
		rectF.set(0 + stroke / 2, 0 + stroke / 2, mWidth - stroke / 2, mHeight - stroke / 2);
		// Angle 0 is the 3 o'clock point and sweeps run clockwise on screen, so the arc covers 285
		// degrees and the 75-degree gap lies just above its start.
		path.addArc(rectF, 0, 360 - 75);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		mCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

		mCanvas.drawPath(path, paint);
		
		// The mask box spans two strokes in from the right edge and the same vertical range as the
		// gradient. For a 253 px view with a 42 px stroke it covers x 169 to 253 and y 105 to
		// about 170.3.
		rectF.set((mWidth - stroke * 2), mHeight / 2 - stroke / 2, mWidth, mHeight / 2 + gradienHeight / 2);
		mCanvas.drawRect(rectF, maskPaint);
		
		canvas.drawBitmap(mBitmap, 0, 0, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// The preferred side is twice the radius. onSizeChanged later overwrites these fields with
		// the size finally granted.
		mWidth = (int) (screenSize.x * RADIUS_RATIO * 2);
		mHeight = mWidth;

		// to maintain circular view against any specs for different layouts
		int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);

		int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		// Each axis is resolved on its own. UNSPECIFIED keeps the preferred size, AT_MOST caps it,
		// and EXACTLY takes the given size, so two exact specs of different sizes still give a
		// non-square view.
		switch (wSpecMode) {
		case MeasureSpec.UNSPECIFIED:
			break;
		case MeasureSpec.AT_MOST:
			mWidth = Math.min(mWidth, wSpecSize);
			break;
		case MeasureSpec.EXACTLY:
			mWidth = wSpecSize;
			break;
		}
		
		switch (hSpecMode) {
		case MeasureSpec.UNSPECIFIED:
			break;
		case MeasureSpec.AT_MOST:
			mHeight = Math.min(mHeight, hSpecSize);
			break;
		case MeasureSpec.EXACTLY:
			mHeight = hSpecSize;
			break;
		}

		setMeasuredDimension(mWidth, mHeight);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// animation
	// //////////////////////////////////////////////////////////////////////////////////////////////
	public void rotate() {
		// Resetting alpha undoes an earlier fadeOut, so the wheel is visible again.
		setAlpha(1f);
		// Each call builds a new animator, so the one from an earlier call is stopped first.
		stopRotating();
		animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
		animator.setInterpolator(new DecelerateInterpolator(SPIN_DECELERATE_FACTOR));
		animator.setDuration(SPIN_TIME);
		// With infinite repeats, each turn restarts at 0 and decelerates again, so the wheel spins
		// in 600 ms pulses. The 50 ms start delay applies once, before the first turn.
		animator.setRepeatCount(ObjectAnimator.INFINITE);
		animator.setStartDelay(SPIN_DELAY);
		animator.start();
	}
	
	public void stopRotating() {
		// Does nothing before the first rotate, when no animator exists yet.
		if (null != animator) {
			animator.cancel();
		}
	}
	
	public void fadeOut(long time, final SimpleCallback onComplete) {
		// The fade does not stop the rotation. Only onAnimationEnd is handled, and a null
		// onComplete is allowed.
		AnimUtil.animateAlpha(this, 0f, time).addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (null != onComplete) {
					onComplete.call();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
	}
}
