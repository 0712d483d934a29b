/*
 * Lets the user pick an area through three nested lists from ProvincesUtils, reusing one ListView
 * for each level. showLevel sets level, the title and the list contents, using the shared indices
 * pro and city. onChoose stores the picked index for the current level, clears the deeper ones,
 * and then moves down a level or returns when the next list has nothing past entry 0.
 * finishWithResult builds the text from the same indices. Both back paths call goBack, which moves
 * up one level, or closes without a result at the province level.
 */
package com.eltetia.cloud.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.ProvincesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区：依次选省、市、区县（ProvincesUtils 的表，下标 0 为"全国/全部"不列出）。
 * 选完以结果码 10 返回 PRO、CITY、COUTY（表中下标，0 为未选）和 ADRESS（"省-市-区县"，未选的一级为"不限"）。
 */
public class CheckAressActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleName;
    /**
     * The adapter's backing list; showLevel clears and refills it in place so the same adapter can
     * be notified.
     */
    private final List<String> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * 当前一级：0 省，1 市，2 区县
     */
    private int level = 0;
    /**
     * Indices into the ProvincesUtils tables, where 0 means not chosen; only onChoose sets them.
     */
    private int pro, city, couty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_aress_page);
        TextView back = (TextView) findViewById(R.id.hometitle_fanhui);
        back.setText(getString(R.string.callback));
        back.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.hometitle_name);
        ListView listView = (ListView) findViewById(R.id.lv_check_aress);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表第 i 行是表中下标 i + 1
                onChoose(position + 1);
            }
        });
        showLevel(0);
    }

    private void showLevel(int level) {
        this.level = level;
        String[] list;
        if (level == 0) {
            titleName.setText("选择省份");
            list = ProvincesUtils.province;
        } else if (level == 1) {
            // The title shows the parent already chosen, so the city list is headed by its
            // province.
            titleName.setText(ProvincesUtils.province[pro]);
            list = ProvincesUtils.city[pro];
        } else {
            titleName.setText(ProvincesUtils.city[pro][city]);
            list = ProvincesUtils.county[pro][city];
        }
        items.clear();
        // Starts at 1 to skip entry 0, so list row i maps to table index i + 1.
        for (int i = 1; i < list.length; i++) {
            items.add(list[i]);
        }
        adapter.notifyDataSetChanged();
    }

    private void onChoose(int index) {
        if (level == 0) {
            // A new province resets city and couty, so indices from an earlier pass cannot reach
            // the lookups or the result.
            pro = index;
            city = 0;
            couty = 0;
            // A province whose city table holds only entry 0 returns at once with CITY and COUTY
            // both 0.
            if (ProvincesUtils.city[pro].length > 1) {
                showLevel(1);
            } else {
                finishWithResult();
            }
        } else if (level == 1) {
            city = index;
            couty = 0;
            // Checking the county table length first keeps the index in bounds when that table has
            // fewer entries than the city list; with no usable county list, the pick finishes
            // here.
            if (ProvincesUtils.county[pro].length > city && ProvincesUtils.county[pro][city].length > 1) {
                showLevel(2);
            } else {
                finishWithResult();
            }
        } else {
            couty = index;
            finishWithResult();
        }
    }

    private void finishWithResult() {
        // For example, pro 3, city 2 and couty 0 gives province[3] + "-" + city[3][2] + "-不限".
        String adress = ProvincesUtils.province[pro]
                + "-" + (city > 0 ? ProvincesUtils.city[pro][city] : "不限")
                + "-" + (couty > 0 ? ProvincesUtils.county[pro][city][couty] : "不限");
        Intent intent = new Intent();
        intent.putExtra("PRO", pro);
        intent.putExtra("CITY", city);
        intent.putExtra("COUTY", couty);
        intent.putExtra("ADRESS", adress);
        // Uses result code 10, not RESULT_OK, so callers must check for 10.
        setResult(10, intent);
        finish();
    }

    /**
     * 返回上一级，省级时关闭
     */
    private void goBack() {
        if (level > 0) {
            // Moving up keeps the stored indices; the next pick at that level overwrites them.
            showLevel(level - 1);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so it moves up a level instead of closing straight away.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hometitle_fanhui) {
            goBack();
        }
    }
}
