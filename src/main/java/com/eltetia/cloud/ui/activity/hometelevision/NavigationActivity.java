/*
 * Shows a grid of category buttons whose adapter, UseingAdapter, receives six icon resources and
 * the television_sort string array.
 */
package com.eltetia.cloud.ui.activity.hometelevision;

import android.os.Bundle;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.view.MyGridView;

public class NavigationActivity extends BaseActivity {
    private MyGridView useing_grid;

    /**
     * Six icons handed to the adapter with the television_sort labels; keep their order in step
     * with those labels.
     */
    private int[] useimg = {R.mipmap.ds_btn_906, R.mipmap.ds_btn_880, R.mipmap.ds_btn_881, R.mipmap.ds_btn_882,
            R.mipmap.ds_btn_883, R.mipmap.ds_btn_884
    };
    private UseingAdapter useadapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        useing_grid = (MyGridView) findViewById(R.id.useing_grid);
        useadapter=new UseingAdapter(this,useimg,getResources().getStringArray(R.array.television_sort));
        useing_grid.setAdapter(useadapter);
    }
}
