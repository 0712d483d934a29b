/*
 * Shows one product in a header above a two-column grid of SimilarGoodsAdapter cells inside an
 * XRecycleView. onCreate sets the layout, wires the back text to finish the activity, adds
 * SimilarHeadView as the header, and sets a GridLayoutManager with two spans. It then enables load
 * more with this activity as the listener and attaches the adapter. The header's constructor
 * assigns the activity's product view fields, so they stay null until onCreate has built it.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

public class SimilarGoodsActivity extends BaseActivity implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener{

    private TextView similar_fanhui;
    private XRecycleView similar_xrecycle;
    private GridLayoutManager similarManager;
    private SimilarGoodsAdapter mylikeadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivty_similargoods);

        similar_fanhui = (TextView) this.findViewById(R.id.similar_fanhui);
        similar_fanhui.setOnClickListener(this);

        similar_xrecycle = (XRecycleView) this.findViewById(R.id.similar_xrecycle);
        // Building the header inflates similar_toprela and assigns the activity's header fields.
        // Any code that reads those fields must run after this line.
        similar_xrecycle.addHeadView(new SimilarHeadView(this));

        // A span count of 2 puts two adapter items side by side per row.
        similarManager=new GridLayoutManager(this,2);
        similar_xrecycle.setLayoutManager(similarManager);
        similar_xrecycle.setLoadMoreEnabled(true);
        similar_xrecycle.setRefreshAndLoadMoreListener(this);

        mylikeadapter=new SimilarGoodsAdapter(this);
        similar_xrecycle.setAdapter(mylikeadapter);

    }
    /**
     * These fields belong to the activity but are assigned inside SimilarHeadView's constructor.
     * As a non-static inner class, it writes into its enclosing activity instance.
     */
    private ImageView similar_goodsimg;//商品图片
    private TextView similar_goodsdes;//商品描述
    private TextView similar_store;//商家
    private TextView similar_price;//价格
    private TextView similar_paynum;//付款人数
    private TextView useredstore_alike;//找相似

    private class SimilarHeadView extends LinearLayout
    {
        private Context context;

    public SimilarHeadView(Context context) {
        super(context);
        this.context=context;
        // Inflating with this as root attaches similar_toprela's views under this LinearLayout.
        // That is why the findViewById calls on this find them right after.
        inflate(context,R.layout.similar_toprela,this);

        similar_goodsimg=(ImageView)this.findViewById(R.id.similar_goodsimg);//商品图片
        similar_goodsdes=(TextView)this.findViewById(R.id.similar_goodsdes);//商品描述
        similar_store=(TextView)this.findViewById(R.id.similar_store);//商家
        similar_price=(TextView)this.findViewById(R.id.similar_price);//价格
        similar_paynum=(TextView)this.findViewById(R.id.similar_paynum);//付款人数
        useredstore_alike=(TextView)this.findViewById(R.id.useredstore_alike);//找相似
        useredstore_alike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
    @Override
    public void onClick(View v) {

        // Only the back view's id is handled: it calls finish. Clicks from any other view with
        // this listener fall through without effect.
        switch (v.getId())
        {
            case R.id.similar_fanhui://返回
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
