/*
 * Holds four 10×10×10 boolean tables of three-digit numbers, each with a wildcard X in a different
 * slot, and fills them from a list of rule items. calColletion picks one of two modes. Union
 * starts from all false and lets each rule write straight into this object. Intersection starts
 * from all true and ANDs in a scratch collection built for each rule. Subclasses supply
 * calCollection, which turns one rule into marked cells. getNumberCount and genCollectionToString
 * read the tables afterwards.
 */
package com.miroren.lottery.PositionChoseNumber;

import java.util.ArrayList;
import java.util.List;

public abstract class ThreePositionGenNumCollectionBase {
  /**
   * Each index is one digit 0–9, so each table has 1000 cells and the four together have 4000.
   */
  static final int DIMEN_LENGHT = 10;
  static final int NULLFLAG = -1;
  /**
   * Cell [i][j][k] is true when the number is selected. The suffix tells where X sits in the
   * printed form: true at [1][2][3] prints as 123X here, 12X3 in mABXC, 1X23 in mAXBC and X123 in
   * mXABC.
   */
  protected final boolean[][][] mABCXCollection ;
  protected final boolean[][][] mABXCCollection ;
  protected final boolean[][][] mAXBCCollection ;
  protected final boolean[][][] mXABCCollection ;
  /**
   * May be null; both calculation modes then return at once and leave the tables unchanged.
   */
  protected List<PositionGenNumRuleItem> mRuleItems;
  public List<PositionGenNumRuleItem> getmRuleItems() {
    return mRuleItems;
  }

  public void setmRuleItems(List<PositionGenNumRuleItem> mRuleItems) {
    this.mRuleItems = mRuleItems;
  }

  /**
   * New boolean arrays start all false. The list is stored by reference, not copied.
   */
  public ThreePositionGenNumCollectionBase(List<PositionGenNumRuleItem> pRuleItems) {
    mABCXCollection = new boolean[ThreePositionGenNumCollectionBase.DIMEN_LENGHT][ThreePositionGenNumCollectionBase.DIMEN_LENGHT][ThreePositionGenNumCollectionBase.DIMEN_LENGHT];
    mABXCCollection = new boolean[ThreePositionGenNumCollectionBase.DIMEN_LENGHT][ThreePositionGenNumCollectionBase.DIMEN_LENGHT][ThreePositionGenNumCollectionBase.DIMEN_LENGHT];
    mAXBCCollection = new boolean[ThreePositionGenNumCollectionBase.DIMEN_LENGHT][ThreePositionGenNumCollectionBase.DIMEN_LENGHT][ThreePositionGenNumCollectionBase.DIMEN_LENGHT];
    mXABCCollection = new boolean[ThreePositionGenNumCollectionBase.DIMEN_LENGHT][ThreePositionGenNumCollectionBase.DIMEN_LENGHT][ThreePositionGenNumCollectionBase.DIMEN_LENGHT];
    mRuleItems = pRuleItems;
  }

  /**
   * Sets every cell of all four tables to the same value. This is the starting point: false for
   * union, true for intersection.
   */
  protected void initColltection(boolean value) {
    for (int i = 0; i < ThreePositionGenNumCollectionBase.DIMEN_LENGHT; i++) {
      for (int j = 0; j < ThreePositionGenNumCollectionBase.DIMEN_LENGHT; j++) {
        for (int k = 0; k < ThreePositionGenNumCollectionBase.DIMEN_LENGHT; k++) {
          mABCXCollection[i][j][k] = value;
          mABXCCollection[i][j][k] = value;
          mAXBCCollection[i][j][k] = value;
          mXABCCollection[i][j][k] = value;
        }
      }
    }
  }

