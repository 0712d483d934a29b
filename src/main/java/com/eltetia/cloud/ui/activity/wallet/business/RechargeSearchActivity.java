/*
 * Activity for finding a user and then opening that user's recharge records (from 0) or withdrawal
 * records (from 1). It offers three tabs of search: region plus house number and phone number both
 * go through presenter.accurateSearch and come back as a single user in onFind(UserBaseInfoBean),
 * while a name goes through presenter.searchUser and comes back page by page in
 * onFind(SearchUserResponse). A single result fills the reslut_rela card, and list pages pile up
 * in allpeoplelist behind the XListView. Tapping the card or a list row copies that user's id and
 * name into userid and userName and starts the records screen that from selects. Paging shares
 * strhome, pageNumber and response between the name search, the footer callback and the list
 * callback, so a name search must have returned a page before the footer can load more.
 */
package com.eltetia.cloud.ui.activity.wallet.business;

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
import com.eltetia.cloud.http.bean.SearchUserResponse;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.ui.activity.wallet.withdrawal.WithdrawalHistorySearchActivity;
import com.eltetia.cloud.ui.adapter.HomeSteppeopleAdapter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.PickDialogListener;
import com.eltetia.cloud.view.dialog.ProvincePickDialog;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click handler, the region dialog's listener, the presenter's view for both
 * search kinds and the list's pull callback, so all results and events land in this one object.
 */
