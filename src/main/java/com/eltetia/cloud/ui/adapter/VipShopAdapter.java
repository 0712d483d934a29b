/*
 * Shows a fixed set of VIP plans chosen in the constructor and tracks one selected row, 0 by
 * default. Each row's text is a SpannableString with the price colored and any original price
 * struck through, plus a per-month average for plans longer than one month. setSelected moves the
 * highlight and stores that plan's price for getMoney.
 */
package com.eltetia.cloud.ui.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.VipShopBean;

import java.util.ArrayList;
import java.util.List;

public class  VipShopAdapter extends BaseAdapter
{
    private int        mSelectedIndex = 0;
    private List<VipShopBean> mShopingList;
    private final String moneyColor1 = "#fe0000";
    private final String moneyColor2 = "#fbfe00";
    private final String moneyColor3 = "#929292";

	/**
	 * Stays 0.0 until setSelected is called, even though row 0 is drawn as selected from the
	 * start.
	 */
	private double money;

	public void setSelected(int selectedIndex) {
		mSelectedIndex=selectedIndex;
		// The index must be 0 to 3, the size of either table, or get throws.
		money=mShopingList.get(selectedIndex).price;
		notifyDataSetChanged();
	}

	public double getMoney() {
		return money;
	}

	public VipShopAdapter(int i) {
		mShopingList=new ArrayList<>();
		// A value of 1 picks the first table and any other value the second. Each entry is months,
		// price and original price, where -1 means there is no original price.
		if(i==1){
			mShopingList.add(new VipShopBean(12,108,144));
			mShopingList.add(new VipShopBean(6,60,72));
			mShopingList.add(new VipShopBean(3,30,36));
			mShopingList.add(new VipShopBean(1,12,-1));
		}else{
			mShopingList.add(new VipShopBean(12,298,360));
			mShopingList.add(new VipShopBean(6,168,180));
			mShopingList.add(new VipShopBean(3,88,90));
			mShopingList.add(new VipShopBean(1,30,-1));
		}

	}

	@Override
	public int getCount() {
		return mShopingList.size();
	}

	@Override
	public Object getItem(int position) {
		return  mShopingList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
		ViewHolder holder;
		if (convertView == null)
		{
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_vip,
					parent, false);
			holder = new ViewHolder(view);
			view.setTag(holder);

		} else
		{
			view=convertView;
			holder = (ViewHolder) convertView.getTag();
		}

		VipShopBean shopBean = mShopingList.get(position);
		int priceColor = Color.parseColor(moneyColor1);
		int priceAveColor = Color.parseColor(moneyColor3);

		// Colors and selected state are reset first because a recycled view may still show the
		// previously selected row.
		holder.tvPrice.setTextColor(parent.getContext().getResources().getColor(R.color.black));
		holder.tvPriceAverage.setTextColor(parent.getContext().getResources().getColor(R.color.black));
		holder.pressedView.setSelected(false);

		if (mSelectedIndex == position) {
			priceColor = Color.parseColor(moneyColor2);
			holder.tvPrice.setTextColor(parent.getContext().getResources().getColor(R.color.white));
			holder.tvPriceAverage.setTextColor(parent.getContext().getResources().getColor(R.color.white));
			holder.pressedView.setSelected(true);

		}

		StringBuilder builder = new StringBuilder();
		builder.append(shopBean.month);
		builder.append("个月");
		// firstIndex and secondIndex bracket the price text. For a 12-month plan "12个月" is four
		// characters, so the price span starts at index 4 and ends where the appended price ends.
		int firstIndex=builder.length();
		builder.append(shopBean.price);
		int secondIndex=builder.length();
		builder.append("元 ");

		// Stays -1 when there is no original price; it is only read inside the same oldPrice
		// check.
		int firstDanjiaIndex=-1;
		if(shopBean.oldPrice!=-1){
			firstDanjiaIndex=builder.length();
			builder.append(shopBean.oldPrice);
			builder.append("元 ");
		}
		SpannableString spannableString = new SpannableString(builder.toString());
		ForegroundColorSpan span1 = new ForegroundColorSpan(priceColor);
		spannableString.setSpan(span1, firstIndex, secondIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		if(shopBean.oldPrice!=-1){
			// Gray applies only to unselected rows, and the selected row keeps the white set
			// above; both get the strikethrough.
			if (mSelectedIndex != position) {
				ForegroundColorSpan spanDanJia = new ForegroundColorSpan(priceAveColor);
				spannableString.setSpan(spanDanJia, firstDanjiaIndex, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			StrikethroughSpan span = new StrikethroughSpan();
			spannableString.setSpan(span, firstDanjiaIndex, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		holder.tvPrice.setText(spannableString);

		if(shopBean.month>1){
			// For 12 months at 108 this gives "9.00元/月"; the color span covers all but the last
			// three characters, the unit "元/月".
			String p = String.format("%.2f",  shopBean.price / (float) shopBean.month) + "元/月";
			SpannableString  spAve= new SpannableString(p);
			ForegroundColorSpan spanAve = new ForegroundColorSpan(priceColor);
			spAve.setSpan(spanAve, 0, p.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.tvPriceAverage.setText(spAve);
		}else{
			holder.tvPriceAverage.setText("");

		}

		return view;
	}

	class ViewHolder
	{
		public View pressedView;
		public TextView tvPrice;
		public TextView tvPriceAverage;
		public View rootView;

		public ViewHolder(View rootView)
		{
			super();
			this.rootView = rootView;
			this.pressedView = rootView.findViewById(R.id.ll_pressed);
			this.tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
			this.tvPriceAverage = (TextView) rootView.findViewById(R.id.tv_price_average);
		}

	}

}
