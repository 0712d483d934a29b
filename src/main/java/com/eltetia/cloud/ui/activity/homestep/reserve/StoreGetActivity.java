/*
 * Collects a claimant's name, phone, ordering phone, optional invitation code and one picture to
 * claim the store whose id arrives as the Intent extra "id". Picking a picture goes through
 * ActivityJBAddImg, whose result sets cardUrl and the preview. The commit button runs
 * claimKitchen's checks, then uploadImg uploads the picture through FileHttpHelper, and its
 * success string is sent by upData as healthyCard through CookHousePresenter. A zero status code
 * posts "seat_refrence" on EventBus and opens a dialog whose buttons broadcast
 * CLOUD_SEAT_CLOSE_ACTIVITY and leave. The loading view is shown before the upload and hidden when
 * the upload fails or the claim call returns.
 */
package com.eltetia.cloud.ui.activity.homestep.reserve;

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
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreGetActivity extends BaseActivity implements View.OnClickListener {
    EditText userName;
    EditText userPhone;
    EditText foodPhone;
    TextView commitTv;
    /**
     * Store id read from the launching Intent in init and sent as claimId; StoreInfoActivity fills
     * it from the bean's uid.
     */
    String id;
    ImageView cardImg;
    /**
     * First picture path returned by the picker; claimKitchen refuses to upload while it is empty,
     * and it is the source handed to the upload.
     */
    String cardUrl;
    /**
     * Optional invitation code, sent only when the user typed something.
     */
    EditText invateTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_get);
        init();

    }

    private void init() {
        // With no "id" extra this is null, and org.json's put with a null value leaves claimId out
        // of the request.
        id = getIntent().getStringExtra("id");
        TextView titlecen = findViewById(R.id.hometitle_name);
        titlecen.setText("完善相关信息");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);

        userName = findViewById(R.id.usernmae_tv);
        userPhone = findViewById(R.id.user_phone);
        foodPhone = findViewById(R.id.food_phone);
        commitTv = findViewById(R.id.commit_btn);
        commitTv.setOnClickListener(this);

        GradientDrawable drawable2 = new GradientDrawable();// 创建drawable
        drawable2.setCornerRadius(DisplayUtils.dp2px(this, 5));// 修改这个值可以设置圆角大小
        drawable2.setColor(Color.parseColor("#f7a880"));
        commitTv.setBackground(drawable2);

        cardImg = findViewById(R.id.temp_im);
        findViewById(R.id.ima_view).setOnClickListener(this);

        invateTv = findViewById(R.id.invate_tv);

    }


    /**
     * Fields are checked in this order, and the first empty one shows a toast and stops. Only
     * after all three and the picture pass does the upload start.
     */
    public void claimKitchen() {
        if (TextUtils.isEmpty(userName.getText())) {
            ToastUtil.showToast("请输入商家姓名");
            return;
        }
        if (TextUtils.isEmpty(userPhone.getText())) {
            ToastUtil.showToast("请输入商家电话");
            return;
        }
        if (TextUtils.isEmpty(foodPhone.getText())) {
            ToastUtil.showToast("请输入订餐电话");
            return;
        }
        if (TextUtils.isEmpty(cardUrl)) {
            ToastUtil.showToast("请上传图片");
            return;
        }
        uploadImg();


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit_btn:
                claimKitchen();
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.ima_view:
                Intent intent = new Intent(this, ActivityJBAddImg.class);
                // Asks the picker for a single picture, matching onActivityResult, which reads
                // only the first returned entry.
                intent.putExtra("picture_size", 1);
                startActivityForResult(intent, 123);
                break;
        }
    }

    /**
     * Built only after a successful claim. Both buttons broadcast CLOUD_SEAT_CLOSE_ACTIVITY, which
     * makes StoreInfoActivity and StoreListActivity finish, and then finish this screen, so the
     * flow is closed whichever choice is made.
     */
    private void initDialog() {
        Dialog dialog = new Dialog(this, R.style.Dialog);
        dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_seat_item2, null));
        dialog.setCancelable(true);
        TextView leftTV = dialog.findViewById(R.id.left_btn);
        GradientDrawable drawable = new GradientDrawable();// 创建drawable
        drawable.setCornerRadius(DisplayUtils.dp2px(this, 25));// 修改这个值可以设置圆角大小
        drawable.setStroke(1, Color.parseColor("#686868"));//设置边框宽度和颜色
        leftTV.setBackground(drawable);


        TextView rightTv = dialog.findViewById(R.id.right_btn);
        GradientDrawable drawable2 = new GradientDrawable();// 创建drawable
        drawable2.setCornerRadius(DisplayUtils.dp2px(this, 25));// 修改这个值可以设置圆角大小
        drawable2.setColor(Color.parseColor("#f7a880"));
        rightTv.setBackground(drawable2);


        leftTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sendBroadcast(new Intent("CLOUD_SEAT_CLOSE_ACTIVITY"));
                // The left button also posts "go_seat_list" on EventBus; the right button instead
                // opens SeatStoreOrderActivity with createTag 1.
                EventBus.getDefault().post("go_seat_list");
                finish();
            }
        });


        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sendBroadcast(new Intent("CLOUD_SEAT_CLOSE_ACTIVITY"));
                Intent intent = new Intent(StoreGetActivity.this, SeatStoreOrderActivity.class);
                intent.putExtra("createTag", 1);
                startActivity(intent);
                finish();

            }
        });


        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned Intent whose IMAGE_URL list is non-empty replaces cardUrl with its first
        // entry, so picking again overwrites the earlier choice.
        if (data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("IMAGE_URL");
            if (list != null && list.size() > 0) {
                cardUrl = list.get(0);
                // A path starting with "image/" is treated as a key and prefixed with qiniuHostUrl
                // for display, for example "image/a.jpg" becomes qiniuHostUrl + "image/a.jpg";
                // anything else goes to Glide unchanged.
                if (cardUrl.startsWith("image/")) {
                    Glide.with(this)
                            .load(FileHttpHelper.qiniuHostUrl + cardUrl)
                            .into(cardImg);
                } else {
                    Glide.with(this)
                            .load(cardUrl)
                            .into(cardImg);
                }

            }
        }
    }

    public void uploadImg() {
        showLoadingView("上传中");
        // Uploads cardUrl with the arguments "image/kitchen" and ".jpg"; the string given to
        // onSuccess is passed on untouched as the healthyCard value.
        FileHttpHelper.getInstance().upLoadFile(cardUrl, "image/kitchen", ".jpg", new QiniuInterface() {
            @Override
            public void onSuccess(String resultStr) {
                upData(resultStr);
            }

            @Override
            public void onFail() {
                // A failed upload only hides the loading view and shows no message, so the form
                // stays filled and commit can be pressed again.
                hideLoadingView();
            }

            @Override
            public void progress(String key, double percent) {

            }
        });

    }


    public void upData(String healthyCard) {
        JSONObject json = new JSONObject();
        try {
            json.put("claimId", id);
            json.put("realName", userName.getText().toString());
            json.put("healthyCard", healthyCard);
            // Unlike the three required fields, the invitation code is not checked in
            // claimKitchen; an empty box just omits invitationCode.
            if (!TextUtils.isEmpty(invateTv.getText())) {
                json.put("invitationCode", invateTv.getText().toString());
            }
            json.put("phone", userPhone.getText().toString());
            json.put("orderingPhone", foodPhone.getText().toString());
            new CookHousePresenter().claimKitchen(json, new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    super.onSuccess(response);
                    hideLoadingView();
                    // For a non-zero status the loading view is already hidden and nothing else
                    // happens, leaving the user on the form.
                    if (response.getStatusCode() == 0) {
                        EventBus.getDefault().post("seat_refrence");
                        initDialog();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
