/*
 * Shows the signed-in user's certification requests for the current community as a paged,
 * pull-to-refresh list, and opens a detail dialog with an image pager for a selected record.
 * onResume fires the header trigger, which after a one-second delay empties the shared list,
 * resets page to 0 and calls getPasscardlist; the footer trigger calls the same method without
 * resetting, so it asks for page + 1. Each accepted reply is appended to list, the data behind
 * MyPassCardAdapter. Tapping a row branches on its review value to show a toast, fetch the record
 * into a detail dialog, or reopen ApplyCertificationActivity.
 */
package com.eltetia.cloud.ui.activity.community;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PassWardInformationInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.view.dialog.ImgScanHelper;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own click listener for the back and apply buttons, and as the XListView callback
 * that receives header and footer triggers.
 */
public class MyCertificationActivity extends BaseActivity implements View.OnClickListener, XListView.Callback {

    private TextView hometitle_fanhui, hometitle_name, nocontent_tip, btn_apllypasscard;
    private RelativeLayout nocontent_rela;
    private XListView mypasscard_list;
    /**
     * Number of the last page merged into list, counting from 1; 0 means nothing is loaded yet, so
     * the next request asks for page 1.
     */
    private int page = 0;
    private MyPassCardAdapter adapter;
    /**
     * Cleared and appended in place and never reassigned; adapter.notifyDataSetChanged is called
     * after each accepted reply.
     */
    private List<PassWardInformationInfo.PassWardList> list = new ArrayList<PassWardInformationInfo.PassWardList>();

    /**
     * These three values are only passed as extras to JoinJuweihuiActivity from the committee
     * dialog.
     */
    private int province = 0;
    private int city = -1;
    private int district = -1;


    private TextView passcarder_name;
    private TextView passcarder_type;
    private TextView passcarder_idcard;
    private TextView passcarder_phonenumber;
    private TextView passcarder_community;
    private TextView passcarder_housenews;
    private TextView passcarder_housestate;
    private ImageView certificationimg;
    private RelativeLayout certificationimg_rela;


    private ViewPager certificationimg_vp;
    private LinearLayout certification_viewGroup;
    /**
     * Image paths split from the comma-separated proof string of the record in the detail dialog;
     * imageViews holds one indicator dot per path.
     */
    private String[] topImgArr;
    private ImageView[] imageViews;

