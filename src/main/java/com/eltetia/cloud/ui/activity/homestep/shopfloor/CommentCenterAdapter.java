/*
 * Backs a ListView of shop orders. Each row shows the shop name or the order time, a
 * non-interactive nested list of goods parsed from the order's goods string, a total line, and
 * action buttons. The text, visibility and click target of each button depend on the order's
 * ordersType and on whether the current user (getUserId2) is the buyer or the recipient. The outer
 * getView binds rows through a ViewHolder that is reused, and it builds a fresh ItemOrderAdapter
 * for each row's goods. A button click either starts an activity with extras taken from the order
 * or hands the row position to an OrderCallback.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.FloorOrderInfo;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ApplyReturnActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.view.MyListview;

import java.io.Serializable;
import java.util.List;

public class CommentCenterAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	/**
	 * These are the backing orders. getCount reads the size on every call, so the list must not be
	 * null, and changes to it appear only after notifyDataSetChanged.
	 */
	private List<FloorOrderInfo> orderlist;
	private OrderCallback ordercallba;
	private int showbtn = 0;
	/**
	 * This is the list-level filter set by getordersType. Only -1 and 4 make each row's status
	 * label visible, and any other value, including the default 0, hides it.
	 */
	private int findordersType;
	public void isShowbtn(int btnstate) {
		this.showbtn = btnstate;
	}

	public CommentCenterAdapter(Context context, List<FloorOrderInfo> orderlist) {
		super();
		this.context = context;
		this.orderlist = orderlist;
		this.ordercallba = ordercallba;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return orderlist.size();
	}
	/**
	 * Stores the filter and redraws every row, because getView reads the filter to decide whether
	 * order_states is visible.
	 */
	public void getordersType(int ordersType){
		this.findordersType=ordersType;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the FloorOrderInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Holds the row being bound. getView reassigns it on each call before using it, so it only has
	 * meaning inside one getView call.
	 */
	private ViewHolder holder = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {


		// For a new row, inflate order_item and cache its views in a ViewHolder tagged on the row.
		// A recycled row reuses that holder and keeps the previous order's texts and visibility,
		// so everything below must be reset on each bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_item, null);
			holder = new ViewHolder();
			holder.list_itemlist = (MyListview) convertView.findViewById(R.id.list_itemlist);
			holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
			holder.order_states = (TextView) convertView.findViewById(R.id.order_states);
			holder.list_itemlist = (MyListview) convertView.findViewById(R.id.list_itemlist);
			holder.bottom_line=convertView.findViewById(R.id.bottom_line);
			holder.all_price = (TextView) convertView.findViewById(R.id.all_price);
			holder.orders_btn1 = (TextView) convertView.findViewById(R.id.orders_btn1);
			holder.orders_btn2 = (TextView) convertView.findViewById(R.id.orders_btn2);
			holder.orders_btn3 = (TextView) convertView.findViewById(R.id.orders_btn3);
			holder.orders_btn4 = (TextView) convertView.findViewById(R.id.orders_btn4);
			holder.orders_btn5 = (TextView) convertView.findViewById(R.id.orders_btn5);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The status label's visibility depends only on the list-level filter, not on this order's
		// own type.
		if (findordersType == -1){
			holder.order_states.setVisibility(View.VISIBLE);
		}   else if (findordersType == 4){
			holder.order_states.setVisibility(View.VISIBLE);
		}else {
			holder.order_states.setVisibility(View.GONE);
		}

		// These are defaults for recycled rows. btn4 is hidden on every bind and never shown
		// again, and btn3 starts visible until the per-type branches below change it.
		holder.all_price.setVisibility(View.VISIBLE);
		holder.orders_btn1.setVisibility(View.VISIBLE);
		holder.orders_btn4.setVisibility(View.GONE);
		holder.orders_btn3.setVisibility(View.VISIBLE);
		// When the shop name is empty, the header falls back to the order's add time, converted by
		// timeStrToSecond and formatted by DateFormatUtils.
		if(TextUtils.isEmpty(orderlist.get(position).getShopName())){
			holder.goods_name.setVisibility(View.VISIBLE);
			holder.goods_name.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(orderlist.get(position).getAddTime())));
		}else {
			holder.goods_name.setVisibility(View.VISIBLE);
			holder.goods_name.setText(orderlist.get(position).getShopName());
		}

		// Each element is one comma-separated goods record, which ItemOrderAdapter splits into
		// fields. The element count is also the item count shown in the total line.
		List<String> goodsorderlist = AtUtils.StringToList(orderlist.get(position).getGoods());

		// A new goods adapter is built for each row. recipientId is passed so item prices are
		// masked under the same rule as the total.
		ItemOrderAdapter itemorderadapter = new ItemOrderAdapter(context, goodsorderlist, orderlist.get(position).getRecipientId());
		holder.list_itemlist.setAdapter(itemorderadapter);
		// The nested list takes no focus, press state or clicks of its own.
		holder.list_itemlist.setFocusable(false);
		holder.list_itemlist.setClickable(false);
		holder.list_itemlist.setPressed(false);
		holder.list_itemlist.setEnabled(false);

		// The payment amount is the order total, not a field of the goods string.
		double allprice = orderlist.get(position).getMoney();


		// The total shows as *** when the current user is the order's recipient. Otherwise it
		// shows the entry count and getMoney, so 3 goods entries and money 25.5 give 共3件商品
		// 合计：25.5.
		if (orderlist.get(position).getRecipientId() == SharedPreferencesControl.getInstance().getUserId2()){
			holder.all_price.setText("共" + goodsorderlist.size() + "件商品 合计："+"***");
		}else {
			holder.all_price.setText("共" + goodsorderlist.size() + "件商品 合计：" + orderlist.get(position).getMoney());
		}
		// The click listeners below capture this value, so each listener acts on the type the row
		// had when it was bound.
		int ordersType = orderlist.get(position).getOrdersType();

		// btn1 and btn5 are hidden first, and only the type 8 branch shows btn5 again. A type
		// outside 0 to 9 matches no branch, which leaves btn2, bottom_line and the status text as
		// the recycled row had them.
		holder.orders_btn5.setVisibility(View.GONE);
		holder.orders_btn1.setVisibility(View.GONE);
		if (ordersType == 0) {
			//待付款
			holder.bottom_line.setVisibility(View.GONE);
			holder.order_states.setText("待付款");
			holder.orders_btn1.setText("联系卖家");
			// Only the buyer gets the cancel button. In type 0 its click goes to cancelcall, and
			// btn3 stays visible from the default above.
			if (orderlist.get(position).getBuyerId() == SharedPreferencesControl.getInstance().getUserId2()) {
				holder.orders_btn2.setVisibility(View.VISIBLE);
				holder.orders_btn2.setText("取消订单");
			}else {
				holder.orders_btn2.setVisibility(View.GONE);
			}
			holder.orders_btn3.setText("付款");
		} else if (ordersType == 9) {
			//待发货
			holder.bottom_line.setVisibility(View.GONE);
			holder.orders_btn2.setVisibility(View.GONE);
			holder.order_states.setText("待发货");
			holder.orders_btn1.setText("联系卖家");
			// The refund button is shown only to the buyer. Its click opens
			// GiftFS_ComfirmOrderActivity with the recipient's id.
			if (orderlist.get(position).getBuyerId() == SharedPreferencesControl.getInstance().getUserId2()) {
				holder.orders_btn3.setVisibility(View.VISIBLE);
				holder.orders_btn3.setText("退款");
			}else {
				holder.orders_btn3.setVisibility(View.GONE);
			}
		} else if (ordersType == 2) {
			//待收货
			holder.bottom_line.setVisibility(View.GONE);
			holder.orders_btn2.setVisibility(View.GONE);
			holder.orders_btn3.setVisibility(View.VISIBLE);
			holder.order_states.setText("待收货");
			holder.orders_btn2.setText("查看物流");
			// The buyer gets no btn3 in this state, while the other party sees confirm receipt,
			// which reports through finishordercall. btn2 gets a label but stays hidden.
			if (orderlist.get(position).getBuyerId() == SharedPreferencesControl.getInstance().getUserId2()) {
				holder.orders_btn3.setVisibility(View.GONE);
			}else {
				holder.orders_btn3.setVisibility(View.VISIBLE);
				holder.orders_btn3.setText("确认收货");
			}
		} else if (ordersType == 3) {
			//待评价
			holder.bottom_line.setVisibility(View.GONE);
			holder.orders_btn2.setVisibility(View.GONE);
			holder.orders_btn3.setVisibility(View.VISIBLE);
			holder.orders_btn3.setText("评价");
			holder.order_states.setText("待评价");
		} else if (ordersType == 4) {
			//待追评
			holder.bottom_line.setVisibility(View.GONE);
			holder.orders_btn2.setVisibility(View.GONE);
			holder.orders_btn3.setVisibility(View.VISIBLE);
			holder.orders_btn3.setText("追评");
			holder.order_states.setText("待追评");
		} else if (ordersType == 1) {
			//待领取
			holder.bottom_line.setVisibility(View.GONE);
			holder.orders_btn1.setVisibility(View.GONE);
			holder.orders_btn2.setVisibility(View.GONE);
			// The recipient sees the claim button. Anyone else sees the waiting label and no btn3.
			if (orderlist.get(position).getRecipientId() == SharedPreferencesControl.getInstance().getUserId2()) {
				holder.orders_btn3.setVisibility(View.VISIBLE);
				holder.order_states.setText("待领取");
				holder.orders_btn3.setText("领取");
			}else {
				holder.order_states.setText("等待对方领取");
				holder.orders_btn3.setVisibility(View.GONE);
			}
		} else if (ordersType == 8) {
			//待送出
			holder.bottom_line.setVisibility(View.GONE);
			// Type 8 is the only state that shows the share button, and its click goes to
			// ShareCall. As in type 0, only the buyer can cancel.
			holder.orders_btn5.setVisibility(View.VISIBLE);
			holder.orders_btn5.setText("分享");
			holder.order_states.setText("待送出");
			if (orderlist.get(position).getBuyerId() == SharedPreferencesControl.getInstance().getUserId2()) {
				holder.orders_btn2.setVisibility(View.VISIBLE);
				holder.orders_btn2.setText("取消订单");
			}else {
				holder.orders_btn2.setVisibility(View.GONE);
			}
			holder.orders_btn3.setText("选择收礼好友");
		} else if (ordersType == 5) {
			//付款超时
			holder.bottom_line.setVisibility(View.GONE);
			// In this state and the next two, btn1, btn2 and btn3 are hidden and only the status
			// label remains.
			holder.order_states.setText("付款超时");
			holder.orders_btn2.setVisibility(View.GONE);
			holder.orders_btn1.setVisibility(View.GONE);
			holder.orders_btn3.setVisibility(View.GONE);
		} else if (ordersType == 6) {
			//发货超时
			holder.bottom_line.setVisibility(View.GONE);
			holder.order_states.setText("发货超时");
			holder.orders_btn2.setVisibility(View.GONE);
			holder.orders_btn1.setVisibility(View.GONE);
			holder.orders_btn3.setVisibility(View.GONE);
		} else if (ordersType == 7) {
			//取消订单
			holder.bottom_line.setVisibility(View.GONE);
			holder.order_states.setText("取消订单");
			holder.orders_btn2.setVisibility(View.GONE);
			holder.orders_btn1.setVisibility(View.GONE);
			holder.orders_btn3.setVisibility(View.GONE);
		}

		// Listeners are reattached on every bind, so a recycled row acts on its new position and
		// type.
		holder.orders_btn5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ordercallba.ShareCall(v, position);
			}
		});

