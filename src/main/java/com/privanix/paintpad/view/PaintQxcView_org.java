/*
 * Shows a drawing pad that lays a grid of number rows from a list of Lotterynumbers records under
 * a bitmap the user paints on, and keeps an undo/redo history of strokes. Grid geometry is held in
 * cell units (x_start, x_s, x_1 to x_7, x_end) and turned into pixels through the square cell size
 * width/height, which setFactorFromWidth, setShowSingleMode and onSizeChanged recompute. Touches
 * are divided by the view width, passed to the current ToolInterface, committed to mBitmap through
 * mCanvas on release and pushed onto the inner paintPadUndoStack. Undo, redo and resize rebuild
 * mBitmap by replaying the stored tools in order. Several choices are read from the application's
 * shared preferences at construction and while drawing.
 */
package com.privanix.paintpad.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.privanix.paintpad.interfaces.PaintViewCallBack;
import com.privanix.paintpad.interfaces.Shapable;
import com.privanix.paintpad.interfaces.ShapesInterface;
import com.privanix.paintpad.interfaces.ToolInterface;
import com.privanix.paintpad.interfaces.UndoCommand;
import com.privanix.paintpad.painttools.BlurPen;
import com.privanix.paintpad.painttools.Character_Paint;
import com.privanix.paintpad.painttools.EmbossPen;
import com.privanix.paintpad.painttools.Eraser;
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
import com.miroren.lottery.tugui.tuya.TuyaTextDialog;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * PaintQxcView_org is the core of sketchpad,handle user inputs and drawing,
 * paintPadUndoStack is used for drawing undo and redo. Inside implement
 * differen kinds of pen tools,provide some interfaces to control the display
 * the sketchpad style
 * 
 */
public class PaintQxcView_org extends View implements UndoCommand {
	/**
	 * Callback for the text tool: onNotDrawCharacter fires when a new Character_Paint is created
	 * in creatNewPen, before its dialog opens, and onDrawCharacter fires after the dialog's OK has
	 * drawn the text onto the bitmap.
	 */
	public interface DrawCharacterPainter{
		public void onDrawCharacter();
		public void onNotDrawCharacter();
	}
	/**
	 * Has to be set through setDrawCharacterPainterListener before paint type 5 is used, because
	 * creatNewPen and the dialog's OK handler call it without a null check.
	 */
	private  DrawCharacterPainter DrawCharacterPainterListener;
	/**
	 * Read from the "show_serial" preference; when true the grid has a serial column between
	 * x_start and x_s, and when false every column is shifted left by x_s.
	 */
	private boolean SHOWSERIAL=true;
	/**
	 * True selects the one-block layout (drawLotteryList variants), false the two-block layout in
	 * which the four main digits repeat on the right; it changes the divisor used to size a cell.
	 */
	private boolean mShowSingleMode=true;
	/**
	 * The rows to draw; the same list reference is handed to each new IntelligencePen, and every
	 * draw method returns early when it is null or empty.
	 */
	protected List<Lotterynumbers> list;
	/**
	 * When true, row stripes alternate between two resource colours and text is drawn dark; when
	 * false, stripes are black and text is white.
	 */
	private boolean normaltheme;
	/**
	 * When false, onDraw skips the grid and fills the canvas with mBackGroundColor instead.
	 */
	protected boolean isLotterybg=true;
	protected float x_start=0;//线开始X偏移
	/**
	 * Right edge of the serial column and left edge of the sum column; the serial text is centred
	 * in the span x_start..x_s, and in the no-serial layouts every position subtracts x_s to close
	 * that gap.
	 */
	protected float x_s=1;
	protected  float x_1=1.3f;//第一个数字偏移
	protected float x_2=2.3f;
	protected float x_3=3.3f;
	protected float x_4=4.3f;
	protected float x_5=5.3f;
	/**
	 * x_5..x_end bound the three tail columns, whose width is the tail factor instead of a full
	 * cell; these initial values are used until setFactorFromWidth runs, which only the
	 * one-argument constructor and setmMagicFourMode call.
	 */
	protected float x_6=5.6f;
	protected float x_7=5.9f;
	protected float x_end=6.2f;
	
	
	/**
	 * Column boundaries are kept in cell units and turned into pixels by multiplying by width.
	 * With sumfactor 0.5, tailfactor 0.8 and x_s = 1 this gives x_1 = 1.5, x_2..x_5 = 2.5, 3.5,
	 * 4.5, 5.5, then x_6 = 6.3, x_7 = 7.1 and x_end = 7.9. In single mode on a 720 px view the cell is 720 / 7.9
	 * ≈ 91.1 px with the serial column, or 720 / 6.9 ≈ 104.3 px without it. The cell is square
	 * because height is always set equal to width.
	 */
	public   void setFactorFromWidth(float sumfactor,float tailfactor){
		x_1=x_s+sumfactor;
		x_2=x_1+1;
		x_3=x_2+1;
		x_4=x_3+1;
		x_5=x_4+1;
		x_6=x_5+tailfactor;
		x_7=x_6+tailfactor;
		x_end=x_7+tailfactor;
		// The divisor is the grid's total width in cell units, so one cell times that count fills
		// the view; without the serial column the first x_s units are dropped.
		if(SHOWSERIAL)
			width=mViewWidth/x_end;
		else
			width=mViewWidth/(x_end-x_s);
		// Re-applies the layout mode so that in double mode the single-mode width just computed is
		// replaced by the two-block divisor.
		setShowSingleMode(mShowSingleMode);
		  
		// Cells are square; every row offset in the draw methods multiplies by height while
		// getListHeight multiplies by width, which only agree because of this line.
		height=width;
	}
	
	private boolean mMagicFourMode=true;//区分智能四码
	private boolean dragCharacter=false;//区分字符本模式
	/**
	 * These four intelligence settings are stored only to be copied into each IntelligencePen that
	 * creatNewPen builds.
	 */
	private int mIntelligenceNodetype=0;
	private int mIntelligenceLinetype=0;
	private boolean mIntelligenceTips=false;
	private boolean mIntelligenceFillMode=false;
	/**
	 * Read from "show_general_serial"; when false, the serial column and the running serial after
	 * the list are taken from getExt instead of getSerial.
	 */
	private boolean generalserial=true;
	private boolean intelliganceSearch=true;
	/**
	 * Returns the stored reference itself, so changes the caller makes to the list show on the
	 * next onDraw.
	 */
	public List<Lotterynumbers> getList() {
		return list;
	}
	public void setList(List<Lotterynumbers> list) {
		this.list = list;
	}
	/**
	 * In double mode the grid spans x_5 + (x_5 - x_s) cells: with x_s = 1 and x_5 = 5.5 that is 10
	 * cells, so a 720 px view gets 72 px cells, or 80 px when the serial column is hidden and the
	 * count drops to 9.
	 */
	public void   setShowSingleMode(boolean mode){
		mShowSingleMode=mode;
		if(mode){
			if(SHOWSERIAL)
				width=mViewWidth/x_end;
			else		   
				width=mViewWidth/(x_end-x_s);
			  
		}else{
			if(SHOWSERIAL)
			   width=mViewWidth/(x_5+x_5-x_s);
			else    
			   width=mViewWidth/(x_5+x_5-x_s-x_s);
		}
						height=width;
	}
	/**
	 * The one-argument path runs the two-argument constructor first, so init and its first
	 * creatNewPen happen before the settings below and setFactorFromWidth have run.
	 */
	public PaintQxcView_org(Context context) {
		this(context, null);
		// These two reads repeat the ones in the two-argument constructor; the layout values below
		// are set only on this path.
		SHOWSERIAL=LingLingApplication.instance().getmSettings().getBoolean("show_serial", true);
		generalserial=LingLingApplication.instance().getmSettings().getBoolean("show_general_serial", true);
		// The magic-mode preference seeds both flags, then the next line replaces mShowSingleMode
		// with the single-show preference only when magic mode is on, so with magic mode off the
		// layout is always single.
		mShowSingleMode=mMagicFourMode=LingLingApplication.instance().getmSettings().getBoolean("tuya_magicmode", true);
	    mShowSingleMode=   mMagicFourMode?LingLingApplication.instance().getmSettings().getBoolean("tuya_singleshowmode", true):true;
	    
		// A tail factor of 1 makes the tail columns full cells; with it, x_6..x_end become 6.5,
		// 7.5, 8.5 and a 720 px view gets 720 / 8.5 ≈ 84.7 px cells with the serial column.
		float tailfactor=1;
		if(mMagicFourMode){
			tailfactor=LingLingApplication.instance().getmSettings().getFloat("tailnumber_size_factor", 0.8f);
		}
		setFactorFromWidth(0.5f, tailfactor);
		// The context must be an Activity, or the cast throws ClassCastException; the screen width
		// stored here sizes the text dialog.
		mParentScreen_w=((Activity) context).getWindowManager().getDefaultDisplay().getWidth();


	}

	/**
	 * Inflation path: only the serial flags are read, so the x_ fields keep their declared values
	 * until setmMagicFourMode or setFactorFromWidth is called.
	 */
	public PaintQxcView_org(Context context, AttributeSet attrs) {
		super(context, attrs);
		SHOWSERIAL=LingLingApplication.instance().getmSettings().getBoolean("show_serial", true);
		generalserial=LingLingApplication.instance().getmSettings().getBoolean("show_general_serial", true);
		// Must follow the preference reads because init creates the first pen, which may read
		// layout state.
		init();
	}

