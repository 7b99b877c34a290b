/*
 * A GridView with long-press drag handling, where touch work is split between dispatchTouchEvent
 * and onTouchEvent. On DOWN over an item, dispatchTouchEvent records the point and the item's view
 * and posts mLongClickRunnable after dragResponseMs. Moving outside that item, lifting or
 * cancelling removes the runnable before it fires. onTouchEvent handles events itself only while
 * isDrag is true and dragImage is set; on lift it ends the drag by showing the item again,
 * reporting -1 to the adapter and removing dragImage from the WindowManager. The setters for
 * column count, column width and spacing copy their values into fields that onMeasure reads.
 */
package com.lorlalin.smarthome.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import java.lang.reflect.Field;

import app.model.DragScrollRunnable;
import app.model.IntValueListener;
import app.model.OnItemLongTouchListener;

@SuppressLint("NewApi")
public class DragGridView extends GridView {
    ///拖拽的项在其容器的纵坐标上的映射
    public int downY;
    ///拖拽的项在其容器的横坐标上的映射
    public int downX;
    /**
     * Taken from the context in the constructor; onTouchEvent removes dragImage through it when a
     * drag ends.
     */
    public final WindowManager windowManager;
    // 正在拖拽的Image
    public ImageView dragImage;
    //拖拽的位置
    public int dragPosition;
    // 列数
    public int numColumns;
    // 分隔距离
    public int horizontalSpacing;
    // item宽度
    public int columnWidth;
    // 是否已设置列数
    public boolean numColumnsSet;
    // 长按响应拖拽的毫秒数
    public long dragResponseMs = 1000;
    //是否在拖动
    public boolean isDrag = false;

    /**
     * Both bounds are recomputed on each DOWN as one fifth and four fifths of the current height:
     * a 500 px grid gives 100 and 400.
     */
    public int upScrollBound;
    public int downScrollBound;

    /**
     * The adapter as cast by setAdapter. onTouchEvent calls onIndexChanged(-1) on it when a drag
     * ends, so an adapter must be set before any drag can finish.
     */
    public IntValueListener dragAdapter;

    /**
     * Last y seen while dragging, in the grid's own coordinates.
     */
    public int moveY;

    /**
     * Child under the DOWN point. It stays from the previous gesture when DOWN misses every item,
     * and while it is null any MOVE cancels the long-press runnable outright.
     */
    public View dragItemView = null;

    public final Handler mHandler = new Handler();//用于发送Runnable到主线程执行

    //长按后执行Runnable，开始拖动Item
    public final DragScrollRunnable mLongClickRunnable = new DragScrollRunnable(this, 0);

    //抖动停止
    public final DragScrollRunnable stopShakeRunnable = new DragScrollRunnable(this, 1);

    /**
     * Both shorter constructors lead to the three-argument one, so the context must always be an
     * Activity, because that constructor casts it.
     */
    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Rejects any adapter that is not an IntValueListener, because drag end is reported
        // through dragAdapter.
        if (adapter instanceof IntValueListener == false) {
            throw new IllegalStateException("the adapter must be implements DragGridAdapter");
        }
        this.dragAdapter = (IntValueListener) adapter;
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //震动器
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Rect frame = new Rect();
        // 最外层的框架容器，即当前Android窗口最顶层的view容器
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        // 系统的状态栏高度
        int ownerStatusBar = frame.top;

        if (ownerStatusBar == 0)//ownerStatusBar为0说明没有取到状态栏高度
        {
            // Fallback that reads the internal status_bar_height dimension id by reflection and
            // resolves it to pixels. Any failure is printed and leaves the height at 0.
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                ownerStatusBar = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // numColumnsSet can be true here only if setNumColumns already ran inside the superclass
        // constructor. Otherwise AUTO_FIT makes onMeasure compute the count.
        if (!numColumnsSet) {
            numColumns = AUTO_FIT;
        }
    }

