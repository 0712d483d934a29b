/*
 * Collects a house-move request and sends it through MainHomePresenter. The user picks a move
 * direction, picks an area from a popup grid, and enters a door number plus two account passwords.
 * Every control routes its click through onClick. chooseType and the popup's item callback fill
 * mMoveType and mProId, which start at -1 and must be set before submit will proceed. submit
 * checks the fields in a fixed order and only then calls doMoveHouse, which hashes both passwords
 * and sends the request. When the presenter answers through movehouseInterface, a single-button
 * dialog sends the user to the login screen.
 */
package com.eltetia.cloud.ui.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.ui.activity.more.HouseNumberShopActivity;
import com.eltetia.cloud.ui.adapter.ProTypeRecycleAdapter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.BaseTextUtils;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.MD5;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonConfirmDialog;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 搬家
 */
public class MoveHouseActivity extends BaseActivity implements View.OnClickListener, MainHomeContract.movehouseView {

    /**
     * Created in onCreate with this activity as its view, so the presenter's result comes back
     * through movehouseInterface.
     */
    private MainHomePresenter movehousePre;
    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private EditText mEtPswFrom;
    private ImageView mIvClearFrom;
    private ImageView mIvShowPswFrom;
    private EditText mEtPswTo;
    private ImageView mIvClearTo;
    private ImageView mIvShowPswTo;
    private TextView mBtnMove;
    /**
     * Visibility flags for the two password fields. Each one is read by isShowPsw before onClick
     * flips it, so false means that field is currently masked.
     */
    private boolean mIsShowPswTo = false;
    private boolean mIsShowPswFrom = false;
    private EditText mEtDoorId;
    /**
     * Stays -1 until a direction is picked. chooseType sets 0 for tv_move_in and 1 for
     * tv_move_out, and doMoveHouse sends that value unchanged.
     */
    private int mMoveType = -1;
    private TextView mTvMoveIn;
    private TextView mTvMoveOut;
    private TextView mTvTypeHint;
    private TextView mTvArea;
    /**
     * Stays -1 until an area is picked; after that it holds the zero-based position in
     * R.array.area_pro that the popup grid reported.
     */
    private int mProId = -1;
    /**
     * Anchor view; the area popup drops down below it.
     */
    private LinearLayout to_acountlinear;
    /**
     * Kept as a field so a popup that is still showing can be dismissed before a new one is built,
     * and so the item callback can close the current one.
     */
    PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or every findViewById there would return null.
        setContentView(R.layout.activity_move_house);
        movehousePre = new MainHomePresenter(this);
        initView();
    }

    private void initView() {
        mHometitleFanhui = findViewById(R.id.hometitle_fanhui);
        mHometitleName = findViewById(R.id.hometitle_name);
        mTvMoveIn = findViewById(R.id.tv_move_in);
        mTvMoveOut = findViewById(R.id.tv_move_out);
        to_acountlinear = findViewById(R.id.to_acountlinear);
        mTvTypeHint = findViewById(R.id.tv_type_hint);
        mTvArea = findViewById(R.id.tv_area);
        mEtDoorId = findViewById(R.id.et_door_id);
        mEtPswTo = findViewById(R.id.et_psw_to);
        mIvClearTo = findViewById(R.id.iv_clear_to);
        mIvShowPswTo = findViewById(R.id.iv_show_psw_to);
        mEtPswFrom = findViewById(R.id.et_psw_from);
        mIvClearFrom = findViewById(R.id.iv_clear_from);
        mIvShowPswFrom = findViewById(R.id.iv_show_psw_from);
        mBtnMove = findViewById(R.id.btn_move);
        // The rounded background is built in code, with a 5 dp corner radius converted to pixels
        // for this screen.
        mBtnMove.setBackground(new CommonShapeDrawable.Builder()
                .setRadius(DisplayUtils.dp2px(this, 5))
                .setBackgroundColor(Color.parseColor("#f7a880"))
                .create());
        mHometitleName.setText("搬家");
        mHometitleFanhui.setOnClickListener(this);
        // All these controls share this activity as their listener, so onClick tells them apart by
        // view id.
        findViewById(R.id.by_house_number).setOnClickListener(this);
        mTvMoveIn.setOnClickListener(this);
        mTvMoveOut.setOnClickListener(this);
        mTvArea.setOnClickListener(this);
        mIvClearTo.setOnClickListener(this);
        mIvShowPswTo.setOnClickListener(this);
        mIvClearFrom.setOnClickListener(this);
        mIvShowPswFrom.setOnClickListener(this);
        mBtnMove.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.by_house_number:
                startActivity(new Intent(this, HouseNumberShopActivity.class));
                break;
            case R.id.tv_move_in:
            case R.id.tv_move_out:
                chooseType(v.getId());
                break;
            case R.id.tv_area:
                initProTypeCheck();
                break;
            case R.id.iv_clear_to:
                mEtPswTo.setText("");
                break;
            case R.id.iv_show_psw_to:
                // isShowPsw receives the state from before the click, and only then is the flag
                // flipped. Swapping these two lines would make the icon and input type lag one
                // click behind.
                isShowPsw(mEtPswTo, mIvShowPswTo, mIsShowPswTo);
                mIsShowPswTo = !mIsShowPswTo;
                break;
            case R.id.iv_clear_from:
                mEtPswFrom.setText("");
                break;
            case R.id.iv_show_psw_from:
                isShowPsw(mEtPswFrom, mIvShowPswFrom, mIsShowPswFrom);
                mIsShowPswFrom = !mIsShowPswFrom;
                break;
            case R.id.btn_move:
                submit();
                break;
        }
    }

    /**
     * The checks run in this order: direction, area, door number, target password, current
     * password. The first failure shows its toast and returns, so each tap shows at most one
     * message. Each field is trimmed, so whitespace-only input counts as empty.
     */
    private void submit() {
        if (mMoveType == -1) {
            ToastUtil.showToast("请选择搬家方式");
            return;
        }
        if (mProId == -1) {
            ToastUtil.showToast("请选择地区");
            return;
        }
        if (TextUtils.isEmpty(mEtDoorId.getText().toString().trim())) {
            ToastUtil.showToast("请输入门牌号");
            return;
        }
        if (TextUtils.isEmpty(mEtPswTo.getText().toString().trim())) {
            ToastUtil.showToast("请输入目标账号密码");
            return;
        }
        if (TextUtils.isEmpty(mEtPswFrom.getText().toString().trim())) {
            ToastUtil.showToast("请输入当前账号密码");
            return;
        }
        doMoveHouse();
    }

    private void doMoveHouse() {
        // The house id joins the area index and the door number with an underscore; for example,
        // area position 3 and door "1024" give "3_1024". Both trimmed passwords pass through
        // MD5.Md5 before sending, the target password first and then the current one.
        movehousePre.MovingHouseSet(mProId + "_" + mEtDoorId.getText().toString().trim(),
                MD5.Md5(mEtPswTo.getText().toString().trim()), MD5.Md5(mEtPswFrom.getText().toString().trim()), mMoveType);

    }

    /**
     * Sets the move type, selects one option and deselects the other, then shows the hint for that
     * direction. Any id other than the two options changes nothing.
     */
    private void chooseType(int vId) {
        switch (vId) {
            case R.id.tv_move_in:
                mMoveType = 0;
                mTvMoveIn.setSelected(true);
                mTvMoveOut.setSelected(false);
                mTvTypeHint.setVisibility(View.VISIBLE);
                mTvTypeHint.setText(R.string.yx_a_countset_move_house_hint1);
                mTvTypeHint.setTextColor(getResources().getColor(R.color.home_tabhost_color));
                break;
            case R.id.tv_move_out:
                mMoveType = 1;
                mTvMoveIn.setSelected(false);
                mTvMoveOut.setSelected(true);
                mTvTypeHint.setVisibility(View.VISIBLE);
                mTvTypeHint.setText(R.string.yx_a_countset_move_house_hint2);
                mTvTypeHint.setTextColor(getResources().getColor(R.color.red));
                break;
        }
    }

    /**
     * When isShowPsw is true the text is visible now, so this branch masks it and swaps the icon;
     * when false it reveals the text. Changing the input type can move the cursor, so
     * BaseTextUtils.SetEdittextSelection runs after either branch.
     */
    private void isShowPsw(EditText editText, ImageView iv, boolean isShowPsw) {
        if (isShowPsw) {
            iv.setImageResource(R.mipmap.zc_btn_006);
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            iv.setImageResource(R.mipmap.zc_image_014);
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        BaseTextUtils.SetEdittextSelection(editText);
    }

    private void showSuccessfulDialog() {

        // The confirm handler calls BaseApplication.destroyActivitys(false), starts LoginActivity,
        // dismisses the dialog and finishes this screen.
        final CommonConfirmDialog dialog = new CommonConfirmDialog(this);
        dialog.setSingleButton(true);
        dialog.setMsgText("搬家成功，请重新登录!");
        dialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().destroyActivitys(false);
                startActivity(new Intent(MoveHouseActivity.this, LoginActivity.class));
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void movehouseInterface() {
        showSuccessfulDialog();
    }

    /**
     * A fresh popup is built each time the area field is tapped. One that is still showing is
     * dismissed first, so two never stack.
     */
    private void initProTypeCheck() {
        String[] stringArray = getResources().getStringArray(R.array.area_pro);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        View popupView = LayoutInflater.from(this).inflate(R.layout.popu_protype_check, null);


        // Fixed width of 345 dp converted to pixels; the height wraps the grid.
        popupWindow = new PopupWindow(popupView, DisplayUtils.dp2px(this, 345), ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setContentView(popupView);

        RecyclerView listView = (RecyclerView) popupView.findViewById(R.id.protype_listview);

        // Six area cells per row.
        GridLayoutManager lm = new GridLayoutManager(this, 6);
        listView.setLayoutManager(lm);

        // Copies the array into the list that both the adapter and the click callback read, so a
        // grid position is also an index into R.array.area_pro.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < stringArray.length; i++) {
            list.add(stringArray[i]);
        }
        ProTypeRecycleAdapter adapter = new ProTypeRecycleAdapter(list, this, new ProTypeRecycleAdapter.OnitemClick() {

            @Override
            public void itemClicked(int position) {
                // The position becomes the area id and the matching name is shown in the field.
                // popupWindow is read when the click happens, and at that moment it is this popup,
                // because building a newer one dismisses this one first.
                mProId = position;
                mTvArea.setText(list.get(position));
                popupWindow.dismiss();
            }
        });
        listView.setAdapter(adapter);
        // Focus lets the popup receive key events while it shows, so the back key closes it first.
        popupWindow.setFocusable(true);
        // 透明背景，点击窗口外部可关闭
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // 显示在地区栏下方，偏移 (0, 10)
        popupWindow.showAsDropDown(to_acountlinear, 0, 10, Gravity.CENTER_HORIZONTAL);
    }
}
