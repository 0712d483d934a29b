/*
 * Shows a paginated list of youth-mode appeal records for review, ten per request, and opens a
 * detail screen for the tapped record. Each refresh (on every resume and on pull-down) clears the
 * shared list, resets to page one and bumps a generation counter. Load-more raises the page and
 * appends results. Both the activity and its adapter hold the same list object, so clearing or
 * appending through the activity followed by notifyDataSetChanged is what updates the rows.
 * Callbacks from a superseded generation are discarded, so a slow earlier response cannot mix into
 * a newer list.
 */
package com.eltetia.cloud.ui.activity.homeblog.childrenmodel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ChildrenAppealBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.view.xlistview.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChildrenManageListActivity extends BaseActivity implements View.OnClickListener, XListView.Callback {
    private TextView hometitle_name;
    private XListView manager_xlist;
    private ChildrenManagerListAdapter manageradapter;
    /**
     * The same instance is handed to the adapter, so it must be changed in place (clear/addAll)
     * and never reassigned, or the adapter would keep showing the old list.
     */
    private List<ChildrenAppealBean> list = new ArrayList<>();
    /**
     * One-based page index sent to the server; reset to 1 on refresh and raised by one on each
     * load-more.
     */
    private int page = 1;
    /**
     * Generation counter for refreshes; a response is applied only if this still equals the value
     * captured when its request was sent.
     */
    private int refreshCount = 0;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_childrenmanagelist);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("青少年模式申诉审核管理");
        nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
        manager_xlist = (XListView) findViewById(R.id.manager_xlist);
        manageradapter = new ChildrenManagerListAdapter(ChildrenManageListActivity.this,list);
        manager_xlist.setAdapter(manageradapter);
        manager_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Footer starts off and is turned on only once a non-empty page has arrived.
        manager_xlist.setfootView(false);
        manager_xlist.showHeader(true);
        manager_xlist.showFooter(true);
        // Load-more runs only when the footer is triggered by the user, never automatically on
        // scroll.
        manager_xlist.setIsAutoLoadMore(false);
        manager_xlist.setCallback(this);
        manager_xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent closechild = new Intent(ChildrenManageListActivity.this,ChildrenManageDetailActivity.class);
                // The click position runs one ahead of the list index because of the row before
                // the data, so position 1 opens list element 0.
                closechild.putExtra("info",(Serializable)list.get(position-1));
                startActivity(closechild);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume also reloads the list after returning from the detail screen.
        onHeaderTriggerd();
    }
    private void findChildrenAppealList(){
        // Captured per request; if a refresh happens while this request is in flight (for example
        // the counter goes 3 to 4), the response tagged 3 is dropped in onSuccess.
        final int requestCount = refreshCount;
        new HomeBlogPresenter().findAppealList(page, 10, new BaseCallBack<BaseResponse<List<ChildrenAppealBean>>>(){
            @Override
            public void onSuccess(BaseResponse<List<ChildrenAppealBean>> model) {
                super.onSuccess(model);
                if(requestCount!=refreshCount){
                    return;
                }
                if(model.getStatusCode()==0){
                    list.addAll(model.getData());
                    if(list!=null && list.size()>0){
                        manager_xlist.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        // A full batch of 10 suggests more may exist, so the footer stays; a short
                        // batch such as 7 hides it. On a later page an empty batch keeps the list
                        // visible because earlier rows remain.
                        manager_xlist.showFooter(model.getData().size()>=10);
                        manageradapter.notifyDataSetChanged();
                        manager_xlist.setfootView(true);
                    }else{
                        // Reached only when the list is still empty after adding this batch, i.e.
                        // the first page came back with no records.
                        manager_xlist.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                    }

                }
            }
        });
    }
    @Override
    public void onHeaderTriggerd() {
        // The handler is bound to the thread creating it, so the delayed runnable runs there about
        // one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (list!=null) {
                    list.clear();
                }
                manageradapter.notifyDataSetChanged();
                // Bumping the generation before the new request makes any still-pending page
                // responses from before the refresh be ignored.
                refreshCount++;
                page = 1;
                findChildrenAppealList();
                manager_xlist.headerFinished();
            }
        }, 1000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Load-more leaves the generation unchanged so its response is appended; a refresh
                // arriving before it returns will cause it to be discarded.
                page +=1;
                findChildrenAppealList();
                manager_xlist.footerFinished();
            }
        }, 1000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hometitle_fanhui://返回
                finish();
                break;
        }

    }
    /**
     * Row adapter over the activity's list; each row shows avatar, name, area plus house number
     * and, when present, a formatted time.
     */
    private class ChildrenManagerListAdapter extends BaseAdapter{
        private  Context context;
        private List<ChildrenAppealBean> list ;
        public ChildrenManagerListAdapter(Context context,List<ChildrenAppealBean> list) {
            this.context = context;
            this.list = list;
        }
        /**
         * 是否编辑
         */
        private boolean isEdit = false;

        @Override
        public int getCount() {
            if (list != null)
                return list.size();
            else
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
        /**
         * 改变选中按钮
         */
        public void showCheckBox(boolean isEdit){
            this.isEdit = isEdit;
            notifyDataSetChanged();
        }
        private List<String> selectlist = new ArrayList<>();
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolde holde;
            if(convertView==null){
                holde = new ViewHolde();
                // Rows are inflated once and then reused through convertView, with their child
                // views cached in a ViewHolde tag.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_managerlist,null);
                holde.manager_card = (CardView) convertView.findViewById(R.id.manager_card);
                holde.iv_managerhead = (ImageView) convertView.findViewById(R.id.iv_managerhead);
                holde.tv_managername = (TextView) convertView.findViewById(R.id.tv_managername);
                holde.peo_item_num = (TextView) convertView.findViewById(R.id.peo_item_num);
                holde.itemcmmanager_select = (CheckBox) convertView.findViewById(R.id.itemcmmanager_select);
                holde.childmanager_time = (TextView) convertView.findViewById(R.id.childmanager_time);
                convertView.setTag(holde);
            }else {
                holde = (ViewHolde) convertView.getTag();
            }
            // The avatar URL is the file host prefix followed by the record's head path, cropped
            // to a circle.
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl+list.get(position).getHead()).apply(new RequestOptions().optionalCircleCrop()).into(holde.iv_managerhead);
            holde.tv_managername.setText(list.get(position).getName());
            // proTypeId indexes the area_pro string array, so it must be within that array's
            // range; the area name is followed directly by the house number.
            holde.peo_item_num.setText(getResources().getStringArray(R.array.area_pro)[list.get(position).getProTypeId()]+list.get(position).getHouseNumber());
            // Visibility is set in both branches because reused rows may carry the time view state
            // of a previous record.
            if(list.get(position).getTime()!=null){
                holde.childmanager_time.setVisibility(View.VISIBLE);
                // The record's time string is converted to seconds before being formatted for
                // display.
                holde.childmanager_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(list.get(position).getTime())));
            }else{
                holde.childmanager_time.setVisibility(View.GONE);
            }
            return convertView;
        }
        private class ViewHolde{
            private CardView manager_card;
            private ImageView iv_managerhead;
            private TextView tv_managername;
            private TextView peo_item_num;
            private TextView childmanager_time;
            private CheckBox itemcmmanager_select;
        }
    }
}
