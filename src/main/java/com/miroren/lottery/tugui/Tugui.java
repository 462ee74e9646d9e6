/*
 * A candidate made of one or more paths kept in insertion order; its type is the path count, and
 * printTugui writes the first two paths, so it expects at least two.
 */
package com.miroren.lottery.tugui;

import java.io.IOException;
import java.io.Writer;
import java.util.LinkedList;
import java.util.List;

public class Tugui {
	private List<Path> mPaths = new LinkedList<Path>();
	
	private Tugui(){
		
	}
	
	public static Tugui instance() {
		return new Tugui();
	}
	
	
	public void addPaths(Path pPath) {
		mPaths.add(pPath);
	}
	
	public Path getPath(int pIndex) {
		return mPaths.get(pIndex);
	}

	public int getType() {
		return mPaths.size();
	}

	
	/**
	 * Labels path 0 as F and path 1 as S between separator lines; a write error is printed and
	 * ends the output.
	 */
	public void printTugui(Writer pWriter) {
		try {
			pWriter.append("\r\n============================\r\n");
			pWriter.append("F:\t");
			mPaths.get(0).print(pWriter);
			pWriter.append("\r\nS:\t");
			mPaths.get(1).print(pWriter);
			pWriter.append("\r\n============================\r\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
