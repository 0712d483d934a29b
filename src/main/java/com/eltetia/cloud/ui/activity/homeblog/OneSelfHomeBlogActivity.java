package com.eltetia.cloud.ui.activity.homeblog;

import com.eltetia.cloud.base.BaseActivity;

/**
 * @Description 博主ui
 */
public class OneSelfHomeBlogActivity extends BaseActivity {
}
