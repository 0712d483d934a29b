/*
 * Lets the user add, rename and delete friend groups. The list is first read from the default
 * Realm as detached copies and shown through GroupManegerAdapter. Row clicks store the chosen
 * GroupBean in groupBean and open either the name dialog or the bottom delete popup, whose buttons
 * all route back to onClick. Each change goes through FriendPresenter, and a zero status code
 * calls getFriendList, whose answer reaches onFriendList, which replaces the list and rewrites the
 * Realm cache. isAddGroup tells the shared commit button whether to add or rename, and isPost lets
 * goBack report that a reload happened.
 */
package com.eltetia.cloud.ui.activity.group;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GroupAddBean;
import com.eltetia.cloud.http.bean.GroupBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.GroupManegerAdapter;
import com.eltetia.cloud.ui.presenter.FriendPresenter;
import com.eltetia.cloud.ui.presenter.contract.FriendContract;
import com.eltetia.cloud.utils.BaseTextUtils;
import com.eltetia.cloud.utils.TextInputFilter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupManageActivity extends BaseActivity implements View.OnClickListener, FriendContract.FriendView {
    private TextView titleNameTv, rightBtn;
    private View leftBtn;
    private PopupWindow popupWindow;
    private View headerView;
    private ListView listView;
    /**
     * Indexed by adapter position; onFriendList replaces it together with the adapter data, so a
     * clicked position keeps pointing at the row that is shown.
     */
    private List<GroupBean> groupBeans;
    private GroupManegerAdapter groupManegerAdapter;
    Realm realm;
    /**
     * Group picked by the last row click; the delete and rename branches of onClick read it, so it
     * must be set before the popup or edit dialog opens.
     */
    private GroupBean groupBean;
    /**
     * True when the dialog is opened from the header view to add a group, false when it is opened
     * from a row name to rename one.
     */
    private boolean isAddGroup;
    FriendPresenter friendPresenter;

    /**
     * Set once a reload arrives in onFriendList; goBack then finishes with result code 10 instead
     * of leaving the result unset.
     */
    private boolean isPost = false;
    Button dialogCancelBtn, dialogCommitBtn;
    EditText dialogInputTv;
    TextView dialogTitle;
    Dialog dialog, tipDialog;
    CommonDialog commonDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manager_layout);
        friendPresenter = new FriendPresenter(this);
        initView();
    }

    private void initView() {
        // This instance stays open for the life of the screen and is closed in onDestroy.
        realm = Realm.getDefaultInstance();
        groupBeans = new ArrayList<>();
        groupBeans.addAll(realm.where(GroupBean.class).findAll());
        // copyFromRealm returns unmanaged copies, so the list can be read and replaced without
        // depending on the Realm instance or its thread.
        groupBeans = realm.copyFromRealm(groupBeans);
        titleNameTv = findViewById(R.id.hometitle_name);
        rightBtn = findViewById(R.id.hometitle_right);
        titleNameTv.setText("分组管理");
        rightBtn.setOnClickListener(this);
        leftBtn = findViewById(R.id.hometitle_fanhui);
        leftBtn.setOnClickListener(this);

        listView = findViewById(R.id.group_list_lv);
        groupManegerAdapter = new GroupManegerAdapter(this);
        listView.setAdapter(groupManegerAdapter);
        // Both callbacks store the row's group first, because the dialog and popup handlers read
        // groupBean rather than taking the position.
        groupManegerAdapter.setGroupCLickCallBack(new GroupManegerAdapter.groupCLickCallBack() {
            @Override
            public void onGroupNameClick(int position) {
                isAddGroup = false;
                groupBean = groupBeans.get(position);
                initDialog();
            }

            @Override
            public void onGroupLeftClcik(int position) {
                groupBean = groupBeans.get(position);
                initPopuWindow();
            }
        });

        headerView = findViewById(R.id.head_view);
        headerView.setOnClickListener(this);
        // With an empty cache the adapter is never loaded and the list stays blank until a reload
        // fills it.
        if (groupBeans != null && groupBeans.size() != 0) {
            groupManegerAdapter.loadData(groupBeans);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The right title button and the back button both leave through goBack, so both report
            // changes the same way.
            case R.id.hometitle_right:
            case R.id.hometitle_fanhui:
                goBack();
                break;
            case R.id.head_view:
                isAddGroup = true;
                initDialog();
                break;
            // Delete option of the bottom popup: it closes first, then asks to delete the group
            // chosen by the last row click.
            case R.id.btn_original_drawing:
                popupWindow.dismiss();
                deleteGroup(groupBean.getGroupId());
                break;
            case R.id.btn_cancel:
                popupWindow.dismiss();
                break;
            // The raw input text is sent with no emptiness check, and the dialog closes at once,
            // before the request has any answer.
            case R.id.dialog_commit:
                if (isAddGroup) {
                    addGroup(dialogInputTv.getText().toString());
                } else {
                    unpadeGroup(dialogInputTv.getText().toString(), groupBean.getGroupId());
                }
                dialog.dismiss();
                break;
            case R.id.dialog_cancel:
                dialog.dismiss();
                break;
        }
    }

    public void initDialog() {
        // A new dialog is built on every open, so its title, text and listeners always match the
        // current isAddGroup and groupBean.
        dialog = new Dialog(this, R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_manager_group_layout);
        dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title_tv);
        dialogInputTv = (EditText) dialog.findViewById(R.id.dialog_input_tv);
        // Add mode starts with an empty field; edit mode prefills the group's current name.
        if (isAddGroup) {
            dialogTitle.setText("添加分组");
            dialogInputTv.setText(null);
        } else {
            dialogTitle.setText("编辑分组");
            dialogInputTv.setText(groupBean.getGroupName());

        }
        BaseTextUtils.SetEdittextSelection(dialogInputTv);
        dialogInputTv.setFilters(new InputFilter[]{new TextInputFilter(20)});
        dialogCancelBtn = (Button) dialog.findViewById(R.id.dialog_cancel);
        dialogCancelBtn.setOnClickListener(this);
        dialogCommitBtn = (Button) dialog.findViewById(R.id.dialog_commit);
        dialogCommitBtn.setOnClickListener(this);
        dialog.show();
    }

    public void initPopuWindow() {
        // Built only once and reused afterwards; only groupBean changes between openings, which is
        // why the delete handler reads that field instead of a value captured here.
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_group_manege_btm_layout, null);
            TextView btn_photo = (TextView) view.findViewById(R.id.btn_original_drawing);
            btn_photo.setText("删除分组");
            btn_photo.setOnClickListener(this);
            view.findViewById(R.id.group_delete_show).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_cancel).setOnClickListener(this);
            popupWindow = new PopupWindow();
            popupWindow.setContentView(view);
            popupWindow.setWidth(
                    RadioGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.AnimBottom);
        }
        // Anchored to the title view but placed by gravity at the bottom centre of the window.
        popupWindow.showAtLocation((View) findViewById(R.id.title),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void addGroup(String gropuName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupName", gropuName);
            // New groups are always sent with groupType 0 and the stored user id.
            jsonObject.put("groupType", 0);
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        friendPresenter.addGroup(jsonObject, new BaseCallBack<BaseResponse<GroupAddBean>>() {
            @Override
            public void onSuccess(BaseResponse<GroupAddBean> model) {
                super.onSuccess(model);
                // Status 0 reloads the groups and status 205 opens the limit dialog; any other
                // code gets no handling here beyond super.onSuccess.
                if (model.getStatusCode() == 0) {

                    getFriendList();
                } else if (model.getStatusCode() == 205) {
                    tipDialog();
                }
            }
        });
    }

    public void deleteGroup(long groupId) {
        // Built-in groups (ids 0, -1, -2, -3) cannot be changed
        if (groupId == 0 || groupId == -1 || groupId == -2 || groupId == -3) {
            ToastUtil.showToast("默认分组不可以被删除");
            return;
        }
        friendPresenter.deleteGroup(groupId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    getFriendList();
                } else if (model.getStatusCode() == 205) {
                    tipDialog();
                }
            }
        });
    }

    public void unpadeGroup(String gropuName, long groupId) {
        // Same built-in id check as deleteGroup, so the default groups cannot be renamed either;
        // no request is sent for them.
        if (groupId == 0 || groupId == -1 || groupId == -2 || groupId == -3) {
            ToastUtil.showToast("默认分组不可以被删除");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("id", groupId);
            jsonObject.put("groupName", gropuName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body carries the group id under "id" together with the new name and the user id.
        friendPresenter.upDateGroup(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    getFriendList();
                } else if (model.getStatusCode() == 205) {
                    tipDialog();
                }
            }
        });
    }

    public void getFriendList() {
        // Passes 1 and 200 to the presenter; the add, delete and rename callbacks all come back
        // here after a zero status.
        friendPresenter.getFriendList(1, 200);
    }

    private void tipDialog() {
        commonDialog = new CommonDialog(this);
        // Confirm and cancel both only dismiss the dialog; neither button starts any further
        // action.
        commonDialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
        commonDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });

        String oKStr = "成为会员";
        String cancelStr = "取消";
        String contentStr;
        // The wording depends on the stored membership level: level 0 keeps the default button
        // labels, level 1 keeps the same message with a different confirm label, for example.
        if (SharedPreferencesControl.getInstance().getmainhomeBean().getMembershipLevel() == 0) {
            contentStr = "您的好友分组个数已到达上线，升级为会员可创建更多分组";
        } else if (SharedPreferencesControl.getInstance().getmainhomeBean().getMembershipLevel() == 1) {
            contentStr = "您的好友分组个数已到达上线，升级为会员可创建更多分组";
            oKStr = "成为高级会员";
        } else {
            contentStr = "您的好友分组个数已到达上线，请删除部分分组再进行创建";
            // Any other level gets a single-button dialog with an empty cancel label, and the
            // message asks the user to delete groups instead.
            commonDialog.setSingleButton(true);
            cancelStr = "";
            oKStr = "确定";
        }

        commonDialog.setTitleText(contentStr);
        commonDialog.setTitleTvGONE();
        commonDialog.setBtnCancelText(cancelStr);
        commonDialog.setBtnOkText(oKStr);
        commonDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in initView; the background write in onFriendList uses and
        // closes its own instance.
        if (realm != null) {
            realm.close();
        }
    }

    public void goBack() {
        // Without a completed reload no result is set, so the caller sees the default result.
        if (isPost) {
            setResult(10);
        }
        finish();
    }

    @Override
    public void onFriendList(final List<GroupBean> data) {
        // Only reached after a successful change, so the caller is told the groups changed.
        isPost = true;
        // An empty list leaves the adapter and the cache untouched, although isPost has already
        // been set.
        if (data.size() != 0) {
            groupBeans = data;
            groupManegerAdapter.loadData(data);
            // Groups and friends are cleared and rewritten in one background transaction, so the
            // cache never holds a mix of old and new lists. The reload may come after the screen
            // has closed its instance, so it takes its own, closed once the transaction is done.
            final Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    // Friends are cleared along with groups, so copyToRealm can write the new data
                    // with no stale rows left behind.
                    bgRealm.where(GroupBean.class).findAll().deleteAllFromRealm();
                    bgRealm.where(FriendBean.class).findAll().deleteAllFromRealm();
                    bgRealm.copyToRealm(data);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    // Runs after the transaction has committed, so anyone receiving the broadcast
                    // reads the new cache rather than the old one.
                    realm.close();
                    sendBroadcast(new Intent("licheng.broadcast.action.refrence_friend"));
                }
            });
        }

    }
}
