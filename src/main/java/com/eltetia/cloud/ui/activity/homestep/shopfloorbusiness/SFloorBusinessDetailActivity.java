/*
 * Shows one shop-floor business and a cart of its goods. onCreate reads the business id from the
 * intent and requests the business record. When the request succeeds, the record replaces
 * sfbusinessbean, sets the collect button's state and is handed to a detail fragment placed in
 * fl_content. The public methods refrenceResultList, addShopFood and subtractShopFood update the
 * shared chosen-goods list, the count badge and the total in the bottom bar. The pay button sends
 * that list and getMoney's total on to the order confirmation screen. showAddFoodAnim flies a
 * round thumbnail from a tapped point to the cart icon.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Path;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.SFBusinessGoodsBean;
import com.eltetia.cloud.http.bean.SFHomeBusinessBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.ArithUtil;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.EaseCubicInterpolator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商铺业务详情
 */

public class SFloorBusinessDetailActivity extends BaseActivity implements View.OnClickListener {

private long BusinessUserId;
private TextView tv_collect, tv_exchange, tv_hotelshopping, tv_num, tv_roommoney, tv_roompay;
private FrameLayout fl_addroom_anim;
private List<ImageView> mAnimViews = new ArrayList<>();
private RequestManager glide;

private RelativeLayout rl_hotelshopping ;

/**
 * Starts as an empty bean and is replaced only when the load returns status 0, so clicks before
 * then read the empty bean's values.
 */
private SFHomeBusinessBean sfbusinessbean=new SFHomeBusinessBean();
/**
 * Goods chosen for the order. refrenceResultList keeps at most one entry per id, and both add
 * paths skip an object the list already holds by equals.
 */
private List<SFBusinessGoodsBean.SFBusinessGoods> mChoooseroomList = new ArrayList<>();
/**
 * Unit count and running total kept only by addShopFood and subtractShopFood, apart from the
 * list-based total in getMoney.
 */
private int mChooseFoodCount = 0;
private double mChooseFoodMoney = 0;
private SFloorBusinessDetailFragment DetailFragment;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_detailfloorbusiness);
	// The default is the field's own initial value, so a missing extra gives 0.
	BusinessUserId = getIntent().getLongExtra("BusinessUserId", BusinessUserId);
	tv_collect = findViewById(R.id.tv_collect);
	tv_collect.setOnClickListener(this);

	tv_exchange = findViewById(R.id.tv_exchange);
	tv_exchange.setOnClickListener(this);

	rl_hotelshopping = findViewById(R.id.rl_hotelshopping);
	rl_hotelshopping.setOnClickListener(this);
	tv_hotelshopping = findViewById(R.id.tv_hotelshopping);
	tv_num = findViewById(R.id.tv_num);
	tv_num.setVisibility(View.GONE);

	tv_roommoney = findViewById(R.id.tv_roommoney);
	tv_roompay = findViewById(R.id.tv_roompay);
	tv_roompay.setOnClickListener(this);
	fl_addroom_anim = findViewById(R.id.fl_addroom_anim);

	getSFBusinessinfo();
}

private void getSFBusinessinfo() {


	new ShopFloorContract().findsfbusinessinfo(BusinessUserId, new BaseCallBack<BaseResponse<SFHomeBusinessBean>>() {
		@Override
		public void onSuccess(BaseResponse<SFHomeBusinessBean> model) {
			super.onSuccess(model);
			// Any other status code is ignored without a message, and no detail fragment is added.
			if (model.getStatusCode() == 0) {

				sfbusinessbean = model.getData();

				if (sfbusinessbean.getCollection() == 0) {
					tv_collect.setSelected(false);
					tv_collect.setText("收藏");
				} else {
					tv_collect.setSelected(true);
					tv_collect.setText("已收藏");
				}

				// The fragment is created only after the data arrives, and the bean travels in its
				// arguments under "sfbusinessbean".
				DetailFragment = new SFloorBusinessDetailFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("sfbusinessbean", sfbusinessbean);
				DetailFragment.setArguments(bundle);
				FragmentManager	manager = getSupportFragmentManager();
				FragmentTransaction  transaction = manager.beginTransaction();
				transaction.add(R.id.fl_content, DetailFragment);
				// The callback can run after the activity has saved its state, where commit()
				// would throw IllegalStateException; this variant commits anyway, and the
				// transaction may then be lost on restore.
				transaction.commitAllowingStateLoss();

			}

		}
	});

}

