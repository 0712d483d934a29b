/*
 * Lets the user add a new property staff member or edit an existing one, setting a name, a round
 * avatar and a position. A nonzero "id" extra switches the screen into edit mode: name, avatar and
 * position are prefilled from extras, and a delete action appears in the title bar. A newly picked
 * avatar reaches this screen through an in-app broadcast, which the receiver registered in
 * onCreate stores in headimg. On submit, any new avatar is uploaded first, and the returned file
 * name becomes head before the add or update request is sent. A status code of 0 from add, update
 * or delete closes the screen.
 */
package com.eltetia.cloud.ui.activity.property;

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
import android.view.ViewGroup;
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
import com.eltetia.cloud.ui.presenter.PropertyPresenter;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPropertyMemberActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {


    private EditText membername_edit;
    private UcActivieBR ucActivieBR;
    /**
     * Path or key of a newly picked avatar, written only by UcActivieBR; it stays null until an
     * image broadcast arrives, which is how submit tells whether an upload is needed.
     */
    private String headimg;
    private TextView hometitle_fanhui;
    private TextView homttitle_name;
    private TextView hometitle_qita;
    Dialog deleteDialog;
    /**
     * Name sent to the server; in edit mode it first comes from the extras, and on submit it is
     * always overwritten with the edit field's text.
     */
    private String name;
    /**
     * Stored avatar file name sent to the server; in edit mode it comes from the extras, and a
     * successful upload replaces it with the returned file name.
     */
    private String head;
    /**
     * Index into FindFriendUtil.memberproperty, sent as the member's position; postStr always
     * holds the label at this index.
     */
    private int post;
    /**
     * A value of 0 means add mode; any other value is the id of the member being edited and is
     * sent with update and delete.
     */
    private long setmemberid;
    private TextView tv_notice_tip;
    /**
     * Overlay shown while a submit is in flight; the request callbacks hide it again.
     */
    private LinearLayout ProgressBar_ll;
    private ImageView op_store_head;
    private ImageView op_btn_head;
    private TextView member_position;
    private TextView op_headtip;
    private Button commit_btn;
    private String postStr;
    private WheelView discount_wheelview;
    private ProgressBar pb_notice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcmmember);
        // The receiver is registered first so that a picked image can update headimg for as long
        // as the activity lives; onDestroy unregisters it.
        initMcReceiver();
        // A missing "id" extra yields 0, which leaves the screen in add mode.
        setmemberid = getIntent().getLongExtra("id",0);
        if (setmemberid!=0){
            name = getIntent().getStringExtra("name");
            head = getIntent().getStringExtra("head");
            // The default is the field's current value, 0, so a missing "post" extra selects the
            // first position label.
            post = getIntent().getIntExtra("post",post);
        }
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        homttitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setOnClickListener(this);
        // The delete action is shown only in edit mode, so its click handler always has a real
        // member id.
        if (setmemberid!=0){
            hometitle_qita.setVisibility(View.VISIBLE);
            hometitle_qita.setText("删除");
            homttitle_name.setText("修改成员信息");
        }else {
            homttitle_name.setText("新增成员信息");
        }

        membername_edit = (EditText) findViewById(R.id.membername_edit);
        op_store_head = (ImageView) findViewById(R.id.op_store_head);
        op_store_head.setOnClickListener(this);
        op_btn_head = (ImageView) findViewById(R.id.op_btn_head);
        op_btn_head.setOnClickListener(this);
        member_position = (TextView) findViewById(R.id.member_position);
        member_position.setOnClickListener(this);

        ProgressBar_ll = (LinearLayout) findViewById(R.id.ProgressBar_ll);
        tv_notice_tip = (TextView) findViewById(R.id.tv_notice_tip);
        pb_notice = (ProgressBar) findViewById(R.id.pb_notice);

        op_headtip  = (TextView) findViewById(R.id.op_headtip);
        op_headtip.setText("文件格式GIF、JPG、JPEG、PNG文件,\n文件大小80k以内，建议尺寸120*120");
        commit_btn = (Button) findViewById(R.id.commit_btn);
        commit_btn.setOnClickListener(this);

        // Loads the existing avatar from the host URL plus the stored file name, cropped to a
        // circle, and shows the current position label.
        if (setmemberid!=0){
            membername_edit.setText(name);
            //加载圆形照片
            Glide.with(this)
                    .load(FileHttpHelper.qiniuHostUrl+head)
                    .apply(new RequestOptions().optionalCircleCrop())
                    .into(op_store_head);

            // post is used directly as an index into memberproperty, so the "post" extra must lie
            // within that array's bounds.
            postStr = FindFriendUtil.memberproperty[post];
            member_position.setText(postStr);
        }
    }

     /**
     * 添加成员
     */
    private void addpropertymember(){
        // head must already hold an uploaded file name here, because addPhoto sets it just before
        // calling this method in add mode.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("propertyId", ChatglobalDef.propertyid);
            jsonObject.put("name",name);
            jsonObject.put("post",post);
            jsonObject.put("head",head);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PropertyPresenter presenter = new PropertyPresenter();
        presenter.addPSetUpmember(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Only status code 0 counts as success. Then the overlay is hidden and the screen
                // closed; otherwise the overlay is hidden and a message shown.
                if (model.getStatusCode()==0){
                    ProgressBar_ll.setVisibility(View.GONE);
                    finish();
                }else {
                    ProgressBar_ll.setVisibility(View.GONE);
                    ToastUtil.showToast2("添加失败");
                }
            }
        });
    }

    /**
     * 修改成员信息
     */
    private void updatepropertymember(){
        // Same body as the add request plus the member id, so the server updates that record
        // instead of creating a new one.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", setmemberid);
            jsonObject.put("propertyId", ChatglobalDef.propertyid);
            jsonObject.put("name",name);
            jsonObject.put("post",post);
            jsonObject.put("head",head);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PropertyPresenter presenter = new PropertyPresenter();
        presenter.updatepSetUpmember(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    ProgressBar_ll.setVisibility(View.GONE);
                    finish();
                }else {
                    ProgressBar_ll.setVisibility(View.GONE);
                    ToastUtil.showToast2("修改失败");
                }
            }
        });
    }


    /**
     * 删除成员确认框
     */
    private void showDeleteDialog(String ids) {
        // The member id is captured by the confirm listener, which starts the delete request and
        // then dismisses the dialog; cancel only dismisses it.
        deleteDialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog,
                null);
        deleteDialog.setContentView(view);
        TextView autoupdate_ok = (TextView) view.findViewById(R.id.autoupdate_ok);
        autoupdate_ok.setText("确定");
        TextView autoupdate_cancel = (TextView) view.findViewById(R.id.autoupdate_cancel);
        autoupdate_cancel.setText("取消");
        TextView autoupdate_text = (TextView) view.findViewById(R.id.autoupdate_text);
        autoupdate_text.setText("确定要删除吗？");
        autoupdate_text.setGravity(Gravity.CENTER);
        autoupdate_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deteSetmemberlist(ids);
                deleteDialog.dismiss();

            }
        });
        autoupdate_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });

        deleteDialog.show();
    }

    /**
     * 删除成员
     * @param ids 成员id
     */
    private void deteSetmemberlist(String ids) {
        // The screen closes only on status code 0; any other status leaves it open and shows no
        // message.
        PropertyPresenter presenter = new PropertyPresenter();
        presenter.delepSetUpmember(ids, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    ToastUtil.showToast2("已删除");
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // Reached only in edit mode, because this view is made visible only when
                // setmemberid is nonzero.
                showDeleteDialog(String.valueOf(setmemberid));
                break;
            case R.id.op_store_head:
            case R.id.op_btn_head:
                // The picker is started without asking for a result; the chosen image reaches this
                // screen through the broadcast handled by UcActivieBR.
                Intent op_btn_Head = new Intent(this, ActivityJBAddImg.class);
                op_btn_Head.putExtra("picture_size", 1);
                startActivity(op_btn_Head);
                break;
            case R.id.member_position:
                initMemberPopu();
                break;
            case R.id.commit_btn:
                // Checks run in order: name present, name length 2 to 10 characters, position
                // chosen. For example, a 1-character name or an 11-character name stops here with
                // a message.
                name = membername_edit.getText().toString();
                if (TextUtils.isEmpty(name)){
                    ToastUtil.showToast2("请输入成员姓名");
                    return;
                }
                if (name.length()>10 || name.length()<2){
                    ToastUtil.showToast2("名字最多10个字最少2个字");
                    return;
                }
                // The position is checked through its label, which is set only by the edit-mode
                // prefill or by confirming the popup.
                String s = member_position.getText().toString();
                if (TextUtils.isEmpty(s)){
                    ToastUtil.showToast2("请选择职务");
                    return;
                }
                // In edit mode the upload is skipped when no new avatar was picked, and the update
                // reuses head from the extras; add mode refuses to continue without a picked
                // avatar.
                if (setmemberid!=0) {
                    //头像为空的时候就不需要七牛云
                    if (!TextUtils.isEmpty(headimg)) {
                        addPhoto(headimg);
                    }else {
                        updatepropertymember();
                    }

                }else {
                    if (TextUtils.isEmpty(headimg)) {
                        ToastUtil.showToast2("请添加头像");
                        return;
                    }
                    addPhoto(headimg);
                }

                // Reached only after a request has been started, because every failed check
                // returns earlier; the callbacks hide the overlay again.
                ProgressBar_ll.setVisibility(View.VISIBLE);
                if (setmemberid!=0) {
                    tv_notice_tip.setText("正在修改...");
                }else {
                    tv_notice_tip.setText("正在添加...");
                }
                break;
        }
    }

    private void initMcReceiver() {
        IntentFilter filter = new IntentFilter();
        // The action string must match the one the image picker broadcasts, or headimg is never
        // set.
        filter.addAction("licheng.broadcast.action.image");// 监听图片
        this.ucActivieBR = new AddPropertyMemberActivity.UcActivieBR();
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, this.ucActivieBR, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.ucActivieBR);
    }

    /**
     * Inner receiver that writes the activity's headimg field and refreshes the avatar preview on
     * the activity's behalf.
     */
    public class UcActivieBR extends BroadcastReceiver {

        public UcActivieBR() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {

                case "licheng.broadcast.action.image"://图片参数
                    ArrayList<String> urls = intent.getStringArrayListExtra("IMAGE_URL");

                    // Only the first URL in the list is used, because the avatar takes a single
                    // image.
                    headimg = urls.get(0);
                    // A value starting with "image/" is loaded from the storage host like a stored
                    // key; anything else is loaded as given. In both cases headimg is non-empty,
                    // so submit will upload it.
                    if (headimg.startsWith("image/")){
                        Glide.with(AddPropertyMemberActivity.this).load(FileHttpHelper.qiniuHostUrl+headimg)
                                .apply(new RequestOptions()
                                        .optionalCircleCrop())
                                .into(op_store_head);

                    }else {
                        Glide.with(AddPropertyMemberActivity.this)
                                .load(headimg)
                                .apply(new RequestOptions()
                                        .optionalCircleCrop())
                                .into(op_store_head);
                    }
                    break;
            }
        }
    }

    /**
     * 上传头像
     */
    private void addPhoto(String filePath) {
        // Stores the file under the "image/property" prefix with a ".jpg" suffix. On success the
        // returned name becomes head, and the add or update request follows. Progress is not
        // handled here; on failure the overlay is hidden and a message shown.
        FileHttpHelper.getInstance().upLoadFile(filePath, "image/property", ".jpg", new QiniuInterface() {
                    @Override
                    public void progress(String key, double percent) {

                    }

                    @Override
                    public void onSuccess(String fileName) {
                        // The upload result becomes the avatar sent to the server, and the request
                        // type is chosen the same way as in onCreate, by whether setmemberid is
                        // nonzero.
                        head = fileName;
                        if (setmemberid!=0){
                            updatepropertymember();
                        }else {
                            addpropertymember();
                        }
                    }

                    @Override
                    public void onFail() {
                        // No add or update request is sent after a failed upload, so head keeps
                        // its previous value.
                        ProgressBar_ll.setVisibility(View.GONE);
                        ToastUtil.showToast2("头像上传失败");
                    }
                });


    }
    //职务popu
    private void initMemberPopu() {
        View inflate = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        discount_wheelview = (WheelView) inflate.findViewById(R.id.search_degrees_populistview);
        TextView popuconfirm_submit = (TextView) inflate.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView popuconfirm_cancel = (TextView) inflate.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView tiv_title = (TextView) inflate.findViewById(R.id.search_marry_name);
        tiv_title.setText("职务");
        final PopupWindow jbAdd_popu = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Saved before the wheel can move, because onChanged writes post and postStr on every
        // scroll and cancel must be able to restore them.
        final int oldPost = post;
        final String oldPostStr = postStr;

        jbAdd_popu.setFocusable(true);
        jbAdd_popu.setOutsideTouchable(true);
        // A transparent background together with outside-touch lets a tap outside the popup
        // dismiss it.
        jbAdd_popu.setBackgroundDrawable(new ColorDrawable(0x00000000));// 设置popu的背景，点击屏幕其他地方会消失的设置
        WindowManager.LayoutParams lp = getWindow().getAttributes();//设置背景透明度
        // The activity window is dimmed to 40% while the popup is open; the dismiss listener below
        // resets it to full opacity.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // The back button view serves only as the anchor for the window; the popup appears at the
        // bottom centre of the screen.
        jbAdd_popu.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);// 设置layout在popuShown的底部显示
        jbAdd_popu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();//设置pop背景为正常
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        //职务选择
        discount_wheelview.addChangingListener(this);
        discount_wheelview.setVisibleItems(1);
        discount_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.memberproperty));

        popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only confirm updates the visible label; a dismissal by tapping outside runs
                // neither button handler, so post and postStr keep the last scrolled item.
                post = discount_wheelview.getCurrentItem();
                postStr = FindFriendUtil.memberproperty[post];
                member_position.setText(postStr);
                jbAdd_popu.dismiss();
            }
        });

        popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the values captured when the popup opened, undoing any changes
                // onChanged made while the wheel was scrolled.
                post = oldPost;
                postStr = oldPostStr;
                jbAdd_popu.dismiss();
            }
        });
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Every scroll step of the position wheel immediately updates post and its label string.
        if (wheel == discount_wheelview) {
            post = discount_wheelview.getCurrentItem();
            postStr = FindFriendUtil.memberproperty[post];
        }
    }
}
