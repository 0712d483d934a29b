/*
 * Binds a list of second-hand phone listings into one of three row styles, chosen from the
 * constructor arguments: a market list or grid row when userid is 0 (layout picked by ckocknum), a
 * notice-feed card when showtype is 1, and otherwise a management row for the user's own listings.
 * Each constructor fills only the fields its style reads: inflater and ckocknum for the market
 * rows, maincall for the feed card, and call for the management row. The management row's more
 * button opens a bottom popup through showMorePopup, whose sell-state button sends a request
 * through NoticeUseredPresenter. updatestate then changes that popup through the shared
 * lost_afficheStatus, setting_popupWindow and selltype fields, so it relies on showMorePopup
 * having run first.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.UseredphoneDetail;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.UserdPublishActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.UseredPhoneDetailActivity;
import com.eltetia.cloud.ui.presenter.NoticeUseredPresenter;
import com.eltetia.cloud.ui.presenter.contract.NoticeUseredContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener for the feed card's collect and share buttons, and UpdateUseredView,
 * whose updatestate finishes a sell-state change started from showMorePopup.
 */
public class MainUserPhoneAdapter extends BaseAdapter implements View.OnClickListener, NoticeUseredContract.UpdateUseredView {
    Context context;

    /**
     * Receives delete, set-top and refresh actions from the management row; only the second
     * constructor sets it.
     */
    private UsereddeleCall call;
    /**
     * ckocknum picks the market layout, 0 for the list row and 1 for the grid row; showtype 1
     * selects the feed card when userid is non-zero.
     */
    private int showtype, ckocknum;
    /**
     * 0 selects the market rows in getView; any other value falls through to the feed card or the
     * management row.
     */
    private long userid;
    /**
     * Held by reference, not copied; getCount and getView read it live, so a caller that changes
     * it should call notifyDataSetChanged.
     */
    List<UseredphoneDetail> useredlist;
    /**
     * Receives collect and share clicks from the feed card through onClick; only the third
     * constructor sets it.
     */
    private Callback maincall;


    /**
     * Actions of the management row: getView wires refresh and set-top, and showMorePopup wires
     * delete.
     */
    public interface UsereddeleCall {
        /**
         * 删除二手机
         *
         * @param phoneDetail
         */
        void deleloveclick(UseredphoneDetail phoneDetail);

        /**
         * 置顶二手机
         *
         * @param phoneDetail
         */
        void settopclick(UseredphoneDetail phoneDetail);

        /**
         * 刷新二手机
         *
         * @param phoneDetail
         */
        void refreshclick(UseredphoneDetail phoneDetail);
    }


