package com.umeng.common.ui.presenter.impl;

import com.umeng.common.ui.presenter.BaseFragmentPresenter;

/**
 * The presenter of a fragment that loads nothing through a presenter.
 */
public class NullPresenter extends BaseFragmentPresenter<Void> {
}
