/*
 * Lets a reviewer pick a review type and, for one type, a fee amount, then sends the decision for
 * the item whose id arrives in the "id" intent extra. Both pickers are one-row wheels in bottom
 * popups that inflate the same layout. The chosen indexes live in fields that the confirm buttons,
 * the wheel change callback and the submit check all read and write. The type picker view is built
 * in onCreate, the amount picker only after the first type confirmation, and each PopupWindow on
 * its first show. Submitting sends the type index plus one and the amount through ESPresenter, and
 * the screen closes when the response status code is 0.
 */
package com.eltetia.cloud.ui.activity.epidemicsituation;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ESPresenter;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

/**
 * Description:稿费审核
 */
public class ESAuditingCheckActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener{
    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private TextView text_auditingtype;
    private TextView text_auditingmoney;
    private TextView btn_submitcheck;

    private int draftMoney;//稿费金额
    private int examineType;

    private long id;

    private TextView money_name;
    private WheelView money_wheelview;
    private TextView money_cancel;
    private TextView money_submit;
    private PopupWindow moneypopup;
    private View money_view;
    /**
     * -1 means no amount picked yet. Submitting with type index 1 is refused while it stays -1,
     * and confirming any other type resets it to -1.
     */
    private int moneyindex = -1;

    private String examineTypetxt;
    /**
     * Index into FindFriendUtil.auditingtype, -1 until a type is scrolled to or confirmed. Index 1
     * is the only type that enables the amount picker and requires an amount.
     */
    private int examineTypeindex = -1;
    private TextView auditingtype_name;
    private WheelView auditingtype_wheelview;
    private TextView auditingtype_cancel;
    private TextView auditingtype_submit;
    private PopupWindow auditingtypepopup;
    private View auditingtype_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esauditingcheck);

        Intent  intent = getIntent();
        // getLongExtra falls back to this field's current value, 0 at creation, when the extra is
        // missing or not stored as a long.
        id = intent.getLongExtra("id",id);

        hometitle_fanhui = (TextView)findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView)findViewById(R.id.hometitle_name);
        hometitle_name.setText("稿费审核");
        text_auditingtype = (TextView)findViewById(R.id.text_auditingtype);
        text_auditingtype.setOnClickListener(this);
        text_auditingmoney = (TextView)findViewById(R.id.text_auditingmoney);
        text_auditingmoney.setOnClickListener(this);

        btn_submitcheck = (TextView)findViewById(R.id.btn_submitcheck);
        btn_submitcheck.setOnClickListener(this);

        // Only the type picker's view is prepared here. Its popup and the whole amount picker are
        // created on demand.
        setAuditingtypeView();
    }

    /**
     * Builds the type wheel from FindFriendUtil.auditingtype. The index and text are read from the
     * wheel when a type is confirmed.
     */
    private void setAuditingtypeView(){
        auditingtype_view = getLayoutInflater().inflate(R.layout.search_sex_popu, null);
        auditingtype_wheelview = (WheelView) auditingtype_view.findViewById(R.id.search_sex_populistview);
        auditingtype_cancel = (TextView) auditingtype_view.findViewById(R.id.search_sex_popuconfirm_cancel);
        auditingtype_submit = (TextView) auditingtype_view.findViewById(R.id.search_sex_popuconfirm_submit);

        // The activity also listens for wheel changes, so scrolling alone updates examineTypeindex
        // in onChanged before the confirm button is pressed.
        auditingtype_wheelview.addChangingListener(this);
        auditingtype_wheelview.setVisibleItems(1);
        auditingtype_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(
                this, FindFriendUtil.auditingtype));
        // This confirm button routes into the activity's onClick switch, where its id
        // search_sex_popuconfirm_submit is handled as the type confirmation.
        auditingtype_submit.setOnClickListener(this);
        auditingtype_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                auditingtypepopup.dismiss();
            }
        });
    }

    private void setMoneyView(){
        money_view = getLayoutInflater().inflate(R.layout.search_sex_popu, null);
        money_wheelview = (WheelView) money_view.findViewById(R.id.search_sex_populistview);
        money_cancel = (TextView) money_view.findViewById(R.id.search_sex_popuconfirm_cancel);
        money_submit = (TextView) money_view.findViewById(R.id.search_sex_popuconfirm_submit);

        money_wheelview.addChangingListener(this);
        money_wheelview.setVisibleItems(1);
        money_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(
                this, FindFriendUtil.auditingmoney));
        // The amount popup inflates the same layout, so its confirm button has the same id. It
        // gets its own listener because the activity's switch would treat that id as a type
        // confirmation.
        money_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                moneyindex = money_wheelview.getCurrentItem();
                // Entries of FindFriendUtil.auditingmoney must be integer strings, or
                // Integer.valueOf throws NumberFormatException. The label shows the number
                // followed by 元.
                draftMoney = Integer.valueOf(FindFriendUtil.auditingmoney[moneyindex]);
                text_auditingmoney.setText(draftMoney+"元");
                moneypopup.dismiss();
            }
        });
        money_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                moneypopup.dismiss();
            }
        });
    }

    /**
     * Sends the current selections. For example, type index 1 with an amount entry of 50 is sent
     * as examineType 2 and draftMoney 50, while type index 0 with no amount is sent as examineType
     * 1 and draftMoney 0.
     */
    private void checkExamineWorks() {
        // 审核类型为选中下标 + 1
        examineType = examineTypeindex + 1;
        System.out.println("-----examineType---22--:" + examineType +"----"+draftMoney);
        ESPresenter esPresenter = new ESPresenter();
        esPresenter.examineWorkscheck(id, examineType, draftMoney, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Only status code 0 closes the screen. Any other code leaves it open with the
                // selections kept.
                if (model.getStatusCode() == 0) {
                    finish();
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.text_auditingtype:
                initauditingtypePopu();
                break;
            case R.id.text_auditingmoney:
                // The amount picker opens only while the type at index 1 is selected. For other
                // types the tap does nothing.
                if(examineTypeindex == 1){
                    initMoneyPopu();
                }
                break;
            case R.id.search_sex_popuconfirm_submit:
                // Reading the wheel on confirm records the shown item even when the wheel was
                // never scrolled and onChanged never ran.
                examineTypeindex = auditingtype_wheelview.getCurrentItem();
                examineTypetxt = FindFriendUtil.auditingtype[examineTypeindex];
                // The amount picker is built once and reused with its popup. A non-amount type
                // clears any chosen amount so it is not sent.
                if (money_view == null) {
                    setMoneyView();
                }
                if (examineTypeindex != 1) {
                    text_auditingmoney.setText("");
                    moneyindex = -1;
                    draftMoney = 0;
                }
                text_auditingtype.setText(examineTypetxt);
                auditingtypepopup.dismiss();
                break;
            case R.id.btn_submitcheck:
                System.out.println("-----examineType-----:" + examineTypeindex + "----"+draftMoney);
                // Checks run in order: a type must be chosen first, then type index 1 additionally
                // needs an amount, and only then is the request sent.
                if (examineTypeindex==-1) {
                    ToastUtil.showToast2("请选择稿费类型");
                }else if(examineTypeindex ==1 && moneyindex == -1){
                    ToastUtil.showToast2("请选择稿费金额");
                }else{
                    checkExamineWorks();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Scrolling either wheel records its selection immediately, so the stored index and amount
        // follow the wheel even if its popup is later cancelled.
        if(wheel == money_wheelview){
            moneyindex = money_wheelview.getCurrentItem();
            draftMoney = Integer.valueOf(FindFriendUtil.auditingmoney[moneyindex]);

        }
        if(wheel == auditingtype_wheelview){
            examineTypeindex = auditingtype_wheelview.getCurrentItem();
            examineTypetxt = FindFriendUtil.auditingtype[examineTypeindex];
        }

    }

    private void initauditingtypePopu() {
        // The popup is created once and reused, which keeps the wheel position between openings.
        // Its settings and dismiss listener are applied again on each show.
        if (auditingtypepopup == null) {
            auditingtypepopup = new PopupWindow(auditingtype_view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        auditingtypepopup.setFocusable(true);
        auditingtypepopup.setOutsideTouchable(true);

        // A background drawable is set so that outside touches can dismiss the popup on older
        // Android versions. Because it is fully transparent, it adds no visible backdrop.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        auditingtypepopup.setBackgroundDrawable(dw);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the whole activity window to 40% opacity while the popup is up. The dismiss
        // listener restores full opacity, so the popup has to be closed through dismiss for the
        // dimming to clear.
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        // The title back view only supplies a window token. The popup is placed at the bottom
        // centre of the window.
        auditingtypepopup.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        auditingtypepopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    private void initMoneyPopu() {
        // Uses the same pattern as the type popup. money_view must already exist, which is the
        // case once a type has been confirmed.
        if (moneypopup == null) {
            moneypopup = new PopupWindow(money_view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        moneypopup.setFocusable(true);
        moneypopup.setOutsideTouchable(true);

        ColorDrawable dw = new ColorDrawable(0x00000000);
        moneypopup.setBackgroundDrawable(dw);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        moneypopup.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        moneypopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }
}
