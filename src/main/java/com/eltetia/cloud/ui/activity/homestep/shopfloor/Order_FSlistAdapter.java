/*
 * Binds each cart bean to an order row showing cover image, title, a price block, spec tags and
 * quantity. The price block takes one of three layouts: a discount label beside the price when the
 * discount is non-zero, a zero price with the real price struck through when the franco flag is 1,
 * or the plain price otherwise. Spec text is turned into a list by AtUtils.StringToList and shown
 * as one inflated CheckBox per tag inside a FlowLayout, rebuilt from scratch on every bind.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.FShoppingCarBean;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class Order_FSlistAdapter extends BaseAdapter {

	private Context context;
	private List<FShoppingCarBean> orderlist;
	
	public Order_FSlistAdapter(Context context,
							   List<FShoppingCarBean> orderlist) {
		this.context = context;
		this.orderlist = orderlist;
	}

	@Override
	public int getCount() {
		// No header or footer rows, so a position is used directly as the list index.
		return orderlist.size();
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fsorderlist, null);
			holder.item_ordergoodsimg = (ImageView) convertView.findViewById(R.id.item_ordergoodsimg);
			holder.item_ordergoodstitle = (TextView) convertView.findViewById(R.id.item_ordergoodstitle);
			holder.item_ordershopprice = (TextView)convertView.findViewById(R.id.item_ordershopprice);
			holder.item_goodsoldprice = (TextView)convertView.findViewById(R.id.item_goodsoldprice);
			holder.item_orderspecs=(FlowLayout)convertView.findViewById(R.id.item_orderspecs);
			holder.item_orderdiscount = (TextView)convertView.findViewById(R.id.item_orderdiscount);
			holder.item_linear_specsdis = (LinearLayout)convertView.findViewById(R.id.item_linear_specsdis);
			holder.item_orderfsnum = (TextView)convertView.findViewById(R.id.item_orderfsnum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//防止图片错位
		Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + orderlist.get(position).getGoodsCoverUrl()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.item_ordergoodsimg);
		holder.item_ordergoodstitle.setText(orderlist.get(position).getGoodsTitle());
		// Discount is tested first, so a row with both a non-zero discount and franco 1 shows the
		// discount layout. Example: discount 85 gives 85 * 0.1 = 8.5, which
		// NumberUtil.doubletwopoit formats before the suffix is added.
		if (orderlist.get(position).getDiscount() != 0){
			holder.item_ordershopprice.setText("¥" + orderlist.get(position).getPrice()+"元");
			// Every branch sets the visibility of both optional labels because convertView may
			// come from a row that used a different layout.
			holder.item_orderdiscount.setVisibility(View.VISIBLE);
			holder.item_goodsoldprice.setVisibility(View.GONE);
			holder.item_orderdiscount.setText(NumberUtil.doubletwopoit(orderlist.get(position).getDiscount() * 0.1)+"折");
		} else if (orderlist.get(position).getFranco() == 1){
			holder.item_goodsoldprice.setVisibility(View.VISIBLE);
			holder.item_orderdiscount.setVisibility(View.GONE);
			holder.item_ordershopprice.setText("¥" + 0 +"元");
			String testso = "¥" + orderlist.get(position).getPrice()+"元";
			SpannableString spannableString = new SpannableString(testso);
			StrikethroughSpan delSpan = new StrikethroughSpan();
			// The span runs from index 0 to the full length, so the currency sign and unit are
			// struck through along with the number.
			spannableString.setSpan(delSpan, 0, testso.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.item_goodsoldprice.setText(spannableString);
		} else {
			holder.item_ordershopprice.setText("¥" + orderlist.get(position).getPrice()+"元");
			holder.item_orderdiscount.setVisibility(View.GONE);
			holder.item_goodsoldprice.setVisibility(View.GONE);
		}
		// Null or empty spec text hides the tags; non-empty text can still end up hidden if the
		// parsed list is null or empty, as handled in setDetailsTagData.
		if (!TextUtils.isEmpty(orderlist.get(position).getSpecs())) {
			holder.item_orderspecs.setVisibility(View.VISIBLE);
			setDetailsTagData(AtUtils.StringToList(orderlist.get(position).getSpecs()), holder.item_orderspecs);
		}else{
			holder.item_orderspecs.setVisibility(View.GONE);
		}
		holder.item_orderfsnum.setText("x"+orderlist.get(position).getNumber());
		return convertView;
	}

	/**
	 * Caches a row's child views so getView skips findViewById on recycled rows.
	 */
	private class ViewHolder {
		private ImageView item_ordergoodsimg;
		private TextView item_ordergoodstitle,item_ordershopprice,item_orderdiscount,item_orderfsnum,item_goodsoldprice;
		private FlowLayout item_orderspecs;
		private LinearLayout item_linear_specsdis;
	}

	//规格展示
	private void setDetailsTagData(ArrayList<String> tags, FlowLayout fl) {
		// Hides the container for a null or empty list rather than leaving tags from an earlier
		// bind visible.
		if (tags == null || tags.size() <= 0) {
			fl.setVisibility(View.GONE);
		} else {
			initFlowLayout(fl, tags);
			fl.setVisibility(View.VISIBLE);
		}
	}
	private void initFlowLayout(FlowLayout mFlowLayout, List<String> tags) {
		// A recycled row still holds the tags of its previous item; without clearing, new tags
		// would be appended after them.
		mFlowLayout.removeAllViews();
		for (int i = 0; i < tags.size(); i++) {
			String str = tags.get(i);
			// Inflated against the FlowLayout with attachToRoot false so the tag gets the parent's
			// layout params, while addView below does the attaching.
			CheckBox tv = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_specslist, mFlowLayout, false);
			tv.setText(str);
			mFlowLayout.addView(tv);
		}
	}
}