// 底部第一个按钮
		holder.orders_btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For these types, the click opens a chat. It builds a FriendBean with sellerId as
				// the friend id plus the order's name, head, house number and product type, and
				// passes it as FRIEND_BEAN. Any other type opens ApplyReturnActivity with no
				// extras.
				if (ordersType == 0
						|| ordersType == 1
						|| ordersType == 2
						|| ordersType == 9
						|| ordersType == 4
						|| ordersType == 5) {
					//联系好友
					Intent intent1 = new Intent(context, ActivityChatToFriend.class);
					FriendBean fb = new FriendBean();
					fb.setProType(orderlist.get(position).getProTypeId());
					fb.setName(orderlist.get(position).getName());
					fb.setHead(orderlist.get(position).getHead());
					fb.setFriendId(orderlist.get(position).getSellerId()+"");
					fb.setHouseNumber(orderlist.get(position).getHouseNumber());
					Bundle b = new Bundle();
					b.putSerializable("FRIEND_BEAN", fb);
					intent1.putExtras(b);
					context.startActivity(intent1);
				} else {
					//申请售后
					Intent intent = new Intent(context, ApplyReturnActivity.class);
					context.startActivity(intent);
				}
			}
		});

//底部第二个按钮
		holder.orders_btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					// Types 0 and 8 cancel through cancelcall, and type 4 goes to deleordercall.
					// Other types ignore the click. Callbacks get the row position, which indexes
					// orderlist.
					if (ordersType == 0) {
						ordercallba.cancelcall(v, position);
					}else if (ordersType == 8) {
						ordercallba.cancelcall(v, position);
					}else if (ordersType == 4) {
						ordercallba.deleordercall(v, position);
				}
			}
		});

