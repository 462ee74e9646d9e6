/*
 * Shows one generated chart for a list of lottery numbers, with previous and next buttons that
 * step a chart offset through 24 values and reconfigure the shown chart. Callers set the static
 * setters (list, check flags, chart parameters, offset, candidate collection) before the activity
 * starts, because that state is read when it is created. onCreate runs prepareView, which copies
 * the static list into the base class and posts a message; the handler then builds the chart view
 * in drawTheNext and scrolls to its bottom. Sharing renders the container into a bitmap with a
 * watermark.
 */
package com.miroren.lottery.tugui.autogen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.lottery.common.util.PermissionUtils;
import com.miroren.lottery.constant.SnsConstant;
import com.miroren.lottery.tugui.CandidateTuguiMultiOccur;
import com.miroren.lottery.tugui.Tugui;
import com.miroren.zhushou.ui.R;

import java.util.List;

/**
 * 脑抽号界面
 * 
 *
 */
public class TuguiAutoDetailActivity extends TuguiAtuoBaseActivity{
		
	private LinearLayout mContainerLayout;
	
	private ScrollView mScrollView;
	private WindowManager windowManager;
	private Button mPrevBt;
	private Button mNextBt;
	
	TuguiAutoSingleView containView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prepareView();
		PermissionUtils.requestPermission(this, 8, null);
	}
	
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, null);
	}


	@Override
	protected View initContentvView() {
		return getLayoutInflater().inflate(R.layout.tuguiautodetail, null);
	}

	@Override
	protected void initActionBarView() {
		findViewById(R.id.actionbar_save_bt).setVisibility(View.VISIBLE);
	}

	@Override
	protected String getDescription() {
		return SnsConstant.tuguiAutoGenDetail;
	}
	
	@Override
	protected String getShareContent() {
		String content = getTitle().toString();
		return SnsConstant.generateShareContent(content);
	}

	@Override
	protected Bitmap getShareBitmap() {
		// The container must already be laid out, because createBitmap throws on a zero width or
		// height.
		View _view = findViewById(R.id.container);
		
		// RGB_565 stores 16 bits per pixel and has no alpha channel, so transparent areas come out
		// opaque.
		Bitmap bitmap = Bitmap.createBitmap(_view.getWidth(), _view.getHeight(),
				Bitmap.Config.RGB_565);

		Canvas c = new Canvas(bitmap);

		_view.draw(c);
		// 绘制水印，声明该分享来自于灵灵
		BitMapUtils.drawWatermark(c);
		return bitmap;
	}
	
	
	//**********************以下代码为该Activity的业务相关代码*******************************
	/**
	 * 准备相关参数和控制事件
	 */
	protected void prepareView()
	{
		windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
		mContainerLayout = (LinearLayout)findViewById(R.id.container);
		mScrollView = (ScrollView)findViewById(R.id.scrollView);
		
		mPrevBt = (Button)findViewById(R.id.prev_bt);
		mNextBt = (Button)findViewById(R.id.next_bt);
		
		//设置list
		settList(listtemp);
		
		//注册前一图谱的点击事件监听器
		mPrevBt.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				updateView(false);
			}
		});
		//注册下一图谱的点击事件监听器
		mNextBt.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				updateView(true);
			}
		});
		
		//发送启动信息
		mHandler.sendEmptyMessage(1);
	}
	
	/**
	 * These flags are static, so they are shared by every instance and keep their values across
	 * launches until initCheckValue is called again.
	 */
	private static boolean mCheck_qian;
	private static boolean mCheck_bai;
	private static boolean mCheck_shi;
	private static boolean mCheck_ge;
	/**
	 * 初始化四个组选或单选的图谱
	 * @param pCheckQian    初始化千图谱
	 * @param pCheckBai		初始化百图谱
	 * @param pCheckShi		初始化十图谱
	 * @param pCheckGe		初始化个图谱
	 */
	public static void initCheckValue(boolean pCheckQian,boolean pCheckBai,boolean pCheckShi,boolean pCheckGe)
	{
		mCheck_qian = pCheckQian;
		mCheck_bai = pCheckBai;
		mCheck_shi = pCheckShi;
		mCheck_ge = pCheckGe;
	}
	/**彩票图谱线数*/
	private static int mSlitNumber;
	/**每组的数字个数*/
	private static int mPergroupNumber;
	/**
	 * 图谱类型
	 */
	private static int mTuguiType;
	/**
	 * 用于图谱偏移
	 */
	private static int mOutsideOffset = 0;
	/**
	 * 号码个数
	 */
	private static int mNodeNumber;
	/**
	 * 彩票号码List
	 */
	private static List<Lotterynumbers> listtemp;
	
	/**
	 * 初始化图谱相关事关参数
	 * @param pPergroupnum
	 * @param pSlitnumber
	 * @param pNodenumber
	 * @param pTuguitype
	 */
	public static void initTuguiParam(int pPergroupnum,int pSlitnumber,int pNodenumber,int pTuguitype)
	{
		mPergroupNumber = pPergroupnum;
		mSlitNumber = pSlitnumber;
		mNodeNumber = pNodenumber;
		mTuguiType = pTuguitype;
	}
	/**
	 * 设置图谱图标偏移的参数
	 * @param pOutsideOffset
	 */
	public static void initOutsideOffset(int pOutsideOffset)
	{
		// Because the offset is static, it survives between launches unless it is reset here.
		mOutsideOffset = pOutsideOffset;
	}
	/**
	 * 候选图谱收集
	 */
	private static CandidateTuguiMultiOccur mCandidateTuguiMultiOccur;
	/**
	 * 设置候选图谱
	 * @param pCandidateTuguiMultiOccur  候选图谱
	 */
	public static void setCandidateTuguiMultiOccur(CandidateTuguiMultiOccur pCandidateTuguiMultiOccur)
	{
		mCandidateTuguiMultiOccur = pCandidateTuguiMultiOccur;
	}
	/**
	 * 设置彩票的List
	 * @param pList
	 */
	public static void setListtemp(List<Lotterynumbers> pList)
	{
		listtemp = pList;
	}
	/**
	 * Built with no Looper argument, this Handler is bound to the main thread that creates the
	 * activity. It ignores the message's content, so any message redraws the chart.
	 */
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			//绘制表格的数字
			drawTheNext();
			scrollToBottom();
		}
	};
	/**
	 * 设置图谱基础参数
	 * @param pView			需要设置的TuguiAutoSingleView
	 * @param pOutsideOffset	TuguiAutoSingleView的外层偏移参数
	 */
	private void setConfigForTuguiAutoSingleView(final TuguiAutoSingleView pView,int pOutsideOffset)
	{
		Tugui _TuguiQ = null;
		Tugui _TuguiB = null;
		Tugui _TuguiS = null;
		Tugui _TuguiG = null;		
		
		// With no candidate collection, the view is left without charts and without check or
		// number settings.
		if(mCandidateTuguiMultiOccur == null)
		{
			return;
		}
		if(mCheck_qian)
		{
			// Positions 0 to 3 stand for the thousands, hundreds, tens and units digits. An
			// unchecked position passes null to setTuguis.
			_TuguiQ = mCandidateTuguiMultiOccur.getNextCandidateTugui(0,mNodeNumber,pOutsideOffset);
		}
		if(mCheck_bai)
		{
			_TuguiB = mCandidateTuguiMultiOccur.getNextCandidateTugui(1,mNodeNumber,pOutsideOffset);
		}
		if(mCheck_shi)
		{
			_TuguiS = mCandidateTuguiMultiOccur.getNextCandidateTugui(2,mNodeNumber,pOutsideOffset);
		}
		if(mCheck_ge)
		{
			_TuguiG = mCandidateTuguiMultiOccur.getNextCandidateTugui(3,mNodeNumber,pOutsideOffset);
		}

		pView.setTuguis(_TuguiQ,_TuguiB,_TuguiS,_TuguiG);
		pView.setCheckConfig(mCheck_qian, mCheck_bai, mCheck_shi, mCheck_ge);
		pView.setNumConfig(mPergroupNumber, mSlitNumber, mTuguiType);
	}
	
	/**
	 * 绘画下一个表格
	 */
	private void drawTheNext()
	{
		// removeViewInLayout does not request a layout itself; the addView below does.
		if(containView != null)
		{
			mContainerLayout.removeViewInLayout(containView);
		}
		TuguiAutoSingleView _view = new TuguiAutoSingleView(TuguiAutoDetailActivity.this);
		setConfigForTuguiAutoSingleView(_view,mOutsideOffset);
		_view.setList(getList());
		int w = windowManager.getDefaultDisplay().getWidth();
		// Each row is one seventh of the screen width, and ten extra rows are added. For example,
		// w=1080 with 30 numbers gives 154.29*40 ≈ 6171 px.
		int h = (int)((w/7.0f)*(getList().size()+10));
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(w,h);
		mContainerLayout.addView(_view,lParams);
		containView = _view;
	}
	/**
	 * 更新图谱的图标偏移参数，如果偏移值到24则偏移参数置0
	 * @param pOrder	true 向后偏移 false 向前偏移
	 */
	private void updateView(boolean pOrder)
	{
		if(pOrder)
		{
			// Wraps forward, so offset 23 becomes 0.
			mOutsideOffset = (mOutsideOffset + 1)%24;
		}
		else
		{
			// Java's % keeps the sign of the dividend, so 24 is added first to keep the result
			// non-negative. For example, offset 0 becomes (0+23)%24 = 23.
			mOutsideOffset = (mOutsideOffset+ 24 - 1)%24;
		}
		//按偏移参数设置图谱
		setConfigForTuguiAutoSingleView(containView,mOutsideOffset);
		mContainerLayout.invalidate();
	}
	
	/**
	 * 把顶层容器移到当前屏幕的底部
	 */
	public void scrollToBottom()
	{
		scrollToBottom(mScrollView, mContainerLayout);
	}
	
	/**
	 * 把内层容器移到外层容器的底部
	 * @param scroll 外层容器
	 * @param inner 内层容器
	 */
	public void scrollToBottom(final View scroll, final View inner) {

		// Posting defers the scroll until after the pending layout pass. The measured height then
		// includes the newly added chart.
		Handler mHandler = new Handler();
		mHandler.post(new Runnable() {
			public void run() {
				if (scroll == null || inner == null) {
					return;
				}

				// For example, an inner height of 6171 in an 1800-px scroll view scrolls to 4371.
				// Content shorter than the scroll view is clamped to 0.
				int offset = inner.getMeasuredHeight() - scroll.getHeight();
				if (offset < 0) {
					offset = 0;
				}
				scroll.scrollTo(0, offset);
			}
		});
	}


}
