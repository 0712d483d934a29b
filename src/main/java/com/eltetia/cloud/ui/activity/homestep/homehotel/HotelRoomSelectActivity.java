/*
 * Lets the user pick a day, a time slot and a private room or hall, then hands the choice back to
 * the caller as this screen's result. On create it asks for the booking settings. Their reply
 * builds the day labels and then the time slots. For serving-time type 0 the slots are hourly
 * steps between the earliest and latest serving time. For any other type a comma-separated list of
 * fixed slots is fetched first. The chosen day, time and room name live in selectReslult, which
 * the pickers update as they change. Tapping a room opens its detail screen, and a confirmed pick
 * there finishes this screen with result code 100.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.SeatBean;
import com.eltetia.cloud.http.bean.SeatRoomBean;
import com.eltetia.cloud.http.bean.UpperTime;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatRoomDeatilActivity;
import com.eltetia.cloud.ui.activity.newmian.notebook.SpecialCalendar;
import com.eltetia.cloud.ui.adapter.CookHouseSeatAdapter;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.widget.BaseLayoutManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//酒店包间预定
public class HotelRoomSelectActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView privateList, publicList;
    HotelRoomSelectAdapter adapter;
    HotelRoomSelectAdapter publicAdapter;
    SeatBean seatBean;

    TextView privateTv, publicTv;
    View privateline, publicline;

    /**
     * Position of the last tapped room, in whichever grid was tapped.
     */
    int checkId;
    /**
     * Today's date, set by initSeatDate; the month is 1-based, as parsed from a yyyy-MM-dd string.
     */
    private int mYear, mMonth, mDay;

    CookHouseSeatAdapter dayAdapter;
    /**
     * One label per bookable day such as "30日", starting with today.
     */
    String[] reserveDays;
    /**
     * Slots for the chosen day as "HH:mm" strings; each getTimeArray call replaces the array.
     */
    String[] timeArray;
    CookHouseSeatAdapter timeadApter;
    /**
     * Index 0 holds the chosen day of month as text, 1 the chosen slot (null when the day has
     * none), 2 the chosen room name.
     */
    String[] selectReslult = new String[3];

    private TextView nolistroom_tip, nolistpublic_tip;

    private long userId;
    /**
     * 0 for private rooms, 1 for the hall; set by the tab clicks.
     */
    private int roomType;

    int kitchenId;

    /**
     * Room lists ask for page 1 with up to 50 entries.
     */
    int page = 1, count = 50;
    List<SeatRoomBean> list = new ArrayList<>();


    /**
     * Fixed slots from findUpperTime, split on commas. It stays null until that reply arrives, and
     * getTimeArray picks its mode on whether it is null.
     */
    String[] upTime;

    TextView title, selectTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_room_select);
        initView();
        // The booking settings fill the day and time pickers.
        findKitchenBooked();
        // Private rooms (type 0) load first.
        initRoomList(0);
    }

    private void initView() {
        // Both ids default to 0 when the starting intent lacks them.
        userId = getIntent().getLongExtra("userId", 0);
        kitchenId = getIntent().getIntExtra("kitchenId", 0);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        title = findViewById(R.id.hometitle_name);
        title.setText("选择包间");
        selectTv = findViewById(R.id.select_tv);

        nolistpublic_tip = findViewById(R.id.nolistpublic_tip);
        nolistroom_tip = findViewById(R.id.nolistroom_tip);

        privateList = findViewById(R.id.private_room_listview);
        // Two cards per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        privateList.setLayoutManager(layoutManager);
        adapter = new HotelRoomSelectAdapter(this);
        privateList.setAdapter(adapter);
        // Both grids open the same detail screen with request code 100, and onActivityResult
        // handles its answer.
        adapter.setItemClick(new HotelRoomSelectAdapter.ItemClick() {
            @Override
            public void onItemClick(SeatRoomBean roomBean, int pos) {
                checkId = pos;
                Intent intent = new Intent(HotelRoomSelectActivity.this, SeatRoomDeatilActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("SeatRoomBean", roomBean);
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
            }
        });

        publicList = findViewById(R.id.public_room_listview);
        GridLayoutManager layoutManager1 = new GridLayoutManager(this, 2);
        publicList.setLayoutManager(layoutManager1);
        publicAdapter = new HotelRoomSelectAdapter(this);
        publicList.setAdapter(publicAdapter);
        publicAdapter.setItemClick(new HotelRoomSelectAdapter.ItemClick() {
            @Override
            public void onItemClick(SeatRoomBean roomBean, int pos) {
                Intent intent = new Intent(HotelRoomSelectActivity.this, SeatRoomDeatilActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("SeatRoomBean", roomBean);
                intent.putExtras(bundle);
                checkId = pos;
                startActivityForResult(intent, 100);
            }
        });

        findViewById(R.id.private_room_view).setOnClickListener(this);
        findViewById(R.id.public_room_view).setOnClickListener(this);

        publicTv = findViewById(R.id.public_room_tv);
        privateTv = findViewById(R.id.private_room_tv);
        publicline = findViewById(R.id.public_room_line);
        privateline = findViewById(R.id.private_room_line);
    }

    /**
     * Needs seatBean set. Gets today's year, month and day by formatting now as yyyy-MM-dd and
     * splitting on "-", then builds the labels and the horizontal day picker.
     */
    public void initSeatDate() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String timestamp = format.format(date);
        mYear = Integer.parseInt(timestamp.split("-")[0]);
        mMonth = Integer.parseInt(timestamp.split("-")[1]);
        mDay = Integer.parseInt(timestamp.split("-")[2]);
        boolean isRunYear = SpecialCalendar.getInstance().isLeapYear(mYear);
        // Day count of the current month, the point where labels wrap.
        int currentDay = SpecialCalendar.getInstance().getDaysOfMonth(isRunYear, mMonth);

        // A reserveDays of 0 falls back to three days. For example, 5 gives today plus four more
        // labels.
        if (seatBean.getReserveDays() != 0)
            reserveDays = new String[seatBean.getReserveDays()];
        else
            reserveDays = new String[3];
        // Labels wrap past month end. On day 30 of a 31-day month with 4 days this gives 30日, 31日,
        // 1日, 2日. The adapter and getEatTime read a day below today's as the next month's.
        for (int i = 0; i < reserveDays.length; i++) {
            if (i == 0)
                reserveDays[i] = mDay + "日";
            else if (mDay + i > currentDay) {
                // wraps into the next month
                reserveDays[i] = (mDay + i - currentDay) + "日";
            } else
                reserveDays[i] = (mDay + i) + "日";
        }
        RecyclerView recyclerView = findViewById(R.id.seat_people_num);
        BaseLayoutManager baseLayoutManager = new BaseLayoutManager(HotelRoomSelectActivity.this, RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(baseLayoutManager);
        // Picking a day strips "日" and rebuilds the time slots for it. timeadApter is null until
        // showUpTime has created it.
        dayAdapter = new CookHouseSeatAdapter(HotelRoomSelectActivity.this, reserveDays, context -> {
            // The label text, e.g. "2日", becomes "2".
            selectReslult[0] = context.replace("日", "");

            getTimeArray(Integer.parseInt(selectReslult[0]));
            if (timeadApter != null) {
                timeadApter.refrenceData(timeArray);
                timeadApter.setCheckIndex(0);
            }
            // The chosen slot resets to the new day's first slot, or to null if it has none.
            selectReslult[1] = timeArray.length > 0 ? timeArray[0] : null;
        });
        dayAdapter.setmMonth(mMonth);
        dayAdapter.setmYear(mYear);
        dayAdapter.setShowDay(true);
        recyclerView.setAdapter(dayAdapter);
        // Today is the chosen day until the user picks another.
        selectReslult[0] = reserveDays[0].replace("日", "");
    }

    /**
     * Fills timeArray for the given day of month. Without fixed slots it makes one slot per whole
     * hour from the earliest to the latest serving time. For today, once the earliest time has
     * passed, the slots start from the current minute instead. With fixed slots, today keeps only
     * those not yet past and any other day keeps all of them.
     */
    public void getTimeArray(int day) {
        if (upTime == null) {
            try {
                SimpleDateFormat time = new SimpleDateFormat("HH:mm");
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long timeMillon = System.currentTimeMillis();
                // Both serving times are put on today's date, and the pattern needs them in
                // HH:mm:ss form.
                long earcyT = format.parse(mYear + "-" + mMonth + "-" + mDay + " " + seatBean.getEarliestTime()).getTime();
                long lastT = format.parse(mYear + "-" + mMonth + "-" + mDay + " " + seatBean.getLatestTime()).getTime();
                if (timeMillon > earcyT && day == mDay) {
                    // At 11:20 with latest 14:00:00, 2 h 40 min remain and the division floors
                    // that to 2, so the slots are 11:20 and 12:20. Math.max keeps the length at 0
                    // once the latest time has passed.
                    timeArray = new String[Math.max(0, (int) (lastT - timeMillon) / 1000 / 60 / 60)];
                    for (int i = 0; i < timeArray.length; i++) {
                        long s = timeMillon / 1000 / 60 + i * 60;
                        String t = time.format(new Date(s * 60 * 1000));
                        timeArray[i] = t;
                    }
                } else {
                    // With earliest 10:00:00 and latest 14:00:00 this gives 4 slots: 10:00, 11:00,
                    // 12:00 and 13:00.
                    timeArray = new String[(int) (lastT - earcyT) / 1000 / 60 / 60];
                    for (int i = 0; i < timeArray.length; i++) {
                        long s = earcyT / 1000 / 60 + i * 60;
                        String t = time.format(new Date(s * 60 * 1000));
                        timeArray[i] = t;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
                // An unparseable serving time falls back to two fixed slots.
                timeArray = new String[2];
                timeArray[0] = "12:00";
                timeArray[1] = "18:00";
            }
        } else {
            // Today's slots are parsed with ":00" appended and kept only if they are now or later;
            // a slot that fails to parse is dropped. At 12:30 the list "11:00,13:00,18:00" leaves
            // 13:00 and 18:00.
            if (mDay == day) {
                List<String> timeList = new ArrayList<>();
                for (int i = 0; i < upTime.length; i++) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    long timeMillon = System.currentTimeMillis();
                    try {
                        long earcyT = format.parse(mYear + "-" + mMonth + "-" + mDay + " " + upTime[i] + ":00").getTime();
                        if (earcyT >= timeMillon)
                            timeList.add(upTime[i]);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                timeArray = new String[timeList.size()];
                for (int i = 0; i < timeArray.length; i++)
                    timeArray[i] = timeList.get(i);
            } else
                timeArray = upTime;
        }
    }

    /**
     * Must run after getTimeArray. With no slot left today, the first day that has one becomes the
     * chosen day. Its first slot, if any, is preselected. Also clears any earlier room name.
     */
    public void showUpTime() {
        // If every day comes up empty, the loop ends on the last label and timeArray stays empty.
        for (int i = 1; timeArray.length == 0 && i < reserveDays.length; i++) {
            selectReslult[0] = reserveDays[i].replace("日", "");
            getTimeArray(Integer.parseInt(selectReslult[0]));
            dayAdapter.setCheckIndex(i);
        }
        // A new adapter is built on each call; afterwards dayAdapter's callback refreshes it in
        // place.
        timeadApter = new CookHouseSeatAdapter(this, timeArray, new CookHouseSeatAdapter.ItemChecked() {
            @Override
            public void onCheck(String context) {
                selectReslult[1] = context;
            }
        });
        RecyclerView recyclerView = findViewById(R.id.seat_data_num);
        BaseLayoutManager baseLayoutManager = new BaseLayoutManager(HotelRoomSelectActivity.this, RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(baseLayoutManager);
        recyclerView.setAdapter(timeadApter);
        selectReslult[1] = timeArray.length > 0 ? timeArray[0] : null;
        selectReslult[2] = "";
    }

    /**
     * When the chosen day has no slot, selectReslult[1] is null and the text ends in "null".
     */
    public String getEatTime() {
        // Gives "year-month-day HH:mm" with unpadded month and day, the day taken from the chosen
        // label. A day below today's is in the next month (跨月), after December in the next year.
        return CookHouseSeatAdapter.dateOf(mYear, mMonth, mDay, selectReslult[0]) + " " + selectReslult[1];
    }

    /**
     * Requests rooms of the given type (0 private, 1 hall) for userId and shows them in the
     * matching grid. A non-zero status or a null or empty list hides both grids and shows that
     * type's tip saying the merchant has set up no booking for it.
     */
    public void initRoomList(int type) {
        new TourismPresenter().findHotelRoomList(0, "null", String.valueOf(userId), type, page, count, new BaseCallBack<BaseResponse<List<SeatRoomBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SeatRoomBean>> model) {
                super.onSuccess(model);
                // Keeps the raw reply data, null included, whatever the status.
                list = model.getData();
                if (model.getStatusCode() == 0 && model.getData() != null && model.getData().size() > 0) {
                    nolistpublic_tip.setVisibility(View.GONE);
                    nolistroom_tip.setVisibility(View.GONE);
                    if (type == 0) {
                        publicList.setVisibility(View.GONE);
                        privateList.setVisibility(View.VISIBLE);
                        adapter.initData(model.getData());
                    } else {
                        publicList.setVisibility(View.VISIBLE);
                        privateList.setVisibility(View.GONE);
                        publicAdapter.initData(model.getData());
                    }
                } else {
                    publicList.setVisibility(View.GONE);
                    privateList.setVisibility(View.GONE);
                    if (type == 0) {
                        nolistpublic_tip.setVisibility(View.GONE);
                        nolistroom_tip.setVisibility(View.VISIBLE);
                        nolistroom_tip.setText("该商家暂未设置包间预订信息");
                    } else {
                        nolistpublic_tip.setVisibility(View.VISIBLE);
                        nolistroom_tip.setVisibility(View.GONE);
                        nolistpublic_tip.setText("该商家暂未设置大厅预订信息");
                    }
                }
            }
        });
    }

    /**
     * Requests the booking settings for userId. On status 0 it stores them, builds the day labels
     * and picks the slot source: serving-time type 0 computes slots here, and any other type first
     * fetches fixed slots through getData. Any other status leaves both pickers unbuilt.
     */
    public void findKitchenBooked() {
        new CookHousePresenter().findKitchenBooked(String.valueOf(userId), new BaseCallBack<BaseResponse<SeatBean>>() {
            @Override
            public void onSuccess(BaseResponse<SeatBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    seatBean = model.getData();
                    initSeatDate();
                    if (seatBean.getServingTimeType() == 0) {
                        // Starts with today; showUpTime moves on to a later day if today has no
                        // slot left.
                        getTimeArray(mDay);
                        showUpTime();
                    } else
                        getData();
                }
            }
        });
    }

    /**
     * Fetches the fixed slots for kitchenId; for example "11:00,17:30" becomes two slots. A reply
     * with no data leaves the time picker unbuilt.
     */
    public void getData() {
        new CookHousePresenter().findUpperTime(kitchenId + "", new BaseCallBack<BaseResponse<UpperTime>>() {
            @Override
            public void onSuccess(BaseResponse<UpperTime> model) {
                super.onSuccess(model);
                if (model.getData() != null) {
                    String timeStor = model.getData().getUpperTime();
                    // Setting upTime before getTimeArray makes it take the fixed-slot branch.
                    upTime = timeStor.split(",");

                    getTimeArray(mDay);
                    showUpTime();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back closes the screen without setting a result.
        if (id == R.id.hometitle_fanhui) {
            finish();
        } else if (id == R.id.private_room_view) {
            // Each tab sets roomType, reloads its list, retitles the screen and swaps the
            // highlight colours.
            roomType = 0;
            initRoomList(0);
            title.setText("选择包间");
            selectTv.setText("选择包间");
            publicTv.setTextColor(getResources().getColor(R.color.black));
            privateTv.setTextColor(getResources().getColor(R.color.title_bar_bg));
            privateline.setBackgroundColor(getResources().getColor(R.color.title_bar_bg));
            publicline.setBackgroundColor(getResources().getColor(R.color.log_text_color));
            // Visibility changes at once, and the reply may hide the list again if it comes back
            // empty.
            publicList.setVisibility(View.GONE);
            privateList.setVisibility(View.VISIBLE);
        } else if (id == R.id.public_room_view) {
            roomType = 1;
            initRoomList(1);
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
        // Only a detail screen answering request 100 with result 100 counts as a pick.
        if (requestCode == 100 && resultCode == 100) {
            SeatRoomBean seatRoomBean = (SeatRoomBean) data.getSerializableExtra("SeatRoomBean");
            selectReslult[2] = seatRoomBean.getElegantName();
            // The result reuses the intent that started this screen, so its userId and kitchenId
            // extras go back too. "SeatRoomBean" here carries "time,roomName" text built by
            // getEatTime rather than the room object.
            Intent intent = getIntent();
            intent.putExtra("SeatRoomBean", getEatTime() + "," + selectReslult[2]);
            intent.putExtra("seatId", String.valueOf(seatRoomBean.getId()));
            intent.putExtra("bookedType", seatRoomBean.getBookedType());
            setResult(100, intent);
            finish();
        }
    }
}
