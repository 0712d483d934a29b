/*
 * Binds feeding records into list rows whose content is stretched to the full screen width inside
 * a HorizontalScrollView, so a delete action sits past the right edge and is revealed by swiping.
 * getView fills each row from the record list and installs a touch listener that snaps the row
 * open or shut when the finger lifts. The isClose flag and the last released row in view are
 * shared by every row, so touching any row first closes the one released before. Delete taps go
 * through onClick to the Callback, which can read the row position from the button's tag.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BirdRecordsResponse;
import com.eltetia.cloud.utils.CaculateData;

import java.util.List;

/**
 * 饲养记录adpter
 */

public class Bird_recordsAdapter extends BaseAdapter implements View.OnClickListener{

    private Context context;
    /**
     * Reassigned on every getView call, so it only refers to the row being bound at that moment.
     */
    private ViewHolder holder;
    /**
     * Last row that received ACTION_UP; the next ACTION_DOWN in any row scrolls it shut.
     */
    private View view;
    /**
     * Applied as the width of each row's content view in getView.
     */
    private int mScreentWidth;
    /**
     * One flag for the whole list, not per row: it records whether the last released row snapped
     * open and picks which threshold the next release uses.
     */
    private boolean isClose = true;
    private Callback mCallback;
    int state;
    private List<BirdRecordsResponse> Recordslist;

    /**
     * Recordslist is read directly by getCount and getView, so it must be non-null for the
     * adapter's lifetime.
     */
    public Bird_recordsAdapter(Context context, int mScreentWidth,Callback mCalback,int state,List<BirdRecordsResponse> Recordslist ) {
        this.context = context;
        this.mScreentWidth = mScreentWidth;
        this.mCallback = mCalback;
        this.state = state;
        this.Recordslist = Recordslist;
    }

