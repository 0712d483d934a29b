/*
 * Lets a user claim a business listing by picking one licence image, uploading it and submitting
 * the claim. The "id" extra names the claimed entry. Tapping the image area opens ActivityJBAddImg
 * for a single picture, and onActivityResult keeps its path in cardUrl and previews it. The commit
 * button runs uploadImg, and a successful upload hands the returned url to upData, which posts
 * claimId, licence and an optional invitationCode through TourismPresenter.claimTravel. A zero
 * statusCode broadcasts CLOUD_TOURISM_CLOSE_ACTIVITY, then shows a dialog offering either to
 * finish or to open TourismManageActivity.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//商家入驻认领
public class TStoreIAddActivity extends BaseActivity implements View.OnClickListener{
    TextView commitTv;
    /**
     * Null until a picture comes back; uploadImg refuses to submit while it is null or empty.
     */
    String  cardUrl;
    ImageView  cardImg;
    EditText invate_tv;
    String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tstore_iadd);
        init();
    }

    private void init() {
        id=getIntent().getStringExtra("id");
        ((TextView)findViewById(R.id.hometitle_name)).setText("完善相关信息");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        commitTv = (TextView) findViewById(R.id.commit_tv);
        commitTv.setOnClickListener(this);
        GradientDrawable drawable=new GradientDrawable();
        invate_tv = (EditText) findViewById(R.id.invate_tv);
        drawable.setCornerRadius(DisplayUtils.dp2px(this,5));
        // The same colour and corner style as the dialog's right button, so the confirm actions
        // match.
        drawable.setColor(Color.parseColor("#f7a880"));
        commitTv.setBackground(drawable);
        cardImg = (ImageView) findViewById(R.id.temp_im);
        findViewById(R.id.ima_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.commit_tv:
                uploadImg();
                break;
            case R.id.ima_view:
                Intent intent = new Intent(this, ActivityJBAddImg.class);
                intent.putExtra("picture_size", 1);
                // Request code 123 is not checked in onActivityResult, which reacts to any result
                // that carries IMAGE_URL.
                startActivityForResult(intent, 123);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first IMAGE_URL entry is used, matching the picture_size of 1 requested. A null
        // intent, a missing list or an empty list leaves cardUrl and the preview unchanged.
        if (data!=null){
            ArrayList<String> tempList = data.getStringArrayListExtra("IMAGE_URL");
            if (tempList != null) {
                if (tempList.size() > 0) {
                    cardUrl=tempList.get(0);
                    // A path starting with image/ is treated as a key and gets qiniuHostUrl
                    // prepended; anything else loads as given. For example, "image/a.jpg" loads
                    // qiniuHostUrl + "image/a.jpg".
                    if (cardUrl.startsWith("image/")) {
                        Glide.with(this).load(FileHttpHelper.qiniuHostUrl + cardUrl).into(cardImg);
                    }else{
                        Glide.with(this).load(cardUrl).into(cardImg);
                    }
                }
            }
        }
    }

    public void uploadImg(){
        if(cardUrl!=null&&!cardUrl.equals("")){
            // Uploads under the image/travel prefix with a .jpg suffix. Only onSuccess continues
            // the flow; progress and onFail do nothing, so a failed upload leaves the screen as it
            // was, with no message.
            FileHttpHelper.getInstance().upLoadFile(cardUrl, "image/travel", ".jpg", new QiniuInterface() {
                @Override
                public void progress(String key, double percent) {

                }

                @Override
                public void onSuccess(String url) {
                    // The url the uploader returns, not the local cardUrl, is what goes into the
                    // claim as licence.
                    upData(url);
                }

                @Override
                public void onFail() {

                }
            });
        }else {
            ToastUtil.showToast("请先选择证照");
        }
    }
    public void upData(String url){
        JSONObject object=new JSONObject();
        try {
            object.put("claimId", id);
            object.put("licence", url);
            // The invitationCode key is added only when the field has text, so an empty field
            // sends just claimId and licence.
            if (!TextUtils.isEmpty(invate_tv.getText())) {
                object.put("invitationCode", invate_tv.getText().toString());
            }
            new TourismPresenter().claimTravel(object, new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    // A non-zero statusCode does nothing here: no broadcast and no dialog.
                    if (model.getStatusCode() == 0) {
                        // TStoreInfoActivity and TStoreListActivity register for this action and
                        // finish on it. This screen stays open to show the dialog.
                        sendBroadcast(new Intent("CLOUD_TOURISM_CLOSE_ACTIVITY"));
                        initDialog(id);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void initDialog(String id){
        Dialog dialog=new Dialog(this,R.style.Dialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_seat_item2, null);
        dialog.setContentView(inflate);
        // Back or an outside tap only closes the dialog and leaves this screen open. Each button
        // also finishes the screen.
        dialog.setCancelable(true);
        TextView tv_left_bt= (TextView) inflate.findViewById(R.id.left_btn);
        GradientDrawable drawable1=new GradientDrawable();
        drawable1.setCornerRadius(DisplayUtils.dp2px(this,25));
        drawable1.setStroke(1,Color.parseColor("#686868"));
        tv_left_bt.setBackground(drawable1);
        tv_left_bt.setText("首页");
        TextView tv_right_btn=(TextView)inflate.findViewById(R.id.right_btn);
        GradientDrawable drawable2=new GradientDrawable();
        drawable2.setCornerRadius(DisplayUtils.dp2px(this,25));
        drawable2.setColor(Color.parseColor("#f7a880"));
        tv_right_btn.setBackground(drawable2);
        tv_right_btn.setText("管理");
        tv_left_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        tv_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Opens the management screen first, then finishes this one, so the user lands
                // there.
                startActivity(new Intent(TStoreIAddActivity.this,TourismManageActivity.class));
                finish();
            }
        });
        dialog.show();
    }
}
