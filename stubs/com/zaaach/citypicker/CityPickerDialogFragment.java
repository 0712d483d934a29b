/* Stand-in for CityPicker 2.0.x com.zaaach.citypicker.CityPickerDialogFragment: a full-screen dialog listing a
 * small built-in set of major Chinese cities (sorted by pinyin, filtered by a name or pinyin search) under the
 * located-city row. Tapping a city closes the dialog and hands the City to the OnPickListener; with no located
 * city, or after a failed location, the listener is asked to locate. Built in code, so no library resources. */
package com.zaaach.citypicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocateState;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CityPickerDialogFragment extends DialogFragment {

    /**
     * Only these 39 cities can be shown or searched, while the library reads its national city
     * list from a database bundled with it; no hot-city row is shown here.
     */
    private static final List<City> CITIES = new ArrayList<>(Arrays.asList(
            new City("北京", "北京", "beijing", "101010100"),
            new City("上海", "上海", "shanghai", "101020100"),
            new City("天津", "天津", "tianjin", "101030100"),
            new City("重庆", "重庆", "chongqing", "101040100"),
            new City("哈尔滨", "黑龙江", "haerbin", "101050101"),
            new City("长春", "吉林", "changchun", "101060101"),
            new City("沈阳", "辽宁", "shenyang", "101070101"),
            new City("大连", "辽宁", "dalian", "101070201"),
            new City("呼和浩特", "内蒙古", "huhehaote", "101080101"),
            new City("石家庄", "河北", "shijiazhuang", "101090101"),
            new City("太原", "山西", "taiyuan", "101100101"),
            new City("西安", "陕西", "xian", "101110101"),
            new City("济南", "山东", "jinan", "101120101"),
            new City("青岛", "山东", "qingdao", "101120201"),
            new City("乌鲁木齐", "新疆", "wulumuqi", "101130101"),
            new City("拉萨", "西藏", "lasa", "101140101"),
            new City("西宁", "青海", "xining", "101150101"),
            new City("兰州", "甘肃", "lanzhou", "101160101"),
            new City("银川", "宁夏", "yinchuan", "101170101"),
            new City("郑州", "河南", "zhengzhou", "101180101"),
            new City("南京", "江苏", "nanjing", "101190101"),
            new City("武汉", "湖北", "wuhan", "101200101"),
            new City("杭州", "浙江", "hangzhou", "101210101"),
            new City("宁波", "浙江", "ningbo", "101210401"),
            new City("合肥", "安徽", "hefei", "101220101"),
            new City("福州", "福建", "fuzhou", "101230101"),
            new City("厦门", "福建", "xiamen", "101230201"),
            new City("南昌", "江西", "nanchang", "101240101"),
            new City("长沙", "湖南", "changsha", "101250101"),
            new City("贵阳", "贵州", "guiyang", "101260101"),
            new City("成都", "四川", "chengdu", "101270101"),
            new City("广州", "广东", "guangzhou", "101280101"),
            new City("深圳", "广东", "shenzhen", "101280601"),
            new City("昆明", "云南", "kunming", "101290101"),
            new City("南宁", "广西", "nanning", "101300101"),
            new City("海口", "海南", "haikou", "101310101"),
            new City("香港", "香港", "xianggang", "101320101"),
            new City("澳门", "澳门", "aomen", "101330101"),
            new City("台北", "台湾", "taibei", "101340101")));

    static {
        CITIES.sort(new Comparator<City>() {
            @Override
            public int compare(City a, City b) {
                return a.getPinyin().compareTo(b.getPinyin());
            }
        });
    }

    private LocatedCity mLocatedCity;
    private int mLocateState = LocateState.LOCATING;
    private OnPickListener mOnPickListener;

    private TextView mLocatedView;
    private final List<City> mShown = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    void setLocatedCity(LocatedCity city) {
        mLocatedCity = city;
        mLocateState = city == null ? LocateState.LOCATING : LocateState.SUCCESS;
    }

    void setOnPickListener(OnPickListener listener) {
        mOnPickListener = listener;
    }

    /** From CityPicker.locateComplete. */
    void locationChanged(LocatedCity location, int state) {
        mLocatedCity = location;
        mLocateState = state;
        updateLocatedView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        // The whole view is built in code, with no layout, style or animation, while the library's
        // dialog inflates its own layout and theme.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView title = new TextView(context);
        title.setText("选择城市");
        title.setGravity(Gravity.CENTER);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        EditText search = new EditText(context);
        search.setHint("输入城市名或拼音");
        search.setSingleLine(true);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        root.addView(search);

        mLocatedView = new TextView(context);
        mLocatedView.setPadding(pad, pad, pad, pad);
        mLocatedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLocateState == LocateState.SUCCESS && mLocatedCity != null) {
                    pick(0, mLocatedCity);
                } else if (mLocateState == LocateState.FAILURE) {
                    locate();
                }
            }
        });
        root.addView(mLocatedView);

        ListView listView = new ListView(context);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(position + 1, mShown.get(position));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        filter("");
        updateLocatedView();
        if (mLocatedCity == null) {
            locate();
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void locate() {
        mLocateState = LocateState.LOCATING;
        updateLocatedView();
        if (mOnPickListener != null) {
            mOnPickListener.onLocate();
        }
    }

    private void filter(String keyword) {
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        mShown.clear();
        List<String> names = new ArrayList<>();
        for (City city : CITIES) {
            if (key.isEmpty() || city.getName().contains(key) || city.getPinyin().startsWith(key)) {
                mShown.add(city);
                // Each row here carries its pinyin initial as a prefix, for example "B  北京", where
                // the library groups cities under letter section headers.
                names.add(city.getPinyin().substring(0, 1).toUpperCase(Locale.ROOT) + "  " + city.getName());
            }
        }
        mAdapter.clear();
        mAdapter.addAll(names);
    }

    private void updateLocatedView() {
        if (mLocatedView == null) {
            return;
        }
        if (mLocateState == LocateState.SUCCESS && mLocatedCity != null) {
            mLocatedView.setText("当前定位：" + mLocatedCity.getName());
        } else if (mLocateState == LocateState.FAILURE) {
            mLocatedView.setText("当前定位：定位失败，点击重试");
        } else {
            mLocatedView.setText("当前定位：正在定位…");
        }
    }

    private void pick(int position, City city) {
        dismiss();
        if (mOnPickListener != null) {
            mOnPickListener.onPick(position, city);
        }
    }
}
