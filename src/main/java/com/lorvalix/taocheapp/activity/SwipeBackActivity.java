package com.lorvalix.taocheapp.activity;

/**
 * Base of screens that may be closed by a swipe from the left edge. Back is handled by
 * BaseActivity (title back button, back key); no edge gesture is added here.
 */
public class SwipeBackActivity extends BaseActivity {
}
