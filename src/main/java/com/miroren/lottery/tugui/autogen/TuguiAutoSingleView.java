/*
 * Draws past result rows as a grid of square cells and overlays up to four coloured path patterns
 * (Qian, Bai, Shi, Ge) on the four main number columns. It writes one digit computed from each
 * pattern in the row after the last result, and adds a legend with toggle checkboxes below that.
 * Callers supply data through setList, setTuguis, setCheckConfig and setNumConfig. onSizeChanged
 * derives the cell size, and onDraw then runs drawTugui, drawTheForecastNumbers and drawDecripse
 * in that order. drawDecripse records each checkbox's top y, which onTouchEvent later reads to
 * toggle a pattern's visibility; taps inside the result area go to the registered myclickListener.
 */
package com.miroren.lottery.tugui.autogen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.lottery.tugui.Path;
import com.miroren.lottery.tugui.Tugui;
import com.miroren.zhushou.ui.R;

import java.util.List;

/**
 * The layout is seven cell widths across, and every row and legend line is one cell tall because
 * height equals width, so all vertical positions are a row index times the cell size.
 */
public class TuguiAutoSingleView extends View {
    private final String TAG = "TuguiAutoSingleView";

    /**
     * Result rows in display order, top first. This must be a non-null list before the first draw,
     * the first touch release or any getListHeight call, since each of those dereferences it.
     */
    protected List<Lotterynumbers> list;

    /**
     * Side of one square cell in pixels, one seventh of the view width; it stays zero until
     * onSizeChanged runs.
     */
    private float width;
    private float height;
    /**
     * Notified on a tap whose press and release both land inside the result area; may be null.
     */
    private myclickListener mycListener;


    public List<Lotterynumbers> getList() {
        return list;
    }

    /**
     * Only stores the reference and does not invalidate, so call invalidate afterwards to redraw
     * with new rows.
     */
    public void setList(List<Lotterynumbers> list) {
        this.list = list;
    }

    // 点击后的回调函数...
    public interface myclickListener {
        /**
         * Called with no arguments from onTouchEvent on an ACTION_UP inside getListHeight.
         */
        public void onclick();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Seven equal units across the width. For example, a 700 px view gives 100 px cells, and
        // the column grid sits at fractions of this unit (1.2, 1.8, 2.8 ... 6.6).
        width = w / 7.0f;
        height = width;

        // Each of the four overlays moves an eighth of a cell into its own quadrant so overlapping
        // paths stay apart. With 100 px cells, Qian sits at (-12.5,-12.5), Bai at (12.5,-12.5),
        // Shi at (-12.5,12.5) and Ge at (12.5,12.5).
        offset_qian_x = -width / 8.0f;//这里设置偏移量...
        offset_qian_y = -width / 8.0f;//这里设置偏移量...
        offset_bai_x = width / 8.0f;//这里设置偏移量...
        offset_bai_y = -width / 8.0f;//这里设置偏移量...
        offset_shi_x = -width / 8.0f;//这里设置偏移量...
        offset_shi_y = width / 8.0f;//这里设置偏移量...
        offset_ge_x = width / 8.0f;//这里设置偏移量...
        offset_ge_y = width / 8.0f;//这里设置偏移量...
        Log.d(TAG, "onSizeChanged: width " + width + ", height " + height);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Field initializers below run after super(context), so getResources is already usable for the
     * colour and the bitmaps.
     */
    public TuguiAutoSingleView(Context context) {
        super(context);

        setFocusable(true);
    }

    //这里偏移的参数....
    private float offset_qian_x = -8.0f, offset_qian_y = -8.0f;
    private float offset_bai_x = 8.0f, offset_bai_y = -8.0f;
    private float offset_shi_x = -8.0f, offset_shi_y = 8.0f;
    private float offset_ge_x = 8.0f, offset_ge_y = 8.0f;
    /**
     * Whether each position was requested. A requested position with no pattern shows × in the
     * forecast row and a not-found message in the legend.
     */
    private boolean mCheckQian = false;
    private boolean mCheckBai = false;
    private boolean mCheckShi = false;
    private boolean mCheckGe = false;

    /**
     * Overlay and legend swatch colours per position, as ARGB ints passed straight to
     * Paint.setColor.
     */
    private int mColorQian = 0xffff0000;//默认红色...
    private int mColorBai = this.getResources().getColor(R.color.orange);//橙色....
    private int mColorShi = 0xff00ff00;//默认绿色...
    private int mColorGe = 0xff0000ff;//默认蓝色...
    /**
     * Decoded once per view at construction. drawDecripse centres with the on bitmap's height,
     * while onTouchEvent measures hit boxes with the off bitmap's height.
     */
    Bitmap mBitmap_on = BitmapFactory.decodeResource(this.getResources(), R.drawable.btn_check_on);//这里 on 和 off 尺寸需要完全相同 ...
    Bitmap mBitmap_off = BitmapFactory.decodeResource(this.getResources(), R.drawable.btn_check_off);


    /**
     * Per-position visibility, toggled by tapping the legend checkbox. Unlike mCheck*, these start
     * true and change only through onTouchEvent.
     */
    private boolean mShowQian = true;
    private boolean mShowBai = true;
    private boolean mShowShi = true;
    private boolean mShowGe = true;