/**
 * Posts the current user id and the business id. A JSONException is only printed, and the request
 * is still sent with whatever was put. On success only tv_collect is marked, and sfbusinessbean's
 * collection flag keeps its old value.
 */
public void addToCollection() {

	JSONObject jsonObject = new JSONObject();
	try {

		jsonObject.put("myId", SharedPreferencesControl.getInstance().getUserId2());
		jsonObject.put("businessId", sfbusinessbean.getId());

	} catch (JSONException e) {
		e.printStackTrace();
	}
	System.out.println("------jsonObject-----" + jsonObject);
	new ShopFloorContract().addBusiCollect(jsonObject, new BaseCallBack<BaseResponse>() {
		@Override
		public void onSuccess(BaseResponse model) {
			super.onSuccess(model);
			if (model.getStatusCode() == 0) {
				ToastUtil.showToast("收藏成功");
				tv_collect.setSelected(true);
				tv_collect.setText("已收藏");
			}

		}
	});


}


@Override
public void onClick(View v) {
	switch (v.getId()) {
		case R.id.tv_collect:
			// A collection flag of 1, or a collect already made on this screen (tv_collect
			// selected), means the business is already collected, so no request is sent.
			if (sfbusinessbean.getCollection() == 1 || tv_collect.isSelected()) {
				ToastUtil.showToast("已收藏");
				return;
			}

			addToCollection();

			break;
		case R.id.tv_exchange:

			// Opens a chat with the business owner, presented as a FriendBean whose friend id is
			// the user id as a string, e.g. 42 becomes "42".
			Intent intetn = new Intent(this, ActivityChatToFriend.class);
			FriendBean friend = new FriendBean();
			friend.setProType(sfbusinessbean.getProTypeId());
			friend.setName(sfbusinessbean.getName());
			friend.setHead(sfbusinessbean.getHead());
			friend.setFriendId(sfbusinessbean.getUserId() + "");
			friend.setHouseNumber(sfbusinessbean.getHouseNumber());
			Bundle bundle = new Bundle();
			bundle.putSerializable("FRIEND_BEAN", friend);
			intetn.putExtras(bundle);
			startActivity(intetn);
			break;
		case R.id.tv_roompay:
			// Paying needs at least one chosen good.
			if (mChoooseroomList == null || mChoooseroomList.size() == 0) {
				ToastUtil.showToast("请选择至少一个商品");
				return;
			}

			Intent intetn2 = new Intent(this, SFBusiorderconfirmActivity.class);
			intetn2.putExtra("userid", sfbusinessbean.getUserId());
			// The total is recomputed from the list by getMoney, not taken from mChooseFoodMoney.
			intetn2.putExtra("allMoney", getMoney());
			intetn2.putExtra("businessname", sfbusinessbean.getBusinessName());
			intetn2.putExtra("mChoooseroomList", (Serializable) mChoooseroomList);
			startActivity(intetn2);

			break;


	}
}


/**
 * 刷新结果集合
 *
 * @param foodItem
 */
