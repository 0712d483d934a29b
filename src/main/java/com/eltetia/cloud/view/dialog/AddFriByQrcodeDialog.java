/*
 * Shows the signed-in user's profile card with a QR code that another user can scan to add them as
 * a friend. The constructor inflates the layout and reads the cached home-page profile from
 * SharedPreferencesControl. It then starts two Glide loads of the same avatar URL: a rounded copy
 * goes into the cover view, and a raw Bitmap is used to build the QR image. When that bitmap
 * arrives, a comma-joined payload is encoded and combined with a logo and the avatar. Name, sex
 * icon and the area/house-number line are set directly from the same profile object.
 */
package com.eltetia.cloud.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.zxing.WriterException;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;
import com.eltetia.cloud.ui.zxing.decoding.QRCodeHelp;
import com.eltetia.cloud.utils.ToastUtil;

public class AddFriByQrcodeDialog extends Dialog {

    private Context context;
    private ImageView tvCover;
    private TextView tvName;
    private ImageView ivSexTag;
    private TextView tvId;
    private ImageView ivQRCode;
    private ImageView iv_logo,iv_close;
    private MyHomeZhuyeBaseInfoResponse maininfo;
    private Bitmap headBitmap;

    public AddFriByQrcodeDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public AddFriByQrcodeDialog(final Context context, int themeResId) {
        super(context, themeResId);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.qrcode_layout, null);
        setContentView(view);
        // Every later step dereferences maininfo without a null check, so the cached profile must
        // exist before the dialog is built.
        maininfo = SharedPreferencesControl.getInstance().getmainhomeBean();
        tvCover = view.findViewById(R.id.tv_cover);
        tvName = view.findViewById(R.id.tv_name);
        ivSexTag = view.findViewById(R.id.iv_sex_tag);
        tvId = view.findViewById(R.id.tv_id);
        ivQRCode = view.findViewById(R.id.iv_qr_code);
        iv_logo = view.findViewById(R.id.iv_logo);
        iv_close = view.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The URL is the storage host prefix plus the stored head path, and both loads below use
        // this one URL.
        String url = FileHttpHelper.qiniuHostUrl+maininfo.getHead();
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .transform(new RoundedCorners(10)))
                .into(tvCover);
        // A second load as a raw Bitmap is needed because the QR composition works on Bitmaps, not
        // on a view. SimpleTarget keeps this result out of any view.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The payload has seven comma-separated fields: user id, head path, name,
                        // house number, province index, the province name looked up by that index,
                        // and the literal tag "add_friend".
                        headBitmap = resource;
                        //生成二维码
                        String addstr = maininfo.getUserId() + "," + maininfo.getHead() +
                                "," + maininfo.getName() + "," + maininfo.getHouseNumber() +
                                "," + maininfo.getProType() +
                                "," + context.getResources().getStringArray(R.array.area_pro)[maininfo.getProType()] +
                                "," + "add_friend";
                        try {
                            // headBitmap has just been set to the loaded resource. Only when it is
                            // null does the else branch fall back to a plain code without a logo.
                            if (headBitmap != null) {
                                Bitmap mBitmap = QRCodeHelp.createQRCode(addstr);
                                Bitmap logoBitmap = QRCodeHelp.drawableToBitamp(context.getResources()
                                        .getDrawable(R.drawable.logo_round_bg)); // 默认添加的logo
                                // The logo background and the avatar are merged into one bitmap
                                // first. That bitmap is then combined with the encoded QR bitmap.
                                Bitmap newBitmap = QRCodeHelp.modifyLogo(logoBitmap, headBitmap);
                                Bitmap mImageBitmap = QRCodeHelp.addLogin(mBitmap, newBitmap);
                                ivQRCode.setImageBitmap(mImageBitmap);
                            } else {
                                ivQRCode.setImageBitmap(QRCodeHelp.createQRCode(addstr));
                            }
                        } catch (WriterException e) {
                            e.printStackTrace();
                            ToastUtil.showToast("二维码生成失败");
                        }
                    }
                });
        tvName.setText(maininfo.getName());
        // A sex value of 2 selects one icon, and any other value selects the other.
        ivSexTag.setImageResource(maininfo.getSex()==2 ? R.mipmap.zc_image_003 : R.mipmap.zc_image_002);
        // Uses the same area_pro lookup as the payload, so the same index range applies, followed
        // by a space and the house number.
        tvId.setText(context.getResources().getStringArray(R.array.area_pro)[maininfo.getProType()]+" "+maininfo.getHouseNumber());
    }
}
