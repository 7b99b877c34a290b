/*
 * A semicircular wind-speed dial: it draws a 270° outer arc, an inner progress arc split at the
 * current step, 31 tick marks and two end labels, and maps finger touches to a step from 0 to 30.
 * Sizes are fixed in initView, which converts the dp defaults to pixels once, before any drawing.
 * onTouchEvent sets currentItem from the touch angle and requests a redraw. onDraw then reads
 * currentItem to colour the arc and ticks.
 */
package com.lorlalin.smarthome.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.model.OnViewTouchListener;

public class WindTouchView extends View{
	public Context context;
	/**
	 * Opaque white marks the selected part; the same white with partial alpha marks the rest.
	 */
	public final int activeColor = 0xFFFFFFFF;
	public final int inactiveColor = 0x66FFFFFF;
	public int currentItem;
	public int size = 220;
	
	public float thickStroke = 2f;//内环描边宽度
	public float thinStroke = 0.5f;//默认描边宽度
	public float textSize = 16.0f;
	public Paint paint;
	/**
	 * Set in initView to 270 / maxValue, which is 9 degrees per step with maxValue 30.
	 */
	public int stepAngle;//每刻度所跨角度

	public final int maxValue = 30;//刻度最大值

	public RectF progressRect;
	public RectF outerRect;
	
	public String minLabel; // 最小值标签
	public String maxLabel; // 最大值标签
	public float minLabelX;
	public float minLabelY;
	public float maxLabelX;
	public float maxLabelY;
	