public void refrenceResultList(SFBusinessGoodsBean.SFBusinessGoods foodItem) {

	// A positive cost adds the good unless an entry with the same id is already there. A cost of
	// zero or less removes that object by equals, and nothing changes if it is absent.
	if (foodItem.getCost() > 0) {
		boolean hasExists = false;
		for (int i = 0; i < mChoooseroomList.size(); i++) {

			if (mChoooseroomList.get(i).getId() == foodItem.getId()) {
				hasExists = true;

				break;
			}
		}
		if (!hasExists) {
			mChoooseroomList.add(foodItem);
		}
	} else {
		mChoooseroomList.remove(foodItem);
	}

	// Here the badge shows the number of distinct goods, not units.
	if (mChoooseroomList.size() > 0) {
		tv_num.setVisibility(View.VISIBLE);
		tv_hotelshopping.setEnabled(true);
		tv_roompay.setEnabled(true);
		tv_num.setText(mChoooseroomList.size() + "");
	} else {
		tv_num.setVisibility(View.GONE);
		tv_hotelshopping.setEnabled(false);
		tv_roompay.setEnabled(false);
	}
	tv_roommoney.setText("￥" + getMoney());
}

/**
 * Counts one more unit and adds its cost to the running total. The total is shown as the raw
 * double, without getMoney's two-decimal format.
 */
public void addShopFood(SFBusinessGoodsBean.SFBusinessGoods foodBean) {


	mChooseFoodCount++;

	mChooseFoodMoney = ArithUtil.add(mChooseFoodMoney, foodBean.getCost());
	tv_num.setText(mChooseFoodCount + "");
	// Badge and buttons switch on only on the step from 0 to 1 unit.
	if (mChooseFoodCount == 1) {
		tv_num.setVisibility(View.VISIBLE);
		tv_hotelshopping.setEnabled(true);
		tv_roompay.setEnabled(true);
	}
	tv_roommoney.setText("￥" + mChooseFoodMoney);

	int index = mChoooseroomList.indexOf(foodBean);
	if (index == -1) mChoooseroomList.add(foodBean);


}

public void subtractShopFood(SFBusinessGoodsBean.SFBusinessGoods foodBean) {


	// At zero units the call returns at once, so the list is not touched either.
	if (mChooseFoodCount <= 0) {
		return;
	}
	mChooseFoodCount--;
	mChooseFoodMoney = ArithUtil.sub(mChooseFoodMoney, foodBean.getCost());
	tv_num.setText(mChooseFoodCount + "");
	if (mChooseFoodCount == 0) {
		tv_num.setVisibility(View.GONE);
		tv_hotelshopping.setEnabled(false);
		tv_roompay.setEnabled(false);
	}
	tv_roommoney.setText("￥" + mChooseFoodMoney);

	int index = mChoooseroomList.indexOf(foodBean);
	// The good leaves the list only once its own num has dropped to 0 or below.
	if (index != -1 && foodBean.getNum() <= 0) {
		mChoooseroomList.remove(foodBean);

	}


}

/**
 * Sums cost times num over the chosen goods and formats with two decimals, rounding half up. For
 * example, 2.5 × 3 = 7.5 gives "7.50". An empty list gives "0.00".
 */
public String getMoney() {
	double allMoney = 0.00;
	for (int i = 0; i < mChoooseroomList.size(); i++) {
		SFBusinessGoodsBean.SFBusinessGoods fooditem = mChoooseroomList.get(i);
		if (i == 0) {
			allMoney = fooditem.getCost() * fooditem.getNum();
		} else {
			allMoney = allMoney + fooditem.getCost() * fooditem.getNum();
		}

	}
	// String.format uses the default locale, so a locale with a decimal comma gives "7,50".
	return String.format("%.2f", allMoney);
}



private final int ANIM_DURATION = 700;
/**
 * Cart icon's screen position, measured on the first animation and then cached. Only x is tested,
 * so an x of 0 is measured again each time.
 */
private int[] shoppingCarXy = new int[2];
/**
 * startXy is the screen point where the thumbnail starts, and Img is a path appended to
 * FileHttpHelper.qiniuHostUrl.
 */
