/*
 * Draws a lottery history grid on a Canvas, with one row per entry of getList() showing a serial
 * label and eight number columns, followed by three trailing rows for the next serials.
 * setFactorFromWidth places the eight columns at consecutive unit positions starting at x_s and
 * derives the cell width and height from the view width. Every draw method reads those shared
 * fields, so that layout must run before drawing. drawLotteryList draws the serial column and
 * drawLotteryListnoserial shifts everything left by x_s with no serial text. Both call
 * drawTheBaseCircle, which paints yellow cell markers only when a setting enables them.
 */
package com.privanix.paintpad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;

import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.zhushou.ui.LingLingApplication;

/*
 * 七乐彩
 */
public class PaintQlcView extends PaintView {
    /**
     * Column position of the eighth number, one unit right of x_7; it is recomputed whenever the
     * layout is recomputed.
     */
    private float columnEdge8;

    public PaintQlcView(Context context) {
        super(context);
        // Uses x_7 as it stands at construction; setFactorFromWidth reassigns it after moving x_7.
        columnEdge8 = x_7 + 1;

        mMagicFourMode = false;
    }

    @Override
    public void setFactorFromWidth(float sumfactor,float tailfactor) {
        // Columns sit one unit apart from x_s; for example, x_s = 1 gives x_1..x_7 = 1..7,
        // columnEdge8 = 8 and x_end = 9.
        x_1 = x_s;
        x_2 = x_1 + 1;
        x_3 = x_2 + 1;
        x_4 = x_3 + 1;
        x_5 = x_4 + 1;
        x_6 = x_5 + 1;
        x_7 = x_6 + 1;
        columnEdge8 = x_7 + 1;
        x_end = columnEdge8 + 1;
        // With the serial column the divisor includes the units left of x_s (the x_s = 1 example
        // gives mViewWidth / 9); without it, only the eight number units count (mViewWidth / 8).
        if (SHOWSERIAL)
            width = mViewWidth / x_end;
        else
            width = mViewWidth / (x_end - x_s);
        // Cells are 80 percent as tall as they are wide, so a width of 40 gives a height of 32.
        height = width * 0.8f;
    }

    @Override
    public void setShowSingleMode(boolean mode) {
        // Recomputes width and height from the current x_end and SHOWSERIAL without moving any
        // column positions.
        if (SHOWSERIAL)
            width = mViewWidth / x_end;
        else
            width = mViewWidth / (x_end - x_s);
        height = width * 0.8f;
    }

