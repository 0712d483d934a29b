/*
 * Adapts one list of résumé records to a list view in one of three row styles, chosen once by the
 * constructor's arguments. A zero userid gives résumé entry cards with a completeness bar, an
 * expandable option grid and a complete button, reported through Callback. A nonzero userid with
 * showtype 1 gives read-only favourite cards with optional images. Any other case gives a user's
 * own posted résumés with refresh, pin, details and a bottom "more" popup whose delete goes
 * through myCallback. userid and showtype are never changed after construction, so every recycled
 * row view already carries the holder for the current style.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.ResumeListResponse;
import com.eltetia.cloud.ui.activity.notice.applyjobs.CVManageActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.MyCVDetailActivity;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyCurriculumvitaeAdapter extends BaseAdapter {
    /**
     * Chooses the row style in getView. The zero case needs callback, choocearrtxt and imgarr,
     * which only the first constructor sets.
     */
    private long userid;//为0时显示简历入口
    /**
     * Read only when userid is nonzero. A value of 1 selects favourite rows and anything else
     * selects posted-résumé rows. Only the third constructor sets it, so it stays 0 otherwise.
     */
    private int showtype;//我的简历列表显示类型
    private Context context;
    private List<ResumeListResponse> allresumelist;//所有的简历数据
    private Callback callback;
    /**
     * Used by the refresh and pin buttons and by delete in the popup. Only the second constructor
     * sets it.
     */
    private myCallback mycallback;
    private String[] choocearrtxt;
    private Integer[] imgarr;
    /**
     * Holds the popup most recently built by showMorePopup. Every popup listener dismisses through
     * this field.
     */
    private PopupWindow setting_popupWindow;
    /**
     * Assigned only in showMorePopup, to the status row of the popup being built, which is always
     * hidden there.
     */
    TextView lost_afficheStatus;//失物招领状态
    /*
    简历入口
     */
    public MyCurriculumvitaeAdapter(long userid, Context context, List<ResumeListResponse> allresumelist,
                                    Callback callback, String[] choocearrtxt, Integer[] imgarr) {
        // Sets everything the entry-card rows read; showtype keeps its default of 0.
        this.userid = userid;
        this.context = context;
        this.allresumelist = allresumelist;
        this.callback = callback;
        this.choocearrtxt = choocearrtxt;
        this.imgarr = imgarr;

    }

    /*
    我发布的简历数据
     */
    public MyCurriculumvitaeAdapter(long userid, Context context, List<ResumeListResponse> allresumelist, myCallback mycallback) {
        // Sets mycallback for posted-résumé rows; showtype stays 0, so a nonzero userid leads to
        // that style.
        this.userid = userid;
        this.context = context;
        this.allresumelist = allresumelist;
        this.mycallback = mycallback;
    }

    /*
    职位简历数据以及我的收藏列表
     */
    public MyCurriculumvitaeAdapter(int showtype, long userid, Context context, List<ResumeListResponse> allresumelist) {
        // Sets no callback. With showtype 1 and a nonzero userid the favourite rows need none.
        this.showtype = showtype;
        this.userid = userid;
        this.context = context;
        this.allresumelist = allresumelist;
    }

    @Override
    public int getCount() {
        // The list is kept by reference, so the row count follows whatever the caller puts in it.
        return allresumelist.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows do not expose their record here; listeners capture the record by row index instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (userid == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.cv_item, null);

                holder = new ViewHolder();
                holder.click_linear = (LinearLayout) convertView.findViewById(R.id.click_linear);//点击查看
                holder.chooce_linear = (LinearLayout) convertView.findViewById(R.id.chooce_linear);//label下面内容，可点击
                holder.mycv_name = (TextView) convertView.findViewById(R.id.mycv_name);//名字
                holder.tip_text = (TextView) convertView.findViewById(R.id.tip_text);
                holder.mycv_date = (TextView) convertView.findViewById(R.id.mycv_date);//时间
                holder.mycv_state = (TextView) convertView.findViewById(R.id.mycv_state);//当前状态
                holder.mycv_type = (TextView) convertView.findViewById(R.id.mycv_type);
                holder.mycv_percentage = (TextView) convertView.findViewById(R.id.mycv_percentage);//占比

                holder.progress_horizontal = (ProgressBar) convertView.findViewById(R.id.progress_horizontal);//进度条
                holder.perfect_btn1 = (TextView) convertView.findViewById(R.id.perfect_btn1);//完善按钮
                holder.mycv_chooce_grid = (MyGridView) convertView.findViewById(R.id.mycv_chooce_grid);//下拉的grid


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A fresh option-grid adapter is made for each bind from the shared icons and labels
            // plus this row's default-résumé flag. The last argument, 1, is passed on unchanged.
            ChooceAdapter chooceadapt = new ChooceAdapter(context, imgarr, choocearrtxt, allresumelist.get(index).getDefaultResume(), 1);
            holder.mycv_chooce_grid.setAdapter(chooceadapt);
            holder.mycv_chooce_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                    // Passes the tapped grid cell's position first and this row's index second.
                    callback.onItem(view, position, index);
                }
            });

            // The same integrity value drives the bar and the label, so 80 gives a bar at 80 and
            // the text "80%完整".
            holder.progress_horizontal.setProgress(allresumelist.get(index).getIntegrity());//进度
            holder.mycv_percentage.setText(allresumelist.get(index).getIntegrity() + "%完整");

            // Only open types 0, 1 and 2 set the label. Any other value leaves the text as it was,
            // which on a recycled row is the previous row's label.
            if (allresumelist.get(index).getOpenType() == 0) {//简历公开类型
                holder.mycv_state.setText("公开");
            } else if (allresumelist.get(index).getOpenType() == 1) {
                holder.mycv_state.setText("对认证企业公开");
            } else if (allresumelist.get(index).getOpenType() == 2) {
                holder.mycv_state.setText("只投递企业可见");
            }


            // The experience code is shifted by one before indexing NoticeUtils.workexperience, so
            // code 0 reads entry 1 and code -1 reads entry 0. The job type indexes jobstype with
            // no shift.
            holder.mycv_name.setText(allresumelist.get(index).getPositionName() + "  " + NoticeUtils.workexperience[allresumelist.get(index).getWorkExperience() + 1]);
            holder.mycv_type.setText(NoticeUtils.jobstype[allresumelist.get(index).getJobType()] + "简历");

            /*
            时间那里
             */
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                // Parses the full date-time string and shows only its date part. A string that
                // does not match the pattern clears the date text instead.
                date = sdf.parse(allresumelist.get(index).getRefreshTime());
                String dateString = simpleDateFormat.format(date);
                holder.mycv_date.setText("更新时间：" + dateString);
            } catch (ParseException e) {
                holder.mycv_date.setText("");
                e.printStackTrace();
            }
            // The text comes from the layout, not the record. Characters 13 and 14 of it are
            // coloured orange. setSpan throws if that text is shorter than 15 characters.
            SpannableStringBuilder ss = new SpannableStringBuilder(holder.tip_text.getText().toString());

            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#fe5e02")), 13, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.tip_text.setText(ss);
            // Each bind collapses the option area, so a recycled row never keeps another row's
            // expanded state.
            holder.chooce_linear.setVisibility(View.GONE);
            holder.click_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the header toggles the option area between GONE and VISIBLE. A row
                    // in any other visibility state is left unchanged.
                    if (holder.chooce_linear.getVisibility() == View.GONE) {
                        holder.chooce_linear.setVisibility(View.VISIBLE);
                    } else if (holder.chooce_linear.getVisibility() == View.VISIBLE) {
                        holder.chooce_linear.setVisibility(View.GONE);
                    }

                }
            });

            holder.perfect_btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the complete-button tap and this row's index to the owner's callback.
                    callback.onclick3(v, index);
                }
            });


        } else//显示锁定的职位简历和收藏
        {
            if (showtype == 1)//我的收藏
            {
                // Favourite rows are inflated with the application context rather than the
                // adapter's context.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(context.getApplicationContext(), R.layout.mainnotice_item, null);

                    holder.notice_item_image2 = (TextView) convertView.findViewById(R.id.notice_item_image2);//招聘还是求职
                    holder.notice_item_title = (TextView) convertView.findViewById(R.id.notice_item_title);//标题
                    holder.notice_item_date = (TextView) convertView.findViewById(R.id.notice_item_date);//时间
                    holder.notice_item_content = (TextView) convertView.findViewById(R.id.notice_item_content);//下半部分显示的内容
                    holder.item_content_unfold = (TextView) convertView.findViewById(R.id.item_content_unfold);//阅读全文
                    holder.iv_notice_main_1 = (ImageView) convertView.findViewById(R.id.iv_notice_main_1);//图片1
                    holder.iv_notice_main_grid = (MyGridView) convertView.findViewById(R.id.iv_notice_main_grid);//九宫格
                    holder.lin_bottom = (LinearLayout) convertView.findViewById(R.id.lin_bottom);


                    holder.item_collect_rela = (RelativeLayout) convertView.findViewById(R.id.item_collect_rela);//收藏
                    holder.item_share_rela = (RelativeLayout) convertView.findViewById(R.id.item_share_rela);//分享

                    convertView.setTag(holder);

                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // The bottom action bar is hidden, and the image grid is made unclickable,
                // unpressed and disabled, so these cards take no actions.
                holder.lin_bottom.setVisibility(View.GONE);
                holder.iv_notice_main_grid.setClickable(false);
                holder.iv_notice_main_grid.setPressed(false);
                holder.iv_notice_main_grid.setEnabled(false);

                // A non-null, non-empty image field shows images and anything else hides both
                // image views. A comma in the field means several images.
                if ((allresumelist.get(index).getOpusImgUrl() != null) && (allresumelist.get(index).getOpusImgUrl() != "") && !allresumelist.get(index).getOpusImgUrl().equals("")) {


                    holder.iv_notice_main_grid.setVisibility(View.VISIBLE);//九宫格可见
                    holder.iv_notice_main_1.setVisibility(View.GONE);

                    if (allresumelist.get(index).getOpusImgUrl().contains(",")) {

                        // Splitting "a.jpg,b.jpg" gives two entries, both shown in the nine-cell
                        // grid. Trailing empty pieces are dropped by String.split.
                        String[] img_arr = allresumelist.get(index).getOpusImgUrl().split(",");

                        List<String> listpic = new ArrayList<>();

                        for (int i = 0; i < img_arr.length; i++) {
                            listpic.add(img_arr[i]);//进九宫格
                        }

                        AdapterHomeblogMainpagerImg mainpagedapt = new AdapterHomeblogMainpagerImg(context, listpic);
                        holder.iv_notice_main_grid.setAdapter(mainpagedapt);

                    } else//单个图
                    {
                        System.out.println("--------以上图图-----");
                        holder.iv_notice_main_grid.setVisibility(View.GONE);//九宫格不可见
                        holder.iv_notice_main_1.setVisibility(View.VISIBLE);//一张图为可见

                        String image = allresumelist.get(index).getOpusImgUrl();
                        // A single image is loaded by Glide from the image host plus "/" plus the
                        // stored path.
                        Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + image).into(holder.iv_notice_main_1);
                    }

                } else {
                    holder.iv_notice_main_grid.setVisibility(View.GONE);//九宫格不可见
                    holder.iv_notice_main_1.setVisibility(View.GONE);//一张图也不可见
                }

                holder.notice_item_title.setText(allresumelist.get(index).getPositionName());//标题
                holder.notice_item_image2.setText("求职");//招聘还是求职
                // The refresh time string is turned into seconds and then formatted for display by
                // the shared utilities.
                holder.notice_item_date.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(allresumelist.get(index).getRefreshTime())));//时间

            } else {//我发布的简历
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(context.getApplicationContext(), R.layout.notice_mypublishedlist_item, null);

                    holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);//标题
                    holder.tv_scan_count = (TextView) convertView.findViewById(R.id.tv_scan_count);//浏览量
                    holder.tv_publish_state = (TextView) convertView.findViewById(R.id.tv_publish_state);//发布状态
                    holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);//时间

                    holder.ll_refresh = (LinearLayout) convertView.findViewById(R.id.ll_refresh);//刷新
                    holder.ll_set_top = (LinearLayout) convertView.findViewById(R.id.ll_set_top);//置顶
                    holder.ll_more = (LinearLayout) convertView.findViewById(R.id.ll_more);//更多
                    holder.ll_parent = (LinearLayout) convertView.findViewById(R.id.ll_parent);//父点击(查看详情)

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.tv_title.setText(allresumelist.get(index).getPositionName());
                holder.tv_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(allresumelist.get(index).getRefreshTime())));//刷新时间


                // Opens the popup for this row's record. The row's "more" view gives the window it
                // is shown in.
                holder.ll_more.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showMorePopup(holder.ll_more, allresumelist.get(index));//显示更多按钮
                    }
                });

                holder.ll_refresh.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Refresh and pin do nothing here beyond handing this row's record to
                        // mycallback.
                        mycallback.refreshclick(allresumelist.get(index));
                    }
                });

                holder.ll_set_top.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mycallback.settopclick(allresumelist.get(index));
                    }
                });

                holder.ll_parent.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {//点击查看详情
                        // Opens the detail screen with the record id, inputtype 1, the position
                        // name and the owner's user id as extras.
                        Intent ite = new Intent(context, MyCVDetailActivity.class);
                        ite.putExtra("infoId", allresumelist.get(index).getId());
                        ite.putExtra("inputtype", 1);
                        ite.putExtra("recruitname",allresumelist.get(index).getPositionName());
                        ite.putExtra("userId",allresumelist.get(index).getUserId());
                        context.startActivity(ite);
                    }
                });

            }
        }

        return convertView;
    }

    /**
     * Implemented by the owner of entry-card rows.
     */
    public interface Callback {
        /**
         * The call site passes the grid cell position as the second argument and the row index as
         * the third.
         */
        void onItem(View view, int index, int grid);//点击grid选择

        void onclick3(View view, int index);//完善按钮
    }

    /**
     * Implemented by the owner of posted-résumé rows. Its delete method is only reached from the
     * popup.
     */
    public interface myCallback {
        void refreshclick(ResumeListResponse info);//刷新

        void settopclick(ResumeListResponse info);//置顶

        void deleloveclick(ResumeListResponse info);//删除
    }

    /**
     * One class serves all three row styles. Only the group of fields for the style in use is
     * filled, and the rest stay null.
     */
    class ViewHolder {

        private LinearLayout click_linear;//下面可点击的linear
        private LinearLayout chooce_linear;//mycv_chooce_linear
        private TextView mycv_name;//name
        private TextView tip_text;//那段话
        private TextView mycv_date;//时间
        private TextView mycv_state;//当前状态
        private TextView mycv_type;//类型
        private TextView mycv_percentage;//完整百分比
        private ProgressBar progress_horizontal;
        private TextView perfect_btn1;//完善按钮
        private MyGridView mycv_chooce_grid;

        TextView tv_title;//标题
        TextView tv_scan_count;//浏览量
        TextView tv_publish_state;//发布状态
        TextView tv_time;//时间
        LinearLayout ll_refresh;//刷新
        LinearLayout ll_set_top;//置顶
        LinearLayout ll_more;//更多
        LinearLayout ll_parent;//父点击

        TextView notice_item_title;//我的收藏那里的显示
        TextView notice_item_image2;
        TextView notice_item_date;
        TextView notice_item_content;
        ImageView iv_notice_main_1;//图片
        MyGridView iv_notice_main_grid;//九宫格
        RelativeLayout item_collect_rela;//收藏
        RelativeLayout item_share_rela;//分享

        TextView item_content_unfold;//阅读全文

        LinearLayout lin_bottom;
    }

    /**
     * @param view   传递视图即可，会自动在对应的视图下显示
     * @param info   简历数据信息
     */
    private void showMorePopup(View view, final ResumeListResponse info) {

        // A new popup view and window are built on every call, so nothing from an earlier popup's
        // record is carried over.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.notice_published_list_item_more_popup, null);

        lost_afficheStatus = (TextView) popupView.findViewById(R.id.lost_afficheStatus);//失物招领状态
        TextView tv_modify = (TextView) popupView.findViewById(R.id.tv_modify);//修改
        TextView tv_deleted = (TextView) popupView.findViewById(R.id.tv_deleted);//删除
        TextView tv_call_service = (TextView) popupView.findViewById(R.id.tv_call_service);
        TextView tv_phone = (TextView) popupView.findViewById(R.id.tv_phone);
        TextView tv_cancel = (TextView) popupView.findViewById(R.id.btn_cancel);
        View dele_line = popupView.findViewById(R.id.dele_line);
        View modify_line = popupView.findViewById(R.id.modify_line);

        lost_afficheStatus.setVisibility(View.GONE);
        // The id is captured once so the modify action opens the record this popup was built for.
        final long noticeId = info.getId();

        setting_popupWindow = new PopupWindow();
        setting_popupWindow.setContentView(popupView);
        // The popup is full width and as tall as its content. It is focusable so it takes key and
        // touch input while shown.
        setting_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setting_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setting_popupWindow.setFocusable(true);
        // 设置动画
        setting_popupWindow.setAnimationStyle(R.style.AnimBottom);
        // The ARGB value gives a mostly opaque black backdrop behind the popup content.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setting_popupWindow.setBackgroundDrawable(dw);
        // 点击弹窗内容上方区域时关闭
        popupView.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // pop_layout's top, in popupView coordinates, marks where the content starts. A
                // finger lifted above it closes the popup.
                int height = popupView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (y < height) {
                        setting_popupWindow.dismiss();
                    }
                }
                // Every touch that reaches the root view is consumed, whether or not it closes the
                // popup.
                return true;
            }
        });
        tv_modify.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {//修改
                // Opens the résumé manager for this record's id, then closes the popup.
                Intent intent = new Intent(context, CVManageActivity.class);
                intent.putExtra("infoId", noticeId);
                context.startActivity(intent);
                setting_popupWindow.dismiss();
            }
        });
        tv_deleted.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {//删除信息
                // Deletion is left to the owner through mycallback. The popup only closes
                // afterwards.
                mycallback.deleloveclick(info);
                setting_popupWindow.dismiss();
            }


        });


        tv_call_service.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {//呼叫客服

                // Calling customer service only shows a "not yet available" toast and closes the
                // popup.
                ToastUtil.showToast("此功能未开通，敬请期待");

                setting_popupWindow.dismiss();
            }
        });
        tv_phone.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {//私信
                // Private messaging also only shows the same toast and closes the popup.
                ToastUtil.showToast("此功能未开通，敬请期待");

                setting_popupWindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {//取消
                // Cancel only closes the popup.
                setting_popupWindow.dismiss();
            }
        });

        /**show the view*/
        setting_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
