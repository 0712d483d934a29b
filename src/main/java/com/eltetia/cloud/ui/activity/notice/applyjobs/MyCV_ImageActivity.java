/*
 * Shows and edits the photo/work images of one resume, identified by infoId and seeded from the
 * serialized resume detail passed in the intent. New images arrive as a broadcast from the picker
 * screen; they are merged with the current ones, capped at nine, uploaded where not yet remote,
 * and saved as the new comma-joined image list. Deletion is a mode in which the adapter reports a
 * selection, and confirming it sends the remaining list plus the removed URLs. Both the save and
 * the delete answer through updateResumeInter, which clears imglist and fetches the detail again;
 * resumedetail then refills imglist and rebuilds the grid.
 */
package com.eltetia.cloud.ui.activity.notice.applyjobs;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.AddWorkResume;
import com.eltetia.cloud.http.bean.ResumedetailResponse;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.adapter.MyCV_ImageAdapter;
import com.eltetia.cloud.ui.presenter.ResumePresenter;
import com.eltetia.cloud.ui.presenter.contract.ResumeContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：我的简历详情  的照片/作品
 */
public class MyCV_ImageActivity extends BaseActivity implements View.OnClickListener, ResumeContract.resumeView , ResumeContract.updateResumeView {
    private TextView hometitle_fanhui, hometitle_name;
    private ImageView rightBtn;
    private LinearLayout ll_option, ll_delete, ll_cancel;
    private MyGridView upimg_grid;
    private MyCV_ImageAdapter imgadapter;
    private boolean isDeleteViewType = false;
    private ArrayList<String> imglist;
    PopupWindow menuPopup;
    private List<String> uploadimglist;
    /**
     * Holds the selection reported by the adapter; it starts empty so its size can be tested
     * before any selection is made.
     */
    private List<String> deleimglist = new ArrayList<>();
    private ResumePresenter detailresumePre;
    private ResumePresenter updateresumePre;
    private ResumedetailResponse.Resumedetail resumedetail;//  简历详情
    Dialog deleteDialog;
    private long infoId;
    MyCVImgReceiver ucActivieBR;
    /**
     * Shared by the upload and delete paths; each sets opusImgUrl before its request is built.
     */
    private AddWorkResume addresume = new AddWorkResume();
    int imgType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadimage);
        // The casts pick the constructor, giving one presenter per view interface this activity
        // implements: detail requests and update requests.
        detailresumePre = new ResumePresenter((ResumeContract.resumeView) this);
        updateresumePre = new ResumePresenter((ResumeContract.updateResumeView) this);
        imglist = new ArrayList<>();
        uploadimglist = new ArrayList<>();
        // The receiver is registered before the UI is built; onDestroy unregisters it.
        initReceiver();
        // The default is the field's own value, so a missing extra leaves infoId at 0.
        infoId = getIntent().getLongExtra("infoId", infoId);
        resumedetail = (ResumedetailResponse.Resumedetail) getIntent().getSerializableExtra("resumedetail");
        // opusImgUrl is a comma-separated string: "a,b" gives two grid entries, a value without a
        // comma gives one, and null or empty gives an empty grid.
        if (resumedetail.getOpusImgUrl() != null && resumedetail.getOpusImgUrl().length() > 0) {
            if (resumedetail.getOpusImgUrl().contains(",")) {
                String[] split = resumedetail.getOpusImgUrl().split(",");
                for (String s : split) {
                    imglist.add(s);
                }
            } else {
                imglist.add(resumedetail.getOpusImgUrl());
            }
        }


        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("照片/作品");
        rightBtn = (ImageView) findViewById(R.id.hometitle_menu2);
        rightBtn.setImageResource(R.mipmap.jh_btn_5176);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);

        ll_option = (LinearLayout) findViewById(R.id.ll_option);
        ll_option.setVisibility(View.GONE);
        ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
        ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        ll_delete.setOnClickListener(this);
        ll_cancel.setOnClickListener(this);
        upimg_grid = (MyGridView) findViewById(R.id.upimg_grid);
        imgadapter = new MyCV_ImageAdapter(this, imglist);
        upimg_grid.setAdapter(imgadapter);
        imgadapter.notifyDataSetChanged();
        imgadapter.setOnItemClickListener(new MyCV_ImageAdapter.OnItemClicklistener() {
            @Override
            public void onItemClick(int position) {
                // Only position 0 reacts. The picker returns its images by broadcast, not as an
                // activity result.
                if (position == 0) {
                    Intent intent = new Intent(MyCV_ImageActivity.this, ActivityJBAddImg.class);
                    startActivity(intent);
                }

            }
        });
        imgadapter.setOnClickListener(new MyCV_ImageAdapter.OnClicklistener() {
            @Override
            public void onClick(List<String> deleimg, int position) {
                // The delete confirmation reads this field, not the dialog parameter.
                deleimglist = deleimg;
            }
        });

    }

    //4  删除图片传值
    public void DelImageResume(AddWorkResume work) {
        // If put throws, the exception is only printed and the request is still sent with whatever
        // fields were already added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", infoId);
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("opusImgUrl", work.getOpusImgUrl());
            jsonObject.put("delImgUrls", work.getDelImgUrls());
            jsonObject.put("perfectType", 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateresumePre.ResumeUpdate(jsonObject);
        System.out.println("-------删除图片--------http://api.example:8760//ips-api/delResumePic/" + infoId + "/" + work.getOpusImgUrl() + work.getDelImgUrls());
    }

    //    4 上传图片
    public void uploadImg(final ArrayList<String> imagelist) {
        // Results are gathered from asynchronous callbacks. For example, with 3 paths, 1 already
        // remote and 2 local, the list starts with 1 entry and saving happens only after both
        // uploads have reported back.
        final ArrayList<String> loadlist = new ArrayList<>();//保存上传成功网络地址
        final int[] failed = {0};//上传失败数量
        for (int i = 0; i < imagelist.size(); i++) {
            // Paths containing "image/ips" are treated as already stored and kept without another
            // upload.
            if (imagelist.get(i).contains("image/ips")) {
                loadlist.add(imagelist.get(i));
            } else {
                FileHttpHelper.getInstance().upLoadFile(imagelist.get(i), "image/ips", ".jpg", new QiniuInterface() {
                    @Override
                    public void onSuccess(String fileurl) {
                        loadlist.add(fileurl);
                        saveWhenAllSettled();
                    }

                    @Override
                    public void onFail() {
                        // A one-element array lets the anonymous callbacks increment a shared
                        // counter.
                        failed[0]++;
                        ToastUtil.showToast("图片上传失败");
                        saveWhenAllSettled();
                    }

                    // Once every upload has succeeded or failed, the uploaded images are saved.
                    private void saveWhenAllSettled() {
                        // Successes plus failures must equal the input size. With 3 inputs and one
                        // failure, 2 + 1 = 3 triggers the save with the two good URLs.
                        if (loadlist.size() + failed[0] == imagelist.size()) {
                            // When every upload failed, the loading view is hidden and the resume
                            // is left unchanged.
                            if (loadlist.isEmpty()) {//全部失败，不改简历
                                hideLoadingView();
                            } else {
                                // Only the surviving URLs are saved, so a failed image is dropped
                                // from the stored list.
                                addresume.setOpusImgUrl(AtUtils.listtoStringname(loadlist));
                                updateworkResume(addresume);
                            }
                        }
                    }

                    @Override
                    public void progress(String key, double percent) {

                    }
                });
            }
        }
    }

    // 1 获取简历详情 的接口调用
    public void findResumeDetails() {
        // The reply is handled by resumedetail, which appends to imglist.
        detailresumePre.ResumeDetail(infoId);
    }

    //2  修改简历 传值
    public void updateworkResume(AddWorkResume work) {
        // Unlike DelImageResume, this request carries only the new image list, not delImgUrls.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", infoId);
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("opusImgUrl", work.getOpusImgUrl());
            jsonObject.put("perfectType", 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateresumePre.ResumeUpdate(jsonObject);
    }

    //        4 上传图片
    public void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("licheng.broadcast.action.image");
        ucActivieBR = new MyCVImgReceiver();
        // RECEIVER_NOT_EXPORTED restricts delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, ucActivieBR, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate; the receiver would otherwise
        // outlive the activity.
        unregisterReceiver(ucActivieBR);
        super.onDestroy();
    }

    public class MyCVImgReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            switch (action)
            {

                case "licheng.broadcast.action.image":
                    // IMAGE_URL carries the paths chosen in the picker.
                    ArrayList<String> avatorbackpath = intent.getStringArrayListExtra("IMAGE_URL");

                    if (avatorbackpath != null && avatorbackpath.size() > 0) {
                        if (imglist!=null&&imglist.size()>0){
                            // New picks come first and existing URLs follow. The existing ones
                            // contain the stored prefix, so uploadImg keeps them without uploading
                            // them again.
                            avatorbackpath.addAll(imglist);//  合并的新的集合
                        }
                        // The limit counts old and new images together: 4 new plus 6 existing is
                        // 10, which only shows the toast and uploads nothing.
                        if (avatorbackpath.size()<=9){
                            showLoadingView("上传中...");
                            uploadImg(avatorbackpath);
                        }else if (avatorbackpath.size()>9){
                            ToastUtil.showToast("最多只能上传9张图片");
                        }
                    } else {
                        ToastUtil.showToast("您未选择图片");
                    }

                    break;

            }
        }

    }

    @Override
    public void resumedetail(ResumedetailResponse detailbean) {
//        配置数据
        resumedetail = detailbean.getData();
// This appends instead of replacing, so callers clear imglist before fetching to avoid duplicated
// entries.
if (resumedetail.getOpusImgUrl() != null && resumedetail.getOpusImgUrl().length()>0){
    if (resumedetail.getOpusImgUrl().contains(",")) {
        String[] split = resumedetail.getOpusImgUrl().split(",");
        for (String s : split) {
            imglist.add(s);
        }
    } else {
        imglist.add(resumedetail.getOpusImgUrl());
    }
}

//        刷新数据
        imgadapter = new MyCV_ImageAdapter(this, imglist);
// Delete mode follows whether the delete/cancel bar is currently visible, so a refresh keeps the
// user in the mode they were in.
if (ll_option.getVisibility()==View.VISIBLE){
    isDeleteViewType=true;
    imgadapter.setDeleViewType(true);
}else{
    isDeleteViewType=false;
    imgadapter.setDeleViewType(false);

}
        upimg_grid.setAdapter(imgadapter);
        imgadapter.notifyDataSetChanged();
        imgadapter.setOnItemClickListener(new MyCV_ImageAdapter.OnItemClicklistener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    Intent intent = new Intent(MyCV_ImageActivity.this, ActivityJBAddImg.class);
                    startActivity(intent);
                }

            }
        });
        imgadapter.setOnClickListener(new MyCV_ImageAdapter.OnClicklistener() {
            @Override
            public void onClick(List<String> deleimg, int position) {
                deleimglist = deleimg;
            }
        });
    }

    @Override
    public void updateResumeInter(UseredBackBean bean) {
        // An empty deletion list means the save came from the upload path; otherwise it came from
        // the delete path, and the selection is reset.
        if (deleimglist.size()==0){
            hideLoadingView();
            ToastUtil.showToast("所有图片上传完成");
            // Cleared before the refetch because resumedetail appends to this list.
            imglist.clear();
            findResumeDetails();//刷新
        }else {
            hideLoadingView();
            imglist.clear();
            deleimglist = new ArrayList<>();
            findResumeDetails();//刷新
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui://返回
                finish();
                break;
            case R.id.hometitle_menu2://菜单
                showMenuPopu();
                break;
            case R.id.tv_pop_upload://上传图片
                startActivity(new Intent(MyCV_ImageActivity.this, ActivityJBAddImg.class));
                menuPopup.dismiss();
                break;
            case R.id.tv_pop_delete://删除图片
                // Shows the delete/cancel bar and switches the adapter into selection mode.
                isDeleteViewType = true;
                ll_option.setVisibility(View.VISIBLE);
                imgadapter.setDeleViewType(isDeleteViewType);
                menuPopup.dismiss();
                break;
            case R.id.ll_delete://删除
                showTipDialog(deleimglist);

                break;
            case R.id.ll_cancel://取消
                // Leaving delete mode hides the bar but does not clear deleimglist.
                isDeleteViewType = false;
                ll_option.setVisibility(View.GONE);
                imgadapter.setDeleViewType(isDeleteViewType);
                break;
        }

    }

    private void showTipDialog(List<String> deleimg) {
        // A new dialog is built on every call, with fixed texts for the confirm and cancel
        // buttons.
        deleteDialog = new Dialog(this, R.style.Dialog);
        View deleteView = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(deleteView);
        final TextView deleteOkBtn = (TextView) deleteView.findViewById(R.id.autoupdate_ok);
        deleteOkBtn.setText("确定");
        TextView autoupdate_cancel = (TextView) deleteView.findViewById(R.id.autoupdate_cancel);
        autoupdate_cancel.setText("取消");
        TextView autoupdate_text = (TextView) deleteView.findViewById(R.id.autoupdate_text);
        autoupdate_text.setText("确认要删除吗？");
        autoupdate_text.setGravity(Gravity.CENTER);
        deleteOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remaining list is the current URLs minus the selected ones: [a, b, c] with
                // [b] selected sends b as delImgUrls and [a, c] as opusImgUrl, both joined by
                // AtUtils.listtoStringname.
                if (deleimglist!=null&&deleimglist.size()>0){
                    String delstring = AtUtils.listtoStringname(deleimglist);
                    addresume.setDelImgUrls(delstring);
                    // The remaining list is derived from the last loaded resume detail, not from
                    // imglist.
                    List<String> stringToList = AtUtils.getStringToList(resumedetail.getOpusImgUrl());
                    stringToList.removeAll(deleimglist);
                    addresume.setOpusImgUrl(AtUtils.listtoStringname(stringToList));//集合转换字符串（删除图片后的）
                    DelImageResume(addresume);//删除图片

                }else {
                    // With nothing selected only a toast is shown and no request is sent.
                    ToastUtil.showToast("已删除");
                }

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
     * 菜单
     */
    public void showMenuPopu() {
        // A new popup is inflated each time the menu opens; its two entries route back to onClick.
        View PopView = getLayoutInflater().inflate(R.layout.pop_album_detail_menu, null);
        View uploadTv = PopView.findViewById(R.id.tv_pop_upload);
        uploadTv.setOnClickListener(this);
        View deleteTv = PopView.findViewById(R.id.tv_pop_delete);
        deleteTv.setOnClickListener(this);
        menuPopup = new PopupWindow(PopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a tap outside the popup dismiss it.
        menuPopup.setFocusable(true);
        menuPopup.setOutsideTouchable(true);
        // Anchored below the menu icon and shifted 5 pixels to the right.
        menuPopup.showAsDropDown(rightBtn, 5, 0);
    }
}
