/*
 * Shows one second-hand listing in detail and lets the viewer act on it. onCreate binds the views,
 * reads the listing id, poster id and edit flag from the intent, and asks a NoticeUseredPresenter
 * for the listing. The answer comes back through detailusered, which fills the image pager, price,
 * delivery text, seller block and collection state, and keeps the listing in useredinfo for later
 * clicks. Clicks then route through onClick to chat, share, collect, delete, edit or buy, and
 * buying continues in onActivityResult, which forwards the confirmed order to payment. Deletion
 * and collection also answer through callbacks: deleusered closes the screen and addcollInterface
 * reloads the detail.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredphoneDetail;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.ShoppingAddressDetail;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.notice.NoticeShareActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.NoticePresenter;
import com.eltetia.cloud.ui.presenter.NoticeUseredPresenter;
import com.eltetia.cloud.ui.presenter.contract.NoticeContract;
import com.eltetia.cloud.ui.presenter.contract.NoticeUseredContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.MyListview;
import com.eltetia.cloud.view.dialog.CommonNotitleOneBtnDialog;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the view for two presenters, one that loads the detail and one that deletes, and as the
 * collection callback; every presenter answer lands in one of the three callback methods below.
 */
public class UseredPhoneDetailActivity extends BaseActivity implements View.OnClickListener, NoticeUseredContract.detailUseredView, NoticeContract.Addcollection,
        NoticeUseredContract.deleUseredView {
    /**
     * Listing title after line-break processing; it is set in detailusered and sent with a collect
     * request, so it is null until the detail has arrived.
     */
    String title;
    /**
     * Delivery mode from the listing: 1 lets the delivery row open the chooser dialog, and 2 shows
     * the free-shipping text with no arrow.
     */
    int pinkageType;
    private View bottom_view;
    private TextView sell_detail;
    private ImageView img_share;
    private MyGridView grid_detail;
    private TextView title_detail;
    private TextView content_detail;
    private RelativeLayout user_rela;
    private ImageView head_detail;
    private TextView name_detail;
    private TextView homenum_detail;
    private TextView text_see;
    private RelativeLayout img_back;
    private TextView text_collect;
    private ImageView image_collect_im;
    private LinearLayout view_collect;
    private LinearLayout ll_chat;
    private LinearLayout ll_buy;
    private LinearLayout person_info_bottom_view;
    private LinearLayout my_bottom_ll;
    private NoticeUseredPresenter detailPre;
    /**
     * Starts as an empty object so clicks made before the load don't pass null; detailusered
     * replaces it with the loaded listing, which chat, buy, share and the delivery dialog then
     * read.
     */
    private UseredphoneDetail useredinfo;
    /**
     * Listing id from the intent, 0 if the extra is missing; used to load, delete, edit, collect
     * and record a view.
     */
    private long infoId;
    private ShoppingAddressDetail.AddressDetail addreesinfo;
    /**
     * Poster id from the intent, compared with the logged-in user to choose which bottom bar to
     * show; it is separate from userId below, which comes from the loaded listing.
     */
    private long userid;
    /**
     * Fallback for the order total when the order screen's result carries no price; it is never
     * assigned, so that fallback is 0.
     */
    double allorderprice;
    private LinearLayout delivery_ll;
    private TextView delivery_thing;
    private ImageView delivery_img;
    private LinearLayout viewGroup;
    private ViewPager img_detail_usered_top;
    /**
     * Listing category code sent with every collect request and view record made from this screen.
     */
    private int afficheType = 2;
    private TextView detail_delete, edit_detail;
    private NoticeUseredPresenter delePre;
    /**
     * When this is 1 and the viewer owns the listing, the owner's delete/edit bar stays hidden.
     */
    private int isedit;
    private ImageView iv_imgs;
    private TextView text_money;
    private TextView text_money_old;
    private TextView publish_time;
    private ImageView img_status;
    private MyPagerAdapter myPagerAdapter;
    private String SellingPrice;
    /**
     * Request code for the order confirmation screen; onActivityResult only goes on when that
     * screen answers with ORDEROK_CODE.
     */
    private static int ORDERBACK = 1000;
    private static int ORDEROK_CODE = 1001;
    /**
     * Seller fields captured in detailusered and handed to the seller's listing page; they stay
     * empty until the detail arrives.
     */
    private long userId;
    private String userhead;
    private String username;
    private String userpro;
    private Dialog deliveryDialog;
    /**
     * Delivery entries split out of the listing's express mode; the list is cleared and refilled
     * each time the chooser dialog opens, and it is shared with the adapter built for that dialog.
     */
    private List<String> expresslists = new ArrayList<>();
    /**
     * Image names from the listing, split on commas; the pager and the indicator dots both size
     * themselves from this array.
     */
    private String[] topImgArr;
    private Detail_Pro_Adapter proadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usered_phone_detail);
        // Two presenters of the same class, each built with a different view interface, so detail
        // results and delete results reach separate callbacks.
        detailPre = new NoticeUseredPresenter((NoticeUseredContract.detailUseredView) this);
        delePre = new NoticeUseredPresenter((NoticeUseredContract.deleUseredView) this);
        useredinfo = new UseredphoneDetail();
        // A missing extra falls back to the field's current value, which is 0 at this point.
        infoId = getIntent().getLongExtra("infoId", infoId);
        userid = getIntent().getLongExtra("userid", userid);
        isedit = getIntent().getIntExtra("isedit", isedit);
        text_money = (TextView) findViewById(R.id.text_money);
        text_money_old = (TextView) findViewById(R.id.text_money_old);
        // Crosses out the original price so it reads as the former price next to the selling
        // price.
        text_money_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        publish_time = (TextView) findViewById(R.id.publish_time);
        img_status = (ImageView) findViewById(R.id.img_status);
        title_detail = (TextView) findViewById(R.id.title_detail);
        content_detail = (TextView) findViewById(R.id.content_detail);
        grid_detail = (MyGridView) findViewById(R.id.grid_detail);
        img_share = (ImageView) findViewById(R.id.img_share);
        img_share.setOnClickListener(this);
        name_detail = (TextView) findViewById(R.id.name_detail);
        text_see = (TextView) findViewById(R.id.text_see);
        homenum_detail = (TextView) findViewById(R.id.homenum_detail);
        sell_detail = (TextView) findViewById(R.id.sell_detail);
        img_back = (RelativeLayout) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        text_collect = (TextView) findViewById(R.id.text_collect);
        image_collect_im = (ImageView) findViewById(R.id.image_collect_im);
        delivery_ll = (LinearLayout) findViewById(R.id.delivery_ll);
        delivery_thing = (TextView) findViewById(R.id.delivery_thing);
        delivery_ll.setOnClickListener(this);
        delivery_img = (ImageView) findViewById(R.id.delivery_img);
        head_detail = (ImageView) findViewById(R.id.head_detail);
        detail_delete = (TextView) findViewById(R.id.detail_delete);
        detail_delete.setOnClickListener(this);
        edit_detail = (TextView) findViewById(R.id.edit_detail);
        edit_detail.setOnClickListener(this);
        // Starts the detail request; everything that is filled from the listing waits for
        // detailusered.
        getdetailEmail();
        iv_imgs = (ImageView) findViewById(R.id.iv_imgs);
        viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
        img_detail_usered_top = (ViewPager) findViewById(R.id.img_detail_usered_top);
        // The pager fills its parent and shows a black backdrop behind images that don't cover it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        img_detail_usered_top.setLayoutParams(params);
        img_detail_usered_top.setBackgroundColor(Color.BLACK);
        // The adapter starts with no images; refreshImgData swaps in the listing's images once
        // they arrive.
        myPagerAdapter = new MyPagerAdapter(this);
        img_detail_usered_top.setAdapter(myPagerAdapter);

        person_info_bottom_view = (LinearLayout) findViewById(R.id.person_info_bottom_view);
        my_bottom_ll = (LinearLayout) findViewById(R.id.my_bottom_ll);
        // The owner gets the delete/edit bar, hidden in edit mode, and no buyer bar; anyone else
        // gets the chat/buy bar.
        if (userid == SharedPreferencesControl.getInstance().getUserId2()) {
            if (isedit == 1) {
                my_bottom_ll.setVisibility(View.GONE);
            } else {
                my_bottom_ll.setVisibility(View.VISIBLE);
            }
            person_info_bottom_view.setVisibility(View.GONE);
        } else if (userid != SharedPreferencesControl.getInstance().getUserId2()) {
            person_info_bottom_view.setVisibility(View.VISIBLE);
            my_bottom_ll.setVisibility(View.GONE);
        }
        view_collect = (LinearLayout) findViewById(R.id.view_collect);
        ll_chat = (LinearLayout) findViewById(R.id.ll_chat);
        ll_buy = (LinearLayout) findViewById(R.id.ll_buy);
        ll_chat.setOnClickListener(this);
        ll_buy.setOnClickListener(this);
        bottom_view = findViewById(R.id.bottom_view);
        user_rela = (RelativeLayout) findViewById(R.id.user_rela);
        user_rela.setOnClickListener(this);
    }

    /**
     * Requests the listing by infoId; it runs on start and again after a collect succeeds, so the
     * collect state on screen is refreshed from the server.
     */
    public void getdetailEmail() {
        detailPre.UseredDetail(infoId);
    }

    /**
     * Deletes as the logged-in user; on success the presenter calls deleusered.
     */
    private void deleteNotice(long infoid) {
        delePre.UseredDele(infoid, SharedPreferencesControl.getInstance().getUserId2());
    }

    /**
     * Builds a FriendBean from the poster's fields in the loaded listing and opens the one-to-one
     * chat with it, passing the poster's id as a string.
     */
    private void chat(UseredphoneDetail useredinfo) {
        Intent intent = new Intent(this, ActivityChatToFriend.class);
        FriendBean bean = new FriendBean();
        bean.setProType(useredinfo.getProTypeId());
        bean.setName(useredinfo.getName());
        bean.setHead(useredinfo.getHead());
        bean.setFriendId(useredinfo.getUserId() + "");
        bean.setHouseNumber(useredinfo.getHouseNumber());
        Bundle bundle = new Bundle();
        bundle.putSerializable("FRIEND_BEAN", bean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Uses a fresh NoticePresenter bound to this activity as the collection callback, so a success
     * arrives in addcollInterface.
     */
    private void collectNotice(long infoid, int afficheType, String title) {
        new NoticePresenter(this).collectNotice(infoid, title, afficheType);
    }


    /**
     * Returning true consumes the key, so that back press neither closes the dialog nor reaches
     * the activity; other keys and repeated events fall through.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {//拦截返回键，对话框不可关闭
                return true;
            }
            return false;
        }
    };

    /**
     * Shown when the listing no longer exists; the single button finishes the activity, and
     * outside taps and the back key are blocked, so leaving goes through that button.
     */
    private void nocontentdialog() {
        CommonNotitleOneBtnDialog dialog = new CommonNotitleOneBtnDialog(UseredPhoneDetailActivity.this);
        dialog.setmaintxt("您将要查看的内容已被主人删除！");
        dialog.setbtntxt("确定");
        dialog.setRelashow(true);
        dialog.setOnlistner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.show();

        // The attributes are read from the dialog's window after show() and written back with the
        // width converted to pixels.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = Common.dip2px(UseredPhoneDetailActivity.this, 290); // 宽度设置为290dp

        dialog.getWindow().setAttributes(p); // 设置生效

        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(keylistener);
    }

    @Override
    public void onClick(View v) {
        // Listeners for these views are attached in onCreate, except view_collect, which
        // detailusered attaches only while the listing is not collected.
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.detail_delete) {
            deleteNotice(infoId);
        } else if (id == R.id.edit_detail) {
            // Opens the publish screen with this listing's id, for editing.
            Intent intent = new Intent(this, UserdPublishActivity.class);
            intent.putExtra("infoId", infoId);
            startActivity(intent);
        } else if (id == R.id.view_collect) {
            collectNotice(infoId, afficheType, title);
        } else if (id == R.id.ll_chat) {
            chat(useredinfo);
        } else if (id == R.id.ll_buy) {
            // Passes the whole listing to order confirmation and waits for its answer in
            // onActivityResult under ORDERBACK.
            Intent intent = new Intent(this, OrderConfirmActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("useredinfo", useredinfo);
            intent.putExtras(bundle);
            startActivityForResult(intent, ORDERBACK);
        } else if (id == R.id.img_share) {
            //分享功能
            Intent intent = new Intent(this, NoticeShareActivity.class);
            // Share type 2, with the loaded listing as the shared item.
            intent.putExtra("sharetype", 2);
            Bundle bundle = new Bundle();
            bundle.putSerializable("shareinfo", useredinfo);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.user_rela) {
            Intent intent = new Intent(this, MyUseredphoneActivity.class);
            // Opens the seller's listing page with the seller fields captured in detailusered.
            intent.putExtra("uid", 1);
            intent.putExtra("userhead", userhead);
            intent.putExtra("username", username);
            intent.putExtra("userpro", userpro);
            intent.putExtra("userId", userId);
            startActivity(intent);
        } else if (id == R.id.delivery_ll) {
            //点击进行配送方式选择
            if (pinkageType == 1) {
                showDeliveryDialog();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed order goes on: the returned address and total go to the payment screen,
        // and this screen closes so back navigation skips it.
        if (requestCode == ORDERBACK && resultCode == ORDEROK_CODE) {
            addreesinfo = (ShoppingAddressDetail.AddressDetail) data.getSerializableExtra("addreesinfo");
            Intent intent = new Intent(this, PayMethodActivity.class);
            intent.putExtra("moneyNum", data.getDoubleExtra("allorderprice", allorderprice));
            intent.putExtra("orderNumber", data.getStringExtra("orderInfoId"));
            // Order type 7 and pay type 2 are the same for every purchase started here.
            intent.putExtra("orderType", 7);
            intent.putExtra("payType", 2);
            intent.putExtra("addressname", addreesinfo.getContactsName());
            intent.putExtra("addressphone", addreesinfo.getContactsPhone());
            intent.putExtra("address", addreesinfo.getAddress());
            intent.putExtra("userId", useredinfo.getUserId());
            intent.putExtra("allorderprice", data.getDoubleExtra("allorderprice", allorderprice));
            startActivity(intent);
            finish();
        }
    }

    /**
     * Lists delivery options for the chooser dialog; each entry has the form index,price, where
     * index selects a name from NoticeUtils.alldeliveryname, and with topay 2 an extra
     * cash-on-delivery row comes first.
     */
    class DEliveryAdapter extends BaseAdapter {

        List<String> expressslist;
        int topay;
        LayoutInflater inflater;

        public DEliveryAdapter(List<String> expressslist, int topay) {
            this.expressslist = expressslist;
            this.topay = topay;
            inflater = LayoutInflater.from(UseredPhoneDetailActivity.this);
        }

        @Override
        public int getCount() {
            // Example: two entries with topay 2 give three rows, the first being the
            // cash-on-delivery row.
            if (topay == 2) {
                return expressslist.size() + 1;
            } else {
                return expressslist.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.delivery_item_ll, null);
                holder = new ViewHolder();
                holder.item_deliveryname = (TextView) convertView.findViewById(R.id.item_deliveryname);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (topay == 2) {
                if (position == 0) {
                    holder.item_deliveryname.setText("货到付款");
                } else {
                    // Rows after the first are shifted by one, so row 2 reads entry 1; an entry
                    // "3,12" shows the name at index 3, a colon, then 12 and 元, and an entry
                    // without a comma gets no text set.
                    if (expressslist.get(position - 1).contains(",")) {
                        holder.item_deliveryname.setText(NoticeUtils.alldeliveryname[Integer.valueOf(expressslist.get(position - 1).split(",")[0])]
                                + ":" + expressslist.get(position - 1).split(",")[1] + "元");
                    }
                }
            } else {
                // Without the extra row, row n reads entry n; for any topay other than 1 or 2 no
                // text is set.
                if (topay == 1) {
                    if (expressslist.get(position).contains(",")) {
                        holder.item_deliveryname.setText(NoticeUtils.alldeliveryname[Integer.valueOf(expressslist.get(position).split(",")[0])]
                                + ":" + expressslist.get(position).split(",")[1] + "元");
                    }
                }
            }
            return convertView;
        }

        public class ViewHolder {
            public TextView item_deliveryname;
        }
    }

    /**
     * The dialog is rebuilt on each tap so its list follows the current listing; picking a row
     * only closes it.
     */
    private void showDeliveryDialog() {
        deliveryDialog = new Dialog(UseredPhoneDetailActivity.this, R.style.Dialog);
        View view = LayoutInflater.from(UseredPhoneDetailActivity.this).inflate(R.layout.delivery_dialog, null);
        deliveryDialog.setContentView(view);
        MyListview listview = (MyListview) view.findViewById(R.id.delivery_list);
        expresslists.clear();
        // Entries are separated by semicolons, and a mode without one is taken as a single entry.
        if (useredinfo.getExpressMode().contains(";")) {
            String[] modes = useredinfo.getExpressMode().split(";");
            for (int i = 0; i < modes.length; i++) {
                expresslists.add(modes[i]);
            }
        } else {
            expresslists.add(useredinfo.getExpressMode());
        }
        listview.setAdapter(new DEliveryAdapter(expresslists, useredinfo.getToPay()));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                deliveryDialog.dismiss();
            }
        });
        deliveryDialog.show();

    }

    @Override
    public void detailusered(UseredphoneDetail data) {
        // A missing listing, or one without a title, is treated as deleted and nothing else on
        // screen is filled.
        if (data == null || data.getTitle() == null) {
            nocontentdialog();
        } else {
            useredinfo = data;
            // Records a view of this listing, with a callback that does nothing.
            new NoticePresenter((NoticeContract.Addlooks) () -> { }).LookNotice(infoId, data.getTitle(), afficheType);//浏览记录
            System.out.println("------详情回调-------" + data.getImgUrl());
            // Images are comma-separated names; a null string gives an empty array, and the pager
            // is refreshed only when there is at least one name.
            if (data.getImgUrl() == null) {
                topImgArr = new String[]{};
            } else {
                topImgArr = data.getImgUrl().split(",");
            }
            if (topImgArr != null && topImgArr.length > 0) {
                myPagerAdapter.refreshImgData(topImgArr);
            }
            pinkageType = data.getPinkageType();
            if (pinkageType == 1) {
                // Only the first semicolon-separated entry is shown on the row, so "1,8;2,10"
                // shows the name at index 1 with 8元; a single entry without a comma shows the
                // free-shipping text.
                if (data.getExpressMode() != null && !"".equals(data.getExpressMode()) && data.getExpressMode().length() != 0) {
                    delivery_img.setVisibility(View.VISIBLE);
                    if (data.getExpressMode().contains(";")) {
                        String[] split = data.getExpressMode().split(";");
                        if (split[0].contains(",")) {
                            delivery_thing.setText(NoticeUtils.alldeliveryname[Integer.valueOf(split[0].split(",")[0])] + ":"
                                    + split[0].split(",")[1] + "元");
                        }
                    } else {
                        String dd = data.getExpressMode().trim();
                        if (dd.contains(",")) {
                            int i = Integer.valueOf(dd.split(",")[0]);
                            delivery_thing.setText(NoticeUtils.alldeliveryname[i] + ":" + data.getExpressMode().split(",")[1] + "元");
                        } else {
                            delivery_thing.setText("包邮");
                        }
                    }
                }
            } else if (pinkageType == 2) {
                delivery_img.setVisibility(View.GONE);
                delivery_thing.setText("包邮");
            }

            // Negotiable 2 shows the negotiable label and hides buying; 1 shows the price, or the
            // gift label with no buy button when the price is 0.
            int negotiable = data.getNegotiable();
            if (negotiable == 2) {//可面议
                text_money.setText("面议");
                ll_buy.setVisibility(View.GONE);
                bottom_view.setVisibility(View.GONE);
            } else if (negotiable == 1) {//不可面议
                //售价为0，则为赠送
                if (data.getSellingPrice() == 0) {
                    ll_buy.setVisibility(View.GONE);
                    bottom_view.setVisibility(View.GONE);
                    text_money.setText("赠送");
                } else {
                    ll_buy.setVisibility(View.VISIBLE);
                    bottom_view.setVisibility(View.VISIBLE);
                    SellingPrice = String.valueOf(data.getSellingPrice());
                    text_money.setText(SellingPrice);
                }
            }
            text_money_old.setText(String.valueOf(data.getBuyingPrice()));
            // The refresh time is converted to seconds before formatting.
            publish_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(data.getRefreshTime())));
            int sellType = data.getSellType();
            // Status images appear only for the owner: sellType 3 also hides the owner's
            // delete/edit bar, 2 shows a different status image, and 1 shows none.
            if (data.getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
                if (sellType == 3) {
                    img_status.setVisibility(View.VISIBLE);
                    img_status.setImageResource(R.mipmap.ymc_image_462);
                    my_bottom_ll.setVisibility(View.GONE);
                } else if (sellType == 2) {
                    img_status.setVisibility(View.VISIBLE);
                    img_status.setImageResource(R.mipmap.yxj_image_463);
                } else if (sellType == 1) {
                    img_status.setVisibility(View.GONE);
                }
            } else if (data.getUserId() != SharedPreferencesControl.getInstance().getUserId2()) {
                img_status.setVisibility(View.GONE);
            }
            title = AtUtils.huanhangZhengze(data.getTitle());
            title_detail.setText(title);
            String content = AtUtils.huanhangZhengze(data.getContent());
            content_detail.setText(content);
            text_see.setText(data.getSeeNumber() + "次浏览");
            // The problem-type grid is shown only when the first used category is 0, and it marks
            // the listing's own problem type.
            if (data.getUsedSort1() != 0) {
                grid_detail.setVisibility(View.GONE);
            } else {
                proadapter = new Detail_Pro_Adapter(NoticeUtils.problemtype, data.getProblemType());
                grid_detail.setAdapter(proadapter);
            }
            userId = data.getUserId();
            userhead = data.getHead();
            username = data.getName();
            // The area name comes from the area_pro array indexed by proTypeId and is joined with
            // the house number.
            userpro = getResources().getStringArray(R.array.area_pro)[data.getProTypeId()] + data.getHouseNumber();
            // The avatar path is appended to the image host and cropped to a circle.
            Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + userhead).apply(new RequestOptions().circleCrop()).into(head_detail);
            name_detail.setText(username);
            homenum_detail.setText(userpro);
            sell_detail.setText(data.getSellingNumber() + "");
            // One indicator dot per image; the first starts highlighted and every later dot gets
            // an 8-pixel left margin.
            viewGroup.removeAllViews();
            imageViews = new ImageView[topImgArr.length];
            for (int i = 0; i < topImgArr.length; i++) {
                ImageView imageView = new ImageView(this);
                imageViews[i] = imageView;
                if (i == 0) {
                    imageView.setImageResource(R.drawable.shape_usered_circle_pressed);
                } else {
                    imageView.setImageResource(R.drawable.shape_usered_circle_default);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != 0)
                    layoutParams.leftMargin = 8;
                imageView.setLayoutParams(layoutParams);
                viewGroup.addView(imageView);
                img_detail_usered_top.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        for (int j = 0; j < imageViews.length; j++) {
                            imageViews[position].setImageResource(R.drawable.shape_usered_circle_pressed);
                            if (position != j) {
                                imageViews[j].setImageResource(R.drawable.shape_usered_circle_default);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }

            // While not collected the button is clickable; once collected its listener is removed,
            // so no second collect request can be sent.
            if (data.getCollection() == 0) {
                text_collect.setText("收藏");
                image_collect_im.setImageResource(R.mipmap.es_image_606);
                view_collect.setOnClickListener(this);
            } else {
                text_collect.setText("已收藏");
                image_collect_im.setImageResource(R.mipmap.sc_btn_9000);
                view_collect.setOnClickListener(null);
            }
        }
    }

    @Override
    public void deleusered() {
        ToastUtil.showToast("已删除");
        setResult(4);
        finish();
    }

    @Override
    public void addcollInterface() {
        getdetailEmail();
    }

    /**
     * Shows every problem type name from the given array with one icon; the row whose text equals
     * thirdtype gets the other icon.
     */
    class Detail_Pro_Adapter extends BaseAdapter {
        String[] menuNameArray;
        LayoutInflater inflater;
        String thirdtype;

        public Detail_Pro_Adapter(String[] menuNameArray, String thirdtype) {
            this.menuNameArray = menuNameArray;
            this.thirdtype = thirdtype;
            inflater = LayoutInflater.from(UseredPhoneDetailActivity.this);
        }

        @Override
        public int getCount() {
            return menuNameArray.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.detail_problem_ll, null);
                holder = new ViewHolder();
                holder.tip_img = (ImageView) convertView.findViewById(R.id.tip_img);
                holder.tip_text = (TextView) convertView.findViewById(R.id.tip_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The default icon is set first because rows are recycled, so a reused row doesn't
            // keep the matching icon.
            holder.tip_img.setImageResource(R.mipmap.xszc_image_460);
            holder.tip_text.setText(menuNameArray[position]);
            if (holder.tip_text.getText().equals(thirdtype)) {
                holder.tip_img.setImageResource(R.mipmap.xsyc_image_461);
            }
            return convertView;
        }


        public class ViewHolder {
            public TextView tip_text;
            private ImageView tip_img;
        }
    }


    /**
     * Feeds the top image pager one cropped ImageView per image name, loading each one from the
     * image host.
     */
    class MyPagerAdapter extends PagerAdapter {
        private String[] topImgArr = new String[]{};
        /**
         * Number of pages still to be reported as changed after a data refresh.
         */
        private int mChildCount = 0;
        private Context context;

        public MyPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void notifyDataSetChanged() {
            // Counts the pages before the ViewPager asks about them, so getItemPosition can mark
            // that many as gone.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {//这是进行ViewPager页面刷新的代码，
            // Returning POSITION_NONE makes the ViewPager destroy and rebuild the page, so pages
            // made for the old image array are replaced, where the default answer would keep them;
            // after refreshing to 3 images the next 3 calls return POSITION_NONE.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return topImgArr.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(UseredPhoneDetailActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (topImgArr != null && topImgArr.length > 0) {
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + topImgArr[position]).into(imageView);
            }
            container.addView(imageView);
            // Tapping an image opens the full-screen viewer on the whole list, starting at this
            // page's position.
            final List<String> imgUrlList = Arrays.asList(topImgArr);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ImgScanHelper(UseredPhoneDetailActivity.this, imgUrlList, position).show();
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Replaces the image names and triggers the rebuild described in getItemPosition.
         */
        public void refreshImgData(String[] imgArr) {
            this.topImgArr = imgArr;
            notifyDataSetChanged();
        }
    }

    /**
     * Indicator dots, one per image and indexed by page; rebuilt in detailusered and read by the
     * page-change listener.
     */
    ImageView[] imageViews;
}
