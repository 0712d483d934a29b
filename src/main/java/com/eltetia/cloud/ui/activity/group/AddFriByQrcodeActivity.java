/*
 * Shows the current user's card, with avatar, name, sex icon, region and house number, plus a QR
 * code that other users can scan to add them as a friend. All data comes from the profile snapshot
 * in SharedPreferencesControl. The avatar is loaded twice with Glide: once circle-cropped for
 * display, and once as a raw bitmap to place in the centre of the QR code. If that second load
 * fails, onLoadFailed calls onResourceReady(null, null), so a plain QR code without a logo is
 * drawn instead.
 */
package com.eltetia.cloud.ui.activity.group;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.zxing.WriterException;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;
import com.eltetia.cloud.ui.zxing.decoding.QRCodeHelp;
import com.eltetia.cloud.utils.ToastUtil;

public class AddFriByQrcodeActivity extends BaseActivity {

    private TextView hometitleFanhui;
    private TextView hometitleName;
    private ImageView tvCover;
    private TextView tvName;
    private ImageView ivSexTag;
    private TextView tvId;
    private ImageView ivQRCode;


    private MyHomeZhuyeBaseInfoResponse maininfo;
    private Bitmap headBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fri_by_qrcode);
        maininfo = SharedPreferencesControl.getInstance().getmainhomeBean();
        initView();
    }

    private void initView() {
        hometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitleFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        hometitleName = (TextView) findViewById(R.id.hometitle_name);
        hometitleName.setText("二维码");
        tvCover = (ImageView) findViewById(R.id.tv_cover);
        tvName = (TextView) findViewById(R.id.tv_name);
        ivSexTag = (ImageView) findViewById(R.id.iv_sex_tag);
        tvId = (TextView) findViewById(R.id.tv_id);
        ivQRCode = (ImageView) findViewById(R.id.iv_qr_code);

        Glide.with(this).load(FileHttpHelper.qiniuHostUrl + maininfo.getHead()).apply(new RequestOptions().circleCrop()).into(tvCover);
        Glide.with(this).asBitmap().load(FileHttpHelper.qiniuHostUrl + maininfo.getHead()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                headBitmap = resource;
                // The payload is comma-joined in this order: userId, head path, name, house
                // number, province type, province name from area_pro, then the marker
                // "add_friend". The province type must be a valid index into area_pro.
                String str = maininfo.getUserId() + "," + maininfo.getHead() + "," + maininfo.getName() + "," + maininfo.getHouseNumber() + "," + maininfo.getProType() + "," + getResources().getStringArray(R.array.area_pro)[maininfo.getProType()] + ",add_friend";
                try {
                    // headBitmap is null only when it came through onLoadFailed. In that case the
                    // QR code is drawn without the avatar overlay.
                    if (headBitmap != null) {
                        Bitmap mp = QRCodeHelp.createQRCode(str);
                        mp = QRCodeHelp.addLogin(mp, headBitmap);
                        ivQRCode.setImageBitmap(mp);
                    } else
                        ivQRCode.setImageBitmap(QRCodeHelp.createQRCode(str));
                } catch (WriterException e) {
                    e.printStackTrace();
                    ToastUtil.showToast("二维码生成失败");
                }


            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                onResourceReady(null, null);
            }
        });
        tvName.setText(maininfo.getName());
        // A sex value of 2 picks zc_image_003; every other value, including unset, picks
        // zc_image_002.
        int sexResource = maininfo.getSex() == 2 ? R.mipmap.zc_image_003 : R.mipmap.zc_image_002;
        ivSexTag.setImageResource(sexResource);
        String[] data = getResources().getStringArray(R.array.area_pro);
        // Region and house number are separated by a space, for example area_pro[3] followed by "
        // 456".
        tvId.setText(data[maininfo.getProType()] + " " + maininfo.getHouseNumber());

    }
}
