/*
 * Shows the logged-in worker's profile card and lets the worker switch between taking and pausing
 * orders. The from_index argument is read once in onCreateView and selects the worker kind. It
 * picks the wallet note text and is sent with the info query, the status change and the extras for
 * the edit screens. Each onResume asks HourlyPresenter for the worker, and the answer arrives
 * through hourlyInfoInter, which stores hourlybean and fills the views. The click handlers and the
 * status toggle read that stored bean, so they depend on a load having completed.
 */
package com.eltetia.cloud.ui.activity.homestep.hourlyworker;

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
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HwWorkerBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.setting.RealNameStatusActivity;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;
import com.eltetia.cloud.ui.presenter.HourlyPresenter;
import com.eltetia.cloud.ui.presenter.contract.HourlyContract;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.view.dialog.CommonDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class WhWorkerInfoFragment extends BaseFragment implements View.OnClickListener, HourlyContract.hourlyinfoView {

    private TextView mTvBack;
    private ImageView mIvCover;
    private TextView mTvName;
    private TextView mTvRoomId;
    private TextView mTvMyInfo;
    private TextView mTvEditFoods;
    private TextView mTvOpenDoor;
    /**
     * Worker kind passed by the caller under from_index, defaulting to 0 when the key is absent.
     * Values 0 and 1 each get their own wallet note, and every other value shares the third.
     */
    int fromIndex;
    private HourlyPresenter hourlyinfoPre;
    private TextView showText;//资金显示
    /**
     * Starts as an empty bean so clicks made before the first load do not dereference null;
     * hourlyInfoInter replaces it with the loaded worker.
     */
    private HwWorkerBean hourlybean = new HwWorkerBean();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ch_merchant_info, container, false);

        // The presenter is built with this fragment as its view, so the info result comes back
        // through hourlyInfoInter.
        hourlyinfoPre = new HourlyPresenter(this);
        fromIndex = getArguments().getInt("from_index", 0);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so returning from the profile or service-type screens reloads
        // the worker from the server.
        getHourlyWorker();
    }

    private void initView(View rootView) {
        mTvBack = rootView.findViewById(R.id.tv_back);
        mIvCover = rootView.findViewById(R.id.iv_cover);
        mTvName = rootView.findViewById(R.id.tv_name);
        mTvRoomId = rootView.findViewById(R.id.tv_room_id);
        mTvMyInfo = rootView.findViewById(R.id.tv_my_info);
        mTvEditFoods = rootView.findViewById(R.id.tv_edit_foods);
        mTvEditFoods.setText("服务类型管理");
        mTvOpenDoor = rootView.findViewById(R.id.tv_open_door);

        mTvBack.setOnClickListener(this);
        mTvMyInfo.setOnClickListener(this);
        mTvEditFoods.setOnClickListener(this);
        mTvOpenDoor.setOnClickListener(this);

        rootView.findViewById(R.id.tv_cmwallet).setOnClickListener(this);
        // Builds the room label from the stored home record: the province text resolved from its
        // ProType, followed directly by its house number with no separator.
        mTvRoomId.setText("门牌号：" + new ProvincesUtils(getActivity()).ProText(SharedPreferencesControl.getInstance().getmainhomeBean().getProType())
                + SharedPreferencesControl.getInstance().getmainhomeBean().getHouseNumber());
        showText = rootView.findViewById(R.id.wallte_show);
        if (fromIndex == 0) {
            showText.setText("钱包功能只有商家创建者或转交由专人单独管理，随时更换注册密码即可。" +
                    "此外，因钱包为小时工钱包，故此账号永远不可更改");
        } else if (fromIndex == 1) {
            showText.setText("钱包功能只有商家创建者或转交由专人单独管理，随时更换注册密码即可。" +
                    "此外，因钱包为陪同师钱包，故此账号永远不可更改");
        } else {
            showText.setText("钱包功能只有商家创建者或转交由专人单独管理，随时更换注册密码即可。" +
                    "此外，因钱包为洗车工钱包，故此账号永远不可更改");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                getActivity().finish();
                break;
            case R.id.tv_my_info:
                Intent intentInfo = new Intent(getContext(), WorkerAddActivity.class);
                intentInfo.putExtra("worker_info", hourlybean);
                intentInfo.putExtra("from_index", fromIndex);
                startActivity(intentInfo);
                break;
            case R.id.tv_edit_foods:
                Intent intent = new Intent(getContext(), EditHwWorkListActivity.class);
                intent.putExtra("worker_id", hourlybean.getId());
                intent.putExtra("from_index", fromIndex);
                startActivity(intent);
                break;
            case R.id.tv_open_door:
                // Requests the opposite of the toggle's current state; the view itself changes
                // only after the server confirms.
                changeBusinessStatus(!mTvOpenDoor.isSelected());
                break;
            case R.id.tv_cmwallet:
                startActivity(new Intent(getContext(), WalletActivity.class));
                break;
        }
    }

    private void getHourlyWorker() {
        // Queries by the stored user id and the worker kind; the result arrives asynchronously in
        // hourlyInfoInter.
        hourlyinfoPre.HourlysInfo(SharedPreferencesControl.getInstance().getUserId2(), fromIndex);
    }

    /**
     * 切换营业状态
     *
     * @param isOpen
     */
    private void changeBusinessStatus(boolean isOpen) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", hourlybean.getId());
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            // Status 0 means taking orders and 1 means paused, matching how hourlyInfoInter reads
            // businessStatus. For example, a selected toggle sends isOpen false, so the value sent
            // is 1.
            object.put("businessStatus", isOpen ? 0 : 1);
            object.put("type", fromIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("------修改开门营业------" + object);
        // Uses a separate presenter with an inline callback, so this result does not pass through
        // the view interface.
        new HourlyPresenter().BusinessStatus(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // On success the toggle is flipped locally instead of reloaded, and the label
                    // follows the new state: selected shows 接单中 and unselected shows 停单中.
                    mTvOpenDoor.setSelected(!mTvOpenDoor.isSelected());
                    if (!mTvOpenDoor.isSelected()) {
                        mTvOpenDoor.setText("停单中");
                    } else {
                        mTvOpenDoor.setText("接单中");
                    }
                } else if (model.getStatusCode() == 384) {
                    // Status 384 opens the real-name status screen and leaves the toggle as it
                    // was.
                    Intent intent = new Intent(getActivity(), RealNameStatusActivity.class);
                    startActivity(intent);
                } else if (model.getStatusCode() == 701) {
                    // For status 701 a non-cancelable dialog is shown. Its cancel button carries
                    // the pay-now text and opens WorkerBondActivity, while the ok button, labelled
                    // cancel, only dismisses it. Other non-zero codes are ignored.
                    CommonDialog dialog = new CommonDialog(getContext());
                    dialog.setMsgText("您尚未缴纳保证金");
                    dialog.setCancelable(false);
                    dialog.setBtnCancelText("立即缴纳");
                    dialog.setComfirmListener(view -> {
                        dialog.dismiss();
                    });
                    dialog.setCancelListener(view -> {
                        startActivity(new Intent(getActivity(), WorkerBondActivity.class));
                        dialog.dismiss();
                    });
                    dialog.setBtnOkText("取消");
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void hourlyInfoInter(HwWorkerBean bean) {
        hourlybean = bean;
        // The cover URL is the image host joined to the bean's relative path, and the image is
        // cropped to a circle.
        Glide.with(this)
                .load(RetrofitHelper.imghostUrl + "/" + bean.getCoverCover())
                .apply(new RequestOptions().optionalCircleCrop())
                .into(mIvCover);
        mTvName.setText(bean.getName());
        // Only statuses 0 and 1 update the toggle; any other value leaves its previous selection
        // and text in place.
        if (bean.getBusinessStatus() == 0) {
            mTvOpenDoor.setSelected(true);
            mTvOpenDoor.setText("接单中");
        } else if (bean.getBusinessStatus() == 1) {
            mTvOpenDoor.setSelected(false);
            mTvOpenDoor.setText("停单中");
        }
    }
}
