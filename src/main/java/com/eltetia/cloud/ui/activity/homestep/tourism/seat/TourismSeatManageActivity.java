/*
 * Edits the booking settings: how many days ahead a booking may be made, the earliest and latest
 * business times, and whether the serving times are default or custom. loadData fills the fields
 * from the server, the wheel popup and the time dialog let the user change them, and commitDate
 * checks and sends them. The private-room and table rows open the room list with add_type 0 or 1.
 * The time-setting row opens a screen whose result updates timeType. A loaded record with a
 * non-zero id is sent as a change keyed by that id; otherwise a new record is added keyed by
 * infoId.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism.seat;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.TSeatBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.TimeDialog;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class TourismSeatManageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Wheel choices. A picked value is written without the "天" suffix, while a loaded value has
     * it; commitDate checks the first digit and sends the number alone.
     */
    String[] reserveDays = {"1", "2", "3", "4", "5", "6", "7"};
    TextView reserveDaysTv, timeStartTv, timeEndTv, seatTypeTv;
    int type;
    /**
     * The record from loadData. It stays null when the server returns no data, which makes
     * commitDate add a new record instead of changing one.
     */
    TSeatBean houseSeat;
    String infoId;
    /**
     * Serving time type, where 0 shows as default and any other value as custom. It is filled by
     * loadData or the time-setting result and sent by commitDate.
     */
    int timeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_manage_acitvity);
        init();
        loadData();
    }

    public void init() {
        TextView title_tv = (TextView) findViewById(R.id.hometitle_name);
        title_tv.setText("订座管理");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        reserveDaysTv = (TextView) findViewById(R.id.reserve_days_tv);
        reserveDaysTv.setOnClickListener(this);

        timeStartTv = (TextView) findViewById(R.id.time_start_tv);
        timeStartTv.setOnClickListener(this);

        timeEndTv = (TextView) findViewById(R.id.time_end_tv);
        timeEndTv.setOnClickListener(this);

        findViewById(R.id.commit_btn).setOnClickListener(this);
        findViewById(R.id.private_room_view).setOnClickListener(this);
        findViewById(R.id.public_room_view).setOnClickListener(this);
        seatTypeTv = (TextView) findViewById(R.id.time_set_tv);
        seatTypeTv.setOnClickListener(this);

        // The type is forwarded to every request and every screen opened here. infoId is sent as
        // the kitchenId.
        type = getIntent().getIntExtra("type", 0);
        infoId = getIntent().getStringExtra("infoId");
    }

    private boolean isEmpty(EditText editText) {
        return editText.getText() != null && editText.getText().length() != 0
                && Integer.parseInt(editText.getText().toString()) > 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.time_start_tv:
                selectTime(timeStartTv, "最早营业时间");
                break;
            case R.id.time_end_tv:
                selectTime(timeEndTv, "最晚营业时间");
                break;
            case R.id.commit_btn:
                commitDate();
                break;
            case R.id.reserve_days_tv:
                showSelectedTimePop(reserveDays, "天", reserveDaysTv);
                break;
            case R.id.public_room_view:
                // Table list (add_type 1). Concatenating with "" turns a null infoId into the text
                // "null".
                Intent pub = new Intent(this, TourismRoomListActivity.class);
                pub.putExtra("add_type", 1);
                pub.putExtra("type", type);
                pub.putExtra("kitchenId","" + infoId);
                startActivity(pub);

                break;
            case R.id.private_room_view:
                // Private-room list (add_type 0). The kitchenId is built the same way as for the
                // table list.
                Intent pri = new Intent(this, TourismRoomListActivity.class);
                pri.putExtra("add_type", 0);
                pri.putExtra("type", type);
                pri.putExtra("kitchenId","" + infoId);
                startActivity(pri);
                break;

            case R.id.time_set_tv:
                Intent intent = new Intent(this, TourismTimeSetActivity.class);
                intent.putExtra("kitchenId","" + infoId);
                intent.putExtra("timeType",timeType);
                intent.putExtra("type", type);
                // Request code 10. onActivityResult checks the result code, not this value.
                startActivityForResult(intent,10);
                break;
        }
    }

    public void loadData() {

        new TourismPresenter().findHotelTourismBooked(type, SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<TSeatBean>>() {
            @Override
            public void onSuccess(BaseResponse<TSeatBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // With no data the fields keep their layout text, and houseSeat stays null so
                    // a later commit adds a new record.
                    if (model.getData() == null) {
                        return;
                    }
                    houseSeat = model.getData();
                    // The day count is shown with the "天" suffix, which commitDate strips again.
                    // For example, 3 shows as "3天" and is sent back as "3".
                    reserveDaysTv.setText(houseSeat.getReserveDays() + "天");
                    timeStartTv.setText(houseSeat.getEarliestTime() + "");
                    timeEndTv.setText(houseSeat.getLatestTime() + "");
                    timeType = model.getData().getServingTimeType();
                    seatTypeTv.setText(houseSeat.getServingTimeType() == 0 ? "默认" : "自定义");
                }
            }
        });
    }


    public void commitDate() {
        // A field counts as set only when its text starts with a digit. Days are checked first,
        // then the end time, then the start time. Only the first failing check shows its message.
        if (!Character.isDigit(reserveDaysTv.getText().charAt(0))) {
            ToastUtil.showToast("请设置预定天数");
            return;
        }

        if (!Character.isDigit(timeEndTv.getText().charAt(0))) {
            ToastUtil.showToast("请设置结束营业时间");
            return;
        }
        if (!Character.isDigit(timeStartTv.getText().charAt(0))) {
            ToastUtil.showToast("请设置开始营业时间");
            return;
        }

        JSONObject object = new JSONObject();
        try {
            // The same test at the send step below picks change or add, so the body and the call
            // always match.
            if (houseSeat != null && houseSeat.getId() != 0){
                object.put("id", houseSeat.getId());
            }else{
                object.put("kitchenId", infoId);
            }
            object.put("userId", SharedPreferencesControl.getInstance().getUserId());
            object.put("earliestTime", timeStartTv.getText().toString());
            object.put("servingTimeType", timeType);
            object.put("latestTime", timeEndTv.getText().toString());
            object.put("reserveDays", reserveDaysTv.getText().toString().replace("天", ""));
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (houseSeat != null && houseSeat.getId() != 0){
            new TourismPresenter().changeHotelTourismBooked(object, new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0){
                        // The screen closes only on status 0. Any other status leaves it open with
                        // the edits in place.
                        ToastUtil.showToast2("修改成功");
                        finish();
                    }
                }
            });
        }else{
            new TourismPresenter().addHotelTourismBooked(object, new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0){
                        ToastUtil.showToast2("设置成功");
                        finish();
                    }
                }
            });
        }
    }

    private void showSelectedTimePop(String[] data, String name, TextView mTvTypeDegree) {
        // Shows a bottom wheel picker over a dimmed window. Confirm writes the chosen entry of
        // data into the given view; cancel writes nothing.
        View view = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView mWvSendTime = (WheelView) view
                .findViewById(R.id.search_degrees_populistview);
        TextView mTvSelectedTimeCommit = (TextView) view
                .findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView mTvSelectedTimeCancel = (TextView) view
                .findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView mTvTitleName = (TextView) view.findViewById(R.id.search_marry_name);
        mTvTitleName.setText(name);
        final PopupWindow popupDegrees = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);// 取得焦点
        popupDegrees.setOutsideTouchable(true);
        // 设置弹窗外可点击
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is dimmed to 40% while the popup is open. The dismiss listener sets it back
        // to full, which covers confirm, cancel and an outside touch.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        //设置弹出窗体的显示位置
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //添加pop窗口关闭事件

        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        // Shows three rows of the wheel at a time.
        mWvSendTime.setVisibleItems(3);
        mWvSendTime.setViewAdapter(new ArrayWheelAdapter<String>(this, data));

        mTvSelectedTimeCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Writes the entry at the wheel's index without the suffix. For example, index 2
                // writes "3", which still passes commitDate's digit check.
                mTvTypeDegree.setText(data[mWvSendTime.getCurrentItem()]);
                popupDegrees.dismiss();
            }
        });
        mTvSelectedTimeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
    }

    public void selectTime(TextView name, String title) {
        TimeDialog timeDialog = new TimeDialog(this, title, new TimeDialog.CheckedCallBack() {
            @Override
            public void checkCall(String hour, String minute, String data) {
                // The hour and minute are each passed through DateFormatUtils.formatStr and joined
                // with a colon. The dialog's third argument is not used.
                name.setText(DateFormatUtils.formatStr(Integer.parseInt(hour)) + ":" + DateFormatUtils.formatStr(Integer.parseInt(minute)));
            }

        });
        timeDialog.setHwTimeSelectedStyle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10) {
            // The time-setting screen's choice replaces timeType, so the next commit sends it.
            timeType =  data.getIntExtra("timeType",0);
            seatTypeTv.setText(timeType == 0 ? "默认" : "自定义");
        }
    }
}
