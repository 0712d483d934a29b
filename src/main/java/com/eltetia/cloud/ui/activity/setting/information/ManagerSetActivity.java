/*
 * Lets the user look up one person by area and house number, then make that person a manager at a
 * chosen level. The area picker dialog reports an index that becomes part of the search key. The
 * search result comes back through onFind(UserBaseInfoBean), which fills the result card and
 * stores the user id. The level rows set levels, and the add button sends the id and the level
 * through ManagerContract. Emptying the number field resets the stored id, so a new search is
 * needed before adding.
 */
package com.eltetia.cloud.ui.activity.setting.information;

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
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.SearchUserResponse;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.ui.presenter.contract.ManagerContract;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.PickDialogListener;
import com.eltetia.cloud.view.dialog.ProvincePickDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加管理员
 */
public class ManagerSetActivity extends BaseActivity implements View.OnClickListener, PickDialogListener, MainHomeContract.FindUserView, MainHomeContract.SearchUserView {

    private TextView tip_cmtxt, tv_mnageset_btn2;
    private CardView cardview;
    private LinearLayout levels1_view, levels2_view;
    private ImageView levels1_im, levels2_im;
    private TextView search_button;
    private EditText et_accurate_num;
    private LinearLayout ll_accurate_pro;
    private TextView tv_accurate_pro, tv_accurate_num;
    private ProvincePickDialog dialog;
    private ArrayList<String> items = new ArrayList<>();
    /**
     * proPosition indexes pro_str for the picked area; it stays 0 until the dialog reports a click
     * and forms the part of the search key before the underscore.
     */
    private int managertype, proPosition, looktype;
    private String stracu;
    private ImageView btn_clean_menpai;
    private String[] pro_str;
    private LinearLayout manager_levelslinear;
    private RelativeLayout reslut_rela, near_background;
    private TextView tv_hs_people_item_text, tvAddr;
    private TextView tvName, tvAge, tvDistance, tvAddr1, tvData, peo_item_num;
    private ImageView ivHead, ivSex, itemcmmanage_select;
    private View people_bottom_view, re_bottom_view;
    /**
     * Id of the user found by the last search; 0 means nobody is selected, and the add button
     * refuses to act while it is 0.
     */
    private long userid;
    private MainHomePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manageset);
        // The activity is passed twice because it implements both FindUserView and SearchUserView.
        presenter = new MainHomePresenter(this, this);
        // Area names, used both as the picker's list and to turn a found user's proType index into
        // a name.
        pro_str = ManagerSetActivity.this.getResources().getStringArray(R.array.area_pro);
        TextView tv = (TextView) findViewById(R.id.hometitle_name);
        tv.setText("添加管理员");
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
        tv_mnageset_btn2.setText("添加管理员");
        manager_levelslinear = (LinearLayout) findViewById(R.id.manager_levelslinear);
        manager_levelslinear.setVisibility(View.VISIBLE);
        levels1_view = (LinearLayout) findViewById(R.id.levels1_view);
        levels1_view.setOnClickListener(this);
        levels2_view = (LinearLayout) findViewById(R.id.levels2_view);
        levels2_view.setOnClickListener(this);
        levels1_im = (ImageView) findViewById(R.id.levels1_im);
        levels2_im = (ImageView) findViewById(R.id.levels2_im);

        btn_clean_menpai = (ImageView) findViewById(R.id.btn_clean_menpai);
        btn_clean_menpai.setOnClickListener(this);
        reslut_rela = (RelativeLayout) findViewById(R.id.reslut_rela);
        near_background = (RelativeLayout) findViewById(R.id.near_background);
        ivHead = (ImageView) findViewById(R.id.iv_hs_people_item_image);//头像
        tvName = (TextView) findViewById(R.id.tv_hs_people_item_name);//名字
        ivSex = (ImageView) findViewById(R.id.iv_people_item_sex);//性别
        tvAge = (TextView) findViewById(R.id.tv_hs_people_item_age);//年龄
        tvDistance = (TextView) findViewById(R.id.tv_hs_peo_item_distance);//距离

        // The result card uses re_bottom_view instead of people_bottom_view, and the distance
        // label is hidden since it is not shown here.
        people_bottom_view = findViewById(R.id.people_bottom_view);
        re_bottom_view = findViewById(R.id.re_bottom_view);
        people_bottom_view.setVisibility(View.GONE);
        re_bottom_view.setVisibility(View.VISIBLE);
        tvDistance.setVisibility(View.GONE);


        itemcmmanage_select = (ImageView) findViewById(R.id.itemcmmanage_select);
        tv_hs_people_item_text = (TextView) findViewById(R.id.tv_hs_people_item_text);
        tvData = (TextView) findViewById(R.id.tv_hs_people_item_data);
        tvAddr1 = (TextView) findViewById(R.id.tv_hs_item_addr);
        peo_item_num = (TextView) findViewById(R.id.peo_item_num);

        //edittext变化监听
        et_accurate_num = (EditText) findViewById(R.id.et_accurate_num);
        et_accurate_num.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty number echoes into the label, switches the search button to
                // shape_login_btn and shows the clear icon.
                if (s.length() != 0) {
                    String gamecode = et_accurate_num.getText().toString();
                    tv_accurate_num.setText(getResources().getString(R.string.find_user_hoomnub) + gamecode);
                    search_button.setBackgroundResource(R.drawable.shape_login_btn);
                    btn_clean_menpai.setVisibility(View.VISIBLE);
                } else {
                    // An empty field hides the result card and zeroes userid, so an earlier result
                    // can no longer be submitted.
                    tv_accurate_num.setText(getResources().getString(R.string.find_user_hoomnub));
                    reslut_rela.setVisibility(View.GONE);
                    userid = 0;
                    search_button.setBackgroundResource(R.drawable.shape_gray_bg);
                    btn_clean_menpai.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // managerlevels 1 offers only the first level row, while 2 offers both; any other value
        // leaves the layout's own visibility.
        if (ChatglobalDef.managerlevels == 1) {
            levels1_view.setVisibility(View.VISIBLE);
            levels2_view.setVisibility(View.GONE);
        } else if (ChatglobalDef.managerlevels == 2) {
            levels1_view.setVisibility(View.VISIBLE);
            levels2_view.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Chosen level sent as "levels": -1 until a row is tapped, 0 for levels1_view, 1 for
     * levels2_view.
     */
    int levels = -1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_button:
                // The area label still showing its placeholder text means no area has been picked,
                // so no search is sent.
                if (tv_accurate_pro.getText().equals("地区")) {
                    ToastUtil.showToast("请选择地区");
                    return;
                }
                // Search key is area index, underscore, house number: area 3 with number 1205
                // gives "3_1205".
                stracu = proPosition + "_" + et_accurate_num.getText().toString();
                if (et_accurate_num.getText() == null || et_accurate_num.getText().length() == 0) {
                    ToastUtil.showToast("请输入门牌号");
                    return;
                }
                // The answer arrives through onFind(UserBaseInfoBean), which enables the add
                // button by setting userid.
                presenter.accurateSearch(0, stracu);
                break;
            case R.id.btn_clean_menpai:
                // Emptying the text also fires the watcher's empty branch, which hides the result
                // and resets userid.
                et_accurate_num.setText("");
                btn_clean_menpai.setVisibility(View.GONE);
                break;
            case R.id.tv_mnageset_btn2:
                // Both a found user and a chosen level are required, checked in that order, before
                // the request is built.
                if (userid == 0) {
                    ToastUtil.showToast2("请先查找您要设为管理员的人员");
                    return;
                }
                if (levels == -1) {
                    ToastUtil.showToast2("请选择管理员身份");
                    return;
                }
                editmanager();
                break;
            case R.id.levels1_view:
                levels = 0;
                // With managerlevels 1 only the first row is visible, so only its image needs
                // swapping.
                if (ChatglobalDef.managerlevels == 1) {
                    levels1_im.setImageResource(R.mipmap.zc_btn_002);
                } else if (ChatglobalDef.managerlevels == 2) {
                    levels1_im.setImageResource(R.mipmap.zc_btn_002);
                    levels2_im.setImageResource(R.mipmap.zc_btn_001);
                }
                break;
            case R.id.levels2_view:
                // Picking the second level swaps the two images so only one row carries
                // zc_btn_002.
                levels = 1;
                levels2_im.setImageResource(R.mipmap.zc_btn_002);
                levels1_im.setImageResource(R.mipmap.zc_btn_001);
                break;
            case R.id.ll_accurate_pro:
                // A new dialog is built on each opening, and items is cleared first so the list
                // does not gain another full copy of pro_str every time.
                dialog = new ProvincePickDialog(ManagerSetActivity.this, "京", ManagerSetActivity.this);
                items.clear();
                for (int i = 0; i < pro_str.length; i++) {
                    items.add(pro_str[i]);
                }
                dialog.initListViewData(items);
                dialog.show();
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    /**
     * Sends {"userId", "levels"} to ManagerContract.addmanager; on success it shows a toast and
     * closes the screen, and other outcomes are left to BaseCallBack.
     */
    private void editmanager() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userid);//用户id
            obj.put("levels", levels);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------添加管理员-----" + obj);
        BaseCallBack<BaseResponse<UseredBackBean>> callback = new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                ToastUtil.showToast2("添加成功");
                finish();
            }
        };
        new ManagerContract().addmanager(obj,callback);

    }

    @Override
    public void onListItemClick(int position, String item) {
        // Only the index is recorded here; the area label changes when the right button confirms
        // the choice.
        proPosition = position;
    }

    @Override
    public void onListItemLongClick(int position, String item) {

    }

    @Override
    public void onLeftBtnClick() {

    }

    @Override
    public void onRightBtnClick() {
        // Closes the picker, then shows the recorded area name if the index falls inside pro_str.
        if (dialog != null) {
            dialog.dismiss();
        }

        if (proPosition < pro_str.length) {
            tv_accurate_pro.setText(pro_str[proPosition]);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFind(SearchUserResponse baseSearchBackBean) {

    }

    //搜索到的数据
    @Override
    public void onFind(UserBaseInfoBean bean) {
        // Fills the result card from the found user and marks it selectable.
        reslut_rela.setVisibility(View.VISIBLE);
        itemcmmanage_select.setVisibility(View.VISIBLE);
        // Storing the id here is what lets the add button proceed.
        userid = bean.getUserId();
        // The head path is appended to qiniuHostUrl and drawn as a circle.
        Glide.with(ManagerSetActivity.this).load(FileHttpHelper.qiniuHostUrl + bean.getHead()).apply(new RequestOptions().circleCrop()).into(ivHead);
        tvName.setText(bean.getName());
        // proType indexes pro_str: proType 3 with house number 1205 shows "(" + pro_str[3] +
        // "1205)".
        peo_item_num.setText("(" + pro_str[bean.getProType()] + bean.getHouseNumber() + ")");
        // Sex 1 selects the blue background and zjj_btn_119; any other value selects the other
        // pair.
        if (bean.getSex() == 1) {
            near_background.setBackgroundResource(R.drawable.shape_blue_bg);
            ivSex.setImageResource(R.mipmap.zjj_btn_119);
        } else {
            near_background.setBackgroundResource(R.drawable.sex_background_shape);
            ivSex.setImageResource(R.mipmap.pub_jmk_btn_014);
        }
        String birthday = bean.getBirthday();
        // Age is only written for a non-empty birthday. Otherwise the label is cleared.
        if (birthday != null && !birthday.equals("")) {
            tvAge.setText("" + CaculateData.caculateAgeShort(birthday));
        } else {
            tvAge.setText("");
        }
        // Province, city and district codes are turned into one address string by StringUtil.
        String addr = StringUtil.intAdd2String(ManagerSetActivity.this, bean.getProvince(), bean.getCity(), bean.getDistrict());
        tvAddr1.setText(addr);
        tvData.setText(bean.getGxqm());
    }

}
