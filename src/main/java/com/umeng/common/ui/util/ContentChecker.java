package com.umeng.common.ui.util;

/**
 * Handed to the post presenters with the screen's rules on a feed's content.
 */
public class ContentChecker {
}