public class RechargeSearchActivity extends BaseActivity implements View.OnClickListener, PickDialogListener, MainHomeContract.FindUserView,
        MainHomeContract.SearchUserView, XListView.Callback {
    private ImageView btn_clean_menpai, btn_clean_chuanmen, btn_clean_home, ivHead, ivSex;
    private TextView tv_accurate_pro, tv_accurate_num, homeTitleName, search_button, homeTitleFanhui, tvName, tvAge, tvDistance, tvData, tvAddr1, peo_item_num;
    private EditText et_accurate_num, phone_edit, homename_edit;
    private InputMethodManager imn;
    /**
     * Last query text of each tab; strhome is kept because onFooterTriggerd repeats the name
     * search with it for later pages.
     */
    private String strphone, strhome, stracu;
    private TextView tv_hs_people_item_text;
    private RelativeLayout reslut_rela, near_background;
    private LinearLayout ll_accurate_pro, ll_search, find1;
    private RelativeLayout frined_title1, frined_title2, frined_title3, find2, find3;
    private TextView tv_frined_title_contect1, tv_frined_title_contect2, tv_frined_title_contect3;
    private View txl_green_line1, txl_green_line2, txl_green_line3, bgView, people_bottom_view, re_bottom_view;
    private XListView home_people_listview;
    private HomeSteppeopleAdapter stepPeopleAdapter;
    /**
     * Scratch list for the region dialog, emptied and refilled from pro_str every time the dialog
     * opens.
     */
    private ArrayList<String> items = new ArrayList<>();
    /**
     * Every list page returned so far, in order; only a new name search from the editor clears it,
     * and list row clicks index into it.
     */
    private List<UserBaseInfoBean> allpeoplelist = new ArrayList<>();
    private MainHomePresenter presenter;
    ProvincePickDialog dialog;
    String[] pro_str;
    /**
     * Index into pro_str chosen in the region dialog; it starts at 0, becomes the prefix of the
     * house number query and picks the text of the region label.
     */
    private int proPosition;
    private String userName;
    /**
     * User picked last, set by onFind(UserBaseInfoBean) or a list row click and passed on when the
     * card or a row is tapped.
     */
    private long userid;
    /**
     * Page of the name search that was requested last; it restarts at 1 for each new name and is
     * raised by onFooterTriggerd.
     */
    int pageNumber = 1;
    /**
     * Last list page from the presenter, null until the first one arrives; its getPages() bounds
     * the footer paging.
     */
    SearchUserResponse response;
    ScrollView scrollView;
    int from = 0;//0:充值记录 1:提现记录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_search);
        presenter = new MainHomePresenter(this, this);
        // A missing extra gives 0, so the screen then acts as the recharge search.
        from = getIntent().getIntExtra("from", 0);
        initView();
    }

    private void initView() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Region names; the same index is used for proPosition, the dialog rows and
        // bean.getProType() in onFind.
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

        homeTitleName = (TextView) findViewById(R.id.hometitle_name);
        homeTitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);

        ll_search = (LinearLayout) findViewById(R.id.chuanmen_accurate_view_search);
        ll_search.setOnClickListener(this);

        bgView = findViewById(R.id.chuan_botton_bg);
        bgView.setOnClickListener(this);

        frined_title2 = (RelativeLayout) findViewById(R.id.frined_title2);
        frined_title2.setOnClickListener(this);
        find2 = (RelativeLayout) findViewById(R.id.find2);
        phone_edit = (EditText) findViewById(R.id.phone_edit);
        btn_clean_chuanmen = (ImageView) findViewById(R.id.btn_clean_chuanmen);
        btn_clean_chuanmen.setOnClickListener(this);

        frined_title3 = (RelativeLayout) findViewById(R.id.frined_title3);
        frined_title3.setOnClickListener(this);
        find3 = (RelativeLayout) findViewById(R.id.find3);
        btn_clean_home = (ImageView) findViewById(R.id.btn_clean_home);
        btn_clean_home.setOnClickListener(this);
        homename_edit = (EditText) findViewById(R.id.homename_edit);

        tv_frined_title_contect1 = (TextView) findViewById(R.id.tv_frined_title_contect1);
        tv_frined_title_contect2 = (TextView) findViewById(R.id.tv_frined_title_contect2);
        tv_frined_title_contect3 = (TextView) findViewById(R.id.tv_frined_title_contect3);

        txl_green_line1 = findViewById(R.id.txl_green_line1);
        txl_green_line2 = findViewById(R.id.txl_green_line2);
        txl_green_line3 = findViewById(R.id.txl_green_line3);

        // Only the title depends on from here; the choice of target screen is made again on each
        // click.
        if (from == 0) {
            homeTitleName.setText("查找充值记录");
        } else {
            homeTitleName.setText("查找提现记录");
        }
        homeTitleFanhui.setOnClickListener(this);

        imn = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        reslut_rela = (RelativeLayout) findViewById(R.id.reslut_rela);
        reslut_rela.setOnClickListener(this);

        near_background = (RelativeLayout) findViewById(R.id.near_background);
        ivHead = (ImageView) findViewById(R.id.iv_hs_people_item_image);
        tvName = (TextView) findViewById(R.id.tv_hs_people_item_name);
        ivSex = (ImageView) findViewById(R.id.iv_people_item_sex);
        tvAge = (TextView) findViewById(R.id.tv_hs_people_item_age);
        tvDistance = (TextView) findViewById(R.id.tv_hs_peo_item_distance);

        people_bottom_view = findViewById(R.id.people_bottom_view);
        re_bottom_view = findViewById(R.id.re_bottom_view);
        // The single result card reuses a people item layout, so one bottom bar and the distance
        // text are hidden and the other bar is shown.
        people_bottom_view.setVisibility(View.GONE);
        re_bottom_view.setVisibility(View.VISIBLE);
        tvDistance.setVisibility(View.GONE);
        tv_hs_people_item_text = (TextView) findViewById(R.id.tv_hs_people_item_text);
        tvData = (TextView) findViewById(R.id.tv_hs_people_item_data);
        tvAddr1 = (TextView) findViewById(R.id.tv_hs_item_addr);
        peo_item_num = (TextView) findViewById(R.id.peo_item_num);

        textlistener();
        Phonelistener();
        HomeListener();

        home_people_listview = (XListView) findViewById(R.id.home_people_listview);
        stepPeopleAdapter = new HomeSteppeopleAdapter(this, 1, 0);
        home_people_listview.setAdapter(stepPeopleAdapter);
        home_people_listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The header pull ends in onHeaderTriggerd and the footer must be pulled by hand, since
        // auto loading is off, to reach onFooterTriggerd.
        home_people_listview.setfootView(false);
        home_people_listview.showHeader(true);
        home_people_listview.showFooter(true);
        home_people_listview.setIsAutoLoadMore(false);
        home_people_listview.setCallback(this);

        home_people_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is offset by the list header
                userid = allpeoplelist.get(position - 1).getUserId();
                // Storing the pick in the same fields as a single result keeps the list path and
                // the card path in step.
                userName = allpeoplelist.get(position - 1).getName();
                if (from == 0) {
                    Intent intent = new Intent(RechargeSearchActivity.this, RechargeSearchResultActivity.class);
                    intent.putExtra("userId", userid);
                    intent.putExtra("userName", userName);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(RechargeSearchActivity.this, WithdrawalHistorySearchActivity.class);
                    // The withdrawal screen gets the id as a String built with "" + userid, while
                    // the recharge screen gets it as a long, so each receiver must read the
                    // matching extra type.
                    intent.putExtra("userId", "" + userid);
                    intent.putExtra("userName", userName);
                    startActivity(intent);
                }
            }
        });
    }

    private void textlistener() {
        et_accurate_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus parks the hint in the view's tag and blanks it; losing focus puts
                // the parked hint back, so a loss expects an earlier gain.
                EditText e = (EditText) v;
                if (!hasFocus) {
                    e.setHint(e.getTag().toString()); //设置失去焦点后的提示文字
                } else {
                    e.setTag(e.getHint().toString()); //取得原来的提示文字
                    e.setHint(""); //清空提示文字
                }
            }
        });

        et_accurate_num.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A region label that still reads "地区" stops the search with a toast, and
                // returning false leaves the editor action to its default handling.
                if (tv_accurate_pro.getText().equals("地区")) {
                    ToastUtil.showToast("请选择地区");
                    return false;
                }
                // The query joins the region index and the number, so region 3 and number "1201"
                // give "3_1201"; it is built before the empty check, but only a non-empty number
                // sends it.
                stracu = proPosition + "_" + et_accurate_num.getText().toString();
                if (et_accurate_num.getText() == null || et_accurate_num.getText().length() == 0) {
                    ToastUtil.showToast("请输入门牌号");
                } else {
                    // Focus and keyboard are dropped before the request so the result card is not
                    // hidden behind the keyboard.
                    setInputFocsh(et_accurate_num);
                    presenter.accurateSearch(0, stracu);
                }
                return true;
            }
        });

        et_accurate_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows a preview of the prefix string plus the number, switches
                // the button to its active background and shows the clear icon; empty text resets
                // the preview, hides any earlier result card, greys the button and hides the icon.
                if (s.length() != 0) {
                    String strhom_num = et_accurate_num.getText().toString();
                    tv_accurate_num.setText(getResources().getString(R.string.find_user_hoomnub) + strhom_num);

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

    private void Phonelistener() {
        phone_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText e = (EditText) v;
                if (!hasFocus) {
                    e.setHint(e.getTag().toString());
                } else {
                    e.setTag(e.getHint().toString());
                    e.setHint("");
                }
            }
        });

        phone_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The phone tab sends search type 1 with the raw text, unlike type 0, which needs
                // the region prefix.
                strphone = phone_edit.getText().toString();
                if (phone_edit.getText() == null || phone_edit.getText().length() == 0) {
                    ToastUtil.showToast("请输入手机号");
                } else {
                    setInputFocsh(phone_edit);
                    presenter.accurateSearch(1, strphone);
                }
                return true;
            }
        });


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

    private void HomeListener() {

        homename_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText e = (EditText) v;
                if (!hasFocus) {
                    e.setHint(e.getTag().toString());
                } else {
                    e.setTag(e.getHint().toString());
                    e.setHint("");
                }
            }
        });

        homename_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                strhome = homename_edit.getText().toString();
                if (homename_edit.getText() == null || homename_edit.getText().length() == 0) {
                    ToastUtil.showToast("请输入家名称");
                } else {
                    // Clearing the list and going back to page 1 before the request makes the
                    // first page replace the old results instead of being added after them.
                    allpeoplelist.clear();
                    pageNumber = 1;
                    setInputFocsh(homename_edit);

                    // Every argument apart from the name, page number and page size of 10 is
                    // fixed, and onFooterTriggerd sends the same fixed values, so all pages come
                    // from one identical query.
                    presenter.searchUser(strhome, 0, 0, 0, -1, -1, -1, 0, 0, -1, -1, pageNumber, 10);
                }
                return true;
            }
        });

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

    /**
     * 强制关闭焦点,输入法
     *
     * @param bgView
     */
    public void setInputFocsh(EditText bgView) {
        // Clearing focus first fires the hint listener, which brings the hint back, and then the
        // keyboard is hidden using the field's window token.
        if (bgView.isFocused()) {
            bgView.clearFocus();
        }
        if (imn != null && imn.isActive())
            imn.hideSoftInputFromWindow(bgView.getWindowToken(), 0);
    }


    @Override
    public void onHeaderTriggerd() {
        // A pull on the header makes no request; after 2000 ms it only redraws the adapter and
        // closes the header.
        final Handler ha = new Handler();
        ha.postDelayed(new Runnable() {

            @Override

            public void run() {
                stepPeopleAdapter.notifyDataSetChanged();
                home_people_listview.headerFinished();
            }
        }, 2000);
    }

    @Override
    public void onFooterTriggerd() {
        // After 2000 ms it uses strhome and response from the latest name search, so it expects an
        // earlier list page to have set response.
        final Handler ha = new Handler();
        ha.postDelayed(new Runnable() {

            @Override

            public void run() {
                // pageNumber is raised before the check, so a further page is requested only while
                // the new number is not above getPages(); with getPages() 3, the pulls ask for
                // pages 2 and 3 and the next one only closes the footer.
                pageNumber++;
                if (pageNumber <= response.getPages()) {
                    presenter.searchUser(strhome, 0, 0, 0, -1, -1, -1, 0, 0, -1, -1, pageNumber, 10);
                } else {
                    home_people_listview.footerFinished();
                }
                home_people_listview.footerFinished();
            }
        }, 2000);

    }

    @Override
    public void onClick(View v) {
        // Every click, tab switches included, first drops focus and the keyboard from the house
        // number field.
        setInputFocsh(et_accurate_num);
        switch (v.getId()) {
            case R.id.ll_accurate_pro:
                // The dialog is built anew on each open and gets the full pro_str list; the picked
                // row arrives in onListItemClick and is applied in onRightBtnClick.
                dialog = new ProvincePickDialog(this, "京", this);
                items.clear();
                for (int i = 0; i < pro_str.length; i++) {
                    items.add(pro_str[i]);
                }
                dialog.initListViewData(items);
                dialog.show();
                break;
            case R.id.search_button:
                // Same checks and query as the house number editor action; the keyboard was
                // already hidden at the top of onClick.
                if (tv_accurate_pro.getText().equals("地区")) {
                    ToastUtil.showToast("请选择地区");
                    return;
                }
                stracu = proPosition + "_" + et_accurate_num.getText().toString();
                if (et_accurate_num.getText() == null || et_accurate_num.getText().length() == 0) {
                    ToastUtil.showToast("请输入门牌号");
                    return;
                } else {
                    presenter.accurateSearch(0, stracu);
                }
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            // Each tab shows its own panel, hides the other two, tints its title and shows its
            // underline; the phone and name tabs also hide the result card, while the region tab
            // leaves it as it was.
            case R.id.frined_title2:
                find2.setVisibility(View.VISIBLE);
                find1.setVisibility(View.GONE);
                find3.setVisibility(View.GONE);
                reslut_rela.setVisibility(View.GONE);
                tv_frined_title_contect1.setTextColor(getResources().getColor(R.color.darkgrey));
                tv_frined_title_contect2.setTextColor(getResources().getColor(R.color.title_bar_bg));
                tv_frined_title_contect3.setTextColor(getResources().getColor(R.color.darkgrey));
                txl_green_line1.setVisibility(View.GONE);
                txl_green_line2.setVisibility(View.VISIBLE);
                txl_green_line3.setVisibility(View.GONE);
                break;
            case R.id.frined_title1:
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
            case R.id.frined_title3:
                find3.setVisibility(View.VISIBLE);
                find2.setVisibility(View.GONE);
                find1.setVisibility(View.GONE);
                reslut_rela.setVisibility(View.GONE);
                tv_frined_title_contect1.setTextColor(getResources().getColor(R.color.darkgrey));
                tv_frined_title_contect3.setTextColor(getResources().getColor(R.color.title_bar_bg));
                tv_frined_title_contect2.setTextColor(getResources().getColor(R.color.darkgrey));
                txl_green_line1.setVisibility(View.GONE);
                txl_green_line3.setVisibility(View.VISIBLE);
                txl_green_line2.setVisibility(View.GONE);
                break;
            // Opens records for the user last shown on the card, with the same id typing per
            // target as the list row click.
            case R.id.reslut_rela:
                if (from == 0) {
                    Intent intent = new Intent(this, RechargeSearchResultActivity.class);
                    intent.putExtra("userId", userid);
                    intent.putExtra("userName", userName);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, WithdrawalHistorySearchActivity.class);
                    intent.putExtra("userId", "" + userid);
                    intent.putExtra("userName", userName);
                    startActivity(intent);
                }
                break;
            // Setting empty text also fires the watcher, which hides this icon as well, so the
            // explicit hide only repeats that.
            case R.id.btn_clean_chuanmen:
                phone_edit.setText("");
                btn_clean_chuanmen.setVisibility(View.GONE);
                break;
            case R.id.btn_clean_home:
                homename_edit.setText("");
                btn_clean_home.setVisibility(View.GONE);
                break;
            case R.id.btn_clean_menpai:
                et_accurate_num.setText("");
                btn_clean_menpai.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child screen ending with result 2000 makes this screen pass 2000 to its own caller and
        // close too, so a whole chain of screens can close at once.
        if (resultCode == 2000) {
            setResult(2000);
            finish();
        }
    }

    @Override
    public void onCancel() {

    }

    /**
     * Confirming closes the dialog and shows the name at proPosition; if no row was tapped since
     * opening, the earlier index (0 at first) is shown, and the bounds check keeps an out of range
     * index from reaching pro_str.
     */
    @Override
    public void onRightBtnClick() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (proPosition < pro_str.length) {
            tv_accurate_pro.setText(pro_str[proPosition]);
        }
    }

    @Override
    public void onLeftBtnClick() {

    }

    @Override
    public void onListItemClick(int position, String item) {
        // Only the index is kept; the label changes just when the right button confirms.
        proPosition = position;

    }

    @Override
    public void onListItemLongClick(int position, String item) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onFind(UserBaseInfoBean bean) {
        // The card is shown and its user remembered for a click on reslut_rela; the head image URL
        // is FileHttpHelper.qiniuHostUrl followed by bean.getHead(), loaded cropped to a circle.
        reslut_rela.setVisibility(View.VISIBLE);
        userid = bean.getUserId();
        userName = bean.getName();
        Glide.with(this)
                .load(FileHttpHelper.qiniuHostUrl + bean.getHead())
                .apply(new RequestOptions().circleCrop())
                .into(ivHead);
        tvName.setText(bean.getName());
        // The region name comes from pro_str at bean.getProType(), with the house number appended,
        // all inside parentheses.
        peo_item_num.setText("(" + pro_str[bean.getProType()] + bean.getHouseNumber() + ")");
        // A sex value of 1 gets one background and icon; any other value gets the other pair.
        if (bean.getSex() == 1) {
            near_background.setBackgroundResource(R.drawable.shape_blue_bg);
            ivSex.setImageResource(R.mipmap.zjj_btn_119);
        } else {
            near_background.setBackgroundResource(R.drawable.sex_background_shape);
            ivSex.setImageResource(R.mipmap.pub_jmk_btn_014);
        }
        //年龄
        String birthday = bean.getBirthday();
        // When the birthday is null or empty, the age text is cleared.
        if (birthday != null && !birthday.equals(""))
            tvAge.setText(CaculateData.caculateAgeShort(birthday) + "");
        else
            tvAge.setText("");
        //住址
        String addr = StringUtil.intAdd2String(this,
                bean.getProvince(), bean.getCity(), bean.getDistrict());
        // The address text is built by StringUtil.intAdd2String from the bean's province, city and
        // district values.
        tvAddr1.setText(addr);
        //个性签名
        tvData.setText(bean.getGxqm());
    }

    @Override
    public void onFind(SearchUserResponse bean) {
        // A null page is ignored; otherwise the page is appended, the adapter is reloaded with the
        // whole list and the page is kept in response for the footer's page bound.
        if (bean != null) {
            scrollView.setVisibility(View.VISIBLE);
            allpeoplelist.addAll(bean.getList());
            stepPeopleAdapter.loadData(allpeoplelist);
            response = bean;
        }
    }
}