    /**
     * Marks the count as set explicitly. Passing AUTO_FIT still lets onMeasure compute it.
     */
    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        numColumnsSet = true;
        this.numColumns = numColumns;
    }

    /**
     * Sees every event before the children and onTouchEvent do, so the long-press timer is managed
     * for each gesture. The event is always passed on to super afterwards.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        int x;
        int y;

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                x = (int) ev.getX();
                y = (int) ev.getY();
                downX = x;
                downY = y;
                dragPosition = pointToPosition(downX, downY);

                // pointToPosition returns INVALID_POSITION for a point between or below items;
                // then no timer is posted and dragItemView is not updated.
                if (dragPosition == AdapterView.INVALID_POSITION) {
                    return super.dispatchTouchEvent(ev);
                }
                mHandler.postDelayed(mLongClickRunnable, dragResponseMs);//Down事件后延迟执行长按Runnable
                // The child index is the adapter position minus the first visible position:
                // position 13 with first visible 10 is child 3.
                dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
                // 记录拖拽项的上边缘和左边缘值
                int top = dragItemView.getTop();
                int left = dragItemView.getLeft();

                // 获取绝对坐标点
                float rawY = ev.getRawY();
                float rawX = ev.getRawX();

                // 获取GridView上下两侧顶部和底部的坐标
                upScrollBound = getHeight() / 5;
                downScrollBound = getHeight() * 4 / 5;

                // 允许截图
                dragItemView.setDrawingCacheEnabled(true);
                // 根据当前拖拽的项 复制一份实时的 bitmap
                Bitmap bm = Bitmap.createBitmap(dragItemView.getDrawingCache());
                // 关闭截图
                dragItemView.destroyDrawingCache();

                break;
            case MotionEvent.ACTION_MOVE:
                x = (int) ev.getX();
                y = (int) ev.getY();
                if (dragItemView != null) {
                    int itemLeftBound = dragItemView.getLeft();
                    int itemTopBound = dragItemView.getTop();
                    int itemRightBound = itemLeftBound + dragItemView.getWidth();
                    int itemBottomBound = itemTopBound + dragItemView.getHeight();

                    // The item's layout bounds are in grid coordinates, like getX and getY, so
                    // leaving the item before dragResponseMs has passed cancels the long press,
                    // while staying inside keeps it pending.
                    if (x < itemLeftBound || x > itemRightBound || y < itemTopBound || y > itemBottomBound) {
                        mHandler.removeCallbacks(mLongClickRunnable);
                    }
                } else {
                    mHandler.removeCallbacks(mLongClickRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL remove both pending runnables so neither fires after the gesture ends.
                mHandler.removeCallbacks(mLongClickRunnable);
                mHandler.removeCallbacks(stopShakeRunnable);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs only while numColumns is AUTO_FIT. It derives the count from the measured width,
        // padding, columnWidth and horizontalSpacing.
        if (numColumns == AUTO_FIT) {
            // With no positive columnWidth the grid uses 2 columns.
            int columns = 2;
            if (columnWidth > 0) {
                int gridWidth = MeasureSpec.getSize(widthMeasureSpec);
                gridWidth -= this.getPaddingLeft() + this.getPaddingRight();
                gridWidth = Math.max(gridWidth, 0);
                int numFittedColumns = gridWidth / this.columnWidth;
                columns = 1;
                if (numFittedColumns > 0) {
                    // Steps down until the columns plus the gaps between them fit. For example,
                    // 960 px of content with 300 px columns gives 3 fitted; with 20 px spacing
                    // 3×300+2×20=940 fits, and with 40 px spacing 980 does not, so the count drops
                    // to 2 (600+40=640).
                    while (numFittedColumns != 1) {
                        if (numFittedColumns * this.columnWidth + (numFittedColumns - 1) * this.horizontalSpacing <= gridWidth) {
                            break;
                        }
                        numFittedColumns--;
                    }
                    columns = numFittedColumns;
                }
            }
            // Overwrites the AUTO_FIT marker, so later measure passes skip this block and keep
            // this count until setNumColumns is called again.
            this.numColumns = columns;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // GridView handles the event normally unless a drag is active and has a floating image.
        if (!isDrag || dragImage == null) {
            return super.onTouchEvent(ev);
        }

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Finds the dragged child again from its adapter position. It is null when that
                // item has scrolled out of view, in which case no visibility is restored.
                int childIndex = dragPosition - getFirstVisiblePosition();
                View itemView = getChildAt(childIndex);
                if (itemView != null) {
                    itemView.setVisibility(VISIBLE);
                }

                dragAdapter.onIndexChanged(-1);
                //移除拖动图像
                if (dragImage != null) {
                    windowManager.removeView(dragImage);
                    dragImage = null;
                }

                isDrag = false;

                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                moveY = (int) ev.getY();
                // 拖动中的移动无法处理
                throw new NullPointerException();

            default:
                break;
        }
        // Consumes every other action while a drag is active, so GridView's own scrolling and
        // clicks do not run.
        return true;
    }

    /**
     * 设置响应拖拽的毫秒数，默认是1000毫秒
     **/
    public void setDragResponseMS(long dragResponseMS) {
        // Takes effect from the next DOWN, because the delay is read when the runnable is posted.
        this.dragResponseMs = dragResponseMS;
    }

    @Override
    public void setColumnWidth(int columnWidth) {
        super.setColumnWidth(columnWidth);
        // Copied into a field so that onMeasure can use it in the AUTO_FIT calculation.
        this.columnWidth = columnWidth;
    }

    @Override
    public void setHorizontalSpacing(int horizontalSpacing) {
        super.setHorizontalSpacing(horizontalSpacing);
        // Copied into a field for the AUTO_FIT calculation in onMeasure.
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setOnItemLongTouchListener(OnItemLongTouchListener listener) {
    }
}
