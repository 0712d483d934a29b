/*
 * One screen handles three jobs, chosen by the "managertype" extra: inviting a member (1),
 * transferring the creator role (2), or adding an administrator (any other value). The "looktype"
 * extra chooses between the property (1) and the community (otherwise), which decides the ids, the
 * texts and the request used. The user picks a province in a dialog and types a house number, and
 * the search sends both as one key through MainHomePresenter. onFind(UserBaseInfoBean) then fills
 * the result card and records userid. The confirm button acts only while userid is non-zero and
 * posts JSON through CommunityPresenter. Emptying the number field resets userid, so every action
 * needs a fresh search.
 */
package com.eltetia.cloud.ui.activity.community;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.SearchUserResponse;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.PickDialogListener;
import com.eltetia.cloud.view.dialog.ProvincePickDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//管理员页面
public class CommunityManageSetActivity extends BaseActivity implements View.OnClickListener, PickDialogListener, MainHomeContract.FindUserView, MainHomeContract.SearchUserView {
    private MainHomePresenter presenter;
    private ProvincePickDialog dialog;
    private LinearLayout ll_accurate_pro;
    private ArrayList<String> items = new ArrayList<>();
    /**
     * Index into pro_str of the province tapped in the picker. It starts at 0, is set only by
     * onListItemClick, and is used both for the label and as the prefix of the search key.
     */
    private int proPosition;
    /**
     * Province names from R.array.area_pro. Both proPosition and a found user's proType index into
     * this array.
     */
    private String[] pro_str;
    private TextView tv_accurate_pro, tv_accurate_num, search_button, tv_mnageset_btn2, tip_cmtxt;
    private EditText et_accurate_num;
    private CardView cardview;
    private RelativeLayout reslut_rela, near_background;
    /**
     * Search key built as "proPosition_houseNumber". For example, position 3 with number 1201
     * gives "3_1201".
     */
    private String stracu;
    private ImageView itemcmmanage_select, btn_clean_menpai, ivHead, ivSex;    //用户所选的结果
    private TextView tvAddr, tvAge, tvName, tvDistance, tvAddr1, tvData, tv_hs_people_item_text, peo_item_num;
    private View people_bottom_view, re_bottom_view;
    private long userid; //有userid表示有所选人出来
    private int managertype, looktype;  //1邀请.2转让.0管理员设置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manageset);
        // A missing extra defaults to 0, which takes the community ids, texts and requests.
        looktype = getIntent().getIntExtra("looktype", 0);
        // The activity passes itself to the presenter as the view, since it implements both the
        // FindUserView and the SearchUserView callbacks.
        presenter = new MainHomePresenter(this, this);
        // A missing extra defaults to 0, which takes the administrator-setting mode.
        managertype = getIntent().getIntExtra("managertype", 0);
        pro_str = getResources().getStringArray(R.array.area_pro);
        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        if (managertype == 1) {
            hometitle_name.setText("邀请成员加入居委会");
        } else if (managertype == 2) {
            hometitle_name.setText("转让创建者身份");
        } else {
            hometitle_name.setText("添加管理员");
        }
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        ll_accurate_pro = (LinearLayout) findViewById(R.id.ll_accurate_pro);
        ll_accurate_pro.setOnClickListener(this);
        tv_accurate_pro = (TextView) findViewById(R.id.tv_accurate_pro);
        tv_accurate_num = (TextView) findViewById(R.id.tv_accurate_num);
        search_button = (TextView) findViewById(R.id.search_button);
        search_button.setOnClickListener(this);
        tv_mnageset_btn2 = (TextView) findViewById(R.id.tv_mnageset_btn2);
        tv_mnageset_btn2.setOnClickListener(this);
        cardview = (CardView) findViewById(R.id.cardview);
        tip_cmtxt = (TextView) findViewById(R.id.tip_cmtxt);
        // The confirm label depends on both extras. Only transfer mode reveals the card with its
        // explanatory text about the creator role.
        if (managertype == 1) {
            if (looktype == 1) {
                tv_mnageset_btn2.setText("邀请成员加入物业");
            } else {
                tv_mnageset_btn2.setText("邀请成员加入居委会");
            }
        } else if (managertype == 2) {
            tv_mnageset_btn2.setText("确定转让");
            cardview.setVisibility(View.VISIBLE);
            if (looktype == 1) {
                tip_cmtxt.setText("创建者同时也是物业页面所有相关内容操作的最高权限的最高管理员，负责物业所有页面内容的编辑修改，发送通知通告，指定其他管理员等工作。若工作调整或者离开，需要将创建者（最高管理者）身份，转让给机构指定的人员，并接替前者的所有权限及工作。");
            } else {
                tip_cmtxt.setText("创建者同时也是居委会/村委会页面所有相关内容操作的最高权限的最高管理员，负责居委会/村委会所有页面内容的编辑修改，发送通知通告，指定其他管理员等工作。若工作调整或者离开，需要将创建者（最高管理者）身份，转让给机构指定的人员，并接替前者的所有权限及工作。");
            }
        } else {
            tv_mnageset_btn2.setText("确定");
        }

