/*
 * Screen for entering an album password in one of three modes, chosen by VIEW_TYPE in the intent,
 * with ALBUM_ID naming the album. onCreate reads both extras, initView shows the old-password
 * field only in mode 3, and submit validates the input. Mode 1 hands the plain password back to
 * the caller without a network call. Modes 2 and 3 send hashed passwords through MainHomePresenter
 * and close only when the server reports success.
 */
package com.eltetia.cloud.ui.activity.newmian;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.newmian.storeroom.ModifyAlbumActivity;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.utils.BaseTextUtils;
import com.eltetia.cloud.utils.MD5;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置照片密码
 */
public class SetPicturePswActivity extends BaseActivity implements View.OnClickListener {
    public static final String ALBUM_ID = "album_id";
    public static final String VIEW_TYPE = "view_type";//1输入  2重新设置 3修改

    public static final int VIEW_TYPE_GET = 1;//1输入  2重新设置 3修改
    public static final int VIEW_TYPE_SET = 2;//1输入  2重新设置 3修改
    public static final int VIEW_TYPE_RESET = 3;//1输入  2重新设置 3修改

    private TextView hometitleFanhui;
    private TextView hometitleName;
    private TextView tvOldPsw;
    private EditText etOldPsw;
    private TextView tvPsw;
    private EditText etPsw;
    private EditText etSurePsw;
    private ImageView ivShowPsw;
    private ImageView ivClear;
    private Button createBtn;

    private boolean isShowPsw = false;
    /**
     * Album id from the intent, -1 when the extra is absent; it is sent as "id" in modes 2 and 3.
     */
    private long albumId;
    /**
     * Falls back to mode 1 when the intent has no VIEW_TYPE.
     */
    private int viewType = VIEW_TYPE_GET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpicture_psw);
        this.albumId = getIntent().getLongExtra(ALBUM_ID, -1);
        this.viewType = getIntent().getIntExtra(VIEW_TYPE, VIEW_TYPE_GET);
        initView();

    }

    private void initView() {
        hometitleFanhui = findViewById(R.id.hometitle_fanhui);
        hometitleName = findViewById(R.id.hometitle_name);
        hometitleName.setText("设置密码");

        tvOldPsw = findViewById(R.id.tv_old_psw);
        etOldPsw = findViewById(R.id.et_old_psw);
        tvPsw = findViewById(R.id.tv_psw);
        etPsw = findViewById(R.id.et_psw);
        etSurePsw = findViewById(R.id.et_sure_psw);
        ivShowPsw = findViewById(R.id.iv_show_psw);
        ivClear = findViewById(R.id.iv_clear);
        createBtn = findViewById(R.id.create_btn);


        hometitleFanhui.setOnClickListener(this);
        ivShowPsw.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        createBtn.setOnClickListener(this);

        // Only mode 3 asks for the old password. Other modes hide its label and field and relabel
        // the new-password field.
        if (viewType != VIEW_TYPE_RESET) {
            tvOldPsw.setVisibility(View.GONE);
            etOldPsw.setVisibility(View.GONE);
            tvPsw.setText("密码：");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.iv_show_psw:
                // Only the confirmation field switches between hidden and visible text; the first
                // password field keeps its input type.
                if (isShowPsw) {
                    ivShowPsw.setImageResource(R.mipmap.zc_btn_006);
                    etSurePsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isShowPsw = false;
                } else {
                    ivShowPsw.setImageResource(R.mipmap.zc_image_014);
                    etSurePsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isShowPsw = true;
                }
                BaseTextUtils.SetEdittextSelection(etSurePsw);
                break;
            case R.id.iv_clear:
                // Clears only the confirmation field.
                etSurePsw.setText("");
                break;
            case R.id.create_btn:
                submit();
                break;
        }
    }

    private void submit() {
        String oldPsw = etOldPsw.getText().toString().trim();
        String psw = etPsw.getText().toString().trim();
        String surePsw = etSurePsw.getText().toString().trim();

        // Checks run in this order and stop at the first failure: empty input, length outside 6 to
        // 16 after trimming, the BaseTextUtils.ifContainsNumAndChar check, and a mismatch with the
        // confirmation. For example, "abc12" has five characters and stops at the length check.
        if (TextUtils.isEmpty(psw)) {
            ToastUtil.showToast2("请输入密码");
            return;
        }

        if (psw.length() < 6 || psw.length() > 16) {
            ToastUtil.showToast2("密码应为6-16位数字字母组合");
            return;
        }

        if (!BaseTextUtils.ifContainsNumAndChar(psw)) {
            ToastUtil.showToast2("密码应为6-16位数字字母组合");
            return;
        }

        if (!psw.equals(surePsw)) {
            ToastUtil.showToast2("两次输入的密码不一致");
            return;
        }

         // Mode 1 returns the plain password in an intent with result code 100 and makes no
         // request.
         if (viewType == VIEW_TYPE_GET) {
             Intent intent = new Intent(this, ModifyAlbumActivity.class);
             intent.putExtra("password", psw);
             setResult(100, intent);
             finish();
         } else {
             // Both passwords are sent as MD5 hashes. In mode 2 the old field is hidden, so
             // oldPassword is the hash of whatever that hidden field holds. A JSONException is
             // only printed, and the request is still sent.
             JSONObject object = new JSONObject();
             try {
                 object.put("userId", SharedPreferencesControl.getInstance().getUserId());
                 object.put("id", albumId);
                 object.put("password", MD5.Md5(psw));
                 object.put("oldPassword", MD5.Md5(oldPsw));
             } catch (JSONException e) {
                 e.printStackTrace();
             }
             new MainHomePresenter().modifyAlbumPwd(object, new BaseCallBack<BaseResponse>() {
                 @Override
                 public void onSuccess(BaseResponse model) {
                     super.onSuccess(model);
                     // Only status 0 shows a toast, sets result 11 and closes the screen. Any
                     // other status leaves the screen open, and nothing is shown here.
                     if(model.getStatusCode()==0){
                         if (viewType != VIEW_TYPE_RESET) {
                             ToastUtil.showToast("密码设置成功");
                         } else {
                             ToastUtil.showToast("密码修改成功");
                         }
                         setResult(11);
                         finish();
                     }
                 }
             });
         }
    }


}
