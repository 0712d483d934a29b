/*
 * Shows, replaces and deletes the current user's one uploaded travel image. findTravel loads the
 * record and shows either the image or a placeholder, showing or hiding the delete button to
 * match. Uploading goes from the image picker to the file upload helper, then to addTravel, which
 * stores the uploaded file key on the server. After an add or delete succeeds, the screen
 * broadcasts EsHomeTravelActivity_refrence and calls findTravel again. travelBean holds the last
 * loaded record, and deleteTravel acts on it.
 */
package com.eltetia.cloud.ui.activity.epidemicsituation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HtravelBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.presenter.ESPresenter;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 历史旅程：显示自己上传的行程图（如通信行程卡截图），可重新上传或删除。
 * 有变化时发 EsHomeTravelActivity_refrence 让疫情首页刷新。
 */
public class EsHomeTravelActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult matches to recognise the picker's answer.
     */
    private static final int REQUEST_IMG = 10;
    private ImageView travelIm;
    private TextView deleteBtn;
    private ESPresenter presenter;
    private HtravelBean travelBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_es_hometravel_page);
        presenter = new ESPresenter();
        TextView back = (TextView) findViewById(R.id.hometitle_fanhui);
        back.setText(getString(R.string.callback));
        back.setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText("历史旅程");
        travelIm = (ImageView) findViewById(R.id.iv_hometravel_img);
        findViewById(R.id.tv_hometravel_upload).setOnClickListener(this);
        deleteBtn = (TextView) findViewById(R.id.tv_hometravel_delete);
        deleteBtn.setOnClickListener(this);
        findTravel();
    }

    private void findTravel() {
        presenter.findHtrajectory(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<HtravelBean>>() {
            @Override
            public void onSuccess(BaseResponse<HtravelBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    travelBean = model.getData();
                    // A record counts only when it has an id. Otherwise the placeholder shows and
                    // delete is hidden.
                    if (travelBean != null && travelBean.getId() != null) {
                        // trajectory holds the uploaded file key, so the image URL is the file
                        // host prefix followed by that key.
                        Glide.with(EsHomeTravelActivity.this).load(FileHttpHelper.qiniuHostUrl + travelBean.getTrajectory()).into(travelIm);
                        deleteBtn.setVisibility(View.VISIBLE);
                    } else {
                        travelIm.setImageResource(R.mipmap.yq_img_5102);
                        deleteBtn.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hometitle_fanhui) {
            finish();
        } else if (id == R.id.tv_hometravel_upload) {
            Intent intent = new Intent(this, ActivityJBAddImg.class);
            intent.putExtra("picture_size", 1);
            intent.putExtra("activityback", 1);
            startActivityForResult(intent, REQUEST_IMG);
        } else if (id == R.id.tv_hometravel_delete) {
            deleteTravel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选图页以结果码0返回，图片路径在 IMAGE_URL
        if (requestCode == REQUEST_IMG && data != null) {
            // Only the first returned path is uploaded; a missing or empty list uploads nothing.
            ArrayList<String> list = data.getStringArrayListExtra("IMAGE_URL");
            if (list != null && list.size() > 0) {
                uploadTravel(list.get(0));
            }
        }
    }

    private void uploadTravel(String path) {
        // The loading view stays up through both the upload and the addTravel request. It is
        // hidden on upload failure or when addTravel's response arrives.
        showLoadingView("上传中...");
        // The key is "image/eblog" plus a name from getFileName(".jpg"). This same string, not the
        // url passed to onSuccess, is what addTravel saves as trajectory.
        final String qiniuName = "image/eblog" + FileHttpHelper.getInstance().getFileName(".jpg");
        FileHttpHelper.getInstance().upLoadFile(path, qiniuName, new QiniuInterface() {
            @Override
            public void onSuccess(String url) {
                // The record is written only after the file is stored, so the server never gets a
                // key for an upload that failed.
                addTravel(qiniuName);
            }

            @Override
            public void onFail() {
                hideLoadingView();
                ToastUtil.showToast("上传失败");
            }

            @Override
            public void progress(String key, double percent) {
            }
        });
    }

    private void addTravel(String trajectory) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId());
            object.put("trajectory", trajectory);
        } catch (JSONException e) {
            // A JSONException is only logged; the request is still sent with whatever fields were
            // set.
            e.printStackTrace();
        }
        presenter.addHtrajectory(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                hideLoadingView();
                // On a non-zero status the loading view hides with no message.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("上传成功");
                    sendBroadcast(new Intent("EsHomeTravelActivity_refrence"));
                    findTravel();
                }
            }
        });
    }

    private void deleteTravel() {
        // Nothing to delete until findTravel has loaded a record with an id.
        if (travelBean == null || travelBean.getId() == null) {
            return;
        }
        // The id is sent as text by joining it with "".
        presenter.delHtrajectory(travelBean.getId() + "", new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("已刪除");
                    sendBroadcast(new Intent("EsHomeTravelActivity_refrence"));
                    findTravel();
                }
            }
        });
    }
}
