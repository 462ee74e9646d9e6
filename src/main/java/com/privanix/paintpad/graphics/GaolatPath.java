/*
 * Path that records every moveTo, lineTo and quadTo as a float array in mActions, so Java
 * serialization writes the list. readObject then replays the list onto the rebuilt native path.
 * reset clears both the record and the path. Only calls to these overridden methods are recorded.
 */
package com.privanix.paintpad.graphics;

import android.graphics.Path;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 可序列化的路径：记录 moveTo、lineTo、quadTo、reset，反序列化之后重放
 */
public class GaolatPath extends Path implements Serializable {

	/**
	 * A fixed serialVersionUID keeps existing streams readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = -16L;

	/**
	 * The opcode is stored as a float in the first slot so each entry fits one float array; these
	 * small whole numbers compare exactly with ==.
	 */
	private static final float MOVE = 0, LINE = 1, QUAD = 2;

	// 每项为 {操作, 坐标...}
	private ArrayList<float[]> mActions = new ArrayList<float[]>();

	@Override
	public void reset() {
		// The record is cleared as well, so a path serialized after reset does not replay old
		// segments.
		mActions.clear();
		super.reset();
	}

	@Override
	public void moveTo(float x, float y) {
		// Each call is recorded first and then applied to the real path, keeping the record and
		// the path in step.
		mActions.add(new float[]{MOVE, x, y});
		super.moveTo(x, y);
	}

	@Override
	public void lineTo(float x, float y) {
		mActions.add(new float[]{LINE, x, y});
		super.lineTo(x, y);
	}

	@Override
	public void quadTo(float x1, float y1, float x2, float y2) {
		mActions.add(new float[]{QUAD, x1, y1, x2, y2});
		super.quadTo(x1, y1, x2, y2);
	}

	// 反序列化之后按记录重建路径
	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
		// defaultReadObject restores mActions; Path itself is not Serializable, so its no-arg
		// constructor has left an empty path to replay onto.
		in.defaultReadObject();
		for (float[] a : mActions) {
			if (a[0] == MOVE) {
				super.moveTo(a[1], a[2]);
			} else if (a[0] == LINE) {
				super.lineTo(a[1], a[2]);
			} else {
				// Any opcode other than MOVE or LINE is taken as a quad and read with four
				// coordinates.
				super.quadTo(a[1], a[2], a[3], a[4]);
			}
		}
	}
}
