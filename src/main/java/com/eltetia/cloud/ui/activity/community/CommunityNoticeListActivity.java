/*
 * Shows a paged list of notices for either the community or the property, chosen by looktype, and
 * in management mode lets the user add notices or pick several and delete them. A pull-down, the
 * start of the screen and the event-bus string "Joinmcnotice" all reset to page 1 and reload,
 * while a pull-up advances page and appends. Each response is appended to mcnoticelist, whose
 * whole contents are then copied into the adapter. The adapter's checkbox and card clicks write
 * the activity's ids field, which the title button and the delete dialog read, and cleanData
 * resets it.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CMNoticeInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.view.xlistview.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @description ** 公告列表
 *
 */
public class CommunityNoticeListActivity extends BaseActivity implements View.OnClickListener, XListView.Callback {
    /**
     * hometitle_qita is the title-bar button that toggles selection mode, labelled "删除" when idle
     * and "完成" while selecting; mcnotice_comfire opens the editor with no notice attached.
     */
    private TextView hometitle_qita,mcnotice_comfire;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    /**
     * inputype 1 gives a read-only "more notices" list and any other value the management list;
     * looktype 1 queries by property id, anything else by community id, and it is passed on to
     * every screen this one starts.
     */
    private int inputype,looktype;
    private XListView mcnotic_xlist;
    /**
     * Every row loaded since the last refresh, in page order; the adapter keeps its own copy,
     * refreshed through addData after each successful response.
     */
    private List<CMNoticeInfo.MCNoticebean> mcnoticelist = new ArrayList<>();
    private McNoticeListAdapter adapter;
    /**
     * 1-based page number sent with the next request; onHeaderTriggerd resets it and a failed
     * later page steps it back.
     */
    private int page = 1;
    Dialog deleteDialog;
    /**
     * Selected notice ids as joined by AtUtils.listtoStringname, written by the adapter's click
     * handlers and set to an empty string by cleanData; null or empty means nothing is selected.
     */
    String ids;
    /**
     * True while checkboxes are shown; changed only by the title button.
     */
    private boolean isEdit=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcnoticelist);
        // Both extras default to 0, which gives the management list for community notices.
        inputype=getIntent().getIntExtra("inputype",0);
        looktype=getIntent().getIntExtra("looktype",0);
        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("删除");
        hometitle_qita.setOnClickListener(this);
        mcnotice_comfire = (TextView) findViewById(R.id.mcnotice_comfire);
        mcnotice_comfire.setOnClickListener(this);
        if(inputype==1){
            hometitle_name.setText("更多公告");
            hometitle_qita.setVisibility(View.GONE);
            mcnotice_comfire.setVisibility(View.GONE);
        }else {
            hometitle_name.setText("首页公告管理");
            hometitle_qita.setVisibility(View.VISIBLE);
            mcnotice_comfire.setVisibility(View.VISIBLE);
        }
        nocontent_rela=(RelativeLayout)findViewById(R.id.nocontent_rela) ;
        nocontent_tip=(TextView)findViewById(R.id.nocontent_tip) ;
        mcnotic_xlist = (XListView) findViewById(R.id.mcnotic_xlist);
        adapter = new McNoticeListAdapter(this);
        mcnotic_xlist.setAdapter(adapter);
        mcnotic_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mcnotic_xlist.setfootView(false);
        mcnotic_xlist.showHeader(true);
        mcnotic_xlist.showFooter(true);
        mcnotic_xlist.setIsAutoLoadMore(false);
        mcnotic_xlist.setCallback(this);
        mcnotic_xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent=new Intent(CommunityNoticeListActivity.this,EditCommunityNoticeActivity.class);
                // The clicked position is reduced by one before indexing mcnoticelist, so position
                // 1 opens the first notice.
                intent.putExtra("mcnoticeinfo",(Serializable)mcnoticelist.get(position-1));
                intent.putExtra("looktype",looktype);
                startActivity(intent);
            }
        });
        // Paired with unregister in onDestroy; joinmcnotice is the @Subscribe handler for this
        // registration.
        register(this);
        // Loads page 1 on start, the same way a pull-down does.
        onHeaderTriggerd();
    }

    @Subscribe
    public void joinmcnotice(String s) {
        if (!TextUtils.isEmpty(s) && s.equals("Joinmcnotice")) {
            onHeaderTriggerd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregister(this);
    }

    /**
     * Requests one page of 10 notices for the current page and owner, appends it to mcnoticelist
     * and pushes the whole list to the adapter. Example: page 1 returns 10 rows and page 2 returns
     * 4, so the list holds 14 rows and the footer is hidden.
     */
    private void getnoticeinfolist() {
        long id;
        int type;
        // looktype 1 sends the property id with type 1; every other value sends the community id
        // with type 0.
        if(looktype==1){
            id= ChatglobalDef.propertyid;
            type=1;
        }else {
             id= ChatglobalDef.communityid;
             type=0;
         }
        new CommunityPresenter().getmcnoticelistinfo(id, type, page, 10, new BaseCallBack<BaseResponse<CMNoticeInfo>>() {
            @Override
            public void onSuccess(BaseResponse<CMNoticeInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    mcnoticelist.addAll(model.getData().getList());
                    // The empty branch depends on the accumulated list, so a later empty page
                    // keeps earlier rows on screen.
                    if (mcnoticelist != null && mcnoticelist.size() > 0) {
                        mcnotic_xlist.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        // This tests the page just loaded. A page of fewer than 10 hides the
                        // footer, since no further rows remain.
                        if (model.getData().getList().size() < 10) {
                            mcnotic_xlist.showFooter(false);
                        } else {
                            mcnotic_xlist.showFooter(true);
                        }
                    } else {
                        mcnotic_xlist.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无公告");
                    }
                    // Passes the whole accumulated list rather than the new page; addData clears
                    // and refills the adapter's copy, so no row appears twice.
                    adapter.addData(mcnoticelist);
                    mcnotic_xlist.setfootView(true);
                } else if (page > 1) {
                    --page;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // Entering selection mode needs at least one loaded notice; with an empty list the
                // tap does nothing.
                if(!isEdit){
                    if (mcnoticelist != null && mcnoticelist.size() > 0) {
                        hometitle_qita.setText("完成");
                        adapter.showCheckBox(!isEdit);
                        isEdit=true;
                    }
                }else {
                    // Leaving selection mode asks for confirmation only when something is
                    // selected, and the mode is closed in both cases before either dialog button
                    // can be pressed.
                    if(!TextUtils.isEmpty(ids)){
                    showDeleteDialog();
                    }
                    isEdit=false;
                    adapter.showCheckBox(false);
                    hometitle_qita.setText("删除");
                }
                break;
                case R.id.mcnotice_comfire:
                Intent intent=new Intent(CommunityNoticeListActivity.this,EditCommunityNoticeActivity.class);
                intent.putExtra("looktype",looktype);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a confirm dialog: OK runs the deletion and cancel drops the selection. Since isEdit
     * is already false when either button is pressed, showCheckBox(isEdit) keeps the checkboxes
     * hidden.
     */
    private void showDeleteDialog() {
        deleteDialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(view);
        TextView ok = (TextView) view.findViewById(R.id.autoupdate_ok);
        ok.setText("确定");
        TextView cancel = (TextView) view.findViewById(R.id.autoupdate_cancel);
        cancel.setText("取消");
        TextView content = (TextView) view.findViewById(R.id.autoupdate_text);
        content.setText("确定要删除吗？");
        content.setGravity(Gravity.CENTER);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detenoticelist();
                deleteDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.showCheckBox(isEdit);
                // Empties ids and the adapter's selected list so the next selection starts from
                // nothing.
                adapter.cleanData();
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * Sends all selected ids in one request. On status 0 it reloads from page 1 and clears the
     * selection; on any other status ids and the selected list are kept.
     */
    private void detenoticelist() {
        if(TextUtils.isEmpty(ids)){
            adapter.showCheckBox(false);
        }else {
            new CommunityPresenter().delmcnotice(ids, new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0) {
                        onHeaderTriggerd();
                        adapter.showCheckBox(isEdit);
                        adapter.cleanData();
                    }
                }
            });
        }
    }

    @Override
    public void onHeaderTriggerd() {
        if (mcnoticelist != null) {
            mcnoticelist.clear();
        }
        page = 1;
        getnoticeinfolist();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mcnotic_xlist.headerFinished();
            }
        }, 500);

    }

    @Override
    public void onFooterTriggerd() {
        // The page advances before the request, and a non-zero status steps it back.
        ++page;
        getnoticeinfolist();
        // As with the header, the footer is closed after a fixed 500 ms, independent of the
        // response.
        new Handler().postDelayed(()->{
            mcnotic_xlist.footerFinished();
        }, 500);
    }

    /**
     * Non-static inner class, so it reads the activity's inputype and looktype and writes its ids
     * field. Its own isEdit shadows the activity's and changes only through showCheckBox.
     */
    private class McNoticeListAdapter extends BaseAdapter {
        private Context context;
        private List<CMNoticeInfo.MCNoticebean> mcnoticelist;
        private boolean isEdit=false;
        /**
         * Ids of checked rows as strings, in click order; an id is added only when absent, so the
         * list never holds duplicates.
         */
        private List<String> list=new ArrayList<>();

        public McNoticeListAdapter(Context context) {
            this.context = context;
            mcnoticelist = new ArrayList<>();
        }
        public void cleanData(){
            ids="";
            list.clear();
            notifyDataSetChanged();
        }
        /**
         * Replaces rather than appends, which is why the activity always passes its full list.
         */
        public void addData(List<CMNoticeInfo.MCNoticebean> mcnoticelist) {
            this.mcnoticelist.clear();
            this.mcnoticelist.addAll(mcnoticelist);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (mcnoticelist != null) {
                return mcnoticelist.size();
            }
            return 0;
        }

        /**
         * Rows are read straight from mcnoticelist by position; the click handlers here use
         * neither getItem nor getItemId.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void showCheckBox(boolean isEdit){
            this.isEdit = isEdit;
            this.notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_mcnoticelist, null);
                holder.itemdetail_cardview = (CardView) view.findViewById(R.id.itemdetail_cardview);
                holder.itemmcnotice_title = (TextView) view.findViewById(R.id.itemmcnotice_title);
                holder.itemmcnotice_time = (TextView) view.findViewById(R.id.itemmcnotice_time);
                holder.cb_noticelist_select = (CheckBox) view.findViewById(R.id.cb_noticelist_select);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Each field is set on every bind, including an empty time when refreshTime is null,
            // so a recycled view never keeps the previous row's text.
            holder.itemmcnotice_title.setText(mcnoticelist.get(position).getContent());
            if (mcnoticelist.get(position).getRefreshTime() != null) {
                // The refresh-time string is turned into seconds by DateTimeUtils and then
                // formatted by DateFormatUtils.
                holder.itemmcnotice_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(mcnoticelist.get(position).getRefreshTime())));
            } else {
                holder.itemmcnotice_time.setText("");
            }
            // The selection key is the notice id as text, matching the strings that are joined
            // into ids.
            String id = String.valueOf(mcnoticelist.get(position).getId());
            // Read-only mode: a card tap opens the detail screen with isshowmore false, and no
            // selection is offered.
            if(inputype==1){
                holder.itemdetail_cardview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(context, CommunityNoticeDetailActivity.class);
                        intent.putExtra("looktype",looktype);
                        intent.putExtra("mcnoticeinfo",(Serializable)mcnoticelist.get(position));
                        intent.putExtra("isshowmore",false);
                        context.startActivity(intent);
                    }
                });
            }else {
                if (isEdit) {
                    holder.cb_noticelist_select.setVisibility(View.VISIBLE);
                    // Checked state is restored from list on each bind, since a recycled checkbox
                    // may still show another row's state.
                    if(list.contains(id)){
                        holder.cb_noticelist_select.setChecked(true);
                    }else {
                        holder.cb_noticelist_select.setChecked(false);
                    }
                    ViewHolder finalHolder = holder;
                    // The checkbox and the card run the same toggle, so tapping either selects or
                    // deselects the row and rebuilds ids from the whole list.
                    holder.cb_noticelist_select.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (list.contains(id)) {
                                int index = list.indexOf(id);
                                list.remove(index);
                                finalHolder.cb_noticelist_select.setChecked(false);
                            } else {
                                list.add(id);
                                finalHolder.cb_noticelist_select.setChecked(true);
                            }
                            ids = AtUtils.listtoStringname(list);
                        }
                    });
                    holder.itemdetail_cardview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (list.contains(id)) {
                                int index = list.indexOf(id);
                                list.remove(index);
                                finalHolder.cb_noticelist_select.setChecked(false);
                            } else {
                                list.add(id);
                                finalHolder.cb_noticelist_select.setChecked(true);
                            }
                            ids = AtUtils.listtoStringname(list);
                        }
                    });
                } else {
                    // Outside selection mode the checkbox is hidden and a card tap opens the
                    // editor with this notice.
                    holder.cb_noticelist_select.setVisibility(View.GONE);
                    holder.itemdetail_cardview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, EditCommunityNoticeActivity.class);
                            intent.putExtra("mcnoticeinfo",(Serializable)mcnoticelist.get(position));
                            intent.putExtra("looktype",looktype);
                            context.startActivity(intent);

                        }
                    });
                }
            }
            return view;
        }

        private class ViewHolder {
            private CardView itemdetail_cardview;
            private TextView itemmcnotice_title;
            private TextView itemmcnotice_time;
            private CheckBox cb_noticelist_select;

        }
    }
}
