package com.umeng.umverify.view;

import android.content.Context;
import android.view.View;

// Stand-in for the Umeng one-tap login SDK (not served): fills in a custom part of the auth page.
// No auth page is shown here, so onViewCreated is never called.
public abstract class UMAbstractPnsViewDelegate {
    private View view;

    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return view.findViewById(id);
    }

    public Context getContext() {
        return view.getContext();
    }
}
