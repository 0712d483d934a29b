/*
 * Lists nearby users around a position passed in by the caller, and lets the user filter them by
 * sex or clear their stored position. onCreate reads the extras, builds the list and calls
 * getPeopleDate. That method asks MainHomePresenter for users near latitude and longitude with the
 * current sex value, and replaces allpeoplelist on success. The Done control opens a popup menu.
 * Its rows either change sex and reload, or, after confirmation, call delPosition and return to
 * MainActivity. Leaving by the back control or the Back key also opens MainActivity on fragid 1,
 * passing ischeckeds back.
 */
package com.eltetia.cloud.ui.activity.homestep;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.adapter.HomeSteppeopleAdapter;
import com.eltetia.cloud.ui.adapter.People_popAdapter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.view.dialog.PositionDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 就近人群
 */
public class HomeStepPeopleActivity extends BaseActivity implements View.OnClickListener {

    private View view;
    private ListView pop_listview;
    private PopupWindow popupWindow;
    private List<String> groups;
    private List<Integer> popimglist;
    private int sex;// 1男 2女 0全部
    private HomeSteppeopleAdapter stepPeopleAdapter;
    /**
     * Backs both the adapter and the item clicks. A click at position n opens the user at index n
     * of this list, so the adapter must show rows in this list's order.
     */
    private List<UserBaseInfoBean> allpeoplelist = new ArrayList<>();
    double longitude;
    double latitude;
    boolean isFirstUse;
    String locations;
    /**
     * Comes from the caller and is only passed back to MainActivity, in every exit Intent.
     */
    int ischeckeds;
    String searchtext;
    /**
     * Held so the positive-button listener can dismiss its own dialog. It is assigned by create()
     * before the dialog is shown, so it is set by the time the button can be clicked.
     */
    PositionDialog positionDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homestep_people);

        initIntent();
        initView();
        getPeopleDate();
    }

    /**
     * 获取上一个界面的值
     */
    private void initIntent() {
        Intent intent = getIntent();
        // Each getXExtra call defaults to the field's current value, so a missing extra leaves
        // longitude and latitude at 0.0, isFirstUse false and ischeckeds 0. Missing string extras
        // leave locations and searchtext null.
        longitude = intent.getDoubleExtra("longitude", longitude);
        latitude = intent.getDoubleExtra("latitude", latitude);
        locations = intent.getStringExtra("homelocation");
        isFirstUse = intent.getBooleanExtra("isFirstUse", isFirstUse);
        ischeckeds = intent.getIntExtra("ischeckeds", ischeckeds);
        searchtext = intent.getStringExtra("searchtext");

        DecimalFormat df = new DecimalFormat("#.000000");//如果是#.######  则保留6位小数
        df.format(longitude);
        df.format(latitude);

    }

    private void initView() {
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText(R.string.myhomestep_toptitle_2);

        TextView textView = (TextView) findViewById(R.id.hometitle_qita);
        textView.setText(R.string.myhomestep_right);
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(this);

        ListView recycleView = (ListView) findViewById(R.id.recycle_view);
        View emptyView = this.findViewById(R.id.linear_none);
        stepPeopleAdapter = new HomeSteppeopleAdapter(this, 0, 0);
        recycleView.setEmptyView(emptyView);
        recycleView.setAdapter(stepPeopleAdapter);
        // Opens the tapped user through GotoOtherHouseHelper, passing 1000. A result code of 1000
        // coming back is handled in onActivityResult.
        recycleView.setOnItemClickListener((parent, view, position, id) ->
                GotoOtherHouseHelper.gotoOther(this, allpeoplelist.get(position).getUserId(), 1000));

    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        // Only result code 1000 is acted on. This screen forwards 1000 to its own caller and
        // closes, so the close passes on to whichever screen opened this one.
        if (result == 1000) {
            setResult(1000);
            finish();
        }
    }

    public void getPeopleDate() {
        MainHomePresenter mainHomePresenter = new MainHomePresenter();
        // Every call sends the current sex value and the coordinates read in initIntent, so a menu
        // choice changes only sex before calling again.
        mainHomePresenter.nearbySearchUser(sex, latitude, longitude, new BaseCallBack<BaseResponse<List<UserBaseInfoBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<UserBaseInfoBean>> model) {
                super.onSuccess(model);
                // Only status code 0 updates the rows. Any other status leaves the previous rows
                // on screen.
                if (model.getStatusCode() == 0) {
                    allpeoplelist.clear();
                    // The list is cleared first so that repeated filter changes replace earlier
                    // results instead of appending to them.
                    allpeoplelist.addAll(model.getData());
                    stepPeopleAdapter.loadData(allpeoplelist);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is handled here. It opens MainActivity on fragid 1 with
        // isclean -2 and then closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent1 = new Intent(this, MainActivity.class);
            intent1.putExtra("fragid", 1);
            intent1.putExtra("isclean", -2);
            intent1.putExtra("ischeckeds", ischeckeds);
            startActivity(intent1);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 筛选菜单弹窗
     */
    private void showWindow(View mpopview) {
        // The popup is built only when the field is null. A menu tap sets it back to null, so the
        // next open rebuilds it, while an outside-touch dismissal keeps it for reuse.
        if (popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.people_popup, null);
            pop_listview = (ListView) view.findViewById(R.id.pop_listview);
            // 菜单文字
            groups = new ArrayList<>();
            groups.add("只看男性");
            groups.add("只看女性");
            groups.add("查看全部");
            groups.add("清除位置");
            // 菜单图标
            popimglist = new ArrayList<>();
            popimglist.add(R.mipmap.jmk_image_201);
            popimglist.add(R.mipmap.jmk_image_202);
            popimglist.add(R.mipmap.jmk_image_203);
            popimglist.add(R.mipmap.jmk_image_204);
            People_popAdapter myadapter = new People_popAdapter(this, pop_listview, groups, popimglist);
            pop_listview.setAdapter(myadapter);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 使其聚集 ，要想监听菜单里控件的事件就必须要调用此方法
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置好参数之后再show
        popupWindow.showAsDropDown(mpopview.findViewById(R.id.hometitle_qita), 0, 5);

        // The listener is set on every open, after the popup is shown, and replaces any earlier
        // listener on the same list.
        pop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Dismissing and nulling first means every menu choice closes the popup and forces
                // a rebuild on the next open.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                // Positions follow the groups order: 0 is men (sex 1), 1 is women (sex 2), 2 is
                // all (sex 0) and 3 clears the position. The first three reload the list at once.
                switch (position) {
                    case 0:
                        sex = 1;
                        getPeopleDate();
                        break;
                    case 1:
                        sex = 2;
                        getPeopleDate();
                        break;
                    case 2:
                        sex = 0;
                        getPeopleDate();
                        break;
                    case 3:
                        PositionDialog.Builder builder = new PositionDialog.Builder(HomeStepPeopleActivity.this);
                        builder.setMessage(R.string.position_hintcontent);
                        builder.setTitle(R.string.myhelp_hint);
                        builder.setPositiveButton(R.string.bookstore_popu_submit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // On confirm, the list is cleared and delPoition is started.
                                // MainActivity then opens with isclean 2 without waiting for the
                                // delete response.
                                positionDialog.dismiss();
                                allpeoplelist.clear();
                                delPoition();
                                Intent intent = new Intent(HomeStepPeopleActivity.this, MainActivity.class);
                                intent.putExtra("fragid", 1);
                                intent.putExtra("isclean", 2);
                                intent.putExtra("ischeckeds", ischeckeds);
                                startActivity(intent);
                                finish();
                            }
                        });
                        positionDialog = builder.create();
                        positionDialog.show();
                        // The width is changed after show() by reading the window attributes and
                        // writing them back, which makes the dialog Common.dip2px(this, 290) wide.
                        WindowManager.LayoutParams layoutParams = positionDialog.getWindow().getAttributes();
                        layoutParams.width = Common.dip2px(HomeStepPeopleActivity.this, 290);
                        positionDialog.getWindow().setAttributes(layoutParams);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                // Sends the same MainActivity extras as the Back key path, with isclean -2,
                // whereas confirming a position clear sends isclean 2.
                Intent intent = new Intent(HomeStepPeopleActivity.this, MainActivity.class);
                intent.putExtra("fragid", 1);
                intent.putExtra("isclean", -2);
                intent.putExtra("ischeckeds", ischeckeds);
                startActivity(intent);
                finish();
                break;
            case R.id.hometitle_qita:
                // showWindow receives this hometitle_qita view. Because View.findViewById matches
                // a view's own id, the popup anchors 5 px below this same control.
                showWindow(view);
                break;
        }
    }

    /**
     * Starts MainHomePresenter.delPosition. The response goes only to the base callback and is not
     * read here.
     */
    private void delPoition() {
        MainHomePresenter mainHomePresenter = new MainHomePresenter();
        mainHomePresenter.delPosition(new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);

            }
        });
    }

}