	/**
	 * Static, so every instance shares the last size reported by any instance's onSizeChanged;
	 * touch coordinates and every tool draw are scaled by it.
	 */
	private static int mViewWidth;
	protected int mParentScreen_w;
	private static int mViewHeight;
	boolean viewSizeisChang = true;
	/**
	 * Draws into mBitmap; creatCanvasBitmap replaces it, and setTempForeBitmap and ACTION_DOWN
	 * point it at the current mBitmap.
	 */
	protected Canvas mCanvas = null;
	/**
	 * The tool for the stroke in progress; replaced on each ACTION_DOWN (except a text drag) and
	 * also stored in the undo stack once it has drawn.
	 */
	protected ToolInterface mCurrentPainter = null;
	/**
	 * Holds every committed stroke; onDraw blits it over the grid each frame.
	 */
	protected Bitmap mBitmap = null;
	/**
	 * Copy of the bitmap passed to setForeBitMap; undo and redo restart from it when present, so
	 * an imported picture survives history replays.
	 */
	protected Bitmap mOrgBitMap = null;
	protected int mBitmapWidth = 0;
	protected int mBitmapHeight = 0;
 

	/**
	 * Size of one cell in pixels, recomputed whenever the view width or layout mode changes.
	 */
	protected float width;
	protected float height;
	/**
	 * Radius of the optional guide circles, recomputed on each drawTheBaseCircle call as a quarter
	 * cell plus one pixel.
	 */
	protected float ROfBaseCircle=10;
	
	protected int  mSlitnumber=0;
	// 背景色
	protected int mBackGroundColor = Color.WHITE;
	protected Paint mBitmapPaint = null;
	/**
	 * Keeps up to mStackedSize undoable tools; older ones move to a permanent list that is still
	 * replayed.
	 */
	protected paintPadUndoStack mUndoStack = null;
	// 当前画笔颜色
	protected int mPenColor = PaintConstants.DEFAULT.PEN_COLOR;
	// 当前画笔大小
	protected int mPenSize = 5;
	// 当前橡皮擦大小
	protected int mEraserSize = 5;
	// 当前绘图类型
	int mPaintType = 1;
	// 当前绘图回调
	private PaintViewCallBack mCallBack = null;

	/**
	 * Selects which shape wrapper setShape puts around a Shapable tool; init starts it at 1
	 * (Curv).
	 */
	private int mCurrentShapeType = 0;

	// 当前形状
	private ShapesInterface mCurrentShape = null;

	// 画笔样式
	private Paint.Style mStyle = Paint.Style.STROKE;

	/**
	 * Set on ACTION_UP after the stroke is committed to mBitmap, so onDraw stops drawing the live
	 * tool a second time on top.
	 */
	private boolean isTouchUp = false;
	/**
	 * history records,max history size is 20
	 */
	private int mStackedSize = 20;

	/**
	 * Creates the off-screen canvas and history, restores the saved paint type and builds the
	 * first pen; no bitmap exists yet, so the first ACTION_DOWN or onSizeChanged creates one.
	 */
	private void init() {
		mCanvas = new Canvas();
		mBitmapPaint = new Paint(Paint.DITHER_FLAG);
		// Passing this lets the history rebuild this view's bitmap and canvas when it undoes,
		// redoes or redraws.
		mUndoStack = new paintPadUndoStack(this, mStackedSize);
		// initialize pen info.
		mPaintType = getPaintType();
		// Set before creatNewPen because setShape reads it when the first pen is Shapable.
		mCurrentShapeType = 1;
		creatNewPen();
	}

	/**
	 * Defaults to type 6, the IntelligencePen, when nothing has been saved.
	 */
	private int getPaintType() {
		return LingLingApplication.instance().getmSettings().getInt("tuyapaintstyle", 6);
	}
	
	/**
	 * commit writes synchronously, so the saved type is in place before creatNewPen returns.
	 */
	private void setPaintType(int paintstyle) {
		SharedPreferences.Editor editor=LingLingApplication.instance().getmSettings().edit();
		editor.putInt("tuyapaintstyle", paintstyle);
		editor.commit();
	}
	
	public void setCallBack(PaintViewCallBack callBack) {
		mCallBack = callBack;
	}

