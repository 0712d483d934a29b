/*
 * Screen for creating (mode 1) or editing (mode 2) a group label, which has a name and a set of
 * member friends; the mode comes from the inputType extra. In edit mode it asks a presenter for
 * the label's members and fills the grid when MemberInterface returns. The add button opens
 * ChooceMemberActivity with the current list and takes the returned list back in onActivityResult.
 * Saving checks the name, builds the comma separated users string from the list and calls the add
 * or update presenter method, and each presenter callback sets result 1 and closes.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.ui.adapter.LabelPersonAdapter;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:编辑分组标签
 */
public class AccessLabelPersonActivity extends BaseActivity implements View.OnClickListener, LabelPersonAdapter.CallBackPer, HomeBlogContract.labelMemberView, HomeBlogContract.EditLabelView, HomeBlogContract.DeleLabelView {
    private TextView back;
    private TextView hometitle_name;
    /**
     * 1 opens the screen for a new label and 2 for editing an existing one; with any other value
     * the title stays unset and onCreate neither loads members nor creates an adapter.
     */
    private int inputType;

    private TextView hometitle_qita;
    /**
     * Members shown in the grid and read by save. It is replaced by the loaded list and by the
     * chooser's returned list, and delete removes items from it in place.
     */
    private List<FriendBean> titleIconIist=new ArrayList<>();
    private LabelPersonAdapter friendAdapter;
    private MyGridView person_recy;
    private ImageView addaccper_btn;
    private HomeBlogPresenter labelmemberPre;
    private HomeBlogPresenter editLabelPre;
    private HomeBlogPresenter delelabelPre;

    private String tagName;
    /**
     * Server id of the label being edited; it is read from the intent only in mode 2 and is sent
     * with update and delete.
     */
    private long accessid;
    private EditText edit_access;
    private FriendBean memberinfo;
    /**
     * Delete button for the whole label; its visibility also serves as the flag for whether the
     * grid is in delete mode.
     */
    private TextView accessdela_btn;