public void showAddFoodAnim(String Img, int[] startXy) {
	if (shoppingCarXy[0] == 0) {
		tv_hotelshopping.getLocationOnScreen(shoppingCarXy);
	}
	ImageView mAnimView = null;
	boolean hasAnimView = false;
	// Takes the first view that is hidden. If none is hidden, a new 25dp view is added to the
	// overlay and kept in mAnimViews.
	for (int i = 0; i < mAnimViews.size(); i++) {
		if (!mAnimViews.get(i).isShown()) {
			mAnimView = mAnimViews.get(i);
			hasAnimView = true;
			break;
		}
	}
	if (!hasAnimView) {
		mAnimView = new ImageView(this);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Common.dip2px(this, 25), Common.dip2px(this,
				25));
		mAnimView.setLayoutParams(layoutParams);
		fl_addroom_anim.addView(mAnimView);
		mAnimViews.add(mAnimView);
	}
	if (glide == null) {
		glide = Glide.with(this);
	}
	RequestOptions requestOptions = new RequestOptions()
			.optionalCircleCrop();
	if (mAnimView != null) {

		glide.load(FileHttpHelper.qiniuHostUrl + Img).apply(requestOptions).into(mAnimView);

		mAnimView.setVisibility(View.VISIBLE);
		// The flight starts 10dp above the given y.
		startAddFoodAnim(mAnimView, startXy[0], startXy[1]-Common.dip2px(this,10));
	}


}

/**
 * Moves animView from the start point to 10dp right of the cart's x at the cart's y over
 * ANIM_DURATION ms, pulses the cart icon, and hides the view at the end so it can be reused.
 */
private void startAddFoodAnim(
		final ImageView animView,
		float startX,
		float startY) {
	AnimatorSet animatorSet = new AnimatorSet();
	animatorSet.setDuration(ANIM_DURATION);
	// ObjectAnimator.ofFloat with a Path needs API 21. From (300, 1000) with the cart at (100,
	// 1800) and 10dp = 30px, the curve's control points are (180, 800) and (50, 1150), and it ends
	// at (130, 1800).
	if (Build.VERSION.SDK_INT >= 21) {
		Path path = new Path();
		path.moveTo(startX,                               //起始点 x轴坐标
				startY);                                //起始点 y轴坐标
		path.cubicTo(startX - 120, startY - 200,          //第一个坐标点
				shoppingCarXy[0] - 50, startY + 150,       //第二个坐标点
				shoppingCarXy[0] + Common.dip2px(this, 10),  //第三个坐标点， x 轴坐标
				shoppingCarXy[1]                          //第三个坐标点， y 轴坐标
		);
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
				animView, "translationX", "translationY", path);
		objectAnimator.setInterpolator(new EaseCubicInterpolator(0, .15f, 1f, .0f));
		animatorSet.play(objectAnimator);
		animatorSet.start();

	} else {
		// Before API 21, x and y are animated separately, and y first rises 200px and then falls
		// to the cart.
		ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(animView,
				"translationX",
				startX, shoppingCarXy[0] + Common.dip2px(this, 10));
		translationXAnim.setDuration(ANIM_DURATION);
		translationXAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(animView,
				"translationY",
				startY, startY - 200, shoppingCarXy[1]);
		translationYAnim.setInterpolator(new EaseCubicInterpolator(0, .44f, .99f, .66f));
		translationYAnim.setDuration(ANIM_DURATION);
		animatorSet.play(translationXAnim).with(translationYAnim);
		animatorSet.start();
	}


	// Shrinks the cart icon to 80% about its centre for 300 ms. Without fillAfter it snaps back to
	// full size at the end.
	ScaleAnimation mShopRoomScaleAnim = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
			Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	mShopRoomScaleAnim.setDuration(300);// 动画时间间隔
	mShopRoomScaleAnim.setRepeatCount(0);// 不重复
	tv_hotelshopping.startAnimation(mShopRoomScaleAnim);
	// The listener is added after start(), so this run's start callback is missed, but
	// onAnimationEnd still fires on a later frame.
	animatorSet.addListener(new Animator.AnimatorListener() {
		@Override
		public void onAnimationStart(Animator animator) {

		}

		@Override
		public void onAnimationEnd(Animator animator) {
			// INVISIBLE makes isShown() false, which lets showAddFoodAnim pick this view again.
			animView.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onAnimationCancel(Animator animator) {

		}

		@Override
		public void onAnimationRepeat(Animator animator) {

		}
	});
}



}
