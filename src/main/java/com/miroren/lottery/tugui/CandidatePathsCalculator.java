/*
 * Builds candidate Tugui combinations for each registered CondidateListContainer from assist paths
 * that a PathCalculator produces over the given array. Callers add containers first, then call a
 * generate method. Each generate method gets the assist paths for pMaxDimension and adds every
 * qualifying combination to the container it was built for. Paths are matched by isCondiate, which
 * compares only the last digits of their sums. The three-line history variant also checks pairs
 * against digits of past draws through valiteTugui. resetTuguiIndexList forwards a reset to every
 * container.
 */
package com.miroren.lottery.tugui;

import com.miroren.lottery.common.bean.Lotterynumbers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CandidatePathsCalculator {

    private PathCalculator mPathCalculator;
    /**
     * Containers are kept in insertion order. Every generator loops over all of them, so a
     * container added after a generate call gets nothing from that call.
     */
    private List<CondidateListContainer> mCondidateListContainerList;
    private int[] mArray;

    /**
     * The PathCalculator is created and initialised once per instance. Each generator then calls
     * generalateAllAssistPath before reading getAllassistList with the same dimension.
     */
    private CandidatePathsCalculator(int[] pArray) {
        mArray = pArray;
        mPathCalculator = PathCalculator.instance(mArray);
        mPathCalculator.initPathCalculator();
        mCondidateListContainerList = new ArrayList<>();
    }

    /**
     * Returns a new calculator on every call, so instances share no containers.
     */
    public static CandidatePathsCalculator instance(int[] pArray) {
        return new CandidatePathsCalculator(pArray);
    }

    public void resetTuguiIndexList() {
        for (int i = 0; i < mCondidateListContainerList.size(); i++) {
            mCondidateListContainerList.get(i).resetTuguiIndexList();
        }
    }

    /**
     * Returns the field itself, so changes the caller makes to it affect later generate calls.
     */
    public List<CondidateListContainer> getCondidateListContainerList() {
        return mCondidateListContainerList;
    }

    public void addCondidateListContainer(CondidateListContainer pCondidateListContainer) {
        mCondidateListContainerList.add(pCondidateListContainer);
    }

    /**
     * Adds one single-path Tugui for each container and assist path with no digit test, so 3
     * containers and 10 paths give 30 additions. addPath is called on the clone, not on the list
     * entry itself.
     */
    public void generateFirstCondidateTuguiListForOneline(int pMaxDimension) {
        mPathCalculator.generalateAllAssistPath(pMaxDimension);
        List<Path> _assistPathList = mPathCalculator.getAllassistList(pMaxDimension);
        for (int i = 0; i < mCondidateListContainerList.size(); i++) {
            for (int j = 0; j < _assistPathList.size(); j++) {
                Tugui _Tugui = Tugui.instance();
                Path _temp_path = _assistPathList.get(j).clone();
                _temp_path.addPath(mCondidateListContainerList.get(i).getOriginalPath());
                _Tugui.addPaths(_temp_path);
                mCondidateListContainerList.get(i).addTugui(_Tugui);
            }
        }
    }

    public void generateFirstCondidateTuguiListForTwoline(int pMaxDimension) {
        mPathCalculator.generalateAllAssistPath(pMaxDimension);
        List<Path> _assistPathList = mPathCalculator.getAllassistList(pMaxDimension);
        for (int i = 0; i < mCondidateListContainerList.size(); i++) {
            for (int j = 0; j < _assistPathList.size(); j++) {
                // Pattern [original, j] is kept when the original value and path j's sum end in
                // the same digit, for example 17 and 27.
                if (isCondiate(mCondidateListContainerList.get(i).getOriginalValue(),
                        _assistPathList.get(j).getSum())) {
                    Tugui _Tugui = Tugui.instance();
                    _Tugui.addPaths(mCondidateListContainerList.get(i).getOriginalPath());
                    _Tugui.addPaths(_assistPathList.get(j));
                    mCondidateListContainerList.get(i).addTugui(_Tugui);
                }
            }

            // Covers all ordered pairs, including j equal to k. A pair is kept when the original
            // value plus j's sum ends like k's sum, for example 17 + 6 = 23 against a k sum of 13.
            // The first path is a clone of j joined with the original path.
            for (int j = 0; j < _assistPathList.size(); j++) {
                for (int k = 0; k < _assistPathList.size(); k++) {
                    int _temp_sum = mCondidateListContainerList.get(i).getOriginalValue()
                            + _assistPathList.get(j).getSum();
                    if (isCondiate(_temp_sum, _assistPathList.get(k).getSum())) {
                        Tugui _Tugui = Tugui.instance();
                        Path _temp_path = _assistPathList.get(j).clone();
                        _temp_path.addPath(mCondidateListContainerList.get(i).getOriginalPath());
                        _Tugui.addPaths(_temp_path);
                        _Tugui.addPaths(_assistPathList.get(k));
                        mCondidateListContainerList.get(i).addTugui(_Tugui);
                    }
                }
            }
        }
    }

    public void generateCondidateTuguiListForThreeline(List<Lotterynumbers> pList,
                                                       int pPergroupNum,
                                                       int pSlitNum,
                                                       int pNodenum,
                                                       int pShowtime,
                                                       int pMaxDimension) {
        mPathCalculator.generalateAllAssistPath(pMaxDimension);
        //把需要验证的号码放到一个数组中
        int _valiteArray1[][] = new int[pShowtime - 1][];
        for (int j = 0; j < (pShowtime - 1); j++) {

            int array_valite[] = new int[pPergroupNum * 4];  //每个图案中结点个数乘以每组取的号码个数
            for (int i = 0; i < pPergroupNum; i++) {
                // Groups repeat every pPergroupNum + pSlitNum draws from the end. With 100 draws,
                // pPergroupNum 3 and pSlitNum 2, row 0 reads draws 88 to 90 and row 1 reads draws
                // 83 to 85.
                int location = pList.size() - (pPergroupNum - 1) - (j + 2) * (pPergroupNum + pSlitNum) + i;
                array_valite[i * 4] = pList.get(location).getElemetFromNumbers(0);
                array_valite[i * 4 + 1] = pList.get(location).getElemetFromNumbers(1);
                array_valite[i * 4 + 2] = pList.get(location).getElemetFromNumbers(2);
                array_valite[i * 4 + 3] = pList.get(location).getElemetFromNumbers(3);
            }
            _valiteArray1[j] = array_valite;
        }
        // Builds pShowtime + 1 rows from the start of pList for checking the assist pair. Each row
        // holds pPergroupNum - 1 draws. With the numbers above, row 0 reads draws 0 and 1, and row
        // 1 reads draws 5 and 6.
        int _valiteArray2[][] = new int[pShowtime + 1][];
        for (int j = 0; j < (pShowtime + 1); j++) {

            int array_valite[] = new int[(pPergroupNum - 1) * 4];  //每个图案中结点个数乘以每组取的号码个数
            for (int i = 0; i < pPergroupNum - 1; i++) {
                int location = (pPergroupNum + pSlitNum) * (j) + i;
                array_valite[i * 4] = pList.get(location).getElemetFromNumbers(0);
                array_valite[i * 4 + 1] = pList.get(location).getElemetFromNumbers(1);
                array_valite[i * 4 + 2] = pList.get(location).getElemetFromNumbers(2);
                array_valite[i * 4 + 3] = pList.get(location).getElemetFromNumbers(3);
            }
            _valiteArray2[j] = array_valite;
        }

        List<Path> _assistPathList = mPathCalculator.getAllassistList(pMaxDimension);
        for (int i = 0; i < mCondidateListContainerList.size(); i++) {
            for (int j = 0; j < _assistPathList.size(); j++) {
                // Each unordered pair of assist paths is tried once, because k starts after j.
                for (int k = j + 1; k < _assistPathList.size(); k++) {
                    if (isCondiate(_assistPathList.get(j).getSum(),
                            _assistPathList.get(k).getSum())) {     //左边路径和右边路径符合条件才验证历史符合性
                        if (valiteTugui(_assistPathList.get(j).getPathList(), _assistPathList.get(k).getPathList(), _valiteArray2)) { //验证历史符合性
                            // A Tugui [original, j, k] is built here but added only if the
                            // original and path j also pass every row of _valiteArray1.
                            if (isCondiate(mCondidateListContainerList.get(i).getOriginalValue(),
                                    _assistPathList.get(j).getSum())) {
                                Tugui _Tugui = Tugui.instance();
                                _Tugui.addPaths(mCondidateListContainerList.get(i).getOriginalPath());
                                _Tugui.addPaths(_assistPathList.get(j));
                                _Tugui.addPaths(_assistPathList.get(k));
                                if (valiteTugui(mCondidateListContainerList.get(i).getOriginalPath().getPathList(), _assistPathList.get(j).getPathList(), _valiteArray1)) { //验证历史符合性
                                    mCondidateListContainerList.get(i).addTugui(_Tugui);
                                }
                            }
                            // t runs over all assist paths, j and k included. The combined path is
                            // validated against path j with _valiteArray1 before it is added.
                            for (int t = 0; t < _assistPathList.size(); t++) {
                                int _temp_sum = mCondidateListContainerList.get(i).getOriginalValue()
                                        + _assistPathList.get(t).getSum();
                                if (isCondiate(_temp_sum, _assistPathList.get(j).getSum())) {
                                    Tugui _Tugui_temp = Tugui.instance();
                                    Path _temp_path = _assistPathList.get(t).clone();
                                    _temp_path.addPath(mCondidateListContainerList.get(i).getOriginalPath());
                                    _Tugui_temp.addPaths(_temp_path);
                                    _Tugui_temp.addPaths(_assistPathList.get(j));
                                    _Tugui_temp.addPaths(_assistPathList.get(k));
                                    if (valiteTugui(_temp_path.getPathList(), _assistPathList.get(j).getPathList(), _valiteArray1)) { //验证历史符合性
                                        mCondidateListContainerList.get(i).addTugui(_Tugui_temp);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every row must pass, so the first failing row ends the check. Zero rows, as when pShowtime
     * is 1 for _valiteArray1, always pass.
     */
    public boolean valiteTugui(List<Integer> pPath1, List<Integer> pPath2, int pValiteArray[][]) {
        for (int i = 0; i < pValiteArray.length; i++) {
            int array_temp[] = pValiteArray[i];
            if (!valitTuguiForArray(pPath1, pPath2, array_temp)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Path entries serve as indices into pArray and must stay below its length. With a row of 8
     * digits, the path [0, 5] sums pArray[0] + pArray[5].
     */
    public boolean valitTuguiForArray(List<Integer> pPath1, List<Integer> pPath2, int pArray[]) {
        int _first_sum = 0;
        int _second_sum = 0;
        for (int i = 0; i < pPath1.size(); i++) {
            _first_sum += pArray[pPath1.get(i)];
        }
        for (int i = 0; i < pPath2.size(); i++) {
            _second_sum += pArray[pPath2.get(i)];
        }
        if (isCondiate(_first_sum, _second_sum)) {
            return true;
        }
        return false;
    }

    /**
     * Same pairing as the history variant without any history check. Here a Tugui holds j and k
     * first, and the container's path or the joined path comes third.
     */
    public void generateFirstCondidateTuguiListForThreeline(int pMaxDimension) {
        mPathCalculator.generalateAllAssistPath(pMaxDimension);
        List<Path> _assistPathList = mPathCalculator.getAllassistList(pMaxDimension);
        for (int i = 0; i < mCondidateListContainerList.size(); i++) {
            for (int j = 0; j < _assistPathList.size(); j++) {
                for (int k = j + 1; k < _assistPathList.size(); k++) {
                    if (isCondiate(_assistPathList.get(j).getSum(),
                            _assistPathList.get(k).getSum())) {
                        Tugui _Tugui = Tugui.instance();
                        _Tugui.addPaths(_assistPathList.get(j));
                        _Tugui.addPaths(_assistPathList.get(k));

                        if (isCondiate(mCondidateListContainerList.get(i).getOriginalValue(),
                                _Tugui.getPath(0).getSum())) {
                            _Tugui.addPaths(mCondidateListContainerList.get(i).getOriginalPath());
                            mCondidateListContainerList.get(i).addTugui(_Tugui);
                        }

                        for (int t = 0; t < _assistPathList.size(); t++) {
                            int _temp_sum = mCondidateListContainerList.get(i).getOriginalValue() +
                                    _assistPathList.get(t).getSum();
                            // The new Tugui copies paths j and k and adds a clone of t joined with
                            // the original path as its third path.
                            if (isCondiate(_temp_sum, _Tugui.getPath(0).getSum())) {
                                Tugui _Tugui_temp = Tugui.instance();
                                _Tugui_temp.addPaths(_Tugui.getPath(0));
                                _Tugui_temp.addPaths(_Tugui.getPath(1));
                                Path _temp_path = _assistPathList.get(t).clone();
                                _temp_path.addPath(mCondidateListContainerList.get(i).getOriginalPath());
                                _Tugui_temp.addPaths(_temp_path);
                                mCondidateListContainerList.get(i).addTugui(_Tugui_temp);
                            }
                        }
                    }
                }
            }
        }
    }

    //判断两个数字的个位是否相同
    public static boolean isCondiate(int pFirst_result, int pSecond_result) {
        // Java's % keeps the sign, so -3 and 7 give -3 and 7 and do not match. 23 and 13 match,
        // and 23 and 14 do not.
        int _first = pFirst_result % 10;
        int _second = pSecond_result % 10;
        return _first == _second;
    }

    private List<Path> generateCandidatepathList(List<Path> pAssistPathList) {
        List<Path> _Paths = new LinkedList<>();
        for (int i = 0; i < mCondidateListContainerList.size(); i++) {
            _Paths.add(mCondidateListContainerList.get(i).getOriginalPath());
        }
        for (int i = 0; i < pAssistPathList.size(); i++) {
            Path _Path = pAssistPathList.get(i).clone();
            _Path.addPath(mCondidateListContainerList.get(i).getOriginalPath());

            _Paths.add(_Path);
        }

        return _Paths;
    }
}