    /**
     * Comma separated member ids sent with add or update, e.g. "12,34". It is rebuilt from the
     * member list on each save and duplicate ids are skipped.
     */
    private String users = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editaccess);
        // The cast picks which constructor overload, and so which view interface, each presenter
        // is built with.
        labelmemberPre = new HomeBlogPresenter((HomeBlogContract.labelMemberView) this);
        editLabelPre = new HomeBlogPresenter((HomeBlogContract.EditLabelView) this);
        delelabelPre = new HomeBlogPresenter((HomeBlogContract.DeleLabelView) this);

        inputType = getIntent().getIntExtra("inputType", inputType);
        if (inputType == 2) {
            accessid = getIntent().getLongExtra("id", accessid);
            tagName = getIntent().getStringExtra("tagName");
            // Members come back through MemberInterface, which creates the grid adapter in this
            // mode; onCreate itself creates one only for mode 1.
            FindBlogAccessMembers(accessid);
        }

        back = (TextView) findViewById(R.id.hometitle_fanhui);
        back.setText(getString(R.string.callback));
        back.setOnClickListener(this);
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setOnClickListener(this);
        hometitle_qita.setText("保存");
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        if (inputType == 1) {
            hometitle_name.setText("新建分组标签");
        } else if (inputType == 2) {
            hometitle_name.setText("编辑分组标签");
        }

        edit_access = (EditText) findViewById(R.id.edit_access);
        if (inputType == 2) {
            edit_access.setText(tagName);

        }

        person_recy = (MyGridView) findViewById(R.id.person_recy);

        // Mode 1 starts the grid on the empty list, while mode 2 waits for the loaded members.
        if (inputType == 1) {
            friendAdapter = new LabelPersonAdapter(AccessLabelPersonActivity.this, titleIconIist, this);
            person_recy.setAdapter(friendAdapter);
            friendAdapter.notifyDataSetChanged();
        }

        accessdela_btn = (TextView) findViewById(R.id.accessdela_btn);
        accessdela_btn.setOnClickListener(this);
    }

    /**
     * Sends tagName and users, so both must be set first, as the save click does. A JSONException
     * during put is only printed, and the request still goes out with whatever keys were added.
     */
    public void AddBlogAccess() {
        JSONObject params = new JSONObject();
        try {
            params.put("tagName", tagName);
            params.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            params.put("users", users);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------添加标签---------" + params);

        editLabelPre.addBlogLabel(params);
    }

    /**
     * Same payload as AddBlogAccess plus the label id, sent through updateLabels instead.
     */
    public void updateBlogAccess(long id) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
            params.put("tagName", tagName);
            params.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            params.put("users", users);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------修改标签---------" + params);
        editLabelPre.updateLabels(params);
    }

    public void FindBlogAccessMembers(long id) {
        labelmemberPre.getlabelMember(id);
    }

    /**
     * Deletes the label in accessid for the stored user; it is reached only from the confirm
     * button of showTipDialog.
     */
    public void DelBlogAccess() {
        delelabelPre.deleLabels(SharedPreferencesControl.getInstance().getUserId2(), accessid);
    }

    /**
     * Asks for confirmation before deleting: OK deletes and closes the dialog, cancel only closes
     * it.
     */
    private void showTipDialog() {
        final CommonNotitleDialog tipDialog = new CommonNotitleDialog(AccessLabelPersonActivity.this);
        tipDialog.setvisibility(true);
        tipDialog.setcontexttxt("确定要删除此标签吗？");
        tipDialog.setBtnok("确定");
        tipDialog.setBtncancel("取消");
        tipDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DelBlogAccess();
                tipDialog.dismiss();
            }
        });
        tipDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui: {
                finish();
            }
            break;
            case R.id.hometitle_qita: {
                // Save checks run in order: a non-empty trimmed name, at most 10 characters, then
                // at least one member. Each failure shows a toast and sends nothing.
                if (!TextUtils.isEmpty(edit_access.getText().toString().trim())) {
                    if (edit_access.getText().toString().trim().length() > 10) {
                        ToastUtil.showToast("标签名称最多10个字");
                    } else {
                        tagName = edit_access.getText().toString().trim();
                        System.out.println("-------titleIconIist----" + titleIconIist.size());
                        if (titleIconIist == null || titleIconIist.size() == 0) {
                            ToastUtil.showToast("请添加成员");
                        } else {
                            // Cleared first so a second save does not keep ids from the previous
                            // one.
                            users = "";
                            for (int i = 0; i < titleIconIist.size(); i++) {
                                // A member's id is its friendId, or its userId as text when
                                // friendId is null. With users "12,34" and u "3", the check looks
                                // for ",3," in ",12,34,", finds nothing and appends 3 to give
                                // "12,34,3"; a u of "34" is found and skipped.
                                String u = titleIconIist.get(i).getFriendId() == null ? String.valueOf(titleIconIist.get(i).getUserId()) : titleIconIist.get(i).getFriendId();
                                // compare whole ids in the comma separated list, not substrings
                                if (!("," + users + ",").contains("," + u + ",")) {
                                    // The first id goes in without a leading comma; later ones are
                                    // joined with one.
                                    if (users != null && users.length() > 0) {
                                        users = users + "," + u;
                                        System.out.println("-----发users---1----" + users);
                                    } else {
                                        users = u;
                                        System.out.println("-----发users---2----" + users);
                                    }
                                }
                            }
                            // The mode decides between update and add; with any other inputType
                            // nothing is sent.
                            if (inputType == 2) {
                                updateBlogAccess(accessid);
                            } else if (inputType == 1) {
                                AddBlogAccess();
                            }
                        }
                    }
                } else {
                    ToastUtil.showToast("请添加标签名");
                }
            }
            break;
            case R.id.accessdela_btn: {
                showTipDialog();
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 3000 is the request code AddClick uses. Only result code 1000 replaces the member
            // list; any other result keeps the current one.
            case 3000: {
                if (resultCode == 1000) {
                    titleIconIist = (List<FriendBean>) data.getSerializableExtra("titleIconIist");

                    System.out.println("--------返回titleIconIist---" + titleIconIist.size());
                    friendAdapter = new LabelPersonAdapter(AccessLabelPersonActivity.this, titleIconIist, this);
                    person_recy.setAdapter(friendAdapter);
                    // A new list ends delete mode, so the button and the grid items are switched
                    // back together.
                    if (accessdela_btn.getVisibility() == View.VISIBLE) {
                        accessdela_btn.setVisibility(View.GONE);
                        friendAdapter.changeItemState(false);
                    }
                }
            }
            break;
        }
    }

    @Override
    public void AddClick(View v) {
        // The current list goes to the chooser so it starts from the existing members, and the
        // chosen list returns in onActivityResult.
        Intent i = new Intent(AccessLabelPersonActivity.this, ChooceMemberActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("titleIconIist", (Serializable) titleIconIist);
        i.putExtras(bundle);
        startActivityForResult(i, 3000);
    }

    @Override
    public void deletimgClick(View v) {
        // Delete mode toggles only when editing. The delete button's visibility is the mode flag,
        // and the adapter is told to match it.
        if (inputType == 2) {
            if (accessdela_btn.getVisibility() == View.GONE) {
                accessdela_btn.setVisibility(View.VISIBLE);
                friendAdapter.changeItemState(true);
            } else if (accessdela_btn.getVisibility() == View.VISIBLE) {
                accessdela_btn.setVisibility(View.GONE);
                friendAdapter.changeItemState(false);
            }
        }
    }

    @Override
    public void deletaccClick(View v, int p) {
        // Removes the member at grid position p, then rebuilds the adapter in delete mode so the
        // user can go on removing members.
        titleIconIist.remove(titleIconIist.get(p));
        friendAdapter = new LabelPersonAdapter(AccessLabelPersonActivity.this, titleIconIist, this);
        friendAdapter.changeItemState(true);
        person_recy.setAdapter(friendAdapter);
        friendAdapter.notifyDataSetChanged();
    }

    @Override
    public void MemberInterface(List<FriendBean> list) {
        // Loaded members replace the list, and a fresh adapter is set on the grid.
        titleIconIist = list;
        friendAdapter = new LabelPersonAdapter(AccessLabelPersonActivity.this, titleIconIist, this);
        person_recy.setAdapter(friendAdapter);
        friendAdapter.notifyDataSetChanged();
    }

    @Override
    public void addLabelInterface() {
        // Result code 1 tells the caller the labels changed; update and delete return the same
        // code.
        setResult(1);
        finish();
    }

    @Override
    public void updateLabelInterface() {
        setResult(1);
        finish();
    }

    @Override
    public void dellabelInterface() {
        setResult(1);
        finish();
    }
}
