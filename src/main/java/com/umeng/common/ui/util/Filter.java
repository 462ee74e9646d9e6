package com.umeng.common.ui.util;

import java.util.List;

/**
 * Filters a list of items before they are shown.
 */
public interface Filter<T> {

    /**
     * Returns the items to keep; implementations may change and return the given list.
     */
    List<T> doFilte(List<T> origin);
}
