/*
 * Shows the prizes of the current draw phase and lets the user join it. onCreateView builds the
 * PrizesPresenter and then asks it for the prize list. The presenter answers through
 * PrizesNewList, which stores the response and fills the first-prize row, the souvenir row and the
 * phase line. Clicks read that stored state: the join button is gated by the response's getIs and
 * getBinding flags, and joining sends the issue of the stored grade-1 prize. Until a response
 * arrives, the join and first-prize clicks do nothing.
 */
package com.eltetia.cloud.ui.activity.redpacketrain;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.control.WebStatusCode;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PrizeNewBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.newmian.prizes.SouvenirActivity;
import com.eltetia.cloud.ui.activity.setting.Account_SecurityActivity;
import com.eltetia.cloud.ui.presenter.PrizesPresenter;
import com.eltetia.cloud.ui.presenter.contract.PrizesContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonConfirmDialog;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class WinPrizeFragment extends BaseFragment implements View.OnClickListener, PrizesContract.PrizesNewView {

    /**
     * Created in onCreateView; its results come back through PrizesNewList.
     */
    private PrizesPresenter LuckPre;
    private View mLlOnePrize;
    private TextView mTvOneName;
    private TextView mTvOnePrice;
    private TextView mTvOneCount;
    private View mLlSouvenir;
    private TextView mTvSouvenirName;
    private TextView mTvSouvenirCount;

    /**
     * Null until the first PrizesNewList call. onClick checks it for null, while refreshView runs
     * only after it has been set.
     */
    public PrizeNewBean mPrizesResponse;
    private CommonConfirmDialog bindPhoneDialog, joinDialog;
    private ImageButton mIbJoin;
    private TextView mTvOpenHint;
    private TextView mTvPhase;

    /**
     * The last grade-1 entry seen by refreshView. It supplies the image for the preview and the
     * issue number sent by joinAction.
     */
    public PrizeNewBean.PrizeNew mOnePrize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.winprize_rela, container, false);
        // Must exist before initview runs, because initview ends with getActionInfo, which calls
        // this presenter.
        LuckPre = new PrizesPresenter(this);

        initview(view);
        return view;
    }

    private void initview(View view) {
        mIbJoin = view.findViewById(R.id.ib_join);
        mTvOpenHint = view.findViewById(R.id.tv_open_hint);
        mTvPhase = view.findViewById(R.id.tv_phase);
        mLlOnePrize = view.findViewById(R.id.ll_one_prize);
        mTvOneName = view.findViewById(R.id.tv_one_name);
        mTvOnePrice = view.findViewById(R.id.tv_one_price);
        mTvOneCount = view.findViewById(R.id.tv_one_count);
        mLlSouvenir = view.findViewById(R.id.ll_souvenir);
        mTvSouvenirName = view.findViewById(R.id.tv_souvenir_name);
        mTvSouvenirCount = view.findViewById(R.id.tv_souvenir_count);
        mIbJoin.setOnClickListener(this);
        mLlOnePrize.setOnClickListener(this);
        mLlSouvenir.setOnClickListener(this);
        getActionInfo();
    }

    private void refreshView() {
        // getIs of 0 gives the button the same image and hint that a successful joinAction sets.
        // onClick only acts on the join button when getIs is 1.
        if (0 == mPrizesResponse.getIs()) {
            mIbJoin.setImageResource(R.mipmap.xycj_btn_317);
            mTvOpenHint.setVisibility(View.VISIBLE);
        }
        // After the loop this holds the last entry of the list, whatever its grade, so the phase
        // line is built from that entry. An empty list leaves it null and keeps the old phase
        // text.
        PrizeNewBean.PrizeNew prizes = null;
        for (int i = 0; i < mPrizesResponse.getData().size(); i++) {
            prizes = mPrizesResponse.getData().get(i);
            // Grade 1 fills the first-prize row and grade 2 fills the souvenir row; other grades
            // are skipped. If several entries share a grade, the later one overwrites the earlier.
            if (1 == prizes.getGrade()) {
                mOnePrize = prizes;
                mTvOneName.setText(prizes.getName());
                mTvOnePrice.setText("单价" + prizes.getPrice() + "元");
                mTvOneCount.setText(prizes.getTotalqQuota() + "名");
            } else if (2 == prizes.getGrade()) {
                mTvSouvenirName.setText(prizes.getName());
                mTvSouvenirCount.setText(prizes.getTotalqQuota() + "名");
            }
        }
        if (prizes != null) {
            mTvPhase.setText(String.format("第%d期：%S-%s", prizes.getIssue(), prizes.getStartTime(), prizes.getEndTime()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_join:
                // A getBinding of 0 sends the user to the bind-phone dialog first; any other value
                // goes straight to the join confirmation.
                if (mPrizesResponse != null && 1 == mPrizesResponse.getIs()) {
                    if (0 == mPrizesResponse.getBinding()) {
                        showBindPhoneDialog();
                    } else {
                        showJoinDialog();
                    }
                }
                break;
            case R.id.ll_one_prize:
                // Does nothing until a grade-1 prize has been loaded by refreshView.
                if (mOnePrize == null) {
                    break;
                }
                List<String> list = new ArrayList<>();
                // The preview gets a one-image list, opened at index 0.
                list.add(mOnePrize.getImgUrl());
                new ImgScanHelper(getActivity(), list, 0).show();
                break;
            case R.id.ll_souvenir:
                // Opens the souvenir screen whether or not any data has loaded.
                startActivity(new Intent(getActivity(), SouvenirActivity.class));
                break;
        }
    }

    @Override
    public void PrizesNewList(final List<PrizeNewBean.PrizeNew> list, PrizeNewBean prizesResponse) {
        // refreshView reads its prizes from prizesResponse.getData().
        mPrizesResponse = prizesResponse;
        refreshView();
    }

    private void getActionInfo() {
        LuckPre.getNewList(1, 10);
    }

    private void joinAction() {
        BaseCallBack callBack = new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Status 0 switches the button to the joined look. Other codes show the server
                // message only when WebStatusCode.getCodeType accepts them.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("已成功参与");
                    mIbJoin.setImageResource(R.mipmap.xycj_btn_317);
                    mTvOpenHint.setVisibility(View.VISIBLE);
                } else if (WebStatusCode.getCodeType(model.getStatusCode())) {
                    ToastUtil.showToast(model.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        };
        // The join request needs the issue of a loaded grade-1 prize; without one, only a toast is
        // shown.
        if (mOnePrize != null) {
            new PrizesContract().ParticipateIn(mOnePrize.getIssue(), callBack);
        }else{
            ToastUtil.showToast("请先完成当日任务");
        }
    }

    private void showBindPhoneDialog() {
        // Built on first use and reused afterwards, so its listener is attached only once.
        if (bindPhoneDialog == null) {
            bindPhoneDialog = new CommonConfirmDialog(getActivity());
            bindPhoneDialog.setMsgText("绑定手机号，才能参与活动。");
            bindPhoneDialog.setBtnOkText("去绑定");
            bindPhoneDialog.setComfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the account security screen, where the phone can be bound, then closes
                    // the dialog.
                    startActivity(new Intent(getActivity(), Account_SecurityActivity.class));
                    bindPhoneDialog.dismiss();
                }
            });
        }
        bindPhoneDialog.show();
    }

    private void showJoinDialog() {
        if (joinDialog == null) {
            joinDialog = new CommonConfirmDialog(getActivity());
            joinDialog.setMsgText("参与七天赢奖活动，将会花费80家点,是否确定参加？");
            joinDialog.setComfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the join request, then closes the dialog without waiting for the
                    // response.
                    joinAction();
                    joinDialog.dismiss();
                }
            });
        }
        joinDialog.show();
    }
}
