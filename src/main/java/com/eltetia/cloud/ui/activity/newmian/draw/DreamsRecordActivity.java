/*
 * Shows the current user's dream-interpretation records as a paged list with pull-to-refresh and
 * pull-up loading. Both refresh and load-more wait one second, set the page number and call
 * getDreamrecordlist, which requests 20 records and appends them to the shared list. That list
 * backs the adapter, so a refresh clears it before fetching page 1 again. Depending on the result,
 * the code shows either the record card or the empty-data panel, and it hides the footer when a
 * page comes back short. Tapping a row opens DreamsResultActivity with that record's dream id.
 */
package com.eltetia.cloud.ui.activity.newmian.draw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.DreamsRecordBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.DrawContract;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 解梦记录
* @ClassName: DreamsRecordActivity
 */

public class DreamsRecordActivity extends BaseActivity implements View.OnClickListener, XListView.Callback{

    private TextView hometitle_fanhui;  //标题返回
    private TextView hometitle_name;   //标题名字

    private CardView search_term_cardview;
    private RelativeLayout nonefs_rela;
    private TextView nocontent_txt; //没有数据时显示出来的文字
    private XListView list_dreamrecord;

    /**
     * Current page number. A refresh resets it to 1, and each footer pull adds one before
     * fetching.
     */
    private int page=1;
    private DreamsRecordAdapter adapter;
    private List<DreamsRecordBean.DreamsRecord> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dreamsrecord);
        hometitle_fanhui=(TextView)findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name=(TextView)findViewById(R.id.hometitle_name);
        hometitle_name.setText("解梦记录");
        search_term_cardview=(CardView) findViewById(R.id.search_term_cardview);
        nonefs_rela=(RelativeLayout)findViewById(R.id.nonefs_rela);
        nocontent_txt=(TextView)findViewById(R.id.nocontent_txt);
        list_dreamrecord=(XListView)findViewById(R.id.list_dreamrecord);

        // The adapter keeps the same list instance, so appends and clears on list appear once
        // notifyDataSetChanged is called.
        adapter=new DreamsRecordAdapter(this,list);
        list_dreamrecord.setAdapter(adapter);
        list_dreamrecord.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The footer is off until the first non-empty response enables it. Auto-load is off, so
        // more records load only on an explicit pull.
        list_dreamrecord.setfootView(false);
        list_dreamrecord.showHeader(true);
        list_dreamrecord.showFooter(true);
        list_dreamrecord.setIsAutoLoadMore(false);
        list_dreamrecord.setCallback(this);

        list_dreamrecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent i=new Intent(DreamsRecordActivity.this,DreamsResultActivity.class);
                // Position is offset by one for the list's header row, so the first record arrives
                // as position 1 and maps to list index 0.
                i.putExtra("id",list.get(position-1).getDreamId());
                startActivity(i);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume triggers a full refresh, including a return from the result screen, so the
        // list is rebuilt from page 1.
        onHeaderTriggerd();
    }

    private class DreamsRecordAdapter extends BaseAdapter {

        private Context context;
        private List<DreamsRecordBean.DreamsRecord> recordlist;

        public DreamsRecordAdapter(Context context,List<DreamsRecordBean.DreamsRecord> recordlist) {
            this.context = context;
            this.recordlist=recordlist;
        }

        @Override
        public int getCount() {
            return recordlist.size();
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
            ViewHolder holder;
            View view = null;
            // A new row view is inflated only when there is no recycled view. Its holder is kept
            // in the view's tag so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(context, R.layout.item_dreamsrecord, null);
                holder.dreamrecord_time=(TextView)view.findViewById(R.id.dreamrecord_time);
                holder.dreamrecord_title=(TextView)view.findViewById(R.id.dreamrecord_title);

                view.setTag(holder);
            }else{
                holder=(ViewHolder) convertView.getTag();
                view=convertView;
            }

            holder.dreamrecord_title.setText( recordlist.get(position).getTitle() );
            holder.dreamrecord_time.setText( recordlist.get(position).getTime() );

            return view;
        }

        private class ViewHolder {
            private TextView dreamrecord_title;   //解梦记录标题
            private TextView dreamrecord_time;   //解梦记录时间
        }
    }


    /**
    * 获取解梦记录接口
    *
    */
    private void getDreamrecordlist(){
        // Requests one page of up to 20 records for the stored user id. The response is handled
        // asynchronously in onSuccess.
        new DrawContract().getDreamrecordinfo(SharedPreferencesControl.getInstance().getUserId2(), page, 20, new BaseCallBack<BaseResponse<DreamsRecordBean>>() {
            @Override
            public void onSuccess(BaseResponse<DreamsRecordBean> model) {
                super.onSuccess(model);
                // Only status code 0 is handled. Any other code leaves the list and the views
                // unchanged.
                if(model.getStatusCode() == 0 && model.getStatusCode()==0){
                    // The new page is appended, not swapped in, which is why onHeaderTriggerd
                    // clears the list before asking for page 1.
                    list.addAll(model.getData().getList() );

                    if(list != null && list.size() > 0){
                        nonefs_rela.setVisibility(View.GONE);
                        search_term_cardview.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                        list_dreamrecord.setfootView(true);
                        if(list.size() < 20){
                            list_dreamrecord.showFooter(false);
                        }
                        // A page with fewer than 20 records is taken as the last one and hides the
                        // footer. For example, if page 3 returns 7 records, the footer is hidden,
                        // while 20 records keep it shown.
                        if( model.getData().getList().size() <20 ){
                            list_dreamrecord.showFooter(false);
                        }else{
                            list_dreamrecord.showFooter(true);
                        }
                    }else{  //空页面
                        nonefs_rela.setVisibility(View.VISIBLE);
                        nocontent_txt.setText("暂无数据");
                        search_term_cardview.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    /****
     * 下拉刷新
     */
    @Override
    public void onHeaderTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (list != null && list.size() > 0) {
                    // The list is cleared and the adapter notified before the new request, so
                    // stale rows are not shown while page 1 loads.
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                getDreamrecordlist();
                // The header is marked finished as soon as the request is sent, not when its
                // response arrives.
                list_dreamrecord.headerFinished();
            }
        }, 1000);
    }

    /*****
     * 上拉加载更多
     */
    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is advanced before fetching, so the request asks for the next page
                // after those already appended.
                page += 1;
                getDreamrecordlist();
                list_dreamrecord.footerFinished();
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.hometitle_fanhui:
               finish();
               break;
           default:
       }
    }
}