// 底部第三个按钮
		holder.orders_btn3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each ordersType routes to one screen or callback. Types with no branch, such as
				// 5 to 7, do nothing on click.
				if (ordersType == 0) {
					//付款
					Intent intent=new Intent(context, PayMethodActivity.class);
					// allprice is the order total from getMoney().
					intent.putExtra("moneyNum", allprice);
					// The order number identifies the order to the payment screen. orderType and
					// payType are fixed values for this flow.
					intent.putExtra("orderNumber", orderlist.get(position).getNo());
					intent.putExtra("orderType", 17);
					intent.putExtra("payType", 7);
					context.startActivity(intent);

				} else if (ordersType == 1) {
					//领取
					Intent intent=new Intent(context, GiftFS_ComfirmOrderActivity.class);
					// Claiming passes the current user's id from getUserId, whereas the refund
					// branch passes the order's recipient id.
					intent.putExtra("userID", SharedPreferencesControl.getInstance().getUserId());
					intent.putExtra("infoId", orderlist.get(position).getNo());
					context.startActivity(intent);
				} else if (ordersType == 2) {
					//确认收货
					ordercallba.finishordercall(v, position);
				} else if (ordersType == 8) {
					//选择收礼好友
					Intent intent=new Intent(context, ShopFloorGiftActivity.class);
					intent.putExtra("index",1);
					Bundle bundle = new Bundle();
					// The whole order is passed in a Bundle. The cast throws ClassCastException
					// unless FloorOrderInfo implements Serializable.
					bundle.putSerializable("FloorOrderInfo", (Serializable) orderlist.get(position));
					intent.putExtras(bundle);
					context.startActivity(intent);
				} else if (ordersType == 9) {
					//退款
						Intent intent=new Intent(context, GiftFS_ComfirmOrderActivity.class);
						intent.putExtra("userID", orderlist.get(position).getRecipientId());
						intent.putExtra("infoId", orderlist.get(position).getNo());
						context.startActivity(intent);
				} else if (ordersType == 3) {
					//评论
					Intent intent = new Intent(context, AddGoodsCommentActivity.class);
					intent.putExtra("orderinfo", (Serializable) orderlist.get(position));
					// replyType 0 is sent for both the first review and the follow-up review. The
					// two flows differ only in the target activity.
					intent.putExtra("replyType", 0);
					context.startActivity(intent);
				}else if (ordersType == 4) {
					//追评
					Intent intent = new Intent(context, AddReviewCommentActivity.class);
					intent.putExtra("orderinfo", (Serializable) orderlist.get(position));
					intent.putExtra("replyType", 0);
					context.startActivity(intent);
				}
			}
		});

		return convertView;
	}
	public static class ViewHolder {
		TextView goods_name, order_states, all_price, orders_btn1, orders_btn2, orders_btn3, orders_btn4, orders_btn5;
		MyListview list_itemlist;
		View bottom_line;
	}

	/**
	 * Binds one row for each goods entry of a single order. The outer getView creates a new
	 * instance for each order row it binds.
	 */
	private class ItemOrderAdapter extends BaseAdapter {
		private Context mContext;
		private List<String> goodsorderlist;
		/**
		 * This is the order's recipientId. When it equals the current user's id, prices show as
		 * ***.
		 */
		private long userid;

		public ItemOrderAdapter(Context mContext, List<String> goodsorderlist, long userid) {
			this.mContext = mContext;
			this.goodsorderlist = goodsorderlist;
			this.userid = userid;
		}

		@Override
		public int getCount() {
			return goodsorderlist.size();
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
			ItemViewHolder holder;

			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.listfsorder_item, null);
				holder = new ItemViewHolder();
				holder.goods_img =  convertView.findViewById(R.id.goods_img);
				holder.goods_title =  convertView.findViewById(R.id.goods_title);
				holder.goods_color =  convertView.findViewById(R.id.goods_color);
				holder.goods_price =  convertView.findViewById(R.id.goods_price);
				holder.goods_num =  convertView.findViewById(R.id.goods_num);

				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			// Each entry needs at least six comma fields, or the indexing below throws. Index 2 is
			// the title, 3 the count, 4 the price and 5 the image path appended to imghostUrl. For
			// example, a,b,Tea,2,9.9,img/t.png shows Tea, x2 and 9.9.
			String[] one =goodsorderlist.get(position).split(",");

			holder.goods_title.setText(one[2]);
			// Glide is given the application context, so the load is not tied to one activity's
			// lifecycle. The image is center-cropped and given rounded corners with a 20-pixel
			// radius.
			Glide.with(mContext.getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+one[5]).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(20))).into(holder.goods_img);
			holder.goods_num.setText("x" + one[3]);
			if (userid == SharedPreferencesControl.getInstance().getUserId2()){
				holder.goods_price.setText("***");
			}else {
				holder.goods_price.setText(one[4] + "");
			}

			return convertView;
		}

		private class ItemViewHolder {

			ImageView goods_img;
			TextView goods_color, goods_title, goods_price, goods_num;
		}
	}
	/**
	 * These are actions the adapter hands to its owner, each with the clicked view and the row
	 * position. getView calls cancelcall, finishordercall, ShareCall and deleordercall.
	 */
	public interface OrderCallback {
		/**
		 * 取消
		 */
		public void cancelcall(View v, int position);

		/**
		 * 修改
		 */
		public void changeordercall(View v, int position);

		/**
		 * 计时器
		 */
		public void timeexprcall(View v, int position);

		/**
		 * 确定
		 */
		public void finishordercall(View v, int position);

		/**
		 * 分享
		 */
		public void ShareCall(View v, int position);

		public void deleordercall(View v, int position);
	}

}
