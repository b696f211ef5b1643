package com.garrero.toast.view.customdraw;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garrero.toast.R;
import com.garrero.toast.util.TactileUtil;
import com.garrero.toast.view.extension.AssetFontExtension;
import com.garrero.toast.view.extension.AssetFontModule;
import com.garrero.toast.view.extension.TextSizeable;

/**
 * Button with custom draw functions for fonts and pressed-state transitions
 */
public class MenuItemQuantityButton extends View implements AssetFontExtension, TextSizeable {

  private AssetFontModule assetFontModule = new AssetFontModule(this);

  // default state is false
  private boolean isSelected = false;

  // the char we measure to get text size (for height of text)
  public static final String MEASURE_CHAR = "M";

  private Paint textPaint;
  private Paint circlePaint;
  private Paint circleInnerBorderPaint;
  private Paint circleOuterBorderPaint;
  private Path circlePath;
  private Path circleInnerBorderPath;
  private Path circleOuterBorderPath;

  private int textColor;
  private float textSize;
  private String text;
  private int bgColor;
  private int innerBorderColor;
  private int outerBorderColor;
  private int selectedTextColor;
  private int selectedBgColor;
  private float innerBorderDepth;
  private float outerBorderDepth;

  private int mTextHeight;

  private float mWidth;
  private float mHeight;

  private boolean offsetText;

