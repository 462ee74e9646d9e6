/*
 * Undo and redo actions, each paired with a check on whether it can run now.
 */
package com.privanix.paintpad.interfaces;

/**
 * 撤销与重做
 */
public interface UndoCommand {

	public void undo();

	public void redo();

	public boolean canUndo();

	public boolean canRedo();
}
