/*
 * Runs an account-management screen with three search tabs: a house number inside a chosen region,
 * a phone number, and a home name with paged results. Typed input goes to MainHomePresenter, and
 * results come back through the two onFind callbacks. A single found user fills a result panel
 * whose enable and disable buttons call updateStatus, which repeats the lookup by that user's
 * region and house number on success. Name searches build up allpeoplelist page by page, using
 * pageNumber and the last SearchUserResponse. The region picker dialog sets proPosition, and the
 * house-number search needs it.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.SearchUserResponse;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.HomeSteppeopleAdapter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.PickDialogListener;
import com.eltetia.cloud.view.dialog.ProvincePickDialog;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click handler, its own picker-dialog listener, its own presenter view
 * for both lookup kinds, and its own pull-to-refresh callback for the result list.
 */
public class AccountManageActivity extends BaseActivity implements View.OnClickListener, PickDialogListener, MainHomeContract.FindUserView, MainHomeContract.SearchUserView, XListView.Callback{

    private TextView mTvBack;
    private TextView mTvtitle;
    private TextView hometitle_qita;

    /**
     * Tab headers. Each one shows its own search panel (find1, find2 or find3) and hides the other
     * two.
     */
    private RelativeLayout frined_title1,frined_title2,frined_title3;

    /**
     * Underline and label for each tab. onClick recolours them so that only the active tab is
     * highlighted.
     */
    private View txl_green_line1,txl_green_line2,txl_green_line3;
    private TextView tv_frined_title_contect1,tv_frined_title_contect2,tv_frined_title_contect3;

    private LinearLayout find1;

    //精确找人
    private TextView tv_accurate_pro;
    private LinearLayout ll_accurate_pro;
    private EditText et_accurate_num;
    private TextView tv_accurate_num;
    private ImageView btn_clean_menpai;


    private TextView search_button;
    private LinearLayout ll_search;
    private View bgView;
    //通讯录找人
    private EditText phone_edit;
    private ImageView btn_clean_chuanmen;

    //家名称查找
    private EditText homename_edit;

    private ImageView btn_clean_home;

    //查找结果
    private RelativeLayout reslut_rela;
    private RelativeLayout near_background;
    private ImageView ivHead, ivSex;
    private TextView tvName, tvAge, tvDistance,tvAddr,tvData,tvAddr1;

    /**
     * Account-status buttons in the result panel. onFind sets their text, style and click listener
     * from the user's status.
     */
    private TextView unopen_button,open_button;

    private TextView peo_item_num;

    private TextView tv_hs_people_item_text;//个人简介

    private RelativeLayout find2;
    private RelativeLayout find3;
    private HomeSteppeopleAdapter stepPeopleAdapter;
    private XListView home_people_listview;
    private InputMethodManager imn;
    /**
     * A new dialog is built every time the region row is tapped. onRightBtnClick dismisses it.
     */
    ProvincePickDialog dialog;
    /**
     * Region names, indexed by the same position the picker reports and by the proType a found
     * user carries.
     */
    String pro_str[];
    ScrollView scrollView;
    /**
     * Spacer views under the result rows. onCreate shows one and hides the other.
     */
    private View re_bottom_view,people_bottom_view;//底部的空的 view

    /**
     * Id of the user shown in the result panel, used when the panel is opened and when the status
     * is changed.
     */
    private long userid;

    /**
     * Index into pro_str. It is set on each picker tap but shown only when the dialog's right
     * button confirms it. It starts at 0.
     */
    private int proPosition;//选中的地区位置
    /**
     * The last submitted phone, house-number key and home-name queries. strhome is reused when
     * later pages are fetched.
     */
    private String strphone;
    private String stracu;
    private String strhome;
    private MainHomePresenter presenter;
    /**
     * Rebuilt from pro_str each time the picker opens, so repeated opens don't add the entries
     * twice.
     */
    private ArrayList<String> items = new ArrayList<>();//省份城市列表
    /**
     * Every name-search result page loaded so far, in order. The adapter is given this whole list
     * after each page.
     */
    private List<UserBaseInfoBean> allpeoplelist = new ArrayList<>();

