/*
 * Displays one kitchen's detail page inside CookHouseDetailActivity: name, rating, delivery time,
 * address, cuisine and description in collapsed and expanded cards, plus a cover image or video
 * and a list of dishes. The kitchen bean and seat type come from fragment arguments. The host is
 * cast to CookHouseDetailActivity, which handles the gray overlay, collection status, cart
 * changes, dish details and add animations. getFoodList fills the shared mFoodList that
 * FoodAdapter renders, and its plus and minus buttons change a dish's count and report each change
 * to the activity. onClick dispatches view taps by id.
 */
package com.eltetia.cloud.ui.fragment.cookhouse;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ChFoodBean;
import com.eltetia.cloud.http.bean.ChFoodListBean;
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.HomeVideoCallActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.CookHouseDetailActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.CookHouseVideoActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.MerchantDetailInfoActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.GetAddressUtil;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.List;

public class CookHouseDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kitchen shown on this page, read from the "cookhouse_info" argument; initView reads it at
     * once, so it must be present.
     */
    private CookhouseBean  mCookHouseInfo;
    /**
     * Host activity; the cast in onCreateView means this fragment can only be hosted by
     * CookHouseDetailActivity.
     */
    private CookHouseDetailActivity mActivity;
    private List<ChFoodBean>        mFoodList;
    private FoodAdapter             mAdapter;
    /**
     * Value 1 shows the reserve-seat button; the value is also passed on when
     * MerchantDetailInfoActivity is opened.
     */
    private int                     seatType;
    private ListView                xListView;
    /**
     * Collapsed cards (textCardView, videoCardView) and expanded cards (textOnCardView,
     * videoOnCardView) whose visibility onClick swaps.
     */
    CardView         textCardView;
    CardView         videoCardView;
    CardView         textOnCardView;
    CardView         videoOnCardView;
    View             bgView;
    //文字面板
    View             textUpView;
    View             videoUpView;
    ImageView smallIcon;
    TextView textUpName;
    TextView textOnName;
    TextView textOnTime;
    TextView textUpTime;
    RatingBar        textOnLevel;
    RatingBar        textUpLevel;
    TextView textOnDescri;
    TextView textUpDescri;
    TextView textOnadressTv;
    TextView textUpadressTv;
    TextView textOnGressm;
    TextView textOnGood;
    TextView mTitle;
    TextView videoOnName;
    TextView videoUpName;
    TextView videoOnTime;
    TextView VideoUpTime;
    RatingBar        videoOnLevel;
    RatingBar        videoUpLevel;
    TextView videoOnDescri;
    TextView videoOnadressTv;
    TextView videoOnGressm;
    TextView videoOnGood;
    /**
     * Set to true when an expanded card opens; the collapse cases do not clear it.
     */
    boolean isShowMore = false;
    /**
     * Dish page offset; nothing in this class changes it from 0, so the collection status is
     * applied on every successful response.
     */
    private int mStartIndex = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_cook_house_detai_newl, container, false);

        // Both arguments are read before initView, which depends on mCookHouseInfo and seatType.
        mCookHouseInfo = (CookhouseBean) getArguments().getSerializable("cookhouse_info");
        mActivity = (CookHouseDetailActivity) getActivity();
        seatType = getArguments().getInt("seatType");
        initView(view);
        // Dishes load asynchronously; the list view has no adapter until the first successful
        // response.
        getFoodList();
        return view;
    }


    private void initView(View mRootView) {
         textCardView =  mRootView.findViewById(R.id.detail_view);
         videoCardView =  mRootView.findViewById(R.id.detail_video_view);
         textOnCardView =  mRootView.findViewById(R.id.detail_on_view);
         videoOnCardView = mRootView.findViewById(R.id.detail_on_video_view);
        bgView = mRootView.findViewById(R.id.gray_bg_view);
        smallIcon = mRootView.findViewById(R.id.house_icon);
        // The collapsed video card is shown here; its header and the up button open and close the
        // expanded video card through onClick.
        videoCardView.setVisibility(View.VISIBLE);
        videoUpView = mRootView.findViewById(R.id.video_up_view);
        videoUpView.setOnClickListener(this);
        mRootView.findViewById(R.id.video_up_btn).setOnClickListener(this);
        videoOnName = mRootView.findViewById(R.id.video_on_name_tv);
        videoUpName = mRootView.findViewById(R.id.video_up_name_tv);
        videoOnTime = mRootView.findViewById(R.id.video_on_time_tv);
        VideoUpTime = mRootView.findViewById(R.id.video_up_time_tv);
        videoOnLevel = mRootView.findViewById(R.id.video_on_level);
        videoUpLevel = mRootView.findViewById(R.id.video_up_level);
        videoOnadressTv = mRootView.findViewById(R.id.video_on_adress_tv);
        videoOnGressm = mRootView.findViewById(R.id.video_on_greens_tv);
        videoOnGood = mRootView.findViewById(R.id.video_on_good_tv);
        videoOnDescri = mRootView.findViewById(R.id.video_on_descri_tv);
        videoOnName.setText(mCookHouseInfo.getKitchenName());
        videoUpName.setText(mCookHouseInfo.getKitchenName());
        videoOnTime.setText(mCookHouseInfo.getStartingTime()+"分钟");
        VideoUpTime.setText("平均配送时长"+mCookHouseInfo.getStartingTime()+"分钟");
        // The address text is the value GetAddressUtil returns for the kitchen's longitude and
        // latitude, computed before it is set.
        videoOnadressTv.setText(new GetAddressUtil(getActivity()).getAddress(mCookHouseInfo.getLon(),mCookHouseInfo.getLat()));
        videoOnGressm.setText(mCookHouseInfo.getCuisine());
        videoOnGood.setText(mCookHouseInfo.getGoodFood());
        videoOnLevel.setRating(mCookHouseInfo.getTotalScore());
        videoUpLevel.setRating(mCookHouseInfo.getTotalScore());
        videoOnDescri.setText(mCookHouseInfo.getContent());
        // 封面图
        ImageView videoCoverImg = mRootView.findViewById(R.id.hourlyiv_videocover);
        ImageView videoCoverImg1 = mRootView.findViewById(R.id.hourlyiv_videocover2);
        // With no video URL (null or empty), the head image is the cover, the play icons are
        // hidden and tapping a cover opens the image viewer. Otherwise the video cover is loaded
        // and only the play icons react, opening the video page.
        if (mCookHouseInfo.getVideoUrl() == null || mCookHouseInfo.getVideoUrl().length() == 0) {
            // Both cover views get the same image with 20-pixel rounded corners.
            Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mCookHouseInfo.getHead())
                    .apply(new RequestOptions().transform(new RoundedCorners(20))).into(videoCoverImg);
            Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mCookHouseInfo.getHead())
                    .apply(new RequestOptions().transform(new RoundedCorners(20))).into(videoCoverImg1);
            mRootView.findViewById(R.id.iv_paly_video).setVisibility(View.GONE);
            mRootView.findViewById(R.id.iv_paly_video2).setVisibility(View.GONE);
            videoCoverImg.setOnClickListener(this);
            videoCoverImg1.setOnClickListener(this);
        } else {
            Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mCookHouseInfo.getVideoCoverUrl())
                   .apply(new RequestOptions().transform(new RoundedCorners(20))).into(videoCoverImg);
            Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mCookHouseInfo.getVideoCoverUrl())
                    .apply(new RequestOptions().transform(new RoundedCorners(20))).into(videoCoverImg1);
            mRootView.findViewById(R.id.iv_paly_video).setOnClickListener(this);
            mRootView.findViewById(R.id.iv_paly_video2).setOnClickListener(this);
        }
        mRootView.findViewById(R.id.look_tv).setOnClickListener(this);
        mRootView.findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        mTitle = mRootView.findViewById(R.id.hometitle_name);
        mTitle.setText(mCookHouseInfo.getKitchenName());
        xListView = mRootView.findViewById(R.id.rrv_content);
        // Only seat type 1 shows the reserve button; for other values it stays as the layout
        // defines it.
        if (seatType == 1) {
            TextView reserveBtn = (TextView) mRootView.findViewById(R.id.reserve_seat_btn);
            reserveBtn.setVisibility(View.VISIBLE);
            reserveBtn.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        // Each expand case shows the gray background here and in the activity, and each collapse
        // case hides both, so the overlay follows the open card.
        switch (v.getId()) {
            case R.id.text_up_view:
                //全文
                textOnCardView.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the collapsed card's space, so the layout does
                // not shift while the expanded card is open.
                textCardView.setVisibility(View.INVISIBLE);
                isShowMore = true;
                mActivity.setGrayViewVisibility(View.VISIBLE);
                bgView.setVisibility(View.VISIBLE);
                break;
            case R.id.text_up_btn:
                textOnCardView.setVisibility(View.GONE);
                textCardView.setVisibility(View.VISIBLE);
                bgView.setVisibility(View.GONE);
                mActivity.setGrayViewVisibility(View.GONE);
                break;
            case R.id.video_up_view:
                bgView.setVisibility(View.VISIBLE);
                videoOnCardView.setVisibility(View.VISIBLE);
                videoCardView.setVisibility(View.INVISIBLE);
                mActivity.setGrayViewVisibility(View.VISIBLE);
                isShowMore = true;
                //全文
                break;
            case R.id.video_up_btn:
                //微缩
                bgView.setVisibility(View.GONE);
                videoOnCardView.setVisibility(View.GONE);
                videoCardView.setVisibility(View.VISIBLE);
                mActivity.setGrayViewVisibility(View.GONE);
                break;

            case R.id.iv_cover:
                Intent intent = new Intent(getContext(), MerchantDetailInfoActivity.class);
                // The "cookhouse" extra carries seatType, not the kitchen bean.
                intent.putExtra("cookhouse", seatType);
                startActivity(intent);
                break;
            case R.id.iv_paly_video:
            case R.id.iv_paly_video2:
                Intent homeIntent = new Intent(getActivity(), CookHouseVideoActivity.class);
                Bundle bundle = new Bundle();
                // The video page receives the activity's checkId and a "detail" extra set to 1.
                bundle.putSerializable("checkId", mActivity.checkId);
                homeIntent.putExtra("detail", 1);
                homeIntent.putExtras(bundle);
                startActivity(homeIntent);
                break;
            case R.id.look_tv:
                // Builds the call peer from the main home bean stored in SharedPreferencesControl,
                // converting its user id to a string for setFriendId.
                Intent videoChatPeer = new Intent(getContext(), HomeVideoCallActivity.class);

                FriendBean chatPerson = new FriendBean();
                chatPerson.setHead(SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                chatPerson.setName(SharedPreferencesControl.getInstance().getmainhomeBean().getName());
                chatPerson.setHouseNumber(SharedPreferencesControl.getInstance().getmainhomeBean().getHouseNumber());
                chatPerson.setFriendId(SharedPreferencesControl.getInstance().getmainhomeBean().getUserId() + "");
                chatPerson.setProType(SharedPreferencesControl.getInstance().getmainhomeBean().getProType());
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("FRIEND_BEAN", chatPerson);
                videoChatPeer.putExtras(bundle1);
                startActivity(videoChatPeer);
                break;
            case R.id.hourlyiv_videocover:
            case R.id.hourlyiv_videocover2:
                List<String> imgList = new ArrayList<>();
                // The viewer gets only the head image, starting at index 0, whichever cover was
                // tapped.
                imgList.add(mCookHouseInfo.getHead());
                new ImgScanHelper(getContext(), imgList, 0).show();
                break;
            case R.id.hometitle_fanhui:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取食物列表
     */
    private void getFoodList() {
        // Requests 20 dishes from offset mStartIndex for this kitchen's id, with 0 as the first
        // argument; results are appended to mFoodList.
        new CookHousePresenter().findDishesList(0,String.valueOf(mCookHouseInfo.getId()),mStartIndex,20,new BaseCallBack<BaseResponse<ChFoodListBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ChFoodListBean> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            // The list is created on the first successful response, so FoodAdapter
                            // and loadData rely on that response having arrived.
                            if (mFoodList == null){
                                mFoodList = new ArrayList<>();
                            }
                            // A missing data object or dish list adds nothing, but the adapter is
                            // still created, so the list view is attached.
                            if (model.getData()!=null&&model.getData().getData()!=null){
                                mFoodList.addAll(model.getData().getData());
                            }
                            // The first success attaches a new adapter; later ones only notify it,
                            // since it reads mFoodList directly.
                            if (mAdapter == null) {
                                mAdapter = new FoodAdapter();
                                xListView.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                            if (mStartIndex==0){
                                // A collection flag of 1 marks the kitchen as collected; a null
                                // data object counts as not collected.
                                mActivity.setCollectionStatus(model.getData() != null && model.getData().getCollection() == 1 ? true : false);
                            }
                        }
                    }
                });
    }

    /**
     * Detaching and reattaching the same adapter makes the ListView rebuild every row. It expects
     * a prior successful getFoodList, since it reads mFoodList's size and reattaches mAdapter.
     */
    public void loadData(){
        Log.e("mFoodList--", mFoodList.size() + "");
        xListView.setAdapter(null);
        xListView.setAdapter(mAdapter);
    }

    /**
     * Does nothing until the first dish response has created the adapter.
     */
    public void notifyDataChange() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Serves mFoodList directly and uses the position as the item id, so ids follow list order
     * rather than dishes.
     */
    private class FoodAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mFoodList.size();
        }

        @Override
        public Object getItem(int i) {
            return mFoodList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            FoodViewHolder mViewHolder;
            // Rows are recycled: a new row stores its holder in the view tag, a reused row reads
            // it back, and either way the holder is rebound to the dish at this position.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_food, viewGroup, false);
                mViewHolder = new FoodViewHolder(view);
                view.setTag(mViewHolder);
            }else{
                mViewHolder = (FoodViewHolder) view.getTag();
            }
            mViewHolder.initDate(mFoodList.get(i));
            // The listener is replaced on every bind and captures position i, so a tap opens the
            // detail of whichever dish is at that position in mFoodList when tapped.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mActivity.showFoodDetailFragment(mFoodList.get(i));
                }
            });
            return view;
        }

        class FoodViewHolder {
            public ImageView mIvCover;
            public TextView  mTvFoodName;
            public TextView  mTvShopedNum;
            public TextView  mTvMoney;
            public ImageButton mIbDelete;
            public TextView  mTvCount;
            public ImageButton mIbAdd;

            public FoodViewHolder(View itemView) {

                mIvCover = itemView.findViewById(R.id.iv_cover);
                mTvFoodName = itemView.findViewById(R.id.tv_food_name);
                mTvShopedNum = itemView.findViewById(R.id.tv_shoped_num);
                mTvMoney = itemView.findViewById(R.id.tv_money);
                mIbDelete = itemView.findViewById(R.id.ib_delete);
                mTvCount = itemView.findViewById(R.id.tv_count);
                mIbAdd = itemView.findViewById(R.id.ib_add);

            }
            /**
             * The counter shows the dish's sales field, which the plus and minus buttons also
             * change; at 0 the minus button and counter are hidden. Example: sales 0, tap plus,
             * sales becomes 1, the counter reads "1" and both views appear.
             */
            public void initDate(final ChFoodBean food) {
                Glide.with(getContext()).load(FileHttpHelper.qiniuHostUrl + food.getImgUrl())
                        .apply(new RequestOptions().transform(new RoundedCorners(20))).into(mIvCover);
                mTvFoodName.setText(food.getDishame());
                mTvShopedNum.setText("月售" + food.getSales() + "    赞" + food.getPointNumber());
                mTvMoney.setText("￥" + food.getCost());
                mTvCount.setText("" + food.getSales());
                if(food.getSales()==0){
                    mIbDelete.setVisibility(View.INVISIBLE);
                    mTvCount.setVisibility(View.INVISIBLE);
                }else{
                    mIbDelete.setVisibility(View.VISIBLE);
                    mTvCount.setVisibility(View.VISIBLE);
                }
                mIbAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count is raised before addShopFood, so the activity receives the new
                        // count, and the row updates without a rebind.
                        food.setSales(food.getSales()+1);
                        mActivity.addShopFood(food);
                        mTvCount.setText(food.getSales() + "");
                        mIbDelete.setVisibility(View.VISIBLE);
                        mTvCount.setVisibility(View.VISIBLE);

                        // The button's screen position, filled in as x then y, is the start point
                        // for the add animation.
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        Log.d("wyblog", "onClick: x:" + location[0] + " y:" + location[1]);
                        mActivity.showAddFoodAnim(food.getImgUrl(),location);
                    }
                });
                mIbDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count is lowered before subtractShopFood, so the activity sees
                        // the new count. The button is invisible at 0, so taps cannot push the
                        // count below 0.
                        food.setSales(food.getSales()-1);
                        mActivity.subtractShopFood(food);
                        mTvCount.setText(food.getSales() + "");
                        if(food.getSales()==0){
                            mIbDelete.setVisibility(View.INVISIBLE);
                            mTvCount.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        }
    }
}
