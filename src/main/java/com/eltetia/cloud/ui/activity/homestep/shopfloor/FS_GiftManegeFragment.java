/*
 * Shows the gift merchant management page. init wires the click targets and fills the avatar and
 * name from the cached home bean in SharedPreferencesControl. getGiftBusiness fetches a merchant
 * record by id through ShopFloorContract. When the status is 0 and data is present, it overwrites
 * that avatar and name with the shop's own and sets the open-state icon and label. onClick closes
 * the activity, opens the gift goods list or the wallet, or toggles the state icon.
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
import com.eltetia.cloud.http.bean.GiftBusinessInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;

public class FS_GiftManegeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Its selected flag marks the shop as open. getGiftBusiness sets it from the shop state, and a
     * tap flips it.
     */
    ImageView shopState;
    TextView textView;
    private ImageView head;
    private TextView name;
    TextView tv_cmwallet;
    /**
     * Holds the latest merchant response data, which can be null.
     */
    GiftBusinessInfo giftinfoBean;
    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View view= LayoutInflater.from(getContext()).inflate(R.layout.fragment_sf_giftmanege_layout,container,false);
        init(view);
        return view;
    }

    private void init(View view){
        view.findViewById(R.id.tv_back).setOnClickListener(this);
        head=(ImageView)view.findViewById(R.id.iv_cover);
        name=(TextView)view.findViewById(R.id.tv_name);
        view.findViewById(R.id.tv_my_info).setOnClickListener(this);
        view.findViewById(R.id.tv_edit_foods).setOnClickListener(this);
        shopState=(ImageView)view.findViewById(R.id.tv_open_door);
        shopState.setOnClickListener(this);
        tv_cmwallet=(TextView)view.findViewById(R.id.tv_cmwallet);
        tv_cmwallet.setOnClickListener(this);
        textView=(TextView)view.findViewById(R.id.floor_state_tv);
        // The stored head path is appended directly to qiniuHostUrl with no separator added. The
        // result is loaded with a circular crop, the same way the shop head is loaded later.
        Glide.with(getActivity()).load(FileHttpHelper.qiniuHostUrl+ SharedPreferencesControl.getInstance().getmainhomeBean().getHead()).apply( new RequestOptions().optionalCircleCrop()).into(head);
        name.setText(SharedPreferencesControl.getInstance().getmainhomeBean().getName());

    }

    private void getGiftBusiness(long id){
        new ShopFloorContract().getGiftMerchant(id, new BaseCallBack<BaseResponse<GiftBusinessInfo>>() {
            @Override
            public void onSuccess(BaseResponse<GiftBusinessInfo> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    // The field is assigned before the null check, so a status-0 response with no
                    // data leaves it null and the views unchanged.
                    giftinfoBean=model.getData();
                    if(model.getData()!=null){
                        System.out.println("------giftinfoBean-------"+giftinfoBean.getShopName());
                        Glide.with(getActivity()).load(FileHttpHelper.qiniuHostUrl+giftinfoBean.getShopHead()).apply( new RequestOptions().optionalCircleCrop()).into(head);
                        name.setText(giftinfoBean.getShopName());
                        // Only shop state 1 counts as open: it selects the icon and shows the open
                        // label. Any other value, such as 0 or 2, clears the selection and shows
                        // the closed label.
                        shopState.setSelected(giftinfoBean.getShopState() == 1);
                        if (giftinfoBean.getShopState() == 1) {
                            textView.setText("营业中");
                        } else {
                            textView.setText("打烊中");
                        }

                    }
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_back:
                getActivity().finish();
                break;
            case R.id.tv_edit_foods:
                // Opens the gift goods list with no extras.
                startActivity(new Intent(getActivity(), Sf_GiftGoondsListActivity.class));
                break;
            case R.id.tv_open_door:
                // Flips the icon between selected and unselected on each tap; this is the same
                // flag getGiftBusiness sets from the shop state.
                shopState.setSelected(!shopState.isSelected());
                break;
            case R.id.tv_cmwallet:
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
        }
    }



}
