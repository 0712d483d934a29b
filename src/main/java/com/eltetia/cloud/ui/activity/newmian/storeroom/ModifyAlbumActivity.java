/*
 * Lets the user create a new album or edit an existing one, depending on whether a GalleryBean
 * arrives in the intent. initView fills the form from that bean or, for a new album, shows a skip
 * action, and onClick routes the date picker, the password screen and the two submit paths. submit
 * builds one JSON body from the form and the password field, then sends it through
 * MainHomePresenter as an add or an update, and on status 0 either call sets result 10 and closes.
 * The password field is filled only by onActivityResult, after the password screen returns a
 * value.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GalleryBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.MD5;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyAlbumActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in onCreate: the caller puts a GalleryBean under the first to open in
     * edit mode, and an int under the second.
     */
    public static final String ALBUM_INFO = "album_info";
    public static final String ROOM_TYPE = "room_type";
    private TextView hometitleFanhui,tvTime,hometitleName,tvSkip,tvSetPsw;
    private EditText tvName,tvType,tvDetail;
    private Button btnCreate;
    /**
     * Plain password returned by the password screen. It stays empty until onActivityResult gets
     * data and is hashed only at submit time.
     */
    private String password = "";
    private GalleryBean albumInfo;
    private int roomType;
    private String title = "相册";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_album);
        albumInfo = (GalleryBean) getIntent().getSerializableExtra(ALBUM_INFO);
        // Room type 3 is used when the caller sends none. The value is sent unchanged as roomType,
        // and 7 or 8 switches the title word in initView.
        roomType = getIntent().getIntExtra(ROOM_TYPE,3);
        initView();
    }

    private void initView() {
        if (roomType == 8 || roomType == 7){
            title = "荣誉";
        }
        hometitleFanhui = findViewById(R.id.hometitle_fanhui);
        hometitleName = findViewById(R.id.hometitle_name);
        tvName = findViewById(R.id.tv_name);
        tvType = findViewById(R.id.tv_type);
        tvTime = findViewById(R.id.tv_time);
        tvDetail = findViewById(R.id.tv_detail);
        tvSetPsw = findViewById(R.id.tv_set_psw);
        btnCreate = findViewById(R.id.btn_create);
        tvSkip = findViewById(R.id.tv_skip);
        // Edit mode pre-fills every field from the bean. Create mode instead reveals the skip
        // action, which is never shown or wired when editing.
        if (albumInfo != null){
            hometitleName.setText("编辑" + title);
            tvName.setText(albumInfo.getName());
            tvType.setText(albumInfo.getAlbumType());
            tvTime.setText(albumInfo.getCreateTime());
            tvDetail.setText(albumInfo.getAlbumDescribe());
        }else {
            hometitleName.setText("新建" + title);
            tvSkip.setVisibility(View.VISIBLE);
            tvSkip.setOnClickListener(this);
        }
        hometitleFanhui.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        tvSetPsw.setOnClickListener(this);
        btnCreate.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.tv_time:
                // Hides the keyboard before the date dialog opens. The picked date is written as
                // year-MM-dd through format, so 2020, 3, 7 gives 2020-03-07.
                Common.hintSoftInput(tvTime);
                new BirthDayCheckDialog(this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int year, int moth, int day, String dataStr) {
                        tvTime.setText(year + "-" + format(moth) + "-" + format(day));
                    }
                });
                break;
            case R.id.tv_set_psw:
                Intent intentpsw = new Intent(this, ModifyAlbumPswActivity.class);
                int type;
                // Existing albums open the password screen in set mode, or in reset mode when
                // getAlbumPurview is above zero. New albums use get mode, where the screen only
                // hands the typed password back.
                if (albumInfo != null){
                    type = ModifyAlbumPswActivity.VIEW_TYPE_SET;
                    if (albumInfo.getAlbumPurview() > 0){
                        type = ModifyAlbumPswActivity.VIEW_TYPE_RESET;
                    }
                    // the password screen needs the album id to update an existing album
                    intentpsw.putExtra(ModifyAlbumPswActivity.ALBUM_ID, (long) albumInfo.getId());
                }else {
                    type = ModifyAlbumPswActivity.VIEW_TYPE_GET;
                }
                intentpsw.putExtra(ModifyAlbumPswActivity.VIEW_TYPE,type);
                // Only get mode waits for a result (request 101), since that is how the password
                // reaches this form. In set and reset modes the password screen calls
                // modifyAlbumPwd itself.
                if (albumInfo == null)
                    startActivityForResult(intentpsw,101);
                else
                    startActivity(intentpsw);
                break;
            case R.id.btn_create:
                submit(false);
                break;
            case R.id.tv_skip:
                submit(true);
                break;
        }
    }
    private void submit(boolean isSkip) {
        String name = tvName.getText().toString().trim();
        String type = tvType.getText().toString().trim();
        String time = tvTime.getText().toString().trim();
        String detail = tvDetail.getText().toString().trim();
        // Skip sends every text field empty, ignoring what was typed, but the body still includes
        // roomType and the hashed password.
        if (isSkip){
            name = "";
            type = "";
            time = "";
            detail = "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("name",name);
            jsonObject.put("roomType",roomType);
            jsonObject.put("shootTime",time);
            jsonObject.put("albumType",type);
            jsonObject.put("albumDescribe",detail);
            jsonObject.put("imgCover","");
            jsonObject.put("password", MD5.Md5(password));
            // The update body also carries the album id and an oldPassword equal to the new
            // password hash. Without the bean there is no id, so the add call is used.
            if (albumInfo != null){
                jsonObject.put("id",albumInfo.getId());
                jsonObject.put("oldPassword",MD5.Md5(password));
                upateAlbum(jsonObject);
            }else {
                creatAlbum(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void creatAlbum(JSONObject jsonObject) {
        new MainHomePresenter().addAlbum(jsonObject, new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Only status 0 closes the screen with result 10. Any other status leaves the form
                // open for another try.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("相册创建成功");
                    setResult(10);
                    finish();
                }
            }
        });
    }
    public void upateAlbum(JSONObject jsonObject){
        new MainHomePresenter().updateAlbum(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Same rule as creation: status 0 sets result 10 and closes, and any other status
                // keeps the form open.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("相册更新成功");
                    setResult(10);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result intent overwrites the password, whatever the request or result code.
        // A missing extra yields null here.
        if (null != data)
            password = data.getStringExtra("password");
    }
    /**
     * Left-pads single-digit numbers with one zero, so 9 becomes 09 and 12 stays 12.
     */
    private String format(int s){
        String data;
        data = s + "";
        if (data.length() == 1){
            data = "0" + data;
        }
        return data;
    }
}
