/*
 * Shows a form for one house record and sends it to the server, either as a new house or as an
 * edit of an existing one. The form holds the community, the building, unit and room numbers with
 * their unit words, the owner's name, ID and phone, the room counts, the area and a list of
 * household lines. When a CommunityBean arrives in the intent extras, showData fills every field
 * from it, and the submit button sends an update that carries its id; otherwise the same fields
 * are posted as a new house. The community location comes back from a selector screen (request 10)
 * and each household line from an add-user screen (request 20). Both results land in
 * onActivityResult, which updates lat, lon, adress and the lines list that the adapter reads.
 * Lines are joined with ";" for upload and split on ";" when an existing record is loaded.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.mapapi.search.core.PoiInfo;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CommunityBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.popupwindow.CommonOptionPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every view registered in initView and dispatches on the view id
 * in onClick.
 */
public class ResidentManageActivity extends BaseActivity implements View.OnClickListener {
    ListView  listView = null;
    LlineAdapter llineAdapter;
    TextView item01, item02, check01, check02, title;
    TextView homeName;
    EditText input01, input02, input03, phoneNum ;
    EditText residenceTv, livingRoomTv, toiletTv, housingAreaTv;
    EditText userName, cardNum;
    Button button;
    /**
     * Index into houseItems, set from the record or by the first popup and sent unchanged;
     * showData needs it within 0..3.
     */
    int houseCompany;  //0号楼,1栋,2幢,3座
    /**
     * Index into unit, so only 0 or 1 can be shown; it is sent unchanged as unitCompany.
     */
    int unitCompany;  //0单元  1 无单元
    /**
     * 0 when item01 is selected and 1 when item02 is selected; it is sent as roomState.
     */
    int houseType;
    /**
     * Non-null means edit mode: it switches the title, pre-fills the form and routes submit to
     * updata with its id.
     */
    CommunityBean communityBean;

    String[] houseItems = new String[]{"号楼", "栋", "幢", "座"};
    String[] unit = new String[]{"单元", "无单元"};
    /**
     * After a successful add, true opens ResidentHomeListActivity, while false returns result code
     * 10 to the caller.
     */
    boolean isCreate = false;

