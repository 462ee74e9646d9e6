/*
 * Lays out the fed keywords as TextViews over a four-column grid, then scales and fades each one
 * in. Each keyword is nudged randomly within its cell, gets a random size from 14 to 21 and takes
 * the colours in turn. feedKeyword caps the list at MAX and rubKeywords clears it. go2Show
 * rebuilds all children from the list, and waits when the view has no width yet.
 */
package com.miroren.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shows the fed keywords scattered over the view, each a tappable TextView that grows in.
 */
public class KeywordsFlow extends FrameLayout {
	public static final int MAX = 20;
	private static final int COLUMNS = 4;
	private static final int[] COLORS = {0xFFE04040, 0xFF2E7D32, 0xFF1565C0, 0xFF6A1B9A, 0xFFEF6C00};

	private final List<String> keywords = new ArrayList<String>();
	private final Random random = new Random();
	private long duration = 800;
	private View.OnClickListener itemClickListener;

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setOnItemClickListener(View.OnClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * @return false when MAX keywords are already fed
	 */
	public boolean feedKeyword(String keyword) {
		if (keywords.size() >= MAX)
			return false;
		keywords.add(keyword);
		return true;
	}

	public void rubKeywords() {
		keywords.clear();
	}

	/**
	 * Shows the fed keywords, one cell of a 4-column grid each, at a random offset and size.
	 */
	public boolean go2Show(int animType) {
		// Cell sizes come from getWidth, so a view not yet measured defers the drawing to a posted
		// run on the message queue.
		if (getWidth() == 0) {
			// not laid out yet
			post(new Runnable() {
				@Override
				public void run() {
					showKeywords();
				}
			});
		} else {
			showKeywords();
		}
		return true;
	}

	private void showKeywords() {
		removeAllViews();
		// Rounds up: 9 keywords give (9+3)/4 = 3 rows.
		int rows = (keywords.size() + COLUMNS - 1) / COLUMNS;
		int cellW = Math.max(1, getWidth() / COLUMNS);
		// Math.max(1, …) keeps the cells and the random bounds positive, even with no keywords or
		// no height. For example, width 400 and height 300 with 3 rows give cells 100 wide and 100
		// high.
		int cellH = Math.max(1, getHeight() / Math.max(1, rows));
		for (int i = 0; i < keywords.size(); i++) {
			TextView tv = new TextView(getContext());
			tv.setText(keywords.get(i));
			// nextInt(8) yields 0 to 7, so sizes run from 14 to 21 sp.
			tv.setTextSize(14 + random.nextInt(8));
			tv.setTextColor(COLORS[i % COLORS.length]);
			tv.setGravity(Gravity.CENTER);
			tv.setOnClickListener(itemClickListener);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// With 100 by 100 cells, keyword 5 goes to column 1, row 1: left 100 plus 0 to 32, and
			// top 100 plus 0 to 32.
			lp.leftMargin = (i % COLUMNS) * cellW + random.nextInt(Math.max(1, cellW / 3));
			lp.topMargin = (i / COLUMNS) * cellH + random.nextInt(Math.max(1, cellH / 3));
			addView(tv, lp);
			AnimationSet animation = new AnimationSet(true);
			animation.addAnimation(new AlphaAnimation(0f, 1f));
			animation.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
			animation.setDuration(duration);
			tv.startAnimation(animation);
		}
	}
}
