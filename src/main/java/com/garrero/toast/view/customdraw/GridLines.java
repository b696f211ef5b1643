/*
 * Draws a rows-by-cols grid of interior lines whose top edge fades out. onSizeChanged sizes the
 * cells and builds an offscreen bitmap plus a vertical gradient mask. onDraw clears that bitmap,
 * strokes the lines into it, erases the top band through the mask and copies the result to the
 * screen. The setters change the shared paint or the cell sizes and request a redraw, so
 * onSizeChanged must have run before the first draw to supply the bitmap.
 */
package com.garrero.toast.view.customdraw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class GridLines extends View {

	/**
	 * Fraction of the view height covered by the fade; a 1000 px tall view gets a band about 160.8
	 * px high.
	 */
	private static final float GRADIENT_RATIO = 0.16077349f;

	private int rows = 3;
	private int cols = 3;
	private int mWidth;
	private Paint gridPaint;
	private int mHeight;
	private float cellWidth;
	private float cellHeight;
	private Canvas mCanvas;
	private Bitmap mBitmap;
	private LinearGradient linearGradient;
	private Paint maskPaint;
	private RectF rectF;
	private float gradienHeight;

	// ///////////////////////////////////////////////////////////////////////////////////////////////
	// constructor
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	public GridLines(Context context) {
		super(context);
		init();
	}
	
	public GridLines(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	// init
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	private void init() {
		
		// grid lines
		gridPaint = new Paint();
		gridPaint.setAntiAlias(true);
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setColor(0xffc6c6c6);
		gridPaint.setStrokeWidth(1f);
		
		// gradient to fade out top of grid
		maskPaint = new Paint();
		maskPaint.setAntiAlias(true);
		maskPaint.setStyle(Paint.Style.FILL);
		
		mCanvas = new Canvas();
		rectF = new RectF();
	}
	
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	// set
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	public void setGridColor(int color) {
		gridPaint.setColor(color);
		invalidate();
	}
	
	public void setStrokeWidth(float width) {
		gridPaint.setStrokeWidth(width);
		invalidate();
	}
	
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	// draw
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A zero size is replaced by 4 because createBitmap in setDimensions rejects zero
		// dimensions.
		mWidth = w == 0 ? 4 : w;
		mHeight = h == 0 ? 4 : h;
		// mHeight / rows is integer division done before the float conversion, so a height of 100
		// with 3 rows gives a cellHeight of 33, and the last row gets the spare 34 px.
		cellHeight = mHeight / rows;
		cellWidth = mWidth / cols;
		
		setDimensions();
		invalidate();
	}

	private void setDimensions() {
		mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		mCanvas.setBitmap(mBitmap);
		gradienHeight = mHeight * GRADIENT_RATIO;
		// Opaque white at y 0 fades to transparent at gradienHeight and is clamped below that.
		// Under DST_OUT the source alpha removes that much of what is already in the bitmap, so
		// lines vanish at the top edge and are untouched from gradienHeight down.
		linearGradient = new LinearGradient(mWidth / 2, 0, mWidth / 2, gradienHeight, 0xffffffff,
				0x00ffffff, Shader.TileMode.CLAMP);
		maskPaint.setShader(linearGradient);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The offscreen bitmap starts each frame clear, so earlier lines do not stay.
		mBitmap.eraseColor(0x00000000);
		
		// Starting at 1 and stopping before cols draws only interior lines, so 3 columns give 2
		// vertical lines and no border.
		for (int c = 1; c < cols; ++c) {
			mCanvas.drawLine(c * cellWidth, 0, c * cellWidth, mHeight, gridPaint);
		}
		
		for (int r = 1; r < rows; ++r) {
			mCanvas.drawLine(0, r * cellHeight, mWidth, r * cellHeight, gridPaint);
		}
		
		// The mask rectangle covers only the fade band, so everything below it is left alone.
		rectF.set(0, 0, mWidth, gradienHeight);
		mCanvas.drawRect(rectF, maskPaint);
		
		canvas.drawBitmap(mBitmap, 0, 0, gridPaint);
	}
	
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	// query
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	public float getCellWidth() {
		return cellWidth;
	}
	
	public float getCellHeight() {
		return cellHeight;
	}
	
	public int getRows() {
		return rows;
	}

	/**
	 * Only cellHeight is recomputed here, from the last known height. A rows value of 0 throws
	 * ArithmeticException from the integer division.
	 */
	public void setRows(int rows) {
		this.rows = rows;
		cellHeight = mHeight / rows;
		invalidate();
	}
	
	public int getCols() {
		return cols;
	}
	
	public void setCols(int cols) {
		this.cols = cols;
		cellWidth = mWidth / cols;
		invalidate();
	}
}