    @Override
    void drawLotteryList(Canvas canvas) {
        // A null or empty list returns before anything is painted, so not even the background is
        // drawn.
        if (getList() == null || getList().size() <= 0) {
            return;
        }
        Rect rect = new Rect();
        Paint selected = new Paint();
        // The thick boundary width comes from the "splitlineheight" setting (default 2); ordinary
        // separators are 1.
        int boundaryLineHeight = LingLingApplication.instance().getmSettings().getInt("splitlineheight", 2);
        int splitLineHeight = 1;
        selected.setStrokeWidth(splitLineHeight);

        // 绘制背景
        int[] colors = new int[] { color_bg2, color_bg1 };
        // Paints size+4 bands, one per data row plus rows past the data; for example, 10 rows give
        // 14 bands. In the normal theme, even bands use color_bg2 and odd bands use color_bg1;
        // otherwise every band is black.
        for (int i = 0; i < getList().size()+4; i++) {
            int _color = Color.BLACK;
            if(normaltheme)
                _color = colors[i % 2];
            selected.setColor(_color);
            rect.set(0, (int) (height * i), this.getWidth(), (int) (height * i + height));
            canvas.drawRect(rect, selected);
        }

        // 绘制Frame轮廓
        selected.setColor(color_outline);
        // The frame spans from x_start*width to the right edge and from the top to
        // getListHeight().
        canvas.drawLine(width * x_start, 0, this.getWidth() - 1, 0, selected);
        canvas.drawLine(width * x_start, getListHeight(), this.getWidth() - 1, getListHeight(), selected);
        canvas.drawLine(width * x_start, 0, width * x_start, getListHeight(), selected);
        canvas.drawLine(this.getWidth() - 1, 0, this.getWidth() - 1, getListHeight(), selected);

        // 绘制分隔竖线
        canvas.drawLine(width * x_1, 0, width * x_1, getListHeight(), selected);
        canvas.drawLine(width * columnEdge8, 0, width * columnEdge8, getListHeight(), selected);
        selected.setColor(color_splitline);
        canvas.drawLine(width * x_2, 0, width * x_2, getListHeight(), selected);
        canvas.drawLine(width * x_3, 0, width * x_3, getListHeight(), selected);
        canvas.drawLine(width * x_4, 0, width * x_4, getListHeight(), selected);
        canvas.drawLine(width * x_5, 0, width * x_5, getListHeight(), selected);
        canvas.drawLine(width * x_6, 0, width * x_6, getListHeight(), selected);
        canvas.drawLine(width * x_7, 0, width * x_7, getListHeight(), selected);

        // 绘制背景上的透明圈（历史和当前显示效果）
        drawTheBaseCircle(canvas);

        // 绘制横向分隔线
        // 绘制数字
        Paint foreground_serial = new Paint(Paint.ANTI_ALIAS_FLAG);
        foreground_serial.setColor(color_serial);
        foreground_serial.setStyle(Paint.Style.FILL);
        // Serial text is 27 percent of the cell width, so a width of 40 gives 10.8.
        foreground_serial.setTextSize(width * 0.9f * 0.3f);
        foreground_serial.setTextAlign(Paint.Align.CENTER);
        FontMetrics fm = foreground_serial.getFontMetrics();
        // Half the span between x_start and x_s, so centre-aligned serial text sits in the middle
        // of that span.
        float x_serial = width * (x_s - x_start) / 2;
        // Baseline that vertically centres text: ascent is negative, so with height 32, ascent -10
        // and descent 3 the baseline is 16 + 3.5 = 19.5.
        float y_serial = height / 2 - (fm.ascent + fm.descent) / 2;

        int textColor;
        int textColor_tail;
        if (normaltheme) {
            textColor = color_numbers;
            textColor_tail = color_numbers_tail;
        } else {
            textColor = Color.WHITE;
            textColor_tail = Color.WHITE;
        }

        Paint foreground_numbers = new Paint(Paint.ANTI_ALIAS_FLAG);
        foreground_numbers.setColor(textColor);
        foreground_numbers.setStyle(Paint.Style.FILL);
        foreground_numbers.setTextSize(width * 0.45f);
        foreground_numbers.setTextAlign(Paint.Align.CENTER);
        FontMetrics fm_numbers = foreground_numbers.getFontMetrics();
        // Half a column, so the centre-aligned number lands in the middle of its cell.
        float x_numbers = width / 2;
        float y_numbers = height / 2
                - (fm_numbers.ascent + fm_numbers.descent) / 2;


        Paint foreground_tail = new Paint(Paint.ANTI_ALIAS_FLAG);
        foreground_tail.setColor(textColor_tail);
        foreground_tail.setStyle(Paint.Style.FILL);
        foreground_tail.setTextSize(width * 0.45f);
        foreground_tail.setTextAlign(Paint.Align.CENTER);
        FontMetrics fm_tail = foreground_tail.getFontMetrics();
        float x_tail = width / 2;
        float y_tail = height / 2
                - (fm_tail.ascent + fm_tail.descent) / 2;
        for (int i = 0; i < getList().size(); i++) {
            Lotterynumbers _numbers = getList().get(i);
            // generalserial chooses whether the label shows getSerial() or getExt().
            if(generalserial)
                canvas.drawText(_numbers.getSerial(), width * x_start + x_serial, i * height + y_serial, foreground_serial);
            else
                canvas.drawText(_numbers.getExt(), width * x_start + x_serial, i * height + y_serial, foreground_serial);
            canvas.drawText(_numbers.getNumbers()[0], width * x_1 + x_numbers, i * height + y_numbers, foreground_numbers);
            canvas.drawText(_numbers.getNumbers()[1], width * x_2 + x_numbers, i * height + y_numbers, foreground_numbers);
            canvas.drawText(_numbers.getNumbers()[2], width * x_3 + x_numbers, i * height + y_numbers, foreground_numbers);
            canvas.drawText(_numbers.getNumbers()[3], width * x_4 + x_numbers, i * height + y_numbers, foreground_numbers);
            // Columns five to seven use the tail offsets but the number paint; only the eighth
            // column uses the tail colour. Both paints have the same size here, so the offsets
            // match.
            canvas.drawText(_numbers.getNumbers()[4], width * x_5 + x_tail, i * height + y_tail, foreground_numbers);
            canvas.drawText(_numbers.getNumbers()[5], width * x_6 + x_tail, i * height + y_tail, foreground_numbers);
            canvas.drawText(_numbers.getNumbers()[6], width * x_7 + x_tail, i * height + y_tail, foreground_numbers);
            canvas.drawText(_numbers.getNumbers()[7], width * columnEdge8 + x_tail, i * height + y_tail, foreground_tail);
            // Integer.valueOf throws NumberFormatException if ext is not numeric. When ext % 4 ==
            // 1 the line under this row is thick in color_splitline4; for example, ext 5 is thick
            // and ext 6 is thin.
            if (Integer.valueOf(_numbers.getExt()) % 4 == 1) {
                selected.setColor(color_splitline4);
                selected.setStrokeWidth(boundaryLineHeight);
            } else {
                selected.setColor(color_splitline);
                selected.setStrokeWidth(splitLineHeight);
            }
            // The separator is drawn at the bottom edge of row i.
            canvas.drawLine(0, (i + 1) * height, this.getWidth(), (i + 1) * height, selected);
        }

        // 绘制预测期
        // 绘制横向分隔线
        String currentserial = generalserial ? getList().get(getList().size() - 1).getSerial() : getList().get(getList().size() - 1).getExt();
        int next_serial = Integer.valueOf(currentserial) + 1;
        canvas.drawText(String.valueOf(next_serial), width * x_start + x_serial,
                getList().size() * height + y_serial,
                foreground_serial);
        // Always parsed from ext, whatever generalserial says, because the boundary rule follows
        // ext just as in the loop.
        int nextLocalSerial = Integer.valueOf(getList().get(getList().size() - 1).getExt());
        nextLocalSerial += 1;
        // The line under the first trailing row is thick when ext+1 % 4 == 1; a last ext of 8
        // gives 9, which is thick.
        if (nextLocalSerial % 4 == 1) {
            selected.setColor(color_splitline4);
            selected.setStrokeWidth(boundaryLineHeight);
        } else {
            selected.setColor(color_splitline);
            selected.setStrokeWidth(splitLineHeight);
        }
        canvas.drawLine(0, (getList().size() + 1) * height, this.getWidth(), (getList().size() + 1) * height, selected);
        canvas.drawText(String.valueOf(next_serial + 1), width * x_start + x_serial,
                (getList().size() + 1) * height + y_serial,
                foreground_serial);
        // The same rule with ext+2 decides the line under the second trailing row; no line is
        // drawn under the third.
        if ((nextLocalSerial + 1) % 4 == 1) {
            selected.setColor(color_splitline4);
            selected.setStrokeWidth(boundaryLineHeight);
        } else {
            selected.setColor(color_splitline);
            selected.setStrokeWidth(splitLineHeight);
        }
        canvas.drawLine(0, (getList().size() + 2) * height, this.getWidth(), (getList().size() + 2) * height, selected);
        canvas.drawText(String.valueOf(next_serial + 2), width * x_start + x_serial,
                (getList().size() + 2) * height + y_serial,
                foreground_serial);
    }

