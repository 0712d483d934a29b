/*
 * Runs the hotel owner's "my hotel" screen. On each resume it fetches the hotel record for the
 * stored user id, keeps it in hotelbean, and fills the cover, name and open/closed toggle. The
 * click handlers read hotelbean's id to start other screens, so they depend on the last successful
 * fetch. Switching between open and closed is gated by the audit state. Only an approved hotel
 * sends a status update, whose success flips the toggle locally.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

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
import com.eltetia.cloud.http.bean.HotelHomeBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homestep.tourism.seat.TSeatManageActivity;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.ui.zxing.MipcaActivityCapture;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;

import org.json.JSONException;
import org.json.JSONObject;

//酒店我的
public class HotelMyFragment extends BaseFragment implements View.OnClickListener {
    private View view;

    private TextView  tv_roommanage, tv_xzingmanage, tv_opendoor, tv_back;
    private LinearLayout tvhotel_baseinfo,hotelwallet_ll,
            tv_makeseat;
    private ImageView ivhotel_cover;
    private TextView  tv_hotelname, tv_hotel_roomid, tip_manage;
    /**
     * Starts as an empty bean, so clicks before the first fetch read that bean instead of hitting
     * null. It is replaced on each successful fetch.
     */
    private HotelHomeBean hotelbean = new HotelHomeBean();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hotelmy, container, false);

        initview();

        return view;
    }

    private void initview() {
        tv_back = (TextView) view.findViewById(R.id.tv_back);//返回
        tv_back.setOnClickListener(this);
        hotelwallet_ll = (LinearLayout) view.findViewById(R.id.hotelwallet_ll);//我的钱包
        hotelwallet_ll.setOnClickListener(this);

        ivhotel_cover = (ImageView) view.findViewById(R.id.ivhotel_cover);//封面照片
        tv_hotelname = (TextView) view.findViewById(R.id.tv_hotelname);//酒店名称
        tv_hotel_roomid = (TextView) view.findViewById(R.id.tv_hotel_roomid);//天数以及订单
        tvhotel_baseinfo = (LinearLayout) view.findViewById(R.id.tvhotel_baseinfo);//酒店基础设置
        tvhotel_baseinfo.setOnClickListener(this);
        tv_roommanage = (TextView) view.findViewById(R.id.tv_roommanage);//房间管理
        tv_roommanage.setOnClickListener(this);
        tv_makeseat = (LinearLayout) view.findViewById(R.id.tv_makeseat);//订单处理
        tv_makeseat.setOnClickListener(this);
        tv_xzingmanage = (TextView) view.findViewById(R.id.tv_xzingmanage);//扫码核销
        tv_xzingmanage.setOnClickListener(this);
        tv_opendoor = (TextView) view.findViewById(R.id.tv_opendoor);//营业状态
        tv_opendoor.setOnClickListener(this);
        tip_manage = (TextView) view.findViewById(R.id.tip_manage);//状态提示管理
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetching on every resume means that returning from the settings, upload or order screens
        // reloads the name, cover and status.
        getHotelinfo();
    }

    //获取酒店信息
    private void getHotelinfo() {
        new HotelHomeContract().findHotelinfo(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<HotelHomeBean>>() {
            @Override
            public void onSuccess(BaseResponse<HotelHomeBean> model) {
                super.onSuccess(model);
                // The reply can arrive after the fragment has left its activity. getActivity() is
                // then null, and the Glide calls below need it.
                if (getActivity() == null) return;
                // Only status code 0 with data counts as success. Any other reply leaves hotelbean
                // and the views unchanged.
                if (model.getStatusCode() == 0 && model.getData() != null) {
                    hotelbean = model.getData();
                    if (model.getData().getHotelType() == 0) {
                        tip_manage.setText("温馨提示:营业中,其他用户才可以查看您的酒店民宿信息");
                    } else if (model.getData().getHotelType() == 1) {
                        tip_manage.setText("温馨提示:营业中,其他用户才可以查看您的酒店民宿信息");
                    }
                    System.out.println("-----/酒店-----" + model.getData().getHotelName());

                    // An id of 0 is treated as no hotel yet, so the header keeps its previous
                    // content.
                    if (model.getData() != null && model.getData().getId() != 0) {
                        if (!TextUtils.isEmpty(model.getData().getPicture())) {
                            // Picture is split into a list by AtUtils, and only its first entry is
                            // joined to imghostUrl with a "/" and shown as a circle.
                            Glide.with(getActivity()).load(RetrofitHelper.imghostUrl + "/" + AtUtils.getStringToList(model.getData().getPicture()).get(0)).apply(new RequestOptions().circleCrop()).into(ivhotel_cover);
                        } else {
                            Glide.with(getActivity()).load(R.mipmap.dz_image_6010).apply(new RequestOptions().circleCrop()).into(ivhotel_cover);
                        }
                        tv_hotelname.setText(model.getData().getHotelName());

                        // The toggle's selected state means open: 0 selects it and 1 clears it.
                        // Any other status leaves it as it was.
                        if(model.getData().getBusinessStatus()==0){//当前营业状态(0:营业中,1打烊中)
                            tv_opendoor.setSelected(true);
                            tv_opendoor.setText("营业中");
                        }else if(model.getData().getBusinessStatus()==1){//当前营业状态(0:营业中,1打烊中)
                            tv_opendoor.setSelected(false);
                            tv_opendoor.setText("打烊中");
                        }
                    }
                }
            }
        });
    }

    //开启营业或者打烊的call
    private void changeHotelStatus(final boolean isOpen) {
        // The request body carries the hotel id, the user id and the target status, with isOpen
        // true sent as 0 and false as 1.
        JSONObject object = new JSONObject();
        try {
            object.put("id", hotelbean.getId());
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("businessStatus", isOpen ? 0 : 1);//当前营业状态(0:营业中,1打烊中)
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("------修改酒店营业------" + object);
        new HotelHomeContract().updateHotelStatus(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // On success the toggle flips its current selection rather than reading isOpen,
                // then sets the label from the new state. This matches the request because onClick
                // passes the negation of the current selection. A non-zero status changes nothing.
                if (model.getStatusCode() == 0) {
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
        // Handles every view registered in initview. All navigation uses the id held in hotelbean
        // from the last fetch.
        switch (view.getId()) {
            case R.id.hotelwallet_ll://我的钱包
                startActivity(new Intent(getActivity(),WalletActivity.class));
                break;
            case R.id.tvhotel_baseinfo:// 酒店基础设置
                Intent hit = new Intent(getActivity(), OpenHomeHotelActivity.class);
                hit.putExtra("infoid", hotelbean.getId());
                startActivity(hit);
                break;
            case R.id.tv_makeseat://订单处理
                Intent itw = new Intent(getActivity(), TSeatManageActivity.class);
                // This screen takes the id as a String, while the settings and room screens take
                // it as a number.
                itw.putExtra("infoId", String.valueOf(hotelbean.getId()));
                itw.putExtra("state", hotelbean.getRelationReservation());
                itw.putExtra("type", 2);
                startActivity(itw);
                break;
            case R.id.tv_roommanage:// 房间管理
                Intent hrmi = new Intent(getActivity(), HotelRoomManageActivity.class);
                hrmi.putExtra("hotelid", hotelbean.getId());
                hrmi.putExtra("type", 0);
                startActivity(hrmi);
                break;
            case R.id.tv_xzingmanage:// 扫码核销
                startActivity(new Intent(getActivity(), MipcaActivityCapture.class));
                break;
            case R.id.tv_opendoor:// 营业/打烊切换
                // Audit 0 without a licence opens the upload screen. Audit 0 with a licence only
                // shows a waiting toast. Audit 1 requests the opposite of the current toggle
                // state, and audit 2 opens the failure dialog. Other values do nothing.
                if (hotelbean.getAuditType() == 0) {//审核状态(0:未审核,1审核通过，2审核失败)
                    if(TextUtils.isEmpty(hotelbean.getLicence())){//尚未上传证照
                        Intent itl = new Intent(getActivity(), UploadCardPictureActivity.class);
                        itl.putExtra("hotelid", hotelbean.getId());
                        startActivity(itl);
                    }else{//此时等待审核
                        ToastUtil.showToast2("您的店铺正在审核中，审核通过后才能正常营业，请耐心等待");
                    }
                }else if(hotelbean.getAuditType() == 1){
                    changeHotelStatus(!tv_opendoor.isSelected());
                }else if(hotelbean.getAuditType() == 2){
                    tipDialog();
                }
                break;
            case R.id.tv_back:
                getActivity().finish();
                break;
        }
    }

    /**
     * The labels are crossed over relative to the listener names. The "ok" button reads "取消" and
     * only closes the dialog. The "cancel" button reads "重新上传", opens the licence upload screen
     * for the current hotel id, then closes the dialog.
     */
    private void tipDialog() {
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
                Intent itl = new Intent(getActivity(), UploadCardPictureActivity.class);
                itl.putExtra("hotelid", hotelbean.getId());
                startActivity(itl);
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }
}
