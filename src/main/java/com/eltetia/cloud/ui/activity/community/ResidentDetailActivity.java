/*
 * Shows one resident's event report, fetched by the id passed as "info_id", and lets the viewer
 * mark it reported or send a message back. Loading runs once from onCreate: the presenter callback
 * stores the bean only when the status code is 0, and showInfo then fills labels, toggles colours
 * and button state, and feeds the route string to the inner adapter. Both actions go through
 * examine, which posts the bean's id and community id with the typed message and a review value,
 * then returns result code 20 and closes on success. The route data is a semicolon-separated
 * string whose entries are comma-separated six-part records.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CommunityEventBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.utils.LoginTextWacher;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResidentDetailActivity extends BaseActivity implements View.OnClickListener {
    long id;

    TextView contentTv, userType, reslutTv;
    private TextView infoTv, stateTv, homeNameTv;
    private View temp01;
    Button button;
    EditText mesaageTv;
    TextView nameTv, cardTv, phoneTv;
    TextView item01, item02;
    ListView listView;
    LlineAdapter llineAdapter;
    /**
     * Indexed by the bean's house and unit company codes, so those codes must stay within 0 to 3
     * and 0 to 1 respectively.
     */
    String[] houseItems = {"号楼", "栋", "幢", "座"};
    String[] unit = {"单元", "无单元"};
    /**
     * Route records shown by the adapter; filled only by getListByString.
     */
    List<String> lines=new ArrayList<>();

    /**
     * Turns the transport index stored as the fifth part of each route record into a label; same
     * nine entries, in the same order, as in ResidentCircuitActivity.
     */
    String[] carTypes = {"火车", "飞机", "地铁", "客车", "公交", "出租车", "轮船", "自驾", "其他"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resident_detail);
        init();
        getInfo();
    }

    private void init() {
        // Defaults to 0 when the caller passes no id; the request is still sent with that value.
        id = getIntent().getLongExtra("info_id", 0);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText("居民报备");
        item01 = (TextView) findViewById(R.id.item_01);
        item02 = (TextView) findViewById(R.id.item_02);
        nameTv = (TextView) findViewById(R.id.user_name_tv);
        cardTv = (TextView) findViewById(R.id.user_card_tv);
        phoneTv = (TextView) findViewById(R.id.user_phone_tv);
        contentTv = (TextView) findViewById(R.id.content_tv);
        temp01 = findViewById(R.id.view_temp_03);

        button = (Button) findViewById(R.id.btn_01);
        button.setOnClickListener(this);
        userType = (TextView) findViewById(R.id.user_type_tv);
        reslutTv = (TextView) findViewById(R.id.state_tv);


        homeNameTv = (TextView) findViewById(R.id.home_name_tv);
        infoTv = (TextView) findViewById(R.id.home_info_tv);
        stateTv = (TextView) findViewById(R.id.home_state_tv);

        mesaageTv = (EditText) findViewById(R.id.message_tv);

        TextView commitBtn = (TextView) findViewById(R.id.commit_btn);
        mesaageTv.addTextChangedListener(new LoginTextWacher(commitBtn, mesaageTv));
        commitBtn.setOnClickListener(this);

        findViewById(R.id.clear_tv).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list_view);

        llineAdapter=new LlineAdapter(this);
        listView.setAdapter(llineAdapter);
    }

    CommunityEventBean eventBean;
    int eventReportingType;

    private void showInfo() {
        // Reached when a load returned status 0 but no data; the screen closes because every later
        // step dereferences the bean.
        if (eventBean == null) {
            ToastUtil.showToast("数据没找到~");
            finish();
            return;
        }
        // Indexed by the review code, so only 0, 1 and 2 are expected; 1 and 2 show the same
        // label.
        String[] results = {"未报备", "已报备", "已报备"};

        eventReportingType = eventBean.getEventReportingType();

        homeNameTv.setText(eventBean.getVillageName());
        // Example: house 3 with company 1, unit 2 with company 0 and room 501 give 3栋2单元501室.
        infoTv.setText(eventBean.getHouseNumber() + houseItems[eventBean.getHouseCompany()]
                + eventBean.getUnitNumber() + unit[eventBean.getUnitCompany()] + eventBean.getRoomNumber() + "室");


        stateTv.setText(eventBean.getRoomState() == 0 ? "自住" : "出租");

        nameTv.setText(eventBean.getRealName());
        cardTv.setText(eventBean.getIdCard());
        phoneTv.setText(eventBean.getPhone());
        contentTv.setText(eventBean.getRemarks());


        // Type 1 also hides temp01; type 2 and any other value only change the label.
        if (eventReportingType == 1) {
            temp01.setVisibility(View.GONE);
            userType.setText("疑似人员");

        } else if (eventReportingType == 2) {
            userType.setText("/病毒感染者");
        } else {
            userType.setText("普通人员");

        }

        // History 1 fills the left item and outlines the right, and any other value does the
        // reverse, so exactly one of the pair looks selected.
        if (eventBean.getContactHistory() == 1) {
            item01.setBackgroundResource(R.drawable.leftlayer_storetype);
            item01.setTextColor(ContextCompat.getColor(this, R.color.white));
            item02.setBackgroundResource(R.drawable.rightlayer_storetype_nocolor);
            item02.setTextColor(ContextCompat.getColor(this, R.color.black));
        } else {
            item01.setBackgroundResource(R.drawable.leftlayer_redrain_noclick);
            item01.setTextColor(ContextCompat.getColor(this, R.color.black));
            item02.setBackgroundResource(R.drawable.rightlayer_storetype);
            item02.setTextColor(ContextCompat.getColor(this, R.color.white));
        }

        // Once reviewed, the click listener is removed, so examine(1) cannot be sent again from
        // this screen.
        if (eventBean.getReview() == 0) {
            button.setText("报备");
        } else {
            button.setText("已报备");
            button.setOnClickListener(null);
        }
        mesaageTv.setText(eventBean.getMessage());

        reslutTv.setText("审核状态:" + results[eventBean.getReview()]);
        // Needs the adapter to exist, which init ensures before the load starts; the departure
        // string is expected to be non-null.
        getListByString(eventBean.getPlaceOfDeparture());
    }

    /**
     * Appends without clearing, so each call adds to what is listed; the shown code calls it once
     * per successful load. An empty string gives one empty entry, which the adapter's six-part
     * check leaves blank.
     */
    public void getListByString(String str){
        String[]strs=str.split(";");
        lines.addAll(Arrays.asList(strs));
        llineAdapter.notifyDataSetChanged();
    }

    private void getInfo() {
        CommunityPresenter presenter = new CommunityPresenter();
        // Only status 0 leads to showInfo; other statuses leave the screen as laid out.
        presenter.findCommunityEventReportin(id, new BaseCallBack<BaseResponse<CommunityEventBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommunityEventBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    eventBean = model.getData();
                    showInfo();
                }
            }
        });
    }

    /**
     * A JSONException is only printed, so the request is still sent with whatever fields were put
     * before it; review is 1 from the report button and 0 from the message commit.
     */
    private void examine(int result) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", eventBean.getId());
            jsonObject.put("message", mesaageTv.getText().toString());
            jsonObject.put("communityId", eventBean.getCommunityId());
            jsonObject.put("review", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommunityPresenter presenter = new CommunityPresenter();
        presenter.toExamineCommunityEventReporting(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Result code 20 is set only on status 0; otherwise the screen stays open and the
                // caller gets no result from this call.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("操作成功");
                    setResult(20);
                    finish();
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_01:
                examine(1);
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.commit_btn:
                // An empty message stops here, so examine(0) always carries non-empty text.
                if (TextUtils.isEmpty(mesaageTv.getText())) {
                    ToastUtil.showToast("请输入内容");
                    break;
                }
                examine(0);
                break;
            case R.id.clear_tv:
                // Clears only the local field; nothing is sent.
                mesaageTv.setText(null);
                break;
        }

    }

    public class LlineAdapter extends BaseAdapter {
        Context context;

        public LlineAdapter(Context ctx) {
            this.context = ctx;
        }

        @Override
        public int getCount() {
            return lines.size();
        }

        @Override
        public Object getItem(int position) {
            return lines.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows reuse convertView with its ViewHolder. Each record is split on commas and drawn
         * only when it has exactly six parts: parts 0 and 2 are joined by a dash, and part 4 is
         * parsed as the carTypes index. Example: A,d1,B,d2,1,x shows A-B and carTypes[1].
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_resident_lines, parent, false);
                holder.adress = (TextView) convertView.findViewById(R.id.tv_01);
                holder.carInfo = (TextView) convertView.findViewById(R.id.tv_02);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String itemStr=lines.get(position);
            String[]itemStrs=itemStr.split(",");
            if(itemStrs!=null&&itemStrs.length==6){
                holder.adress.setText(itemStrs[0]+"-"+itemStrs[2]);
                int fileType = Integer.parseInt(itemStrs[4]);
                holder.carInfo.setText("交通工具："+carTypes[fileType]);
            }

            return convertView;
        }


        class ViewHolder {
            TextView adress,carInfo;
        }

    }
}
