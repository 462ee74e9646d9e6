package com.miroren.lottery.AdChoseNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one 10×10×10×10 table of four-digit numbers, indexed [qian][bai][shi][ge]. calColletion
 * fills it from mRuleItems as either a union or an intersection of the per-rule results.
 */
public abstract class ADGenNumCollectionBase {
  static final int DIMEN_LENGHT = 10;
  protected final boolean[][][][] mCollection;
  protected List<ADGenNumRuleItem> mRuleItems;

  public ADGenNumCollectionBase(List<ADGenNumRuleItem> pRuleItems) {
    mCollection = new boolean[DIMEN_LENGHT][DIMEN_LENGHT][DIMEN_LENGHT][DIMEN_LENGHT];
    mRuleItems = pRuleItems;
  }

  /**
   * Sets every entry, giving the starting state for a union (false) or an intersection (true).
   */
  protected void initColltection(boolean value) {
    for (int i = 0; i < DIMEN_LENGHT; i++)
      for (int j = 0; j < DIMEN_LENGHT; j++)
        for (int k = 0; k < DIMEN_LENGHT; k++)
          for (int m = 0; m < DIMEN_LENGHT; m++)
            mCollection[i][j][k][m] = value;
  }

  /**
   * Can only turn entries on, never off.
   */
  protected void unionColletion(ADGenNumCollectionBase pCollectionB) {
    for (int i = 0; i < DIMEN_LENGHT; i++)
      for (int j = 0; j < DIMEN_LENGHT; j++)
        for (int k = 0; k < DIMEN_LENGHT; k++)
          for (int m = 0; m < DIMEN_LENGHT; m++)
            if (pCollectionB.mCollection[i][j][k][m])
              mCollection[i][j][k][m] = true;
  }

  /**
   * Can only turn entries off, clearing those that pCollectionB lacks.
   */
  protected void intersectionColletion(ADGenNumCollectionBase pCollectionB) {
    for (int i = 0; i < DIMEN_LENGHT; i++)
      for (int j = 0; j < DIMEN_LENGHT; j++)
        for (int k = 0; k < DIMEN_LENGHT; k++)
          for (int m = 0; m < DIMEN_LENGHT; m++)
            if (!pCollectionB.mCollection[i][j][k][m])
              mCollection[i][j][k][m] = false;
  }

  /**
   * true combines rules by union, false by intersection.
   */
  public void calColletion(boolean pIsCalUnion) {
    if (pIsCalUnion)
      calUnionColletion();
    else
      calIntersectionCollection();
  }

  protected void calUnionColletion() {
    if (mRuleItems == null)
      return;
    initColltection(false);
    List<ADGenNumRuleItem> tempRuleItems = new ArrayList<ADGenNumRuleItem>();
    if (!combineRuleItemsForUnion(tempRuleItems))
      return;
    for (ADGenNumRuleItem ruleItem : tempRuleItems) {
      calCollection(ruleItem, this);
    }
  }

  protected void calIntersectionCollection() {
    if (mRuleItems == null)
      return;
    initColltection(true);
    List<ADGenNumRuleItem> tempRuleItems = new ArrayList<ADGenNumRuleItem>();
    if (!combineRuleItemsForIntersection(tempRuleItems))
      return;
    for (ADGenNumRuleItem ruleItem : tempRuleItems) {
      // The fresh collection starts all false, so it holds only this rule's entries.
      ADGenNumCollectionBase collection = newEmptyCollection();
      calCollection(ruleItem, collection);
      intersectionColletion(collection);
    }
  }

  /**
   * A collection that only holds marks, for one rule of the intersection path.
   */
  private static ADGenNumCollectionBase newEmptyCollection() {
    return new ADGenNumCollectionBase(null) {
      protected boolean combineRuleItemsForUnion(List<ADGenNumRuleItem> tempRuleItems) {
        return false;
      }

      protected boolean combineRuleItemsForIntersection(List<ADGenNumRuleItem> tempRuleItems) {
        return false;
      }

      protected void calCollection(ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB) {
      }
    };
  }

  /**
   * Merges mRuleItems into tempRuleItems; false means the table is already final.
   */
  abstract protected boolean combineRuleItemsForUnion(List<ADGenNumRuleItem> tempRuleItems);

  abstract protected boolean combineRuleItemsForIntersection(List<ADGenNumRuleItem> tempRuleItems);

  /**
   * Marks in pCollectionB the entries that pRuleItem allows.
   */
  abstract protected void calCollection(ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB);

  /**
   * Counts set entries, from 0 up to 10000.
   */
  public int getNumberCount() {
    int count = 0;
    for (int i = 0; i < DIMEN_LENGHT; i++)
      for (int j = 0; j < DIMEN_LENGHT; j++)
        for (int k = 0; k < DIMEN_LENGHT; k++)
          for (int m = 0; m < DIMEN_LENGHT; m++)
            if (mCollection[i][j][k][m])
              count++;
    return count;
  }

  /**
   * Lists entries in ascending order, each followed by two spaces, for example "0123  0124  ".
   */
  public String genCollectionToString() {
    StringBuffer content = new StringBuffer();
    for (int i = 0; i < DIMEN_LENGHT; i++)
      for (int j = 0; j < DIMEN_LENGHT; j++)
        for (int k = 0; k < DIMEN_LENGHT; k++)
          for (int m = 0; m < DIMEN_LENGHT; m++)
            if (mCollection[i][j][k][m]) {
              content.append(i);
              content.append(j);
              content.append(k);
              content.append(m);
              content.append(' ');
              content.append(' ');
            }
    return content.toString();
  }
}
