/*
 * Builds the property home screen, choosing between a joined-property layout and an apply-to-join
 * layout from the "propertyid" argument. For a joined property it sends three independent
 * requests: one for the property card, one for the first notice and one for a paged news list.
 * Each request fills its own views on success. An area picker and a search box collect province,
 * city and district indexes and a keyword, which are forwarded to the join screen, while a lazily
 * built drop-down menu opens related screens. EventBus string messages re-run the same loaders,
 * and the registration in onCreateView is paired with the unregistration in onDestroy.
 */
package com.eltetia.cloud.ui.activity.property;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CMInformationInfo;
import com.eltetia.cloud.http.bean.CMNoticeInfo;
import com.eltetia.cloud.http.bean.MainPropertyInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ChatToServiceActivity;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.community.CommunityInforDetailActivity;
import com.eltetia.cloud.ui.activity.community.CommunityInforListAdapter;
import com.eltetia.cloud.ui.activity.community.CommunityNoticeDetailActivity;
import com.eltetia.cloud.ui.activity.community.CommunityTipActivity;
import com.eltetia.cloud.ui.activity.community.MCMainNewsAdapter;
import com.eltetia.cloud.ui.activity.wallet.redPacket.RedPacketShareActivity;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.ui.presenter.PropertyPresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.dialog.ImgScanHelper;
import com.eltetia.cloud.view.image.RoundImageView;
import com.eltetia.cloud.view.xlistview.xNoHeadlistview;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 到家口首页--物业
 */
public class MP_HomePageFragment extends BaseFragment implements View.OnClickListener, xNoHeadlistview.Callback {
    /**
     * Request code for the location picker started from the menu; onActivityResult matches on it
     * together with result code 20.
     */
    private static final int BACK_MPLOCATION = 1000;
    private TextView hometitle_fanhui;
    ImageView imageView;
    private View view;
    private RoundImageView iv_advertising;
    /**
     * 访问物业详情相关
     */
    private LinearLayout ll_my_mc_info;//物业信息布局

    private LinearLayout ll_add_community;//无物业-申请入住布局
    /**
     * Starts as an empty instance from initview and is replaced by the response data in
     * getProperty.
     */
    private MainPropertyInfo info;//物业的信息
    /**
     * Read once from the fragment arguments; 0 selects the apply-to-join layout and a positive
     * value starts the loaders, though the news loader reads ChatglobalDef.propertyid rather than
     * this field.
     */
    private long propertyid;

    private ImageView mp_img;
    private TextView mp_name_tv, mp_content_tv, mp_tipcontent;
    private xNoHeadlistview mp_mainnews_list;
    /**
     * Shared with newsadapter, so refreshes clear it in place instead of reassigning it;
     * getNewsinfolist only ever appends to it.
     */
    private List<CMInformationInfo.CMInformationlist> inforlist = new ArrayList<CMInformationInfo.CMInformationlist>();
    private com.eltetia.cloud.ui.activity.community.CommunityInforListAdapter newsadapter;
    /**
     * One-based page index sent with the news request; refreshes reset it to 1 and
     * onFooterTriggerd increments it.
     */
    private int page = 1;

    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;

    private RelativeLayout cmnotice_view;
    private LinearLayout linear_nocmnotice;
    private CMNoticeInfo.MCNoticebean noticeinfo;

    private MCMainNewsAdapter noinforAdapter;