    /**
     * The last name-search page received. Its getPages() limits how far footer pulls go.
     */
    SearchUserResponse response;
    /**
     * The last single user found. updateStatus reads its proType and house number to refresh the
     * panel.
     */
    private UserBaseInfoBean userbean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All views are bound and listeners are set before anything can fire, so the callbacks
        // below never see an unbound field.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountmanage);
        // The presenter gets this activity as both its context and its view, so its results come
        // back to the onFind methods here.
        presenter = new MainHomePresenter(this,this);
        mTvBack = (TextView) findViewById(R.id.hometitle_fanhui);
        mTvBack.setOnClickListener(this);
        mTvtitle = (TextView) findViewById(R.id.hometitle_name);
        mTvtitle.setText("账号管理");
        hometitle_qita = (TextView)findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("新增预选账号");
        hometitle_qita.setOnClickListener(this);
        //获取控件对象
        scrollView=(ScrollView) findViewById(R.id.scrollView);

        //帅选地区数据
        pro_str = getResources().getStringArray(R.array.area_pro);

        frined_title1 = (RelativeLayout) findViewById(R.id.frined_title1);
        frined_title1.setOnClickListener(this);
        find1 = (LinearLayout) findViewById(R.id.find1);
        tv_accurate_pro = (TextView) findViewById(R.id.tv_accurate_pro);
        tv_accurate_pro.setOnClickListener(this);
        ll_accurate_pro = (LinearLayout) findViewById(R.id.ll_accurate_pro);
        ll_accurate_pro.setOnClickListener(this);
        btn_clean_menpai = (ImageView) findViewById(R.id.btn_clean_menpai);
        btn_clean_menpai.setOnClickListener(this);
        et_accurate_num = (EditText) findViewById(R.id.et_accurate_num);
        tv_accurate_num = (TextView) findViewById(R.id.tv_accurate_num);
        search_button = (TextView) findViewById(R.id.search_button);
        search_button.setOnClickListener(this);
        ll_search = (LinearLayout) findViewById(R.id.chuanmen_accurate_view_search);
        ll_search.setOnClickListener(this);
        bgView = findViewById(R.id.chuan_botton_bg);
        bgView.setOnClickListener(this);
        //
        frined_title2 = (RelativeLayout) findViewById(R.id.frined_title2);
        frined_title2.setOnClickListener(this);
        find2 = (RelativeLayout) findViewById(R.id.find2);
        phone_edit = (EditText) findViewById(R.id.phone_edit);
        btn_clean_chuanmen = (ImageView) findViewById(R.id.btn_clean_chuanmen);
        btn_clean_chuanmen.setOnClickListener(this);
        //
        frined_title3 = (RelativeLayout) findViewById(R.id.frined_title3);
        frined_title3.setOnClickListener(this);
        find3 = (RelativeLayout)findViewById(R.id.find3);
        btn_clean_home = (ImageView) findViewById(R.id.btn_clean_home);
        btn_clean_home.setOnClickListener(this);
        homename_edit = (EditText) findViewById(R.id.homename_edit);
        tv_frined_title_contect1 = (TextView) findViewById(R.id.tv_frined_title_contect1);
        tv_frined_title_contect2 = (TextView) findViewById(R.id.tv_frined_title_contect2);
        tv_frined_title_contect3 = (TextView)findViewById(R.id.tv_frined_title_contect3);

        //
        txl_green_line1 = findViewById(R.id.txl_green_line1);
        txl_green_line2 = findViewById(R.id.txl_green_line2);
        txl_green_line3 = findViewById(R.id.txl_green_line3);