	public WindTouchView(Context context) {
		super(context);
		currentItem = 0;
		initView(context);
	}
	public WindTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		 currentItem = 0;
		initView(context);
	}
	public void setOnViewTouchListener(OnViewTouchListener onViewTouchListener) {

	}
	public static int dpToPx(Context context, float dip){
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel, so 0.5dp at density 3 gives
		// 2px.
		return (int)(dip * scale + 0.5f);
	}
	public final void initView(Context context) {
		this.context = context;
		
		// 内圈尺寸按未换算的dp值计算
		int sizeDp = size;
		size = dpToPx(context, sizeDp);
		int outerSize = dpToPx(this.context, sizeDp - 15);
		thickStroke = dpToPx(this.context, thickStroke);
		thinStroke = dpToPx(this.context, thinStroke);
		textSize = dpToPx(this.context, textSize);
		
		//绘制半径
		outerRect =  new RectF(0, 0, size, size);	
		// The inner square is inset by size - outerSize on each side. At density 1 that is 220 -
		// 205 = 15, giving (15,15,205,205), centred in the 220 outer square.
		progressRect=  new RectF(size - outerSize,size - outerSize, outerSize, outerSize);	
		
		paint = new Paint();
		paint.setAntiAlias(true);
		stepAngle = 270/maxValue;
		
		minLabel = "0";
		// The max label defaults to the string "31".
		maxLabel = ""+(maxValue+1);
		minLabelX = dpToPx(this.context, 50.0f);
		minLabelY = dpToPx(this.context, 175.0f);
		maxLabelX = dpToPx(this.context, 156.0f);
		maxLabelY = dpToPx(this.context, 175.0f);
	}
	@Override
	public final void onDraw(Canvas canvas) {
		/*画风速外圆框*/
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(inactiveColor);
		paint.setStrokeWidth(thinStroke);
		// The arc starts at 135° (lower left, clockwise from the right) and sweeps 270° to the
		// lower right.
		canvas.drawArc(outerRect, 135, 270, false, paint);		
		
		/*画选中多少风速*/
		int middle = stepAngle*currentItem;
		paint.setColor(activeColor);
		paint.setStrokeWidth(thickStroke);
		canvas.drawArc(progressRect, 135, middle, false, paint);//选中风速背景
		paint.setColor(inactiveColor);
		canvas.drawArc(progressRect, 135+middle, 270-middle, false, paint);//未选中风速背景
		/*画文字描述最小值和最大值*/
		paint.setColor(activeColor);//文本颜色为白色
		paint.setStrokeWidth(thinStroke);
		paint.setTextSize(textSize);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawText(minLabel, minLabelX, minLabelY, paint);// 画出最小值标签
		canvas.drawText(maxLabel, maxLabelX, maxLabelY, paint);// 画出最大值标签
		
		canvas.save();
		canvas.translate(size/2f, size/2f);//坐标原点从(0, 0)移至视图中心
		// Ticks are drawn pointing straight up from the origin, so rotating by -135° aims the
		// first tick at the arc's 135° start angle.
		canvas.rotate(-135);
		// With the density-1 sizes this is (220 - 190) / 2 = 15px for long ticks and 7.5px for
		// short ones.
		float unit = (outerRect.width()-progressRect.width())/2f;//外半径减内半径得到总长度
		float unit_short = unit/2f;
		float radius = progressRect.width()/2f;
		paint.setStrokeWidth(thickStroke);
		// Ticks 0 to 30 are each turned a further stepAngle, so the last lands 270° after the
		// first; even ticks are long.
		for (int i = 0; i < maxValue+1; i++) {
			if (i <= currentItem) {
				paint.setColor(activeColor);
			}
			else{
				paint.setColor(inactiveColor);
			}
			//Xstart,Ystart,Xend,Yend
			if (i%2 == 0) {
				canvas.drawLine(0, -radius, 0, -(radius+unit), paint);
			}
			else{
				canvas.drawLine(0, -radius, 0, -(radius+unit_short), paint);
			}
			canvas.rotate(stepAngle);
		}
		canvas.restore();
	}
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The parent's measure specs are ignored, so the view is always size by size pixels.
		setMeasuredDimension(size, size);
	}

	@SuppressLint("ClickableViewAccessibility") @Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			{
				float x = event.getX();
				float y = event.getY();
				int centerX = getWidth() / 2;
				int centerY = getHeight() / 2;
				// 获取触摸点相对于圆心的坐标，以圆心为原点
				float dx = x - centerX;
				float dy = y - centerY;
				float h = (float) Math.sqrt(dx * dx + dy * dy);
				float cos = dx / h;
				// acos gives 0 to 180°, measured from the positive x axis. The sign flip below for
				// points above the centre, plus the wrap to 0 to 359, makes the angle clockwise
				// from the right in screen coordinates.
				int degress = (int) (180 * Math.acos(cos) / Math.PI);// 弧度转角度
				if (y < centerY) // 在圆心上方时取负角
				{
					degress = -degress;
				}
				if (degress < 0)
					degress += 360;
				// Adding 270 modulo 360 re-bases the angle so straight down is 0. The arc's start
				// at lower left becomes 45° and its end becomes 315°.
				degress += 270;
				degress = degress % 360;
				// stepAngle/2 is 4 in integer maths. At 45°, (45+4)/9 = 5, minus 5 gives step 0.
				// At 315°, (315+4)/9 = 35, minus 5 gives step 30.
				int itemPosition = (degress + stepAngle/2)/stepAngle;//加stepAngle/2使触摸点跳到最近的刻度线上
				itemPosition -= 5;//从负数开始更合理，第一个和最后一个点击范围更好
				// 超出刻度范围时不刷新
				if (itemPosition < -1 || itemPosition > maxValue+1) {
					return true;
				}
				if (itemPosition == -1) {
					itemPosition = 0;
				}else if (itemPosition == maxValue+1) {
					itemPosition = maxValue;
				}
				if (this.currentItem != itemPosition) {
					this.currentItem = itemPosition;
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
		}
		invalidate();
		return true;
	}
	
	/**
	 * Clamps the value to 0..maxValue but does not invalidate, so the dial changes on its next
	 * draw.
	 */
	public void setCurrentItem(int item) {
		if (item<0)
		item = 0;
		else if (item>maxValue)
		item = maxValue;
		this.currentItem = item;
	}

	public void setTagText(String minLabelText, String maxLabelText) {
		minLabel = minLabelText;
		maxLabel = maxLabelText;
	}
}
