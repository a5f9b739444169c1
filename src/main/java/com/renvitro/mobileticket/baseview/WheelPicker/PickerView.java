/*
 * A vertical wheel picker that draws a list of strings around a selected row, scaling text size
 * and alpha by distance from that row. Dragging adds to scrollOffset, and whenever it passes half
 * an item spacing the list itself rotates by one entry, so the selected index stays fixed while
 * the data moves. On release a Timer task posts to a Handler every 10 ms; the Handler steps the
 * offset back toward zero on the UI thread and reports the selected string once it settles. The
 * list passed to setData is used and reordered in place.
 */
package com.renvitro.mobileticket.baseview.WheelPicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {
    /**
     * One item spacing is minTextSize times this ratio; with minTextSize 40, items sit 120 pixels
     * apart.
     */
    public static final float ITEM_SPACING_RATIO = 3; // item间距，注意的是，这个间距是文字中间的
    public static final float SNAP_SPEED = 2; // 松开手后的滑动速度，两次刷新间隔的移动像素
    public static final String TAG = "PickerView";

    private float minTextSize = 40;//最小文字的大小
    private float maxTextSize = 80;//最大文字的大小
    private float maxAlpha = 255;//最大文字透明度，取值0-255
    private float minAlpha = 120;//最小文字透明度，取值0-255
    private float lastTouchY;
    /**
     * The value holds no alpha byte; drawItems sets alpha separately before each draw.
     */
    private int normalTextColor = 0x333333;//文字颜色

    private Paint textPaint;
    /**
     * Pixels the wheel is dragged from its resting position; positive moves items down.
     */
    private float scrollOffset = 0;
    private int currentSelected;
    private List<String> dataList;
    private int viewHeight;
    private int viewWidth;
    private Timer timer;
    private ScrollTask scrollTask;
    private SelectListener onSelectListener;
    private boolean measured = false; // 是否测量过

    public PickerView(Context context) {
        super(context);
        initPicker();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPicker();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (Math.abs(scrollOffset) < SNAP_SPEED) {
                scrollOffset = 0;
                // Notification only happens while a task is running, so a settled wheel reports
                // once.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                scrollOffset -= (scrollOffset / Math.abs(scrollOffset)) * SNAP_SPEED;
            }
            invalidate();
        }
    };

    /**
     * 处理位移至于触摸事件
     *
     * @param event
     */
    private void handleActionDown(MotionEvent event) {
        // 如果有滚动任务，取消之
        if (scrollTask != null) {
            // Cancelling on touch down lets the finger catch a settling wheel without timed steps
            // fighting the drag.
            scrollTask.cancel();
            scrollTask = null;
        }
        // 设置位置
        lastTouchY = event.getY();
    }
    private void handleActionMove(MotionEvent event) {
        // An empty list has nothing to rotate, so moves are ignored.
        if (this.dataList.isEmpty()) {
            return;
        }
        scrollOffset += (event.getY() - lastTouchY);
        // With minTextSize 40 the spacing is 120; an offset of 70 exceeds 60, so the list shifts
        // down one entry and the offset becomes -50, keeping the drawn positions continuous.
        if (scrollOffset > minTextSize * ITEM_SPACING_RATIO / 2) { // 移动超过半个格子，更换数据
            shiftDown();
            scrollOffset -= minTextSize * ITEM_SPACING_RATIO;
        } else if (scrollOffset < -minTextSize * ITEM_SPACING_RATIO / 2) {
            shiftUp();
            scrollOffset += minTextSize * ITEM_SPACING_RATIO;
        }
        lastTouchY = event.getY();
        invalidate(); // 更新界面
    }
    private void handleActionUp(MotionEvent event) {
        // A release with no net drag needs no settle task.
        if (Math.abs(this.scrollOffset) < 0.0001) {
            this.scrollOffset = 0;
            return;
        }
        // 取消上一个任务
        if (this.scrollTask != null) {
            this.scrollTask.cancel();
            this.scrollTask = null;
        }
        this.scrollTask = new ScrollTask(this.handler);
        // 调度任务
        this.timer.schedule(this.scrollTask, 0, 10);
    }
    // 绘制选项
    private void drawItems(Canvas canvas) {
        // 先绘制选中的text再往上往下绘制其余的text
        float scale = calculateScale(this.viewHeight / 4.0f, this.scrollOffset);
        // Scale is 1 at rest and falls to 0 a quarter of the view height away; it drives both size
        // and alpha.
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        this.textPaint.setTextSize(size);
        int alpha = (int) ((maxAlpha - minAlpha) * scale + minAlpha);
        this.textPaint.setAlpha(alpha);
        float x = (float) (this.viewWidth / 2.0);
        // The selected row rests at a third of the view height, not at the centre.
        float y = viewHeight/3 + scrollOffset;
        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        // Subtracting the mean of bottom and top centres the glyphs vertically on y instead of
        // using y as the baseline.
        y -= (fmi.bottom / 2.0 + fmi.top / 2.0);
        // 绘制中间的
        try {
            canvas.drawText(this.dataList.get(this.currentSelected), x, y, this.textPaint);

        }catch (Exception e){
            Log.i("test", "时间获取不到,出现数组越界！");
        }

        // 往上往下绘制其余的
        int j = 1;
        // Every other entry is drawn, first above and then below; entries far from the centre
        // shrink to minTextSize and minAlpha.
        while ((this.currentSelected - j) >= 0) {
            drawItem(canvas, j, -1);
            j++;
        }
        j = 1;
        while ((this.currentSelected + j) < this.dataList.size()) {
            drawItem(canvas, j, 1);
            j++;
        }
        // 选中的是最后一项时，把末尾移到开头以循环显示
        if ((this.currentSelected + 1)==this.dataList.size()&&this.dataList.size()>1){
            shiftDown();
            currentSelected=0;
            drawItem(canvas, 1, 1);
        }
    }

    /*
     * 绘制选项的个体
     */
    private void drawItem(Canvas canvas, int index, int type) {
        float distance = (minTextSize * ITEM_SPACING_RATIO) * index;
        // Items above use type -1 and items below +1, so a positive offset brings items above
        // closer and pushes items below away.
        float newOffset = distance + type * scrollOffset;
        float scale = calculateScale(viewHeight / 4.0f, newOffset);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        int alpha = (int) ((maxAlpha - minAlpha) * scale + minAlpha);
        textPaint.setTextSize(size);
        textPaint.setAlpha(alpha);
        // With spacing 120, offset 0 and index 1 below, y sits 120 pixels under the selected row.
        float y = (float) ((viewHeight / 3.0) + type * newOffset);
        float x = (float) (viewWidth / 2.0);
        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        y -= (fmi.bottom / 2.0 + fmi.top / 2.0);
        canvas.drawText(this.dataList.get(this.currentSelected + type * index), x, y, this.textPaint);
    }

    /**
     * 滚动显示的文字，并将之前显示的一项移动到末尾实现循环显示
     */
    private void shiftUp() {
      // Moves the first entry to the end; with the selected index fixed, the next entry becomes
      // selected.
      String s = this.dataList.get(0);
      this.dataList.remove(0);
      this.dataList.add(s);
    }

    private void shiftDown() {
      // Moves the last entry to the front; the entry at the selected index becomes the previous
      // one.
      int len = this.dataList.size();
      String s = this.dataList.get(len - 1);
      this.dataList.remove(len - 1);
        this.dataList.add(0, s);
    }

    // 计算scaLe
    private float calculateScale(float length, float offset) {
      // 1 minus (offset / length) squared, clamped at 0: offset 0 gives 1, and half of length
      // gives 0.75.
      float scale = (float) (1 - Math.pow(offset / length, 2));
      return scale < 0 ? 0 : scale;
    }

    private void initPicker() {
        // The Timer runs ScrollTask on its own background thread; handler moves each step onto the
        // UI thread.
        this.timer = new Timer();
        this.dataList = new ArrayList<>();
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//定义画笔
        this.textPaint.setStyle(Paint.Style.FILL);//填充画出实心的且无边框的矩形
        this.textPaint.setTextAlign(Paint.Align.CENTER);//绘制文本时的文字对齐方式，text文字在控件中是居中
        this.textPaint.setColor(normalTextColor);//绘制文本的颜色
    }

    // 告知选择器
    private void notifySelected() {
        if (this.onSelectListener != null) {
            // Reports the string at the selected index after the list has rotated, which is the
            // row shown at rest.
            this.onSelectListener.onItemSelected(this.dataList.get(this.currentSelected));
        }
    }

    public int getCurrentSelected() {
        return currentSelected;
    }

    /**
     * Returns the selected string, not the list.
     */
    public String getDataList() {
        return dataList.get(currentSelected);
    }

    /*
     * 以下为各种重载，重写方法
     */

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a view detached before lost its timer; a settling scroll starts again on a new one.
        if (this.timer == null) {
            this.timer = new Timer();
            // A TimerTask cannot be scheduled twice, so a new ScrollTask replaces the old one.
            if (this.scrollTask != null) {
                this.scrollTask.cancel();
                this.scrollTask = new ScrollTask(this.handler);
                this.timer.schedule(this.scrollTask, 0, 10);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling the timer stops its thread and any pending steps; onAttachedToWindow creates
        // a new one.
        this.timer.cancel();
        this.timer = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.measured) {
            this.drawItems(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewHeight = getMeasuredHeight();
        this.viewWidth = getMeasuredWidth();
        // 按照View的高度计算字体大小
        this.maxTextSize = this.viewHeight / 7f;
        this.minTextSize = (float) (this.maxTextSize * 0.8);
        // Drawing waits for this flag because sizes and positions depend on the measured height.
        this.measured = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // A cancelled gesture settles the wheel the same way as a release.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                handleActionUp(event);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                handleActionMove(event);
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                handleActionDown(event);
                break;
            }
        }
        // Returning true claims the whole gesture so move and up events keep arriving.
        return true;
    }

    /*
     * 内部类，滚动任务
     */
    class ScrollTask extends TimerTask {
        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // Runs on the timer thread and only posts a message; all state changes happen in
            // handler.
            this.handler.sendMessage(this.handler.obtainMessage());
        }
    }

    /*
     * 以下为对外提供的接口，方法
     */
    public void setData(List<String> datas) {
        this.dataList = datas;
        // Selection starts in the middle: five entries select index 2, and an empty list selects
        // 0.
        this.currentSelected = datas.size() / 2;
        invalidate();
    }

    public void setOnSelectListener(SelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setSelected(int selected) {
        // The index must lie within the data list; the change shows on the next redraw.
        this.currentSelected = selected;
    }

    /*
     * 内部接口
     */
    public interface SelectListener {
        void onItemSelected(String text);
    }
}
