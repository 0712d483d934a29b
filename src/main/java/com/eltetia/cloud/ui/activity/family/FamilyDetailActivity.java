/*
 * Shows a family member's profile page: a paged header of their avatar and extra images, a grid of
 * greetings, a preview of their latest home-blog post, and buttons to visit, greet, view their
 * mood or open their position on a map. onCreate first calls initView, which reads the friend from
 * the "FRIEND_BEAN" extra, then fires three independent asynchronous requests whose callbacks fill
 * the header pager, the greeting grid and the blog preview. A location client started in initView
 * records the viewer's own coordinates once, and getAdressInfo later hands them to the map screen
 * next to the friend's position. The field cuurentTag is shared between greeting reloads and the
 * expand/collapse button, so a reload keeps the count the user chose.
 */
package com.eltetia.cloud.ui.activity.family;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.AdressBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FamilyNote;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GreetingBean;
import com.eltetia.cloud.http.bean.HomeBlogListBean;
import com.eltetia.cloud.http.bean.UserHeadInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homeblog.MainHomeBlogActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.NewOtherHouseActivity;
import com.eltetia.cloud.ui.adapter.FamilyDetailAdapter;
import com.eltetia.cloud.ui.presenter.FriendPresenter;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.FriendContract;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.MyListview;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements listblogVIew so that bloglistPre can deliver the friend's blog list to
 * bloglistInterface; a second presenter with its own inline view handles the single-post detail
 * request.
 */
public class FamilyDetailActivity extends BaseActivity implements View.OnClickListener, HomeBlogContract.listblogVIew {


    private EditText editText;
    private View bottomView;
    private TextView moodInfoTv,lastMoodTime;
    private ViewPager viewPager;
    private MyPagerAdapter pagerAdapter;
    private FriendBean friendBean;

    private TextView showMoreBtn;
    private View chuanmenBtn,loveBtn;
    private MyGridView recyclerView;
    private FamilyDetailAdapter detailAdapter;
    private TextView sendBtn;
    private View greetEmptyView;

