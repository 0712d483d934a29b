/*
 * Shows the signed-in pharmacy's profile and lets its owner open or close the shop, or move on to
 * drug management, code scanning, basic details and the wallet. onCreateView binds the views and
 * sends their clicks to onClick. onResume calls getPharmacyinfo each time the screen comes back,
 * so edits made in the screens it opens show up afterwards. The fetched bean is kept in pharbean,
 * and onClick reads its id, audit type and licence to decide where a tap goes. Opening or closing
 * goes through changepharStatus, which flips the button's selected state only after the server
 * accepts the change.
 */
package com.eltetia.cloud.ui.activity.homestep.pharmacy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PharmacyBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homestep.homehotel.UploadCardPictureActivity;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;
import com.eltetia.cloud.ui.presenter.contract.PharmacyContract;
import com.eltetia.cloud.ui.zxing.MipcaActivityCapture;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 服务商--药店我的页面
 */
public class PharmacyMyFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private TextView tv_back, tv_opendoor, tv_pharmacyname, tv_hotel_roomid, tv_pharmacymanage, tv_xzingmanage;
    private ImageView ivpharmacy_cover;
    private LinearLayout tvpharmacy_baseinfo, pharmacywallet_ll;
    /**
     * Starts as a freshly built bean and is replaced only when a fetch returns non-null data, so a
     * tap made before the first response reads that fresh bean's values.
     */
    PharmacyBean pharbean = new PharmacyBean();

    /**
     * Inflates the layout and makes this fragment the click listener for the back, open/close,
     * base-info, drug, code-scanning and wallet views; loading the data is left to onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pharmacymy, container, false);
        tv_back = view.findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        ivpharmacy_cover = view.findViewById(R.id.ivpharmacy_cover);
        tv_pharmacyname = view.findViewById(R.id.tv_pharmacyname);
        tv_hotel_roomid = view.findViewById(R.id.tv_hotel_roomid);
        tvpharmacy_baseinfo = view.findViewById(R.id.tvpharmacy_baseinfo);
        tvpharmacy_baseinfo.setOnClickListener(this);
        tv_pharmacymanage = view.findViewById(R.id.tv_pharmacymanage);
        tv_pharmacymanage.setOnClickListener(this);
        tv_opendoor = view.findViewById(R.id.tv_opendoor);
        tv_opendoor.setOnClickListener(this);
        tv_xzingmanage = view.findViewById(R.id.tv_xzingmanage);
        tv_xzingmanage.setOnClickListener(this);
        pharmacywallet_ll = view.findViewById(R.id.pharmacywallet_ll);
        pharmacywallet_ll.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the status, name and cover reflect changes made in the upload
        // or base-info screens this fragment starts.
        getPharmacyinfo();
    }

    /**
     * 获取药店信息
     */
    private void getPharmacyinfo() {
        new PharmacyContract().findPharmacyinfo(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<PharmacyBean>>() {
            @Override
            public void onSuccess(BaseResponse<PharmacyBean> model) {
                super.onSuccess(model);
                // A non-zero status code leaves pharbean and every view unchanged; the
                // getActivity() check skips the update once the fragment is detached, since
                // Glide.with needs that activity.
                if (model.getStatusCode() == 0 && getActivity() != null) {
                    if (model.getData() != null) pharbean = model.getData();
                    // An id of 0 counts as no pharmacy: pharbean is still replaced, but the views
                    // keep their previous contents.
                    if (model.getData() != null && model.getData().getId() != 0) {
                        if (!TextUtils.isEmpty(model.getData().getPicture())) {
                            // Only the first path from the picture field is shown, joined to
                            // imghostUrl with a slash, so a first entry a.jpg loads imghostUrl +
                            // "/a.jpg".
                            List<String> imglist = AtUtils.getStringToList(model.getData().getPicture());
                            Glide.with(getActivity()).load(RetrofitHelper.imghostUrl + "/" + imglist.get(0)).apply(new RequestOptions().circleCrop()).into(ivpharmacy_cover);
                        } else {
                            Glide.with(getActivity()).load(R.mipmap.dz_image_6010).apply(new RequestOptions().circleCrop()).into(ivpharmacy_cover);
                        }
                        tv_pharmacyname.setText(model.getData().getPharmacyName());
                        // businessStatus 0 marks the shop open and selects the button, and 1 marks
                        // it closed and clears the selection; any other value leaves the button as
                        // it was. onClick later reads that selected state as the current status.
                        if (model.getData().getBusinessStatus() == 0) {
                            tv_opendoor.setSelected(true);
                            tv_opendoor.setText("营业中");
                        } else if (model.getData().getBusinessStatus() == 1) {
                            tv_opendoor.setSelected(false);
                            tv_opendoor.setText("打烊中");
                        }
                    }

                }
            }
        });
    }

    /**
     * 营业或打烊
     */
    private void changepharStatus(boolean isOpen) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", pharbean.getId());
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("businessStatus", isOpen ? 0 : 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("------修改药店营业------" + object);
        new PharmacyContract().updPharmacyStatus(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // The button is toggled rather than set from isOpen. Example: the button is
                    // selected (open), onClick passes false, businessStatus 1 is sent, and on
                    // success the button is deselected and shows 打烊中.
                    tv_opendoor.setSelected(!tv_opendoor.isSelected());
                    if (!tv_opendoor.isSelected()) {
                        tv_opendoor.setText("打烊中");
                    } else {
                        tv_opendoor.setText("营业中");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back://返回
                getActivity().finish();
                break;
            case R.id.tv_opendoor://营业或打烊
                // The audit type decides what a tap does. With 0 and no licence it opens the
                // upload screen, and with 0 and a licence it shows a waiting toast. With 1 it
                // toggles the status, with 2 it shows the failure dialog, and any other value does
                // nothing.
                if (pharbean.getAuditType() == 0) {//是否审核,0=等待审核
                    if (TextUtils.isEmpty(pharbean.getLicence())) {
                        Intent intent = new Intent(getActivity(), UploadCardPictureActivity.class);
                        // The pharmacy id is passed under the key hotelid together with
                        // pharmacyimg 1; tipDialog sends the same two extras.
                        intent.putExtra("hotelid", pharbean.getId());
                        intent.putExtra("pharmacyimg", 1);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast2("您的店铺正在审核中，审核通过后才能正常营业，请耐心等待");
                    }
                } else if (pharbean.getAuditType() == 1) {
                    changepharStatus(!tv_opendoor.isSelected());
                } else if (pharbean.getAuditType() == 2) {
                    tipDialog();
                }
                break;
            case R.id.tv_pharmacymanage://药品管理
                Intent drugs = new Intent(getActivity(), PharmacyDrugsManageActivity.class);
                drugs.putExtra("pharmacyid", pharbean.getId());
                startActivity(drugs);
                break;
            case R.id.tv_xzingmanage://核销码管理
                Intent neworder = new Intent(getActivity(), MipcaActivityCapture.class);
                startActivity(neworder);
                break;
            case R.id.tvpharmacy_baseinfo://基本资料
                Intent baseinfo = new Intent(getActivity(), OpenHomePharmacyActivity.class);
                baseinfo.putExtra("pharmacyid", pharbean.getId());
                startActivity(baseinfo);
                break;
            case R.id.pharmacywallet_ll://钱包
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
        }
    }

    /**
     * Asks what to do after a failed audit. The ok slot carries the 取消 label and only dismisses.
     * The cancel slot carries 重新上传, opens the upload screen with the same extras as the open/close
     * path and then dismisses.
     */
    private void tipDialog() {//审核失败提示
        final CommonNotitleDialog deleDialog = new CommonNotitleDialog(getActivity());
        deleDialog.setvisibility(true);
        deleDialog.setcontexttxt("您的店铺审核失败，请重新上传清晰、准确、合法的证照");
        deleDialog.setBtnok("取消");
        deleDialog.setBtncancel("重新上传");
        deleDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleDialog.dismiss();
            }
        });
        deleDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), UploadCardPictureActivity.class);
                intent.putExtra("hotelid", pharbean.getId());
                intent.putExtra("pharmacyimg", 1);
                startActivity(intent);
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }
}
