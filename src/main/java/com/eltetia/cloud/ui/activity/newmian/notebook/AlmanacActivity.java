/*
 * Shows an almanac page for one date given as the int intent extras "years", "months" and "days".
 * onCreate runs three steps in order. init builds the map from constellation name to icon.
 * initView reads the date, binds the views and fills the parts computed on the device: lunar date,
 * weekday, constellation and the plain date. setCalendarInfo then asks MainHomePresenter for the
 * rest using thisYearId. The callback writes into views bound by initView. So init must come
 * before initView, and initView before setCalendarInfo.
 */
package com.eltetia.cloud.ui.activity.newmian.notebook;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.AlmancBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.utils.DateFormatUtils;

import java.util.HashMap;
import java.util.Map;

public class AlmanacActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Title bar views plus the lunar date and weekday labels, all bound in initView.
     */
    private TextView hometitle_fanhui, hometitle_name, al_lunar_date, almanac_weekday;

    /**
     * 星座
     */
    private ImageView constel_img;
    private TextView constel_name;
    /**
     * 黄历
     */
    private TextView al_lunar_todaytaishen, al_lunar_fiveelements, al_faces, al_suitable
            /*相宜*/, al_avoid/*相忌*/, al_pengzubogey/*彭祖百忌*/, al_angelyiqu,
            /*吉神宜趋*/ al_demonyiji/*凶神宜忌*/, almanac_date;

    /**
     * The three bottom rows; the request callback fills them, the first with HTML-coloured text.
     */
    TextView item01, item02, item03;

    /**
     * Maps a constellation name to its icon resource; filled in init and read once in initView.
     */
    private Map<String, Integer> map;
    /**
     * Request key built in initView from the year followed by the month and day passed through
     * DateFormatUtils.formatStr.
     */
    String thisYearId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_almanac);
        init();
        initView();
        // Must follow initView, which both sets thisYearId and binds the views the callback writes
        // into.
        setCalendarInfo(thisYearId);
    }

    public void init() {
        map = new HashMap<String, Integer>();
        map.put("白羊座", R.mipmap.jsb_btn_173);
        map.put("金牛座", R.mipmap.jsb_btn_174);
        map.put("双子座", R.mipmap.jsb_btn_175);
        map.put("巨蟹座", R.mipmap.jsb_btn_176);
        map.put("狮子座", R.mipmap.jsb_btn_177);
        map.put("天秤座", R.mipmap.jsb_btn_178);
        map.put("天蝎座", R.mipmap.jsb_btn_179);
        map.put("射手座", R.mipmap.jsb_btn_180);
        map.put("摩羯座", R.mipmap.jsb_btn_181);
        map.put("水瓶座", R.mipmap.jsb_btn_182);
        map.put("双鱼座", R.mipmap.jsb_btn_183);
        map.put("处女座", R.mipmap.jsb_btn_184);
    }

    public void initView() {
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("黄历");

        al_lunar_date = (TextView) findViewById(R.id.al_lunar_date);
        // A missing extra falls back to 0.
        int thisYearNum = getIntent().getIntExtra("years", 0);
        int thisMonthNum = getIntent().getIntExtra("months", 0);
        int thisDayNum = getIntent().getIntExtra("days", 0);
        thisYearId = thisYearNum + DateFormatUtils.formatStr(thisMonthNum) + DateFormatUtils.formatStr(thisDayNum);

        // The lunar month text and lunar day text are joined with no separator.
        al_lunar_date.setText(new CalendarUtil().getChineseMonth(thisYearNum, thisMonthNum, thisDayNum) + new CalendarUtil().getChineseDay(thisYearNum, thisMonthNum, thisDayNum));

        SpecialCalendar sc = SpecialCalendar.getInstance();
        String weekday = sc.getWeekdayOfYear(thisYearNum, thisMonthNum, thisDayNum);
        almanac_weekday = (TextView) findViewById(R.id.almanac_weekday);
        almanac_weekday.setText(weekday);
        constel_img = (ImageView) findViewById(R.id.constel_img);
        constel_name = (TextView) findViewById(R.id.constel_name);
        String constellation = LunarCalendar.getInstance().date2Constellation(thisMonthNum, thisDayNum);
        // The icon is set only when the constellation name is a key of the map; the name text is
        // shown either way.
        if (map.get(constellation) != null) {
            constel_img.setImageResource(map.get(constellation));
        }

        constel_name.setText(constellation);

        al_lunar_todaytaishen = (TextView) findViewById(R.id.al_lunar_todaytaishen);
        al_lunar_fiveelements = (TextView) findViewById(R.id.al_lunar_fiveelements);
        al_faces = (TextView) findViewById(R.id.al_faces);
        al_suitable = (TextView) findViewById(R.id.al_suitable);
        al_avoid = (TextView) findViewById(R.id.al_avoid);
        al_pengzubogey = (TextView) findViewById(R.id.al_pengzubogey);
        al_angelyiqu = (TextView) findViewById(R.id.al_angelyiqu);
        al_demonyiji = (TextView) findViewById(R.id.al_demonyiji);
        almanac_date = (TextView) findViewById(R.id.almanac_date);
        // Shown without the formatting used for thisYearId, as year-month-day joined by dashes.
        almanac_date.setText(thisYearNum + "-" + thisMonthNum + "-" + thisDayNum);
        item01 = (TextView) findViewById(R.id.item_01);
        item02 = (TextView) findViewById(R.id.item_02);
        item03 = (TextView) findViewById(R.id.item_03);

    }

    public void setCalendarInfo(String thisYearId) {
        final MainHomePresenter presenter = new MainHomePresenter();

        presenter.getAlmanc(thisYearId, 0, new BaseCallBack<BaseResponse<AlmancBean>>() {

            @Override
            public void onSuccess(BaseResponse<AlmancBean> model) {
                super.onSuccess(model);
                // The views are filled only when the status code is 0; otherwise they keep the
                // layout's text.
                if (model.getStatusCode() == 0) {
                    AlmancBean data = model.getData();
                    al_lunar_todaytaishen.setText(data.getTaiShen());
                    // The four five-element parts are joined with no separator.
                    al_lunar_fiveelements.setText(data.getWuXingJiaZi() + data.getWuXingNaYear() + data.getWuXingNaMonth() + data.getWuXingNaDay());
                    al_faces.setText(data.getChong());
                    al_suitable.setText(data.getYi());
                    al_avoid.setText(data.getJi());
                    al_pengzubogey.setText(data.getPengZu());
                    al_angelyiqu.setText(data.getMoonName());
                    al_demonyiji.setText(data.getXingEast());


                    // Every "宜" is removed and one green "宜" is appended at the end; if there is
                    // no "宜", the same is done with "缓". For example, "A宜B" becomes "AB" followed
                    // by a green 宜.
                    String item1 = data.getFriends();
                    if (item1.contains("宜")) {
                        item1 = item1.replace("宜", "") + "<font color=\"#74a162\">宜</font>";
                    } else {
                        item1 = item1.replace("缓", "") + "<font color=\"#74a162\">缓</font>";
                    }

                    String item2 = data.getFriends();
                    if (item2.contains("宜")) {
                        item2 = item2.replace("宜", "") + "<font color=\"#74a162\">宜</font>";
                    } else {
                        item2 = item2.replace("缓", "") + "<font color=\"#74a162\">缓</font>";
                    }

                    String item3 = data.getFriends();
                    if (item3.contains("宜")) {
                        item3 = item3.replace("宜", "") + "<font color=\"#74a162\">宜</font>";
                    } else {
                        item3 = item3.replace("缓", "") + "<font color=\"#74a162\">缓</font>";
                    }

                    // The three items are joined by spaces and parsed as HTML so the font tags
                    // show as colour.
                    item01.setText(Html.fromHtml(item1 + " "
                            + item2 + " " + item3));
                    item02.setText(data.getDressing());
                    item03.setText(data.getTravelFar());
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                // The back arrow closes the screen.
                this.finish();
                break;
            default:
                break;

        }
    }
}