    private InputMethodManager inputManager;//软键盘管理类
    private HomeBlogPresenter bloglistPre;
    private HomeBlogPresenter detailPre;
    private MyListview listView;
    /**
     * Number of greetings handed to the adapter as its index: 5 when collapsed, 10 when expanded.
     * It is toggled in onClick and reapplied on every greeting reload.
     */
    private int cuurentTag=5;
    /**
     * True when the shown friend is the logged-in user; in that case the location, greeting, visit
     * and input controls are hidden.
     */
    boolean isMy=false;
    /**
     * Viewer's own coordinates, set by the first location callback; until a fix arrives it is null
     * and is passed to the map screen as such.
     */
    LatLng myLatlon;
    private LocationService locationService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_detail);
        initView();
        // initView must run before these requests, because it assigns friendBean from the intent
        // and every request below reads it.
        findTopImg(friendBean.getUserId());
        findGreeetingHistory();
        queryBlog();
    }

    @Override
    protected void onDestroy() {
        // The location listener stops the client only after a fix arrives, so it is stopped here
        // as well in case none came.
        if (locationService != null) {
            locationService.stop();
        }
        super.onDestroy();
    }

    private void initView() {
        bloglistPre = new HomeBlogPresenter(this);
        // Detail results bypass the list callback and go straight to setBlogData with type 1, so a
        // fetched post is drawn the same way as a directly listed one.
        detailPre = new HomeBlogPresenter(new HomeBlogContract.detailblogVIew() {
            @Override
            public void detailblogInterface(HomeBlogListBean.HomeBlogList bean) {
                setBlogData(bean, 1);
            }
        });

        inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        // The caller must supply this extra: the title, the requests and the click handlers all
        // dereference friendBean directly.
        friendBean=(FriendBean) getIntent().getSerializableExtra("FRIEND_BEAN");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        findViewById(R.id.mood_parent_view).setOnClickListener(this);
        findViewById(R.id.rl_main_page_news).setOnClickListener(this);
        // Compares the friend's id with the stored getUserId2 value using ==; a match switches the
        // page into own-profile mode.
        if (friendBean.getUserId()  == SharedPreferencesControl.getInstance().getUserId2()){
            isMy=true;
        }
        TextView rightbtn = findViewById(R.id.hometitle_right);
        if (isMy){
            rightbtn.setVisibility(View.GONE);
        }else {
            rightbtn.setVisibility(View.VISIBLE);
        }
        rightbtn.setText("位置");
        rightbtn.setOnClickListener(this);
        bottomView=findViewById(R.id.input_view);

        TextView title=(TextView)findViewById(R.id.hometitle_name);
        title.setText(friendBean.getName());
        greetEmptyView=findViewById(R.id.greet_empty_view);

        moodInfoTv=(TextView)findViewById(R.id.mood_deatil_tv);
        sendBtn=(TextView)findViewById(R.id.send_comment_btn);
        sendBtn.setOnClickListener(this);
        editText=(EditText)findViewById(R.id.input_comment_tv);
        viewPager=(ViewPager)findViewById(R.id.family_viewpager);
        // The pager starts with a single avatar page, because getCount adds one to the still-empty
        // header image list.
        pagerAdapter=new MyPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        showMoreBtn=(TextView)findViewById(R.id.show_more_btn);
        showMoreBtn.setOnClickListener(this);
        chuanmenBtn=findViewById(R.id.chuanmen_btn);
        loveBtn=findViewById(R.id.love_btn);
        lastMoodTime=(TextView)findViewById(R.id.last_moode_time);
        chuanmenBtn.setOnClickListener(this);
        loveBtn.setOnClickListener(this);
        findViewById(R.id.greet_list).setOnClickListener(this);

        recyclerView=(MyGridView)findViewById(R.id.love_recycle_view);
        detailAdapter=new FamilyDetailAdapter(this);
        recyclerView.setAdapter(detailAdapter);

        // Own-profile mode removes the greeting, visit and comment-input controls, leaving the
        // page read-only.
        if (isMy){
            loveBtn.setVisibility(View.GONE);
            chuanmenBtn.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
        }
        locationService=new LocationService(this);
        // The listener stops the client on its first fix, so myLatlon holds the first position
        // received rather than tracking later movement.
        locationService.registerListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                locationService.stop();
                myLatlon=new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
            }
        });
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();

    }


    /**
     * Requests page 1 with size 1 of notes for the logged-in user (getUserId, not the friend) and
     * shows the first entry's content and time. An empty list or a non-zero status leaves both
     * text views as they were.
     */
    public void getNote(){
        FriendPresenter familyPresenter=new FriendPresenter();
        familyPresenter.findInforList(SharedPreferencesControl.getInstance().getUserId(),1,1, new BaseCallBack<BaseResponse<List<FamilyNote>>>() {
            @Override
            public void onSuccess(BaseResponse<List<FamilyNote>> model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    if (model.getData().size()>0){
                        moodInfoTv.setText(model.getData().get(0).getContent());
                        lastMoodTime.setText(model.getData().get(0).getTime());
                    }
                }

            }
        });
    }

    /**
     * 头像
     */
    private void findTopImg(long userId) {
        // Asks for the user's header info and, when an image URL string is present, turns it into
        // a list with AtUtils and makes it the pager's extra pages. A null bean, a null URL or a
        // non-zero status leaves the pager showing only the avatar.
        MainHomePresenter headPresenter = new MainHomePresenter();
        headPresenter.getUsersheadInfo(userId, new BaseCallBack<BaseResponse<UserHeadInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserHeadInfoBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    UserHeadInfoBean userHeadInfoBean = model.getData();
                    if (userHeadInfoBean != null) {
                        if (userHeadInfoBean.getImageUrl() != null) {
                            List<String> top = AtUtils.getStringToList(userHeadInfoBean.getImageUrl());
                            pagerAdapter.refreshImgData(top);
                        }

                    }

                }

            }
        });
    }




    /**
     * Posts a greeting from the logged-in user (visitUserId) to the friend (userId); on success it
     * toasts and reloads the greeting list so the new entry appears. If building the JSON throws,
     * the trace is printed and the request is still sent with whatever fields were set.
     */
    public void addGreeetingHistory() {
        FriendPresenter presenter = new FriendPresenter();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", friendBean.getUserId());
            jsonObject.put("visitUserId", SharedPreferencesControl.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.addGreeting(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("问候成功");
                    findGreeetingHistory();
                }

            }
        });

    }
    /**
     * Fetches page 1 with up to 10 greetings for the friend. An empty list shows the placeholder;
     * more than 5 shows the expand button, since the collapsed index is 5. Example: 7 greetings
     * give a visible button and an adapter index of 5 until the user expands. The index is set
     * before the data so the current expand state survives the reload; a non-zero status changes
     * nothing.
     */
    public void findGreeetingHistory() {
        FriendContract contract = new FriendContract();
        contract.findGreetingList(String.valueOf(friendBean.getUserId()), 1, 10, new BaseCallBack<BaseResponse<List<GreetingBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<GreetingBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (model.getData().size()==0){
                        greetEmptyView.setVisibility(View.VISIBLE);
                    }else {
                        greetEmptyView.setVisibility(View.GONE);
                        if (model.getData().size()>5){
                            showMoreBtn.setVisibility(View.VISIBLE);
                        }else {
                            showMoreBtn.setVisibility(View.GONE);
                        }
                    }
                    detailAdapter.setIndex(cuurentTag);
                    detailAdapter.refrenceData(model.getData());
                }

            }
        });
    }


    //查询博客
    private void queryBlog() {
        // Results arrive asynchronously in bloglistInterface, which only ever uses the first
        // entry.
        bloglistPre.HomeBlogsList(friendBean.getUserId(), 3, "null",
                1, 1);//查询记录
    }


    @Override
    public void onClick(View view) {
        // Dispatches every click registered in initView by view id; ids without a case are
        // ignored.
        switch (view.getId()){
            case R.id.chuanmen_btn:
                // The house screen receives only the friend's id, under the key "userID".
                Intent intent = new Intent(FamilyDetailActivity.this, NewOtherHouseActivity.class);
                intent.putExtra("userID", friendBean.getUserId());
                startActivity(intent);
                break;
            case R.id.greet_list:
                Intent greenintent = new Intent(FamilyDetailActivity.this, FamilyGreetingActivity.class);
                Bundle bundle=new Bundle();
                // Forwards the friend under the same "FRIEND_BEAN" key that initView reads, so the
                // greeting screen can be opened the same way this one is.
                bundle.putSerializable("FRIEND_BEAN",friendBean);
                greenintent.putExtras(bundle);
                startActivity(greenintent);
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                getAdressInfo();
                break;
            case R.id.love_btn:
                addGreeetingHistory();
                break;
            case R.id.mood_parent_view:
                Intent intent2 = new Intent(FamilyDetailActivity.this, FamilTodayMoodActivity.class);
                Bundle bundle2=new Bundle();
                bundle2.putSerializable("FRIEND_BEAN",friendBean);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.show_more_btn:
                // The button's own text carries the toggle state: "展开>>" means collapsed, so
                // tapping switches to 10 and shows "收起>>"; any other text collapses back to 5 and
                // restores "展开>>".
                if (showMoreBtn.getText().equals("展开>>")) {
                    showMoreBtn.setText("收起>>");
                    cuurentTag=10;

                } else {
                    cuurentTag=5;
                    showMoreBtn.setText("展开>>");
                }
                // Only the adapter's index changes here; the greeting data already loaded is
                // redrawn without a new request.
                detailAdapter.setIndex(cuurentTag);
                detailAdapter.notifyDataSetChanged();
                break;
            case R.id.rl_main_page_news:
                Intent intent3 = new Intent(FamilyDetailActivity.this, MainHomeBlogActivity.class);
                intent3.putExtra("visitId", friendBean.getUserId());
                intent3.putExtra("peohead", friendBean.getHead());
                intent3.putExtra("peoname", friendBean.getName());
                intent3.putExtra("isoneself", false);
                startActivity(intent3);
                break;

        }
    }
    //获取对方的位置信息
    public void getAdressInfo() {
        // Fetches the friend's stored position by id. A missing body or a latitude of exactly 0
        // counts as no position and shows a toast instead of opening the map. Otherwise the map
        // screen gets the friend's LatLng, the viewer's myLatlon (possibly still null) and the
        // friend bean.
        MainHomePresenter presenter = new MainHomePresenter();
        presenter.findPosition(friendBean.getUserId()+"", new BaseCallBack<BaseResponse<AdressBean>>() {
            @Override
            public void onSuccess(BaseResponse<AdressBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (model.getData() != null && model.getData().getLat() != 0) {
                        Intent intent = new Intent(FamilyDetailActivity.this, FamilyMapActivity.class);
                        Bundle bundle=new Bundle();
                        // MainActivity posts the position with the longitude as lat and the latitude
                        // as lon, so they are swapped back here.
                        bundle.putParcelable("LATLNG",new LatLng(model.getData().getLon(),model.getData().getLat()));
                        bundle.putParcelable("SLATLNG",myLatlon);
                        bundle.putSerializable("FRIEND_BEAN", friendBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        ToastUtil.showToast("暂无对方的位置信息");
                    }

                }
            }
        });
    }

    //家人圈数据列表
    @Override
    public void bloglistInterface(List<HomeBlogListBean.HomeBlogList> bean) {
        // Only the first post is shown. When its blog type is 1, the post referenced by origBlogId
        // is fetched through detailPre, whose callback renders it; any other type is rendered at
        // once. An empty list leaves the preview area as the layout defines it.
        if (bean.size() != 0) {
            if (bean.get(0).getBlogType() == 1) {
               getBlogDetail(bean.get(0).getOrigBlogId());
            } else {
                setBlogData(bean.get(0),1);
            }

        }
    }
    private void getBlogDetail(long blogid) {
        // The detail request is made on behalf of the viewer, identified by getUserId2.
        detailPre.detailHomeBlogs(SharedPreferencesControl.getInstance().getUserId2(), blogid);
    }
    /**
     * 数据博客
     *
     * @param blogInfo
     */
    public void setBlogData(HomeBlogListBean.HomeBlogList blogInfo,  int finddatatype) {//finddatatype(1:nomal 2:delete)
        // The preview has three alternative blocks: a two-image row (img1, img2, title1,
        // content1), a single-media block img3 with an optional play icon, and a text block
        // (title2, content2), plus noneTv for the empty cases.
        ImageView img1=findViewById(R.id.iv_blog_img1);
        ImageView img2=findViewById(R.id.iv_blog_img2);
        TextView title1=findViewById(R.id.tv_blog_title1);
        TextView content1=findViewById(R.id.tv_blog_content1);
        LinearLayout doubleImgLayout=findViewById(R.id.v_blog_double_img);

        ImageView img3=findViewById(R.id.iv_blog_img3);
        ImageView videoPlay=findViewById(R.id.iv_video_play);
        TextView title2=findViewById(R.id.tv_blog_title2);
        TextView content2=findViewById(R.id.tv_blog_content2);
        RelativeLayout imgLayout=findViewById(R.id.v_blog_img);
        LinearLayout textLayout=findViewById(R.id.v_blog_text);
        TextView noneTv=findViewById(R.id.tv_blog_none);

        // Hides every optional part first so nothing from an earlier render stays visible;
        // imgLayout is left out because each of the three sendType branches below sets it itself.
        doubleImgLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        noneTv.setVisibility(View.GONE);
        videoPlay.setVisibility(View.GONE);
        // A null post with type 1 means nothing has been posted yet, and with type 2 that the post
        // was deleted; both show a message in noneTv and stop.
        if (blogInfo == null) {
            if (finddatatype == 1) {
                noneTv.setVisibility(View.VISIBLE);
                noneTv.setText("朋友们都在这里抖家事、嬉私照，快点行动吧。");
                return;
            } else if (finddatatype == 2) {
                noneTv.setVisibility(View.VISIBLE);
                noneTv.setText("该生活圈已被主人删除!");
                return;
            }
        }

        // imgs holds the comma-split image names, for example "a.jpg,b.jpg" gives two entries; an
        // empty string counts as no images. coverName is set only when there is no image list and
        // a video cover exists.
        String[] imgs = null;
        String coverName="";
        if (blogInfo.getImgUrl() != null && blogInfo.getImgUrl().length() > 0) {
            imgs = blogInfo.getImgUrl().split(",");
        } else if (blogInfo.getVideoCoverUrl() != null && !blogInfo.getVideoCoverUrl().isEmpty()) {
            coverName = blogInfo.getVideoCoverUrl();
        }
        // A picture post without pictures (a listing shared without a photo) is shown as text.
        if(blogInfo.getSendType()==0||blogInfo.getSendType()==1&&imgs==null){//文字
            imgLayout.setVisibility(View.GONE);
            textLayout.setVisibility(View.VISIBLE);
            if (blogInfo.getTitle()!=null&&!blogInfo.getTitle().isEmpty()){
                title2.setText("");
                title2.setVisibility(View.VISIBLE);
                title2.setText(blogInfo.getTitle());
            }else {
                title2.setVisibility(View.GONE);
            }
            if (blogInfo.getContentTxt()!=null&&!blogInfo.getContentTxt().isEmpty()){
                content2.setVisibility(View.VISIBLE);
                content2.setText("");
                Spannable span = Spannable.Factory.getInstance().newSpannable(blogInfo.getContentTxt());
                YunXinImageUtil.addSmiles(this, span);
                content2.append(span);
            }else {
                content2.setVisibility(View.GONE);
            }
        }else if(blogInfo.getSendType()==1){//图片
            // Exactly one image shows the text block plus that image in img3; two or more use the
            // two-image row with the first two names only, so "a,b,c" shows a and b.
            if (imgs!=null?imgs.length==1:false){
                textLayout.setVisibility(View.VISIBLE);
                if (blogInfo.getTitle()!=null&&!blogInfo.getTitle().isEmpty()){
                    title2.setText("");
                    title2.setVisibility(View.VISIBLE);
                    title2.setText(blogInfo.getTitle());
                }else {
                    title2.setVisibility(View.GONE);
                }
                if (blogInfo.getContentTxt()!=null&&!blogInfo.getContentTxt().isEmpty()){
                    content2.setVisibility(View.VISIBLE);
                    content2.setText("");
                    Spannable span = Spannable.Factory.getInstance().newSpannable(blogInfo.getContentTxt());
                    YunXinImageUtil.addSmiles(this, span);
                    content2.append(span);
                }else {
                    content2.setVisibility(View.GONE);
                }
                imgLayout.setVisibility(View.VISIBLE);
                // Blog images are loaded from imghostUrl plus "/" plus the name, with centre
                // cropping and corners rounded by 25 pixels.
                Glide.with(this).load(RetrofitHelper.imghostUrl+"/"+imgs[0]).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(img3);
            }else {
                imgLayout.setVisibility(View.GONE);
                doubleImgLayout.setVisibility(View.VISIBLE);
                Glide.with(this).load(RetrofitHelper.imghostUrl+"/"+imgs[0]).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(img1);
                Glide.with(this).load(RetrofitHelper.imghostUrl+"/"+imgs[1]).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(img2);
                if (blogInfo.getTitle()!=null&&!blogInfo.getTitle().isEmpty()){
                    title1.setText("");
                    title1.setVisibility(View.VISIBLE);
                    title1.setText(blogInfo.getTitle());
                }else {
                    title1.setVisibility(View.GONE);
                }
                if (blogInfo.getContentTxt()!=null&&!blogInfo.getContentTxt().isEmpty()){
                    content1.setVisibility(View.VISIBLE);
                    content1.setText("");
                    Spannable span = Spannable.Factory.getInstance().newSpannable(blogInfo.getContentTxt());
                    YunXinImageUtil.addSmiles(this, span);
                    content1.append(span);
                }else {
                    content1.setVisibility(View.GONE);
                }

            }

        }else if(blogInfo.getSendType()==2){//视频
            // A video post shows its title and text plus the cover in the single-media block.
            textLayout.setVisibility(View.VISIBLE);
            if (blogInfo.getTitle()!=null&&!blogInfo.getTitle().isEmpty()){
                title2.setText("");
                title2.setVisibility(View.VISIBLE);
                title2.setText(blogInfo.getTitle());
            }else {
                title2.setVisibility(View.GONE);
            }
            if (blogInfo.getContentTxt()!=null&&!blogInfo.getContentTxt().isEmpty()){
                content2.setText("");
                content2.setVisibility(View.VISIBLE);
                Spannable span = Spannable.Factory.getInstance().newSpannable(blogInfo.getContentTxt());
                YunXinImageUtil.addSmiles(this, span);
                content2.append(span);
            }else {
                content2.setVisibility(View.GONE);
            }
            imgLayout.setVisibility(View.VISIBLE);
            Glide.with(this).load(RetrofitHelper.imghostUrl+"/"+coverName).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(img3);
            // The play icon appears only when the video URL is non-null and not the literal string
            // "null".
            if (blogInfo.getVideoUrl()!=null&&!"null".equals(blogInfo.getVideoUrl())){
                videoPlay.setVisibility(View.VISIBLE);

            }
        }
    }



    /**
     * Page 0 always shows the friend's avatar from friendBean, and pages 1 to n show the header
     * images, so three images give four pages.
     */
    class MyPagerAdapter extends PagerAdapter {
        private List<String> topImgArr = new ArrayList<>();
        private Context context;

        public MyPagerAdapter(Context context) {
            this.context = context;

        }

        @Override
        public int getCount() {
            return topImgArr.size()+1;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity comparison works because instantiateItem returns the ImageView itself as
            // the page key.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView img = new ImageView(context);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Header image pages are offset by one to skip the avatar page: position 2 loads
            // topImgArr[1]. Both load from qiniuHostUrl with no separator added.
            if (position==0){
                Glide.with(context.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl + friendBean.getHead()).into(img);
            }else {
                Glide.with(context.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl + topImgArr.get(position-1)).into(img);
            }

            container.addView(img);
            // Rebuilds the full list in page order, avatar first, so the page position handed to
            // ImgScanHelper points at the tapped image.
            final List<String> imgarr = new ArrayList<>();
            imgarr.add(friendBean.getHead());
            for (int i = 0; i < topImgArr.size(); i++) {
                imgarr.add(topImgArr.get(i));
            }
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImgScanHelper imgScanHelper = new ImgScanHelper(context, imgarr, position);
                    imgScanHelper.show();

                }
            });

            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned.
            container.removeView((View) object);
        }

        /**
         * Replaces the header images and notifies the pager, which then rereads getCount (one
         * avatar page plus the new list size).
         */
        public void refreshImgData(List<String> top) {
            topImgArr.clear();
            topImgArr.addAll(top);
            notifyDataSetChanged();
        }
    }

    /**
     * Kept as a field so the button listeners created in showCovertDialog can dismiss it.
     */
    Dialog convertDialog;
    //转会员
    private void showCovertDialog(String string) {
        // Each call builds a new dialog from the head_delete_dialog layout and puts the given
        // message in its text view. The confirm button only dismisses the dialog and shows a
        // toast; cancel just dismisses it.
        convertDialog = new Dialog(FamilyDetailActivity.this, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.head_delete_dialog, null);
        convertDialog.setContentView(view);
        TextView tv_ok = view.findViewById(R.id.autoupdate_ok);
        tv_ok.setText("成为会员");
        TextView tv_cancle = view.findViewById(R.id.autoupdate_cancel);
        tv_cancle.setText("取消");
        TextView tv_text = view.findViewById(R.id.autoupdate_text);
        tv_text.setText(string);
        tv_text.setGravity(Gravity.CENTER);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                convertDialog.dismiss();
                ToastUtil.showToast("功能开发中，敬请期待!");
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                convertDialog.dismiss();
            }
        });
        convertDialog.show();
    }



}
