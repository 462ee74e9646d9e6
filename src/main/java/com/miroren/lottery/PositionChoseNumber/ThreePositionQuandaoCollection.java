/*
 * Marks three-digit combinations, built from a rule item's digit list, into the base class's 3-D
 * boolean tables mABCXCollection, mABXCCollection, mAXBCCollection and mXABCCollection.
 * calCollection chooses the table by the item's type: 0 fills all four, and 1 to 4 fill one each.
 * The helper for that table then chooses a filler by the item's position. Position 0 sets every
 * ordered triple of digits taken from three different list indices. Positions 1, 2 and 3 set every
 * ordered pair from two different indices, and let the third, second or first slot run over the
 * digits 0 to 9. Fillers only ever write true, so several items build up a union in the shared
 * tables.
 */
package com.miroren.lottery.PositionChoseNumber;

import java.util.List;

public class ThreePositionQuandaoCollection extends ThreePositionGenNumCollectionBase {

    /**
     * Hands the rule items to the base constructor and stores nothing of its own.
     */
    public ThreePositionQuandaoCollection(List<PositionGenNumRuleItem> subItems){
        super(subItems);
    }

    /**
     * A type outside 0 to 4 matches no case and leaves every table as it was. For type 0 the order
     * of the four calls makes no difference, because each one writes to its own table and only
     * sets cells to true.
     */
    @Override
    protected void calCollection(PositionGenNumRuleItem subItem, ThreePositionGenNumCollectionBase baseCollection) {
        switch (subItem.getType()) {
            case 0:
                onABCX(subItem, baseCollection);
                onABXC(subItem, baseCollection);
                onAXBC(subItem, baseCollection);
                onXABC(subItem, baseCollection);
                break;
            case 1:
                onABCX(subItem, baseCollection);
                break;
            case 2:
                onABXC(subItem, baseCollection);
                break;
            case 3:
                onAXBC(subItem, baseCollection);
                break;
            case 4:
                onXABC(subItem, baseCollection);
                break;
        }
    }

    /**
     * Maps position to a filler for mABCXCollection. Position 0 takes all three indices from the
     * list. Position 1 leaves the last index free, 2 leaves the middle free and 3 leaves the first
     * free. Any other position writes nothing.
     */
    private void onABCX(PositionGenNumRuleItem subItem, ThreePositionGenNumCollectionBase baseCollection){
        switch (subItem.getPosition()) {
            case 0:
                onABCXABC(subItem, baseCollection);
                break;
            case 1:
                onABCXAB(subItem, baseCollection);
                break;
            case 2:
                onABCXAC(subItem, baseCollection);
                break;
            case 3:
                onABCXBC(subItem, baseCollection);
                break;
        }
    }

    /**
     * Uses the same position mapping as onABCX, but writes into mABXCCollection.
     */
    private void onABXC(PositionGenNumRuleItem subItem, ThreePositionGenNumCollectionBase baseCollection){
        switch (subItem.getPosition()) {
            case 0:
                onABXCABC(subItem, baseCollection);
                break;
            case 1:
                onABXCAB(subItem, baseCollection);
                break;
            case 2:
                onABXCAC(subItem, baseCollection);
                break;
            case 3:
                onABXCBC(subItem, baseCollection);
                break;
        }
    }

    /**
     * Uses the same position mapping as onABCX, but writes into mAXBCCollection.
     */
    private void onAXBC(PositionGenNumRuleItem subItem, ThreePositionGenNumCollectionBase baseCollection){
        switch (subItem.getPosition()) {
            case 0:
                onAXBCABC(subItem, baseCollection);
                break;
            case 1:
                onAXBCAB(subItem, baseCollection);
                break;
            case 2:
                onAXBCAC(subItem, baseCollection);
                break;
            case 3:
                onAXBCBC(subItem, baseCollection);
                break;
        }
    }

    /**
     * Uses the same position mapping as onABCX, but writes into mXABCCollection.
     */
    private void onXABC(PositionGenNumRuleItem subItem, ThreePositionGenNumCollectionBase baseCollection){
        switch (subItem.getPosition()) {
            case 0:
                onXABCABC(subItem, baseCollection);
                break;
            case 1:
                onXABCAB(subItem, baseCollection);
                break;
            case 2:
                onXABCAC(subItem, baseCollection);
                break;
            case 3:
                onXABCBC(subItem, baseCollection);
                break;
        }
    }

