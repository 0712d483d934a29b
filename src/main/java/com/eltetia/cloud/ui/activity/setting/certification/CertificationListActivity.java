/*
 * Lists V-certification applications ten per page in an XListView and opens
 * CertificationDetailActivity for the tapped one. One list instance is shared by the activity and
 * the adapter: a header refresh clears it, resets page to 1 and fetches, and a footer pull
 * increments page and fetches. Each successful response is appended to that list. onResume always
 * triggers a header refresh, so coming back from the detail screen reloads from page 1.
 */
package com.eltetia.cloud.ui.activity.setting.certification;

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
import com.eltetia.cloud.http.bean.BigVExamineList;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.view.xlistview.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CertificationListActivity extends BaseActivity implements View.OnClickListener, XListView.Callback {

    private TextView hometitle_name;

    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;

    private XListView manager_xlist;
    private CertificationListAdapter manageradapter;
    /**
     * The adapter holds this same instance and it is never replaced, only cleared and appended to,
     * so notifyDataSetChanged shows the current content.
     */
    private List<BigVExamineList> list = new ArrayList<>();
    /**
     * One-based page number sent to findVExamineList; reset to 1 on refresh and raised by one per
     * footer pull.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_childrenmanagelist);

        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);

        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("V认证管理");

        nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);

        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);

        manager_xlist = (XListView) findViewById(R.id.manager_xlist);
        manageradapter = new CertificationListAdapter(this, list);
        manager_xlist.setAdapter(manageradapter);
        manager_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);

        manager_xlist.setfootView(false);
        manager_xlist.showHeader(true);
        manager_xlist.showFooter(true);
        manager_xlist.setIsAutoLoadMore(false);
        manager_xlist.setCallback(this);

        manager_xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CertificationListActivity.this,CertificationDetailActivity.class);
                // The position counts the list header row, so position 1 is list index 0; hence
                // the minus one.
                intent.putExtra("info",(Serializable) list.get(position-1));
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the detail screen, so an entry just
        // approved or rejected is reloaded.
        onHeaderTriggerd();
    }


    /**
     * Requests page number page with page size 10 and appends the result rather than replacing the
     * list. Nothing happens when the status code is not 0.
     */
    private void findCertificationList(){
        new MainHomePresenter().findVExamineList(page, 10, new BaseCallBack<BaseResponse<List<BigVExamineList>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BigVExamineList>> model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    list.addAll(model.getData());

                    // The empty state depends on the whole accumulated list, not on this page; for
                    // example, with 20 items loaded, an empty page 3 keeps the list visible.
                    if (list != null && list.size() > 0) {
                        manager_xlist.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        // This compares the size of the page just fetched, so a short or empty
                        // page hides the footer.
                        if (model.getData().size() < 10) {//获取条数小于最大条数说明没有更多数据 不再加载更多
                            manager_xlist.showFooter(false);
                        }
                        manageradapter.notifyDataSetChanged();
                        manager_xlist.setfootView(true);
                    } else {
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
        // The reset and the fetch run after a 1000 ms delay. headerFinished is called right after
        // the request is started, not from its callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (list!=null){
                    // Clearing and notifying before the new request keeps the adapter from showing
                    // old rows mixed with the new first page.
                    list.clear();
                    manageradapter.notifyDataSetChanged();
                }
                page = 1;
                // A short page turned load-more off; a fresh first page may have more after it.
                manager_xlist.showFooter(true);
                findCertificationList();

                manager_xlist.headerFinished();
            }
        }, 1000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Incremented before fetching; for example, after the first page, a footer pull
                // asks for page 2 and appends it.
                page++;
                findCertificationList();
                manager_xlist.footerFinished();
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui://返回
                finish();
                break;
        }
    }

    /**
     * Renders rows straight from the shared list. getItem and getItemId are placeholders; the
     * click handler reads the activity's list directly.
     */
    private class CertificationListAdapter extends BaseAdapter {

        private Context context;
        private List<BigVExamineList> list;

        public CertificationListAdapter(Context context, List<BigVExamineList> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolde viewHolde;
            // A row view is inflated only when none is being recycled. Its child views are cached
            // in a ViewHolde stored as the tag, so reused rows skip the findViewById calls.
            if (convertView == null) {
                viewHolde = new ViewHolde();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_managerlist, null);

                viewHolde.manager_card = (CardView) convertView.findViewById(R.id.manager_card);

                viewHolde.iv_managerhead = (ImageView) convertView.findViewById(R.id.iv_managerhead);

                viewHolde.tv_managername = (TextView) convertView.findViewById(R.id.tv_managername);
                viewHolde.peo_item_num = (TextView) convertView.findViewById(R.id.peo_item_num);
                viewHolde.itemcmmanager_select = (CheckBox) convertView.findViewById(R.id.itemcmmanager_select);
                viewHolde.childmanager_time = (TextView) convertView.findViewById(R.id.childmanager_time);
                convertView.setTag(viewHolde);

            } else {
                viewHolde = (ViewHolde) convertView.getTag();
            }


            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + list.get(position).getHead())
                    .apply(new RequestOptions().optionalCircleCrop()).into(viewHolde.iv_managerhead);

            viewHolde.tv_managername.setText(list.get(position).getName());

            // Same label as the detail screen: getProTypeId() indexes area_pro and must be in
            // range, followed by the house number.
            viewHolde.peo_item_num.setText(getResources().getStringArray(R.array.area_pro)[list.get(position).getProTypeId()] + list.get(position).getHouseNumber());

            // The time view is shown only when getTime() is non-null. The string is converted to
            // seconds before formatting.
            if (list.get(position).getTime() != null) {
                viewHolde.childmanager_time.setVisibility(View.VISIBLE);
                viewHolde.childmanager_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(list.get(position).getTime())));
            } else {
                viewHolde.childmanager_time.setVisibility(View.GONE);
            }


            return convertView;
        }

        private class ViewHolde {
            private CardView manager_card;
            private ImageView iv_managerhead;
            private TextView tv_managername, peo_item_num;
            private CheckBox itemcmmanager_select;
            private TextView childmanager_time;
        }
    }
}
