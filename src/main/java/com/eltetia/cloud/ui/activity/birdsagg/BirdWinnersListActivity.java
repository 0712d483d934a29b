/*
 * Shows the winners of one egg round in two sections, fetched once when the activity is created.
 * The egg type and issue come in through the intent, and getWinnersList sends one request for the
 * issue before it. Its callback fills the prize header, the date range and two lists split by
 * grade. Grade 5 winners go to the first section and grade 6 winners to the second, each with its
 * own adapter, and tapping a row opens that winner's page by user id. An empty section swaps its
 * list for a placeholder.
 */
package com.eltetia.cloud.ui.activity.birdsagg;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.WebStatusCode;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.BirdWinnerlistAdapter;
import com.eltetia.cloud.ui.presenter.contract.BirdContract;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyListview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class BirdWinnersListActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    /**
     * Egg type from the intent; only the values 1 and 2 change the prize header texts.
     */
    private int eggType;
    /**
     * Issue number from the intent; the request asks for the issue before it, not this one.
     */
    private int isssue;
    private TextView second_txt;
    private TextView first_txt;
    private LinearLayout linear_none1,linear_none2;
    private TextView text_none;
    private MyListview firstprize_list,twotprize_list;
    /**
     * Every winner returned by the server, before the split by grade.
     */
    private List<BirdPrizeInfo.DataListBean> prizeinfolist=new ArrayList<>();
    /**
     * Winners with grade 5 and, below, grade 6; they are appended to without clearing, so each
     * list relies on the request being made once per activity.
     */
    private List<BirdPrizeInfo.DataListBean> firstinfolist=new ArrayList<>();
    private List<BirdPrizeInfo.DataListBean> secondinfolist=new ArrayList<>();
    private BirdWinnerlistAdapter winneradapter;
    private TextView prize_date;
    /**
     * Prize definitions; index 0 describes the first prize and index 1 the second, and the header
     * code reads both.
     */
    private List<BirdPrizeInfo.PrizeDatainfo> prizelist=new ArrayList<>();
    private BirdPrizeInfo.PrizeDatainfo prizedatainfo;
    private BirdPrizeInfo prizeinfo;
    /**
     * Start and end of the issue in yyyy/MM/dd form, filled in the success callback.
     */
    private String starttime,endtime;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winnnerlist);
        // A missing extra falls back to the field's current value, which is still 0 at this point;
        // the same holds for the issue below.
        eggType = getIntent().getIntExtra("eggType",eggType);
        isssue = getIntent().getIntExtra("isssue",isssue);
        // The request is sent before the views below are looked up, and its callback writes to
        // them, so it must not run until onCreate has finished binding them.
        getWinnersList();
        hometitle_fanhui=(TextView)findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name=(TextView)findViewById(R.id.hometitle_name);
        hometitle_name.setText("获奖名单");
        second_txt=(TextView)findViewById(R.id.second_txt);
        first_txt=(TextView)findViewById(R.id.first_txt);
        linear_none1=(LinearLayout)findViewById(R.id.linear_none1);
        linear_none2=(LinearLayout)findViewById(R.id.linear_none2);
        text_none=(TextView)findViewById(R.id.text_none);
        prize_date=(TextView)findViewById(R.id.prize_date);
        firstprize_list=(MyListview)findViewById(R.id.firstprize_list);
        twotprize_list=(MyListview)findViewById(R.id.twotprize_list);
    }

    public void getWinnersList(){
        BaseCallBack callback = new BaseCallBack<BaseResponse<BirdPrizeInfo>>() {
            @Override
            public void onSuccess(BaseResponse<BirdPrizeInfo> model) {
                super.onSuccess(model);
                // Status 0 means success; any other code shows a toast only when
                // WebStatusCode.getCodeType accepts it.
                if (model.getStatusCode() == 0) {
                    prizeinfolist=model.getData().getData();
                    prizelist=model.getData().getPrizeData();

                    // Dates arrive as eight digits with no separators and are shown with slashes;
                    // both are taken from the first prize entry.
                    SimpleDateFormat aSdf = new SimpleDateFormat("yyyyMMdd");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                    // A parse failure is only printed, so the header then shows whatever starttime
                    // and endtime held before.
                    try {
                        starttime = sdf.format(aSdf.parse(prizelist.get(0).getStartTime()));
                        endtime = sdf.format(aSdf.parse(prizelist.get(0).getEndTime()));

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Needs at least one prize entry; an empty prize list throws here.
                    prize_date.setText("第"+prizelist.get(0).getIssue()+"期："+starttime+"-"+endtime);
                    // Grades other than 5 and 6 are skipped; for example grades 5, 6, 6, 7 give
                    // one first-prize winner and two second-prize winners.
                    for (int i=0;i<prizeinfolist.size();i++){
                        if (prizeinfolist.get(i).getGrade()==5){
                            firstinfolist.add(prizeinfolist.get(i));
                        }
                       if (prizeinfolist.get(i).getGrade()==6){
                            secondinfolist.add(prizeinfolist.get(i));
                        }
                    }

                    // Both egg types build the same header, and index 1 must exist. The count is
                    // the number of winners found in this response, not a value sent by the
                    // server. Any other egg type leaves the header texts as laid out.
                    if (eggType==1){
                        first_txt.setText( "一等奖 "+firstinfolist.size()+"名 "+prizelist.get(0).getName()+"价值"+prizelist.get(0).getPrice()+"元");
                        second_txt.setText("二等奖 "+secondinfolist.size()+"名 "+prizelist.get(1).getName()+"价值"+prizelist.get(1).getPrice()+"元");
                    }else if (eggType==2){
                        first_txt.setText( "一等奖 "+firstinfolist.size()+"名 "+prizelist.get(0).getName()+"价值"+prizelist.get(0).getPrice()+"元");
                        second_txt.setText("二等奖 "+secondinfolist.size()+"名 "+prizelist.get(1).getName()+"价值"+prizelist.get(1).getPrice()+"元");
                    }
                    //第一等级（5）的
                    if (firstinfolist.size()==0){
                        linear_none1.setVisibility(View.VISIBLE);
                        // text_none is shared by both sections, so either empty branch writes the
                        // same placeholder into it.
                        text_none.setText("暂无数据");
                        firstprize_list.setVisibility(View.GONE);
                    }else {
                        firstprize_list.setVisibility(View.VISIBLE);
                        linear_none1.setVisibility(View.GONE);
                        // The single adapter field is reused; after both branches it refers to the
                        // second section's adapter, while each list keeps the adapter it was
                        // given.
                        winneradapter = new BirdWinnerlistAdapter(BirdWinnersListActivity.this,1,firstinfolist);
                        firstprize_list.setAdapter(winneradapter);
                        firstprize_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The row position indexes straight into the list given to this
                                // adapter, so the tap opens that winner's page.
                                GotoOtherHouseHelper.gotoOther(BirdWinnersListActivity.this,firstinfolist.get(position).getUserId());
                            }
                        });
                    }
                    //第二等级（6）的
                    if (secondinfolist.size()==0){
                        linear_none2.setVisibility(View.VISIBLE);
                        text_none.setText("暂无数据");
                        twotprize_list.setVisibility(View.GONE);
                    }else {
                        twotprize_list.setVisibility(View.VISIBLE);
                        linear_none2.setVisibility(View.GONE);
                        winneradapter = new BirdWinnerlistAdapter(BirdWinnersListActivity.this,2,secondinfolist);
                        twotprize_list.setAdapter(winneradapter);
                        twotprize_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                GotoOtherHouseHelper.gotoOther(BirdWinnersListActivity.this,secondinfolist.get(position).getUserId());
                            }
                        });
                    }

                }else if (WebStatusCode.getCodeType(model.getStatusCode())){
                    ToastUtil.showToast(model.getMsg());
                }
            }
            @Override
            public void onFailure(Call<BaseResponse<BirdPrizeInfo>>call, Throwable t) {
                super.onFailure(call, t);
            }
        };
        // Asks for the previous issue: an isssue extra of 12 requests issue 11. The last two
        // arguments are passed as 1 and 20.
        new BirdContract().findWinningList(eggType,isssue-1,1,20,callback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;

        }
    }
}