    /**
     * Enumerates ordered triples of distinct list indices. tempV flags the indices already used by
     * the outer loops, so no index appears twice in one triple. For n values this sets
     * n*(n-1)*(n-2) cells, or fewer when cells coincide. For example, {1,2,3} sets the six
     * orderings (1,2,3), (1,3,2), (2,1,3), (2,3,1), (3,1,2) and (3,2,1). Lists shorter than three
     * set nothing.
     */
    private void onABCXABC(PositionGenNumRuleItem subItem, ThreePositionGenNumCollectionBase baseCollection){
        boolean[] tempV = new boolean[subItem.getValue().length];
        int[] values = subItem.getValue();
        for (int i=0; i<values.length; i++){
            // Flags index i so that the j and k loops skip it.
            tempV[i] = true;
            for (int j=0; j<values.length; j++){
                if (!tempV[j]) {
                    tempV[j] = true;
                    for (int k=0; k<values.length; k++) {
                        // Distinctness is checked by index, not by digit. A list such as {5,5,6}
                        // still yields (5,5,6), because the two fives sit at different indices.
                        if (!tempV[k]) {
                            baseCollection.mABCXCollection[values[i]][values[j]][values[k]] = true;
                        }
                    }
                    // Unflags j so it can be used again as the middle index under the next j, or
                    // as the last index of later triples.
                    tempV[j] = false;
                }
            }
            // Clears i before the next outer pass. Without this, index i would stay excluded and
            // every later triple that uses it in the second or third slot would be lost.
            tempV[i] = false;
        }
    }

    /**
     * Sets the cells whose first two slots hold an ordered pair from two different list indices,
     * with any digit 0 to 9 in the third slot. For example, {4,7} sets [4][7][k] and [7][4][k] for
     * ten values of k, which makes 20 cells. A list with fewer than two values sets nothing.
     */
    private void onABCXAB(PositionGenNumRuleItem subItem, ThreePositionGenNumCollectionBase baseCollection){
        boolean[] tempV = new boolean[subItem.getValue().length];
        int[] values = subItem.getValue();
        for (int i=0; i<values.length; i++){
            tempV[i] = true;
            for (int j=0; j<values.length; j++){
                if (!tempV[j]) {
                    // Only i needs flagging here, since the third slot is not drawn from the list.
                    // The loop runs k from 0 to 9, so the table's third dimension must accept
                    // index 9.
                    for (int k=0; k<10; k++) {
                        baseCollection.mABCXCollection[values[i]][values[j]][k] = true;
                    }
                }
            }
            tempV[i] = false;
        }
    }

    /**
     * Works like onABCXAB, but the free digit goes in the first slot. For example, {4,7} sets
     * [k][4][7] and [k][7][4] for every k from 0 to 9.
     */
    private void onABCXBC(PositionGenNumRuleItem subItem, ThreePositionGenNumCollectionBase baseCollection){
        boolean[] tempV = new boolean[subItem.getValue().length];
        int[] values = subItem.getValue();
        for (int i=0; i<values.length; i++){
            tempV[i] = true;
            for (int j=0; j<values.length; j++){
                if (!tempV[j]) {
                    for (int k=0; k<10; k++) {
                        baseCollection.mABCXCollection[k][values[i]][values[j]] = true;
                    }
                }
            }
            tempV[i] = false;
        }
    }

    /**
     * Works like onABCXAB, but the free digit goes in the middle slot. For example, {4,7} sets
     * [4][k][7] and [7][k][4].
     */
    private void onABCXAC(PositionGenNumRuleItem subItem, ThreePositionGenNumCollectionBase baseCollection){
        boolean[] tempV = new boolean[subItem.getValue().length];
        int[] values = subItem.getValue();
        for (int i=0; i<values.length; i++){
            tempV[i] = true;
            for (int j=0; j<values.length; j++){
                if (!tempV[j]) {
                    for (int k=0; k<10; k++) {
                        baseCollection.mABCXCollection[values[i]][k][values[j]] = true;
                    }
                }
            }
            tempV[i] = false;
        }
    }

