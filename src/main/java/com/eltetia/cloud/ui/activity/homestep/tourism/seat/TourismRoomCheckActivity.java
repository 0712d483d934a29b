/*
 * Lets the user pick a day, a time slot and then a private room or hall table, and returns that
 * choice to the activity that started it. Loading runs as a chain of callbacks. The booking
 * settings request builds the day strip. Time slots then come either from the earliest and latest
 * times in those settings or from a second request for preset times. Only after that are both room
 * lists requested for the chosen moment. The day, time and room name are shared through
 * selectReslult, which getEatTime turns into the time sent with each room request; tapping a room
 * opens its detail screen for a result, and a confirmation there ends this screen.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism.seat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.TRoomBean;
import com.eltetia.cloud.http.bean.TSeatBean;
import com.eltetia.cloud.http.bean.TSeatTimeBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.newmian.notebook.SpecialCalendar;
import com.eltetia.cloud.ui.adapter.CookHouseSeatAdapter;
import com.eltetia.cloud.ui.adapter.TourismRoomSelectAdapter;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.widget.BaseLayoutManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TourismRoomCheckActivity extends BaseActivity implements View.OnClickListener {
    TextView title;
    /**
     * Read from the launching intent with default 0 and passed unchanged to every request.
     */
    int type;
    String kitchenId;
    RecyclerView privateList,publicList;
    TourismRoomSelectAdapter adapter,publicAdapter;
    /**
     * Day labels such as "30日", today first; an index here matches the day adapter's check index.
     */
    String[] reserveDays;
    /**
     * Today's date, set in initSeatDate; mMonth runs 1 to 12 because it is cut from formatted
     * text.
     */
    private int mYear, mMonth, mDay;
    /**
     * HH:mm slot labels for the chosen day, rebuilt by getTimeArray; it may be empty when no slot
     * is left.
     */
    String [] timeArray;
    /**
     * Preset slot labels split from the server's comma-separated upper time; null means slots are
     * derived from the earliest and latest times instead.
     */
    String[] upTime;
    CookHouseSeatAdapter dayAdapter, timeadApter;
    /**
     * Slot 0 holds the chosen day number without 日, slot 1 the time label or null, and slot 2 the
     * room name.
     */
    String[] selectReslult = new String[3];
    int checkId;
    TextView selectTv,publicTv,privateTv;
    View publicline,privateline;
    /**
     * Set by the tab clicks; getRoomList takes its own roomType parameter instead.
     */
    private int roomType;
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_room_select);
        // Views and adapters must exist before the settings request is sent, since its callback
        // fills them.
        initView();
        findKitchenBooked();
    }
    private void initView() {
        type = getIntent().getIntExtra("type",0);
        kitchenId = getIntent().getStringExtra("kitchenId");
        userId = getIntent().getStringExtra("userId");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        title = findViewById(R.id.hometitle_name);
        title.setText("选择包间");
        selectTv = findViewById(R.id.select_tv);
        privateList = findViewById(R.id.private_room_listview);
        GridLayoutManager privateManager = new GridLayoutManager(this, 2);
        privateList.setLayoutManager(privateManager);
        adapter = new TourismRoomSelectAdapter(this);
        privateList.setAdapter(adapter);
        adapter.setItemClick(new TourismRoomSelectAdapter.ItemClick() {
            @Override
            public void onItemClick(TRoomBean roomBean, int position) {
                checkId = position;
                // Both lists open the same detail screen with request code 100; the answer is
                // handled in onActivityResult.
                Intent intent = new Intent(TourismRoomCheckActivity.this, TourismRoomDeatilActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("SeatRoomBean", roomBean);
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
            }
        });
        publicList = findViewById(R.id.public_room_listview);
        GridLayoutManager publicManager = new GridLayoutManager(this, 2);
        publicList.setLayoutManager(publicManager);
        publicAdapter = new TourismRoomSelectAdapter(this);
        publicList.setAdapter(publicAdapter);
        publicAdapter.setItemClick(new TourismRoomSelectAdapter.ItemClick() {
            @Override
            public void onItemClick(TRoomBean roomBean, int position) {
                Intent intent = new Intent(TourismRoomCheckActivity.this, TourismRoomDeatilActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("SeatRoomBean", roomBean);
                checkId = position;
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
            }
        });
        findViewById(R.id.private_room_view).setOnClickListener(this);
        findViewById(R.id.public_room_view).setOnClickListener(this);
        publicTv=findViewById(R.id.public_room_tv);
        privateTv=findViewById(R.id.private_room_tv);
        publicline=findViewById(R.id.public_room_line);
        privateline=findViewById(R.id.private_room_line);

    }

    /**
     * Booking settings from the server; null until findKitchenBooked succeeds, and every later
     * step reads it.
     */
    TSeatBean seatBean;
    public void initSeatDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String today = sdf.format(date);
        mYear = Integer.parseInt(today.split("-")[0]);
        mMonth = Integer.parseInt(today.split("-")[1]);
        mDay = Integer.parseInt(today.split("-")[2]);

        SpecialCalendar sc = SpecialCalendar.getInstance();
        boolean isLeapyear = sc.isLeapYear(mYear);
        int daysOfMonth = SpecialCalendar.getInstance().getDaysOfMonth(isLeapyear, mMonth);
        // A reserve-day count of 0 falls back to three days.
        if (seatBean.getReserveDays()!=0){
            this.reserveDays = new String[seatBean.getReserveDays()];
        }else {
            this.reserveDays = new String[3];
        }
        for (int i = 0; i < reserveDays.length; i++) {
            if (i == 0){
                reserveDays[i] = mDay + "日";
            }else {
                // Days past the month's end wrap to the next month. With 31 days, today the 30th
                // and four days, the labels are 30日, 31日, 1日, 2日.
                if (mDay+i>daysOfMonth){
                    reserveDays[i] = (mDay + i - daysOfMonth) + "日";
                }else {
                    reserveDays[i] = mDay + i + "日";
                }
            }
        }
        RecyclerView seatPeopleList = findViewById(R.id.seat_people_num);
        BaseLayoutManager layoutManager = new BaseLayoutManager(this, RecyclerView.HORIZONTAL);
        seatPeopleList.setLayoutManager(layoutManager);
        dayAdapter = new CookHouseSeatAdapter(this, reserveDays, new CookHouseSeatAdapter.ItemChecked() {
            @Override
            public void onCheck(String content) {
                // Strips "日" so the slot holds a bare day number, then rebuilds timeArray for that
                // day. timeadApter is null until showUpTime has created it.
                selectReslult[0] = content.replace("日", "");
                getTimeArray(Integer.parseInt(selectReslult[0]));
                if (timeadApter != null) {
                    timeadApter.refrenceData(timeArray);
                    timeadApter.setCheckIndex(0);
                }
                selectReslult[1] = timeArray.length > 0 ? timeArray[0] : null;
            }
        });
        dayAdapter.setmMonth(mMonth);
        dayAdapter.setmYear(mYear);
        dayAdapter.setShowDay(true);
        seatPeopleList.setAdapter(dayAdapter);
        // Today stays the chosen day until the user taps another.
        selectReslult[0] = reserveDays[0].replace("日", "");
    }

    /**
     * Rebuilds timeArray for a day of the month. A day equal to mDay means today; any other value
     * gets the whole range or the full preset list.
     */
    public void getTimeArray(int day) {
        if (upTime == null) {
            try {
                SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long current = System.currentTimeMillis();//当前时间毫秒数
                // The date part is always today's. Only the hour and minute of the results are
                // used, so any other day gets the same count and labels.
                String dateStart = mYear + "-" + mMonth + "-" + mDay + " " + seatBean.getEarliestTime();
                long zero = sdf.parse(dateStart).getTime();//今天最早可选时间的毫秒数
                String dateEnd = mYear + "-" + mMonth + "-" + mDay + " " + seatBean.getLatestTime();
                long twelve = sdf.parse(dateEnd).getTime();//今天最晚可选时间的毫秒数
                // Once today's earliest time has passed, today's slots start at the current
                // minute; before it, today uses the full range like any other day.
                if (current > zero && day == mDay) {
                    // Example: latest 20:00 and now 14:37 leave 5 whole hours, giving 14:37,
                    // 15:37, 16:37, 17:37 and 18:37. After the latest time the count is clamped to
                    // 0.
                    timeArray = new String[Math.max(0, (int) (twelve - current) / 1000 / 60 / 60)];
                    for (int i = 0; i < timeArray.length; i++) {
                        // The minute division drops seconds, so each label is the current minute
                        // plus i hours.
                        long count = current / 1000 / 60 + (60 * i);
                        String t = hhmm.format(new Date(count * 60 * 1000));
                        timeArray[i] = t;
                    }
                } else {
                    // Example: earliest 10:00 and latest 20:00 give 10 slots, 10:00 to 19:00; the
                    // latest time itself is never a slot.
                    timeArray = new String[(int) (twelve - zero) / 1000 / 60 / 60];
                    for (int i = 0; i < timeArray.length; i++) {
                        long count = zero / 1000 / 60 + (60 * i);
                        String t = hhmm.format(new Date(count * 60 * 1000));
                        timeArray[i] = t;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
                // If either time string does not parse with the yyyy-MM-dd HH:mm:ss pattern, two
                // fixed slots are used instead.
                timeArray = new String[2];
                timeArray[0]="12:00";
                timeArray[1]="18:00";
            }
        } else {
            // For today only the preset times not yet past are kept, in a new array. Other days
            // share the upTime array itself.
            if (mDay == day) {
                List<String> lists = new ArrayList<>();
                for (int i = 0; i < upTime.length; i++) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    long current = System.currentTimeMillis();//当前时间毫秒数
                    try {
                        // A preset time equal to now is still kept; an entry that does not parse
                        // is dropped.
                        if (sdf.parse(mYear + "-" + mMonth + "-" + mDay + " " + upTime[i] + ":00").getTime() >= current) {
                            lists.add(upTime[i]);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                timeArray = new String[lists.size()];
                for (int i = 0; i < timeArray.length; i++) {
                    timeArray[i] = lists.get(i);
                }
            }else {
                timeArray = upTime;
            }
        }
    }

    /**
     * Creates the time adapter for the first day with a slot left (today, else the next such day,
     * which is then the chosen day), preselects its first slot (none when no day has one) and
     * clears any earlier room name.
     */
    public void showUpTime() {
        // Example: at 21:00 with latest 20:00, today's list is empty, so i = 1 reloads slots for
        // the next label and checks it. The loop stops at the first day with slots or after the
        // last label.
        for (int i = 1; timeArray.length == 0 && i < reserveDays.length; i++) {
            selectReslult[0] = reserveDays[i].replace("日", "");
            getTimeArray(Integer.parseInt(selectReslult[0]));
            dayAdapter.setCheckIndex(i);
        }
        // Must run after initSeatDate and getTimeArray, since it reads reserveDays, dayAdapter and
        // timeArray.
        timeadApter = new CookHouseSeatAdapter(this, timeArray, new CookHouseSeatAdapter.ItemChecked() {
            @Override
            public void onCheck(String content) {
                selectReslult[1] = content;
            }
        });
        RecyclerView seatPeopleList = findViewById(R.id.seat_data_num);
        BaseLayoutManager layoutManager = new BaseLayoutManager(this, RecyclerView.HORIZONTAL);
        seatPeopleList.setLayoutManager(layoutManager);
        seatPeopleList.setAdapter(timeadApter);
        selectReslult[1] = timeArray.length > 0 ? timeArray[0] : null;
        selectReslult[2] = "";
        // Type 0 fills the private-room list and type 1 fills the hall list, so both tabs are
        // loaded once the day and time are known and switching tabs only changes visibility.
        getRoomList(0);
        getRoomList(1);
    }

    /**
     * Month and day are not zero-padded. For month 6, day 5 and slot 14:37 this gives "<year>-6-5
     * 14:37". A day below today's is in the next month (跨月), after December in the next year.
     */
    public String getEatTime(){
        return CookHouseSeatAdapter.dateOf(mYear, mMonth, mDay, selectReslult[0]) + " " + selectReslult[1];
    }

    /**
     * Asks for page 1 with up to 20 rooms at the current getEatTime value; the parameter shadows
     * the roomType field.
     */
    public void getRoomList(int roomType){
        TourismPresenter presenter = new TourismPresenter();
        presenter.findHotelTourismRoomList(type, getEatTime(), userId, roomType, 1, 20, new BaseCallBack<BaseResponse<List<TRoomBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<TRoomBean>> model) {
                super.onSuccess(model);
                // A non-zero status leaves the list unchanged. The two requests may answer in
                // either order, since each fills only its own adapter.
                if (model.getStatusCode() == 0) {
                    if (roomType==0){
                        adapter.initData(model.getData());

                    }else {
                        publicAdapter.initData(model.getData());
                    }
                }
            }
        });
    }
    int page = 1, count = 50;

    /**
     * Starts the loading chain. A non-zero status or null data leaves the screen without days,
     * slots or rooms.
     */
    public void findKitchenBooked() {
        TourismPresenter mPresenter = new TourismPresenter();
        mPresenter.findHotelTourismBooked(type, userId, new BaseCallBack<BaseResponse<TSeatBean>>() {
            @Override
            public void onSuccess(BaseResponse<TSeatBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    seatBean = model.getData();
                    if (seatBean == null) {
                        return;
                    }
                    initSeatDate();
                    // Type 0 derives slots from the earliest and latest times; any other value
                    // waits for the preset list from getData.
                    if (seatBean.getServingTimeType() == 0) {//自设时间
                        getTimeArray(mDay);
                        showUpTime();
                    } else {//后台管理中预设时间
                        getData();
                    }
                }
            }
        });
    }

    public void getData() {
        TourismPresenter presenter = new TourismPresenter();
        // Uses kitchenId from the intent, unlike the settings request, which uses userId.
        presenter.findHotelTourismTime(type, kitchenId, new BaseCallBack<BaseResponse<TSeatTimeBean>>() {
            @Override
            public void onSuccess(BaseResponse<TSeatTimeBean> model) {
                super.onSuccess(model);
                if (model.getData() != null) {
                    String up = model.getData().getUpperTime();
                    // Without preset times the chain stops here, so no time list and no room list
                    // is shown.
                    if (up == null || up.length() == 0) {
                        return;
                    }
                    upTime = up.split(",");
                    getTimeArray(mDay);
                    showUpTime();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.hometitle_fanhui) {// 返回
            finish();
        } else if (viewId == R.id.private_room_view) {
            // Only visibility and colours change here; both lists were already filled by
            // showUpTime.
            roomType=0;
            title.setText("选择包间");
            selectTv.setText("选择包间");
            publicTv.setTextColor(getResources().getColor(R.color.black));
            privateTv.setTextColor(getResources().getColor(R.color.title_bar_bg));
            privateline.setBackgroundColor(getResources().getColor(R.color.title_bar_bg));
            publicline.setBackgroundColor(getResources().getColor(R.color.log_text_color));
            publicList.setVisibility(View.GONE);
            privateList.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.public_room_view) {
            roomType=1;
            title.setText("选择大厅");
            selectTv.setText("选择大厅");
            publicTv.setTextColor(getResources().getColor(R.color.title_bar_bg));
            privateTv.setTextColor(getResources().getColor(R.color.black));
            publicline.setBackgroundColor(getResources().getColor(R.color.title_bar_bg));
            privateline.setBackgroundColor(getResources().getColor(R.color.log_text_color));
            publicList.setVisibility(View.VISIBLE);
            privateList.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen sets result code 100 only from its confirm button, so its back arrow
        // returns nothing here.
        if (requestCode == 100 && resultCode == 100) {
            TRoomBean seatRoom = (TRoomBean) data.getSerializableExtra("SeatRoomBean");
            selectReslult[2] = seatRoom.getElegantName();
            Intent intent = getIntent();
            // The caller gets its own launching intent back, with time and room joined as "<eat
            // time>,<room name>". getEatTime is read again, so it reflects the day and slot chosen
            // now.
            intent.putExtra("SeatRoomBean", getEatTime()+","+selectReslult[2]);
            intent.putExtra("seatId", String.valueOf(seatRoom.getId()));
            intent.putExtra("bookedType", seatRoom.getBookedType());//0 包间 1 散桌
            setResult(100, intent);
            finish();
        }
    }
}
