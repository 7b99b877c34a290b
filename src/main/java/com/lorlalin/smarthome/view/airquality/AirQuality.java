/*
 * A row of six rounded bars that shows a numeric air-quality level. qualityNum and thresholds must
 * be set before initialize, because initialize derives airLevel from them once and also creates
 * the Paint that onDraw needs. onDraw lights the first airLevel bars, each in its own colour from
 * colors, and draws the rest in colors[6], so colors needs at least seven entries.
 */
package com.lorlalin.smarthome.view.airquality;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.common.AppUtils;

public class AirQuality extends View {
	public Paint paint;
	public int strokeWidth;
	public int qualityNum;
	public int barHeight;
	public int weight;
	public int xDistance;
	public int airLevel;
	public int[] thresholds;
	public int[] colors;//不同阶段的颜色

	public AirQuality(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * airLevel is the index of the first threshold that qualityNum does not exceed. If every
	 * threshold is exceeded it is left at 5, and an empty array leaves it unchanged.
	 */
	private void getAirLevel() {//获取层级
		for (int i = 0; i < thresholds.length; i++) {
			if (qualityNum <= thresholds[i]) {
				airLevel = i;
				break;
			}
			else{
				airLevel = 5;
			}
		}
	}


	public final void initialize() {
		int phoneWidthAdpt = AppUtils.statusCodeB;
		// Below a value of 720 neither branch runs, so barHeight, weight and xDistance keep their
		// current values.
		if (phoneWidthAdpt >= 720 && phoneWidthAdpt < 1080) {
			barHeight = CommonUtils.dpToPx(getContext(), 30.0f);
			weight = CommonUtils.dpToPx(getContext(), 8.0f);
			xDistance = CommonUtils.dpToPx(getContext(), 5.0f);
		}
		else if (phoneWidthAdpt >= 1080) {			
			barHeight = CommonUtils.dpToPx(getContext(), 30.0f);
			weight = CommonUtils.dpToPx(getContext(), 8.0f);
			xDistance = CommonUtils.dpToPx(getContext(), 5.0f);
		}
		paint = new Paint();
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);

		getAirLevel();//获取层级
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 1; i < 7; i++) {
			if (i<=airLevel) {
				paint.setColor(colors[i-1]);
			}
			else{
				paint.setColor(colors[6]);
			}
			RectF rect = new RectF();
			// Each bar is weight wide, with an xDistance gap before it. With xDistance 5 and
			// weight 8, bar 1 spans 5..13 and bar 2 spans 18..26.
			rect.left = xDistance*i + weight*(i-1);
			rect.top = 0;
			rect.bottom = barHeight;
			rect.right = xDistance*i + weight*i;
			canvas.drawRoundRect(rect,10,10, paint);
		}
	}
	//设定空气质量数值
	public void setQualityNum(int qualityNumber) {
		// Changing the number after initialize does not update airLevel.
		qualityNum = qualityNumber;
	}
	//设定xDistance
	public void setX_Distance(int x_Distance) {
		xDistance = x_Distance;
	}
	//设定weight
	public void setWeight(int weight1) {
		weight = weight1;
	}
}
