/*
 * Builds, level by level, every path of strictly increasing indexes into one array: level 0 holds
 * single nodes and level d holds paths of d+1 nodes. Each new path clones one from the level below
 * and adds a later index, so every index set appears once. initPathCalculator must run first,
 * since each level is built from the previous one. Levels are cached in mAssistPathLists, and
 * getAllassistList flattens them shortest first.
 */
package com.miroren.lottery.tugui;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PathCalculator {
	private int mArray[];
	private List<List<Path>> mAssistPathLists;
	
	private PathCalculator(int pArray[]) {
		this.mArray = pArray;
		this.mAssistPathLists = new LinkedList<List<Path>>();
	}
	public static PathCalculator instance(int pArray[]) {
		return new PathCalculator(pArray);
	}
	
	
	public void initPathCalculator() {
		mAssistPathLists.add(generalatePathsForOneDiv(mArray));
	}
	
	
	/**
	 * @param pMaxDimension
	 * @return
	 * 根据这一批数组算出最大维度和它的链
	 */
	public List<List<Path>> generalateAllAssistPath(int pMaxDimension){
		// Levels already built are reused. The cap at the array length is needed because no path
		// can have more nodes than the array. For a 4-value array and pMaxDimension 2, this adds
		// one level of 6 pairs: [0,1] [0,2] [0,3] [1,2] [1,3] [2,3].
		if(mAssistPathLists.size() >= pMaxDimension) {
			return mAssistPathLists;
		}
		int _dimen = mArray.length < pMaxDimension ? mArray.length:pMaxDimension;
		for(int i=mAssistPathLists.size();i<_dimen;i++) {
			List<Path> _dimen_pathList =new LinkedList<Path>();
			for(int j=0;j<mAssistPathLists.get(i-1).size();j++) {
				// Starting past the top node keeps the indexes increasing and avoids repeated
				// sets.
				for(int k=mAssistPathLists.get(i-1).get(j).getTopNode()+1 ;k<mArray.length;k++) {
					Path _path = mAssistPathLists.get(i-1).get(j).clone();
					_path.addNode(k, mArray[k]);
					_dimen_pathList.add(_path);
				}
			}
			this.mAssistPathLists.add(_dimen_pathList);
		}
		return this.mAssistPathLists;
	}
	
	
	/**
	 * One path per index, with that slot's value as its sum.
	 */
	public static List<Path> generalatePathsForOneDiv(int[] pArray){
		List<Path> _assistPaths = new LinkedList<Path>();
		for(int i=0;i<pArray.length;i++) {
			Path _path = Path.instance();
			_path.addNode(i, pArray[i]);
			_assistPaths.add(_path);
		}
		return _assistPaths;
	}
	
	
	/**
	 * Returns a new list of the first min(built levels, pMaxDimension) levels, shortest paths
	 * first; the Path objects in it are the cached ones.
	 */
	public List<Path> getAllassistList(int pMaxDimension) {
		List<Path> _Paths = new LinkedList<Path>();
		int _dimen = mAssistPathLists.size() < pMaxDimension ? mAssistPathLists.size():pMaxDimension;
		for(int i=0;i<_dimen;i++) {
			_Paths.addAll(this.mAssistPathLists.get(i));
		}
		return _Paths;
	}
	
	
	public List<Path> generalateAssistPathForMulDim(int pArray[],int pDimension){
		int _dimen = pArray.length < pDimension ? pArray.length:pDimension;
		List<Path> _assistPaths = new ArrayList<Path>();
		return _assistPaths;
	}
	
}