    @Override
    protected void onDraw(Canvas canvas) {
        // One Paint and one Rect are reused for the background rows, the grid lines and the
        // per-row separators drawn later.
        Rect rect = new Rect();
        Paint paint = new Paint();
        for (int i = 0; i < getList().size() + 9; i++) { // 设置行背景色.....
            int color;
            if (i % 2 == 0)
                color = this.getResources().getColor(R.color.tugui_itemcolor1);
            else
                color = this.getResources().getColor(R.color.tugui_itemcolor2);
            paint.setColor(color);
            // Row i spans y from i*width to (i+1)*width; the vertical extent uses width because
            // cells are square.
            rect.set(0, (int) (width * i), getWidth(), (int) (width * i + width));
            canvas.drawRect(rect, paint);
        }

        //设置 边框线....
        paint.setColor(this.getResources().getColor(R.color.tugui_slit_red));
        // The frame runs from the top down to getListHeight, enclosing the result rows plus the
        // forecast row but not the legend.
        canvas.drawLine(0, 0, getWidth() - 1, 0, paint);
        canvas.drawLine(0, getListHeight(), getWidth() - 1, getListHeight(),
                paint);
        canvas.drawLine(0, 0, 0, getListHeight(), paint);
        canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getListHeight(),
                paint);

        // 列分隔线
        canvas.drawLine(width * 1.8f, 0, width * 1.8f, getListHeight(), paint);
        // The red lines at 1.8 and 5.8 bracket the four one-cell number columns that the patterns
        // and forecast digits use.
        canvas.drawLine(width * 5.8f, 0, width * 5.8f, getListHeight(), paint);
        paint.setColor(this.getResources().getColor(R.color.tugui_slit_gray));

        // Gray lines split serial (0 to 1.2) from sum (1.2 to 1.8) and separate the four number
        // columns.
        canvas.drawLine(width * 1.2f, 0, width * 1.2f, getListHeight(), paint);
        canvas.drawLine(width * 2.8f, 0, width * 2.8f, getListHeight(), paint);
        canvas.drawLine(width * 3.8f, 0, width * 3.8f, getListHeight(), paint);
        canvas.drawLine(width * 4.8f, 0, width * 4.8f, getListHeight(), paint);

        // A getTuiGui_Lottery_Type value of 1 shows seven numbers, so the area after 5.8 splits
        // into three 0.4-wide columns. Type 2 uses a single 0.8-wide tail column from 5.8 to 6.6.
        if (TuguiAtuoBaseActivity.getTuiGui_Lottery_Type() == 1) {
            canvas.drawLine(width * 6.2f, 0, width * 6.2f, getListHeight(), paint);
        }
        canvas.drawLine(width * 6.6f, 0, width * 6.6f, getListHeight(), paint);

        //刷写 期号 名字....
        Paint paint_foreground_serial = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_foreground_serial.setColor(this.getResources().getColor(R.color.tugui_text_red));//期号列
        paint_foreground_serial.setStyle(Paint.Style.FILL);//设置填满
        paint_foreground_serial.setTextSize(height * 0.9f * 0.4f); //设置 36%  的高度...
        // The horizontal text scale is width/height, which is 1 while cells stay square.
        paint_foreground_serial.setTextScaleX(width / height);//设置缩放
        paint_foreground_serial.setTextAlign(Paint.Align.CENTER);//居中
        Paint.FontMetrics fm_serial = paint_foreground_serial.getFontMetrics();
        // Centre of the 1.2-wide serial column.
        float x_serial = width * 1.2f / 2; //设置 X 位置居中....
        // Baseline that vertically centres glyphs in a row. Ascent is negative, so subtracting
        // half of ascent+descent drops the baseline below the row middle by half the glyph height.
        float y_serial = height / 2 - (fm_serial.ascent + fm_serial.descent) / 2; //设置Y 坐标 居中...

        //和数列
        Paint paint_forground_sum = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_forground_sum.setColor(this.getResources().getColor(R.color.tugui_text_black));
        paint_forground_sum.setStyle(Paint.Style.FILL);//设置填满
        paint_forground_sum.setTextSize(height * 0.9f * 0.4f); //设置 36%  的高度...
        paint_forground_sum.setTextScaleX(width / height);//设置缩放
        paint_forground_sum.setTextAlign(Paint.Align.CENTER);//居中
        Paint.FontMetrics fm_sum = paint_forground_sum.getFontMetrics();
        float x_sum = width * 0.6f / 2; // 和数列宽 0.6
        float y_sum = height / 2 - (fm_sum.ascent + fm_sum.descent) / 2;

        // Main number digits are drawn larger, at 75% of the row height, centred in their one-cell
        // columns.
        Paint paint_forground_numbers = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_forground_numbers.setColor(this.getResources().getColor(R.color.tugui_text_black));
        paint_forground_numbers.setStyle(Paint.Style.FILL);//设置填满
        paint_forground_numbers.setTextSize(height * 0.75f); //设置 75%  的高度...
        paint_forground_numbers.setTextScaleX(width / height);//设置缩放
        paint_forground_numbers.setTextAlign(Paint.Align.CENTER);//居中
        Paint.FontMetrics fm_numbers = paint_forground_numbers.getFontMetrics();
        float x_numbers = width / 2;
        float y_numbers = height / 2 - (fm_numbers.ascent + fm_numbers.descent)
                / 2;
        Paint paint_forground_tail = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_forground_tail.setColor(this.getResources().getColor(R.color.tugui_text_black));
        paint_forground_tail.setStyle(Paint.Style.FILL);//设置填满
        paint_forground_tail.setTextSize(height * 0.9f * 0.4f); //设置 36%  的高度...
        paint_forground_tail.setTextScaleX(width / height);//设置缩放
        paint_forground_tail.setTextAlign(Paint.Align.CENTER);//居中
        Paint.FontMetrics fm_tail = paint_forground_tail.getFontMetrics();
        // By default, tail digits centre in a 0.4-wide column, as used by type 1.
        float x_tail = width * 0.4f / 2;
        // Type 2 has one 0.8-wide tail column, so the centre moves to 0.4 width and the text
        // grows. The font metrics must be re-read after setTextSize, or y_tail would centre the
        // old size.
        if (TuguiAtuoBaseActivity.getTuiGui_Lottery_Type() == 2) {
            x_tail = width * 0.8f / 2;
            paint_forground_tail.setTextSize(height * 0.5f);
            fm_tail = paint_forground_tail.getFontMetrics();
        }
        float y_tail = height / 2 - (fm_tail.ascent + fm_tail.descent) / 2;

