/*
 * Shows one business's goods as a paged list and lets the user pick goods to delete, add new goods
 * or open a good's detail page. The business id comes in the launching intent and is sent with
 * every list and add request. Each refresh or load-more waits 1000 ms, then requests 10 goods for
 * the current page; the reply either replaces the shared roomlist (page 1) or is appended to it.
 * The inner adapter draws roomlist directly and, in edit mode, keeps a list of checked ids that it
 * joins into the activity's ids string. The title button toggles edit mode, and leaving edit mode
 * sends that string to the delete request.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.SFBusinessGoodsBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/***
 *    隐形商家--商品
 * 
 *
 */

public class SFBusinessGoodsActivity extends BaseActivity implements View.OnClickListener, XListView.Callback  {

    private TextView hometitle_fanhui, hometitle_qita,btn_addbusigoods;

    /**
     * Built once in onCreate over the same roomlist instance, so changing roomlist followed by
     * notifyDataSetChanged is how the rows get updated.
     */
    private SfBusinessGoodsAdapter roomadapter;

    private XListView busigoodsmanage_list;

    /**
     * Holds the meaning of the next tap on the title button, not the current mode: true means the
     * checkboxes are hidden and a tap will show them.
     */
    private boolean isEdit = true;  //判断是否可以 编辑状态; true 点击可以编辑 ， false 点击完成

    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;

    /**
     * Page number for the next request; refresh sets it to 1 and load-more adds 1 before asking.
     */
    private int page = 1;

