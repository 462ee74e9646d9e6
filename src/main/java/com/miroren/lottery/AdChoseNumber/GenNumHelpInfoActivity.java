/*
 * Declares an Android activity with no members, so every behaviour comes from Activity.
 */
package com.miroren.lottery.AdChoseNumber;

import android.app.Activity;

public class GenNumHelpInfoActivity extends Activity
{
}
