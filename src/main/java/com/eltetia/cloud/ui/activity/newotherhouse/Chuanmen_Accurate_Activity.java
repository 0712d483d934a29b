/*
 * Activity for finding one user in three ways: by region plus house number, by phone number, or by
 * household name, each in its own panel chosen by a tab row. The region is picked from a popup
 * grid, and its index is joined with the typed number into a key sent through
 * presenter.accurateSearch in mode 0, while the phone number goes through mode 1. Both modes
 * report back through onFind(UserBaseInfoBean), which fills a single result card. The household
 * search goes through presenter.searchUser ten rows at a time, and onFind(SearchUserResponse)
 * appends each page to allpeoplelist, with pull-up on the list asking for the next page. Tapping a
 * result opens that user's house with request code 2000, and a result code of 2000 coming back
 * closes this screen too.
 */
package com.eltetia.cloud.ui.activity.newotherhouse;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.SearchUserResponse;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.ui.adapter.HomeSteppeopleAdapter;
import com.eltetia.cloud.ui.adapter.ProTypeRecycleAdapter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.PickDialogListener;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view for both lookup kinds, as the click handler for every clickable
 * view it registers, and as the XListView callback for pull-down and pull-up on the household
 * list.
 */
public class Chuanmen_Accurate_Activity extends BaseActivity implements View.OnClickListener, PickDialogListener, MainHomeContract.FindUserView, MainHomeContract.SearchUserView, XListView.Callback {


    private EditText et_accurate_num;
    private TextView tv_accurate_num;
    private ArrayList<String> items = new ArrayList<String>();
    PopupWindow popupWindow;
    private LinearLayout ll_accurate_pro;
    private TextView tv_accurate_pro;
    /**
     * Index into the area_pro string array of the region last picked. It stays 0 until the user
     * picks one, and it forms the prefix of the house-number search key.
     */
    private int proPosition;
    private TextView search_button;
    private RelativeLayout frined_title1;
    private LinearLayout find1;
    private RelativeLayout frined_title2;
    private RelativeLayout find2;
    private RelativeLayout frined_title3;
    private RelativeLayout find3;
    /**
     * House-number key in the form index_number. For example, region index 3 with number 1205
     * gives "3_1205".
     */
    private String stracu;
    /**
     * Household name of the current search, reused unchanged when later pages are requested.
     */
    private String strhome;
    private String strphone;
    private EditText homename_edit;
    private EditText phone_edit;
    private TextView tv_frined_title_contect1, tv_frined_title_contect2, tv_frined_title_contect3;
    private View txl_green_line1, txl_green_line2, txl_green_line3;
    private TextView homeTitleName;
    private TextView homeTitleFanhui;
    private RelativeLayout reslut_rela;
    private RelativeLayout near_background;//背景布局
    private ImageView ivHead;//头像
    private TextView tvName;//姓名
    private ImageView ivSex;//性别图标
    private TextView tvAge;//年龄
    private TextView tvDistance;//距离
    private TextView tvAddr;
    private View people_bottom_view;
    private View re_bottom_view;
    private TextView tv_hs_people_item_text, tvData, tvAddr1;//标签，个性签名，地址
    private TextView peo_item_num;//门牌号
    private HomeSteppeopleAdapter stepPeopleAdapter;
    private XListView home_people_listview;
    private InputMethodManager imn;
    ScrollView scrollView;


