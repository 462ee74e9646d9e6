/*
 * Draws freehand strokes, shapes, text and linked node marks over a chart of recent lottery draw
 * results, and lets the user save, load or share the picture. The PaintView subclass that draws
 * the chart is chosen from LotteryConstant.getLottery_Type(). initDateArea swaps in a fresh
 * instance whenever the type or the number of shown periods changes, copying settings across from
 * the old one. Draw rows come from ILotteryInfoFacade on worker threads: the database first, then
 * the network when too few rows are found. The results reach the view through runOnUiThread.
 * Nearly every control writes its choice to the application SharedPreferences, and the init
 * methods read those values back, so a restart or resetTuyaSetting restores the same state.
 */
package com.miroren.lottery.tugui.tuya;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.galtarex.util.ToastUtils;
import com.privanix.paintpad.activity.About;
import com.privanix.paintpad.activity.Help;
import com.privanix.paintpad.interfaces.EditTextDialogListener;
import com.privanix.paintpad.interfaces.OnClickOkListener;
import com.privanix.paintpad.interfaces.PaintViewCallBack;
import com.privanix.paintpad.utils.BitMapUtils;
import com.privanix.paintpad.utils.ImageButtonTools;
import com.privanix.paintpad.utils.PaintConstants;
import com.privanix.paintpad.view.ColorPickerDialog;
import com.privanix.paintpad.view.ColorView;
import com.privanix.paintpad.view.OkCancleDialog;
import com.privanix.paintpad.view.OkDialog;
import com.privanix.paintpad.view.Paint3DView;
import com.privanix.paintpad.view.PaintDltView;
import com.privanix.paintpad.view.PaintLhcView;
import com.privanix.paintpad.view.PaintPlwView;
import com.privanix.paintpad.view.PaintQlcView;
import com.privanix.paintpad.view.PaintQxcView;
import com.privanix.paintpad.view.PaintSsqView;
import com.privanix.paintpad.view.PaintView;
import com.privanix.paintpad.view.SaveDialog;
import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.lottery.common.util.PermissionUtils;
import com.miroren.lottery.common.view.InOutImageButton;
import com.miroren.lottery.common.view.animation.ComposerButtonAnimation;
import com.miroren.lottery.common.view.animation.ComposerButtonGrowAnimationIn;
import com.miroren.lottery.common.view.animation.ComposerButtonGrowAnimationOut;
import com.miroren.lottery.common.view.animation.ComposerButtonShrinkAnimationOut;
import com.miroren.lottery.common.view.animation.InOutAnimation;
import com.miroren.lottery.constant.LotteryConstant;
import com.miroren.lottery.constant.SnsConstant;
import com.miroren.lottery.service.ILotteryInfoFacade;
import com.miroren.lottery.service.LotteryInfoFacadeImpl;
import com.miroren.lottery.service.LotteryMSGHandlerImpl;
import com.miroren.lottery.tugui.TuguiScrollview;
import com.miroren.lottery.util.SkinSettingManager;
import com.miroren.zhushou.imbroadcast.ImBroadcast;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.numbers.JBColorSettingDialog;
import com.miroren.zhushou.ui.numbers.LotteryPickerPopupWindow;
import com.miroren.zhushou.uibase.LingLingBarBaseActivity;
import com.miroren.zhushou.uibase.LotteryHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.utils.DESHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that one onClick method, branching on view id, serves the toolbar
 * buttons, the bottom buttons, both popups and the panel hide buttons.
 */
public class TuyaActivity extends LingLingBarBaseActivity implements OnClickListener {

	/**
	 * Fallback number-size factor, used when nothing is stored and as the first argument of
	 * setFactorFromWidth. Under the seek bar mapping in initControlpanel, 0.8 corresponds to
	 * progress 60.
	 */
	private static final float defaulatFactor = 0.8f;

	/**
	 * Spinner labels. Each label array is parallel to the int array with the same prefix, so one
	 * spinner position indexes both. For example, showcountArray[2] reads "40期" and
	 * showcountValueArray[2] is 40.
	 */
	private static final String[] slitnumberArray = new String[] { "0期", "1期", "2期",
			"3期", "4期" };
	private static final String[] showcountArray = new String[] { "20期", "30期",
			"40期", "50期", "60期", "80期", "100期" };

	private static final String[] nodetypeArray = new String[] { "圆圈", "三角","方框",
		"五边形","六边形","五角星" };
	private static final String[] linetypeArray = new String[] { "下曲线", "上曲线", "直线","手指轨迹" };
	
	
	/**
	 * Values looked up by the selected spinner position. Keep each array the same length and order
	 * as its label array, or the lookup picks the wrong value or runs past the end.
	 */
	private static final int[] slitnumberValueArray = new int[] { 0, 1, 2,
		3, 4 };
	private static final int[] showcountValueArray = new int[] { 20, 30, 40,
		50, 60,80,100 };
	
	private static final int[] nodetypeValueArray = new int[] { 0, 1, 2,3,4,5 };

	private static final int[] linetypeValueArray = new int[] { 0, 1, 2,3};
	
	
	/**
	 * Set true by the paint view's onTouchDown callback once the user starts drawing. While it is
	 * true, the number-size seek bar ignores progress changes and offers to clear the drawing
	 * first. Mode switches and the creation of a new paint view set it back to false.
	 */
	private boolean hasTouchOnView = false;
	private ILotteryInfoFacade mLotteryInfoFacade = null;
	private PaintView mPaintView = null;
	private ImageButton saveButton = null;
	private ImageButton loadButton = null;
	private ImageButton clearButton = null;
	private ImageButton colorSelectButton = null;
	private ImageButton undoButton = null;
	private ImageButton redoButton = null;
	private ImageButton toButtonLayoutButton = null;
	private LinearLayout toColorLayoutButton = null;
	private LinearLayout toolButton = null;
	private LinearLayout penSizeButton = null;
	private LinearLayout eraserButton = null;
	private LinearLayout  current_color_view = null;
	private LinearLayout  imageButtonPen_view = null;
	private LinearLayout  imageButtonTools_view = null;
	private LinearLayout  imageButtonEraser_view = null;
	
	
	private ImageButton imageButtonTextColorSelectButton = null;

	
	private Button backGroundLotteryListButton = null;
	private Button backGroundColorButton = null;
	private Button plainPaintButton = null;
	private Button blurPaintButton = null;
	private Button embossButton = null;
	private ImageButton exitButton = null;
	private ImageButton aboutButton = null;
	private ImageButton helpButton = null;
	private PopupWindow mPopupWindow = null;
	private PopupWindow toolsPopupWindow = null;
	private ColorView colorView1 = null;
	private ColorView colorView2 = null;
	private ColorView colorView3 = null;
	private ColorView colorView4 = null;
	private ColorView colorView5 = null;
	private ColorView colorView6 = null;
	private ColorView colorView7 = null;
	private ColorView colorView8 = null;
	
	
	private ColorView intelltextcolorView1 = null;
	private ColorView intelltextcolorView2 = null;
	private ColorView intelltextcolorView3 = null;
	private ColorView intelltextcolorView4 = null;
	private ColorView intelltextcolorView5= null;
	
	private RelativeLayout mainLayout = null;
	private RelativeLayout serialControlpanelLayout = null;
	private RelativeLayout intelligenceControlpanelLayout = null;
	
	private LinearLayout tuya_main_numbercolor_layout = null;
	private LinearLayout colorLayout = null;
	private LinearLayout buttonLayout = null;
	private LinearLayout paintViewLayout = null;
	private LinearLayout eraserSizeLayout = null;
	private LinearLayout penSizeLayout = null;
	private LinearLayout shapLayout = null;
	private LinearLayout shapLayoutf = null;
	private LinearLayout bottompanel;
	private RadioGroup colorRadioGroup = null;
	private RadioGroup eraserSizeRadioGroup = null;
	private RadioButton eraserSizeRadio01 = null;
	private RadioGroup penSizeRadioGroup = null;
	private RadioButton penSizeRadio1 = null;
	private RadioGroup shapRadioGroup = null;
	private RadioGroup shapRadioGroupf = null;
	private RadioButton curvRadioButton = null;
	private RadioGroup modeRadioGroup = null;
	private RadioGroup magicModeRadioGroup = null;
	
	private RadioGroup pointModeRadioGroup = null;
	private RadioGroup textcolorRadioGroup = null;
	/**
	 * Guards for the two shape radio groups, which together act as one choice. While one group
	 * clears the other, its flag stops the other group's listener from clearing back.
	 */
	private boolean clearCheckf = false;
	private boolean clearCheck = false;
	private List<ColorView> mColorViewList = null;
	
	private List<ColorView> mColorViewListForIntellText = null;
	
	/**
	 * Last tool chosen from the tools popup: 1 plain, 3 blur or 4 emboss, as set by setToolTyle.
	 * setToLastPenType and onCLickButtonPen put this type back after the eraser (painter 2) was
	 * active.
	 */
	private int mPenType = 1;
	private Button scrollcontrolbutton;
	private Button characterbutton;
	private Button basecirclebutton;
	private Button intellgencepenbutton;
	
	private Button serialSelectbutton;
	private SeekBar zoom_SeekBar;
	
	private SeekBar numberSize_SeekBar;
	
	
	private ToggleButton intelliganceToggleButton = null;
	private ToggleButton intelliganceTipsToggleButton = null;
	private ToggleButton intelliganceFillmodeToggleButton = null;
	private ToggleButton toggleButtonShowDialog= null;
	
	private Spinner slitnumberSpinner = null;
	private Spinner showcountSpinner = null;
	
	private Spinner nodetypeSpinner = null;
	private Spinner linetypeSpinner = null;
	private ArrayAdapter<String> adapter;
	private ArrayList<String> slitnumberList = new ArrayList<String>();
	private ArrayList<String> showcountList = new ArrayList<String>();
	
	private ArrayList<String> nodetypelist = new ArrayList<String>();
	private ArrayList<String> linetypelist = new ArrayList<String>();
	private TuguiScrollview mScrollView;
	private Button dragCharacterbutton;
	/**
	 * Period count the chart currently shows. The show-count spinner listener compares the new
	 * choice against it, so only a real change raises the confirm dialog. It is set from the
	 * stored index in initControlpanel and updated by initDateArea.
	 */
	private int currentShowcount = 20;
	/**
	 * One-shot gate for addTheCanv: that method attaches the paint view once and then clears this
	 * flag. The default reset and the switch back to a lottery background set it true again.
	 */
	boolean isDrawAgain= true;

	/**
	 * Draw rows behind the chart. reLoadData writes it from a worker thread and initDateArea
	 * writes it on the UI thread. Its size plus 4 is the row count in every height calculation.
	 */
	protected List<Lotterynumbers> list;
	private PaintView.DrawCharacterPainter drawCharacterPainter;
	/**
	 * Drag-text state read by onClickDragButtonCharacter, which flips it on every call.
	 * setAllLayoutInvisable forces it back to false whenever the painter is not text (type 5).
	 */
	private boolean dragCharacter = false;
	/**
	 * Created on the UI thread along with the activity, then handed to LotteryMSGHandlerImpl for
	 * the network update in reLoadData.
	 */
	private Handler handler = new LotteryHandler(this);
	
	private View composerButtonsShowHideButton;
	private View composerButtonsShowHideButtonIcon;
	private ViewGroup composerButtonsWrapper;
	private Animation rotateStoryAddButtonIn;
	private Animation rotateStoryAddButtonOut;
	/**
	 * Whether the composer buttons are expanded. toggleComposerButtons chooses the IN or OUT
	 * animations from it and then flips it.
	 */
	private boolean areButtonsShowing;
	
