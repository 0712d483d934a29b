/*
 * Settings screen that sends each tapped row to another screen and runs the account actions:
 * logout, account cancellation and cache clearing. onCreate inflates the layout and wires every
 * row to onClick. It also asks the server for the administrator level, which shows or hides the
 * management section, and binds the switch to a stored preference. Logout and cancellation call
 * the server first and change local login state only when the reply has status code 0. Cache
 * clearing and cancellation ask for confirmation in a dialog, then run part of their work on the
 * ExecutorControl pool.
 */
package com.eltetia.cloud.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.control.ExecutorControl;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.AdministratorBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.hometelevision.WebViewActivity;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.ui.activity.login.RegistorDealActivity;
import com.eltetia.cloud.ui.activity.setting.information.InformationManageActivity;
import com.eltetia.cloud.ui.activity.setting.msg.MainNoticeActivity;
import com.eltetia.cloud.ui.presenter.RegisterPresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.ui.presenter.contract.ManagerContract;
import com.eltetia.cloud.ui.presenter.contract.RegisterContract;
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.view.dialog.CommonDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView hometitle_fanhui, hometitle_name;
    private RelativeLayout setting_rela1, setting_help_feedback;

    private LinearLayout managenews_linear;

    private RegisterPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainseting);
        initView();
        // The presenter is created after initView, but it is read only when log_out is clicked,
        // and no click is handled before onCreate returns.
        presenter = new RegisterPresenter();
    }

    private void initView() {
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("设置");
        setting_rela1 = findViewById(R.id.setting_rela1);

        managenews_linear = findViewById(R.id.managenews_linear);
        setting_rela1.setOnClickListener(this);
        findViewById(R.id.setting_rela2).setOnClickListener(this);
        findViewById(R.id.setting_rela3).setOnClickListener(this);
        setting_help_feedback = findViewById(R.id.setting_rela8);
        setting_help_feedback.setOnClickListener(this);
        findViewById(R.id.setting_rela5).setOnClickListener(this);
        findViewById(R.id.setting_rela7).setOnClickListener(this);
        findViewById(R.id.log_out).setOnClickListener(this);
        findViewById(R.id.setting_rela4).setOnClickListener(this);
        findViewById(R.id.setting_rela10).setOnClickListener(this);
        findViewById(R.id.content_btn).setOnClickListener(this);
        findViewById(R.id.delete_user).setOnClickListener(this);
        findViewById(R.id.content_btn2).setOnClickListener(this);

        // Fires the administrator-level request while the rest of the rows are still being wired;
        // its callback only touches managenews_linear, which is already looked up above.
        getmanagerpermisssion();

        findViewById(R.id.cache_clear).setOnClickListener(this);
        CheckBox checkBox = findViewById(R.id.switcher_01);

        // The saved state is applied before the listener is attached, so restoring it does not
        // write the same value back.
        checkBox.setChecked(SharedPreferencesControl.getPullState(this));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesControl.getInstance();
                SharedPreferencesControl.setPullState(SettingActivity.this, isChecked);
            }
        });
    }

    /**
     * 获取管理员权限
     */
    private void getmanagerpermisssion () {
        ManagerContract contract = new ManagerContract();
        contract.getAdministrator(new BaseCallBack<BaseResponse<AdministratorBean>>() {
            @Override
            public void onSuccess(BaseResponse<AdministratorBean> model) {
                super.onSuccess(model);
                // Only status 0 is acted on; any other code leaves both
                // ChatglobalDef.managerlevels and the section's visibility unchanged.
                if (model.getStatusCode() == 0) {
                    // The level is kept in a static field so that other code can read it after
                    // this screen is gone.
                    ChatglobalDef.managerlevels = model.getData().getLevels();
                    // Level -1 hides the management section and any level of 0 or more shows it.
                    // Values below -1 match neither branch and keep the layout's own visibility.
                    if (model.getData().getLevels() == -1) {
                        managenews_linear.setVisibility(View.GONE);
                    } else if (model.getData().getLevels() > -1) {
                        managenews_linear.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view. Ids not listed, such as setting_rela5, fall
        // through the switch and do nothing.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.setting_rela1://账号与安全
                Intent intent1 = new Intent(this, Account_SecurityActivity.class);
                startActivity(intent1);
                break;
            case R.id.setting_rela10:
                Intent intent12 = new Intent(this, InformationManageActivity.class);
                startActivity(intent12);
                break;
            case R.id.setting_rela2:
                Intent intent2 = new Intent(this, MoveHouseActivity.class);
                startActivity(intent2);
                break;
            case R.id.setting_rela3://通知管理
                Intent intent3 = new Intent(this, MainNoticeActivity.class);
                startActivity(intent3);
                break;
            case R.id.setting_rela4:
                startActivity(new Intent(this, AccessCategoryActivity.class));
                break;
            case R.id.setting_rela7:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.setting_rela8:
                Intent intent8 = new Intent(this, HelpFeedbackActivity.class);
                intent8.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                startActivity(intent8);
                break;
            case R.id.delete_user:
                showDeleteDialog();
                break;
            case R.id.log_out:
                // Local logout happens only inside the success callback with status 0, so a failed
                // request leaves the user signed in on this screen.
                presenter.loginOut(new BaseCallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            // The steps run in this order. Login state is set to false and
                            // destroyActivitys(false) is called. The stored own id is then
                            // overwritten with "0" and setMaininfo is called, and only after that
                            // is LoginActivity started.
                            SharedPreferencesControl.getInstance().savecLoginState(false, BaseApplication.context);
                            BaseApplication.getInstance().destroyActivitys(false);
                            SharedPreferencesControl.getInstance().savecMyId("0", SettingActivity.this);
                            SharedPreferencesControl.getInstance().setMaininfo();
                            Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                break;
            case R.id.content_btn://用户协议
                Intent intent_agree = new Intent(this, RegistorDealActivity.class);
                intent_agree.putExtra("index_title", "云家园服务协议");
                intent_agree.putExtra("index_postion", 0);
                startActivity(intent_agree);
                break;
            case R.id.content_btn2://隐私政策
                Intent intent_ysz = new Intent(this, WebViewActivity.class);
                // WebViewActivity receives the page address under "URLS" and its title under
                // "URLSNAME".
                intent_ysz.putExtra("URLS", "https://ephone.cloud-home.example/privacyPolicy/privacyPolicy.html");
                intent_ysz.putExtra("URLSNAME", "云家园隐私政策");
                startActivity(intent_ysz);
                break;
            case R.id.cache_clear://清理缓存
                // The confirm dialog opens only when checkPermissions reports true for the write
                // permission. Otherwise just a toast appears and nothing is deleted.
                boolean result = checkPermissions(PermissionUtils.writePermission);
                if (result) {
                    showDialog();
                } else {
                    ToastUtil.showToast("本地还未缓存文件");
                }

                break;
        }
    }

    /**
     * 清理文件缓存的弹窗
     */
    private void showDialog() {
        // On confirm, the toast and dismiss come first. clearLogHistory then runs on the calling
        // thread, while deleteCacheFile is handed to the executor so file deletion does not block
        // the UI thread. Cancel, or a back press since the dialog is cancelable, only dismisses
        // it.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleText("您将要清理：聊天内容、浏览的图片视频、历史账号等数据信息");
        dialog.setTitleTvGONE();
        dialog.setBtnCancelText("取消");
        dialog.setBtnOkText("立即清理");
        dialog.setCancelable(true);
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showToast("系统已在后台自动清理中");
                dialog.dismiss();
                RegisterContract contract = new RegisterContract();
                contract.clearLogHistory();
                ExecutorControl.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        new UrlLocaFileConfig().deleteCacheFile();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * On confirm, updateStatus runs on an executor thread with the stored user id from getUserId2
     * and status 3. Cancel only dismisses the dialog.
     */
    private void showDeleteDialog() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleText("注销当前账号后，您账号内的所有数据将会丢失，建议提前备份或转移后，再进行此操作");
        dialog.setTitleTvGONE();
        dialog.setBtnCancelText("取消");
        dialog.setBtnOkText("立即注销");
        dialog.setCancelable(true);
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ExecutorControl.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        updateStatus(SharedPreferencesControl.getInstance().getUserId2(), 3);
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Builds a body of the form {"userId": userId, "accountStatus": status} and sends it through
     * MainHomeContract. If a put throws, the stack trace is printed and the request still goes out
     * with the fields already put.
     */
    private void updateStatus(long userId, int status) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("accountStatus", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainHomeContract contract = new MainHomeContract();
        contract.updateStatusAccount(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // On status 0 this clears login state, calls destroyActivitys(false) and opens
                // LoginActivity. Unlike logout, it does not reset the stored own id or call
                // setMaininfo.
                if (model.getStatusCode() == 0) {
                    SharedPreferencesControl.getInstance().savecLoginState(false, BaseApplication.context);
                    BaseApplication.getInstance().destroyActivitys(false);
                    Intent intent3 = new Intent(SettingActivity.this, LoginActivity.class);
                    startActivity(intent3);
                }
            }
        });
    }
}
