/*
 * Lets the user keep a list of serving times for a kitchen and type, and choose between the
 * default time and a custom one. getData loads the stored record into upperTime and fills the grid
 * from its comma-separated string. Adding a time through TimeDialog or deleting one from the grid
 * changes list first. saveTimes then sends the whole list joined by commas, creating the record
 * with addTime while upperTime is null and updating it with upTime otherwise. Leaving through the
 * title back button or the back key returns timeType to the caller under result code 10.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism.seat;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.TSeatTimeBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.view.dialog.TimeDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TourismTimeSetActivity extends BaseActivity implements View.OnClickListener {


    private GridView gridView;
    List<String> list = new ArrayList<>();
    private Adapter adapter;
    ImageView defaultIcon, addIcon;
    private int timeType;//0 默认时间，1 自定义时间
    private String kitchenId;
    String[] latestTime=new String[]{"21:00","21:30","22:00","22:30","23:00"};
    /**
     * Stored server record, null until getData receives data; saveTimes uses it to choose between
     * addTime and upTime.
     */
    TSeatTimeBean upperTime;
    /**
     * Read from the launching Intent, 0 by default, and sent with every query and save.
     */
    int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_start_time);

        timeType = getIntent().getIntExtra("timeType", 0);
        kitchenId = getIntent().getStringExtra("kitchenId");
        type=getIntent().getIntExtra("type",0);
        initView();
        getData();

    }

    public void initView() {
        ((TextView) findViewById(R.id.hometitle_name)).setText("上菜时间设置");
        findViewById(R.id.add_btn).setOnClickListener(this);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.time_list_view);
        adapter = new Adapter();
        gridView.setAdapter(adapter);
        defaultIcon = (ImageView) findViewById(R.id.default_icon);
        addIcon = (ImageView) findViewById(R.id.manage_icon);
        defaultIcon.setOnClickListener(this);
        addIcon.setOnClickListener(this);
        // The selected option shows pub_txxc_image_201 and the other pub_zjj_btn_nor_124; every
        // place that changes timeType swaps the pair the same way.
        if (timeType == 0) {
            defaultIcon.setImageResource(R.mipmap.pub_txxc_image_201);
            addIcon.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
        } else {
            defaultIcon.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
            addIcon.setImageResource(R.mipmap.pub_txxc_image_201);
        }

    }

    /**
     * With no data in the response nothing changes; with data but an empty time string, upperTime
     * is stored but list keeps its current entries.
     */
    public void getData() {
        new TourismPresenter().findHotelTourismTime( type, kitchenId, new BaseCallBack<BaseResponse<TSeatTimeBean>>() {
            @Override
            public void onSuccess(BaseResponse<TSeatTimeBean> model) {
                super.onSuccess(model);
                if(model.getData() != null){
                    upperTime = model.getData();
                    String times = model.getData().getUpperTime();
                    if (times == null || times.length() == 0) {
                        return;
                    }
                    String[] timeInfo = times.split(",");
                    // Arrays.asList is fixed-size, but its items are copied into the ArrayList
                    // list, so rows can still be removed later.
                    List<String> timeList = Arrays.asList(timeInfo);
                    list.clear();
                    list.addAll(timeList);
                    adapter.notifyDataSetChanged();
                    // This happens when the string holds only commas, e.g. ",," splits into no
                    // items, and the choice then falls back to the default.
                    if (list.size() == 0) {
                        timeType = 0;
                        defaultIcon.setImageResource(R.mipmap.pub_txxc_image_201);
                        addIcon.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    }

                }

            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.add_btn:
                showSelectedTimePop(latestTime,"选择上菜时间");
                break;
            case R.id.default_icon:
                timeType = 0;
                defaultIcon.setImageResource(R.mipmap.pub_txxc_image_201);
                addIcon.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                break;
            case R.id.hometitle_fanhui:
                // Sends back the launching Intent with timeType added, so the caller also gets its
                // own extras back, unlike the back-key path.
                Intent in = getIntent();
                in.putExtra("timeType", timeType);
                setResult(10, in);
                finish();
                break;
            case R.id.manage_icon:
                // A custom time can be chosen only when at least one time exists; with an empty
                // list the default stays selected.
                if (list.size() == 0) {
                    timeType = 0;
                    defaultIcon.setImageResource(R.mipmap.pub_txxc_image_201);
                    addIcon.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    return;
                }
                timeType = 1;
                defaultIcon.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                addIcon.setImageResource(R.mipmap.pub_txxc_image_201);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key sends a new Intent that holds only timeType, under the same result code
            // 10, then passes the event on to super.
            Intent in = new Intent();
            in.putExtra("timeType", timeType);
            setResult(10, in);
            finish();
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    public class Adapter extends BaseAdapter {
        /**
         * The only place the list is turned into the string that addTime and upTime send.
         */
        public String getResult() {
           // Joins entries with commas, e.g. ["11:30","12:00"] gives "11:30,12:00"; an empty list
           // gives an empty result, which is what is sent after deleting the last time.
           String result="";
            for(int i =0 ;i <list.size();i++){
                if(i==0){
                    result=list.get(i);
                }else {
                    result+=","+list.get(i);
                }
            }
            return result;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(TourismTimeSetActivity.this).inflate(R.layout.seat_start_time_item, null);
                holder = new ViewHolder();
                holder.textView = (TextView) view.findViewById(R.id.item_name);
                holder.imageView = (ImageView) view.findViewById(R.id.item_icon);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The listener is bound on every getView, so it captures the current position i.
            // Deleting an entry re-sends the whole list through upTime, which reads upperTime's
            // id, or through addTime while no record is loaded.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.remove(i);
                    notifyDataSetChanged();
                    saveTimes();
                }
            });
            holder.textView.setText(list.get(i));
            return view;
        }

        public class ViewHolder {
            TextView textView;
            ImageView imageView;
        }
    }

    /**
     * Shows TimeDialog in the style set by setHwTimeSelectedStyle; its callback adds one time and
     * saves the list.
     */
    private void showSelectedTimePop(final String[] data, String title) {
        TimeDialog dialog = new TimeDialog(this, new TimeDialog.CheckedCallBack() {
            @Override
            public void checkCall(String hourinfo, String munitues, String cuttomDate) {
                // Parses the chosen hour and minute as integers, formats each with
                // DateFormatUtils.formatStr and joins them with ':' before adding the entry.
                list.add(DateFormatUtils.formatStr(Integer.parseInt(hourinfo))+":"+DateFormatUtils.formatStr(Integer.parseInt(munitues)));
                adapter.notifyDataSetChanged();
                saveTimes();

            }
        });
        dialog.setHwTimeSelectedStyle();
    }

    private void saveTimes() {
        if (upperTime == null) {
            addTime();
        } else {
            upTime();
        }
    }

    /**
     * Creates the record from kitchenId, type and the joined list; on status 0 it reloads through
     * getData, which sets upperTime so later saves go through upTime.
     */
    public void addTime(){
        JSONObject object=new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId());
            object.put("kitchenId",kitchenId);
            object.put("upperTime",adapter.getResult());
            object.put("type",type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new TourismPresenter().addHotelTourismTime(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    getData();
                }
            }
        });
    }
    /**
     * Updates the stored record by its id with the full joined list; if that succeeds and the list
     * is now empty, the choice goes back to the default, since a custom time needs at least one
     * entry.
     */
    public void  upTime(){
        JSONObject object=new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId());
            object.put("id",upperTime.getId());
            object.put("upperTime",adapter.getResult());
            object.put("type",type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new TourismPresenter().updateHotelTourismTime(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                int code = model.getStatusCode();
                if(code == 0){
                    if(list.size() == 0){
                        timeType = 0;
                        defaultIcon.setImageResource(R.mipmap.pub_txxc_image_201);
                        addIcon.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    }
                }
            }
        });
    }
}