  /**
   * Constructor
   * @param context
   * @param attrs AttributesSet containing view attributes
   */
  public MenuItemQuantityButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Paints and paths must exist before the attributes are read. The text size, colors and paths
    // are applied only after the read.
    init();
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuItemQuantityButton, 0, 0);
    try {
      // Colors default to 0, fully transparent, and dimensions default to 0. The text attribute
      // must be present, as onDraw draws it.
      text = a.getString(R.styleable.MenuItemQuantityButton_text);
      textColor = a.getColor(R.styleable.MenuItemQuantityButton_textColor, 0x0);
      textSize = a.getDimension(R.styleable.MenuItemQuantityButton_textSize, 0);
      bgColor = a.getColor(R.styleable.MenuItemQuantityButton_bgColor, 0x0);
      innerBorderColor = a.getColor(R.styleable.MenuItemQuantityButton_innerBorderColor, 0x0);
      outerBorderColor = a.getColor(R.styleable.MenuItemQuantityButton_outerBorderColor, 0x0);
      selectedTextColor = a.getColor(R.styleable.MenuItemQuantityButton_selectedTextColor, 0x0);
      selectedBgColor = a.getColor(R.styleable.MenuItemQuantityButton_selectedBgColor, 0x0);
      isSelected = a.getBoolean(R.styleable.MenuItemQuantityButton_isSelected, false);
      innerBorderDepth = a.getDimension(R.styleable.MenuItemQuantityButton_innerBorderDepth, 0);
      outerBorderDepth = a.getDimension(R.styleable.MenuItemQuantityButton_outerBorderDepth, 0);
      setCustomTypeface(a.getString(R.styleable.MenuItemQuantityButton_font));
    } finally {
      a.recycle();
    }
    textPaint.setTextSize(textSize);
    setPaints();
    measureText();
    setPaths();
  }

  private void init(){
    textPaint = new Paint();
    circlePaint = new Paint();
    circleInnerBorderPaint = new Paint();
    circleOuterBorderPaint = new Paint();
    textPaint.setAntiAlias(true);
    circlePaint.setAntiAlias(true);
    circleInnerBorderPaint.setAntiAlias(true);
    circleOuterBorderPaint.setAntiAlias(true);
    circlePath = new Path();
    circleInnerBorderPath = new Path();
    circleOuterBorderPath = new Path();
    circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    circleInnerBorderPaint.setStyle(Paint.Style.STROKE);
    circleOuterBorderPaint.setStyle(Paint.Style.STROKE);
    textPaint.setTextAlign(Paint.Align.CENTER);

  }

  private void setPaints(){
    circleOuterBorderPaint.setColor(outerBorderColor);
    circleInnerBorderPaint.setColor(innerBorderColor);

    circleOuterBorderPaint.setStrokeWidth(outerBorderDepth);
    circleInnerBorderPaint.setStrokeWidth(innerBorderDepth);

    if(!isSelected){
      textPaint.setColor(textColor);
      circlePaint.setColor(bgColor);
    }else{
      textPaint.setColor(selectedTextColor);
      circlePaint.setColor(selectedBgColor);
    }

  }

  private void measureText(){
    Rect bounds = new Rect();
    textPaint.getTextBounds(MEASURE_CHAR, 0, 1, bounds);

    // text height is used when drawing the text
    mTextHeight = bounds.height();
  }

  private void setPaths(){


    circlePath.reset();
    circleInnerBorderPath.reset();
    circleOuterBorderPath.reset();

    // The radius comes from the width only, so the circle fits a square view. Each border stroke
    // is centred on its radius. With width 100, outer depth 4 and inner depth 2, the fill radius
    // is 50, the outer ring covers 46 to 50, and the inner ring, at radius 45, covers 44 to 46.
    float circleRadius = mWidth / 2;
    float outerBorderRadius = circleRadius - (outerBorderDepth / 2);
    float innerBorderRadius = outerBorderRadius - (outerBorderDepth / 2) - (innerBorderDepth / 2);
    circlePath.addCircle(mWidth / 2, mHeight / 2, circleRadius, Path.Direction.CW);
    circleInnerBorderPath.addCircle(mWidth / 2, mHeight / 2, innerBorderRadius, Path.Direction.CW);
    circleOuterBorderPath.addCircle(mWidth / 2, mHeight / 2, outerBorderRadius, Path.Direction.CW);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    canvas.drawPath(circlePath, circlePaint);
    // Borders are drawn only in the unselected state.
    if(!isSelected)
    {
      canvas.drawPath(circleOuterBorderPath, circleOuterBorderPaint);
      canvas.drawPath(circleInnerBorderPath, circleInnerBorderPaint);
    }
    // Descent is positive, so the offset moves the baseline a sixth of it further down.
    if(offsetText)
      canvas.drawText(text,mWidth / 2,mHeight / 2+ (mTextHeight / 2) + textPaint.descent() / 6,textPaint);
    else
      canvas.drawText(text,mWidth / 2,mHeight / 2+ (mTextHeight / 2),textPaint);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh){
    super.onSizeChanged(w, h, oldw, oldh);
    mWidth = w;
    mHeight = h;
    setPaths();
    invalidate();
  }

  /**
   * Set the typeface.
   * @param face The font's typeface
   */
  @Override
  public void setTypeface(Typeface face)
  {
    textPaint.setTypeface(face);
    measureText();
    setPaths();
    invalidate();
  }

  /**
     * Sets the clicked state of the button and re-styles accordingly
     * @param isSelected true or false
     */
  public void setIsSelected(boolean isSelected){

    // setPaints also replaces any pressed colors set in onTouchEvent.
    this.isSelected = isSelected;
    setPaints();
    invalidate();
  }

  /**
   * Gets the pressed state of the button
   * @return true or false if button is clikced/selected
   */
  public boolean getQB_Selected(){
    return this.isSelected;
  }

  /**
   * Gets the width of the button
   * @return the current width
   */
  public float getQBWidth(){
    return this.mWidth;
  }

  /**
   * Sets the text displayed in the button
   * @param text The text to display
   */
  public void setText(String text){
    this.text = text;
    measureText();
    setPaths();
    invalidate();
  }

  /**
   * Gets the text displayed in the button
   * @return The text to display
   */
  public String getText(){
    return text;
  }

  //
  // AssetFontExtension implementation
  //

  @Override
  public void setCustomTypeface(String tfFullPathName) {
    assetFontModule.setCustomTypeface(tfFullPathName);
  }

  @Override
  public void setTextSize(float size) {
    textPaint.setTextSize(size);
    measureText();
    setPaths();
    invalidate();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    // A selected button keeps its selected colors. An unselected one shows them only while pressed
    // and reverts on up or cancel.
    if(!isSelected){
      if(event.getAction() == MotionEvent.ACTION_DOWN){
        textPaint.setColor(selectedTextColor);
        circlePaint.setColor(selectedBgColor);
        invalidate();
      }else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
        textPaint.setColor(textColor);
        circlePaint.setColor(bgColor);
        invalidate();
      }
    }

    TactileUtil.clickIfValid(this, event);

    // Every event is consumed so the view keeps receiving the whole gesture.
    return true;
  }

  /**
   * Set vertical text offset
   * @param offset True to offset the text
   */
  public void offsetText(boolean offset)
  {
    // Takes effect on the next draw; nothing is invalidated here.
    offsetText = offset;
  }


}
