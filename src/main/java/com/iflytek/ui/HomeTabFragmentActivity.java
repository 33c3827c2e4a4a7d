package com.iflytek.ui;

/** 主界面 */
public class HomeTabFragmentActivity extends AnimationActivity {
}