    @Override
    void drawLotteryListnoserial(Canvas canvas) {
        if (getList() == null || getList().size() <= 0) {
            return;
        }
        Rect rect = new Rect();
        Paint selected = new Paint();
        int boundaryLineHeight = LingLingApplication.instance().getmSettings().getInt("splitlineheight", 2);
        int splitLineHeight = 1;
        selected.setStrokeWidth(splitLineHeight);

        // 绘制背景
        int[] colors = new int[] { color_bg2, color_bg1 };
        for (int i = 0; i < getList().size()+4; i++) {
            int _color = Color.BLACK;
            if(normaltheme)
                _color = colors[i % 2];
            selected.setColor(_color);
            rect.set(0, (int) (height * i), this.getWidth(), (int) (height * i + height));
            canvas.drawRect(rect, selected);
        }

        // 绘制Frame轮廓
        selected.setColor(color_outline);
        canvas.drawLine(width * x_start, 0, this.getWidth() - 1, 0, selected);
        canvas.drawLine(width * x_start, getListHeight(), this.getWidth() - 1, getListHeight(), selected);
        canvas.drawLine(width * x_start, 0, width * x_start, getListHeight(), selected);
        canvas.drawLine(this.getWidth() - 1, 0, this.getWidth() - 1, getListHeight(), selected);
        // 绘制分隔竖线
        canvas.drawLine(width * (columnEdge8 - x_s), 0, width * (columnEdge8 - x_s), getListHeight(), selected);
        selected.setColor(color_splitline);
        canvas.drawLine(width * (x_2 - x_s), 0, width * (x_2 - x_s), getListHeight(), selected);
        canvas.drawLine(width * (x_3 - x_s), 0, width * (x_3 - x_s), getListHeight(), selected);
        canvas.drawLine(width * (x_4 - x_s), 0, width * (x_4 - x_s), getListHeight(), selected);
        canvas.drawLine(width * (x_5 - x_s), 0, width * (x_5 - x_s), getListHeight(), selected);
        canvas.drawLine(width * (x_6 - x_s), 0, width * (x_6 - x_s), getListHeight(), selected);
        canvas.drawLine(width * (x_7 - x_s), 0, width * (x_7 - x_s), getListHeight(), selected);

        // 绘制背景上的透明圈（历史和当前显示效果）
        drawTheBaseCircle(canvas);

        // 绘制横向分隔线
        // 绘制数字
        int textColor;
        int textColor_tail;
        if (normaltheme) {
            textColor = color_numbers;
            textColor_tail = color_numbers_tail;
        } else {
            textColor = Color.WHITE;
            textColor_tail = Color.WHITE;
        }

        Paint foreground_numbers = new Paint(Paint.ANTI_ALIAS_FLAG);
        foreground_numbers.setColor(textColor);
        foreground_numbers.setStyle(Paint.Style.FILL);
        foreground_numbers.setTextSize(width * 0.45f);
        foreground_numbers.setTextAlign(Paint.Align.CENTER);
        FontMetrics fm_numbers = foreground_numbers.getFontMetrics();
        float x_numbers = width / 2;
        float y_numbers = height / 2
                - (fm_numbers.ascent + fm_numbers.descent) / 2;


        Paint foreground_tail = new Paint(Paint.ANTI_ALIAS_FLAG);
        foreground_tail.setColor(textColor_tail);
        foreground_tail.setStyle(Paint.Style.FILL);
        // Tail size and offset scale by x_6 - x_5, which the layout sets to one unit, so they
        // currently match the number paint.
        foreground_tail.setTextSize(width * (x_6 - x_5) * 0.45f);
        foreground_tail.setTextAlign(Paint.Align.CENTER);
        FontMetrics fm_tail = foreground_tail.getFontMetrics();
        float x_tail = width *(x_6 - x_5)/ 2;
        float y_tail = height / 2
                - (fm_tail.ascent + fm_tail.descent) / 2;
        for (int i = 0; i < getList().size(); i++) {
            Lotterynumbers _numbers = getList().get(i);
            // Positions are measured from x_start instead of x_s (x_k - x_s + x_start), which
            // closes the gap left by the missing serial column.
            canvas.drawText(_numbers.getNumbers()[0], width * (x_1 - x_s + x_start) + x_numbers, i * height + y_numbers, foreground_numbers);
            canvas.drawText(_numbers.getNumbers()[1], width * (x_2 - x_s + x_start) + x_numbers, i * height + y_numbers, foreground_numbers);
            canvas.drawText(_numbers.getNumbers()[2], width * (x_3 - x_s + x_start) + x_numbers, i * height + y_numbers, foreground_numbers);
            canvas.drawText(_numbers.getNumbers()[3], width * (x_4 - x_s + x_start) + x_numbers, i * height + y_numbers, foreground_numbers);
            canvas.drawText(_numbers.getNumbers()[4], width * (x_5 - x_s + x_start) + x_tail, i * height + y_tail, foreground_numbers);
            canvas.drawText(_numbers.getNumbers()[5], width * (x_6 - x_s + x_start) + x_tail, i * height + y_tail, foreground_numbers);
            canvas.drawText(_numbers.getNumbers()[6], width * (x_7 - x_s + x_start) + x_tail, i * height + y_tail, foreground_numbers);
            canvas.drawText(_numbers.getNumbers()[7], width * (columnEdge8 - x_s + x_start) + x_tail, i * height + y_tail, foreground_tail);
            if (Integer.valueOf(_numbers.getExt()) % 4 == 1) {
                selected.setColor(color_splitline4);
                selected.setStrokeWidth(boundaryLineHeight);
            } else {
                selected.setColor(color_splitline);
                selected.setStrokeWidth(splitLineHeight);
            }
            canvas.drawLine(0, (i + 1) * height, this.getWidth(), (i + 1) * height, selected);
        }

        // 绘制预测期
        // 绘制横向分隔线
        int nextLocalSerial = Integer.valueOf(getList().get(getList().size() - 1).getExt());
        nextLocalSerial += 1;
        if (nextLocalSerial % 4 == 1) {
            selected.setColor(color_splitline4);
            selected.setStrokeWidth(boundaryLineHeight);
        } else {
            selected.setColor(color_splitline);
            selected.setStrokeWidth(splitLineHeight);
        }
        canvas.drawLine(0, (getList().size() + 1) * height, this.getWidth(), (getList().size() + 1) * height, selected);
        if ((nextLocalSerial + 1) % 4 == 1) {
            selected.setColor(color_splitline4);
            selected.setStrokeWidth(boundaryLineHeight);
        } else {
            selected.setColor(color_splitline);
            selected.setStrokeWidth(splitLineHeight);
        }
        canvas.drawLine(0, (getList().size() + 2) * height, this.getWidth(), (getList().size() + 2) * height, selected);
    }

