/*
 * Find-a-doctor screen where a grid of departments, a free-text search box and an area picker feed
 * filters into two search screens. Each grid cell pairs a string from R.array.doctor_department
 * with the icon at the same index in mJobTypeIcons. The area picker writes mProvince, mCity and
 * mDistrict. Both the grid click and the search button forward those fields, together with cityId,
 * as extras, so the area chosen last applies to the next search. The title-bar right icon opens
 * the user center without closing this screen.
 */
package com.eltetia.cloud.ui.activity.newmian.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.HospitalBean;
import com.eltetia.cloud.ui.adapter.DoctorRvAdapter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;

import java.util.ArrayList;
import java.util.List;

public class SearchAsTypeActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvSearch;
    private GridView mGvType;
    /**
     * Department names; each one's position is also the department value sent onward, so
     * reordering the resource array changes what each cell searches for.
     */
    private String[] mJobTypes;
    /**
     * Holds 32 icons; getView indexes it with the same position as mJobTypes, so the department
     * array must not be longer than this one.
     */
    private int[] mJobTypeIcons;
    private DoctorRvAdapter mAdapter;
    private List<HospitalBean> mHospitals = new ArrayList<>();
    /**
     * Area filters start as province 0 with city and district -1; cancelling the picker sets all
     * three to -1, which differs from the starting province.
     */
    private int mProvince = 0;
    private int mCity = -1;
    private int mDistrict = -1;
    /**
     * cityId stays -1 in this class and is forwarded unchanged with every search.
     */
    private int cityId = -1;
    private TextView adressTv;
    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_as_type);
        mJobTypes = getResources().getStringArray(R.array.doctor_department);
        initJobTypeIcons();
        initView();
    }

    private void initJobTypeIcons() {
        mJobTypeIcons = new int[]{R.mipmap.jyg_btn_826, R.mipmap.jyg_btn_827, R.mipmap.jyg_btn_828, R.mipmap.jyg_btn_829,
                R.mipmap.jyg_btn_830, R.mipmap.jyg_btn_831, R.mipmap.jyg_btn_832, R.mipmap.jyg_btn_833,
                R.mipmap.jyg_btn_834, R.mipmap.jyg_btn_835, R.mipmap.jyg_btn_836, R.mipmap.jyg_btn_837,
                R.mipmap.jyg_btn_838, R.mipmap.jyg_btn_839, R.mipmap.jyg_btn_840, R.mipmap.jyg_btn_841,
                R.mipmap.jyg_btn_842, R.mipmap.jyg_btn_843, R.mipmap.jyg_btn_844, R.mipmap.jyg_btn_845,
                R.mipmap.jyg_btn_846, R.mipmap.jyg_btn_847, R.mipmap.jyg_btn_848, R.mipmap.jyg_btn_849,
                R.mipmap.jyg_btn_850, R.mipmap.jyg_btn_851, R.mipmap.jyg_btn_852, R.mipmap.jyg_btn_853,
                R.mipmap.jyg_btn_854, R.mipmap.jyg_btn_855, R.mipmap.jyg_btn_856, R.mipmap.jyg_btn_857};
    }

    private void initView() {
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        mTvSearch = findViewById(R.id.tv_search);
        mGvType = findViewById(R.id.gv_type);
        // The right-hand icon is the hometitle_menu2 view, so onClick matches that id rather than
        // hometitle_right.
        ImageView hometitle_right = (ImageView) findViewById(R.id.hometitle_menu2);
        hometitle_right.setImageResource(R.mipmap.jh_btn_5180);
        hometitle_right.setVisibility(View.VISIBLE);
        hometitle_right.setOnClickListener(this);
        hometitle_name.setText("找医生");
        findViewById(R.id.search_btn).setOnClickListener(this);
        adressTv = findViewById(R.id.adress_tv);
        adressTv.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mGvType.setAdapter(new TypeAdapter());
        mGvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchAsTypeActivity.this, DoctorAsTypeActivity.class);
                // The grid position is sent as the department; for example, tapping the third cell
                // sends 2.
                intent.putExtra("department", position);
                intent.putExtra("mCity", mCity);
                intent.putExtra("cityId", cityId);
                intent.putExtra("mProvince", mProvince);
                intent.putExtra("mDistrict", mDistrict);
                startActivity(intent);
            }
        });
        // editText and mTvSearch point to the same tv_search view: one is typed as EditText for
        // reading input, the other as TextView for the click listener.
        editText=findViewById(R.id.tv_search);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.tv_search:

                // This case has no action; a search starts only from search_btn.
                break;
            case R.id.hometitle_menu2:
                startActivity(new Intent(SearchAsTypeActivity.this, UserCenterActivity.class));
                break;
            case R.id.search_btn:
                // TextUtils.isEmpty treats both null and zero-length text as empty, so an empty
                // field only shows a toast and opens nothing; text made only of spaces still
                // passes.
                if (TextUtils.isEmpty(editText.getText())) {
                    ToastUtil.showToast("请输入内容");
                    return;
                }
                Intent intent = new Intent(SearchAsTypeActivity.this, SearchDoctorActivity.class);
                intent.putExtra("mCity", mCity);
                intent.putExtra("cityId", cityId);
                intent.putExtra("mProvince", mProvince);
                intent.putExtra("mDistrict", mDistrict);
                // The typed text goes as "content", along with the current area filters.
                intent.putExtra("content",editText.getText().toString());
                startActivity(intent);
                break;
            case R.id.adress_tv:
                AddressPopu();
                break;
        }
    }

    private void AddressPopu() {
        // Each tap builds a new AreaSelectCommon and wires both of its buttons again.
        AreaSelectCommon area = new AreaSelectCommon(this, getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area.setPopuDismiss(area.popupAddress);
                int p = area.getPro();
                int c = area.getCity();
                int d = area.getdistrict();
                String addres = area.getStrAddres();
                // The label stays at this placeholder unless a province of 1 or more was picked
                // with a non-zero city; only then is the picker's address text formatted by
                // Common.formatCityString. Example: province 0 keeps the placeholder whatever city
                // is chosen.
                String address = "请选择";

                mProvince = p;
                mCity = c;
                mDistrict = d;
                if (mProvince > 1) {
                    if (mCity != 0) {
                        address = Common.formatCityString(addres);
                    }
                } else if (mProvince == 1) {
                    if (mCity != 0) {
                        address = Common.formatCityString(addres);
                    }

                }
                // Common.formatNum runs after the label is chosen, so the label test uses the raw
                // picker values while the fields keep the converted ones that later searches send.
                int ints[] = Common.formatNum(mProvince, mCity, mDistrict);
                mProvince = ints[0];
                mCity = ints[1];
                mDistrict = ints[2];
                adressTv.setText(address);
            }
        });
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area.setPopuDismiss(area.popupAddress);
                // Cancel also closes the popup and puts the label back to its placeholder.
                mProvince = -1;
                mCity = -1;
                mDistrict = -1;
                adressTv.setText("请选择");

            }
        });
    }

    /**
     * Adapter for the department grid; item ids are simply positions, and getItem returns the
     * department name.
     */
    private class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mJobTypes.length;
        }

        @Override
        public Object getItem(int i) {
            return mJobTypes[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Views are recycled: a new cell inflates item_department and stores its ViewHolder as
            // the tag, a reused cell reads the tag back, and in both cases the icon and name are
            // bound again for the current position.
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_department,
                        viewGroup, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.ivIcon.setImageResource(mJobTypeIcons[i]);
            viewHolder.tvName.setText(mJobTypes[i]);
            return view;
        }

        private class ViewHolder {
            public View rootView;
            public ImageView ivIcon;
            public TextView tvName;

            public ViewHolder(View rootView) {
                this.rootView = rootView;
                this.ivIcon = (ImageView) rootView.findViewById(R.id.iv_icon);
                this.tvName = (TextView) rootView.findViewById(R.id.tv_name);
            }
        }
    }
}
