/*
 * Collects a new person's name, ID card and phone after the user looks up a house by province and
 * house number, then returns them to the caller. The province comes from a ProvincePickDialog
 * whose callbacks record proPosition. check_btn passes that index with the house number to
 * MainHomePresenter.accurateSearch. The onFind(UserBaseInfoBean) callback shows the match and
 * stores its userId. The commit button checks the form with getResult and, if it passes, returns
 * result code 20 with the fields joined by commas.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.SearchUserResponse;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.PickDialogListener;
import com.eltetia.cloud.view.dialog.ProvincePickDialog;

import java.util.ArrayList;

public class ResidentAddUserActivity extends BaseActivity implements View.OnClickListener,PickDialogListener, MainHomeContract.FindUserView, MainHomeContract.SearchUserView {
    EditText userName;
    EditText idCard;
    EditText phoneNun;
    private InputMethodManager imn;

    ProvincePickDialog dialog;

    /**
     * Filled from pro_str only when the dialog is first built, so reopening the dialog adds no
     * duplicates.
     */
    private ArrayList<String> items = new ArrayList<>();
    /**
     * Index into pro_str; it stays 0 until a list item is clicked.
     */
    private int proPosition;
    TextView proTextview;
    EditText houseNumberTv;
    private MainHomePresenter presenter;
    String[] pro_str;
    ImageView headImage;
    TextView nameTv;
    TextView infoTv;
    /**
     * 0 until a search succeeds; getResult treats 0 as no house looked up yet.
     */
    long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resident_add_user);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.hometitle_name)).setText("新增人员");
        presenter = new MainHomePresenter(this, this);
        pro_str = getResources().getStringArray(R.array.area_pro);
        userName = (EditText) findViewById(R.id.user_name_tv);
        idCard = (EditText) findViewById(R.id.user_card_tv);
        phoneNun = (EditText) findViewById(R.id.user_phone_tv);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        findViewById(R.id.commit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getResult()) {
                    Intent intent = getIntent();
                    // Puts the values on the intent that started this screen, as
                    // userId,name,idCard,phone in that order.
                    intent.putExtra("result", userId + ","+userName.getText().toString() +","+idCard.getText().toString() +","+phoneNun.getText().toString());
                    setResult(20, intent);
                    finish();
                }
            }
        });
        houseNumberTv = (EditText) findViewById(R.id.et_accurate_num);
        proTextview = (TextView) findViewById(R.id.tv_accurate_pro);
        proTextview.setOnClickListener(this);
        findViewById(R.id.check_btn).setOnClickListener(this);
        imn = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        nameTv = (TextView) findViewById(R.id.result_name_tv);
        headImage = (ImageView) findViewById(R.id.user_head);
        infoTv = (TextView) findViewById(R.id.result_housenum_tv);

    }

    /**
     * Checks in this order and stops at the first failure with a toast: a found user, a non-empty
     * name, an ID card of exactly 18 characters, and a non-empty phone of exactly 11. Only lengths
     * are checked, not the characters themselves.
     */
    public boolean getResult() {
        if (userId == 0) {
            ToastUtil.showToast("请先查找门牌号信息");
            return false;
        }
        if (TextUtils.isEmpty(userName.getText())) {
            ToastUtil.showToast( "请填写姓名");
            return false;
        }
        if (TextUtils.isEmpty(idCard.getText())) {
            ToastUtil.showToast( "请填写身份证号");
            return false;
        }
        if (idCard.getText().length() != 18) {
            ToastUtil.showToast( "请填写正确的身份证号");
            return false;
        }
        if (TextUtils.isEmpty(phoneNun.getText())) {
            ToastUtil.showToast( "请填写手机号");
            return false;
        }
        if (phoneNun.getText().length() != 11) {
            ToastUtil.showToast( "请填写11位手机号");
            return false;
        }
        return true;
    }


    @Override
    public void onClick(View v) {
          switch (v.getId()) {
              case R.id.tv_accurate_pro:
                  // Builds the dialog once and reuses it; its list data is loaded only at that
                  // point.
                  if (dialog == null) {
                      dialog = new ProvincePickDialog(this,"京",this);
                      for (int i = 0;i < pro_str.length;i++) {
                          items.add(pro_str[i]);
                      }
                      dialog.initListViewData(items);
                  }
                  dialog.show();
                  break;
                  case R.id.hometitle_fanhui:
                      finish();
                      break;
              case R.id.check_btn://查询
                  // The query key is the province index, an underscore and the house number, so
                  // province 3 with 1201 gives 3_1201.
                  String houseStr = proPosition + "_"+houseNumberTv.getText().toString();
                  if (houseNumberTv.getText() == null || houseNumberTv.getText().length() == 0) {
                      ToastUtil.showToast("请输入门牌号");
                      return;
                  }
                  // Drops focus and hides the keyboard before the search runs.
                  setInputFocsh(houseNumberTv);
                  presenter.accurateSearch(0, houseStr);
              default:
          }
    }

    /**
     * Clears focus from the given field and hides the soft keyboard when the input method is
     * active.
     */
    public void setInputFocsh(EditText bgView) {
        if (bgView.isFocused()) {
            bgView.clearFocus();
        }
        if (imn != null && imn.isActive()) {
            imn.hideSoftInputFromWindow(bgView.getWindowToken(), 0);
        }
    }
    @Override
    public void onLeftBtnClick() {

    }

    /**
     * The confirm button applies the last clicked position to the province label; the bound check
     * stops an index past pro_str from being shown.
     */
    @Override
    public void onRightBtnClick() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (proPosition < pro_str.length) {
            proTextview.setText(pro_str[proPosition]);
        }
    }

    /**
     * Only records the position; the label changes when the confirm button is pressed.
     */
    @Override
    public void onListItemClick(int position, String string) {
        proPosition = position;
    }

    @Override
    public void onListItemLongClick(int position, String string) {

    }

    /**
     * Shows the matched user's avatar cropped to a circle, the name, and the province label plus
     * house number in parentheses. It stores userId so the commit check can pass.
     */
    @Override
    public void onFind(UserBaseInfoBean bean) {
        Glide.with(this).load(FileHttpHelper.qiniuHostUrl + bean.getHead()).apply(new RequestOptions().circleCrop()).into(headImage);
        nameTv.setText(bean.getName());
        infoTv.setText("("+ pro_str[bean.getProType()]+ bean.getHouseNumber() +")");
        userId = bean.getUserId();
    }
    @Override
    public void onFind(SearchUserResponse bean) {

    }

    @Override
    public void onCancel() {

    }
}
