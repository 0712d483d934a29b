/*
 * Runs a diary screen for one selected day and keeps that day in mYear, mMonth, mDay and sysDate.
 * onCreate starts from today and fills the header (date, lunar text, constellation, weather,
 * almanac), three per-day lists, a paged list of all footprints, and the calendar pager's holidays
 * and marked days. Tapping a pager day, picking a holiday from the popup or returning from search
 * rewrites those four fields and reloads the per-day parts. Posting a note runs through mHandler:
 * pending images are uploaded one at a time, or a video and then its cover, before setNoteditInfo
 * is re-entered and the JSON is sent. Broadcasts from other screens deliver picked images,
 * recorded video and refresh requests, and chosen members return through onActivityResult.
 */
package com.eltetia.cloud.ui.activity.newmian.foot;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.AlmancBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FootMark;
import com.eltetia.cloud.http.bean.FootMarkBean;
import com.eltetia.cloud.http.bean.FootMenber;
import com.eltetia.cloud.http.bean.HolidayBean;
import com.eltetia.cloud.http.bean.NoteBookBean;
import com.eltetia.cloud.http.bean.RecordBeab;
import com.eltetia.cloud.http.bean.WeatherBean;
import com.eltetia.cloud.http.bean.WeatherHistoryBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.activity.newmian.notebook.AlmanacActivity;
import com.eltetia.cloud.ui.activity.newmian.notebook.CalendarUtil;
import com.eltetia.cloud.ui.activity.newmian.notebook.HolidaysAdapter;
import com.eltetia.cloud.ui.activity.newmian.notebook.LunarCalendar;
import com.eltetia.cloud.ui.activity.newmian.notebook.LunarCalendar2;
import com.eltetia.cloud.ui.activity.newmian.notebook.ScheduleListActivity;
import com.eltetia.cloud.ui.activity.newmian.notebook.SpecialCalendar;
import com.eltetia.cloud.ui.activity.newmian.storeroom.MyFootpringSetAuthorityActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.SearchFootprintActivity;
import com.eltetia.cloud.ui.adapter.FootMarkItemAdapter;
import com.eltetia.cloud.ui.adapter.FootNoteItemAdapter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.BaseOnFocusChangeListener;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.CalendarViewPager;
import com.eltetia.cloud.view.xlistview.XListView2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FootActivity extends BaseActivity implements View.OnClickListener{

    /**
     * 1-based page of the all-footprints list. The footer callback increments it. Every fresh
     * reload sets it back to 1 together with clearing footMarks.
     */
    private int page=1;
    /**
     * Page size shared by both footprint queries.
     */
    private int count=20;


    //记事本
    private TextView weatherCity;
    private TextView weatherSituation;
    private TextView weatherTemp;
    private TextView todayTv;
    private TextView lunarMonthday;
    private TextView lunarYearTv;
    private TextView lunarDayTv;
    private TextView constellationTv;
    private TextView yiTv;
    private TextView jiTv;

   /**
    * noteItemAdapter feeds todayListView with type-1 day records, noteItemAdapter2 feeds
    * todayListOtherView with the selected day's footprints, noteItemAdapter3 feeds listView with
    * every accumulated footprint page, and noteItemAdapter4 feeds todaySchListview with type-0 day
    * records.
    */
   private FootMarkItemAdapter noteItemAdapter;
    private FootNoteItemAdapter noteItemAdapter2;
    private FootNoteItemAdapter noteItemAdapter3;
    private FootMarkItemAdapter noteItemAdapter4;

    private AutoListview todayListView,todayListOtherView,todaySchListview;

    private XListView2 listView;
    private CalendarViewPager viewPager;
    /**
     * Year whose holidays and marked days were last requested. Pager changes inside this year skip
     * the refetch.
     */
    private int currentYear;
    private EditText editText;
    private TextView inputNumTv;

    /**
     * Placeholder images shown when their list comes back empty. empty03 is bound to the view id
     * empty_04.
     */
    private ImageView empty01,empty02,empty03;


    /**
     * Holiday data of the most recent getHoliday response. It stays null until that response
     * arrives, and the holiday popup returns early while it is null.
     */
    HolidayBean holidayBean;
    /**
     * Selected date as year-month-day joined by dashes. initDate fills it from getCurrent's
     * zero-padded pattern, while the pager and holiday handlers build it from plain ints without
     * padding.
     */
    String sysDate;

    /**
     * Broadcast actions matched by index in onReceived: 0 reloads the lists, 1 delivers picked
     * images and 2 delivers a recorded video. Reordering them changes which branch handles which
     * action.
     */
    String[] action=new String[]{"licheng.broadcast.action.home_note_refrence","licheng.broadcast.action.image",
            "com.fast.licheng.cloud.video_upload_result"};
    /**
     * Receiver returned by registerBroadcas in initView and released in onDestroy.
     */
    SupportActivity.BaseBroadCase baseBroadCase;;
    private TextView imgCheck;

    /**
     * What-codes for mHandler. SEND_PICTURE runs after each finished upload step and decides
     * whether to upload the next image or post the note.
     */
    private static final int SEND_PICTURE = 1;
    private static final int UPLOAD_IMAGE = 6;
    private static final int UPLOAD_VIDEO = 7;
    private static final int UPLOAD_COVER = 8;
    private TextView videoState;
    private RecyclerView memberListView;
    /**
     * Members picked in FootMemberActivity. It stays null until that screen returns a result, is
     * joined into the users field of a post and is cleared after a successful post.
     */
    List<FootMenber>footMenbers;
    /**
     * Horizontal member strip showing each picked member's avatar and name.
     */
    BaseQuickAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
          // Order matters: initDate sets the date fields that showView at the end of initView
          // reads, and initView binds every view and adapter before the network callbacks below
          // write into them.
          super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_main_foot);
         initDate();
         initView();
         getWather();
         setCalendarInfo();
         setFindByDayInfo0(sysDate);
         setFindByDayInfo1(sysDate);
         setFindByDayInfo2(sysDate);
         // The all-footprints query is always passed the literal text "null" as its time, not a
         // date.
         setFindByDayInfo3("null");
         getHoliday(mYear);
         getNoteInfo(mYear);


    }

    public void initView() {
        // Assigned before the edit text's focus listener is built, because that listener receives
        // it.
        mng = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        ImageView headView=(ImageView)findViewById(R.id.hometitle_menu4);
        headView.setVisibility(View.VISIBLE);
        headView.setImageResource(R.mipmap.jh_btn_5186);
        headView.setPadding(10,10,10,10);
        ImageView head2View=(ImageView)findViewById(R.id.hometitle_menu3);
        head2View.setVisibility(View.VISIBLE);
        head2View.setImageResource(R.mipmap.jh_btn_5188);
        head2View.setOnClickListener(this);
        headView.setOnClickListener(this);
        // One receiver covers all three actions. Its messages arrive through onReceived.
        baseBroadCase=  registerBroadcas(action);
        TextView titleTv=(TextView)findViewById(R.id.hometitle_name);
        titleTv.setText("足迹");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);

        weatherCity=(TextView) findViewById(R.id.weather_city);
        weatherSituation=(TextView) findViewById(R.id.weather_situation);
        weatherTemp=(TextView) findViewById(R.id.weather_temp);
        todayTv=(TextView) findViewById(R.id.time_num_tv);
        lunarMonthday=(TextView) findViewById(R.id.time_world_tv);
        lunarYearTv=(TextView) findViewById(R.id.wkke_tv);
        lunarDayTv=(TextView) findViewById(R.id.day_tv);
        constellationTv=(TextView) findViewById(R.id.start_tv);
        yiTv=(TextView) findViewById(R.id.almanac_yi_tv);
        jiTv=(TextView) findViewById(R.id.almanac_ji_tv);
        findViewById(R.id.almanac_view).setOnClickListener(this);
        viewPager=(CalendarViewPager) findViewById(R.id.calendar_viewpager);
        viewPager.setOnPagerChange(new CalendarViewPager.OnPagerChange() {
            @Override
            public void onChange(int year, int month, int day) {
                // Swiping to another month of the same year keeps the loaded holidays and marked
                // days. Only a year change refetches them.
                if (currentYear==year)
                {
                    return;
                }
                currentYear=year;
                getNoteInfo(year);
                getHoliday(year);
            }

            @Override
            public void onitemClick(int year, int month, int day) {
                // Tapping a day moves the whole screen to that date. The weather switches to the
                // history lookup for sysDate. The all-footprints list is reset (page 1, footMarks
                // cleared) before refetching, so new pages are not appended to old results.
                mDay=day;
                mYear=year;
                mMonth=month;
                sysDate=mYear+"-"+mMonth+"-"+mDay;
                viewPager.setCheckItem(year,month,day);
                showView();
                setCalendarInfo();
                getWeatherHistory();
                setFindByDayInfo2(sysDate);
                setFindByDayInfo1(sysDate);
                setFindByDayInfo0(sysDate);
                page=1;
                footMarks.clear();
                setFindByDayInfo3("null");

            }
        });
        inputNumTv=(TextView) findViewById(R.id.note_words_nums);
        findViewById(R.id.note_send_tv).setOnClickListener(this);
        editText=(EditText) findViewById(R.id.note_input_tv);
        editText.setOnFocusChangeListener(new BaseOnFocusChangeListener(editText, mng));
        imgCheck=(TextView) findViewById(R.id.note_im_num);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the typed length against 600. This watcher only displays the count and
                // does not block longer input.
                inputNumTv.setText(String.valueOf(s.length())+"/600");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        todayListView=(AutoListview)findViewById(R.id.today_note_lv);
        noteItemAdapter=new FootMarkItemAdapter(FootActivity.this);
        todayListView.setAdapter(noteItemAdapter);
        todayListOtherView=(AutoListview)findViewById(R.id.today_note_other_lv);

        noteItemAdapter2=new FootNoteItemAdapter(FootActivity.this);
        todayListOtherView.setAdapter(noteItemAdapter2);

        todaySchListview=(AutoListview)findViewById(R.id.today_schedule_lv);
        noteItemAdapter4=new FootMarkItemAdapter(FootActivity.this);
        todaySchListview.setAdapter(noteItemAdapter4);

        listView=(XListView2) findViewById(R.id.today_note_all_lv);
        noteItemAdapter3=new FootNoteItemAdapter(FootActivity.this);
        // Type 1 is set only on this adapter, the one behind the all-footprints list.
        noteItemAdapter3.setType(1);
        listView.setAdapter(noteItemAdapter3);
        // The header is hidden and loading more is manual: the user triggers the footer to fetch
        // the next page.
        listView.showHeader(false);
        listView.showFooter(true);
        listView.setIsAutoLoadMore(false);

        listView.setCallback(new XListView2.Callback() {
            @Override
            public void onHeaderTriggerd() {
                // The header is hidden, so a header trigger is closed right away without loading
                // anything.
                listView.headerFinished();
            }

            @Override
            public void onFooterTriggerd() {
                  // page is advanced before the request, and setFindByDayInfo3 appends that page
                  // to footMarks.
                  page++;
                setFindByDayInfo3("null");
            }
        });


        empty01=(ImageView) findViewById(R.id.empty_01);
        empty02=(ImageView) findViewById(R.id.empty_02);
        // This field is bound to empty_04 and is the placeholder for the type-0 list.
        empty03=(ImageView) findViewById(R.id.empty_04);
        findViewById(R.id.holiday_tv).setOnClickListener(this);
        findViewById(R.id.addschedule_contents).setOnClickListener(this);
        findViewById(R.id.note_im_btn).setOnClickListener(this);
        findViewById(R.id.note_video_btn).setOnClickListener(this);
        videoState=(TextView) findViewById(R.id.note_video_state);
        findViewById(R.id.note_add_menber).setOnClickListener(this);
        memberListView=(RecyclerView) findViewById(R.id.member_listview);
        memberListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter=new BaseQuickAdapter<FootMenber,BaseViewHolder>(R.layout.adapter_item_foot_member2) {
            @Override
            protected void convert(BaseViewHolder helper, FootMenber item) {
                // The avatar URL is qiniuHostUrl plus the member's stored head path, drawn with a
                // circular crop.
                Glide.with(FootActivity.this).load(FileHttpHelper.qiniuHostUrl+item.getHead()).apply(new RequestOptions().circleCrop()).into((ImageView) helper.getView(R.id.head_im));
                helper.setText(R.id.name_tv,item.getName());
            }
        };
        memberListView.setAdapter(adapter);
        // Fills the date header from the values initDate set, before any network reply.
        showView();
    }


    //年月日
    private int mYear,mMonth,mDay;
    /**
     * Builds every header text locally from mYear, mMonth and mDay with the calendar helpers, with
     * no network call: Chinese month plus day, a dotted numeric date, the cyclical name and animal
     * year with the weekday, the day's cyclical text and the constellation.
     */
    public void showView()
    {
        lunarMonthday.setText(new CalendarUtil().getChineseMonth(mYear,mMonth,mDay)+new CalendarUtil().getChineseDay(mYear,mMonth,mDay));
        todayTv.setText(String.valueOf(mYear)+"."+String.valueOf(mMonth)+"."+String.valueOf(mDay));
        lunarYearTv.setText(new LunarCalendar().cyclical(mYear)+new LunarCalendar().animalsYear(mYear)+"年   "+SpecialCalendar.getInstance().getWeekdayOfYear(mYear,mMonth,mDay));
        lunarDayTv.setText(LunarCalendar2.getMothOfCyclical(mYear,mMonth,mDay));
        constellationTv.setText(LunarCalendar.getInstance().date2Constellation(mMonth,mDay));

    }

    /**
     * Splits getCurrent's dash-separated text into three ints. Integer.parseInt accepts the
     * zero-padded parts. Setting currentYear here keeps the first pager change inside this year
     * from refetching.
     */
    public void initDate()
    {
        sysDate = getCurrent();
        mYear=Integer.parseInt(sysDate.split("-")[0]);
        mMonth=Integer.parseInt(sysDate.split("-")[1]);
        mDay=Integer.parseInt(sysDate.split("-")[2]);
        currentYear=mYear;   }

    //获得顶部天气
    public void getWather()
    {
        // Fetches today's weather. The header is only written when the result object is present.
        // Only onSuccess is overridden, so nothing here reacts to a failed request.
        MainHomePresenter h=new MainHomePresenter();
        String url="http://api.k780.com/?app=weather.today&weaid=1&appkey=YOUR_APP_KEY&sign=YOUR_SIGN&format=json";
        h.getWeather(url,new BaseCallBack<WeatherBean>(){

            @Override
            public void onSuccess(WeatherBean model) {
                super.onSuccess(model);
                if (model!=null&&model.getResult()!=null)
                {
                    weatherCity.setText(model.getResult().getCitynm());
                    weatherSituation.setText(model.getResult().getWeather());
                    weatherTemp.setText(model.getResult().getTemperature());
                }
            }
        });
    }

    /**
     * Weather for the selected day: sysDate goes into the query. Only the first result entry is
     * shown, and a null or empty result leaves the previous weather text in place.
     */
    public void getWeatherHistory()
    {
        String url="http://api.k780.com/?app=weather.history&weaid=1&date="+sysDate+"&appkey=YOUR_APP_KEY&sign=YOUR_SIGN&format=json";
        MainHomePresenter h=new MainHomePresenter();
        h.getWeatherHistory(url, new BaseCallBack<WeatherHistoryBean>() {
            @Override
            public void onSuccess(WeatherHistoryBean model) {
                super.onSuccess(model);
                if (model!=null&&model.getResult()!=null&&model.getResult().size()!=0)
                {
                    weatherCity.setText(model.getResult().get(0).getCitynm());
                    weatherSituation.setText(model.getResult().get(0).getWeather());
                    weatherTemp.setText(model.getResult().get(0).getTemperature());
                }
            }
        });

    }

    //调用日历的下面
    public void getNoteInfo(int year)
    {
        // Fetches the marked days of the given year and hands them to the pager, then redraws it.
        // The pager is left unchanged unless statusCode is 0.
        MainHomePresenter h=new MainHomePresenter();
        h.findRecord(1,year+"", new BaseCallBack<BaseResponse<RecordBeab>>() {
            @Override
            public void onSuccess(BaseResponse<RecordBeab> model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0)
                {
                    viewPager.setChronicleDays(model.getData().getTime());
                    viewPager.refrenceView2();
                }

            }
        });
    }
    //调用提示部分
    public void setCalendarInfo()
    {
        // The almanac date is the year followed by DateFormatUtils.formatStr of the month and of
        // the day, joined as text, and the yes and no texts are filled only on statusCode 0.
        MainHomePresenter h=new MainHomePresenter();
        String date=String.valueOf(mYear+DateFormatUtils.formatStr(mMonth)+ DateFormatUtils.formatStr(mDay));
        h.getAlmanc(date, 1, new BaseCallBack<BaseResponse<AlmancBean>>() {
            @Override
            public void onSuccess(BaseResponse<AlmancBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0)
                {
                    AlmancBean b=model.getData();
                    yiTv.setText(b.getYi());
                    jiTv.setText(b.getJi());
                }

            }
        });
    }
    //获得事件模块数据
    public void setFindByDayInfo0(String time)
    {
        // The time argument is not used. The date comes from the mYear, mMonth and mDay fields in
        // the same compact form as setCalendarInfo, and record type 0 is requested. empty03 is
        // shown when the list is empty.
        String date=mYear+DateFormatUtils.formatStr(mMonth)+DateFormatUtils.formatStr(mDay);
        MainHomePresenter h=new MainHomePresenter();
        h.getRecordByDay(SharedPreferencesControl.getInstance().getUserId(), date,0, new BaseCallBack<BaseResponse<List<NoteBookBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<NoteBookBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0)
                {
                    if (model.getData().size()!=0)
                    {
                        empty03.setVisibility(View.GONE);
                    }else {
                        empty03.setVisibility(View.VISIBLE);
                    }
                    noteItemAdapter4.load(model.getData(),true);
                }

            }
        });
    }
    //获得今日记事数据
    public void setFindByDayInfo1(String time)
    {
        // Same request as setFindByDayInfo0 but with type 1. Results go to noteItemAdapter, and
        // empty01 marks an empty list.
        String date=mYear+DateFormatUtils.formatStr(mMonth)+DateFormatUtils.formatStr(mDay);
        MainHomePresenter h=new MainHomePresenter();
        h.getRecordByDay(SharedPreferencesControl.getInstance().getUserId(), date,1, new BaseCallBack<BaseResponse<List<NoteBookBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<NoteBookBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0)
                {
                    if (model.getData().size()!=0)
                    {
                        empty01.setVisibility(View.GONE);
                    }else {
                        empty01.setVisibility(View.VISIBLE);
                    }
                    noteItemAdapter.load(model.getData(),true);
                }

            }
        });
    }
    //获得今日记事数据
    public void setFindByDayInfo2(String time)
    {
        // Unlike the two record queries, this one uses the passed dash-separated time and the
        // value -1. It always asks for page 1 with count rows, so at most one page of the day's
        // footprints is shown.
        MainHomePresenter h=new MainHomePresenter();
        h.getFootMarkList(SharedPreferencesControl.getInstance().getUserId(),-1,time,"null",1,count, new BaseCallBack<BaseResponse<FootMarkBean>>() {
            @Override
            public void onSuccess(BaseResponse<FootMarkBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0)
                {
                    if (model.getData().getList().size()!=0)
                    {
                        empty02.setVisibility(View.GONE);
                    }else {
                        empty02.setVisibility(View.VISIBLE);
                    }
                    noteItemAdapter2.load(model.getData().getList(),true);
                }
            }
        });
    }
    //获得全部记事
    List<FootMark>footMarks=new ArrayList<>();

    /**
     * Appends the requested page to footMarks. An empty page hides the footer and turns off
     * auto-loading, which ends paging. Callers wanting a fresh list must set page to 1 and clear
     * footMarks first, as every reload in this class does.
     */
    public void setFindByDayInfo3(String time)
    {
        MainHomePresenter h=new MainHomePresenter();
        h.getFootMarkList(SharedPreferencesControl.getInstance().getUserId(),0,time,"null",page,count, new BaseCallBack<BaseResponse<FootMarkBean>>() {
            @Override
            public void onSuccess(BaseResponse<FootMarkBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0)
                {
                    footMarks.addAll(model.getData().getList());
                    noteItemAdapter3.load(footMarks,true);
                    listView.footerFinished();
                    if (model.getData().getList().size()==0)
                    {
                        listView.setIsAutoLoadMore(false);
                        listView.showFooter(false);
                    }else {
                        listView.showFooter(true);
                    }
                }
            }
        });
    }

    //发表记事
    public void setNoteditInfo()
    {
        // Focus is cleared first so the focus listener built with mng runs before sending.
        editText.clearFocus();
        String content=editText.getText().toString();
          // Only the raw text is checked for emptiness. The AtUtils rewrite below happens after
          // the check.
          if (content.length()<1)
          {
              ToastUtil.showToast("内容不能为空");
              return;
          }
          content= AtUtils.faboHuanhangZhengze(content);
        // The loading view stays up through the whole upload chain. Each upload failure and the
        // final post reply hide it, and it is shown again each time the chain re-enters this
        // method.
        showLoadingView("正在发布记事信息");
        // Upload dispatch on fileIndex: 1 with images left uploads the next image, 2 uploads the
        // video and 3 uploads the cover, each returning at once. Trace for two images:
        // UPLOAD_IMAGE uploads the first, SEND_PICTURE sees one left and uploads the second, then
        // SEND_PICTURE sees none and calls back here. fileIndex is still 1 but imgList is empty,
        // so the code falls through to post.
        if (fileIndex==1&&imgList.size()>0)
        {
            mHandler.sendEmptyMessage(UPLOAD_IMAGE);
            return;
        }
        if (fileIndex==2)
        {
            mHandler.sendEmptyMessage(UPLOAD_VIDEO);
            return;
        }
        if (fileIndex==3)
        {
            mHandler.sendEmptyMessage(UPLOAD_COVER);
            return;
        }

        // A JSONException is only printed. The request is still sent with whatever fields were put
        // before it.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("userId",SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("addType",1);
            // thisDateId uses the selected day in the same compact form as the almanac and record
            // queries.
            jsonObject.put("thisDateId",mYear+DateFormatUtils.formatStr(mMonth)+DateFormatUtils.formatStr(mDay));
            jsonObject.put("content",content);
            // alarmTime is the device's current time, not the selected day.
            jsonObject.put("alarmTime",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            String menberId="";
            // IDs are joined with a leading comma that substring(1) removes: members 7 and 9 give
            // ",7,9" and then "7,9". The users field is left out when no member is picked.
            if (footMenbers!=null&&footMenbers.size()!=0)
            {
                for (int i=0;i<footMenbers.size();i++)
                {
                    menberId=menberId+","+footMenbers.get(i).getUserId();
                }
                jsonObject.put("users",menberId.substring(1));
            }
            jsonObject.put("remindType",0);
            String imgs="";
            // Uploaded image paths are joined by commas without a leading one. With no images the
            // field is an empty string.
            if (resultImgList.size()!=0)
            {
                for (int i=0;i<resultImgList.size();i++)
                {
                    if (i==0)
                    {
                        imgs=resultImgList.get(i);
                    }else {
                        imgs=imgs+","+resultImgList.get(i);
                    }
                }
            }
            jsonObject.put("imgUrls",imgs);
            // After the upload chain these hold the uploaded paths. Without a video both are empty
            // strings.
            jsonObject.put("videoUrl",videoUrl);
            jsonObject.put("videoCover",coverUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainHomePresenter h=new MainHomePresenter();
        h.createNotePad(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0)
                {
                    // Only a success resets the text, image count, video state, uploaded paths and
                    // member strip, then reloads every section, including the all-footprints list
                    // from page 1. On any other status the loading view is hidden but the composed
                    // note is kept.
                    editText.setText(null);
                    ToastUtil.showToast("发布成功");
                    imgCheck.setVisibility(View.GONE);
                    imgCheck.setText(null);
                    videoState.setText(null);
                    resultImgList.clear();
                    videoUrl="";
                    coverUrl="";
                    // The null check is needed because footMenbers is unset until a member result
                    // arrives.
                    if (footMenbers!=null) {
                        footMenbers.clear();
                        memberListView.setVisibility(View.GONE);
                        adapter.setNewData(footMenbers);
                    }
                    setFindByDayInfo2(sysDate);
                    setFindByDayInfo1(sysDate);
                    setFindByDayInfo0(sysDate);
                    getNoteInfo(mYear);
                    page=1;
                    footMarks.clear();
                    setFindByDayInfo3("null");
                }
                hideLoadingView();
            }


        });
    }

    /**
     * imgList holds picked local paths, replaced from the image broadcast and consumed from the
     * front. resultImgList collects uploaded paths in the same order.
     */
    private ArrayList<String> imgList=new ArrayList<>();
    private ArrayList<String>resultImgList = new ArrayList<>();

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * every step of the upload chain and its view updates run there.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case UPLOAD_IMAGE:
                    // Guards against an empty list, so UPLOAD_IMAGE with nothing left does
                    // nothing.
                    if (imgList!=null&&imgList.size()>0)
                    {
                        String upImg=imgList.get(0);
                        getImg(upImg);
                    }
                    break;
                case SEND_PICTURE:
                    // Runs after each upload step. When no images remain it re-enters
                    // setNoteditInfo to either start the next stage or post.
                    if (imgList.size()==0)
                    {
                        setNoteditInfo();
                    }else {
                        mHandler.sendEmptyMessage(UPLOAD_IMAGE);
                    }
                    break;
                case UPLOAD_VIDEO:
                    loadVideo();
                    break;
                case UPLOAD_COVER:
                    loadVideoCover();
                    break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * A path already containing "image/notepad" is treated as uploaded and moved straight into
     * resultImgList. Any other path is uploaded under the "image/notepad" prefix with a .jpg
     * suffix. One image at a time keeps resultImgList in picking order.
     */
    private void getImg(String upImg) {
        if (upImg.contains("image/notepad")){
            resultImgList.add(upImg);
            imgList.remove(0);
            Message message = new Message();
            message.what = SEND_PICTURE;
            mHandler.sendMessage(message);
        }else {
            FileHttpHelper.getInstance().upLoadFile(upImg,"image/notepad",".jpg", new QiniuInterface() {
                @Override
                public void progress(String key, double percent) {
                }

                @Override
                public void onSuccess(String path) {
                    resultImgList.add(path);
                    // The size check keeps remove(0) from throwing if the list was emptied in the
                    // meantime.
                    if(imgList.size()>0) {
                        imgList.remove(0);
                    }
                    Message message = new Message();
                    message.what = SEND_PICTURE;
                    mHandler.sendMessage(message);
                }

                @Override
                public void onFail() {
                    hideLoadingView();
                    ToastUtil.showToast("上传失败");
                }
            });
        }
    }

    /**
     * Local file paths from the video broadcast until each upload replaces them with the returned
     * remote path.
     */
    private String videoUrl="",coverUrl="";
    /**
     * Upload stage: 0 nothing pending, 1 images, 2 video, 3 cover. onReceived sets 1 or 2, and the
     * upload callbacks move it to 3 and then 0.
     */
    private int fileIndex;
    /**
     * Replaces videoUrl with the uploaded path and moves to stage 3, so if the cover upload fails,
     * the next send resumes at the cover instead of uploading the video again.
     */
    public void loadVideo()
    {
        Log.e("loadVideo--",videoUrl);
        FileHttpHelper.getInstance().upLoadFile(videoUrl,"video/notepad",".mp4", new QiniuInterface() {
            @Override
            public void progress(String key, double percent) {}
            @Override
            public void onSuccess(String path) {
                videoUrl=path;//视频数据
                fileIndex=3;
                Log.e("loadVideoonSuccess--",videoUrl);
                mHandler.sendEmptyMessage(UPLOAD_COVER);
            }
            @Override
            public void onFail() {
                hideLoadingView();
                ToastUtil.showToast("上传失败");
            }
        });

    }

    /**
     * On success the stage goes back to 0 and SEND_PICTURE follows. imgList was cleared when the
     * video was chosen, so that message re-enters setNoteditInfo, which now posts.
     */
    public void loadVideoCover()
    {
        FileHttpHelper.getInstance().upLoadFile(coverUrl,"image/notepad",".jpg", new QiniuInterface() {
            @Override
            public void progress(String key, double percent) {

            }
            @Override
            public void onSuccess(String path) {
                coverUrl=path;
                fileIndex=0;
                mHandler.sendEmptyMessage(SEND_PICTURE);
            }
            @Override
            public void onFail() {
                hideLoadingView();
                ToastUtil.showToast("上传失败");
            }
        });
    }
    /**
     * Stores the year's holidays for the popup and gives them to the pager, which redraws, only on
     * statusCode 0.
     */
    public void getHoliday(long year)
    {
        MainHomePresenter h=new MainHomePresenter();
        h.getHoliday(year, new BaseCallBack<BaseResponse<HolidayBean>>() {
            @Override
            public void onSuccess(BaseResponse<HolidayBean> response) {
                super.onSuccess(response);
                if (response.getStatusCode()==0)
                {
                    holidayBean=response.getData();
                    viewPager.setResponse(holidayBean);
                    viewPager.refrenceView();
                }
            }
        });
    }

    PopupWindow popupWindow;
    /**
     * The popup is built once and reused. Its seven labels are in the same order as switch
     * positions 0 to 6 below.
     */
    private void showWindow(View anchor) {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(
                    R.layout.popo_note_book_layout, null);
            ListView listView=(ListView)contentView.findViewById(R.id.pop_listview);
            final ArrayList<String> objects = new ArrayList<String>();
            objects.add("元旦");
            objects.add("春节");
            objects.add("清明节");
            objects.add("劳动节");
            objects.add("端午节");
            objects.add("中秋节");
            objects.add("国庆节");
            HolidaysAdapter dDayLIstAdapter=new HolidaysAdapter(this,listView,objects);
            listView.setAdapter(dDayLIstAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Dismissed before the null check, so a tap closes the popup even when no
                    // holiday data has arrived.
                    popupWindow.dismiss();
                    if (holidayBean==null||holidayBean.getNewYearsDays()==null)
                        return;
                    String[] mm=null;
                    switch (position) {
                        case 0:
                           // Each holiday field is a comma-separated list and its first entry is
                           // used. getDateByString returns a character array read at indices 1–4
                           // for the year, 5–6 for the month and 7–8 for the day, with index 0 not
                           // read.
                           mm= DateFormatUtils.getDateByString(holidayBean.getNewYearsDays().split(",")[0]);
                            break;
                        case 1:
                            mm=DateFormatUtils.getDateByString(holidayBean.getSpringFestivals().split(",")[0]);
                            break;
                        case 2:
                            mm=DateFormatUtils.getDateByString(holidayBean.getQingMingFestival().split(",")[0]);
                            break;
                        case 3:
                            mm=DateFormatUtils.getDateByString(holidayBean.getLaborDay().split(",")[0]);
                            break;
                        case 4:
                            mm=DateFormatUtils.getDateByString(holidayBean.getDragonBoatFestival().split(",")[0]);
                            break;
                        case 5:
                            mm=DateFormatUtils.getDateByString(holidayBean.getMidAutumnFestival().split(",")[0]);
                            break;
                        case 6:
                            mm=DateFormatUtils.getDateByString(holidayBean.getNationalDay().split(",")[0]);
                            break;
                    }
                    int year=Integer.parseInt(mm[1]+mm[2]+mm[3]+mm[4]);
                    int month=Integer.parseInt(mm[5]+mm[6]);
                    int day=Integer.parseInt(mm[7]+mm[8]);
                    int oldY=mYear;
                    mDay=day;
                    mYear=year;
                    mMonth=month;
                    // A holiday jump reloads the header, almanac and the three per-day lists. It
                    // does not touch the weather or the all-footprints list.
                    sysDate=mYear+"-"+mMonth+"-"+mDay;
                    viewPager.setCheckItem(year,month,day);
                    showView();
                    setCalendarInfo();
                    setFindByDayInfo2(sysDate);
                    setFindByDayInfo1(sysDate);
                    setFindByDayInfo0(sysDate);


                }
            });
            // Content-sized popup, shown just below the tapped holiday label.
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Focusable, outside-touchable and with a background drawable set, the popup is dismissed
        // by taps outside it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(anchor, 5, 0);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.holiday_tv:
                showWindow(v);
                 break;
            case R.id.almanac_view:
                 Intent almanacIntent=new Intent(this, AlmanacActivity.class);
                 almanacIntent.putExtra("years",mYear);
                 almanacIntent.putExtra("months",mMonth);
                 almanacIntent.putExtra("days",mDay);
                 startActivity(almanacIntent);
                 break;
            case R.id.addschedule_contents:
                    startActivity(new Intent(this, ScheduleListActivity.class));
                      break;
            case R.id.note_send_tv:
                    setNoteditInfo();
                       break;
            case R.id.hometitle_menu4:
                // The search screen's answer is handled in onActivityResult, which branches on the
                // result code 100, not on this request code.
                startActivityForResult(new Intent(this, SearchFootprintActivity.class),100);
                break;
            case R.id.hometitle_menu3:
                startActivity(new Intent(this, MyFootpringSetAuthorityActivity.class));
                  break;
            case R.id.note_im_btn:
                Intent intent=new Intent(this, ActivityJBAddImg.class);
                // Hands the current picks to the image screen. The new list comes back through the
                // action[1] broadcast, not as an activity result.
                intent.putStringArrayListExtra("imgList",imgList);
                startActivity(intent);
                        break;
            case R.id.note_video_btn:
                // The recorded video comes back through the action[2] broadcast.
                GotoOtherHouseHelper.goRecordActivity(this);
                break;
            case R.id.note_add_menber:
                  Intent intent2=new Intent(this, FootMemberActivity.class);
                  // Picked members come back in onActivityResult under result code 101.
                  startActivityForResult(intent2,101);
                 break;
        }
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        // A refresh broadcast reloads the three per-day lists, the all-footprints list from page 1
        // and the year's marked days, keeping the selected day.
        if (intent.getAction().equals(action[0]))
        {
            setFindByDayInfo0(sysDate);
            setFindByDayInfo1(sysDate);
            setFindByDayInfo2(sysDate);
            page=1;
            footMarks.clear();
            setFindByDayInfo3("null");
            getNoteInfo(mYear);
        }else if (intent.getAction().equals(action[1]))
        {
            // The incoming list replaces the old one. Picking images drops any pending video and
            // sets stage 1. The count is shown against 9.
            if (imgList!=null)
            {
                imgList.clear();
            }
            imgList=intent.getStringArrayListExtra("IMAGE_URL");
            imgCheck.setText(String.valueOf(imgList.size())+"/9");
            videoState.setText(null);
            videoUrl="";
            coverUrl="";
            fileIndex=1;

        }else if (intent.getAction().equals(action[2]))
        {
            // A recorded video drops all picked and uploaded images and sets stage 2. The local
            // video and cover paths are stored for loadVideo and loadVideoCover.
            imgList.clear();
            resultImgList.clear();
            fileIndex=2;
            videoState.setText("已添加");
            imgCheck.setText(null);
            videoUrl=intent.getStringExtra("KEY_URL");
            coverUrl=intent.getStringExtra("KEY_IMG_URL");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search result carries a dash-separated date that is split into the three date
        // fields. The header and the three per-day lists are then reloaded, but not the almanac,
        // weather or all-footprints list.
        if (resultCode==100)
        {
            String time=data.getStringExtra("search_time");
            sysDate=time;
            mYear=Integer.parseInt(sysDate.split("-")[0]);
            mMonth=Integer.parseInt(sysDate.split("-")[1]);
            mDay=Integer.parseInt(sysDate.split("-")[2]);
            viewPager.setCheckItem(mYear,mMonth,mDay);
            showView();
            setFindByDayInfo2(sysDate);
            setFindByDayInfo1(sysDate);
            setFindByDayInfo0(sysDate);
        }
        if (resultCode==101)
        {
            // The strip is shown only for a non-empty selection. An empty or missing list leaves
            // the strip as it was.
            footMenbers=(List<FootMenber>)data.getExtras().getSerializable("FootMenbers");
            if (footMenbers!=null&&footMenbers.size()!=0)
            {
                memberListView.setVisibility(View.VISIBLE);
                adapter.setNewData(footMenbers);
            }
        }
    }

    /**
     * Today's date in the device's default time zone as a zero-padded year-month-day text, parsed
     * back by initDate.
     */
    private String getCurrent() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }
    InputMethodManager mng;
    @Override
    protected void onDestroy() {
        // Releases the receiver registered in initView before the base class finishes tearing
        // down.
        unregisterReceiver(baseBroadCase);
        super.onDestroy();
    }
}
