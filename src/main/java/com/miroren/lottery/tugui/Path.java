/*
 * Keeps an ordered list of node indexes, a running sum of the values added, and the index of the
 * last node. Values are not stored per node, only in the sum, so the sum depends on how nodes were
 * added and not on the indexes alone.
 */
package com.miroren.lottery.tugui;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class Path {
	/**
	 * -1 until a node is added.
	 */
	private int topNode=-1;
	private int sum=0;
	private List<Integer> pathList=new ArrayList<Integer>();
	private Path() {
		
	}
	
	public static Path instance() {
		Path pPath = new Path();
		return pPath;
	}
	
	
	/**
	 * Copies the sum directly and re-adds each index with value 0, so the copy's sum is not
	 * doubled; the copy gets its own index list.
	 */
	@Override
	public Path clone() {
		Path _Path_coppy = Path.instance();
		_Path_coppy.sum = this.sum;
		_Path_coppy.topNode = this.topNode;
		for(int j=0;j<this.pathList.size();j++) {
			_Path_coppy.addNode(this.pathList.get(j),0) ;
		}
		return _Path_coppy;
	}
	

	public void addNode(int pNodeIndex,int pNodeValue) {
		this.sum+=pNodeValue;
		this.topNode = pNodeIndex;
		pathList.add(pNodeIndex);
	}
	
	
	public List<Integer> getPathList(){
		return pathList;
	}
	
	
	/**
	 * Appends another path's indexes after this one's and takes over its top node and sum, so
	 * [0,2] with sum 7 plus [3] with sum 4 gives [0,2,3] with sum 11 and top 3.
	 */
	public void addPath(Path pPath) {
		pathList.addAll(pPath.getPathList());
		this.topNode = pPath.topNode;
		this.sum += pPath.sum;
	}
	
	
	public int getSum() {
		return sum;
	}
	
	public int getTopNode() {
		return topNode;
	}
	
	
	/**
	 * The cheap checks on sum, top node and length come first; after that the indexes must match
	 * in the same order.
	 */
	public boolean equalsWith(Path pPath) {
		if(sum == pPath.getSum() && topNode == pPath.getTopNode() && pathList.size() == pPath.getPathList().size() ) {
			List<Integer> _PathIntegerList = pPath.getPathList();
			for(int i=0;i<_PathIntegerList.size();i++) {
				if(_PathIntegerList.get(i).intValue() != pathList.get(i).intValue()) {
					return false;
				}
			}
			return true;
		}else {
			return false;
		}
	}
	
	
	/**
	 * Writes each index followed by a comma, e.g. 0,2,3,; a write error is printed and stops the
	 * rest.
	 */
	public void print(Writer pWriter) {
		try {
			for(int i=0;i<pathList.size();i++) {
				pWriter.append(pathList.get(i).toString());
				pWriter.append(",");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
