/*
 * Draws a pen stroke over a grid of lottery draw rows as a chain of picked cells. Touch points
 * arrive as fractions of the parent view width: touchDown clears the state, and each down, move
 * and up point extends a smoothed freehand path. addToNodelistWithXY hit-tests each such point
 * against cell centres in the first table, the optional second table or the sum column to the
 * left. It appends new hits to the node list and tracks their lowest and highest rows. draw turns
 * the size coefficients into pixel cell sizes, then paints the connecting line, the node markers
 * with their numbers from the Lotterynumbers list, optional sum and last-digit labels, and, in
 * search mode, copies of the pattern repeated above and below. The list, coefficients and offsets
 * must be set before touches arrive, because hit-testing reads them and calls list.size().
 */
package com.privanix.paintpad.painttools;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;

import com.privanix.paintpad.graphics.GaolatPaint;
import com.privanix.paintpad.graphics.GaolatPath;
import com.privanix.paintpad.interfaces.Shapable;
import com.privanix.paintpad.interfaces.ShapesInterface;
import com.privanix.paintpad.interfaces.ToolInterface;
import com.privanix.paintpad.shapes.Curv;
import com.privanix.paintpad.utils.PaintConstants;
import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.lottery.constant.LotteryConstant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class IntelligenceAbstractPen implements ToolInterface, Shapable, Serializable {

    private static final long serialVersionUID = 10;

    /**
     * Last accepted touch point, as a fraction of the view width; touchMove uses it as the Bezier
     * control point and as the reference for the movement threshold.
     */
    private float mCurrentX = 0f;
    private float mCurrentY = 0f;
    /**
     * Freehand stroke in view-width fractions; drawPaths scales a copy of it by the view width
     * before drawing.
     */
    private GaolatPath mPath = null;
    protected GaolatPaint mPenPaint = null;
    /**
     * Measured in pixels: isMoved multiplies the normalized deltas by mParentViewWidth before
     * comparing against this value.
     */
    private static final float TOUCH_TOLERANCE = 4;

    protected int penSize;
    protected Style style;
    private boolean mHasDraw = false;
    /**
     * Set when a hit lands on a row beyond the list or a column beyond that row's numbers; it
     * stays set until the next touchDown.
     */
    private boolean isBlankArea = false;
    /**
     * While false, drawThePath adds a trailing segment from the last node to the finger; touchUp
     * sets it so the line ends at the last node.
     */
    private boolean mIsTouchUp = false;
    /**
     * Holds the down point from saveDownPoint and, refreshed on every draw, the latest point;
     * other code reads it through getFirstLastPoint.
     */
    protected FirstCurrentPosition mFirstCurrentPosition = null;
    protected ShapesInterface currentShape = null;

    /**
     * Cells in the order the stroke hit them; that order decides which nodes drawThePath connects,
     * and checkIfNodeAlreadyInNodeList keeps each cell in it once.
     */
    private List<Number_Node> mNodeList = new ArrayList<Number_Node>();

    //搜索所有线时，用于记录当前添加的点中最小的Y值和最大的Y值。
    private int minYoffset = 1000;
    /**
     * touchDown resets the pair to 1000 and 0, so the first node added replaces both; the span max
     * - min + 1 is the pattern height used for repetition.
     */
    private int maxYoffset = 0;

    /**
     * Extra empty rows between repeated copies in search mode; it is added to the pattern span to
     * give the repeat period.
     */
    private int mSlitNum = 0;


    /**设置画布分割段数.
     * @param msliptnum 分割的段数.
     */
    public void setmSlitNum(int msliptnum) {
        mSlitNum = msliptnum;
    }

    /**获取画布分割段数.
     * @return 画布分割的段数.
     */
    public int getmSlitNum() {
        return mSlitNum;
    }

    protected List<Lotterynumbers> list;

    /**
     *  节点样式序号 0 ：圆形，1： 三角形，2：正方形 ，3：五边形，4：六边形，5：五角星
     */
    private int nodeShapeIndex = 0;

    /**
     * drawOnePath treats any value other than 1 or 2 as the default curve; value 3 also makes draw
     * use currentShape and drawPaths instead of node-to-node lines.
     */
    private int lineType = 0;   //0 : 贝塞尔曲线；1：反向贝塞尔曲线；2：直线,3:自由笔

    /**
     * Enables the repeated copies of line, nodes and labels above and below the drawn pattern in
     * draw.
     */
    private boolean mIntelliganceSearch = false;

    /**
     * Enables the sum and last-digit labels, for the drawn pattern and, in search mode, for every
     * copy.
     */
    private boolean mIntelliganceTips = false;


    /**
     * Pixel width of one grid cell, recomputed in draw as width_co times the parent view width;
     * every drawing helper reads it, so it is zero until the first draw.
     */
    protected float width;

    /**
     * height_co is also multiplied by the view width, not the view height, so both coefficients
     * are fractions of the view width, just like the touch coordinates.
     */
    protected float height, width_co, height_co;


    /**
     * Left edge of the first table in cell widths; cell column c of that table has its centre at
     * (c + offset + 0.5) cell widths.
     */
    private float mSerialXOffset = 0;
    /**
     * Width of the sum column in cell widths; the column spans from (first offset - this) to the
     * first offset, so it sits directly left of the first table.
     */
    private float mSumWidth = 0.5f;
    /**
     * Left edge of the second table in cell widths, used only when single mode is off and a hit
     * lies past the first table's column limit.
     */
    private float mSerialSecondXOffset = 0;

    /**
     * 设置和值列的宽度系数。
     * @param sumWidth 和值列的宽度系数
     */
    public void setSumWidth(float sumWidth ) {
        mSumWidth = sumWidth;
    }

    public void setSerialSecondXOffset(float pSerialSecondOffset) {
        mSerialSecondXOffset = pSerialSecondOffset;}

    /**
     * 设置第一个表距离左边的距离系数
     * @param pSerialOffset 距离左边的距离系数
     */
    public void setSerialXOffset(float pSerialOffset) {
        mSerialXOffset = pSerialOffset;}

    private float getOrfXOffset() { return mSerialXOffset;}
    private float getSumWidth() {return mSumWidth;}

    private float getSerialSecondXOffset() { return mSerialSecondXOffset;}

    /**
     * When true, only the first table accepts hits; when false, hits past its column limit are
     * measured again from the second table's offset.
     */
    private boolean mShowSingleMode = true;

    /**
     * In single mode this caps first-table columns at 3; when off, the cap is 6 (7 for lottery
     * type 6). Type 5 caps at 2 in either case.
     */
    private boolean mMagicFourMode = true;

    /**
     * Chooses filled markers with shadow (text in the intelligence color) or outline markers (text
     * in mTextColor).
     */
    protected boolean mFillNodeMode = true;

    /**
     * When true, the node list holds at most two cells, and each later distinct hit replaces the
     * second one.
     */
    private boolean mTwoPointMode = false;

    private int mIntelligenceTextColor = PaintConstants.COLORWHITE;

    /**
     * Overwritten on every draw; before the first draw, isMoved and checkIfCrossTheBaseCircle use
     * this default to convert fractions to pixels.
     */
    protected float mParentViewWidth = 480f;

    protected int mTextColor = Color.BLACK;

    public void setFillNodeMode(boolean pFillNodeMode) { mFillNodeMode = pFillNodeMode;}

    public void setShowSingleMode(boolean pShowSingleMode) { mShowSingleMode = pShowSingleMode;}

    public void setmTwoPointMode(boolean pTwoPointMode) { mTwoPointMode = pTwoPointMode;}

    public List<Lotterynumbers> getList() {
        return list;
    }

    public void setList(List<Lotterynumbers> list) {
        this.list = list;
    }

    protected IntelligenceAbstractPen(int penSize, int penColor) {
        this(penSize, penColor, Style.STROKE);
    }

    /**
     * initPaint must run first so mPenPaint exists; Curv receives this pen, and draw uses it when
     * lineType is 3.
     */
    protected IntelligenceAbstractPen(int penSize, int penColor, Style style) {
        initPaint(penSize, penColor, style);
        mFirstCurrentPosition = new FirstCurrentPosition();
        currentShape = new Curv(this);
        mPath = new GaolatPath();
    }

    /**
     * Size 0 and color 0, which Android treats as fully transparent, so the pen stays invisible
     * until setPenColor is called.
     */
    public IntelligenceAbstractPen() {
        this(0, 0);
    }

    /**
     * Changes only the paint's stroke width; the penSize field captured in initPaint keeps its old
     * value.
     */
    public void setPenSize(int width) {
        mPenPaint.setStrokeWidth(width);
    }

    public void setPenColor(int color) {
        mPenPaint.setColor(color);
    }

    // 设置当前画笔起点为当前点
    private void saveDownPoint(float x, float y) {
        mFirstCurrentPosition.firstX = x;
        mFirstCurrentPosition.firstY = y;

    }


    /**
     * All drawing helpers depend on width and height, so the parent view width must be applied
     * before anything is painted. Markers are drawn after the line so they cover its ends, and
     * labels are drawn after the markers. In search mode the same steps are repeated for the
     * copies.
     */
    @Override
    public void draw(Canvas canvas, float parentViewWidth) {


        if (canvas != null) {
            // The latest finger point is published here, not in touchMove, so readers of
            // getFirstLastPoint see the point as of the last frame.
            mFirstCurrentPosition.currentX = mCurrentX;
            mFirstCurrentPosition.currentY = mCurrentY;

            mParentViewWidth = parentViewWidth;
            width = width_co * parentViewWidth;
            height = height_co * parentViewWidth;
            // Freehand mode lets the shape object paint the raw stroke; the other modes join node
            // centres with generated segments.
            if(lineType == 3){
                currentShape.draw(canvas, mPenPaint,parentViewWidth);
            }else{
                drawThePath(canvas, 0f);
            }


            drawTheNumberNode(canvas);
            if(isIntelliganceTips()){//实时智能提示

                drawTheStatics(canvas);
            }

            if (ismIntelliganceSearch()) {
                if(lineType == 3) drawPaths(canvas);
                else drawPaths_NoFree(canvas);
                drawTheNumberNodes(canvas);
                if(isIntelliganceTips()){//实时智能提示

                    drawTheAllStatics(canvas);
                }
            }
        }
    }

    /**
     * Draws shifted copies of the node-to-node line at a period of (max - min + 1 + mSlitNum)
     * rows. Example: min 6, max 8, mSlitNum 1 gives a period of 4; going upward, j = 2 gives one
     * copy 4 rows higher, and with 20 rows going downward, j = 10, 14, 18 gives three copies at 4,
     * 8 and 12 rows below.
     */
    private void drawPaths_NoFree(Canvas canvas) {


        if (mNodeList != null && mNodeList.size() > 0) {
            // Local width here is a row count (the repeat period), not the cell width field;
            // height_double converts it to pixels.
            int width = maxYoffset - minYoffset + 1 + mSlitNum;
            float height_double = width * height;
            int i = 1;
            // Each upward step moves one more period up; the loop stops once the pattern's top row
            // for that copy would drop below row 0.
            for(int j = minYoffset-width; j>=0; j-=width){
                drawThePath(canvas, -i * height_double);
                i++;
            }
            i = 1;
            // Copies continue downward while the copy's top row is at most list.size().
            for(int j = minYoffset+width; j<=list.size(); j+=width){
                drawThePath(canvas, i * height_double);
                i++;
            }
        }
    }

    /**
     * Freehand version of the repeat: the normalized stroke is scaled to pixels with a uniform
     * scale by the view width, then moved by one period per copy.
     */
    private void drawPaths(Canvas canvas) {
        if (mNodeList != null && mNodeList.size() > 0) {
            int width = maxYoffset - minYoffset + 1 + mSlitNum;
            float height_double = width * height;
            Matrix matrix = new Matrix();
            matrix.setScale(mParentViewWidth, mParentViewWidth);
            Path mPath_scaled = new Path(mPath);
            mPath_scaled.transform(matrix);
            for (int j = minYoffset - width; j >= 0; j -= width) {
                // offset modifies the same Path each time, so the shift accumulates: the k-th
                // iteration draws it k periods away, with no need to multiply.
                mPath_scaled.offset(0f, -height_double);
                canvas.drawPath(mPath_scaled, mPenPaint);
            }
            // A fresh scaled copy is needed because the upward loop left the path shifted upward.
            mPath_scaled = new Path(mPath);
            mPath_scaled.transform(matrix);
            for (int j = minYoffset + width; j <= list.size(); j += width) {
                mPath_scaled.offset(0f, height_double);
                canvas.drawPath(mPath_scaled, mPenPaint);
            }
        }
    }

    /**
     * Draws markers and numbers for every repeated copy, using the same period and loop bounds as
     * drawPaths_NoFree so markers line up with the copied lines.
     */
    private void drawTheNumberNodes(Canvas canvas) {
        if(mNodeList == null || mNodeList.size()<=0)return;
        int offset = maxYoffset - minYoffset + 1 + mSlitNum;
        for (int i = minYoffset - offset; i >= 0; i -= offset) {
            for (Number_Node mNode : mNodeList) {
                float x = width / 2, y = height / 2;
                // Here minYoffset - i is a whole number of periods, so the copy's row is the
                // node's row minus that many periods; y is that row's pixel centre.
                y = y + (mNode.y_offset - (minYoffset - i)) * height;

                float x_offset = 0;
                if(mNode.isSum()){
                    // Sum nodes sit at the centre of the sum column, (first offset - sumWidth/2)
                    // cell widths. For example, offset 1, sumWidth 0.5 and a 48 px cell give x =
                    // 36 px. The half-cell x is not added because this already is a centre.
                    x_offset = (getOrfXOffset() - getSumWidth()*0.5f)*width;
                }else{
                    float xoffset_temp = (mNode.isFirstTable()?getOrfXOffset():getSerialSecondXOffset());
                    x_offset = ((float) mNode.x_offset + xoffset_temp)*width + x;
                }

                drawOneNumberNode(canvas, x_offset, y);
                int Y_offset = mNode.y_offset - (minYoffset - i);
                // Markers are drawn even for rows outside the list; numbers are drawn only where
                // the copied row has data.
                if(Y_offset >= 0 && Y_offset<list.size()) {
                    Lotterynumbers lotterynumbers = list.get(Y_offset);
                    if(mNode.isSum()){
                        drawTheSumNodeText(lotterynumbers.getExt2(), canvas, x_offset, y);
                    }else {
                        drawTheNumberNodeText(lotterynumbers, mNode.getX_offset(), canvas, x_offset, y);
                    }
                }
            }
        }
        // Downward copies add whole periods to each node's row, mirroring the upward loop above.
        for (int i = minYoffset + offset; i <= list.size(); i += offset) {
            for (Number_Node mNode : mNodeList) {
                float x = width / 2, y = height / 2;
                y = y + (mNode.y_offset + (i - minYoffset)) * height;
                float x_offset = 0;
                if(mNode.isSum()){
                    x_offset = (getOrfXOffset() - getSumWidth()*0.5f)*width;
                }else{
                    float xoffset_temp = (mNode.isFirstTable()?getOrfXOffset():getSerialSecondXOffset());
                    x_offset = ((float) mNode.x_offset + xoffset_temp)*width + x;
                }
                drawOneNumberNode(canvas, x_offset, y);
                int Y_offset = mNode.y_offset + (i - minYoffset);
                if(Y_offset >= 0 && Y_offset<list.size()) {

                    Lotterynumbers lotterynumbers = list.get(Y_offset);
                    if(mNode.isSum()){
                        drawTheSumNodeText(lotterynumbers.getExt2(), canvas, x_offset, y);
                    }else {
                        drawTheNumberNodeText(lotterynumbers, mNode.getX_offset(), canvas, x_offset, y);
                    }
                }
            }
        }

    }

    /**
     * Computes one sum/last-digit label per repeated copy, using the same period as the repeated
     * lines. If any node of a copy maps outside the list, the node loop stops early and that
     * copy's label is skipped by the index check after the loop.
     */
    private void drawTheAllStatics(Canvas canvas) {

        if (list != null && list.size() > 0 && mNodeList != null && mNodeList.size() > 0) {
            int width = maxYoffset - minYoffset + 1 + mSlitNum;
            for (int x = minYoffset - width; x >= 0; x -= width) {
                int sum = 0;
                int sum_xoffset = 0;
                int sum_yoffset = 0;
                int index = 0;
                for (Number_Node mNode : mNodeList) {
                    index = mNode.getY_offset()-(minYoffset - x);
                    if (index < 0 || index>=list.size()) {
                        break;
                    }else {
                        if(mNode.isSum()){
                            Lotterynumbers lotterynumbers = list.get(index);
                            // The sum column's value is read by parsing getExt2 as an integer;
                            // non-numeric text makes Integer.valueOf throw NumberFormatException.
                            int value = Integer.valueOf(lotterynumbers.getExt2());
                            sum += value;
                            // The int accumulators take float differences through compound
                            // assignment, which narrows them back to int.
                            sum_xoffset += (getOrfXOffset()-getSumWidth());
                            sum_yoffset += index;
                        }else {
                            Lotterynumbers lotterynumbers = list.get(index);
                            int value = lotterynumbers.getElemetFromNumbers(mNode.getX_offset());
                            sum += value;
                            sum_xoffset += mNode.getX_offset();
                            sum_yoffset += index;
                            if(!mNode.firstTable){
                                sum_xoffset += (getSerialSecondXOffset() - getOrfXOffset());
                            }
                        }
                    }
                }
                // index holds the last node's row, or the out-of-range row that broke the loop, so
                // this check decides whether the copy is labelled.
                if (index >= 0 && index<list.size()){
                    drawTheStaticsText(canvas, sum, sum_xoffset, sum_yoffset, getOrfXOffset());
                }
            }

            // Downward rows only grow from a non-negative node row, so only the upper bound needs
            // checking here.
            for (int x = minYoffset + width; x <= list.size(); x += width) {
                int sum = 0;
                int sum_xoffset = 0;
                int sum_yoffset = 0;
                int index = 0;
                for (Number_Node mNode : mNodeList) {
                    index = mNode.getY_offset() + (x - minYoffset);
                    if (index >= list.size()) {
                        break;
                    }else {

                        if(mNode.isSum()){
                            Lotterynumbers lotterynumbers = list.get(index);
                            int value = Integer.valueOf(lotterynumbers.getExt2());
                            sum += value;
                            sum_xoffset += (getOrfXOffset()-getSumWidth());
                            sum_yoffset += index;
                        }else {
                            Lotterynumbers lotterynumbers = list.get(index);
                            int value = lotterynumbers.getElemetFromNumbers(mNode.getX_offset());
                            sum += value;
                            sum_xoffset += mNode.getX_offset();
                            sum_yoffset += index;

                            if(!mNode.firstTable){
                                sum_xoffset += (getSerialSecondXOffset() - getOrfXOffset());
                            }
                        }
                    }
                }
                if (index < list.size()){
                    drawTheStaticsText(canvas, sum, sum_xoffset, sum_yoffset, getOrfXOffset());
                }
            }
        }
    }

    public void setNodeShapeIndex(int pIndex){ nodeShapeIndex = pIndex; }
    /**
     * Every marker goes through here, so mFillNodeMode switches the marker style for both the
     * drawn pattern and its copies.
     */
    private void drawOneNumberNode(Canvas canvas, float x, float y) {
        if(mFillNodeMode){
            drawOneNumberNodeFill(canvas, x, y);
        }else{
            drawOneNumberNodeStroke(canvas, x, y);
        }
    }

    /**
     * 绘制一个填充的节点
     * @param canvas
     * @param x
     * @param y
     */
    protected void drawOneNumberNodeFill(Canvas canvas, float x, float y) {

        // Radius derived from cell height: a 40 px row gives 40/3 + 5 ≈ 18.3 px, and the inner
        // circle is 1 px smaller than that.
        float RofBaseCircle = height / 3 + 5f;
        Path myPath2;
        mPenPaint.setStyle(Style.FILL);
        switch (nodeShapeIndex) {
            case 0:
                // The pen colour is saved so the outer halo can use the intelligence text colour
                // and the inner shape can return to the pen colour, which later line drawing also
                // uses.
                int color_fill = mPenPaint.getColor();
                mPenPaint.setAlpha(100);
                mPenPaint.setColor(getIntelligenceTextColor());
                //设置阴影：第1个参数为模糊半径，值越大越模糊；最后一个参数为阴影颜色。
                mPenPaint.setShadowLayer(10, 3, 3, Color.DKGRAY);
                // Outer shape first with the shadow, then a slightly smaller shape in the pen
                // colour on top, which leaves a ring of the text colour around it.
                canvas.drawCircle(x, y, RofBaseCircle + 3f, mPenPaint);
                mPenPaint.setColor(color_fill);
                canvas.drawCircle(x, y, RofBaseCircle - 1, mPenPaint);
                break;
            case 1:
                color_fill = mPenPaint.getColor();
                mPenPaint.setAlpha(100);
                //设置阴影：第1个参数为模糊半径，值越大越模糊；最后一个参数为阴影颜色。
                mPenPaint.setShadowLayer(10, 3, 3, Color.DKGRAY);
                mPenPaint.setColor(getIntelligenceTextColor());
                // Triangles and stars are sized by half the cell width, while circles, squares,
                // pentagons and hexagons are sized by cell height.
                myPath2 = drawTriangleNew(x, y, width / 2);
                canvas.drawPath(myPath2, mPenPaint);
                mPenPaint.setColor(color_fill);
                myPath2 = drawTriangleNew(x, y, width/2 - 5);
                canvas.drawPath(myPath2, mPenPaint);
                break;
            case 2:
                color_fill = mPenPaint.getColor();
                mPenPaint.setColor(getIntelligenceTextColor());
                //设置阴影：第1个参数为模糊半径，值越大越模糊；最后一个参数为阴影颜色。
                mPenPaint.setShadowLayer(10, 3, 3, Color.DKGRAY);
                canvas.drawRect(x - height / 3 - 5, y - height / 3 - 5, x + height / 3 + 5, y + height / 3 + 5,
                        mPenPaint);
                mPenPaint.setColor(color_fill);

                canvas.drawRect(x - height / 3 - 1, y - height / 3 - 1, x + height / 3 + 1, y + height / 3 + 1,
                        mPenPaint);
                break;
            case 3:
                color_fill = mPenPaint.getColor();
                mPenPaint.setAlpha(100);
                mPenPaint.setColor(getIntelligenceTextColor());
                mPenPaint.setShadowLayer(10, 3, 3, Color.DKGRAY);
                myPath2 = drawPentagon(x, y, height / 2);
                canvas.drawPath(myPath2, mPenPaint);
                mPenPaint.setColor(color_fill);
                myPath2 = drawPentagon(x, y, height / 2 - 5);
                canvas.drawPath(myPath2, mPenPaint);

                break;
            case 4:
                color_fill = mPenPaint.getColor();
                mPenPaint.setAlpha(100);
                mPenPaint.setColor(getIntelligenceTextColor());
                mPenPaint.setShadowLayer(10, 3, 3, Color.DKGRAY);

                myPath2 = drawSexangle(x, y, height / 2 - 2);
                canvas.drawPath(myPath2, mPenPaint);

                mPenPaint.setColor(color_fill);
                myPath2 = drawSexangle(x, y, height / 2 - 5);
                canvas.drawPath(myPath2, mPenPaint);

                break;
            case 5:
                color_fill = mPenPaint.getColor();
                mPenPaint.setAlpha(100);
                mPenPaint.setColor(getIntelligenceTextColor());
                mPenPaint.setShadowLayer(10, 3, 3, Color.DKGRAY);
                myPath2 = drawStar(x, y, width / 2);
                canvas.drawPath(myPath2, mPenPaint);
                mPenPaint.setColor(color_fill);
                myPath2 = drawStar(x, y, width / 2 - 5);
                canvas.drawPath(myPath2, mPenPaint);
                break;
        }
        // The shadow and fill style are reset so the lines drawn next are plain strokes.
        mPenPaint.clearShadowLayer();
        mPenPaint.setStyle(Style.STROKE);
    }

    /**
     * 绘制一个边框的节点
     * @param canvas
     * @param x
     * @param y
     */
    protected void drawOneNumberNodeStroke(Canvas canvas, float x, float y) {

        // Outline markers use the pen paint in its stroke style, slightly larger than the filled
        // inner shape so the outline encloses the number.
        float RofBaseCircle = height / 3 + 5f;
        Path myPath2;
        switch (nodeShapeIndex) {
            case 0:
                canvas.drawCircle(x, y, RofBaseCircle + 2f, mPenPaint);
                break;
            case 1:
                myPath2 = drawTriangleNew(x, y, width / 2 - 1);
                canvas.drawPath(myPath2, mPenPaint);
                break;
            case 2:
                canvas.drawRect(x - height / 3 - 4, y - height / 3 - 4, x + height / 3 + 4, y + height / 3 + 4,
                        mPenPaint);
                break;
            case 3:

                myPath2 = drawPentagon(x, y, height / 2 -1);
                canvas.drawPath(myPath2, mPenPaint);
                break;
            case 4:
                myPath2 = drawSexangle(x, y, height / 2 - 2);
                canvas.drawPath(myPath2, mPenPaint);
                break;
            case 5:
                myPath2 = drawStar(x, y, width / 2 - 1);
                canvas.drawPath(myPath2, mPenPaint);
                break;

        }
        mPenPaint.setStyle(Style.STROKE);
    }

    private  int getReverseColor(int pColor) {
        return Color.argb(255, 255, 255, 255);
    }

    /**
     * Joins consecutive nodes with one segment each, shifted vertically by offset_y pixels so the
     * repeat code can reuse it. With fewer than two nodes only the trailing segment to the finger
     * is drawn.
     */
    private void drawThePath(Canvas canvas, float offset_y) {
        if (mNodeList == null || mNodeList.isEmpty()) {
            return;
        }

        float x = width / 2, y = height / 2 + offset_y;
        for(int i = 1; i<mNodeList.size(); i++){

            float fx = 0,fy = 0 ,sx = 0,sy = 0;

            // Row centre in pixels: half a row plus the row index times the row height, plus the
            // shift applied to y above.
            fy = y + mNodeList.get(i-1).y_offset * height;
            if(mNodeList.get(i-1).isSum()){
                fx = (getOrfXOffset() - getSumWidth()*0.5f)*width;
            }else{
                float xoffset_temp = (mNodeList.get(i-1).isFirstTable()?getOrfXOffset():getSerialSecondXOffset());
                fx = ((float) mNodeList.get(i-1).x_offset + xoffset_temp)*width + x;
            }


            sy = y + mNodeList.get(i).y_offset * height;
            if(mNodeList.get(i).isSum()){
                sx = (getOrfXOffset() - getSumWidth()*0.5f)*width;
            }else{
                float xoffset_temp = (mNodeList.get(i).isFirstTable()?getOrfXOffset():getSerialSecondXOffset());
                sx = ((float) mNodeList.get(i).x_offset + xoffset_temp)*width + x;
            }

            PointF mPointa = new PointF(fx, fy);
            PointF mPointb = new PointF(sx, sy);

            drawOnePath(canvas, mPointa, mPointb);
        }
        //判断笔是否已经抬起(判断当前曲线是否绘制完成)
        if(!mIsTouchUp) {
            // While the finger is still down, a live segment runs from the last node to the
            // current touch point, so the user sees where the next hit will connect.
            float fx = 0, fy = 0, sx = 0, sy = 0;
            fy = y + mNodeList.get(mNodeList.size() - 1).y_offset * height;
            if (mNodeList.get(mNodeList.size() - 1).isSum()) {
                fx = (getOrfXOffset() - getSumWidth() * 0.5f) * width;
            } else {
                float xoffset_temp = (mNodeList.get(mNodeList.size() - 1).isFirstTable() ? getOrfXOffset() : getSerialSecondXOffset());
                fx = ((float) mNodeList.get(mNodeList.size() - 1).x_offset + xoffset_temp) * width + x;
            }

            // mCurrentX/Y are view-width fractions, so both are scaled by the view width; only y
            // gets the copy shift.
            sy = mCurrentY * mParentViewWidth + offset_y;
            sx = mCurrentX * mParentViewWidth;

            PointF mPointa = new PointF(fx, fy);
            PointF mPointb = new PointF(sx, sy);

            drawOnePath(canvas, mPointa, mPointb);
        }
    }

    /**
     * Builds one segment path in the current line style and strokes it with the pen paint.
     */
    private void drawOnePath(Canvas canvas, PointF mPointa, PointF mPointb) {
        Path myPath1;
        switch (lineType) {
            case 1:
                myPath1 = drawCurve2(mPointa, mPointb);
                break;
            case 2:
                myPath1 = drawLine(mPointa, mPointb);
                break;
            default:
                myPath1 = drawCurve(mPointa, mPointb);
        }
        canvas.drawPath(myPath1, mPenPaint);
    }

    /**
     * 在屏幕上绘制所有有数字的节点
     * @param canvas
     */
    private void drawTheNumberNode(Canvas canvas){
        // Draws the pattern's own markers at their true rows; text is looked up by row in the
        // list, and by column for table cells or from getExt2 for sum cells.
        for (Number_Node mNode : mNodeList) {
            float x = width / 2, y = height / 2;
            y = y + mNode.y_offset * height;
            float x_offset = 0;
            if(mNode.isSum()){
                x_offset = (getOrfXOffset() - getSumWidth()*0.5f)*width;
            }else{
                float xoffset_temp = (mNode.isFirstTable()?getOrfXOffset():getSerialSecondXOffset());
                x_offset = ((float) mNode.x_offset + xoffset_temp)*width + x;
            }
            drawOneNumberNode(canvas, x_offset, y);
            if(mNode.getY_offset() >= 0 && mNode.getY_offset()<list.size()) {
                Lotterynumbers lotterynumbers = list.get(mNode.getY_offset());
                if(mNode.isSum()){
                    drawTheSumNodeText(lotterynumbers.getExt2(), canvas, x_offset, y);
                }else {
                    drawTheNumberNodeText(lotterynumbers, mNode.getX_offset(), canvas, x_offset, y);
                }
            }

        }
    }

    /**
     * 在屏幕上绘制和值文字
     * @param canvas
     */
    private void drawTheSumNodeText(String pSum_Text, Canvas canvas, float x, float y) {
        // Text size is 0.36 of the cell width, for example about 17 px for a 48 px cell.
        Paint foreground = new Paint(Paint.ANTI_ALIAS_FLAG);
        foreground.setColor(mFillNodeMode?getIntelligenceTextColor():mTextColor);
        foreground.setStyle(Style.FILL);
        float textsize = width *0.9f*0.4f;
        foreground.setTextSize(textsize);
        foreground.setTextAlign(Align.CENTER);
        Paint.FontMetrics fm = foreground.getFontMetrics();
        // ascent is negative and descent positive, so minus their average moves the baseline down
        // by half the glyph height and centres the text vertically on y.
        float newy_offset = -(float) ((fm.ascent + fm.descent) / 2.0);
        canvas.drawText(String.valueOf(pSum_Text), x, y + newy_offset, foreground);

    }


    /**
     * Shows the number at selectedIndex of the row's numbers, sized as a fraction of cell width
     * that depends on the lottery type. Any exception, such as an index past the array end, is
     * caught and nothing is drawn.
     */
    protected void drawTheNumberNodeText(Lotterynumbers lotterynumbers, int selectedIndex, Canvas canvas, float x, float y) {
        try {
            String temp1 = lotterynumbers.getNumbers()[selectedIndex];
            float textsize =  1f;
            int textcolor;
            if (mFillNodeMode) {
                textcolor = getIntelligenceTextColor();
            }
            else {
                textcolor = mTextColor;
            }
            // Lottery types 4, 6 and 7 use the smaller 0.45 fraction of the cell width; every
            // other type uses 0.6.
            switch (LotteryConstant.getLottery_Type()){
                case 4:
                case 6:
                case 7:
                    textsize = 0.45f;
                    break;
                default:
                    textsize = 0.6f;
                    break;
            }

            Paint foreground=new Paint(Paint.ANTI_ALIAS_FLAG);
            foreground.setColor(textcolor);
            foreground.setStyle(Style.FILL);
            foreground.setTextSize(textsize*width);
            foreground.setTextAlign(Align.CENTER);

            Paint.FontMetrics fm = foreground.getFontMetrics();
            float newy_offset = -(float)((fm.ascent + fm.descent)/2.0);
            canvas.drawText(temp1, x,y + newy_offset,foreground);
        }catch (Exception e){
        }
    }

    /**
     * 输出一条2次贝塞尔曲线
     * @param mPointa
     * @param mPointb
     **/
    private Path drawCurve(PointF mPointa, PointF mPointb) {
        // Quadratic curve whose control point is the midpoint pushed 0.8 cell widths down.
        // Example: a = (100, 200), b = (148, 200) and a 48 px cell give a control point of (124,
        // 238.4), so the curve sags below the straight segment.
        Path myPath = new Path();
        float midx = (mPointa.x + mPointb.x) / 2;
        float midy = (mPointa.y + mPointb.y) / 2 + width * 0.8f;
        // For vertically stacked points, a downward push alone would keep the curve on the
        // straight line, so the control point is also moved left to make it bow.
        if (mPointa.x == mPointb.x) {
            midx = (mPointa.x + mPointb.x) / 2 - width * 0.8f;
        }
        myPath.moveTo(mPointa.x, mPointa.y);
        myPath.quadTo(midx, midy, mPointb.x, mPointb.y);
        return myPath;
    }

    /**
     * Mirror of drawCurve: the control point goes up, and right for vertical pairs, so the curve
     * bows the other way.
     */
    private Path drawCurve2(PointF mPointa, PointF mPointb) {
        Path myPath = new Path();
        float midx = (mPointa.x + mPointb.x) / 2;
        float midy = (mPointa.y + mPointb.y) / 2 - width * 0.8f;
        if (mPointa.x == mPointb.x) {
            midx = (mPointa.x + mPointb.x) / 2 + width * 0.8f;
        }
        myPath.moveTo(mPointa.x, mPointa.y);
        myPath.quadTo(midx, midy, mPointb.x, mPointb.y);
        return myPath;
    }

    private Path drawLine(PointF mPointa, PointF mPointb) {
        Path myPath = new Path();
        myPath.moveTo(mPointa.x, mPointa.y);
        myPath.lineTo(mPointb.x, mPointb.y);
        return myPath;
    }

    /**
     * 以xy为中心的稍微大一点的三角形绘制
     * @param x
     * @param y
     *
     */
    private Path drawTriangleBigger(float x, float y) {
        Path myPath = new Path();
        PointF mPointa = new PointF(x, y - width / 2 - 5);
        PointF mPointb = new PointF(x + width / 2 + 5, y + width / 3 + 3);
        PointF mPointc = new PointF(x - width / 2 - 5, y + width / 3 + 3);
        myPath.moveTo(mPointa.x, mPointa.y);
        myPath.lineTo(mPointb.x, mPointb.y);
        myPath.lineTo(mPointc.x, mPointc.y);
        myPath.close(); // 封闭

        return myPath;
    }

    /**
     * 以xy为中心的稍微小一点的三角形绘制
     * @param x
     * @param y
     *
     */
    private Path drawTriangle(float x, float y) {
        Path myPath = new Path();
        PointF mPointa = new PointF(x, y - width / 2);
        PointF mPointb = new PointF(x + width / 2, y + width / 3);
        PointF mPointc = new PointF(x - width / 2, y + width / 3);
        myPath.moveTo(mPointa.x, mPointa.y);
        myPath.lineTo(mPointb.x, mPointb.y);
        myPath.lineTo(mPointc.x, mPointc.y);
        myPath.close(); // 封闭

        return myPath;
    }

    /**
     * 以xy为中心绘制指定外接圆半径Rofcircle的三角形
     * @param x
     * @param y
     * @param Rofcircle
     *
     */
    private Path drawTriangleNew(float x, float y, float Rofcircle) {
        // Equilateral triangle with its apex up: the top vertex is R above the centre, and the
        // base corners are R·cos30 to each side and R·sin30 below, all on the circle of radius R.
        Path myPath = new Path();
        float offset_sin30 = (float) (Rofcircle * sin30);
        float offset_cos30 = (float) (Rofcircle * cos30);
        PointF mPointa = new PointF(x, y - Rofcircle);
        PointF mPointb = new PointF(x + offset_cos30, y + offset_sin30);
        PointF mPointc = new PointF(x - offset_cos30, y + offset_sin30);
        myPath.moveTo(mPointa.x, mPointa.y);
        myPath.lineTo(mPointb.x, mPointb.y);
        myPath.lineTo(mPointc.x, mPointc.y);
        myPath.close(); // 封闭

        return myPath;
    }
    /**
     * Trigonometric constants for the polygon and star builders, computed once per instance.
     */
    double sin30 = Math.sin(Math.toRadians(30));

    double cos30 = Math.cos(Math.toRadians(30));
    double sin18 = Math.sin(Math.toRadians(18));

    double cos18 = Math.cos(Math.toRadians(18));
    double sin54 = Math.sin(Math.toRadians(54));

    double cos54 = Math.cos(Math.toRadians(54));
    double sin60 = Math.sin(Math.toRadians(60));

    double cos60 = Math.cos(Math.toRadians(60));
    /**
     * Ratio of inner to outer radius for a regular five-pointed star, so the inner vertices fall
     * where the star's edges cross.
     */
    double innerRdivR = Math.sin(Math.toRadians(18)) / Math.sin(Math.toRadians(54));
    /**
     * 以xy为中心,指定外接圆的半径绘制五边形
     * @param x
     * @param y
     * @param Rofcircle
     *
     */
    private Path drawPentagon(float x, float y, float Rofcircle) {
        // Regular pentagon with its apex up: the other vertices lie at 18° above and 54° below the
        // horizontal on the circle of radius R.
        Path myPath = new Path();
        float offset_sin18 = (float) (Rofcircle * sin18);
        float offset_cos18 = (float) (Rofcircle * cos18);
        float offset_sin54 = (float) (Rofcircle * sin54);
        float offset_cos54 = (float) (Rofcircle * cos54);
        PointF mPointa = new PointF(x, y - Rofcircle);
        PointF mPointb = new PointF(x + offset_cos18, y - offset_sin18);
        PointF mPointc = new PointF(x + offset_cos54, y + offset_sin54);
        PointF mPointd = new PointF(x - offset_cos54, y + offset_sin54);
        PointF mPointe = new PointF(x - offset_cos18, y - offset_sin18);
        myPath.moveTo(mPointa.x, mPointa.y);
        myPath.lineTo(mPointb.x, mPointb.y);
        myPath.lineTo(mPointc.x, mPointc.y);
        myPath.lineTo(mPointd.x, mPointd.y);
        myPath.lineTo(mPointe.x, mPointe.y);
        myPath.close(); // 封闭

        return myPath;
    }
    /**
     * 以xy为中心,指定外接圆的半径绘制六边形
     * @param x
     * @param y
     * @param Rofcircle
     *
     */
    private Path drawSexangle(float x, float y, float Rofcircle) {
        // Regular hexagon with flat top and bottom: the left and right vertices lie on the
        // horizontal axis, and the others at ±60°.
        Path myPath = new Path();
        float offset_sin60 = (float) (Rofcircle * sin60);
        float offset_cos60 = (float) (Rofcircle * cos60);
        PointF mPointa = new PointF(x - Rofcircle, y);
        PointF mPointb = new PointF(x - offset_cos60, y - offset_sin60);
        PointF mPointc = new PointF(x + offset_cos60, y - offset_sin60);
        PointF mPointd = new PointF(x + Rofcircle, y);
        PointF mPointe = new PointF(x + offset_cos60, y + offset_sin60);
        PointF mPointf = new PointF(x - offset_cos60, y + offset_sin60);

        myPath.moveTo(mPointa.x, mPointa.y);
        myPath.lineTo(mPointb.x, mPointb.y);
        myPath.lineTo(mPointc.x, mPointc.y);
        myPath.lineTo(mPointd.x, mPointd.y);
        myPath.lineTo(mPointe.x, mPointe.y);
        myPath.lineTo(mPointf.x, mPointf.y);
        myPath.close(); // 封闭

        return myPath;
    }

    /**
     * 以xy为中心,指定外接圆的半径绘制五角星
     * @param x
     * @param y
     * @param Rofcircle
     */
    private Path drawStar(float x, float y, float Rofcircle) {
        // Five-pointed star: the outer vertices are the pentagon's, and between each pair lies an
        // inner vertex on the circle of radius innerR, so the path alternates outer and inner
        // points.
        Path myPath = new Path();
        float offset_sin18 = (float) (Rofcircle * sin18);
        float offset_cos18 = (float) (Rofcircle * cos18);
        float offset_sin54 = (float) (Rofcircle * sin54);
        float offset_cos54 = (float) (Rofcircle * cos54);
        float innerR = (float) (Rofcircle * innerRdivR);
        float offset_inner_y1 = offset_sin18;
        float offset_inner_x1 = (float) (innerR * cos54);
        float offset_inner_y2 = (float) (innerR * sin18);
        float offset_inner_x2 = (float) (innerR * cos18);

        PointF mPointa = new PointF(x, y - Rofcircle);
        PointF mPointa1 = new PointF(x + offset_inner_x1, y -offset_inner_y1);
        PointF mPointb = new PointF(x + offset_cos18, y - offset_sin18);
        PointF mPointb1 = new PointF(x + offset_inner_x2, y + offset_inner_y2);
        PointF mPointc = new PointF(x + offset_cos54, y + offset_sin54);
        PointF mPointc1 = new PointF(x , y + innerR);
        PointF mPointd = new PointF(x - offset_cos54, y + offset_sin54);
        PointF mPointd1 = new PointF(x - offset_inner_x2, y + offset_inner_y2);
        PointF mPointe = new PointF(x - offset_cos18, y - offset_sin18);
        PointF mPointe1 = new PointF(x - offset_inner_x1, y - offset_inner_y1);
        myPath.moveTo(mPointa.x, mPointa.y);  //中上
        myPath.lineTo(mPointa1.x, mPointa1.y);

        myPath.lineTo(mPointb.x, mPointb.y);  //右上
        myPath.lineTo(mPointb1.x, mPointb1.y);

        myPath.lineTo(mPointc.x, mPointc.y);  //右下
        myPath.lineTo(mPointc1.x, mPointc1.y);

        myPath.lineTo(mPointd.x, mPointd.y);  //左下
        myPath.lineTo(mPointd1.x, mPointd1.y);

        myPath.lineTo(mPointe.x, mPointe.y);  //左上
        myPath.lineTo(mPointe1.x, mPointe1.y);


        myPath.close(); // 封闭

        return myPath;
    }


    /**
     * 以xy为中心绘制方框的四条边线
     * @param x
     * @param y
     *
     */
    private Path drawCrossLine(float x, float y) {
        Path myPath = new Path();
        myPath.moveTo(x + width / 3, y + width / 3);
        myPath.lineTo(x - width / 3, y + width / 3);
        myPath.moveTo(x + width / 3, y - width / 3);
        myPath.lineTo(x - width / 3, y - width / 3);
        myPath.moveTo(x + width / 3, y + width / 3);
        myPath.lineTo(x + width / 3, y - width / 3);
        myPath.moveTo(x - width / 3, y + width / 3);
        myPath.lineTo(x - width / 3, y - width / 3);
        return myPath;
    }



    /**
     * Places the labels at the average cell of the pattern. Example: nodes in columns 1, 2, 3,
     * rows 4, 5, 6, first offset 1, cells 48×40 px and values 3, 8, 6 give sum 17. The label sits
     * at x = (2 + 1 + 0.5)·48 = 168 and y = 5.5·40 = 220, with "尾7" drawn at 220 and "值17" 16 px
     * higher.
     */
    private void drawTheStaticsText(Canvas canvas, int sum, int sum_xoffset, int sum_yoffset, float orfXOffset) {
        int tail = sum % 10;


        // Averages divide by the node count; callers only reach here with a non-empty node list.
        float y_offset_fortext = ((float) sum_yoffset / mNodeList.size() + 0.5f ) * height ;
        float x_offset_fortext = ((float) sum_xoffset / mNodeList.size()  + orfXOffset+ 0.5f) * width  ;

        Paint foreground= new Paint(Paint.ANTI_ALIAS_FLAG);
        foreground.setColor(mPenPaint.getColor());
        foreground.setStyle(Style.FILL);
        foreground.setTextSize(height *0.35f);
        // The text size follows the row height, so glyphs are stretched horizontally by the cell
        // aspect ratio to fill the cell width.
        foreground.setTextScaleX(width/height);
        foreground.setTextAlign(Align.CENTER);

        String sumString = "值" + String.valueOf(sum);
        String tailString = "尾" + String.valueOf(tail);
        canvas.drawText(sumString, x_offset_fortext, y_offset_fortext - height * 0.4f, foreground);
        canvas.drawText(tailString, x_offset_fortext, y_offset_fortext, foreground);
    }

    /**
     * Label for the drawn pattern itself, built with the same accumulation as drawTheAllStatics
     * but on the nodes' own rows.
     */
    private void drawTheStatics(Canvas canvas){
        if(list != null && list.size()>0 && mNodeList != null && mNodeList.size() > 0){
            int sum = 0;
            int sum_xoffset = 0;
            int sum_yoffset = 0;
            for (Number_Node mNode : mNodeList) {
                if(mNode.getY_offset()>= 0 && mNode.getY_offset() < list.size()) {
                    if (mNode.isSum()) {
                        Lotterynumbers lotterynumbers = list.get(mNode.getY_offset());
                        int value = Integer.valueOf(lotterynumbers.getExt2());
                        sum += value;
                        sum_xoffset += (getOrfXOffset() - getSumWidth());
                        sum_yoffset += mNode.getY_offset();
                    } else {
                        Lotterynumbers lotterynumbers = list.get(mNode.getY_offset());
                        int value = lotterynumbers.getElemetFromNumbers(mNode.getX_offset());
                        sum += value;
                        sum_xoffset += mNode.getX_offset();
                        sum_yoffset += mNode.getY_offset();
                        if (!mNode.firstTable) {
                            sum_xoffset += (getSerialSecondXOffset() - getOrfXOffset());
                        }
                    }
                }else{
                    // One node outside the list's rows cancels the whole label, because a partial
                    // sum would be misleading.
                    return;
                }
            }
            drawTheStaticsText(canvas,sum,sum_xoffset,sum_yoffset,getOrfXOffset());
        }
    }

    /**
     * Starts a new stroke: nodes, row bounds, blank flag and path are cleared before the down
     * point is hit-tested, so it can become the first node.
     */
    @Override
    public void touchDown(float x, float y) {
        mIsTouchUp = false;
        isBlankArea = false;
        saveDownPoint(x, y);
        mNodeList.clear();
        // Sentinels chosen so the first node's row replaces both bounds.
        minYoffset = 1000;
        maxYoffset = 0;
        mPath.reset();
        // The path is kept in view-width fractions; drawing code scales it to pixels.
        mPath.moveTo(x, y);

        savePoint(x, y);
        addToNodelistWithXY(x,y);
    }

    @Override
    public void touchMove(float x, float y) {
        // Moves under the pixel tolerance are dropped entirely, which both smooths the path and
        // limits how often hit-testing runs.
        if (isMoved(x, y)) {
            drawBeziercurve(x, y);
            savePoint(x, y);
            mHasDraw = true;
            addToNodelistWithXY(x,y);

        }

    }

    @Override
    public void touchUp(float x, float y) {
        // The up point is joined with a straight segment, since no later point exists to serve as
        // a Bezier midpoint, and it can still add a final node.
        mIsTouchUp = true;
        mPath.lineTo(x, y);
        addToNodelistWithXY(x,y);
    }

    @Override
    public boolean hasDraw() {
        return mHasDraw;
    }

    public boolean isBlankArea() { return isBlankArea; }

    private void drawBeziercurve(float x, float y) {
        // Uses the previous point as the control point and the midpoint to the new point as the
        // end, which gives a smooth curve through successive midpoints.
        mPath.quadTo(mCurrentX, mCurrentY, (x + mCurrentX) / 2, (y + mCurrentY) / 2);
    }

    private void savePoint(float x, float y) {
        mCurrentX = x;
        mCurrentY = y;
    }

    private boolean isMoved(float x, float y) {
        // Example: with a 480 px view, a normalized move of 0.01 is 4.8 px, which is at least 4,
        // so it counts as a move.
        float dx = Math.abs(x - mCurrentX)*mParentViewWidth;
        float dy = Math.abs(y - mCurrentY)*mParentViewWidth;
        return dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE ? true : false;
    }


    @Override
    public GaolatPath getPath() {
        return mPath;
    }

    @Override
    public FirstCurrentPosition getFirstLastPoint() {
        return mFirstCurrentPosition;
    }

    @Override
    public void setShap(ShapesInterface shape) {
        currentShape = shape;
    }

    /**
     * The pen starts anti-aliased and dithered, with round joins and caps, so segments meet
     * without corners; the style given applies to lines, and marker code switches it temporarily.
     */
    protected void initPaint(int penSize, int penColor, Style style) {
        mPenPaint = new GaolatPaint();
        mPenPaint.setStrokeWidth(penSize);
        mPenPaint.setColor(penColor);
        this.penSize = penSize;
        this.style = style;
        mPenPaint.setDither(true);
        mPenPaint.setAntiAlias(true);
        mPenPaint.setStyle(style);
        mPenPaint.setStrokeJoin(Paint.Join.ROUND);
        mPenPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setWidth_co(float width_co) {
        this.width_co = width_co;
    }
    public void setHeight_co(float height_co) {
        this.height_co = height_co;
    }

    /**
     * Maps a normalized touch point to a grid cell and adds it as a node if the point lies within
     * a quarter cell width of that cell's centre. Example: width_co 0.1, height_co 0.05, first
     * offset 1 and touch (0.35, 0.12) give row 2, column 2, centre (0.35, 0.125); the distance
     * 0.005 is inside the 0.025 radius, so the cell is accepted.
     */
    private void addToNodelistWithXY(float x, float y){
        // Cast truncates toward zero, so row 2 covers y from 2·height_co up to 3·height_co.
        int y_offset = (int)(y/height_co);

        // Column relative to the first table's left edge; for points in the sum column the value
        // is negative before the cast and usually truncates to 0.
        int x_offset = (int)((x-((getOrfXOffset())* width_co))/width_co);
        boolean isSum = false;

        //首先判断是否在第一个表的范围内

        if(!(x-((getOrfXOffset())* width_co) > 0f)){
            //不在第一个表的范围内，判断是否在和值列
            if(!(x-((getOrfXOffset()-getSumWidth())* width_co) > 0f)){
                // The point lies left of the sum column as well, so it belongs to no cell and is
                // ignored.
                return;
            }else{
                // A point between (first offset - sumWidth) and the first offset, in cell widths,
                // belongs to the sum column of its row.
                isSum = true;
            }
        }



        // Hit-test centre of the chosen cell in view-width fractions, matching the pixel centres
        // the drawing code uses once both are scaled by the view width.
        float y_orig = (y_offset + 0.5f) * height_co;
        float x_orig = (x_offset + (getOrfXOffset()) + 0.5f) * width_co;
        if(isSum){
            // For a sum node the hit-test centre is the middle of the sum column, where sum nodes
            // are drawn.
            x_orig = (getOrfXOffset() - getSumWidth()*0.5f) * width_co;
        }
        // Defaults to the first table; only the second-table branch below changes it.
        boolean isfirsttable = true;
        // Column limits reject hits to the right of the usable columns of the first table.
        if (mShowSingleMode){
            if(mMagicFourMode){
                if(x_offset > 3 || (LotteryConstant.getLottery_Type() == 5 &&  x_offset > 2)){
                    return;
                }
            }else{
                // Type 6 allows column 7 in this mode; any other type over the limit is rejected.
                if( x_offset > 6 || (LotteryConstant.getLottery_Type() == 5 &&  x_offset > 2)){
                    if(LotteryConstant.getLottery_Type() == 6){
                        if( x_offset > 7 )return;
                    }else{
                        return;
                    }

                }
            }
        }else{
            // Columns past the first table's limit are measured again from the second table's
            // offset. Example: second offset 6, width_co 0.1 and x = 0.74 give column 1 there,
            // with centre 0.75. Points between the two tables are rejected.
            if(x_offset > 3 || (LotteryConstant.getLottery_Type() == 5 &&  x_offset > 2)){
                if(!(x-((getSerialSecondXOffset())* width_co) > 0f)){
                    return;
                }
                x_offset = (int)((x-((getSerialSecondXOffset())* width_co))/width_co);
                if( x_offset > 3 || (LotteryConstant.getLottery_Type() == 5 &&  x_offset > 2)){
                    return;
                }
                x_orig = (x_offset + (getSerialSecondXOffset()) + 0.5f) * width_co;
                isfirsttable = false;
            }

        }

        // The quarter-width radius keeps a stroke that passes between cells from picking up cells
        // on its edges.
        if(!(checkIfCrossTheBaseCircle(x,y,x_orig,y_orig))){
            return;
        }else{
            mHasDraw = true;
            Number_Node _Node = new Number_Node();
            _Node.setX_offset(x_offset);
            _Node.setY_offset(y_offset);
            _Node.setFirstTable(isfirsttable);
            _Node.setSum(isSum);

            // A hit beyond the data still becomes a node; only the blank flag records that it has
            // no number.
            if(list.size()>_Node.y_offset){
                Lotterynumbers lotterynumbers = list.get(_Node.y_offset);
                if(lotterynumbers.getNumbers().length>_Node.x_offset){
                    System.out.println("选中行的开奖号码["+_Node.y_offset+":"+_Node.x_offset+"]："+lotterynumbers.getNumbersString()
                            +",位："+lotterynumbers.getNumbers()[_Node.getX_offset()]);
                }else{
                    isBlankArea = true;
                }
            }else{
                isBlankArea = true;
            }

            if(isBlankArea){
                System.out.println("选中行的位置["+_Node.y_offset+":"+_Node.x_offset+"]："
                        + "是空白位置，弹窗选择输入数字");
            }

            // Revisiting a cell during the stroke adds nothing, so lines never double back to an
            // existing node.
            if(!checkIfNodeAlreadyInNodeList(_Node)){
                // In two-point mode the first two distinct hits fill the list. After that each new
                // hit overwrites the second node in place, so the chain always runs from the start
                // cell to the latest one.
                if(mTwoPointMode){
                    if(mNodeList.size() >= 2){
                        if(mNodeList.size() == 2){
                            Number_Node node_temp0 = mNodeList.get(0);
                            Number_Node node_temp1 = mNodeList.get(1);
                            // The existing object is changed instead of replaced, so its index 1
                            // position in the list stays the same.
                            node_temp1.setX_offset(x_offset);
                            node_temp1.setY_offset(y_offset);
                            node_temp1.setFirstTable(isfirsttable);
                            node_temp1.setSum(isSum);

                            y_offset = node_temp0.getY_offset();
                            int y_offset2 = node_temp1.getY_offset();

                            if(y_offset < y_offset2){
                                minYoffset = y_offset;
                                maxYoffset = y_offset2;
                            }else{
                                minYoffset = y_offset2;
                                maxYoffset = y_offset;
                            }
                            // Row bounds are recomputed from only the two remaining nodes, because
                            // an overwritten node's row may have been the old minimum or maximum.
                            return;
                        }
                        return;
                    }else{
                        mNodeList.add(_Node);
                    }
                }else{
                    mNodeList.add(_Node);
                }



                // Bounds only widen here, which is enough because nodes are never removed during a
                // stroke except by the two-point replacement above.
                if(y_offset<minYoffset){
                    minYoffset = y_offset;
                }
                if(y_offset>maxYoffset){
                    maxYoffset = y_offset;
                }
            }else{
                return;
            }

        }
    }

    /**
     * Nodes match only when column, row, sum flag and table flag are all equal, so the same column
     * number in the other table counts as a different cell.
     */
    private boolean checkIfNodeAlreadyInNodeList(Number_Node pNode) {
        for(Number_Node n : mNodeList){
            if(n.getX_offset()==pNode.x_offset && n.getY_offset()==pNode.y_offset && n.isSum()==pNode.isSum()&&n.isFirstTable()==pNode.isFirstTable()){
                return true;
            }
        }

        return false;
    }


    //检测xy是否在以(x_orig, y_orig)为中心、半径为width_co的四分之一的圆内部，是为真；否则为假。
    protected boolean checkIfCrossTheBaseCircle(float x, float y,  float x_orig, float y_orig) {
        // Both the distance and the radius are converted to pixels. Example: a 480 px view with
        // width_co 0.1 gives a radius of 12 px.
        float distance = (float) Math.sqrt(((x-x_orig)*(x-x_orig)+(y-y_orig)*(y-y_orig)))*mParentViewWidth;
        float RofBaseCircle = width_co*mParentViewWidth/4;

        // The boundary is inclusive: a point exactly at the radius still counts as a hit.
        return !(distance>RofBaseCircle);
    }

    public boolean ismIntelliganceSearch() {
        return mIntelliganceSearch;
    }

    public void setmIntelliganceSearch(boolean mIntelliganceSearch) {
        this.mIntelliganceSearch = mIntelliganceSearch;
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public boolean isIntelliganceTips() {
        return mIntelliganceTips;
    }

    public void setIntelliganceTips(boolean mIntelliganceTips) {
        this.mIntelliganceTips = mIntelliganceTips;
    }

    public boolean ismMagicFourMode() {
        return mMagicFourMode;
    }

    public void setmMagicFourMode(boolean mMagicFourMode) {
        this.mMagicFourMode = mMagicFourMode;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int mTextColor) {
        this.mTextColor = mTextColor;
    }

    public int getIntelligenceTextColor() {
        return mIntelligenceTextColor;
    }

    public void setIntelligenceTextColor(int mIntelligenceTextColor) {
        this.mIntelligenceTextColor = mIntelligenceTextColor;
    }

    /**
     * Inner class, so each node is tied to its pen; the pen's node list holds these in stroke
     * order.
     */
    private class Number_Node implements Serializable {
        private static final long serialVersionUID = 10;
        /**
         * Column within the node's own table (first or second), and the row index into the list of
         * draws.
         */
        private int x_offset;
        private int y_offset;
        private boolean firstTable = true;
        private boolean sum = false;

        public int getX_offset() {
            return x_offset;
        }

        public void setX_offset(int x_offset) {
            this.x_offset = x_offset;
        }

        public int getY_offset() {
            return y_offset;
        }

        public void setY_offset(int y_offset) {
            this.y_offset = y_offset;
        }

        public boolean isFirstTable() {
            return firstTable;
        }

        public void setFirstTable(boolean firstTable) {
            this.firstTable = firstTable;
        }

        public boolean isSum() {
            return sum;
        }

        public void setSum(boolean sum) {
            this.sum = sum;
        }
    }
    /**
     * Optional caption drawn by drawText near the first node; nothing is drawn while it is null.
     */
    private String mText ;
    /**
     * Fraction of the view width; drawText multiplies it by the view width and 0.6, so 0.06 on a
     * 480 px view gives about 17 px.
     */
    private float mTextSize = 0.06f;
    private Style mStyle = Style.FILL_AND_STROKE;

    public void setText(String pText) {
        mText = pText;
    }

    public void setTextSize(float pTextSize) {
        mTextSize = pTextSize;
    }

    /**
     * Draws the caption in red centred on the first node's column, 0.7 of a row below that row's
     * top. Its column position always uses the table-cell formula.
     */
    public void drawText(Canvas canvas, float mParentViewWidth) {

        if (mNodeList == null || mNodeList.size() <= 0) return;
        Number_Node number_Node = mNodeList.get(0);

        float x = width/2, y = height/2;

        float x_offset = 0;

        float xoffset_temp = (number_Node.isFirstTable() ? getOrfXOffset() : getSerialSecondXOffset());
        x_offset = ((float) number_Node.x_offset + xoffset_temp) * width + x;

        float  textSize = mTextSize*mParentViewWidth*0.6f;
        float y_offset = number_Node.y_offset * height + height * 0.7f;

        if(mText != null) {
            Paint foreground = new Paint(Paint.ANTI_ALIAS_FLAG);
            foreground.setColor(Color.RED);
            foreground.setStyle(mStyle);
            foreground.setTextSize(textSize);
            foreground.setTextScaleX(1.0f);
            foreground.setTextAlign(Align.CENTER);

            canvas.drawText(mText, x_offset, y_offset, foreground);
            // Drawing a caption also resets the marker text color to the default white, replacing
            // any color set earlier through setIntelligenceTextColor.
            setIntelligenceTextColor(PaintConstants.COLORWHITE);
        }
    }
}
