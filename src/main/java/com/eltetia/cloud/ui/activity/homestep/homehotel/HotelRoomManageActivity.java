/*
 * Shows one hotel's rooms in a pull-to-refresh list, ten per page, and lets the user select rooms
 * and delete them. XListView header and footer callbacks reset or advance the page counter, then
 * getHotelroomList asks HotelHomeContract for that page and merges the reply into roomlist. The
 * activity and HotelRoomManageAdapter share roomlist, so the adapter only needs
 * notifyDataSetChanged after each merge. The title button's text drives a three-step cycle: enter
 * selection mode, delete the selected ids, or leave selection mode. Checkbox and row clicks in the
 * adapter write the selected ids into the activity's ids field, which detelehotelroom sends.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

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
import com.eltetia.cloud.http.bean.HotelRoomListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店 房间列表管理
 *
 */
public class HotelRoomManageActivity extends BaseActivity implements View.OnClickListener, XListView.Callback {

    private TextView hometitle_fanhui , hometitle_qita , btn_addroom;
    private XListView roommanage_list;
    private RelativeLayout nocontent_rela;
    private TextView  nocontent_tip ;
    private HotelRoomManageAdapter roomadapter;
    /**
     * Holds the value the next mode switch passes to roomadapter.showCheckBox, so it is always the
     * opposite of the adapter's current mode. It starts true, so the first tap on "删除" turns
     * checkboxes on and then flips this to false.
     */
    private boolean isEdit =true ;
    /**
     * Both are read from the launching Intent and forwarded unchanged to the room list request, to
     * AddHotelRoomActivity and to HotelRoomDetailActivity.
     */
    private int type;
    private long hotelid;
    /**
     * Page number of the next request: onHeaderTriggerd resets it to 1 and onFooterTriggerd adds 1
     * before loading.
     */
    private int page = 1;
    /**
     * The adapter holds this same list object, so adding to it or clearing it here changes what
     * the list shows at the next notifyDataSetChanged.
     */
    private List<HotelRoomListBean.HotelRoomBean> roomlist= new ArrayList<>();
    /**
     * Selected room ids as built by AtUtils.listtoStringname from the adapter's selection list;
     * non-empty means the title button deletes instead of leaving selection mode.
     */
    String ids ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roommanage);
        // If an extra is absent, the field's current value, 0 at this point, is kept.
        type = getIntent().getIntExtra("type" , type);
        hotelid = getIntent().getLongExtra("hotelid" , hotelid);

         hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
         TextView hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("房间管理");

         hometitle_qita = findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("删除");
        hometitle_qita.setOnClickListener(this);

         btn_addroom = findViewById(R.id.btn_addroom);
        btn_addroom.setOnClickListener(this);

         nocontent_rela = findViewById(R.id.nocontent_rela);
         nocontent_tip = findViewById(R.id.nocontent_tip);
         roommanage_list = findViewById(R.id.roommanage_list);

        roomadapter = new HotelRoomManageAdapter(this , roomlist);
        roommanage_list.setAdapter(roomadapter);
        roommanage_list.setOverScrollMode(XListView.OVER_SCROLL_NEVER);
        roommanage_list.setfootView(false);
        roommanage_list.showHeader(true);
        roommanage_list.showFooter(true);
        // With auto load off, the next page is fetched only through onFooterTriggerd.
        roommanage_list.setIsAutoLoadMore(false);
        roommanage_list.setCallback(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 1 on every resume makes rooms added in AddHotelRoomActivity show up
        // when the user returns.
        onHeaderTriggerd();
    }

    /**
     *   房间管理列表
     */
    private void getHotelroomList(){
        // Captures the page this request was made for, because the page field can change before
        // the reply arrives.
        final int reqPage = page;
        HotelHomeContract contract = new HotelHomeContract();
        // Asks for `page` with a page size of 10, which matches the less-than-10 footer check
        // below.
        contract.HotelRoomListinfo(type, hotelid, page, 10, new BaseCallBack<BaseResponse<HotelRoomListBean>>() {
            @Override
            public void onSuccess(BaseResponse<HotelRoomListBean> model) {
                super.onSuccess(model);
                // Replies with any other status code leave the list and views as they were.
                if (model.getStatusCode() == 0){
                    if (model.getData().getData() != null && model.getData().getData().size() > 0){
                        // A page 1 reply replaces the list, so two overlapping refreshes do not
                        // show page 1 twice.
                        if (reqPage == 1) {
                            roomlist.clear();
                        }
                        roomlist.addAll(model.getData().getData());
                        roommanage_list.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        // This compares this page's row count. The footer is hidden once a page
                        // returns fewer than 10 rows.
                        if (model.getData().getData().size() < 10){
                            roommanage_list.showFooter(false);
                        }else {
                            roommanage_list.showFooter(true);
                        }
                    }else if (roomlist.isEmpty()) {
                        roommanage_list.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                    }else {
                        roommanage_list.showFooter(false);
                    }
                    roomadapter.notifyDataSetChanged();
                    // The footer view flag stays off from onCreate until the first successful
                    // reply.
                    roommanage_list.setfootView(true);
                }
            }

        });

    }


    /**
     *     删除房间
     */
    private void detelehotelroom(){
        HotelHomeContract contract = new HotelHomeContract();
        // Sends every selected id in one request; only a status code of 0 resets the screen.
        contract.deleHotelRoom(ids, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    ToastUtil.showToast("删除成功");
                    btn_addroom.setVisibility(View.VISIBLE);
                    // isEdit is false while in selection mode, so this call hides the checkboxes,
                    // and flipping it to true below readies the next tap.
                    roomadapter.showCheckBox(isEdit);
                    hometitle_qita.setText("删除");
                    isEdit = true;
                    onHeaderTriggerd();
                    // Clears the adapter's selection and the ids string so that ids of rooms just
                    // removed are not sent again.
                    roomadapter.list.clear();
                    ids = "";

                }
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                System.out.println("-------hometitle_qita----"+isEdit+roomlist.size());

                // The button text is the state. "删除" enters selection mode. Otherwise the text is
                // "完成": a non-empty selection is deleted, and an empty one just leaves selection
                // mode.
                if (hometitle_qita.getText().equals("删除")){
                    hometitle_qita.setText("完成");
                    btn_addroom.setVisibility(View.GONE);
                    roomadapter.showCheckBox(isEdit);
                    isEdit = false;
                }else if (!TextUtils.isEmpty(ids)){
                    detelehotelroom();

                }else {
                    btn_addroom.setVisibility(View.VISIBLE);
                    roomadapter.showCheckBox(isEdit);
                    hometitle_qita.setText("删除");
                    isEdit = true;
                }

               break;
            case R.id.btn_addroom:
                Intent addroom = new Intent(this , AddHotelRoomActivity.class);
                addroom.putExtra("hotelid" , hotelid);
                addroom.putExtra("type" , type);
               startActivity(addroom);
                break;
        }
    }

    /**
     * Builds a confirmation dialog. The button set via setBtnok shows "取消", and its listener
     * leaves selection mode without deleting. The one set via setBtncancel shows "确定" and only
     * dismisses.
     */
    private void DeleDialog(){
        CommonNotitleDialog deleDialog = new CommonNotitleDialog(this);
        deleDialog.setvisibility(true);
        deleDialog.setcontexttxt("您确定要删除当前房间信息吗？");
        deleDialog.setBtnok("取消");
        deleDialog.setBtncancel("确定");
        deleDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_addroom.setVisibility(View.VISIBLE);
                roomadapter.showCheckBox(isEdit);
                hometitle_qita.setText("删除");
                isEdit = true;
                deleDialog.dismiss();
            }
        });
        deleDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }

    @Override
    public void onHeaderTriggerd() {
        // Both callbacks wait 1000 ms on the main thread before starting the request. They finish
        // the header or footer right after starting it, not when the reply comes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (roomlist != null){
                    roomlist.clear();
                }
                page = 1;
                getHotelroomList();
                roomadapter.notifyDataSetChanged();
                roommanage_list.headerFinished();
            }
        } , 1000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, after two loaded pages this asks for page 3, and its rows are
                // appended because reqPage is not 1.
                page++;
                getHotelroomList();
                roomadapter.notifyDataSetChanged();
                roommanage_list.footerFinished();
            }
        } , 1000);
    }

     /**
      * Binds rows from the shared room list and, in selection mode, keeps the set of checked room
      * ids.
      */
     private class HotelRoomManageAdapter extends BaseAdapter {
        private Context context;
        private List<HotelRoomListBean.HotelRoomBean> hotelroomlist;
        /**
         * The adapter's own mode flag, separate from the activity's isEdit; true shows a checkbox
         * on every row.
         */
        private boolean isEdit = false;
        /**
         * Selected ids as strings, kept across rebinds so recycled rows can show the correct
         * checked state.
         */
        private List<String> list = new ArrayList<>();


        public HotelRoomManageAdapter(Context context, List<HotelRoomListBean.HotelRoomBean> hotelroomlist) {
            this.context = context;
            this.hotelroomlist = hotelroomlist;
        }

        @Override
        public int getCount() {
            return hotelroomlist.size();
        }

        @Override
        public Object getItem(int i) {
            // Callers get no item object; getView reads rows from hotelroomlist by position.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Rebinds every visible row so checkboxes appear or disappear at once.
         */
        public void showCheckBox(boolean isEdit) {
            this.isEdit = isEdit;
            notifyDataSetChanged();
        }


        @Override
        public View getView(final int position, View convertview, ViewGroup viewGroup) {
            final ViewHolder viewHolder;
            View view;
            // A new row is inflated only when no recycled view is passed in, and its child views
            // are cached in a ViewHolder tag.
            if (convertview == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_hotelroom,null);
                viewHolder.select_hotelroom = view.findViewById(R.id.select_hotelroom);
                viewHolder.hotelroom_img = view.findViewById(R.id.hotelroom_img);
                viewHolder.hotelroom_name = view.findViewById(R.id.hotelroom_name);
                viewHolder.hotelroom_content = view.findViewById(R.id.hotelroom_content);
                viewHolder.hotelroom_price = view.findViewById(R.id.hotelroom_price);
                viewHolder.hotelroom_size = view.findViewById(R.id.hotelroom_size);
                view.setTag(viewHolder);
            } else {
                view = convertview;
                viewHolder = (ViewHolder) view.getTag();
            }
            // picture holds comma-separated paths, and only the first is shown; for "a.jpg,b.jpg"
            // the image loads from qiniuHostUrl + "a.jpg".
            String[] imgs = hotelroomlist.get(position).getPicture().split(",");

            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + imgs[0]).apply(new RequestOptions()
                    .transforms(new CenterCrop() , new RoundedCorners(10))).into(viewHolder.hotelroom_img);
            viewHolder.hotelroom_name.setText(hotelroomlist.get(position).getName());
            viewHolder.hotelroom_content.setText(hotelroomlist.get(position).getDescribes());
            viewHolder.hotelroom_price.setText(hotelroomlist.get(position).getCost()+"");
            viewHolder.hotelroom_size.setText(hotelroomlist.get(position).getSquareMetre()+"㎡");

            // Stored as a String because the selection list and the ids string compare ids as
            // text.
            final String id = String.valueOf(hotelroomlist.get(position).getId());
            if (isEdit) {
                viewHolder.select_hotelroom.setVisibility(View.VISIBLE);
                // Checked state comes from the selection list, not the recycled CheckBox, so a
                // reused row does not keep another room's tick.
                if (list.contains(id)) {
                    viewHolder.select_hotelroom.setChecked(true);
                } else {
                    viewHolder.select_hotelroom.setChecked(false);
                }
                // Listeners are set on every bind because a recycled row may have held another
                // room's listeners. Tapping toggles this id: selecting 5 and then 9 gives
                // ["5","9"], and tapping 5 again leaves ["9"].
                viewHolder.select_hotelroom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (list.contains(id)) {
                            int i = list.indexOf(id);
                            list.remove(i);
                            viewHolder.select_hotelroom.setChecked(false);
                        } else {
                            list.add(id);
                            viewHolder.select_hotelroom.setChecked(true);
                        }
                        ids = AtUtils.listtoStringname(list);

                    }
                });
                // A tap anywhere on the row toggles the same selection as the checkbox does, and
                // it also rebuilds ids.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (list.contains(id)) {
                            int i = list.indexOf(id);
                            list.remove(i);
                            viewHolder.select_hotelroom.setChecked(false);
                        } else {
                            list.add(id);
                            viewHolder.select_hotelroom.setChecked(true);
                        }
                        ids = AtUtils.listtoStringname(list);

                    }
                });
            } else {
                // Outside selection mode the row replaces its toggle listener with one that opens
                // this room's detail screen.
                viewHolder.select_hotelroom.setVisibility(View.GONE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, HotelRoomDetailActivity.class);
                        intent.putExtra("roominfoid" , hotelroomlist.get(position).getId());
                        intent.putExtra("type" , type);
                        context.startActivity(intent);

                    }
                });
            }

            return view;
        }


        /**
         * Caches each row's child views so rebinding skips findViewById.
         */
        private class ViewHolder {
            private CheckBox select_hotelroom;
            private ImageView hotelroom_img ;
            private TextView hotelroom_name , hotelroom_content ,  hotelroom_price ,hotelroom_size   ;
        }
    }


}
