/*
 * Shows a community home page whose header either prompts the user to join or create a community
 * or shows the current community's cover, name and address. Below it come the newest notice and a
 * paged list of news items. The community id comes from the fragment arguments. On every onResume
 * with a positive id, the fragment re-requests the community info, the newest notice and the first
 * news page through CommunityPresenter callbacks, which then switch views between content and
 * empty states. The header menu, the address picker and the search button open other screens; the
 * picked province, city and district are kept in fields and passed on as intent extras.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Intent;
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
import com.eltetia.cloud.http.bean.CommunityInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ChatToServiceActivity;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.wallet.redPacket.RedPacketShareActivity;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.view.dialog.ImgScanHelper;
import com.eltetia.cloud.view.image.RoundImageView;
import com.eltetia.cloud.view.popupwindow.CommunityPopupWindow;
import com.eltetia.cloud.view.xlistview.xNoHeadlistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 家门口/社区首页
 */
public class MC_HomePageFragment extends BaseFragment implements View.OnClickListener, xNoHeadlistview.Callback{
    private View view, rightView;
    private TextView hometitle_fanhui, adress_tv;
    private ImageView imageView, search_btn;
    /**
     * Starts as an empty CommunityInfo from initview and is replaced by the server data in
     * getCommunity, which may set it to null.
     */
    private CommunityInfo info;
    private LinearLayout ll_add_community, ll_my_mc_info,linear_nocmnotice;
    private ImageView mc_img;//社区封面
    private TextView mc_name_tv, mc_content_tv, mc_tipcontent;//社区名字、地址
    private RelativeLayout nocontent_rela,cmnotice_view;
    private TextView nocontent_tip;
    private RoundImageView iv_advertising;
    private CommunityPopupWindow popupwindow;
    /**
     * Read once from the arguments. Zero shows the join prompt and positive values trigger
     * loading; a negative id takes neither branch in onResume.
     */
    private long comid;//当前所在社区id
    private String address;
    /**
     * Newest notice, set only when the notice list comes back non-empty; while it is null, tapping
     * the notice area does nothing.
     */
    private CMNoticeInfo.MCNoticebean noticeinfo;
    private MainCommunityInforListAdapter newsadapter;
    private xNoHeadlistview mc_mainnews_list;
    /**
     * The same list instance is handed to every adapter built in onResume, so appending here and
     * calling notifyDataSetChanged is enough to show new rows.
     */
    private List<CMInformationInfo.CMInformationlist> inforlist = new ArrayList<>();
    private MCMainNewsAdapter noinforAdapter;
    /**
     * One-based page index sent with a page size of 10; onResume resets it and the footer callback
     * advances it.
     */
    private int page = 1;
    private EditText tv_search;//搜索
    /**
     * Province starts at 0 and the others at -1. After a picker confirm they hold the picker
     * values minus one, and cancel sets all three to -1.
     */
    private int province = 0, city = -1, district = -1;

