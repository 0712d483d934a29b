/*
 * Lets a signed-in user change their password on a screen with three password fields. Each field
 * has a clear icon that shows only while the field has text, and an eye icon that switches the
 * field between masked and visible input. On save, onClick validates the fields in a fixed order
 * and stores the MD5.Md5 results of the old and new passwords in passWordKey and newPassWord.
 * ChangePassWord then sends those values with the stored user id through the presenter and shows a
 * loading view. ChangePwdInterface, the ChangePwdView callback, hides that view, clears the
 * password on the local LoginBean record and shows a dialog that leads to LoginActivity.
 */
package com.eltetia.cloud.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.RealmDataBase;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.LoginBean;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.ui.presenter.SetAccountPresenter;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.MD5;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommontitleOneBtnDialog;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

//修改密码
public class EditPasswordActivity extends BaseActivity implements View.OnClickListener, SetAccountContract.ChangePwdView {

    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private EditText old_password_edit, new_password_edit, new_password_againedit;
    private ImageView visib_img1, visib_img2, visib_img3;
    private ImageView dele_img1, dele_img2, dele_img3;
    private TextView other_button;
    private Button btn_password_publish;

    private String oldPhone;
    private int securityQuestionStatus;

    private String bindEmail;
    /**
     * Read from the launching Intent in onCreate and forwarded unchanged to OhterVerifyActivity
     * when other_button is tapped.
     */
    private int putindex;
    /**
     * passWordKey and newPassWord are set only by the save branch of onClick, just before it calls
     * ChangePassWord, so ChangePassWord must not be called before that validation has run.
     */
    private String passWordKey;
    private String newPassWord;

    /**
     * Created in onCreate with this activity as its ChangePwdView; ChangePassWord sends its
     * request through it.
     */
    private SetAccountPresenter pwdPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
        pwdPre = new SetAccountPresenter(this);
        // When an extra is absent, getIntExtra falls back to the field's current value, which is
        // still 0 at this point.
        putindex = getIntent().getIntExtra("putindex", putindex);
        oldPhone = getIntent().getStringExtra("oldPhone");
        bindEmail = getIntent().getStringExtra("bindEmail");
        securityQuestionStatus = getIntent().getIntExtra("securityQuestionStatus", securityQuestionStatus);
        //左上角返回键
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("密码修改");
        //确认新密码
        new_password_againedit = (EditText) findViewById(R.id.new_password_againedit);
        visib_img3 = (ImageView) findViewById(R.id.visib_img3);
        visib_img3.setOnClickListener(this);
        dele_img3 = (ImageView) findViewById(R.id.dele_img3);
        dele_img3.setOnClickListener(this);
        // 设置密码不可见
        new_password_againedit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new_password_againedit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field holds at least one character, so
                // emptying the field by keyboard or by the clear icon hides it again. The other
                // two watchers follow the same rule for their own fields.
                if (s.length() != 0) {
                    dele_img3.setVisibility(View.VISIBLE);
                } else {
                    dele_img3.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //获取新密码
        new_password_edit = (EditText) findViewById(R.id.new_password_edit);
        visib_img2 = (ImageView) findViewById(R.id.visib_img2);
        visib_img2.setOnClickListener(this);
        dele_img2 = (ImageView) findViewById(R.id.dele_img2);
        dele_img2.setOnClickListener(this);
        // 设置密码不可见
        new_password_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new_password_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    dele_img2.setVisibility(View.VISIBLE);
                } else {
                    dele_img2.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //获取旧密码
        old_password_edit = (EditText) findViewById(R.id.old_password_edit);
        visib_img1 = (ImageView) findViewById(R.id.visib_img1);
        visib_img1.setOnClickListener(this);
        dele_img1 = (ImageView) findViewById(R.id.dele_img1);
        dele_img1.setOnClickListener(this);
        // 设置密码不可见
        old_password_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        old_password_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    dele_img1.setVisibility(View.VISIBLE);
                } else {
                    dele_img1.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        other_button = (TextView) findViewById(R.id.other_button);
        other_button.setOnClickListener(this);
        //新密码提交确定按钮
        btn_password_publish = (Button) findViewById(R.id.btn_password_publish);
        btn_password_publish.setOnClickListener(this);
    }

