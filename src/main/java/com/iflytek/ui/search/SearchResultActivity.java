package com.iflytek.ui.search;

import com.iflytek.ui.AnimationActivity;

/** 搜索结果界面，关键字在 extra "search_key" */
public class SearchResultActivity extends AnimationActivity {
}
