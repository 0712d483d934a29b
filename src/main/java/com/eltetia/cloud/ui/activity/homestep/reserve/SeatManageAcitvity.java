/*
 * Edits the booking settings of a cookhouse: how many days ahead it can be booked, the earliest
 * and latest opening times, and whether serving times are default or custom. loadData fetches the
 * current user's settings into the fields and text views. The wheel popup, the time dialogs and
 * SeatStartTimeActivity then change dayNum, the time text views and timeType. commitDate reads
 * those values back and either creates a record keyed by kitchenId or changes the loaded one by
 * its id. If the load has not returned or gave no data, houseSeat stays null, so a commit creates
 * a new record.
 */
package com.eltetia.cloud.ui.activity.homestep.reserve;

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
import com.eltetia.cloud.http.bean.SeatBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.TimeDialog;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订座管理
 */
public class SeatManageAcitvity extends BaseActivity implements View.OnClickListener {
    /**
     * The time views also serve as storage for the chosen times: commitDate reads their text and
     * sends it unchanged.
     */
    TextView reserveDaysTv, timeEndTv, timeStartTv, seatTypeTv;
    /**
     * Wheel choices for the number of days; the chosen string is parsed to an int on confirm.
     */
    String[] reserveDays = {"1", "2", "3", "4", "5", "6", "7"};
    /**
     * 0 means the number of days is not set, and commitDate refuses to submit while it is 0.
     */
    private int dayNum;
    /**
     * Read from "cookhouse_id", defaulting to 0; it is sent as kitchenId only when creating, and
     * passed as a string to the child screens.
     */
    long cookHouseId;
    /**
     * Null until loadData succeeds with data; its id decides whether commitDate adds or changes a
     * record.
     */
    SeatBean houseSeat;
    /**
     * Starts at 0 and is overwritten by loadData and by the SeatStartTimeActivity result; it is
     * sent as "servingTimeType".
     */
    int timeType;//0默认；1自定义

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_manage_acitvity);
        init();
        loadData();

    }

    /**
     * Must run before loadData, because the load callback writes into the views looked up here.
     */
    public void init() {
        cookHouseId = getIntent().getLongExtra("cookhouse_id", 0l);
        ((TextView) findViewById(R.id.hometitle_name)).setText("订座管理");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        reserveDaysTv = findViewById(R.id.reserve_days_tv);
        reserveDaysTv.setOnClickListener(this);
        timeStartTv = findViewById(R.id.time_start_tv);
        timeStartTv.setOnClickListener(this);
        timeEndTv = findViewById(R.id.time_end_tv);
        timeEndTv.setOnClickListener(this);
        findViewById(R.id.commit_btn).setOnClickListener(this);
        findViewById(R.id.private_room_view).setOnClickListener(this);
        findViewById(R.id.public_room_view).setOnClickListener(this);
        seatTypeTv = findViewById(R.id.time_set_tv);
        seatTypeTv.setOnClickListener(this);
    }

    private boolean isEmpty(EditText editText) {
        if (editText.getText() == null || editText.getText().length() == 0 || Integer.parseInt(editText.getText().toString())<=0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            // The room screen gets add_type 0 here and 1 for the public room view, plus the
            // kitchen id as a string.
            case R.id.private_room_view:
                Intent intent = new Intent(SeatManageAcitvity.this, SeatRoomManageActivity.class);
                intent.putExtra("add_type", 0);
                intent.putExtra("kitchenId", cookHouseId + "");
                startActivity(intent);
                break;
            case R.id.public_room_view:
                Intent intent2 = new Intent(SeatManageAcitvity.this, SeatRoomManageActivity.class);
                intent2.putExtra("add_type", 1);
                intent2.putExtra("kitchenId", cookHouseId + "");
                startActivity(intent2);
                break;
            case R.id.reserve_days_tv://接单天数
                showSelectedTimePop(reserveDays, "天", reserveDaysTv);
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
            case R.id.time_set_tv:
                // Passes the current timeType; the new value comes back through onActivityResult
                // when the result code is 10.
                Intent intent1 = new Intent(SeatManageAcitvity.this, SeatStartTimeActivity.class);
                intent1.putExtra("kitchenId", cookHouseId + "");
                intent1.putExtra("timeType", timeType);
                startActivityForResult(intent1, 10);
                break;
        }
    }

    /**
     * Queries by the stored user id, not by cookHouseId. A non-zero status or null data leaves
     * every field at its default, so the screen behaves as a new record.
     */
    public void loadData() {
        new CookHousePresenter().findKitchenBooked(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<SeatBean>>() {
            @Override
            public void onSuccess(BaseResponse<SeatBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    //最早营业时间earliestTime,最晚营业时间latestTime，就餐选择服务时间段servingTimeType,预定天数reserveDays
                    if (model.getData() == null)
                        return;
                    houseSeat = model.getData();
                    // For example, reserveDays 3 sets dayNum to 3 and shows "3天".
                    dayNum = houseSeat.getReserveDays();
                    reserveDaysTv.setText(dayNum + "天");
                    // The server values are shown through string concatenation, and commitDate
                    // later sends this same text back.
                    timeStartTv.setText(houseSeat.getEarliestTime() + "");
                    timeEndTv.setText(houseSeat.getLatestTime() + "");
                    //0默认；1自定义
                    timeType = model.getData().getServingTimeType();
                    seatTypeTv.setText(houseSeat.getServingTimeType() == 0 ? "默认" : "自定义");

                }
            }
        });
    }

    /**
     * Checks run in order: days, then end time, then start time. A time passes only if its text
     * starts with a digit, so "09:30" passes and non-numeric placeholder text fails.
     */
    public void commitDate() {
        if (dayNum == 0) {
            ToastUtil.showToast("请设置预定天数");
            return;
        }
        if(!Character.isDigit(timeEndTv.getText().charAt(0))) {
            ToastUtil.showToast("请设置结束营业时间");
            return;
        }
        if(!Character.isDigit(timeStartTv.getText().charAt(0))) {
            ToastUtil.showToast("请设置开始营业时间");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // A loaded record with a non-zero id is updated by "id"; otherwise a new one is
            // created under "kitchenId". The same test below chooses the endpoint, so the body and
            // the call always agree.
            if (houseSeat == null || houseSeat.getId() == 0) {
                jsonObject.put("kitchenId", cookHouseId);
            } else {
                jsonObject.put("id", houseSeat.getId());
            }
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("earliestTime", timeStartTv.getText().toString());
            jsonObject.put("servingTimeType", timeType);
            jsonObject.put("latestTime", timeEndTv.getText().toString());
            jsonObject.put("reserveDays", dayNum);
        } catch (JSONException e) {
            // A JSON error is only printed; the request is still sent with whatever fields were
            // set.
            e.printStackTrace();
        }
        if (houseSeat == null || houseSeat.getId() == 0) {
            // The screen closes only on status 0; any other status leaves it open with no message
            // here.
            new CookHousePresenter().addKitchenBooked(jsonObject, new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0) {
                        ToastUtil.showToast2("设置成功");
                        finish();
                    }
                }
            });
        } else {
            new CookHousePresenter().changeKitchenBooked(jsonObject, new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0) {
                        ToastUtil.showToast2("修改成功");
                        finish();
                    }
                }
            });
        }


    }

    /**
     * 弹出滚轮选择天数
     *
     * @param data     可选的天数
     * @param title    标题
     * @param textView 要设置的控件
     */
    private void showSelectedTimePop(final String[] data, String title, final TextView textView) {
        View view = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView mWvSendTime = (WheelView) view.findViewById(R.id.search_degrees_populistview);
        TextView submitView = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView cancelView = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView titleTv = (TextView) view.findViewById(R.id.search_marry_name);
        titleTv.setText(title);
        final PopupWindow popupDegrees = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupDegrees.setFocusable(true); // 设置PopupWindow可获得焦点
        // The outside-touchable flag works together with the background drawable set next, so a
        // touch outside the popup dismisses it.
        popupDegrees.setOutsideTouchable(true); // 设置PopupWindow外部可触摸
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0));
        //背景变暗
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The window is dimmed to 0.4 while the popup is open. Both confirm and cancel call
        // dismiss, so the listener below always restores full opacity.
        attributes.alpha = 0.4f;
        getWindow().setAttributes(attributes);

        //设置pop显示的位置
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //添加pop窗口关闭事件
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                final WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);
            }
        });
        // Shows three rows of the wheel at once.
        mWvSendTime.setVisibleItems(3);
        mWvSendTime.setViewAdapter(new ArrayWheelAdapter<>(this, data));
        submitView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The wheel index maps straight into data: index 2 gives "3", so dayNum becomes 3
                // and the view shows "3天".
                dayNum = Integer.parseInt(data[mWvSendTime.getCurrentItem()]);
                textView.setText(data[mWvSendTime.getCurrentItem()] + "天");
                popupDegrees.dismiss();

            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });

    }

    /**
     * The chosen time reaches the view only through the callback, as hour and minute each passed
     * through DateFormatUtils.formatStr and joined by ":"; dateStr is ignored.
     */
    public void selectTime(TextView textView, String title) {
        TimeDialog timeDialog = new TimeDialog(SeatManageAcitvity.this, title, new TimeDialog.CheckedCallBack() {
            @Override
            public void checkCall(String hour, String min, String dateStr) {
                textView.setText(DateFormatUtils.formatStr(Integer.parseInt(hour)) + ":" + DateFormatUtils.formatStr(Integer.parseInt(min)));
            }
        });
        timeDialog.setHwTimeSelectedStyle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gated on the result code 10, not the request code; a missing "timeType" extra falls back
        // to 0, shown as the default option.
        if (resultCode == 10) {
            timeType = data.getIntExtra("timeType", 0);
            seatTypeTv.setText(timeType == 0 ? "默认" : "自定义");
        }
    }
}
