/*
 * A custom Android view that paints a grid of lottery draw rows as its background and lets the
 * user draw over it with pens, an eraser, a text tool or an "intelligence" pen. Touches are scaled
 * by the view width and passed to a tool object. A new tool is made on each ACTION_DOWN from
 * mPaintType. On ACTION_UP the tool draws into the offscreen mBitmap through mCanvas and, if it
 * drew anything, is pushed onto the undo stack. onDraw paints the grid through abstract subclass
 * methods, then mBitmap, then the stroke still in progress, while undo, redo and resize rebuild
 * mBitmap by replaying stored tools. The stack is saved to a file per lottery and reloaded only
 * while the last row's serial and the row count still match values kept in the shared preferences.
 */
package com.privanix.paintpad.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.privanix.paintpad.interfaces.PaintViewCallBack;
import com.privanix.paintpad.interfaces.Shapable;
import com.privanix.paintpad.interfaces.ShapesInterface;
import com.privanix.paintpad.interfaces.ToolInterface;
import com.privanix.paintpad.interfaces.UndoCommand;
import com.privanix.paintpad.painttools.BlurPen;
import com.privanix.paintpad.painttools.Character_Paint;
import com.privanix.paintpad.painttools.EmbossPen;
import com.privanix.paintpad.painttools.Eraser;
import com.privanix.paintpad.painttools.IntelligenceAbstractPen;
import com.privanix.paintpad.painttools.IntelligenceForLhcPen;
import com.privanix.paintpad.painttools.IntelligencePen;
import com.privanix.paintpad.painttools.PlainPen;
import com.privanix.paintpad.shapes.Circle;
import com.privanix.paintpad.shapes.Curv;
import com.privanix.paintpad.shapes.Line;
import com.privanix.paintpad.shapes.Oval;
import com.privanix.paintpad.shapes.Rectangle;
import com.privanix.paintpad.shapes.Square;
import com.privanix.paintpad.utils.BitMapUtils;
import com.privanix.paintpad.utils.PaintConstants;
import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.lottery.constant.LotteryConstant;
import com.miroren.lottery.constant.LotterySettingConstant;
import com.miroren.lottery.tugui.tuya.TuyaNumDialog;
import com.miroren.lottery.tugui.tuya.TuyaTextDialog;
import com.miroren.lottery.util.GaolatUtil;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;

import java.util.List;

/**
 * Subclasses supply the grid drawing and the width and tail size factors; undo, redo, canUndo and
 * canRedo are routed to the inner stack wrapper.
 */
public abstract class PaintView extends View implements UndoCommand {
    /**
     * Static, so every instance shares it and the last onSizeChanged of any instance wins; touch
     * coordinates and tool drawing are scaled by this width.
     */
    protected static int mViewWidth;
    protected static int mViewHeight;

    /**
     * Loads seven grid colors from the shared preferences, falling back to the given defaults; it
     * does not invalidate, so a redraw is needed before new colors show.
     */
    public void updateColorSetting() {
        color_bg1 = LingLingApplication.instance().getmSettings().getInt("Jb_Setting_Color_bg1", LotterySettingConstant.Jb_Setting_Color_default_bg1);
        color_bg2 = LingLingApplication.instance().getmSettings().getInt("Jb_Setting_Color_bg2", Color.WHITE);
        color_numbers = LingLingApplication.instance().getmSettings().getInt("Jb_Setting_Color_Numbers", Color.BLACK);
        color_serial = LingLingApplication.instance().getmSettings().getInt("Jb_Setting_Color_serial", LotterySettingConstant.Jb_Setting_Color_default_serial);
        color_splitline = LingLingApplication.instance().getmSettings().getInt("Jb_Setting_Color_Splitline", LotterySettingConstant.Jb_Setting_Color_default_splitline);
        color_splitline4 = LingLingApplication.instance().getmSettings().getInt("Jb_Setting_Color_Splitline4", LotterySettingConstant.Jb_Setting_Color_default_splitline4);
        color_outline = LingLingApplication.instance().getmSettings().getInt("Jb_Setting_Color_Outline", LotterySettingConstant.Jb_Setting_Color_default_outline);
    }

    /**
     * width is one horizontal layout unit in pixels, set in setWidthHeightOnSizeChanged; height is
     * one row, getHeihtFactorForLottery() times width.
     */
    protected float height, width;//开奖背景的高和宽
    protected float x_start = 0;//开奖序号所占宽度比例（默认0，当序号不显示时此值为0）
    //开始位置
    protected float x_s = 1;//序号终点x轴位置
    protected float x_1 = 1.6f;//第一个数字位置
    protected float x_2 = 2.6f;
    protected float x_3 = 3.6f;
    protected float x_4 = 4.6f;
    protected float x_5 = 5f;//尾数一的位置
    protected float x_6 = 5.4f;//尾数二位置
    protected float x_7 = 5.8f;
    protected float x_end = 6.2f;//背景终点x轴位置