  /**
   * In-place OR: cells true in pCollectionB become true here, and no cell is ever cleared.
   */
  protected void unionColletion(ThreePositionGenNumCollectionBase pCollectionB) {
    for (int i = 0; i < ThreePositionGenNumCollectionBase.DIMEN_LENGHT; i++) {
      for (int j = 0; j < ThreePositionGenNumCollectionBase.DIMEN_LENGHT; j++) {
        for (int k = 0; k < ThreePositionGenNumCollectionBase.DIMEN_LENGHT; k++) {
          if (pCollectionB.mABCXCollection[i][j][k])
            mABCXCollection[i][j][k] = true;
          if (pCollectionB.mABXCCollection[i][j][k])
            mABXCCollection[i][j][k] = true;
          if (pCollectionB.mAXBCCollection[i][j][k])
            mAXBCCollection[i][j][k] = true;
          if (pCollectionB.mXABCCollection[i][j][k])
            mXABCCollection[i][j][k] = true;
        }
      }
    }
  }

  /**
   * In-place AND: cells false in pCollectionB become false here, and no cell is ever set.
   */
  protected void intersectionColletion(ThreePositionGenNumCollectionBase pCollectionB) {
    for (int i = 0; i < ThreePositionGenNumCollectionBase.DIMEN_LENGHT; i++) {
      for (int j = 0; j < ThreePositionGenNumCollectionBase.DIMEN_LENGHT; j++) {
        for (int k = 0; k < ThreePositionGenNumCollectionBase.DIMEN_LENGHT; k++) {
          if (!pCollectionB.mABCXCollection[i][j][k])
            mABCXCollection[i][j][k] = false;
          if (!pCollectionB.mABXCCollection[i][j][k])
            mABXCCollection[i][j][k] = false;
          if (!pCollectionB.mAXBCCollection[i][j][k])
            mAXBCCollection[i][j][k] = false;
          if (!pCollectionB.mXABCCollection[i][j][k])
            mXABCCollection[i][j][k] = false;
        }
      }
    }
  }

  /**
   * true runs the union mode and false the intersection mode; each rebuilds the tables from
   * mRuleItems.
   */
  public void calColletion(boolean pIsCalUnion) {
    if (pIsCalUnion)
      calUnionColletion();
    else
      calIntersectionCollection();
  }

  protected void calUnionColletion() {
    // Returns before the reset, so a null rule list keeps the previous result.
    if (mRuleItems == null)
      return;
    initColltection(false);
    List<PositionGenNumRuleItem> tempRuleItems = new ArrayList<PositionGenNumRuleItem>();
    // If this returns false, the tables stay all false after the reset.
    if (!combineRuleItemsForUnion(tempRuleItems))
      return;
    for (PositionGenNumRuleItem ruleItem : tempRuleItems) {
	  // Each rule writes into this object directly, so marks from all rules build up over the
	  // all-false start.
	  calCollection(ruleItem, this);
    }
  }

  abstract protected void calCollection(PositionGenNumRuleItem ruleItem,ThreePositionGenNumCollectionBase pCollection);
  protected void calIntersectionCollection() {
    if (mRuleItems == null)
      return;
    // Starts all true so that the first AND leaves exactly that rule's cells. With an empty rule
    // list, all 4000 cells stay selected.
    initColltection(true);
    List<PositionGenNumRuleItem> tempRuleItems = new ArrayList<PositionGenNumRuleItem>();

    if (!combineRuleItemsForIntersection(tempRuleItems))
      return;
    for (PositionGenNumRuleItem ruleItem : tempRuleItems) {
      // A fresh scratch collection with no rules for each rule, so this rule's cells are kept
      // apart from the running result.
      ThreePositionGenNumCollectionBase collection = new ThreePositionGenNumPailieCollection(null);
      calCollection(ruleItem, collection);
      // Keeps only cells that every rule so far has marked.
      intersectionColletion(collection);
    }
  }

  /**
   * Fills tempRuleItems with clones, in order, so calCollection gets copies rather than the items
   * held in mRuleItems. Always returns true here.
   */
  protected boolean combineRuleItemsForUnion(List<PositionGenNumRuleItem> tempRuleItems) {
    for (int i = 0; i < mRuleItems.size(); i++) {
      PositionGenNumRuleItem item = mRuleItems.get(i);
      tempRuleItems.add(item.clone());
    }
    return true;
   }

