/*
 * Binds a list of house entries to rows using one of three layouts, chosen in getView. When userid
 * is 0, qiurenting picks between an offer row (0) and a seeking row (1), which show a photo or
 * avatar, layout, area, community and price. When userid is non-zero, a publisher row is shown.
 * Its refresh, set-top and delete actions are passed to a HousePublishCall, and a "more" button
 * opens a bottom popup. roomState separates sale (0) from rent (1): it sets the price format and
 * which edit screen the popup opens.
 */
package com.eltetia.cloud.ui.activity.notice.rentinghouse;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.RentAhouseBean;
import com.eltetia.cloud.ui.activity.newotherhouse.NewOtherHouseActivity;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.List;

public class MainRentinghouseAdapter extends BaseAdapter{
    private Context context;
    private List<RentAhouseBean.RentAhouse> list;
    /**
     * 0 for sale listings, 1 for rentals. It sets the price unit and, in the popup, which publish
     * screen is opened for editing.
     */
    private int roomState;
    private HousePublishCall housecall;
    /**
     * A non-zero value switches every row to the publisher layout.
     */
    private long userid=0;
    private int qiurenting;
    /**
     * userid stays 0 and housecall stays null, so only the offer and seeking layouts are drawn and
     * the callback is never used.
     */
    public MainRentinghouseAdapter(Context context, List<RentAhouseBean.RentAhouse> list, int roomState) {
        this.context = context;
        this.list = list;
        this.roomState = roomState;
    }

