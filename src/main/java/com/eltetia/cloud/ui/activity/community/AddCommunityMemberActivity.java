/*
 * Collects a community member's name, position and head picture and sends them to the server,
 * either as a new member or, when the launching intent carries a non-zero "id", as an edit of that
 * member with a delete option. A picked picture arrives by the in-app image broadcast into
 * headimg. On submit it is uploaded first, and the returned path, stored in head, then feeds the
 * add or update request. The position comes from a wheel picker popup whose index is kept in post
 * and whose label is kept in postStr. The fields setmemberid, name, head and post are shared by
 * the intent, the click handlers and the asynchronous callbacks, so each must be set before a
 * request is built.
 */
package com.eltetia.cloud.ui.activity.community;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for its own view clicks and for wheel changes from the position picker; setmemberid
 * decides between add mode (0) and edit mode (any other value) in every branch.
 */
public class AddCommunityMemberActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {
    private TextView hometitle_fanhui;
    private TextView homttitle_name;
    private TextView hometitle_qita;
    private EditText membername_edit;
    private Button commit_btn;
    private ImageView op_btn_head;
    private ImageView op_store_head;
    private TextView op_headtip;
    private LinearLayout ProgressBar_ll;
    private TextView tv_notice_tip;
    private ProgressBar pb_notice;
    /**
     * Path of a newly picked picture that is still to be uploaded; it stays null until the image
     * broadcast arrives, which is how submit tells whether a new picture exists.
     */
    private String headimg;
    private TextView member_position;
    private WheelView discount_wheelview;
    /**
     * Index into FindFriendUtil.memberposition; the intent and the picker set it, and it is sent
     * as the "post" value.
     */
    private int post;
    /**
     * Stored picture path sent as "head"; in edit mode it starts as the intent's value and is
     * replaced by the upload result when a new picture is chosen.
     */
    private String head;
    private String postStr;
    private String name;
    private long setmemberid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcmmember);

        initMcReceiver();

        // A missing "id" extra yields 0, which selects add mode.
        setmemberid = getIntent().getLongExtra("id", 0);
        if (setmemberid != 0) {
            name = getIntent().getStringExtra("name");
            head = getIntent().getStringExtra("head");
            // post is still 0 at this point, so an edit intent without a "post" extra falls back
            // to index 0.
            post = getIntent().getIntExtra("post", post);
        }
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        homttitle_name = findViewById(R.id.hometitle_name);
        hometitle_qita = findViewById(R.id.hometitle_qita);
        if (setmemberid != 0) {
            hometitle_qita.setVisibility(View.VISIBLE);
            hometitle_qita.setText("删除");
            hometitle_qita.setOnClickListener(this);
            homttitle_name.setText("修改人员信息");
        } else {
            hometitle_qita.setVisibility(View.GONE);
            homttitle_name.setText("新增人员信息");
        }

        membername_edit = findViewById(R.id.membername_edit);
        op_store_head = findViewById(R.id.op_store_head);
        op_store_head.setOnClickListener(this);
        op_btn_head = findViewById(R.id.op_btn_head);
        op_btn_head.setOnClickListener(this);
        member_position = findViewById(R.id.member_position);
        member_position.setOnClickListener(this);
        ProgressBar_ll = findViewById(R.id.ProgressBar_ll);
        tv_notice_tip = findViewById(R.id.tv_notice_tip);
        pb_notice = findViewById(R.id.pb_notice);

        op_headtip = findViewById(R.id.op_headtip);
        op_headtip.setText("文件格式GIF、JPG、JPEG、PNG文件,\n文件大小80k以内，建议尺寸120*120");
        commit_btn = findViewById(R.id.commit_btn);
        commit_btn.setOnClickListener(this);

        if (setmemberid != 0) {
            membername_edit.setText(name);
            Glide.with(this)
                    .load(FileHttpHelper.qiniuHostUrl + head)
                    .apply(new RequestOptions().optionalCircleCrop())
                    .into(op_store_head);
            // The incoming index must lie inside memberposition, or this lookup throws.
            postStr = FindFriendUtil.memberposition[post];
            member_position.setText(postStr);
        }
    }

    /**
     * 新增的人员
     */
    private void addSetmember() {
        // Builds the body from the fields, so name, post and head must already be set; submit sets
        // name and the upload callback sets head before this runs.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("communityId", ChatglobalDef.communityid);
            jsonObject.put("name", name);
            jsonObject.put("post", post);
            jsonObject.put("head", head);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent without "id", which is the only difference from the update body.
        new CommunityPresenter().addSetUpmember(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Only status code 0 counts as success. It hides the overlay and closes the
                // screen; otherwise the overlay is hidden and a message shown.
                if (model.getStatusCode() == 0) {
                    ProgressBar_ll.setVisibility(View.GONE);
                    finish();
                } else {
                    ProgressBar_ll.setVisibility(View.GONE);
                    ToastUtil.showToast2("添加失败");
                }
            }
        });
    }

    /**
     * 修改人员
     */
    private void updateSetmember() {
        // Same body as for adding plus "id"; reached either straight from submit when no new
        // picture was picked, or from the upload callback.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", setmemberid);
            jsonObject.put("communityId", ChatglobalDef.communityid);
            jsonObject.put("name", name);
            jsonObject.put("post", post);
            jsonObject.put("head", head);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CommunityPresenter().updateSetUpmember(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Only status code 0 counts as success. It hides the overlay and closes the
                // screen; otherwise the overlay is hidden and a message shown.
                if (model.getStatusCode() == 0) {
                    ProgressBar_ll.setVisibility(View.GONE);
                    finish();
                } else {
                    ProgressBar_ll.setVisibility(View.GONE);
                    ToastUtil.showToast2("修改失败");
                }
            }
        });
    }

    /**
     * Kept as a field so the anonymous button listeners can dismiss the dialog they belong to.
     */
    Dialog deleteDialog;
    //删除键
    private void showDeleteDialog(String ids) {
        deleteDialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(view);
        TextView autoupdate_okBtn = (TextView) view.findViewById(R.id.autoupdate_ok);   //确定键
        autoupdate_okBtn.setText("确定");
        TextView autoupdate_cancelBtn = (TextView) view.findViewById(R.id.autoupdate_cancel);   //取消键
        autoupdate_cancelBtn.setText("取消");
        TextView autoupdate_cancelText = (TextView) view.findViewById(R.id.autoupdate_text);
        autoupdate_cancelText.setText("确定要删除吗？");
        autoupdate_cancelText.setGravity(Gravity.CENTER);

        // Confirm starts the delete request and closes the dialog at once, without waiting for the
        // server reply.
        autoupdate_okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                deteSetmemberlist(ids);
                deleteDialog.dismiss();
            }
        });
        autoupdate_cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    private void deteSetmemberlist(String ids) {
        new CommunityPresenter().deleSetUpmember(ids, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Only status code 0 shows the toast and closes the screen; any other code leaves
                // the screen open with no message.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("已删除");
                    finish();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // The delete request takes the member id as a string, so an id of 42 is sent as
                // "42".
                showDeleteDialog(String.valueOf(setmemberid));
                break;
            case R.id.op_store_head:
            case R.id.op_btn_head:
                // The chosen picture comes back through the image broadcast handled by
                // UcActivieBR, not through an activity result.
                Intent intent2 = new Intent(this, ActivityJBAddImg.class);
                intent2.putExtra("picture_size", 1);
                startActivity(intent2);
                break;
            case R.id.member_position:
                initMemberPopu();
                break;
            case R.id.commit_btn:

                // Copied into the field here because the request builders read name rather than
                // the edit box.
                name = membername_edit.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast2("请输入人员姓名");
                    return;
                } else if (!(name.length() <= 10 && name.length() >= 2)) {
                    ToastUtil.showToast2("名字最多10个字最少2个字");
                    return;
                }

                // In add mode the label is filled only by the picker's confirm button, and in edit
                // mode also by onCreate, so an empty label means no position was chosen.
                if (TextUtils.isEmpty(member_position.getText().toString())) {
                    ToastUtil.showToast2("请选择职务");
                    return;
                }

                // In edit mode a new picture is optional, and without one the stored head is sent
                // unchanged; in add mode a picture is required and is always uploaded first.
                if (setmemberid != 0) { //修改操作
                    if (!TextUtils.isEmpty(headimg)) {
                        addPhoto(headimg);
                    } else {
                        updateSetmember();
                    }
                } else {  //新增人员
                    if (TextUtils.isEmpty(headimg)) {
                        ToastUtil.showToast2("请添加头像");
                        return;
                    } else {
                        addPhoto(headimg);
                    }
                }
                // Shown on every path that got past validation; the request callbacks and the
                // upload failure hide it again.
                ProgressBar_ll.setVisibility(View.VISIBLE);
                if (setmemberid != 0) {
                    tv_notice_tip.setText("正在修改...");
                } else {
                    tv_notice_tip.setText("正在添加...");

                }
                break;

        }
    }

    //    动态注册广播初始化
    private UcActivieBR ucActivieBR;

    /**
     * Called from onCreate and paired with the unregister in onDestroy, so the receiver lives
     * exactly as long as the activity.
     */
    private void initMcReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("licheng.broadcast.action.image");
        ucActivieBR = new UcActivieBR();
        // Registered as not exported, so only broadcasts from this app reach it.
        ContextCompat.registerReceiver(this, ucActivieBR, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 动态注册一个广播接收器BR
     */
    public class UcActivieBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only the image action, so that is the case this switch handles.
            String action = intent.getAction();
            switch (action) {
                case "licheng.broadcast.action.image":
                    // Only the first entry is used; it becomes the pending headimg that submit
                    // uploads.
                    ArrayList<String> list = intent.getStringArrayListExtra("IMAGE_URL");
                    headimg = list.get(0);
                    //判断是不是七牛的URL地址
                    if (headimg.startsWith("image/")) {
                        // A value starting with "image/" is treated as a key on the file host and
                        // joined to qiniuHostUrl, so "image/a.jpg" becomes the host URL followed
                        // by that key; any other value is loaded as given.
                        Glide.with(AddCommunityMemberActivity.this)
                                .load(FileHttpHelper.qiniuHostUrl + headimg)
                                .apply(new RequestOptions().optionalCircleCrop())
                                .into(op_store_head);
                    } else {
                        Glide.with(AddCommunityMemberActivity.this)
                                .load(headimg)
                                .apply(new RequestOptions().optionalCircleCrop())
                                .into(op_store_head);
                    }

                    break;
            }
        }
    }

    /**
     * 销毁广播
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initMcReceiver.
        this.unregisterReceiver(ucActivieBR);
    }

    /**
     * 发送头像
     */
    private void addPhoto(String headimgurl) {
        // Uploads under the "image/community" prefix with a ".jpg" suffix; the result comes back
        // through the QiniuInterface callbacks, and progress reports are ignored.
        FileHttpHelper.getInstance().upLoadFile(headimgurl, "image/community", ".jpg", new QiniuInterface() {

            @Override
            public void onSuccess(final String filePath) {
                // The returned path replaces head before the request is built, so the server
                // receives the uploaded file's path rather than the local one.
                head = filePath;
                if (setmemberid != 0) { //修改人员操作
                    updateSetmember();
                } else {
                    addSetmember();
                }
            }

            @Override
            public void progress(String key, double percent) {
            }

            @Override
            public void onFail() {
                // On failure neither request is sent; the overlay shown by submit is hidden so the
                // user can try again.
                ProgressBar_ll.setVisibility(View.GONE);
                ToastUtil.showToast2("头像上传失败");
            }
        });

    }

    //  职位
    private void initMemberPopu() {

        View location_popwindow = getLayoutInflater().inflate(
                R.layout.search_degrees_popu, null);

        discount_wheelview = (WheelView) location_popwindow.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) location_popwindow.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) location_popwindow.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) location_popwindow.findViewById(R.id.search_marry_name);
        search_marry_name.setText("职务");

        final PopupWindow popupDegrees = new PopupWindow(location_popwindow,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Snapshot taken when the popup opens, because onChanged overwrites post and postStr while
        // the wheel scrolls; cancel restores them from here.
        final int oldPost = post;
        final String oldPostStr = postStr;
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);//加上此句，点击popu以外，能够隐藏popu
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0));
        // Dims the activity to 40% opacity while the popup is open; the dismiss listener sets
        // alpha back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置popu关闭监听，用于改变背景透明度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // With this activity as listener, onChanged tracks the wheel before confirm is pressed.
        discount_wheelview.addChangingListener(this);
        discount_wheelview.setVisibleItems(1);
        discount_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.memberposition));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Confirm copies the wheel's current index, so item 2 gives memberposition[2], and
                // only here is the visible label updated.
                post = discount_wheelview.getCurrentItem();
                postStr = FindFriendUtil.memberposition[post];
                member_position.setText(postStr);
                popupDegrees.dismiss();

            }
        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Cancel puts back the values saved on opening, undoing what onChanged wrote while
                // scrolling; the label was never changed, so it needs no reset.
                post = oldPost;
                postStr = oldPostStr;
                popupDegrees.dismiss();
            }
        });

    }


    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the position wheel is handled, and the visible label stays as it was until confirm.
        if (wheel == discount_wheelview) {
            post = discount_wheelview.getCurrentItem();
            postStr = FindFriendUtil.memberposition[post];
        }
    }
}
