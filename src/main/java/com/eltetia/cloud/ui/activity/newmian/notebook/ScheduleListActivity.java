/*
 * Shows the current user's schedule entries for today in a list. initView registers a broadcast
 * receiver, fixes today's date as an eight-digit yyyyMMdd number in thisDateId, and binds a
 * ScheduleAdapter. setFindByDayInfo then asks MainHomePresenter for that day's records and refills
 * noteBookList, which the adapter also receives. The same fetch runs again whenever the refresh
 * broadcast arrives. Tapping a row opens that entry's detail screen, and the add area opens the
 * create screen.
 */
package com.eltetia.cloud.ui.activity.newmian.notebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.NoteBookBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.ScheduleAdapter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScheduleListActivity extends BaseActivity implements View.OnClickListener {

    ScheduleAdapter adapter;
    /**
     * Backs both the row click handler and the adapter, so list view positions index into this
     * list; it is cleared and refilled in place rather than replaced.
     */
    List<NoteBookBean> noteBookList;

    private TextView hometitle_fanhui,hometitle_name,schedule_time;
    private String datetime,nowDate;
    /**
     * Today's date as year*10000 + month*100 + day. It is set once in initView, so a later refresh
     * still asks for the day the screen was opened.
     */
    long thisDateId;
    private ListView listView;
    private RelativeLayout add_schedule_rela;
    BaseReceiver baseReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        initView();
        // Runs after initView because the fetch uses thisDateId and writes into noteBookList and
        // adapter, which initView creates.
        setFindByDayInfo();
    }

    public void initView()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("licheng.broadcast.action.home_note_refrence");
        baseReceiver = new BaseReceiver();
        // Registered here and unregistered in onDestroy. The two must stay paired, or the receiver
        // leaks or unregisterReceiver throws.
        registerReceiver(baseReceiver,intentFilter);

        noteBookList = new ArrayList<>();
        hometitle_fanhui =  (TextView)findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView)findViewById(R.id.hometitle_name);
        hometitle_name.setText("日程");
        add_schedule_rela = (RelativeLayout)findViewById(R.id.add_schedule_rela);
        add_schedule_rela.setOnClickListener(this);

        Date date = new Date();
        datetime= new SimpleDateFormat("yyyyMMdd").format(date);
        thisDateId = Long.parseLong(datetime);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdf2=new SimpleDateFormat("yyyy.MM.dd");
        try {
            // Parses the yyyyMMdd text back to a Date only to render it as yyyy.MM.dd for the
            // header; if parsing fails, nowDate stays null.
            nowDate = sdf2.format(sdf1.parse(datetime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        schedule_time = (TextView)findViewById(R.id.schedule_time);
        schedule_time.setText(nowDate);
        listView = (ListView)findViewById(R.id.schedule_lv);

        adapter = new ScheduleAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ScheduleListActivity.this, ScheduleDetailActivity.class);
                Bundle b = new Bundle();
                // Passes the tapped entry as a Serializable extra under the key NoteBook. The
                // position matches noteBookList because the adapter was given that same list.
                b.putSerializable("NoteBook", noteBookList.get(position));
                intent.putExtras(b);
                startActivityForResult(intent, 205);
            }
        });
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(baseReceiver);
        super.onDestroy();
    }

    public class BaseReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast triggers a full reload of the day's records.
            setFindByDayInfo();
        }
    }

    public void setFindByDayInfo()
    {
        MainHomePresenter mainHomePresenter = new MainHomePresenter();
        mainHomePresenter.getRecordByDay(SharedPreferencesControl.getInstance().getUserId(), thisDateId + "", 0, new BaseCallBack<BaseResponse<List<NoteBookBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<NoteBookBean>> model) {
                super.onSuccess(model);
                // Only status 0 replaces the list; any other status leaves the shown entries
                // unchanged.
                if (model.getStatusCode() == 0) {
                    noteBookList.clear();
                    noteBookList.addAll(model.getData());
                    adapter.initData(noteBookList);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.add_schedule_rela:
                // Uses the same request code, 205, as the detail screen.
                startActivityForResult(new Intent(this,ScheduleCreateActivity.class),205);
                break;
            case R.id.hometitle_fanhui:
                this.finish();
                break;
        }
    }
}