    /**
     * Uses the same distinct-index triple walk as onABCXABC, but writes into mABXCCollection.
     */
    private void onABXCABC(PositionGenNumRuleItem subItem, ThreePositionGenNumCollectionBase baseCollection){
        boolean[] tempV = new boolean[subItem.getValue().length];
        int[] values = subItem.getValue();
        for (int i=0; i<values.length; i++){
            tempV[i] = true;
            for (int j=0; j<values.length; j++){
                if (!tempV[j]) {
                    tempV[j] = true;
                    for (int k=0; k<values.length; k++) {
                        if (!tempV[k]) {
                            baseCollection.mABXCCollection[values[i]][values[j]][values[k]] = true;
                        }
                    }
                    tempV[j] = false;
                }
            }
            tempV[i] = false;
        }
    }

    /**
     * Fills ordered pairs into the first two slots of mABXCCollection, with the last slot running
     * from 0 to 9.
     */
    private void onABXCAB(PositionGenNumRuleItem subItem, ThreePositionGenNumCollectionBase baseCollection){
        boolean[] tempV = new boolean[subItem.getValue().length];
        int[] values = subItem.getValue();
        for (int i=0; i<values.length; i++){
            tempV[i] = true;
            for (int j=0; j<values.length; j++){
                if (!tempV[j]) {
                    for (int k=0; k<10; k++) {
                        baseCollection.mABXCCollection[values[i]][values[j]][k] = true;
                    }
                }
            }
            tempV[i] = false;
        }
    }

    /**
     * Fills ordered pairs into the last two slots of mABXCCollection, with the first slot running
     * from 0 to 9.
     */
    private void onABXCBC(PositionGenNumRuleItem subItem, ThreePositionGenNumCollectionBase baseCollection){
        boolean[] tempV = new boolean[subItem.getValue().length];
        int[] values = subItem.getValue();
        for (int i=0; i<values.length; i++){
            tempV[i] = true;
            for (int j=0; j<values.length; j++){
                if (!tempV[j]) {
                    for (int k=0; k<10; k++) {
                        baseCollection.mABXCCollection[k][values[i]][values[j]] = true;
                    }
                }
            }
            tempV[i] = false;
        }
    }

    /**
     * Fills ordered pairs into the outer slots of mABXCCollection, with the middle slot running
     * from 0 to 9.
     */
    private void onABXCAC(PositionGenNumRuleItem subItem, ThreePositionGenNumCollectionBase baseCollection){
        boolean[] tempV = new boolean[subItem.getValue().length];
        int[] values = subItem.getValue();
        for (int i=0; i<values.length; i++){
            tempV[i] = true;
            for (int j=0; j<values.length; j++){
                if (!tempV[j]) {
                    for (int k=0; k<10; k++) {
                        baseCollection.mABXCCollection[values[i]][k][values[j]] = true;
                    }
                }
            }
            tempV[i] = false;
        }
    }

    /**
     * Uses the same distinct-index triple walk as onABCXABC, but writes into mAXBCCollection. A
     * list of four digits sets up to 24 cells.
     */
    private void onAXBCABC(PositionGenNumRuleItem subItem, ThreePositionGenNumCollectionBase baseCollection){
        boolean[] tempV = new boolean[subItem.getValue().length];
        int[] values = subItem.getValue();
        for (int i=0; i<values.length; i++){
            tempV[i] = true;
            for (int j=0; j<values.length; j++){
                if (!tempV[j]) {
                    tempV[j] = true;
                    for (int k=0; k<values.length; k++) {
                        if (!tempV[k]) {
                            baseCollection.mAXBCCollection[values[i]][values[j]][values[k]] = true;
                        }
                    }
                    tempV[j] = false;
                }
            }
            tempV[i] = false;
        }
    }

    /**
     * Fills ordered pairs into the first two slots of mAXBCCollection, with the last slot free
     * from 0 to 9.
     */
    private void onAXBCAB(PositionGenNumRuleItem subItem, ThreePositionGenNumCollectionBase baseCollection){
        boolean[] tempV = new boolean[subItem.getValue().length];
        int[] values = subItem.getValue();
        for (int i=0; i<values.length; i++){
            tempV[i] = true;
            for (int j=0; j<values.length; j++){
                if (!tempV[j]) {
                    for (int k=0; k<10; k++) {
                        baseCollection.mAXBCCollection[values[i]][values[j]][k] = true;
                    }
                }
            }
            tempV[i] = false;
        }
    }

