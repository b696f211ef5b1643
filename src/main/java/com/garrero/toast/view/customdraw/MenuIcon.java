/*
 * MenuIcon draws evenly spaced horizontal stroked lines that span the view's width. The path is
 * cached in _path and rebuilt from the current size and stroke width on each size or stroke
 * change, while color changes only restyle _paint; onDraw just strokes that cached path. The icon
 * color also serves as the text color for TactileTextExtension.
 */
package com.garrero.toast.view.customdraw;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.garrero.toast.R;
import com.garrero.toast.view.extension.TactileTextExtension;
import com.garrero.toast.view.extension.TactileTextModule;

/**
 * Draws a menu icon made of horizontal stroked lines.
 */
public class MenuIcon extends View implements TactileTextExtension {

  private TactileTextModule _tactileTextModule = new TactileTextModule(this);

  private float _strokeWidth;

  private int _color;

  private Paint _paint;

  private Path _path;

  private int mWidth;

  private int mHeight;

  public MenuIcon(Context context) {
    super(context);
    init();
  }

  public MenuIcon(Context context, AttributeSet attrs){
    super(context, attrs);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuIcon, 0, 0);

    try {
      // A missing stroke width defaults to 10 px, and a missing color defaults to 0, which is fully
      // transparent.
      _strokeWidth = a.getDimension(R.styleable.MenuIcon_strokeWidth, 10);
      _color = a.getColor(R.styleable.MenuIcon_color, 0);
    } finally {
      a.recycle();
    }

    // init runs after the attributes are read so the idle color it passes to the tactile module is
    // the styled color; the one-argument constructor leaves _color and _strokeWidth at 0.
    init();
  }

  private void init() {
    _paint = new Paint();
    _path = new Path();

    _tactileTextModule.setTactileColor(getResources().getColor(R.color.app_color));
    _tactileTextModule.setIdleColor(getColor());

    setPaint();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh){
    super.onSizeChanged(w, h, oldw, oldh);
    mWidth = w;
    mHeight = h;
    setPath();
    invalidate();
  }

  private void setPaint(){
    _paint.setColor(_color);
    _paint.setStrokeWidth(_strokeWidth);
    _paint.setStyle(Paint.Style.STROKE);
    _paint.setStrokeCap(Paint.Cap.SQUARE);
  }

  private void setPath(){
    _path.reset();
    float x = 0;
    // With square caps each line spans x = 0 to mWidth, since the cap adds half a stroke at each
    // end; starting y at half a stroke keeps the first line inside the top edge.
    float y = _strokeWidth / 2;
    x += _strokeWidth;
    float width = mWidth - _strokeWidth;
    float height = mHeight - _strokeWidth;

    // Example: height 50, stroke 10 gives interval 20, so lines sit at y = 5, 25 and 45, and 65
    // ends the loop, making three lines.
    float interval = height / 2;

    // a view no taller than the stroke would never advance y
    if (interval <= 0) {
      return;
    }

    while(y < mHeight){
      _path.moveTo(x, y);
      _path.lineTo(width, y);
      y += interval;
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawPath(_path, _paint);

  }

  public float getStrokeWidth() {
    return _strokeWidth;
  }

  public void setStrokeWidth(float strokeWidth) {
    _strokeWidth = strokeWidth;
    _paint.setStrokeWidth(strokeWidth);
    setPath();
    invalidate();
  }

  public int getColor(){
    return _color;
  }

  public void setColor(int color){
    _color = color;
    setPaint();
    invalidate();
  }

  public void setColor(ColorStateList colors)
  {
    // Only the default color is kept; state-specific colors in the list are ignored.
    _color = colors.getDefaultColor();
    setPaint();
    invalidate();
  }

  @Override
  public void setTextColor(int color) {
    // Routing the text-color calls to the icon color lets the icon be recolored through the
    // TactileTextExtension interface.
    setColor(color);
  }

  @Override
  public int getTextColor() {
    return getColor();
  }

  //
  // TactileTextExtension implementation.
  //

  @Override
  public TactileTextModule getTactileTextModule() {
    return _tactileTextModule;
  }


}
