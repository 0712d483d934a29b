/*
 * Shows a shop's management screen, built from a ShopFloorInfo passed in the fragment's arguments,
 * and routes each handled tap either to another screen or to a shop status update. init reads that
 * object, loads the round avatar and the name, attaches this fragment as click listener, and sets
 * the open/closed toggle and label from getShopState, where 1 means open. Tapping the toggle asks
 * ShopFloorPresenter to set the opposite state. floorInfo, the toggle and the label change only
 * after the server answers with status code 0. floorInfo is the shared state that every later
 * click reads from.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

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
import com.eltetia.cloud.http.bean.ShopFloorInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FS_ManegeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Assigned once in init from the arguments. Later clicks pass it or its id to other screens,
     * and a successful status update writes the new shopState back into it.
     */
    ShopFloorInfo floorInfo;
    ImageView shopState;
    TextView textView ;
    TextView tv_cmwallet;
    TextView tv_cmdetail;
    TextView tv_fenrunmanage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_sf_manege_layout, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        // The fragment must be created with arguments holding a serializable ShopFloorInfo under
        // this key, because the rest of init dereferences floorInfo without a check.
        floorInfo = (ShopFloorInfo) getArguments().getSerializable("ShopFloorInfo");
        view.findViewById(R.id.tv_back).setOnClickListener(this);

        ImageView ivCover = view.findViewById(R.id.iv_cover);
        // The image URL is the host prefix joined directly to the shop head path.
        // optionalCircleCrop makes the avatar round.
        Glide.with(getActivity())
                .load(FileHttpHelper.qiniuHostUrl + floorInfo.getShopHead())
                .apply(new RequestOptions().optionalCircleCrop())
                .into(ivCover);
        ((TextView) view.findViewById(R.id.tv_name)).setText(floorInfo.getShopName());
        view.findViewById(R.id.tv_my_info).setOnClickListener(this);
        view.findViewById(R.id.tv_edit_foods).setOnClickListener(this);
        shopState = view.findViewById(R.id.tv_open_door);
        shopState.setOnClickListener(this);
        tv_cmwallet = view.findViewById(R.id.tv_cmwallet);
        tv_cmwallet.setOnClickListener(this);
        tv_cmdetail = view.findViewById(R.id.tv_cmdetail);
        tv_cmdetail.setOnClickListener(this);
        tv_fenrunmanage= view.findViewById(R.id.tv_fenrunmanage);
        tv_fenrunmanage.setOnClickListener(this);
        view.findViewById(R.id.tv_replenish).setOnClickListener(this);

        // Only state 1 selects the toggle and shows 营业中 (open). Any other value, such as 2, shows
        // 打烊中 (closed).
        shopState.setSelected(floorInfo.getShopState() == 1);
        textView = view.findViewById(R.id.floor_state_tv);
        if (floorInfo.getShopState() == 1) {
            textView.setText("营业中");
        }else{
            textView.setText("打烊中");

        }
    }



    /**
     * Sends id, userId, shopState, villageOnly and villageName as one JSON body. It returns
     * without a request when floorInfo is null. If a put throws, the exception is printed and the
     * partly filled object is still sent.
     */
    private void updShopFloorStatus(int state) {
        if (floorInfo == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", floorInfo.getId());
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("shopState",state);
            jsonObject.put("villageOnly",floorInfo.getVillageOnly());
            jsonObject.put("villageName",floorInfo.getVillageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ShopFloorPresenter().updShopFloorStatus(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Status code 0 is the only answer that changes local state. Any other code leaves
                // floorInfo, the toggle and the label as they were.
                if (model.getStatusCode() == 0) {

                    floorInfo.setShopState(state);
                    if (state == 1) {
                        shopState.setSelected(true);
                        textView.setText("营业中");

                    }else{
                        shopState.setSelected(false);
                        textView.setText("打烊中");

                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                // Back closes the whole hosting activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.tv_my_info:
                // The edit screen gets the full ShopFloorInfo under the same key this fragment
                // reads its own argument from.
                Intent intent = new Intent(getActivity(),ShopFloorEditActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("ShopFloorInfo",floorInfo);
                intent.putExtras(b);
                startActivity(intent);
                break;
            case R.id.tv_edit_foods:
                ToastUtil.showToast("该功能暂未开放，敬请期待！");
                break;
            case R.id.tv_open_door:{
                // A selected toggle means open, so the tap asks for 2 (closed). An unselected
                // toggle asks for 1. For example, an open shop sends 2, and on code 0 floorInfo
                // becomes 2, the toggle is deselected and the label reads 打烊中.
                if (shopState.isSelected()) {
                    updShopFloorStatus(2);
                } else {
                    updShopFloorStatus(1);

                }
                // The toggle keeps showing the stored state until the server answers. The toggle,
                // label and floorInfo change together in onSuccess when the status code is 0.
                shopState.setSelected(floorInfo.getShopState() == 1);
            }
            break;
            case R.id.tv_cmwallet:
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
            case R.id.tv_cmdetail:
                startActivity(new Intent(getActivity(), FS_UserDetailActivity.class));
                break;
            case R.id.tv_fenrunmanage:{
                // Only the shop id is handed on, as an extra named "shopId".
                Intent intent1 = new Intent(getActivity(),FS_FEnrunmangeActivity.class);
                intent1.putExtra("shopId",floorInfo.getId());
                startActivity(intent1);
            }
            break;
            case R.id.tv_replenish:
                // 商品补货: the restock screens read the shop as "shopId" and "shopName".
                startActivity(new Intent(getActivity(), Sf_ReplenishActivity.class)
                        .putExtra("shopId", floorInfo.getId()).putExtra("shopName", floorInfo.getShopName()));
                break;

        }
    }
}
