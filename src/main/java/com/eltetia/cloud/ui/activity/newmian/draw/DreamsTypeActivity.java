/*
 * Shows a paged list of dream entries for the big category passed in the Intent, optionally
 * narrowed by a subcategory or driven by a title. onCreate reads biglx and title, wires the views,
 * and either fetches subcategories (when title is "null") or hides the subcategory bar, then
 * requests page 1. getDreamsresultlist appends each page to dreamlist, which the list adapter
 * shares by reference, and switches between the list and an empty view. A horizontal strip and a
 * pop-up grid show the same subcategories with an extra leading "all" entry; a pick in either
 * syncs both, clears the list and restarts at page 1. Pull-down and load-more reset or advance
 * page before refetching, and a version counter drops responses from superseded page-1 requests.
 */
package com.eltetia.cloud.ui.activity.newmian.draw;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.DreamResultListBean;
import com.eltetia.cloud.http.bean.DreamTwoSortBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.DrawContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * * 根据解梦详情列表*
 */

public class DreamsTypeActivity extends BaseActivity implements View.OnClickListener, XListView.Callback {
    private TextView hometitle_fanhui, hometitle_name;
    private ImageView more_sort;
    private RelativeLayout opensort_rela,more_sortrela2;
    private MyGridView open_sortgrid;
    private DreamOpenSortAdapter opensortadapter;
    private RecyclerView fsrecycler_threesort;
    private LinearLayoutManager threesortManager;
    private DreamSortRecyclerAdapter threeadapter;
    private CardView search_term_cardview;
    /**
     * Subcategory names from the server; both selector adapters index it with position-1 because
     * their position 0 is the "all" entry.
     */
    private List<String> threetypelist = new ArrayList<>();
    private RelativeLayout nonefs_rela,typelist_rela;
    private TextView nocontent_txt;
    private XListView list_dreamtype;
    private DreamsTypeListAdapter listadapter;
    // "null" 表示不限小类（全部）
    private String smalllx="null",biglx,title;
    /**
     * 1-based page number sent with each request, always paired with a page size of 10.
     */
    private int page=1;
    /**
     * Bumped on every page-1 request so late responses belonging to an earlier filter or refresh
     * can be recognised and ignored.
     */
    private int listVersion=0;
    /**
     * The same list object is handed to listadapter, so clear() and addAll() here followed by
     * notifyDataSetChanged() are what update the visible rows.
     */
    private List<DreamResultListBean.DreamlistBean> dreamlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_dreamtype);
        // The caller must supply the "title" extra, because title.equals is called on it below;
        // the string "null" selects browse-by-category mode.
        biglx=getIntent().getStringExtra("biglx");
        title=getIntent().getStringExtra("title");
        System.out.println("-----titlebiglx------"+biglx+"-----"+title);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        more_sort = (ImageView) findViewById(R.id.more_sort);
        more_sort.setOnClickListener(this);
        opensort_rela = (RelativeLayout) findViewById(R.id.opensort_rela);
        more_sortrela2=(RelativeLayout) findViewById(R.id.more_sortrela2);
        more_sortrela2.setOnClickListener(this);
        typelist_rela=(RelativeLayout) findViewById(R.id.typelist_rela);
        open_sortgrid = (MyGridView) findViewById(R.id.open_sortgrid);
        fsrecycler_threesort = (RecyclerView) findViewById(R.id.fsrecycler_threesort);
        threesortManager = new LinearLayoutManager(this);
        threesortManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fsrecycler_threesort.setLayoutManager(threesortManager);
        search_term_cardview=(CardView)findViewById(R.id.search_term_cardview);
        nonefs_rela=(RelativeLayout)findViewById(R.id.nonefs_rela);
        nocontent_txt=(TextView)findViewById(R.id.nocontent_txt);
        list_dreamtype=(XListView)findViewById(R.id.list_dreamtype);
        listadapter=new DreamsTypeListAdapter(this,dreamlist);
        list_dreamtype.setAdapter(listadapter);
        list_dreamtype.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The footer view stays off until the first non-empty page arrives and turns it on; auto
        // load-more is off, so more pages load only through onFooterTriggerd.
        list_dreamtype.setfootView(false);
        list_dreamtype.showHeader(true);
        list_dreamtype.showFooter(true);
        list_dreamtype.setIsAutoLoadMore(false);
        list_dreamtype.setCallback(this);
        list_dreamtype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(DreamsTypeActivity.this,DreamsResultActivity.class);
                // 列表头部占用第0个位置
                intent.putExtra("id",dreamlist.get(position-1).getId());
                startActivity(intent);
            }
        });
        // In browse mode the header shows the category and subcategories are loaded; otherwise the
        // title is shown and the subcategory bar is hidden for the whole session.
        if (title.equals("null")){
            hometitle_name.setText(biglx);
            getTwoSortDreams();
        }else {
            hometitle_name.setText(title);
            typelist_rela.setVisibility(View.GONE);
        }

        getDreamsresultlist();
    }
    private void getTwoSortDreams(){
        new DrawContract().getDreamsTwoSort(biglx, new BaseCallBack<BaseResponse<DreamTwoSortBean>>(){
            @Override
            public void onSuccess(BaseResponse<DreamTwoSortBean> model) {
                super.onSuccess(model);
                // Only status 0 is handled; any other code leaves the bar in its layout state and
                // no selectors are built.
                if (model.getStatusCode()==0&&model.getStatusCode()==0){
                    if (model.getData()!=null){
                        typelist_rela.setVisibility(View.VISIBLE);
                        // With an empty smalllx string the bar is made visible but gets no
                        // adapters, so no subcategory can be picked.
                        if (!TextUtils.isEmpty(model.getData().getSmalllx())) {
                            threetypelist=AtUtils.getStringToList(model.getData().getSmalllx());
                            threeadapter=new DreamSortRecyclerAdapter(DreamsTypeActivity.this,threetypelist);
                            fsrecycler_threesort.setAdapter(threeadapter);
                            // The listener is set right after setAdapter; holders capture it when
                            // created, so holders built before this call would ignore clicks.
                            threeadapter.setItemClickListener(new DreamSortRecyclerAdapter.threeClickListener() {
                                @Override
                                public void onItemClick(View view, int posi) {
                                    // Keeps the strip and the grid highlighting the same position,
                                    // since both use the same positions.
                                    threeadapter.selectThreePosi(posi);
                                    opensortadapter.selectGridPosi(posi);
                                    dreamlist.clear();
                                    listadapter.notifyDataSetChanged();
                                    // Position 0 means no subcategory filter; otherwise shift by
                                    // one, e.g. with ["a","b"] position 2 gives smalllx "b".
                                    if (posi==0){
                                        smalllx="null";
                                    }else {
                                        smalllx=threetypelist.get(posi-1);
                                    }
                                    page=1;
                                    getDreamsresultlist();
                                }
                            });
                            // Starts highlighted at 0 to match the strip's default selection of
                            // the "all" entry.
                            opensortadapter=new DreamOpenSortAdapter(DreamsTypeActivity.this,threetypelist);
                            opensortadapter.selectGridPosi(0);
                            open_sortgrid.setAdapter(opensortadapter);
                            open_sortgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    opensortadapter.selectGridPosi(position);
                                    threeadapter.selectThreePosi(position);
                                    // Closes the pop-up grid once a choice is made, then reloads
                                    // from page 1 like the strip does.
                                    opensort_rela.setVisibility(View.GONE);
                                    dreamlist.clear();
                                    listadapter.notifyDataSetChanged();
                                    if (position==0){
                                        smalllx="null";
                                    }else {
                                        smalllx=threetypelist.get(position-1);
                                    }
                                    page=1;
                                    getDreamsresultlist();
                                }
                            });
                        }
                    }else {
                        typelist_rela.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
    private void getDreamsresultlist(){
        System.out.println("-----------http://api.example:8760/otherServer-api/findDreamsSortList/" + title + "/" + biglx + "/" + smalllx + "/" + page + "/10");
        // Only a fresh first page starts a new version; later pages reuse the current one so their
        // responses are still accepted.
        if (page==1){
            listVersion++;
        }
        final int version=listVersion;
        new DrawContract().getDreamsresult(title,biglx,smalllx,page,10, new BaseCallBack<BaseResponse<DreamResultListBean>>(){
            @Override
            public void onSuccess(BaseResponse<DreamResultListBean> model) {
                super.onSuccess(model);
                // A response whose version is older than listVersion belongs to a list that has
                // since been cleared, so appending it would mix results.
                if (version!=listVersion){
                    return;
                }
                if (model.getStatusCode()==0&&model.getStatusCode()==0){
                    // Appends rather than replaces; callers clear dreamlist beforehand whenever
                    // they reset page to 1.
                    dreamlist.addAll(model.getData().getList());
                    // The check is on the cumulative list, so the empty view appears only when no
                    // entries exist at all; an empty later page leaves earlier rows showing.
                    if (dreamlist!=null&&dreamlist.size()>0){
                        nonefs_rela.setVisibility(View.GONE);
                        search_term_cardview.setVisibility(View.VISIBLE);
                        listadapter.notifyDataSetChanged();
                        list_dreamtype.setfootView(true);
                        // Uses the total count, e.g. a first page of 7 gives 7 and hides the
                        // footer, while a full first page of 10 keeps it for loading page 2.
                        if (dreamlist.size()<10){
                            list_dreamtype.showFooter(false);
                        }else {
                            list_dreamtype.showFooter(true);
                        }
                    }else {
                        nonefs_rela.setVisibility(View.VISIBLE);
                        // Browse mode and title mode show different empty-state messages.
                        if (title.equals("null")){
                            nocontent_txt.setText("暂无数据");
                        }else {
                            nocontent_txt.setText("没有找到您要查找的信息，您可以尝试输入具体的人物、动物或物品等的名称再试一试");
                        }
                        search_term_cardview.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Back closes the screen; the more icon opens the pop-up grid and more_sortrela2 closes
        // it.
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.more_sort:
                opensort_rela.setVisibility(View.VISIBLE);
                break;
            case R.id.more_sortrela2:
                opensort_rela.setVisibility(View.GONE);
                break;
        }
    }
    @Override
    public void onHeaderTriggerd() {
        // After a one-second delay, clears any rows and reloads from page 1; headerFinished runs
        // as soon as the request is sent, not when its response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dreamlist!=null&&dreamlist.size()>0) {
                    dreamlist.clear();
                    listadapter.notifyDataSetChanged();
                }
                page=1;
                getDreamsresultlist();
                list_dreamtype.headerFinished();
            }
        }, 1000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advances to the next page before fetching, and the result is appended under the
                // current version.
                page++;
                getDreamsresultlist();
                list_dreamtype.footerFinished();
            }
        }, 1000);
    }
    //解梦列表适配器
    private class DreamsTypeListAdapter extends BaseAdapter {
        private Context context;
        private List<DreamResultListBean.DreamlistBean> dreamlist;

        /**
         * Keeps the activity's list object rather than a copy, which is why changes to dreamlist
         * show here.
         */
        public DreamsTypeListAdapter(Context context, List<DreamResultListBean.DreamlistBean> dreamlist) {
            this.context = context;
            this.dreamlist = dreamlist;
        }

        @Override
        public int getCount() {
            return dreamlist.size();
        }
        @Override
        public Object getItem(int position) {
            // Returns null; the item click handler reads the entry from dreamlist directly
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewholder;
            // Inflates and tags a holder only for new rows; recycled rows reuse the tagged holder.
            if (convertView == null) {
                viewholder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_dreamtypelist, null);
                viewholder.dreamrecord_title = (TextView) convertView.findViewById(R.id.dreamrecord_title);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            // Prefixes every title before display, and rebinds it on each call because recycled
            // rows keep old text.
            viewholder.dreamrecord_title.setText("梦见" + dreamlist.get(position).getTitle());
            return convertView;
        }

        private class ViewHolder{
            private TextView dreamrecord_title;
        }
    }
    //小类网格适配器
    private class DreamOpenSortAdapter extends BaseAdapter {
        private Context context;
        private List<String> threetypelist;
        public DreamOpenSortAdapter(Context context, List<String> threetypelist) {
            this.context = context;
            this.threetypelist = threetypelist;
        }
        @Override
        public int getCount() {
            // One more than the list size to make room for the "all" entry at position 0.
            return threetypelist.size()+1;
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
         * -1 highlights nothing until selectGridPosi is called, which happens right after
         * construction.
         */
        private int selectposition=-1;
        public void selectGridPosi(int position){
            selectposition=position;
            notifyDataSetChanged();
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView==null){
                holder=new ViewHolder();
                convertView= LayoutInflater.from(context).inflate(R.layout.fs_threesort_grid,null);
                holder.grid_threesort_item=(TextView)convertView.findViewById(R.id.grid_threesort_item);
                convertView.setTag(holder);
            }else {
                holder=(ViewHolder)convertView.getTag();
            }
            // Position 0 shows "all"; other positions map to threetypelist.get(position-1).
            if (position==0){
                holder.grid_threesort_item.setText("全部");
            }else {
                holder.grid_threesort_item.setText(threetypelist.get(position-1));
            }
            // Both branches set background and colour so recycled cells never keep a stale
            // highlight.
            if (selectposition==position){
                holder.grid_threesort_item.setBackgroundResource(R.drawable.shape_suscreen_background);
                holder.grid_threesort_item.setTextColor(Color.parseColor("#df291c"));
            }else {
                holder.grid_threesort_item.setBackgroundResource(R.drawable.specsbackground_shape);
                holder.grid_threesort_item.setTextColor(Color.parseColor("#737679"));
            }
            return convertView;
        }
        private class ViewHolder{
            TextView grid_threesort_item;
        }
    }
    /**
     * Static, so it holds no activity reference and gets its context and list only through the
     * constructor.
     */
    private static class DreamSortRecyclerAdapter extends RecyclerView.Adapter<DreamSortRecyclerAdapter.ThreeHolder> {
        private Context context;
        private threeClickListener click;
        private List<String> threetypelist;
        /**
         * Defaults to 0 so the "all" entry is highlighted before any click.
         */
        private int selectposition=0;

        public DreamSortRecyclerAdapter(Context context, List<String> threetypelist) {
            this.context = context;
            this.threetypelist = threetypelist;
        }

        @Override
        public int getItemCount() {
            // Same +1 offset as the grid so positions match between the two selectors.
            return threetypelist.size()+1;
        }
        public void selectThreePosi(int position){
            selectposition=position;
            notifyDataSetChanged();
        }
        @Override
        public ThreeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(context).inflate(R.layout.fs_threesort_item, parent, false);
            // Passes the listener held at creation time; a later setItemClickListener does not
            // reach holders that already exist.
            ThreeHolder holder = new ThreeHolder(item, click);
            return holder;
        }
        @Override
        public void onBindViewHolder(ThreeHolder holder, int position) {
            // Same label mapping as the grid: 0 is "all", the rest shift by one.
            if (position==0){
                holder.threesort_item.setText("全部");
            }else {
                holder.threesort_item.setText(threetypelist.get(position-1));
            }
            if (selectposition==position){
                holder.threesort_item.setBackgroundResource(R.drawable.shape_suscreen_background);
                holder.threesort_item.setTextColor(Color.parseColor("#df291c"));
                holder.threesort_item.setTextSize(14);
            }else {
                holder.threesort_item.setBackgroundResource(R.drawable.specsbackground_shape);
                holder.threesort_item.setTextColor(Color.parseColor("#737679"));
                holder.threesort_item.setTextSize(14);
            }
        }
        /**
         * Stores the callback used for holders created from now on.
         */
        public void setItemClickListener(threeClickListener ItemClickListener) {
            this.click= ItemClickListener;
        }

        /**
         * Reports the adapter position, which counts the leading "all" entry.
         */
        public interface threeClickListener{
            void onItemClick(View view, int position);
        }
        public class ThreeHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            private threeClickListener click;
            private TextView threesort_item;
            public ThreeHolder(View itemView, threeClickListener click) {
                super(itemView);
                this.click=click;
                threesort_item=(TextView)itemView.findViewById(R.id.threesort_item);
                itemView.setOnClickListener(this);
            }
            @Override
            public void onClick(View v) {
                // Holders created without a listener ignore clicks instead of calling through
                // null.
                if (click!=null){
                    click.onItemClick(v,getPosition());
                }
            }
        }
    }
}
