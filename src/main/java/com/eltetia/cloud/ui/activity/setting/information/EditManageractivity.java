/*
 * Shows one manager record passed in through the intent extra "managerinfo" and lets the current
 * user either pick level 0 or level 1 for that manager and save it, or remove the manager.
 * onCreate fills in the avatar, name and unit text and preselects the option image that matches
 * the record's current level. The levels field then holds the pending choice, which onClick
 * changes and editmanager sends. Save and delete are both gated in onClick by comparing
 * ChatglobalDef.managerlevels with the record's level, and a successful server reply closes the
 * screen.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.Managerbean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.ManagerContract;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EditManageractivity extends BaseActivity implements View.OnClickListener {
    /**
     * Manager being edited, read from the intent. onCreate skips filling the views when it is
     * null, but editmanager, detemanagerlist and the permission checks in onClick all dereference
     * it without a check.
     */
    private Managerbean managerinfo;
    private TextView hometitle_qita,manager_identity,peo_item_num,tv_managername,editmnage_btn;
    private LinearLayout levels1_view,levels2_view;
    private ImageView levels1_im,levels2_im,iv_managerhead;
    /**
     * Pending level to submit, where -1 means nothing is chosen. onCreate copies the record's
     * level into it, so it stays -1 only when no record arrived. Clicking levels1_view sets 0 and
     * clicking levels2_view sets 1.
     */
    private int levels=-1;
    /**
     * Kept as a field so the button listeners created inside showDeleteDialog can dismiss the same
     * dialog.
     */
    Dialog  deleteDialog ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editmanager);

        managerinfo= (Managerbean) getIntent().getSerializableExtra("managerinfo");

        TextView hometitle_name= findViewById(R.id.hometitle_name);
        hometitle_name.setText("修改管理员权限");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);

        hometitle_qita=findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("删除");
        hometitle_qita.setOnClickListener(this);

        iv_managerhead=findViewById(R.id.iv_managerhead);
        tv_managername =findViewById(R.id.tv_managername);
        peo_item_num =findViewById(R.id.peo_item_num );
        manager_identity =findViewById(R.id.manager_identity);
        editmnage_btn =findViewById(R.id.editmnage_btn );
        editmnage_btn.setOnClickListener(this);

        levels1_view=findViewById(R.id.levels1_view);
        levels1_view.setOnClickListener(this);
        levels2_view=findViewById(R.id.levels2_view);
        levels2_view.setOnClickListener(this);

        levels1_im=findViewById(R.id.levels1_im);
        levels2_im=findViewById(R.id.levels2_im);

        if(managerinfo!=null){
            // The avatar URL is the file host prefix joined directly to the stored head path, and
            // the image is cropped to a circle.
            Glide.with(EditManageractivity.this).load(FileHttpHelper.qiniuHostUrl+managerinfo.getHead()).apply(new RequestOptions().circleCrop()).into(iv_managerhead);
            tv_managername.setText(managerinfo.getName());
            // getProTypeId is used directly as an index into the area_pro array, so it must be
            // within the array's bounds. For example, type 1 with house number "302" shows the
            // array's second entry followed by "302".
            String area1[] = getResources().getStringArray(R.array.area_pro);
            peo_item_num.setText(area1[managerinfo.getProTypeId()]+managerinfo.getHouseNumber());
            levels=managerinfo.getLevels();
            // zc_btn_002 marks the selected option and zc_btn_001 the unselected one, the same as
            // in the click handlers. For level 2 neither image is changed, so the layout's own
            // images remain.
            if(managerinfo.getLevels()==0){
                manager_identity.setText("普通管理员");
                levels1_im.setImageResource(R.mipmap.zc_btn_002);
                levels2_im.setImageResource(R.mipmap.zc_btn_001);
            }else if(managerinfo.getLevels()==1){
                manager_identity.setText("高级管理员");
                levels2_im.setImageResource(R.mipmap.zc_btn_002);
                levels1_im.setImageResource(R.mipmap.zc_btn_001);
            }else if(managerinfo.getLevels()==2){
                manager_identity.setText("最高管理员");
            }
        }
    }
    //修改管理员
    private void editmanager(){
        JSONObject jsonObject=new JSONObject();
        try {
            // The request body is {"userId": ..., "levels": ...}. A JSONException is only printed,
            // and the request is still sent with whatever keys were already put.
            jsonObject.put("userId",managerinfo.getUserId());
            jsonObject.put("levels",levels);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------修改管理员-----"+jsonObject);
        // The screen closes on any success reply regardless of status code; no failure handling is
        // overridden here, so on failure the screen stays open.
        new ManagerContract().editmanager(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                ToastUtil.showToast2("修改成功");
                finish();
            }
        });

    }

    //删除弹框
    private void showDeleteDialog(){
        // Builds a confirm dialog from head_delete_dialog. OK runs detemanagerlist and then
        // dismisses the dialog, while Cancel only dismisses it.
        deleteDialog = new  Dialog(this, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(EditManageractivity.this);
        View v = inflater.inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(v);
        TextView ok=v.findViewById(R.id.autoupdate_ok);
        ok.setText("确定");
        TextView cancel=v.findViewById(R.id.autoupdate_cancel);
        cancel.setText("取消");
        TextView autoupdate_text=v.findViewById(R.id.autoupdate_text);
        autoupdate_text.setText("删除后，对方将不具备任何管理员权限。");
        autoupdate_text.setGravity(Gravity.CENTER);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detemanagerlist();
                deleteDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }
    //删除
    private void detemanagerlist() {
        // Unlike editmanager, this finishes only when statusCode is 0, so a nonzero status leaves
        // the screen open with no message.
        new ManagerContract().delAdministratorList( managerinfo.getUserId(), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    finish();
                }
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_qita://删除
                // The two conditions together mean the current user's level must be strictly
                // greater than the target's. With current 2 and target 1 the check passes; with
                // current 1 and target 1 it is refused.
                if(ChatglobalDef.managerlevels!=managerinfo.getLevels()&&ChatglobalDef.managerlevels>=managerinfo.getLevels()){
                    showDeleteDialog();
                }else {
                    ToastUtil.showToast2("您的级别无权限进行此操作");
                }
                break;
            case R.id.hometitle_fanhui://返回
                finish();
                break;
            case R.id.editmnage_btn://确定修改
                if(ChatglobalDef.managerlevels!=managerinfo.getLevels()&&ChatglobalDef.managerlevels>=managerinfo.getLevels()){
                    // levels can only be -1 here when no record was loaded and no option was
                    // clicked.
                    if(levels==-1){
                        ToastUtil.showToast2("请选择管理员身份");
                    }else{
                        editmanager();
                    }
                }else {
                    ToastUtil.showToast2("您的级别无权限进行此操作");
                }
                break;
            case R.id.levels1_view:
                // Any user may select level 0 here; the rank check happens only when saving.
                levels=0;
                levels1_im.setImageResource(R.mipmap.zc_btn_002);
                levels2_im.setImageResource(R.mipmap.zc_btn_001);
                break;
            case R.id.levels2_view:
                // Only a current level other than 0 or 1, such as 2, may assign level 1; everyone
                // else gets the refusal toast and the selection is left unchanged.
                if(ChatglobalDef.managerlevels==0||ChatglobalDef.managerlevels==1){
                    ToastUtil.showToast2("您的级别无权限进行此操作");
                }else{
                    levels=1;
                    levels2_im.setImageResource(R.mipmap.zc_btn_002);
                    levels1_im.setImageResource(R.mipmap.zc_btn_001);
                }
                break;
        }
    }
}
