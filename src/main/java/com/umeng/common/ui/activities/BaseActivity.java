package com.umeng.common.ui.activities;

import android.app.Activity;

/**
 * The base of the community's plain activities.
 */
public abstract class BaseActivity extends Activity {
}