    boolean viewSizeisChang = true;//标识图视大小是否改变
    protected Canvas mCanvas = null;
    protected ToolInterface mCurrentPainter = null;
    /**
     * Committed strokes live in this bitmap; mCanvas is bound to it, and onDraw copies it over the
     * grid.
     */
    protected Bitmap mBitmap = null;//画图层
    /**
     * Base image set by setForeBitmap; undo and redo restore a copy of it before replaying
     * strokes, and use a blank bitmap when it is null.
     */
    protected Bitmap mOrgBitMap = null;//用于渲染
    protected int mBitmapWidth = 0;
    protected int mBitmapHeight = 0;
    protected float ROfBaseCircle = 10f;
    protected int mSlitnumber = 0;
    protected boolean isLotterybg = true;
    protected int mBackGroundColor = Color.WHITE;
    protected Paint mBitmapPaint = null;
    /**
     * Also used by the one-argument constructor only after init() has created it through the
     * chained constructor.
     */
    protected paintPadUndoStack mUndoStack = null;
    protected int mPenColor = PaintConstants.DEFAULT.PEN_COLOR;

    protected int mPenSize = 5, mEraserSize = 5;

    /**
     * Tool kind read by creatNewPen: 1 plain, 2 eraser, 3 blur, 4 emboss, 5 text, 6 intelligence
     * pen.
     */
    int mPaintType = 1;
    protected PaintViewCallBack mCallBack = null;

    /**
     * Shape kind read by setShape: 1 curve, 2 line, 3 rectangle, 4 circle, 5 oval, 6 square.
     */
    protected int mCurrentShapeType = 0;
    protected ShapesInterface mCurrentShape = null;

    protected Style mStyle = Style.STROKE;
    /**
     * Set after ACTION_UP so onDraw stops drawing the live preview of a tool that is already
     * committed to mBitmap.
     */
    protected boolean isTouchUp = false;
    /**
     * Capacity handed to the undo stack wrapper in init().
     */
    protected int mStackedSize = 20;
    /**
     * Preference key prefixes; the lottery id is appended so each lottery keeps its own saved
     * serial and row count.
     */
    private static final String LotterysSerialInFile = "LotterysSerialInFile";
    private static final String LotterysCountInFile = "LotterysCountInFile";

    protected boolean SHOWSERIAL = true;//默认显示序号


    /**
     * The one-argument constructor stores the negation of the "tuya_pointmode" preference here.
     */
    protected boolean mTwoPointMode = false;//是否二码模式
    protected boolean mShowSingleMode = true;//单注显示模式
    protected int color_bg1, color_bg2;
    protected int color_numbers, color_numbers_tail;
    protected int mParentScreen_w;//屏幕宽度
    protected boolean mMagicFourMode = true;//变态四码
    protected int color_serial, color_splitline, color_splitline4, color_outline;//序号颜色、分割线颜色、4区分隔线

    /**
     * With the text tool, true means a touch moves the last text instead of starting new text.
     */
    protected boolean dragCharacter = false;

    protected boolean intelligencePen = false;
    protected int mIntelligenceNodetype = 0;
    protected int mIntelligenceLinetype = 0;
    protected boolean mIntelligenceTips = false;
    protected boolean mIntelligenceFillMode = false;//图例填充
    protected int mIntelligenceTextColor = PaintConstants.COLORWHITE;//图例颜色

    protected boolean generalserial = true;
    protected boolean intelliganceSearch = true;

    protected boolean normaltheme;//主题色，白色为true

    /**
     * Used with an Activity context, since the screen width is read through a cast to Activity.
     * The chained constructor runs init() and reads the serial flags first; this one then loads
     * the modes, pen colors and color settings. The tail factor stays 1 unless magic four mode is
     * on, when the stored factor, 0.8 by default, is used.
     */
    public PaintView(final Context context) {
        this(context, null);
        SHOWSERIAL = LingLingApplication.instance().getmSettings().getBoolean("show_serial", true);
        generalserial = LingLingApplication.instance().getmSettings().getBoolean("show_general_serial", true);
        mMagicFourMode = LingLingApplication.instance().getmSettings().getBoolean("tuya_magicmode", false);
        mTwoPointMode = !LingLingApplication.instance().getmSettings().getBoolean("tuya_pointmode", false);
        mShowSingleMode = LingLingApplication.instance().getmSettings().getBoolean("tuya_singleshowmode", true);
        mPenColor = LingLingApplication.instance().getmSettings().getInt("tuya_pencolor", PaintConstants.DEFAULT.PEN_COLOR);
        mIntelligenceTextColor = LingLingApplication.instance().getmSettings().getInt("tuya_intelligencetextcolor", PaintConstants.COLORWHITE);
        float tailfactor = 1f;
        if (mMagicFourMode) {
            tailfactor = LingLingApplication.instance().getmSettings().getFloat("tailnumber_size_factor", 0.8f);
        }
        setFactorFromWidth(0.8f, tailfactor);
        // Screen width in pixels, used later to size the text and number dialogs.
        mParentScreen_w = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        updateColorSetting();
        color_numbers_tail = ContextCompat.getColor(LingLingApplication.instance(), R.color.royalblue);


    }

    /**
     * Used for layout inflation; it reads only the two serial flags and runs init(), so the modes
     * and colors keep their field defaults.
     */
    public PaintView(Context context, AttributeSet attr) {
        super(context, attr);
        SHOWSERIAL = LingLingApplication.instance().getmSettings().getBoolean("show_serial", true);
        generalserial = LingLingApplication.instance().getmSettings().getBoolean("show_general_serial", true);
        init();
    }


