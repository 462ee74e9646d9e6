/*
 * Binds six container fields of DiscoveryMainFragment from the inflated view by id, and unbind
 * sets them all back to null. The grid slot views are not bound here; the fragment finds them by
 * name at load time.
 */
package com.miroren.zhushou.ui.main.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miroren.zhushou.ui.R;

public class DiscoveryMainFragment_ViewBinding implements Unbinder {
    private DiscoveryMainFragment target;

    @UiThread
    public DiscoveryMainFragment_ViewBinding(DiscoveryMainFragment target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if the id is missing from the layout or the
        // view is not a LinearLayout.
        target.configLinkLayout = Utils.findRequiredViewAsType(source, R.id.config_link_layout, "field 'configLinkLayout'", LinearLayout.class);
        target.video_found_pz_layoutAll = Utils.findRequiredViewAsType(source, R.id.video_found_pz_layoutAll, "field 'video_found_pz_layoutAll'", LinearLayout.class);
        target.video_found_pz_layout1 = Utils.findRequiredViewAsType(source, R.id.video_found_pz_layout1, "field 'video_found_pz_layout1'", LinearLayout.class);
        target.video_found_pz_layout2 = Utils.findRequiredViewAsType(source, R.id.video_found_pz_layout2, "field 'video_found_pz_layout2'", LinearLayout.class);
        target.video_found_pz_layout3 = Utils.findRequiredViewAsType(source, R.id.video_found_pz_layout3, "field 'video_found_pz_layout3'", LinearLayout.class);
        target.video_found_pz_layout4 = Utils.findRequiredViewAsType(source, R.id.video_found_pz_layout4, "field 'video_found_pz_layout4'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoveryMainFragment target = this.target;
        // Clearing target first means a second unbind call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.configLinkLayout = null;
        target.video_found_pz_layoutAll = null;
        target.video_found_pz_layout1 = null;
        target.video_found_pz_layout2 = null;
        target.video_found_pz_layout3 = null;
        target.video_found_pz_layout4 = null;
    }
}
