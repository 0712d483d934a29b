/*
 * Shows and changes who may view the user's footprints, stored as authority 0, 1 or 2 and mapped
 * to the all, friend and self checkboxes. The screen has two states, switched by showNormalView
 * and showSelectView: a summary card with the current choice, and a selection card with a done
 * button in the title bar. getMyAuthority loads the current value at start and setAuthority posts
 * the checked choice. Each success updates authority, after which setSelectedTxt refreshes both
 * the summary text and the checkboxes.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FootMarkPerBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFootpringSetAuthorityActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitleFanhui,hometitleRight,hometitleName,tvSelected;
    private CardView llSelected,llSelect;
    private CheckBox cbAll,cbFriend,cbSelf;
    /**
     * True while the selection card is shown. The back button uses it to return to the summary
     * instead of closing.
     */
    private boolean isSelectedView = false;
    /**
     * Server-confirmed authority. It stays 0 until getMyAuthority succeeds and changes only after
     * a successful save.
     */
    private int authority = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mf_set_authority);
        initView();
    }

    private void initView() {
        hometitleFanhui = findViewById(R.id.hometitle_fanhui);
        hometitleName = findViewById(R.id.hometitle_name);
        hometitleRight = findViewById(R.id.hometitle_right);
        tvSelected = findViewById(R.id.tv_selected);
        llSelected = findViewById(R.id.ll_selected);
        cbAll = findViewById(R.id.cb_all);
        cbFriend = findViewById(R.id.cb_friend);
        cbSelf = findViewById(R.id.cb_self);
        llSelect = findViewById(R.id.ll_select);
        showNormalView();
        hometitleFanhui.setOnClickListener(this);
        llSelected.setOnClickListener(this);
        cbAll.setOnClickListener(this);
        cbFriend.setOnClickListener(this);
        cbSelf.setOnClickListener(this);
        getMyAuthority();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hometitle_fanhui:
                if (isSelectedView){
                    isSelectedView = false;
                    showNormalView();
                }else
                    finish();
                break;
            case R.id.ll_selected:
                isSelectedView = true;
                showSelectView();
                break;
            case R.id.hometitle_right:
                setAuthority();
                break;
            // The checkboxes act as a single choice: each tap goes through setChecked, which
            // clears all three and checks only the tapped one.
            case R.id.cb_all:
                setChecked(0);
                break;
            case R.id.cb_friend:
                setChecked(1);
                break;
            case R.id.cb_self:
                setChecked(2);
                break;
        }
    }

    private void getMyAuthority() {
        new MainHomePresenter().foorMarkPermiision(new BaseCallBack<BaseResponse<FootMarkPerBean>>() {
            @Override
            public void onSuccess(BaseResponse<FootMarkPerBean> model) {
                super.onSuccess(model);
                // Only status 0 updates the value and the screen. Otherwise authority stays as it
                // was.
                if (model.getStatusCode() == 0) {
                    FootMarkPerBean data = model.getData();
                    authority = data.getAuthority();
                    setSelectedTxt();
                }
            }
        });
    }
    /**
     * Kept as a field so the asynchronous success callback can copy the submitted value into
     * authority.
     */
    int selectedAuthority = 0;
    private void setAuthority() {
        // Derived from the checkboxes, with later checks winning. None checked gives 0, friend
        // gives 1, and self gives 2 even if friend is also checked. setChecked normally leaves
        // just one box checked.
        selectedAuthority = 0;
        if (cbFriend.isChecked()){
            selectedAuthority = 1;
        }
        if (cbSelf.isChecked()){
            selectedAuthority = 2;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("authority",selectedAuthority);
            jsonObject.put("userId",SharedPreferencesControl.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new MainHomePresenter().setfoorMarkPermiision(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    isSelectedView = false;
                    showNormalView();
                    // authority is assigned before setSelectedTxt so the summary and checkboxes
                    // show the saved value. On failure, the selection card stays open.
                    authority = selectedAuthority;
                    setSelectedTxt();
                }
            }
        });
    }

    private void setSelectedTxt(){
        // Values outside 0 to 2 leave the summary text unchanged, and through setChecked they
        // leave all boxes cleared.
        if (authority == 0){
            tvSelected.setText(getString(R.string.txt_my_fp_aut_all));
        }else if (authority == 1){
            tvSelected.setText(getString(R.string.txt_my_fp_aut_fri));
        }else if (authority == 2){
            tvSelected.setText(getString(R.string.txt_my_fp_aut_self));
        }
        setChecked(authority);
    }

    private void setChecked (int i){
        cbAll.setChecked(false);
        cbFriend.setChecked(false);
        cbSelf.setChecked(false);
        if (i == 0){
            cbAll.setChecked(true);
        }else if (i == 1){
            cbFriend.setChecked(true);
        }else if (i == 2){
            cbSelf.setChecked(true);
        }
    }

    private void showNormalView() {
        hometitleName.setText("足迹设置");
        hometitleRight.setVisibility(View.GONE);
        // The done button's listener is removed here and re-attached in showSelectView, so the
        // button responds only in selection mode.
        hometitleRight.setOnClickListener(null);
        llSelected.setVisibility(View.VISIBLE);
        llSelect.setVisibility(View.GONE);
    }

    private void showSelectView() {
        // Resets the checkboxes to the saved authority, discarding any unsaved taps from an
        // earlier visit to the selection card.
        setChecked(authority);
        hometitleName.setText("查看权限");
        hometitleRight.setVisibility(View.VISIBLE);
        hometitleRight.setText("完成");
        hometitleRight.setOnClickListener(this);
        llSelected.setVisibility(View.GONE);
        llSelect.setVisibility(View.VISIBLE);
    }
}