	/**
	 * Screen pixel size, read in initScreenparam. init() calls that first so the sizing code later
	 * in init sees non-zero values.
	 */
	private int screen_w;
	private int screen_h;
	/**
	 * Builds the text-drawing listener before init(), because initPaintView hands it to the first
	 * paint view. Then init finds and wires the views, initLotteryPicker sets the title and builds
	 * the control panel, and initWork starts loading draw data. initControlpanel relies on
	 * mPaintView and the seek bars that init has already created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The paint view calls these when text placement starts or stops. Hiding the drag button
		// also clears dragCharacter, so the next tap on that button turns dragging on.
		drawCharacterPainter = new PaintView.DrawCharacterPainter() {

			@Override
			public void onNotDrawCharacter() {
				dragCharacterbutton.setVisibility(View.GONE);
				dragCharacter =false;
			}

			@Override
			public void onDrawCharacter() {
				dragCharacterbutton.setVisibility(View.VISIBLE);
			}
		};
		
		init();
		initLotteryPicker();
		initWork();
	}
	
	/**
	 * 系统请求权限回调
	 */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, null);
    }
	
	/**
	 * isJustEnter is static, so it outlives any one instance of this activity within the process.
	 * useLocalTheme uses it to force night mode only on the first entry while the app skin is not
	 * the normal one. The two strings are the preference keys for the day/night and full-screen
	 * flags.
	 */
	private static boolean isJustEnter = true;
	private static String dayornightmode = "tuya_dayornightmode";
	private static String fullScreen = "tuya_fullScreen";
	/**
	 * Both flags are overwritten from preferences. isDayMode is read in useLocalTheme and again in
	 * initComposerView; isFullScreen is read in initComposerView, with a default of false there.
	 */
	private boolean isDayMode =true;
	private boolean isFullScreen = true;

	private boolean isNormalTheme(){
		return isDayMode;
	}
	
	/**
	 * Picks the day or night skin resource and always returns true. Trace: on the first entry with
	 * a non-normal skin, isJustEnter is true, so night mode is forced and saved and isJustEnter
	 * becomes false. On a later entry with the skin still non-normal, both branches that touch
	 * isJustEnter are skipped and the saved flag is read, so a manual switch to day survives. Once
	 * the skin is normal again, isJustEnter goes back to true and the saved flag is read. Skin
	 * index 0 is used for day and 1 otherwise.
	 */
	@Override
	protected boolean useLocalTheme(){
		if(!isJustEnter){
			if(new SkinSettingManager(this).isNormalTheme()){
				isJustEnter = true;
			}
		}
		if(isJustEnter && !new SkinSettingManager(this).isNormalTheme()){
			isDayMode = false;
			Editor edit = LingLingApplication.instance().getmSettings().edit();
			edit.putBoolean(TuyaActivity.dayornightmode, isDayMode);
			edit.commit();
			isJustEnter = false;
		}else{
			isDayMode = LingLingApplication.instance().getmSettings().getBoolean(TuyaActivity.dayornightmode, true);
		}
		
		if(isNormalTheme()){
			setTheme(new SkinSettingManager(this).getSkinRes(0));
		}else{
			setTheme(new SkinSettingManager(this).getSkinRes(1));
		}
		
		return true;
		
	}
	/**
	 * Inflates tuya_main without a parent and hands it to the base class as the content view.
	 */
	@Override
	protected View initContentvView() {
		
		 View view = getLayoutInflater().inflate(R.layout.tuya_main, null);
		return view;
	}
	/**
	 * Adds two action bar buttons. The first opens the skin dialog; on confirm, the paint view
	 * reloads its color settings and redraws. The second, after a confirm dialog, clears the
	 * drawing, resets undo/redo, swatches and sizes, re-arms addTheCanv, returns to the lottery
	 * background and then rewrites every stored setting through resetTuyaSetting.
	 */
	@Override
	protected void initActionBarView() {
		super.initActionBarView();
		
		Button settingView = (Button)findViewById(R.id.actionbar_setting_bt);
		
		settingView.setVisibility(View.VISIBLE);
		settingView.setText("换皮");
		settingView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				JBColorSettingDialog dialog = new JBColorSettingDialog(TuyaActivity.this,new JBColorSettingDialog.JBColorSettingListener() {
					@Override
					public void onConfirm() {
						mPaintView.updateColorSetting();
						mPaintView.invalidate();
					}
				});
				dialog.show();
			}
			
		});
		
		
		
		Button jumpview = (Button)findViewById(R.id.actionbar_save_bt);
		jumpview.setText("默认");
		jumpview.setVisibility(View.VISIBLE);
		jumpview.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				OkCancleDialog dialog = new OkCancleDialog(TuyaActivity.this,
						new OnClickOkListener() {

							@Override
							public void onClickOk() {
								mPaintView.clearAll();
								mPaintView.resetState();
								upDateUndoRedo();

								upDateColorView();

								resetSizeView();
								isDrawAgain = true;
								mPaintView.setLotterybg(true);
								
								resetTuyaSetting();
							}

						});
				dialog.show();

				dialog.setCanceledOnTouchOutside(true);
				dialog.setMessage("确定要恢复默认画规设置么？当前画规图片还未保存。");
			}
		});
	}
	
	/**
	 * Writes the default for every stored drawing setting, then rebuilds the UI from those values.
	 * The four spinner lists are cleared first because initControlpanel appends the label arrays
	 * to them; without the clear, each reset would double the entries. Both swatch groups are
	 * emptied because init and initIntellTextColorContrl add fresh ColorView children.
	 * onChangeLotteryShowCount then reloads data and replaces the paint view that init created.
	 */
	private void resetTuyaSetting() {
		Editor editor = LingLingApplication.instance().getmSettings().edit();
		// Index 1 of showcountValueArray, which is 30 periods.
		editor.putInt("serialspinnerindex", 1);
		editor.putBoolean("tuyabasecircle", false);
		editor.putBoolean("tuya_singleshowmode", true);
		// Width percentage used by the zoom bar and every layout size calculation; 100 means the
		// full screen width.
		editor.putInt("", 100);
		// 0.8 maps back to number-size seek bar progress (0.8 - 0.5) * 100 / 0.5 = 60.
		editor.putFloat("tailnumber_size_factor", 0.8f);
		editor.putBoolean("tuya_magicmode", false);

		editor.putInt("slitnumspinnerindex", 0);
		
		
		editor.putInt("tuyaintelligencelinetypeindex", 0);
		editor.putInt("tuyaintelligencenodetypeindex", 0);
		editor.putBoolean("tuyaintelligencetips", false);
		editor.putBoolean("tuyaintelligencefillmode", false);
		editor.putBoolean("tuyaintelligencelianxiang", false);
		editor.putInt("tuyatextsize", 30);
		editor.putBoolean("tuyabasecircle", false);
		editor.putInt("tuyapaintstyle", 6);
		editor.putInt("tuya_plainpen_type", 0);
		editor.putInt("tuya_pencolor", PaintConstants.DEFAULT.PEN_COLOR);
		editor.putInt("tuya_intelligencetextcolor",PaintConstants.COLORWHITE);
		
		editor.putInt("color1", PaintConstants.COLOR1);
		editor.putInt("color2", PaintConstants.COLOR2);
		editor.putInt("color3", PaintConstants.COLOR3);
		editor.putInt("color4", PaintConstants.COLOR4);
		editor.putInt("color5", PaintConstants.COLOR5);
		editor.putInt("color6", PaintConstants.COLOR6);
		editor.putInt("color7", PaintConstants.COLOR7);
		editor.putInt("color8", PaintConstants.COLOR8);
		
		editor.putInt("intelltextcolor1", PaintConstants.COLORWHITE);
		editor.putInt("intelltextcolor2", PaintConstants.COLOR3);
		editor.putInt("intelltextcolor3", PaintConstants.COLOR4);
		editor.putInt("intelltextcolor4", PaintConstants.COLOR5);
		editor.putInt("intelltextcolor5", PaintConstants.COLOR6);
		
		editor.commit();
		
		showcountList.clear();
		slitnumberList.clear();
		
		nodetypelist.clear();
		linetypelist.clear();
		setAllLayoutInvisable();
		onClickButtonToButtonLayout();
		
		textcolorRadioGroup.removeAllViews();
		colorRadioGroup.removeAllViews();
		
		init();
		initControlpanel();
		onChangeLotteryShowCount();
		
	}
	/**
	 * The mode and magic-mode groups set their labels and visibility from the lottery type, so
	 * they must run again after the type changes.
	 */
	private void initRadiogroupForPicker() {
		initModeRadiogroup();
		initMagicModeRadioGroup();
	}
	/**
	 * Sets the title for the known types; any other type leaves the title as it is. It then builds
	 * the control panel and makes the title open the picker popup. The arrow drawable gets
	 * explicit 30×30 bounds because setCompoundDrawables draws with the bounds the drawable
	 * already has, unlike setCompoundDrawablesWithIntrinsicBounds.
	 */
	private void initLotteryPicker() {
		final TextView topbar_title = (TextView)findViewById(R.id.topbar_title);

		switch(LotteryConstant.getLottery_Type()){
		case 1:
			topbar_title.setText(DESHelper.decrypt(""));
			break;
		case 5:
			topbar_title.setText(DESHelper.decrypt(""));
			break;
		case 2:
			topbar_title.setText(DESHelper.decrypt(""));
			break;
		case 4:
			topbar_title.setText(DESHelper.decrypt(""));
			break;
		case 6:
			topbar_title.setText(DESHelper.decrypt(""));
			break;
		case 7:
			topbar_title.setText(DESHelper.decrypt(""));
			break;
		case 8:
			topbar_title.setText(DESHelper.decrypt(""));
			break;
		default:
			break;
		}
			
		initControlpanel();
		
		Drawable narrow = ContextCompat.getDrawable(this, R.drawable.narrow_select_black_xlbg);
		narrow.setBounds(0, 0, 30, 30);
		topbar_title.setCompoundDrawables(null, null, narrow, null);
		
		topbar_title.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LotteryPickerPopupWindow.SettingListener settingListener = new LotteryPickerPopupWindow.SettingListener() {
					
					@Override
					public void onLotteryQXC() {
						onClickLotteryPickerItem(topbar_title, 1, DESHelper.decrypt(""));	
					}
					
					@Override
					public void onLotteryPLW() {
						onClickLotteryPickerItem(topbar_title, 2, DESHelper.decrypt(""));
					}
					
					@Override
					public void onLottery3D() {
						onClickLotteryPickerItem(topbar_title, 5, DESHelper.decrypt(""));
					}
					
					@Override
					public void onLotteryDlt() {
						onClickLotteryPickerItem(topbar_title, 4, DESHelper.decrypt(""));
						
					}
					
					@Override
					public void onLotterySsq() {
						onClickLotteryPickerItem(topbar_title, 7, DESHelper.decrypt(""));
					}
					
					@Override
					public void onLotteryQlc() {
						onClickLotteryPickerItem(topbar_title, 6, DESHelper.decrypt(""));
					}
					
					@Override
					public void onLotteryLhc() {
						onClickLotteryPickerItem(topbar_title, 8, DESHelper.decrypt(""));
					}
				};
				
				LotteryPickerPopupWindow lotterypickerMenuWindow = new LotteryPickerPopupWindow(TuyaActivity.this, settingListener);
				// Centers the popup under the title. For a 400 px title and a 300 px popup, xPos =
				// 200 - 150 = 50, dropped 18 px below.
				int xPos = v.getWidth() / 2 - lotterypickerMenuWindow.getWidth() / 2;
				lotterypickerMenuWindow.showAsDropDown(v, xPos, 18);
			}
			
		});
	}
	
	/**
	 * Saves the current view's undo stack first, because onChangeLotteryShowCount replaces that
	 * view. The new type must be set before the reload, since both the database query and the
	 * choice of PaintView subclass read it.
	 */
	private void onClickLotteryPickerItem(TextView topbar_title, int lottery_type, String title){
		
		if (mPaintView != null) {
			mPaintView.writeUndoStackToFile();
		}
		
		LotteryConstant.setLottery_Type(lottery_type);
		onChangeLotteryShowCount();
		initRadiogroupForPicker();
		topbar_title.setText(title);		
	}
		
	@Override
	protected String getDescription() {
		return SnsConstant.tuguiTuya;
	}
	@Override
	protected String getShareContent() {
		String content = getTitle().toString();
		return SnsConstant.generateShareContent(content);
	}
	/**
	 * Renders the chart container into an RGB_565 bitmap and adds the watermark. It returns null
	 * until the container has been laid out, because Bitmap.createBitmap rejects a zero width or
	 * height.
	 */
	@Override
	protected Bitmap getShareBitmap() {
		View _view =findViewById(R.id.paintViewLayout);
		if(_view.getWidth() > 0 && _view.getHeight() > 0){
			Bitmap bitmap = Bitmap.createBitmap(_view.getWidth(), 
					_view.getHeight(), Config.RGB_565);
			Canvas c = new Canvas(bitmap);
			_view.draw(c);
			BitMapUtils.drawWatermark(c);
			return bitmap;
		}
		return null;
		
	}
	@Override
	protected int showBannerAdNo() {
		return 18;
	}
	/**
	 * Order matters here. Screen size comes first for the sizing code, and views are found before
	 * anything uses them. The paint view must exist before initCallBack and initShapRadioGroups,
	 * since restoring the default shape fires listeners that call mPaintView.
	 */
	private void init() {
		initScreenparam();
		initLayout();
		initButtons();
		initColorViews();
		initPaintView();
		initPopUpWindow();
		initCallBack();
		initShapRadioGroups();
		initBottomButtons();
		
		initComposerView();
	}
	

	/**
	 * Routes every child of the composer wrapper through a ComposerLauncher, so a tap first plays
	 * the button animations and only then runs onComposerButtonClick. After that it applies the
	 * saved day/night label and the saved full-screen state.
	 */
	private void initComposerView() {
		composerButtonsWrapper = (ViewGroup) findViewById(R.id.composer_buttons_wrapper);
		composerButtonsShowHideButton = findViewById(R.id.composer_buttons_show_hide_button);
		composerButtonsShowHideButtonIcon = findViewById(R.id.composer_buttons_show_hide_button_icon);
		rotateStoryAddButtonIn = AnimationUtils.loadAnimation(this,
				com.umeng.comm.ui.R.anim.rotate_story_add_button_in);
		rotateStoryAddButtonOut = AnimationUtils.loadAnimation(this,
				com.umeng.comm.ui.R.anim.rotate_story_add_button_out);
		
		composerButtonsShowHideButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleComposerButtons();
			}
		});

		// The button is taken as a final local in each iteration so that each listener reports its
		// own child to onComposerButtonClick.
		for (int i = 0; i < composerButtonsWrapper.getChildCount(); i++) {
			final View button = composerButtonsWrapper.getChildAt(i);
			button.setOnClickListener(new ComposerLauncher(new ItemclickListener() {

				@Override
				public void doAfterClick() {
					onComposerButtonClick(button);
				}
			}));
		}
		this.composerButtonsShowHideButton
		.startAnimation(new ComposerButtonGrowAnimationIn(500));
		
		isDayMode = LingLingApplication.instance().getmSettings().getBoolean(TuyaActivity.dayornightmode, true);
		isFullScreen = LingLingApplication.instance().getmSettings().getBoolean(TuyaActivity.fullScreen, false);
		setDayOrNightModeView(isDayMode);
		setFullScreenView(isFullScreen);
	}
	
	/**
	 * Finds the control panel views, fills the spinners, attaches listeners that push each choice
	 * to mPaintView and save it, and then restores the stored values. Listeners are attached
	 * before the restore so that restored values also reach the paint view. Called from
	 * initLotteryPicker and resetTuyaSetting; each call appends to the label lists, which is why
	 * the reset clears them first.
	 */
	private void initControlpanel() {
		intelliganceToggleButton = (ToggleButton) findViewById(R.id.toggleButton_intelligance);
		intelliganceTipsToggleButton = (ToggleButton) findViewById(R.id.toggleButton_tips);
		intelliganceFillmodeToggleButton = (ToggleButton) findViewById(R.id.toggleButton_nodefillmode);
		
		slitnumberSpinner = (Spinner)findViewById(R.id.spinner_slitnumber);
		showcountSpinner = (Spinner)findViewById(R.id.spinner_showcount);
		
		nodetypeSpinner = (Spinner)findViewById(R.id.spinner_nodetype);
		linetypeSpinner = (Spinner)findViewById(R.id.spinner_linetype);
		bottompanel =  (LinearLayout) findViewById(R.id.bottompanel);
		
		//第一步：添加一个下拉列表项的list，这里添加的项就是下拉列表的菜单项    
		for(int i=0; i<slitnumberArray.length; i++){
			slitnumberList.add(slitnumberArray[i]);
		}
		for(int i=0; i<showcountArray.length; i++){
			showcountList.add(showcountArray[i]);
		}
		
		for(int i=0; i<nodetypeArray.length; i++){
			nodetypelist.add(nodetypeArray[i]);
		}
		for(int i=0; i<linetypeArray.length; i++){
			linetypelist.add(linetypeArray[i]);
		}
		
		
		
		//第二步：为下拉列表定义一个适配器，这里就用到里前面定义的list。  
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, slitnumberList);    
		//第三步：为适配器设置下拉列表下拉时的菜单样式。    
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		//第四步：将适配器添加到下拉列表上  
		slitnumberSpinner.setAdapter(adapter);  
		
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, showcountList);    
		//第三步：为适配器设置下拉列表下拉时的菜单样式。    
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		//第四步：将适配器添加到下拉列表上  
		showcountSpinner.setAdapter(adapter);  
		
		
		
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, nodetypelist);    
		//第三步：为适配器设置下拉列表下拉时的菜单样式。    
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		//第四步：将适配器添加到下拉列表上  
		nodetypeSpinner.setAdapter(adapter);
		
		
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, linetypelist);    
		//第三步：为适配器设置下拉列表下拉时的菜单样式。    
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		//第四步：将适配器添加到下拉列表上  
		linetypeSpinner.setAdapter(adapter);
		
		
		// The linking toggle also enables or disables the slitnumber spinner, since that spinner
		// only matters while linking is on.
		intelliganceToggleButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					slitnumberSpinner.setEnabled(isChecked);
					mPaintView.setIntelliganceSearch(isChecked);
					
					Editor editor = LingLingApplication.instance()
							.getmSettings().edit();
					editor.putBoolean("tuyaintelligencelianxiang", isChecked);
					editor.commit();
				}
			});
		
		intelliganceTipsToggleButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				mPaintView.setIntelligenceTips(isChecked);
				
				Editor editor = LingLingApplication.instance()
						.getmSettings().edit();
				editor.putBoolean("tuyaintelligencetips", isChecked);
				editor.commit();
			}
		});
		
		
		// In fill mode the number-color row is shown so the text color over filled nodes can be
		// picked; otherwise the row is hidden.
		intelliganceFillmodeToggleButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				mPaintView.setIntelligenceFillMode(isChecked);
				Editor editor = LingLingApplication.instance()
						.getmSettings().edit();
				editor.putBoolean("tuyaintelligencefillmode", isChecked);
				editor.commit();
				
				if(isChecked){
					tuya_main_numbercolor_layout.setVisibility(View.VISIBLE);
				}else{
					tuya_main_numbercolor_layout.setVisibility(View.GONE);
				}
				
			}
		});
		
		
		toggleButtonShowDialog = (ToggleButton) findViewById(R.id.toggleButton_showDialog);
		toggleButtonShowDialog.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Editor editor = LingLingApplication.instance().getmSettings().edit();
				editor.putBoolean("toggleButtonShowDialog", isChecked);
				editor.commit();
				
			}
		});
		
		// Node and line type spinners map the selected position through their value arrays, pass
		// the value to the paint view and store the position, not the value.
		nodetypeSpinner.setOnItemSelectedListener(new OnItemSelectedListener(){
			

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				mPaintView.setIntelligenceNodetype(nodetypeValueArray[nodetypeSpinner.getSelectedItemPosition()]);
				Editor editor = LingLingApplication.instance()
						.getmSettings().edit();
				editor.putInt("tuyaintelligencenodetypeindex", nodetypeSpinner.getSelectedItemPosition());
				editor.commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
		linetypeSpinner.setOnItemSelectedListener(new OnItemSelectedListener(){	
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				mPaintView.setIntelligenceLinetype(linetypeValueArray[linetypeSpinner.getSelectedItemPosition()]);
				Editor editor = LingLingApplication.instance()
						.getmSettings().edit();
				editor.putInt("tuyaintelligencelinetypeindex", linetypeSpinner.getSelectedItemPosition());
				editor.commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
		//第五步：添加监听器，为下拉列表设置事件的响应  
		slitnumberSpinner.setOnItemSelectedListener(new OnItemSelectedListener(){	
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				int _slitnumber = slitnumberValueArray[slitnumberSpinner.getSelectedItemPosition()];
				mPaintView.setmSlitnumber(_slitnumber);
				Editor editor = LingLingApplication.instance()
						.getmSettings().edit();
				editor.putInt("slitnumspinnerindex", slitnumberSpinner.getSelectedItemPosition());
				editor.commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
		
		// The stored show-count index is read before the listener is attached, and
		// currentShowcount is set from it. When setSelection restores the same position below, the
		// listener sees no change and shows no dialog.
		final int showcountindex =  LingLingApplication.instance()
				.getmSettings().getInt("serialspinnerindex",1);
		
		currentShowcount = showcountValueArray[showcountindex];
		showcountSpinner.setOnItemSelectedListener(new OnItemSelectedListener(){	
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// A new period count takes effect only after the user confirms: the data reloads,
				// then the new index is stored. The stored index is what reLoadData reads later.
				final int _showcount = showcountValueArray[showcountSpinner.getSelectedItemPosition()];
				
				if(_showcount != currentShowcount){
					OkCancleDialog returnDialog = new OkCancleDialog(
							TuyaActivity.this, new OnClickOkListener() {
						
						@Override
						public void onClickOk() {
							try {
								onChangeLotteryShowCount();
								
								Editor editor = LingLingApplication.instance()
										.getmSettings().edit();
								editor.putInt("serialspinnerindex", showcountSpinner.getSelectedItemPosition());
								editor.commit();
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					});
					returnDialog.show();
					returnDialog.setMessage("你还没有保存，确定需要切换" + DESHelper.decrypt("") + "背景么？");
		    
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
		
		
		// Rescales the numbers drawn for each draw row. This is ignored while hasTouchOnView is
		// true, so existing strokes never end up misaligned with the resized chart.
		numberSize_SeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){

			@Override
			public void onProgressChanged(SeekBar arg0, int progress,
					boolean arg2) {
				
				
				if(hasTouchOnView){
					return;
				}
				
				// Maps progress 0–100 to a factor of 0.5–1.0. For example, progress 60 gives 60 *
				// 0.5 / 100 + 0.5 = 0.8.
				float lotteryfactor = progress*0.5f/100+0.5f;

				Editor editor = LingLingApplication.instance()
						.getmSettings().edit();
				editor.putFloat("tailnumber_size_factor", lotteryfactor);
				editor.commit();
				
				
				if(list != null ){
					int value = LingLingApplication.instance()
					.getmSettings().getInt("", 100);
					// Paint view size. Width is the stored percentage of the screen width. Height
					// is width / n * h_factor * (rows + 4). With w = 1080, n = 9, h_factor = 1 and
					// 20 rows: 1080 / 9 * 1 * 24 = 2880 px.
					final int w = (int) (screen_w * (value*1.0f/100));
					float n = mPaintView.getTotalFactorFromWidth();
					float h_factor = mPaintView.getHeihtFactorForLottery();
					final int h = (int) (w/n*h_factor*(list.size()+4));
					
					mPaintView.setFactorFromWidth(defaulatFactor,lotteryfactor);
					mPaintView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(w,h));
					mPaintView.invalidate();
				}
				
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Touching the bar after drawing offers to clear the drawing. Once it is cleared,
				// hasTouchOnView is false and further progress changes apply.
				if(hasTouchOnView){
				OkCancleDialog returnDialog = new OkCancleDialog(
						TuyaActivity.this, new OnClickOkListener() {
					
					@Override
					public void onClickOk() {
						mPaintView.clearAll();
						mPaintView.resetState();
						
						hasTouchOnView = false;
					}
				});
				returnDialog.show();
				returnDialog.setMessage("你还没有保存，确定调整号码大小吗？");

				}
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			
				
			}});
		
		// Changes the chart width and the height that follows from it. Nothing happens until draw
		// rows have loaded.
		zoom_SeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if(list != null ){
					
				// Maps progress 0–100 to 50–115 percent of the screen width. For example, progress
				// 76 gives 50 + 4940 / 100 = 99 in integer math.
				int value = 50 + progress*65/100;
					final int w = (int) (screen_w * (value*1.0f/100));
					float n = mPaintView.getTotalFactorFromWidth();
					float h_factor = mPaintView.getHeihtFactorForLottery();
					final int h = (int) (w/n*h_factor*(list.size()+4));
					mPaintView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(w,h));
					mPaintView.invalidate();
					
					Editor editor = LingLingApplication.instance()
							.getmSettings().edit();
					editor.putInt("", value);
					editor.commit();
				}
			}
		});
		
		
		// Each restore below calls setChecked and also pushes the value to the view directly. This
		// covers the case where the listener does not fire because the checked state did not
		// change.
		boolean value = LingLingApplication.instance()
				.getmSettings().getBoolean("tuyaintelligencelianxiang", false);
		intelliganceToggleButton.setChecked(value);
		slitnumberSpinner.setEnabled(value);
		mPaintView.setIntelliganceSearch(value);
		
		value = LingLingApplication.instance()
				.getmSettings().getBoolean("tuyaintelligencetips", false);
		intelliganceTipsToggleButton.setChecked(value);
		mPaintView.setIntelligenceTips(value);
		
		value = LingLingApplication.instance()
				.getmSettings().getBoolean("tuyaintelligencefillmode", false);
		// Fill mode is set to the opposite of the stored value and then clicked. The click toggles
		// it back and fires the listener with the stored value, so the number-color row ends in
		// the matching state. For stored false: setChecked(true), then the click gives false and
		// the row is hidden.
		intelliganceFillmodeToggleButton.setChecked(!value);
		intelliganceFillmodeToggleButton.performClick();
		
		
		value = LingLingApplication.instance()
				.getmSettings().getBoolean("toggleButtonShowDialog", true);
		toggleButtonShowDialog.setChecked(value);
		
		int index = LingLingApplication.instance()
				.getmSettings().getInt("slitnumspinnerindex", 0);
		slitnumberSpinner.setSelection(index);
		
		
		index = LingLingApplication.instance()
				.getmSettings().getInt("tuyaintelligencenodetypeindex", 0);
		nodetypeSpinner.setSelection(index);
		
		index = LingLingApplication.instance()
				.getmSettings().getInt("tuyaintelligencelinetypeindex", 0);
		linetypeSpinner.setSelection(index);
		
		showcountSpinner.setSelection(showcountindex);
		
		int currentweight = LingLingApplication.instance()
				.getmSettings().getInt("", 100);
		
		// Inverse of the zoom mapping. A stored 100 gives (100 - 50) * 100 / 65 = 76; integer
		// division drops the fraction.
		int progressvalue = (currentweight-50)*100/65;
		
		
		zoom_SeekBar.setProgress(progressvalue);
		
		// Inverse of the number-size mapping. A stored 0.8 gives (0.8 - 0.5) * 100 / 0.5 = 60.
		progressvalue = (int)((LingLingApplication.instance()
				.getmSettings().getFloat("tailnumber_size_factor", defaulatFactor)-0.5f)*100/0.5f);
		numberSize_SeekBar.setProgress(progressvalue);
		
		initModeRadiogroup();
		
		initMagicModeRadioGroup();
		
		initPointModeRadioGroup();
		
		View hide_serialcontrolpanel = findViewById(R.id.hide_serialcontrolpanel);
		hide_serialcontrolpanel.setOnClickListener(this);
		
		View hide_intelligencepanel = findViewById(R.id.hide_intelligencepanel);
		hide_intelligencepanel.setOnClickListener(this);
		
		
		initIntellTextColorContrl();
		
	}

	
	/**
	 * Builds the five text-color swatches from stored colors and puts them in the text color
	 * group. Picking one restores the drawing tool if the eraser was active, then sets the text
	 * color on the paint view. This method adds children without removing old ones, so
	 * resetTuyaSetting empties the group before calling it again.
	 */
	private void initIntellTextColorContrl() {
		imageButtonTextColorSelectButton = (ImageButton) findViewById(R.id.imageButtonTextColorSelect);
		imageButtonTextColorSelectButton.setOnClickListener(this);
		textcolorRadioGroup = (RadioGroup) findViewById(R.id.radioGroupTextColor);
		
		SharedPreferences settings = LingLingApplication.instance()
				.getmSettings();
		intelltextcolorView1 = new ColorView(this, settings.getInt("intelltextcolor1",
				PaintConstants.COLORWHITE));
		intelltextcolorView2 = new ColorView(this, settings.getInt("intelltextcolor2",
				PaintConstants.COLOR3));
		intelltextcolorView3 = new ColorView(this, settings.getInt("intelltextcolor3",
				PaintConstants.COLOR4));
		intelltextcolorView4 = new ColorView(this, settings.getInt("intelltextcolor4",
				PaintConstants.COLOR5));
		intelltextcolorView5 = new ColorView(this, settings.getInt("intelltextcolor5",
				PaintConstants.COLOR6));
		
		mColorViewListForIntellText = new ArrayList<ColorView>();
		mColorViewListForIntellText.add(intelltextcolorView1);
		mColorViewListForIntellText.add(intelltextcolorView2);
		mColorViewListForIntellText.add(intelltextcolorView3);
		mColorViewListForIntellText.add(intelltextcolorView4);
		mColorViewListForIntellText.add(intelltextcolorView5);
		
		// Swatch side length: the screen width minus two toolbar-button widths, split into 8. For
		// a 1080 px screen: 1080 / 9 = 120, 1080 - 240 = 840, 840 / 8 = 105 px.
		int width = (screen_w - screen_w / 9 * 2) / 8;
		LayoutParams params = new LayoutParams(width, width);
		params.setMargins(0, 0, 0, 0);
		
		
		for (ColorView colorView : mColorViewListForIntellText) {
			textcolorRadioGroup.addView(colorView, params);
		}

		textcolorRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						ColorView colorView = (ColorView) group
								.findViewById(checkedId);
						if (colorView != null) {
							setToLastPenType();
							mPaintView.setIntelligenceTextColor(colorView.getColor());
						}
					}
				});
	}
	
	
	/**
	 * Restores the point mode radio from tuya_pointmode. A stored true means "all points" with the
	 * tips toggle enabled; false means two-point with tips disabled. The listener is attached
	 * after the restore, so restoring does not fire it. In the listener, setTwoPointMode gets the
	 * inverse of the stored flag.
	 */
	private void initPointModeRadioGroup() {
		
		pointModeRadioGroup = (RadioGroup) findViewById(R.id.allpointModeRadioGroup);
		
		boolean twomode =LingLingApplication.instance()
				.getmSettings().getBoolean("tuya_pointmode", false);
		
		
			if(twomode){
				RadioButton radioButton = (RadioButton) findViewById(R.id.radioallpoint);
				radioButton.setChecked(true);
				
				
				intelliganceTipsToggleButton.setEnabled(true);
			}else{
				RadioButton radioButton = (RadioButton) findViewById(R.id.radiotwopoint);
				radioButton.setChecked(true);
				
				
				intelliganceTipsToggleButton.setEnabled(false);
			}
			
			
		pointModeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int radioButtonId = group.getCheckedRadioButtonId();
				if(radioButtonId == R.id.radioallpoint){
					

					Editor editor = LingLingApplication.instance()
							.getmSettings().edit();
					editor.putBoolean("tuya_pointmode", true);
					editor.commit();
					
						
						intelliganceTipsToggleButton.setEnabled(true);
						mPaintView.setTwoPointMode(false);
						
				
				}else{
					Editor editor = LingLingApplication.instance()
							.getmSettings().edit();
					editor.putBoolean("tuya_pointmode", false);
					editor.commit();
					
						
						intelliganceTipsToggleButton.setEnabled(false);
						mPaintView.setTwoPointMode(true);
					
				}
			}
		});
	}
	/**
	 * Only types 1 and 2 show the mode row and enable tips; all other types hide the mode and
	 * number-size rows and disable tips. The radio is restored before the listener is attached, so
	 * no dialog appears on entry. Either choice asks for confirmation. On confirm it saves the
	 * flag, clears the drawing, switches the painter to type 6 and resizes the view.
	 */
	private void initMagicModeRadioGroup() {
		
		magicModeRadioGroup = (RadioGroup) findViewById(R.id.magicModeRadioGroup);
		
		// The same radioSeven button is relabelled to match the type: type 2 and type 1 each get
		// their own text.
		if(LotteryConstant.getLottery_Type() == 2){
			RadioButton radioSeven = (RadioButton) findViewById(R.id.radioSeven);
			radioSeven.setText("全五位");
		}else if(LotteryConstant.getLottery_Type() == 1){
			RadioButton radioSeven = (RadioButton) findViewById(R.id.radioSeven);
			radioSeven.setText("全七位");
		}
		
		View view = null;
		View buttontips = null;
		boolean fourmode = false;
		switch(LotteryConstant.getLottery_Type()){
			case 1:
			case 2:
				buttontips = findViewById(R.id.toggleButton_tips);
				buttontips.setEnabled(true);
				
				fourmode =LingLingApplication.instance()
					.getmSettings().getBoolean("tuya_magicmode", false);
				
				if(fourmode){
					RadioButton radioButton = (RadioButton) findViewById(R.id.radioFour);
					radioButton.setChecked(true);
				}else{
					RadioButton radioButton = (RadioButton) findViewById(R.id.radioSeven);
					radioButton.setChecked(true);
				}
				
				
				boolean singleshowmode =LingLingApplication.instance()
					.getmSettings().getBoolean("tuya_singleshowmode", true);
				
				// The number-size row appears only in single-show mode with four mode on. In
				// double-show mode both the number-size and mode rows are hidden.
				if(singleshowmode){
					findViewById(R.id.linearLayoutmode).setVisibility(View.VISIBLE);
					if(fourmode){
						findViewById(R.id.numbersizeLinearLayout).setVisibility(View.VISIBLE);
					}else{
						findViewById(R.id.numbersizeLinearLayout).setVisibility(View.GONE);
					}
				}else{
					
					findViewById(R.id.numbersizeLinearLayout).setVisibility(View.GONE);
					findViewById(R.id.linearLayoutmode).setVisibility(View.GONE);
				}
				
				break;
			default:
				view = findViewById(R.id.linearLayoutmode);
				view.setVisibility(View.GONE);
				
				view = findViewById(R.id.numbersizeLinearLayout);
				view.setVisibility(View.GONE);
				
				view = findViewById(R.id.toggleButton_tips);
				view.setEnabled(false);
				break;
		}
		
		magicModeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int radioButtonId = group.getCheckedRadioButtonId();
				if(radioButtonId == R.id.radioFour){
					
					OkCancleDialog returnDialog = new OkCancleDialog(
							TuyaActivity.this, new OnClickOkListener() {

								@Override
								public void onClickOk() {
									Editor editor = LingLingApplication.instance()
											.getmSettings().edit();
									editor.putBoolean("tuya_magicmode", true);
									editor.commit();
									
									
									final int value = LingLingApplication.instance()
											.getmSettings().getInt("", 100);
									final int w = (int) (screen_w * (value*1.0f/100));
									float n = mPaintView.getTotalFactorFromWidth();
									float h_factor = mPaintView.getHeihtFactorForLottery();
									// Guards against rows that have not loaded yet. With list null
									// the multiplier is 0 + 4, so the view still gets a non-zero
									// height.
									final int h = (int) (w/n*h_factor*((list == null ? 0 : list.size())+4));
									
									mPaintView.setmMagicFourMode(true);
									mPaintView.clearAll();
									mPaintView.resetState();
									mPaintView.setCurrentPainterType(6);
									mPaintView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(w,h));
									mPaintView.invalidate();
									
									hasTouchOnView = false;
									
									View view = findViewById(R.id.numberTablemode);
									view.setVisibility(View.VISIBLE);
									
									view = findViewById(R.id.numbersizeLinearLayout);
									
									boolean singleshowmode =LingLingApplication.instance()
											.getmSettings().getBoolean("tuya_singleshowmode", true);
									
									if(singleshowmode){
										view.setVisibility(View.VISIBLE);
									}else{
										view.setVisibility(View.GONE);
									}
								}
							});
					returnDialog.show();
					returnDialog.setMessage("你还没有保存，确定切换到前四位模式？");
				}else{
					
					
					OkCancleDialog returnDialog = new OkCancleDialog(
							TuyaActivity.this, new OnClickOkListener() {

								@Override
								public void onClickOk() {
									Editor editor = LingLingApplication.instance()
											.getmSettings().edit();
									editor.putBoolean("tuya_magicmode", false);
									editor.commit();
									
									final int value = LingLingApplication.instance()
											.getmSettings().getInt("", 100);
									final int w = (int) (screen_w * (value*1.0f/100));
									float n = mPaintView.getTotalFactorFromWidth();
									float h_factor = mPaintView.getHeihtFactorForLottery();
									final int h = (int) (w/n*h_factor*((list == null ? 0 : list.size())+4));
									
									mPaintView.setmMagicFourMode(false);
									mPaintView.clearAll();
									mPaintView.resetState();
									mPaintView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(w,h));
									mPaintView.setCurrentPainterType(6);
									mPaintView.invalidate();
									
									hasTouchOnView = false;
									
									View view = findViewById(R.id.numbersizeLinearLayout);
									view.setVisibility(View.GONE);
								}

							});
					returnDialog.show();

					
					returnDialog.setMessage("你还没有保存，确定切换到全七位模式？");
				}
			}
		});
	}

	/**
	 * Types 5, 1 and 2 offer single or double display, restored from tuya_singleshowmode; other
	 * types hide all three related rows. Confirming a switch clears the drawing, calls
	 * setShowSingleMode, resizes the view and sets the number-size row from the stored four mode.
	 */
	private void initModeRadiogroup() {
		
		modeRadioGroup = (RadioGroup) findViewById(R.id.modeRadioGroup);
		
		boolean singleshowmode =LingLingApplication.instance()
				.getmSettings().getBoolean("tuya_singleshowmode", true);
		
		switch(LotteryConstant.getLottery_Type()){
			case 5:
			case 1:
			case 2:
				findViewById(R.id.numbersizeLinearLayout).setVisibility(View.VISIBLE);
				findViewById(R.id.numberTablemode).setVisibility(View.VISIBLE);
				if(singleshowmode){
					RadioButton radioButton = (RadioButton) findViewById(R.id.radioSingle);
					radioButton.setText("单"+DESHelper.decrypt(""));
					radioButton.setChecked(true);
					findViewById(R.id.numbersizeLinearLayout).setVisibility(View.VISIBLE);
					findViewById(R.id.linearLayoutmode).setVisibility(View.VISIBLE);
				}else{
					RadioButton radioButton = (RadioButton) findViewById(R.id.radioDouble);
					radioButton.setText("双"+DESHelper.decrypt(""));
					radioButton.setChecked(true);
					findViewById(R.id.numbersizeLinearLayout).setVisibility(View.GONE);
					findViewById(R.id.linearLayoutmode).setVisibility(View.GONE);

				}
				break;
			default:
				View view = findViewById(R.id.numbersizeLinearLayout);
				view.setVisibility(View.GONE);
				
				findViewById(R.id.numberTablemode).setVisibility(View.GONE);
				findViewById(R.id.linearLayoutmode).setVisibility(View.GONE);
				break;
		}
		
		
		modeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int radioButtonId = group.getCheckedRadioButtonId();
				if(radioButtonId == R.id.radioSingle){
					
					
					OkCancleDialog returnDialog = new OkCancleDialog(
							TuyaActivity.this, new OnClickOkListener() {

								@Override
								public void onClickOk() {
									Editor editor = LingLingApplication.instance()
											.getmSettings().edit();
									editor.putBoolean("tuya_singleshowmode", true);
									editor.commit();
									
									
									final int value = LingLingApplication.instance()
											.getmSettings().getInt("", 100);
									final int w = (int) (screen_w * (value*1.0f/100));
									float n = mPaintView.getTotalFactorFromWidth();
									float h_factor = mPaintView.getHeihtFactorForLottery();
									final int h = (int) (w/n*h_factor*((list == null ? 0 : list.size())+4));
									
									mPaintView.setShowSingleMode(true);
									mPaintView.clearAll();
									mPaintView.resetState();
									
									mPaintView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(w,h));
									mPaintView.invalidate();
									
									hasTouchOnView = false;
									boolean fourmode =LingLingApplication.instance()
											.getmSettings().getBoolean("tuya_magicmode", false);
									View view = findViewById(R.id.numbersizeLinearLayout);
									if(fourmode){
										view.setVisibility(View.VISIBLE);
									}else{
										view.setVisibility(View.GONE);
									}
									
									findViewById(R.id.linearLayoutmode).setVisibility(View.VISIBLE);
									
								}
							});
					returnDialog.show();
					returnDialog.setMessage("你还没有保存，确定切换到"+"单"+DESHelper.decrypt("")+"模式？");
					
				}else if(radioButtonId == R.id.radioDouble){
		
					OkCancleDialog returnDialog = new OkCancleDialog(
							TuyaActivity.this, new OnClickOkListener() {
		
								@Override
								public void onClickOk() {
									Editor editor = LingLingApplication.instance()
											.getmSettings().edit();
									editor.putBoolean("tuya_singleshowmode", false);
									editor.commit();
									
									
									final int value = LingLingApplication.instance()
											.getmSettings().getInt("", 100);
									final int w = (int) (screen_w * (value*1.0f/100));
									float n = mPaintView.getTotalFactorFromWidth();
									float h_factor = mPaintView.getHeihtFactorForLottery();
									final int h = (int) (w/n*h_factor*((list == null ? 0 : list.size())+4));
									
									mPaintView.setShowSingleMode(false);
									mPaintView.clearAll();
									mPaintView.resetState();
									
									mPaintView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(w,h));
									mPaintView.invalidate();
									
									hasTouchOnView = false;
									
									findViewById(R.id.numbersizeLinearLayout).setVisibility(View.GONE);
									findViewById(R.id.linearLayoutmode).setVisibility(View.GONE);
								}
							});
					returnDialog.show();
					returnDialog.setMessage("你还没有保存，确定切换到双"+DESHelper.decrypt("")+"模式？");
					
					
				}
			}
		});
	}


	/**
	 * Reloads the chart for the selected period count. If the database holds enough rows, the view
	 * is rebuilt at once. Otherwise a worker thread fetches older rows from the network and falls
	 * back to reLoadData(1, …) when none come back. Any exception in this method is swallowed and
	 * the chart is left as it was.
	 */
	private void onChangeLotteryShowCount() {
		
		
		if(mLotteryInfoFacade!= null){
			try {
				final int _showcount =showcountValueArray[showcountSpinner.getSelectedItemPosition()];
				
				List<Lotterynumbers> seachtempList = mLotteryInfoFacade.getNumbersFromDbWithCount(LotteryConstant.getLottery_Type(), _showcount);
				
				// Serial of the first row returned, passed as the point before which older rows
				// are requested. "0" is used when the database has none.
				String _minSeial = "0";
				if(seachtempList != null && seachtempList.size() > 0){
					_minSeial = seachtempList.get(0).getSerial();
				}
				final String minSeial = _minSeial;
				if(seachtempList.size() < _showcount){
					
					
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// The worker thread needs its own Looper, because the Handler
								// constructed inside this call binds to the calling thread's
								// looper and throws if there is none.
								Looper.prepare();
								List<Lotterynumbers> _listFromNetwork = mLotteryInfoFacade.getMoreNumbersBefore(LotteryConstant.getLottery_Type(), new LotteryMSGHandlerImpl(new Handler()), minSeial);
								
								if(null != _listFromNetwork && _listFromNetwork.size() > 0){
									
									// The network may return more rows than asked for. For
									// example, 35 rows with _showcount 30 are trimmed to the first
									// 30.
									if(_listFromNetwork.size() > _showcount){
										_listFromNetwork = _listFromNetwork.subList(0,_showcount);
									}
									
									initDateArea(_listFromNetwork, _showcount);
									
								}else{
									reLoadData(1, _showcount);
								}
							} catch (RemoteException e) {
								e.printStackTrace();
							}
							
							
							// Runs the message loop so messages posted to the handler created
							// above are handled on this thread. loop() keeps the thread blocked in
							// it.
							Looper.loop();
						}
					}).start();
				}else{
					initDateArea(seachtempList, _showcount);
					
				}
			} catch (Exception e1) {
			}
				
		
			
		}
	}
	

	/**
	 * Posts to the UI thread: it stores the rows, clears the old view and resets undo/redo and the
	 * swatch selection. It then creates the PaintView subclass for the current type and copies
	 * settings from the old view into it before replacing the field. Finally it adds the new view
	 * at the computed size, scrolls to the bottom and records the period count. Exceptions are
	 * logged and leave the previous view in place.
	 */
	private void initDateArea(final List<Lotterynumbers> seachtempList, final int _showcount) {
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				try{
					if(Looper.myLooper() == null)
					{
						Looper.prepare();
					}
					
					list = seachtempList;
					
					
					mPaintView.clearAll();
					mPaintView.resetState();
					upDateUndoRedo();

					upDateColorView();

					PaintView paintViewtemp;
					
					// Must stay in step with the type mapping in initPaintView; unknown types fall
					// back to PaintQxcView.
					switch(LotteryConstant.getLottery_Type()){
					case 1:
						
						paintViewtemp = new PaintQxcView(TuyaActivity.this);
						break;
					case 5:
						paintViewtemp = new Paint3DView(TuyaActivity.this);
						break;
					case 2:
						paintViewtemp = new PaintPlwView(TuyaActivity.this);
						break;
					case 4:
						paintViewtemp = new PaintDltView(TuyaActivity.this);
						break;
					case 6:
						paintViewtemp = new PaintQlcView(TuyaActivity.this);
						break;
					case 7:
						paintViewtemp = new PaintSsqView(TuyaActivity.this);
						break;
					case 8:
						paintViewtemp = new PaintLhcView(TuyaActivity.this);
						break;
					default:
						paintViewtemp = new PaintQxcView(TuyaActivity.this);
						break;
					}
						paintViewtemp.setNormaltheme(isNormalTheme());
						
						paintViewtemp.setDrawCharacterPainterListener(drawCharacterPainter);
						// Reads from the old mPaintView, so this must run before the field is
						// reassigned on the next lines.
						paintViewtemp.setInfosFromDrawIntellenceView(mPaintView);
						hasTouchOnView = false;

						
						mPaintView = paintViewtemp;
						
						mPaintView.setList(list);
						
						Log.e("TuyaActivity", ""+list.size());
					
					paintViewLayout.removeAllViewsInLayout();
					
					int currentweight = LingLingApplication.instance().getmSettings().getInt("", 100);
					final int w = (int) (screen_w * (currentweight * 1.0f / 100));
					
					float n = mPaintView.getTotalFactorFromWidth();
					float h_factor = mPaintView.getHeihtFactorForLottery();
					// Same height rule as the zoom bar: width / n * h_factor * (rows + 4).
					final int h = (int) (w / n * h_factor * (list.size() + 4));
					
					LayoutParams lParams = new LayoutParams(w, h);
					
					paintViewLayout.removeAllViews();
					paintViewLayout.addView(mPaintView, lParams);
					// Argument 1 only labels this caller in the scrollToBottom log.
					scrollToBottom(1);
					
					currentShowcount = _showcount;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			

			
		});
		
	}

	private void initBottomButtons() {
		
		characterbutton.setOnClickListener(this);
		scrollcontrolbutton.setOnClickListener(this);
		
		basecirclebutton.setOnClickListener(this);
		serialSelectbutton.setOnClickListener(this);
		intellgencepenbutton.setOnClickListener(this);
		
		dragCharacterbutton.setOnClickListener(this);
	}
	

	/**
	 * Pixel width and height of the default display, used by every sizing calculation in this
	 * class.
	 */
	private void initScreenparam() {
		
		screen_w  = getWindowManager().getDefaultDisplay().getWidth() ;

		screen_h = getWindowManager().getDefaultDisplay().getHeight() ;
	}


	/**
	 * Stores the shape choice. Any type outside 0–5 is stored as 0 (curve); for example, 7 becomes
	 * 0.
	 */
	private void setPlainPenType(int type) {
		
		switch (type) {
		case 0:
		case 1: // rect
		case 2: // oval
		case 3:
		case 4:
		case 5:
			break;
		default:
			type = 0;
			break;
		}
		
		Editor editor = LingLingApplication.instance()
				.getmSettings().edit();
		editor.putInt("tuya_plainpen_type", type);
		editor.commit();

	}

	/**
	 * Wires the eraser, pen and shape groups first, then restores the stored shape. Checking a
	 * radio fires its group listener, which configures mPaintView and saves the type again.
	 */
	private void initShapRadioGroups() {
		shapRadioGroup = (RadioGroup) findViewById(R.id.shapRadioGroup);
		shapRadioGroupf = (RadioGroup) findViewById(R.id.shapRadioGroupf);
		initEraseSizeGroup();
		initPenSizeGroup();
		initShapRadioGroup();
		initShapRadioGroupf();

		initShapRadioGroupsDefaultCheck();
	}

	/**
	 * Maps the stored type back to its radio. Types 0–2 belong to shapRadioGroup, 3–5 to
	 * shapRadioGroupf, and any other value selects the curve.
	 */
	private void initShapRadioGroupsDefaultCheck() {
		int type = LingLingApplication.instance().getmSettings()
				.getInt("tuya_plainpen_type", 0);
		switch (type) {
		case 0:
			((RadioButton) findViewById(R.id.RadioButtonShapCurv)).setChecked(true);
			break;
		case 1:
			RadioButton rectRadioButton = (RadioButton) findViewById(R.id.RadioButtonShapRect);
			rectRadioButton.setChecked(true);
			break;
		case 2:
			RadioButton ovalRadioButton = (RadioButton) findViewById(R.id.RadioButtonShapOval);
			ovalRadioButton.setChecked(true);
			break;
		case 3:
			RadioButton lineRadioButton = (RadioButton) findViewById(R.id.RadioButtonShapLine);
			lineRadioButton.setChecked(true);
			break;
		case 4:
			RadioButton rectfRadioButton = (RadioButton) findViewById(R.id.RadioButtonShapRectf);
			rectfRadioButton.setChecked(true);
			break;
		case 5:
			RadioButton ovalfRadioButton = (RadioButton) findViewById(R.id.RadioButtonShapOvalf);
			ovalfRadioButton.setChecked(true);
			break;
		default:
			((RadioButton) findViewById(R.id.RadioButtonShapCurv)).setChecked(true);
			break;
		}
	}

	/**
	 * Filled shapes and the line. FILL is set first and the line branch overrides it with STROKE.
	 * The filled rectangle and filled oval share shape types 3 and 5 with their outline versions
	 * and differ only by pen style.
	 */
	private void initShapRadioGroupf() {
		shapRadioGroupf
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// clearCheck on a RadioGroup reports -1 to its listener. Returning here
						// keeps a clear from changing the pen.
						if (checkedId == -1) {
							return;
						}
						if (!clearCheck) {
							clearCheckf = true;
							shapRadioGroup.clearCheck();
						}
						mPaintView.setPenStyle(Paint.Style.FILL);
						if (checkedId == R.id.RadioButtonShapLine) {
							mPaintView.setCurrentShapType(2);
							mPaintView.setPenStyle(Paint.Style.STROKE);
							setPlainPenType(3);
							imageButtonPen_view.setBackgroundResource(R.drawable.shap_line_focus);
							
						} else if (checkedId == R.id.RadioButtonShapRectf) {
							mPaintView.setCurrentShapType(3);
							setPlainPenType(4);
							imageButtonPen_view.setBackgroundResource(R.drawable.shap_rectf_focus);
							
						} else if (checkedId == R.id.RadioButtonShapOvalf) {
							mPaintView.setCurrentShapType(5);
							setPlainPenType(5);
							imageButtonPen_view.setBackgroundResource(R.drawable.shap_ovalf_focus);
						}
						clearCheckf = false;
					}
				});

	}

	/**
	 * Outline shapes. It clears the filled group unless that group is the one doing the clearing,
	 * then sets STROKE and the shape type, stores the pen type and shows the matching icon on the
	 * pen button.
	 */
	private void initShapRadioGroup() {
		shapRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == -1) {
							return;
						}
						if (!clearCheckf) {
							clearCheck = true;
							shapRadioGroupf.clearCheck();
						}
						mPaintView.setPenStyle(Paint.Style.STROKE);
						if (checkedId == R.id.RadioButtonShapCurv) {
							mPaintView.setCurrentShapType(1);
							setPlainPenType(0);
							imageButtonPen_view.setBackgroundResource(R.drawable.shap_curv_focus);
							
						} else if (checkedId == R.id.RadioButtonShapRect) {
							mPaintView.setCurrentShapType(3);
							setPlainPenType(1);
							imageButtonPen_view.setBackgroundResource(R.drawable.shap_rect_focus);
						} else if (checkedId == R.id.RadioButtonShapOval) {
							mPaintView.setCurrentShapType(5);
							setPlainPenType(2);
							imageButtonPen_view.setBackgroundResource(R.drawable.shap_oval_focus);
						}
						clearCheck = false;
					}
				});
	}

	/**
	 * Pen widths 5, 10, 15, 20 and 30 for radios 01–05. The default is checked before the listener
	 * is attached, so that first check does not call setPenSize.
	 */
	private void initPenSizeGroup() {
		penSizeRadioGroup = (RadioGroup) findViewById(R.id.penRaidoGroup);
		penSizeRadio1 = (RadioButton) findViewById(R.id.RadioButtonPen01);
		penSizeRadio1.setChecked(true);
		penSizeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.RadioButtonPen01) {
					mPaintView.setPenSize(5);
				} else if (checkedId == R.id.RadioButtonPen02) {
					mPaintView.setPenSize(10);
				} else if (checkedId == R.id.RadioButtonPen03) {
					mPaintView.setPenSize(15);
				} else if (checkedId == R.id.RadioButtonPen04) {
					mPaintView.setPenSize(20);
				} else if (checkedId == R.id.RadioButtonPen05) {
					mPaintView.setPenSize(30);
				}
			}
		});
	}

	/**
	 * Eraser widths use the same 5–30 scale and the same ordering as the pen group.
	 */
	private void initEraseSizeGroup() {
		eraserSizeRadioGroup = (RadioGroup) findViewById(R.id.eraseRaidoGroup);
		eraserSizeRadio01 = (RadioButton) findViewById(R.id.RadioButtonEraser01);
		eraserSizeRadio01.setChecked(true);
		eraserSizeRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.RadioButtonEraser01) {
							mPaintView.setEraserSize(5);
						} else if (checkedId == R.id.RadioButtonEraser02) {
							mPaintView.setEraserSize(10);
						} else if (checkedId == R.id.RadioButtonEraser03) {
							mPaintView.setEraserSize(15);
						} else if (checkedId == R.id.RadioButtonEraser04) {
							mPaintView.setEraserSize(20);
						} else if (checkedId == R.id.RadioButtonEraser05) {
							mPaintView.setEraserSize(30);
						}
					}
				});
	}

	/**
	 * After each stroke, undo becomes available and redo is cleared, since a new stroke drops the
	 * redo history. The first touch hides open panels and marks the canvas as drawn on.
	 */
	private void initCallBack() {
		mPaintView.setCallBack(new PaintViewCallBack() {

			@Override
			public void onHasDraw() {
				enableUndoButton();
				disableRedoButton();
			}

			@Override
			public void onTouchDown() {
				setAllLayoutInvisable();
				hasTouchOnView = true;
			}
		});
	}

	private void initPopUpWindow() {
		initMenuPopup();
		initToolPopup();
	}

	private void initToolPopup() {
		View toolsPopup = initToolPopWindowLayout();
		initToolPopButtons(toolsPopup);
	}

	/**
	 * The popup is focusable, with a background drawable set so that it can be dismissed by
	 * touching outside it.
	 */
	private View initToolPopWindowLayout() {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View toolsPopup = mLayoutInflater.inflate(R.layout.tuya_tools, null);
		toolsPopupWindow = new PopupWindow(toolsPopup,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		toolsPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		return toolsPopup;
	}

	private void initToolPopButtons(View toolsPopup) {
		plainPaintButton = (Button) toolsPopup
				.findViewById(R.id.buttonPlainPen);
		setToolButton(plainPaintButton);
		blurPaintButton = (Button) toolsPopup.findViewById(R.id.buttonBlurPen);
		setToolButton(blurPaintButton);

		backGroundColorButton = (Button) toolsPopup
				.findViewById(R.id.buttonSelectBackGroundColor);
		setToolButton(backGroundColorButton);
		embossButton = (Button) toolsPopup.findViewById(R.id.buttonEmboss);
		setToolButton(embossButton);
		
		
		// The label is the decrypted text followed by "背景".
		backGroundLotteryListButton = (Button) toolsPopup
				.findViewById(R.id.buttonSelectBackGroundLotteryList);
		backGroundLotteryListButton.setText(DESHelper.decrypt("")+"背景");
		setToolButton(backGroundLotteryListButton);
	}

	private void initMenuPopup() {
		View menuPopup = initPopLayout();
		initMenuPopButtons(menuPopup);
	}

	private View initPopLayout() {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View menuPopup = mLayoutInflater.inflate(
				R.layout.tuya_translucent_button, null);
		mPopupWindow = new PopupWindow(menuPopup,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		return menuPopup;
	}

	private void initMenuPopButtons(View menuPopup) {
		exitButton = (ImageButton) menuPopup.findViewById(R.id.exitButton);
		exitButton.setImageDrawable(getResources().getDrawable(R.drawable.quit));
		exitButton.setOnClickListener(this);
		aboutButton = (ImageButton) menuPopup.findViewById(R.id.aboutButton);
		aboutButton.setImageDrawable(getResources().getDrawable(R.drawable.about));
		aboutButton.setOnClickListener(this);
		helpButton = (ImageButton) menuPopup.findViewById(R.id.helpButton);
		helpButton.setImageDrawable(getResources().getDrawable(R.drawable.readme));

		helpButton.setOnClickListener(this);
	}

	private void setToolButton(Button button) {
		button.setOnClickListener(this);
		button.setTextColor(Color.WHITE);
	}

	/**
	 * Picks the PaintView subclass for the current type; unknown types get PaintQxcView. The
	 * mapping must match the one in initDateArea. The character listener is attached here so
	 * onCreate's drag button logic works from the first view on.
	 */
	private void initPaintView() {
		hasTouchOnView = false;
		mPaintView = null;
		switch(LotteryConstant.getLottery_Type()){
		case 1:
			mPaintView = new PaintQxcView(this);
		
			break;
		case 2:
			mPaintView = new PaintPlwView(this);
			break;
		case 4:
			mPaintView = new PaintDltView(TuyaActivity.this);
			break;
		case 6:
			mPaintView = new PaintQlcView(TuyaActivity.this);
			break;
		case 5:
			mPaintView = new Paint3DView(this);
			break;
		case 7:
			mPaintView = new PaintSsqView(TuyaActivity.this);
			break;
		case 8:
			mPaintView = new PaintLhcView(TuyaActivity.this);
			break;
		default:
			mPaintView = new PaintQxcView(this);
			break;
		}
		mPaintView.setNormaltheme(isNormalTheme());
		mPaintView.setDrawCharacterPainterListener(drawCharacterPainter);
	}

	
	
	/**
	 * Attaches the paint view once, sized from the stored width percentage. The gate is cleared
	 * even when the list is empty, so nothing is attached again until isDrawAgain is set back to
	 * true. reLoadData calls this from a worker thread, hence the post to the UI thread for the
	 * view changes.
	 */
	private void addTheCanv() {
		
		if(!isDrawAgain){
			return;
		}
		
		isDrawAgain = !isDrawAgain;
		
		if(null != list && list.size()>0){

		final int _screen_w = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth();
		int currentweight = LingLingApplication.instance().getmSettings().getInt("", 100);
		final int w = (int) (_screen_w * (currentweight * 1.0f / 100));
		float n = mPaintView.getTotalFactorFromWidth();
		float h_factor = mPaintView.getHeihtFactorForLottery();
		final int h = (int) (w / n * h_factor * (list.size() + 4));
		final LayoutParams lParams = new LayoutParams(w, h);
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				
				
				paintViewLayout.removeAllViews();
				paintViewLayout.addView(mPaintView, lParams);
			}

		});
		}
	}
	
	

	/**
	 * Finds the layouts, seek bars and bottom buttons from tuya_main. initControlpanel,
	 * initBottomButtons and the size setup depend on these fields.
	 */
	private void initLayout() {
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		colorLayout = (LinearLayout) findViewById(R.id.LinearLayoutColor);
		buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
		colorRadioGroup = (RadioGroup) findViewById(R.id.radioGroupColor);
		paintViewLayout = (LinearLayout) findViewById(R.id.paintViewLayout);
		eraserSizeLayout = (LinearLayout) findViewById(R.id.sizeSelectLayout);
		penSizeLayout = (LinearLayout) findViewById(R.id.sizeSelectLayoutPen);
		
		eraserSizeLayout.setBackgroundResource(R.drawable.popbackground4);
		penSizeLayout.setBackgroundResource(R.drawable.popbackground4);
		shapLayout = (LinearLayout) findViewById(R.id.shapSelectLayout1);
		shapLayoutf = (LinearLayout) findViewById(R.id.shapSelectLayout2);
		mScrollView = (TuguiScrollview) findViewById(R.id.scrollView);
		scrollcontrolbutton = (Button) findViewById(R.id.scrollcontrolbutton);
		characterbutton =  (Button) findViewById(R.id.characterbutton);
		
		dragCharacterbutton =  (Button) findViewById(R.id.dragCharacterbutton);
		basecirclebutton =  (Button) findViewById(R.id.basecirclebutton);
		
		
		serialSelectbutton = (Button) findViewById(R.id.serialSelectbutton);
		intellgencepenbutton = (Button) findViewById(R.id.intelligencepenbutton);

		zoom_SeekBar = (SeekBar) findViewById(R.id.zoomseekBar);
		
		numberSize_SeekBar = (SeekBar) findViewById(R.id.numbersizeseekBar);
		serialControlpanelLayout = (RelativeLayout) findViewById(R.id.serialcontrolpanel);
		intelligenceControlpanelLayout = (RelativeLayout) findViewById(R.id.intelligencecontrolpanel);
		tuya_main_numbercolor_layout = (LinearLayout)findViewById(R.id.tuya_main_numbercolor_layout);
	}

	/**
	 * Removes old children before adding the eight pen swatches, so repeated calls do not pile up
	 * duplicates. Uses the same cell width as the text swatches: 105 px on a 1080 px screen.
	 */
	private void initColorRadioGroup() {
		mColorViewList = new ArrayList<ColorView>();
		mColorViewList.add(colorView1);
		mColorViewList.add(colorView2);
		mColorViewList.add(colorView3);
		mColorViewList.add(colorView4);
		mColorViewList.add(colorView5);
		mColorViewList.add(colorView6);
		mColorViewList.add(colorView7);
		mColorViewList.add(colorView8);
		int width = (screen_w - screen_w / 9 * 2) / 8;
		LayoutParams params = new LayoutParams(width, width);
		params.setMargins(0, 0, 0, 0);
		colorRadioGroup.removeAllViews();
		for (ColorView colorView : mColorViewList) {
			colorRadioGroup.addView(colorView, params);
		}

		colorRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						ColorView colorView = (ColorView) group
								.findViewById(checkedId);
						// findViewById can return null, for example while clearCheck reports -1,
						// so only a real swatch changes the pen.
						if (colorView != null) {
							setToLastPenType();
							mPaintView.setPenColor(colorView.getColor());
						}
					}
				});

	}

	/**
	 * When the eraser (painter 2) is active, choosing a color switches back to the last drawing
	 * tool. Any other painter is left alone.
	 */
	private void setToLastPenType() {
		if (mPaintView.getCurrentPainter() == 2) {
			mPaintView.setCurrentPainterType(mPenType);
		}
	}

	/**
	 * Each swatch starts from its stored color or the matching default. onPause writes the current
	 * colors back, so colors edited through the picker persist.
	 */
	private void initColorViews() {
		SharedPreferences settings = LingLingApplication.instance()
				.getmSettings();
		colorView1 = new ColorView(this, settings.getInt("color1",
				PaintConstants.COLOR1));
		colorView2 = new ColorView(this, settings.getInt("color2",
				PaintConstants.COLOR2));
		colorView3 = new ColorView(this, settings.getInt("color3",
				PaintConstants.COLOR3));
		colorView4 = new ColorView(this, settings.getInt("color4",
				PaintConstants.COLOR4));
		colorView5 = new ColorView(this, settings.getInt("color5",
				PaintConstants.COLOR5));
		colorView6 = new ColorView(this, settings.getInt("color6",
				PaintConstants.COLOR6));
		colorView7 = new ColorView(this, settings.getInt("color7",
				PaintConstants.COLOR7));
		colorView8 = new ColorView(this, settings.getInt("color8",
				PaintConstants.COLOR8));
		initColorRadioGroup();
	}

	/**
	 * Every toolbar image button gets the focus-change effect and this activity as click handler.
	 * The four layout buttons only get the click handler.
	 */
	private void initButtons() {
		findButtonById();
		setBackGroundDrawable();
		List<ImageButton> list = initButtonList();
		for (ImageButton imageButton : list) {
			ImageButtonTools.setButtonFocusChanged(imageButton);
			imageButton.setOnClickListener(this);
		}
		toColorLayoutButton.setOnClickListener(this);
		penSizeButton.setOnClickListener(this);
		toolButton.setOnClickListener(this);
		eraserButton.setOnClickListener(this);
	}

	private List<ImageButton> initButtonList() {
		List<ImageButton> list = new ArrayList<ImageButton>();
		list.add(loadButton);
		list.add(clearButton);
		list.add(saveButton);
		list.add(colorSelectButton);
		list.add(undoButton);
		list.add(redoButton);
		list.add(toButtonLayoutButton);
		return list;
	}

	private void findButtonById() {
		saveButton = (ImageButton) findViewById(R.id.imageButtonSave);
		loadButton = (ImageButton) findViewById(R.id.imageButtonLoadPicture);
		clearButton = (ImageButton) findViewById(R.id.imageButtonClear);
		colorSelectButton = (ImageButton) findViewById(R.id.imageButtonColorSelect);
		undoButton = (ImageButton) findViewById(R.id.imageButtonUndo);
		redoButton = (ImageButton) findViewById(R.id.imageButtonRedo);
		toButtonLayoutButton = (ImageButton) findViewById(R.id.imageButtonToButtonLayout);
		toColorLayoutButton = (LinearLayout) findViewById(R.id.imageButtonToColorLayout);
		penSizeButton = (LinearLayout) findViewById(R.id.imageButtonPen);
		toolButton = (LinearLayout) findViewById(R.id.imageButtonTools);
		eraserButton = (LinearLayout) findViewById(R.id.imageButtonEraser);
		current_color_view = (LinearLayout) findViewById(R.id.current_color_view);
		
		imageButtonPen_view = (LinearLayout) findViewById(R.id.imageButtonPen_view);
		imageButtonTools_view = (LinearLayout) findViewById(R.id.imageButtonTools_view);
		imageButtonEraser_view = (LinearLayout) findViewById(R.id.imageButtonEraser_view);
	}

	/**
	 * Undo and redo start in their disabled images until the paint view reports history. Each
	 * toolbar button is a square of screen_w / 9 and the color indicator is screen_w / 18; on a
	 * 1080 px screen those are 120 px and 60 px.
	 */
	private void setBackGroundDrawable() {
		clearButton.setBackgroundResource(R.drawable.newfile);
		loadButton.setBackgroundResource(R.drawable.loadpicture);
		saveButton.setBackgroundResource(R.drawable.save);
		colorSelectButton.setBackgroundResource(R.drawable.colorselect);
		redoButton.setBackgroundResource(R.drawable.cantredo);
		undoButton.setBackgroundResource(R.drawable.cantundo);
		toButtonLayoutButton.setBackgroundResource(R.drawable.changetobuttonlayout);
		
		imageButtonTools_view.setBackgroundResource(R.drawable.shenbi);
		imageButtonEraser_view.setBackgroundResource(R.drawable.wenzi);
		
		setPenToolBakGroud();
		
		LayoutParams p = new LayoutParams(screen_w / 9, screen_w / 9);
		clearButton.setLayoutParams(p);
		eraserButton.setLayoutParams(p);
		loadButton.setLayoutParams(p);
		saveButton.setLayoutParams(p);
		penSizeButton.setLayoutParams(p);
		redoButton.setLayoutParams(p);
		undoButton.setLayoutParams(p);
		toolButton.setLayoutParams(p);
		toColorLayoutButton.setLayoutParams(p);
		toButtonLayoutButton.setLayoutParams(p);
		colorSelectButton.setLayoutParams(p);
		
		
		int current_color =LingLingApplication.instance().getmSettings().getInt("tuya_pencolor", PaintConstants.DEFAULT.PEN_COLOR);
		current_color_view.setBackgroundColor(current_color);
		LayoutParams p_colorview = new LayoutParams(screen_w / 18, screen_w / 18);
		current_color_view.setLayoutParams(p_colorview);
		
	}
	/**
	 * Highlights the toolbar button that matches the stored tuyapaintstyle. 6 lights the tools
	 * button, 5 lights the eraser button, 2 lights none, and any other value lights the pen
	 * button.
	 */
	private void setPenToolBakGroud() {
		int current_pentype =LingLingApplication.instance().getmSettings().getInt("tuyapaintstyle", 6);
		switch(current_pentype){
		
		case 6:
			toolButton.setBackgroundColor(ContextCompat.getColor(this, R.color.lemonchiffon));
			
			penSizeButton.setBackgroundColor(ContextCompat.getColor(this, R.color.alpha));
			
			eraserButton.setBackgroundColor(ContextCompat.getColor(this, R.color.alpha));
			break;
		case 5:
			
			toolButton.setBackgroundColor(ContextCompat.getColor(this, R.color.alpha));
			
			penSizeButton.setBackgroundColor(ContextCompat.getColor(this, R.color.alpha));
			
			eraserButton.setBackgroundColor(ContextCompat.getColor(this, R.color.lemonchiffon));
			
			break;
		case 2:
			toolButton.setBackgroundColor(ContextCompat.getColor(this, R.color.alpha));
			
			penSizeButton.setBackgroundColor(ContextCompat.getColor(this, R.color.alpha));
			
			eraserButton.setBackgroundColor(ContextCompat.getColor(this, R.color.alpha));
			break;
		default:
			
			toolButton.setBackgroundColor(ContextCompat.getColor(this, R.color.alpha));
			
			penSizeButton.setBackgroundColor(ContextCompat.getColor(this, R.color.lemonchiffon));
			
			eraserButton.setBackgroundColor(ContextCompat.getColor(this, R.color.alpha));
			break;
		}
	}

	/**
	 * Dispatches by view id. The eraser layout button runs the text tool, and the tools layout
	 * button opens the intelligence panel. Both re-run setPenToolBakGroud afterwards.
	 */
	@Override
	public void onClick(View v) {
		
		final int id = v.getId();
		
		if (id == R.id.imageButtonSave) {
            // Saving needs a storage permission first, so the save runs only in the grant
            // callback. Request code 8 is passed to PermissionUtils; loading uses 7.
            PermissionUtils.requestPermission(this, 8, new PermissionUtils.PermissionGrant() {
                @Override
                public void onPermissionGranted(int requestCode) {
                	onClickButtonSave();
                }
            });
			

			
			// The offset computed here is only logged.
			int  waitOffset= mScrollView.getMeasuredHeight()-paintViewLayout.getHeight();
			Log.d("TuyaActivity", "mScrollView.getMeasuredHeight()=" + mScrollView.getMeasuredHeight() + ",paintViewLayout.getHeight()=" 
					+ paintViewLayout.getHeight() + ",waitOffset=" + waitOffset);
			
		} else if (id == R.id.imageButtonLoadPicture) {
            PermissionUtils.requestPermission(this, 7, new PermissionUtils.PermissionGrant() {
                @Override
                public void onPermissionGranted(int requestCode) {
					onClickButtonLoad();
                }
            });
		} else if (id == R.id.imageButtonClear) {
			onClickButtonClear();
		} else if (id == R.id.imageButtonEraser) {
			onClickButtonCharacter();
			setPenToolBakGroud();
		} else if (id == R.id.imageButtonPen) {
			onCLickButtonPen();
			setPenToolBakGroud();
		} else if (id == R.id.imageButtonColorSelect) {
			onClickButtonColorSelect();
		} else if (id == R.id.imageButtonUndo) {
			onClickButtonUndo();
		} else if (id == R.id.imageButtonRedo) {
			onClickButtonRedo();
		} else if (id == R.id.imageButtonToColorLayout) {
			onClickButtonToColorLayout();
		} else if (id == R.id.imageButtonToButtonLayout) {
			onClickButtonToButtonLayout();
		} else if (id == R.id.buttonSelectBackGroundColor) {
			onClickButtonBackGround();
		} else if (id == R.id.buttonSelectBackGroundLotteryList) {
			onClickButtonBackGroudWithLotteryList();
		} else if (id == R.id.imageButtonTools) {
			onClickIntellgencepenbutton();
			setPenToolBakGroud();
		} else if (id == R.id.buttonBlurPen) {
			onClickButtonBlurPen();
		} else if (id == R.id.buttonPlainPen) {
			onClickButtonPlainPen();
		} else if (id == R.id.exitButton) {
			onClickButtonExit();
		} else if (id == R.id.buttonEmboss) {
			onClickButtonEmboss();
		} else if (id == R.id.aboutButton) {
			onClickButtonAbout();
		} else if (id == R.id.helpButton) {
			onClickButtonHelp();
		} else if (id == R.id.scrollcontrolbutton) {
			onClickButtonScrollControl();
		} else if (id == R.id.characterbutton) {
			onClickButtonCharacter();
		} else if (id == R.id.dragCharacterbutton) {
			onClickDragButtonCharacter();
		}else if (id == R.id.basecirclebutton) {
			onClickButtonBaseCircle();
		}else if (id == R.id.serialSelectbutton) {
			onClickSerialSelectbutton();
			
		}else if (id == R.id.intelligencepenbutton) {
			onClickIntellgencepenbutton();
		}else if (id == R.id.hide_intelligencepanel) {
			intelligenceControlpanelLayout.setVisibility(View.GONE);
		}else if (id == R.id.hide_serialcontrolpanel) {
			serialControlpanelLayout.setVisibility(View.GONE);
		}else if (id == R.id.imageButtonTextColorSelect) {
			onClickButtonTextColorSelect();
		}
	}
	/**
	 * Selects painter type 6 and toggles the intelligence panel. Opening it hides every other
	 * panel first; closing it makes it INVISIBLE rather than GONE.
	 */
	private void onClickIntellgencepenbutton() {
		mPaintView.setCurrentPainterType(6);
		if(intelligenceControlpanelLayout.getVisibility() == View.VISIBLE){
			intelligenceControlpanelLayout.setVisibility(View.INVISIBLE);	
		}else{
			setAllLayoutInvisable();
			intelligenceControlpanelLayout.setVisibility(View.VISIBLE);	
		}
			
	}

	/**
	 * Toggles the period-selection panel, hiding the other panels before showing it.
	 */
	private void onClickSerialSelectbutton() {
		if(serialControlpanelLayout.getVisibility() == View.VISIBLE){
			serialControlpanelLayout.setVisibility(View.INVISIBLE);	
		}else{
			setAllLayoutInvisable();
			serialControlpanelLayout.setVisibility(View.VISIBLE);	
		}
	}

	/**
	 * Flips the stored tuyabasecircle flag and redraws. The paint view gets no other call.
	 */
	private void onClickButtonBaseCircle() {
		
		setAllLayoutInvisable();
		
		boolean value = LingLingApplication.instance()
				.getmSettings().getBoolean("tuyabasecircle", false);
		Editor editor = LingLingApplication.instance()
				.getmSettings().edit();
		editor.putBoolean("tuyabasecircle", !value);
		editor.commit();
		
		mPaintView.invalidate();
	}
	/**
	 * The icon shows the state after the toggle: gundong when scrolling is being turned off,
	 * guding when it is being turned on.
	 */
	void onClickButtonScrollControl() {
		setAllLayoutInvisable();
		boolean temp = mScrollView.isScrollable();
		if (temp) {

			scrollcontrolbutton.setBackgroundResource(R.drawable.gundong);
			
		} else {
			
			scrollcontrolbutton.setBackgroundResource(R.drawable.guding);
		}
		mScrollView.setScrollable(!temp);
	}

	void onClickButtonHelp() {
		Intent intent = new Intent(this, Help.class);
		startActivity(intent);
	}

	private void onClickButtonAbout() {
		Intent intent = new Intent(this, About.class);
		startActivity(intent);
	}

	/**
	 * Sets the painter, remembers it as mPenType for setToLastPenType and closes the tools popup.
	 */
	private void setToolTyle(int type) {
		mPaintView.setCurrentPainterType(type);
		mPenType = type;
		toolsPopupWindow.dismiss();
	}

	private void onClickButtonEmboss() {
		setToolTyle(4);
	}

	private void onClickButtonExit() {
		finish();
	}

	private void onClickButtonPlainPen() {
		setToolTyle(1);
	}

	private void onClickButtonBlurPen() {
		setToolTyle(3);
	}

	/**
	 * Hides the open panels and shows the tools popup at the bottom right of the main layout.
	 */
	private void onClickButtonTools() {
		setAllLayoutInvisable();
		toolsPopupWindow.showAtLocation((View) findViewById(R.id.mainLayout),
				Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
	}
	

	/**
	 * Writes all thirteen swatch colors before the activity leaves the foreground. The color
	 * picker only changes the ColorView objects, so without this the edits would be lost.
	 */
	@Override
	protected void onPause() {
		SharedPreferences currentState = LingLingApplication.instance()
				.getmSettings();
		Editor editor = currentState.edit();
		editor.putInt("color1", colorView1.getColor());
		editor.putInt("color2", colorView2.getColor());
		editor.putInt("color3", colorView3.getColor());
		editor.putInt("color4", colorView4.getColor());
		editor.putInt("color5", colorView5.getColor());
		editor.putInt("color6", colorView6.getColor());
		editor.putInt("color7", colorView7.getColor());
		editor.putInt("color8", colorView8.getColor());
		editor.putInt("intelltextcolor1", intelltextcolorView1.getColor());
		editor.putInt("intelltextcolor2", intelltextcolorView2.getColor());
		editor.putInt("intelltextcolor3", intelltextcolorView3.getColor());
		editor.putInt("intelltextcolor4", intelltextcolorView4.getColor());
		editor.putInt("intelltextcolor5", intelltextcolorView5.getColor());

		editor.commit();
		super.onPause();

	}

	/**
	 * The menu key opens the exit/about/help popup. The back key asks for confirmation and returns
	 * true, so the default back handling in the base class is skipped.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			setAllLayoutInvisable();
			mPopupWindow.showAtLocation((View) findViewById(R.id.mainLayout),
					Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			OkCancleDialog returnDialog = new OkCancleDialog(this,
					new OnClickOkListener() {

						@Override
						public void onClickOk() {
							finish();
						}

					});
			returnDialog.show();
			returnDialog.setMessage("确定要退出么？");
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Does nothing when the lottery background is already on. Otherwise, after confirmation, it
	 * clears the drawing and re-arms addTheCanv before turning the lottery background on.
	 */
	private void onClickButtonBackGroudWithLotteryList() {
		if(mPaintView.isLotterybg()){
			return;
		}
		
		setAllLayoutInvisable();
		
		OkCancleDialog dialog = new OkCancleDialog(this,
				new OnClickOkListener() {

					@Override
					public void onClickOk() {
						mPaintView.clearAll();
						mPaintView.resetState();
						upDateUndoRedo();

						upDateColorView();

						resetSizeView();
						isDrawAgain = true;
						mPaintView.setLotterybg(true);
					}

				});
		dialog.show();

		dialog.setCanceledOnTouchOutside(true);
		dialog.setMessage("确定要切换当前图画么？\n您未保存的修改将丢失");
	}

	/**
	 * The chosen color is always applied to the background. If the lottery chart is showing, a
	 * second confirmation offers to drop it. Accepting hides the bottom panel, clears the drawing
	 * and switches to a plain background.
	 */
	private void onClickButtonBackGround() {
		new ColorPickerDialog(this, new ColorPickerDialog.OnColorChangedListener() {

			@Override
			public void colorChanged(int color) {
				mPaintView.setBackGroundColor(color);
				toolsPopupWindow.dismiss();
				
				if(!mPaintView.isLotterybg()){
					return;
				}
				
				setAllLayoutInvisable();
							
				OkCancleDialog dialog = new OkCancleDialog(TuyaActivity.this,
						new OnClickOkListener() {

							@Override
							public void onClickOk() {
								bottompanel.setVisibility(View.GONE);
								mPaintView.clearAll();
								mPaintView.resetState();
								upDateUndoRedo();

								upDateColorView();

								resetSizeView();
								mPaintView.setLotterybg(false);
							}

						});
				dialog.show();

				dialog.setCanceledOnTouchOutside(true);
				dialog.setMessage("确定要切换当前图画么？\n您未保存的修改将丢失");
				
				
			}
		}, mPaintView.getBackGroundColor()).show();
		Log.e("aaa", "" + mPaintView.getBackGroundColor());
	}

	/**
	 * Refreshes the current-color indicator from tuya_pencolor, then shows the toolbar in place of
	 * the swatch row.
	 */
	private void onClickButtonToButtonLayout() {
		
		int current_color =LingLingApplication.instance().getmSettings().getInt("tuya_pencolor", PaintConstants.DEFAULT.PEN_COLOR);
		current_color_view.setBackgroundColor(current_color);
		
		buttonLayout.setVisibility(View.VISIBLE);
		colorLayout.setVisibility(View.GONE);
	}

	/**
	 * Hides the panels and restores the drawing tool if the eraser was active, so a swatch tap
	 * draws right away.
	 */
	private void onClickButtonToColorLayout() {
		setAllLayoutInvisable();
		setToLastPenType();
		buttonLayout.setVisibility(View.INVISIBLE);
		colorLayout.setVisibility(View.VISIBLE);
	}

	private void onClickButtonRedo() {
		setAllLayoutInvisable();
		mPaintView.redo();
		upDateUndoRedo();

	}

	private void onClickButtonUndo() {
		setAllLayoutInvisable();
		mPaintView.undo();
		upDateUndoRedo();

	}

	/**
	 * Sets the undo and redo button images from the paint view's history. Call it after any
	 * operation that changes the history.
	 */
	private void upDateUndoRedo() {
		if (mPaintView.canUndo()) {
			enableUndoButton();
		} else {
			disableUndoButton();
		}
		if (mPaintView.canRedo()) {

			enableRedoButton();
		} else {

			disableRedoButton();
		}

	}

	private void enableRedoButton() {
		redoButton.setBackgroundResource(R.drawable.redo);	
	}

	

	private void disableUndoButton() {
		undoButton.setBackgroundResource(R.drawable.cantundo);	
	}

	/**
	 * Sets the pen color, and if a swatch is checked, recolors that swatch to the picked color.
	 * onPause later saves it. The dialog starts at the current pen color.
	 */
	private void onClickButtonColorSelect() {
		new ColorPickerDialog(this, new ColorPickerDialog.OnColorChangedListener() {

			@Override
			public void colorChanged(int color) {
				mPaintView.setPenColor(color);
				for (ColorView colorView : mColorViewList) {
					if (colorView.isChecked()) {
						setToLastPenType();
						colorView.setColor(color);
						Log.e("aaa", "" + color);
					}
				}
			}
		}, mPaintView.getPenColor()).show();

	}
	
	/**
	 * Same flow for the text color swatches, starting from the current text color. It does not
	 * restore the drawing tool.
	 */
	private void onClickButtonTextColorSelect() {
		new ColorPickerDialog(this, new ColorPickerDialog.OnColorChangedListener() {

			@Override
			public void colorChanged(int color) {
				mPaintView.setIntelligenceTextColor(color);
				for (ColorView colorView : mColorViewListForIntellText) {
					if (colorView.isChecked()) {
						colorView.setColor(color);
						Log.e("aaa", "" + color);
					}
				}
			}
		}, mPaintView.getIntelligenceTextColor()).show();

	}

	/**
	 * Returns to the remembered drawing tool. A second tap while the pen size panel shows closes
	 * it; otherwise the size and both shape panels open and the eraser sizes close.
	 */
	private void onCLickButtonPen() {
		mPaintView.setCurrentPainterType(mPenType);
		if (penSizeLayout.isShown()) {
			setAllLayoutInvisable();
		} else {
			setAllLayoutInvisable();
			penSizeLayout.setVisibility(View.VISIBLE);
			shapLayout.setVisibility(View.VISIBLE);
			shapLayoutf.setVisibility(View.VISIBLE);
			eraserSizeLayout.setVisibility(View.GONE);
			
		}
	}

	/**
	 * Hides all pop-out panels. When the painter is not text (5), it sets dragCharacter to true
	 * and calls onClickDragButtonCharacter. That call turns dragging off on the view, resets the
	 * button label and flips the flag back to false, and the drag button is then hidden.
	 */
	private void setAllLayoutInvisable() {
		shapLayout.setVisibility(View.GONE);
		shapLayoutf.setVisibility(View.GONE);
		penSizeLayout.setVisibility(View.GONE);
		eraserSizeLayout.setVisibility(View.GONE);
		serialControlpanelLayout.setVisibility(View.GONE);
		
		intelligenceControlpanelLayout.setVisibility(View.GONE);
		if(mPaintView.getCurrentPainter() != 5){
			dragCharacter = true;
			onClickDragButtonCharacter();
			dragCharacterbutton.setVisibility(View.GONE);
		}
	}

	/**
	 * Reached from the composer text button. It toggles the eraser size panel and always selects
	 * painter 2.
	 */
	private void onClickButtonEraser() {
		if (eraserSizeLayout.isShown()) {
			setAllLayoutInvisable();
		} else {
			eraserSizeLayout.setVisibility(View.VISIBLE);
			penSizeLayout.setVisibility(View.GONE);
			shapLayout.setVisibility(View.GONE);
			shapLayoutf.setVisibility(View.GONE);
		}
		mPaintView.setCurrentPainterType(2);
	}

	/**
	 * Switches to the text painter (5) with dragging off on the view, and shows a hint to tap
	 * where the text should go. The drag button stays hidden until the paint view reports text
	 * drawing through drawCharacterPainter.
	 */
	private void onClickButtonCharacter() {
		
		setAllLayoutInvisable();
		dragCharacterbutton.setVisibility(View.GONE);
		dragCharacter ^= true;
		mPaintView.setDragCharacter(false);
		mPaintView.setCurrentPainterType(5);
		makeTextShort("请点击插入文字的地方");
	}

	/**
	 * The label names the next action. When dragCharacter is true, dragging is turned off and the
	 * label offers "拖动文字"; otherwise dragging is turned on and the label offers "停止拖动". The flag
	 * is flipped afterwards.
	 */
	private void onClickDragButtonCharacter() {
		if (dragCharacter) {
			dragCharacterbutton.setText("拖动文字");
			mPaintView.setDragCharacter(false);
		} else {
			dragCharacterbutton.setText("停止拖动");
			mPaintView.setDragCharacter(true);
		}
		dragCharacter ^= true;
	}
	private void onClickButtonClear() {
		setAllLayoutInvisable();
		clearDialog();
	}

	/**
	 * After confirmation, clears strokes and state, then resets the undo/redo images, the swatch
	 * selection and both size radios to their first entries.
	 */
	private void clearDialog() {
		OkCancleDialog dialog = new OkCancleDialog(this,
				new OnClickOkListener() {

					@Override
					public void onClickOk() {
						mPaintView.clearAll();
						mPaintView.resetState();
						upDateUndoRedo();

						upDateColorView();

						resetSizeView();
					}
				});
		dialog.show();

		dialog.setCanceledOnTouchOutside(true);
		dialog.setMessage("确定要清空当前图画么？\n您未保存的修改将丢失");
	}

	private void upDateColorView() {
		colorRadioGroup.clearCheck();
	}

	/**
	 * Checking the first radios fires the size listeners, which push size 5 to the paint view.
	 */
	private void resetSizeView() {
		penSizeRadio1.setChecked(true);
		eraserSizeRadio01.setChecked(true);
	}

	private void onClickButtonLoad() {
		setAllLayoutInvisable();
		startLoadActivity();
	}

	/**
	 * Requires mounted external storage. Otherwise it asks for a name and writes a snapshot of the
	 * paint view through BitMapUtils, showing a toast when the save reports false or throws.
	 */
	private void onClickButtonSave() {
		setAllLayoutInvisable();
		boolean sdCardIsMounted = android.os.Environment
				.getExternalStorageState().equals(
						android.os.Environment.MEDIA_MOUNTED);
		if (sdCardIsMounted == false) {
			OkDialog okDialog = new OkDialog(this, new OnClickOkListener() {

				@Override
				public void onClickOk() {
				}
			});
			okDialog.show();

			okDialog.setMessage("请插入存储卡");
		} else {
			
				SaveDialog dialog = new SaveDialog(this, new EditTextDialogListener() {
	
					@Override
					public void getDialogText(String string) {
						try {
							Bitmap bitmap = getSnapShot();
							Boolean saveResult = BitMapUtils.saveImageUnCheckPermission(getApplicationContext(), string,bitmap);
							if (!saveResult) {
								ToastUtils.showShort(getApplicationContext(), "图片保存失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtils.showLong(getApplicationContext(), "图片保存失败" + e.getMessage());
						}
					}
				});
				dialog.show();

		}

	}



	/**
	 * Renders the whole paint view into an ARGB_8888 bitmap, keeping alpha unlike the RGB_565
	 * share image. Returns null if creation fails, for example when the view has zero width or
	 * height.
	 */
	Bitmap getSnapShot() {

		try {
			Bitmap bitmap = Bitmap.createBitmap(mPaintView.getWidth(),
					mPaintView.getHeight(), Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);
			mPaintView.draw(c);
			return bitmap;
		} catch (Exception e) {

			return null;
		}

	}

	/**
	 * Opens any app that can pick an image; the result arrives in onActivityResult with request
	 * code 1.
	 */
	private void startLoadActivity() {
		Intent intent = new Intent();
		intent.setType("image/*");

		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 1);
	}

	/**
	 * Decodes the picked image in two passes. The first pass reads only its dimensions, and the
	 * second decodes it downsampled by the larger of the width and height ratios to the paint
	 * view. Example: a 4000×3000 image on a 1080×2000 view gives ratios ceil(3.70) = 4 and
	 * ceil(1.5) = 2, so inSampleSize is 4. Any exception returns early without calling super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 1:
			if (data != null) {
				Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();
				try {
					BitmapFactory.Options op = new BitmapFactory.Options();
					op.inJustDecodeBounds = true;
					BitmapFactory.decodeStream(cr.openInputStream(uri), null,
							op);
					int wRatio = (int) Math.ceil(op.outWidth
							/ (float) mPaintView.getWidth());
					int hRatio = (int) Math.ceil(op.outHeight
							/ (float) mPaintView.getHeight());
					// Ratios of 1 or less mean the image already fits, and it is decoded at full
					// size.
					if (wRatio > 1 || hRatio > 1) {
						if (wRatio > hRatio) {
							op.inSampleSize = wRatio;
						} else {
							op.inSampleSize = hRatio;
						}
					}
					op.inJustDecodeBounds = false;

					Bitmap bitmap = BitmapFactory.decodeStream(
							cr.openInputStream(uri), null, op);
					mPaintView.setForeBitMap(bitmap);
					mPaintView.resetState();
					upDateUndoRedo();

					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				} catch (Exception e) {
					return;
				}
			}

			break;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}




	private void enableUndoButton() {

		undoButton.setBackgroundResource(R.drawable.undo);	
	}

	private void disableRedoButton() {
		redoButton.setBackgroundResource(R.drawable.cantredo);	
	}
	
	@Override
	protected void onStart() {
		super.onStart();

	}

	/**
	 * Persists the undo stack whenever the activity stops.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (null != mPaintView) {
			mPaintView.writeUndoStackToFile();
		}

	}
	
	/**
	 * Runs on a worker thread. It reads the stored period count and loads that many rows from the
	 * database; when there are none, it asks the network for an update. Rows end up either in a
	 * full rebuild (type 1, through initDateArea) or set on the existing view (type 0, from
	 * initWork). Then addTheCanv attaches the view and the chart scrolls to the bottom. The
	 * showcount argument is not used; the stored index decides.
	 */
	private void reLoadData(final int type, final int showcount) {

		if(mLotteryInfoFacade!= null){
			new Thread(new Runnable(){

				@Override
				public void run() {
					
					try{
						
						int showcountindex =  LingLingApplication.instance()
								.getmSettings().getInt("serialspinnerindex",1);
						
						list = mLotteryInfoFacade.getNumbersFromDbWithCount(LotteryConstant.getLottery_Type(),showcountValueArray[showcountindex]);
						
						if(list == null || list.size() <= 0){
							// 尝试更新
							List<Lotterynumbers> _listFromNetwork = mLotteryInfoFacade.updateNumbersListFromNetwork(LotteryConstant.getLottery_Type(),
									new LotteryMSGHandlerImpl(handler));
							
							// When the update returns exactly one row, it is broadcast as a new
							// result and an analytics event is logged.
							if(null != _listFromNetwork && _listFromNetwork.size() == 1 ){
								
								Lotterynumbers numbers = _listFromNetwork.get(0);
								ImBroadcast.notifyNewImBroadcastNumbers(numbers);
								
								MobclickAgent.onEvent(LingLingApplication.instance(), "notifynumbers", "notify_gaolat_numberactivity");
							
							}
							
							if(null != _listFromNetwork && _listFromNetwork.size() > 0){
								// Trims to the stored count. For example, with index 1 (30
								// periods), 45 returned rows become the first 30.
								if(_listFromNetwork.size() > showcountValueArray[showcountindex]){
									list = _listFromNetwork.subList(0,showcountValueArray[showcountindex]);	
								}else{
									list = _listFromNetwork;
								}
								
								if(type == 1){
									initDateArea(list, showcountValueArray[showcountindex]);
								}else{
									mPaintView.setList(list);
									Log.e("TuyaActivity", ""+list.size());
								}
								
							}
						}else{
							mPaintView.setList(list);
							Log.e("TuyaActivity", ""+list.size());
						}
						
						addTheCanv();
						
						scrollToBottom(2);
						
					}catch(RemoteException e){
						e.printStackTrace();
					}catch (Exception e) {
						e.printStackTrace();
						
						if(null != e.getMessage()){
							Log.e("TuyaActivity", e.getMessage());
						}
						
					}
				}
			}).start();
		
			
		}
	}
	
	/**
	 * Gets the facade singleton before the first load, because reLoadData and
	 * onChangeLotteryShowCount do nothing while it is null.
	 */
	private void initWork() {
		mLotteryInfoFacade = LotteryInfoFacadeImpl.instance();
		
		reLoadData(0, 0);
	}
	
	
	/**
	 * Scrolls the chart to its bottom. When the measured and laid-out heights of the scroll view
	 * give no positive offset, it starts MyThread to poll for the new layout instead of scrolling
	 * now.
	 */
	public void scrollToBottom(int from ) {
		Log.d("TuyaActivity", "scrollToBottom begin……，" + " from=" + from + ",list.size=" + list.size());
		int  offset= mScrollView.getMeasuredHeight()-mScrollView.getHeight() ;
		Log.d("TuyaActivity", "mScrollView.getMeasuredHeight()=" + mScrollView.getMeasuredHeight() + ",paintViewLayout.getHeight()=" 
				+ paintViewLayout.getHeight() + ",offset=" + offset);
		if (offset<=0) {        // 延时器  
			// 如果可控scrollView没有实时更新数据
			new MyThread().start();
			return;
		}
		paintViewScrollToBottom(mScrollView, offset);
	}
	
	
	
	/**
	 * Polls every 200 ms until the chart container is taller than the scroll view or about 3 s
	 * have passed. sleepTime is checked after each sleep, so at most 16 sleeps run (3200 ms). Then
	 * it scrolls by the last offset. Example: container 2880 px, scroll view 1500 px, so it
	 * scrolls to y = 1380.
	 */
	public class MyThread extends Thread {
		private static final String TAG = "My Thread ===> ";
		@Override
		public void run() {
			Log.d(TAG, "run");
			
			int waitMaxTime = 3000; 
			int sleepTime = 0;
			int waitOffset = 0;
			do {
				try {
					sleep(200);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				sleepTime = sleepTime + 200;
				waitOffset= paintViewLayout.getMeasuredHeight()-mScrollView.getHeight();
				Log.d("TuyaActivity", "mScrollView.getMeasuredHeight()=" + mScrollView.getMeasuredHeight() + ",paintViewLayout.getHeight()=" 
						+ paintViewLayout.getHeight() + ",waitOffset=" + waitOffset);
			} while (sleepTime <= waitMaxTime && waitOffset <= 0);
			
			paintViewScrollToBottom(mScrollView, waitOffset);
		}
	}

	/**
	 * Posts the scroll to the UI thread, since MyThread and reLoadData call this from worker
	 * threads.
	 */
	public void paintViewScrollToBottom(final View scroll, final int offset) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				scroll.scrollTo(0, offset);
				Log.d("TuyaActivity", "scrollToBottom……" + ", offset=" + offset);
			}
		});
	}
	
	/**
	 * Plays the expand or collapse animation on the composer buttons and rotates the toggle icon
	 * to match.
	 */
	private void toggleComposerButtons() {
		if (!this.areButtonsShowing) {
			ComposerButtonAnimation.startAnimations(this.composerButtonsWrapper,
					InOutAnimation.Direction.IN);
			this.composerButtonsShowHideButtonIcon
					.startAnimation(this.rotateStoryAddButtonIn);
		} else {
			ComposerButtonAnimation.startAnimations(this.composerButtonsWrapper,
					InOutAnimation.Direction.OUT);
			this.composerButtonsShowHideButtonIcon
					.startAnimation(this.rotateStoryAddButtonOut);
		}
		this.areButtonsShowing = !this.areButtonsShowing;
	}
	
	/**
	 * Marks the buttons as showing, so the toggleComposerButtons call after the action collapses
	 * them. The other buttons get the shrink animation attached with setAnimation, and the tapped
	 * one starts the grow animation. Only the grow animation's end runs the action.
	 */
	private void startComposerButtonClickedAnimations(final View view, final ItemclickListener runnable) {
		this.areButtonsShowing = true;

		Animation shrinkOut = new ComposerButtonShrinkAnimationOut(300);

		Animation growOut = new ComposerButtonGrowAnimationOut(300);
		growOut.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationEnd(Animation paramAnimation) {
				if (runnable != null) {
					runnable.doAfterClick();
				}
			}

			@Override
			public void onAnimationRepeat(Animation paramAnimation) {

			}

			@Override
			public void onAnimationStart(Animation paramAnimation) {

			}
		});

		for (int i = 0; i < composerButtonsWrapper.getChildCount(); i++) {
			final View button = composerButtonsWrapper.getChildAt(i);
			if (button instanceof InOutImageButton) {
				if (button.getId() != view.getId()) {
					button.setAnimation(shrinkOut);
				} else {
					button.startAnimation(growOut);
				}
			}
		}
	}

	/**
	 * Runs the action for the tapped composer button, then collapses the buttons. The text button
	 * maps to onClickButtonEraser, and the pen button opens the tools popup.
	 */
	private void onComposerButtonClick(final View button) {
		final int id = button.getId();

		if (id == R.id.composer_button_text) {
			onClickButtonEraser();
			setPenToolBakGroud();
		} else if (id == R.id.composer_button_pen) {
			onClickButtonTools();
		} else if (id == R.id.composer_button_clickeme) {
			onClickSerialSelectbutton();
		} else if (id == R.id.composer_button_basecircle) {
			onClickButtonBaseCircle();
		} else if (id == R.id.composer_button_mode) {
			onClickButtonMode();
		} else if (id == R.id.composer_button_screen) {
			onClickButtonFullScreen();
		}

		
		toggleComposerButtons();
	}
	
	/**
	 * Deferred action run by the composer click animation when it ends.
	 */
	private interface ItemclickListener {
		public void doAfterClick();
	}
	

	
	
	/**
	 * Click handler that runs the composer animations first and leaves the real action to the grow
	 * animation's end.
	 */
	private class ComposerLauncher implements OnClickListener {
		private final ItemclickListener runnable;

		private ComposerLauncher(final ItemclickListener paramRunnable) {
			this.runnable = paramRunnable;
		}

		@Override
		public void onClick(View paramView) {
			startComposerButtonClickedAnimations(paramView, this.runnable);
		}
	}
	
	/**
	 * The label names the mode the button will switch to: "睡眠" while in day mode and "白天"
	 * otherwise.
	 */
	private void setDayOrNightModeView(boolean pIsDayMode){
		InOutImageButton bt = (InOutImageButton) findViewById(R.id.composer_button_mode);
		if(pIsDayMode){
			bt.setText("睡眠");
		}else{
			bt.setText("白天");
		}
	}
	
	/**
	 * Flips and saves the day/night flag, then recreates the activity so useLocalTheme applies the
	 * other theme.
	 */
	private void onClickButtonMode() {
		isDayMode= !isDayMode;
		setDayOrNightModeView(isDayMode);
		Editor edit = LingLingApplication.instance().getmSettings().edit();
		edit.putBoolean(TuyaActivity.dayornightmode, isDayMode);
		edit.commit();
		recreate();
	}
	
	/**
	 * Full screen hides the action bar area and the toolbar. Leaving it shows the toolbar again,
	 * and shows the action bar unless no_actionbar_mode is stored as true.
	 */
	private void setFullScreenView(boolean pIsFullScreen) {
		InOutImageButton bt = (InOutImageButton) findViewById(R.id.composer_button_screen);
		View mActionbarArea = findViewById(R.id.actionbar_area);
		
		if (pIsFullScreen) {
			
			bt.setText("退全屏");
			mActionbarArea.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.GONE);
		} else {
			bt.setText("全屏");
			
			boolean _noactionbarmode =LingLingApplication.instance().getmSettings()
					.getBoolean("no_actionbar_mode", false);
			if(_noactionbarmode){
				mActionbarArea.setVisibility(View.GONE);
				
			}else{
				mActionbarArea.setVisibility(View.VISIBLE);
			}
			
			buttonLayout.setVisibility(View.VISIBLE);
		}
		
	}
	/**
	 * Toggles full screen, applies it at once and saves it for initComposerView on the next
	 * launch.
	 */
	private void onClickButtonFullScreen() {
		isFullScreen= !isFullScreen;
		setFullScreenView(isFullScreen);
		
		Editor edit = LingLingApplication.instance().getmSettings().edit();
		edit.putBoolean(TuyaActivity.fullScreen, isFullScreen);
		edit.commit();
	}
}
