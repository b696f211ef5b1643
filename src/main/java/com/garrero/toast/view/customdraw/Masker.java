/*
 * Paints a solid colour that fades from transparent at the left edge to full strength at the
 * right. onSizeChanged builds a full-size offscreen bitmap and a horizontal white-to-transparent
 * gradient used in DST_OUT mode. Each onDraw clears the bitmap, fills it with the colour, erases
 * it through the gradient and copies the result to the screen. The colour starts fully
 * transparent, so nothing shows until setColor is called.
 */
package com.garrero.toast.view.customdraw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class Masker extends View {

	private Bitmap mBitmap;
	private Canvas mCanvas;
	private int mWidth;
	private int mHeight;
	private Paint maskPaint;
	private LinearGradient linearGradient;
	private Paint colorPaint;
	private Rect mRect;

	// ///////////////////////////////////////////////////////////////////////////////////////////////
	// constructor
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	public Masker(Context context) {
		super(context);
		init();
	}
	
	public Masker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	// set
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	public void setColor(int c) {
		// No redraw is requested here, so the new colour appears on the next draw.
		colorPaint.setColor(c);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////
	// init
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	private void init() {
		maskPaint = new Paint();
		colorPaint = new Paint();
		colorPaint.setStyle(Paint.Style.FILL);

		maskPaint.setStyle(Paint.Style.FILL);
		// The mask colour stays zero; the shader supplies the alpha that DST_OUT removes.
		maskPaint.setColor(0x00000000);
		colorPaint.setColor(0x00ffffff);

		mCanvas = new Canvas();
	}
	
	private void setDimensions() {
		mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		mCanvas.setBitmap(mBitmap); 
		// The gradient runs left to right along the middle row. With DST_OUT, its opaque left end
		// erases the fill entirely and its transparent right end leaves the fill whole.
		linearGradient = new LinearGradient(0, mHeight / 2, mWidth, mHeight / 2, 0xffffffff, 0x00ffffff, Shader.TileMode.CLAMP);
		maskPaint.setShader(linearGradient);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		mWidth = w;
		mHeight = h;
		// mRect is created only here, so onDraw depends on a size change having happened first.
		mRect = new Rect(0, 0, mWidth, mHeight);
		setDimensions();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
		
		mCanvas.drawRect(mRect, colorPaint);
		
		mCanvas.drawRect(mRect, maskPaint);
		
		canvas.drawBitmap(mBitmap, 0, 0, colorPaint);
	}
	
}
