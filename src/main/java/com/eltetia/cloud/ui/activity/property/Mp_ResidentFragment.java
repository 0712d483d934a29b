/*
 * Shows a paged list of notices for one community and a title-bar menu that leads to house
 * management, pass-card and residence-certificate screens. The community comes from the
 * "communityId" argument. When it is 0 the list is replaced by a tip, the dropdown menu is never
 * wired and no notice request is made. Notice loading is driven by page and mcnoticelist: a header
 * pull resets both, a footer pull advances page, and each result is appended and handed to the
 * adapter. Menu actions first ask the server about the user's houses and, for a pass card or
 * certificate, about an existing document, then pick the next activity from both answers.
 */
package com.eltetia.cloud.ui.activity.property;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CMInformationInfo;
import com.eltetia.cloud.http.bean.CommunityListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.community.ApplyCertificationActivity;
import com.eltetia.cloud.ui.activity.community.ApplyPassCardActivity;
import com.eltetia.cloud.ui.activity.community.ComAnnounceDetailActivity;
import com.eltetia.cloud.ui.activity.community.CreatJuweihuiActivity;
import com.eltetia.cloud.ui.activity.community.JoinJuweihuiActivity;
import com.eltetia.cloud.ui.activity.community.MyCertificationActivity;
import com.eltetia.cloud.ui.activity.community.MyPassCardActivity;
import com.eltetia.cloud.ui.activity.community.ResidentHomeListActivity;
import com.eltetia.cloud.ui.activity.community.ResidentManageActivity;
import com.eltetia.cloud.ui.adapter.ResidentNoticeAdapter;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class Mp_ResidentFragment extends BaseFragment implements View.OnClickListener, XListView.Callback {
    ResidentNoticeAdapter noticeAdapter;
    /**
     * Backing list for the adapter. It accumulates every fetched page until a header pull or view
     * creation clears it, and item clicks index into it.
     */
    private List<CMInformationInfo.CMInformationlist> mcnoticelist = new ArrayList<>();
    long communityId;
    CommonDialog passcardtipDialog;
    /**
     * Set by each house-list response: true when the user has no houses in this community. That
     * sends them to ResidentManageActivity in create mode instead of the house list.
     */
    boolean isCreate;
    XListView listView;
    /**
     * Dropdown holding the three passcard menu items. It is assigned only when communityId is
     * non-zero, which is also the only case in which the clicks that toggle or hide it are wired.
     */
    private View rightView;
    View emptyview;
    TextView emptyTv;
    /**
     * One-based page number sent with each notice request, 10 rows per page.
     */
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_resident_main, container, false);
        init(view);
        // Resetting page and list here means a recreated view starts again from page 1 rather than
        // appending to notices still held by this fragment instance.
        page = 1;
        mcnoticelist.clear();
        getAnnounctionlist();
        return view;
    }

    private void init(View view) {
        // A missing "communityId" key reads as 0 from the Bundle, which takes the no-community
        // branch below.
        communityId = getArguments().getLong("communityId");
        View title_fanhui = view.findViewById(R.id.hometitle_fanhui);
        title_fanhui.setOnClickListener(this);
        TextView hometitle_name = (TextView) view.findViewById(R.id.hometitle_name);
        hometitle_name.setText("通知通告");
        listView = (XListView) view.findViewById(R.id.info_list);
        noticeAdapter = new ResidentNoticeAdapter(getActivity());
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setfootView(false);
        listView.showHeader(true);
        listView.showFooter(true);
        // Header and footer are shown but auto-load is off, so a new page loads only when the user
        // pulls the footer and onFooterTriggerd runs.
        listView.setIsAutoLoadMore(false);
        listView.setCallback(this);
        listView.setAdapter(noticeAdapter);
        view.findViewById(R.id.house_manage).setOnClickListener(this);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            Intent intent = new Intent(getContext(), ComAnnounceDetailActivity.class);
            // Subtracts one because the header row takes list position 0: tapping the first notice
            // reports position 1 and opens mcnoticelist.get(0).
            intent.putExtra("infoId",mcnoticelist.get(position-1).getId());
            intent.putExtra("isshowmore",false);
            startActivity(intent);
        });
        emptyview = view.findViewById(R.id.nocontent_rela);
        emptyTv = (TextView) view.findViewById(R.id.nocontent_tip);
        // Without a community no menu listeners are set and getAnnounctionlist returns early, so
        // this tip stays on screen.
        if (communityId == 0) {
            listView.setVisibility(View.GONE);
            emptyview.setVisibility(View.VISIBLE);
            emptyTv.setText("当前物业暂未设置所属居委会");
        } else {
            ImageView hometitle_menu2 = (ImageView) view.findViewById(R.id.hometitle_menu2);
            hometitle_menu2.setImageResource(R.mipmap.jh_btn_5182);
            hometitle_menu2.setVisibility(View.VISIBLE);
            hometitle_menu2.setOnClickListener(this);
            rightView = view.findViewById(R.id.rl_more);
            view.findViewById(R.id.passcard_menu1).setOnClickListener(this);
            view.findViewById(R.id.passcard_menu2).setOnClickListener(this);
            view.findViewById(R.id.passcard_menu3).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                getActivity().finish();
                break;
            case R.id.hometitle_menu2:
                // Toggles the dropdown; each menu item below also hides it after starting its
                // request.
                if (rightView.getVisibility() == View.VISIBLE) {
                    rightView.setVisibility(View.GONE);
                } else {
                    rightView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.house_manage:
                // House management checks the global ChatglobalDef.communityid rather than this
                // fragment's argument. With 0, the user is offered to create or join a committee
                // instead.
                if (ChatglobalDef.communityid == 0) {
                    setCommunityDialog();
                    return;
                }
                findCommunityHouseList();
                break;
            case R.id.passcard_menu1:
                if (ChatglobalDef.communityid == 0) {
                    setCommunityDialog();
                    return;
                }
                // statemodel is not read for findtype 1, so -1 only fills the parameter.
                findCommunityHouseList(1, -1);
                rightView.setVisibility(View.GONE);
                break;
            case R.id.passcard_menu2:
                // Pass card and certificate skip the global check here; getPassProve shows the
                // same dialog when the server answers 1011.
                getPassProve(0);
                rightView.setVisibility(View.GONE);
                break;
            case R.id.passcard_menu3:
                getPassProve(1);
                rightView.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Builds a two-button dialog. Cancel opens JoinJuweihuiActivity and confirm opens
     * CreatJuweihuiActivity, and each dismisses the dialog after starting its activity.
     */
    private void setCommunityDialog() {
        CommonDialog mcdialog = new CommonDialog(getActivity());
        mcdialog.setMsgText("您还未加入居委会");
        mcdialog.setBtnOkText("创建居委会");
        mcdialog.setBtnCancelText("加入居委会");
        mcdialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), JoinJuweihuiActivity.class);
                startActivity(intent);
                mcdialog.dismiss();
            }
        });
        mcdialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CreatJuweihuiActivity.class);
                startActivity(intent);
                mcdialog.dismiss();
            }
        });
        mcdialog.show();
    }

    /**
     * Requests page `page` of 10 notices for communityId and appends the result. Callers must set
     * page and clear mcnoticelist first when starting over.
     */
    private void getAnnounctionlist() {
        if (communityId == 0) {
            return;
        }
        CommunityPresenter presenter = new CommunityPresenter();
        presenter.getInformationlistinfo(1, communityId, 0, page, 10, new BaseCallBack<BaseResponse<CMInformationInfo>>() {
            @Override
            public void onSuccess(BaseResponse<CMInformationInfo> model) {
                super.onSuccess(model);
                // A non-zero status or missing data leaves the list unchanged but still runs the
                // code below.
                if (model.getStatusCode() == 0) {
                    if (model.getData() != null && model.getData().getList() != null) {
                        mcnoticelist.addAll(model.getData().getList());
                        noticeAdapter.setNoticeInfos(mcnoticelist);
                    }
                }
                // Both finish calls run whatever the status, so the pull indicators stop even when
                // nothing was added.
                listView.headerFinished();
                listView.footerFinished();
                // The empty check uses the accumulated list. A failed first page shows the "no
                // notices" tip, while a failed later page keeps the rows already shown.
                if (mcnoticelist.size() == 0) {
                    listView.setVisibility(View.GONE);
                    emptyview.setVisibility(View.VISIBLE);
                    emptyTv.setText("暂无通知通告");
                } else {
                    // Restores visibility only when an earlier empty result hid the list, e.g. a
                    // refresh that finds notices after one that found none.
                    if (listView.getVisibility() == View.GONE) {
                        listView.setVisibility(View.VISIBLE);
                        emptyview.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onHeaderTriggerd() {
        // Refresh: back to page 1 with an emptied list, so the response replaces rather than
        // extends the rows.
        page = 1;
        mcnoticelist.clear();
        getAnnounctionlist();
    }

    @Override
    public void onFooterTriggerd() {
        // Load more: page 2 after the first pull, page 3 after the second, each response appended
        // after the existing rows.
        page++;
        getAnnounctionlist();
    }

    /**
     * Fetches the user's first 20 houses in communityId. It opens ResidentManageActivity in create
     * mode when there are none and ResidentHomeListActivity otherwise; a non-zero status opens
     * nothing.
     */
    private void findCommunityHouseList() {
        CommunityPresenter presenter = new CommunityPresenter();
        presenter.findCommunityHouseList(communityId, SharedPreferencesControl.getInstance().getUserId2(), 1, 20, new BaseCallBack<BaseResponse<CommunityListBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommunityListBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    //          从未添加小区或者删除所有加入的小区，才能创建小区
                    if (model.getData().getList().size() == 0) {
                        isCreate = true;
                    } else {
                        isCreate = false;
                    }
                    Intent intent;
                    if (isCreate) {
                        intent = new Intent(getContext(), ResidentManageActivity.class);
                        intent.putExtra("isCreate", isCreate);
                    } else {
                        intent = new Intent(getContext(), ResidentHomeListActivity.class);
                    }
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Asks the server for the user's document of this type. Its status code is passed on to
     * findCommunityHouseList, with findtype 2 for type 0 and findtype 3 for type 1.
     */
    private void getPassProve(int type) {
        CommunityPresenter presenter = new CommunityPresenter();
        //type 0:出入证 1:证明
        presenter.getUserPassProve(communityId, SharedPreferencesControl.getInstance().getUserId2(), type, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Status 0 reaches findCommunityHouseList as statemodel 0, which opens the
                // existing-document screen. Status 101 is forwarded unchanged and, being non-zero,
                // opens the application screen.
                if (model.getStatusCode() == 0) {
                    System.out.println("-----/出入证状态-----" + model.getData());
                    if (type == 0) {
                        findCommunityHouseList(2, model.getStatusCode());
                    } else if (type == 1) {
                        findCommunityHouseList(3, model.getStatusCode());
                    }
                } else if (model.getStatusCode() == 101) {
                    if (type == 0) {
                        findCommunityHouseList(2, model.getStatusCode());
                    } else if (type == 1) {
                        findCommunityHouseList(3, model.getStatusCode());
                    }

                } else if (model.getStatusCode() == 1011) {
                    // For 1011 the join-or-create dialog is shown and no house lookup is made. Any
                    // other status does nothing.
                    setCommunityDialog();
                }
            }
        });
    }

    //type 1:房屋管理   2:出入证  3：居住证明
    private void findCommunityHouseList(int findtype, int statemodel) {
        CommunityPresenter presenter = new CommunityPresenter();
        // Same request as the no-argument overload. Here navigation depends on findtype, and
        // statemodel from getPassProve chooses between viewing and applying.
        presenter.findCommunityHouseList(communityId, SharedPreferencesControl.getInstance().getUserId2(), 1, 20, new BaseCallBack<BaseResponse<CommunityListBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommunityListBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    //          从未添加小区或者删除所有加入的小区，才能创建小区
                    if (model.getData().getList().size() == 0) {
                        isCreate = true;
                    } else {
                        isCreate = false;
                    }
                    if (findtype == 1) {
                        Intent intent;
                        if (isCreate) {
                            intent = new Intent(getContext(), ResidentManageActivity.class);
                            intent.putExtra("isCreate", isCreate);
                        } else {
                            intent = new Intent(getContext(), ResidentHomeListActivity.class);
                        }
                        startActivity(intent);
                    } else if (findtype == 2) {
                        // Without any house, the user is first asked to complete house
                        // information, whatever statemodel says.
                        if (isCreate) {
                            showPassCardTip(isCreate);
                        } else {
                            // Example: getPassProve(0) receiving status 0 calls
                            // findCommunityHouseList(2, 0). With at least one house this opens
                            // MyPassCardActivity, while status 101 would open
                            // ApplyPassCardActivity.
                            if (statemodel == 0) {
                                Intent intent = new Intent(getContext(), MyPassCardActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getContext(), ApplyPassCardActivity.class);
                                startActivity(intent);
                            }
                        }
                    } else if (findtype == 3) {
                        if (isCreate) {
                            showPassCardTip(isCreate);
                        } else {
                            if (statemodel == 0) {
                                Intent intent = new Intent(getContext(), MyCertificationActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getContext(), ApplyCertificationActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Prompt whose confirm button opens ResidentManageActivity with the given isCreate flag; both
     * callers pass true, the case of a user with no houses. The dialog is kept in
     * passcardtipDialog so its listeners can dismiss it.
     */
    private void showPassCardTip(boolean isCreate) {
        passcardtipDialog = new CommonDialog(getActivity());
        passcardtipDialog.setMsgText("在线办理出入证，请先完善住房信息。");
        passcardtipDialog.setBtnOkText("完善住房信息");
        passcardtipDialog.setCancelable(false);
        passcardtipDialog.setBtnCancelText("取消");
        passcardtipDialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passcardtipDialog.dismiss();
                Intent intent = new Intent(getContext(), ResidentManageActivity.class);
                intent.putExtra("isCreate", isCreate);
                startActivity(intent);
            }
        });
        passcardtipDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passcardtipDialog.dismiss();
            }
        });
        passcardtipDialog.show();
    }
}
