/*
 * Shows a paged, pull-to-refresh list of administrators and lets the user tick entries and remove
 * their administrator role. The list holds either community administrators or property
 * administrators, chosen by the intent's looktype. Each resume and each successful delete runs the
 * header refresh: it clears the active list, resets page to 1 and requests the first page. The
 * footer callback moves to the next page and appends to the list. The inner adapter reads the
 * activity's looktype to choose its list and keeps the ticked ids, and each tick rebuilds the
 * shared ids string that the delete calls send.
 */
package com.eltetia.cloud.ui.activity.community;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.eltetia.cloud.http.bean.PResidentListInfo;
import com.eltetia.cloud.http.bean.ResidentListInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.ui.presenter.PropertyPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener and XListView callback, so onHeaderTriggerd and
 * onFooterTriggerd drive all loading.
 */
public class CommunityManagerListActivity extends BaseActivity implements  View.OnClickListener, XListView.Callback {



    private XListView manager_xlist;
    private CommunityManagerListAdapter manageradapter;
    private TextView hometitle_qita,mcnotice_comfire;
    /**
     * Holds the value for the next showCheckBox call. It starts true, so tapping 删除 passes true
     * and sets it false, and tapping 完成 passes false and sets it back to true.
     */
    private boolean isEdit=true;//选择删除
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    private CardView cardview;
    /**
     * One-based page number sent with a page size of 10. The header refresh resets it to 1 and the
     * footer callback increments it.
     */
    private int page = 1;
    private List<ResidentListInfo> managerlist=new ArrayList<>();
    private List<PResidentListInfo> Pmanagelist=new ArrayList<>();//物业管理员
    /**
     * The adapter's getCount and getView also read this field, so it must not change after the
     * adapter is built.
     */
    private int looktype;//0小区管理员 1物业管理员

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_managerlist);
        // Any value other than 1, including the default 0 when the extra is absent, selects the
        // community list.
        looktype = getIntent().getIntExtra("looktype",0);
        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("管理员设置");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        hometitle_qita=findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("删除");
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setOnClickListener(this);
        cardview=findViewById(R.id.cardview);
        cardview.setVisibility(View.VISIBLE);

        nocontent_rela=findViewById(R.id.nocontent_rela);
        nocontent_tip=findViewById(R.id.nocontent_tip);
         mcnotice_comfire=findViewById(R.id.mcnotice_comfire);
        mcnotice_comfire.setText("添加管理员");
        mcnotice_comfire.setOnClickListener(this);
        manager_xlist=findViewById(R.id.manager_xlist);
        // The two constructors differ only in argument order. The adapter keeps the activity's own
        // list object, so later addAll and clear calls reach it once notifyDataSetChanged runs.
        if(looktype==1){
            manageradapter=new CommunityManagerListAdapter(Pmanagelist,this);
            manager_xlist.setAdapter(manageradapter);
        }else {
            manageradapter=new CommunityManagerListAdapter(this,managerlist);
            manager_xlist.setAdapter(manageradapter);
        }
        manager_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        manager_xlist.setfootView(false);
        manager_xlist.showHeader(true);
        manager_xlist.showFooter(true);
        manager_xlist.setIsAutoLoadMore(false);

        manager_xlist.setCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads from page 1, including a return from the
        // add-administrator screen opened below.
        onHeaderTriggerd();
    }
    /**
     * Requests one page of 10 community administrators for ChatglobalDef.communityid and appends
     * the result to managerlist. Because it only appends, the header refresh must clear the list
     * first. A non-zero status code leaves the list and the views untouched.
     */
    private void getResidentLists(){
        new CommunityPresenter().findResidentLists(1, ChatglobalDef.communityid, page, 10, new BaseCallBack<BaseResponse<List<ResidentListInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ResidentListInfo>> model) {
                super.onSuccess(model);
                    if(model.getStatusCode()==0){
                        managerlist.addAll(model.getData());
                        // Emptiness is judged on the accumulated list, not on the new page. For
                        // example, after a full first page of 10, an empty second page keeps the
                        // list visible and only hides the footer.
                        if(managerlist!=null&&managerlist.size()>0){
                            manager_xlist.setVisibility(View.VISIBLE);
                            // This compares the size of the page just loaded against the page size
                            // of 10. For example, a page of 7 hides the footer, while a page of
                            // 10 keeps it.
                            if(model.getData().size()<10){
                                manager_xlist.showFooter(false);

                            }else {
                                manager_xlist.showFooter(true);
                            }
                        }else {
                            manager_xlist.setVisibility(View.GONE);
                        }
                        // Runs only on status 0, after the list has changed, so the rows match the
                        // data.
                        manageradapter.notifyDataSetChanged();
                        manager_xlist.setfootView(true);
                    }

            }
        });
    }

    /**
     * Works the same way as getResidentLists, but for property administrators,
     * ChatglobalDef.propertyid and Pmanagelist.
     */
    private void getPResidentLists(){
        new PropertyPresenter().findpResidentLists(1, ChatglobalDef.propertyid, page, 10, new BaseCallBack<BaseResponse<List<PResidentListInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<PResidentListInfo>> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    Pmanagelist.addAll(model.getData());
                    if(Pmanagelist!=null&&Pmanagelist.size()>0){
                        manager_xlist.setVisibility(View.VISIBLE);
                        if(model.getData().size()<10){
                            manager_xlist.showFooter(false);

                        }else {
                            manager_xlist.showFooter(true);
                        }
                    }else {
                        manager_xlist.setVisibility(View.GONE);
                    }
                    manageradapter.notifyDataSetChanged();
                    manager_xlist.setfootView(true);
                }

            }
        });
    }

    /**
     * After a one-second delay it clears the active list, resets page to 1 and fetches page 1. The
     * clear and the redraw happen at once, so the list stays empty until the response arrives.
     * headerFinished runs as soon as the request is sent, not when it completes.
     */
    @Override
    public void onHeaderTriggerd() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if(looktype==1){
                    if(Pmanagelist!=null){
                        Pmanagelist.clear();
                    }
                    page=1;
                    getPResidentLists();

                }else {
                    if(managerlist!=null){
                        managerlist.clear();
                    }
                    page = 1;
                    getResidentLists();
                }

                manageradapter.notifyDataSetChanged();
                manager_xlist.headerFinished();
            }
        }, 1000);
    }

    /**
     * After a one-second delay it advances page and fetches that page, which the load method
     * appends. footerFinished is called without waiting for the response.
     */
    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                page++;
                if(looktype==1){
                    getPResidentLists();

                }else{
                    getResidentLists();
                }

                manager_xlist.footerFinished();
            }
        }, 1000);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // The title text itself is the mode state: 删除 means selection mode is off and 完成
                // means it is on.
                if(hometitle_qita.getText().equals("删除")){
                    // Entering selection mode hides the add button and shows the row checkboxes.
                    mcnotice_comfire.setVisibility(View.GONE);
                    manageradapter.showCheckBox(isEdit);//修改编辑模式
                    isEdit=false;
                    hometitle_qita.setText("完成");
                }else {
                    // Leaving selection mode hides the checkboxes but keeps the selection. The
                    // confirm dialog appears only when at least one id has been ticked.
                    mcnotice_comfire.setVisibility(View.VISIBLE);
                    manageradapter.showCheckBox(isEdit);//修改编辑模式
                    hometitle_qita.setText("删除");
                    if(!TextUtils.isEmpty(ids)){
                        showDeleteDialog();
                    }else {
                        ToastUtil.showToast2("");
                    }

                    // Reset so that the next 删除 tap turns selection mode on again.
                    isEdit=true;
                }

                break;
            // Opens the add screen for the same kind of administrator. The list reloads through
            // onResume when the user comes back.
            case R.id.mcnotice_comfire:
                Intent intent=new Intent(this, CommunityManageSetActivity.class);
                intent.putExtra("looktype",looktype);
                startActivity(intent);
                break;

        }
    }

    /**
     * The text form of the adapter's selectlist, rebuilt by AtUtils.listtoStringname on every
     * tick. It is null before any tick and after a successful delete, and both delete calls send
     * it.
     */
    String ids;
    Dialog deleteDialog;
    /**
     * Builds a new confirmation dialog each time. The ok button starts the delete call that
     * matches looktype and closes the dialog without waiting for the response.
     */
    private void showDeleteDialog() {
        deleteDialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(view);
        TextView ok= view.findViewById(R.id.autoupdate_ok);
        ok.setText("确定");
        TextView cancel=view.findViewById(R.id.autoupdate_cancel);
        cancel.setText("取消");
        TextView toptext=view.findViewById(R.id.autoupdate_text);
        toptext.setText("删除只是删除对方管理员身份，不会影响对方的居民权益");
        toptext.setGravity(Gravity.CENTER);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (looktype==1){
                    detePmanagerlist();

                } else {
                    detemanagerlist();
                }
                deleteDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * Sends the ticked ids with ChatglobalDef.communityid. On status 0 it clears the selection and
     * ids, then reloads from page 1. Any other status keeps the selection, so it can be sent
     * again.
     */
    private void detemanagerlist() {
        new CommunityPresenter().deleleResident(1,ids,ChatglobalDef.communityid, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    manageradapter.selectlist.clear();
                    ids = null;
                    hometitle_qita.setText("删除");
                    onHeaderTriggerd();
                }
            }
        });
    }

    /**
     * The property-side version of detemanagerlist: it sends ids with ChatglobalDef.propertyid and
     * handles success the same way.
     */
    private void detePmanagerlist() {
        new PropertyPresenter().delelePResident(1,ids,ChatglobalDef.propertyid, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    manageradapter.selectlist.clear();
                    ids = null;
                    hometitle_qita.setText("删除");
                    onHeaderTriggerd();
                }
            }
        });
    }

    /**
     * Each instance holds only one of the two lists, set by the constructor used. The other list
     * stays null, and the activity's looktype decides which one is read.
     */
    private class CommunityManagerListAdapter extends BaseAdapter{
        private Context context;
        /**
         * This separate flag shadows the activity's isEdit. Here true means checkboxes are shown
         * and taps select rows.
         */
        private boolean isEdit=false;
        private List<ResidentListInfo> list;
        private List<PResidentListInfo> Plist;//物业
        /**
         * String ids of the ticked rows. The list survives refreshes and mode changes and is
         * cleared only after a successful delete.
         */
        private List<String> selectlist=new ArrayList();

        public CommunityManagerListAdapter(Context context, List<ResidentListInfo> list) {
            this.context = context;
            this.list = list;
        }

        public CommunityManagerListAdapter(List<PResidentListInfo> Plist,Context context) {
            this.Plist=Plist;
            this.context = context;
        }

        @Override
        public int getCount() {
            if(looktype==1){
                return Plist != null? Plist.size():0;
            }else {
                return list != null? list.size():0;
            }
        }

        /**
         * Rows are read by index straight from the list in getView, so getItem and getItemId are
         * not used for binding.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
        /**
         * Sets the mode and redraws every visible row so the checkboxes appear or disappear
         * together.
         */
        public void showCheckBox(boolean isEdit){
            this.isEdit=isEdit;
            notifyDataSetChanged();
        }
        /**
         * Reuses a recycled row through its ViewHolde tag and binds it from the list chosen by
         * looktype. The avatar loads from FileHttpHelper.qiniuHostUrl plus the head path with a
         * circle crop. The second line joins the R.array.area_pro entry at proTypeId with the
         * house number. For example, proTypeId 2 takes the third array entry, so proTypeId must be
         * a valid index.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolde holde;
            if(view==null){
                holde=new ViewHolde();
                view= LayoutInflater.from(context).inflate(R.layout.item_managerlist,null);
                holde.manager_card=view.findViewById(R.id.manager_card);
                holde.iv_managerhead=view.findViewById(R.id.iv_managerhead);
                holde.tv_managername=view.findViewById(R.id.tv_managername);
                holde.peo_item_num=view.findViewById(R.id.peo_item_num);
                holde.itemcmmanager_select=view.findViewById(R.id.itemcmmanager_select);//复选框
                view.setTag(holde);
            }else {
                holde = (ViewHolde) view.getTag();
            }
            if(looktype==1){
                Glide.with(context).load(FileHttpHelper.qiniuHostUrl+Plist.get(i).getHead())
                        .apply(new RequestOptions().circleCrop()).into(holde.iv_managerhead);
                holde.tv_managername.setText(Plist.get(i).getName());
                holde.peo_item_num.setText(getResources().getStringArray(R.array.area_pro)[Plist.get(i).getProTypeId()]+Plist.get(i).getHouseNumber());
                String id = String.valueOf(Plist.get(i).getId());
                if(isEdit){
                    // The signed-in user's own row, where getUserId2 matches, gets no checkbox.
                    if (Plist.get(i).getUserId()==SharedPreferencesControl.getInstance().getUserId2()){
                        holde.itemcmmanager_select.setVisibility(View.GONE);
                    }else {
                        holde.itemcmmanager_select.setVisibility(View.VISIBLE);
                    }
                    // Recycled rows keep the previous row's checked state, so the state is set
                    // again from selectlist on every bind.
                    if(selectlist.contains(id)){
                        holde.itemcmmanager_select.setChecked(true);
                    }else {
                        holde.itemcmmanager_select.setChecked(false);
                    }
                    // The listeners capture this holder and the row's id, and they are set again
                    // on every bind so a reused view toggles the id of the row it now shows.
                    ViewHolde holder = holde;
                    // Tapping the checkbox or the card both toggle the same id: it is removed if
                    // present and added otherwise. setChecked then aligns the box with the list,
                    // and ids is rebuilt from the whole selection.
                    holde.itemcmmanager_select.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(selectlist.contains(id)){
                                int index = selectlist.indexOf(id);
                                selectlist.remove(index);
                                holder.itemcmmanager_select.setChecked(false);
                            }else {
                                selectlist.add(id);
                                holder.itemcmmanager_select.setChecked(true);
                            }
                            ids = AtUtils.listtoStringname(selectlist);
                        }
                    });
                    holde.manager_card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(selectlist.contains(id)){
                                int index = selectlist.indexOf(id);
                                selectlist.remove(index);
                                holder.itemcmmanager_select.setChecked(false);
                            }else {
                                selectlist.add(id);
                                holder.itemcmmanager_select.setChecked(true);
                            }
                            ids = AtUtils.listtoStringname(selectlist);
                        }
                    });
                }else {
                    // Outside selection mode the checkbox is hidden and the card selects nothing,
                    // but selectlist keeps its entries.
                    holde.itemcmmanager_select.setVisibility(View.GONE);
                    holde.manager_card.setOnClickListener(null);
                }


            }else {
                // Community branch, doing the same binding and selection as the property branch
                // above but with list.
                Glide.with(context).load(FileHttpHelper.qiniuHostUrl+list.get(i).getHead())
                        .apply(new RequestOptions().circleCrop()).into(holde.iv_managerhead);
                holde.tv_managername.setText(list.get(i).getName());
                holde.peo_item_num.setText(getResources().getStringArray(R.array.area_pro)[list.get(i).getProTypeId()]+list.get(i).getHouseNumber());
                String id = String.valueOf(list.get(i).getId());
                if(isEdit){
                    if (list.get(i).getUserId()==SharedPreferencesControl.getInstance().getUserId2()){
                        holde.itemcmmanager_select.setVisibility(View.GONE);
                    }else {
                        holde.itemcmmanager_select.setVisibility(View.VISIBLE);
                    }
                    if(selectlist.contains(id)){
                        holde.itemcmmanager_select.setChecked(true);
                    }else {
                        holde.itemcmmanager_select.setChecked(false);
                    }
                    ViewHolde holder = holde;
                    holde.itemcmmanager_select.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(selectlist.contains(id)){
                                int index = selectlist.indexOf(id);
                                selectlist.remove(index);
                                holder.itemcmmanager_select.setChecked(false);
                            }else {
                                selectlist.add(id);
                                holder.itemcmmanager_select.setChecked(true);
                            }
                            ids = AtUtils.listtoStringname(selectlist);
                        }
                    });
                    holde.manager_card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(selectlist.contains(id)){
                                int index = selectlist.indexOf(id);
                                selectlist.remove(index);
                                holder.itemcmmanager_select.setChecked(false);
                            }else {
                                selectlist.add(id);
                                holder.itemcmmanager_select.setChecked(true);
                            }
                            ids = AtUtils.listtoStringname(selectlist);
                        }
                    });
                }else {
                    holde.itemcmmanager_select.setVisibility(View.GONE);
                    holde.manager_card.setOnClickListener(null);
                }


            }


            return view;
        }
        /**
         * Caches a row's child views so findViewById runs only once for each inflated row.
         */
        private class ViewHolde{
            private ImageView iv_managerhead;
            private TextView tv_managername;
            private CardView manager_card;
            private TextView peo_item_num;
            private CheckBox itemcmmanager_select;
        }
    }
}
