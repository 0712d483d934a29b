/*
 * Shows a paged staff list for either a community committee (looktype 0) or a property office
 * (looktype 1), fetched 10 rows per page through a presenter, and either lets the user pick staff
 * or opens an editor for a row. onResume fires the header refresh, which after a one-second delay
 * clears the active list, resets page to 1 and fetches again; the footer trigger raises page and
 * fetches the next page, and each success callback appends its rows. The inner adapter reads the
 * outer looktype and the namelist/nameidlist selection lists directly, so activity and adapter
 * share those lists. In picker mode (persontag 1) the selection lists come from the launching
 * Intent and go back through setResult when the title's right button is tapped.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.eltetia.cloud.http.bean.IdentityTagListinfo;
import com.eltetia.cloud.http.bean.PResidentListInfo;
import com.eltetia.cloud.http.bean.ResidentListInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.ui.presenter.PropertyPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.view.xlistview.FlowLayout;
import com.eltetia.cloud.view.xlistview.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ComIdentityListActivity extends BaseActivity implements View.OnClickListener, XListView.Callback {

    private boolean isEdit = true;// 是否可编辑
    private XListView manager_xlist;
    private TextView tip_txt,hometitle_qita, mcnotice_comfire,nocontent_tip;
    private RelativeLayout nocontent_rela;
    /**
     * 1-based page number sent with each request; header refresh sets it back to 1, footer load
     * adds 1 before fetching.
     */
    private int page =1; //记录分页
    /**
     * One shared handler, so removeCallbacksAndMessages in onHeaderTriggerd can drop a pending
     * refresh; several triggers within one second end in a single fetch.
     */
    private final Handler headerHandler = new Handler();
    private CardView cardview;
    /**
     * Read once in onCreate with default 0; it picks the adapter constructor, the fetch method
     * and, inside the adapter, which list is counted and bound.
     */
    private int looktype; //0普通，1物业
    /**
     * Only the list matching looktype is ever filled; the adapter holds this same list object, so
     * addAll in the callbacks shows up after notifyDataSetChanged.
     */
    private List<ResidentListInfo> managerlist = new ArrayList<>();
    private List<PResidentListInfo> PResidentList = new ArrayList<>();
    private ComIdentityListAdapter identityadapter;
    /**
     * Parallel lists of selected names and ids, assigned only when persontag is 1; the adapter's
     * click handlers add and remove entries in both together, and onClick returns them to the
     * caller.
     */
    private List<String> nameidlist,namelist;
    /**
     * 1 means picker mode, started from a staff selection screen; any other value, including the
     * default 0, is the management mode.
     */
    private int persontag; //是否是从选择人员页面跳转过来的
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_managerlist);
        looktype = getIntent().getIntExtra("looktype", 0);
        persontag = getIntent().getIntExtra("persontag", 0);
        // The caller's current selection is loaded here so rows it already chose start out
        // checked.
        if (persontag == 1){
            namelist = getIntent().getStringArrayListExtra("namelist");
            nameidlist = getIntent().getStringArrayListExtra("nameidlist");
        }
        TextView hometitle_name= (TextView) findViewById(R.id.hometitle_name);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        hometitle_qita= (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setOnClickListener(this);
        nocontent_rela=(RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip=(TextView) findViewById(R.id.nocontent_tip);
        mcnotice_comfire = (TextView) findViewById(R.id.mcnotice_comfire);
        cardview = (CardView) findViewById(R.id.cardview);
        tip_txt = (TextView) findViewById(R.id.tip_txt);

        // Picker mode turns the right title button into a confirm button and hides the add-staff
        // button; management mode makes it open notices and wires the add button.
        if (persontag == 1){ //从人员列表跳转
            hometitle_name.setText("按人员列表选择");
            hometitle_qita.setText("确定");
            mcnotice_comfire.setVisibility(View.GONE);
        }else{
            hometitle_name.setText("内部人员管理及通知");
            mcnotice_comfire.setVisibility(View.VISIBLE);
            mcnotice_comfire.setOnClickListener(this);
            hometitle_qita.setText("通知");
            mcnotice_comfire.setText("新增内部人员");
        }

        manager_xlist = (XListView) findViewById(R.id.manager_xlist);
        // The argument order picks the constructor: list first means the property list (PList),
        // context first means the committee list.
        if (looktype==1){
            identityadapter = new ComIdentityListAdapter( PResidentList,this);
            manager_xlist.setAdapter(identityadapter);
        }else{
            identityadapter = new ComIdentityListAdapter(this, managerlist);
            manager_xlist.setAdapter(identityadapter);
        }
        // Checkboxes appear only in picker mode, which is also the only mode where nameidlist and
        // namelist are assigned, so the adapter only touches them when they were read from the
        // Intent.
        if (persontag == 1){
            identityadapter.showCheckBox(true);
        }else{
            identityadapter.showCheckBox(false);
        }
        manager_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // setfootView(false) here is paired with setfootView(true) after each successful load in
        // the fetch callbacks.
        manager_xlist.setfootView(false);
        manager_xlist.showHeader(true);
        manager_xlist.showFooter(true);
        // With auto load off, the next page is requested only through onFooterTriggerd from the
        // list callback set below.
        manager_xlist.setIsAutoLoadMore(false);
        manager_xlist.setCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground reloads from page 1, so the list is refetched after coming
        // back from the editor or notice screens.
        onHeaderTriggerd();
    }


    //居委会人员列表
    private void getResidentLists(){
        // Requests one page of 10 committee rows for ChatglobalDef.communityid; only status code 0
        // changes the list or views, any other code leaves the screen as it was.
        new CommunityPresenter().findResidentLists(
                0, ChatglobalDef.communityid, page, 10, new BaseCallBack<BaseResponse<List<ResidentListInfo>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ResidentListInfo>> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0){
                            // Rows are appended, not replaced: the header refresh clears the list
                            // before the request, while footer pages build on it. Example: page 1
                            // returns 10 rows and page 2 returns 3, so the list holds 13.
                            managerlist.addAll(model.getData());
                            // The explanatory tip card is shown only in management mode.
                            if (persontag != 1){
                                cardview.setVisibility(View.VISIBLE);
                                tip_txt.setText("由管理员负责添加居委会所有工作人员，并标注具体身份（如楼长、消防负责人等），也可向所有人员或其中的相关人员发送通知及其他信息。");
                            }
                            // Emptiness is judged on the accumulated list, so a later empty page
                            // still keeps the earlier rows visible.
                            if (managerlist!=null&&managerlist.size() > 0) {
                                manager_xlist.setVisibility(View.VISIBLE);
                                nocontent_rela.setVisibility(View.GONE);

                                // This checks the rows of the page just loaded against the page
                                // size of 10. Example: a first page of 7 hides the footer. Pages
                                // of 10 and then 3 hide it after the second page.
                                if (model.getData().size() < 10){
                                    manager_xlist.showFooter(false);
                                }else{
                                    manager_xlist.showFooter(true);
                                }
                            } else {
                                manager_xlist.setVisibility(View.GONE);
                                nocontent_rela.setVisibility(View.VISIBLE);
                                nocontent_tip.setText("暂无数据");
                            }
                            identityadapter.notifyDataSetChanged();
                            manager_xlist.setfootView(true);
                        }

                    }
                });
    }

    //物业列表
    private void getPResidentLists(){
        // Same flow as getResidentLists, but for the property office: PropertyPresenter,
        // ChatglobalDef.propertyid and the PResidentList backing list.
        new PropertyPresenter().findpResidentLists(
                0, ChatglobalDef.propertyid, page, 10, new BaseCallBack<BaseResponse<List<PResidentListInfo>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<PResidentListInfo>> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0){
                            PResidentList.addAll(model.getData());
                            if (persontag != 1){
                                cardview.setVisibility(View.VISIBLE);
                                tip_txt.setText("由管理员负责添加物业所有工作人员，并标注具体身份（如楼长、消防负责人等），也可向所有人员或其中的相关人员发送通知及其他信息。");
                            }
                            if (PResidentList!=null&&PResidentList.size() > 0) {
                                manager_xlist.setVisibility(View.VISIBLE);
                                nocontent_rela.setVisibility(View.GONE);
                                // Same page-size-of-10 footer rule as in getResidentLists.
                                if (model.getData().size() < 10){
                                    manager_xlist.showFooter(false);
                                }else{
                                    manager_xlist.showFooter(true);
                                }
                            } else {
                                manager_xlist.setVisibility(View.GONE);
                                nocontent_rela.setVisibility(View.VISIBLE);
                                nocontent_tip.setText("暂无数据");
                            }
                            identityadapter.notifyDataSetChanged();
                            manager_xlist.setfootView(true);
                        }

                    }
                });
    }




    @Override
    public void onHeaderTriggerd() {
        // Drops any refresh still waiting, so only the newest trigger runs.
        headerHandler.removeCallbacksAndMessages(null);
        headerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list is cleared and page reset before the request is sent, so the success
                // callback appends page 1 to an empty list.
                if (looktype==1){
                    //物业的
                    if (PResidentList != null)
                        PResidentList.clear();
                    page = 1;
                    getPResidentLists();
                }else{
                    if (managerlist != null)
                        managerlist.clear();
                    page = 1;
                    getResidentLists();
                }
                // Redraws at once so the cleared list shows empty until the response arrives;
                // headerFinished runs right after the request is sent, not after its reply.
                identityadapter.notifyDataSetChanged();
                manager_xlist.headerFinished();
            }
        }, 1000);
    }

    @Override
    public void onFooterTriggerd() {
        // A new Handler each time, not headerHandler, so a header refresh does not cancel a footer
        // load already posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is raised before the fetch, so the request asks for the page after the
                // last one loaded.
                page += 1;
                if (looktype==1){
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
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // Picker mode hands back the same two lists, as changed by the row clicks, with
                // result code 1 and closes.
                if (persontag == 1){
                    Intent mIntent = new Intent();
                    mIntent.putExtra("namelist", (Serializable) namelist);
                    mIntent.putExtra("nameidlist", (Serializable) nameidlist);
                    setResult(1, mIntent);
                    finish();
                }else{
                    // Management mode opens the announcement list with noticeType 2.
                    Intent intent = new Intent(this, ComAnnounceListActivity.class);
                    intent.putExtra("noticeType",2);
                    startActivity(intent);
                }
                break;
            case R.id.mcnotice_comfire: // 新增内部人员
                Intent intent = new Intent(this, AddComIdentityActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    // 居委会/物业管理人员列表界面
    private class ComIdentityListAdapter extends BaseAdapter {

        /**
         * Used for inflating rows, loading avatars and starting the editor activity.
         */
        private Context context;
        /**
         * Only one of list and PList is set, depending on the constructor; getCount and getView
         * choose by the outer looktype, so the constructor used must match looktype.
         */
        private List<ResidentListInfo> list;
        private List<PResidentListInfo> PList;

        /**
         * The adapter's own flag, set through showCheckBox; it decides between selection clicks
         * and editor clicks in getView.
         */
        private boolean isEdit = false;// 是否可编辑

        private List<String> selectlist = new ArrayList<>();

        public ComIdentityListAdapter(Context context,
                                      List<ResidentListInfo> list) {
            super();
            this.context = context;
            this.list = list;
        }

        /**
         * Parameters are in reverse order to the other constructor so the two overloads can be
         * told apart.
         */
        public ComIdentityListAdapter( List<PResidentListInfo> list,Context context) {
            super();
            this.PList = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list counts as 0 rows in either mode.
            if (looktype==1){
                if (PList != null)
                    return PList.size();
            }else{
                return list == null ? 0 : list.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        // 设置是否可编辑
        public void showCheckBox(boolean isEdit) {
            // Redraws all rows so checkboxes appear or hide at once.
            this.isEdit = isEdit;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // Recycled rows reuse the views cached in the holder tag; only a new row is inflated
            // and looked up.
            ViewHolde holde = null;
            if (convertView == null) {
                holde = new ViewHolde();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_identitylist, null);
                holde.manager_card = (CardView) convertView.findViewById(R.id.manager_card);
                holde.iv_managerhead = (ImageView) convertView.findViewById(R.id.iv_managerhead);
                holde.tv_managername = (TextView) convertView.findViewById(R.id.tv_managername);
                holde.peo_item_num = (TextView) convertView.findViewById(R.id.peo_item_num);
                holde.item_identity_specs = (FlowLayout) convertView.findViewById(R.id.item_identity_specs);
                holde.itemcmmanager_select = (CheckBox) convertView.findViewById(R.id.itemcmmanager_select);
                convertView.setTag(holde);
            } else {
                holde = (ViewHolde) convertView.getTag();
            }
            if (looktype==1){
                // The avatar URL is FileHttpHelper.qiniuHostUrl followed by the row's head path,
                // cropped to a circle.
                Glide.with(context).load(FileHttpHelper.qiniuHostUrl + PList.get(position).getHead()).apply(new RequestOptions().circleCrop()).into(holde.iv_managerhead);
                holde.tv_managername.setText(PList.get(position).getName());
                // getProTypeId is used as an index into the area_pro string array, so it must be
                // within that array's bounds; the area name and house number are shown in
                // parentheses.
                holde.peo_item_num.setText("("+getResources().getStringArray(R.array
                        .area_pro)[PList.get(position).getProTypeId()]+PList.get(position).getHouseNumber()+")");
                // A null or empty tags value takes the else branch. Any other value goes to
                // setDetailsTagData, which hides the layout itself when the parsed list is
                // empty.
                if (PList.get(position).getTags()!=null && !TextUtils.isEmpty(PList.get(position).getTags())){
                    setDetailsTagData(AtUtils.getStringToList(PList.get(position).getTags()),holde.item_identity_specs);
                } else {
                    // 复用的条目不保留上一条的标签
                    holde.item_identity_specs.setVisibility(View.GONE);
                }
                // The id is turned into a string because the selection lists hold strings and
                // contains compares with equals.
                final String id = String.valueOf(PList.get(position).getId());
                // 是不是可编辑模式
                if (isEdit) {
                    holde.itemcmmanager_select.setVisibility(View.VISIBLE);
                    // The checked state is set from nameidlist on every bind, since a recycled
                    // checkbox would otherwise keep the previous row's state.
                    if (nameidlist.contains(id)) {
                        holde.itemcmmanager_select.setChecked(true);
                    } else {
                        holde.itemcmmanager_select.setChecked(false);
                    }
                    final ViewHolde finalHolde = holde;
                    // Tapping the checkbox and tapping the card run the same toggle: an id not yet
                    // selected adds both the name and the id, a selected one removes each by its
                    // indexOf position.
                    holde.itemcmmanager_select.setOnClickListener((new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!nameidlist.contains(id)) { // 判断是否包含，不包含就add
                                namelist.add(PList.get(position).getName());
                                nameidlist.add(id);
                                // The check state is set explicitly after changing the lists so
                                // the box always agrees with nameidlist.
                                finalHolde.itemcmmanager_select.setChecked(true);
                            } else {
                                namelist.remove(namelist.indexOf(PList.get(position).getName()));
                                nameidlist.remove(nameidlist.indexOf(id));
                                finalHolde.itemcmmanager_select.setChecked(false);
                            }
                        }
                    }));
                    // The whole card acts as the selection toggle, not only the checkbox.
                    holde.manager_card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (!nameidlist.contains(id)) { // 判断是否包含，不包含就add
                                namelist.add(PList.get(position).getName());
                                nameidlist.add(id);
                                finalHolde.itemcmmanager_select.setChecked(true);
                            } else {
                                namelist.remove(namelist.indexOf(PList.get(position).getName()));
                                nameidlist.remove(nameidlist.indexOf(id));
                                finalHolde.itemcmmanager_select.setChecked(false);
                            }
                        }
                    });

                } else {
                    // Outside selection mode the checkbox is hidden and a card tap opens the
                    // editor with the row's id and its full record.
                    holde.itemcmmanager_select.setVisibility(View.GONE);
                    holde.manager_card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳转到人员编辑
                            Intent intent = new Intent(context, AddComIdentityActivity.class);
                            intent.putExtra("identityid",PList.get(position).getId());
                            // The cast needs the bean to be Serializable at runtime; otherwise it
                            // throws ClassCastException.
                            intent.putExtra("identityinfo", (Serializable) PList.get(position)); //传过去人员信息
                            context.startActivity(intent);
                        }
                    });
                }

            }else{
                // The committee branch mirrors the property branch above, reading from list.
                Glide.with(context).load(FileHttpHelper.qiniuHostUrl + list.get(position).getHead()).apply(new RequestOptions().circleCrop()).into(holde.iv_managerhead);
                holde.tv_managername.setText(list.get(position).getName());
                holde.peo_item_num.setText("("+getResources().getStringArray(R.array
                        .area_pro)[list.get(position).getProTypeId()]+list.get(position).getHouseNumber()+")");
                if (list.get(position).getTags()!=null && !TextUtils.isEmpty(list.get(position).getTags())){
                    setDetailsTagData(AtUtils.getStringToList(list.get(position).getTags()),holde.item_identity_specs);
                } else {
                    // 复用的条目不保留上一条的标签
                    holde.item_identity_specs.setVisibility(View.GONE);
                }

                final String id = String.valueOf(list.get(position).getId());
                // 是不是可编辑模式
                if (isEdit) {
                    holde.itemcmmanager_select.setVisibility(View.VISIBLE);
                    if (nameidlist.contains(id)) {
                        holde.itemcmmanager_select.setChecked(true);
                    } else {
                        holde.itemcmmanager_select.setChecked(false);
                    }
                    final ViewHolde finalHolde = holde;
                    holde.itemcmmanager_select.setOnClickListener((new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!nameidlist.contains(id)) { // 判断是否包含，不包含就add
                                // Names are read from the activity's managerlist while the row
                                // shows list; these are the same object, because the adapter was
                                // built with managerlist.
                                namelist.add(managerlist.get(position).getName());
                                nameidlist.add(id);
                                finalHolde.itemcmmanager_select.setChecked(true);
                            } else {
                                namelist.remove(namelist.indexOf(managerlist.get(position).getName()));
                                nameidlist.remove(nameidlist.indexOf(id));
                                finalHolde.itemcmmanager_select.setChecked(false);
                            }
                        }
                    }));
                    holde.manager_card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (!nameidlist.contains(id)) { // 判断是否包含，不包含就add
                                namelist.add(managerlist.get(position).getName());
                                nameidlist.add(id);
                                finalHolde.itemcmmanager_select.setChecked(true);
                            } else {
                                namelist.remove(namelist.indexOf(managerlist.get(position).getName()));
                                nameidlist.remove(nameidlist.indexOf(id));
                                finalHolde.itemcmmanager_select.setChecked(false);
                            }
                        }
                    });

                } else {
                    holde.itemcmmanager_select.setVisibility(View.GONE);
                    holde.manager_card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳转到人员编辑
                            Intent intent = new Intent(context, AddComIdentityActivity.class);
                            intent.putExtra("identityid",list.get(position).getId());
                            intent.putExtra("identityinfo", (Serializable) list.get(position)); //传过去人员信息
                            context.startActivity(intent);
                        }
                    });
                }
            }

            return convertView;
        }

        // 标签
        private void setDetailsTagData(List<String> worktaglist, FlowLayout item_identity_specs) {
            // A null or empty parsed list hides the layout; any other list is drawn and shown.
            if (worktaglist != null && worktaglist.size() > 0) {
                initFlowLayout(item_identity_specs, worktaglist);
                item_identity_specs.setVisibility(View.VISIBLE);
            } else {
                item_identity_specs.setVisibility(View.GONE);
            }

        }

        // 按保存的社区标签把标签id换成名称显示
        private void initFlowLayout(FlowLayout flowlayout, List<String> taglist) {

            // Recycled rows would otherwise keep the previous row's chips.
            flowlayout.removeAllViews();
            // Tag definitions come from SharedPreferences keyed by ChatglobalDef.communityid, in
            // both modes.
            List<IdentityTagListinfo.Identitytaginfo> mlist = SharedPreferencesControl.getCommunityTag(context, String.valueOf(ChatglobalDef.communityid));
            // Each tag id of the row is matched against every stored definition, so chips follow
            // the row's tag order and ids with no definition are skipped. Example: tags "3","5"
            // with definitions 5 and 3 stored give the chip for 3, then for 5. If nothing matches,
            // setDetailsTagData still shows an empty layout.
            for (int i = 0; i < taglist.size(); i++)
                for (int i1 = 0; i1 < mlist.size(); i1++) {
                    if (String.valueOf(mlist.get(i1).getId()).equals(taglist.get(i))) {
                        // Inflating with the flow layout as parent but attachToRoot false gives
                        // the chip that layout's params before it is added.
                        CheckBox tv = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_specslist, flowlayout, false);
                        tv.setText(mlist.get(i1).getTagName());
                        System.out.println("--------tv--------" + tv.getText().toString());
                        flowlayout.addView(tv);
                    }
                }

        }


        /**
         * Caches a row's child views so getView does not look them up on each bind.
         */
        private class ViewHolde {
            private ImageView iv_managerhead;
            private TextView tv_managername,peo_item_num;
            private FlowLayout item_identity_specs;
            private CheckBox itemcmmanager_select;
            private CardView manager_card;
        }
    }



}
