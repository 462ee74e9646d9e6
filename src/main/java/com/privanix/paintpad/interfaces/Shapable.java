package com.privanix.paintpad.interfaces;

import com.privanix.paintpad.graphics.GaolatPath;
import com.privanix.paintpad.painttools.FirstCurrentPosition;

/**
 * Implemented by tools that accept a shape and expose their path and first/current point record.
 */
public interface Shapable {

    /**
     * 设置形状， Set shap to me.
     *
     * @param shap
     */
    public void setShap(ShapesInterface shap);

    /**
     * 获取我的形状，Get my shap.
     *
     * @return
     */
    public GaolatPath getPath();

    /**
     * 返回
     *
     * @return
     */
    public FirstCurrentPosition getFirstLastPoint();
}