    /**
     * Request code that pairs the location screen launch with the check in onActivityResult.
     */
    private static final int BACK_MCLOCATION = 1000;//标识 返回选择的社区地址

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mchomepage, container, false);

        // Bundle.getLong returns 0 when the key is absent, which sends onResume down the
        // join-prompt branch.
        comid = getArguments().getLong("comid");
        initview();
        return view;
    }

    /**
     * Binds views and listeners once per created view; all data loading is left to onResume, so a
     * rebuilt view shows nothing until resume.
     */
    private void initview() {
        info = new CommunityInfo();
        //关闭按钮
        hometitle_fanhui = view.findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);

        TextView hometitle_name = view.findViewById(R.id.hometitle_name);
        hometitle_name.setText("家门口·社区/村");

        imageView = view.findViewById(R.id.hometitle_menu2);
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

        rightView = view.findViewById(R.id.rl_more);

        cmnotice_view = view.findViewById(R.id.cmnotice_view);
        cmnotice_view.setOnClickListener(this);

        linear_nocmnotice = view.findViewById(R.id.linear_nocmnotice);
        ll_add_community = view.findViewById(R.id.ll_add_community);//加入社区布局
        ll_add_community.setOnClickListener(this);
        ll_my_mc_info = view.findViewById(R.id.ll_my_mc_info);//社区基本信息布局
        ll_my_mc_info.setOnClickListener(this);

        mc_img = view.findViewById(R.id.mc_img);
        mc_name_tv = view.findViewById(R.id.mc_name_tv);
        mc_content_tv = view.findViewById(R.id.mc_content_tv);

        mc_tipcontent = view.findViewById(R.id.mc_tipcontent);

        //最新资讯列表
        mc_mainnews_list = view.findViewById(R.id.mc_mainnews_list);
        mc_mainnews_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click reads inforlist by position, so the list order must stay the order the
                // adapter shows.
                Intent intent = new Intent(getActivity(), CommunityInforDetailActivity.class);
                intent.putExtra("infoId", inforlist.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Zero means no community, so the fixed tip text and the join layout are shown and no
        // request is made.
        if (comid == 0) {  //未创建/未加入社区,
            mc_tipcontent.setText("请各位居民尽快到居委会办理出入证\n" +
                    "无出入证的一律不得出门\n" +
                    "请各居民尽快到居委会拿身份证登记\n" +
                    "居民出门必须戴口罩");
            ll_my_mc_info.setVisibility(View.GONE);
            ll_add_community.setVisibility(View.VISIBLE);
        } else if (comid > 0) {//加入社区或管理中的社区
            // These two requests run independently and either callback can arrive first; both can
            // write mc_tipcontent, so the later one decides its text.
            getCommunity();//该社区基本信息
            getnoticeinfolist();
        }
        //最新资讯适配器
        newsadapter = new MainCommunityInforListAdapter(getActivity(),this.inforlist,1);
        mc_mainnews_list.setAdapter(newsadapter);
        //设置上拉刷新不滚动overscroll
        mc_mainnews_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //设置不自动加载
        mc_mainnews_list.setfootView(false);
        // The footer starts disabled here and is only enabled by setfootView(true) after a page
        // with items loads, and auto loading stays off so paging waits for the footer trigger.
        mc_mainnews_list.showFooter(true);
        mc_mainnews_list.setIsAutoLoadMore(false);
        mc_mainnews_list.setCallback(this);
        //最新资讯获取
        if (comid > 0) {
            if (this.inforlist != null) {
                // Clearing before reloading page 1 keeps a resume from appending the same items
                // twice.
                this.inforlist.clear();
            }
            page = 1;
            getNewsinfolist();
        }
    }

    //获取社区新闻
    private void getNewsinfolist() {
        // The community id sent here is the global ChatglobalDef.communityid, not comid, with page
        // size 10.
        new CommunityPresenter().getInformationlistinfo(0, ChatglobalDef.communityid, 0, page, 10, new BaseCallBack<BaseResponse<CMInformationInfo>>() {
            @Override
            public void onSuccess(BaseResponse<CMInformationInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Each page is appended to what is already shown, and the response list is
                    // used without a null check.
                    inforlist.addAll(model.getData().getList());
                    if (inforlist != null && inforlist.size() > 0) {
                        mc_mainnews_list.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        // The footer is hidden when the total or the latest page has fewer than 10
                        // items. For example, a second page of 4 gives a total of 14, so only the
                        // second check hides it.
                        if (inforlist.size() < 10) {
                            mc_mainnews_list.showFooter(false);
                        }

                        if (model.getData().getList().size() < 10) {
                            mc_mainnews_list.showFooter(false);
                        }
                        newsadapter.notifyDataSetChanged();
                        mc_mainnews_list.setfootView(true);
                    } else {
                        // Reached only when the accumulated list is still empty after appending,
                        // which in practice means the first page returned nothing.
                        mc_mainnews_list.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无资讯");
                    }
                }
            }
        });
    }

    @Override
    public void onFooterTriggerd() {
        // After a one-second delay the page is advanced before the request. footerFinished runs as
        // soon as the request is issued, not when its response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getNewsinfolist();
                mc_mainnews_list.footerFinished();
            }
        }, 1000);
    }

    //社区通知获取
    private void getnoticeinfolist() {
        // Only the first element of the returned list is ever used.
        new CommunityPresenter().getmcnoticelistinfo(comid, 0, 1, 1, new BaseCallBack<BaseResponse<CMNoticeInfo>>() {
            @Override
            public void onSuccess(BaseResponse<CMNoticeInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (model.getData().getList() != null && model.getData().getList().size() > 0) {
                        linear_nocmnotice.setVisibility(View.GONE);
                        mc_tipcontent.setVisibility(View.VISIBLE);
                        noticeinfo = model.getData().getList().get(0);//最新的一条通知信息
                        mc_tipcontent.setText(noticeinfo.getContent());
                    } else {
                        mc_tipcontent.setVisibility(View.GONE);
                        linear_nocmnotice.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void getCommunity() {
        new CommunityPresenter().getCommunityinfo(comid, new BaseCallBack<BaseResponse<CommunityInfo>>() {
            @Override
            public void onSuccess(BaseResponse<CommunityInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    info = model.getData();
                    System.out.println("-----/社区-----" + (info == null ? null : info.getName()));
                    // A null body or an id of 0 is handled like comid 0: same tip text, and the
                    // join layout instead of the info layout.
                    if (model.getData() == null || info.getId() == 0) {
                        mc_tipcontent.setText("请各位居民尽快到居委会办理出入证\n" +
                                "无出入证的一律不得出门\n" +
                                "请各居民尽快到居委会拿身份证登记\n" +
                                "居民出门必须戴口罩");
                        ll_my_mc_info.setVisibility(View.GONE);
                        ll_add_community.setVisibility(View.VISIBLE);
                    } else {
                        ll_my_mc_info.setVisibility(View.VISIBLE);
                        ll_add_community.setVisibility(View.GONE);
                        // Glide needs a live activity here, because the callback can arrive after
                        // the fragment has detached.
                        if (getActivity() != null)
                            Glide.with(getActivity())
                                    .load(RetrofitHelper.imghostUrl + "/" + model.getData().getCover())
                                    .apply((new RequestOptions()).transforms(new CenterCrop(), new RoundedCorners(10)))
                                    .into(mc_img);
                        mc_name_tv.setText(model.getData().getName());
                        // Besides building the text, this stores the formatted region into the
                        // global ChatglobalDef.area, which other code can read.
                        String address = ChatglobalDef.area = Common.formatNumToAddress(model.getData().getProvince(), model.getData().getCity(), model.getData().getDistance());
                        // The shown address is the formatted region text followed directly by the
                        // street address, with no separator.
                        mc_content_tv.setText(address + model.getData().getAddress());
                    }
                }
            }
        });
    }

    /**
     * In this dialog the cancel button means join and the OK button means create; the close button
     * just dismisses it.
     */
    private void setCommunityDialog() {
        CommonDialog mcdialog = new CommonDialog(getActivity());
        mcdialog.setMsgText("您还未加入居委会");
        mcdialog.setBtnOkText("创建居委会");
        mcdialog.isshowclose(true);
        mcdialog.setBtnCancelText("加入居委会");
        mcdialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mcdialog.dismiss();
            }
        });
        mcdialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), JoinJuweihuiActivity.class);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("district", district);
                intent.putExtra("address", adress_tv.getText().toString());
                if (TextUtils.isEmpty(tv_search.getText().toString())) {
                    // An empty search box is sent as the literal text "null", so the receiving
                    // screen always gets a non-empty extra.
                    intent.putExtra("search", "null");
                } else {
                    intent.putExtra("search", tv_search.getText().toString());
                }
                startActivity(intent);
                mcdialog.dismiss();
            }
        });
        mcdialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CreatJuweihuiActivity.class);
                startActivity(intent);
                mcdialog.dismiss();
            }
        });
        mcdialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                getActivity().finish();
                break;
            case R.id.hometitle_menu2://弹出菜单栏
                // The popup is created on the first tap and reused afterwards.
                if (popupwindow == null) {
                    popupwindow = new CommunityPopupWindow(getContext());
                }
                popupwindow.show(imageView, new CommunityPopupWindow.btnClickCall() {
                    @Override
                    public void Btn1Click() {
                        Intent intent = new Intent(getActivity(), MyJuweihuiActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void Btn2Click() {
                        Intent intent = new Intent(getActivity(), CreatJuweihuiActivity.class);
                        startActivity(intent);

                    }

                    @Override
                    public void Btn3Click() {
                        Intent intent = new Intent(getActivity(), RedPacketShareActivity.class);
                        // The share code is the protype, zero-padded to two digits, followed by the
                        // house number of the stored home bean, as one string.
                        int proType = SharedPreferencesControl.getInstance().getmainhomeBean().getProType();
                        // For example, proType 7 with house number 1203 gives "071203", and
                        // proType 12 gives "121203".
                        intent.putExtra("share_code", (proType < 10 ? "0" : "") + proType + SharedPreferencesControl.getInstance().getmainhomeBean().getHouseNumber());
                        intent.putExtra("community", 1);
                        startActivity(intent);
                    }

                    @Override
                    public void Btn4Click() {
                        Intent intent = new Intent(getActivity(), CommunityTipActivity.class);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    }

                    @Override
                    public void Btn5Click() {
                        Intent intent = new Intent(getActivity(), LocationGetActivity.class);
                        intent.putExtra("act", 3);
                        // Launched for a result so that onActivityResult can read the picked
                        // location under BACK_MCLOCATION.
                        startActivityForResult(intent, BACK_MCLOCATION);

                    }

                    @Override
                    public void Btn6Click() {
                        Intent intent = new Intent(getActivity(), ChatToServiceActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("FRIEND_BEAN", ChatPresenter.getServiceBean(3));
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }
                });
                break;
            case R.id.ll_add_community://加入社区
                startActivity(new Intent(getActivity(), CreatJuweihuiActivity.class));
                break;
            case R.id.ll_my_mc_info://社区主页
                // An identity of 0 opens the member detail page and a positive identity opens the
                // manage page; a negative value opens nothing.
                if (ChatglobalDef.communityidentity == 0) {//成员
                    Intent intent1 = new Intent(getActivity(), JuweihuiDetailActivity.class);
                    intent1.putExtra("id", ChatglobalDef.communityid);
                    startActivity(intent1);
                } else if (ChatglobalDef.communityidentity > 0) {//管理员
                    Intent intent2 = new Intent(getActivity(), JuweihuiManageActivity.class);
                    intent2.putExtra("id", ChatglobalDef.communityid);
                    startActivity(intent2);
                }
                break;

            case R.id.cmnotice_view:
                // The detail screen opens only when a notice with non-empty content has loaded.
                if (noticeinfo != null && !TextUtils.isEmpty(noticeinfo.getContent())) {  //有社区通知
                    Intent intent3 = new Intent(getActivity(), CommunityNoticeDetailActivity.class);
                    intent3.putExtra("mcnoticeinfo", noticeinfo);
                    intent3.putExtra("isshowmore", true);
                    startActivity(intent3);
                }
                break;
            case R.id.iv_advertising:
                Integer data[] = {R.mipmap.guanggao, R.mipmap.guanggao2};
                // Shows the two bundled images, starting from index 0.
                ImgScanHelper imgScanHelper = new ImgScanHelper(getContext(), data, 0);
                imgScanHelper.show();
                break;
            case R.id.adress_tv:  //选择地区
                AddressPopu();
                break;
            case R.id.search_btn:
                // Sends the same extras as the join button in setCommunityDialog, so a change to
                // one set needs the same change in the other.
                Intent intent2 = new Intent(getActivity(), JoinJuweihuiActivity.class);
                intent2.putExtra("province", province);
                intent2.putExtra("city", city);
                intent2.putExtra("district", district);
                intent2.putExtra("address", adress_tv.getText().toString());
                if (TextUtils.isEmpty(tv_search.getText().toString())) {
                    intent2.putExtra("search", "null");
                } else {
                    intent2.putExtra("search", tv_search.getText().toString());
                }
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for this request code that come back with result code 20 are read, and a
        // missing latLng extra returns early.
        if (requestCode == BACK_MCLOCATION && resultCode == 20) {
            Bundle bundle = data.getExtras();
            //从bundle中取出数据
            String latLng = bundle.getString("latLng");
            if (latLng == null)
                return;
            latLng.split("@");
        }
    }

    private void AddressPopu() {
        // Sets up an area picker popup and dims the window to 40 percent alpha while it is open.
        // Confirm, cancel and dismiss each restore full alpha.
        final AreaSelectCommon area = new AreaSelectCommon(getActivity(), getActivity().getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        // A one-element array lets the anonymous listeners share a flag that they can change,
        // since they can only capture final locals.
        final boolean[] confirmed = {false};
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
                // The flag is set before the popup is dismissed, so if the dismiss listener runs
                // then, it takes the mapping path.
                confirmed[0] = true;
                area.setPopuDismiss(area.popupAddress);
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                // 这几个省级下标只有两级，选中的第二级作为区县，城市置为 0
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
                    // Every index moves down by one, so an unselected level, which the picker
                    // reports as 0, becomes -1.
                    province--;
                    city--;
                    district--;
                    // Example: picker values 5, 2, 0 become 4, 1, -1, which matches the middle
                    // branch and shows ProvincesUtils.city[5][2].
                    if (city == -1 && district == -1) {
                        adress_tv.setText(ProvincesUtils.province[province + 1]);
                    } else if (city > -1 && district == -1) {
                        adress_tv.setText(ProvincesUtils.city[province + 1][city + 1]);
                    } else {
                        adress_tv.setText(ProvincesUtils.county[province + 1][city + 1][district + 1]);
                    }
                }
            }
        });

        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);
                // Cancel clears all three to -1, which differs from the initial province of 0, and
                // resets the label text.
                province = -1;
                city = -1;
                district = -1;
                adress_tv.setText("请选择");
            }
        });

        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
                if (!confirmed[0]) {
                    return;
                }
                // The fields are reloaded from the raw picker values before the mapping, so
                // running it after the confirm listener gives the same results rather than
                // lowering them twice.
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                address = area.getStrAddres();

                // This repeats the mapping in the confirm listener, and both write the same
                // fields, so a change to one must be made in both. This listener also keeps the
                // picker's address string in the address field. Back or a tap outside returns
                // above and leaves them as they were.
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
}