    private TextView adress_tv, manageBtn;
    private EditText tv_search;
    private ImageView search_btn;
    private String address;
    /**
     * Zero-based area indexes forwarded to JoinPropertyActivity, with -1 meaning nothing chosen at
     * that level; they start as the first province with no city or district, and cancelling the
     * picker sets all three to -1.
     */
    private int province = 0, city = -1, district = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_propertypage, container, false);
        propertyid = getArguments().getLong("propertyid");
        initview();

        // Exactly one of the two layouts is made visible here; a negative id matches neither
        // branch, so both layouts stay as inflated and no request is sent.
        if (propertyid == 0) {
            //未加入物业
            mp_tipcontent.setText("请各位居民尽快到物业办理出入证\n无出入证的一律不得出门\n请各居民尽快到物业拿身份证登记\n居民出门必须戴口罩");
            ll_my_mc_info.setVisibility(View.GONE);
            ll_add_community.setVisibility(View.VISIBLE);
        } else if (propertyid > 0) {
            //已加入物业
            getProperty();
            getnoticeinfolist();
            // The list is cleared and the page reset before the first load so that the appended
            // results start from an empty list.
            if (inforlist != null) {
                inforlist.clear();
            }
            page = 1;
            getNewsinfolist();
        }
        // Registered after the requests are sent; the subscriber below reacts only to three fixed
        // strings and ignores everything else.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * 初始化控件
     */
    private void initview() {
        // Holds a placeholder until getProperty delivers the server copy.
        info = new MainPropertyInfo();

        hometitle_fanhui = (TextView) view.findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        TextView hometitle_name = (TextView) view.findViewById(R.id.hometitle_name);
        hometitle_name.setText("家门口·物业");
        imageView = (ImageView) view.findViewById(R.id.hometitle_menu2);
        imageView.setImageResource(R.mipmap.jh_btn_5182);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);

        iv_advertising = view.findViewById(R.id.iv_advertising);
        iv_advertising.setOnClickListener(this);
        nocontent_rela = view.findViewById(R.id.nocontent_rela);
        nocontent_tip = view.findViewById(R.id.nocontent_tip);

        adress_tv = view.findViewById(R.id.adress_tv);
        adress_tv.setOnClickListener(this);
        tv_search = view.findViewById(R.id.tv_search);
        search_btn = view.findViewById(R.id.search_btn);
        search_btn.setOnClickListener(this);

        //通告
        cmnotice_view = (RelativeLayout) view.findViewById(R.id.cmnotice_view);
        cmnotice_view.setOnClickListener(this);
        linear_nocmnotice = (LinearLayout) view.findViewById(R.id.linear_nocmnotice);
        //物业
        ll_add_community = (LinearLayout) view.findViewById(R.id.ll_add_community);
        ll_add_community.setOnClickListener(this);
        ll_my_mc_info = (LinearLayout) view.findViewById(R.id.ll_my_mc_info);
        ll_my_mc_info.setOnClickListener(this);

        mp_img = view.findViewById(R.id.mp_img);
        mp_name_tv = view.findViewById(R.id.mp_name_tv);
        mp_content_tv = view.findViewById(R.id.mp_content_tv);
        mp_tipcontent = view.findViewById(R.id.mp_tipcontent);
        mp_mainnews_list = view.findViewById(R.id.mp_mainnews_list);
        // notifyDataSetChanged after addAll relies on the adapter reading the same inforlist
        // instance passed here.
        newsadapter = new CommunityInforListAdapter(getActivity(), inforlist, 1);
        mp_mainnews_list.setAdapter(newsadapter);
        mp_mainnews_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The footer view starts off and loading is manual: instead of loading on scroll, the list
        // calls onFooterTriggerd, and the first successful news response turns the footer view on.
        mp_mainnews_list.setfootView(false);
        mp_mainnews_list.showFooter(true);
        mp_mainnews_list.setIsAutoLoadMore(false);
        mp_mainnews_list.setCallback(this);
        mp_mainnews_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes inforlist directly; the guard ignores clicks while the list
                // is empty.
                if (inforlist == null || inforlist.size() == 0) {
                    return;
                }
                Intent intent = new Intent(getActivity(), CommunityInforDetailActivity.class);
                intent.putExtra("infoId", inforlist.get(position).getId());
                startActivity(intent);
            }
        });


    }

    /**
     * 获取资讯列表
     */
    private void getNewsinfolist() {
        // Requests page number page with a page size of 10 and appends the results to inforlist.
        // If the list is still empty after appending, the empty-state view with its tip replaces
        // the list. If a later page returns nothing, the earlier items stay visible and the footer
        // is hidden because zero is below 10. A non-zero status code leaves every view untouched.
        new CommunityPresenter().getInformationlistinfo(0, ChatglobalDef.propertyid, 1, page, 10, new BaseCallBack<BaseResponse<CMInformationInfo>>() {
            @Override
            public void onSuccess(BaseResponse<CMInformationInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    inforlist.addAll(model.getData().getList());
                    if (inforlist != null && inforlist.size() > 0) {
                        mp_mainnews_list.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        // Page size is 10, so a page shorter than that is the last one and hides
                        // the footer; a full page shows it.
                        if (model.getData().getList().size() < 10) {
                            mp_mainnews_list.showFooter(false);
                        } else {
                            mp_mainnews_list.showFooter(true);
                        }
                    } else {
                        mp_mainnews_list.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无资讯");
                    }
                    newsadapter.notifyDataSetChanged();
                    mp_mainnews_list.setfootView(true);
                }
            }

        });
    }

    //分页监听
    @Override
    public void onFooterTriggerd() {
        // The next page is requested after a one-second delay, and footerFinished runs as soon as
        // the request is sent, not when its response arrives. For example, the first trigger moves
        // page from 1 to 2, and items 11 to 20 are appended when they come back.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getNewsinfolist();
                mp_mainnews_list.footerFinished();
            }
        }, 1000);
    }

    /**
     * 获取物业通告
     */
    private void getnoticeinfolist() {
        // Sends fixed paging arguments and shows only the content of the first returned notice,
        // keeping that notice in noticeinfo for the notice-card click; an empty or null list hides
        // the text and shows the no-notice layout instead.
        new CommunityPresenter().getmcnoticelistinfo(propertyid, 1, 1, 1, new BaseCallBack<BaseResponse<CMNoticeInfo>>() {
            @Override
            public void onSuccess(BaseResponse<CMNoticeInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (model.getData().getList() != null && model.getData().getList().size() > 0) {
                        linear_nocmnotice.setVisibility(View.GONE);
                        mp_tipcontent.setVisibility(View.VISIBLE);
                        noticeinfo = model.getData().getList().get(0);
                        mp_tipcontent.setText(noticeinfo.getContent());

                    } else {
                        mp_tipcontent.setVisibility(View.GONE);
                        linear_nocmnotice.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Handles clicks for the title bar, the two property layouts, the notice card, search, the
     * advert and the six drop-down menu items; each menu case dismisses the popup after starting
     * its screen.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                getActivity().finish();
                break;
            case R.id.adress_tv:
                AddressPopu();
                break;
            case R.id.ll_add_community:
                intent = new Intent(getActivity(), CreatPropertyActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_mc_info:
                intent = new Intent(getActivity(), PropertyManageActivity.class);
                startActivity(intent);
                break;
            case R.id.cmnotice_view:
                // The notice card does nothing until getnoticeinfolist has stored a notice with
                // non-empty content.
                if (noticeinfo != null && !TextUtils.isEmpty(noticeinfo.getContent())) {
                    intent = new Intent(getActivity(), CommunityNoticeDetailActivity.class);
                    intent.putExtra("looktype", 1);
                    intent.putExtra("mcnoticeinfo", noticeinfo);
                    intent.putExtra("isshowmore", true);
                    startActivity(intent);
                }
                break;
            case R.id.hometitle_menu2:
                showRightMenu();
                break;
            case R.id.mp_menu1:
                startActivity(new Intent(getActivity(), MyPropertyActivity.class));
                if (popupWindow != null)
                    popupWindow.dismiss();
                break;
            case R.id.mp_menu2:
                startActivity(new Intent(getActivity(), CreatPropertyActivity.class));
                if (popupWindow != null)
                    popupWindow.dismiss();
                break;
            case R.id.mp_menu3:
                intent = new Intent(getActivity(), RedPacketShareActivity.class);
                // The share code is the property type, zero-padded to two digits, followed by the
                // house number, taken from the stored home bean, as one string.
                int proType = SharedPreferencesControl.getInstance().getmainhomeBean().getProType();
                // For example, proType 7 with house number 1203 gives "071203", while proType 12
                // gives "121203".
                intent.putExtra("share_code", (proType < 10 ? "0" : "") + proType + SharedPreferencesControl.getInstance().getmainhomeBean().getHouseNumber());
                intent.putExtra("community", 1);
                startActivity(intent);
                if (popupWindow != null)
                    popupWindow.dismiss();
                break;
            case R.id.mc_menu4:
                intent = new Intent(getActivity(), CommunityTipActivity.class);
                intent.putExtra("type", 1);//取参数值  1
                startActivity(intent);
                if (popupWindow != null)
                    popupWindow.dismiss();
                break;
            case R.id.mc_menu5:
                intent = new Intent(getActivity(), LocationGetActivity.class);
                intent.putExtra("act", 3);
                // Started for a result so that the pick comes back through onActivityResult under
                // BACK_MPLOCATION.
                startActivityForResult(intent, BACK_MPLOCATION);
                if (popupWindow != null)
                    popupWindow.dismiss();
                break;
            case R.id.mc_menu6:
                intent = new Intent(getActivity(), ChatToServiceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRIEND_BEAN", ChatPresenter.getServiceBean(4));
                intent.putExtras(bundle);
                startActivity(intent);
                if (popupWindow != null)
                    popupWindow.dismiss();
                break;
            case R.id.search_btn:
                intent = new Intent(getActivity(), JoinPropertyActivity.class);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("district", district);
                intent.putExtra("address", adress_tv.getText().toString());
                // An empty keyword is sent as the four-letter string "null" rather than as an
                // empty extra.
                if (TextUtils.isEmpty(tv_search.getText().toString())) {
                    intent.putExtra("search", "null");
                } else {
                    intent.putExtra("search", tv_search.getText().toString());
                }
                startActivity(intent);
                break;
            case R.id.iv_advertising:
                // Opens the image viewer on the two bundled advert images, starting at index 0.
                Integer[] integers = {R.mipmap.guanggao, R.mipmap.guanggao2};
                new ImgScanHelper(getContext(), integers, 0).show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker launched by the mc_menu5 item is handled, and only when it returns
        // result code 20; a missing "latLng" extra ends the method.
        if (requestCode == BACK_MPLOCATION && resultCode == 20) {
            String latLng = data.getExtras().getString("latLng");
            if (latLng == null) return;
            latLng.split("@");
        }
    }

    /**
     * 地址选择
     */
    private void AddressPopu() {
        // Opens the area picker and dims the window to 40% opacity while it shows; the confirm,
        // cancel and dismiss handlers each restore full opacity. confirmed is a one-element array
        // so that the anonymous listeners can set and read the same flag.
        final AreaSelectCommon area = new AreaSelectCommon(getActivity(), getActivity().getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        final boolean[] confirmed = {false};
        //确定
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
                confirmed[0] = true;
                area.setPopuDismiss(area.popupAddress);
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                //直辖市选二级合并
                if (province == 1 || province == 24 || province == 26 || province == 31) {
                    province--;
                    district = city - 1;
                    city = 0;
                    if (district == -1) {
                        adress_tv.setText(ProvincesUtils.province[province + 1]);
                    } else {
                        adress_tv.setText(ProvincesUtils.city[province + 1][district + 1]);
                    }
                } else {
                    // Every other province shifts all three indexes down by one. Example: picker
                    // values 5, 2 and 0 become 4, 1 and -1, so a city is set but no district, and
                    // the label is city[5][2]. The label arrays are indexed one above the stored
                    // values.
                    province--;
                    city--;
                    district--;
                    if (city == -1 && district == -1)
                        adress_tv.setText(ProvincesUtils.province[province + 1]);
                    else if (city > -1 && district == -1)
                        adress_tv.setText(ProvincesUtils.city[province + 1][city + 1]);
                    else
                        adress_tv.setText(ProvincesUtils.county[province + 1][city + 1][district + 1]);
                }
            }
        });
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);
                // Cancel resets the choice to -1 at every level; confirmed stays false, so the
                // dismiss listener returns early and leaves these values alone.
                province = -1;
                city = -1;
                district = -1;
                adress_tv.setText("请选择");
            }
        });
        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
                // Back or a tap outside leaves the chosen area as it was.
                if (!confirmed[0]) {
                    return;
                }
                // Recomputes the indexes from the picker rather than from the fields, so whether
                // this runs before or after the confirm handler, each level is decremented once
                // and not twice; only this path stores the address string.
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                address = area.getStrAddres();
                //直辖市选二级合并
                if (province == 1 || province == 24 || province == 26 || province == 31) {
                    province--;
                    district = city - 1;
                    city = 0;
                } else {
                    province--;
                    city--;
                    district--;
                }
            }
        });
    }

    /**
     * Built on first use by showRightMenu and reused after that; the menu cases in onClick dismiss
     * it.
     */
    PopupWindow popupWindow;

    /**
     * The popup is inflated once, and its six items route their clicks to this fragment's onClick.
     * The background drawable together with outside touch lets a tap outside close it, and it
     * drops down under the title-bar menu icon.
     */
    private void showRightMenu() {
        if (popupWindow == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.property_menu_layout,null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            view.findViewById(R.id.mp_menu1).setOnClickListener(this);
            view.findViewById(R.id.mp_menu2).setOnClickListener(this);
            view.findViewById(R.id.mp_menu3).setOnClickListener(this);
            view.findViewById(R.id.mc_menu4).setOnClickListener(this);
            view.findViewById(R.id.mc_menu5).setOnClickListener(this);
            view.findViewById(R.id.mc_menu6).setOnClickListener(this);
        }
        popupWindow.showAsDropDown(imageView,0, 0);
    }

    /**
     * 获取物业信息
     */
    private void getProperty() {
        // Loads the property for propertyid and, on success, posts "CommunityId" followed by the
        // community id as an EventBus string; that string matches none of the messages this
        // fragment handles. A null body or an id of 0 falls back to the apply-to-join layout with
        // the same default tip text that onCreateView sets.
        new PropertyPresenter().getPropertyinfo(propertyid, new BaseCallBack<BaseResponse<MainPropertyInfo>>() {
            @Override
            public void onSuccess(BaseResponse<MainPropertyInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    info = model.getData();

                    if (info != null) EventBus.getDefault().post("CommunityId"+info.getCommunityId());
                    System.out.println("-----/物业-----" + (info == null ? null : info.getName()));
                    if (model.getData() != null && info.getId() != 0) {
                        ll_my_mc_info.setVisibility(View.VISIBLE);
                        ll_add_community.setVisibility(View.GONE);
                        if (getActivity() != null) {
                            // Glide starts only while the fragment has an activity; the cover path
                            // is joined to RetrofitHelper.imghostUrl with a slash, cropped to fill
                            // the view and given rounded corners of radius 10.
                            Glide.with(getActivity()).load(RetrofitHelper.imghostUrl + "/" + model.getData().getCover())
                                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                                    .into(mp_img);
                        }
                        mp_name_tv.setText(model.getData().getName());
                        // The formatted area is also stored in the static ChatglobalDef.area, then
                        // placed in front of the street address.
                        String area = ChatglobalDef.area = Common.formatNumToAddress(model.getData().getProvince(), model.getData().getCity(), model.getData().getDistance());
                        mp_content_tv.setText(area + model.getData().getAddress());
                    } else {
                        mp_tipcontent.setText("请各位居民尽快到物业办理出入证\n无出入证的一律不得出门\n请各居民尽快到物业拿身份证登记\n居民出门必须戴口罩");
                        ll_my_mc_info.setVisibility(View.GONE);
                        ll_add_community.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so the destroyed fragment stops receiving
        // messages.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Each matching string triggers a reload: "Information_refrence" restarts the news list from
     * page 1, "Joinmcnotice" reloads the notice, and "refrence_date_Property" reloads the news,
     * the notice and the property card. The checks are separate ifs, and any other string falls
     * through all three.
     */
    @Subscribe
    public void refrence(String message) {
        if ("Information_refrence".equals(message)) {
            inforlist.clear();
            page = 1;
            getNewsinfolist();
        }
        if ("Joinmcnotice".equals(message)) {
            getnoticeinfolist();
        }
        if ("refrence_date_Property".equals(message)) {
            inforlist.clear();
            page = 1;
            getNewsinfolist();
            getnoticeinfolist();
            getProperty();
        }

    }

}
