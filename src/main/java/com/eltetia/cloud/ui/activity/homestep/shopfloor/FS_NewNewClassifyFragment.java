/*
 * Shows a shop category screen with four parts: a strip and an expandable grid of top-level
 * categories, a side list of second-level categories, an optional row of third-level categories,
 * and a goods list whose items can be added to a cart with a flying-image animation. onCreateView
 * reads the start category from the arguments. Every category pick resets the level fields and
 * calls the presenters again, and each response rebuilds the matching adapter and, through
 * getFsGoodslist, refills the static fsgoodslist. That list is sorted by levelTwo so the goods
 * scroll listener can keep the side list highlighting the group on screen. Cart taps arrive
 * through addClick and deleClick, and each successful cart request refreshes the badge through
 * findFSGoodsNum.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Path;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FSCartNumBean;
import com.eltetia.cloud.http.bean.FSGoodsListBean;
import com.eltetia.cloud.http.bean.ManageGoodsCategory;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.EaseCubicInterpolator;
import com.eltetia.cloud.view.MyGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NumCallBack so MainFGListAcdapter reports plus and minus taps back here through
 * addClick and deleClick. As a click listener it also handles the search bar, the grid open and
 * close buttons and the cart button.
 */
public class FS_NewNewClassifyFragment extends BaseFragment implements View.OnClickListener, MainFGListAcdapter.NumCallBack {

    private View view;
    private RelativeLayout fivetype_rela;
    private LinearLayout linear_alltype;
    private RecyclerView type_grid;
    private MyGridView alltype_grid;
    private ImageView closetype_btn;
    private TextView look_alltype;
    private RecyclerView fs_sortrecycler;
    private LinearLayoutManager sortManager;
    private LinearLayout threeclassify_ll;
    private RecyclerView fslist_allclassify;
    private FsTwoclassifyAdapter allsortadapter;
    private TextView look_type;
    private RelativeLayout nonefs_rela;
    /**
     * Top-level categories from getFsGoodsType; both top-level adapters are built on this list, so
     * their positions index into it.
     */
    private List<ManageGoodsCategory> alltypelist = new ArrayList<>();
    /**
     * Second-level categories. Each getFsGoodsType2 response replaces this list, and the discount
     * section clears it, in which case the side adapter shows a single fixed row.
     */
    private List<ManageGoodsCategory> twotypelist = new ArrayList<>();
    /**
     * Third-level categories, kept in the reverse of the response order.
     */
    private List<ManageGoodsCategory> threetypelist = new ArrayList<>();
    /**
     * -2 is the value the code uses for no category at this level, both in requests and in resets.
     */
    private int levelOne = -2, levelTwo = -2, levelThree = -2;
    /**
     * Passed unchanged as the letter argument of every getYHSort call; nothing in this class
     * assigns it again.
     */
    private String letter = "null";
    /**
     * discount is set to 3 for the discount section and to 0 for a normal category. The region
     * fields stay -1 and are sent as they are.
     */
    private int discount = 3, province = -1, city = -1, district = -1;
    private int sort = 0, price = -1, stock = -1, minPrice = 0, maxPrice = 0;
    /**
     * Static, so every instance of this fragment shares it. getFsGoodslist appends to it, sorts it
     * and hands it to fglistadapter, and the scroll listener indexes it by adapter position.
     */
    private static List<FSGoodsListBean.FSGoodsList> fsgoodslist = new ArrayList<>();
    /**
     * Sent as the page number with a page size of 20; every reset in this class sets it to 1.
     */
    private int page = 1;
    private FsSortRecyclerAdapter sortadapter;
    private LatLng latLng;
    private RelativeLayout rl_fglistshopping;
    private TextView tv_fglistshopping;
    private TextView tv_fglistnum;
    private RelativeLayout relatop_search1;
    private TextView tv_search;
    /**
     * Index of the top-level tile to highlight when the strip adapter is built.
     */
    private int position = 0;
    /**
     * Static like fsgoodslist; it is the view passed to the static smoothMoveToPosition.
     */
    private static RecyclerView floorgoods_list;
    private MainFGListAcdapter fglistadapter;
    private FrameLayout animation_viewGroup;
    /**
     * Screen position of the cart button. It is read on the first animation, while x is still 0,
     * and is then the end point of every flight.
     */
    private int[] xylocation = new int[2];
    /**
     * Pool of flying images; a view is reused once its flight has ended and it has turned
     * INVISIBLE.
     */
    private List<ImageView> mAnimViews = new ArrayList<>();
    /**
     * Length of each flight in milliseconds.
     */
    private final int ANIM_DURATION = 700;
    private LinearLayoutManager typesortManager;
    private RequestManager glide;

