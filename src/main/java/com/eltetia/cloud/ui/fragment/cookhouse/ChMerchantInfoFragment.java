/*
 * Shows the current user's own kitchen or reservation venue. From here the user can switch
 * business status, handle the document audit states, and open the food, info, wallet and seat
 * management screens. The seatType argument picks the kitchen or reservation endpoints for both
 * loading and updating. getMyCookhouse runs when the view is created and again when the String
 * event changeReserve arrives. It fills mCookhouseInfo, cookId, businessStatus and merchantsType,
 * which the click handlers and changeBusinessStatus then read. EventBus registration happens in
 * onCreateView and is undone in onDestroy.
 */
package com.eltetia.cloud.ui.fragment.cookhouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.FoodListActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.MerchantDetailInfoActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatCookHouseInfoActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatImageActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatManageAcitvity;
import com.eltetia.cloud.ui.activity.setting.RealNameStatusActivity;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ChMerchantInfoFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTvBack;
    private ImageView mIvCover;
    private TextView mTvName;
    private TextView mTvRoomId;

    private TextView mTvMyInfo, mTvEditFoods, mTvOpenDoor;

    /**
     * Null until the first successful load. While it is null, the open-door button does nothing.
     */
    CookhouseBean mCookhouseInfo;
    /**
     * Record id sent as cookhouse_id, infoId or id in intents and requests. It stays 0 until a
     * load succeeds, so taps on food editing, seat management or the upload screens before then
     * pass 0.
     */
    private long cookId;
    /**
     * Last known status from the server. 0 is shown selected as 营业中 and any other value as 打烊中. It
     * is updated by each load and by each successful toggle.
     */
    private int businessStatus;
    /**
     * Set only when the reservation record loads, so it stays 0 for seatType 0.
     */
    private int merchantsType;
    private int seatTYpe;
    private TextView seatManegeTv;
    TextView wallte_show;
    /**
     * seatType 0 loads and updates the kitchen record, and any other value uses the reservation
     * endpoints. It is kept in the arguments so it survives fragment recreation.
     */
    public static ChMerchantInfoFragment newInstance(int seatType) {
        ChMerchantInfoFragment chMerchantInfoFragment = new ChMerchantInfoFragment();
        Bundle args = new Bundle();
        args.putInt("seatType", seatType);
        chMerchantInfoFragment.setArguments(args);
        return chMerchantInfoFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ch_merchant_info, container, false);
        // onCreateView can run again on the same instance, while unregistering waits for
        // onDestroy. EventBus throws on a second registration of the same subscriber, hence the
        // check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        // Must follow initView, which reads seatTYpe from the arguments that getMyCookhouse
        // branches on.
        getMyCookhouse();
        return view;
    }

    private void initView(View view) {
        mTvBack = (TextView) view.findViewById(R.id.tv_back);
        mIvCover = (ImageView) view.findViewById(R.id.iv_cover);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvRoomId = (TextView) view.findViewById(R.id.tv_room_id);

        mTvMyInfo = (TextView) view.findViewById(R.id.tv_my_info);
        mTvEditFoods = (TextView) view.findViewById(R.id.tv_edit_foods);
        mTvOpenDoor = (TextView) view.findViewById(R.id.tv_open_door);

        mTvBack.setOnClickListener(this);
        mTvMyInfo.setOnClickListener(this);
        mTvEditFoods.setOnClickListener(this);
        mTvOpenDoor.setOnClickListener(this);
        seatManegeTv=(TextView) view.findViewById(R.id.tv_seat_manage);
        seatManegeTv.setOnClickListener(this);

        // Built from the locally stored main home data rather than the loaded record, so it is
        // filled before any request returns.
        mTvRoomId.setText("门牌号："+ new ProvincesUtils(getActivity()).ProText(SharedPreferencesControl.getInstance().getmainhomeBean().getProType()) +SharedPreferencesControl.getInstance().getmainhomeBean().getHouseNumber());
        seatTYpe = getArguments().getInt("seatType");
        view.findViewById(R.id.cmwallet_view).setOnClickListener(this);
        wallte_show= (TextView) view.findViewById(R.id.wallte_show);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                getActivity().finish();
                break;
            case R.id.cmwallet_view:
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
            case R.id.tv_edit_foods:
                Intent foodsIntent = new Intent(getContext(), FoodListActivity.class);
                foodsIntent.putExtra("seatType",seatTYpe);
                foodsIntent.putExtra("cookhouse_id",cookId);
                foodsIntent.putExtra("merchantsType",merchantsType);
                startActivity(foodsIntent);
                break;
            case R.id.tv_my_info:
                Intent infoIntent;
                // This branches on 1, while getMyCookhouse branches on 0. seatType 0, and every
                // value except 1, opens MerchantDetailInfoActivity, and only that path passes
                // seatType on.
                if (seatTYpe==1){
                    infoIntent = new Intent(getContext(), SeatCookHouseInfoActivity.class);
                }else{
                    infoIntent = new Intent(getContext(), MerchantDetailInfoActivity.class);
                    infoIntent.putExtra("seatType",seatTYpe);
                }
                startActivity(infoIntent);
                break;
            case R.id.tv_open_door:
                if (mCookhouseInfo == null) {
                    break;
                }
                // The action depends on the audit state. With 0 and no health card, the merchant
                // goes to the upload screen; with 0 and a card, an under-review toast shows. 1
                // toggles business status, 2 offers a re-upload dialog, and any other value does
                // nothing.
                if (mCookhouseInfo.getAuditType()==0){
                    if(mCookhouseInfo.getHealthyCard()==null||mCookhouseInfo.getHealthyCard().length()==0){
                        Intent imageIntent = new Intent(getContext(), SeatImageActivity.class);
                        imageIntent.putExtra("infoId",cookId);
                        imageIntent.putExtra("type",seatTYpe);
                        startActivity(imageIntent);
                    }else {
                        ToastUtil.showToast("您的店铺正在审核中，审核通过后才能正常营业，请耐心等待");
                    }
                }else if (mCookhouseInfo.getAuditType()==1){
                    // Sends the opposite of the last known businessStatus: 1 sends 0, and any
                    // other value sends 1.
                    if (businessStatus==1){
                        changeBusinessStatus(0);
                    }else {
                        changeBusinessStatus(1);
                    }
                }else if (mCookhouseInfo.getAuditType()==2){
                    // Both buttons dismiss the dialog. Confirm first opens the same upload screen,
                    // with the same extras, as the audit-0 path.
                    final CommonDialog dialog = new CommonDialog(getContext());
                    dialog.setBtnOkText("重新上传");
                    dialog.setBtnCancelText("取消");
                    dialog.setMsgText("您的店铺审核失败，请重新上传清晰、准确、合法的证照");
                    dialog.setComfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent imageIntent = new Intent(getContext(), SeatImageActivity.class);
                            imageIntent.putExtra("infoId",cookId);
                            imageIntent.putExtra("type",seatTYpe);
                            startActivity(imageIntent);
                            dialog.dismiss();
                        }
                    });

                    dialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.tv_seat_manage:
                Intent livingListIntent = new Intent(getActivity(), SeatManageAcitvity.class);
                livingListIntent.putExtra("cookhouse_id",cookId);
                startActivity(livingListIntent);
                break;
        }
    }

    /**
     * 获取我的厨房
     */
    private void getMyCookhouse() {
        // Both branches fill the same fields and views but use different endpoints. The kitchen
        // branch also sets the wallet notice and hides seat management; the reservation branch
        // shows seat management and records merchantsType.
        if (seatTYpe==0){
            new CookHousePresenter().findKitchen(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<CookhouseBean>>() {
                @Override
                public void onSuccess(BaseResponse<CookhouseBean> model) {
                    super.onSuccess(model);
                    // The response can arrive after the fragment has left its activity. Returning
                    // here keeps the views and Glide.with from being used without one.
                    if (getActivity() == null) {
                        return;
                    }
                    // A non-zero status or null data leaves the previous fields and views as they
                    // were.
                    if (model.getStatusCode() == 0) {
                        mCookhouseInfo = model.getData();
                        if (mCookhouseInfo != null) {
                            cookId = mCookhouseInfo.getId();
                            businessStatus=mCookhouseInfo.getBusinessStatus();
                            // Only null falls back to the bundled image. Any other value, even an
                            // empty path, is appended to qiniuHostUrl, with that same image as the
                            // error fallback.
                            if (mCookhouseInfo.getKitchenCover()==null){
                                Glide.with(getActivity())
                                        .load(R.mipmap.dz_image_6010)
                                        .apply(new RequestOptions().optionalCircleCrop())
                                        .into(mIvCover);
                            }else{
                                Glide.with(getActivity())
                                        .load(FileHttpHelper.qiniuHostUrl+mCookhouseInfo.getKitchenCover())
                                        .apply(new RequestOptions().optionalCircleCrop().error(R.mipmap.dz_image_6010))
                                        .into(mIvCover);
                            }
                            mTvName.setText(mCookhouseInfo.getKitchenName());
                            // The selected state mirrors businessStatus 0, and it is what
                            // changeBusinessStatus later flips.
                            mTvOpenDoor.setSelected(mCookhouseInfo.getBusinessStatus()==0);
                            if (mTvOpenDoor.isSelected()) {
                                mTvOpenDoor.setText("营业中");
                            } else {
                                mTvOpenDoor.setText("打烊中");
                            }
                            wallte_show.setText("钱包功能只有厨房创建者或转交由专人单独管理，随时更换注册密码即可。此外，因钱包为厨房钱包，故此账号永远不可更改。");
                            seatManegeTv.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }else{
            new CookHousePresenter().findReserve(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<CookhouseBean>>() {
                @Override
                public void onSuccess(BaseResponse<CookhouseBean> model) {
                    super.onSuccess(model);
                    if (getActivity() == null) {
                        return;
                    }
                    if (model.getStatusCode() == 0) {
                        mCookhouseInfo = model.getData();
                        if (mCookhouseInfo != null) {
                            cookId = mCookhouseInfo.getId();
                            businessStatus=mCookhouseInfo.getBusinessStatus();
                            if (mCookhouseInfo.getKitchenCover()==null){
                                Glide.with(getActivity())
                                        .load(R.mipmap.dz_image_6010)
                                        .apply(new RequestOptions().optionalCircleCrop())
                                        .into(mIvCover);
                            }else{
                                Glide.with(getActivity())
                                        .load(FileHttpHelper.qiniuHostUrl+mCookhouseInfo.getKitchenCover())
                                        .apply(new RequestOptions().optionalCircleCrop().error(R.mipmap.dz_image_6010))
                                        .into(mIvCover);
                            }
                            mTvName.setText(mCookhouseInfo.getKitchenName());
                            mTvOpenDoor.setSelected(mCookhouseInfo.getBusinessStatus()==0);
                            if (mTvOpenDoor.isSelected()) {
                                mTvOpenDoor.setText("营业中");
                            } else {
                                mTvOpenDoor.setText("打烊中");
                            }
                            seatManegeTv.setVisibility(View.VISIBLE);
                            merchantsType=mCookhouseInfo.getMerchantsType();
                        }
                    }
                }
            });
        }

    }


     private void changeBusinessStatus(final int isOpen){
         // The body carries the loaded record id, the current user id and the requested status.
         JSONObject jsonObject= new JSONObject();
         try {
             jsonObject.put("id", cookId);
             jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
             jsonObject.put("businessStatus", isOpen);
         }catch (JSONException e){
             e.printStackTrace();
         }

         BaseCallBack<BaseResponse> callback = new BaseCallBack<BaseResponse>() {
             @Override
             public void onSuccess(BaseResponse model) {
                 super.onSuccess(model);
                 if (model.getStatusCode() == 0) {
                     // The view flips its selected state instead of deriving it from isOpen, so it
                     // relies on having matched businessStatus beforehand. For example,
                     // businessStatus 1 shows 打烊中; a tap sends 0, and success stores 0 and flips
                     // to selected, showing 营业中.
                     businessStatus=isOpen;
                     mTvOpenDoor.setSelected(!mTvOpenDoor.isSelected());
                     if (mTvOpenDoor.isSelected()) {
                         mTvOpenDoor.setText("营业中");
                     } else {
                         mTvOpenDoor.setText("打烊中");
                     }
                 }else if (model.getStatusCode()==384){
                     Intent intent=new Intent(getActivity(),RealNameStatusActivity.class);
                     startActivity(intent);
                 }
             }
         };
         // Uses the same 0-versus-other split as getMyCookhouse, so the update goes to the kind of
         // record that was loaded.
         if (seatTYpe==0){
             new CookHousePresenter().updKitchenStatus(callback,jsonObject);
         }else{
             new CookHousePresenter().updReserveStatus(callback,jsonObject);
         }
     }

     /**
      * Receives every posted String on the main thread. Only the exact text changeReserve reloads
      * the record; anything else is ignored.
      */
     @Subscribe(threadMode = ThreadMode.MAIN)
     public void changeReserve(String msg){
        if (msg.equals("changeReserve")){
            getMyCookhouse();
        }
     }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView. After this, no more events reach the
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