        // Both status buttons start without listeners. They become clickable only when onFind sets
        // one for the current status.
        unopen_button = (TextView)findViewById(R.id.unopen_button);// 账号状态
        open_button = (TextView)findViewById(R.id.open_button);

        // Kept for setInputFocsh, which hides the keyboard after a search is sent.
        imn = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE); //获取输入键盘
        //查询结果
        reslut_rela = (RelativeLayout) findViewById(R.id.reslut_rela);
        reslut_rela.setOnClickListener(this);
        near_background = (RelativeLayout) findViewById(R.id.near_background);
        ivHead = (ImageView) findViewById(R.id.iv_hs_people_item_image);
        tvName = (TextView) findViewById(R.id.tv_hs_people_item_name);
        ivSex = (ImageView) findViewById(R.id.iv_people_item_sex);
        tvAge = (TextView) findViewById(R.id.tv_hs_people_item_age);
        tvDistance = (TextView) findViewById(R.id.tv_hs_peo_item_distance);

        // The result panel reuses a people-list row layout. The distance field and one spacer are
        // hidden because they don't apply here.
        people_bottom_view = findViewById(R.id.people_bottom_view);
        re_bottom_view = findViewById(R.id.re_bottom_view);
        people_bottom_view.setVisibility(View.GONE);
        re_bottom_view.setVisibility(View.VISIBLE);
        tvDistance.setVisibility(View.GONE);
        tv_hs_people_item_text = (TextView)findViewById(R.id.tv_hs_people_item_text);//个人简介
        tvData = (TextView) findViewById(R.id.tv_hs_people_item_data);
        tvAddr1 = (TextView) findViewById(R.id.tv_hs_item_addr);
        peo_item_num = (TextView)findViewById(R.id.peo_item_num);
        //精确查询
        textlistener();
        //通讯录查询
        Phonelistener();
        //家名称查询
        HomeListener();
        home_people_listview = (XListView)findViewById(R.id.home_people_listview);

        // The list shows name-search results, which onFind(SearchUserResponse) loads through
        // loadData.
        stepPeopleAdapter = new HomeSteppeopleAdapter(this, 1, 0);
        home_people_listview.setAdapter(stepPeopleAdapter);

        // Header and footer are both enabled, and loading more waits for a footer pull. The pulls
        // reach onHeaderTriggerd and onFooterTriggerd through setCallback.
        home_people_listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        home_people_listview.setfootView(false);
        home_people_listview.showHeader(true);
        home_people_listview.showFooter(true);
        home_people_listview.setIsAutoLoadMore(false);//false则不自动加载
        home_people_listview.setCallback(this);

        home_people_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts the header row shown above the items, so one is subtracted
                // to index allpeoplelist. 2000 is the same code that onActivityResult checks for.
                GotoOtherHouseHelper.gotoOther(AccountManageActivity.this, allpeoplelist.get(position - 1).getUserId(), 2000);
            }
        });
    }

    /**
     * Sets up the house-number field. It clears the hint on focus, searches on the keyboard
     * action, and updates the preview and button state as text changes.
     */
    private void textlistener(){
        // On focus the hint is moved into the view's tag and cleared. On losing focus it is put
        // back from the tag, so putting it back depends on focus having been gained first.
        et_accurate_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText searchEdit = (EditText) v;
                if (!hasFocus) {
                    searchEdit.setHint(searchEdit.getTag().toString());
                } else {
                    searchEdit.setTag(searchEdit.getHint().toString());
                    searchEdit.setHint("");
                }
            }

        });
        // The keyboard action needs a chosen region and a non-empty number. The key is built
        // before the emptiness check, but it is sent only when text is present.
        et_accurate_num.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The region label still shows its placeholder, so no region has been confirmed.
                // Returning false leaves the action unhandled, so the keyboard behaves as it
                // normally would.
                if (tv_accurate_pro.getText().equals("地区")){
                    ToastUtil.showToast("请选择地区");
                    return false;
                }
                // The query key is the region index, an underscore, then the typed number; region
                // 3 with "1208" gives "3_1208".
                stracu = proPosition+"_"+et_accurate_num.getText().toString();
                if (et_accurate_num.getText() != null && et_accurate_num.getText().length() != 0) {
                    // Focus is cleared and the keyboard hidden before the request, so the result
                    // panel isn't covered.
                    setInputFocsh(et_accurate_num);
                    //查询
                    presenter.accurateSearch(0,stracu);

                }else {
                    ToastUtil.showToast("请输入门牌号");
                }
                // Returning true consumes the action, even when only a toast was shown.
                return true;

            }
        });
        et_accurate_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text is copied after a fixed prefix into the preview label, and the
                // search button and clear icon are turned on. Empty text undoes this and also
                // hides any earlier result. Clearing through btn_clean_menpai also arrives here.
                if (s.length() != 0) {
                    String stractext = et_accurate_num.getText().toString();
                    tv_accurate_num.setText(getResources().getString(R.string.find_user_hoomnub)+stractext);
                    search_button.setBackgroundResource(R.drawable.shape_login_btn);
                    btn_clean_menpai.setVisibility(View.VISIBLE);

                } else {
                    tv_accurate_num.setText(getResources().getString(R.string.find_user_hoomnub));
                    reslut_rela.setVisibility(View.GONE);
                    search_button.setBackgroundResource(R.drawable.shape_gray_bg);
                    btn_clean_menpai.setVisibility(View.GONE);

                }

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    //
    private void Phonelistener() {
        // Sets up the phone field, with the same hint swap as the house-number field.
        phone_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText searchEdit = (EditText) v;
                if (!hasFocus) {
                    searchEdit.setHint(searchEdit.getTag().toString());
                } else {
                    searchEdit.setTag(searchEdit.getHint().toString());
                    searchEdit.setHint("");
                }
            }

        });

        // Sends the raw phone text as search mode 1, with no region prefix. Empty text only shows
        // a toast.
        phone_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                strphone = phone_edit.getText().toString();
                if (phone_edit.getText() != null && phone_edit.getText().length() != 0) {
                    setInputFocsh(phone_edit);
                    //搜索找人
                    presenter.accurateSearch(1,strphone);
                } else {
                    ToastUtil.showToast("请输入手机号");
                }
                return true;

            }
        });

        // Only the clear icon follows the phone text. Emptying the field does not hide an earlier
        // result.
        phone_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    btn_clean_chuanmen.setVisibility(View.VISIBLE);

                } else {
                    btn_clean_chuanmen.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Sets up the home-name field, which uses the paged searchUser call instead of the single-user
     * lookup.
     */
    private void HomeListener(){
        homename_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText searchEdit = (EditText) v;
                if (!hasFocus) {
                    searchEdit.setHint(searchEdit.getTag().toString());
                } else {
                    searchEdit.setTag(searchEdit.getHint().toString());
                    searchEdit.setHint("");
                }
            }

        });
        // Any new name search starts from page 1 with an empty list. Without the reset, pages of
        // the new query would be added to the old results.
        homename_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                strhome = homename_edit.getText().toString();
                if (homename_edit.getText() != null && homename_edit.getText().length() != 0) {
                    setInputFocsh(homename_edit);
                    //家名称查询
                    pageNumber = 1;
                    allpeoplelist.clear();
                    // Only the name, the page number and a page size of 10 vary here.
                    // onFooterTriggerd repeats the same arguments for later pages.
                    presenter.searchUser(strhome,0,0, 0,-1,-1,-1,0, 0, -1,-1,pageNumber,10);
                } else {
                    ToastUtil.showToast("请输入家名称");
                }
                return true;

            }
        });

        // As with the phone field, only the clear icon follows the text.
        homename_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    btn_clean_home.setVisibility(View.VISIBLE);

                } else {
                    btn_clean_home.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    // 清除焦点并隐藏软键盘
    public void setInputFocsh(EditText editText){
        // Clearing focus also sets off the field's focus listener, which puts its hint back.
        if (editText.isFocused()) {
            editText.clearFocus();
        }
        // Hiding the keyboard through the field's window token works whichever field is passed in.
        if (imn != null && imn.isActive()) {
            imn.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }

    }


    /**
     * Confirms the picker. The last tapped position is shown as the region label, and the bounds
     * check stops a position outside pro_str from being shown.
     */
    @Override
    public void onRightBtnClick() {
        if (dialog != null)
            dialog.dismiss();

        if(proPosition < pro_str.length)
            tv_accurate_pro.setText(pro_str[proPosition]);
    }

    @Override
    public void onLeftBtnClick() {

    }

    @Override
    public void onCancel() {

    }

    /**
     * Only records the tap. Nothing changes on screen until onRightBtnClick, so a dismissed dialog
     * can still leave a new proPosition set.
     */
    @Override
    public void onListItemClick(int position, String string) {
        proPosition = position;
    }


    @Override
    public void onListItemLongClick(int position, String string) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * The header pull fetches nothing. After 2 seconds it redraws the current list and ends the
     * header state.
     */
    @Override
    public void onHeaderTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stepPeopleAdapter.notifyDataSetChanged();
                home_people_listview.headerFinished();

            }
        }, 2000);
    }

    /**
     * Page of name-search results last requested. It is reset to 1 by each new name search and
     * raised by each footer pull.
     */
    int pageNumber = 1;
    @Override
    public void onFooterTriggerd() {
        // The 2-second delay runs on the main thread through a Handler made here, so the presenter
        // call and list updates happen on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // pageNumber is raised before the check, so it is the page about to be requested.
                // With pages = 3 and page 1 loaded, the first footer pull asks for page 2. The
                // next one asks for page 3; a pull after that fails "<= pages" and stops loading.
                // footerFinished runs on both paths.
                pageNumber++;
                if(response != null && pageNumber<=response.getPages())
                    presenter.searchUser(strhome,0,0, 0,-1,-1,-1,0, 0, -1,-1,pageNumber,10);
                else
                    home_people_listview.footerFinished();

                home_people_listview.footerFinished();
            }
        }, 2000);
    }

    @Override
    public void onFind(UserBaseInfoBean bean) {
        //查询结果
        userbean = bean;
        // Fills the result panel from a single user and records the id and bean that later taps
        // and status changes act on.
        reslut_rela.setVisibility(View.VISIBLE);
        userid =  bean.getUserId();
        // The avatar URL is the image host prefix plus the user's head path, cropped to a circle.
        Glide.with(this).load(FileHttpHelper.qiniuHostUrl + bean.getHead()).apply(new RequestOptions().circleCrop()).into(ivHead);
        tvName.setText(bean.getName());
        // A user with proType 2 and house number "1208" shows "(" followed by pro_str[2], then
        // "1208)".
        peo_item_num.setText("("+ pro_str[bean.getProType()] + bean.getHouseNumber()+")");

        // Sex 1 gets the blue style. Every other value, unset included, gets the other style.
        if(bean.getSex() == 1){//说明是男
            near_background.setBackgroundResource(R.drawable.shape_blue_bg);
            ivSex.setImageResource(R.mipmap.zjj_btn_119);
        }else {
            near_background.setBackgroundResource(R.drawable.sex_background_shape);
            ivSex.setImageResource(R.mipmap.pub_jmk_btn_014);
        }

        String birthday =  bean.getBirthday();//年龄
        // Age is written only when a birthday is present. Otherwise the age text is cleared.
        if(birthday!=null&&!birthday.equals("")){
            tvAge.setText(""+ CaculateData.caculateAgeShort(birthday));
        }else {
            tvAge.setText("");
        }

        // Province, city and district codes are turned into one address string.
        String proAddr = StringUtil.intAdd2String(this, bean.getProvince(), bean.getCity(), bean.getDistrict());//地址
        tvAddr1.setText(proAddr);//省市区
        //个人简介
        tvData.setText(bean.getGxqm());

        //账号状态
        if(bean.getAccountStatus() == 0){//账号已启用，可禁用
            // Status 0: both buttons show, but only the disable button has a listener.
            unopen_button.setVisibility(View.VISIBLE);
            open_button.setVisibility(View.VISIBLE);
            unopen_button.setBackgroundResource(R.drawable.shape_login_btn);
            open_button.setBackgroundResource(R.drawable.shape_gray_bg);
            unopen_button.setText("禁用");
            open_button.setText("已启用");
            unopen_button.setOnClickListener(this);
            open_button.setOnClickListener(null);
        }else if(bean.getAccountStatus() == 1){ //账号未激活
            unopen_button.setVisibility(View.GONE);
            open_button.setVisibility(View.VISIBLE);
            open_button.setBackgroundResource(R.drawable.shape_gray_bg);
            open_button.setText("未激活");
            open_button.setOnClickListener(null);
        }else if(bean.getAccountStatus() == 2){// 账号已禁用，可启用
            unopen_button.setVisibility(View.VISIBLE);
            open_button.setVisibility(View.VISIBLE);
            unopen_button.setBackgroundResource(R.drawable.shape_gray_bg);
            open_button.setBackgroundResource(R.drawable.shape_login_btn);
            unopen_button.setText("已禁用");
            open_button.setText("启用");
            unopen_button.setOnClickListener(null);
            open_button.setOnClickListener(this);
        }
    }
    //存在预选用户列表及筛选出来的用户列表
    @Override
    public void onFind(SearchUserResponse bean) {
        // Appends the page to the list, not replacing it, and hands the whole list to the adapter.
        // A null response changes nothing, including the stored page count.
        if (bean!= null){
            scrollView.setVisibility(View.VISIBLE);
            allpeoplelist.addAll(bean.getList());
            stepPeopleAdapter.loadData(allpeoplelist);
            // Stored last, so onFooterTriggerd compares against the page count of the newest page.
            response = bean;
        }
    }

    @Override
    public void onClick(View view) {
        // Every click, even on an unrelated button, clears the house-number field's focus and
        // hides the keyboard.
        setInputFocsh(et_accurate_num);
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita://新增预选账号
                startActivity(new Intent(AccountManageActivity.this, AddPrimaryAccountActivity.class));
                break;
            // Unlike tabs 2 and 3, this tab leaves the result panel as it is, so a house-number
            // result found earlier shows again.
            case R.id.frined_title1://精细找人
                find1.setVisibility(View.VISIBLE);
                find2.setVisibility(View.GONE);
                find3.setVisibility(View.GONE);
                tv_frined_title_contect1.setTextColor(getResources().getColor(R.color.title_bar_bg));
                tv_frined_title_contect2.setTextColor(getResources().getColor(R.color.darkgrey));
                tv_frined_title_contect3.setTextColor(getResources().getColor(R.color.darkgrey));
                txl_green_line1.setVisibility(View.VISIBLE);
                txl_green_line2.setVisibility(View.GONE);
                txl_green_line3.setVisibility(View.GONE);
                break;
            // Opens a new picker filled with every region name. The choice comes back through
            // onListItemClick and onRightBtnClick.
            case R.id.ll_accurate_pro:{
                dialog = new ProvincePickDialog(this, "京", this);
                items.clear();
                for (int i = 0; i < pro_str.length; i++) {
                    items.add(pro_str[i]);
                }
                dialog.initListViewData(items);
                dialog.show();
            }
            break;
            // Clearing the text sets off the watcher's empty branch, which also hides the result
            // panel and greys the search button.
            case R.id.btn_clean_menpai://删除门牌输入框
                et_accurate_num.setText("");
                btn_clean_menpai.setVisibility(View.GONE);
                break;
            case R.id.search_button://精确找人查询
                // Same checks and key format as the keyboard action. Here both failure paths
                // return early with a toast.
                if (tv_accurate_pro.getText().equals("地区")){
                    ToastUtil.showToast("请选择地区");
                    return;
                }

                stracu = proPosition+"_"+et_accurate_num.getText().toString();
                if (et_accurate_num.getText() != null && et_accurate_num.getText().length() != 0) {
                    presenter.accurateSearch(0,stracu);

                }else {
                    ToastUtil.showToast("请输入门牌号");
                    return;
                }

                break;

            // Switching to the phone tab hides any earlier result, so a result from another tab is
            // never shown under this one.
            case R.id.frined_title2:
                find2.setVisibility(View.VISIBLE);
                find1.setVisibility(View.GONE);
                find3.setVisibility(View.GONE);
                reslut_rela.setVisibility(View.GONE);
                tv_frined_title_contect1.setTextColor(getResources().getColor(R.color.darkgrey));
                tv_frined_title_contect2.setTextColor(getResources().getColor(R.color.title_bar_bg));
                tv_frined_title_contect3.setTextColor(getResources().getColor(R.color.darkgrey));
                //
                txl_green_line1.setVisibility(View.GONE);
                txl_green_line2.setVisibility(View.VISIBLE);
                txl_green_line3.setVisibility(View.GONE);

                break;
            case R.id.btn_clean_chuanmen://删除输入框
                phone_edit.setText("");
                btn_clean_chuanmen.setVisibility(View.GONE);
                break;

            // The home-name tab also hides the single-user panel, since its results appear in the
            // list.
            case R.id.frined_title3:
                find3.setVisibility(View.VISIBLE);
                find2.setVisibility(View.GONE);
                find1.setVisibility(View.GONE);
                reslut_rela.setVisibility(View.GONE);
                tv_frined_title_contect1.setTextColor(getResources().getColor(R.color.darkgrey));
                tv_frined_title_contect3.setTextColor(getResources().getColor(R.color.title_bar_bg));
                tv_frined_title_contect2.setTextColor(getResources().getColor(R.color.darkgrey));
                //
                txl_green_line1.setVisibility(View.GONE);
                txl_green_line3.setVisibility(View.VISIBLE);
                txl_green_line2.setVisibility(View.GONE);
                break;
            case R.id.btn_clean_home://家名称搜索框清空键
                homename_edit.setText("");
                btn_clean_home.setVisibility(View.GONE);
                break;
            //查询结果
            case R.id.reslut_rela:
                // Opens the found user with code 2000, which onActivityResult handles.
                GotoOtherHouseHelper.gotoOther(this, userid, 2000);
                break;

            // Disable sends status 2 and enable sends status 0, the same codes onFind reads.
            case R.id.unopen_button:
                updateStatus(userid,2);//账号禁用
                break;
            case R.id.open_button://账号启用
                   updateStatus(userid,0);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a screen opened from here returns 2000, this screen returns 2000 to its own caller
        // and closes, so the whole stack unwinds.
        if (resultCode == 2000) {
            setResult(2000);
            finish();
        }
    }

    private void updateStatus(long userId, int accountStatus) {
        // The request body holds only userId and accountStatus. A JSONException is only printed,
        // so a partly built body is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",userId);
            jsonObject.put("accountStatus",accountStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------修改指定账号的账号状态-----"+jsonObject);
        // The status update goes through MainHomeContract directly, not the presenter. Only a
        // success response is handled here.
        new MainHomeContract().updateStatusAccount( jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                super.onSuccess(bean);
                // Only statusCode 0 counts as success. The panel is then refreshed by the found
                // user's own house number, whichever tab found the user.
                if(bean.getStatusCode() == 0){
                    //修改成功后重新查询
                    presenter.accurateSearch(0,userbean.getProType()+"_"+userbean.getHouseNumber());
                }
            }
        });
    }

}