    /**
     * Written by the adapter's click handlers each time a checkbox is toggled, and set back to
     * null when edit mode ends.
     */
    String ids;  //选中的主键id
    private List<SFBusinessGoodsBean.SFBusinessGoods> roomlist = new ArrayList<>();
    private long sfbusinessid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sfbusinessgoods);

        // The default is the field's current value, which is 0 on first creation, so a missing
        // extra requests goods for id 0.
        sfbusinessid = getIntent().getLongExtra("sfbusinessid",sfbusinessid);

        hometitle_fanhui = (TextView)findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);

        TextView hometitle_name = (TextView)findViewById(R.id.hometitle_name);
        hometitle_name.setText("商品管理");

        hometitle_qita = (TextView)findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("删除");
        hometitle_qita.setOnClickListener(this);

        btn_addbusigoods  = (TextView)findViewById(R.id.btn_addbusigoods);
        btn_addbusigoods.setOnClickListener(this);

        nocontent_rela = (RelativeLayout)findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView)findViewById(R.id.nocontent_tip);


        //商品列表
        busigoodsmanage_list = (XListView)findViewById(R.id.busigoodsmanage_list);
        roomadapter = new SfBusinessGoodsAdapter(SFBusinessGoodsActivity.this,roomlist);
        busigoodsmanage_list.setAdapter(roomadapter);
        busigoodsmanage_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The footer view stays off until the first successful reply turns it on at the end of
        // getHotelroomList.
        busigoodsmanage_list.setfootView(false);
        busigoodsmanage_list.showHeader(true);
        busigoodsmanage_list.showFooter(true);
        // Load-more happens only when the XListView callback fires onFooterTriggerd, not
        // automatically on scroll.
        busigoodsmanage_list.setIsAutoLoadMore(false);
        busigoodsmanage_list.setCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes back to the front, so goods added in
        // AddSFBusinessGoodsActivity show up on return.
        onHeaderTriggerd();  //加载数据

    }



    /**
     * 获取商品列表
     *
     */
    private void getHotelroomList() {
        // Keeps the page this request asked for, so the page 1 check in the callback still holds
        // if page changes before the reply arrives.
        final int reqPage = page;
        // The page size of 10 here must match the 10 in the footer check below, or the footer
        // would hide or stay at the wrong time.
        new ShopFloorContract().getCommodityList(sfbusinessid, page,10, new BaseCallBack<BaseResponse<SFBusinessGoodsBean>>() {
            @Override
            public void onSuccess(BaseResponse<SFBusinessGoodsBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (model.getData().getData() != null && model.getData().getData().size() > 0) {
                        // Each page is appended, and a page 1 reply replaces the list, so two
                        // overlapping refreshes do not show page 1 twice.
                        if (reqPage == 1) {
                            roomlist.clear();
                        }
                        roomlist.addAll(model.getData().getData());
                        busigoodsmanage_list.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        // This counts the page just received. The footer is hidden once a page
                        // returns fewer than 10 goods.
                        if (model.getData().getData().size()<10){
                            busigoodsmanage_list.showFooter(false);
                        }else {
                            busigoodsmanage_list.showFooter(true);
                        }

                    } else if (roomlist.isEmpty()) {
                        // A null or empty page with nothing loaded hides the list and shows the
                        // empty tip.
                        busigoodsmanage_list.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                    }
                    // Called on every status 0 reply, including an empty later page, where the
                    // list is left as it is.
                    roomadapter.notifyDataSetChanged();
                    busigoodsmanage_list.setfootView(true);

                }
            }


        });


    }

    /**
     * 删除商品
     *
     */
    private void detelehotelroom() {
        new ShopFloorContract().deleCommodity(ids, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("删除成功");
                    // Reloads from page 1 so the deleted goods drop out of the list.
                    onHeaderTriggerd();  //加载数据
                }
            }


        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:  //删除
                if (isEdit) {
                    // Edit mode starts only when at least one good is loaded; with an empty list
                    // the tap does nothing.
                    if (roomlist != null && roomlist.size() > 0) {
                        hometitle_qita.setText("完成");
                        btn_addbusigoods.setVisibility(View.GONE);
                        // isEdit is still true here, so the adapter is told to show its checkboxes
                        // before the flag is flipped.
                        roomadapter.showCheckBox(isEdit);  //显示删除图标框
                        isEdit = false;
                    }
                } else {
                    btn_addbusigoods.setVisibility(View.VISIBLE);
                    // isEdit is false here, which hides the checkboxes again.
                    roomadapter.showCheckBox(isEdit);  //隐藏删除图标框
                    hometitle_qita.setText("删除");
                    // The current string is passed as the call is made, so setting ids to null two
                    // lines below does not change what is sent for deletion.
                    if (!TextUtils.isEmpty(ids)) detelehotelroom();  //调删除接口
                    // Clears the adapter's checked ids so the next edit session starts with
                    // nothing selected.
                    roomadapter.list.clear();
                    ids = null;
                    isEdit = true;
                }
                break;
            case R.id.btn_addbusigoods:  //添加商品
                Intent intent = new Intent(SFBusinessGoodsActivity.this, AddSFBusinessGoodsActivity.class);
                // The business id goes out under the key "businessId", not the "sfbusinessid" key
                // this screen reads.
                intent.putExtra("businessId",sfbusinessid);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onHeaderTriggerd() {   //刷新
        // Waits 1000 ms before clearing and reloading, then marks the header done without waiting
        // for the network reply.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Emptying the list here, together with the page 1 clear in the callback, means a
                // refresh shows only the newly fetched goods.
                if (roomlist != null) roomlist.clear();
                page = 1;
                getHotelroomList();
                roomadapter.notifyDataSetChanged();
                busigoodsmanage_list.headerFinished();
            }
        }, 1000);
    }

    @Override
    public void onFooterTriggerd() {   //加载

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // page goes up before the request, so with 10 goods loaded page 1 becomes 2 and
                // the reply is appended after them.
                page++;
                getHotelroomList();
                roomadapter.notifyDataSetChanged();
                busigoodsmanage_list.footerFinished();

            }
        }, 1000);
    }


    /*商品列表适配器*/
    private class SfBusinessGoodsAdapter extends BaseAdapter {
        /**
         * Holds the ids, as strings, of the goods checked in the current edit session; an id is
         * added or removed on each tap.
         */
        private List<String> list = new ArrayList<>();  //记录选中的值
        private Context context;
        /**
         * This flag is separate from the activity's isEdit and has the opposite sense: true here
         * means the checkboxes are visible.
         */
        private boolean isEdit = false;
        /**
         * The same list object as the activity's roomlist, so getCount always reflects what the
         * activity has loaded.
         */
        private  List<SFBusinessGoodsBean.SFBusinessGoods> goodslist;
        public SfBusinessGoodsAdapter(Context context, List<SFBusinessGoodsBean.SFBusinessGoods> goodslist) {
            super();
            this.context = context;
            this.goodslist = goodslist;
        }

        /**
         * 是否显示checkbox
         */
        public void showCheckBox(boolean isEdit) {
            this.isEdit = isEdit;
            // Redraws every visible row so the checkboxes appear or disappear at once.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return goodslist.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View view = convertView;
            // Rows are reused; only a new row is inflated and its views looked up, and a reused
            // row gets its holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_busimanagegoods, null);

                holder.mIvCover = (ImageView) view.findViewById(R.id.iv_cover);
                holder.mTvFoodName = (TextView) view.findViewById(R.id.tv_food_name);
                holder.tv_goods_content = (TextView) view.findViewById(R.id.tv_goods_content);
                holder.mTvMoney = (TextView) view.findViewById(R.id.tv_money);
                holder.goods_company = (TextView) view.findViewById(R.id.goods_company);
                holder.goods_num = (TextView) view.findViewById(R.id.goods_num);
                holder.select_hotelroom = (CheckBox) view.findViewById(R.id.select_hotelroom);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Only the first comma-separated part of getPicture is shown, appended to the host
            // URL; for "a.jpg,b.jpg" it loads host + "a.jpg".
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl+goodslist.get(position).getPicture().split(",")[0])//加载商品图片
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20)))
                    .into(holder.mIvCover);
            holder.mTvFoodName.setText(goodslist.get(position).getName());
            holder.tv_goods_content.setText(goodslist.get(position).getDescribes());
            holder.mTvMoney.setText("¥"+goodslist.get(position).getCost()+"元");  //商品金额
            holder.goods_company.setText("/"+goodslist.get(position).getCompany());  //商品单位
            holder.goods_num.setText("x"+goodslist.get(position).getStock());  //库存

            // The string form of the id is what the selection list stores and compares.
            final String id = String.valueOf(goodslist.get(position).getId());  //商品id

            if (isEdit) {
                holder.select_hotelroom.setVisibility(View.VISIBLE);

                // The checked state is set from the selection list on every bind because a reused
                // row may still show the state of another good.
                if (list.contains(id)) {

                    holder.select_hotelroom.setChecked(true);
                } else {
                    holder.select_hotelroom.setChecked(false);
                }
                // The listeners are set again on every bind so a reused row toggles the id of the
                // good it now shows.
                holder.select_hotelroom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (list.contains(id)) {
                            int lcontact = list.indexOf(id);
                            list.remove(lcontact);
                            holder.select_hotelroom.setChecked(false);

                        }  else {
                            list.add(id);
                            holder.select_hotelroom.setChecked(true);
                        }

                      // Rebuilds the activity's ids string from the whole selection list after
                      // each toggle, so it always matches what is checked.
                      ids = AtUtils.listtoStringname(list);  //要删除的商品ID

                    }
                });
                // A tap anywhere on the row toggles the same selection as the checkbox, using the
                // same steps.
                view.setOnClickListener(new View.OnClickListener() {//整个item点击
                    @Override
                    public void onClick(View view) {

                        if (list.contains(id)) {
                            int lcontact = list.indexOf(id);
                            list.remove(lcontact);
                            holder.select_hotelroom.setChecked(false);

                        }  else {
                            list.add(id);
                            holder.select_hotelroom.setChecked(true);
                        }


                        ids = AtUtils.listtoStringname(list);  //要删除的商品ID

                    }
                });

            } else {    //不显示删除框
                // Outside edit mode the row's click opens the detail page and replaces any
                // selection listener left on a reused row.
                holder.select_hotelroom.setVisibility(View.GONE);
                view.setOnClickListener(new View.OnClickListener() {//查看 详情
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context,SFBusiGoodsDetailActivity.class);
                        // Reads the good at position when tapped, so the id comes from the list as
                        // it is at that moment.
                        intent.putExtra("goodsId",goodslist.get(position).getId());
                        startActivity(intent);
                    }
                });

            }



            return view;
        }

        private class ViewHolder {

            public ImageView mIvCover;
            public TextView mTvFoodName;
            public TextView tv_goods_content;
            public TextView mTvMoney;
            public TextView goods_company;
            public TextView goods_num;

            private CheckBox select_hotelroom;
        }


    }
}