    public abstract void setFactorFromWidth(float widthFactor, float tailFactor);

    public abstract float getTotalFactorFromWidth();

    /**
     * The canvas starts with no bitmap; one is created on the first touch or by reDraw() in
     * onSizeChanged. The tool type is restored from the preferences, 6 by default.
     */
    protected void init() {
        mCanvas = new Canvas();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        mUndoStack = new paintPadUndoStack(mStackedSize);
        mPaintType = getPaintType();
        mCurrentShapeType = 1;
    }

    /**
     * Last persisted tool type, default 6.
     */
    protected int getPaintType() {
        return LingLingApplication.instance().getmSettings().getInt("tuyapaintstyle", 6);
    }

    /**
     * Only persists the value with a synchronous commit; mPaintType itself is left unchanged.
     */
    protected void setPaintType(int paintstyle) {
        SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
        editor.putInt("tuyapaintstyle", paintstyle);
        editor.commit();


    }

    public void setTwoPointMode(boolean mode) {
        mTwoPointMode = mode;

    }

    public void setCallBack(PaintViewCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Both coordinates are divided by the view width so tools work in width-relative units: a
     * touch at (540, 1620) on a 1080 px wide view becomes (0.5, 1.5). Every event returns true so
     * the gesture stays with this view, and any exception ends handling of that event silently.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            float x = event.getX() / mViewWidth;
            float y = event.getY() / mViewWidth;
            isTouchUp = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // The first touch creates the bitmap lazily; later touches rebind mCanvas
                    // because undo and redo may have swapped mBitmap.
                    if (mBitmap == null) {
                        creatCanvasBitmap(mBitmapWidth, mBitmapHeight);
                    } else {
                        mCanvas.setBitmap(mBitmap);
                    }
                    // When dragging text, the last committed entry is undone and the existing text
                    // tool stays current, so the new touch moves it and the release pushes it
                    // again.
                    if ((mPaintType == 5) && dragCharacter) {
                        mUndoStack.undo();
                    } else {
                        creatNewPen();
                    }
                    mCurrentPainter.touchDown(x, y);
                    // Any new stroke discards the redo history.
                    mUndoStack.clearRedo();
                    if (mCallBack != null) {
                        mCallBack.onTouchDown();
                    }
                    invalidate();
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    mCurrentPainter.touchMove(x, y);
                    // onDraw skips the live preview for the eraser, so the eraser is applied
                    // straight into mBitmap on every move.
                    if (mPaintType == 2)//橡皮擦实时显示，非形状
                    {
                        mCurrentPainter.draw(mCanvas, mViewWidth);
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP: {
                    // New text (not a drag) opens the text dialog; the tool is still pushed below
                    // if it drew, and an empty dialog result pops it again.
                    if (mPaintType == 5 && mCurrentPainter instanceof Character_Paint && !dragCharacter) {
                        ((Character_Paint) mCurrentPainter).setLocating(false);
                        onPopTextDialog(getContext());

                    } else if (mPaintType == 6 && ((IntelligenceAbstractPen) mCurrentPainter).isBlankArea()) {
                        boolean toggleButtonShowDialog = LingLingApplication.instance().getmSettings().getBoolean("toggleButtonShowDialog", true);
                        if (toggleButtonShowDialog)
                            onPopNumDialog(getContext());
                    }
                    // The finished stroke is drawn into mCanvas, which commits it to mBitmap.
                    mCurrentPainter.touchUp(x, y);
                    mCurrentPainter.draw(mCanvas, mViewWidth);
                    // Tools that drew nothing, such as a bare tap, are not pushed, so they cannot
                    // be undone or saved.
                    if (mCurrentPainter.hasDraw()) {
                        mUndoStack.push(mCurrentPainter);
                        if (mCallBack != null) {
                            mCallBack.onHasDraw();
                        }
                    }
                    invalidate();
                    isTouchUp = true;
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Applies only to tools that implement Shapable; the shape wraps the tool and is then attached
     * back to it.
     */
    protected void setShape() {
        if (mCurrentPainter instanceof Shapable) {
            switch (mCurrentShapeType) {
                case 1:
                    mCurrentShape = new Curv((Shapable) mCurrentPainter);
                    break;
                case 2:
                    mCurrentShape = new Line((Shapable) mCurrentPainter);
                    break;
                case 3:
                    mCurrentShape = new Rectangle((Shapable) mCurrentPainter);
                    break;
                case 4:
                    mCurrentShape = new Circle((Shapable) mCurrentPainter);
                    break;
                case 5:
                    mCurrentShape = new Oval((Shapable) mCurrentPainter);
                    break;
                case 6:
                    mCurrentShape = new Square((Shapable) mCurrentPainter);
                    break;
            }
            ((Shapable) mCurrentPainter).setShap(mCurrentShape);
        }
    }


    /**
     * The callback runs after ACTION_UP has pushed the text tool, so pop() on empty text removes
     * that entry. The size is stored relative to a 480 base, for example 24 becomes 0.05, matching
     * the width-relative coordinates.
     */
    protected void onPopTextDialog(Context pContext) {
        TuyaTextDialog dialog = new TuyaTextDialog(pContext, mViewWidth, new TuyaTextDialog.OnClickOkListener() {
            @Override
            public void onClickOk(int textsize, String textcontent, boolean outline, boolean isSingleNumber) {
                if (TextUtils.isEmpty(textcontent)) {
                    mUndoStack.pop();
                } else {

                    ((Character_Paint) mCurrentPainter).setText(textcontent);
                    ((Character_Paint) mCurrentPainter).setTextSize(textsize * 1f / 480);
                    ((Character_Paint) mCurrentPainter).setOutline(outline);
                    ((Character_Paint) mCurrentPainter).setSingleNumber(isSingleNumber);
                    ((Character_Paint) mCurrentPainter).setLocating(false);
                    mCurrentPainter.draw(mCanvas, mViewWidth);
                    invalidate();
                    // The listener is called without a null check, so it must be set before the
                    // text tool is used.
                    DrawCharacterPainterListener.onDrawCharacter();

                }
            }
        });
        // The width is changed after show(): the window's attributes are then set to the screen
        // width minus 20 px.
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = mParentScreen_w - 20;
        dialog.getWindow().setAttributes(params);


    }

    /**
     * Same flow as the text dialog, but the text is drawn directly into mCanvas through drawText,
     * with no extra stack entry.
     */
    protected void onPopNumDialog(Context pContext) {
        TuyaNumDialog dialog = new TuyaNumDialog(pContext, mViewWidth, new TuyaNumDialog.OnClickOkListener() {
            @Override
            public void onClickOk(int textsize, String textcontent, boolean outline, boolean isSingleNumber) {
                if (TextUtils.isEmpty(textcontent)) {
                    mUndoStack.pop();
                } else {

                    ((IntelligenceAbstractPen) mCurrentPainter).setText(textcontent);
                    ((IntelligenceAbstractPen) mCurrentPainter).setTextSize(textsize * 1f / 480);

                    ((IntelligenceAbstractPen) mCurrentPainter).drawText(mCanvas, mViewWidth);
                    invalidate();
                    DrawCharacterPainterListener.onDrawCharacter();

                }
            }
        });
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = mParentScreen_w - 20;
        dialog.getWindow().setAttributes(params);


    }

    /**
     * Paint order matters: the background (grid or flat color), then the committed bitmap, then
     * the in-progress tool on top. Exceptions are swallowed, so a failed frame simply shows less.
     */
    @Override
    public void onDraw(Canvas cv) {
        try {
            if (isLotterybg) {

                //单注显示模式
                if (mShowSingleMode) {
                    if (SHOWSERIAL)
                        drawLotteryList(cv);
                    else
                        drawLotteryListnoserial(cv);
                } else {
                    if (SHOWSERIAL)
                        drawDoubleLotteryList(cv);
                    else
                        drawDoubleNoSerialLotteryList(cv);
                }
            } else

                cv.drawColor(mBackGroundColor);

            cv.drawBitmap(mBitmap, 0, 0, mBitmapPaint);

            // No preview after release (already in mBitmap) or for the eraser (already applied
            // during ACTION_MOVE).
            if (isTouchUp || mPaintType == 2) {

            } else {
                mCurrentPainter.draw(cv, mViewWidth);
            }

        } catch (Exception e) {
        }
    }


    /**
     * Rows times row height plus three extra rows: 30 draws with height 80 gives (30 + 3) * 80 =
     * 2640.
     */
    float getListHeight() {
        return (getList().size() + 3) * height;
    }

    public Paint.Style getmStyle() {
        return mStyle;
    }

    public void setmStyle(Paint.Style mStyle) {
        this.mStyle = mStyle;
    }

    public boolean isIntelliganceSearch() {
        return intelliganceSearch;
    }


    public PaintViewCallBack getmCallBack() {
        return mCallBack;
    }

    /**
     * A fresh tool is built for each stroke, so size, color and style changes take effect from the
     * next touch.
     */
    void creatNewPen() {
        ToolInterface tool = null;
        switch (mPaintType) {
            case 1:

                tool = new PlainPen(mPenSize, mPenColor, mStyle);

                break;
            case 2:
                tool = new Eraser(mEraserSize);
                break;
            case 3:
                tool = new BlurPen(mPenSize, mPenColor, mStyle);
                break;
            case 4:
                tool = new EmbossPen(mPenSize, mPenColor, mStyle);
                break;
            case 5:
                // Tells the listener that no text has been placed yet for this new text tool.
                DrawCharacterPainterListener.onNotDrawCharacter();

                tool = new Character_Paint(mPenColor, Style.FILL_AND_STROKE);
                break;

            case 6:
                IntelligenceAbstractPen toolPen;
                // Lottery type 8 gets the IntelligenceForLhcPen variant; all others get
                // IntelligencePen.
                if (LotteryConstant.getLottery_Type() == 8) {
                    toolPen = new IntelligenceForLhcPen(mPenSize, mPenColor, mStyle);
                } else {
                    toolPen = new IntelligencePen(mPenSize, mPenColor, mStyle);
                }
                toolPen.setList(getList());
                // Column and row sizes are passed as fractions of the view width, the same units
                // as the touch coordinates.
                toolPen.setWidth_co(width / mViewWidth);
                toolPen.setHeight_co(height / mViewWidth);
                toolPen.setNodeShapeIndex(mIntelligenceNodetype);
                toolPen.setIntelliganceTips(isIntelligenceTips());
                toolPen.setLineType(mIntelligenceLinetype);
                toolPen.setmIntelliganceSearch(isIntelliganceSearch());
                // With the serial shown and x_start 0 this is 1 + (1.6 - 1) = 1.6, the first
                // number column.
                toolPen.setSerialXOffset(getXOffset() + (x_1 - x_s));
                toolPen.setSumWidth(x_1 - x_s);
                toolPen.setShowSingleMode(mShowSingleMode);
                toolPen.setmMagicFourMode(mMagicFourMode);
                toolPen.setmTwoPointMode(mTwoPointMode);
                toolPen.setSerialSecondXOffset(getSecondXoffsetFordouble());
                toolPen.setmSlitNum(getmSlitnumber());
                toolPen.setTextColor(normaltheme ? getResources().getColor(R.color.tugui_text_black) : Color.WHITE);
                toolPen.setFillNodeMode(isIntelligenceFillMode());
                toolPen.setIntelligenceTextColor(getIntelligenceTextColor());
                tool = toolPen;
                // Persists type 6 so the intelligence pen is restored next time.
                setPaintType(mPaintType);
                break;

        }
        mCurrentPainter = tool;
        setShape();

    }

    /**
     * Only width is computed here; h is unused. Units: single mode is w / 6.2 with the serial, or
     * w / 5.2 without. Double mode is w / (5 + 5 - 1) = w / 9 with the serial, or w / 8 without. A
     * 1080 px view in single serial mode gets about 174.2 px per unit.
     */
    protected void setWidthHeightOnSizeChanged(int w, int h) {

        if (mShowSingleMode) {//单注
            if (SHOWSERIAL)
                width = w / x_end;//全局加宽
            else
                width = w / (x_end - x_s);

        } else {//双注显示模式
            if (SHOWSERIAL)
                width = w / (x_5 + x_5 - x_s);
            else
                width = w / (x_5 + x_5 - x_s - x_s);
        }
    }

    /**
     * Width must be computed before height, which derives from it. reDraw() then builds a new
     * bitmap at the new size and replays the stack; tools draw using the view width, so strokes
     * scale with the view.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mViewWidth = w;
        mViewHeight = h;
        setWidthHeightOnSizeChanged(w, h);
        height = getHeihtFactorForLottery() * width;
        super.onSizeChanged(w, h, oldw, oldh);
        mBitmapWidth = w;
        mBitmapHeight = h;
        reDraw();
    }


    /**
     * The argument is copied to the view size and then recycled, so the caller must not use it
     * afterwards. A second copy becomes the undo base image. With a null argument the existing
     * bitmaps are not recycled first, and copy failures are ignored.
     */
    public void setForeBitMap(Bitmap bitmap) {
        if (bitmap != null) {
            recycleMBitmap();
            recycleOrgBitmap();
        }
        try {
            mBitmap = BitMapUtils.duplicateBitmap(bitmap, getWidth(), getHeight());
            mOrgBitMap = BitMapUtils.duplicateBitmap(mBitmap);
        } catch (Exception e1) {
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        invalidate();
    }

    /**
     * Setting the field to null lets the checks elsewhere treat a recycled bitmap as absent.
     */
    protected void recycleOrgBitmap() {
        if (mOrgBitMap != null && !mOrgBitMap.isRecycled()) {
            mOrgBitMap.recycle();
            mOrgBitMap = null;
        }
    }

    protected void recycleMBitmap() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    /**
     * @return return the bitmap of the current paint view
     * <font color='red'>Don't forget to call recycle of the bitmap when it it not needed.there wount't auto recyle</font>
     */
    public Bitmap getSnapShoot() {
        // Builds the drawing cache, copies it, recycles the cache and turns caching off again, so
        // only the returned copy remains for the caller to recycle.
        this.setDrawingCacheEnabled(true);
        buildDrawingCache(true);
        Bitmap bitmap = getDrawingCache(true);
        Bitmap bmp = BitMapUtils.duplicateBitmap(bitmap);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        this.setDrawingCacheEnabled(false);
        return bmp;
    }

    /**
     * Also drops the base image, so later undo and redo start from a blank bitmap.
     */
    public void clearAll() {
        this.recycleMBitmap();
        this.recycleOrgBitmap();
        mUndoStack.clearAll();
        creatCanvasBitmap(mBitmapWidth, mBitmapHeight);
        invalidate();
    }

    /**
     * Replaces both bitmap and canvas. Any failure, including OutOfMemoryError or a zero size, is
     * swallowed and can leave mBitmap null after the old one was recycled.
     */
    protected void creatCanvasBitmap(int w, int h) {
        try {
            if (mBitmap != null) {
                recycleMBitmap();
            }
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas();
            mCanvas.setBitmap(mBitmap);
        } catch (Exception e) {
        } catch (OutOfMemoryError oe) {
        }
    }

    /**
     * Types 1, 3 and 4 persist as 1, 5 and 6 persist as themselves, and 2 (eraser) is never
     * persisted. Unknown values fall back to 1.
     */
    public void setCurrentPainterType(int type) {
        switch (type) {
            case 1:
            case 3:
            case 4:

                mPaintType = type;
                setPaintType(1);
                break;
            case 2:
                mPaintType = type;
                break;
            case 5:
            case 6:

                mPaintType = type;
                setPaintType(type);
                break;

            default:
                mPaintType = 1;
                setPaintType(1);
                break;
        }
    }

    /**
     * Values outside 1 to 6 fall back to 1, the curve, so setShape always finds a case.
     */
    public void setCurrentShapType(int type) {
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                mCurrentShapeType = type;
                break;
            default:
                mCurrentShapeType = 1;
                break;

        }
    }

    /**
     * Returns the tool type number, not the tool object.
     */
    public int getCurrentPainter() {
        return mPaintType;
    }

    public void setPenSize(int size) {
        mPenSize = size;

    }

    public void setEraserSize(int size) {
        mEraserSize = size;
    }

    public int getPenSize() {
        return mPenSize;
    }

    /**
     * Restores the persisted tool type and a white background and empties the undo history; the
     * bitmap itself is not cleared here.
     */
    public void resetState() {
        setCurrentPainterType(getPaintType());
        setBackGroundColor(Color.WHITE);
        mUndoStack.clearAll();
    }

    public void setBackGroundColor(int color) {
        mBackGroundColor = color;
        invalidate();
    }

    public int getBackGroundColor() {
        return mBackGroundColor;
    }

    /**
     * Persisted so the one-argument constructor restores this color later.
     */
    public void setPenColor(int color) {
        SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
        editor.putInt("tuya_pencolor", color);
        editor.commit();
        mPenColor = color;
    }

    public int getPenColor() {
        return mPenColor;
    }

    /**
     * Copies the source so mOrgBitMap stays intact for further undo and redo; mCanvas is rebound
     * only when both the copy and the canvas exist.
     */
    protected void setTempForeBitmap(Bitmap tempForeBitmap) {
        if (tempForeBitmap != null) {

            recycleMBitmap();
            mBitmap = BitMapUtils.duplicateBitmap(tempForeBitmap);
            if (mBitmap != null && mCanvas != null) {
                mCanvas.setBitmap(mBitmap);
                this.invalidate();
            }

        }
    }


    public void setIntelliganceSearch(boolean value) {
        intelliganceSearch = value;
    }

    public void setPenStyle(Style style) {
        this.mStyle = style;
    }

    /**
     * @return return the byte array of the bitmap
     */
    public byte[] getBitmapArry() {
        return BitMapUtils.bitampToByteArray(mBitmap);
    }

    /**
     * Recreates a blank bitmap and replays every stored tool.
     */
    public void reDraw() {
        mUndoStack.reDraw();
    }

    /**
     * Null-safe, unlike canUndo and canRedo below.
     */
    public void undo() {
        if (mUndoStack != null) {
            mUndoStack.undo();
        }
    }

    public void redo() {
        if (mUndoStack != null) {
            mUndoStack.redo();
        }
    }

    public boolean canUndo() {
        return mUndoStack.canUndo();
    }

    public boolean canRedo() {
        return mUndoStack.canRedo();
    }

    public String toString() {
        return "mPaint" + mCurrentPainter + mUndoStack;
    }

    /**
     * Rows shown in the grid and handed to the intelligence pen; the last row also keys the saved
     * drawing file.
     */
    protected List<Lotterynumbers> list;

    public List<Lotterynumbers> getList() {
        return list;
    }

    /**
     * Setting the rows reloads any drawing saved for them, so this must run after init() has made
     * the stack.
     */
    public void setList(List<Lotterynumbers> list) {
        this.list = list;
        readUndoStackFromFile();
    }

    public boolean isLotterybg() {
        return isLotterybg;
    }

    public void setLotterybg(boolean isLotterybg) {
        this.isLotterybg = isLotterybg;
    }

    public int getmSlitnumber() {
        return mSlitnumber;
    }

    public void setmSlitnumber(int mSlitnumber) {
        this.mSlitnumber = mSlitnumber;
    }

    public int getIntelligenceNodetype() {
        return mIntelligenceNodetype;
    }

    public void setIntelligenceNodetype(int mIntelligenceNodetype) {
        this.mIntelligenceNodetype = mIntelligenceNodetype;
    }

    public int getIntelligenceLinetype() {
        return mIntelligenceLinetype;
    }

    public void setIntelligenceLinetype(int mIntelligenceLinetype) {
        this.mIntelligenceLinetype = mIntelligenceLinetype;
    }

    public boolean isIntelligenceTips() {
        return mIntelligenceTips;
    }

    public void setIntelligenceTips(boolean mIntelligenceTips) {
        this.mIntelligenceTips = mIntelligenceTips;
    }


    /**
     * Copies tool settings and the callback from another view; the display modes, theme and row
     * list are not copied.
     */
    public void setInfosFromDrawIntellenceView(PaintView pView) {
        intelliganceSearch = pView.isIntelliganceSearch();
        mPenSize = pView.getPenSize();
        mPenColor = pView.getPenColor();
        mSlitnumber = pView.getmSlitnumber();
        mStyle = pView.getmStyle();
        mCallBack = pView.getmCallBack();
        mIntelligenceFillMode = pView.isIntelligenceFillMode();
        mIntelligenceLinetype = pView.getIntelligenceLinetype();
        mIntelligenceNodetype = pView.getIntelligenceNodetype();
        mIntelligenceTextColor = pView.getIntelligenceTextColor();
        mIntelligenceTips = pView.isIntelligenceTips();
        mTwoPointMode = pView.mTwoPointMode;
    }


    public boolean ismMagicFourMode() {
        return mMagicFourMode;
    }

    /**
     * Rereads single-show mode and recomputes the size factors; width and height are only
     * rederived on the next size change.
     */
    public void setmMagicFourMode(boolean mMagicFourMode) {

        this.mMagicFourMode = mMagicFourMode;//魔术四码
        mShowSingleMode = LingLingApplication.instance().getmSettings().getBoolean("tuya_singleshowmode", true);
        float tailfactor = 1f;
        if (mMagicFourMode) {
            tailfactor = LingLingApplication.instance().getmSettings().getFloat("tailnumber_size_factor", 0.8f);
        }
        setFactorFromWidth(0.8f, tailfactor);
    }

    /**
     * Called without null checks by the text and intelligence flows, so it must be set before
     * those tools are used.
     */
    protected DrawCharacterPainter DrawCharacterPainterListener;

    public void setDrawCharacterPainterListener(DrawCharacterPainter drawCharacterPainterListener) {
        DrawCharacterPainterListener = drawCharacterPainterListener;

    }

    public void setDragCharacter(boolean dragCharacter) {
        this.dragCharacter = dragCharacter;
    }

    public boolean isNormaltheme() {
        return normaltheme;
    }

    public void setNormaltheme(boolean normaltheme) {
        this.normaltheme = normaltheme;
    }

    public boolean isIntelligenceFillMode() {
        return mIntelligenceFillMode;
    }

    public void setIntelligenceFillMode(boolean mIntelligenceFillMode) {
        this.mIntelligenceFillMode = mIntelligenceFillMode;
    }

    public void setIntelligenceTextColor(int color) {
        SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
        editor.putInt("tuya_intelligencetextcolor", color);
        editor.commit();
        mIntelligenceTextColor = color;
    }

    public int getIntelligenceTextColor() {
        return mIntelligenceTextColor;
    }

    abstract void drawDoubleLotteryList(Canvas pCanvas);

    abstract void drawLotteryListnoserial(Canvas pCanvas);

    abstract void drawLotteryList(Canvas pCanvas);

    abstract void drawDoubleNoSerialLotteryList(Canvas pCanvas);

    protected abstract void drawTheBaseCircle(Canvas canvas);

    public abstract void setShowSingleMode(boolean mShowSingleMode);

    /**
     * With the serial shown and defaults this is 1 - 0 = 1; without the serial it is 0.
     */
    protected float getXOffset() {
        return SHOWSERIAL ? x_s - x_start : 0;
    }

    /**
     * Start of the second column block in double mode: 5 + 0.6 = 5.6 with the serial, or 5.6 - 1 =
     * 4.6 without it.
     */
    protected float getSecondXoffsetFordouble() {
        float fb;
        if (SHOWSERIAL)
            fb = x_5 + (x_1 - x_s);
        else
            fb = x_5 + (x_1 - x_s) - (x_s - x_start);
        return fb;
    }

    /**
     * An inner class, so it can reach the view's bitmaps and canvas. It drives PaintPadUndoStack's
     * lists directly, and readUndoStackFromFile can replace mStack wholesale.
     */
    public class paintPadUndoStack {
        PaintPadUndoStack mStack;

        public paintPadUndoStack(int stackSize) {
            mStack = new PaintPadUndoStack();
            mStack.m_stackSize = stackSize;
        }

        public void push(ToolInterface penTool) {
            mStack.push(penTool);
        }

        public void pop() {
            mStack.pop();
        }

        public void clearAll() {
            mStack.clearAll();
        }

        /**
         * Moves the newest tool to redo and rebuilds from scratch. For example, with undo list [A,
         * B, C], C moves to redo, the base image or a blank bitmap is restored, and then old
         * actions and A, B are redrawn.
         */
        public void undo() {
            if (canUndo()) {
                ToolInterface p = mStack.mUndoStack.get(mStack.mUndoStack.size() - 1);
                mStack.mRedoStack.add(p);
                mStack.mUndoStack.remove(mStack.mUndoStack.size() - 1);
                Canvas canvas;
                if (mOrgBitMap != null) {
                    setTempForeBitmap(mOrgBitMap);
                    canvas = mCanvas;
                } else {
                    creatCanvasBitmap(mBitmapWidth, mBitmapHeight);
                    canvas = mCanvas;
                }
                // Entries in mOldActionStack are replayed first, so they stay beneath everything
                // in the undo list.
                for (ToolInterface paintTool : mStack.mOldActionStack) {
                    paintTool.draw(canvas, mViewWidth);
                }


                for (ToolInterface paintTool : mStack.mUndoStack) {
                    paintTool.draw(canvas, mViewWidth);
                }
                invalidate();

            }
        }

        /**
         * Mirror of undo: the newest redo entry returns to the undo list, and the whole picture is
         * rebuilt the same way.
         */
        public void redo() {

            if (canRedo() && (PaintView.this != null)) {
                ToolInterface p = mStack.mRedoStack.get(mStack.mRedoStack.size() - 1);
                mStack.mUndoStack.add(p);
                mStack.mRedoStack.remove(mStack.mRedoStack.size() - 1);
                Canvas canvas;
                if (mOrgBitMap != null) {
                    setTempForeBitmap(mOrgBitMap);
                    canvas = mCanvas;
                } else {
                    creatCanvasBitmap(mBitmapWidth, mBitmapHeight);
                    canvas = mCanvas;
                }
                for (ToolInterface sketchPadTool : mStack.mOldActionStack) {

                    sketchPadTool.draw(canvas, mViewWidth);
                }

                for (ToolInterface sketchPadTool : mStack.mUndoStack) {
                    sketchPadTool.draw(canvas, mViewWidth);
                }

                invalidate();

            }

        }

        /**
         * Unlike undo and redo, this starts from a blank bitmap and ignores mOrgBitMap.
         */
        public void reDraw() {
            if (PaintView.this != null) {
                creatCanvasBitmap(mBitmapWidth, mBitmapHeight);
                Canvas canvas = mCanvas;
                for (ToolInterface sketchPadTool : mStack.mOldActionStack) {

                    sketchPadTool.draw(canvas, mViewWidth);
                }

                for (ToolInterface sketchPadTool : mStack.mUndoStack) {
                    sketchPadTool.draw(canvas, mViewWidth);
                }

                invalidate();

            }

        }


        public boolean canUndo() {
            return mStack.mUndoStack.size() > 0;
        }

        public boolean canRedo() {
            return mStack.mRedoStack.size() > 0;
        }

        /**
         * Called on each new touch so a redo can never reapply a stroke over newer drawing.
         */
        public void clearRedo() {
            mStack.mRedoStack.clear();
        }

        @Override
        public String toString() {
            return "canUndo" + canUndo();

        }


    }

    /**
     * Row height as a fraction of the column unit; onSizeChanged uses it, so a subclass can
     * override it to change row height.
     */
    public float getHeihtFactorForLottery() {
        return 0.8f;
    }


    /**
     * The file is named by the last row's lottery id. Only after a successful write are that row's
     * serial and the row count stored, which readUndoStackFromFile later compares. A null or empty
     * list writes nothing, and errors are swallowed.
     */
    public void writeUndoStackToFile() {
        try {
            if (mUndoStack != null && mUndoStack.mStack != null) {
                if (list != null && list.size() > 0) {
                    Lotterynumbers lotterynumbers = list.get(list.size() - 1);
                    String filename = "painterview" + lotterynumbers.getLottery();
                    boolean flag = GaolatUtil.writeObjtoFile(LingLingApplication.instance(), mUndoStack.mStack, filename);
                    if (flag) {
                        // 记录保存时最后一期的序号和期数，读取时据此判断文件是否仍然有效
                        String lotterySerialInFile_Lottery = LotterysSerialInFile + lotterynumbers.getLottery();
                        String lotterysCountInFile_Lottery = LotterysCountInFile + lotterynumbers.getLottery();
                        SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
                        editor.putString(lotterySerialInFile_Lottery, lotterynumbers.getSerial());
                        editor.putInt(lotterysCountInFile_Lottery, list.size());
                        editor.commit();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads the saved stack only if the stored serial and row count still match. For example,
     * saved with 30 rows and a new row arrives, giving 31, so the file is deleted instead. An
     * empty or null list throws inside the try and is ignored.
     */
    public void readUndoStackFromFile() {
        if (mUndoStack != null) {
            try {
                Lotterynumbers lotterynumbers = list.get(list.size() - 1);
                String filename = "painterview" + lotterynumbers.getLottery();
                String lotterySerialInFile_Lottery = LotterysSerialInFile + lotterynumbers.getLottery();
                String lotterysCountInFile_Lottery = LotterysCountInFile + lotterynumbers.getLottery();
                String serial = LingLingApplication.instance().getmSettings().getString(lotterySerialInFile_Lottery, "");
                int count = LingLingApplication.instance().getmSettings().getInt(lotterysCountInFile_Lottery, 0);
                if (serial.equals(lotterynumbers.getSerial()) && count == list.size()) {
                    Object object = GaolatUtil.readObjFromFile(LingLingApplication.instance(), filename);
                    if (object != null) {
                        // The loaded object replaces the wrapped stack, including its stored
                        // capacity.
                        mUndoStack.mStack = (PaintPadUndoStack) object;
                    }
                } else {
                    // 数据已变化，删除过期的涂鸦记录
                    GaolatUtil.deleteFile(LingLingApplication.instance(), filename);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * onNotDrawCharacter fires when a text tool is created, and onDrawCharacter fires after dialog
     * text is drawn into the bitmap.
     */
    public interface DrawCharacterPainter {
        void onDrawCharacter();

        void onNotDrawCharacter();

    }
}