    /**
     * Fills ordered pairs into the last two slots of mAXBCCollection, with the first slot free
     * from 0 to 9.
     */
    private void onAXBCBC(PositionGenNumRuleItem subItem, ThreePositionGenNumCollectionBase baseCollection){
        boolean[] tempV = new boolean[subItem.getValue().length];
        int[] values = subItem.getValue();
        for (int i=0; i<values.length; i++){
            tempV[i] = true;
            for (int j=0; j<values.length; j++){
                if (!tempV[j]) {
                    for (int k=0; k<10; k++) {
                        baseCollection.mAXBCCollection[k][values[i]][values[j]] = true;
                    }
                }
            }
            tempV[i] = false;
        }
    }

    /**
     * Fills ordered pairs into the outer slots of mAXBCCollection, with the middle slot free from
     * 0 to 9.
     */
    private void onAXBCAC(PositionGenNumRuleItem subItem, ThreePositionGenNumCollectionBase baseCollection){
        boolean[] tempV = new boolean[subItem.getValue().length];
        int[] values = subItem.getValue();
        for (int i=0; i<values.length; i++){
            tempV[i] = true;
            for (int j=0; j<values.length; j++){
                if (!tempV[j]) {
                    for (int k=0; k<10; k++) {
                        baseCollection.mAXBCCollection[values[i]][k][values[j]] = true;
                    }
                }
            }
            tempV[i] = false;
        }
    }

    /**
     * Uses the same distinct-index triple walk as onABCXABC, but writes into mXABCCollection.
     */
    private void onXABCABC(PositionGenNumRuleItem subItem, ThreePositionGenNumCollectionBase baseCollection){
        boolean[] tempV = new boolean[subItem.getValue().length];
        int[] values = subItem.getValue();
        for (int i=0; i<values.length; i++){
            tempV[i] = true;
            for (int j=0; j<values.length; j++){
                if (!tempV[j]) {
                    tempV[j] = true;
                    for (int k=0; k<values.length; k++) {
                        if (!tempV[k]) {
                            baseCollection.mXABCCollection[values[i]][values[j]][values[k]] = true;
                        }
                    }
                    tempV[j] = false;
                }
            }
            tempV[i] = false;
        }
    }

    /**
     * Fills ordered pairs into the first two slots of mXABCCollection, with the last slot free
     * from 0 to 9. For example, {2,9} sets 20 cells.
     */
    private void onXABCAB(PositionGenNumRuleItem subItem, ThreePositionGenNumCollectionBase baseCollection){
        boolean[] tempV = new boolean[subItem.getValue().length];
        int[] values = subItem.getValue();
        for (int i=0; i<values.length; i++){
            tempV[i] = true;
            for (int j=0; j<values.length; j++){
                if (!tempV[j]) {
                    for (int k=0; k<10; k++) {
                        baseCollection.mXABCCollection[values[i]][values[j]][k] = true;
                    }
                }
            }
            tempV[i] = false;
        }
    }

    /**
     * Fills ordered pairs into the last two slots of mXABCCollection, with the first slot free
     * from 0 to 9.
     */
    private void onXABCBC(PositionGenNumRuleItem subItem, ThreePositionGenNumCollectionBase baseCollection){
        boolean[] tempV = new boolean[subItem.getValue().length];
        int[] values = subItem.getValue();
        for (int i=0; i<values.length; i++){
            tempV[i] = true;
            for (int j=0; j<values.length; j++){
                if (!tempV[j]) {
                    for (int k=0; k<10; k++) {
                        baseCollection.mXABCCollection[k][values[i]][values[j]] = true;
                    }
                }
            }
            tempV[i] = false;
        }
    }

    /**
     * Fills ordered pairs into the outer slots of mXABCCollection, with the middle slot free from
     * 0 to 9. A list of three digits gives six pairs, so up to 60 cells.
     */
    private void onXABCAC(PositionGenNumRuleItem subItem, ThreePositionGenNumCollectionBase baseCollection){
        boolean[] tempV = new boolean[subItem.getValue().length];
        int[] values = subItem.getValue();
        for (int i=0; i<values.length; i++){
            tempV[i] = true;
            for (int j=0; j<values.length; j++){
                if (!tempV[j]) {
                    for (int k=0; k<10; k++) {
                        baseCollection.mXABCCollection[values[i]][k][values[j]] = true;
                    }
                }
            }
            tempV[i] = false;
        }
    }

}
