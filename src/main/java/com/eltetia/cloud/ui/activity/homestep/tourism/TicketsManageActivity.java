/*
 * Lists the tickets that belong to the id passed in the launching intent, and lets the user add,
 * edit or batch-delete them. getData fetches the first page of up to 20 tickets and replaces the
 * adapter contents. It runs on creation, after a confirmed delete, and when an add or edit screen
 * returns result 100. The title's right button drives a two-step delete: the first press switches
 * the adapter to selection mode, where each row shows a check icon, and a later press sends the
 * ids of the checked rows to the server.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.TicketsBean;
import com.eltetia.cloud.http.bean.TicketsBean2;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.utils.DisplayUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 门票管理
 */
public class TicketsManageActivity extends BaseActivity implements View.OnClickListener {

    String id;
    ListView listView;
    TicketsItemAdapter adapter;
    /**
     * Paging stays at page 1 with 20 items per request; nothing here advances page.
     */
    int page = 1, count01 = 20;
    TextView right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets_manage);
        init();
        getData();
    }

    private void init() {

        id = getIntent().getStringExtra("id");

        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        right = (TextView) findViewById(R.id.hometitle_right);
        right.setOnClickListener(this);
        right.setText("删除");
        ((TextView) findViewById(R.id.hometitle_name)).setText("门票管理");

        listView = (ListView) findViewById(R.id.list_view);
        adapter = new TicketsItemAdapter(this);
        listView.setAdapter(adapter);

        findViewById(R.id.member_add).setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(TicketsManageActivity.this, TicketsEditActivity.class);
                Bundle bundle = new Bundle();
                // The ticket is taken by list position and sent as a Serializable extra; request
                // code 100 lets onActivityResult reload the list when the editor returns result
                // 100.
                bundle.putSerializable("ticketsBean", (Serializable) adapter.getBeanList().get(i));
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
            }
        });
    }

    public void getData() {
        new TourismPresenter().findTicketsList(id, page, count01, new BaseCallBack<BaseResponse<TicketsBean2>>() {
            @Override
            public void onSuccess(BaseResponse<TicketsBean2> model) {
                super.onSuccess(model);
                // Only a status code of 0 replaces the list; any other status leaves the old rows
                // showing.
                if (model.getStatusCode() == 0) {
                    adapter.setBeanList(model.getData().getData());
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
            case R.id.hometitle_right:
                // With no rows the button does nothing, so selection mode can't be entered on an
                // empty list.
                if (adapter.getBeanList().size() == 0) return;
                // State 0 means normal browsing, so this press enters selection mode and relabels
                // the button; in state 1 the same press submits the delete instead.
                if (adapter.getState() == 0) {
                    right.setText("完成");
                    adapter.setState(1);
                    adapter.notifyDataSetChanged();
                } else {
                    deleteTickets();
                }
                break;
            case R.id.member_add:
                Intent intent = new Intent(this, TicketsAddActivity.class);
                intent.putExtra("id", id);
                startActivityForResult(intent, 100);
                break;
        }
    }

    public void deleteTickets() {
        String s = "";
        for (int i = 0; i < adapter.getBeanList().size(); i++) {
            // Each checked id is prefixed by a comma, so ids 3 and 7 give ",3,7", and substring(1)
            // below strips the leading comma to send "3,7".
            if (adapter.getBeanList().get(i).isCheck()) s += "," + adapter.getBeanList().get(i).getId();
        }
        // 未选中任何门票
        if (s.isEmpty()) return;
        // Selection mode is left only after the server answers with status 0; on an empty
        // selection or any other status, the mode and the checks stay as they are so the user can
        // retry.
        new TourismPresenter().delTickets(s.substring(1), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // State is reset before getData, so the rows redrawn when setBeanList notifies
                    // the list show no check icons.
                    adapter.setState(0);
                    right.setText("删除");
                    getData();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both add and edit are started with request code 100; the list reloads only when the
        // child screen also returns result code 100.
        if (requestCode == 100 && resultCode == 100) getData();
    }

    public class TicketsItemAdapter extends BaseAdapter {
        /**
         * Owned by the adapter: setBeanList clears it and adds the caller's entries rather than
         * keeping the caller's list.
         */
        List<TicketsBean> beanList = new ArrayList<>();
        private Context context;

        /**
         * 0 for normal display, 1 for selection mode, where check icons are shown and respond to
         * taps.
         */
        private int state = 0;

        public TicketsItemAdapter(Context context) {
            this.context = context;
        }

        public void setBeanList(List<TicketsBean> b) {
            this.beanList.clear();
            this.beanList.addAll(b);
            notifyDataSetChanged();
        }

        public List<TicketsBean> getBeanList() {
            return beanList;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }

        @Override
        public int getCount() {
            return beanList.size();
        }

        @Override
        public Object getItem(int i) {
            return beanList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids shift when the list is reloaded.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHoder hoden;
            // Rows are recycled: a view is inflated and its widgets are cached in a ViewHoder tag
            // only when no old view is offered.
            if (view == null) {
                hoden = new ViewHoder();
                view = LayoutInflater.from(context).inflate(R.layout.adapter_item_tickers, viewGroup, false);
                hoden.imageView = (ImageView) view.findViewById(R.id.head_im);
                hoden.name = (TextView) view.findViewById(R.id.name_tv);
                hoden.price = (TextView) view.findViewById(R.id.price_tv);
                hoden.checkIm = (ImageView) view.findViewById(R.id.selector_im);
                view.setTag(hoden);
            } else {
                hoden = (ViewHoder) view.getTag();
            }

            // The check icon's visibility is set on every bind in both branches, because a
            // recycled row may still carry the previous row's state.
            if (state == 1) {
                hoden.checkIm.setVisibility(View.VISIBLE);
                hoden.checkIm.setImageResource(beanList.get(i).isCheck() ?
                        R.mipmap.pub_zjj_btn_open_123 : R.mipmap.pub_zjj_btn_nor_124);
            } else hoden.checkIm.setVisibility(View.GONE);

            // Only the first comma-separated picture name is loaded, with corners rounded by 10 dp
            // converted to pixels.
            String[] ss = beanList.get(i).getPicture().split(",");
            Glide.with(context)
                    .load(FileHttpHelper.qiniuHostUrl + ss[0])
                    .apply(new RequestOptions().transform(new RoundedCorners(DisplayUtils.dp2px(context,10.0F))))
                    .into(hoden.imageView);
            hoden.name.setText(beanList.get(i).getName());
            hoden.price.setText(beanList.get(i).getCost() + "元");

            // The listener is replaced on each bind, so it captures this row's position i; taps
            // made outside selection mode are ignored.
            hoden.checkIm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (state == 1) {
                        beanList.get(i).setCheck(!beanList.get(i).isCheck());
                        notifyDataSetChanged();
                    }
                }
            });
            return view;
        }

        public class ViewHoder {
            ImageView imageView, checkIm;
            TextView name, price;
        }
    }
}
