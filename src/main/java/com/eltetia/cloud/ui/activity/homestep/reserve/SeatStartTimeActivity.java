/*
 * Manages a kitchen's list of custom serving times and records whether the default or the custom
 * times apply, as timeType 0 or 1. getData loads the stored record into list, which the grid
 * shows. Adding through TimeDialog or deleting from the grid changes list first, then sends the
 * whole list, joined by commas, to the server. Without a record the first addition creates one,
 * and the creating and pendingUpdate flags hold back further additions until the refetch yields
 * the record id. Leaving by either back control returns timeType with result code 10.
 */
package com.eltetia.cloud.ui.activity.homestep.reserve;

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
import com.eltetia.cloud.http.bean.UpperTime;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.TimeDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SeatStartTimeActivity extends BaseActivity implements View.OnClickListener {
    ImageView addIcon;
    ImageView defaultIcon;
    private GridView gridView;
    private Adapter adapter;
    List<String> list;
    private String kitchenId;
    private int timeType;
    /**
     * Handed to TimeDialog as its days argument when adding a time.
     */
    String[] latestTime = {"21:00", "21:30", "22:00", "22:30", "23:00"};

    public SeatStartTimeActivity() {
        list = new ArrayList<>();
    }

    UpperTime upperTime;
    /**
     * creating is true while an addUpperTime request is outstanding; pendingUpdate records that
     * times were added meanwhile and must be sent once the record exists.
     */
    private boolean creating;
    private boolean pendingUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_start_time);
        timeType = getIntent().getIntExtra("timeType", 0);
        kitchenId = getIntent().getStringExtra("kitchenId");
        initView();
        getData();
    }

    public void initView() {
        TextView title = (TextView) findViewById(R.id.hometitle_name);
        title.setText("上菜时间设置");
        findViewById(R.id.add_btn).setOnClickListener(this);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.time_list_view);
        adapter = new Adapter();
        gridView.setAdapter(adapter);
        defaultIcon = (ImageView) findViewById(R.id.default_icon);
        addIcon = (ImageView) findViewById(R.id.manage_icon);
        defaultIcon.setOnClickListener(this);
        addIcon.setOnClickListener(this);
        findViewById(R.id.manage_title).setOnClickListener(this);
        // The two icons swap images to mark the active mode: the default icon for timeType 0, the
        // custom icon for 1.
        if (timeType == 0) {
            defaultIcon.setImageResource(R.mipmap.pub_txxc_image_201);
            addIcon.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
        } else {
            defaultIcon.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
            addIcon.setImageResource(R.mipmap.pub_txxc_image_201);
        }
    }

    /**
     * Also runs after a successful create, to pick up the new record and its id.
     */
    public void getData() {
        new CookHousePresenter().findUpperTime(kitchenId, new BaseCallBack<BaseResponse<UpperTime>>() {
            @Override
            public void onSuccess(BaseResponse<UpperTime> model) {
                super.onSuccess(model);
                if (model.getData() != null) {
                    upperTime = model.getData();
                    creating = false;
                    // Times added while the record was being created are sent now.
                    if (pendingUpdate) {
                        pendingUpdate = false;
                        upTime();
                        // Returning here keeps the local list, which may hold times the server
                        // lacks, instead of replacing it with the stored string.
                        return;
                    }
                    String time = model.getData().getUpperTime();
                    // A null or empty stored string leaves list unchanged.
                    if (time != null && time.length() != 0) {
                        List<String> strList = Arrays.asList(time.split(","));
                        list.clear();
                        list.addAll(strList);
                        adapter.notifyDataSetChanged();
                        // A stored string made only of commas splits to nothing, and the mode
                        // falls back to default.
                        if (list.size() == 0) {
                            timeType = 0;
                            defaultIcon.setImageResource(R.mipmap.pub_txxc_image_201);
                            addIcon.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                Intent intent = getIntent();
                intent.putExtra("timeType", timeType);
                setResult(10, intent);
                finish();
                break;
            case R.id.default_icon:
                timeType = 0;
                defaultIcon.setImageResource(R.mipmap.pub_txxc_image_201);
                addIcon.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                break;
            case R.id.manage_title:
            case R.id.manage_icon: {
                // Custom mode needs at least one time; otherwise a hint is shown and the mode
                // stays as it was.
                if (list.size() == 0) {
                    ToastUtil.showToast("请先点击“添加”按钮，添加自定义时间");
                    return;
                }
                timeType = 1;
                defaultIcon.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                addIcon.setImageResource(R.mipmap.pub_txxc_image_201);
            }
            break;
            case R.id.add_btn:
                showSelectedTimePop(latestTime, "选择上菜时间");
                break;
        }
    }


    /*上菜时间 选择弹窗*/
    private void showSelectedTimePop(final String[] days, String title) {
        final TimeDialog timeDialog = new TimeDialog(SeatStartTimeActivity.this, new TimeDialog.CheckedCallBack() {
            @Override
            public void checkCall(String time, String state, String dataPopDays) {
                // Hour and minute arrive as strings; each is formatted by
                // DateFormatUtils.formatStr and joined with a colon. The result is added to list
                // before any request, so getResult includes it.
                String time1 = DateFormatUtils.formatStr(Integer.parseInt(time)) + ":" + DateFormatUtils.formatStr(Integer.parseInt(state));
                list.add(time1);
                adapter.notifyDataSetChanged();
                // Existing record: update. No record and no create in flight: create. Create in
                // flight: only mark pendingUpdate, so a second create is not started while the
                // first is pending.
                if (upperTime == null) {
                    if (creating) {
                        pendingUpdate = true;
                    } else {
                        addTime();
                    }
                } else {
                    upTime();
                }
            }
        });

        timeDialog.setHwTimeSelectedStyle();
    }

    /*新增 上菜时间*/
    public void addTime() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("kitchenId", kitchenId);
            jsonObject.put("upperTime", adapter.getResult());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set before the request so that additions made during it go through pendingUpdate. Each
        // failure path clears it again, and on success getData clears it once it receives the
        // record.
        creating = true;
        new CookHousePresenter().addUpperTime(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    getData();
                } else {
                    creating = false;
                }
            }

            @Override
            public void onFailure(int code, String error) {
                creating = false;
            }

            @Override
            public void onThrowable(Throwable t) {
                creating = false;
            }
        });
    }

    /*更新上菜时间*/
    public void upTime() {
        // The update needs the record id, so nothing is sent before the record exists.
        if (upperTime == null) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("id", upperTime.getId());
            jsonObject.put("upperTime", adapter.getResult());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new CookHousePresenter().updateUpperTime(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Once the last time is deleted, the screen falls back to default mode.
                if (model.getStatusCode() == 0 && list.size() == 0) {
                    timeType = 0;
                    defaultIcon.setImageResource(R.mipmap.pub_txxc_image_201);
                    addIcon.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                }
            }
        });
    }

    public class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        /**
         * Joins list with commas: for example, [11:30, 17:00] gives 11:30,17:00, and an empty list
         * gives an empty string.
         */
        public String getResult() {
            String result = "";
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    result = list.get(i);
                } else {
                    result = result + "," + list.get(i);
                }
            }

            return result;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            TextView textView;
            ImageView imageView;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (view == null) {
                view = LayoutInflater.from(SeatStartTimeActivity.this).inflate(R.layout.seat_start_time_item, null);
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) view.findViewById(R.id.item_name);
                viewHolder.imageView = (ImageView) view.findViewById(R.id.item_icon);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The listener is set on every bind, so it removes the row now at position i; the
            // server then receives the shortened list.
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.remove(i);
                    notifyDataSetChanged();
                    upTime();
                }
            });

            viewHolder.textView.setText(list.get(i));

            return view;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back returns timeType like the title back button, then the normal back handling
        // continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = getIntent();
            intent.putExtra("timeType", timeType);

            setResult(10, intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
