/*
 * An Android activity whose only override passes onCreate to the superclass and sets no content
 * view.
 */
package com.miroren.lottery.AdChoseNumber;

import android.app.Activity;
import android.os.Bundle;

public class NullActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

}
