/*
 * Keeps drawing actions in an undo list capped at m_stackSize, moving the oldest action to
 * mOldActionStack when the cap is reached. push adds an action, pop removes the newest one, and
 * clearAll empties all three lists.
 */
package com.privanix.paintpad.view;

import com.privanix.paintpad.interfaces.ToolInterface;

import java.io.Serializable;
import java.util.ArrayList;

public class PaintPadUndoStack implements Serializable {
	private static final long serialVersionUID = 10L;

	protected int m_stackSize = 0;
	protected ArrayList<ToolInterface> mUndoStack = new ArrayList<ToolInterface>();
	protected ArrayList<ToolInterface> mRedoStack = new ArrayList<ToolInterface>();
	protected ArrayList<ToolInterface> mOldActionStack = new ArrayList<ToolInterface>();
	
	public void push(ToolInterface penTool) {
		if(penTool != null)
		{
			// A cap of 0 means no limit; with m_stackSize 3 holding A, B and C, pushing D moves A
			// to mOldActionStack and leaves B, C and D.
			if(mUndoStack.size() == m_stackSize && m_stackSize > 0)
			{
				ToolInterface oldestAction = mUndoStack.get(0);
				mOldActionStack.add(oldestAction);
				mUndoStack.remove(0);
			}
		
			mUndoStack.add(penTool);
		}
	}
	
	/**
	 * Takes back the action pushed last (an empty text or number); an action that push moved to
	 * mOldActionStack stays drawn there.
	 */
	public void pop() {
		if(mUndoStack.size() > 0)
		{
			// The removed action is dropped, not moved to mRedoStack.
			mUndoStack.remove(mUndoStack.size() - 1);
		}
	}
	
	public void clearAll() {
		mRedoStack.clear();
		mUndoStack.clear();
		mOldActionStack.clear();
	}
}