    //密码修改
    public void ChangePassWord() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("password", passWordKey);
            object.put("newPassword", newPassWord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pwdPre.ChangePwdInfo(object);
        showLoadingView("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui://返回键
                finish();
                break;
            case R.id.btn_password_publish://保存
                // 验证旧密码
                if (old_password_edit.getText().toString().trim().length() < 1) {
                    ToastUtil.showToast("请输入旧密码");
                    return;
                } else {
                    // passWordKey is assigned as soon as the old field passes, even if a later
                    // check fails; the next save overwrites it.
                    passWordKey = MD5.Md5(old_password_edit.getText().toString().trim());
                }
                // 验证新密码
                if (new_password_edit.getText().toString().trim().length() < 1) {
                    ToastUtil.showToast("请输入新密码");
                    return;
                } else {
                    newPassWord = MD5.Md5(new_password_edit.getText().toString().trim());
                }

                // 确认新密码
                if (new_password_againedit.getText().toString().trim().length() < 1) {
                    ToastUtil.showToast("请确认新密码");
                    return;
                }
                // Compares the trimmed plain texts rather than the MD5.Md5 results, so newPassWord
                // is only sent when both typed entries match after trimming.
                if (!new_password_againedit.getText().toString().trim().equals(new_password_edit.getText().toString().trim())) {
                    ToastUtil.showToast("两次输入的新密码不一致");
                    return;
                }
                ChangePassWord();
                break;
            //密码可见
            case R.id.visib_img1:
                // The field's current input type decides the direction. A visible field goes back
                // to masked with icon zc_btn_006, and any other state becomes visible with icon
                // zc_image_014. visib_img2 and visib_img3 apply the same toggle to their own
                // fields.
                if (old_password_edit.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    visib_img1.setImageResource(R.mipmap.zc_btn_006);
                    old_password_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    visib_img1.setImageResource(R.mipmap.zc_image_014);
                    old_password_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.visib_img2:
                if (new_password_edit.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    visib_img2.setImageResource(R.mipmap.zc_btn_006);
                    new_password_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    visib_img2.setImageResource(R.mipmap.zc_image_014);
                    new_password_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.visib_img3:
                if (new_password_againedit.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    visib_img3.setImageResource(R.mipmap.zc_btn_006);
                    new_password_againedit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    visib_img3.setImageResource(R.mipmap.zc_image_014);
                    new_password_againedit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            //删除
            case R.id.dele_img1:
                // Setting empty text also fires the field's TextWatcher, which hides the icon; the
                // explicit GONE gives the same end state.
                old_password_edit.setText("");
                dele_img1.setVisibility(View.GONE);
                break;
            case R.id.dele_img2:
                new_password_edit.setText("");
                dele_img2.setVisibility(View.GONE);
                break;
            case R.id.dele_img3:
                new_password_againedit.setText("");
                dele_img3.setVisibility(View.GONE);
                break;
            case R.id.other_button: // 点击按钮到其它验证方式页面
                // Opens the alternative verification screen with putindex forwarded; this activity
                // is not finished, so it stays on the back stack.
                Intent intent = new Intent(EditPasswordActivity.this, OhterVerifyActivity.class);
                intent.putExtra("putindex", putindex);
                startActivity(intent);
                break;
        }
    }

    /**
     * 提示对话框
     *
     * @param tipcontent 显示的内容
     */
    private void showTipDialog(String tipcontent) {
        // Shows a one-button tip dialog. Its OK action starts LoginActivity, finishes this screen
        // and then dismisses the dialog, so the user cannot return here with Back.
        final CommontitleOneBtnDialog dialog = new CommontitleOneBtnDialog(this);
        dialog.setBtnok("确定");
        dialog.setcontexttxt(tipcontent);
        dialog.sethinttxt("提示");
        dialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditPasswordActivity.this, LoginActivity.class);
                startActivity(intent);
                EditPasswordActivity.this.finish();
                dialog.dismiss();
            }
        });
        dialog.show();
        // The width is changed on the dialog window's attributes after show(), with 290 dp
        // converted to pixels by Common.dip2px.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = Common.dip2px(this, 290);
        dialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void ChangePwdInterface() {
        hideLoadingView();
        // The Realm transaction runs asynchronously. It looks up the LoginBean whose myId equals
        // getUserId (not getUserId2, which the request used) and nulls its password. If no record
        // matches, nothing is changed.
        RealmDataBase.executeAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                LoginBean loginBean = realm.where(LoginBean.class).equalTo("myId", SharedPreferencesControl.getInstance().getUserId()).findFirst();
                if (loginBean != null) {
                    loginBean.setPassword(null);
                }
            }
        });
        // The tip dialog is shown right away, without waiting for the asynchronous Realm write to
        // finish.
        showTipDialog("密码修改成功，需要重新登录.");
    }

}