    /**
     * lat, lon and adress stay 0, 0 and null for a new record until a community is picked, and are
     * taken from the record when editing.
     */
    double lat;
    double lon;
    String adress; //地址；
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resident_manage);
        // Keeps the field's false value when the extra is absent.
        isCreate = getIntent().getBooleanExtra("isCreate", isCreate);
        // Only a launch that carries extras can supply a record to edit; without one the screen
        // stays in add mode.
        if (getIntent() != null && getIntent().getExtras()!=null){
            communityBean = (CommunityBean) getIntent().getExtras().getSerializable("CommunityBean");
        }
        // initView must run first, because showData writes into the views and the adapter it
        // creates.
        initView();
        showData();

        if (communityBean != null){
            title.setText("修改房屋信息");
        }else {
            title.setText("新增房屋信息");
        }

    }

    private void initView() {
        homeName = findViewById(R.id.home_name_tv);
        homeName.setOnClickListener(this);
        userName = findViewById(R.id.user_name_tv);
        cardNum = findViewById(R.id.user_card_tv);
        phoneNum = findViewById(R.id.user_phone_tv);
        title = findViewById(R.id.hometitle_name);
        input01 = findViewById(R.id.input_01);
        input02 = findViewById(R.id.input_02);
        input03 = findViewById(R.id.input_03);
        residenceTv = findViewById(R.id.residence_tv);
        livingRoomTv = findViewById(R.id.livingRoom_tv);
        toiletTv = findViewById(R.id.toilet_tv);
        housingAreaTv = findViewById(R.id.home_info_tv);
        button = findViewById(R.id.leavegroup_btn);
        findViewById(R.id.leavegroup_btn).setOnClickListener(this);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        // Opens the add-user screen; its returned line is appended in onActivityResult.
        findViewById(R.id.add_lines).setOnClickListener(this);

        item01 = (TextView) findViewById(R.id.item_01);
        item02 = (TextView) findViewById(R.id.item_02);
        item01.setOnClickListener(this);
        item02.setOnClickListener(this);
        check01 = (TextView) findViewById(R.id.check_01);
        check02 = (TextView) findViewById(R.id.check_02);
        check01.setOnClickListener(this);
        check02.setOnClickListener(this);

        // The adapter reads the outer lines list directly, so adding to lines and calling
        // notifyDataSetChanged is enough to refresh the rows.
        listView = (ListView) findViewById(R.id.list_view);
        llineAdapter = new LlineAdapter(this);
        listView.setAdapter(llineAdapter);
    }

    /**
     * Copies the record into the form; returns at once in add mode.
     */
    public void showData(){
        if (communityBean == null) return;

        // Keeping the record's location means an edit resubmits the same lat, lon and address
        // unless a new community is picked.
        lat = communityBean.getLat();
        lon = communityBean.getLon();
        adress = communityBean.getAddress();

        // roomState 0 highlights item01 and any other value highlights item02, with the same
        // styling as the two onClick cases.
        houseType = communityBean.getRoomState();
        if ( houseType == 0){
            item01.setBackgroundResource(R.drawable.leftlayer_storetype);
            item01.setTextColor(ContextCompat.getColor(this, R.color.white));
            item02.setBackgroundResource(R.drawable.rightlayer_storetype_nocolor);
            item02.setTextColor(ContextCompat.getColor(this, R.color.black));

        }else {
            item01.setBackgroundResource(R.drawable.leftlayer_redrain_noclick);
            item01.setTextColor(ContextCompat.getColor(this, R.color.black));
            item02.setBackgroundResource(R.drawable.rightlayer_storetype);
            item02.setTextColor(ContextCompat.getColor(this, R.color.white));

        }
        // Appending "" turns each value into text for setText, so 2 becomes "2".
        residenceTv.setText(communityBean.getResidence()+"");
        livingRoomTv.setText(communityBean.getLivingRoom()+"");
        toiletTv.setText(communityBean.getToilet()+"");
        housingAreaTv.setText(communityBean.getHousingArea()+"");
        homeName.setText(communityBean.getVillageName());
        input01.setText(communityBean.getHouseNumber());
        input02.setText(communityBean.getUnitNumber());
        input03.setText(communityBean.getRoomNumber());
        houseCompany = communityBean.getHouseCompany();
        unitCompany = communityBean.getUnitCompany();

        // The stored codes index the label arrays directly; houseCompany 2 shows houseItems[2] and
        // unitCompany 1 shows unit[1].
        check01.setText(houseItems[houseCompany]);
        check02.setText(unit[unitCompany]);

        userName.setText(communityBean.getRealName());
        cardNum.setText(communityBean.getIdCard());
        phoneNum.setText(communityBean.getPhone());

        // The empty check matters because splitting "" yields one empty element, which would add a
        // blank row; "a;b" gives two rows.
        if (communityBean.getHousehold()!= null && communityBean.getHousehold().length()!=0) {
            String[] arrc = communityBean.getHousehold().split(";");
            // Appends rather than replaces, so lines is expected to be empty when this runs.
            lines.addAll(Arrays.asList(arrc));
            llineAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hometitle_fanhui: finish();break;
            // item_01 and item_02 work as a two-way toggle; only houseType changes here, and it
            // goes out as roomState.
            case R.id.item_01: houseType = 0;
                item01.setBackgroundResource(R.drawable.leftlayer_storetype);
                item01.setTextColor(ContextCompat.getColor(this, R.color.white));

                item02.setBackgroundResource(R.drawable.rightlayer_storetype_nocolor);
                item02.setTextColor(ContextCompat.getColor(this, R.color.black));
                break;
            case R.id.item_02: houseType = 1;
                item01.setBackgroundResource(R.drawable.leftlayer_redrain_noclick);
                item01.setTextColor(ContextCompat.getColor(this, R.color.black));

                item02.setBackgroundResource(R.drawable.rightlayer_storetype);
                item02.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            // Request code 10 is matched in onActivityResult, which expects result code 10 and a
            // "PoiInfo" extra.
            case R.id.home_name_tv: //小区
                startActivityForResult(new Intent(this, HomeSelectorActivity.class), 10);
                break;
            // Submit sends an update in edit mode and a new record otherwise; the two paths differ
            // in their ID check and in the id they send.
            case R.id.leavegroup_btn: //提交
                if (communityBean != null){
                    updata();
                }else {
                    commit();
                }

                break;
            case R.id.check_01:
                showPopuMenu1();
                break;
            case R.id.check_02:
                showPopuMenu2();
                break;
            // Request code 20 expects result code 20 with one household line in the "result"
            // extra.
            case R.id.add_lines: startActivityForResult(new Intent(this, ResidentAddUserActivity.class), 20);break;
        }
    }

    /**
     * 新增房屋信息
     */
    private void commit() {
        // The checks run in order and stop at the first failure with a toast, so each tap shows at
        // most one message.
        if (TextUtils.isEmpty(homeName.getText()) || homeName.getText().equals("选择小区")) {
            ToastUtil.showToast("请选择小区名字");
            return;
        }

        if (TextUtils.isEmpty(userName.getText())) {
            ToastUtil.showToast("请输业主的名字");
            return;
        }

        if (TextUtils.isEmpty(cardNum.getText())) {
            ToastUtil.showToast("请输入房产证号");
            return;
        }

        if (TextUtils.isEmpty(phoneNum.getText())) {
            ToastUtil.showToast("请输入业主手机号");
            return;
        }

        // Only the length is checked, so any 11-character input passes.
        if (phoneNum.getText().length() != 11) {
            ToastUtil.showToast("请输入正确的手机号");
            return;
        }

        // Only the room number is required; the building and unit inputs may be left empty.
        if (TextUtils.isEmpty(input03.getText())){
            ToastUtil.showToast("请输入详细门牌信息");
            return;
        }

        // A JSONException is only printed, so the request is still sent with the keys already put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("communityId", ChatglobalDef.communityid);
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("villageName", homeName.getText());
            jsonObject.put("lat", lat);
            jsonObject.put("lon", lon);
            jsonObject.put("address", adress);
            jsonObject.put("houseNumber", input01.getText().toString());   //输入的
            jsonObject.put("unitNumber", input02.getText().toString());  //输入的
            jsonObject.put("roomNumber", input03.getText().toString());  //输入的
            jsonObject.put("houseCompany", houseCompany);  //0号楼（默认），1栋，2幢，3座
            jsonObject.put("unitCompany", unitCompany);  //0单元（默认） 1 无单元
            jsonObject.put("roomState", houseType);

            jsonObject.put("idCard", cardNum.getText().toString());
            jsonObject.put("realName", userName.getText().toString());
            jsonObject.put("phone", phoneNum.getText().toString());
            jsonObject.put("residence", residenceTv.getText().toString());
            jsonObject.put("livingRoom", livingRoomTv.getText().toString());  //厅
            jsonObject.put("toilet", toiletTv.getText().toString());  //卫
            jsonObject.put("housingArea", housingAreaTv.getText().toString());  // 房屋面积
            // The lines are joined with ";", giving "" when none were added.
            jsonObject.put("household", getLineByList());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Status 0 means saved, 101 shows the server's message, and any other status code does
        // nothing here, leaving the form open.
        new CommunityPresenter().addCommunityHouse(jsonObject,
                new BaseCallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0){
                            // In a create flow the house list opens next; otherwise result code 10
                            // goes back to the caller, and both paths close this screen.
                            if (isCreate){
                                Intent intent = new Intent(ResidentManageActivity.this, ResidentHomeListActivity.class);
                                startActivity(intent);
                            }else {
                                setResult(10);
                            }
                            finish();
                        }else  if (model.getStatusCode() == 101) {
                            ToastUtil.showToast2(model.getStatusMsg());
                        }
                    }
                });
    }

    /**
     * 修改房屋信息
     */
    private void updata() {
        // Same checks as commit, plus an 18-character length check on the ID number.
        if (TextUtils.isEmpty(homeName.getText()) || homeName.getText().equals("选择小区")) {
            ToastUtil.showToast("请选择小区名字");
            return;
        }

        if (TextUtils.isEmpty(userName.getText())) {
            ToastUtil.showToast("请输业主的名字");
            return;
        }

        if (TextUtils.isEmpty(cardNum.getText())) {
            ToastUtil.showToast("请输入业主身份证号");
            return;
        }

        if (cardNum.getText().length() != 18) {
            ToastUtil.showToast("请输入正确的身份证号");
            return;
        }

        if (TextUtils.isEmpty(phoneNum.getText())) {
            ToastUtil.showToast("请输入业主手机号");
            return;
        }

        if (phoneNum.getText().length() != 11) {
            ToastUtil.showToast("请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(input03.getText())){
            ToastUtil.showToast("请输入详细门牌信息");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // The record's id tells the server which house to change; the rest of the payload
            // matches commit.
            jsonObject.put("id", communityBean.getId());
            jsonObject.put("communityId", ChatglobalDef.communityid);
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("villageName", homeName.getText());
            jsonObject.put("lat", lat);
            jsonObject.put("lon", lon);
            jsonObject.put("address", adress);

            jsonObject.put("houseNumber", input01.getText().toString());   //输入的
            jsonObject.put("unitNumber", input02.getText().toString());  //输入的
            jsonObject.put("roomNumber", input03.getText().toString());  //输入的
            jsonObject.put("houseCompany", houseCompany);  //0号楼（默认），1栋，2幢，3座
            jsonObject.put("unitCompany", unitCompany);  //0单元（默认） 1 无单元
            jsonObject.put("roomState", houseType);
            jsonObject.put("idCard", cardNum.getText().toString());  //户主身份证号
            jsonObject.put("realName", userName.getText().toString()); //户主
            jsonObject.put("phone", phoneNum.getText().toString());
            jsonObject.put("residence", residenceTv.getText().toString());
            jsonObject.put("livingRoom", livingRoomTv.getText().toString());  //厅
            jsonObject.put("toilet", toiletTv.getText().toString());  //卫
            jsonObject.put("housingArea", housingAreaTv.getText().toString());  // 房屋面积
            jsonObject.put("household", getLineByList());
       } catch (JSONException e) {
            e.printStackTrace();
        }

        // Status 0 returns result 10 and closes; 101 shows the server's message; any other status
        // leaves the screen open.
        new CommunityPresenter().changeCommunityHouse(jsonObject,
                new BaseCallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        super.onSuccess(baseResponse);
                        if (baseResponse.getStatusCode() == 0){
                            setResult(10);
                            finish();
                        }else  if (baseResponse.getStatusCode() == 101){
                            ToastUtil.showToast2(baseResponse.getStatusMsg());
                        }
                    }
                });
    }

    /**
     * Household lines, shared by the adapter, getLineByList, showData and onActivityResult; each
     * row expects four comma-separated fields.
     */
    List<String> lines = new ArrayList<>();
    /**
     * Holds no data of its own: count and items come from the outer lines list, so changes show
     * after notifyDataSetChanged.
     */
    public class LlineAdapter extends BaseAdapter {
        Context context;
        public LlineAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return lines.size();
        }

        @Override
        public Object getItem(int i) {
            return lines.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, because lines carry no id of their own.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row keeps its ViewHolder in the view tag, so findViewById runs only when
            // a row is first inflated.
            ViewHolder viewHolder = null;
            if (view == null){
                viewHolder = new ViewHolder();
                // Passing the parent with attachToRoot false applies the item layout's params
                // without adding the view to the list itself.
                view = LayoutInflater.from(context).inflate(R.layout.item_resident_lines, viewGroup,
                        false);
                viewHolder.adress = (TextView) view.findViewById(R.id.tv_01);
                viewHolder.carInfo = (TextView) view.findViewById(R.id.tv_02);
                view.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) view.getTag();
            }
            String items = lines.get(i);
            // "a,b,c,d" shows b and d. Any other field count blanks both texts, so a recycled row
            // never keeps an old line's values; "a,b,c," splits to three fields and is blanked.
            String[] arr = items.split(",");
            if (arr != null && arr.length==4){
                viewHolder.adress.setText(arr[1]);
                viewHolder.carInfo.setText(arr[3]);
            }else {
                viewHolder.adress.setText("");
                viewHolder.carInfo.setText("");
            }

            return view;
        }

        class ViewHolder {
            TextView adress;
            TextView carInfo;
        }
    }

    /**
     * Joins the lines with ";" and no trailing separator, so ["x","y"] gives "x;y" and an empty
     * list gives ""; showData's split(";") reverses it.
     */
    public String getLineByList(){
        String result = "";
        for (int i = 0; i < lines.size(); i++){
            if (i==0){
                result = lines.get(i);
            }else {
                result += ";"+lines.get(i);
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are checked together; a cancelled screen returns result code 0
        // and changes nothing.
        if (requestCode == 10){
            if (resultCode== 10){
                // Location, address and the shown name all come from the picked point, so the next
                // submit sends the new community.
                PoiInfo poiInfo = (PoiInfo) data.getExtras().getParcelable("PoiInfo");

                lat = poiInfo.getLocation().latitude;
                 lon = poiInfo.getLocation().longitude;
                 adress = poiInfo.address;

                homeName.setText(poiInfo.getName());
                Log.e("onActivityResult--", adress+"---小区--"+ poiInfo.getName());
                lat = poiInfo.getLocation().latitude;
            }
        }
        if (requestCode == 20){
            if (resultCode == 20){
                // Each returned line is appended, so adding the same person twice gives two rows.
                String result = data.getStringExtra("result");
                lines.add(result);
                llineAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 选择楼号单位
     */
    public  void showPopuMenu1() {
        // Builds a new popup on each tap. The tapped position indexes houseItems, the same array
        // given to setOptionNames, so label and code stay in step.
        final CommonOptionPopupWindow groupManegePopu = new CommonOptionPopupWindow(this);
        groupManegePopu.setOnOptionClickListener(new CommonOptionPopupWindow.OnOptionClickListener() {
            @Override
            public void onOptionClick(int position) {
                check01.setText(houseItems[position]);
                houseCompany = position;
                groupManegePopu.dismiss();
            }
        });
        groupManegePopu.setOptionNames(houseItems);
        groupManegePopu.show(check01);
    }

    public  void showPopuMenu2() {
        // Same pattern as showPopuMenu1 for the unit word; position 1 stores unitCompany 1 and
        // shows unit[1].
        final CommonOptionPopupWindow groupManegePopu = new CommonOptionPopupWindow(this);
        groupManegePopu.setOnOptionClickListener(new CommonOptionPopupWindow.OnOptionClickListener() {
            @Override
            public void onOptionClick(int position) {
                groupManegePopu.dismiss();
                check02.setText(unit[position]);
                unitCompany = position;
            }
        });
        groupManegePopu.setOptionNames(unit);
        groupManegePopu.show(check02);
    }
}
