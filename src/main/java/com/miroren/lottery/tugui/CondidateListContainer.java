/*
 * Holds one seed path and its sum, every candidate Tugui generated from it, and a list of indexes
 * into those candidates that marks which ones survive filtering. The candidate list only grows.
 * The index list is reset to cover all candidates and then narrowed in place by callers. Both
 * getters return the live lists, not copies.
 */
package com.miroren.lottery.tugui;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class CondidateListContainer {
	private Path mOriginalPath;
	private int mOriginalValue = 0;
	private List<Tugui> mTuguiList=new ArrayList<Tugui>();
	private List<Integer> mTuguiIndexList=new ArrayList<Integer>();
	private CondidateListContainer() {
		
	}
	
	
	/**
	 * Marks every candidate live again: the list becomes 0..size-1, so 3 candidates give [0, 1,
	 * 2].
	 */
	public void resetTuguiIndexList() {
		mTuguiIndexList.clear();
		for(int i=0;i<mTuguiList.size();i++) {
			mTuguiIndexList.add(i);
		}
	}
	
	
	public static CondidateListContainer instance() {
		return  new CondidateListContainer();
	}
	
	
	/**
	 * The sum is captured now; nodes added to the path later do not change mOriginalValue.
	 */
	public void addoriginalPath(Path pPath) {
		this.mOriginalPath = pPath;
		this.mOriginalValue = pPath
				.getSum();
	}
	
	
	public void addTugui(Tugui pTugui) {
		this.mTuguiList.add(pTugui);
	}
	
	
	public Path getOriginalPath() {
		return mOriginalPath;
	}
	
	public int getOriginalValue() {
		return mOriginalValue;
	}
	
	public List<Tugui> getTuguiList(){
		return mTuguiList;
	}
	
	public List<Integer> getTuguiIndexList(){
		return mTuguiIndexList;
	}
	
	
	public void addTuguiIndex(int pIndex) {
		mTuguiIndexList.add(pIndex);
	}
	
	
	public void printTugui(Writer pWriter) {
		for(int i=0;i<mTuguiIndexList.size();i++) {
			mTuguiList.get(mTuguiIndexList.get(i)).printTugui(pWriter);
		}
	}
	

	public void printFirstTugui(Writer pWriter) {
		for(int i=0;i<mTuguiList.size();i++) {
			mTuguiList.get(i).printTugui(pWriter);
		}
	}

}
