/*
 * Shows a prize-draw page with the grade 1 prize, the grade 2 souvenir and the current issue with
 * its period. On create it builds a PrizesPresenter and requests the prize list. The PrizesNewList
 * callback then stores the response, and refreshView fills the text fields from it. The join
 * button checks the response flags and either offers phone binding or confirms and submits
 * participation for the grade 1 prize's issue through PrizesContract. A popup menu, built on first
 * use, links to the user's prizes and to the previous issue's winners.
 */
package com.eltetia.cloud.ui.activity.newmian.prizes;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.WebStatusCode;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PrizeNewBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.setting.Account_SecurityActivity;
import com.eltetia.cloud.ui.presenter.PrizesPresenter;
import com.eltetia.cloud.ui.presenter.contract.PrizesContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonConfirmDialog;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 七天赢大奖---首页
 */
public class LuckPrizesActivity extends BaseActivity implements View.OnClickListener, PrizesContract.PrizesNewView {
    
    private TextView mTvBack;
    private TextView mTvTitle;
    private TextView mTvMenu;
    private View mLlOnePrize;
    private ImageButton mIbJoin;
    private TextView mTvOpenHint;
    private TextView mTvPhase;
    
    private TextView mTvOneName;
    private TextView mTvOnePrice;
    private TextView mTvOneCount;
    private View mLlSouvenir;
    private TextView mTvSouvenirName;
    private TextView mTvSouvenirCount;
    /**
     * The last grade 1 entry seen by refreshView. It stays null until data arrives, and both the
     * image preview and joinAction do nothing while it is null.
     */
    private PrizeNewBean.PrizeNew mOnePrize;  //一等奖信息
    