        btn_clean_menpai = (ImageView) findViewById(R.id.btn_clean_menpai);
        btn_clean_menpai.setOnClickListener(this);
        reslut_rela = (RelativeLayout) findViewById(R.id.reslut_rela);
        near_background = (RelativeLayout) findViewById(R.id.near_background);
        ivHead = (ImageView) findViewById(R.id.iv_hs_people_item_image);
        tvName = (TextView) findViewById(R.id.tv_hs_people_item_name);
        ivSex = (ImageView) findViewById(R.id.iv_people_item_sex);
        tvAge = (TextView) findViewById(R.id.tv_hs_people_item_age);
        tvDistance = (TextView) findViewById(R.id.tv_hs_peo_item_distance);
        people_bottom_view = findViewById(R.id.people_bottom_view);
        re_bottom_view = findViewById(R.id.re_bottom_view);
        // The result card reuses a people-item layout, so its bottom views are swapped and the
        // distance field is hidden.
        people_bottom_view.setVisibility(View.GONE);
        re_bottom_view.setVisibility(View.VISIBLE);
        tvDistance.setVisibility(View.GONE);
        itemcmmanage_select = (ImageView) findViewById(R.id.itemcmmanage_select);
        tv_hs_people_item_text = (TextView) findViewById(R.id.tv_hs_people_item_text);
        tvData = (TextView) findViewById(R.id.tv_hs_people_item_data);
        tvAddr1 = (TextView) findViewById(R.id.tv_hs_item_addr);
        peo_item_num = (TextView) findViewById(R.id.peo_item_num);
        et_accurate_num = (EditText) findViewById(R.id.et_accurate_num);
        et_accurate_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty input is mirrored into the house-number label and shown with the
                // active search style. Empty input hides the result and clears userid, so confirm
                // cannot act on a user from an earlier search.
                if (s.length() != 0) {
                    String numString = et_accurate_num.getText().toString();
                    tv_accurate_num.setText(getResources().getString(R.string.find_user_hoomnub) + numString);
                    search_button.setBackgroundResource(R.drawable.shape_login_btn);
                    btn_clean_menpai.setVisibility(View.VISIBLE);
                } else {
                    tv_accurate_num.setText(getResources().getString(R.string.find_user_hoomnub));
                    reslut_rela.setVisibility(View.GONE);
                    userid = 0L;
                    search_button.setBackgroundResource(R.drawable.shape_gray_bg);
                    btn_clean_menpai.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onRightBtnClick() {
        if (dialog != null) dialog.dismiss();
        // The picked province is applied only on the right button, with proPosition bound-checked
        // against pro_str. If no item was tapped, the previous index is applied, which is the
        // first province on a first open.
        if (proPosition < pro_str.length) {
            tv_accurate_pro.setText(pro_str[proPosition]);
        }
    }

    @Override
    public void onLeftBtnClick() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onListItemClick(int tag, String path) {
        // This only records the tapped position; the label changes later, in onRightBtnClick.
        proPosition = tag;
    }

    @Override
    public void onListItemLongClick(int tag, String path) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_clean_menpai:
                // Clearing the text fires onTextChanged's empty branch, which also hides the
                // result card and resets userid.
                et_accurate_num.setText("");
                btn_clean_menpai.setVisibility(View.GONE);
                break;
            case R.id.ll_accurate_pro:
                // A new dialog is built on every open, and the field keeps the latest one so
                // onRightBtnClick can dismiss it.
                dialog = new ProvincePickDialog(this, "京", this);
                // items is refilled from pro_str on every open of the picker.
                items.clear();
                for (int i = 0; i < pro_str.length; i++) {
                    items.add(pro_str[i]);
                }
                dialog.initListViewData(items);
                dialog.show();
                break;
            case R.id.search_button:
                // The province label must differ from its placeholder before anything else is
                // checked. An empty house number is rejected next, and neither case sends a
                // request.
                if (tv_accurate_pro.getText().equals("地区")) {
                    ToastUtil.showToast("请选择地区");
                    return;
                }
                stracu = proPosition + "_" + et_accurate_num.getText().toString();
                if (et_accurate_num.getText() == null || et_accurate_num.getText().length() == 0) {
                    ToastUtil.showToast("请输入门牌号");
                    return;
                }
                // The match comes back through the presenter's view callbacks. The shown
                // onFind(UserBaseInfoBean) is the one that fills the result card.
                presenter.accurateSearch(0, stracu);
                break;
            case R.id.tv_mnageset_btn2:
                // Each mode refuses to act until a search has set userid. Transfer calls
                // updateCommunity with identity 2, and the default mode with identity 1.
                if (managertype == 1) {
                    if (userid == 0L) {
                        if (looktype == 1) {
                            ToastUtil.showToast2("请先查找您要邀请加入物业的人员");
                        } else {
                            ToastUtil.showToast2("请先查找您要邀请加入居委会的人员");
                        }
                    } else {
                        addCommunity();
                    }
                } else if (managertype == 2) {  //转让创建者身份
                    if (userid == 0L) {
                        ToastUtil.showToast2("请先查找您要转让创建者身份的人员");
                    } else {
                        updateCommunity(2);
                    }
                } else {  //设置管理员identity = 1
                    if (userid == 0L) {
                        ToastUtil.showToast2("请先查找您要设为管理员的人员");
                    } else {
                        updateCommunity(1);
                    }
                }
                break;
        }
    }

    //搜索和查找
    @Override
    public void onFind(UserBaseInfoBean bean) {
        // Recording the found user's id here is what enables the confirm button in every mode.
        reslut_rela.setVisibility(View.VISIBLE);
        itemcmmanage_select.setVisibility(View.VISIBLE); //绿色的选中显示出来
        userid = bean.getUserId();
        //头像
        Glide.with(this)
                .load(FileHttpHelper.qiniuHostUrl + bean.getHead())
                .apply(new RequestOptions().circleCrop())
                .into(ivHead);
        //姓名
        tvName.setText(bean.getName());
        // proType indexes pro_str, so proType 0 with house number 1201 shows the first province
        // name followed by 1201 in brackets.
        peo_item_num.setText("(" + pro_str[bean.getProType()] + bean.getHouseNumber() + ")");
        //性别
        if (bean.getSex() == 1) { //男
            near_background.setBackgroundResource(R.drawable.shape_blue_bg);
            ivSex.setImageResource(R.mipmap.zjj_btn_119);
        } else {  //女
            near_background.setBackgroundResource(R.drawable.sex_background_shape);
            ivSex.setImageResource(R.mipmap.pub_jmk_btn_014);
        }
        //年龄
        String b = bean.getBirthday();
        // Age is written only for a non-empty birthday. Otherwise the field is cleared.
        if (b != null && !b.equals("")) {
            int age = CaculateData.caculateAgeShort(b);
            tvAge.setText(age + "");
        } else {
            tvAge.setText("");
        }
        //地址
        String huzhudi = StringUtil.intAdd2String(CommunityManageSetActivity.this, bean.getProvince(), bean.getCity(), bean.getDistrict());
        tvAddr1.setText(huzhudi);
        //个性签名
        tvData.setText(bean.getGxqm());
    }

    @Override
    public void onFind(SearchUserResponse bean) {

    }

    private void addCommunity() {  //邀请加入
        // The body carries the target id (the property id when looktype is 1), the logged-in
        // user's id from shared preferences as userId, the found user as masterId, type 1 and
        // empty tags. A JSONException only prints a trace, and the request is still sent with
        // whatever keys were added.
        JSONObject params = new JSONObject();
        try {
            if (looktype == 1) {
                params.put("communityId", ChatglobalDef.propertyid);  //物业id
            } else {
                params.put("communityId", ChatglobalDef.communityid);
            }
            params.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            params.put("masterId", userid);

            params.put("type", 1);
            params.put("tags", "");
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        System.out.println("-----邀请params--------" + params);
        // A success toast appears only for statusCode 0. The screen stays open afterwards, unlike
        // updateCommunity, which finishes on success.
        new CommunityPresenter().addmcResident(params, new BaseCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (looktype == 1) {
                        ToastUtil.showToast2("邀请加入物业成功");
                    } else {
                        ToastUtil.showToast2("邀请加入居委会成功");
                    }
                }
            }
        });
    }

    /**
     * identity 1 makes the found user an administrator, and 2 hands them the creator role.
     * Property mode sends propertyId through changeResidentPower, and community mode sends
     * communityId through changeResidentCommunity.
     */
    private void updateCommunity(int identity) {
        JSONObject params = new JSONObject();
        try {
            if (looktype == 1) {
                params.put("propertyId", ChatglobalDef.propertyid);  //物业id
            } else {
                params.put("communityId", ChatglobalDef.communityid);
            }
            params.put("userId", userid);
            params.put("identity", identity);
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        if (looktype == 1) {
            System.out.println("---------管理员----物业-------" + params);
            new CommunityPresenter().changeResidentPower(params, new BaseCallBack<BaseResponse>() {

                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    // On status 0 the screen closes for either identity. A transfer also sets the
                    // global identity for this property to 1, matching the administrator value
                    // used in this screen, since the creator role now belongs to the found user.
                    if (model.getStatusCode() == 0) {
                        if (identity == 1) {  //设置管理员
                            ToastUtil.showToast2("设置管理员成功");
                        } else if (identity == 2) {  //转让创建者
                            if (looktype == 1) {
                                ChatglobalDef.propertyidentity = 1;
                            } else {
                                ChatglobalDef.communityidentity = 1;
                            }
                            ToastUtil.showToast2("转让创建者身份成功");
                        }
                        finish();
                    }
                }
            });
        } else {
            System.out.println("---------管理员----社区-------" + params);
            new CommunityPresenter().changeResidentCommunity(params, new BaseCallBack<BaseResponse>() {

                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    // Same handling as the property branch, except that a transfer updates
                    // ChatglobalDef.communityidentity.
                    if (model.getStatusCode() == 0) {
                        if (identity == 1) {  //设置管理员
                            ToastUtil.showToast2("设置管理员成功");
                        } else if (identity == 2) {  //转让创建者
                            if (looktype == 1) {
                                ChatglobalDef.propertyidentity = 1;
                            } else {
                                ChatglobalDef.communityidentity = 1;
                            }
                            ToastUtil.showToast2("转让创建者身份成功");
                        }
                        finish();
                    }
                }
            });
        }
    }
}