        //第一部进行化线....
        for (int i = 0; i < getList().size(); i++) {
            Lotterynumbers mNum = getList().get(i);
            canvas.drawText(mNum.getSerial(), x_serial, (height * i)
                    + y_serial, paint_foreground_serial);
            canvas.drawText(String.valueOf(mNum.getExt2()), width * 1.2f + x_sum,
                    (height * i) + y_sum, paint_forground_sum);

            // Elements 0 to 3 fill the columns starting at 1.8, 2.8, 3.8 and 4.8. drawOneTugui and
            // the forecast use the same column origins, so pattern cells line up with these
            // digits.
            canvas.drawText(String.valueOf(mNum.getElemetFromNumbers(0)), width
                    * 1.8f + x_numbers, (height * i) + y_numbers,
                    paint_forground_numbers);
            canvas.drawText(String.valueOf(mNum.getElemetFromNumbers(1)), width
                    * 2.8f + x_numbers, (height * i) + y_numbers,
                    paint_forground_numbers);
            canvas.drawText(String.valueOf(mNum.getElemetFromNumbers(2)), width
                    * 3.8f + x_numbers, (height * i) + y_numbers,
                    paint_forground_numbers);
            canvas.drawText(String.valueOf(mNum.getElemetFromNumbers(3)), width
                    * 4.8f + x_numbers, (height * i) + y_numbers,
                    paint_forground_numbers);
            canvas.drawText(String.valueOf(mNum.getElemetFromNumbers(4)), width
                    * 5.8f + x_tail, (height * i) + y_tail, paint_forground_tail);

            // Elements 5 and 6 are read only for lottery type 1, matching the extra column lines.
            if (TuguiAtuoBaseActivity.getTuiGui_Lottery_Type() == 1) {
                canvas.drawText(String.valueOf(mNum.getElemetFromNumbers(5)), width * 6.2f + x_tail, (height * i) + y_tail, paint_forground_tail);
                canvas.drawText(String.valueOf(mNum.getElemetFromNumbers(6)), width * 6.6f + x_tail, (height * i) + y_tail, paint_forground_tail);
            }

            // Ext is parsed as an integer, and its remainder by 4 marks group-ending rows (0 for
            // type 1, 1 for type 2); those rows get a red bottom separator instead of gray. A
            // non-numeric Ext throws NumberFormatException out of onDraw.
            if (TuguiAtuoBaseActivity.getTuiGui_Lottery_Type() == 1 && Integer.valueOf(mNum.getExt()) % 4 == 0) {
                // 分组处的分隔线为红色
                paint.setColor(this.getResources().getColor(R.color.tugui_slit_red));
            } else if (TuguiAtuoBaseActivity.getTuiGui_Lottery_Type() == 2 && Integer.valueOf(mNum.getExt()) % 4 == 1) {
                // 分组处的分隔线为红色
                paint.setColor(this.getResources().getColor(R.color.tugui_slit_red));
            } else {
                paint.setColor(this.getResources().getColor(R.color.tugui_slit_gray));
            }
            // The separator sits on the bottom edge of row i.
            canvas.drawLine(0, height * (i + 1), getWidth(), height * (i + 1),
                    paint);
        }
        // With no results, the next serial, the patterns, the forecast and the legend are all
        // skipped, and only the background and frame show.
        if (getList().size() == 0)//如果历史开奖的数列为0....
            return;
        // 绘制下一个期号...
        int serial = Integer.valueOf(getList().get(getList().size() - 1).getSerial()) + 1;
        canvas.drawText(String.valueOf(serial), x_serial, (height * (getList().size()) + y_serial), paint_foreground_serial);

        // The overlays come after the text so markers sit on top. drawDecripse must run on each
        // draw to keep the checkbox y values that onTouchEvent tests up to date.
        drawTugui(canvas);
        drawTheForecastNumbers(canvas);
        drawDecripse(canvas);
    }

    /**
     * A position's overlay is drawn only when it is checked, has a pattern, and has not been
     * hidden via its legend checkbox; each position gets its own colour and quadrant offset.
     */
    private void drawTugui(Canvas canvas) {
        if (mCheckQian && mTuguiQian != null && mShowQian) {
            drawOneTugui(canvas, mTuguiQian, mColorQian, offset_qian_x, offset_qian_y);
        }
        if (mCheckBai && mTuguiBai != null && mShowBai) {
            drawOneTugui(canvas, mTuguiBai, mColorBai, offset_bai_x, offset_bai_y);
        }
        if (mCheckShi && mTuguiShi != null && mShowShi) {
            drawOneTugui(canvas, mTuguiShi, mColorShi, offset_shi_x, offset_shi_y);
        }
        if (mCheckGe && mTuguiGe != null && mShowGe) {
            drawOneTugui(canvas, mTuguiGe, mColorGe, offset_ge_x, offset_ge_y);
        }
    }