    private PopupWindow menuPopuw;
    private CommonConfirmDialog bindPhoneDialog;
    private CommonConfirmDialog joinDialog;
    private PrizesPresenter LuckPre;
    /**
     * The whole response from the presenter callback. It is null until PrizesNewList runs, which
     * is why the click handlers check it before use.
     */
    private PrizeNewBean mPrizesResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck_prizes);
        // Created before initView, because initView ends by calling getActionInfo, which uses this
        // presenter.
        LuckPre =new PrizesPresenter(this);
        initView();
    }


    private void initView() {


        mTvBack = (TextView) findViewById(R.id.tv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvMenu = (TextView) findViewById(R.id.tv_menu);
        mIbJoin = (ImageButton) findViewById(R.id.ib_join);
        mTvOpenHint = (TextView) findViewById(R.id.tv_open_hint);
        mTvPhase = (TextView) findViewById(R.id.tv_phase);
        
        mLlOnePrize = findViewById(R.id.ll_one_prize);
        mTvOneName = (TextView) findViewById(R.id.tv_one_name);
        mTvOnePrice = (TextView) findViewById(R.id.tv_one_price);
        mTvOneCount = (TextView) findViewById(R.id.tv_one_count);
        
        
        mLlSouvenir = findViewById(R.id.ll_souvenir);
        mTvSouvenirName = (TextView)  findViewById(R.id.tv_souvenir_name);
        mTvSouvenirCount = (TextView) findViewById(R.id.tv_souvenir_count);
        
        mTvBack.setOnClickListener(this);
        mTvMenu.setOnClickListener(this);
        mIbJoin.setOnClickListener(this);
        mLlOnePrize.setOnClickListener(this);
        mLlSouvenir.setOnClickListener(this);
        
        getActionInfo();
    }


    /**
     * Requires mPrizesResponse to be non-null. It is called only from PrizesNewList, right after
     * that field is set.
     */
    private void refreshView() {
        // An is value of 0 swaps the join image and shows the hint. Nothing here resets them for
        // other values, so a later refresh does not undo this.
        if(mPrizesResponse.getIs()==0){     //开奖中
            mIbJoin.setImageResource(R.mipmap.xycj_btn_317);
            mTvOpenHint.setVisibility(View.VISIBLE);
        }
        PrizeNewBean.PrizeNew pn = null;
        // If several entries share a grade, the later one wins, since each match overwrites the
        // same fields and mOnePrize.
        for (int i=0;i<mPrizesResponse.getData().size();i++){
            pn=mPrizesResponse.getData().get(i);
            if(pn.getGrade()==1){
                mOnePrize=pn;
                mTvOneName.setText(pn.getName());
                mTvOnePrice.setText("单价"+pn.getPrice()+"元");
                mTvOneCount.setText(pn.getTotalqQuota()+"名");
            }
            else if(pn.getGrade()==2){
                mTvSouvenirName.setText(pn.getName());
                mTvSouvenirCount.setText(pn.getTotalqQuota()+"名");
            }
        }
        // After the loop, pn is the last element, so the phase line uses the final entry's issue
        // and times. With an empty list, pn stays null and the line is left unchanged.
        if(pn!=null){
            mTvPhase.setText(String.format("第%d期：%S-%s",pn.getIssue(),pn.getStartTime(),pn.getEndTime()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_menu:
                showMenuPopup();
                break;
            // Opens a single-image preview of the grade 1 prize, starting at index 0.
            case R.id.ll_one_prize: {
                if (mOnePrize == null) {
                    break;
                }
                List<String> list = new ArrayList<>();
                list.add(mOnePrize.getImgUrl());
                new ImgScanHelper(this, list, 0).show();
                break;
            }
            case R.id.ll_souvenir:
                startActivity(new Intent(this, SouvenirActivity.class));
                break;
            case R.id.ib_join:
                // Joining is offered only when is equals 1. A binding value of 0 routes to phone
                // binding first; any other value goes to the join confirmation.
                if(mPrizesResponse!=null&&mPrizesResponse.getIs()==1){
                    if(mPrizesResponse.getBinding()==0){
                        showBindPhoneDialog();
                    }
                    else {
                        showJoinDialog();
                    }
                }
                break;
        }
    }
    private void getActionInfo(){
        LuckPre.getNewList(1,10);
    }
    /**
     * Sends participation for the issue of the stored grade 1 prize; the callback updates the
     * button if the server answers with status 0.
     */
    private void joinAction() {
        if (mOnePrize == null) {
            return;
        }
        BaseCallBack callback = new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode()== 0) {
                    ToastUtil.showToast("已成功参与");
                    // Disables the button and shows the same image and hint as the 0 state in
                    // refreshView, so the button cannot be pressed again on this screen.
                    mIbJoin.setEnabled(false);
                    mIbJoin.setImageResource(R.mipmap.xycj_btn_317);
                    mTvOpenHint.setVisibility(View.VISIBLE);
                } else {
                    // A non-zero code shows the server message only when WebStatusCode.getCodeType
                    // returns true for that code.
                    if (WebStatusCode.getCodeType(model.getStatusCode()))
                        ToastUtil.showToast(model.getMsg());
                }
            }
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        };
        PrizesContract p=new PrizesContract();
        p.ParticipateIn(mOnePrize.getIssue(),callback);
    }

    /**
     * 绑定手机号提示框
     */
    private void showBindPhoneDialog() {
        // Built on first use and reused afterwards, so the listener set here is attached only
        // once.
        if (bindPhoneDialog == null) {
            bindPhoneDialog = new CommonConfirmDialog (this);
            bindPhoneDialog.setMsgText("绑定手机号，才能参与活动。");
            bindPhoneDialog.setBtnOkText("去绑定");
            bindPhoneDialog.setComfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(LuckPrizesActivity.this, Account_SecurityActivity.class));
                    bindPhoneDialog.dismiss();
                }
            });
        }
        bindPhoneDialog.show();
    }

    /**
     * 参与提示话框
     */
    private void showJoinDialog() {
        // Built and wired once like the binding dialog; confirming calls joinAction and then
        // closes the dialog.
        if (joinDialog == null) {
            joinDialog = new CommonConfirmDialog(this);
            joinDialog.setMsgText("参与七天赢奖活动，将会花费80家点,是否确定参加？");
            joinDialog.setComfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinAction();
                    joinDialog.dismiss();
                }
            });
        }
        joinDialog.show();
    }

    /**
     * 显示popup
     */
    private void showMenuPopup() {
        if (menuPopuw == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.prizes_popup, null);
            menuPopuw = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Focusable and outside-touchable with a background drawable, so a touch outside the
            // popup or a back press closes it. Without a background, older platform versions
            // ignore outside touches.
            menuPopuw.setFocusable(true);
            menuPopuw.setOutsideTouchable(true);
            menuPopuw.setBackgroundDrawable(new BitmapDrawable());
            view.findViewById(R.id.tv_my_prizes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mPrizesResponse!=null&&mPrizesResponse.getData()!=null&&mPrizesResponse.getData().size()>0){
                        Intent intent = new Intent(LuckPrizesActivity.this,MyPrizesActivity.class);
                        // Passes the first entry's end time as the time extra. With no data, the
                        // tap only closes the popup.
                        intent.putExtra("time",mPrizesResponse.getData().get(0).getEndTime());
                        startActivity(intent);
                    }
                    menuPopuw.dismiss();
                }
            });
            view.findViewById(R.id.tv_prizes_list).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mPrizesResponse!=null&&mPrizesResponse.getData()!=null&&mPrizesResponse.getData().size()>0){
                        Intent intent = new Intent(LuckPrizesActivity.this,PrizeWinnersActivity.class);
                        // The previous issue is the first entry's issue minus one; for example,
                        // issue 12 sends 11.
                        intent.putExtra("issue",mPrizesResponse.getData().get(0).getIssue()-1);//上一期
                        startActivity(intent);
                    }
                    menuPopuw.dismiss();
                }
            });
        }
        // Anchors the popup below the menu text, shifted 10 pixels right and 10 pixels up.
        menuPopuw.showAsDropDown(mTvMenu, 10, -10);
    }


    /**
     * Keeps the full response as the single source for the page and redraws everything from it
     * through refreshView.
     */
    @Override
    public void PrizesNewList(final List<PrizeNewBean.PrizeNew> datas, PrizeNewBean data) {
        mPrizesResponse=data;
        refreshView();
    }
}
