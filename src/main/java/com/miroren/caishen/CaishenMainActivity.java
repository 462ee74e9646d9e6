/*
 * Menu screen with two buttons, one opening the fortune-stick shake screen and one the fireworks
 * shake screen. initContentvView inflates the layout and wires both buttons to onClick, which
 * picks the screen by view id.
 */
package com.miroren.caishen;

import android.content.Intent;
import android.view.View;

import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.uibase.LingLingBarBaseActivity;

/**
 * 财神：进入求签或摇烟花。
 */
public class CaishenMainActivity extends LingLingBarBaseActivity implements View.OnClickListener {

    @Override
    protected View initContentvView() {
        View view = getLayoutInflater().inflate(R.layout.caishenmain, null);
        view.findViewById(R.id.buttonshakeqiuqian).setOnClickListener(this);
        view.findViewById(R.id.buttonshakefireworks).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two buttons do nothing.
        if (v.getId() == R.id.buttonshakeqiuqian) {
            startActivity(new Intent(this, ShakeQuiQianActivity.class));
        } else if (v.getId() == R.id.buttonshakefireworks) {
            startActivity(new Intent(this, ShakeFireworksAcitivity.class));
        }
    }
}
