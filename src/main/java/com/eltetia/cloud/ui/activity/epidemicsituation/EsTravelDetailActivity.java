/*
 * Adds, edits or deletes one trip: departure and arrival dates, places with coordinates, vehicle
 * type and a vehicle number. If the intent carries a serialized EsTravelBean, getData fills the
 * form from it and shows the delete button; submitting then edits that trip. Without one,
 * submitting adds a new trip. Places come from LocationGetActivity through onActivityResult, dates
 * from date dialogs, and the vehicle from a pick dialog. Each successful server call broadcasts
 * the refresh action that the map and list screens listen for, then closes this screen.
 */
package com.eltetia.cloud.ui.activity.epidemicsituation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.EsTravelBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.presenter.ESPresenter;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;
import com.eltetia.cloud.view.dialog.PickDialog;
import com.eltetia.cloud.view.dialog.PickDialogListener;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出行轨迹详情
 */
public class EsTravelDetailActivity extends BaseActivity implements View.OnClickListener {

    TextView startCity;
    TextView startTime;
    TextView endCity;
    TextView endTime;
    TextView travelType;

    TextView travelName;
    TextView commmitBtn;
    TextView rightBtn;
    PickDialog pickDialog;

    /**
     * Non-null only in edit mode. This decides between changeTravel and addTravel, and it supplies
     * the id for deleting.
     */
    EsTravelBean bean;
    /**
     * The index in this array is the vehicle code sent to and read from the server. carTypeHint
     * uses the same indices, and both have 9 entries.
     */
    String carTypes[] = {"火车", "飞机", "地铁","客车", "公交", "出租车", "轮船", "自驾", "其他"};
    String carTypeHint[] = {"车次  （如：D1010）","航班  （如：海航HU7782）","线路号（如：15号线",
            "车牌号 （如：京A12345）","公交线路（如：1路）","车牌号（如：京B12345）",
            "轮船名称或编号 （如：东风号）","车牌号（如：京A12345）", "其他",};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_es_travel_detail);
        init();
        getData();
    }

    private void getData(){
        if (getIntent() != null && getIntent().getExtras() != null){
            // An absent extra leaves bean null, so the form stays empty in add mode.
            bean = (EsTravelBean) getIntent().getExtras().getSerializable("EsTravelBean");
            if (bean != null){
                startCity.setText(bean.getPlaceOfDeparture());
                startTime.setText(bean.getDepartTime());
                endCity.setText(bean.getDestination());
                endTime.setText(bean.getArriveTime());
                // Numeric coordinates are turned into strings by concatenation, matching the
                // string form the location picker returns.
                setOutLat = bean.getSetOutLat() + "";
                setOutLon = bean.getSetOutLon() + "";
                arriveLat = bean.getArriveLat() + "";
                arriveLon = bean.getArriveLon() + "";
                // The stored vehicle code is used directly as an index, so it must lie in 0 to 8.
                travelType.setText(carTypes[bean.getVehicle()]);
                travelName.setText(bean.getTrainNumber());
                // Delete stays hidden in add mode, so deleteTravel is only reachable when bean is
                // set.
                rightBtn.setVisibility(View.VISIBLE);
                // carId is set so validation accepts the loaded vehicle without reopening the
                // picker.
                carId = bean.getVehicle();
            }
        }
    }

    private void init() {
        TextView title = (TextView) findViewById(R.id.hometitle_name);
        title.setText("我的轨迹详情");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        rightBtn = (TextView) findViewById(R.id.hometitle_right);
        rightBtn.setText("删除");
        // Hidden until getData finds a trip to edit.
        rightBtn.setVisibility(View.GONE);
        rightBtn.setOnClickListener(this);
        commmitBtn = (TextView) findViewById(R.id.commit_btn);
        commmitBtn.setOnClickListener(this);
        travelType = (TextView) findViewById(R.id.travel_type);
        travelType.setOnClickListener(this);
        travelName = (TextView) findViewById(R.id.car_name);
        startTime = (TextView) findViewById(R.id.start_time);
        endTime = (TextView) findViewById(R.id.end_time);
        startCity = (TextView) findViewById(R.id.start_city);
        endCity = (TextView) findViewById(R.id.end_city);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        startCity.setOnClickListener(this);
        endCity.setOnClickListener(this);
    }

    /**
     * Returns true only when every field is filled. It checks fields in form order and toasts only
     * the first one missing, so the user fixes them one at a time.
     */
    private boolean isEmpTy() {
        if (TextUtils.isEmpty(startTime.getText())) {
            ToastUtil.showToast("请选择出发时间");
            return false;
        } else if (TextUtils.isEmpty(startCity.getText())) {
            ToastUtil.showToast("请选择出发地");
            return false;
        } else if (TextUtils.isEmpty(endTime.getText())) {
            ToastUtil.showToast("请选择到达时间");
            return false;
        } else if (TextUtils.isEmpty(endCity.getText())) {
            ToastUtil.showToast("请选择到达地");
            return false;
        } else if (carId < 0) {
            ToastUtil.showToast("请选择交通工具");
            return false;
        }else if (TextUtils.isEmpty(travelName.getText())){
            ToastUtil.showToast("请填写详细信息");
            return false;
        }else{
            return true;
        }
    }

    /**
     * Sends the form as a new trip. Coordinates go out as strings and the vehicle as its index. A
     * JSONException only gets logged, and the request is still sent with whatever keys were added.
     */
    public void addTravel(){
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId());
            object.put("departTime",startTime.getText().toString());
            object.put("placeOfDeparture",startCity.getText().toString());
            object.put("setOutLat",setOutLat);
            object.put("setOutLon",setOutLon);
            object.put("arriveTime",endTime.getText().toString());
            object.put("destination",endCity.getText().toString());
            object.put("arriveLat",arriveLat);
            object.put("arriveLon",arriveLon);
            object.put("vehicle",carId);
            object.put("trainNumber",travelName.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ESPresenter presenter = new ESPresenter();
        presenter.addTrajectory(object, new BaseCallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse model) {
                        super.onSuccess(model);
                        // On a non-zero status the screen stays open with the form intact, so the
                        // user can retry.
                        if (model.getStatusCode() == 0){
                            ToastUtil.showToast("添加成功");
                            // Triggers getList in the map and list screens.
                            sendBroadcast(new Intent("EsTravelListActivity_refrence"));
                            finish();
                        }
                    }
                });
    }

    private void deleteTravel(){
        ESPresenter presenter = new ESPresenter();
        // Sends a single id as text. The list screen uses the same call with several ids joined by
        // commas.
        presenter.delTrajectory(bean.getId()+"", new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    ToastUtil.showToast("已刪除");
                    sendBroadcast(new Intent("EsTravelListActivity_refrence"));
                    finish();
                }
            }
        });
    }

    /**
     * Same payload as addTravel plus the trip id, sent to the edit call.
     */
    private void changeTravel(){
        JSONObject object = new JSONObject();
        try {
            object.put("id",bean.getId());
            object.put("userId", SharedPreferencesControl.getInstance().getUserId());
            object.put("departTime",startTime.getText().toString());
            object.put("placeOfDeparture",startCity.getText().toString());
            object.put("setOutLat",setOutLat);
            object.put("setOutLon",setOutLon);
            object.put("arriveTime",endTime.getText().toString());
            object.put("destination",endCity.getText().toString());
            object.put("arriveLat",arriveLat);
            object.put("arriveLon",arriveLon);
            object.put("vehicle",carId);
            object.put("trainNumber",travelName.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ESPresenter presenter = new ESPresenter();
        presenter.editTrajectory(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    ToastUtil.showToast("修改成功");
                    sendBroadcast(new Intent("EsTravelListActivity_refrence"));
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.hometitle_right:
                deleteTravel();
                break;
            case R.id.commit_btn:
                // isEmpTy returns false when a field is missing, so submission stops here after
                // its toast.
                if (!isEmpTy()) {
                    return;
                }
                if (bean != null){
                    changeTravel();
                }else {
                    addTravel();
                }
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.travel_type:
                showCarDialog();
                break;
            case R.id.start_time:
                BirthDayCheckDialog dialog = new BirthDayCheckDialog(
                        this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int year, int moth, int day, String dataStr) {
                        // Writes year, month and day joined by hyphens, with month and day passed
                        // through DateFormatUtils.formatStr. This same text is later sent as
                        // departTime.
                        startTime.setText(year + "-" + DateFormatUtils.formatStr(moth) + "-" + DateFormatUtils.formatStr(day));
                    }
                });
                break;
            case R.id.end_time:
                BirthDayCheckDialog dialog2 = new BirthDayCheckDialog(
                        this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int year, int moth, int day, String dataStr) {
                        endTime.setText(year + "-" + DateFormatUtils.formatStr(moth) + "-" + DateFormatUtils.formatStr(day));
                    }
                });
                break;
            case R.id.start_city:
                intent = new Intent(this, LocationGetActivity.class);
                // Both place pickers use act 4 and differ only by title and request code. The
                // request code tells onActivityResult which end of the trip to fill.
                intent.putExtra("act", 4);
                intent.putExtra("title", "出发地");
                startActivityForResult(intent, 20);
                break;
            case R.id.end_city:
                intent = new Intent(this, LocationGetActivity.class);
                intent.putExtra("act", 4);
                intent.putExtra("title", "到达地");
                startActivityForResult(intent, 21);
                break;

        }
    }

    /**
     * Coordinates are assigned only together with their matching city text, in getData or
     * onActivityResult. A non-empty city therefore comes with its coordinates.
     */
    private String setOutLat;
    private String setOutLon;
    private String arriveLat;
    private String arriveLon;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result returns no data, so both places stay unchanged.
        if (data == null){return;}
        String location = data.getExtras().getString("latLng");
        if (location == null)
            return;
        // The third and fourth '@'-separated fields are taken as latitude and longitude, so the
        // picker's string needs at least four fields.
        String[] locations = location.split("@");
        String adressName = data.getStringExtra("adressName");
        // The picker must answer with result code 20. Request 20 fills the departure and request
        // 21 the arrival; other codes are ignored.
        if (resultCode == 20 && requestCode == 20) {
            startCity.setText(adressName);
            setOutLat = locations[2];
            setOutLon = locations[3];
        } else if (resultCode == 20 && requestCode == 21) {
            endCity.setText(adressName);
            arriveLat = locations[2];
            arriveLon = locations[3];
        }
    }

    /**
     * Lists carTypes in a pick dialog. A tap stores its position as carId, shows the name and sets
     * the number field's hint from the same index. For example, position 1 shows the flight entry
     * and the flight-number hint.
     */
    public void showCarDialog() {
        pickDialog = new PickDialog(this,
                "交通工具选择", new PickDialogListener() {
            @Override
            public void onListItemClick(int position, String value) {
                carId = position;
                travelType.setText(value);
                travelName.setHint(carTypeHint[carId]);
            }

            @Override
            public void onListItemLongClick(int position, String value) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onLeftBtnClick() {
            }

            @Override
            public void onRightBtnClick() {
            }
        });
        pickDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = pickDialog.getWindow().getAttributes();
        // Widens the shown dialog's window to the full display width.
        layoutParams.width = display.getWidth();
        pickDialog.getWindow().setAttributes(layoutParams);
        pickDialog.initListViewData(Arrays.asList(carTypes));
    }

    /**
     * -1 means no vehicle chosen yet, which isEmpTy rejects.
     */
    private int carId = -1;

}
