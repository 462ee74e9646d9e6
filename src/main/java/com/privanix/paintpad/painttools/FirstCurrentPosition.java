/*
 * A serializable holder of a first and a current coordinate pair, all starting at zero.
 */
package com.privanix.paintpad.painttools;

import java.io.Serializable;

/**
 * 第一个点和上一个点的位置记录者
 */
public class FirstCurrentPosition  implements Serializable {

    private static final long serialVersionUID = 10L;

    public float firstX = 0f;
    public float firstY = 0f;
    public float currentX = 0f;
    public float currentY = 0f;

}
