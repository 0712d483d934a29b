/*
 * Runs the screen for applying for, or resubmitting, a community access pass tied to one resident
 * house. onCreate binds the views and asks the server for the user's real-name status; a nonzero
 * "id" extra also loads an existing pass to prefill the form. House data comes from that load or
 * from the resident-house picker, the person type from a bottom wheel popup, and rental-contract
 * images from PictureAddActivity, shown by the inner grid adapter. On confirm the input is
 * checked, any local contract images are uploaded first, and then one JSON body built from the
 * shared fields goes to addPasscard or changePasscard, chosen by whether id is zero.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CommunityBean;
import com.eltetia.cloud.http.bean.PassWardInformationInfo;
import com.eltetia.cloud.http.bean.RealNameBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.setting.Account_SecurityActivity;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.RegexUtil;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyPassCardActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {
    /**
     * Request code for PictureAddActivity; its result is used only when the result code equals
     * PictureAddActivity.IMGADD_BACK.
     */
    private static final int ADD_ContractPICTURE = 200; //添加租房合同
    /**
     * Request code for SelectResidentHomeActivity; its result is used only when the result code is
     * 1.
     */
    private static final int SELECTResident = 100;
    /**
     * Request code for Account_SecurityActivity; any result for it re-queries the real-name
     * status.
     */
    private  static final int Back_passAccount = 300;      //跳转出入证获取实名

    private TextView hometitle_fanhui, //标题返回
            hometitle_name;  //标题名字

    private CardView feedback_view;//申请进度
    private TextView ed_newsfeedback;
    private TextView select_community;

    private LinearLayout ProgressBar_ll;

    private WheelView discount_wheelview;
    private TextView name_community;  //小区名称
    private TextView text_housenews;  //房屋信息
    private TextView text_housestatue; //房屋状态
    private LinearLayout rentingcontract_ll;
    private GridView rentingcontract_grid;
    private RentingContractAdapter contractadapter;
    private TextView membername_edit; //姓名
    private TextView memberidcard_edit; //身份证
    private EditText memberphone_edit; //电话
    private EditText ed_remarks; //备注
    private LinearLayout numbertype_ll; //人员类型
    private TextView select_numbertype;
    private TextView btn_comfire;
    private TextView attestation_state; //实名状态
    private LinearLayout realname_ll; //未实名线性布局

    /**
     * Last house returned by the resident-house picker; its values are copied into the request
     * fields below.
     */
    CommunityBean residentInfo;
    /**
     * Pass id from the launching intent: 0 means a new application, nonzero means editing and
     * resubmitting that pass.
     */
    private long id;
    /**
     * List that the confirm click checks and hands to uploadImg; after a load or a picture result
     * it is the same object as imgList.
     */
    private ArrayList<String> loadimgList;
    /**
     * Building suffixes indexed by houseCompany when the picker result is shown; getPasscardinfo
     * uses FindFriendUtil's arrays instead.
     */
    String[] houseItems = {"号楼","栋","幢","座"};
    /**
     * Unit suffixes indexed by unitCompany, used the same way as houseItems.
     */
    String[] unit = {"单元","无单元"};

    /**
     * Image list indexed by the adapter's getView and its delete button; entries are either stored
     * keys or local file paths.
     */
    private ArrayList<String> imgList;
    private ArrayList<String> finishaddlist;
    private ArrayList<String> delelist;
    /**
     * Count of images finished in the current uploadImg run, whether already remote or just
     * uploaded; the request is sent when it reaches the list size.
     */
    int imgindex;

    /**
     * The fields from here down to remarks make up the request body and are filled from
     * getPasscardinfo, onActivityResult, the type popup and the confirm click.
     */
    long communityHouseId;
    long communityHouseUserId;
    String villageName;
    /**
     * Index into FindFriendUtil.passcardertype: 0 hides the contract section, 1 makes contract
     * images required on confirm.
     */
    int eventReportingType;
    String houseNumber;

    int houseCompany;
    String unitNumber;

    int unitCompany;
    String roomNumber;

    /**
     * 0 is shown as self-occupied and 1 as rented; any other value leaves the status label
     * unchanged.
     */
    int roomState;
    String idCard;
    /**
     * Filled from the real-name query; while empty or still null, confirm shows the verify dialog
     * instead of submitting.
     */
    String realName;

    String phone;
    /**
     * placeOfDeparture, communityProve and contactHistory are never assigned in this class, so
     * they go out as their defaults; org.json's put with a null value drops the key, so the string
     * ones are left out of the body.
     */
    String placeOfDeparture;

    /**
     * Comma-separated storage keys of the contract images, rebuilt by each uploadImg run.
     */
    String leaseContract;

    String communityProve;

    int contactHistory;
    String remarks;
    String message;

    /**
     * Starts as an empty record so it is never null before the load answers.
     */
    PassWardInformationInfo.PassWardList passcardinfo=new PassWardInformationInfo.PassWardList();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applypasscard);
        Intent intent=getIntent();
        // The field's own value, 0, is the default, so a missing extra means a new application.
        id=intent.getLongExtra("id",id);
        loadimgList=new ArrayList<>();
        imgList=new ArrayList<>();
        finishaddlist=new ArrayList<>();
        delelist=new ArrayList<>();
        hometitle_fanhui= (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name= (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("申请出入证");
        feedback_view=findViewById(R.id.feedback_view);
        ed_newsfeedback=findViewById(R.id.ed_newsfeedback);

        select_community= (TextView) findViewById(R.id.select_community);//跳转选择小区列表
        select_community.setOnClickListener(this);

        ProgressBar_ll=findViewById(R.id.ProgressBar_ll);
        TextView tvtip= (TextView) findViewById(R.id.tv_notice_tip);
        tvtip.setText("正在提交");

        realname_ll=findViewById(R.id.realname_ll);
        attestation_state=findViewById(R.id.attestation_state);

        name_community= (TextView) findViewById(R.id.name_community);
        text_housenews= (TextView) findViewById(R.id.text_housenews);
        text_housestatue= (TextView) findViewById(R.id.text_housestatue);
        rentingcontract_ll= (LinearLayout) findViewById(R.id.rentingcontract_ll);
        // The contract section starts hidden and is shown only for a nonzero person type.
        rentingcontract_ll.setVisibility(View.GONE);

        numbertype_ll= (LinearLayout) findViewById(R.id.numbertype_ll);
        numbertype_ll.setOnClickListener(this);

        rentingcontract_grid= (GridView) findViewById(R.id.rentingcontract_grid);
        // The adapter starts empty and so shows a single add tile.
        contractadapter = new RentingContractAdapter(this);
        rentingcontract_grid.setAdapter(contractadapter);

        membername_edit= (TextView) findViewById(R.id.membername_edit);
        memberidcard_edit= (TextView) findViewById(R.id.memberidcard_edit);
        memberphone_edit= (EditText) findViewById(R.id.memberphone_edit);

        ed_remarks= (EditText) findViewById(R.id.ed_remarks);

        select_numbertype= (TextView) findViewById(R.id.select_numbertype);
        select_numbertype.setOnClickListener(this);
        btn_comfire= (TextView) findViewById(R.id.btn_comfire);
        btn_comfire.setOnClickListener(this);
        //判断是否需要跳转实名
        getRealNamestate();

        //如果ID不为零，进行修改处理
        if (id!=0){
            // Also asynchronous; the form is prefilled only when the response arrives, and the
            // button text marks this as a resubmission.
            getPasscardinfo(id);
            feedback_view.setVisibility(View.VISIBLE);
            btn_comfire.setText("重新提交");

        }


    }

    /*
     * 获取出入证按id
     */
    private void getPasscardinfo(long id) {
        // A new presenter is made for each call; the callback runs later and writes both the
        // fields and the views.
        new CommunityPresenter().findPasscard(id, new BaseCallBack<BaseResponse<PassWardInformationInfo.PassWardList>>() {
            @Override
            public void onSuccess(BaseResponse<PassWardInformationInfo.PassWardList> model) {
                super.onSuccess(model);
                // Only status 0 applies the data; any other status leaves the form as it was.
                if (model.getStatusCode()==0){
                   passcardinfo=model.getData();
                    // communityHouseId is taken from the pass record's own getId, and the other
                    // house fields from the same record.
                    communityHouseId=passcardinfo.getId();
                    communityHouseUserId=passcardinfo.getUserId();
                    villageName=passcardinfo.getVillageName();
                    houseNumber=passcardinfo.getHouseNumber();
                    houseCompany=passcardinfo.getHouseCompany();
                    unitNumber=passcardinfo.getUnitNumber();
                    unitCompany=passcardinfo.getUnitCompany();
                    roomNumber=passcardinfo.getRoomNumber();
                    roomState=passcardinfo.getRoomState();
                    eventReportingType=passcardinfo.getEventReportingType();

                    name_community.setText("小区名称："+passcardinfo.getVillageName());
                    // The suffixes come from FindFriendUtil's arrays indexed by houseCompany and
                    // unitCompany, so an index outside those arrays throws here.
                    text_housenews.setText("房屋信息："+passcardinfo.getHouseNumber()+ FindFriendUtil.houseItems[passcardinfo.getHouseCompany()]+
                            passcardinfo.getUnitNumber()+FindFriendUtil.unit[passcardinfo.getUnitCompany()]+passcardinfo.getRoomNumber()+"室");
                    if (passcardinfo.getRoomState() == 0) {
                        text_housestatue.setText("房屋状态：自住");
                    } else if(passcardinfo.getRoomState() == 1){
                        text_housestatue.setText("房屋状态：出租");
                    }

                    // The type label comes from the same array the popup wheel shows, so a loaded
                    // pass and a picked type look alike.
                    select_numbertype.setText(FindFriendUtil.passcardertype[passcardinfo.getEventReportingType()]);
                    memberphone_edit.setText(passcardinfo.getPhone());
                    ed_remarks.setText(passcardinfo.getRemarks());

                    if (!TextUtils.isEmpty(passcardinfo.getMessage())){
                        ed_newsfeedback.setText(passcardinfo.getMessage());
                    }
                    // Type 0 hides the contract section; any other type shows it and loads the
                    // stored contract keys into the grid.
                    if (passcardinfo.getEventReportingType() == 0) {
                        rentingcontract_ll.setVisibility(View.GONE);
                    }else {
                        rentingcontract_ll.setVisibility(View.VISIBLE);
                        // The stored leaseContract string is turned into the image list by
                        // AtUtils.getStringToList.
                        imgList=AtUtils.getStringToList(passcardinfo.getLeaseContract());
                        // After this both names refer to one list, so a delete in the grid also
                        // changes what confirm uploads.
                        loadimgList=imgList;
                        // The adapter copies the entries into its own list and redraws.
                        contractadapter.setConteactimg(imgList);

                    }
                }
            }
        });
    }

    /*
   提交出入证
   */
    private void addPasscard() {
        // The body has no id key; changePasscard sends the same keys plus id.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("communityId", ChatglobalDef.communityid);
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            // type is always sent as 0 by both submit methods.
            jsonObject.put("type",0);
            jsonObject.put("communityHouseId",communityHouseId);
            jsonObject.put("communityHouseUserId",communityHouseUserId);
            jsonObject.put("villageName",villageName);
            jsonObject.put("eventReportingType",eventReportingType);
            jsonObject.put("houseNumber",houseNumber);
            jsonObject.put("houseCompany",houseCompany);
            jsonObject.put("unitNumber",unitNumber);
            jsonObject.put("unitCompany",unitCompany);
            jsonObject.put("roomNumber",roomNumber);
            jsonObject.put("roomState",roomState);
            jsonObject.put("idCard",idCard);
            jsonObject.put("realName",realName);
            jsonObject.put("phone",phone);
            jsonObject.put("placeOfDeparture",placeOfDeparture);
            jsonObject.put("leaseContract",leaseContract);
            jsonObject.put("communityProve",communityProve);
            jsonObject.put("contactHistory",contactHistory);
            jsonObject.put("remarks",remarks);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("------申请-------"+jsonObject);
        new CommunityPresenter().addPasscard(jsonObject,new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // The progress overlay is hidden on any response; status 101 shows the server
                // message and other nonzero statuses show nothing.
                ProgressBar_ll.setVisibility(View.GONE);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("申请成功，请耐心等待审核");
                    // On success this opens MyPassCardActivity and closes the form.
                    Intent intent=new Intent(ApplyPassCardActivity.this,MyPassCardActivity.class);
                    startActivity(intent);
                    ProgressBar_ll.setVisibility(View.GONE);
                    finish();

                } else if (model.getStatusCode() == 101) {
                    ToastUtil.showToast2(model.getStatusMsg());
                }
            }
        });
    }

    /*
    修改出入证
     */
    private void changePasscard() {
        // Same body as addPasscard plus the pass id, sent to the update endpoint.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("communityId", ChatglobalDef.communityid);
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("type",0);
            jsonObject.put("communityHouseId",communityHouseId);
            jsonObject.put("communityHouseUserId",communityHouseUserId);
            jsonObject.put("villageName",villageName);
            jsonObject.put("eventReportingType",eventReportingType);
            jsonObject.put("houseNumber",houseNumber);
            jsonObject.put("houseCompany",houseCompany);
            jsonObject.put("unitNumber",unitNumber);
            jsonObject.put("unitCompany",unitCompany);
            jsonObject.put("roomNumber",roomNumber);
            jsonObject.put("roomState",roomState);
            jsonObject.put("idCard",idCard);
            jsonObject.put("realName",realName);
            jsonObject.put("phone",phone);
            jsonObject.put("placeOfDeparture",placeOfDeparture);
            jsonObject.put("leaseContract",leaseContract);
            jsonObject.put("communityProve",communityProve);
            jsonObject.put("contactHistory",contactHistory);
            jsonObject.put("remarks",remarks);
            // id is nonzero here, since confirm and uploadImg call this only when id != 0.
            jsonObject.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CommunityPresenter().updatePasscard(jsonObject,new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                ProgressBar_ll.setVisibility(View.GONE);
                System.out.println("------修改申请-------" + jsonObject);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("修改申请成功，请耐心等待审核");
                    ProgressBar_ll.setVisibility(View.GONE);
                    // On success this only closes the form, returning to the screen that opened
                    // it.
                    finish();

                } else if (model.getStatusCode() == 101) {
                    ToastUtil.showToast2(model.getStatusMsg());
                }
            }
        });
    }



    @Override
    public void onClick(View v) {
        // Shared handler for the title back button, the real-name row, the house picker, the
        // person-type row and the confirm button.
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            // These two views get this listener only from getRealNamestate when the user is not
            // verified; once verified, realName is set and the click does nothing.
            case R.id.realname_ll:
            case R.id.attestation_state:
                //判断是否实名
                if (TextUtils.isEmpty(realName)){
                    Intent intent=new Intent(this,Account_SecurityActivity.class);

                    startActivityForResult(intent,Back_passAccount);
                }
                break;
            case R.id.select_community:
                Intent intentc=new Intent(this,SelectResidentHomeActivity.class);
                startActivityForResult(intentc,SELECTResident);
                break;
            case R.id.numbertype_ll:
            case R.id.select_numbertype:
                initMemberPopu();
                break;
            case R.id.btn_comfire:
               //判断是否需要实名，如未实名提示跳转实名
                if (TextUtils.isEmpty(realName)){
                   showautoDialog();
                }else {
                //读取输入信息
                 idCard = memberidcard_edit.getText().toString();
                 realName = membername_edit.getText().toString();
                phone = memberphone_edit.getText().toString();
                 remarks = ed_remarks.getText().toString();
                        //检查手机号码信息
                        if (phone != null && RegexUtil.isMobileNumber(phone)&& StringUtil.isMobileNO(phone)) {
                            //人员类型必选，
                            if (TextUtils.isEmpty(select_numbertype.getText().toString())) {
                                ToastUtil.showToast2("请选择人员类型");
                                return;
                            }
                            //备注限制输入长度
                            if (remarks.length() > 70) {
                                ToastUtil.showToast2("备注内容不能超过70字");
                                return;
                            }
                            //租客需要上传租房合同
                            if (eventReportingType == 1) {
                                if (loadimgList.size() > 0 && loadimgList != null) {
                                    uploadImg(loadimgList);
                                    return;
                                }else {
                                    ToastUtil.showToast2("请上传租房合同");
                                    return;
                                }
                            }
                            //提交申请出入证
                                if (id==0){
                                    addPasscard();

                                } else {
                                    changePasscard();

                                }

                        } else {
                            ToastUtil.showToast("请输入完整电话号码");
                        }
                }
        }
    }

    /**
     * 获取实名状态
     */
    private void getRealNamestate() {
        // Asks for the user's real-name record; only status 0 changes the form.
        new SetAccountContract().getRealName(new BaseCallBack<BaseResponse<RealNameBean>>() {
            @Override
            public void onSuccess(BaseResponse<RealNameBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    realName=model.getData().getRealName();
                    // Unverified: a red label, and click listeners on the row and label that lead
                    // to Account_SecurityActivity.
                    if (TextUtils.isEmpty(realName)){
                        Drawable drawable = getResources().getDrawable(R.mipmap.jd_btn_1234);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        attestation_state.setCompoundDrawables(drawable, null, null, null);
                        attestation_state.setText("未实名");
                        attestation_state.setTextColor(Color.parseColor("#e81d23"));
                        realname_ll.setOnClickListener(ApplyPassCardActivity.this);
                        attestation_state.setOnClickListener(ApplyPassCardActivity.this);
                    }else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.jd_btn_1235);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        attestation_state.setCompoundDrawables(drawable, null, null, null);
                        attestation_state.setText("已实名");
                        attestation_state.setTextColor(Color.parseColor("#62be06"));

                        // Verified: the ID card and name fields are filled, and confirm later
                        // reads them back into the request.
                        memberidcard_edit.setText(model.getData().getIdCard());
                        membername_edit.setText(realName);
                    }

                }

            }
        });
    }
    /**
     * 提示实名dialog
     */
    private void showautoDialog() {
        // Offers to go to Account_SecurityActivity; returning from it triggers getRealNamestate
        // through onActivityResult.
        final CommonNotitleDialog autoDialog = new CommonNotitleDialog(this);
        autoDialog.setvisibility(true);
        autoDialog.setcontexttxt("您尚未实名，无法申请出入证");
        autoDialog.setBtnok("去实名");
        autoDialog.setBtncancel("取消");
        autoDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ApplyPassCardActivity.this,Account_SecurityActivity.class);
                startActivityForResult(intent,Back_passAccount);
                autoDialog.dismiss();
            }
        });
        autoDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoDialog.dismiss();
            }
        });
        autoDialog.show();
    }


    /**
     * 上传图片
     */
    private void uploadImg(final ArrayList<String> addlist) {
        // Shows the overlay, then resets the key string and counter so a retry after a failed
        // upload starts clean.
        ProgressBar_ll.setVisibility(View.VISIBLE);
        leaseContract = "";
        imgindex = 0;
        // The confirm click calls this only with a non-empty list.
        if (addlist!=null&&addlist.size()!=0) {
            for (int i = 0; i < addlist.size(); i++) {
                // Entries containing "image/community" are stored keys: they are appended as is
                // and counted at once, with no upload.
                if (addlist.get(i).contains("image/community")) {
                    if (i == 0) {
                        leaseContract = addlist.get(i);
                    } else {
                        leaseContract = leaseContract + "," + addlist.get(i);
                    }
                    imgindex++;
                    // The item that brings the count to the list size sends the request; if every
                    // entry is a stored key, that happens inside this loop.
                    if (imgindex == addlist.size()) {
                        if (id == 0) {
                            addPasscard();
                        } else {
                            changePasscard();
                        }
                    }
                    continue;
                }
                // A local file gets a new key with the "image/community" prefix, added to
                // leaseContract before its upload starts, so the keys keep the list order.
                final String fileName = "image/community" + FileHttpHelper.getInstance().getFileName(".jpg");
                if (i == 0) {
                    leaseContract = fileName;
                } else {
                    leaseContract = leaseContract + "," + fileName;
                }
                // Uploads run at once; their callbacks may finish in any order.
                FileHttpHelper.getInstance().upLoadFile(addlist.get(i), fileName, new QiniuInterface() {
                    @Override
                    public void progress(String key, double percent) {
                    }

                    @Override
                    public void onSuccess(final String fileName) {
                        // Example with [key A, local B, key C]: A makes the count 1, B starts
                        // uploading, C makes it 2, and B's success makes it 3, which equals the
                        // size and sends the request.
                        imgindex++;
                        if (imgindex == addlist.size()) {
                            if (id == 0) {
                                addPasscard();
                            } else {
                                changePasscard();
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                        ProgressBar_ll.setVisibility(View.GONE);
                        ToastUtil.showToast2("图片上传失败，请重试");
                    }
                });
            }
        }

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three request codes are handled separately; a result can match only one.
        super.onActivityResult(requestCode, resultCode, data);
        //更新小区信息；
        if (requestCode==SELECTResident&&resultCode==1){
            // The picker must return a CommunityBean under "ResidentInfo" with result code 1.
            residentInfo= (CommunityBean) data.getSerializableExtra("ResidentInfo");
            name_community.setText("小区名称："+residentInfo.getVillageName());
            // Example: houseNumber "3", houseCompany 0, unitNumber "2", unitCompany 0 and
            // roomNumber "501" give 房屋信息：3号楼2单元501室.
            text_housenews.setText("房屋信息："+residentInfo.getHouseNumber()+ houseItems[residentInfo.getHouseCompany()]+
            residentInfo.getUnitNumber()+unit[residentInfo.getUnitCompany()]+residentInfo.getRoomNumber()+"室");
            if (residentInfo.getRoomState() == 0) {
                text_housestatue.setText("房屋状态：自住");
            } else if(residentInfo.getRoomState() == 1){
                text_housestatue.setText("房屋状态：出租");
            }
            // The house fields are copied so the next submit sends the picked house.
            communityHouseId=residentInfo.getId();
            communityHouseUserId=residentInfo.getUserId();
            villageName=residentInfo.getVillageName();
            houseNumber=residentInfo.getHouseNumber();
            houseCompany=residentInfo.getHouseCompany();
            unitNumber=residentInfo.getUnitNumber();
            unitCompany=residentInfo.getUnitCompany();
            roomNumber=residentInfo.getRoomNumber();
            roomState=residentInfo.getRoomState();
        }

        //跳转获取实名
        if (requestCode==Back_passAccount){
            getRealNamestate();
        }

        //更新租房合同图片；
        if (ADD_ContractPICTURE==requestCode&&resultCode==PictureAddActivity.IMGADD_BACK){
            finishaddlist = data.getStringArrayListExtra("finishaddlist");
            //完成后图片信息,用于刷新图片地址信息；
            imgList = data.getStringArrayListExtra("imgurl");
            //获取删除图片信息
            delelist = data.getStringArrayListExtra("deleurl");
            System.out.println("-------predelelist.size()----" + imgList.size()+delelist.size()+";;"+(imgList.isEmpty() ? "" : imgList.get(0)));
            // loadimgList again aliases imgList, so confirm uploads exactly what the grid shows.
            loadimgList=imgList;
            contractadapter.setConteactimg(loadimgList);
        }
    }


    /*
   人员类型底部popupwindow
    */
    private void initMemberPopu() {
        // A new popup and wheel are built on each open.
        LayoutInflater inflater = getLayoutInflater();
        View popupView = inflater.inflate(R.layout.search_degrees_popu, null);
        discount_wheelview = (WheelView) popupView.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) popupView.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) popupView.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView popuTitle = (TextView) popupView.findViewById(R.id.search_marry_name);
        popuTitle.setText("人员类型");

        final PopupWindow popupDegrees = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupDegrees.setFocusable(true); // 使弹窗获取焦点
        popupDegrees.setOutsideTouchable(true); // 点击外部可关闭弹窗
        // A background drawable is set so the outside-touch dismissal set above takes effect.
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // 设置背景透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 0.4 while the popup is open; onDismiss restores it to 1.
        lp.alpha = 0.4f;//背景透明度
        getWindow().setAttributes(lp);
        //设置窗口显示样式
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //设置窗口消失监听器，恢复窗口透明度
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;  //背景不透明度
                getWindow().setAttributes(lp);
            }
        });
        //为滚轮添加滚动事件
        discount_wheelview.addChangingListener(this);
        //为滚轮指定其可见长度
        discount_wheelview.setVisibleItems(1);
        //为滚轮设置滚动的数据
        discount_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this,FindFriendUtil.passcardertype ));
        //为取消确定按钮设置监听事件
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel position becomes eventReportingType; going back to 0 hides the
                // contract section but keeps its images, and confirm then skips the upload.
                eventReportingType = discount_wheelview.getCurrentItem();
                String item=FindFriendUtil.passcardertype[eventReportingType];
                select_numbertype.setText(item);
                if (eventReportingType==0){
                    rentingcontract_ll.setVisibility(View.GONE);
                }else {
                    rentingcontract_ll.setVisibility(View.VISIBLE);
                }
                popupDegrees.dismiss();
            }
        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });


    }

    /**
     * Left empty; the chosen type is read from the wheel only when the popup's confirm is pressed.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    /**
     * Grid of contract images with an add tile: up to 8 images show one extra add tile at the end,
     * and more than 8 show images only.
     */
    private class RentingContractAdapter extends BaseAdapter {
        private Context context;
        /**
         * The adapter's own copy of the image keys or paths, replaced wholly by setConteactimg.
         */
        private ArrayList<String> imglist = new ArrayList<>();
        public RentingContractAdapter(Context context) {
            this.context = context;
        }

        /**
         * 修改imglist
         */
        public void setConteactimg(ArrayList<String> imglist) {
            // Clears and copies rather than keeping the caller's list, so later changes to that
            // list show only after another call.
            if (this.imglist.size() > 0) {
                this.imglist.clear();
            }
            this.imglist.addAll(imglist);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (imglist == null && imglist.size() == 0) {
                return 1;
            }
            // Example: 3 images give 4 cells, the last being the add tile; 9 images give 9 cells
            // and no add tile.
            if (imglist != null && imglist.size() > 8) {

                return imglist.size();
            } else {
                return imglist.size() + 1;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            // Rows are reused through the ViewHolder kept in the view's tag.
            ViewHolder holder = null;
            View view = null;
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.rentingcontract_item, viewGroup, false);
                holder.ivItem = (ImageView) view.findViewById(R.id.img_item);
                holder.background_img = (ImageView) view.findViewById(R.id.background_img);
                holder.item_delete = (ImageView) view.findViewById(R.id.item_delete);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            // An empty list shows one add tile that opens PictureAddActivity with the current
            // list.
            if (imglist.size() == 0) {
                holder.item_delete.setVisibility(View.GONE);
                holder.background_img.setBackgroundResource(R.mipmap.sq_image_7000);
                holder.background_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PictureAddActivity.class);
                        // The current entries go to the picker so it can start from them; its
                        // result comes back through onActivityResult.
                        intent.putStringArrayListExtra("loadimgList", imglist);
                        intent.putExtra("picturetype", 1);
                        intent.putExtra("picturetitle", "租房合同");
                        startActivityForResult(intent, ADD_ContractPICTURE);
                    }
                });
            } else if (imgList.size() > 8) {
                holder.item_delete.setVisibility(View.VISIBLE);
                holder.background_img.setBackgroundResource(R.mipmap.sq_image_7001);
                // Stored keys load from RetrofitHelper.imghostUrl plus "/" plus the key; other
                // entries load as local files, both centre-cropped with rounded corners.
                if (imgList.get(i).contains("image/community")) {
                    Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + imgList.get(i)).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.ivItem);
                } else {
                    Glide.with(context).load(new File(imglist.get(i))).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.ivItem);
                }

                // The listener is cleared because the row may be a reused add tile.
                holder.background_img.setOnClickListener(null);
            } else if (i < imgList.size()) {
                holder.item_delete.setVisibility(View.VISIBLE);
                holder.background_img.setBackgroundResource(R.mipmap.sq_image_7001);
                if (imgList.get(i).contains("image/community")) {
                    Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + imgList.get(i)).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.ivItem);
                } else {
                    Glide.with(context).load(new File(imglist.get(i))).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.ivItem);
                }

                holder.background_img.setOnClickListener(null);
            } else if (i == imgList.size()) {
                holder.item_delete.setVisibility(View.GONE);
                holder.background_img.setBackgroundResource(R.mipmap.sq_image_7000);
                holder.background_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PictureAddActivity.class);
                        intent.putStringArrayListExtra("loadimgList", imglist);
                        intent.putExtra("picturetype", 1);
                        intent.putExtra("picturetitle", "租房合同");
                        startActivityForResult(intent, ADD_ContractPICTURE);
                    }
                });
            }

            // Delete removes position i from the activity's imgList, which is also loadimgList
            // after a load or picker result, then recopies it and redraws.
            holder.item_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imgList.remove(i);
                    setConteactimg(imgList);
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        /**
         * Holds the row's image, background and delete views so reused rows skip the lookups.
         */
        private class ViewHolder {
            private ImageView ivItem;

            private ImageView background_img; //背景

            private ImageView item_delete;
        }
    }




}
