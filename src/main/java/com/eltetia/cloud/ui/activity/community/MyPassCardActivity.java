/*
 * Shows the current user's passes for the community in ChatglobalDef.communityid as a paged
 * pull-to-refresh list of 10 per page. onResume and a header pull both clear the shared list, bump
 * requestSeq and reload page 1 after one second, while a footer pull loads the next page after one
 * second. getPasscardlist appends each page to the list that the adapter also holds and drops
 * answers whose sequence number is stale. A tapped pass is handled by its review state: pending
 * shows a toast, approved fetches and shows its details, and rejected reopens the application
 * screen with its id. Status 1011 opens a dialog that offers to create or join a community.
 */
package com.eltetia.cloud.ui.activity.community;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PassWardInformationInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyPassCardActivity extends BaseActivity implements
        View.OnClickListener, XListView.Callback {
    private TextView btn_apllypasscard;
    private XListView mypasscard_list;
    private MyPassCardAdapter adapter;
    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    private int page = 1;
    /**
     * The adapter holds this same list object and it is never reassigned, so clear and addAll
     * followed by notifyDataSetChanged keep the list and adapter in step.
     */
    private List<PassWardInformationInfo.PassWardList> list = new ArrayList<PassWardInformationInfo.PassWardList>();
    /**
     * These region values are used only as extras when opening the join screen from
     * setCommunityDialog.
     */
    private int province = 0;
    private int city = -1;
    private int district = -1;
    /**
     * Bumped by every refresh but not by load-more. Each request remembers the value it started
     * with, so answers to requests sent before the latest refresh are ignored.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypasscrad);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("我的出入证");
        nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
        mypasscard_list = (XListView) findViewById(R.id.mypasscard_list);
        adapter = new MyPassCardAdapter(MyPassCardActivity.this, list);
        mypasscard_list.setAdapter(adapter);
        // The footer view starts off and is switched on after the first successful load.
        mypasscard_list.setfootView(false);
        mypasscard_list.showHeader(true);
        mypasscard_list.showFooter(true);
        mypasscard_list.setIsAutoLoadMore(false);
        mypasscard_list.setCallback(this);
        btn_apllypasscard = (TextView) findViewById(R.id.btn_apllypasscard);
        btn_apllypasscard.setText("申请出入证");
        btn_apllypasscard.setOnClickListener(this);
        /*
         * 1,审核通过 2，审核不通过 0，已提交审核中
         */
        mypasscard_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The list shows a header row, so row positions are one ahead of list indexes:
                // position 1 is list.get(0). Review values other than 0, 1 and 2 do nothing.
                if (list.get(position - 1).getReview() == 0) {// 正在审核中
                    ToastUtil.showToast2("出入证正在审核中，请耐心等待。");
                } else if (list.get(position - 1).getReview() == 1) {// 审核通过
                    getPasscardinfo(list.get(position - 1).getId());
                } else if (list.get(position - 1).getReview() == 2) {
                    Intent intent = new Intent(MyPassCardActivity.this,
                            ApplyPassCardActivity.class);
                    // Passing the id opens the application screen for this existing pass rather
                    // than for a new one.
                    intent.putExtra("id", list.get(position - 1).getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        onHeaderTriggerd();
    }

    private void getPasscardlist() {
        // Copies the sequence number at send time so the callback can tell whether a newer refresh
        // has happened since.
        final int seq = requestSeq;
        CommunityPresenter p = new CommunityPresenter();
        p.getPasslistinfo(ChatglobalDef.communityid, SharedPreferencesControl
                .getInstance().getUserId2(), 0, -1, page, 10,
                new BaseCallBack<BaseResponse<PassWardInformationInfo>>() {

                    @Override
                    public void onSuccess(
                            final BaseResponse<PassWardInformationInfo> model) {
                        super.onSuccess(model);
                        // Example: onResume starts a refresh with seq 1 and the user pulls again,
                        // making it 2, before the first answer arrives. The answer for seq 1 is
                        // then dropped, so page 1 is not added twice.
                        if (seq != requestSeq) {
                            return;
                        }
                        if (model.getStatusCode() == 0) {// 查询成功
                            // Appends rather than replaces; the refresh path cleared the list
                            // first, so page 1 always starts from empty. The list itself is never
                            // null, so the check below turns on its size.
                            list.addAll(model.getData().getList());
                            if (list != null && list.size() > 0) {
                                mypasscard_list.setVisibility(View.VISIBLE);
                                nocontent_rela.setVisibility(View.GONE);
                                // The check uses this page's count, not the total size of all
                                // loaded pages: a page of 7 hides the footer, and a page of 10
                                // keeps it.
                                if (model.getData().getList().size() < 10) {
                                    mypasscard_list.showFooter(false);
                                } else {
                                    mypasscard_list.showFooter(true);
                                }
                            } else {
                                mypasscard_list.setVisibility(View.GONE);
                                nocontent_rela.setVisibility(View.VISIBLE);
                                nocontent_tip.setText("暂无数据");
                            }
                            adapter.notifyDataSetChanged();
                            mypasscard_list.setfootView(true);
                        } else if (model.getStatusCode() == 1011) {
                            setCommunityDialog();
                        }
                    }
                });
    }

    /**
     * The cancel button opens the join screen and the confirm button opens the create screen.
     * Neither closes this activity, so onResume reloads the list when the user comes back.
     */
    private void setCommunityDialog() {
        final CommonDialog mcdialog = new CommonDialog(MyPassCardActivity.this);
        mcdialog.setMsgText("您还未加入居委会");
        mcdialog.setBtnOkText("创建居委会");
        mcdialog.setBtnCancelText("加入居委会");
        mcdialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPassCardActivity.this,
                        JoinJuweihuiActivity.class);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("district", district);
                // The join screen is always opened with the same fixed address text and the string
                // "null" as its search term.
                intent.putExtra("address", "北京");
                intent.putExtra("search", "null");
                startActivity(intent);
                mcdialog.dismiss();
            }
        });
        mcdialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPassCardActivity.this,
                        CreatJuweihuiActivity.class);
                startActivity(intent);
                mcdialog.dismiss();
            }
        });
        mcdialog.show();
    }

    /**
     * Loads the full record for one approved pass by id. The detail dialog is shown only when the
     * status is 0, and any other status does nothing.
     */
    private void getPasscardinfo(long passcardId) {
        CommunityPresenter p = new CommunityPresenter();
        p.findPasscard(passcardId, new BaseCallBack<BaseResponse<PassWardInformationInfo.PassWardList>>() {
            @Override
            public void onSuccess(
                    final BaseResponse<PassWardInformationInfo.PassWardList> model) {
                super.onSuccess(model);

                if (model.getStatusCode() == 0) {// 查询成功
                    setMyPasscardDialog(model.getData());
                }
            }
        });
    }

    /**
     * These views are looked up again from each new dialog, so they always point at the most
     * recently opened one.
     */
    private TextView passcarder_name;
    private TextView passcarder_type;
    private TextView passcarder_idcard;
    private TextView passcarder_phonenumber;
    private TextView passcarder_community;
    private TextView passcarder_housenews;
    private TextView passcarder_housestate;

    private void setMyPasscardDialog(final PassWardInformationInfo.PassWardList passcardinfo) {
        final Dialog dialog = new Dialog(MyPassCardActivity.this, R.style.Dialog);
        View view = LayoutInflater.from(MyPassCardActivity.this)
                .inflate(R.layout.dialog_mypasscarddetail, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        ImageView close_dialog = (ImageView) view.findViewById(R.id.close_dialog);
        passcarder_name = (TextView) view.findViewById(R.id.passcarder_name);
        passcarder_type = (TextView) view.findViewById(R.id.passcarder_type);
        passcarder_idcard = (TextView) view.findViewById(R.id.passcarder_idcard);
        passcarder_phonenumber = (TextView) view.findViewById(R.id.passcarder_phonenumber);
        passcarder_community = (TextView) view.findViewById(R.id.passcarder_community);
        passcarder_housenews = (TextView) view.findViewById(R.id.passcarder_housenews);
        passcarder_housestate = (TextView) view.findViewById(R.id.passcarder_housestate);

        passcarder_name.setText(passcardinfo.getRealName());
        // Only types 0 and 1 set a label; any other value leaves the text the layout gives.
        if (passcardinfo.getEventReportingType() == 0) {
            passcarder_type.setText("业主");
        } else if (passcardinfo.getEventReportingType() == 1) {
            passcarder_type.setText("租户");
        }
        passcarder_idcard.setText("" + passcardinfo.getIdCard());
        passcarder_phonenumber.setText("" + passcardinfo.getPhone());
        passcarder_community.setText("" + passcardinfo.getVillageName());
        // Joins house number, houseItems[houseCompany], unit number, unit[unitCompany] and room
        // number, then adds the room suffix. Both company values must be valid indexes into their
        // FindFriendUtil arrays.
        passcarder_housenews.setText(passcardinfo.getHouseNumber()+ FindFriendUtil.houseItems[passcardinfo.getHouseCompany()]
                +passcardinfo.getUnitNumber()+FindFriendUtil.unit[passcardinfo.getUnitCompany()]+passcardinfo.getRoomNumber()+"室");
        if (passcardinfo.getRoomState() == 0) {
            passcarder_housestate.setText("自住");
        } else if (passcardinfo.getRoomState() == 1) {
            passcarder_housestate.setText("出租");
        }
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apllypasscard:
                startActivity(new Intent(MyPassCardActivity.this,
                        ApplyPassCardActivity.class));
                // This screen closes after opening the application screen, so finishing the
                // application does not return here.
                finish();
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void onHeaderTriggerd() {
        // After a one-second delay the list is reset and page 1 requested. headerFinished runs as
        // soon as the request is sent, before its answer arrives.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (list != null) {
                    list.clear();
                }
                requestSeq++;
                page = 1;
                getPasscardlist();
                mypasscard_list.headerFinished();
            }
        }, 1000);

    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // page is raised before the request and is not lowered if the request fails. The
                // footer is hidden once a page comes back with fewer than 10 items.
                page++;
                getPasscardlist();
                mypasscard_list.footerFinished();
            }
        }, 1000);

    }
}
