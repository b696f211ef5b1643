/*
 * Builds map-pin bitmaps in code and stores them in the application image cache under fixed keys.
 * drawMapPin picks two colours from resources by pin type and sizes a bitmap from the screen size
 * and a scale. It then paints a translucent shadow oval at the bottom, a circular head at the top
 * with a triangle tapering to the shadow's centre, and a smaller inner circle. fillCache renders
 * all three pin types once, with the GPS and address pins at three quarters of full size.
 */
package com.garrero.toast.view.customdraw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

import com.garrero.toast.R;
import com.garrero.toast.controller.GarreRoApplication;
import com.garrero.toast.util.DisplayUtil;
import com.garrero.toast.util.ResourceUtil;

public class MapPin {

	public static final String RESTAURANT_PIN = "mapPin.R";
	public static final String GPS_PIN = "mapPin.G";
	public static final String ADDRESS_PIN = "mapPin.A";
	
	private static final float PIN_WIDTH_RATIO = 70 / 1000f;
	private static final float PIN_HEIGHT_RATIO = 67 / 1000f;

	private static final float PIN_SHADOW_WIDTH = 0.42028984f;
	private static final float PIN_SHADOW_HEIGHT = 0.13541667f;
	private static final float PIN_INNER_RADIUS = 0.19565217f;
	
	private static final int DEGREE_L = 150;
	private static final int DEGREE_R = 30;
	
	public static enum PinType {
		RESTAURANT,
		ADDRESS,
		GPS;
	}
	
	public static void fillCache() {
		GarreRoApplication.getImageCache().put(RESTAURANT_PIN, drawMapPin(PinType.RESTAURANT, 1f));
		GarreRoApplication.getImageCache().put(GPS_PIN, drawMapPin(PinType.GPS, 0.75f));
		GarreRoApplication.getImageCache().put(ADDRESS_PIN, drawMapPin(PinType.ADDRESS, 0.75f));
	}
	
	public static Bitmap drawMapPin(PinType type, float size) {
		int colorShadow = ResourceUtil.getColor(R.color.map_pin_shadow);
		int color;
		int colorInner;
		if (type.equals(PinType.ADDRESS)) {
			color = ResourceUtil.getColor(R.color.map_pin_addy_1);
			colorInner = ResourceUtil.getColor(R.color.map_pin_addy_2);
		} else if (type.equals(PinType.GPS)) {
			color = ResourceUtil.getColor(R.color.map_pin_gps_1);
			colorInner = ResourceUtil.getColor(R.color.map_pin_gps_2);
		} else {
			color = ResourceUtil.getColor(R.color.app_color);
			colorInner = ResourceUtil.getColor(R.color.app_darkcolor_3);
		}
		Point screenSize = DisplayUtil.getScreenSize();
		// Width follows the screen width and height follows the screen height, each multiplied by
		// size; a 1080 x 1920 screen at size 1 gives a 76 x 129 px pin. Both dimensions must round
		// to at least 1, since createBitmap rejects zero.
		int mWidth = Math.round(screenSize.x * PIN_WIDTH_RATIO * size);
		int mHeight = Math.round(screenSize.y * PIN_HEIGHT_RATIO * size);
		
		Bitmap b = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas();
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.setBitmap(b);
		
		int shadowWidth = Math.round(mWidth * PIN_SHADOW_WIDTH);
		// For a 76 x 129 pin the shadow is 32 px wide and 17 px tall, centred on the bottom edge.
		int shadowHeight = Math.round(mHeight * PIN_SHADOW_HEIGHT);
		
		RectF rectFShadow = new RectF();
		rectFShadow.left = (mWidth / 2) - (shadowWidth / 2);
		rectFShadow.right = (mWidth / 2) + (shadowWidth / 2);
		rectFShadow.bottom = mHeight;
		rectFShadow.top = mHeight - shadowHeight;
		
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(colorShadow);
		// Alpha 100 of 255 makes the shadow translucent, replacing any alpha the shadow colour
		// had.
		paint.setAlpha(100);
		canvas.drawOval(rectFShadow, paint);
		paint.setAlpha(255);
		
		final float centerX = mWidth / 2;
		final float centerY = mWidth / 2;
		// The head is a circle whose diameter is the full width, so it touches the top and both
		// sides; a 76 px width gives a 38 px radius.
		final float radius = mWidth / 2;

		paint.setColor(color);
		canvas.drawCircle(centerX, centerY, radius, paint);

		// triangle from the circle's edge down to the tip of the pin
		double angleL = (float) Math.toRadians(DEGREE_L);
		double angleR = (float) Math.toRadians(DEGREE_R);
		Path path = new Path();
		// With y growing downward, 150 and 30 degrees are points on the lower-left and lower-right
		// of the head. The triangle from them to the tip at the shadow's middle forms the pin's
		// point; for a 76 x 129 pin they are about (5.1, 57) and (70.9, 57), with the tip at (38,
		// 121).
		path.moveTo((float) Math.cos(angleL) * radius + centerX, (float) Math.sin(angleL) * radius + centerY);
		path.lineTo(centerX, mHeight - shadowHeight / 2);
		path.lineTo((float) Math.cos(angleR) * radius + centerX, (float) Math.sin(angleR) * radius + centerY);
		path.close();

		canvas.drawPath(path, paint);
		
		paint.setColor(colorInner);
		// The inner circle shares the head's centre, since radius equals centerY; a 76 px width
		// gives it a radius of about 14.9 px.
		canvas.drawCircle(centerX, radius, mWidth * PIN_INNER_RADIUS, paint);

		return b;
	}
}
