/*
 * Lets the user pick a day, a serving time and a private room or hall seat for a kitchen, then
 * returns that choice to the screen that started it. onCreate wires both room grids, then
 * findKitchenBooked fetches the kitchen settings. initSeatDate builds the day labels, and the
 * serving times come either from the opening hours or from a fetched list of custom times.
 * showUpTime then shows those times and loads both room lists for the chosen moment. The shared
 * selectReslult array carries day, time and room name from each step to getEatTime and to the
 * result sent back after the room detail screen.
 */
package com.eltetia.cloud.ui.activity.homestep.reserve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.SeatBean;
import com.eltetia.cloud.http.bean.SeatRoomBean;
import com.eltetia.cloud.http.bean.UpperTime;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.newmian.notebook.SpecialCalendar;
import com.eltetia.cloud.ui.adapter.CookHouseSeatAdapter;
import com.eltetia.cloud.ui.adapter.SeatRoomSelectAdapter;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.widget.BaseLayoutManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
* 选择包间大厅*/
public class SeatRoomSelectActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView privateList;
    TextView title;
    RecyclerView publicList;
    /**
     * Serving times offered for the selected day, rebuilt by getTimeArray whenever the day
     * changes.
     */
    String[] timeArray;
    /**
     * Custom serving times split from the server string; it stays null when the kitchen uses
     * hourly slots from its opening hours, which is what getTimeArray tests first.
     */
    String[] upTime;
    View publicline;
    View privateline;
    SeatRoomSelectAdapter publicAdapter;
    TextView publicTv;
    TextView privateTv;
    TextView selectTv;
    private long userId;
    long kitchenId;
    /**
     * Day labels such as 30日, one per bookable day starting today.
     */
    String[] reserveDays;
    CookHouseSeatAdapter dayAdapter;
    /*0表示包间，1表示大厅*/
    private int roomType;
    /**
     * Today's date, filled by initSeatDate; the month is 1-based because it is read from a
     * formatted date string.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    SeatRoomSelectAdapter adapter;
    CookHouseSeatAdapter timeadApter;
    String[] selectReslult = new String[3];  //选中的日期、时间、   餐位
    SeatBean seatBean;

    /**
     * Paging sent with every room list request: the first page, up to 50 rooms.
     */
    int page = 1;
    int count = 50;
    int checkId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_room_select);
        initView();
        findKitchenBooked();
    }

    private void initView() {
        userId = getIntent().getLongExtra("userId", 0);
        kitchenId = getIntent().getLongExtra("kitchenId", 0);

        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        title = (TextView) findViewById(R.id.hometitle_name);
        title.setText("选择包间");
        selectTv = (TextView) findViewById(R.id.select_tv);
        privateList = (RecyclerView) findViewById(R.id.private_room_listview);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        privateList.setLayoutManager(manager);
        adapter = new SeatRoomSelectAdapter(this);
        privateList.setAdapter(adapter);
        adapter.setItemClick(new SeatRoomSelectAdapter.ItemClick() {
            @Override
            public void onItemClick(SeatRoomBean data, int position) {
                // The tapped room travels to the detail screen, whose answer comes back through
                // onActivityResult with request code 100.
                checkId =position;
                Intent intent = new Intent(SeatRoomSelectActivity.this, SeatRoomDeatilActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("SeatRoomBean", data);
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
            }
        });

        publicList = (RecyclerView) findViewById(R.id.public_room_listview);
        GridLayoutManager manager1 = new GridLayoutManager(this, 2);
        publicList.setLayoutManager(manager1);
        publicAdapter = new SeatRoomSelectAdapter(this);
        publicList.setAdapter(publicAdapter);
        publicAdapter.setItemClick(new SeatRoomSelectAdapter.ItemClick() {
            @Override
            public void onItemClick(SeatRoomBean data, int position) {
                Intent intent = new Intent(SeatRoomSelectActivity.this, SeatRoomDeatilActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("SeatRoomBean", data);
                checkId =position;

                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
            }
        });
        findViewById(R.id.private_room_view).setOnClickListener(this);
        findViewById(R.id.public_room_view).setOnClickListener(this);

        publicTv = (TextView) findViewById(R.id.public_room_tv);
        privateTv = (TextView) findViewById(R.id.private_room_tv);
        publicline = findViewById(R.id.public_room_line);
        privateline = findViewById(R.id.private_room_line);
    }

    public void initSeatDate() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = simpleDateFormat.format(date);
        // Splitting a yyyy-MM-dd string such as ...-03-05 gives month 3 and day 5, not Calendar's
        // 0-based month.
        mYear = Integer.parseInt(time.split("-")[0]);
        mMonth = Integer.parseInt(time.split("-")[1]);
        mDay = Integer.parseInt(time.split("-")[2]);
        boolean isLeapYear = SpecialCalendar.getInstance().isLeapYear(mYear);
        int daysOfMonth = SpecialCalendar.getInstance().getDaysOfMonth(isLeapYear, mMonth);
        // A reserveDays of 0 from the server falls back to three bookable days.
        if (seatBean.getReserveDays() != 0) {
            reserveDays = new String[seatBean.getReserveDays()];
        } else {
            reserveDays = new String[3];
        }
        for (int j = 0; j < reserveDays.length; j++) {
            if (j == 0) {
                reserveDays[j] = mDay + "日";
            } else {
                // With today the 30th of a 31-day month and three days, the labels are 30日, 31日
                // and 1日; only one month length is subtracted, so the span can reach at most into
                // the next month.
                if ((mDay + j) > daysOfMonth) {
                    // 跨月时从下个月1日开始计
                    reserveDays[j] = (mDay + j - daysOfMonth) + "日";
                } else {
                    reserveDays[j] = (mDay + j) + "日";
                }
            }
        }

        RecyclerView dayRecyclerView = (RecyclerView) findViewById(R.id.seat_people_num);
        dayRecyclerView.setLayoutManager(new BaseLayoutManager(this, LinearLayoutManager.HORIZONTAL));
        // Picking a day strips the 日 suffix and rebuilds timeArray for it. The time list only
        // exists after showUpTime, hence the null check; when it exists it is reloaded with its
        // first entry checked, and the chosen time resets to that entry, or to null if the day has
        // none.
        dayAdapter = new CookHouseSeatAdapter(this, reserveDays, new CookHouseSeatAdapter.ItemChecked() {
            @Override
            public void onCheck(String data) {
                selectReslult[0] = data.replace("日", "");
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
        dayRecyclerView.setAdapter(dayAdapter);
        // Today is preselected, matching the getTimeArray(mDay) call that both loading paths make
        // next.
        selectReslult[0] = reserveDays[0].replace("日", "");
    }

    /*按所选日期生成可选的上菜时间，选择的日期为今天时只保留当前时间之后的时间*/
    public void getTimeArray(int dayNumber) {
        // Hourly mode: slots step by 60 minutes up to the last full hour before closing. The
        // earliest and latest times are appended to today's date and parsed with seconds, so they
        // must read like 10:00:00; only their clock time matters.
        if (upTime == null) {
            Date date;
            try {
                SimpleDateFormat sdf_h_m = new SimpleDateFormat("HH:mm");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long time = System.currentTimeMillis();
                date = sdf.parse(this.mYear + "-" + this.mMonth + "-" + this.mDay + " " + seatBean.getEarliestTime());
                long nowTime = date.getTime();
                /*今天的时间段 大于 最早的营业时间   数组 = 当前时间 到最晚钟点 */
                if (time > nowTime && dayNumber == mDay) {
                    long nowTime_minute = time / 1000 / 60;
                    Date afterDate = sdf.parse(this.mYear + "-" + this.mMonth + "-" + this.mDay + " " + seatBean.getLatestTime());

                    // Today after opening, slots start at the current minute. Example: at 14:20
                    // with closing at 21:00, 400 minutes remain, which is 6 whole hours, giving
                    // 14:20, 15:20 up to 19:20. Past closing the difference is negative and
                    // Math.max yields an empty array, which showUpTime answers by moving to a
                    // later day.
                    timeArray = new String[Math.max(0, (int) (afterDate.getTime() - time) / 1000 / 60 / 60)];
                    for (int s = 0; s < timeArray.length; s++) {
                        long time_minute = nowTime_minute + s * 60;
                        String dataStr = sdf_h_m.format(new Date(time_minute * 60 * 1000));
                        timeArray[s] = dataStr;
                    }

                } else {
                    /*最里面的 时间  直接用 最近的营业时间  做初始值*/
                    long nowTime_minute = nowTime / 1000 / 60;

                    Date afterDate = sdf.parse(this.mYear + "-" + this.mMonth + "-" + this.mDay + " " + seatBean.getLatestTime());
                    // Other days, or today before opening, run from opening to closing. For
                    // example, 10:00:00 to 21:00:00 gives 11 slots, 10:00 through 20:00.
                    timeArray = new String[(int) (afterDate.getTime() - nowTime) / 1000 / 60 / 60];
                    for (int s = 0; s < timeArray.length; s++) {
                        /*最里面的 时间  直接用 最近的营业时间  做初始值*/
                        long time_minute = nowTime_minute + s * 60;
                        String dataStr = sdf_h_m.format(new Date(time_minute * 60 * 1000));
                        timeArray[s] = dataStr;
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
                // If either time fails to parse, two fixed slots are offered instead.
                timeArray = new String[2];
                timeArray[0] = "12:00";
                timeArray[1] = "18:00";
            }
        } else {
            // Custom mode: for today only entries not yet passed are kept, each HH:mm value
            // completed with :00 before parsing, and an entry that fails to parse is dropped.
            // Other days get the full list.
            if (this.mDay == dayNumber) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < upTime.length; i++) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    long time = System.currentTimeMillis();
                    try {
                        Date date = sdf.parse(this.mYear + "-" + this.mMonth + "-" + this.mDay + " " + upTime[i] + ":00");
                        if (date.getTime() >= time) {
                            list.add(upTime[i]);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                timeArray = new String[list.size()];
                for (int i = 0; i < timeArray.length; i++) {
                    timeArray[i] = list.get(i);
                }
            } else {
                // Assigned by reference, so timeArray and upTime are the same array here.
                timeArray = upTime;
            }

        }


    }

    /**
     * Runs once today's times are ready. It builds the time list, selects its first entry, clears
     * any room name and requests both room lists.
     */
    public void showUpTime() {
        // 今天已过最后的上菜时间时，从第一个还有时间的日子开始
        for (int i = 1; timeArray.length == 0 && i < reserveDays.length; i++) {
            selectReslult[0] = reserveDays[i].replace("日", "");
            getTimeArray(Integer.parseInt(selectReslult[0]));
            // Keeps the day list's highlight on the day whose times are now shown.
            dayAdapter.setCheckIndex(i);
        }
        timeadApter = new CookHouseSeatAdapter(this, timeArray, new CookHouseSeatAdapter.ItemChecked() {
            @Override
            public void onCheck(String data) {
                selectReslult[1] = data;
            }
        });

        RecyclerView dataPeopleNum = (RecyclerView) findViewById(R.id.seat_data_num);
        dataPeopleNum.setLayoutManager(new BaseLayoutManager(this, LinearLayoutManager.HORIZONTAL));
        dataPeopleNum.setAdapter(timeadApter);
        // No time is selected when no bookable day has one left.
        selectReslult[1] = timeArray.length > 0 ? timeArray[0] : null;
        selectReslult[2] = "";
        // Both room types are requested for the same eat time: 0 fills the private room grid and 1
        // the hall grid.
        getRoomList(0);
        getRoomList(1);
    }

    public String getEatTime() {
        // Month and day are not zero-padded, so the result takes the form year-3-5 14:00. A day
        // below today's is in the next month (跨月), after December in the next year.
        return CookHouseSeatAdapter.dateOf(mYear, mMonth, mDay, selectReslult[0]) + " " + selectReslult[1];
    }


    /*获取包间/大厅列表*/
    public void getRoomList(final int roomType) {
        // A non-zero status or null data leaves the grid as it was. The callback reads the
        // roomType parameter, not the field, so each response lands in the grid it was requested
        // for.
        new CookHousePresenter().findPrivateRoom(getEatTime(), String.valueOf(userId), roomType, page, count, new BaseCallBack<BaseResponse<List<SeatRoomBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SeatRoomBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    if (model.getData()!=null){
                        if (roomType ==0){
                          adapter.initData(model.getData());
                        }else{
                           publicAdapter.initData(model.getData());
                        }
                    }
                }

            }
        });
    }

    /*获取入住系统菜馆相关信息*/
    public void findKitchenBooked() {
        // Start of the loading chain: the kitchen settings must arrive before day labels or times
        // can be built, since initSeatDate and getTimeArray read seatBean.
        new CookHousePresenter().findKitchenBooked(String.valueOf(userId), new BaseCallBack<BaseResponse<SeatBean>>() {
            @Override
            public void onSuccess(BaseResponse<SeatBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    seatBean = model.getData();
                    initSeatDate();

                    // servingTimeType 0 means hourly slots from the opening hours; any other value
                    // loads the kitchen's custom times first, and both paths end in showUpTime.
                    if (seatBean.getServingTimeType() == 0) {
                        getTimeArray(mDay);
                        showUpTime();
                    } else {
                        getData();
                    }
                }
            }
        });
    }

    public void getData() {
        // Looked up by the kitchenId from the intent, not by user.
        new CookHousePresenter().findUpperTime("" + kitchenId, new BaseCallBack<BaseResponse<UpperTime>>() {
            @Override
            public void onSuccess(BaseResponse<UpperTime> model) {
                super.onSuccess(model);
                if (model.getData() != null) {
                    String time = model.getData().getUpperTime();

                    // A stored string like 11:30,17:00 becomes two entries; each must be HH:mm
                    // because getTimeArray appends :00.
                    upTime = time.split(",");

                    getTimeArray(mDay);
                    showUpTime();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui: {
                finish();
            }
            break;
            case R.id.private_room_view: {
                // Both lists were already loaded once the serving times were shown. The tab only
                // records roomType and swaps visibility and colours.
                roomType = 0;
                title.setText("选择包间");
                selectTv.setText("选择包间");
                publicTv.setTextColor(getResources().getColor(R.color.black));
                privateTv.setTextColor(getResources().getColor(R.color.title_bar_bg));
                privateline.setBackgroundColor(getResources().getColor(R.color.title_bar_bg));
                publicline.setBackgroundColor(getResources().getColor(R.color.log_text_color));
                publicList.setVisibility(View.GONE);
                privateList.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.public_room_view: {
                roomType = 1;
                title.setText("选择大厅");
                selectTv.setText("选择大厅");
                publicTv.setTextColor(getResources().getColor(R.color.title_bar_bg));
                privateTv.setTextColor(getResources().getColor(R.color.black));
                publicline.setBackgroundColor(getResources().getColor(R.color.title_bar_bg));
                privateline.setBackgroundColor(getResources().getColor(R.color.log_text_color));
                publicList.setVisibility(View.VISIBLE);
                privateList.setVisibility(View.GONE);

            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a detail screen started from a room tap (request 100) that answers with 100 counts
        // as a choice; any other result keeps this screen open.
        if (requestCode == 100 && resultCode == 100) {
            SeatRoomBean bean = (SeatRoomBean) data.getSerializableExtra("SeatRoomBean");
            selectReslult[2] =  bean.getElegantName();
            // The extras go onto the launching intent, which is handed back with result 100.
            // SeatRoomBean now holds the text eatTime,roomName, alongside the room id as a string
            // and its booking type.
            Intent intent = getIntent();
            intent.putExtra("SeatRoomBean", getEatTime()+","+selectReslult[2]);
            String seatId = bean.getId() +"";
            intent.putExtra("seatId",seatId);
            intent.putExtra("bookedType",bean.getBookedType());
            setResult(100, intent);
            finish();
        }

    }


}