    private String levelTwotitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_newnewfsclassify, container, false);
        // getArguments() must be non-null here. A key that is absent reads as 0 through getInt,
        // which matches none of the levelOne branches in initView.
        levelOne = getArguments().getInt("levelOne");
        levelTwo = getArguments().getInt("levelTwo");
        discount = getArguments().getInt("discount");
        position = getArguments().getInt("position");
        // initView runs before getFsGoodsType because the response handler there uses type_grid,
        // alltype_grid and the two panels that initView finds.
        initView();
        System.out.println("------levelOne---------" + levelOne + levelTwo+discount);
        getFsGoodsType();
        return view;
    }

    /**
     * Finds the views, sets the layout managers and then picks the first request from levelOne. -2
     * loads the discount section goods directly, 1 and 6 load second-level categories, and any
     * other value starts no goods request here.
     */
    private void initView() {
        fivetype_rela = view.findViewById(R.id.fivetype_rela);
        linear_alltype = view.findViewById(R.id.linear_alltype);
        type_grid = view.findViewById(R.id.type_grid);
        typesortManager = new LinearLayoutManager(getActivity());
        typesortManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        type_grid.setLayoutManager(typesortManager);
        alltype_grid = view.findViewById(R.id.alltype_grid);
        closetype_btn = view.findViewById(R.id.closetype_btn);
        closetype_btn.setOnClickListener(this);
        look_alltype = view.findViewById(R.id.look_alltype);
        look_alltype.setOnClickListener(this);
        fs_sortrecycler = view.findViewById(R.id.fs_sortrecycler);
        sortManager = new LinearLayoutManager(getActivity());
        sortManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fs_sortrecycler.setLayoutManager(sortManager);
        threeclassify_ll = view.findViewById(R.id.threeclassify_ll);
        fslist_allclassify = view.findViewById(R.id.fslist_allclassify);
        fslist_allclassify.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The side list starts as a discount-section adapter (type 1) over the empty twotypelist.
        // It still shows one row because getItemCount returns 1 for an empty list.
        allsortadapter = new FsTwoclassifyAdapter(1, getActivity(), twotypelist);
        allsortadapter.selectallPosition(0);
        fslist_allclassify.setAdapter(allsortadapter);
        rl_fglistshopping = view.findViewById(R.id.rl_fglistshopping);
        rl_fglistshopping.setOnClickListener(this);
        tv_fglistshopping = view.findViewById(R.id.tv_fglistshopping);
        tv_fglistnum = view.findViewById(R.id.tv_fglistnum);
        look_type = view.findViewById(R.id.look_type);
        relatop_search1 = view.findViewById(R.id.relatop_search1);
        relatop_search1.setOnClickListener(this);
        tv_search = view.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        // The cart badge is fetched at once, whatever category is chosen.
        findFSGoodsNum();
        // These branches call getFsGoodslist or getFsGoodsType2. Their handlers use nonefs_rela,
        // floorgoods_list and fglistadapter, which are assigned only further down in this method.
        if (levelOne == -2) {
            twotypelist.clear();
            allsortadapter = new FsTwoclassifyAdapter(1, getActivity(), twotypelist);
            allsortadapter.selectallPosition(0);
            fslist_allclassify.setAdapter(allsortadapter);
            threeclassify_ll.setVisibility(View.GONE);
            discount = 3;
            levelOne = -2;
            levelTwo = -2;
            getFsGoodslist();
        }else if (levelOne == 1) {
            // For levelOne 1 the discount filter is turned off. For 6, discount keeps the value
            // read from the arguments.
            discount = 0;
            levelOne = 1;
            levelTwo = -2;
            getFsGoodsType2();
        }else if (levelOne == 6){
            levelOne = 6;
            levelTwo = -2;
            getFsGoodsType2();
        }
        animation_viewGroup = view.findViewById(R.id.fl_fgaddcar_anim);
        nonefs_rela = view.findViewById(R.id.nonefs_rela);
        floorgoods_list = view.findViewById(R.id.floorgoods_list);
        floorgoods_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets whatever setLatLng stored before this point; a later setLatLng does not
        // reach it through this call.
        fglistadapter = new MainFGListAcdapter(getActivity(), this, 0, latLng);
        floorgoods_list.setAdapter(fglistadapter);

        // Keeps the side list in step with the goods being read. When the top row's levelTwo
        // matches a second-level entry, only that entry is marked clicked, and it is scrolled into
        // view and highlighted.
        floorgoods_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The adapter position of the top child is used as an index into fsgoodslist. That
                // works only while fsgoodslist holds the rows in the same order the adapter shows
                // them. Between a category click that clears fsgoodslist and the new data, the
                // list still shows the old rows (or none, giving -1), so nothing is synced then.
                int firstVisibleItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
                if (firstVisibleItem < 0 || firstVisibleItem >= fsgoodslist.size()) {
                    return;
                }
                int levelTwo = fsgoodslist.get(firstVisibleItem).getLevelTwo();
                for (int i = 0; i < twotypelist.size(); i++) {
                    if (levelTwo == twotypelist.get(i).getLevelTwo()) {
                        for (int j = 0; j < twotypelist.size(); j++) {
                            twotypelist.get(j).setIsclick(false);
                        }
                        twotypelist.get(i).setIsclick(true);
                        fslist_allclassify.scrollToPosition(i);
                        allsortadapter.selectallPosition(i);
                        allsortadapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Adapter for the expandable full grid of top-level categories. Position 0 is a fixed tile
     * with a local image, and the other positions show list entries in a reordered way. getItem
     * and getItemId return fixed values, and the click listener set in getFsGoodsType works from
     * the position alone.
     */
    private class NewAllHomeTypeAdapter extends BaseAdapter {

        private List<ManageGoodsCategory> lightlist = new ArrayList<>();
        private Context context;

        public NewAllHomeTypeAdapter(List<ManageGoodsCategory> list, Context context) {
            this.lightlist = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return lightlist.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            MyViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.newtype_view, null);
                holder = new MyViewHolder();
                holder.type_img = convertView.findViewById(R.id.type_img);
                holder.type_text = convertView.findViewById(R.id.type_text);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }
            // Maps positions to list entries, taking text from alltypelist and pictures from
            // lightlist, which getFsGoodsType sets to the same list. Positions 1 and 3 show their
            // own entries, 2 shows entry 6, 4 shows entry 0, 5 shows entry 2, 6 shows entry 4 and
            // 7 shows entry 5. Positions 15 to 17 show their own entries, and every other position
            // shows the entry before it, so position 8 shows entry 7.
            if (i == 0) {
                holder.type_text.setText("特价区");
                holder.type_img.setImageResource(R.mipmap.tejiacai);
            } else if (i == 1) {
                holder.type_text.setText(alltypelist.get(i).getName());
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + lightlist.get(i).getPicture()).into(holder.type_img);
            } else if (i == 2) {
                holder.type_text.setText(alltypelist.get(i + 4).getName());
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + lightlist.get(i + 4).getPicture()).into(holder.type_img);
            } else if (i == 3) {
                holder.type_text.setText(alltypelist.get(i).getName());
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + lightlist.get(i).getPicture()).into(holder.type_img);
            } else if (i == 4) {
                holder.type_text.setText(alltypelist.get(i - 4).getName());
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + lightlist.get(i - 4).getPicture()).into(holder.type_img);
            } else if (i == 5) {
                holder.type_text.setText(alltypelist.get(i - 3).getName());
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + lightlist.get(i - 3).getPicture()).into(holder.type_img);
            } else if (i == 6) {
                holder.type_text.setText(alltypelist.get(i - 2).getName());
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + lightlist.get(i - 2).getPicture()).into(holder.type_img);
            } else if (i == 7) {
                holder.type_text.setText(alltypelist.get(i - 2).getName());
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + lightlist.get(i - 2).getPicture()).into(holder.type_img);
            } else if (i == 15) {
                holder.type_text.setText(alltypelist.get(i).getName());
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + lightlist.get(i).getPicture()).into(holder.type_img);
            } else if (i == 16) {
                holder.type_text.setText(alltypelist.get(i).getName());
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + lightlist.get(i).getPicture()).into(holder.type_img);
            } else if (i == 17) {
                holder.type_text.setText(alltypelist.get(i).getName());
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + lightlist.get(i).getPicture()).into(holder.type_img);
            } else {
                holder.type_text.setText(alltypelist.get(i - 1).getName());
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + lightlist.get(i - 1).getPicture()).into(holder.type_img);
            }
            return convertView;
        }

        private class MyViewHolder {
            ImageView type_img;
            TextView type_text;
        }
    }

    /**
     * Horizontal strip of top-level categories using the same position-to-entry mapping as the
     * grid adapter. The selected position is drawn in green and the rest in grey. Clicks go to the
     * ClickListener set through setItemListener, together with the holder's position.
     */
    private static class NewHomeTypeAdapter extends RecyclerView.Adapter<NewHomeTypeAdapter.typeViewHolder> {
        private List<ManageGoodsCategory> lightlist = new ArrayList<>();
        private Context context;
        private int selectposition = -1;
        private ClickListener click;

        public NewHomeTypeAdapter(List<ManageGoodsCategory> list, Context context) {
            this.lightlist = list;
            this.context = context;
        }

        @Override
        public typeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.allnewtype_view, parent, false);
            return new typeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(typeViewHolder holder, int i) {
            if (i == 0) {
                holder.type_text.setText("特价区");
                holder.type_img.setImageResource(R.mipmap.tejiacai);
            } else if (i == 1) {
                holder.type_text.setText(lightlist.get(i).getName());
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + lightlist.get(i).getPicture()).into(holder.type_img);
            } else if (i == 2) {
                holder.type_text.setText(lightlist.get(i + 4).getName());
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + lightlist.get(i + 4).getPicture()).into(holder.type_img);
            } else if (i == 3) {
                holder.type_text.setText(lightlist.get(i).getName());
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + lightlist.get(i).getPicture()).into(holder.type_img);
            } else if (i == 4) {
                holder.type_text.setText(lightlist.get(i - 4).getName());
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + lightlist.get(i - 4).getPicture()).into(holder.type_img);
            } else if (i == 5) {
                holder.type_text.setText(lightlist.get(i - 3).getName());
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + lightlist.get(i - 3).getPicture()).into(holder.type_img);
            } else if (i == 6) {
                holder.type_text.setText(lightlist.get(i - 2).getName());
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + lightlist.get(i - 2).getPicture()).into(holder.type_img);
            } else if (i == 7) {
                holder.type_text.setText(lightlist.get(i - 2).getName());
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + lightlist.get(i - 2).getPicture()).into(holder.type_img);
            } else if (i == 15) {
                holder.type_text.setText(lightlist.get(i).getName());
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + lightlist.get(i).getPicture()).into(holder.type_img);
            } else if (i == 16) {
                holder.type_text.setText(lightlist.get(i).getName());
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + lightlist.get(i).getPicture()).into(holder.type_img);
            } else if (i == 17) {
                holder.type_text.setText(lightlist.get(i).getName());
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + lightlist.get(i).getPicture()).into(holder.type_img);
            }else {
                holder.type_text.setText(lightlist.get(i - 1).getName());
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + lightlist.get(i - 1).getPicture()).into(holder.type_img);
            }

            // The highlight depends only on selectposition, so a new pick shows only after
            // selectallPosition has redrawn every row.
            if (selectposition == i) {
                holder.type_text.setTextColor(Color.parseColor("#0dce08"));
            } else {
                holder.type_text.setTextColor(Color.parseColor("#737679"));
            }
        }

        @Override
        public int getItemCount() {
            return lightlist.size();
        }

        public void selectallPosition(int i) {
            selectposition = i;
            notifyDataSetChanged();
        }

         public void setItemListener(ClickListener myItemClickListener) {
            this.click = myItemClickListener;
         }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        private class typeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView type_img;
            TextView type_text;

            public typeViewHolder(View view) {
                super(view);

                type_img = view.findViewById(R.id.type_img);
                type_text = view.findViewById(R.id.type_text);

                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // A click with no listener set is ignored.
                if (click!=null){
                    click.onItemClick(v,getPosition());
                }
            }
        }

        public interface ClickListener {
            void onItemClick(View view, int i);
        }
    }


    public FS_NewNewClassifyFragment() {
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Must be called before onCreateView for the goods adapter to receive the location, and before
     * the cart button is tapped, because that handler reads latitude and longitude from this
     * field.
     */
    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    /**
     * 获取fs商城一级分类
     */
    private void getFsGoodsType() {
        // Requests the top level with all three levels at -2. Only a status of 0 with a non-empty
        // list builds the strip and the grid; otherwise neither gets an adapter.
        new StoreRoomPresenter().getYHSort(-2, -2, -2, letter, new BaseCallBack<BaseResponse<List<ManageGoodsCategory>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ManageGoodsCategory>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (model.getData().size() > 0) {
                        alltypelist = model.getData();
                        // Declared final so the click handlers below can move its highlight. Both
                        // adapters share alltypelist.
                        final NewHomeTypeAdapter dapter = new NewHomeTypeAdapter(alltypelist, getContext());
                        dapter.selectallPosition(position);
                        type_grid.setAdapter(dapter);
                        NewAllHomeTypeAdapter adapter1 = new NewAllHomeTypeAdapter(alltypelist, getContext());
                        alltype_grid.setAdapter(adapter1);
                        dapter.setItemListener(new NewHomeTypeAdapter.ClickListener() {
                            @Override
                            public void onItemClick(View view, int i) {
                                dapter.selectallPosition(i);
                                // Tile 0 is the discount section. Goods and category lists are
                                // emptied, the side list becomes a single fixed row, the
                                // third-level row is hidden, and goods are requested with discount
                                // 3 and levelOne -2.
                                if (i == 0) {
                                    fsgoodslist.clear();
                                    twotypelist.clear();
                                    if (threetypelist.size() > 0) {
                                        threetypelist.clear();
                                    }
                                    allsortadapter = new FsTwoclassifyAdapter(1, getActivity(), twotypelist);
                                    allsortadapter.selectallPosition(0);
                                    fslist_allclassify.setAdapter(allsortadapter);
                                    threeclassify_ll.setVisibility(View.GONE);
                                    discount = 3;
                                    levelOne = -2;
                                    levelTwo = -2;
                                    getFsGoodslist();
                                } else if (i == 1) {
                                    discount = 0;
                                    levelOne = alltypelist.get(i).getLevelOne();
                                    levelTwo = -2;
                                    getFsGoodsType2();
                                } else if (i == 2) {
                                    levelOne = 6;
                                    levelTwo = -2;
                                    getFsGoodsType2();
                                } else {
                                    ToastUtil.showToast("即将上线，敬请期待！");
                                }
                            }
                        });
                        // Offers the same choices as the strip. A pick in the full grid also
                        // closes the grid, shows the strip again and moves the strip's highlight
                        // to the same position.
                        alltype_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                dapter.selectallPosition(i);
                                fivetype_rela.setVisibility(View.VISIBLE);
                                linear_alltype.setVisibility(View.GONE);
                                if (i == 0) {
                                    fsgoodslist.clear();
                                    twotypelist.clear();
                                    if (threetypelist.size() > 0) {
                                        threetypelist.clear();
                                    }
                                    allsortadapter = new FsTwoclassifyAdapter(1, getActivity(), twotypelist);
                                    allsortadapter.selectallPosition(0);
                                    fslist_allclassify.setAdapter(allsortadapter);
                                    threeclassify_ll.setVisibility(View.GONE);
                                    discount = 3;
                                    levelOne = -2;
                                    getFsGoodslist();
                                } else if (i == 1) {
                                    levelOne = alltypelist.get(i).getLevelOne();
                                    levelTwo = -2;
                                    getFsGoodsType2();
                                } else if (i == 2) {
                                    levelOne = 6;
                                    levelTwo = -2;
                                    getFsGoodsType2();
                                } else {
                                    ToastUtil.showToast("即将上线，敬请期待！");
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 加入购物车的动画
     */
    public void showAddFoodAnim(String url, int[] start_location) {
        // xylocation stays at 0,0 until the first call, when getLocationOnScreen fills it with the
        // cart button's screen x and y.
        if (xylocation[0] == 0) {
            rl_fglistshopping.getLocationOnScreen(xylocation);
        }
        ImageView goods = null;
        boolean has_anim = false;
        // Picks a view that is hidden, meaning its flight is over. When none is hidden, a new 25dp
        // view is added to the overlay and kept in mAnimViews.
        for (int i = 0; i < mAnimViews.size(); i++) {
            if (!mAnimViews.get(i).isShown()) {
                goods = mAnimViews.get(i);
                has_anim = true;
                break;
            }
        }
        if (!has_anim) {
            goods = new ImageView(getActivity());
            FrameLayout.LayoutParams LayoutParams = new FrameLayout.LayoutParams(Common.dip2px(getActivity(), 25), Common.dip2px(getActivity(), 25));
            goods.setLayoutParams(LayoutParams);
            animation_viewGroup.addView(goods);
            mAnimViews.add(goods);
        }
        if (glide == null) {
            glide = Glide.with(this);
        }
        if (goods != null) {
            // Joins the image path to FileHttpHelper.qiniuHostUrl and crops the image to a circle
            // where possible. The view is made VISIBLE before its flight, so isShown() marks it as
            // busy.
            glide.load(FileHttpHelper.qiniuHostUrl + url).apply(new RequestOptions().optionalCircleCrop()).into(goods);
            goods.setVisibility(View.VISIBLE);
            // The flight starts at the tapped item's screen location, moved 10dp up.
            startAddFoodAnim(goods, start_location[0], start_location[1] - Common.dip2px(getActivity(), 10));
        }
    }

    /**
     * Moves iv through translationX and translationY from the start point to the cart button over
     * ANIM_DURATION, while the cart button briefly shrinks. The translation values are the screen
     * coordinates themselves, so they match the screen only where the overlay's top-left corner
     * sits at the screen's top-left corner.
     */
    private void startAddFoodAnim(final ImageView iv, float fromXDelta, float fromYDelta) {
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        animatorSet.setDuration(ANIM_DURATION);
        // API 21 and later fly along a curved Path; older versions animate x and y separately.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Path path = new Path();
            path.moveTo(fromXDelta, fromYDelta);
            // The first control point is 120px left of and 200px above the start, and the second
            // is 50px left of the cart's x and 150px below the start. The curve ends at the cart's
            // x plus 10dp and the cart's y. For example, from (600, 900) with the cart at (100,
            // 1700), the control points are (480, 700) and (50, 1050).
            path.cubicTo(fromXDelta - 120, fromYDelta - 200, xylocation[0] - 50, fromYDelta + 150, xylocation[0] + Common.dip2px(getActivity(), 10), xylocation[1]);

            // Given two property names and a Path, ObjectAnimator.ofFloat drives x and y together
            // along the path.
            ObjectAnimator mAnimatorX = ObjectAnimator.ofFloat(iv, "translationX", "translationY", path);
            mAnimatorX.setInterpolator(new EaseCubicInterpolator(0, 0.15f, 1f, 0f));
            animatorSet.play(mAnimatorX);
            animatorSet.start();
        } else {
            // On older devices, x moves straight to the cart while y rises 200px above the start
            // and then falls to the cart's y. Both animators use the same duration.
            ObjectAnimator mAnimatorX = ObjectAnimator.ofFloat(iv, "translationX", fromXDelta, xylocation[0] + Common.dip2px(getActivity(), 10));
            mAnimatorX.setDuration(ANIM_DURATION);
            mAnimatorX.setInterpolator(new AccelerateDecelerateInterpolator());
            ObjectAnimator mAnimatorY = ObjectAnimator.ofFloat(iv, "translationY", fromYDelta, fromYDelta - 200, xylocation[1]);
            mAnimatorY.setInterpolator(new EaseCubicInterpolator(0, 0.44f, 0.99f, 0.66f));
            mAnimatorY.setDuration(ANIM_DURATION);

            animatorSet.play(mAnimatorX).with(mAnimatorY);//两个动画同时开始
            animatorSet.start();
        }

        // Shrinks the cart button to 80% around its centre over 300 ms. No fill is set, so the
        // button returns to full size when the animation ends.
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(300);
        scale.setRepeatCount(0);
        rl_fglistshopping.startAnimation(scale);

        // The listener is added right after start(); the set runs for 700 ms, so the end callback
        // still reaches it.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The view ends INVISIBLE rather than GONE. isShown() is then false, so the next
                // tap can reuse this view.
                iv.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * 获取fs商城二级分类
     */
    private void getFsGoodsType2() {
        // Requests second-level categories for the current levelOne; every call site sets levelTwo
        // to -2 first. On success it rebuilds the side list, selects the first entry and loads
        // that entry's goods and third-level categories.
        new StoreRoomPresenter().getYHSort(levelOne, levelTwo, levelThree, letter, new BaseCallBack<BaseResponse<List<ManageGoodsCategory>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ManageGoodsCategory>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() != 0 || model.getData().size() == 0) {
                    return;
                }
                // twotypelist is replaced by the response list. The code further down reads entry
                // 0, which an error status or an empty response does not reach.
                twotypelist = model.getData();
                // Type 0 shows each entry's name, and the first row starts highlighted.
                allsortadapter = new FsTwoclassifyAdapter(0, getActivity(), twotypelist);
                allsortadapter.selectallPosition(0);
                fslist_allclassify.setAdapter(allsortadapter);
                allsortadapter.setOnItemClickLitener(new FsTwoclassifyAdapter.typeCallBack() {
                    @Override
                    public void onItemChildClick(int position) {
                        allsortadapter.selectallPosition(position);
                        levelTwo = twotypelist.get(position).getLevelTwo();
                        look_type.setText("全部");
                        fsgoodslist.clear();
                        threetypelist.clear();
                        getFsGoodslist();
                        getFsGoodsType3();
                        for (int i = 0; i < twotypelist.size(); i++) {
                            twotypelist.get(i).setIsclick(false);
                        }
                        twotypelist.get(position).setIsclick(true);
                        allsortadapter.notifyDataSetChanged();

                        for (int i = 0; i < fsgoodslist.size(); i++) {
                            if (twotypelist.get(position).getLevelTwo() == fsgoodslist.get(i).getLevelTwo()) {
                                smoothMoveToPosition(floorgoods_list, i);
                                break;
                            }
                        }
                    }
                });
                if (threetypelist.size() > 0) {
                    threetypelist.clear();
                }
                look_type.setText("全部");
                fsgoodslist.clear();
                threetypelist.clear();
                // Goods for this category load from page 1 with the discount filter off, using the
                // first entry's levelOne and levelTwo.
                page = 1;
                discount = 0;
                levelOne = twotypelist.get(0).getLevelOne();
                levelTwo = twotypelist.get(0).getLevelTwo();
                getFsGoodslist();
                getFsGoodsType3();
            }
        });
    }

    /**
     * 获取fs商城三级分类
     */
    private void getFsGoodsType3() {
        // Requests third-level categories for the current levelOne and levelTwo. The response list
        // is reversed in place before the row is built, and an empty response hides the row.
        new StoreRoomPresenter().getYHSort(levelOne, levelTwo, levelThree, letter, new BaseCallBack<BaseResponse<List<ManageGoodsCategory>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ManageGoodsCategory>> model) {
                super.onSuccess(model);
                threetypelist = model.getData();
                Collections.reverse(threetypelist);

                if (threetypelist.size() > 0) {
                    threeclassify_ll.setVisibility(View.VISIBLE);
                    sortadapter = new FsSortRecyclerAdapter(getActivity(), threetypelist);
                    // -1 means no third-level item is selected, which the click handler treats as
                    // all.
                    sortadapter.setClickPosi(-1);
                    fs_sortrecycler.setAdapter(sortadapter);
                    sortadapter.setItemListener(new FsSortRecyclerAdapter.ClickListener() {
                        @Override
                        public void onItemClick(View view, int positi) {
                            System.out.println("------positi--------" + positi);
                            // Picking -1 clears the third-level filter by setting it to -2. Any
                            // other position filters by that entry's levelThree and shows its
                            // name. Either way, the goods are reloaded into an emptied list.
                            if (positi == -1) {
                                levelThree = -2;
                                look_type.setText("全部");
                                sortadapter.setClickPosi(positi);
                            } else {
                                sortadapter.setClickPosi(positi);
                                levelThree = threetypelist.get(positi).getLevelThree();
                                look_type.setText(threetypelist.get(positi).getName());
                            }
                            fsgoodslist.clear();
                            getFsGoodslist();
                        }
                    });
                } else {
                    threeclassify_ll.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relatop_search1:
            case R.id.tv_search:
                // latLng is passed to the search screen as an extra.
                Intent intentsearch = new Intent(getActivity(), FSGoodsSearchActivity.class);
                intentsearch.putExtra("latLng", latLng);
                startActivity(intentsearch);
                break;
            case R.id.look_alltype:
                // INVISIBLE keeps the strip's space while the full grid is open; closing the grid
                // makes it GONE again.
                fivetype_rela.setVisibility(View.INVISIBLE);
                linear_alltype.setVisibility(View.VISIBLE);
                break;
            case R.id.closetype_btn:
                fivetype_rela.setVisibility(View.VISIBLE);
                linear_alltype.setVisibility(View.GONE);
                break;
            case R.id.fs_fanhui:
                getActivity().finish();
                break;
            case R.id.rl_fglistshopping:
                // Opens the shop home with tag 3 and the current location, then closes this
                // screen. latLng must be non-null here because its fields are read directly.
                Intent intent = new Intent(getActivity(), ShopFloorHomeActivity.class);
                intent.putExtra("longitude", latLng.longitude);
                intent.putExtra("latitude", latLng.latitude);
                intent.putExtra("selecttag", 3);
                startActivity(intent);
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Side list of second-level categories. Typetag 1 makes every row show the same fixed discount
     * label, and any other value shows each entry's name. The selected row gets a white
     * background, green text and a visible marker line.
     */
    public static class FsTwoclassifyAdapter extends RecyclerView.Adapter<FsTwoclassifyAdapter.Viewholder> {
        private int tejicai;
        private Context context;
        private List<ManageGoodsCategory> alltypelist;

        public FsTwoclassifyAdapter(int typetag, Context context, List<ManageGoodsCategory> list) {
            this.tejicai = typetag;
            this.context = context;
            this.alltypelist = list;
        }

        /**
         * -1 highlights nothing until selectallPosition is called.
         */
        private int selectposition = -1;

        public void selectallPosition(int i) {
            selectposition = i;
            notifyDataSetChanged();
        }


        @Override
        public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_newfsallsort, parent, false);
            return new Viewholder(view);
        }

        @Override
        public void onBindViewHolder(Viewholder holder, final int i) {
            if (tejicai == 1) {
                holder.item_allclassify.setText("特价商品");
            } else {
                holder.item_allclassify.setText(alltypelist.get(i).getName());
            }

            if (selectposition == i) {
                holder.item_rela.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.item_allclassify.setTextColor(Color.parseColor("#0dce08"));
                holder.item_allclassify.setTextSize((float) 13);
                holder.click_line.setVisibility(View.VISIBLE);
            } else {
                holder.item_rela.setBackgroundColor(Color.parseColor("#f5f5f5"));
                holder.item_allclassify.setTextColor(Color.parseColor("#737679"));
                holder.item_allclassify.setTextSize((float) 13);
                holder.click_line.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // An empty list still yields one row, which is how the discount section (tag 1 with a
            // cleared twotypelist) shows its single label. With tag 0 the list must be non-empty,
            // which getFsGoodsType2 ensures by returning early on an empty response.
            if (alltypelist.size() == 0) {
                return 1;
            } else {
                return alltypelist.size();
            }
        }

        public class Viewholder extends RecyclerView.ViewHolder {
            private RelativeLayout item_rela;
            private TextView item_allclassify;
            private View click_line;

            public Viewholder(View itemView) {
                super(itemView);
                item_rela = itemView.findViewById(R.id.item_rela);
                item_allclassify = itemView.findViewById(R.id.item_allclassify);
                click_line = itemView.findViewById(R.id.click_line);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickLitener != null) {
                            // getAdapterPosition gives the row's current position; with no
                            // listener set, a click does nothing.
                            mOnItemClickLitener.onItemChildClick(getAdapterPosition());
                        }
                    }
                });
            }
        }
        private typeCallBack mOnItemClickLitener;

        public void setOnItemClickLitener(typeCallBack mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        public interface typeCallBack {
            void onItemChildClick(int position);
        }
    }

    /**
     * 获取fs商城列表数据
     */
    private void getFsGoodslist() {
        // Asks for 20 goods on the current page using the current sort, discount, price, stock and
        // region settings. levelTwo is always sent as -2, so the goods of every second-level group
        // under levelOne come back together and are then split by sorting.
        new ShopFloorPresenter().getFloorlist(0, sort, discount, price, stock, minPrice, maxPrice, levelOne, -2, levelThree, province, city, district, page, 20, new BaseCallBack<BaseResponse<FSGoodsListBean>>() {
            @Override
            public void onSuccess(BaseResponse<FSGoodsListBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Results are appended to fsgoodslist, so callers clear it first whenever the
                    // filter changes.
                    fsgoodslist.addAll(model.getData().getList());
                    // The empty view appears only when the first page comes back empty.
                    if (page == 1 && fsgoodslist.size() == 0) {
                        nonefs_rela.setVisibility(View.VISIBLE);
                        floorgoods_list.setVisibility(View.GONE);
                    } else {
                        nonefs_rela.setVisibility(View.GONE);
                        floorgoods_list.setVisibility(View.VISIBLE);

                        // Sorting groups the rows by levelTwo, the order the scroll listener and
                        // the side list rely on. The adapter receives the shared list itself.
                        Collections.sort(fsgoodslist, new NameComparator());
                        fglistadapter.initData(fsgoodslist);
                    }
                }
            }
        });
    }

    /**
     * Orders goods by the decimal text of levelTwo rather than its numeric value, so 12 sorts
     * before 3, while equal values still end up next to each other. Collections.sort is stable, so
     * rows inside a group keep the server's order.
     */
    public class NameComparator implements Comparator<FSGoodsListBean.FSGoodsList> {
        @Override
        public int compare(FSGoodsListBean.FSGoodsList person1, FSGoodsListBean.FSGoodsList person2) {
            return String.valueOf(person1.getLevelTwo()).compareTo(String.valueOf(person2.getLevelTwo()));
        }
    }

    @Override
    public void addClick(int count, FSGoodsListBean.FSGoodsList hotGood, String Url, int[] startLocation) {
        // Starts the flight from the tapped row and sends one unit to the cart; count is not used
        // here.
        showAddFoodAnim(Url, startLocation);
        addFGShopcart(hotGood);
    }

    @Override
    public void deleClick(int count, FSGoodsListBean.FSGoodsList hotGood) {
        System.out.println("-----选择-----" + count);
        // The goods is removed from the cart only when the count reaches 0; other decrements are
        // not sent from here.
        if (count == 0) {
            deleFScartGoods(String.valueOf(hotGood.getId()), SharedPreferencesControl.getInstance().getUserId2());
        }
    }

    /**
     * 删除fs商品
     */
    private void deleFScartGoods(String goodsId, long id) {

        // The id is the user id from SharedPreferencesControl, and a successful delete refreshes
        // the badge.
        new ShopFloorContract().deleFSCartgoods(goodsId, id, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    findFSGoodsNum();
                }
            }
        });
    }

    /**
     * 获取fs购物车数量
     */
    private void findFSGoodsNum() {
        // Fetches the cart count for the stored user. A count above 0 is shown on the badge and
        // enables the cart label; 0 or less hides the badge.
        new ShopFloorContract().getFSCartNum(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<FSCartNumBean>>() {
            @Override
            public void onSuccess(BaseResponse<FSCartNumBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (model.getData().getNum() > 0) {
                        tv_fglistnum.setVisibility(View.VISIBLE);
                        tv_fglistshopping.setEnabled(true);
                        tv_fglistnum.setText(model.getData().getNum() + "");
                    } else {
                        tv_fglistnum.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 添加商品到购物车
     */
    private void addFGShopcart(FSGoodsListBean.FSGoodsList hotGood) {
        // Builds the cart entry as JSON with a number of 1 and sends it through ShopFloorContract.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("goodsId", hotGood.getId());
            object.put("goodsTitle", hotGood.getGoodsTitle());
            // imgUrl holds comma-separated image paths; the first path becomes the cover when
            // goodsCoverUrl is empty.
            String[] str = hotGood.getImgUrl().split(",");
            if (!TextUtils.isEmpty(hotGood.getGoodsCoverUrl())) {
                object.put("goodsCoverUrl", hotGood.getGoodsCoverUrl());
            } else {
                object.put("goodsCoverUrl", str[0]);
            }
            object.put("basicDescribe", hotGood.getBasicDescribe());
            object.put("specs", hotGood.getSpecs());
            // A non-zero discount sends the discount price; otherwise the normal price is sent.
            if (hotGood.getDiscount() != 0) {
                object.put("price", hotGood.getDiscountPrice());
            } else {
                object.put("price", hotGood.getPrice());
            }
            object.put("levelOne", hotGood.getLevelOne());
            object.put("levelTwo", hotGood.getLevelTwo());
            object.put("levelThree", hotGood.getLevelThree());
            object.put("number", 1);

        } catch (JSONException e) {
            // On a JSON error the stack trace is printed, and the request below is still sent with
            // the fields added before the error.
            e.printStackTrace();
        }

        new ShopFloorContract().addFGShoppingCart(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // A successful add refreshes the badge count.
                if (model.getStatusCode() == 0) {
                    findFSGoodsNum();
                }
            }
        });
    }

    /**
     * Target row for the second pass of smoothMoveToPosition; it is static, so every call shares
     * it.
     */
    private static int mToPosition;
    /**
     * True while a far scroll is running and the row still has to be aligned once scrolling stops.
     */
    private static boolean mShouldScroll;

    /**
     * Brings the row at position to the top of the list. A row above the screen is scrolled to
     * directly, and a row on screen is aligned by scrolling by its top offset. A row below the
     * screen is first scrolled into view, and a scroll listener then calls this method again once
     * scrolling stops, which takes the on-screen branch.
     */
    private static void smoothMoveToPosition(final RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

        if (position < firstItem) {
            // 如果跳转位置firstItem 之前(滑出屏幕的情况)，就smoothScrollToPosition可以直接跳转，
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 跳转位置在firstItem 之后，lastItem 之间（显示在当前屏幕），smoothScrollBy来滑动到指定位置
            int movePosition = position - firstItem;
            // For example, with rows 10 to 15 visible and target 12, movePosition is 2, and
            // scrolling by the third child's top puts row 12 at the top.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 如果要跳转的位置在lastItem 之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            // 再通过onScrollStateChanged控制再次调用smoothMoveToPosition，执行上一个判断中的方法
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;

            // Each far jump adds one more listener, and mShouldScroll limits the realignment to
            // the first idle state after the jump.
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        mShouldScroll = false;
                        smoothMoveToPosition(mRecyclerView, mToPosition);
                    }
                }
            });
        }
    }

}
