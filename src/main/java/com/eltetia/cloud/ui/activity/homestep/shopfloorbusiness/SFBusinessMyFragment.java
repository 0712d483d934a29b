/*
 * Shows the signed-in user's business: avatar, name and open or closed status, with entries for
 * goods, wallet, QR scanning and business details. Each time the fragment resumes it fetches the
 * business by the stored user id and keeps the result in sfbusinessbean, which the click handlers
 * later read for the id, audit type and licence. The open button's selected state mirrors the
 * business status, selected meaning open; tapping it routes by audit type to the upload screen, a
 * waiting toast, a status change request or a failure dialog. A successful status change flips the
 * button without fetching the business again.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness;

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
import com.eltetia.cloud.http.bean.SFHomeBusinessBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.ui.zxing.MipcaActivityCapture;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;

import org.json.JSONException;
import org.json.JSONObject;

/***
 *    隐形商家主页面
 * 
 *
 */

public class SFBusinessMyFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_back;
    private LinearLayout ll_my_info, businesswallet_ll;
    private TextView tv_goodsmanage, tv_xzingmanage, tv_opendoor;  //开业
    private View view;

    private ImageView iv_cover; //头像

    private TextView tv_name, tv_room_id;

    /**
     * Starts as an empty bean, so clicks made before the first reply read its default values.
     */
    private SFHomeBusinessBean sfbusinessbean = new SFHomeBusinessBean();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_sfbusinessmanage, container, false);
        initview();
        return view;
    }

    private void initview() {

        tv_back = view.findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        businesswallet_ll = view.findViewById(R.id.businesswallet_ll);
        businesswallet_ll.setOnClickListener(this);

        iv_cover = view.findViewById(R.id.iv_cover);
        tv_name = view.findViewById(R.id.tv_name);
        tv_room_id = view.findViewById(R.id.tv_room_id);
        ll_my_info = view.findViewById(R.id.ll_my_info);
        ll_my_info.setOnClickListener(this);
        tv_xzingmanage = view.findViewById(R.id.tv_xzingmanage);
        tv_xzingmanage.setOnClickListener(this);
        tv_goodsmanage = view.findViewById(R.id.tv_goodsmanage);
        tv_goodsmanage.setOnClickListener(this);
        tv_opendoor = view.findViewById(R.id.tv_opendoor);
        tv_opendoor.setOnClickListener(this);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetched on each resume so changes made on the upload or details screens show on
        // return.
        getSFBusinessinfo();  //获取商家信息
    }

    /**
     * 获取商家信息
     */
    private void getSFBusinessinfo() {
        new ShopFloorContract().findsfbusinessinfo(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<SFHomeBusinessBean>>() {
            @Override
            public void onSuccess(BaseResponse<SFHomeBusinessBean> model) {
                super.onSuccess(model);
                // Skips the update once the fragment is detached, since the image loads below need
                // the activity.
                if (model.getStatusCode() == 0 && getActivity() != null) {

                    // A null data field keeps the bean from the last fetch instead of replacing
                    // it.
                    if (model.getData() != null) sfbusinessbean = model.getData();
                    System.out.println("-----/隐形商家-----"+(model.getData() != null ? model.getData().getBusinessName() : null));
                    // An id of 0 is treated as no business, so the views are left untouched.
                    if (sfbusinessbean == null || sfbusinessbean.getId()==0) {  //id赋0
                        return;
                    }
                    if (model.getData() != null&&model.getData().getId()!=0) {

                        if (!TextUtils.isEmpty(model.getData().getPicture())) {
                            //businessheadImage 头像
                            Glide.with(SFBusinessMyFragment.this.getActivity()).load(RetrofitHelper.imghostUrl +"/"+ AtUtils.getStringToList(model.getData().getPicture()).get(0)).apply(new RequestOptions().circleCrop()).into(iv_cover);  //头像加载

                        } else {
                            Glide.with(SFBusinessMyFragment.this.getActivity()).load(R.mipmap.dz_image_6010).apply(new RequestOptions().circleCrop()).into(iv_cover);  //头像原图

                        }
                        tv_name.setText(model.getData().getBusinessName());

                        // Status 0 selects the button as open and 1 shows it closed; any other
                        // value leaves the button as it was.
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
     * 修改 营业状态
     * businessStatus 0营业中 1打烊中
     */
    private void changesfbusinessStatus(boolean businessstatus) {
        JSONObject param = new JSONObject();
        try {
            param.put("id", sfbusinessbean.getId());
            param.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            // Maps the wanted state to the server's code: true (open) sends 0, false (closed)
            // sends 1.
            param.put("businessStatus", businessstatus == true ? 0 : 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("------修改隐形商家营业------"+param);
        new ShopFloorContract().updatesfbusinessStatus(param, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {

                    // The button is flipped locally on success rather than set from the reply, so
                    // it assumes the server now holds the requested state.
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
            case R.id.tv_back:
                getActivity().finish();
                break;
            case R.id.ll_my_info:  //个人信息
                Intent intent = new Intent(getActivity(), OpenSFBusinessActivity.class);  //读取个人信息
                intent.putExtra("sfbusinessid", sfbusinessbean.getId());
                startActivity(intent);
                break;
            case R.id.tv_goodsmanage:  //商品管理

                Intent intent1 = new Intent(getActivity(), SFBusinessGoodsActivity.class);
                intent1.putExtra("sfbusinessid", sfbusinessbean.getId());
                startActivity(intent1);
                break;

            case R.id.tv_opendoor:  //开业

                // Audit type 0 with no licence goes to the upload screen; with a licence already
                // set it only shows the waiting toast.
                if (sfbusinessbean.getAuditType() == 0) {  //待提交审核

                    if (TextUtils.isEmpty(sfbusinessbean.getLicence())) {//营业执照为空
                        Intent intent2 = new Intent(getActivity(), UploadPictureBusinessActivity.class);  //跳认证信息
                        intent2.putExtra("sfbusinessid", sfbusinessbean.getId());
                        startActivity(intent2);
                    } else {
                        ToastUtil.showToast2("您的店铺正在审核中，审核通过后才能正常营业，请耐心等待");
                    }
                } else if (sfbusinessbean.getAuditType() == 1) { //审核通过

                    // Asks for the opposite of what is shown: a selected (open) button sends
                    // false, which becomes status 1.
                    changesfbusinessStatus(!tv_opendoor.isSelected());  //改变营业状态

                } else if (sfbusinessbean.getAuditType() == 2) {  //审核失败，提示
                    tipDialog();
                }

                break;
            case R.id.businesswallet_ll:  //商家钱包
                 startActivity(new Intent(getActivity(),WalletActivity.class));
                break;
            case R.id.tv_xzingmanage://扫码
                startActivity(new Intent(getActivity(), MipcaActivityCapture.class));
                break;
        }
    }

    private void tipDialog() {
        // The local dialog is reachable from the listeners below because it is effectively final.
        CommonNotitleDialog deleDialog = new CommonNotitleDialog(getActivity());
        deleDialog.setvisibility(true);
        deleDialog.setcontexttxt("您的店铺审核失败，请重新上传清晰、准确、合法的证照");
        deleDialog.setBtnok("取消");
        deleDialog.setBtncancel("重新上传");
        // The "ok" slot carries the 取消 label and only closes the dialog.
        deleDialog.setokListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                deleDialog.dismiss();
            }
        });
        // The "cancel" slot carries the 重新上传 label and opens the upload screen with the business
        // id before closing.
        deleDialog.setcancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), UploadPictureBusinessActivity.class);  //跳认证信息
                intent.putExtra("sfbusinessid", sfbusinessbean.getId());
                startActivity(intent);
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }
}
