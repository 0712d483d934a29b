/*
 * Creates a new resident identity tag for the current community or renames an existing one. A
 * non-zero "id" extra switches to edit mode, which pre-fills the field from the passed tag and
 * sets the matching title. The title-bar confirm button checks the name, then either sends it at
 * once as a new tag or first asks for confirmation in a dialog before sending the rename. Each
 * request closes the screen when the server answers with status 0.
 */
package com.eltetia.cloud.ui.activity.community;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.IdentityTagListinfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddComIdentityTagActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_fanhui;
    private TextView hometitle_qita,homttitle_name;
    private EditText ed_identitytag;
    Dialog deleteDialog;
    /**
     * Name typed by the user, captured on each confirm press and read by addTag and editTag.
     */
    private String tagName;
    /**
     * Id of the tag being renamed; 0 means add mode.
     */
    private long id;
    private IdentityTagListinfo.Identitytaginfo taginfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addidentitytag);
        id =getIntent().getLongExtra("id",0);
        if(id != 0){
            // taginfo is read only in edit mode, and the field pre-fill below relies on it, so a
            // caller passing a non-zero id must also pass "taginfo".
            taginfo = (IdentityTagListinfo.Identitytaginfo) getIntent().getSerializableExtra("taginfo");
        }
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        homttitle_name = findViewById(R.id.hometitle_name);
        homttitle_name.setText(id != 0 ? "修改居民身份标签" : "新增居民身份标签");
        hometitle_qita=findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("确定");
        hometitle_qita.setOnClickListener(this);
        ed_identitytag=findViewById(R.id.ed_identitytag);
        ed_identitytag.setOnClickListener(this);
        if(id != 0){
            ed_identitytag.setText(taginfo.getTagName());
        }
    }

    private void addTag(){
        JSONObject itemObject = new JSONObject();
        try {
            // A new tag carries no id; the server receives just the community and the name.
            itemObject.put("communityId",ChatglobalDef.communityid);
            itemObject.put("tagName", tagName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------添加-----------"+itemObject);
        CommunityPresenter presenter = new CommunityPresenter();
        presenter.addidentityTag(itemObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Any non-zero status leaves the screen open without a message.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("发布成功");
                    AddComIdentityTagActivity.this.finish();

                }
            }
        });
    }

    private void editTag(){
        JSONObject itemObject = new JSONObject();
        try {
            // The id picks which tag of the community is renamed.
            itemObject.put("id", id);
            itemObject.put("communityId", ChatglobalDef.communityid);
            itemObject.put("tagName", tagName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------修改-----------"+itemObject);
        CommunityPresenter presenter = new CommunityPresenter();
        presenter.editidentityTag(itemObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("修改成功");
                    AddComIdentityTagActivity.this.finish();
                }
            }
        });

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                AddComIdentityTagActivity.this.finish();
                break;
            case R.id.hometitle_qita:
                // Empty names are rejected first, then the length is counted in characters of the
                // field: a 10-character name passes and an 11-character one is rejected.
                tagName=ed_identitytag.getText().toString();
                if(ed_identitytag.getText().length() == 0){
                    ToastUtil.showToast2("内容不能为空");
                }else if(ed_identitytag.getText().length() > 10){
                    ToastUtil.showToast2("最多10个字");
                }else{
                    if(id != 0){
                        // A rename changes the name shown for every resident bound to the tag, so
                        // edit mode asks for confirmation first, while adding sends at once.
                        showupdateDialog();
                    }else{
                        addTag();
                    }
                }
                break;
        }
    }
    private void showupdateDialog() {
        // A new dialog is built on each press, reusing the head_delete_dialog layout with its
        // texts replaced.
        deleteDialog = new Dialog(this, R.style.Dialog);
        View deleteView = LayoutInflater.from(AddComIdentityTagActivity.this).inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(deleteView);
        TextView oktxt = deleteView.findViewById(R.id.autoupdate_ok);
        oktxt.setText("确认修改");
        TextView cancel = deleteView.findViewById(R.id.autoupdate_cancel);
        cancel.setText("取消");
        TextView tvTitle  = deleteView.findViewById(R.id.autoupdate_text);
        tvTitle.setText("您修改了身份标签名字，所有绑定此身份标签的居民将会自动显示新标签名称");
        tvTitle.setGravity(Gravity.CENTER);
        oktxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent before the dialog closes; the activity itself finishes only
                // in editTag's success callback.
                editTag();
                deleteDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }
}