	/**
	 * Drives one stroke: ACTION_DOWN prepares the bitmap and a fresh tool, ACTION_MOVE feeds
	 * points, ACTION_UP commits the stroke into mBitmap and history.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		try {
			// Both axes are divided by the view width so tools get width-relative units; on a 720
			// px view a touch at (360, 900) becomes (0.5, 1.25), and y can exceed 1.
			float x = event.getX()/mViewWidth;
			float y = event.getY()/mViewWidth;
			isTouchUp = false;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
					// First touch before any resize or import: a blank bitmap of the stored size
					// is created, which also gives mCanvas a target.
					if (mBitmap == null) {
						creatCanvasBitmap(mBitmapWidth, mBitmapHeight);

					} else {
						// Re-targets the canvas because setForeBitMap replaces mBitmap without
						// updating mCanvas.
						mCanvas.setBitmap(mBitmap);
					}
				// create a pen and clear redo stack.
				if (mPaintType == 5) {
					// With dragging enabled, the text tool is not rebuilt: undo removes its last
					// drawing from the bitmap and history, the same Character_Paint stays current,
					// and touchDown below repositions it so ACTION_UP draws and pushes it again at
					// the new place.
					if(dragCharacter)
						mUndoStack.undo();
					else			
					   creatNewPen();
				}
				else 
				creatNewPen();
				// Runs after the pen exists; for type 5 this is the tool whose dialog has just
				// been opened.
				mCurrentPainter.touchDown(x, y);

				// A new stroke makes the redo history invalid, so it is cleared here; this also
				// drops the entry the text-drag undo just moved there.
				mUndoStack.clearRedo();
				if (mCallBack != null)
					mCallBack.onTouchDown();
				invalidate();
				break;
			}
			// The stroke is drawn permanently into mBitmap here; during the gesture onDraw only
			// painted it on the screen canvas.
			case MotionEvent.ACTION_UP: {
				// finish current stroke draw.
				mCurrentPainter.touchUp(x, y);
				// draw bitmap first.
				mCurrentPainter.draw(mCanvas,mViewWidth);
				// push the pen to stack.
				if (mCurrentPainter.hasDraw()) {
					// Only tools that report drawing are kept, so a tap that drew nothing leaves
					// history and callbacks untouched.
					mUndoStack.push(mCurrentPainter);

					if (mCallBack != null)
						mCallBack.onHasDraw();
				}
				invalidate();
				// Set after the invalidate call, which only schedules a redraw, so the coming
				// onDraw already skips the live tool.
				isTouchUp = true;
				break;
			}
			// Most tools only collect points here and are shown by onDraw; the eraser instead
			// draws straight into mBitmap on each move.
			case MotionEvent.ACTION_MOVE: {
				mCurrentPainter.touchMove(x, y);
				// Type 2 is the Eraser created in creatNewPen.
				if (mPaintType == 2) {
					// eraser always works on the same layer
					mCurrentPainter.draw(mCanvas,mViewWidth);
				}
				invalidate();

				break;
			}
			default:
				break;
			}
		} catch (IllegalArgumentException e) {
		}
		// Returning true keeps receiving the rest of the gesture; an IllegalArgumentException from
		// any step is swallowed and the event still counts as handled.
		return true;

	}

	/**
	 * Only Shapable tools get a shape; the wrapper built from mCurrentShapeType receives the tool
	 * and is then set back on it.
	 */
	private void setShape() {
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
			// Unknown types leave mCurrentShape as it was, so the previous shape is reapplied;
			// setCurrentShapType already maps out-of-range values to 1.
			default:
				break;
			}
			((Shapable) mCurrentPainter).setShap(mCurrentShape);
		}
	}
	/**
	 * Opens the text entry dialog for the current Character_Paint; nothing is drawn until the user
	 * confirms.
	 */
	private void onPopTextDialog(Context pContext) {
		TuyaTextDialog dialog = new TuyaTextDialog(pContext, mViewWidth, new TuyaTextDialog.OnClickOkListener() {
			
			@Override
			public void onClickOk(int textsize, String textcontent,
					boolean outline,boolean isSingleNumber) {
				((Character_Paint)mCurrentPainter).setText(textcontent);
				((Character_Paint)mCurrentPainter).setTextSize(textsize*1.0f/480);
				// The text size from the dialog is divided by 480 before it is set, so a size of
				// 24 becomes 0.05; the text is then drawn straight into mBitmap.
				mCurrentPainter.draw(mCanvas, mViewWidth);
				invalidate();
			    // Tells the host that text has been placed, pairing with the onNotDrawCharacter
			    // call made when the tool was created.
			    DrawCharacterPainterListener.onDrawCharacter();
			}
		});
		// 显示对话框
		dialog.show();
		// The width is changed after show, using the screen width captured in the one-argument
		// constructor minus 20 px.
		WindowManager.LayoutParams params =
				dialog.getWindow().getAttributes();
		params.width = mParentScreen_w-20;
		dialog.getWindow().setAttributes(params);

	}
	 
	/**
	 * Paint order is grid (or plain background), then committed strokes, then the stroke in
	 * progress; any exception, such as a null bitmap or a non-numeric number field, ends the frame
	 * quietly at that point.
	 */
	public void onDraw(Canvas cv) {
		try {
			if(isLotterybg){
			if(mShowSingleMode){
			   if(SHOWSERIAL)	
				   drawLotteryList(cv);
			   else    
				   drawLotteryListnoserial(cv);
			}else{
			   if(SHOWSERIAL)
				   drawDoubleLotteryList(cv);
			   else		   
				   drawDoubleNoSerialLotteryList(cv);
			}
				   }else
					   cv.drawColor(mBackGroundColor);
			
			// Must come after the grid so strokes cover it; draws with the dithering paint made in
			// init.
			cv.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
			// The eraser has already written into mBitmap during moves, and after ACTION_UP the
			// stroke is in mBitmap, so drawing the tool again is skipped in both cases.
			if (!isTouchUp && mPaintType != 2) {
				mCurrentPainter.draw(cv, mViewWidth);
			}

		} catch (Exception e) {
		}
	}
	 /**
	  * Single layout with serial column: stripes, frame and column lines, optional guide circles,
	  * then one row of text per record, then three further rows with predicted serials.
	  */
	 void drawLotteryList(Canvas canvas) {
		 if(getList()==null||getList().size()<=0)
			 return ;
	    	Rect rect=new Rect();
	    	 Paint selected = new Paint();
	    	 // Stroke width for highlighted row separators, from the "splitlineheight" preference,
	    	 // default 2 px; normal separators use 1 px.
	    	 int bottomlineheight=LingLingApplication.instance().getmSettings().getInt("splitlineheight", 2);
	    	 int lineheight=1;
	    	 selected.setStrokeWidth(lineheight);
	    	 int itemcolor;
	    	 // Nine more stripes than records are filled, so the striping continues below the
	    	 // three prediction rows.
	    	 for(int j=0;j<getList().size()+9;j++){
	    		 itemcolor=Color.BLACK;
	    		 if(normaltheme){
	    		 if(j%2==0)
	    			 itemcolor=getResources().getColor(R.color.tugui_itemcolor1);
	    		 else
	    			 itemcolor=getResources().getColor(R.color.tugui_itemcolor2);
	    		 }
	    	   	 selected.setColor(itemcolor);
	    	 	
	    		 // Rows are stacked by width, which equals height because cells are square.
	    		 rect.set(0,(int) (j * width), getWidth(),(int) (j * width + width));
	    	  
	    	 canvas.drawRect(rect, selected);
	    	 }
	    	 // Red is used for the outer frame and for the lines at x_start, x_1, x_5 and the
	    	 // right edge; the lines inside the digit groups are gray.
	    	 selected.setColor(getResources().getColor(R.color.tugui_slit_red));
	    	 canvas.drawLine(x_start*width, 0.0f, getWidth()-1, 0,
	    			 selected);
	    	 // The frame's lower edge sits at getListHeight, which is three rows below the last
	    	 // record.
	    	 canvas.drawLine(x_start*width, getListHeight(), getWidth()-1, getListHeight(),
	    			 selected);
	    	 canvas.drawLine(x_start*width, 0.0f, x_start*width, getListHeight(),
	    			 selected);
	    	 canvas.drawLine(getWidth()-1, 0.0f, getWidth()-1, getListHeight(),
	    			 selected);
	    		canvas.drawLine(x_1*width, 0.0f, x_1*width, getListHeight(),
	    				selected);
	    		canvas.drawLine(x_5*width, 0.0f, x_5*width, getListHeight(),
	    				selected);
	    		selected.setColor(getResources().getColor(R.color.tugui_slit_gray));
	    		canvas.drawLine(x_s*width, 0.0f, x_s*width, getListHeight(),
	    				selected);
	    		canvas.drawLine(x_2*width, 0.0f, x_2*width, getListHeight(),
	    				selected);
	    		canvas.drawLine(x_3*width, 0.0f, x_3*width, getListHeight(),
	    				selected);
	    		canvas.drawLine(x_4*width, 0.0f, x_4*width, getListHeight(),
	    				selected);
	    		canvas.drawLine(x_6*width, 0.0f, x_6*width, getListHeight(),
	    				selected);
	    		canvas.drawLine(x_7*width, 0.0f, x_7*width, getListHeight(),
	    				selected);
	    		// Circles are painted before any text so the digits stay readable on top of them.
	    		drawTheBaseCircle(canvas);
			// 设置画笔
		Paint serialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		serialPaint.setColor(getResources().getColor(R.color.tugui_text_red));
		
		serialPaint.setStyle(Paint.Style.FILL);
		
 		// 0.9 × 0.3 makes the serial text 0.27 of a cell; a 91.1 px cell gives about 24.6 px.
 		serialPaint.setTextSize(height*0.9f*0.3f
				);
         // Horizontal scale is width / height, which is 1 while cells stay square.
         serialPaint.setTextScaleX(width / height);
         serialPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fmt = serialPaint.getFontMetrics();
        // Half the serial column's width; with center alignment, adding this to the column's left
        // edge centres the text there, 0.5 cell with the default x_s = 1 and x_start = 0.
        float x = width * (x_s - x_start) / 2.0F;
        // Baseline that centres the glyphs vertically: ascent is negative, so for ascent −50,
        // descent 13 and a 100 px cell the baseline is at 50 + 18.5 = 68.5.
        float y = height / 2.0F - (fmt.ascent + fmt.descent) / 2.0F;
		
		 Paint sumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			sumPaint.setColor(normaltheme?getResources().getColor(R.color.tugui_text_black):Color.WHITE);
			

			sumPaint.setStyle(Paint.Style.FILL);
			sumPaint.setTextSize(height*0.9f*0.3f
					);
			sumPaint.setTextScaleX(width / height);
	         sumPaint.setTextAlign(Paint.Align.CENTER);
	         Paint.FontMetrics fmt_sum = sumPaint.getFontMetrics();
	         // Half the sum column's width, a quarter cell when x_1 − x_s is 0.5.
	         float x_sum = width * (x_1  - x_s) / 2.0F;
	         float y_sum = height / 2.0F - (fmt_sum.ascent + fmt_sum.descent) / 2.0F;
			 Paint numPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				numPaint.setColor(normaltheme?getResources().getColor(R.color.tugui_text_black):Color.WHITE);
				

			numPaint.setStyle(Paint.Style.FILL);
			// Main digits are 0.75 of the cell height, about 68 px for a 91.1 px cell.
			numPaint.setTextSize(height*0.75f
					);
				numPaint.setTextScaleX(width / height);
		         numPaint.setTextAlign(Paint.Align.CENTER);
		         Paint.FontMetrics fmt_numbers = numPaint.getFontMetrics();
		         float x_numbers = width / 2.0F;
		         float y_numbers = height / 2.0F - (fmt_numbers.ascent + fmt_numbers.descent) / 2.0F;
				 Paint tailPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
					tailPaint.setColor(normaltheme?getResources().getColor(R.color.tugui_text_black):Color.WHITE);
					

				tailPaint.setStyle(Paint.Style.FILL);
				// Tail digits are sized from the narrower tail column, 0.75 of width × (x_6 −
				// x_5); with a factor of 0.8 that is 0.6 of a cell.
				tailPaint.setTextSize(width*(x_6-x_5)*0.75f
						);
					tailPaint.setTextScaleX(width / height);
			         tailPaint.setTextAlign(Paint.Align.CENTER);
			         Paint.FontMetrics fmt_tail = tailPaint.getFontMetrics();
			         // Half the tail column width, used to centre digits 4 to 6 in their narrower
			         // columns.
			         float x_tail = width * (x_6-x_5) / 2.0F;
			         float y_tail = height / 2.0F - (fmt_tail.ascent + fmt_tail.descent) / 2.0F;
			   
			// Row i has its top at i × height; each row shows serial, the getExt2 value, seven
			// digits from getElemetFromNumbers and a separator below it.
			for (int i = 0; i < getList().size(); i++) {
				Lotterynumbers lottery = getList().get(i);
			     
				  // For lottery type 1 the serial column follows generalserial; every other type
				  // always shows getSerial.
				  if(LotteryConstant.getLottery_Type()==1 ){
					if(generalserial)  
					   canvas.drawText(lottery.getSerial(),x_start * width + x, i * height + y, serialPaint);
					else    
					   canvas.drawText(lottery.getExt(),x_start*width + x, i*height + y, serialPaint); 
				  }
				else    
					 canvas.drawText(lottery.getSerial(),x_start * width + x, i * height + y, serialPaint);
		
				 // The getExt2 string goes into the sum column between x_s and x_1.
				 canvas.drawText(lottery.getExt2(),x_s*width + x_sum, i*height + y_sum, sumPaint); 	
			
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(0)),x_1*width + x_numbers, i*height + y_numbers, numPaint); 	
				
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(1)),x_2*width + x_numbers, i*height + y_numbers, numPaint); 	
					
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(2)),x_3*width + x_numbers, i*height + y_numbers, numPaint); 	
					
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(3)),x_4*width + x_numbers, i*height + y_numbers, numPaint); 	
				  
				  
				  // Digits 4 to 6 use tailPaint and x_tail so they fit the tail columns starting
				  // at x_5, x_6 and x_7.
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(4)),x_5*width + x_tail, i*height + y_tail, tailPaint); 	
					
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(5)),x_6*width + x_tail, i*height + y_tail, tailPaint); 	
					
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(6)),x_7*width + x_tail, i*height + y_tail, tailPaint); 
				// The separator under a row turns red and thick when getExt parsed as an integer
				// is ≡ 0 mod 4 for type 1, or ≡ 1 mod 4 for type 2; for example type 2 with ext
				// "9" gives 9 % 4 = 1.
				if((LotteryConstant.getLottery_Type() == 1&&Integer.valueOf(lottery
						.getExt())%4==0) ||(LotteryConstant.getLottery_Type() == 2&&Integer.valueOf(lottery
								.getExt())%4==1)){
					selected.setColor(getResources().getColor(R.color.tugui_slit_red));
					selected.setStrokeWidth(bottomlineheight);
				
				}else{
				selected.setColor(getResources().getColor(R.color.tugui_slit_gray));
				selected.setStrokeWidth(lineheight);
				}
				// Each separator runs the full view width along the row's lower edge.
				canvas.drawLine(0.0f,  ( i + 1) * height,
						getWidth(), (i + 1) * height, selected);	
				
			}
			// Next serial after the last record, parsed from getSerial or getExt depending on
			// generalserial; a last value of "150" labels the three extra rows 151, 152 and 153.
			int currentserial = Integer.valueOf(generalserial?getList()
										.get(getList().size() - 1)
										.getSerial():getList()
										.get(getList().size() - 1)
										.getExt())+ 1;
				  // The first extra row is row index size, directly under the last record.
				  canvas.drawText(String.valueOf(currentserial), x_start * width + x, getList().size()
						* height + y, serialPaint);  
			  // The mod-4 highlight for the extra rows always counts from getExt, even when the
			  // serial column shows getSerial.
			  int nextLocalSerial = Integer.valueOf(getList()
						.get(getList().size() - 1)
						.getExt())+ 1;
				// Colour only is chosen here; the stroke width stays whatever the last record's
				// separator set.
				if((LotteryConstant.getLottery_Type() == 1&&nextLocalSerial%4==0) ||(LotteryConstant.getLottery_Type() == 2&&nextLocalSerial%4==1)){
					selected.setColor(getResources().getColor(R.color.tugui_slit_red));
				}else
			      selected.setColor(getResources().getColor(R.color.tugui_slit_gray));
				canvas.drawLine(0.0f,  (  getList().size() + 1) * height,
			getWidth(), (getList().size() + 1) * height, selected);	
				
				  canvas.drawText(String.valueOf(currentserial+1), x_start * width + x, (getList().size()+1)
							* height + y, serialPaint);
				  
				  // Advanced once more so the separator under the second extra row follows the
				  // same mod-4 rule.
				  nextLocalSerial=nextLocalSerial+1;
				  if((LotteryConstant.getLottery_Type() == 1&&nextLocalSerial%4==0) ||(LotteryConstant.getLottery_Type() == 2&&nextLocalSerial%4==1)){
						selected.setColor(getResources().getColor(R.color.tugui_slit_red));
					}else
				      selected.setColor(getResources().getColor(R.color.tugui_slit_gray));
					
						canvas.drawLine(0.0f,  (  getList().size() + 2) * height,
					getWidth(), (getList().size() + 2) * height, selected);	
						
						  canvas.drawText(String.valueOf(currentserial+2), x_start * width + x, (getList().size()+2)
									* height + y, serialPaint);
			
		}
	 /**
	  * Same layout as drawLotteryList without the serial column: every x position is reduced by
	  * x_s, and the extra rows get separators but no serial text.
	  */
	 void drawLotteryListnoserial(Canvas canvas) {
		 if(getList()==null||getList().size()<=0)
			 return ;
	    	Rect rect=new Rect();
	    	 Paint selected = new Paint();
	    	 int bottomlineheight=LingLingApplication.instance().getmSettings().getInt("splitlineheight", 2);
	    	 int lineheight=1;
	    	 selected.setStrokeWidth(lineheight);
	    	 int itemcolor;
	    	 for(int j=0;j<getList().size()+9;j++){
	    		 itemcolor=Color.BLACK;
	    		 if(normaltheme){
	    		 if(j%2==0)
	    			 itemcolor=getResources().getColor(R.color.tugui_itemcolor1);
	    		 else
	    			 itemcolor=getResources().getColor(R.color.tugui_itemcolor2);
	    		 }
	    	   	 selected.setColor(itemcolor);
	    	 	
	    		 rect.set(0,(int) (j * width), getWidth(),(int) (j * width + width));
	    	  
	    	 canvas.drawRect(rect, selected);
	    	 }
	    	 selected.setColor(getResources().getColor(R.color.tugui_slit_red));
	    	 canvas.drawLine(x_start*width, 0.0f, getWidth()-1, 0,
	    			 selected);
	    	 canvas.drawLine(x_start*width, getListHeight(), getWidth()-1, getListHeight(),
	    			 selected);
	    	 canvas.drawLine(x_start*width, 0.0f, x_start*width, getListHeight(),
	    			 selected);
	    	 canvas.drawLine(getWidth()-1, 0.0f, getWidth()-1, getListHeight(),
	    			 selected);
	    		// Subtracting x_s moves each boundary one serial-column width left, so x_1 = 1.5
	    		// draws at 0.5 cell.
	    		canvas.drawLine((x_1-x_s)*width, 0.0f, (x_1-x_s)*width, getListHeight(),
	    				selected);
	    		canvas.drawLine((x_5-x_s)*width, 0.0f, (x_5-x_s)*width, getListHeight(),
	    				selected);
	    		selected.setColor(getResources().getColor(R.color.tugui_slit_gray));
	    		canvas.drawLine((x_2-x_s)*width, 0.0f, (x_2-x_s)*width, getListHeight(),
	    				selected);
	    		canvas.drawLine((x_3-x_s)*width, 0.0f, (x_3-x_s)*width, getListHeight(),
	    				selected);
	    		canvas.drawLine((x_4-x_s)*width, 0.0f, (x_4-x_s)*width, getListHeight(),
	    				selected);
	    		canvas.drawLine((x_6-x_s)*width, 0.0f, (x_6-x_s)*width, getListHeight(),
	    				selected);
	    		canvas.drawLine((x_7-x_s)*width, 0.0f, (x_7-x_s)*width, getListHeight(),
	    				selected);
	    		drawTheBaseCircle(canvas);
			// 设置画笔
			 Paint sumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				sumPaint.setColor(normaltheme?getResources().getColor(R.color.tugui_text_black):Color.WHITE);
				

				sumPaint.setStyle(Paint.Style.FILL);
				sumPaint.setTextSize(height*0.9f*0.3f
						);
				sumPaint.setTextScaleX(width / height);
		         sumPaint.setTextAlign(Paint.Align.CENTER);
		         Paint.FontMetrics fmt_sum = sumPaint.getFontMetrics();
		         float x_sum = width * (x_1  - x_s) / 2.0F;
		         float y_sum = height / 2.0F - (fmt_sum.ascent + fmt_sum.descent) / 2.0F;
				 Paint numPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
					numPaint.setColor(normaltheme?getResources().getColor(R.color.tugui_text_black):Color.WHITE);
					

				numPaint.setStyle(Paint.Style.FILL);
				numPaint.setTextSize(height*0.75f
						);
					numPaint.setTextScaleX(width / height);
			         numPaint.setTextAlign(Paint.Align.CENTER);
			         Paint.FontMetrics fmt_numbers = numPaint.getFontMetrics();
			         float x_numbers = width / 2.0F;
			         float y_numbers = height / 2.0F - (fmt_numbers.ascent + fmt_numbers.descent) / 2.0F;
					 Paint tailPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
						tailPaint.setColor(normaltheme?getResources().getColor(R.color.tugui_text_black):Color.WHITE);
						

					tailPaint.setStyle(Paint.Style.FILL);
					tailPaint.setTextSize(width*(x_6-x_5)*0.75f
							);
						tailPaint.setTextScaleX(width / height);
				         tailPaint.setTextAlign(Paint.Align.CENTER);
				         Paint.FontMetrics fmt_tail = tailPaint.getFontMetrics();
				         float x_tail = width * (x_6-x_5) / 2.0F;
				         float y_tail = height / 2.0F - (fmt_tail.ascent + fmt_tail.descent) / 2.0F;
				   
			for (int i = 0; i < getList().size(); i++) {
				Lotterynumbers lottery = getList().get(i);
				 // With x_start at 0 the sum text lands in the first column, 0 to x_1 − x_s.
				 canvas.drawText(String.valueOf(lottery.getExt2()),x_start*width + x_sum, i*height + y_sum, sumPaint); 	
				 // Adding x_start keeps digits aligned if x_start is non-zero, matching the frame
				 // lines that start at x_start.
				 canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(0)),(x_1-x_s+x_start)*width + x_numbers, i*height + y_numbers, numPaint); 	
					
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(1)),(x_2-x_s+x_start)*width + x_numbers, i*height + y_numbers, numPaint); 	
					
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(2)),(x_3-x_s+x_start)*width + x_numbers, i*height + y_numbers, numPaint); 	
					
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(3)),(x_4-x_s+x_start)*width + x_numbers, i*height + y_numbers, numPaint); 	
				  
				  
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(4)),(x_5-x_s+x_start)*width + x_tail, i*height + y_tail, tailPaint); 	
					
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(5)),(x_6-x_s+x_start)*width + x_tail, i*height + y_tail, tailPaint); 	
					
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(6)),(x_7-x_s+x_start)*width + x_tail, i*height + y_tail, tailPaint); 
				if((LotteryConstant.getLottery_Type() == 1&&Integer.valueOf(lottery
						.getExt())%4==0) ||(LotteryConstant.getLottery_Type() == 2&&Integer.valueOf(lottery
								.getExt())%4==1)){
					selected.setColor(getResources().getColor(R.color.tugui_slit_red));
					selected.setStrokeWidth(bottomlineheight);
				
				}else{
				selected.setColor(getResources().getColor(R.color.tugui_slit_gray));
				selected.setStrokeWidth(lineheight);
				}
				canvas.drawLine(0.0f,  ( i + 1) * height,
						getWidth(), (i + 1) * height, selected);	
				
			}
				
			  // Only the separators of the two extra rows are drawn, using the same mod-4 rule
			  // based on getExt.
			  int nextLocalSerial = Integer.valueOf(getList()
						.get(getList().size() - 1)
						.getExt())+ 1;
				if((LotteryConstant.getLottery_Type() == 1&&nextLocalSerial%4==0) ||(LotteryConstant.getLottery_Type() == 2&&nextLocalSerial%4==1)){
					selected.setColor(getResources().getColor(R.color.tugui_slit_red));
				}else
			      selected.setColor(getResources().getColor(R.color.tugui_slit_gray));
				canvas.drawLine(0.0f,  (  getList().size() + 1) * height,
			getWidth(), (getList().size() + 1) * height, selected);	
				
				  
				  nextLocalSerial=nextLocalSerial+1;
				  if((LotteryConstant.getLottery_Type() == 1&&nextLocalSerial%4==0) ||(LotteryConstant.getLottery_Type() == 2&&nextLocalSerial%4==1)){
						selected.setColor(getResources().getColor(R.color.tugui_slit_red));
					}else
				      selected.setColor(getResources().getColor(R.color.tugui_slit_gray));
					
						canvas.drawLine(0.0f,  (  getList().size() + 2) * height,
					getWidth(), (getList().size() + 2) * height, selected);	
						
			
		}
	 
	 
	 
	 /**
	  * Double layout with serial column: the left block is serial, sum and four digits ending at
	  * x_5; the right block repeats digits 0 to 3 starting one sum-column width after x_5, leaving
	  * that gap empty.
	  */
	 void drawDoubleLotteryList(Canvas canvas) {
		 if(getList()==null||getList().size()<=0)
			 return ;
	    	Rect rect=new Rect();
	    	 Paint selected = new Paint();
	    	 int bottomlineheight=LingLingApplication.instance().getmSettings().getInt("splitlineheight", 2);
	    	 int lineheight=1;
	    	 selected.setStrokeWidth(lineheight);
	    	 int itemcolor;
	    	 for(int j=0;j<getList().size()+9;j++){
	    		 itemcolor=Color.BLACK;
	    		 if(normaltheme){
	    		 if(j%2==0)
	    			 itemcolor=getResources().getColor(R.color.tugui_itemcolor1);
	    		 else
	    			 itemcolor=getResources().getColor(R.color.tugui_itemcolor2);
	    		 }
	    	   	 selected.setColor(itemcolor);
	    	 	
	    		 rect.set(0,(int) (j * width), getWidth(),(int) (j * width + width));
	    	  
	    	 canvas.drawRect(rect, selected);
	    	 }
	    	 selected.setColor(getResources().getColor(R.color.tugui_slit_red));
	    	 // The left block's top and bottom frame lines stop at x_5 so the gap stays open.
	    	 canvas.drawLine(x_start*width, 0.0f, x_5*width, 0,
	    			 selected);
	    	 canvas.drawLine(x_start*width, getListHeight(), x_5*width, getListHeight(),
	    			 selected);
	    	 canvas.drawLine(x_start*width, 0.0f, x_start*width, getListHeight(),
	    			 selected);
	    	  selected.setColor(getResources().getColor(R.color.tugui_slit_red));
	    	 // With x_s = 1, x_1 = 1.5 and x_5 = 5.5 the right block starts at 6.0 and ends at x_5
	    	 // + (x_5 − x_s) = 10.
	    	 canvas.drawLine((x_5+(x_1-x_s))*width, 0.0f, getWidth()-1, 0,
	    			 selected);
	    	 canvas.drawLine((x_5+(x_1-x_s))*width, getListHeight(), getWidth()-1, getListHeight(),
	    			 selected);
	    	 canvas.drawLine(x_1*width, 0.0f, x_1*width, getListHeight(),
	    			 selected);
	    		canvas.drawLine(x_5*width, 0.0f, x_5*width, getListHeight(),
	    				selected);
	    		canvas.drawLine((x_5+(x_1-x_s))*width, 0.0f, (x_5+(x_1-x_s))*width, getListHeight(),
	    				selected);
	    		// Right edge of the right block, one pixel in at the bottom end.
	    		canvas.drawLine((x_5+(x_5-x_s))*width, 0.0f, (x_5+(x_5-x_s))*width-1, getListHeight(),
	    				selected);
	    		selected.setColor(getResources().getColor(R.color.tugui_slit_gray));
	    		canvas.drawLine(x_s*width, 0.0f, x_s*width, getListHeight(),
	    				selected);
	    		canvas.drawLine(x_2*width, 0.0f, x_2*width, getListHeight(),
	    				selected);
	    		canvas.drawLine(x_3*width, 0.0f, x_3*width, getListHeight(),
	    				selected);
	    		canvas.drawLine(x_4*width, 0.0f, x_4*width, getListHeight(),
	    				selected);
	    		canvas.drawLine((x_5+(x_2-x_s))*width, 0.0f, (x_5+(x_2-x_s))*width, getListHeight(),
	    				selected);
	    		canvas.drawLine((x_5+(x_3-x_s))*width, 0.0f, (x_5+(x_3-x_s))*width, getListHeight(),
	    				selected);
	    		canvas.drawLine((x_5+(x_4-x_s))*width, 0.0f, (x_5+(x_4-x_s))*width, getListHeight(),
	    				selected);
	    		
	    		drawTheBaseCircle(canvas);
			// 设置画笔
		Paint serialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		serialPaint.setColor(getResources().getColor(R.color.tugui_text_red));
		
		serialPaint.setStyle(Paint.Style.FILL);
		
 		serialPaint.setTextSize(height*0.9f*0.3f
				);
         serialPaint.setTextScaleX(width / height);
         serialPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fmt = serialPaint.getFontMetrics();
        float x = width * (x_s - x_start) / 2.0F;
        float y = height / 2.0F - (fmt.ascent + fmt.descent) / 2.0F;
		
		 Paint sumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			sumPaint.setColor(normaltheme?getResources().getColor(R.color.tugui_text_black):Color.WHITE);
			

			sumPaint.setStyle(Paint.Style.FILL);
			sumPaint.setTextSize(height*0.9f*0.3f
					);
			sumPaint.setTextScaleX(width / height);
	         sumPaint.setTextAlign(Paint.Align.CENTER);
	         Paint.FontMetrics fmt_sum = sumPaint.getFontMetrics();
	         // No tail paint is made here because the double layout shows only the four main
	         // digits.
	         float x_sum = width * (x_1  - x_s) / 2.0F;
	         float y_sum = height / 2.0F - (fmt_sum.ascent + fmt_sum.descent) / 2.0F;
			 Paint numPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				numPaint.setColor(normaltheme?getResources().getColor(R.color.tugui_text_black):Color.WHITE);
				

			numPaint.setStyle(Paint.Style.FILL);
			numPaint.setTextSize(height*0.75f
					);
				numPaint.setTextScaleX(width / height);
		         numPaint.setTextAlign(Paint.Align.CENTER);
		         Paint.FontMetrics fmt_numbers = numPaint.getFontMetrics();
		         float x_numbers = width / 2.0F;
		         float y_numbers = height / 2.0F - (fmt_numbers.ascent + fmt_numbers.descent) / 2.0F;
			   
			for (int i = 0; i < getList().size(); i++) {
				Lotterynumbers lottery = getList().get(i);
			     
				  if(LotteryConstant.getLottery_Type()==1 ){
					if(generalserial)  
					   canvas.drawText(lottery.getSerial(),x_start * width + x, i * height + y, serialPaint);
					else    
					   canvas.drawText(lottery.getExt(),x_start*width + x, i*height + y, serialPaint); 
				  }
				else    
					 canvas.drawText(lottery.getSerial(),x_start * width + x, i * height + y, serialPaint);
		
				 canvas.drawText(String.valueOf(lottery.getExt2()),x_s*width + x_sum, i*height + y_sum, sumPaint); 	
			
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(0)),x_1*width + x_numbers, i*height + y_numbers, numPaint); 	
				
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(1)),x_2*width + x_numbers, i*height + y_numbers, numPaint); 	
					
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(2)),x_3*width + x_numbers, i*height + y_numbers, numPaint); 	
					
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(3)),x_4*width + x_numbers, i*height + y_numbers, numPaint); 	
				  // The right block repeats the first four digits in the same order, at 6, 7, 8
				  // and 9 cells with the default factors.
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(0)),(x_5+(x_1-x_s))*width + x_numbers, i*height + y_numbers, numPaint); 	
					
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(1)),(x_5+(x_2-x_s))*width + x_numbers, i*height + y_numbers, numPaint); 	
					
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(2)),(x_5+(x_3-x_s))*width + x_numbers, i*height + y_numbers, numPaint); 	
					
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(3)),(x_5+(x_4-x_s))*width + x_numbers, i*height + y_numbers, numPaint); 	
				 
				if((LotteryConstant.getLottery_Type() == 1&&Integer.valueOf(lottery
						.getExt())%4==0) ||(LotteryConstant.getLottery_Type() == 2&&Integer.valueOf(lottery
								.getExt())%4==1)){
					selected.setColor(getResources().getColor(R.color.tugui_slit_red));
					selected.setStrokeWidth(bottomlineheight);
				
				}else{
				selected.setColor(getResources().getColor(R.color.tugui_slit_gray));
				selected.setStrokeWidth(lineheight);
				}
				// Separators are drawn in two pieces so the gap between x_5 and the right block
				// stays blank.
				canvas.drawLine(0.0f,  ( i + 1) * height,
						x_5*width, (i + 1) * height, selected);	
				canvas.drawLine((x_5+(x_1-x_s))*width,  (i + 1) * height,
						getWidth(), (i + 1) * height, selected);	
				
			}
			// Same three extra serials as the single layout, with serial text only in the left
			// block's serial column.
			int currentserial = Integer.valueOf(generalserial?getList()
										.get(getList().size() - 1)
										.getSerial():getList()
										.get(getList().size() - 1)
										.getExt())+ 1;
			int nextLocalSerial = Integer.valueOf(getList()
					.get(getList().size() - 1)
					.getExt())+ 1;			
			  canvas.drawText(String.valueOf(currentserial), x_start * width + x, getList().size()
						* height + y, serialPaint);
				if((LotteryConstant.getLottery_Type() == 1&&nextLocalSerial%4==0) ||(LotteryConstant.getLottery_Type() == 2&&nextLocalSerial%4==1)){
					selected.setColor(getResources().getColor(R.color.tugui_slit_red));
				}else
			      selected.setColor(getResources().getColor(R.color.tugui_slit_gray));
				
				canvas.drawLine(0.0f,  (  getList().size() + 1) * height,
						x_5*width, (getList().size() + 1) * height, selected);	
				canvas.drawLine((x_5+(x_1-x_s))*width,  (  getList().size() + 1) * height,
			getWidth(), (getList().size() + 1) * height, selected);	
				  canvas.drawText(String.valueOf(currentserial+1), x_start * width + x, (getList().size()+1)
							* height + y, serialPaint);
				 
				  // The second extra row's highlight tests nextLocalSerial + 1 instead of
				  // advancing the variable.
				  if((LotteryConstant.getLottery_Type() == 1&&(nextLocalSerial+1)%4==0) ||(LotteryConstant.getLottery_Type() == 2&&(nextLocalSerial+1)%4==1)){
					    selected.setColor(getResources().getColor(R.color.tugui_slit_red));
					}else
				       selected.setColor(getResources().getColor(R.color.tugui_slit_gray));
						
							canvas.drawLine(0.0f,  (  getList().size() + 2) * height,
									x_5*width, (getList().size() + 2) * height, selected);	
						
							canvas.drawLine((x_5+(x_1-x_s))*width,  (  getList().size() + 2) * height,
						getWidth(), (getList().size() + 2) * height, selected);	
							  canvas.drawText(String.valueOf(currentserial+2), x_start * width + x, (getList().size()+2)
										* height + y, serialPaint);
				
			
		}
	    
	 /**
	  * Double layout without serial column: the left block spans 0 to x_5 − x_s, and the right
	  * block starts a sum-column width after it, at 5.0 with the default factors, ending at 9.
	  */
	 void drawDoubleNoSerialLotteryList(Canvas canvas) {
		 if(getList()==null||getList().size()<=0)
			 return ;
	    	Rect rect=new Rect();
	    	 Paint selected = new Paint();
	    	 int bottomlineheight=LingLingApplication.instance().getmSettings().getInt("splitlineheight", 2);
	    	 int lineheight=1;
	    	 selected.setStrokeWidth(lineheight);
	    	 int itemcolor;
	    	 for(int j=0;j<getList().size()+9;j++){
	    		 itemcolor=Color.BLACK;
	    		 if(normaltheme){
	    		 if(j%2==0)
	    			 itemcolor=getResources().getColor(R.color.tugui_itemcolor1);
	    		 else
	    			 itemcolor=getResources().getColor(R.color.tugui_itemcolor2);
	    		 }
	    	   	 selected.setColor(itemcolor);
	    	 	
	    		 rect.set(0,(int) (j * width), getWidth(),(int) (j * width + width));
	    	  
	    	 canvas.drawRect(rect, selected);
	    	 }
	    	 selected.setColor(getResources().getColor(R.color.tugui_slit_red));
	    	 canvas.drawLine(x_start*width, 0.0f, (x_5-x_s)*width, 0,
	    			 selected);
	    	 canvas.drawLine(x_start*width, getListHeight(), (x_5-x_s)*width, getListHeight(),
	    			 selected);
	    	 canvas.drawLine(x_start*width, 0.0f, x_start*width, getListHeight(),
	    			 selected);
	    	  selected.setColor(getResources().getColor(R.color.tugui_slit_red));
	    	 // Right-block boundaries are the serial layout's positions minus one x_s.
	    	 canvas.drawLine((x_5-x_s+(x_1-x_s))*width, 0.0f, getWidth()-1, 0,
	    			 selected);
	    	 canvas.drawLine((x_5-x_s+(x_1-x_s))*width, getListHeight(), getWidth()-1, getListHeight(),
	    			 selected);
	    	 canvas.drawLine((x_1-x_s)*width, 0.0f, (x_1-x_s)*width, getListHeight(),
	    			 selected);
	    		canvas.drawLine((x_5-x_s)*width, 0.0f, (x_5-x_s)*width, getListHeight(),
	    				selected);
	    		canvas.drawLine((x_5-x_s+(x_1-x_s))*width, 0.0f, (x_5-x_s+(x_1-x_s))*width, getListHeight(),
	    				selected);
	    		canvas.drawLine((x_5-x_s+(x_5-x_s))*width, 0.0f, (x_5-x_s+(x_5-x_s))*width-1, getListHeight(),
	    				selected);
	    		selected.setColor(getResources().getColor(R.color.tugui_slit_gray));
	    		canvas.drawLine((x_2-x_s)*width, 0.0f, (x_2-x_s)*width, getListHeight(),
	    				selected);
	    		canvas.drawLine((x_3-x_s)*width, 0.0f, (x_3-x_s)*width, getListHeight(),
	    				selected);
	    		canvas.drawLine((x_4-x_s)*width, 0.0f, (x_4-x_s)*width, getListHeight(),
	    				selected);
	    		canvas.drawLine((x_5-x_s+(x_2-x_s))*width, 0.0f, (x_5-x_s+(x_2-x_s))*width, getListHeight(),
	    				selected);
	    		canvas.drawLine((x_5-x_s+(x_3-x_s))*width, 0.0f, (x_5-x_s+(x_3-x_s))*width, getListHeight(),
	    				selected);
	    		canvas.drawLine((x_5-x_s+(x_4-x_s))*width, 0.0f, (x_5-x_s+(x_4-x_s))*width, getListHeight(),
	    				selected);
	    		
	    		drawTheBaseCircle(canvas);
			// 设置画笔
		 Paint sumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			sumPaint.setColor(normaltheme?getResources().getColor(R.color.tugui_text_black):Color.WHITE);
			

			sumPaint.setStyle(Paint.Style.FILL);
			sumPaint.setTextSize(height*0.9f*0.3f
					);
			sumPaint.setTextScaleX(width / height);
	         sumPaint.setTextAlign(Paint.Align.CENTER);
	         Paint.FontMetrics fmt_sum = sumPaint.getFontMetrics();
	         float x_sum = width * (x_1  - x_s) / 2.0F;
	         float y_sum = height / 2.0F - (fmt_sum.ascent + fmt_sum.descent) / 2.0F;
			 Paint numPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				numPaint.setColor(normaltheme?getResources().getColor(R.color.tugui_text_black):Color.WHITE);
				

			numPaint.setStyle(Paint.Style.FILL);
			numPaint.setTextSize(height*0.75f
					);
				numPaint.setTextScaleX(width / height);
		         numPaint.setTextAlign(Paint.Align.CENTER);
		         Paint.FontMetrics fmt_numbers = numPaint.getFontMetrics();
		         float x_numbers = width / 2.0F;
		         float y_numbers = height / 2.0F - (fmt_numbers.ascent + fmt_numbers.descent) / 2.0F;
			   
			for (int i = 0; i < getList().size(); i++) {
				Lotterynumbers lottery = getList().get(i);
			
				 // x_sum alone places the sum text centred in the first column, since this layout
				 // has no offset before it.
				 canvas.drawText(String.valueOf(lottery.getExt2()),x_sum, i*height + y_sum, sumPaint); 	
				 canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(0)),(x_1-x_s)*width + x_numbers, i*height + y_numbers, numPaint); 	
					
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(1)),(x_2-x_s)*width + x_numbers, i*height + y_numbers, numPaint); 	
					
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(2)),(x_3-x_s)*width + x_numbers, i*height + y_numbers, numPaint); 	
					
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(3)),(x_4-x_s)*width + x_numbers, i*height + y_numbers, numPaint); 	
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(0)),(x_5-x_s+(x_1-x_s))*width + x_numbers, i*height + y_numbers, numPaint); 	
					
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(1)),(x_5-x_s+(x_2-x_s))*width + x_numbers, i*height + y_numbers, numPaint); 	
					
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(2)),(x_5-x_s+(x_3-x_s))*width + x_numbers, i*height + y_numbers, numPaint); 	
					
				  canvas.drawText(String.valueOf(lottery.getElemetFromNumbers(3)),(x_5-x_s+(x_4-x_s))*width + x_numbers, i*height + y_numbers, numPaint); 	
				 
				if((LotteryConstant.getLottery_Type() == 1&&Integer.valueOf(lottery
						.getExt())%4==0) ||(LotteryConstant.getLottery_Type() == 2&&Integer.valueOf(lottery
								.getExt())%4==1)){
					selected.setColor(getResources().getColor(R.color.tugui_slit_red));
					selected.setStrokeWidth(bottomlineheight);
				
				}else{
				selected.setColor(getResources().getColor(R.color.tugui_slit_gray));
				selected.setStrokeWidth(lineheight);
				}
				canvas.drawLine(0.0f,  ( i + 1) * height,
						(x_5-x_s)*width, (i + 1) * height, selected);	
				canvas.drawLine((x_5-x_s+(x_1-x_s))*width,  (i + 1) * height,
						getWidth(), (i + 1) * height, selected);	
				
			}
			int nextLocalSerial = Integer.valueOf(getList()
					.get(getList().size() - 1)
					.getExt())+ 1;			
				if((LotteryConstant.getLottery_Type() == 1&&nextLocalSerial%4==0) ||(LotteryConstant.getLottery_Type() == 2&&nextLocalSerial%4==1)){
					selected.setColor(getResources().getColor(R.color.tugui_slit_red));
				}else
			      selected.setColor(getResources().getColor(R.color.tugui_slit_gray));
				
				canvas.drawLine(0.0f,  (  getList().size() + 1) * height,
						(x_5-x_s)*width, (getList().size() + 1) * height, selected);	
				canvas.drawLine((x_5-x_s+(x_1-x_s))*width,  (  getList().size() + 1) * height,
			getWidth(), (getList().size() + 1) * height, selected);	
				 
				  if((LotteryConstant.getLottery_Type() == 1&&(nextLocalSerial+1)%4==0) ||(LotteryConstant.getLottery_Type() == 2&&(nextLocalSerial+1)%4==1)){
					    selected.setColor(getResources().getColor(R.color.tugui_slit_red));
					}else
				       selected.setColor(getResources().getColor(R.color.tugui_slit_gray));
						
							canvas.drawLine(0.0f,  (  getList().size() + 2) * height,
									(x_5-x_s)*width, (getList().size() + 2) * height, selected);	
						
							canvas.drawLine((x_5-x_s+(x_1-x_s))*width,  (  getList().size() + 2) * height,
						getWidth(), (getList().size() + 2) * height, selected);	
				
			
		}
	 /**
	  * Cell-unit shift of the first digit grid: the serial column's width when it is shown, else
	  * 0; used for circle centres and handed to IntelligencePen.
	  */
	 private float getXOffset() {
		 return SHOWSERIAL? x_s -x_start:0;
		}
	 /**
	  * Cell-unit start of the right block in double mode: 6.0 with serials and 5.0 without, using
	  * the default factors.
	  */
	 private float getSecondXoffsetFordouble() {
		 return SHOWSERIAL? x_5+(x_1-x_s):x_5+(x_1-x_s)-(x_s -x_start);
		}
	/**
	 * Optional yellow guide circles centred in each digit cell, for every record row plus the
	 * three extra rows; enabled only by the "tuyabasecircle" preference, default off.
	 */
	private void drawTheBaseCircle(Canvas canvas) {
		if(getList()==null||getList().size()<=0)
			 return ;
			boolean value=LingLingApplication.instance().getmSettings().getBoolean("tuyabasecircle", false);
			if(!value)
				return ;
			
		  	
			 Paint paintCircle = new Paint();
			 paintCircle.setColor(Color.YELLOW);
			 paintCircle.setAlpha(200);
			 paintCircle.setStyle(Paint.Style.FILL);

			 paintCircle.setStrokeWidth(2);
			 // A quarter cell plus 1 px, so about 23.8 px for a 91.1 px cell.
			 ROfBaseCircle=width/4+1;
		    // In double mode the four right-block digit cells get circles first; each offset x_k −
		    // x_1 steps one cell from the block's start.
		    if(!mShowSingleMode){
		    	for (int i = 0; i < getList().size()+3; i++) {
					canvas.drawCircle(width/2+getSecondXoffsetFordouble()*width, height/2+i * height, ROfBaseCircle, paintCircle); 
					canvas.drawCircle(width/2+(getSecondXoffsetFordouble()+(x_2-x_1))*width, height/2+(i )*height, ROfBaseCircle, paintCircle); 
					canvas.drawCircle(width/2+(getSecondXoffsetFordouble()+(x_3-x_1))*width, height/2+(i )*height, ROfBaseCircle, paintCircle); 
					canvas.drawCircle(width/2+(getSecondXoffsetFordouble()+(x_4-x_1))*width, height/2+(i )*height, ROfBaseCircle, paintCircle);

				}
		    }
		    // Read fresh from preferences rather than from mMagicFourMode; when off, the three
		    // tail columns also get circles.
		    boolean fourmode=LingLingApplication.instance().getmSettings().getBoolean("tuya_magicmode", true);
		    for (int i = 0; i < getList().size()+3; i++) {
				// Centre is half a cell plus the digit column's left edge; with serials, x_1 = 1.5
				// gives (1 + 0.5) × width + width/2 = 2 cells.
				canvas.drawCircle(width/2+(getXOffset()+(x_1-x_s))*width, height/2+ i*height, ROfBaseCircle, paintCircle); 
				canvas.drawCircle(width/2+(getXOffset()+(x_2-x_s))*width, height/2+(i )*height, ROfBaseCircle, paintCircle); 
				canvas.drawCircle(width/2+(getXOffset()+(x_3-x_s))*width, height/2+(i )*height, ROfBaseCircle, paintCircle); 
				canvas.drawCircle(width/2+(getXOffset()+(x_4-x_s))*width, height/2+(i )*height, ROfBaseCircle, paintCircle); 
				if(!fourmode){
				canvas.drawCircle(width/2+(getXOffset()+(x_5-x_s))*width, height/2+(i )*height, ROfBaseCircle, paintCircle); 
				canvas.drawCircle(width/2+(getXOffset()+(x_6-x_s))*width, height/2+(i )*height, ROfBaseCircle, paintCircle); 
				canvas.drawCircle(width/2+(getXOffset()+(x_7-x_s))*width, height/2+(i )*height, ROfBaseCircle, paintCircle);  
				}
		    } 
	}
	/**
	 * Rows of the list plus three extra rows, times the cell size; with 10 records and 72 px cells
	 * that is 936 px.
	 */
	float getListHeight(){
		return  (getList().size() +3)* width;
	}
	/**
	 * Copies pen settings and the callback from another instance so a second view draws with the
	 * same tool options; paint type, list and layout are not copied.
	 */
	public void setInfosFromDrawIntellenceView(PaintQxcView_org pView){
		intelliganceSearch=pView.isIntelliganceSearch();
		mPenSize=pView.getPenSize();
		mPenColor=pView.getPenColor();
		mSlitnumber=pView.getmSlitnumber();
		mStyle=pView.getmStyle();
		mCallBack=pView.getmCallBack();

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
	 * Builds the tool for mPaintType, stores it as the current painter and wraps it in a shape;
	 * any type outside 1..6 leaves the current painter null.
	 */
	void creatNewPen() {

		ToolInterface tool = null;
		switch (mPaintType) {
		case 1:
			tool = new PlainPen(mPenSize, mPenColor, mStyle);
			// Only plain pen and intelligence pen persist their type, so init restores one of
			// these two or the default 6.
			setPaintType(mPaintType);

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
			// Notifies before the dialog opens; the listener must already be set, or this throws
			// NullPointerException.
			DrawCharacterPainterListener.onNotDrawCharacter();
			tool = new Character_Paint( mPenColor, Paint.Style.FILL_AND_STROKE);
			onPopTextDialog(getContext());
			break;
		case 6:
			// Width_co and Height_co give the cell size as a fraction of the view width, the same
			// unit as the touch coordinates from onTouchEvent; a 91.1 px cell on a 720 px view is
			// about 0.1266.
			tool = new IntelligencePen(mPenSize, mPenColor, mStyle);
			((IntelligencePen) tool).setList(getList());
			((IntelligencePen) tool).setWidth_co(width/mViewWidth);
			((IntelligencePen) tool).setHeight_co(height/mViewWidth);
			((IntelligencePen) tool).setNodeShapeIndex(mIntelligenceNodetype);
			((IntelligencePen) tool).setIntelliganceTips(isIntelligenceTips());
			((IntelligencePen) tool).setLineType(mIntelligenceLinetype);
			((IntelligencePen) tool).setmIntelliganceSearch(isIntelliganceSearch());
			((IntelligencePen) tool).setSerialXOffset(getXOffset()+(x_1-x_s));
			((IntelligencePen) tool).setSumWidth(x_1-x_s);
			((IntelligencePen) tool).setShowSingleMode(mShowSingleMode);
			((IntelligencePen) tool).setmMagicFourMode(mMagicFourMode);
			((IntelligencePen) tool).setSerialSecondXOffset(getSecondXoffsetFordouble());
			((IntelligencePen) tool).setmSlitNum(getmSlitnumber());
			((IntelligencePen) tool).setTextColor(normaltheme?getResources().getColor(R.color.tugui_text_black):-1);
			((IntelligencePen) tool).setFillNodeMode(isIntelligenceFillMode());
			setPaintType(mPaintType);

			break;
		}

		// setShape runs after assignment because it inspects mCurrentPainter.
		mCurrentPainter = tool;
		setShape();
	}

	/**
	 * Recomputes the cell size from the new width with the same divisors as setShowSingleMode,
	 * stores the shared view width and bitmap size, then rebuilds the bitmap.
	 */
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		mViewWidth = w;
		mViewHeight = h;
		if(mShowSingleMode){
			if(SHOWSERIAL)
				width=w/x_end;
			else		   
				width=w/(x_end-x_s);
			  
		}else{
			if(SHOWSERIAL)
			   width=w/(x_5+x_5-x_s);
			else    
			   width=w/(x_5+x_5-x_s-x_s);
		}
						height=width;
		
		// The bitmap size matches the whole view, so a grid taller than the view is clipped.
		super.onSizeChanged(w, h, oldw, oldh);
		mBitmapWidth = w;
		mBitmapHeight = h;
		
		// Strokes are replayed onto a new blank bitmap with the new mViewWidth, which rescales
		// them to the new size.
		reDraw();
		
	}

	/**
	 * Imports a picture as the drawing layer: the current bitmaps are released, the picture is
	 * copied at view size into mBitmap and again into mOrgBitMap as the base for undo, and the
	 * caller's bitmap is recycled, so the caller must not use it afterwards.
	 */
	public void setForeBitMap(Bitmap tempForeBMP) {
		if (tempForeBMP != null) {
			recycleMBitmap();
			recycleOrgBitmap();
		}
		try{
			// Failures in either copy are swallowed, which can leave mBitmap or mOrgBitMap null.
			mBitmap = BitMapUtils.duplicateBitmap(tempForeBMP, getWidth(),
					getHeight());
			mOrgBitMap = BitMapUtils.duplicateBitmap(mBitmap);
		}catch(Exception e){
			
		}
		// Recycled even when the copy failed, as long as it is not already recycled.
		if (tempForeBMP != null && !tempForeBMP.isRecycled()) {
			tempForeBMP.recycle();
		}
		
		invalidate();
	}

	private void recycleOrgBitmap() {
		if (mOrgBitMap != null && !mOrgBitMap.isRecycled()) {
			mOrgBitMap.recycle();
			mOrgBitMap = null;
		}
	}

	private void recycleMBitmap() {
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}

	/**
	 * Captures the view as drawn, grid included; the drawing cache is copied and then recycled, so
	 * only the returned copy stays valid.
	 */
	public Bitmap getSnapShoot() {
		setDrawingCacheEnabled(true);
		buildDrawingCache(true);
		Bitmap bitmap = getDrawingCache(true);		
		Bitmap bmp = BitMapUtils.duplicateBitmap(bitmap);		
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		setDrawingCacheEnabled(false);
		return bmp;
	}

	/**
	 * clear mBitmap
	 * 
	 * make mCanvas and mUndoStack clear.
	 */
	public void clearAll() {
		// Both bitmaps are dropped, so an imported picture is lost and later undos start from
		// blank.
		recycleMBitmap();
		recycleOrgBitmap();
		mUndoStack.clearAll();
		creatCanvasBitmap(mBitmapWidth, mBitmapHeight);
		invalidate();
	}

	/**
	 * Replaces mBitmap with a blank ARGB_8888 bitmap and a fresh canvas on it; on an error,
	 * including OutOfMemoryError, mBitmap stays null.
	 */
	private void creatCanvasBitmap(int w, int h) {
		try {
			if (mBitmap != null) {
				recycleMBitmap();
			}
			// w, h 는 Bitmap의 w, h
			mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			mCanvas = new Canvas();
			mCanvas.setBitmap(mBitmap);
		} catch (OutOfMemoryError e) {
		} catch (Exception e2) {
		}
	}

	/**
	 * Values 1 to 6 are kept and anything else becomes 1; the new tool is created on the next
	 * ACTION_DOWN, not here.
	 */
	public void setCurrentPainterType(int type) {
		switch (type) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			mPaintType = type;
			break;
		default:
			mPaintType = 1;
			break;
		}
	}

	/**
	 * Same clamping rule as setCurrentPainterType; applied by setShape the next time a pen is
	 * created.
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
	 * reset the view to default state.
	 */
	public void resetState() {
		// Restores the saved paint type, default pen colour and white background, and clears
		// history; the bitmap itself keeps its strokes until clearAll or the next rebuild.
		setCurrentPainterType(getPaintType());
		setPenColor(PaintConstants.DEFAULT.PEN_COLOR);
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

	public void setPenColor(int color) {
		mPenColor = color;
	}

	public int getPenColor() {
		return mPenColor;
	}

	/**
	 * Copies the given bitmap rather than taking it, so mOrgBitMap stays intact when undo and redo
	 * pass it in; null input changes nothing.
	 */
	protected void setTempForeBitmap(Bitmap tempForeBitmap) {
		if (tempForeBitmap != null) {
			recycleMBitmap();
			// The copy becomes the drawing target only if both it and mCanvas exist; otherwise no
			// invalidate happens.
			Bitmap tmpBitmap = BitMapUtils.duplicateBitmap(tempForeBitmap);
			mBitmap = tmpBitmap;
			if (mBitmap != null && mCanvas != null) {
				mCanvas.setBitmap(mBitmap);

				invalidate();
			}
		}
	}

	public void setIntelliganceSearch(boolean value) {
		intelliganceSearch=value;
	}
	public void setPenStyle(Paint.Style style) {
		mStyle = style;
	}

	/**
	 * Converts the committed-strokes bitmap only, not the grid.
	 */
	public byte[] getBitmapArry() {
		return BitMapUtils.bitampToByteArray(mBitmap);
	}

	/**
	 * re draw the whole bitmap and fit the view size.
	 * 
	 * Usage:This method is used for undo ,redo to draw all the histories in
	 * memory.
	 */
	public void reDraw() {
		// Goes through the history object so the replay uses both the permanent and the undoable
		// tools.
		mUndoStack.reDraw();
	}

	/**
	 * The null checks here are not repeated in canUndo and canRedo.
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

	@Override
	public String toString() {
		return "mPaint" + mCurrentPainter + mUndoStack;
	}
	
	/**
	 * History of stroke tools: undo and redo move the top tool between two lists and then rebuild
	 * the bitmap by redrawing, in order, the tools that overflowed the limit and the tools still
	 * undoable.
	 */
	public class paintPadUndoStack {

		private int m_stackSize = 0;

		private PaintQxcView_org mPaintView = null;

		/**
		 * Undoable tools, oldest first; its size never exceeds m_stackSize after push.
		 */
		private ArrayList<ToolInterface> mUndoStack = new ArrayList<ToolInterface>();

		// redo stack
		private ArrayList<ToolInterface> mRedoStack = new ArrayList<ToolInterface>();

		/**
		 * Old Action stack, all the actions precede the actions in the current
		 * stack.
		 */
		private ArrayList<ToolInterface> mOldActionStack = new ArrayList<ToolInterface>();

		/**
		 * Constructor, with the view to redraw and the max stack size.
		 * 
		 * @param paintView
		 * @param stackSize
		 */
		public paintPadUndoStack(PaintQxcView_org paintView, int stackSize) {

			mPaintView = paintView;
			m_stackSize = stackSize;
		}

		/**
		 * When the list is full, the oldest tool moves to mOldActionStack so it is still redrawn
		 * but can no longer be undone; with size 20, the 21st stroke moves the first one over.
		 */
		public void push(ToolInterface penTool) {
			if (penTool != null) {

				// With a size limit of 0 the list is never trimmed.
				if (mUndoStack.size() == m_stackSize) {

					if (m_stackSize > 0) {

						ToolInterface old_tool = mUndoStack.get(0);

						mOldActionStack.add(old_tool);
						mUndoStack.remove(0);
					}
				}

				// push to the stack
				mUndoStack.add(penTool);
			}
		}

		/**
		 * Only acts when the list is exactly full, removing the newest undoable tool and the
		 * newest overflowed tool together.
		 */
		public void pop() {
			if (mUndoStack.size() == m_stackSize) {

				if (m_stackSize > 0) {

					mUndoStack.remove(mUndoStack.size() - 1);
					mOldActionStack.remove(mOldActionStack.size() - 1);

				}

			}

		}

		/**
		 * Empties all three lists; the bitmap is not touched here.
		 */
		public void clearAll() {
			mRedoStack.clear();
			mUndoStack.clear();
			mOldActionStack.clear();
		}

		/**
		 * Moves the newest tool to redo, rebuilds the bitmap from the imported base or a blank
		 * one, then redraws overflowed tools before undoable ones so later strokes cover earlier
		 * ones.
		 */
		public void undo() {

			if (canUndo()) {
				if (mPaintView != null) {
					// undo and push this paint to redo stack
					ToolInterface ptool = mUndoStack.get(mUndoStack.size() - 1);
					mRedoStack.add(ptool);
					mUndoStack.remove(mUndoStack.size() - 1);
					// Checks the enclosing view's mOrgBitMap; when mPaintView is that view, it is
					// the same bitmap passed on the next line.
					if (mOrgBitMap != null) {
						mPaintView.setTempForeBitmap(mPaintView.mOrgBitMap);
					} else {
						mPaintView.creatCanvasBitmap(mPaintView.mBitmapWidth,
								mPaintView.mBitmapHeight);
					}
					Canvas canvas = mPaintView.mCanvas;
					// all the precede histories
					 
					for (ToolInterface paintTool : mOldActionStack) {
						
					 
						// Each tool redraws from its stored points at the current shared view
						// width.
						paintTool.draw(canvas,mViewWidth);
					}
					// all the histories.
					for (ToolInterface paintTool : mUndoStack) {
						paintTool.draw(canvas,mViewWidth);
					}
					mPaintView.invalidate();
				}
			}

		}

		/**
		 * Moves the newest redo tool back onto the undoable list and rebuilds the bitmap exactly
		 * as undo does.
		 */
		public void redo() {
			if (canRedo()) {
				if (mPaintView != null) {
					// redo and push this paint to undo stack

					ToolInterface ptool = mRedoStack.get(mRedoStack.size() - 1);
					mUndoStack.add(ptool);

					mRedoStack.remove(mRedoStack.size() - 1);
					if (mOrgBitMap != null) {
						mPaintView.setTempForeBitmap(mPaintView.mOrgBitMap);
					} else {
						mPaintView.creatCanvasBitmap(mPaintView.mBitmapWidth,
								mPaintView.mBitmapHeight);
					}
					Canvas canvas = mPaintView.mCanvas;
					// old redo histories.
					for (ToolInterface sketchPadTool : mOldActionStack) {
						sketchPadTool.draw(canvas,mViewWidth);
					}
					// new histories.
					for (ToolInterface sketchPadTool : mUndoStack) {
						sketchPadTool.draw(canvas,mViewWidth);
					}
					mPaintView.invalidate();
				}
			}
		}

		/**
		 * Rebuilds from a blank bitmap, not from mOrgBitMap, then replays all kept tools; called
		 * from onSizeChanged.
		 */
		public void reDraw() {

			if (mPaintView != null) {

				mPaintView.creatCanvasBitmap(mPaintView.mBitmapWidth, mPaintView.mBitmapHeight);
				Canvas canvas = mPaintView.mCanvas;

				for (ToolInterface sketchPadTool : mOldActionStack) {
					sketchPadTool.draw(canvas,mViewWidth);
				}
				for (ToolInterface sketchPadTool : mUndoStack) {
					sketchPadTool.draw(canvas,mViewWidth);
				}

				mPaintView.invalidate();
			}
		}

		/**
		 * True when at least one tool can be undone; overflowed tools do not count.
		 */
		public boolean canUndo() {
			return mUndoStack.size() > 0;
		}

		public boolean canRedo() {
			return mRedoStack.size() > 0;
		}

		/**
		 * Called on each ACTION_DOWN, since a new stroke ends the redo chain.
		 */
		public void clearRedo() {

			mRedoStack.clear();
		}

		@Override
		public String toString() {
			return "canUndo" + canUndo();
		}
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
	public boolean ismMagicFourMode() {
		return mMagicFourMode;
	}
	/**
	 * Re-derives the layout: with magic mode off, single layout is forced and the tail factor is
	 * 1; with it on, both come from preferences and the cell size is recomputed.
	 */
	public void setmMagicFourMode(boolean mMagicFourMode) {
		this.mMagicFourMode = mMagicFourMode;
		 mShowSingleMode=   mMagicFourMode?LingLingApplication.instance().getmSettings().getBoolean("tuya_singleshowmode", true):true;
		   float tailfactor=1;
			if(mMagicFourMode){
				tailfactor=LingLingApplication.instance().getmSettings().getFloat("tailnumber_size_factor", 0.8f);
			}
	   setFactorFromWidth(0.5f, tailfactor);
	}
	/**
	 * Needed before paint type 5 is used, as creatNewPen and the text dialog call it.
	 */
	public void setDrawCharacterPainterListener(DrawCharacterPainter drawCharacterPainterListener) {
		DrawCharacterPainterListener = drawCharacterPainterListener;
	}
	/**
	 * When true, a touch with the text tool moves the last placed text instead of opening a new
	 * dialog.
	 */
	public void setDragCharacter(boolean dragCharacter) {
		this.dragCharacter = dragCharacter;
	}
	public boolean isNormaltheme() {
		return normaltheme;
	}
	/**
	 * Takes effect on the next onDraw and on the next IntelligencePen, whose text colour is read
	 * when it is created.
	 */
	public void setNormaltheme(boolean normaltheme) {
		this.normaltheme = normaltheme;
	}
	public boolean isIntelligenceFillMode() {
		return mIntelligenceFillMode;
	}
	public void setIntelligenceFillMode(boolean mIntelligenceFillMode) {
		this.mIntelligenceFillMode = mIntelligenceFillMode;
	}
	
	
	
}
