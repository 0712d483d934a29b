/*
 * Lets the user search goods by text and add them to the cart from the results. The IME action or
 * the search button sends the typed text to findYHvaguelist, and the reply either fills the
 * RecyclerView through SearchFGListAcdapter or shows an empty placeholder. The activity registers
 * itself as the adapter's NumCallBack. addClick plays a small image flying to the cart icon and
 * posts a one-unit cart add, and deleClick deletes the item once its count reaches zero. The cart
 * badge is fetched once at start and again after each successful add or delete. The cart icon
 * opens ShopFloorHomeActivity with the stored coordinates.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Path;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FSCartNumBean;
import com.eltetia.cloud.http.bean.YHvagueListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.ui.presenter.contract.StoreRoomContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.view.EaseCubicInterpolator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 福鼠分类搜索
 */
public class FS_ClassifySearchActivity extends BaseActivity implements View.OnClickListener,SearchFGListAcdapter.NumCallBack {
    private RelativeLayout rela_fanhui_jiantou;
    private TextView search_btn;
    private RelativeLayout nonefs_rela;
    private RelativeLayout rl_fglistshopping;
    private TextView tv_fglistshopping;
    private TextView tv_fglistnum;
    /**
     * Created lazily the first time showAddFoodAnim needs to load an image.
     */
    private RequestManager glide;

    private EditText edit_searchcontent;
    private RecyclerView floorgoods_list;
    private SearchFGListAcdapter fglistadapter;
    private LatLng latLng;
    //福鼠任务列表
    private List<YHvagueListBean> list = new ArrayList<>();
    /**
     * Read from the intent with 0 as the default and handed to every new results adapter.
     */
    private int isgift = 0;

