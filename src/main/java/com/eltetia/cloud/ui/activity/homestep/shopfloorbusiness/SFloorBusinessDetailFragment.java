/*
 * Shows the detail screen for one shop-floor business passed in through the fragment arguments,
 * then loads that business's goods from the server. onCreateView reads the serialized bean, binds
 * the views in initview, fills the text fields and two image pagers in setdate, and only then
 * starts the goods request, whose callback either fills the goods list or hides it. Both pagers
 * use one adapter class whose first page can be a video cover that plays the video instead of
 * opening the image viewer. The plus and minus buttons on each goods row change the count stored
 * on that goods object and report each press to the host activity. The click handler switches
 * between two cards that show the business info.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.SFBusinessGoodsBean;
import com.eltetia.cloud.http.bean.SFHomeBusinessBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.record.VideoPlayActivity;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.GetAddressUtil;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SFloorBusinessDetailFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Host activity, cast in onCreateView; the goods rows call its cart and animation methods, so
     * the fragment has to be hosted by SFloorBusinessDetailActivity or the cast throws.
     */
    private SFloorBusinessDetailActivity mActivity;
    private TextView title;
    private TextView hometitle_fanhui;
    private ViewPager vp_detailbusiness;
    private ViewPager vp_detailbusiness2;

    /**
     * The two cards whose visibility onClick swaps back and forth.
     */
    private CardView detail_on_video_view;

    private TextView nocontent_tip;

    private DetailPagerAdapter vpadapter;
    private DetailPagerAdapter vpadapter2;
    /**
     * Image paths shown by the pagers; its length is the total in the "n/total" counters, read
     * again each time a page is selected.
     */
    private String[] topImgArr;
    private TextView business_img_num;
    private TextView business_img_num2;

    private ImageView video_up_btn;
    private LinearLayout video_up_view;
    private TextView video_up_name;
    private RatingBar video_up_level;
    private TextView video_up_tv;

    private CardView detail_video_view;
    private RelativeLayout vp_videobusiness_rela;
    private TextView video_on_businessname;
    private RatingBar video_on_businesslevel;
    private TextView video_on_opentime;
    private TextView video_on_adress;
    private TextView video_on_area;
    private TextView video_on_free;
    private TextView video_on_tip;
    private TextView video_on_descri;
    private RelativeLayout nocontent_rela;

    private View rootView;
    /**
     * Business shown by this screen, read from the arguments in onCreateView and read again by the
     * adapter when pages are built or tapped.
     */
    private SFHomeBusinessBean sfbusinessbean;
    private AutoListview list_businessgoods;
    private List<SFBusinessGoodsBean.SFBusinessGoods> mChoooseroomList = new ArrayList<>();
    private SfBusinessdetailGoodsAdapter goodsadapter;
    /**
     * Goods shown by the list; each successful response is appended here, and the adapter holds
     * this same list, so count changes on its items stay while the fragment lives.
     */
    private List<SFBusinessGoodsBean.SFBusinessGoods> goodsList = new ArrayList<>();
    /**
     * Last payload kept from the goods request.
     */
    private SFBusinessGoodsBean businessgoods = new SFBusinessGoodsBean();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_floorbusiness_detai, container, false);
        // The arguments must carry a serialized SFHomeBusinessBean under "sfbusinessbean"; its id
        // is also used below to request the goods.
        sfbusinessbean = (SFHomeBusinessBean) getArguments().getSerializable("sfbusinessbean");
        mActivity = (SFloorBusinessDetailActivity) getActivity();
        // Views and adapters have to exist before setdate writes into them, and the goods callback
        // writes into views bound here too.
        initview();
        setdate();
        getgoodsList(sfbusinessbean.getId());
        return rootView;
    }

    private void initview() {
        hometitle_fanhui = (TextView) rootView.findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        title = (TextView) rootView.findViewById(R.id.hometitle_name);
        detail_video_view = (CardView) rootView.findViewById(R.id.detail_video_view);
        vp_detailbusiness = (ViewPager) rootView.findViewById(R.id.vp_detailbusiness);
        business_img_num = (TextView) rootView.findViewById(R.id.business_img_num);

        video_up_view = (LinearLayout) rootView.findViewById(R.id.video_up_view);
        video_up_name = (TextView) rootView.findViewById(R.id.video_up_name);
        video_up_level = (RatingBar) rootView.findViewById(R.id.video_up_level);
        video_up_tv = (TextView) rootView.findViewById(R.id.video_up_tv);
        video_up_tv.setOnClickListener(this);

        detail_on_video_view = (CardView) rootView.findViewById(R.id.detail_on_video_view);
        vp_videobusiness_rela= (RelativeLayout) rootView.findViewById(R.id.vp_videobusiness_rela);
        vp_detailbusiness2 = (ViewPager) rootView.findViewById(R.id.vp_detailbusiness2);
        business_img_num2 = (TextView) rootView.findViewById(R.id.business_img_num2);
        video_on_businessname = (TextView) rootView.findViewById(R.id.video_on_businessname);
        video_on_businesslevel = (RatingBar) rootView.findViewById(R.id.video_on_businesslevel);
        video_on_opentime = (TextView) rootView.findViewById(R.id.video_on_opentime);
        video_on_adress = (TextView) rootView.findViewById(R.id.video_on_adress);
        video_on_area = (TextView) rootView.findViewById(R.id.video_on_area);
        video_on_free = (TextView) rootView.findViewById(R.id.video_on_free);
        video_on_tip = (TextView) rootView.findViewById(R.id.video_on_tip);
        video_on_descri = (TextView) rootView.findViewById(R.id.video_on_descri);

        video_up_btn = (ImageView) rootView.findViewById(R.id.video_up_btn);
        video_up_btn.setOnClickListener(this);

        list_businessgoods = (AutoListview) rootView.findViewById(R.id.list_businessgoods);

        nocontent_rela = (RelativeLayout) rootView.findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) rootView.findViewById(R.id.nocontent_tip);

        // Both pagers start empty; setdate hands them their image arrays through refreshImgData.
        vpadapter = new DetailPagerAdapter(getActivity());
        vp_detailbusiness.setAdapter(vpadapter);
        vp_detailbusiness.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Pages are zero based, so selecting page 0 of three images shows "1/3".
                business_img_num.setText((i + 1) + "/" + topImgArr.length);

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // A second instance of the same adapter serves the pager on the other card.
        vpadapter2 = new DetailPagerAdapter(getActivity());
        vp_detailbusiness2.setAdapter(vpadapter2);
        vp_detailbusiness2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                business_img_num2.setText((i + 1) + "/" + topImgArr.length);

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void setdate() {
        title.setText(sfbusinessbean.getBusinessName());
        // The fields below are filled only for a bean with a nonzero id; otherwise only the title
        // is set and both pagers stay empty.
        if(sfbusinessbean!=null&&sfbusinessbean.getId()!=0){

            // With a video cover, the cover goes first and the pictures follow, so cover "v.jpg"
            // with pictures "a.jpg,b.jpg" gives [v.jpg, a.jpg, b.jpg]; the adapter relies on this
            // slot 0 for the play button and the video start.
            if (!TextUtils.isEmpty(sfbusinessbean.getVideoCoverUrl())) {
                topImgArr = (sfbusinessbean.getVideoCoverUrl() + "," + sfbusinessbean.getPicture()).split(",");
            } else {
                topImgArr = sfbusinessbean.getPicture().split(",");
            }

            // The counter starts at one because the pager opens on its first page.
            business_img_num.setText("1/" + topImgArr.length);
            if (topImgArr != null && topImgArr.length > 0) {
                vpadapter.refreshImgData(topImgArr);}

            video_up_name.setText(sfbusinessbean.getBusinessName());
            video_up_level.setRating(sfbusinessbean.getTotalScore());

            // The same array is built again for the second card's pager.
            if (!TextUtils.isEmpty(sfbusinessbean.getVideoCoverUrl())) {
                topImgArr = (sfbusinessbean.getVideoCoverUrl() + "," + sfbusinessbean.getPicture()).split(",");
            } else {
                topImgArr = sfbusinessbean.getPicture().split(",");
            }
            business_img_num2.setText("1/" + topImgArr.length);
            if (topImgArr != null && topImgArr.length > 0) {
                vpadapter2.refreshImgData(topImgArr);}

            video_on_businessname.setText(sfbusinessbean.getBusinessName());
            video_on_businesslevel.setRating(sfbusinessbean.getTotalScore());
            // Open type 0 shows the all-day text and 1 shows the open and close times joined by a
            // dash; any other value leaves the field as laid out.
            if(sfbusinessbean.getOpenType()==0){
                video_on_opentime.setText("全天开放");
            }else if(sfbusinessbean.getOpenType()==1){
                video_on_opentime.setText(sfbusinessbean.getOpenTime()+"-"+sfbusinessbean.getCloseTime()+"期间开放");
            }
            // Address text is whatever GetAddressUtil returns for the bean's longitude and
            // latitude.
            video_on_adress.setText(new GetAddressUtil(getActivity()).getAddress(sfbusinessbean.getLon(), sfbusinessbean.getLat()));

            // Province indices 0, 23, 25 and 30 reach at most the city table, with the district
            // alone choosing between province and city name; every other province can reach the
            // county table.
            if (sfbusinessbean.getProvince() == 0 || sfbusinessbean.getProvince() == 23 || sfbusinessbean.getProvince() == 25 || sfbusinessbean.getProvince() == 30) {
                if (sfbusinessbean.getDistrict() == -1) {
                    // Every lookup adds 1 to the stored indices, so a stored -1 reads slot 0, and
                    // province 4 with city 2 reads city[5][3].
                    video_on_area.setText(ProvincesUtils.province[sfbusinessbean.getProvince() + 1]);
                } else {
                      video_on_area.setText(ProvincesUtils.city[sfbusinessbean.getProvince() + 1][sfbusinessbean.getCity() + 1]);
                }
            } else {
                // No city and no district shows the province, a city without a district shows the
                // city, and anything else shows the county.
                if (sfbusinessbean.getCity() == -1 && sfbusinessbean.getDistrict() == -1) {
                    video_on_area.setText(ProvincesUtils.province[sfbusinessbean.getProvince() + 1]);
                } else if (sfbusinessbean.getCity() > -1 && sfbusinessbean.getDistrict() == -1) {
                    video_on_area.setText(ProvincesUtils.city[sfbusinessbean.getProvince() + 1][sfbusinessbean.getCity() + 1]);
                } else {
                    video_on_area.setText(ProvincesUtils.county[sfbusinessbean.getProvince() + 1][sfbusinessbean.getCity() + 1][sfbusinessbean.getDistrict() + 1]);
                }
            }
            // The free value is used directly as an index into FindFriendUtil.pharmacymode.
            video_on_free.setText(FindFriendUtil.pharmacymode[sfbusinessbean.getFree()]);
            // Empty tips and empty content both show "无" (none) in place of a blank field.
            if(TextUtils.isEmpty(sfbusinessbean.getTips())){
                video_on_tip.setText("无");
            }else{
                video_on_tip.setText(sfbusinessbean.getTips());}

            if(TextUtils.isEmpty(sfbusinessbean.getContent())){
                video_on_descri.setText("无");
            }else{
                video_on_descri.setText(sfbusinessbean.getContent());}
        }

    }

    /**
     * Pager adapter that shows one image per path, marks a video cover on page 0, and routes taps
     * either to the video player or to the image viewer.
     */
    private class DetailPagerAdapter extends PagerAdapter {
        /**
         * Starts as an empty array so getCount is 0 until refreshImgData is called.
         */
        private String[] topImgArr = new String[]{};
        private Context context;
        /**
         * Pages still to be answered with POSITION_NONE since the last notifyDataSetChanged.
         */
        private int mChildCount = 0;

        public DetailPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void notifyDataSetChanged() {
            // Recording the page count lets getItemPosition answer POSITION_NONE once for each
            // existing page, which makes ViewPager destroy and rebuild them with the new images;
            // the default answer would keep the old pages on screen.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Once the counter reaches 0 the default position is returned again.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page key is the inflated view itself, as returned by instantiateItem.
            return view == o;
        }

        @Override
        public int getCount() {
            return topImgArr.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_houseviewpager, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.viewpager_img);
            ImageView videoBtn= (ImageView) view.findViewById(R.id.videoimg_btn);
            // The play button appears only on page 0, and only when the business has a video
            // cover.
            if (!TextUtils.isEmpty(sfbusinessbean.getVideoCoverUrl())) {
                if (position == 0) {
                    videoBtn.setVisibility(View.VISIBLE);
                } else {
                    videoBtn.setVisibility(View.GONE);
                }
            } else {
                videoBtn.setVisibility(View.GONE);
            }

            if (topImgArr != null && topImgArr.length > 0) {
                // Each path is loaded relative to RetrofitHelper.imghostUrl, center cropped and
                // given rounded corners with a radius of 20 pixels.
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + topImgArr[position])
                        .apply(new RequestOptions().transforms(
                                new CenterCrop(),
                                 new RoundedCorners(20))).into(imageView);
            }
            // The view is added to the container and returned as its own key, which
            // isViewFromObject expects.
            container.addView(view);
            final List<String> dataList = Arrays.asList(topImgArr);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a video, position 0 starts VideoPlayActivity with the bean's video url;
                    // other positions open the viewer on the picture list alone, so position - 1
                    // skips the cover: tapping page 2 of [v, a, b] opens [a, b] at index 1, which
                    // is b.
                    if (!TextUtils.isEmpty(sfbusinessbean.getVideoCoverUrl())) {
                        //如果存在视频
                        if (position == 0) {
                            String videoCoverName = sfbusinessbean.getVideoUrl().replace("/", "-");
                            String videoUrl = sfbusinessbean.getVideoUrl();
                            VideoPlayActivity.start(getActivity(), videoUrl, 0, 0);

                        } else {
                            List<String> datalist = Arrays.asList(sfbusinessbean.getPicture().split(","));
                            ImgScanHelper imgScanHelper = new ImgScanHelper(getActivity(), datalist, position - 1);
                            imgScanHelper.show();
                        }
                    } else {
                        // Without a video the pager array and the picture list are the same, so
                        // the position is passed unchanged.
                        final List<String> dataList = Arrays.asList(topImgArr);
                        ImgScanHelper imgScanHelper = new ImgScanHelper(getActivity(), dataList, position);
                        imgScanHelper.show();
                    }
                }
            });

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page key is its view, so removing it from the container is all the cleanup a
            // page needs.
            container.removeView((View) object);

        }

        /**
         * Replaces the array and triggers the full page rebuild set up in notifyDataSetChanged.
         */
        public void refreshImgData(String[] topImgArr) {
            this.topImgArr = topImgArr;
            notifyDataSetChanged();
        }
    }

    /**
     * Requests the goods for the given business id, passing 1 and 1000 along with it; only a
     * response with status code 0 changes the views.
     */
    private void getgoodsList(long roomId) {
        new ShopFloorContract().getCommodityList(roomId, 1, 1000, new BaseCallBack<BaseResponse<SFBusinessGoodsBean>>() {
            @Override
            public void onSuccess(BaseResponse<SFBusinessGoodsBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    businessgoods = model.getData();
                    // A non-empty list is appended to goodsList and shown through a new adapter; a
                    // null or empty one hides the list and shows the notice that the business has
                    // not set up any goods yet.
                    if (model.getData().getData() != null && model.getData().getData().size() > 0) {
                        nocontent_rela.setVisibility(View.GONE);
                        list_businessgoods.setVisibility(View.VISIBLE);
                        goodsList.addAll(model.getData().getData());
                        goodsadapter = new SfBusinessdetailGoodsAdapter(getActivity(), goodsList);
                        list_businessgoods.setAdapter(goodsadapter);
                    } else {
                        list_businessgoods.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("该商家暂未设置商品信息");
                    }
                }
            }
        });
    }

    /**
     * List adapter for the goods rows, showing each item's picture, name, text, price and count,
     * and keeping the count on the goods object in step with the host activity.
     */
    private class SfBusinessdetailGoodsAdapter extends BaseAdapter {
        private Context context;
        private List<SFBusinessGoodsBean.SFBusinessGoods> goodslist;

        public SfBusinessdetailGoodsAdapter(Context context, List<SFBusinessGoodsBean.SFBusinessGoods> goodslist) {
            this.context = context;
            this.goodslist = goodslist;
        }

        @Override
        public int getCount() {
            return goodslist.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem and getItemId carry no data; the rows read goodslist by position instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            // Rows are recycled: a new row inflates its views into a ViewHolder stored as the tag,
            // and a reused row takes its holder back from the tag.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_businessgoods, null);
                holder.mIvCover = (ImageView) view.findViewById(R.id.iv_cover);
                holder.mTvFoodName = (TextView) view.findViewById(R.id.tv_food_name);
                holder.tv_goods_content = (TextView) view.findViewById(R.id.tv_goods_content);
                holder.mTvMoney = (TextView) view.findViewById(R.id.tv_money);
                holder.tv_company = (TextView) view.findViewById(R.id.tv_company);
                holder.mIbDelete = (ImageButton) view.findViewById(R.id.ib_delete);
                holder.mTvCount = (TextView) view.findViewById(R.id.tv_count);
                holder.mIbAdd = (ImageButton) view.findViewById(R.id.ib_add);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Only the first comma-separated picture is shown, loaded relative to
            // FileHttpHelper.qiniuHostUrl.
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + goodslist.get(i).getPicture().split(",")[0])
                    .apply(new RequestOptions().transforms(
                            new CenterCrop(),
                            new RoundedCorners(20))).into(holder.mIvCover);
            holder.mTvFoodName.setText(goodslist.get(i).getName());
            holder.tv_goods_content.setText(goodslist.get(i).getDescribes());
            holder.mTvMoney.setText("￥" + goodslist.get(i).getCost());
            holder.tv_company.setText("/" + goodslist.get(i).getCompany());


            holder.mTvCount.setText(goodslist.get(i).getNum() + "");

            // At count 0 the minus button and the count are hidden but keep their space, so the
            // plus button stays in place.
            if (goodslist.get(i).getNum() == 0) {
                holder.mIbDelete.setVisibility(View.INVISIBLE);
                holder.mTvCount.setVisibility(View.INVISIBLE);
            } else {
                holder.mIbDelete.setVisibility(View.VISIBLE);
                holder.mTvCount.setVisibility(View.VISIBLE);
            }

            // Listeners are set again on every bind and capture this position, so a recycled row
            // acts on the goods it shows now.
            final ViewHolder finalHolder = holder;
            holder.mIbAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //加数量
                    goodslist.get(i).setNum(goodslist.get(i).getNum() + 1);
                    // addShopFood receives the goods object with its count already raised by one.
                    mActivity.addShopFood(goodslist.get(i));
                    finalHolder.mTvCount.setText(goodslist.get(i).getNum() + "");
                    finalHolder.mIbDelete.setVisibility(View.VISIBLE);
                    finalHolder.mTvCount.setVisibility(View.VISIBLE);

                    //动画
                    int[] location = new int[2];
                    // The plus button's screen position and the first picture are handed to the
                    // activity as the start of the add animation.
                    v.getLocationOnScreen(location);
                    mActivity.showAddFoodAnim(goodslist.get(i).getPicture().split(",")[0], location);
                }
            });

            holder.mIbDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count never drops below 0, while subtractShopFood is still called on
                    // each press.
                    if (goodslist.get(i).getNum() > 0) {
                        goodslist.get(i).setNum(goodslist.get(i).getNum() - 1);
                    }
                    mActivity.subtractShopFood(goodslist.get(i));
                    finalHolder.mTvCount.setText(goodslist.get(i).getNum() + "");
                    // Reaching 0 hides the minus button and the count again, as the bind does.
                    if (goodslist.get(i).getNum() == 0) {
                        finalHolder.mIbDelete.setVisibility(View.INVISIBLE);
                        finalHolder.mTvCount.setVisibility(View.INVISIBLE);
                    }
                }
            });

            //点击商品可以查看商品详情
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping anywhere else on the row opens SFBusiGoodsDetailActivity with the
                    // goods id under "goodsId".
                    Intent intent = new Intent(context,SFBusiGoodsDetailActivity.class);
                    intent.putExtra("goodsId",goodslist.get(i).getId());
                    context.startActivity(intent);
                }
            });

            return view;
        }

        /**
         * Views of one row, looked up once when the row is inflated and reused on each rebind.
         */
        private class ViewHolder {

            public ImageView mIvCover;
            public TextView mTvFoodName;
            public TextView tv_goods_content;
            public TextView mTvMoney;
            public ImageButton mIbDelete;
            public TextView mTvCount;
            public ImageButton mIbAdd;
            private TextView tv_company;
        }
    }

    @Override
    public void onClick(View view) {
        // The back label closes the host activity; the other two ids switch which business card is
        // shown.
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                getActivity().finish();
                break;
            case R.id.video_up_btn:
                // The button on the video-up card hides detail_on_video_view and shows
                // detail_video_view.
                detail_on_video_view.setVisibility(View.GONE);
                detail_video_view.setVisibility(View.VISIBLE);
                break;
            case R.id.video_up_tv:
                detail_on_video_view.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the hidden card's layout space, unlike the GONE used in the case
                // above.
                detail_video_view.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