    /**
     * Patterns per position, any of which may be null; set through setTuguis and read by the
     * drawing, forecast and touch code.
     */
    private Tugui mTuguiQian, mTuguiBai, mTuguiShi, mTuguiGe;

    /**
     * Repeats the pattern once per group, starting at row 0 and stepping by mPergroupnum +
     * mSlitnum rows; that sum must be positive or the loop never advances. Each path value encodes
     * a cell: value % 4 is the number column (0 to 3, starting at 1.8 width) and value / 4 is the
     * row within the group. For example, value 6 in the group at row 8 with 100 px cells lands at
     * x = 2*100 + 180 + 50 = 430 and y = (1 + 8 + 0.5)*100 = 950, before the offset.
     */
    private void drawOneTugui(Canvas canvas, Tugui pTugui, int pColor, float pOffsetx, float pOffsety) {
        //这里绘制 Tugui 类型的图规....所有按照Tugui绘制....
        //画第一坐标的圆....
        float mStopx = 0, mStopy = 0;
        Paint mPaint = new Paint();
        mPaint.setColor(pColor);
        // 设置透明度
        mPaint.setAlpha(200);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        Paint mLinePaint = new Paint();
        mLinePaint.setColor(pColor);
        mLinePaint.setStrokeWidth(2);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < getList().size(); i += (mPergroupnum + mSlitnum)) {
            // Path 0 is always drawn, with circles joined by curves that bow downward.
            Path path = pTugui.getPath(0);
            for (int j = 0; j < path.getPathList().size(); j++) {
                float centerX = ((path.getPathList().get(j)) % 4) * width + width * 1.8f + (width / 2) + pOffsetx;
                float centerY = ((path.getPathList().get(j)) / 4 + i + 0.5f) * height + pOffsety;
                // The circle radius scales with the cell as width/10 + 1, giving 11 px for 100 px
                // cells.
                canvas.drawCircle(centerX, centerY, (width / 10 + 1), mPaint);
                // Only points within the same path are joined. mStopx and mStopy still hold the
                // previous path's end, but the j > 0 test keeps paths from linking to each other.
                if (j > 0) {
                    PointF mPoint1 = new PointF(mStopx, mStopy);
                    PointF mPoint2 = new PointF(centerX, centerY);
                    android.graphics.Path myPath = new android.graphics.Path();
                    myPath = drawCurve(mPoint1, mPoint2);
                    canvas.drawPath(myPath, mLinePaint);
                }
                mStopx = centerX;
                mStopy = centerY;
            }

            // Pattern type 1 draws path 0 only, type 2 adds path 1, and any other type adds paths
            // 1 and 2. This test uses the pattern's own getType, not mTuguiType.
            if (pTugui.getType() != 1) {
                path = pTugui.getPath(1);
                for (int j = 0; j < path.getPathList().size(); j++) {
                    float centerX = ((path.getPathList().get(j)) % 4) * width + width * 1.8f + (width / 2) + pOffsetx;
                    float centerY = ((path.getPathList().get(j)) / 4 + i + 0.5f) * height + pOffsety;
                    android.graphics.Path myPath = new android.graphics.Path();
                    // Path 1 cells are marked with triangles and joined by upward-bowing curves,
                    // so they read apart from path 0.
                    myPath = drawTriangle(centerX, centerY);
                    canvas.drawPath(myPath, mPaint);
                    if (j > 0) {
                        PointF mPoint1 = new PointF(mStopx, mStopy);
                        PointF mPoint2 = new PointF(centerX, centerY);
                        myPath = new android.graphics.Path();
                        myPath = drawCurve2(mPoint1, mPoint2);
                        canvas.drawPath(myPath, mLinePaint);
                    }
                    mStopx = centerX;
                    mStopy = centerY;
                }
                if (pTugui.getType() != 2) {
                    path = pTugui.getPath(2);
                    for (int j = 0; j < path.getPathList().size(); j++) {
                        float centerX = ((path.getPathList().get(j)) % 4) * width + width * 1.8f + (width / 2) + pOffsetx;
                        float centerY = ((path.getPathList().get(j)) / 4 + i + 0.5f) * height + pOffsety;
                        android.graphics.Path myPath = new android.graphics.Path();
                        // Path 2 cells get cross marks joined by straight lines.
                        myPath = drawCrossLine(centerX, centerY);
                        canvas.drawPath(myPath, mPaint);
                        if (j > 0) {
                            float tmpX = mStopx, tmpY = mStopy;
                            canvas.drawLine(tmpX, tmpY, centerX, centerY, mLinePaint);//直线相连,
                        }
                        mStopx = centerX;
                        mStopy = centerY;
                    }
                }
            }
        }
    }

    /**
     * Writes one red digit per checked, visible position in the row just after the results (y from
     * size*height), in that position's main column: Qian at 1.8, Bai at 2.8, Shi at 3.8 and Ge at
     * 4.8 cell widths.
     */
    private void drawTheForecastNumbers(Canvas canvas) {
        Paint paint_foreground = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_foreground.setColor(0xffff0000);//红色
        paint_foreground.setStyle(Paint.Style.FILL);//设置填满
        paint_foreground.setTextSize(height * 0.75f); //设置 75% 的高度...
        paint_foreground.setTextScaleX(width / height);//设置缩放
        paint_foreground.setTextAlign(Paint.Align.CENTER);//居中
        Paint.FontMetrics fm = paint_foreground.getFontMetrics();
        float x_fore = width / 2; //设置 X 位置居中....
        float y_fore = height / 2 - (fm.ascent + fm.descent) / 2; //设置Y 坐标 居中...
        float x = width * 1.8f + x_fore; //
        // 1.8=(千)
        // 2.8=(百)
        // 3.8=(十)
        // 4.8=(个)
        float y = getList().size() * height + y_fore;

        // Unlike drawTugui, the null check sits inside, so a checked position without a pattern
        // still draws × here.
        if (mCheckQian && mShowQian) { //需要选中
            if (mTuguiQian != null) {//找到
                //这里生成数字....
                int mShuzi = generateTheNumberFromTugui(mTuguiQian);
                canvas.drawText(String.valueOf(mShuzi), x, y, paint_foreground);
            } else {
                canvas.drawText("×", x, y, paint_foreground);
            }
        }
        if (mCheckBai && mShowBai) { //需要选中
            if (mTuguiBai != null) {//找到
                //这里生成数字....
                int mShuzi = generateTheNumberFromTugui(mTuguiBai);
                canvas.drawText(String.valueOf(mShuzi), x + width, y,
                        paint_foreground);
            } else {
                canvas.drawText("×", x + width, y, paint_foreground);
            }

        }
        if (mCheckShi && mShowShi) { //需要选中
            if (mTuguiShi != null) {//找到
                //这里生成数字....
                int mShuzi = generateTheNumberFromTugui(mTuguiShi);
                canvas.drawText(String.valueOf(mShuzi), x + width * 2, y,
                        paint_foreground);
            } else {
                canvas.drawText("×", x + width * 2, y, paint_foreground);
            }

        }
        if (mCheckGe && mShowGe) { //需要选中
            if (mTuguiGe != null) {//找到
                //这里生成数字....
                int mShuzi = generateTheNumberFromTugui(mTuguiGe);
                canvas.drawText(String.valueOf(mShuzi), x + width * 3, y,
                        paint_foreground);
            } else {
                canvas.drawText("×", x + width * 3, y, paint_foreground);
            }
        }
    }

    /**
     * Dispatch uses the view-wide mTuguiType from setNumConfig: 1 uses path 0 only, and any other
     * value compares path 1 with path 0.
     */
    private int generateTheNumberFromTugui(Tugui pTugui) {
        //这里生成一个数字, 一条线的图规和多条线的图规生成方式不同.
        if (mTuguiType == 1) {
            return generateTheNumberFromTuguiForoneline(pTugui);
        } else {
            return generateTheNumberFromTuguiForTwoline(pTugui);
        }
    }

    /**
     * Returns the digit d (0 to 9) that, placed in the forecast row, makes path 0's digit sum in
     * the newest group end in the same digit as path 0's sum over the first group. The newest
     * group starts at lastLine = size - (mPergroupnum - 1), so it ends on the forecast row.
     */
    private int generateTheNumberFromTuguiForoneline(Tugui pTugui) {
        // 这里根据一条线的图规生成最终的预测值.
        int lastLine = getList().size() - (mPergroupnum - 1); // 最后一组的起始行
        int sum = 0;
        // Reference sum: path 0 read from the first group, with rows value / 4 counted from the
        // top of the list.
        for (int i = 0; i < pTugui.getPath(0).getPathList().size(); i++) {
            int value = pTugui.getPath(0).getPathList().get(i);
            int y = value / 4;
            int x = value % 4;
            Lotterynumbers mLot = getList().get(y);
            int theNumber = mLot.getElemetFromNumbers(x);
            sum += theNumber;
        }
        sum = sum % 10;
        int sum_path0 = 0; // 路径0,去尾数....
        for (int i = 0; i < pTugui.getPath(0).getPathList().size(); i++) {
            int value = pTugui.getPath(0).getPathList().get(i);
            int y = value / 4 + lastLine;
            int x = value % 4;
            // Cells on the forecast row have no result yet and are left out; those are the cells
            // the returned digit fills.
            if (y < getList().size()) {
                Lotterynumbers mLot = getList().get(y);
                int theNumber = mLot.getElemetFromNumbers(x);
                sum_path0 += theNumber;
            }
        }
        sum_path0 = sum_path0 % 10; // 取尾数...
        // Modular difference (sum - sum_path0) mod 10. For example, sum 3 and sum_path0 7 give (3
        // + 10 - 7) % 10 = 6, and 7 + 6 = 13 ends in 3.
        if (sum_path0 <= sum)
            return sum - sum_path0;
        else
            return ((sum + 10) - sum_path0) % 10;

    }

    /**
     * Uses the same modular difference as the one-line case, but the target last digit comes from
     * path 1 within the newest group. Every path 1 cell must lie above the forecast row (value / 4
     * < mPergroupnum - 1), since that loop has no bounds check and get would throw. Path 2, if
     * any, is not used.
     */
    private int generateTheNumberFromTuguiForTwoline(Tugui pTugui) {
        int lastLine = getList().size() - (mPergroupnum - 1); // 最后一组的起始行
        int sum = 0;
        for (int i = 0; i < pTugui.getPath(1).getPathList().size(); i++) {
            int value = pTugui.getPath(1).getPathList().get(i);
            int y = value / 4 + lastLine;
            int x = value % 4;
            Lotterynumbers mLot = getList().get(y);
            int theNumber = mLot.getElemetFromNumbers(x);
            sum += theNumber;
        }
        sum = sum % 10;
        int sum_path0 = 0; // 路径0,去尾数....
        for (int i = 0; i < pTugui.getPath(0).getPathList().size(); i++) {
            int value = pTugui.getPath(0).getPathList().get(i);
            int y = value / 4 + lastLine;
            int x = value % 4;
            if (y < getList().size()) {//这里针对的是特色玩法...
                Lotterynumbers mLot = getList().get(y);
                int theNumber = mLot.getElemetFromNumbers(x);
                sum_path0 += theNumber;
            }
        }
        sum_path0 = sum_path0 % 10; // 取尾数...

        if (sum_path0 <= sum)
            return sum - sum_path0;
        else
            return ((sum + 10) - sum_path0) % 10;
    }

    // 每组行数, 组间隔行数, 图规类型
    private int mPergroupnum = 4;
    /**
     * Gap rows between groups, added to mPergroupnum as the step in drawOneTugui.
     */
    private int mSlitnum = 0;
    /**
     * Line count of the patterns (1, 2 or 3), as read by drawDecripse and
     * generateTheNumberFromTugui.
     */
    private int mTuguiType = 2;


    public void drawDecripse(Canvas canvas) {//画出解析一栏...
        Paint mPaint = new Paint();
        mPaint.setColor(0xffff00ff);//粉红
        // 设置透明度
        mPaint.setAlpha(200);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        Paint mLinePaint = new Paint();
        mLinePaint.setColor(0xffff00ff);
        mLinePaint.setStrokeWidth(2);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);

        Paint paint_foreground = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_foreground.setColor(this.getResources().getColor(R.color.tugui_text_black));
        paint_foreground.setStyle(Paint.Style.FILL);//设置填满
        paint_foreground.setTextSize(height * 0.45f); //设置 45% 的高度...
        paint_foreground.setTextScaleX(width / height);//设置缩放
        paint_foreground.setTextAlign(Paint.Align.LEFT);//居左
        Paint.FontMetrics fm = paint_foreground.getFontMetrics();
        float x_fore = width / 2; //设置 X 位置居中....
        float y_fore = height / 2 - (fm.ascent + fm.descent) / 2; //设置Y 坐标 居中...
        float y = getListHeight();
        float x = width;
        int offset_n = 0;
        //1.说明文字
        if (mTuguiType == 1) {//一条线
            canvas.drawText("同色线上数字和的尾数相等", x - width * 0.5f, y + y_fore, paint_foreground);
        } else {
            canvas.drawText("同组同色线上数字和的尾数相等", x - width * 0.5f, y + y_fore, paint_foreground);
        }
        //2.第一条线:文字
        canvas.drawCircle(x, y + height * 1.5f, 5, mPaint);
        canvas.drawText(":第一条线上的数字", x + x_fore, y + height + y_fore, paint_foreground);

        if (mTuguiType != 1) {//第二条线:三角形
            android.graphics.Path mypPath = drawTriangle(x, y + height * 2 + height * 0.5f);
            canvas.drawPath(mypPath, mLinePaint);
            //2.第二条线:文字
            canvas.drawText(":第二条线上的数字", x + x_fore, y + height * 2 + y_fore, paint_foreground);

            if (mTuguiType == 3) {//三条线的时候需要绘制十字线图案
                //3.第三条线: 交错线
                android.graphics.Path mypPath2 = drawCrossLine(x, y + height * 3 + height * 0.5f);
                canvas.drawPath(mypPath2, mLinePaint);
                //3.第三条线:文字
                canvas.drawText(":第三条线上的数字", x + x_fore, y + height * 3
                        + y_fore, paint_foreground);
                offset_n += 1;

            }

        } else {
            offset_n -= 1;
        }
        // Each checked position takes the next legend line even when its pattern is missing, so
        // the line order is always Qian, Bai, Shi, Ge.
        if (mCheckQian) {
            offset_n++;
            //千位线  直线.
            if (mTuguiQian == null) {
                canvas.drawText("千位没有找到图规", x, y + (offset_n + 2) * height + y_fore, paint_foreground);
            } else {
                // Top of the checkbox, centred vertically in its line, stored for onTouchEvent's
                // hit test. It is refreshed only here, so toggling relies on the most recent draw.
                mQianCheckY = y + (offset_n + 2) * height + (height - mBitmap_on.getHeight()) / 2;
                Paint mPaint2create = new Paint(Paint.ANTI_ALIAS_FLAG);
                if (mShowQian) {
                    canvas.drawBitmap(mBitmap_on, x, (y + (offset_n + 2) * height + (height - mBitmap_on.getHeight()) / 2), mPaint2create);
                } else {
                    canvas.drawBitmap(mBitmap_off, x, (y + (offset_n + 2) * height + (height - mBitmap_off.getHeight()) / 2), mPaint2create);
                }
                // The swatch spans x from 2 to 3 cell widths at the line's middle, in this
                // position's overlay colour. The shared mLinePaint is recoloured here after the
                // pink keys above were drawn.
                mLinePaint.setColor(mColorQian);
                //进行画图...
                canvas.drawLine(x + width, y + (offset_n + 2.5f) * height, x + width * 2, y
                        + (offset_n + 2.5f) * height, mLinePaint);
                canvas.drawText(":千位线", x + width * 2 + x_fore, y + (offset_n + 2) * height + y_fore, paint_foreground);
            }
        }
        if (mCheckBai) {
            offset_n++;
            //百位线 等直线
            if (mTuguiBai == null) {
                canvas.drawText("百位没有找到图规", x, y + (offset_n + 2) * height + y_fore, paint_foreground);
            } else {
                mBaiCheckY = y + (offset_n + 2) * height + (height - mBitmap_on.getHeight()) / 2;

                Paint mPaint2create = new Paint(Paint.ANTI_ALIAS_FLAG);
                if (mShowBai) {
                    canvas.drawBitmap(mBitmap_on, x, (y + (offset_n + 2) * height + (height - mBitmap_on.getHeight()) / 2), mPaint2create);
                } else {
                    canvas.drawBitmap(mBitmap_off, x, (y + (offset_n + 2) * height + (height - mBitmap_off.getHeight()) / 2), mPaint2create);
                }
                mLinePaint.setColor(mColorBai);
                //进行画图...
                canvas.drawLine(x + width, y + (offset_n + 2.5f) * height, x + width
                        * 2, y + (offset_n + 2.5f) * height, mLinePaint);
                canvas.drawText(":百位线", x + width * 2 + x_fore, y + (offset_n + 2) * height + y_fore, paint_foreground);
            }
        }
        if (mCheckShi) {
            offset_n++;
            //十位线
            if (mTuguiShi == null) {
                canvas.drawText("十位没有找到图规", x, y + (offset_n + 2) * height + y_fore, paint_foreground);
            } else {
                mShiCheckY = y + (offset_n + 2) * height + (height - mBitmap_on.getHeight()) / 2;
                Paint mPaint2create = new Paint(Paint.ANTI_ALIAS_FLAG);
                if (mShowShi) {
                    canvas.drawBitmap(mBitmap_on, x, (y + (offset_n + 2) * height + (height - mBitmap_on.getHeight()) / 2), mPaint2create);
                } else {
                    canvas.drawBitmap(mBitmap_off, x, (y + (offset_n + 2) * height + (height - mBitmap_off.getHeight()) / 2), mPaint2create);
                }
                mLinePaint.setColor(mColorShi);
                //进行画图...
                canvas.drawLine(x + width, y + (offset_n + 2.5f) * height, x + width
                        * 2, y + (offset_n + 2.5f) * height, mLinePaint);
                canvas.drawText(":十位线", x + width * 2 + x_fore, y + (offset_n + 2) * height + y_fore, paint_foreground);
            }
        }
        if (mCheckGe) {
            offset_n += 1;
            //个位线
            if (mTuguiGe == null) {
                canvas.drawText("个位没有找到图规", x, y + (offset_n + 2) * height + y_fore, paint_foreground);
            } else {
                mGeCheckY = y + (offset_n + 2) * height + (height - mBitmap_on.getHeight()) / 2;
                Paint mPaint2create = new Paint(Paint.ANTI_ALIAS_FLAG);
                if (mShowGe) {
                    canvas.drawBitmap(mBitmap_on, x, (y + (offset_n + 2) * height + (height - mBitmap_on.getHeight()) / 2), mPaint2create);
                } else {
                    canvas.drawBitmap(mBitmap_off, x, (y + (offset_n + 2) * height + (height - mBitmap_off.getHeight()) / 2), mPaint2create);
                }

                mLinePaint.setColor(mColorGe);
                //进行画图...
                canvas.drawLine(x + width, y + (offset_n + 2.5f) * height, x + width
                        * 2, y + (offset_n + 2.5f) * height, mLinePaint);
                canvas.drawText(":个位线", x + width * 2 + x_fore, y + (offset_n + 2) * height + y_fore, paint_foreground);
            }
        }
    }

    /**
     * Press coordinates kept from ACTION_DOWN, so ACTION_UP can require both ends of a tap to hit
     * the same target.
     */
    private float mX_down, mY_down;
    /**
     * Checkbox top edges, written by drawDecripse.
     */
    private float mQianCheckY, mBaiCheckY, mShiCheckY, mGeCheckY;

    /**
     * Returns true for every event so the view keeps receiving the gesture through ACTION_UP.
     * Moves are ignored; only the down and up positions matter.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {

            float x, y;
            x = event.getX();
            y = event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mX_down = x;
                mY_down = y;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // The checkbox hit band spans x from 1 to 3 cell widths, covering the bitmap at x
                // = width and the colour swatch after it.
                float x_begin = width;
                float x_end = width * 3;
                if (!(mX_down < x_begin || mX_down > x_end) && !(x < x_begin || x > x_end)) {
                    // The vertical hit box is [checkY, checkY + bitmap height]. Positions are
                    // tested in order, and the first match toggles visibility, redraws and stops.
                    if (mCheckQian && mTuguiQian != null) {
                        //检测选中的部分....
                        if (mY_down >= mQianCheckY && mY_down <= mQianCheckY + mBitmap_off.getHeight() && y >= mQianCheckY && y <= mQianCheckY + mBitmap_off.getHeight()) {
                            mShowQian = !mShowQian;
                            invalidate();
                            return true;
                        }
                    }
                    if (mCheckBai && mTuguiBai != null) {
                        //检测选中的部分....
                        if (mY_down >= mBaiCheckY && mY_down <= mBaiCheckY + mBitmap_off.getHeight() && y >= mBaiCheckY && y <= mBaiCheckY + mBitmap_off.getHeight()) {
                            mShowBai = !mShowBai;
                            invalidate();
                            return true;
                        }
                    }
                    if (mCheckShi && mTuguiShi != null) {
                        //检测选中的部分....
                        if (mY_down >= mShiCheckY && mY_down <= mShiCheckY + mBitmap_off.getHeight() && y >= mShiCheckY && y <= mShiCheckY + mBitmap_off.getHeight()) {
                            mShowShi = !mShowShi;
                            invalidate();
                            return true;
                        }
                    }
                    if (mCheckGe && mTuguiGe != null) {
                        //检测选中的部分....
                        if (mY_down >= mGeCheckY && mY_down <= mGeCheckY + mBitmap_off.getHeight() && y >= mGeCheckY && y <= mGeCheckY + mBitmap_off.getHeight()) {
                            mShowGe = !mShowGe;
                            invalidate();
                            return true;
                        }
                    }
                }

                // Otherwise the tap is a list click only if press and release both fall within
                // getListHeight (results plus forecast row); legend taps that miss a checkbox do
                // nothing.
                if (mY_down > getListHeight()) {
                    //如果超过列表的高度了,就直接返回...
                } else if (y > getListHeight()) {
                    //如果超过列表的高度了,就直接返回...
                } else {
                    if (mycListener != null)
                        mycListener.onclick();
                }
            }
        } catch (IllegalArgumentException ex) {
            // An IllegalArgumentException is logged, and the event is still reported as handled.
            ex.printStackTrace();
        }
        return true;
    }


    /**
     * Height of the result rows plus the forecast row; for example, 20 results with 100 px cells
     * give 2100 px.
     */
    float getListHeight() {
        return (getList().size() + 1) * width;
    }

    /**
     * Any argument may be null, meaning no pattern for that position. Nothing is redrawn until
     * invalidate is called.
     */
    public void setTuguis(Tugui pTuguiQian, Tugui pTuguiBai, Tugui pTuguiShi, Tugui pTuguiGe) {
        this.mTuguiQian = pTuguiQian;
        this.mTuguiBai = pTuguiBai;
        this.mTuguiShi = pTuguiShi;
        this.mTuguiGe = pTuguiGe;
    }

    /**
     * Selects which positions appear at all, independent of the per-position show toggles, which
     * keep their state.
     */
    public void setCheckConfig(boolean pCheckQian, boolean pCheckBai, boolean pCheckShi, boolean pCheckGe) {
        this.mCheckQian = pCheckQian;
        this.mCheckBai = pCheckBai;
        this.mCheckShi = pCheckShi;
        this.mCheckGe = pCheckGe;
    }

    /**
     * pPergroupnum + pSlitnum must be positive for the loop in drawOneTugui, and forecasts need at
     * least pPergroupnum - 1 result rows.
     */
    public void setNumConfig(int pPergroupnum, int pSlitnum, int pTuguiType) {
        this.mPergroupnum = pPergroupnum;
        this.mSlitnum = pSlitnum;
        this.mTuguiType = pTuguiType;
    }

    /**
     * Quadratic curve whose control point is the midpoint pushed 0.8 cell down. When both points
     * share x, it is also pushed 0.8 cell left, so vertical links bulge sideways instead of
     * collapsing onto a straight line.
     */
    private android.graphics.Path drawCurve(PointF pPointa, PointF pPointb) {
        android.graphics.Path myPath = new android.graphics.Path();
        float midx = (pPointa.x + pPointb.x) / 2;
        float midy = (pPointa.y + pPointb.y) / 2 + width * 0.8f;
        if (pPointa.x == pPointb.x) {
            midx = (pPointa.x + pPointb.x) / 2 - width * 0.8f;
        }
        myPath.moveTo(pPointa.x, pPointa.y);
        myPath.quadTo(midx, midy, pPointb.x, pPointb.y);
        return myPath;
    }

    /**
     * Mirror of drawCurve, with the control point 0.8 cell up (and right for vertical links), so
     * path 1 links bow the opposite way from path 0's.
     */
    private android.graphics.Path drawCurve2(PointF pPointa, PointF pPointb) {
        android.graphics.Path myPath = new android.graphics.Path();

        float midx = (pPointa.x + pPointb.x) / 2;
        float midy = (pPointa.y + pPointb.y) / 2 - width * 0.8f;

        if (pPointa.x == pPointb.x) {
            midx = (pPointa.x + pPointb.x) / 2 + width * 0.8f;
        }
        myPath.moveTo(pPointa.x, pPointa.y);
        myPath.quadTo(midx, midy, pPointb.x, pPointb.y);
        return myPath;
    }

    /**
     * Closed upward-pointing triangle in a half-cell box centred on (x, y): the apex is width/4
     * above, and the base corners are width/4 below and to each side.
     */
    private android.graphics.Path drawTriangle(float x, float y) {
        android.graphics.Path myPath = new android.graphics.Path();
        PointF mPointa = new PointF(x, y - width / 4);
        PointF mPointb = new PointF(x + width / 4, y + width / 4);
        PointF mPointc = new PointF(x - width / 4, y + width / 4);
        //这里进行画图....
        myPath.moveTo(mPointa.x, mPointa.y);
        myPath.lineTo(mPointb.x, mPointb.y);
        myPath.lineTo(mPointc.x, mPointc.y);
        myPath.close();
        return myPath;
    }

    /**
     * Plus-shaped mark made of two half-cell strokes through (x, y), kept as separate subpaths by
     * the second moveTo.
     */
    private android.graphics.Path drawCrossLine(float x, float y) {
        android.graphics.Path myPath = new android.graphics.Path();
        //这里进行画图....
        myPath.moveTo(x + width / 4, y);
        myPath.lineTo(x - width / 4, y);

        myPath.moveTo(x, y + width / 4);
        myPath.lineTo(x, y - width / 4);
        return myPath;
    }

    public myclickListener getMycListener() {
        return mycListener;
    }

    /**
     * Pass null to stop click callbacks; onTouchEvent checks for null before calling.
     */
    public void setMycListener(myclickListener mycListener) {
        this.mycListener = mycListener;
    }

}