   /**
    * Same copying as the union variant. A false result would leave the tables all true after the
    * reset.
    */
   protected boolean combineRuleItemsForIntersection(List<PositionGenNumRuleItem> tempRuleItems) {
    for (int i = 0; i < mRuleItems.size(); i++) {
      PositionGenNumRuleItem item = mRuleItems.get(i);
      tempRuleItems.add(item.clone());
    }
    return true;
   }
   /**
    * Counts true cells over all four tables, giving 0 to 4000. The same digits in two tables count
    * twice.
    */
   public int getNumberCount() {
	   int count = 0;
	    for (int i = 0; i < ThreePositionGenNumCollectionBase.DIMEN_LENGHT; i++) {
	        for (int j = 0; j < ThreePositionGenNumCollectionBase.DIMEN_LENGHT; j++) {
	          for (int k = 0; k < ThreePositionGenNumCollectionBase.DIMEN_LENGHT; k++) {
	            if (mABCXCollection[i][j][k])
	              count++;
	            if (mABXCCollection[i][j][k])
	              count++;
	            if (mAXBCCollection[i][j][k])
	              count++;
	            if (mXABCCollection[i][j][k])
	              count++;
	          }
	        }
	      }
	    return count;
   }
   /**
    * Groups cells by table in this order: ABCX, ABXC, AXBC, XABC. Each entry is four characters
    * followed by two spaces, for example "123X  ".
    */
   public String genCollectionToString() {
       StringBuffer content = new StringBuffer();
       boolean notemptyflag = false;
	   for (int i = 0; i < ThreePositionGenNumCollectionBase.DIMEN_LENGHT; i++) {
	        for (int j = 0; j < ThreePositionGenNumCollectionBase.DIMEN_LENGHT; j++) {
	          for (int k = 0; k < ThreePositionGenNumCollectionBase.DIMEN_LENGHT; k++) {
	            if (mABCXCollection[i][j][k])  {
	              content.append(i);
	              content.append(j);
	              content.append(k);
	              content.append('X');
	              content.append(' ');
	              content.append(' ');
	              notemptyflag = true;
	            }
	          }
	        }         
	      }
	   // A newline ends a group only if that group printed something, so empty tables add no blank
	   // lines.
	   if (notemptyflag)
		   content.append('\n');
       notemptyflag = false;
	   for (int i = 0; i < ThreePositionGenNumCollectionBase.DIMEN_LENGHT; i++) {
	        for (int j = 0; j < ThreePositionGenNumCollectionBase.DIMEN_LENGHT; j++) {
	          for (int k = 0; k < ThreePositionGenNumCollectionBase.DIMEN_LENGHT; k++) {
	            if (mABXCCollection[i][j][k])  {
		              content.append(i);
		              content.append(j);
		              content.append('X');
		              content.append(k);
		              content.append(' ');
		              content.append(' ');
		              notemptyflag = true;
	            }
	          }
	        }         
	      }
	   if (notemptyflag)
		   content.append('\n');
       notemptyflag = false;
	   for (int i = 0; i < ThreePositionGenNumCollectionBase.DIMEN_LENGHT; i++) {
	        for (int j = 0; j < ThreePositionGenNumCollectionBase.DIMEN_LENGHT; j++) {
	          for (int k = 0; k < ThreePositionGenNumCollectionBase.DIMEN_LENGHT; k++) {
	            if (mAXBCCollection[i][j][k])  {
		              content.append(i);
		              content.append('X');
		              content.append(j);
		              content.append(k);
		              content.append(' ');
		              content.append(' ');
		              notemptyflag = true;
	            }
	          }
	        }         
	      }
	   if (notemptyflag)
		   content.append('\n');
       // The X-first group is printed last and gets no newline after it.
       for (int i = 0; i < ThreePositionGenNumCollectionBase.DIMEN_LENGHT; i++) {
	        for (int j = 0; j < ThreePositionGenNumCollectionBase.DIMEN_LENGHT; j++) {
	          for (int k = 0; k < ThreePositionGenNumCollectionBase.DIMEN_LENGHT; k++) {
	            if (mXABCCollection[i][j][k])  {
		              content.append('X');
		              content.append(i);
		              content.append(j);
		              content.append(k);
		              content.append(' ');
		              content.append(' ');
	            }
	          }
	        }         
	      }
	   return content.toString();
   }
}