    private MainHomePresenter presenter;
    /**
     * User id of the last single-result lookup, opened when the result card is tapped.
     */
    private long userid;
    private LinearLayout ll_search;
    private View bgView;
    private ImageView btn_clean_menpai, btn_clean_chuanmen, btn_clean_home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chuanmen_accurate_layout);
        // The presenter is created before initView because the editor and click listeners set up
        // there call it.
        presenter = new MainHomePresenter(this,this);
        initView();

    }

    private void initView() {
        scrollView = findViewById(R.id.scrollView);
        // Region names loaded once here, so that onFind can turn a user's province type index into
        // its name.
        pro_str = getResources().getStringArray(R.array.area_pro);
        //门牌号
        frined_title1 = findViewById(R.id.frined_title1);
        frined_title1.setOnClickListener(this);
        find1 = findViewById(R.id.find1);
        tv_accurate_pro = findViewById(R.id.tv_accurate_pro);
        tv_accurate_pro.setOnClickListener(this);
        ll_accurate_pro = findViewById(R.id.ll_accurate_pro);
        ll_accurate_pro.setOnClickListener(this);
        btn_clean_menpai = findViewById(R.id.btn_clean_menpai);
        btn_clean_menpai.setOnClickListener(this);
        et_accurate_num = findViewById(R.id.et_accurate_num);
        tv_accurate_num = findViewById(R.id.tv_accurate_num);
        search_button = findViewById(R.id.search_button);
        search_button.setOnClickListener(this);

        //顶部布局设置
        homeTitleName = findViewById(R.id.hometitle_name);
        homeTitleFanhui = findViewById(R.id.hometitle_fanhui);
        ll_search = findViewById(R.id.chuanmen_accurate_view_search);
        ll_search.setOnClickListener(this);
        bgView = findViewById(R.id.chuan_botton_bg);
        bgView.setOnClickListener(this);

        //穿门点击
        frined_title2 = findViewById(R.id.frined_title2);
        frined_title2.setOnClickListener(this);
        find2 = findViewById(R.id.find2);
        phone_edit = findViewById(R.id.phone_edit);
        btn_clean_chuanmen = findViewById(R.id.btn_clean_chuanmen);
        btn_clean_chuanmen.setOnClickListener(this);
        //住户
        frined_title3 = findViewById(R.id.frined_title3);
        frined_title3.setOnClickListener(this);
        find3 = findViewById(R.id.find3);
        btn_clean_home = findViewById(R.id.btn_clean_home);
        btn_clean_home.setOnClickListener(this);
        homename_edit = findViewById(R.id.homename_edit);
        tv_frined_title_contect1 = findViewById(R.id.tv_frined_title_contect1);
        tv_frined_title_contect2 = findViewById(R.id.tv_frined_title_contect2);
        tv_frined_title_contect3 = findViewById(R.id.tv_frined_title_contect3);
        txl_green_line1 = findViewById(R.id.txl_green_line1);
        txl_green_line2 = findViewById(R.id.txl_green_line2);
        txl_green_line3 = findViewById(R.id.txl_green_line3);


        //设置顶部布局的文字显示
        homeTitleName.setText(getResources().getString(R.string.yx_xl_friend_add_tv_accurate));
        homeTitleFanhui.setOnClickListener(this);
        imn = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        //包含人员信息的布局
        reslut_rela = findViewById(R.id.reslut_rela);
        reslut_rela.setOnClickListener(this);
        near_background = findViewById(R.id.near_background);
        ivHead = (ImageView) findViewById(R.id.iv_hs_people_item_image);
        tvName = (TextView) findViewById(R.id.tv_hs_people_item_name);
        ivSex = (ImageView) findViewById(R.id.iv_people_item_sex);
        tvAge = findViewById(R.id.tv_hs_people_item_age);
        tvDistance = findViewById(R.id.tv_hs_peo_item_distance);
        people_bottom_view = findViewById(R.id.people_bottom_view);
        re_bottom_view = findViewById(R.id.re_bottom_view);
        // The result card reuses a list-item layout, so this swaps which bottom view it shows and
        // hides the distance, which has no meaning for an exact lookup.
        people_bottom_view.setVisibility(View.GONE);
        re_bottom_view.setVisibility(View.VISIBLE);
        tvDistance.setVisibility(View.GONE);
        tv_hs_people_item_text = findViewById(R.id.tv_hs_people_item_text);
        tvData = findViewById(R.id.tv_hs_people_item_data);
        tvAddr1 = findViewById(R.id.tv_hs_item_addr);
        peo_item_num = (TextView) findViewById(R.id.peo_item_num);


        textlistener();//输入门牌号搜索
        Phonelistener();//输入手机号搜索
        HomeListener();//输入家庭成员搜索
        //住户搜索结果列表
        home_people_listview = findViewById(R.id.home_people_listview);
        stepPeopleAdapter = new HomeSteppeopleAdapter(this, 1,0);
        home_people_listview.setAdapter(stepPeopleAdapter);
        home_people_listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Automatic loading at the end is off, so new pages arrive only through onFooterTriggerd
        // when the user pulls up.
        home_people_listview.setfootView(false);
        home_people_listview.showHeader(true);
        home_people_listview.showFooter(true);
        home_people_listview.setIsAutoLoadMore(false);
        home_people_listview.setCallback(this);
        home_people_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is shifted down by one so the first data row maps to index 0 of
                // allpeoplelist, since the list shows a header row ahead of the data.
                GotoOtherHouseHelper.gotoOther(Chuanmen_Accurate_Activity.this,allpeoplelist.get(position-1).getUserId(),2000);
            }
        });


    }


    //输入门牌号搜索
    private void textlistener() {
        // While the field has focus its hint is kept in the view tag and cleared. On blur the hint
        // is put back from that tag, which depends on focus having been gained first.
        et_accurate_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText textView = (EditText) v;
                if (hasFocus == false) {
                    textView.setHint(textView.getTag().toString());
                } else {
                    textView.setTag(textView.getHint().toString());
                    textView.setHint("");
                }
            }
        });

        et_accurate_num.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // If the region label still shows its default text, no region has been picked. It
                // returns false so the editor action is not consumed.
                if (tv_accurate_pro.getText().equals("地区")) {
                    ToastUtil.showToast("请选择地区");
                    return false;
                }
                // The key is built before the emptiness check, but it is only sent when the number
                // is not empty.
                stracu = proPosition + "_" + et_accurate_num.getText().toString();
                if (et_accurate_num.getText() != null && et_accurate_num.getText().length() != 0) {
                    // Focus is cleared and the keyboard hidden before the request, so the result
                    // card is not covered.
                    setInputFocsh(et_accurate_num);
                    presenter.accurateSearch(0, stracu);
                } else {
                    ToastUtil.showToast("请输入门牌号");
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

                // Each edit rewrites the label that mirrors the number behind a fixed prefix, and
                // it switches the search button between its active and gray backgrounds. Emptying
                // the field also hides the previous result card and the clear button.
                if (s.length() != 0) {
                    String numText = et_accurate_num.getText().toString();
                    tv_accurate_num.setText(getResources().getString(R.string.find_user_hoomnub) + numText);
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

    //输入手机号搜索
    private void Phonelistener() {
        phone_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText textView = (EditText) v;
                if (hasFocus == false) {
                    textView.setHint(textView.getTag().toString());
                } else {
                    textView.setTag(textView.getHint().toString());
                    textView.setHint("");
                }
            }
        });
        phone_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The phone text is sent as typed, with only an emptiness check and no format
                // check.
                strphone = phone_edit.getText().toString();
                if (phone_edit.getText() != null && phone_edit.getText().length() != 0) {
                    setInputFocsh(phone_edit);
                    // Mode 1 carries the phone number. Its answer comes back through the same
                    // onFind used for the house number, so both modes share one result card.
                    presenter.accurateSearch(1,strphone);
                } else {
                    ToastUtil.showToast("请输入手机号");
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

    //输入住户搜索
    private void HomeListener() {
        homename_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText textView = (EditText) v;
                if (hasFocus == false) {
                    textView.setHint(textView.getTag().toString());
                } else {
                    textView.setTag(textView.getHint().toString());
                    textView.setHint("");
                }
            }
        });


        homename_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter fires this once for key-down and once for key-up, so the key-up
                // is swallowed to avoid running the search twice. Soft keyboard actions come with
                // a null event and go through.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                strhome = homename_edit.getText().toString();
                if (homename_edit.getText() != null && homename_edit.getText().length() != 0) {
                    setInputFocsh(homename_edit);
                    // Each new search starts again from page 1 with an empty list, with a page size
                    // of 10.
                    pageNumber = 1;
                    allpeoplelist.clear();
                    // Every argument but the name, the page number and the page size is a fixed
                    // value. onFooterTriggerd repeats the same values, so later pages continue the
                    // same query.
                    presenter.searchUser(strhome, 0, 0, 0, -1, -1, -1, 0, 0, -1, -1, pageNumber, 10);
                } else {
                    ToastUtil.showToast("请输入家名称");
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


    //取消焦点
    public void setInputFocsh(EditText editText) {
        // Clearing focus also sets off the field's focus listener, which puts its hint back.
        if (editText.isFocused()) {
            editText.clearFocus();
        }
        // The keyboard is hidden using the field's window token, which every field on this screen
        // shares. Passing any of them therefore hides the keyboard whichever field raised it.
        if (imn != null && imn.isActive()) {
            imn.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }


    //列表头布局
    @Override
    public void onHeaderTriggerd() {


        // Pull-down does not fetch again. After a two-second delay it only redraws the current
        // rows and closes the header.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //需要刷新的数据
                stepPeopleAdapter.notifyDataSetChanged();
                home_people_listview.headerFinished();
            }
        }, 2000);
    }

    //列表脚布局
    int pageNumber = 1;

    @Override
    public void onFooterTriggerd() {
        // Pull-up waits two seconds and then uses the total page count from the response kept by
        // the latest household search.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {


            @Override
            public void run() {
                // The page number is raised before it is compared with the total. With 3 pages,
                // loads fetch pages 2 and 3, and the next load stops because 4 is above 3.
                pageNumber++;
                if (pageNumber <= response.getPages()) {
                    //加载下一页
                    presenter.searchUser(strhome, 0, 0, 0, -1, -1, -1, 0, 0, -1, -1, pageNumber, 10);
                } else {
                    //没有数据了就代表要停止
                    home_people_listview.footerFinished();
                }
                home_people_listview.footerFinished();
            }
        }, 2000);


    }


    @Override
    public void onClick(View v) {
        // Every click first drops focus from the house-number field and hides the keyboard, before
        // the clicked view is handled.
        setInputFocsh(et_accurate_num);
        switch (v.getId()) {
            case R.id.btn_clean_menpai:
                // Clearing the text also runs the field's TextWatcher, which resets the mirrored
                // label, grays the search button and hides the result card.
                et_accurate_num.setText("");
                btn_clean_menpai.setVisibility(View.GONE);
                break;
            case R.id.btn_clean_home:
                homename_edit.setText("");
                btn_clean_home.setVisibility(View.GONE);
                break;
            case R.id.btn_clean_chuanmen:
                phone_edit.setText("");
                btn_clean_chuanmen.setVisibility(View.GONE);
                break;
            case R.id.tv_accurate_pro:
            case R.id.ll_accurate_pro:
                initProTypeCheck();
                break;
            // Repeats the house-number editor-action rules for the button: a region must be picked
            // and the number must not be empty before mode 0 is sent.
            case R.id.search_button://检索搜索

                if (tv_accurate_pro.getText().equals("地区")) {
                    ToastUtil.showToast("请选择地区");
                    return;
                }
                stracu = proPosition + "_" + et_accurate_num.getText().toString();
                if (et_accurate_num.getText() != null && et_accurate_num.getText().length() != 0) {
                    presenter.accurateSearch(0,stracu);
                } else {
                    ToastUtil.showToast("请输入门牌号");
                    return;
                }
                break;
            case R.id.hometitle_fanhui://返回
                finish();
                break;

            // Each tab shows its own panel, highlights its own title and underline, and turns the
            // other two gray. Only the house-number tab leaves the result card as it was, while
            // the phone and household tabs hide it.
            case R.id.frined_title1://门牌号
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
            case R.id.frined_title2://穿门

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
            case R.id.frined_title3://住户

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
            case R.id.reslut_rela://查看搜索结果
                // Opens the house of the user shown on the card. The 2000 request code pairs with
                // the result check in onActivityResult.
                GotoOtherHouseHelper.gotoOther(Chuanmen_Accurate_Activity.this,userid,2000);
                break;

        }
    }

    //地区
    private void initProTypeCheck() {
        // The grid is rebuilt from the resource array each time it opens, and any popup still
        // showing is dismissed first so only one is ever on screen.
        final String[] list = getResources().getStringArray(R.array.area_pro);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.popu_protype_check, null);
        // The popup is 345dp wide with its height fitted to the grid, which has six columns.
        popupWindow = new PopupWindow(view, DisplayUtils.dp2px(this, 345f), WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        RecyclerView listView = view.findViewById(R.id.protype_listview);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        listView.setLayoutManager(layoutManager);
        List<String> string = new ArrayList<>();
        for (int i = 0; i < list.length; i++) {
            string.add(list[i]);
        }
        ProTypeRecycleAdapter adapter = new ProTypeRecycleAdapter(string, this, new ProTypeRecycleAdapter.OnitemClick() {
            @Override
            public void itemClicked(int position) {
                // Picking a cell writes its name into the label, which lifts the default-text
                // check, and stores its index as the key prefix.
                tv_accurate_pro.setText(string.get(position));
                proPosition = position;
                popupWindow.dismiss();
            }
        });
        listView.setAdapter(adapter);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//点击外部消失
        popupWindow.setOutsideTouchable(true); //设置可以点击
        // Half of this gap is the horizontal offset that centers the popup. For example, a 1080px
        // screen at density 3 gives 1080 - 1035 = 45.
        int ss = BaseApplication.getWindowWidth() - DisplayUtils.dp2px(this, 345f);
        // The popup is anchored below the house-number panel, 10px down.
        popupWindow.showAsDropDown(find1, ss / 2, 10, Gravity.CENTER_HORIZONTAL);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 2000 result from the opened house is passed on to this screen's caller with the same
        // code, and this screen then closes, so the whole chain of screens unwinds.
        if(resultCode==2000){
            setResult(2000);
            finish();
        }
    }


    @Override
    public void onLeftBtnClick() {

    }

    @Override
    public void onListItemClick(int position, String string) {
        // Stores the picked index without touching the region label, so the default-text check in
        // the search paths does not see this pick.
        proPosition = position;

    }

    @Override
    public void onListItemLongClick(int position, String string) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onRightBtnClick() {

    }

    /**
     * Latest household-search page, kept only so onFooterTriggerd can compare against its page
     * total.
     */
    SearchUserResponse response;
    /**
     * Every household row fetched since the last new search. It is cleared only when a new name is
     * submitted, and it backs both the adapter and the row-click lookup.
     */
    private List<UserBaseInfoBean> allpeoplelist = new ArrayList<>();

    @Override
    public void onFind(UserBaseInfoBean response) {
        // Shows the card and saves the user id first, so the card can be tapped even before its
        // image has loaded.
        reslut_rela.setVisibility(View.VISIBLE);
        userid = response.getUserId();
        // The head value is a path appended to the file host URL, and it is drawn cropped to a
        // circle.
        Glide.with(this)
                .load(FileHttpHelper.qiniuHostUrl + response.getHead())
                .apply(new RequestOptions()
                        .circleCrop())
                .into(ivHead);
        tvName.setText(response.getName());
        // The province type indexes the region names loaded in initView, and the house number is
        // appended. For example, a region name R at that index with house number 88 shows "(R88)".
        peo_item_num.setText("(" + pro_str[response.getProType()] + response.getHouseNumber() + ")");
        //设置性别
        if (response.getSex() == 1) {
            near_background.setBackgroundResource(R.drawable.shape_blue_bg);
            ivSex.setImageResource(R.mipmap.zjj_btn_119);
        } else {
            near_background.setBackgroundResource(R.drawable.sex_background_shape);
            ivSex.setImageResource(R.mipmap.pub_jmk_btn_014);
        }
        //设置年龄
        String birthday = response.getBirthday();
        // The age is written only when a birthday is present. Otherwise the age text is cleared.
        if (birthday != null && !birthday.equals("")) {
            int age = CaculateData.caculateAgeShort(birthday);
            tvAge.setText(age + "");
        } else {
            tvAge.setText("");
        }
        //设置地址：省市区
        String address = StringUtil.intAdd2String(this,
                response.getProvince(),response.getCity(),response.getDistrict());
        tvAddr1.setText(address);
        // The card's data line shows the user's gxqm field.
        tvData.setText(response.getGxqm());
    }
    String[] pro_str;

    @Override
    public void onFind(SearchUserResponse response) {
        // A null response leaves the list as it was. Otherwise the page is appended rather than
        // replacing the list, and the adapter receives the whole accumulated list each time.
        if (response != null) {
            scrollView.setVisibility(View.VISIBLE);
            allpeoplelist.addAll(response.getList());
            stepPeopleAdapter.loadData(allpeoplelist);
            // Kept after the rows are appended, so the next pull-up reads the page total of this
            // page.
            this.response = response;
        }
    }

    public void getHomeDate() {

    }

    public void getPhoneDate() {

    }

    public void getPeopleDate() {

    }
}
