/*
 * Shows a paged list of community notices and a title-bar drop-down menu that sends the user to
 * household, pass card or residence certificate screens. onCreateView wires the views and fetches
 * the first page. Header and footer pulls adjust the shared page counter and notice list before
 * fetching again, and each response appends to that list and hands it to the adapter. The
 * certificate menu items chain two server calls: getPassProve gets the certificate status, then
 * findCommunityHouseList checks whether the user has household entries, and the two results decide
 * which activity opens or whether a prompt dialog appears. A community id of 0, or a 1011 status,
 * shows a dialog to create or join a committee instead.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.eltetia.cloud.ui.adapter.ResidentNoticeAdapter;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class MC_ResidentFragment extends BaseFragment implements View.OnClickListener, XListView.Callback {
    private View rightView;
    private TextView passcard_menu1;
    private TextView passcard_menu2;
    private TextView passcard_menu3;
    XListView listView;
    private View nocontent_rela;
    private TextView nocontent_tip;



    /**
     * Holds every notice fetched since the last header pull. Item clicks index into it, and the
     * adapter gets this same list object after each appended page.
     */
    private List<CMInformationInfo.CMInformationlist> mcnoticelist=new ArrayList<>();
    ResidentNoticeAdapter noticeAdapter ;
    CommonDialog passcardtipDialog;

    /**
     * Region values passed as extras to the join screen. They are not reassigned in this class, so
     * the join screen receives province 0 with city and district -1.
     */
    private int province=0;
    private int city=-1;
    private int district=-1;

    /**
     * Set by findCommunityHouseList to true when the user's household list comes back empty. That
     * flag chooses between the management screen, the household list screen and the prompt dialog.
     */
    boolean isCreate;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_resident_main, container,
                false);
        // init must run before the fetch, because the response callback uses listView, the adapter
        // and the placeholder views that init assigns.
        init(view);
        getAnnounctionlist();
        return view;
    }

    private void init(View view) {
        view.findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView hometitle_name = (TextView) view.findViewById(R.id.hometitle_name);
        hometitle_name.setText("通知通告");
        ImageView hometitle_menu2= (ImageView) view.findViewById(R.id.hometitle_menu2);
        hometitle_menu2.setImageResource(R.mipmap.jh_btn_5182);
        hometitle_menu2.setVisibility(View.VISIBLE);
        hometitle_menu2.setOnClickListener(this);

        rightView= view.findViewById(R.id.rl_more);
        passcard_menu1= (TextView) view.findViewById(R.id.passcard_menu1);
        passcard_menu1.setOnClickListener(this);
        passcard_menu2= (TextView) view.findViewById(R.id.passcard_menu2);
        passcard_menu2.setOnClickListener(this);
        passcard_menu3= (TextView) view.findViewById(R.id.passcard_menu3);
        passcard_menu3.setOnClickListener(this);

        nocontent_rela=view.findViewById(R.id.nocontent_rela);
        nocontent_tip=(TextView) view.findViewById(R.id.nocontent_tip);
        listView=view.findViewById(R.id.info_list);
        noticeAdapter=new ResidentNoticeAdapter(getActivity());
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The footer starts disabled and is enabled again by the first status-0 response. With
        // auto load off, more pages load only on an explicit footer pull.
        listView.setfootView(false);
        listView.showHeader(true);
        listView.showFooter(true);
        listView.setIsAutoLoadMore(false);
        listView.setCallback(this);
        listView.setAdapter(noticeAdapter);

        view.findViewById(R.id.house_manage).setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getContext(),ComAnnounceDetailActivity.class);
                // The position is shifted down by one to skip the header row shown above the
                // notices. For example, tapping the third notice gives position 3 and reads index
                // 2.
                intent.putExtra("infoId",mcnoticelist.get(position-1).getId());
                intent.putExtra("isshowmore",false);
                startActivity(intent);

            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.passcard_menu1:
                // A community id of 0 means the user has no committee, so the join or create
                // dialog opens and the menu stays visible. Otherwise the household check runs as
                // findtype 1, with no status code needed.
                if (ChatglobalDef.communityid==0){
                    setCommunityDialog();
                }else {
                    findCommunityHouseList(1,-1);
                    rightView.setVisibility(View.GONE);
                }

                break;
            case R.id.passcard_menu2://出入证申请
                // Type 0 asks for the pass card status and type 1 for the residence certificate.
                // Each call hides the menu right away, before the server answers.
                getPassProve(0);
                rightView.setVisibility(View.GONE);
                break;
            case R.id.passcard_menu3://居住证办理
                getPassProve(1);
                rightView.setVisibility(View.GONE);
                break;
            case R.id.hometitle_fanhui://返回
                getActivity().finish();
                break;
            case R.id.hometitle_menu2:


                // The title-bar button only toggles the drop-down menu. Each menu item hides the
                // menu again, except the join or create dialog path.
                if (rightView.getVisibility()==View.VISIBLE){
                    rightView.setVisibility(View.GONE);
                }else {
                    rightView.setVisibility(View.VISIBLE);
                }


                break;


        }
    }

    private void setCommunityDialog(){
        // The cancel button opens the join screen and the confirm button opens the create screen.
        // Each dismisses the dialog after starting its activity.
        CommonDialog mcdialog = new CommonDialog(getActivity());
        mcdialog.setMsgText("您还未加入居委会");
        mcdialog.setBtnOkText("创建居委会");
        mcdialog.setBtnCancelText("加入居委会");
        mcdialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),JoinJuweihuiActivity.class);
                intent.putExtra("province",province);
                intent.putExtra("city",city);
                intent.putExtra("district",district);
                // Fixed extras: the address is always this city name, and search is the literal
                // text "null", not a null reference.
                intent.putExtra("address","北京");
                intent.putExtra("search","null");
                startActivity(intent);
                mcdialog.dismiss();
            }
        });
        mcdialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),CreatJuweihuiActivity.class);
                startActivity(intent);
                mcdialog.dismiss();

            }
        });
        mcdialog.show();
    }


    /**
     * One-based page index with a fixed page size of 10. A header pull resets it to 1 and a
     * footer pull increments it.
     */
    int page=1;
    private void getAnnounctionlist(){
        CommunityPresenter presenter=new CommunityPresenter();
            // Requests the current page, 10 items per page, for the community id held in
            // ChatglobalDef when the call is made.
            presenter.getInformationlistinfo(1, ChatglobalDef.communityid,0, page, 10, new BaseCallBack<BaseResponse<CMInformationInfo>>() {
                @Override
                public void onSuccess(BaseResponse<CMInformationInfo> model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0) {
                        // An empty or null page hides the list and shows the placeholder. When
                        // earlier pages are already held in mcnoticelist, only the footer is hidden.
                        if (model.getData().getList()==null||model.getData().getList().size()<=0){
                            if (mcnoticelist.isEmpty()) {
                                listView.setVisibility(View.GONE);
                                nocontent_rela.setVisibility(View.VISIBLE);
                                nocontent_tip.setText("暂无通知通告");
                            } else {
                                listView.showFooter(false);
                            }
                        }else {
                            // Pages are appended rather than replaced, so each footer pull grows
                            // the list the adapter shows.
                            mcnoticelist.addAll(model.getData().getList());
                            noticeAdapter.setNoticeInfos(mcnoticelist);
                            if (mcnoticelist != null && mcnoticelist.size() > 0) {
                                listView.setVisibility(View.VISIBLE);
                                nocontent_rela.setVisibility(View.GONE);
                                // The footer stays only when the page just received is a full
                                // page of 10. For example, a page of 7 hides it.
                                if (model.getData().getList().size() < 10) {
                                    listView.showFooter(false);
                                } else {
                                    listView.showFooter(true);
                                }
                            }
                        }
                        // Re-enabled after every status-0 response so that later footer pulls can
                        // load more.
                        listView.setfootView(true);
                    }
                    // Both loading indicators are ended whatever the status code in this callback,
                    // so a pull does not stay in its loading state after a non-zero status.
                    listView.headerFinished();
                    listView.footerFinished();
                }
            });

    }

    @Override
    public void onHeaderTriggerd() {
        // Order matters: page and list are reset before the fetch, otherwise page 1 would be
        // appended after stale items.
        page=1;
        mcnoticelist.clear();
        getAnnounctionlist();
    }

    @Override
    public void onFooterTriggerd() {
        // The counter goes up by one per footer pull: 2 after the first, 3 after the second. Only
        // a header pull sets it back to 1.
        page++;
        getAnnounctionlist();

    }


    /**
     * Status 0 and status 101 both go on to findCommunityHouseList with findtype 2 for a pass card
     * or 3 for a certificate, and pass the status along. Status 1011 shows the committee dialog,
     * and any other code does nothing.
     */
    private void getPassProve(int type){
        CommunityPresenter presenter=new CommunityPresenter();
        presenter.getUserPassProve(ChatglobalDef.communityid, SharedPreferencesControl.getInstance().getUserId2(), type, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0) {
                    System.out.println("-----/出入证状态-----"+model.getData());
                    if (type==0){
                        // The status is forwarded so the next step can tell an existing
                        // certificate (0) from one that still needs applying for (101).
                        findCommunityHouseList(2,model.getStatusCode());
                    }else if(type==1){
                        findCommunityHouseList(3,model.getStatusCode());
                    }


                }else  if (model.getStatusCode()==101){

                    if (type==0){
                        findCommunityHouseList(2,model.getStatusCode());
                    }else if(type==1){
                        findCommunityHouseList(3,model.getStatusCode());
                    }

                }else if (model.getStatusCode()==1011){
                    setCommunityDialog();
                }


            }
        });
    }


    /**
     * findtype 1 comes from the household menu item, 2 from the pass card item and 3 from the
     * certificate item. statemodel is the status from getPassProve and matters only for 2 and 3.
     */
    private void findCommunityHouseList(int findtype,int statemodel){
        CommunityPresenter presenter=new CommunityPresenter();
        // Asks for the first page of up to 20 household entries. Only whether that page is empty
        // is used.
        presenter.findCommunityHouseList(ChatglobalDef.communityid, SharedPreferencesControl.getInstance().getUserId2(), 1, 20, new BaseCallBack<BaseResponse<CommunityListBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommunityListBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    // A non-zero status skips the whole block, so isCreate keeps its previous
                    // value and nothing opens.
                    if (model.getData().getList().size()==0){
                        isCreate=true;
                    }else {
                        isCreate=false;
                    }
                    if (findtype==1){
                        Intent intent;
                        // For example, an empty household list opens ResidentManageActivity with
                        // isCreate true, while one or more entries open ResidentHomeListActivity
                        // without extras.
                        if (isCreate){
                            intent=new Intent(getContext(),ResidentManageActivity.class);
                            intent.putExtra("isCreate",isCreate);
                        }else {
                            intent=new Intent(getContext(),ResidentHomeListActivity.class);
                        }

                        startActivity(intent);
                    }else if (findtype==2){
                        // With no household entries, the prompt to fill in housing info appears
                        // whatever the certificate status.
                        if (isCreate){
                            showPassCardTip(isCreate);
                        }else {
                            // statemodel 0 opens the existing pass card. Any other value, which
                            // from getPassProve is 101, opens the application screen.
                            if (statemodel==0){
                                //出入证
                                Intent intent=new Intent(getContext(),MyPassCardActivity.class);
                                startActivity(intent);
                            }else {
                                Intent intent=new Intent(getContext(),ApplyPassCardActivity.class);
                                startActivity(intent);
                            }
                        }

                    }else if (findtype==3){
                        //居住证
                        if (isCreate){
                            showPassCardTip(isCreate);
                        }else {
                            // Same rule as for the pass card: status 0 shows the existing
                            // certificate, and any other status opens the application.
                            if (statemodel==0){
                                //居住证
                                Intent intent=new Intent(getContext(),MyCertificationActivity.class);
                                startActivity(intent);
                            }else {
                                //申请居住证
                                Intent intent=new Intent(getContext(),ApplyCertificationActivity.class);
                                startActivity(intent);
                            }
                        }

                    }

                }
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so only its buttons close it. Confirm forwards isCreate to
     * the management screen, and both callers here only reach this method with isCreate true.
     */
    private void showPassCardTip(boolean isCreate){
        // The dialog is kept in a field so its button listeners can dismiss it. Each call replaces
        // the field with a new instance.
        passcardtipDialog=new CommonDialog(getActivity());
        passcardtipDialog.setMsgText("在线办理出入证，请先完善住房信息。");
        passcardtipDialog.setBtnOkText("完善住房信息");
        passcardtipDialog.setCancelable(false);
        passcardtipDialog.setBtnCancelText("取消");
        passcardtipDialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passcardtipDialog.dismiss();
                Intent intent=new Intent(getContext(),ResidentManageActivity.class);
                intent.putExtra("isCreate",isCreate);
                startActivity(intent);
            }
        });
        passcardtipDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passcardtipDialog.dismiss();
            }
        });
        passcardtipDialog.show();

    }
}
