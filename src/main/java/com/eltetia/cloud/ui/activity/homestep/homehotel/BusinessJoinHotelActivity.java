/*
 * Lets a merchant claim a hotel or pharmacy listing by supplying a licence image. Submitting
 * uploads a newly picked image to the remote file store when needed, then posts the claim for the
 * chosen business type. A successful claim opens a dialog that either closes earlier screens in
 * the flow or opens that type's management screen. The image path, the stored licence key and the
 * type flag are shared fields. The picker result must set mImageUrl before a submit can go ahead.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.activity.homestep.pharmacy.PharmacyBusinessDetailActivity;
import com.eltetia.cloud.ui.activity.homestep.pharmacy.PharmacyManageActivity;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.ui.presenter.contract.PharmacyContract;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家认领入驻
 */
public class BusinessJoinHotelActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the "isbusinessin" extra. It only decides which earlier screens the dialog's left
     * button finishes.
     */
    private boolean isbusinessin;
    /**
     * Passed through unchanged into the claim request body.
     */
    private String claimId;
    private TextView hometitle_fanhui, bh_descri_tv;

    private EditText ed_invitecode;
    private ImageView add_imgcard, add_cradbtn;
    private LinearLayout ProgressBar_ll;
    /**
     * Request code that marks the picker result handled in onActivityResult.
     */
    private static final int ADD_JOINPICTURE = 1000;
    /**
     * mImageUrl is the first image returned by the picker. It is either a remote key starting with
     * "image/" or a local path. licence is the remote key actually sent with the claim.
     */
    private String invitationCode, mImageUrl, licence;
    private TextView btn_businessjoin;

    /**
     * Chooses the description text, the upload folder, the claim endpoint and the dialog targets.
     * A value other than 0 or 1 matches none of these branches.
     */
    private int pharmacy;//酒店：0；药店：1；

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_businessjoinhotel);
        // The field's initial value, false, is used as the default when the extra is absent.
        isbusinessin = getIntent().getBooleanExtra("isbusinessin", isbusinessin);
        pharmacy = getIntent().getIntExtra("pharmacy", 0);
        claimId = getIntent().getStringExtra("claimId");

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("完善相关信息");
        ProgressBar_ll = (LinearLayout) findViewById(R.id.ProgressBar_ll);
        ed_invitecode = (EditText) findViewById(R.id.ed_invitecode);
        add_imgcard = (ImageView) findViewById(R.id.add_imgcard);
        add_imgcard.setOnClickListener(this);
        add_cradbtn = (ImageView) findViewById(R.id.add_cradbtn);
        add_cradbtn.setOnClickListener(this);
        btn_businessjoin = (TextView) findViewById(R.id.btn_businessjoin);
        btn_businessjoin.setOnClickListener(this);
        bh_descri_tv = (TextView) findViewById(R.id.bh_descri_tv);
        //酒店：0；药店：1；
        if (pharmacy == 0) {
            bh_descri_tv.setText("完善相关入驻信息后，即可实现在线选房、订房等便捷服务。");
        } else if (pharmacy == 1) {
            bh_descri_tv.setText("完善相关入驻信息后，即可实现在线选药、买药、送药上门等便捷服务。");
        }

    }

    /**
     * 酒店商家入驻
     */
    private void claimbusinessHotel() {
        // With Android's org.json, putting a null value removes the key. A null claimId or
        // invitationCode is therefore left out of the body rather than sent as null.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("claimId", claimId);
            jsonObj.put("licence", licence);
            jsonObj.put("invitationCode", invitationCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("------酒店商家入驻------" + jsonObj);
        // Only a statusCode of 0 opens the result dialog. The progress overlay is hidden whenever
        // this success callback runs, whatever the status.
        new HotelHomeContract().claimHotelbusiness(jsonObj, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    editdialog();
                }
                ProgressBar_ll.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 药店商家入驻
     */
    private void claimbusinessphar() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("claimId", claimId);
            jsonObj.put("licence", licence);
            jsonObj.put("invitationCode", invitationCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("------药店商家入驻------" + jsonObj);
        // Same flow as the hotel claim, but posted through the pharmacy contract.
        new PharmacyContract().Pharmacyclaim(jsonObj, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    editdialog();
                }
                ProgressBar_ll.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shown only after a claim succeeds. Both buttons finish this activity and dismiss the dialog,
     * so the user cannot return to the form.
     */
    private void editdialog() {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentview = inflater.inflate(R.layout.dialog_seat_item2, null);
        dialog.setContentView(contentview);
        dialog.setCancelable(true);
        final TextView left_btn = (TextView) contentview.findViewById(R.id.left_btn);
        left_btn.setText("去首页");
        // The buttons are styled in code: the left one is an outlined pill and the right one a
        // filled pill. Both use a 25 dp corner radius converted to pixels.
        GradientDrawable returnbg = new GradientDrawable();
        returnbg.setCornerRadius(DisplayUtils.dp2px(BusinessJoinHotelActivity.this, 25));
        returnbg.setStroke(1, Color.parseColor("#686868"));
        left_btn.setBackground(returnbg);


        final TextView right_btn = (TextView) contentview.findViewById(R.id.right_btn);
        right_btn.setText("管理店铺");
        GradientDrawable editbg = new GradientDrawable();
        editbg.setCornerRadius(DisplayUtils.dp2px(BusinessJoinHotelActivity.this, 25));
        editbg.setColor(Color.parseColor("#f7a880"));
        right_btn.setBackground(editbg);
        left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes earlier screens through their static instance references. For a hotel
                // outside the business flow, only the detail screen closes. Inside it, the
                // business list and the hotel detail screen close. A pharmacy closes screens only
                // inside the business flow.
                if (pharmacy == 0) {
                    if (!isbusinessin) {
                        MainhotelDeatailActivity.instance.finish();
                    } else {
                        if (isbusinessin) {
                            BusinessHotelActivity.instance.finish();
                            BusinessHotelDetailActivity.instance.finish();
                        }
                    }

                } else if (pharmacy == 1) {
                    if (isbusinessin) {
                        if (isbusinessin) {
                            BusinessHotelActivity.instance.finish();
                            PharmacyBusinessDetailActivity.instance.finish();
                        }
                    }
                }

                finish();
                dialog.dismiss();
            }
        });
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the management screen that matches the business type before this screen
                // finishes.
                if (pharmacy == 0) {
                    Intent intent = new Intent(BusinessJoinHotelActivity.this, HomeHotelManageActivity.class);
                    startActivity(intent);
                } else if (pharmacy == 1) {
                    Intent intent = new Intent(BusinessJoinHotelActivity.this, PharmacyManageActivity.class);
                    startActivity(intent);
                }

                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.add_imgcard:
            // The image and the add button both open the picker, limited by the "picture_size"
            // extra to one picture.
            case R.id.add_cradbtn:
                Intent intent = new Intent(BusinessJoinHotelActivity.this, ActivityJBAddImg.class);
                intent.putExtra("picture_size", 1);
                startActivityForResult(intent, ADD_JOINPICTURE);
                break;
            case R.id.btn_businessjoin:
                // Submitting requires only a picked image.
                if (!TextUtils.isEmpty(mImageUrl)) {
                    uploadImg(mImageUrl);
                } else {
                    ToastUtil.showToast2("图片不能为空");
                }
                break;
        }
    }

    /**
     * Shows the progress overlay and clears licence before deciding whether an upload is needed.
     */
    private void uploadImg(final String imgurl) {
        ProgressBar_ll.setVisibility(View.VISIBLE);
        licence = "";
        if (pharmacy == 0) {
            // A path that already contains the folder prefix is taken as an uploaded key and
            // claimed directly. For example, "image/hotel/x.jpg" is claimed at once, while a local
            // "/sdcard/a.jpg" is first uploaded under "image/hotel" plus a generated .jpg name.
            if (imgurl.contains("image/hotel")) {
                licence = imgurl;
                claimbusinessHotel();
            } else {
                String fileName = "image/hotel" + FileHttpHelper.getInstance().getFileName(".jpg");
                FileHttpHelper.getInstance().upLoadFile(imgurl, fileName, new QiniuInterface() {
                    @Override
                    public void onSuccess(final String filename) {
                        // The returned remote name becomes the licence, and the claim is sent from
                        // inside this callback. The claim therefore never runs before the upload
                        // finishes.
                        licence = filename;
                        claimbusinessHotel();
                    }

                    @Override
                    public void onFail() {
                        // On failure the overlay is hidden and nothing else happens, so the user
                        // can tap submit again.
                        ProgressBar_ll.setVisibility(View.GONE);
                    }

                    @Override
                    public void progress(String key, double percent) {
                    }
                });
            }

        } else if (pharmacy == 1) {
            if (imgurl.contains("image/drugs")) {
                licence = imgurl;
                claimbusinessphar();
            } else {
                // Pharmacy images go to the "image/drugs" folder. Like the hotel branch, an
                // existing key with that prefix skips the upload.
                String fileName = "image/drugs" + FileHttpHelper.getInstance().getFileName(".jpg");
                FileHttpHelper.getInstance().upLoadFile(imgurl, fileName, new QiniuInterface() {
                    @Override
                    public void onSuccess(final String filename) {
                        licence = filename;
                        claimbusinessphar();
                    }

                    @Override
                    public void onFail() {
                        ProgressBar_ll.setVisibility(View.GONE);
                    }

                    @Override
                    public void progress(String key, double percent) {
                    }
                });
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker may return no data. In that case the previously chosen image stays in
        // place.
        if (data != null) {
            if (requestCode == ADD_JOINPICTURE) {
                ArrayList<String> imageResult = data.getStringArrayListExtra("IMAGE_URL");
                // Only the first returned image is used. An empty or missing list leaves mImageUrl
                // unchanged.
                if (null != imageResult && imageResult.size() > 0) {

                    mImageUrl = imageResult.get(0);
                    // Keys starting with "image/" are remote, so the preview loads the host URL
                    // plus the key. Anything else is handed to Glide as-is. Both previews crop to
                    // the view and round the corners by 25 pixels.
                    if (mImageUrl.startsWith("image/")) {
                        Glide.with(this)
                                .load(FileHttpHelper.qiniuHostUrl + mImageUrl)
                                .apply(new RequestOptions()
                                        .transforms(new CenterCrop(), new RoundedCorners(25)))
                                .into(add_imgcard);
                    } else {
                        Glide.with(this)
                                .load(mImageUrl)
                                .apply(new RequestOptions()
                                        .transforms(new CenterCrop(), new RoundedCorners(25)))
                                .into(add_imgcard);
                    }
                }
            }
        }
    }
}