    @Override
    public int getCount() {
        return Recordslist.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read straight from Recordslist; getItem gives null and getItemId gives 0 for
        // every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.bird_records_item, null);
            holder.hSView = (HorizontalScrollView) convertView
                    .findViewById(R.id.hsv);
            holder.action = convertView.findViewById(R.id.ll_action);
            holder.content = convertView.findViewById(R.id.ll_content);

            // The content takes the whole screen width, which pushes the action area off screen
            // until the scroll view is scrolled right.
            holder.content.getLayoutParams().width = mScreentWidth;
            holder.dele_btn = (TextView) convertView.findViewById(R.id.dele_btn);
            holder.records_item_image = (ImageView) convertView.findViewById(R.id.records_item_image);
            holder.records_item_name= (TextView) convertView.findViewById(R.id.records_item_name);
            holder.near_background = (RelativeLayout) convertView.findViewById(R.id.near_background);
            holder.records_item_sex = (ImageView) convertView.findViewById(R.id.records_item_sex);
            holder.records_item_age = (TextView) convertView.findViewById(R.id.records_item_age);
            holder.records_item_addr = (TextView) convertView.findViewById(R.id.records_item_addr);
            holder.records_item_timenum = (TextView) convertView.findViewById(R.id.records_item_timenum);
            // The touch listener later casts v.getTag() back to this ViewHolder on ACTION_UP.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        /**删除按钮**/
        holder.content.setTag(position);
        holder.content.setOnClickListener(this);

        holder.dele_btn.setTag(position);
        holder.dele_btn.setOnClickListener(this);
        Glide.with(context.getApplicationContext())
                .load(RetrofitHelper.imghostUrl+"/"+Recordslist.get(position).getUserHead())
                .apply(new RequestOptions().circleCrop())
                .into(holder.records_item_image);
        //用户的的name
        holder.records_item_name.setText(Recordslist.get(position).getUserName());
        //用户的的生日
        String birthday = Recordslist.get(position).getBirthday();
        // A null or empty birthday clears the age so a recycled row does not keep the previous
        // record's age.
        if(birthday!=null&&!birthday.equals("")){
            holder.records_item_age.setText(""+CaculateData.caculateAgeShort(birthday));
        }else{
            holder.records_item_age.setText("");
        }
        // Sex 1 and 2 each choose a background and icon; any other value leaves whatever the
        // recycled row showed before.
        if(Recordslist.get(position).getSex() ==1){
            holder.near_background.setBackgroundResource(R.drawable.shape_blue_bg);
            holder.records_item_sex.setImageResource(R.mipmap.zjj_btn_119);
        }else if(Recordslist.get(position).getSex() ==2){
            holder.near_background.setBackgroundResource(R.drawable.sex_background_shape);
            holder.records_item_sex.setImageResource(R.mipmap.pub_jmk_btn_014);//female
        }
        holder.records_item_timenum.setText(Recordslist.get(position).getTime());

        // The feed count gets "次" appended, e.g. 3 becomes "3次".
        holder.records_item_addr.setText(String.valueOf(Recordslist.get(position).getFeedBirdTotalCount())+"次");


        // Attached on every bind, replacing the listener a recycled view carried.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            private int x;
            private int y;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // Closes the previously released row, which may be this same row, before a
                        // new gesture starts.
                        if (view != null) {
                            ViewHolder holder = (ViewHolder) view.getTag();
                            holder.hSView.smoothScrollTo(0, 0);
                        }

                        //记录坐标
                        x = (int) event.getX();
                        y = (int) event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        int moveX = (int) event.getX();
                        int moveY = (int) event.getY();

                        //判断水平滑动
                        if (Math.abs(x - moveX) > Math.abs(y - moveY)) {
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        ViewHolder holder1 = (ViewHolder) v.getTag();
                        view = v;
                        //获取HorizontalScrollView滚动的水平方向
                        int scrollX = holder1.hSView.getScrollX();
                        //获取action的宽度
                        int actionW = holder1.action.getWidth();

                        // Example with actionW 200: from closed, a release below 40 snaps back to
                        // 0 and anything else opens to 200; from open, a release below 160 closes
                        // and anything else stays open. A short drag therefore opens a closed row,
                        // and a short drag back closes an open one.
                        if (isClose) {
                            //当手指抬起时，根据HorizontalScrollView滚动的位置，来决定直接关闭还是打开
                            if (scrollX < actionW / 5) {
                                isClose = true;
                                holder1.hSView.smoothScrollTo(0, 0);
                            } else {
                                isClose = false;
                                //往右滑动
                                holder1.hSView.smoothScrollTo(actionW, 0);
                            }
                        } else {
                            if (scrollX < actionW * 4.0 / 5.0) {
                                isClose = true;
                                holder1.hSView.smoothScrollTo(0, 0);
                            } else {
                                isClose = false;
                                holder1.hSView.smoothScrollTo(actionW, 0);
                            }
                        }
                        // Only the release is consumed; DOWN and MOVE return false so the
                        // HorizontalScrollView still performs the drag itself.
                        return true;
                }

                return false;
            }
        });
        //复用的item恢复到未滑动的位置
        if (holder.hSView.getScrollX() != 0) {
            holder.hSView.scrollTo(0, 0);
        }
        return convertView;
    }
    static class ViewHolder {
        public View content;
        public View action;
        public HorizontalScrollView hSView;
        TextView dele_btn;
        ImageView records_item_image;//用户头像
        TextView records_item_name;//用户的昵称
        RelativeLayout near_background;//用于显示性别背景色
        ImageView records_item_sex;//性别
        TextView records_item_age;//年龄
        TextView records_item_addr;//喂鸟次数
        TextView records_item_timenum;//时间
    }

    @Override
    public void onClick(View v) {
        // Both views registered with this listener carry Integer position tags, so the cast holds.
        final int position = (int) v.getTag();
        switch (v.getId()){
            case R.id.dele_btn:
                // Only the delete button is forwarded; taps on the content reach the default
                // branch and do nothing.
                mCallback.Click(v);
                break;
            default:
                break;
        }
    }
    /**
     * Implemented by the host to handle deletion; it receives the tapped button.
     */
    public interface Callback {
        void Click(View v);
    }
}