    @Override
    protected void drawTheBaseCircle(Canvas canvas) {
        // With a null or empty list no circles are drawn.
        if (getList() == null || getList().size() <= 0) {
            return;
        }
        // The circles are opt-in through the "tuyabasecircle" setting, which defaults to false.
        boolean value = LingLingApplication.instance().getmSettings().getBoolean("tuyabasecircle", false);
        if(!value)
            return;

        Paint paintCircle = new Paint();
        paintCircle.setColor(Color.YELLOW);
        paintCircle.setAlpha(200);
        paintCircle.setStyle(Paint.Style.FILL);
        paintCircle.setStrokeWidth(2);

        // The radius is a quarter of the cell width plus one; a width of 40 gives 11.
        ROfBaseCircle = width / 4 + 1;
        // Covers the data rows plus three more, matching the three trailing rows; each circle sits
        // at a cell centre shifted by getXOffset().
        for (int i = 0; i < getList().size()+3; i++) {
            canvas.drawCircle(width/2 + width * (getXOffset() + x_1 - x_s), height / 2 + height * i, ROfBaseCircle, paintCircle);
            canvas.drawCircle(width/2 + width * (getXOffset() + x_2 - x_s), height / 2 + height * i, ROfBaseCircle, paintCircle);
            canvas.drawCircle(width/2 + width * (getXOffset() + x_3 - x_s), height / 2 + height * i, ROfBaseCircle, paintCircle);
            canvas.drawCircle(width/2 + width * (getXOffset() + x_4 - x_s), height / 2 + height * i, ROfBaseCircle, paintCircle);
            canvas.drawCircle(width/2 + width * (getXOffset() + x_5 - x_s), height / 2 + height * i, ROfBaseCircle, paintCircle);
            canvas.drawCircle(width/2 + width * (getXOffset() + x_6 - x_s), height / 2 + height * i, ROfBaseCircle, paintCircle);
            canvas.drawCircle(width/2 + width * (getXOffset() + x_7 - x_s), height / 2 + height * i, ROfBaseCircle, paintCircle);
            canvas.drawCircle(width/2 + width * (getXOffset() + columnEdge8 - x_s), height / 2 + height * i, ROfBaseCircle, paintCircle);
        }

    }
    @Override
    public float getTotalFactorFromWidth() {
        // Reads "show_serial" (default true) from settings instead of the SHOWSERIAL field. The
        // eight number columns always span x_end - x_s = 8 units, and the serial column adds one
        // more.
        boolean SHOWSERIAL = LingLingApplication.instance().getmSettings().getBoolean("show_serial", true);
        if(SHOWSERIAL)
            return 9f;
        else
            return 8f;
    }

    @Override
    protected void setWidthHeightOnSizeChanged(int w, int h) {
        // Only width is updated here; height keeps the value from the last setFactorFromWidth or
        // setShowSingleMode call.
        if (SHOWSERIAL)
            width = w / x_end;
        else
            width = w / (x_end - x_s);
    }
    @Override
    void drawDoubleLotteryList(Canvas canvas) {
        // The double-list variants delegate, so they draw exactly the same grid as the single
        // variants.
        drawLotteryList(canvas);
    }
    @Override
    void drawDoubleNoSerialLotteryList(Canvas canvas) {
        drawLotteryListnoserial(canvas);
    }
}