    private FrameLayout animation_viewGroup;
    /**
     * Screen position of the cart icon, the end point of every flight; it is filled on the first
     * animation while x is still 0 and reused afterwards.
     */
    private int[] xylocation = new int[2];
    //存放可移动的imageview
    private List<ImageView> mAnimViews = new ArrayList<>();
    /**
     * Milliseconds, used for the whole flight on both animation paths.
     */
    private final int ANIM_DURATION = 700;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classifysearch);
        isgift = getIntent().getIntExtra("isgift",isgift);
        // getExtras() is dereferenced directly, so this screen must be launched with a Bundle; the
        // latLng read here is later used for the cart button's longitude and latitude.
        latLng = getIntent().getExtras().getParcelable("latLng");
        initView();
    }

    private void initView() {
        rela_fanhui_jiantou = findViewById(R.id.rela_fanhui_jiantou);
        rela_fanhui_jiantou.setOnClickListener(this);
        search_btn = findViewById(R.id.search_btn);
        search_btn.setOnClickListener(this);
        nonefs_rela = findViewById(R.id.nonefs_rela);
        rl_fglistshopping = findViewById(R.id.rl_fglistshopping);
        rl_fglistshopping.setOnClickListener(this);
        tv_fglistshopping = findViewById(R.id.tv_fglistshopping);
        tv_fglistnum = findViewById(R.id.tv_fglistnum);
        animation_viewGroup = findViewById(R.id.fl_fgaddcar_anim);
        //统计购物车件数
        findFSGoodsNum();
        edit_searchcontent = findViewById(R.id.edit_searchcontent);
        edit_searchcontent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
        //内容失去焦点，显示的搜索内容样本
        edit_searchcontent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus the hint text is moved into the view's tag and cleared; on
                // losing focus it is restored from that tag, which relies on focus having been
                // gained first.
                EditText textView = (EditText) v;
                if (!hasFocus) {
                    textView.setHint(textView.getTag().toString());
                } else {
                    textView.setTag(textView.getHint().toString());
                    textView.setHint("");
                }
            }
        });
        // A TextView keeps a single OnEditorActionListener, so this one replaces the listener set
        // above; any editor action runs the search and returning true consumes it.
        edit_searchcontent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                //更新数据
                getFsGoodslist(edit_searchcontent.getText().toString());
                return true;
            }
        });
        floorgoods_list = (RecyclerView) findViewById(R.id.floorgoods_list);
        floorgoods_list.setLayoutManager(new LinearLayoutManager(this));

    }
    //模糊搜索请求网络数据
    private void getFsGoodslist(String letter) {
        // Each search uses a new contract and its own callback, so results are applied in the
        // order replies arrive.
        StoreRoomContract contract = new StoreRoomContract();
        contract.findYHvaguelist(letter, new BaseCallBack<BaseResponse<List<YHvagueListBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<YHvagueListBean>> model) {
                super.onSuccess(model);
                // A non-zero status leaves the previous results and visibility exactly as they
                // were.
                if (model.getStatusCode()==0){
                    list = model.getData();

                    // An empty reply swaps the list for the placeholder; any non-empty reply
                    // reverses that.
                    if (list.size() ==0){
                        nonefs_rela.setVisibility(View.VISIBLE);
                        floorgoods_list.setVisibility(View.GONE);
                    }else {
                        nonefs_rela.setVisibility(View.GONE);
                        floorgoods_list.setVisibility(View.VISIBLE);
                        // The activity is passed twice, once as the context and once as the
                        // NumCallBack that receives addClick and deleClick, together with the
                        // search text, isgift and the location.
                        fglistadapter = new SearchFGListAcdapter(FS_ClassifySearchActivity.this,FS_ClassifySearchActivity.this,letter,isgift,latLng);
                        fglistadapter.initData(list);
                        floorgoods_list.setAdapter(fglistadapter);
                    }

                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rela_fanhui_jiantou:
                finish();
                break;
            case R.id.search_btn:
                getFsGoodslist(edit_searchcontent.getText().toString());
                break;
            case R.id.rl_fglistshopping:
                // Coordinates are sent as two separate doubles along with selecttag 3, and this
                // screen finishes so that back does not return to it.
                Intent intent = new Intent(this, ShopFloorHomeActivity.class);
                intent.putExtra("longitude", latLng.longitude);
                intent.putExtra("latitude", latLng.latitude);
                intent.putExtra("selecttag", 3);
                startActivity(intent);
                finish();
                break;
        }
    }


    //加入购物车
    @Override
    public void addClick(int number, YHvagueListBean goodsBean,String imgurl,int[] xy) {
        //动画效果
        showAddFoodAnim(imgurl,xy);
        addFGShopcart(goodsBean);
    }
    //删除购物车商品
    @Override
    public void deleClick(int number, YHvagueListBean goodsBean) {
        // Only a count of exactly 0 triggers a server delete; any other decrement sends nothing
        // from this activity.
        if (number ==0){
            //删除购物车商品
            deleFScartGoods(String.valueOf(goodsBean.getId()),SharedPreferencesControl.getInstance().getUserId2());
        }
    }

    //添加福鼠任务商品
    private void addFGShopcart(YHvagueListBean bean){
        //参数
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("goodsId",bean.getId());
            object.put("goodsTitle",bean.getGoodsTitle());
            // Only the first entry of the comma-separated image list is used as the cover, for
            // example "a.jpg,b.jpg" gives "a.jpg".
            object.put("goodsCoverUrl",bean.getImgUrl().split(",")[0]);
            object.put("basicDescribe",bean.getBasicDescribe());
            object.put("specs",bean.getSpecs());

            // A non-zero discount switches the price to the discounted one; a discount of 0 sends
            // the normal price.
            if (bean.getDiscount() !=0){
                object.put("price", bean.getDiscountPrice());
            }else {
                object.put("price",bean.getPrice());
            }
            object.put("levelOne",bean.getLevelOne());
            object.put("levelTwo",bean.getLevelTwo());
            object.put("levelThree",bean.getLevelThree());
            // Each tap adds exactly one unit, whatever count the adapter reported.
            object.put("number",1);

        } catch (JSONException e) {
            // The exception is only printed and the request is still sent with whatever fields
            // were put before the failure.
            e.printStackTrace();
        }
        ShopFloorContract contract = new ShopFloorContract();
        contract.addFGShoppingCart(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() ==0){
                    //添加成功，统计购物车商品件数
                    findFSGoodsNum();
                }
            }
        });

    }
    //统计福鼠购物车商品
    private void findFSGoodsNum(){
        ShopFloorContract contract = new ShopFloorContract();
        contract.getFSCartNum(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<FSCartNumBean>>() {
            @Override
            public void onSuccess(BaseResponse<FSCartNumBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() ==0){
                    // A positive count shows the badge and enables tv_fglistshopping; a zero count
                    // hides the badge but leaves that enabled state unchanged.
                    if (model.getData().getNum() >0){
                        tv_fglistnum.setVisibility(View.VISIBLE);
                        tv_fglistshopping.setEnabled(true);
                        // Concatenating with an empty string turns the number into text; setText
                        // with a bare int would be read as a string resource id.
                        tv_fglistnum.setText(""+model.getData().getNum());
                    }else {
                        tv_fglistnum.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    //删除购物车商品
    private void deleFScartGoods(String goodsid,long userId){

        ShopFloorContract contract = new ShopFloorContract();
        contract.deleFSCartgoods(goodsid, userId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() ==0){
                    //删除成功，统计购物车件数
                    findFSGoodsNum();
                }
            }
        });

    }


    /** 创建折返动画 在商品列表进行
     */
    public void showAddFoodAnim(String url,int[] xy){
        boolean isHaveView = false;
        ImageView iv = null;

        // The icon position is looked up only while the stored x is 0, so it is measured once and
        // then cached.
        if (xylocation[0]==0){
            rl_fglistshopping.getLocationOnScreen(xylocation);
        }
        // isShown is false for a view left INVISIBLE by an earlier flight, so the first such view
        // is reused.
        for (int i = 0; i < mAnimViews.size(); i++) {
            if (!mAnimViews.get(i).isShown()) {
                iv = mAnimViews.get(i);
                isHaveView = true;
                break;
            }
        }
        if (!isHaveView) {
            iv = new ImageView(this);
            // New views are fixed at 25dp square and stay in the pool for the life of the
            // activity.
            iv.setLayoutParams(new FrameLayout.LayoutParams(Common.dip2px(this,25), Common.dip2px(this,25)));
            animation_viewGroup.addView(iv);
            mAnimViews.add(iv);
        }
        if (glide==null){
            glide = Glide.with(this);
        }
        if (null != iv) {
            // The adapter's relative url is appended to FileHttpHelper.qiniuHostUrl and the image
            // is circle-cropped into the ball.
            glide.load(FileHttpHelper.qiniuHostUrl + url)
                    .apply(new RequestOptions().optionalCircleCrop())
                    .into(iv);
            iv.setVisibility(View.VISIBLE);
            // The start point is raised 10dp above the tapped item's reported y.
            startAddFoodAnim(iv, xy[0],xy[1]-Common.dip2px(this,10));

        }
    }

    /** 属性动画 处理曲线运行
     * @param iv 圆球
     * @param fromXDelta 初始位置x
     * @param fromYDelta 初始位置y
     * **/
    private void startAddFoodAnim(final ImageView iv, float fromXDelta, float fromYDelta){

        AnimatorSet animatorSet = new AnimatorSet();//动画集合

        animatorSet.setDuration(ANIM_DURATION);
        // ObjectAnimator.ofFloat with two property names and a Path exists only from API 21, hence
        // the two paths below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Path path = new Path();
            //移动到起始位置
            path.moveTo(fromXDelta, fromYDelta);
            //使用三阶贝塞尔曲线
            path.cubicTo(fromXDelta-120, fromYDelta-200, xylocation[0]-50, fromYDelta+150, xylocation[0]+Common.dip2px(this,10), xylocation[1]);
            ObjectAnimator xyAnimator = ObjectAnimator.ofFloat(iv, "translationX", "translationY", path);
            xyAnimator.setInterpolator(new EaseCubicInterpolator(0.0f, 0.15f, 1f, 0.0f));
            animatorSet.play(xyAnimator);
            animatorSet.start();

        } else {
            //5.0以下无法使用path动画，人为使用分段线性动画替代
            //位移x动画
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(iv, "translationX", fromXDelta, xylocation[0]+Common.dip2px(this,10));
            animatorX.setDuration(ANIM_DURATION);
            animatorX.setInterpolator(new AccelerateDecelerateInterpolator());
            // On older devices y rises 200px and then falls to the cart's y within the same 700ms,
            // while x moves in a straight line.
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(iv, "translationY", fromYDelta,fromYDelta-200, xylocation[1]);
            animatorY.setDuration(ANIM_DURATION);
            animatorY.setInterpolator(new EaseCubicInterpolator(0.0f, 0.44f, 0.99f, 0.66f));//自定义插补器
            animatorSet.play(animatorX).with(animatorY);
            animatorSet.start();

        }
        //购物车缩放动画
        ScaleAnimation buyCarAnim = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        buyCarAnim.setDuration(300);
        buyCarAnim.setRepeatCount(0);
        rl_fglistshopping.startAnimation(buyCarAnim);

        // The listener is added after start(), which still works because the set runs on later
        // frames and so reaches its end after this call.
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding the view makes isShown false, which returns it to the pool searched in
                // showAddFoodAnim.
                iv.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });
    }



}
