/*
 * Binds one partner-buy offer to a list row: the organiser's avatar and name, a community label,
 * the open-or-ended status, the first goods image, title, details, specs, a struck-through listed
 * price, the partner price and a row of overlapping participant avatars. Each image loads through
 * Glide from FileHttpHelper.qiniuHostUrl joined to the stored path. The main list and both tabs of
 * the my-offers screen build it with the item_partnergods layout.
 */
package com.eltetia.cloud.ui.activity.partnergoods;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.PartnerBean;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.DisplayUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MainPartnerGoodsAdapter extends BaseQuickAdapter<PartnerBean, BaseViewHolder> {

    Context context;
    /**
     * Community names loaded once from R.array.area_pro and indexed by each item's proTypeId.
     */
    private String[] pro_str;
    /**
     * Parses the offer deadline from limitTime; one instance is reused for every row this adapter
     * binds.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public MainPartnerGoodsAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
        pro_str = context.getResources().getStringArray(R.array.area_pro);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartnerBean item) {

        //添加用户头像
        ImageView partner_head = helper.getView(R.id.iv_partnerhead);
        // Organiser avatar, cropped to a circle.
        Glide.with(context)
                .load(FileHttpHelper.qiniuHostUrl + item.getHead())
                .apply(
                        new RequestOptions().transform(
                                new CircleCrop()
                        )
                )
                .into(partner_head);

        //设置用户名称
        helper.setText(R.id.tv_partnername, item.getName());

        //添加用户的社区名称，
        helper.setText(R.id.peo_partnernum, "(" + pro_str[item.getProTypeId()] + item.getHouseNumber() + ")");


        //判断合伙购正在进行还是已结束，添加人数
        if (item.getLimitNumber() - item.getNumber() != 0) {

            // Reached only while places remain. With limitNumber 5 and number 3, the label reads
            // 还差2人 unless a parsed deadline has already passed; a missing deadline keeps the offer
            // open.
            if (item.getLimitTime() != null) {
                try {
                    Date date = simpleDateFormat.parse(item.getLimitTime());
                    // A deadline earlier than the current time turns the row into 已结束 even though
                    // places remain.
                    if (System.currentTimeMillis() > date.getTime()) {
                        helper.setText(R.id.tv_num, "已结束");
                        helper.setTextColor(R.id.tv_num, ContextCompat.getColor(context, R.color.text_color_032));
                    } else {
                        helper.setText(R.id.tv_num, "还差" + (item.getLimitNumber() - item.getNumber()) + "人");
                        helper.setTextColor(R.id.tv_num, ContextCompat.getColor(context, R.color.text_color_029));
                    }
                } catch (ParseException e) {
                    // A deadline that cannot be parsed is treated as past, so the row shows 已结束.
                    e.printStackTrace();
                    helper.setText(R.id.tv_num, "已结束");
                    helper.setTextColor(R.id.tv_num, ContextCompat.getColor(context, R.color.text_color_032));
                }
            } else {
                helper.setText(R.id.tv_num, "还差" + (item.getLimitNumber() - item.getNumber()) + "人");
                helper.setTextColor(R.id.tv_num, ContextCompat.getColor(context, R.color.text_color_029));
            }

        } else {
            // No places left, so the offer shows as ended whatever its deadline.
            helper.setText(R.id.tv_num, "已结束");
            helper.setTextColor(R.id.tv_num, ContextCompat.getColor(context, R.color.text_color_032));
        }

        //设置商品图片
        List<String> image = AtUtils.getStringToList(item.getImgUrl());
        ImageView partner_goods = helper.getView(R.id.iv_partner_goods);
        // Only the first path in the item's imgUrl list is shown, centre-cropped with 25px rounded
        // corners.
        Glide.with(context)
                .load(FileHttpHelper.qiniuHostUrl + image.get(0))
                .apply(
                        new RequestOptions().transforms(
                                new CenterCrop(),
                                new RoundedCorners(25)
                        )
                )
                .into(partner_goods);

        //设置商品名称
        helper.setText(R.id.tv_partner_goodstitle, item.getGoodsTitle());

        // 设置商品描述
        helper.setText(R.id.tv_partner_describe, item.getDetails());

        //设置商品规格
        helper.setText(R.id.tv_partner_discount, item.getSpecs());

        //设置商品价格
        helper.setText(R.id.tv_partner_discountprice, "¥" + item.getPrice());
        TextView tv_price_partener = helper.getView(R.id.tv_partner_discountprice);
        // The strike-through marks the listed price as the original price beside the partner
        // price.
        tv_price_partener.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        //设置多少人合伙
        helper.setText(R.id.tv_allpartnernum, item.getLimitNumber() + "人合伙购");

        //设置合伙价格
        helper.setText(R.id.tv_partner_price, "¥" + item.getPartnerPrice());

        //设置参与用户的头像
        String[] userIds = item.getPersonnel().split(";");
        // Participant entries are separated by ';' and their fields by ','; index 2 holds the
        // avatar path, the same field PartnerDetailActivity reads as the head.
        LinearLayout user_head_parent = helper.getView(R.id.user_head_parent);
        // Row views are recycled, so avatars left from a previously bound item are removed before
        // this item's avatars are added.
        user_head_parent.removeAllViews();
        for (int i = 0; i < userIds.length; i++) {
            String str = userIds[i];
            String[] data = str.split(",");
            ImageView user_head = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 22.0F), DisplayUtils.dp2px(context, 22.0F));
            // The first avatar gets a 10dp left margin and later ones get -6dp, so each 22dp
            // circle overlaps the one before it.
            if (i == 0) {
                params.setMargins(DisplayUtils.dp2px(context, 10.0F), 0, 0, 0);
            } else {
                params.setMargins(DisplayUtils.dp2px(context, -6.0F), 0, 0, 0);
            }
            user_head.setLayoutParams(params);
            Glide.with(context)
                    .load(FileHttpHelper.qiniuHostUrl + data[2])
                    .apply(
                            new RequestOptions().transform(
                                    new CircleCrop()
                            )
                    )
                    .into(user_head);
            user_head_parent.addView(user_head);


        }


    }

    @Override
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        super.setOnItemChildClickListener(listener);
    }
}
