/*
 * A customer "my" page that shows the signed-in user's avatar, name and house number, taken from
 * the stored home bean, and offers back, order, address and collection entries. The "view_for"
 * intent extra, read once in onCreate, decides which order and collection screens those entries
 * open. Profile fields are filled in onResume rather than onCreate, so values changed on other
 * screens show up when the user comes back. The address entry opens the same screen in every mode.
 */
package com.eltetia.cloud.ui.activity.homestep.cookhouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.MyHwWorderCollectActivity;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.MyHwWorkOrderActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatUserOrderActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ShoppingAddressActivity;
import com.eltetia.cloud.utils.ProvincesUtils;

public class ChCustomerInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvBack, mTvName, mTvRoomId, mTvMyAddress, mTvMyOrder, mTvMyCollect;
    private ImageView mIvCover;

    /**
     * The three FOR_ values are what callers pass as the "view_for" extra; they pick the targets
     * of the order and collection entries.
     */
    public static final int FOR_COOKHOUSE = 0;
    public static final int FOR_HOULYWORKER = 1;
    public static final int FOR_RESERVE_SEAT = 2;

    /**
     * Set once in onCreate. A value matching none of the three constants makes the order and
     * collection taps do nothing, because neither nested switch has a default branch.
     */
    private int mViewFor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ch_customer_info);

        // With no extra, the page behaves as the cookhouse version.
        mViewFor = getIntent().getIntExtra("view_for", FOR_COOKHOUSE);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The avatar URL is the file host prefix joined with the stored head path, cropped to a
        // circle when the image allows it.
        Glide.with(this)
                .load(FileHttpHelper.qiniuHostUrl + SharedPreferencesControl.getInstance().getmainhomeBean().getHead())
                .apply(new RequestOptions().optionalCircleCrop())
                .into(mIvCover);

        mTvName.setText(SharedPreferencesControl.getInstance().getmainhomeBean().getName());

        // The house-number line joins a fixed label, the ProvincesUtils text for the stored
        // proType, and the stored house number, with no separators between them.
        mTvRoomId.setText("门牌号：" + new ProvincesUtils(this).ProText(SharedPreferencesControl.getInstance().getmainhomeBean().getProType()) + SharedPreferencesControl.getInstance().getmainhomeBean().getHouseNumber());
    }

    private void initView() {

        mTvBack = (TextView) findViewById(R.id.tv_back);
        mIvCover = (ImageView) findViewById(R.id.iv_cover);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvRoomId = (TextView) findViewById(R.id.tv_room_id);
        mTvMyOrder = (TextView) findViewById(R.id.tv_my_order);
        mTvMyAddress = (TextView) findViewById(R.id.tv_my_address);
        mTvMyCollect = (TextView) findViewById(R.id.tv_my_collect);

        // All three branches set the same label, so the text does not depend on mViewFor here; an
        // unmatched value keeps the layout's own text.
        switch (mViewFor) {

            case FOR_HOULYWORKER:
                mTvMyCollect.setText("我的收藏");
                break;

            case FOR_COOKHOUSE:
                mTvMyCollect.setText("我的收藏");
                break;

            case FOR_RESERVE_SEAT:
                mTvMyCollect.setText("我的收藏");
                break;
        }

        // Only these four views are wired; onClick tells them apart by view id.
        mTvBack.setOnClickListener(this);
        mTvMyOrder.setOnClickListener(this);
        mTvMyAddress.setOnClickListener(this);
        mTvMyCollect.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        Intent intent;

        switch (v.getId()) {

            case R.id.tv_back:
                finish();
                break;


            case R.id.tv_my_order:

                // Each mode opens its own order list: hourly worker, cookhouse and reserve seat.
                switch (mViewFor) {

                    case FOR_HOULYWORKER:
                        intent = new Intent(this, MyHwWorkOrderActivity.class);
                        startActivity(intent);
                        break;

                    case FOR_COOKHOUSE:

                        intent = new Intent(this, MyOrderListActivity.class);
                      startActivity(intent);
                        break;

                    case FOR_RESERVE_SEAT:

                        intent = new Intent(this, SeatUserOrderActivity.class);
                        startActivity(intent);
                        break;
                }

                break;

            case R.id.tv_my_address:

                intent = new Intent(this, ShoppingAddressActivity.class);
                // The address screen is always opened with chooceaddress set to 0, whatever the
                // mode.
                intent.putExtra("chooceaddress", 0);
                startActivity(intent);
                break;

            case R.id.tv_my_collect:

                switch (mViewFor) {

                    case FOR_HOULYWORKER:

                        intent = new Intent(this, MyHwWorderCollectActivity.class);
                        startActivity(intent);
                        break;

                    // Cookhouse and reserve-seat collections share MyCollectListActivity and
                    // differ only in bookedState, 0 or 1; hourly worker has its own collection
                    // screen.
                    case FOR_COOKHOUSE:

                        intent = new Intent(this, MyCollectListActivity.class);
                        intent.putExtra("bookedState",0);
                        startActivity(intent);
                        break;

                    case FOR_RESERVE_SEAT:

                        intent = new Intent(this, MyCollectListActivity.class);
                        intent.putExtra("bookedState",1);
                        startActivity(intent);
                        break;
                }

                break;
        }
    }

}