    public MainRentinghouseAdapter(Context context, List<RentAhouseBean.RentAhouse> list, int roomState,long publisherId,HousePublishCall call) {
        this.context = context;
        this.list = list;
        this.roomState = roomState;
        this.userid=publisherId;
        this.housecall=call;

    }
    /**
     * Picks between the offer layout (0) and the seeking layout (1). It only matters while userid
     * is 0, and rows already drawn change only after the list is refreshed.
     */
    public void setseetype(int type){
        qiurenting=type;
    }
    @Override
    public int getCount() {
        // Reads the list passed to the constructor each time it is called, so the caller's later
        // changes to that list appear once the adapter is notified.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows do not use getItem or getItemId: binding and click handlers read list directly by
        // position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The branch taken depends only on the adapter's fields, not on the row, so every row in
        // one list uses the same layout.
        if(userid==0){
            if(qiurenting==0){
                Viewholder hlder;
                if (view == null) {
                    hlder = new Viewholder();
                    view = LayoutInflater.from(context).inflate(R.layout.item_rentinghouse, null);
                    hlder.item_renting_img = view.findViewById(R.id.item_renting_img);
                    hlder.item_renting_title = view.findViewById(R.id.item_renting_title);
                    hlder.item_rentingtime = view.findViewById(R.id.item_rentingtime);
                    hlder.item_renting_other=view.findViewById(R.id.item_renting_other);
                    hlder.item_renting_community = view.findViewById(R.id.item_renting_community);
                    hlder.item_renting_price=view.findViewById(R.id.item_renting_price);
                    view.setTag(hlder);
                } else {
                    hlder = (Viewholder) view.getTag();
                }
                // Reset to visible on each bind because a recycled row may have had it hidden. For
                // a roomState other than 0 or 1, it stays visible with whatever text the row had
                // before.
                hlder.item_rentingtime.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(list.get(position).getPicture())) {
                    // getPicture can hold several comma-separated names, and only the first is
                    // used as the thumbnail. For example, "a.jpg,b.jpg" loads imghostUrl +
                    // "/a.jpg".
                    if(list.get(position).getPicture().contains(",")){
                        Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + list.get(position).getPicture().split(",")[0])
                                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                                .into(hlder.item_renting_img);
                    }else{
                        Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + list.get(position).getPicture())
                                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                                .into(hlder.item_renting_img);
                    }

                } else {
                    // With no picture, a bundled placeholder is loaded with the same crop and
                    // corners, so a recycled row does not keep the previous photo.
                    Glide.with(context).load(R.mipmap.dz_image_6010)
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                            .into(hlder.item_renting_img);
                }
                hlder.item_renting_title.setText(list.get(position).getTitle());
                // A residence of 0 means no room counts are shown, only the area plus the
                // orientation label. Orientation -1 means none; any other value is an index into
                // FindFriendUtil.houseposition.
                if(list.get(position).getResidence()==0){
                    if(list.get(position).getOrientation()==-1){
                        hlder.item_renting_other.setText(list.get(position).getHousingArea() + "㎡");
                    }else{
                        hlder.item_renting_other.setText(list.get(position).getHousingArea() + "㎡  " +FindFriendUtil.houseposition[list.get(position).getOrientation()]);
                    }
                }else{
                   // For example, residence 2, livingRoom 1, toilet 1, area 89 and orientation -1
                   // give "2室1厅1卫  89㎡".
                   if(list.get(position).getOrientation()==-1){
                       hlder.item_renting_other.setText(list.get(position).getResidence() + "室" + list.get(position).getLivingRoom() + "厅" +
                               list.get(position).getToilet() + "卫" + "  " + list.get(position).getHousingArea() + "㎡");
                   }else if(list.get(position).getOrientation()==-1&&list.get(position).getResidence()==0){
                       hlder.item_renting_other.setText(list.get(position).getToilet() + "㎡");
                   }
                   else{
                       hlder.item_renting_other.setText(list.get(position).getResidence() + "室" + list.get(position).getLivingRoom() + "厅" +
                               list.get(position).getToilet() + "卫" + "  " + list.get(position).getHousingArea() + "㎡" +"  " +FindFriendUtil.houseposition[list.get(position).getOrientation()]);
                   }

                }
                hlder.item_renting_community.setText(list.get(position).getVillageName());
                // Sale rows hide the availability line and show the raw price followed by 万元.
                if (roomState == 0) {
                    hlder.item_rentingtime.setVisibility(View.GONE);
                    hlder.item_renting_price.setText(list.get(position).getExpectedPrice()+"万元");
                } else if (roomState == 1) {
                    hlder.item_rentingtime.setVisibility(View.VISIBLE);
                    // Rent rows show the available-from text, or a fixed "available any time"
                    // message when it is empty. The monthly price is rounded to a whole number, so
                    // 2499.6 shows as 2500.
                    if (!list.get(position).getRentableTime().isEmpty()) {
                        hlder.item_rentingtime.setText((list.get(position).getRentableTime()) + "以后可租");
                    } else {
                        hlder.item_rentingtime.setText("随时可租");
                    }
                    hlder.item_renting_price.setText((int)Math.round(list.get(position).getExpectedPrice())+"元/月");
                }
            }else if(qiurenting==1){
                Viewholder hlder;
                if (view == null) {
                    hlder = new Viewholder();
                    view = LayoutInflater.from(context).inflate(R.layout.item_qiurentinghouse, null);
                    hlder.item_renting_img = view.findViewById(R.id.item_renting_img);
                    hlder.item_renting_title = view.findViewById(R.id.item_renting_title);
                    hlder.item_rentingtime = view.findViewById(R.id.item_rentingtime);
                    hlder.item_renting_other=view.findViewById(R.id.item_renting_other);
                    hlder.item_renting_community = view.findViewById(R.id.item_renting_community);
                    hlder.item_renting_price=view.findViewById(R.id.item_renting_price);
                    view.setTag(hlder);
                } else {
                    hlder = (Viewholder) view.getTag();
                }
                // Seeking rows show the poster's avatar. A corner radius of 100 makes it round for
                // typical thumbnail sizes.
                if (!TextUtils.isEmpty(list.get(position).getHead())) {
                    Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + list.get(position).getHead())
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(100)))
                            .into(hlder.item_renting_img);
                } else {
                    Glide.with(context).load(R.mipmap.dz_image_6010)
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(100)))
                            .into(hlder.item_renting_img);
                }
                // The listener is set again on every bind so that a recycled row opens the profile
                // of the user at its current position.
                hlder.item_renting_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进入个人主页
                        Intent toHome = new Intent(context,NewOtherHouseActivity.class);
                        toHome.putExtra("userID",list.get(position).getUserId());
                        context.startActivity(toHome);
                    }
                });
                hlder.item_renting_title.setText(list.get(position).getTitle());
                if(list.get(position).getResidence()==0){
                    // With no room counts, only the label and the orientation (or nothing for -1)
                    // are shown.
                    hlder.item_renting_other.setText("期望户型：  "+(list.get(position).getOrientation()==-1?"":FindFriendUtil.houseposition[list.get(position).getOrientation()]));
                }else{
                    if(list.get(position).getOrientation()==-1){
                        hlder.item_renting_other.setText("期望户型："+list.get(position).getResidence() + "室" + list.get(position).getLivingRoom() + "厅" +
                                list.get(position).getToilet() + "卫");
                    }else{
                        hlder.item_renting_other.setText("期望户型："+list.get(position).getResidence() + "室" + list.get(position).getLivingRoom() + "厅" +
                                list.get(position).getToilet() + "卫" + "  " + FindFriendUtil.houseposition[list.get(position).getOrientation()]);
                    }
                }

                // The community name is shown as the desired area, with a prefix and a "nearby"
                // suffix added.
                hlder.item_renting_community.setText("期望位置："+list.get(position).getVillageName() + "附近");
                if (roomState == 0) {
                    hlder.item_renting_price.setText(list.get(position).getExpectedPrice()+"万元");
                } else if (roomState == 1) {
                    hlder.item_renting_price.setText((int)Math.round(list.get(position).getExpectedPrice())+"元/月");
                }
            }

        }else{
            Viewholder hlder;
            if (view == null) {
                hlder = new Viewholder();
                // The publisher layout is inflated with the application context, not the adapter's
                // context.
                view = View.inflate(context.getApplicationContext(), R.layout.notice_mypublishedlist_item, null);
                hlder.tv_title = (TextView) view.findViewById(R.id.tv_title);
                hlder.tv_scan_count = (TextView) view.findViewById(R.id.tv_scan_count);
                hlder.tv_publish_state = (TextView) view.findViewById(R.id.tv_publish_state);
                hlder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                hlder.ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
                hlder.ll_set_top = (LinearLayout) view.findViewById(R.id.ll_set_top);
                hlder.ll_more = (LinearLayout) view.findViewById(R.id.ll_more);
                hlder.ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
                view.setTag(hlder);
            } else {
                hlder = (Viewholder) view.getTag();
            }
            RentAhouseBean.RentAhouse info = list.get(position);
            hlder.tv_title.setText(info.getTitle());
            // getRefreshTime is a time string. DateTimeUtils turns it into seconds, which
            // DateFormatUtils then formats for display.
            hlder.tv_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(info.getRefreshTime()).longValue()));
            // The publish-state label is always hidden in this layout.
            hlder.tv_publish_state.setVisibility(View.GONE);

            // Refresh and set-top only pass the row's entry to housecall. Any network work and
            // list updates happen in the caller.
            hlder.ll_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    housecall.houserefreshClick(list.get(position));
                }
            });
            hlder.ll_set_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    housecall.sethousetopclick(list.get(position));
                }
            });
            hlder.ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // hlder is captured when the row is bound, so the popup is anchored to this
                    // row's "more" button.
                    showMorePopup(hlder.ll_more,list.get(position));
                }
            });

        }

        return view;
    }

    /**
     * Callbacks for the publisher layout. Deleting also passes the tapped view so the caller can
     * anchor a confirmation or animation to it.
     */
    public interface HousePublishCall {
        void housedeleClick(View v, RentAhouseBean.RentAhouse info);

        void houserefreshClick(RentAhouseBean.RentAhouse info);

        void sethousetopclick(RentAhouseBean.RentAhouse info);

    }
    /**
     * One holder type serves all three layouts. The offer and seeking rows fill only the
     * item_renting_* fields, and the publisher row fills only the tv_* and ll_* fields.
     */
    private class Viewholder {
        private ImageView item_renting_img;
        private TextView item_renting_title;
        private TextView item_rentingtime;
        private TextView item_renting_other;
        private TextView item_renting_community;
        private TextView item_renting_price;
        LinearLayout ll_refresh;
        LinearLayout ll_set_top;
        LinearLayout ll_more;
        TextView tv_publish_state;
        TextView tv_scan_count;
        TextView tv_title;
        TextView tv_time;
        LinearLayout ll_parent;

    }
    /**
     * Replaced on each call to showMorePopup, so the click handlers always dismiss the popup they
     * belong to.
     */
    private PopupWindow setting_popupWindow;
    TextView lost_afficheStatus;
    /**
     * Builds a new popup each time "more" is tapped and shows it at the bottom of the anchor's
     * window. Every action also dismisses it.
     */
    private void showMorePopup(View v,final RentAhouseBean.RentAhouse info) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.notice_published_list_item_more_popup, null);
        lost_afficheStatus = popupView.findViewById(R.id.lost_afficheStatus);

        TextView tv_modify = (TextView) popupView.findViewById(R.id.tv_modify);
        TextView tv_deleted = (TextView) popupView.findViewById(R.id.tv_deleted);
        TextView tv_call_service = (TextView) popupView.findViewById(R.id.tv_call_service);
        TextView tv_phone = (TextView) popupView.findViewById(R.id.tv_phone);
        TextView btn_cancel = (TextView) popupView.findViewById(R.id.btn_cancel);
        popupView.findViewById(R.id.dele_line);
		popupView.findViewById(R.id.modify_line);
		info.getId();

        setting_popupWindow = new PopupWindow();
		setting_popupWindow.setContentView(popupView);
        // Full width and wrap-content height make it a bottom sheet. Focusable lets it take key
        // events, so back closes it.
        setting_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setting_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setting_popupWindow.setFocusable(true);
		setting_popupWindow.setAnimationStyle(R.style.AnimBottom);
		// The semi-transparent black background dims the area above the sheet, and that area
		// counts as outside.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setting_popupWindow.setBackgroundDrawable(dw);
		popupView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
                // Touches on the root are compared with the top of pop_layout. A release above it,
                // in the dimmed area, closes the popup. Returning true consumes root touches so
                // they don't reach the screen behind, while touches on child buttons go to those
                // buttons first.
                int height = popupView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        setting_popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

		tv_modify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

                // Edit opens the publish screen matching roomState with the entry id under
                // "infoId". Any other roomState opens nothing and the popup stays open.
                if (roomState==0) {//出售
                    Intent intent = new Intent(context, PublishSellHouseActivity.class);
                    intent.putExtra("infoId", info.getId());
                    context.startActivity(intent);
                    setting_popupWindow.dismiss();
                } else if (roomState==1) {//出租
                    Intent intent = new Intent(context, PublishRentingInfoActivity.class);
                    intent.putExtra("infoId", info.getId());
                    context.startActivity(intent);
                    setting_popupWindow.dismiss();
                }

            }
        });

        tv_deleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the entry from the list and refreshing the adapter is left to the
                // callback.
                housecall.housedeleClick(v,info);
                setting_popupWindow.dismiss();
            }
        });

		tv_call_service.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Both the service and phone actions only show the same fixed toast and close the
                // popup.
                ToastUtil.showToast("此功能未开通，敬请期待");
                setting_popupWindow.dismiss();
            }
        });

		tv_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                ToastUtil.showToast("此功能未开通，敬请期待");
                setting_popupWindow.dismiss();


            }
        });

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                setting_popupWindow.dismiss();
            }
        });

		// Gravity BOTTOM with zero offsets places the sheet at the bottom edge of the window that
		// holds the anchor view.
		setting_popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


    }
}