    CertificationimgAdapter myPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypasscrad);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("我的证明");

        nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
        mypasscard_list = (XListView) findViewById(R.id.mypasscard_list);
        adapter = new MyPassCardAdapter(this, list);
        mypasscard_list.setAdapter(adapter);
        // The footer view starts off and is switched on in getPasscardlist after the first reply
        // with status 0.
        mypasscard_list.setfootView(false);
        mypasscard_list.showHeader(true);
        mypasscard_list.showFooter(true);
        mypasscard_list.setIsAutoLoadMore(false);
        mypasscard_list.setCallback(this);
        btn_apllypasscard = (TextView) findViewById(R.id.btn_apllypasscard);
        btn_apllypasscard.setText("申请证明");
        btn_apllypasscard.setOnClickListener(this);
        mypasscard_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one to match the header row shown above the items, so
                // position 1 reads list index 0. A review value of 0 shows a toast, 1 loads the
                // full record into the detail dialog, 2 reopens the application screen with the
                // record id; any other value does nothing.
                if (list.get(position - 1).getReview() == 0) {
                    ToastUtil.showToast2("您申请的证明正在审核中，请耐心等待。");
                } else if (list.get(position - 1).getReview() == 1) {
                    getPasscardinfo(list.get(position - 1).getId());
                } else if (list.get(position - 1).getReview() == 2) {
                    Intent intent = new Intent(MyCertificationActivity.this, ApplyCertificationActivity.class);
                    intent.putExtra("id", list.get(position - 1).getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the screen returns to the foreground, for example after
        // ApplyCertificationActivity closes.
        onHeaderTriggerd();
    }


    private void getPasscardlist() {
        // pageNo is captured when the request is sent so the callback can check it. After a
        // refresh page is 0 and pageNo is 1; once page 1 is merged, the footer trigger sends
        // pageNo 2.
        final int pageNo = page + 1;
        CommunityPresenter presenter = new CommunityPresenter();
        presenter.getPasslistinfo(ChatglobalDef.communityid, SharedPreferencesControl.getInstance().getUserId2(), 1, -1, pageNo, 10, new BaseCallBack<BaseResponse<PassWardInformationInfo>>() {
            @Override
            public void onSuccess(BaseResponse<PassWardInformationInfo> model) {
                super.onSuccess(model);
                // A reply for any page other than the next one after those held is ignored.
                if (pageNo != page + 1) {
                    return;
                }
                // page advances before the rows are appended, so a second reply for the same
                // pageNo then fails the check above: page becomes 1, and a repeated reply for
                // pageNo 1 compares 1 with 2 and returns.
                if (model.getStatusCode() == 0) {
                    page = pageNo;
                    list.addAll(model.getData().getList());
                    // list holds every row loaded so far, not just this page, so the empty state
                    // appears only when nothing has been loaded at all.
                    if (list != null && list.size() > 0) {
                        mypasscard_list.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        // The page size sent is 10. When a page returns fewer than 10 rows,
                        // the footer is hidden so no further page can be requested.
                        if (model.getData().getList().size() < 10) {
                            mypasscard_list.showFooter(false);
                        } else {
                            mypasscard_list.showFooter(true);
                        }
                    } else {
                        mypasscard_list.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                    }
                    adapter.notifyDataSetChanged();
                    mypasscard_list.setfootView(true);

                } else if (model.getStatusCode() == 1011) {
                    setCommunityDialog();
                }
            }
        });
    }

    /**
     * The cancel button opens JoinJuweihuiActivity with fixed region, address and search extras,
     * and the confirm button opens CreatJuweihuiActivity; each dismisses the dialog after starting
     * its screen.
     */
    private void setCommunityDialog() {

        final CommonDialog mcdialog = new CommonDialog(this);
        mcdialog.setMsgText("您还未加入居委会");
        mcdialog.setBtnOkText("创建居委会");
        mcdialog.setBtnCancelText("加入居委会");
        mcdialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCertificationActivity.this, JoinJuweihuiActivity.class);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("district", district);
                intent.putExtra("address", "北京");
                intent.putExtra("search", "null");
                startActivity(intent);

                mcdialog.dismiss();

            }
        });
        mcdialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCertificationActivity.this, CreatJuweihuiActivity.class);
                startActivity(intent);
                mcdialog.dismiss();
            }
        });
        mcdialog.show();
    }


    /**
     * Fetches one record by id; the detail dialog is built only when the status code is 0,
     * otherwise nothing is shown.
     */
    private void getPasscardinfo(long id) {
        CommunityPresenter presenter = new CommunityPresenter();
        presenter.findPasscard(id, new BaseCallBack<BaseResponse<PassWardInformationInfo.PassWardList>>() {
            @Override
            public void onSuccess(BaseResponse<PassWardInformationInfo.PassWardList> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    setMyPasscardDialog(model.getData());
                }
            }
        });
    }


    /**
     * Builds a new Dialog from a freshly inflated layout on each call and rebinds the passcarder_*
     * and pager fields to that dialog's views. Report type 0 or 1 and room state 0 or 1 pick a
     * label; other values leave the text as laid out.
     */
    private void setMyPasscardDialog(PassWardInformationInfo.PassWardList passcardinfo) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_mycertificationdetail, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        ImageView closeView = (ImageView) view.findViewById(R.id.close_dialog);
        passcarder_name = (TextView) view.findViewById(R.id.passcarder_name);
        passcarder_type = (TextView) view.findViewById(R.id.passcarder_type);
        passcarder_idcard = (TextView) view.findViewById(R.id.passcarder_idcard);
        passcarder_phonenumber = (TextView) view.findViewById(R.id.passcarder_phonenumber);
        passcarder_community = (TextView) view.findViewById(R.id.passcarder_community);
        passcarder_housenews = (TextView) view.findViewById(R.id.passcarder_housenews);
        passcarder_housestate = (TextView) view.findViewById(R.id.passcarder_housestate);


        certificationimg_vp = (ViewPager) view.findViewById(R.id.certificationimg_vp);
        certification_viewGroup = (LinearLayout) view.findViewById(R.id.certification_viewGroup);

        myPagerAdapter = new CertificationimgAdapter(MyCertificationActivity.this);
        certificationimg_vp.setAdapter(myPagerAdapter);

        passcarder_name.setText(passcardinfo.getRealName());
        if (passcardinfo.getEventReportingType() == 0) {
            passcarder_type.setText("业主");
        } else if (passcardinfo.getEventReportingType() == 1) {
            passcarder_type.setText("租户");
        }

        passcarder_idcard.setText("" + passcardinfo.getIdCard());
        passcarder_phonenumber.setText("" + passcardinfo.getPhone());
        passcarder_community.setText("" + passcardinfo.getVillageName());
        // The house value, house unit label, unit value, unit label and room value are
        // concatenated, and the getHouseCompany and getUnitCompany values are used directly as
        // indexes into the FindFriendUtil arrays.
        passcarder_housenews.setText(passcardinfo.getHouseNumber() + FindFriendUtil.houseItems[passcardinfo.getHouseCompany()] + passcardinfo.getUnitNumber() + FindFriendUtil.unit[passcardinfo.getUnitCompany()] + passcardinfo.getRoomNumber() + "室");
        if (passcardinfo.getRoomState() == 0) {
            passcarder_housestate.setText("自住");
        } else if (passcardinfo.getRoomState() == 1) {
            passcarder_housestate.setText("出租");
        }

        // A proof string like "a.jpg,b.jpg" yields two paths, so two pages and two dots; a null or
        // empty string yields an empty array, so no dots are added.
        if (!TextUtils.isEmpty(passcardinfo.getCommunityProve())) {
            topImgArr = passcardinfo.getCommunityProve().split(",");
        } else {
            topImgArr = new String[0];
        }

        //轮播头部
        if (topImgArr != null && topImgArr.length > 0) {
            // With no paths the adapter keeps its initial empty array and the pager shows no
            // pages.
            myPagerAdapter.refreshImgData(topImgArr);


        }

        imageViews = new ImageView[topImgArr.length];     //小圆点

        //添加导航小圆点
        for (int j = 0; j < topImgArr.length; j++) {
            ImageView imageView = new ImageView(MyCertificationActivity.this);
            imageViews[j] = imageView;//每个imageView都赋值
            //如果imageView是该页面的，就设置圆点pressed
            if (j == 0) {
                imageView.setImageResource(R.drawable.shape_usered_circle_pressed);
            } else {//如果不是该页面，就设置圆点normal
                imageView.setImageResource(R.drawable.shape_certification_circle_default);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (j != 0) {//不是第一个，就左边多8个像素
                // Dots after the first get an 8-pixel left margin in raw pixels.
                params.leftMargin = 8;
            }

            imageView.setLayoutParams(params);
            //添加一个子View
            certification_viewGroup.addView(imageView);

            //设置小圆点切换
            certificationimg_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The selected page's dot is set pressed and every other dot is reset to the
                    // default shape.
                    for (int i = 0; i < imageViews.length; i++) {
                        imageViews[position].setImageResource(R.drawable.shape_usered_circle_pressed);
                        if (position != i) {
                            imageViews[i].setImageResource(R.drawable.shape_certification_circle_default);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }


        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_apllypasscard:
                // This screen is finished after starting a new application without an id, so it is
                // not on the back stack when that screen closes.
                Intent intent = new Intent(MyCertificationActivity.this, ApplyCertificationActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onHeaderTriggerd() {
        // Runs one second later on the thread's Handler. The list is emptied and page reset before
        // the request, and headerFinished is called as soon as the request is sent, not when its
        // reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (list != null) {
                    list.clear();
                }
                page = 0;
                getPasscardlist();
                mypasscard_list.headerFinished();
            }
        }, 1000);
    }

    @Override
    public void onFooterTriggerd() {
        // Same one-second delay without a reset, so getPasscardlist asks for the page after the
        // last one merged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getPasscardlist();
                mypasscard_list.footerFinished();
            }
        }, 1000);
    }


    /**
     * Each page is one image loaded with Glide from RetrofitHelper.imghostUrl plus "/" plus the
     * path, center-cropped with corners rounded by 10. Tapping a page opens ImgScanHelper with all
     * paths and the tapped index.
     */
    class CertificationimgAdapter extends PagerAdapter {
        /**
         * Starts empty, so getCount is 0 until refreshImgData supplies paths.
         */
        private String[] topImgArr = new String[0];
        private Context context;
        private int mChildCount = 0;

        public CertificationimgAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void notifyDataSetChanged() {
            // Records the new page count so getItemPosition can force that many existing pages to
            // be rebuilt.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // For the next mChildCount calls ViewPager is told each held page is gone, so it
            // destroys and re-creates it from the new array; after that the default answer
            // applies. With three paths, the first three calls return POSITION_NONE.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return topImgArr.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object returned by instantiateItem is the inflated view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_certificationimgpager, null);
            ImageView certificationImg = (ImageView) view.findViewById(R.id.certificationimg);
            if (topImgArr != null && topImgArr.length > 0) {
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" + topImgArr[position]
                        ).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into(certificationImg);
            }

            container.addView(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is built from topImgArr when the page is tapped, so it reflects the
                    // array from the most recent refreshImgData call.
                    List<String> strings = Arrays.asList(topImgArr);
                    ImgScanHelper helper = new ImgScanHelper(MyCertificationActivity.this, strings, position);

                    helper.show();
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned.
            container.removeView((View) object);
        }

        /**
         * Replaces the array reference and notifies, which sets mChildCount to the new length.
         */
        public void refreshImgData(String[] topImgArr) {

            this.topImgArr = topImgArr;
            notifyDataSetChanged();
        }
    }

}
