/*
 * Builds a pool of candidate Tugui from the most recent window of a history list, narrows it
 * against earlier windows, and hands out one candidate per position. generateTuguiWithParam picks
 * the one/two-line build or the three-line build. Each build reads four values per entry into flat
 * arrays, seeds one CondidateListContainer per value of the window's last entry, and has
 * CandidatePathsCalculator generate candidates. The one/two-line build then reruns a sum check on
 * earlier windows, shrinking each container's index list in place. The finished calculator is kept
 * in a field, so getNextCandidateTugui returns null until a build has completed.
 */
package com.miroren.lottery.tugui;

import android.content.SharedPreferences;

import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.zhushou.ui.LingLingApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CandidateTuguiMultiOccur {
	/**
	 * Selector values for pTuguitype: GE takes the three-line build, BAI the one-line build, and
	 * every other value the two-line build.
	 */
	public static final int QIAN = 0;
	public static final int BAI = 1;
	public static final int SHI = 2;
	public static final int GE = 3;
	int array1[] = new int[]{2,9,9,9,5,7,0,0,4,8,5,5,8,5,3,2};
	int array1_43[] = new int[]{2,9,9,9,5,7,0,0,4,8,5,5};
	int array2[] = new int[]{7,1,0,0,7,0,5,2,3,4,6,2,8,7,6,6};
	int array0[] = new int[]{1,1,8,1,6,1,1,8,5,1,6,3};
	/**
	 * -1 means the offset has not been read from or written to the app settings yet; after the
	 * first lookup it keeps that value for the object's lifetime.
	 */
	private int offsetIndex = -1;
	
	/**
	 * Assigned as the last step of each build; getNextCandidateTugui reads candidates only from
	 * here.
	 */
	private  CandidatePathsCalculator mCandidatePathsCalculator;
	
	/**
	 * GE takes the three-line build; every other type value, including unknown ones, takes the
	 * one/two-line build.
	 */
	public  void generateTuguiWithParam(List<Lotterynumbers> pList,int pPergroupNum,int pSlitNum,int pNodenum,int pShowtime,int pTuguitype) {
		if(pTuguitype == GE) {
			generateTuguiWithParamForThreeLine(pList,pPergroupNum,pSlitNum,pNodenum,pShowtime,pTuguitype);
		}else {
			generateTuguiWithParamOneTwoLine(pList,pPergroupNum,pSlitNum,pNodenum,pShowtime,pTuguitype);
		}
	}
	
	
	/**
	 * @param pList
	 * @param pPergroupNum
	 * @param pSlitNum
	 * @param pNodenum
	 * @param pShowtime
	 * @param pTuguitype
	 * 根据输入的数组创建候选的图谱池
	 */
	public void generateTuguiWithParamOneTwoLine(List<Lotterynumbers> pList,int pPergroupNum,int pSlitNum,int pNodenum,int pShowtime,int pTuguitype) {
		// The header holds the window's first pPergroupNum-1 entries at 4 values each, and
		// array_first holds the whole window, so the header is array_first minus its last four
		// slots. With size 100, pPergroupNum 3 and pSlitNum 2, the header starts at
		// 100-(3+3+2-1)=93 and covers 93 and 94. Requires pPergroupNum >= 1 and pList.size() >=
		// 2*pPergroupNum+pSlitNum-1.
		int array_first_header[] =new int[pPergroupNum*4 - 4];
		int array_first[] =new int[pPergroupNum*4 ];
		for(int i=0;i<pPergroupNum - 1;i++) {
			int location = pList.size() -  (pPergroupNum+pPergroupNum+pSlitNum-1) + i;
			array_first_header[i*4] = pList.get(location).getElemetFromNumbers(0);
			array_first_header[i*4+1] = pList.get(location).getElemetFromNumbers(1);
			array_first_header[i*4+2] = pList.get(location).getElemetFromNumbers(2);
			array_first_header[i*4+3] = pList.get(location).getElemetFromNumbers(3);
			array_first[i*4] = pList.get(location).getElemetFromNumbers(0);
			array_first[i*4+1] = pList.get(location).getElemetFromNumbers(1);
			array_first[i*4+2] = pList.get(location).getElemetFromNumbers(2);
			array_first[i*4+3] = pList.get(location).getElemetFromNumbers(3);
		}
		
		// Lands right after the header (95 in the example above), so the window is contiguous; the
		// pPergroupNum+pSlitNum-1 newest entries (96..99) are left out of it.
		int lastlocation = pList.size() - 1 - (pPergroupNum+pSlitNum-1);
		array_first[(pPergroupNum-1)*4] = pList.get(lastlocation).getElemetFromNumbers(0);
		array_first[(pPergroupNum-1)*4+1] = pList.get(lastlocation).getElemetFromNumbers(1);
		array_first[(pPergroupNum-1)*4+2] = pList.get(lastlocation).getElemetFromNumbers(2);
		array_first[(pPergroupNum-1)*4+3] = pList.get(lastlocation).getElemetFromNumbers(3);
		// The calculator is built from the header only; the last entry's four values enter as seed
		// paths below.
		CandidatePathsCalculator pCandidatePathsCalculator = CandidatePathsCalculator.instance(array_first_header);
		
		// one container per value of the last group
		for( int i=(pPergroupNum-1)*4;i<array_first.length;i++) {
			CondidateListContainer pContainer = CondidateListContainer.instance();
			Path _Path = Path.instance();
			// The node index is the slot in array_first (8..11 for pPergroupNum 3), so later sums
			// look up the same slots in other windows.
			_Path.addNode(i, array_first[i]);
			pContainer.addoriginalPath(_Path);
			pCandidatePathsCalculator.addCondidateListContainer(pContainer);
		}
				
		// The generator chosen here must match the validator chosen in the filter loop below,
		// because the one-line check reads only path 0 and the two-line check reads paths 0 and 1.
		if(pTuguitype == BAI ) {
			pCandidatePathsCalculator.generateFirstCondidateTuguiListForOneline(pNodenum-1); 
		}else {
			pCandidatePathsCalculator.generateFirstCondidateTuguiListForTwoline(pNodenum-1);
		}
		// Runs before filtering, since the validators walk and rebuild each container's index list
		// rather than its candidate list.
		pCandidatePathsCalculator.resetTuguiIndexList();
		
		// Reused for every earlier window; each pass overwrites all pPergroupNum*4 slots, so no
		// values carry over.
		int array_valite[] =new int[pPergroupNum*4];
		
		// filter the candidates against earlier groups of the history
		for(int j=0;j<pShowtime-1;j++) {
			for(int i=0;i<pPergroupNum ;i++) {
				// Each earlier window has pPergroupNum entries and starts pPergroupNum+pSlitNum
				// entries before the next one. With size 100, pPergroupNum 3 and pSlitNum 2, j=0
				// reads 88..90 and j=1 reads 83..85, keeping two entries between windows just as
				// before the build window at 93. Needs size >= pPergroupNum-1 +
				// pShowtime*(pPergroupNum+pSlitNum).
				int location = pList.size() - (pPergroupNum-1) - (j+2)*(pPergroupNum + pSlitNum) + i;//减（pPergroupNum-1）
				array_valite[i*4] = pList.get(location).getElemetFromNumbers(0);
				array_valite[i*4+1] = pList.get(location).getElemetFromNumbers(1);
				array_valite[i*4+2] = pList.get(location).getElemetFromNumbers(2);
				array_valite[i*4+3] = pList.get(location).getElemetFromNumbers(3);
			}
			if(pTuguitype == BAI) {
				// The filters compound, so a candidate must pass the check for every earlier
				// window to survive.
				valiteTuguiInArrayForOneline(array_valite,array_first,pCandidatePathsCalculator);
			}else {
				valiteTuguiInArrayForTwoline(array_valite,pCandidatePathsCalculator);
			}
		}
		
		mCandidatePathsCalculator = pCandidatePathsCalculator;
	}
	
	
	/**
	 * @param pList
	 * @param pPergroupNum
	 * @param pSlitNum
	 * @param pNodenum
	 * @param pShowtime
	 * @param pTuguitype
	 * 根据输入的数组创建候选的图谱池
	 */
	public void generateTuguiWithParamForThreeLine(List<Lotterynumbers> pList,int pPergroupNum,int pSlitNum,int pNodenum,int pShowtime,int pTuguitype) {
		// Gathers the same window and seed containers as the one/two-line build; only the final
		// generation step differs.
		int array_first_header[] =new int[pPergroupNum*4 - 4];
		int array_first[] =new int[pPergroupNum*4 ];
		for(int i=0;i<pPergroupNum - 1;i++) {
			int location = pList.size() -  (pPergroupNum+pPergroupNum+pSlitNum-1) + i;
			array_first_header[i*4] = pList.get(location).getElemetFromNumbers(0);
			array_first_header[i*4+1] = pList.get(location).getElemetFromNumbers(1);
			array_first_header[i*4+2] = pList.get(location).getElemetFromNumbers(2);
			array_first_header[i*4+3] = pList.get(location).getElemetFromNumbers(3);
			array_first[i*4] = pList.get(location).getElemetFromNumbers(0);
			array_first[i*4+1] = pList.get(location).getElemetFromNumbers(1);
			array_first[i*4+2] = pList.get(location).getElemetFromNumbers(2);
			array_first[i*4+3] = pList.get(location).getElemetFromNumbers(3);
		}
		
		int lastlocation = pList.size() - 1 - (pPergroupNum+pSlitNum-1);
		array_first[(pPergroupNum-1)*4] = pList.get(lastlocation).getElemetFromNumbers(0);
		array_first[(pPergroupNum-1)*4+1] = pList.get(lastlocation).getElemetFromNumbers(1);
		array_first[(pPergroupNum-1)*4+2] = pList.get(lastlocation).getElemetFromNumbers(2);
		array_first[(pPergroupNum-1)*4+3] = pList.get(lastlocation).getElemetFromNumbers(3);
		CandidatePathsCalculator pCandidatePathsCalculator = CandidatePathsCalculator.instance(array_first_header);
		
		for( int i=(pPergroupNum-1)*4;i<array_first.length;i++) {
			CondidateListContainer pContainer = CondidateListContainer.instance();
			Path _Path = Path.instance();
			_Path.addNode(i, array_first[i]);
			pContainer.addoriginalPath(_Path);
			pCandidatePathsCalculator.addCondidateListContainer(pContainer);
		}
		
		// The calculator receives the whole history and all parameters, and no filter loop runs in
		// this class afterwards.
		pCandidatePathsCalculator.generateCondidateTuguiListForThreeline(pList,pPergroupNum,pSlitNum,pNodenum,pShowtime,pNodenum-1);
		pCandidatePathsCalculator.resetTuguiIndexList();
		
		mCandidatePathsCalculator = pCandidatePathsCalculator;
	}
	
	
	/**
	 * Narrows each container's surviving candidates in place: the index list is copied, cleared
	 * and refilled with only the indexes that pass, keeping their order. Copying first lets the
	 * loop read the old indexes while the live list is emptied. Candidate lists are left
	 * untouched, so a container's resetTuguiIndexList can restore them all.
	 */
	public  void valiteTuguiInArrayForOneline(int pArray[],int pFirstArray[],CandidatePathsCalculator pCalculator) {
		List<CondidateListContainer> pCondidateListContainers = pCalculator.getCondidateListContainerList();
		for(int i=0;i<pCondidateListContainers.size();i++) {
			List<Integer> TuguiIndexList_temp = new ArrayList<Integer>();
			for(int k=0;k<pCondidateListContainers.get(i).getTuguiIndexList().size();k++) {
				int _index = pCondidateListContainers.get(i).getTuguiIndexList().get(k);
				TuguiIndexList_temp.add(_index);
			}
			pCondidateListContainers.get(i).getTuguiIndexList().clear();
			for(int j=0;j<TuguiIndexList_temp.size();j++) {
				int _index = TuguiIndexList_temp.get(j);
				Tugui _Tugui = pCondidateListContainers.get(i).getTuguiList().get(_index);
				if(isComfirmTuguiForOne(pArray, pFirstArray, _Tugui)) {
					pCondidateListContainers.get(i).addTuguiIndex(_index);
				}
			}
		}
		
	}
	
	
	/**
	 * Same copy, clear and refill pass as the one-line version, but each candidate is checked
	 * against pArray alone, comparing its two paths with each other.
	 */
	public  void valiteTuguiInArrayForTwoline(int pArray[],CandidatePathsCalculator pCalculator) {
		List<CondidateListContainer> pCondidateListContainers = pCalculator.getCondidateListContainerList();
		for(int i=0;i<pCondidateListContainers.size();i++) {
			List<Integer> TuguiIndexList_temp = new ArrayList<Integer>();
			for(int k=0;k<pCondidateListContainers.get(i).getTuguiIndexList().size();k++) {
				int _index = pCondidateListContainers.get(i).getTuguiIndexList().get(k);
				TuguiIndexList_temp.add(_index);
			}
			pCondidateListContainers.get(i).getTuguiIndexList().clear();
			for(int j=0;j<TuguiIndexList_temp.size();j++) {
				int _index = TuguiIndexList_temp.get(j);
				Tugui _Tugui = pCondidateListContainers.get(i).getTuguiList().get(_index);
				if(isComfirmTuguiForTwoline(pArray, _Tugui)) {
					pCondidateListContainers.get(i).addTuguiIndex(_index);
				}
			}
		}
		
	}
	
	
	/**
	 * Path 0's node indexes are slots of a pPergroupNum*4 array. The same slots are summed in the
	 * build window and in the earlier window, and the pair goes to
	 * CandidatePathsCalculator.isCondiate. For path 0 = [8, 10], with build values 3 and 5 and
	 * earlier values 1 and 4, the sums are 8 and 5.
	 */
	private boolean isComfirmTuguiForOne(int pArray[],int pFirstArray[],Tugui pTugui) {
		int _first_sum = 0;
		int _second_sum = 0;
		for(int i=0;i<pTugui.getPath(0).getPathList().size();i++) {
			_first_sum += pFirstArray[pTugui.getPath(0).getPathList().get(i)];
			_second_sum += pArray[pTugui.getPath(0).getPathList().get(i)];
		}
		if(CandidatePathsCalculator.isCondiate(_first_sum, _second_sum)) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * Sums path 0 and path 1 over the same window and passes the two sums to isCondiate; the Tugui
	 * needs at least two paths.
	 */
	private boolean isComfirmTuguiForTwoline(int pArray[],Tugui pTugui) {
		int _first_sum = 0;
		int _second_sum = 0;
		for(int i=0;i<pTugui.getPath(0).getPathList().size();i++) {
			_first_sum += pArray[pTugui.getPath(0).getPathList().get(i)];
		}
		for(int i=0;i<pTugui.getPath(1).getPathList().size();i++) {
			_second_sum += pArray[pTugui.getPath(1).getPathList().get(i)];
		}
		if(CandidatePathsCalculator.isCondiate(_first_sum, _second_sum)) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * Writes one file per container, named by its position (condidate_0.txt, ...) relative to the
	 * working directory, replacing any earlier file of that name. Only surviving candidates are
	 * written, after a header with their count. An IOException is printed and the loop moves on to
	 * the next container.
	 */
	public void exportTuguiToFile(CandidatePathsCalculator pCalculator) {
		List<CondidateListContainer> pCondidateListContainers = pCalculator.getCondidateListContainerList();
		for (int i=0;i<pCondidateListContainers.size();i++) {
			String fileName = "condidate_"+i+".txt";
			File file = new File(fileName);
			FileWriter fWriter;
			try {
				fWriter = new FileWriter(file);
				fWriter.append("\r\ntotal count:\t"+pCondidateListContainers.get(i).getTuguiIndexList().size()+"\t\n");
				pCondidateListContainers.get(i).printTugui(fWriter);
				fWriter.flush();
				fWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Debug variant: writes every generated candidate to condidate_debug_<i>.txt, ignoring the
	 * index list.
	 */
	public void exportFirstTuguiToFile(CandidatePathsCalculator pCalculator) {
		List<CondidateListContainer> pCondidateListContainers = pCalculator.getCondidateListContainerList();
		for (int i=0;i<pCondidateListContainers.size();i++) {
			String fileName = "condidate_debug_"+i+".txt";
			File file = new File(fileName);
			FileWriter fWriter;
			try {
				fWriter = new FileWriter(file);
				pCondidateListContainers.get(i).printFirstTugui(fWriter);
				fWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Picks one surviving candidate for the container at position, or returns null when nothing
	 * has been built or that container has no survivors. The first survivor in index-list order
	 * with a path of exactly pNodenum nodes starts the range, and the pick comes from it and every
	 * survivor after it. With no such survivor, all survivors form the range. Example: 10
	 * survivors, first match at 4, stored offset 1234 and outsideOffsetNum 3 give (1237 % 6) + 4 =
	 * 5.
	 */
	public Tugui getNextCandidateTugui(int position,int pNodenum,int outsideOffsetNum) {
		if(mCandidatePathsCalculator == null) {
			return null;
		}
		if(mCandidatePathsCalculator.getCondidateListContainerList().get(position).getTuguiIndexList().size() == 0) {
			return null;
		}
		// persistent random offset so the chosen candidate stays stable across runs
		if(offsetIndex == -1) {
			// On first use the offset is a random 0..9999 stored under tugui_offset; commit writes
			// it synchronously before the pick is made.
			if((offsetIndex = LingLingApplication.instance().getmSettings().getInt("tugui_offset", -1)) ==-1) {
				offsetIndex = (int)(Math.random()*10000);
				SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
				editor.putInt("tugui_offset", offsetIndex);
				editor.commit();
			}
		}
		int totalcount = 0;
		int beginIndex = 0;
		
		for(int i=0;i<mCandidatePathsCalculator.getCondidateListContainerList().get(position).getTuguiIndexList().size();i++) {
			int tuguiindex=mCandidatePathsCalculator.getCondidateListContainerList().get(position).getTuguiIndexList().get(i);
			Tugui _Tugui = mCandidatePathsCalculator.getCondidateListContainerList().get(position).getTuguiList().get(tuguiindex);
			// getType is the number of paths, so each branch reads only paths that exist.
			if(_Tugui.getType() == 1) {
				if(_Tugui.getPath(0).getPathList().size() == pNodenum) {
					totalcount=mCandidatePathsCalculator.getCondidateListContainerList().get(position).getTuguiIndexList().size() - i;
					beginIndex = i;
					break;
				}
			}else if(_Tugui.getType() == 2) {
				if(_Tugui.getPath(0).getPathList().size() == pNodenum  
						|| _Tugui.getPath(1).getPathList().size() == pNodenum) {
					totalcount=mCandidatePathsCalculator.getCondidateListContainerList().get(position).getTuguiIndexList().size() - i;
					beginIndex = i;
					break;
				}
			}else {
				if(_Tugui.getPath(0).getPathList().size() == pNodenum  
						|| _Tugui.getPath(1).getPathList().size() == pNodenum
						|| _Tugui.getPath(2).getPathList().size() == pNodenum) {
					totalcount=mCandidatePathsCalculator.getCondidateListContainerList().get(position).getTuguiIndexList().size() - i;
					beginIndex = i;
					break;
				}
			}
		}
		if( totalcount == 0) {
			totalcount = mCandidatePathsCalculator.getCondidateListContainerList().get(position).getTuguiIndexList().size();
		}
		int index = (offsetIndex + outsideOffsetNum) % totalcount + beginIndex;
		int tuguiindex=mCandidatePathsCalculator.getCondidateListContainerList().get(position).getTuguiIndexList().get(index);
		return mCandidatePathsCalculator.getCondidateListContainerList().get(position).getTuguiList().get(tuguiindex);
	}
	
}
