/*
 * Builds the cloud-store home screen: a shop header with avatar and name, a paged grid of shortcut
 * tiles with dot indicators, and two grids plus a horizontal list of placeholder cells. initData
 * splits the parallel icons and names arrays into pages of at most eight AppModule entries, which
 * AppPageAdapter turns into one four-column MyGridView per page through AppGridAdapter. Tapping a
 * tile passes its label to OnAppClickListener, which decides by text which screen to start. On
 * every resume getMainStoreinfo asks StoreRoomPresenter for the shop info and fills the header if
 * the response status is 0.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.StoreRoomInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.view.CustomViewPager;
import com.eltetia.cloud.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MainCloudStoreActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout fanhui_linear,myapp_viewGroup;
    private StoreDataAdapter dataadapter;
    private UserBusinessAdapter businessadapter;
    /**
     * Holds one page per entry of appModules; myapp_viewGroup beside it receives one indicator dot
     * per page, so the two stay the same length.
     */
    private CustomViewPager myapp_pager;
    /**
     * 图标数组
     */
    private int[] icons;
    /**
     * 文字数组
     */
    private String[] names;
    /**
     * 存储多页应用
     */
    private List<List<AppModule>> appModules;
    /**
     * 用于动态添加小圆圈
     */
    ImageView[] imageViews;
    private ImageView store_head;
    private TextView store_username;
    private MyGridView storedata_grid,userbusiness_grid;
    private LinearLayoutManager linearLayoutManager;

    private RecyclerView marketdata_list;
    private GalleryAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainstore);

        fanhui_linear=findViewById(R.id.fanhui_linear);
        fanhui_linear.setOnClickListener(this);
        store_head=findViewById(R.id.store_head);
        store_username=findViewById(R.id.store_username);
        myapp_pager=findViewById(R.id.myapp_pager);
        myapp_viewGroup=findViewById(R.id.myapp_viewGroup);
        // initData must run after myapp_pager and myapp_viewGroup are found, because it sets the
        // pager adapter and adds the dots to that container; calling it earlier would dereference
        // null views.
        initData();

        storedata_grid=findViewById(R.id.storedata_grid);
        dataadapter=new StoreDataAdapter(MainCloudStoreActivity.this);
        storedata_grid.setAdapter(dataadapter);

        marketdata_list=findViewById(R.id.marketdata_list);
        linearLayoutManager=new LinearLayoutManager(MainCloudStoreActivity.this);
        // Horizontal orientation makes marketdata_list scroll sideways like a gallery instead of
        // stacking its cells.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        marketdata_list.setLayoutManager(linearLayoutManager);
        mAdapter=new GalleryAdapter(MainCloudStoreActivity.this);
        marketdata_list.setAdapter(mAdapter);

        userbusiness_grid=findViewById(R.id.userbusiness_grid);
        businessadapter=new UserBusinessAdapter(MainCloudStoreActivity.this);
        userbusiness_grid.setAdapter(businessadapter);
    }

    /**
     * Fills icons and names, groups them into appModules pages, attaches the pager adapter and
     * builds the indicator dots; the pager listener registered here keeps the dots in step with
     * swipes.
     */
    private void initData(){
        /**
         * 图标数组
         */
        icons = new int[] { R.mipmap.jd_btn_1279,R.mipmap.jd_btn_1288,R.mipmap.jd_btn_1280,
                R.mipmap.jd_btn_1281,R.mipmap.jd_btn_1289,R.mipmap.jd_btn_1282};

        /**
         * 文字数组
         */
        names = new String[] { "店铺","发布商品","商品","订单","营销","添加"};

        // icons与names长度不一致，进去也没用
        if (icons.length!=names.length) {
            // Returning here leaves appModules null and the pager without an adapter, so the
            // shortcut area stays empty when the two arrays disagree in length.
            return;
        }
        // 适配器里面是一个集合，所以最外层还有个集合来装
        appModules = new ArrayList<List<AppModule>>();

        int length = icons.length;
        // 一共有几页，比如6个为1页，8个为1页
        int pageCount = length / 8;
        // Rounds the page count up: with 6 entries 6/8 is 0 and 6%8 is 6, giving 1 page; with 10
        // entries it would be 1 plus 1, giving 2 pages.
        if (length%8>0){
            pageCount=pageCount+1;
        }
        // 每页最多装8个，剩下的放到下一页
        for (int j = 0; j< pageCount; j++) {
            // 存放每页应用的集合，集合大小永远不大于8
            List<AppModule> apps = new ArrayList<AppModule>();
            // Each page starts at index j*8, so with 10 entries page 0 takes indices 0 to 7 and
            // stops at size 8, while page 1 takes 8 and 9 and ends with the arrays.
            for (int i = j*8; i < length; i++) {
                // 最多装8个就戛然而止
                apps.add(new AppModule(icons[i], names[i]));
                if (apps.size() == 8) {
                    break;
                }
            }
            // 将存放的每页的小应用集合整体装载
            appModules.add(apps);
        }

        // The adapter is set only after appModules is filled, since AppPageAdapter.getCount reads
        // its size.
        myapp_pager.setAdapter(
                        new AppPageAdapter());
        // 实例化imageViews
        imageViews = new ImageView[appModules.size()];

        // Creates one dot per page, the first in the pressed drawable and the rest in the default
        // one, so page 0 is shown as selected before any swipe.
        for (int i = 0; i < appModules.size(); i++) {
            // 实例化一个imageView
            ImageView imageView = new ImageView(this);
            imageViews[i] = imageView;
            if (i==0) {
                // 第一张显示选中状态
                imageViews[i].setImageResource(R.drawable.shape_store_circle_pressed);
            } else {
                // 其余显示未选中状态
                imageViews[i].setImageResource(R.drawable.shape_usered_circle_default);
            }
            // 新建布局参数
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only dots after the first get a left margin, which spaces them apart without
            // shifting the first dot.
            if (i != 0)
                layoutParams.leftMargin = 8;
            // 设置LayoutParams
            imageView.setLayoutParams(layoutParams);
            // 将小圆点添加到容器中
            myapp_viewGroup.addView(imageView);

            // 设置选择，滑动的监听器
            myapp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                // Marks the dot at pageNum as pressed and every other index as default, so exactly
                // one dot looks selected after each page change.
                @Override
                public void onPageSelected(int pageNum) {
                    // 再遍历一遍图标数组
                    for (int j = 0; j < imageViews.length; j++) {
                        imageViews[pageNum]
                                .setImageResource(R.drawable.shape_store_circle_pressed);

                        // 不是当前选中的page，其小圆点设置为未选中的状态
                        if (pageNum != j) {
                            imageViews[j]
                                    .setImageResource(R.drawable.shape_usered_circle_default);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    @Override
    protected void onResume() {
        // Issuing the request on every resume refreshes the header after the user returns from a
        // screen that may have changed the shop.
        getMainStoreinfo();
        super.onResume();
    }

    /**
     * 查询商铺信息
     */
    private void getMainStoreinfo() {
        // The shop is looked up by the user id kept in SharedPreferencesControl; the result
        // arrives later in onSuccess.
        new StoreRoomPresenter().getstoreInfo(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<StoreRoomInfo>>() {
            @Override
            public void onSuccess(BaseResponse<StoreRoomInfo> model) {
                super.onSuccess(model);
                // The response can arrive after the activity is gone, and Glide refuses to start a
                // load for a destroyed activity, so the callback stops here.
                if (MainCloudStoreActivity.this.isDestroyed()) {
                    return;
                }
                // Status code 0 is treated as success; any other code leaves the avatar and name
                // as they were.
                if (model.getStatusCode() == 0) {
                    // The avatar URL is the image host, a slash, then the returned shop head path,
                    // and circleCrop renders it round.
                    Glide.with(MainCloudStoreActivity.this)
                            .load(RetrofitHelper.imghostUrl + "/" + model.getData().getShopHead())
                            .apply(new RequestOptions().circleCrop())
                            .into(store_head);
                    store_username.setText(model.getData().getShopName());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_linear:
                finish();
                break;
        }
    }

    /**
     * 点击事件暂时写死
     */
    private void OnAppClickListener(String vname) {
        // Dispatch is by label text, so a name in the names array must match a case exactly; only
        // "发布商品" and "商品" start an activity, and other labels return without action.
        switch (vname){
            case "店铺":

                break;
            case "发布商品":
                startActivity(new Intent(MainCloudStoreActivity.this,AddGoodsActivity.class));
                break;
            case "商品":
                startActivity(new Intent(MainCloudStoreActivity.this, MainStoreGoodsActivity.class));
                break;
            case "订单":

                break;
            case "营销":

                break;
            case "添加":

                break;
        }
    }

    /**
     * 应用模块
     */
    private class AppModule {
        /**
         * icon holds a drawable resource id from the icons array; name is both the shown label and
         * the key passed to OnAppClickListener.
         */
        public int icon;

        public String name;

        public AppModule(int icon, String name) {
            this.icon = icon;
            this.name = name;
        }
    }

    /**
     * 应用宫格适配器
     */
    private class AppGridAdapter extends BaseAdapter {
        List<AppModule> mModules;

        public AppGridAdapter(List<AppModule> modules) {

            // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
            if (modules != null)
                mModules = modules;
            else
                mModules = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return mModules.size();
        }

        @Override
        public Object getItem(int position) {
            return mModules.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated for every call, so convertView is never reused and each cell
            // gets its own click listener.
            convertView = LayoutInflater.from(MainCloudStoreActivity.this).inflate(R.layout.view_homepage_quick, null);
            ImageView icon = convertView.findViewById(R.id.view_tab_icon);
            TextView name = convertView.findViewById(R.id.view_tab_name);
            TextView nuread = convertView.findViewById(R.id.nuread_red);
            icon.setImageResource(mModules.get(position).icon);
            name.setText(mModules.get(position).name);
            // The final position is captured, so a tap forwards the name of the module shown in
            // that cell.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnAppClickListener(mModules.get(position).name);
                }
            });
            return convertView;
        }
    }

    /**
     * ViewPager适配器
     */
    private class AppPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // One page per entry of appModules; with the six shortcuts this is a single page.
            return appModules.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh grid is built each time a page is instantiated; with four columns a full
            // page of eight tiles forms two rows.
            MyGridView appGrid = new MyGridView(MainCloudStoreActivity.this);
            appGrid.setAdapter(new AppGridAdapter(appModules.get(position)));
            appGrid.setNumColumns(4);
            appGrid.setVerticalSpacing(17);
            container.addView(appGrid);
            return appGrid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views added in instantiateItem are removed from the container here; other objects go
            // to the base class.
            if (object instanceof View) {
                container.removeView((View) object);
            } else {
                super.destroyItem(container, position, object);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the grid view itself, so a page matches its object by
            // identity.
            return view == object;
        }
    }

    /**
     * 用户业务数据
     */
    private class UserBusinessAdapter extends BaseAdapter {
        private Context context;

        public UserBusinessAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The grid always shows five cells, independent of any data.
            return 5;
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
            ViewHolder holder = null;
            // The first inflation stores a ViewHolder in the view tag; a recycled view reads it
            // back instead of looking up its children again.
            if (convertView==null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_businessgrid,null);
                holder.business_num=convertView.findViewById(R.id.business_num);
                holder.storebusiness_text=convertView.findViewById(R.id.storebusiness_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            // The holder's text views are found but not written, so each cell shows what
            // item_businessgrid defines.
            return convertView;
        }

        private class ViewHolder{
            private TextView business_num,storebusiness_text;
        }
    }

    private class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        private LayoutInflater mInflater;

        public GalleryAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public GalleryAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflating with the parent and attachToRoot false applies the RecyclerView's layout
            // params while leaving attachment to the RecyclerView.
            View view = mInflater.inflate(
                    R.layout.market_item, viewGroup, false
            );
            GalleryAdapter.ViewHolder viewHolder = new GalleryAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public int getItemCount() {
            // The list always reports five items, each inflated from market_item.
            return 5;
        }

        @Override
        public void onBindViewHolder(final GalleryAdapter.ViewHolder viewHolder, final int i) {

        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView mImg;
            TextView mTxt;

            public ViewHolder(View view) {
                super(view);
            }
        }
    }
}
