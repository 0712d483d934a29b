/*
 * Shows a grid of regional TV channels and opens the tapped one in WebViewActivity. The grid gets
 * an adapter and click handler only when the launching intent's "type" extra is 2; any other value
 * leaves it empty. Item positions index FindFriendUtil's parallel areatvtxt and areatvurl arrays,
 * so the two must keep the same length and order.
 */
package com.eltetia.cloud.ui.activity.hometelevision;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.view.MyGridView;

public class MoreTelevisionActivity extends BaseActivity implements View.OnClickListener {
    private static final int VIDEOREQUESTPLAYER = 1;
    private RelativeLayout backtv_btn;
    private MyGridView movie_grid;
    private TvMoregridAdapter movieadapter;
    int type;
    FindFriendUtil manage = new FindFriendUtil();
    private int playposition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_television);
        // Falls back to the field's default of 0 when the extra is absent.
        type = getIntent().getIntExtra("type", type);
        backtv_btn = (RelativeLayout) findViewById(R.id.backtv_btn);
        backtv_btn.setOnClickListener(this);
        movie_grid = (MyGridView) findViewById(R.id.movie_grid);
        if (type == 2) {
            movieadapter = new TvMoregridAdapter(this, manage.areatvtxt);
            movie_grid.setAdapter(movieadapter);
            movie_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(MoreTelevisionActivity.this, WebViewActivity.class);
                    // Position i selects both the URL and its matching name, e.g. tapping the
                    // third cell passes index 2 of each array.
                    intent.putExtra("URLS", manage.areatvurl[i]);
                    intent.putExtra("URLSNAME", manage.areatvtxt[i]);
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backtv_btn:
                finish();
                break;
        }
    }

}