    /**
     * Market constructor, and the only one that creates inflater, which the userid == 0 branch of
     * getView needs.
     */
    public MainUserPhoneAdapter(long userid, Context context, int ckocknum, List<UseredphoneDetail> useredlist) {
        this.userid = userid;
        this.context = context;
        this.ckocknum = ckocknum;
        this.useredlist = useredlist;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Management constructor; it leaves ckocknum and showtype at 0, so with a non-zero userid
     * getView builds the management row.
     */
    public MainUserPhoneAdapter(long userid, Context context, List<UseredphoneDetail> list, UsereddeleCall call) {
        this.userid = userid;
        this.context = context;
        this.useredlist = list;
        this.call = call;
    }

    /**
     * Feed constructor; with a non-zero userid and showtype 1, getView builds the feed card.
     */
    public MainUserPhoneAdapter(int showtype, long userid, Context context, List<UseredphoneDetail> list, Callback callback) {
        this.showtype = showtype;
        this.userid = userid;
        this.context = context;
        this.useredlist = list;
        this.maincall = callback;
    }

    @Override
    public int getCount() {
        return useredlist.size();
    }

    /**
     * Popup from the latest showMorePopup call; its own click handlers and updatestate dismiss it.
     */
    private PopupWindow setting_popupWindow;
    /**
     * Sell-state button of the latest popup, whose text updatestate rewrites after the presenter
     * reports back.
     */
    TextView lost_afficheStatus;
    LayoutInflater inflater;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        if (userid == 0) {
            if (convertView == null) {
                if (ckocknum == 0) {
                    // A recycled view's tag is read without checking its layout, so reuse assumes
                    // ckocknum stays the same for the adapter's lifetime.
                    convertView = inflater.inflate(R.layout.mainuserdphone_item_list, null);
                    viewholder = new ViewHolder();
                    viewholder.mainuserd_title = (TextView) convertView.findViewById(R.id.mainuserd_title);
                    viewholder.mainuserd_area = (TextView) convertView.findViewById(R.id.mainuserd_area);
                    viewholder.mainuserd_price = convertView.findViewById(R.id.mainuserd_price);
                    viewholder.mainuserd_time = (TextView) convertView.findViewById(R.id.mainuserd_time);
                    viewholder.userdphone_img = convertView.findViewById(R.id.userdphone_img);

                    convertView.setTag(viewholder);

                } else if (ckocknum == 1) {
                    convertView = inflater.inflate(R.layout.mainuseredphone_item_grid, null);
                    viewholder = new ViewHolder();
                    viewholder.mainuserd_title = (TextView) convertView.findViewById(R.id.mainuserd_title);
                    viewholder.mainuserd_area = (TextView) convertView.findViewById(R.id.mainuserd_area);
                    viewholder.mainuserd_price = convertView.findViewById(R.id.mainuserd_price);
                    viewholder.mainuserd_time = (TextView) convertView.findViewById(R.id.mainuserd_time);
                    viewholder.userdphone_img = convertView.findViewById(R.id.userdphone_img);

                    convertView.setTag(viewholder);
                } else {
                    viewholder = null;
                }
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }

            // Merchant type 2 gets a leading badge icon on the title; other types clear it, so a
            // recycled row loses an earlier row's badge.
            if (useredlist.get(position).getMerchantType() == 2) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.sj_normal_469);
                //这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewholder.mainuserd_title.setCompoundDrawables(drawable, null, null, null);
            } else {
                viewholder.mainuserd_title.setCompoundDrawables(null, null, null, null);
            }
            //图片
            if (useredlist.get(position).getImgUrl() != null) {
                // Only the first comma-separated name is shown: for "a.jpg,b.jpg" this loads
                // imghostUrl + "/a.jpg", center-cropped with 20 px rounded corners.
                String[] img = useredlist.get(position).getImgUrl().split(",");
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + img[0])
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20)))
                        .into(viewholder.userdphone_img);
            } else {
                // Clearing stops a recycled row from showing the previous item's image when this
                // item has none.
                Glide.with(context.getApplicationContext()).clear(viewholder.userdphone_img);
            }
            //标题
            viewholder.mainuserd_title.setText(useredlist.get(position).getTitle());
            String address = Common.formatNumToAddress2(useredlist.get(position).getProvince(), useredlist.get(position).getCity(),
                    useredlist.get(position).getDistrict());
            // Each bind overwrites this shared static, so it holds the address of whichever row
            // was bound last.
            ChatglobalDef.area = address;
            //地址
            viewholder.mainuserd_area.setText(address);
            //是否面议
            if (useredlist.get(position).getNegotiable() == 1) {
                // Negotiable 1 means a fixed price: 0 shows "赠送" (given away), and 1500 shows
                // "¥1500". Negotiable 2 shows "面议" (price negotiable), and any other value leaves
                // the text the recycled row already had.
                if (useredlist.get(position).getSellingPrice() == 0) {
                    viewholder.mainuserd_price.setText("赠送");
                } else {
                    viewholder.mainuserd_price.setText("¥" + useredlist.get(position).getSellingPrice());
                }
            } else if (useredlist.get(position).getNegotiable() == 2) {
                viewholder.mainuserd_price.setText("面议");
            }
            //时间
            viewholder.mainuserd_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(useredlist.get(position).getReleaseTime())));
        } else if (showtype == 1) {
            // Feed card: the layout is inflated once per recycled view, and its bottom bar is
            // hidden again on every bind.
            if (convertView == null) {
                viewholder = new ViewHolder();
                convertView = View.inflate(context.getApplicationContext(), R.layout.mainnotice_item, null);
                viewholder.notice_item_image2 = (TextView) convertView.findViewById(R.id.notice_item_image2);
                viewholder.notice_item_title = (TextView) convertView.findViewById(R.id.notice_item_title);
                viewholder.notice_item_date = (TextView) convertView.findViewById(R.id.notice_item_date);
                viewholder.notice_item_content = (TextView) convertView.findViewById(R.id.notice_item_content);

                viewholder.item_content_unfold = (TextView) convertView.findViewById(R.id.item_content_unfold);
                viewholder.iv_notice_main_1 = (ImageView) convertView.findViewById(R.id.iv_notice_main_1);
                viewholder.iv_notice_main_grid = (MyGridView) convertView.findViewById(R.id.iv_notice_main_grid);
                viewholder.lin_bottom = (LinearLayout) convertView.findViewById(R.id.lin_bottom);
                viewholder.item_collect_rela = (RelativeLayout) convertView.findViewById(R.id.item_collect_rela);
                viewholder.item_share_rela = (RelativeLayout) convertView.findViewById(R.id.item_share_rela);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            // The bottom bar is hidden and the image grid made inert, so the grid inside the card
            // takes no taps and shows no pressed state.
            viewholder.lin_bottom.setVisibility(View.GONE);
            viewholder.iv_notice_main_grid.setClickable(false);
            viewholder.iv_notice_main_grid.setPressed(false);
            viewholder.iv_notice_main_grid.setEnabled(false);
            // A null or empty imgUrl hides both image views; a name list with commas goes to the
            // grid, and a single name goes to the one large image.
            if (useredlist.get(position).getImgUrl() != null && useredlist.get(position).getImgUrl() != "" &&
                    !useredlist.get(position).getImgUrl().equals("")) {
                viewholder.iv_notice_main_grid.setVisibility(View.VISIBLE);
                viewholder.iv_notice_main_1.setVisibility(View.GONE);
                if (useredlist.get(position).getImgUrl().contains(",")) {
                    // For "a,b,c" the grid gets three items, one per name, through a new
                    // AdapterHomeblogMainpagerImg built on every bind.
                    String[] img = useredlist.get(position).getImgUrl().split(",");
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < img.length; i++) {
                        list.add(img[i]);
                    }
                    //拆分图片
                    AdapterHomeblogMainpagerImg adapterhomeblogmainpagerimg = new AdapterHomeblogMainpagerImg(context, list);
                    viewholder.iv_notice_main_grid.setAdapter(adapterhomeblogmainpagerimg);
                } else {
                    System.out.println("--------以上图图-----");
                    viewholder.iv_notice_main_grid.setVisibility(View.GONE);
                    viewholder.iv_notice_main_1.setVisibility(View.VISIBLE);
                    // A single name loads into iv_notice_main_1 with the same crop and rounding as
                    // the market rows, and the grid stays hidden.
                    String img = useredlist.get(position).getImgUrl();
                    Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + img)
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20))).into(viewholder.iv_notice_main_1);
                }
            } else {
                viewholder.iv_notice_main_grid.setVisibility(View.GONE);
                viewholder.iv_notice_main_1.setVisibility(View.GONE);
            }

            viewholder.notice_item_title.setText(useredlist.get(position).getTitle());
            viewholder.notice_item_content.setText(useredlist.get(position).getContent());

            viewholder.notice_item_image2.setText("二手");
            // The feed card shows refreshTime, while the market rows show releaseTime.
            viewholder.notice_item_date.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(useredlist.get(position).getRefreshTime())));

            // The row position is stored as the tag so the shared onClick can read it back; it is
            // reset on each bind because recycled views move between positions.
            viewholder.item_collect_rela.setTag(position);
            viewholder.item_collect_rela.setOnClickListener(this);
            viewholder.item_share_rela.setTag(position);
            viewholder.item_share_rela.setOnClickListener(this);
        } else {
            //代表是我的板块
            if (convertView == null) {
                viewholder = new ViewHolder();
                convertView = View.inflate(context.getApplicationContext(), R.layout.notice_mypublishedlist_item, null);
                viewholder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewholder.tv_scan_count = (TextView) convertView.findViewById(R.id.tv_scan_count);
                viewholder.tv_publish_state = (TextView) convertView.findViewById(R.id.tv_publish_state);
                viewholder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewholder.ll_refresh = (LinearLayout) convertView.findViewById(R.id.ll_refresh);
                viewholder.ll_set_top = (LinearLayout) convertView.findViewById(R.id.ll_set_top);
                viewholder.ll_more = (LinearLayout) convertView.findViewById(R.id.ll_more);
                viewholder.ll_parent = (LinearLayout) convertView.findViewById(R.id.ll_parent);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            viewholder.tv_title.setText(useredlist.get(position).getTitle());
            viewholder.tv_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(useredlist.get(position).getRefreshTime())));
            // Audit types 1, 2 and 3 show under review, published and rejected; any other value
            // leaves the recycled row's text.
            if (useredlist.get(position).getAuditType() == 1) {
                viewholder.tv_publish_state.setText("审核中");
            } else if (useredlist.get(position).getAuditType() == 2) {
                viewholder.tv_publish_state.setText("已发布");
            } else if (useredlist.get(position).getAuditType() == 3) {
                viewholder.tv_publish_state.setText("审核未通过");
            }

            // Listeners are recreated on each bind so they capture this row's position and item
            // rather than those of the view's earlier row; refresh and set-top go through call,
            // set only by the second constructor.
            viewholder.ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMorePopup(viewholder.ll_more, useredlist.get(position));
                }
            });
            viewholder.ll_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call.refreshclick(useredlist.get(position));
                }
            });
            viewholder.ll_set_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call.settopclick(useredlist.get(position));

                }
            });
            viewholder.ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the listing id and its owner's user id as
                    // extras.
                    Intent intent = new Intent(context, UseredPhoneDetailActivity.class);
                    intent.putExtra("infoId", useredlist.get(position).getId());
                    intent.putExtra("userid", useredlist.get(position).getUserId());
                    context.startActivity(intent);
                }
            });

        }
        return convertView;
    }

    /**
     * 展示修改和删帖 等各种管理展示
     *
     * @param rootView
     * @param info
     */
    private void showMorePopup(View rootView, final UseredphoneDetail info) {
        // Builds a new popup on every call and stores it and its status button in fields,
        // replacing the previous ones that updatestate would use.
        View view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(
                        R.layout.notice_published_list_item_more_popup,
                        null);
        lost_afficheStatus = view.findViewById(R.id.lost_afficheStatus);
        final TextView modify = (TextView) view.findViewById(R.id.tv_modify);
        TextView delete = (TextView) view.findViewById(R.id.tv_deleted);
        TextView call_service = (TextView) view.findViewById(R.id.tv_call_service);
        TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        View dele_line = view.findViewById(R.id.dele_line);
        View modify_line = view.findViewById(R.id.modify_line);
        lost_afficheStatus.setVisibility(View.VISIBLE);
        // Sell type 1 shows "上架" and requests type 2; sell type 2 shows "下架" and requests type 1.
        // The selltype field records which button was pressed so that updatestate can choose its
        // text. Type 3 hides modify and delete and leaves the button without a listener.
        if (info.getSellType() == 1) {
            lost_afficheStatus.setText("上架");
            lost_afficheStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selltype = 1;
                    setSelltype(info.getId(), 2);
                }
            });
        } else if (info.getSellType() == 2) {
            lost_afficheStatus.setText("下架");
            lost_afficheStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selltype = 2;
                    setSelltype(info.getId(), 1);
                }
            });
        } else if (info.getSellType() == 3) {
            modify.setVisibility(View.GONE);
            modify_line.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            dele_line.setVisibility(View.GONE);
            lost_afficheStatus.setText("已卖出");
        }
        info.getId();
        setting_popupWindow = new PopupWindow();
        setting_popupWindow.setContentView(view);
        setting_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setting_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        setting_popupWindow.setFocusable(true);
        //设置弹出动画
        setting_popupWindow.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setting_popupWindow.setBackgroundDrawable(dw);
        // Taps on the dimmed area above pop_layout close the popup: on ACTION_UP, a y of 120
        // against a layout top of 400 dismisses it. Returning true consumes every touch on the
        // root view.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        setting_popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

        modify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the publish screen with the listing id for editing, then closes the popup.
                Intent intent = new Intent(context, UserdPublishActivity.class);
                intent.putExtra("infoId", info.getId());
                context.startActivity(intent);
                setting_popupWindow.dismiss();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is handed to the UsereddeleCall owner, and the popup closes at once.
                call.deleloveclick(info);
                setting_popupWindow.dismiss();
            }
        });

        call_service.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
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

        // Shown at the bottom of the window that rootView belongs to, spanning the full width.
        setting_popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * One holder type serves all three row styles; each branch of getView fills only its own group
     * and leaves the others null.
     */
    public static class ViewHolder {
        /**
         * 我发布的二手
         */
        TextView tv_title, tv_scan_count, tv_publish_state, tv_time;
        LinearLayout ll_refresh, ll_set_top, ll_more,ll_parent;
        /**
         * 一般行情，二手手机列表
         */
        TextView mainuserd_title, mainuserd_area, mainuserd_price, mainuserd_time;
        ImageView userdphone_img;
        /**
         * notice_main列表
         */
        TextView notice_item_title,
                notice_item_date, notice_item_content,
                item_content_unfold, notice_item_image2;
        ImageView iv_notice_main_1;
        MyGridView iv_notice_main_grid;
        LinearLayout lin_bottom;
        RelativeLayout item_collect_rela, item_share_rela;

    }



    /**
     * Returns the position itself rather than the listing, as getItemId does too.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    int last_item;


    /**
     * Feed-card actions: Click receives the collect button and the row position, and payClick
     * receives the share button.
     */
    public interface Callback {
        void Click(View v, int position);

        void payClick(View v);
    }

    /**
     * Reads the position that getView stored as the tag; only the feed card's collect and share
     * buttons are given this listener, and other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.item_collect_rela:
                maincall.Click(v, position);
                break;
            case R.id.item_share_rela://分享
                maincall.payClick(v);
                break;
        }
    }

    String[] alltype;

    /**
     * Presenter callback after a sell-state change: it reads selltype as set by the pressed
     * button, so 1 shows "已下架" and 2 shows "已上架", then it shows a success toast and closes the
     * popup.
     */
    @Override
    public void updatestate() {
        if (selltype == 1) {
            lost_afficheStatus.setText("已下架");
        } else if (selltype == 2) {
            lost_afficheStatus.setText("已上架");
        }
        ToastUtil.showToast("操作成功");
        setting_popupWindow.dismiss();

    }

    /**
     * Written by the popup's sell-state buttons just before setSelltype, and read by updatestate;
     * it stays 0 until a button is pressed.
     */
    private int selltype;

    /**
     * Creates a fresh presenter on each call, with this adapter as its view, and asks it to give
     * listing noticeid the requested sell type.
     */
    private void setSelltype(long noticeid, int selltype) {
        NoticeUseredPresenter useredPresenter = new NoticeUseredPresenter(this);
        useredPresenter.MyUseredNotice(noticeid, selltype);
    }
}
