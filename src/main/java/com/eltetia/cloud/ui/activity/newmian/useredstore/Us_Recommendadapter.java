/*
 * Fills an AdapterView with recommended goods from a list given at construction, one row per
 * entry. getView reuses a recycled row through the holder kept in its tag, then loads an image
 * with Glide and writes the title and a ¥-prefixed price. The image is the video cover when one is
 * set, otherwise the first comma-separated entry of the image list, and either is joined to
 * RetrofitHelper.imghostUrl with a slash.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.content.Context;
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
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.USGoodsListBean;

import java.util.List;

/***
 * 商品详情   为你推荐
 */

public class Us_Recommendadapter extends BaseAdapter {
    private List<USGoodsListBean.USGoodsList> usgoodslist;
    private Context mContext;

    public Us_Recommendadapter(Context mContext, List<USGoodsListBean.USGoodsList> usgoodslist) {
        this.mContext = mContext;
        this.usgoodslist = usgoodslist;
    }

    @Override
    public int getCount() {
        return usgoodslist.size();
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
        RecommendViewHolder vh;
        // A null convertView means no recycled row: inflate one, find its views once and keep them
        // in the tag so later calls for this row skip findViewById.
        if (convertView == null) {
            vh = new RecommendViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.detail_itemstorerecommend, null);
            vh.recommend_goodsimg = (ImageView) convertView.findViewById(R.id.recommend_goodsimg);
            vh.recommend_title = (TextView) convertView.findViewById(R.id.recommend_title);
            vh.recommend_price = (TextView) convertView.findViewById(R.id.recommend_price);
            convertView.setTag(vh);
        } else {
            vh = (RecommendViewHolder) convertView.getTag();
        }

        // Example: imgUrl "a.jpg,b.jpg" gives ss[0] "a.jpg"; a value without commas comes back
        // whole as the only element.
        String[] ss = usgoodslist.get(position).getImgUrl().split(",");
        if (!TextUtils.isEmpty(usgoodslist.get(position).getVideoCoverUrl())) {
            // The application context ties the load to the app's lifecycle rather than the
            // screen's. Center-crop runs before the 5-pixel corner rounding, so the corners are
            // rounded on the cropped shape.
            Glide.with(mContext.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + usgoodslist.get(position).getVideoCoverUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(5))).into(vh.recommend_goodsimg);
        } else {
            Glide.with(mContext.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + ss[0])
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(5))).into(vh.recommend_goodsimg);
        }
        vh.recommend_title.setText(usgoodslist.get(position).getGoodsTitle());
        vh.recommend_price.setText("¥" + usgoodslist.get(position).getPrice());
        return convertView;
    }

    private class RecommendViewHolder {
        private ImageView recommend_goodsimg;
        private TextView recommend_title;
        private TextView recommend_price;

    }
}
