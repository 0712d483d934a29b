/*
 * Displays hourly workers as video-cover cards with a rating, distance, age, sex badge, worker
 * type and arrival time. A search keyword can be highlighted in the name and worker type. Data
 * arrive through initData, which also sets the keyword used by every later bind. Tapping the cover
 * opens CookHouseVideoActivity with the worker bundled as "HourlyWorkerBean" and inputType 1.
 * Tapping the top area or the rest of the card opens HourlyWorkerStoreActivity with the worker's
 * userId. Every launch also carries the row position as checkId.
 */
package com.eltetia.cloud.ui.activity.homestep.hourlyworker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.HwWorkerBean;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.CookHouseVideoActivity;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class HourlyVideoListAdapter extends RecyclerView.Adapter<HourlyVideoListAdapter.HvViewHolder> {
    private Context mContext;
    private List<HwWorkerBean> mWorkerList;
    /**
     * The keyword used by getHighlightString; null or empty turns highlighting off.
     */
    private String mKeyWords;
    /**
     * Arrival-time labels, loaded once from resources and indexed by a worker's arriveTime.
     */
    private String[] mTimeList;

    public HourlyVideoListAdapter(Context context) {
        mContext = context;
        mWorkerList = new ArrayList<>();
        mTimeList = mContext.getResources().getStringArray(R.array.hw_worker_array_time);
    }

    /**
     * Replaces the rows and the keyword together, so highlights always match the list they were
     * set with.
     */
    public void initData(List<HwWorkerBean> workerList, String keyWords) {
        mWorkerList.clear();
        mWorkerList.addAll(workerList);
        mKeyWords = keyWords;
        notifyDataSetChanged();
    }

    @Override
    public HvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hourlyvideo, parent, false);
        return new HvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HvViewHolder holder, final int position) {
        final HwWorkerBean worker = mWorkerList.get(position);
        // The cover URL is imghostUrl, a slash, then the cover path.
        Glide.with(mContext)
                .load(RetrofitHelper.imghostUrl + "/" + worker.getCoverCover())
                .into(holder.hv_cover);
        holder.hv_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CookHouseVideoActivity.class);
                intent.putExtra("inputType", 1);
                // checkId carries the adapter position, not a worker id.
                intent.putExtra("checkId", position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("HourlyWorkerBean", worker);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        holder.hv_level.setRating(worker.getAverageScore());
        // The distance is formatted through NumberUtil.getDoubleNum before display.
        holder.hv_distance.setText(NumberUtil.getDoubleNum(worker.getDistance()));
        // Highlighting applies only with a non-empty keyword. The name is searched from index 0
        // but the worker type from index 4. Example: a keyword found at index 2 of the type is not
        // coloured; the next occurrence at or after index 4, if any, is coloured instead.
        if (!TextUtils.isEmpty(mKeyWords)) {
            holder.hv_hourly_name.setText(getHighlightString(worker.getName(), 0));
            holder.hv_greens_type.setText(getHighlightString(worker.getWorkerType(), 4));
        } else {
            holder.hv_hourly_name.setText(worker.getName());
            holder.hv_greens_type.setText(worker.getWorkerType());
        }
        // Age text is shown only when a birthday exists; otherwise it is cleared.
        if (worker.getBirthday() != null) {
            holder.hv_worker_age.setText("" + CaculateData.caculateAgeShort(worker.getBirthday()));
        } else {
            holder.hv_worker_age.setText("");
        }
        // Sex 1 selects the first icon and the blue badge; any other value selects the alternate
        // pair.
        holder.hv_workersex.setImageResource(worker.getSex() == 1 ? R.mipmap.zjj_btn_119 : R
                .mipmap.pub_jmk_btn_014);
        holder.hv_worker_gender.setBackgroundResource(worker.getSex() == 1 ? R.drawable.shape_blue_bg : R.drawable.sex_background_shape);
        // arriveTime values up to 4 index mTimeList directly, and larger values fall back to entry
        // 0. Example: arriveTime 3 shows label 3, arriveTime 6 shows label 0.
        holder.hv_arrive_time.setText("到达时间："+mTimeList[worker.getArriveTime()<=4?worker.getArriveTime():0]);

        // The top area and the whole card open the same store screen with the same extras. Taps on
        // the cover go to the cover's own listener instead.
        holder.img_toplayoutrela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, HourlyWorkerStoreActivity.class);
                intent.putExtra("checkId",position);
                intent.putExtra("workerid",worker.getUserId());
                mContext.startActivity(intent);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, HourlyWorkerStoreActivity.class);
                intent.putExtra("workerid", worker.getUserId());
                intent.putExtra("checkId", position);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        System.out.println("-----mWorkerList.size()-----------"+mWorkerList.size());
        return mWorkerList.size();
    }

    /**
     * 标红指定关键词
     *
     * @param content
     */
    private SpannableString getHighlightString(String content, int startIndex) {
        // Colours only the first occurrence of mKeyWords at or after startIndex, over the
        // keyword's length. With no match, the text is returned unstyled. Example: content
        // "abcab", keyword "ab", start 1 gives a match at 3, so the span covers 3 to 5.
        SpannableString spannableString = new SpannableString(content);
        int start = content.indexOf(mKeyWords, startIndex);
        if (start != -1) {
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.red));
            // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's start takes the colour
            // and text inserted at its end does not.
            spannableString.setSpan(span, start, start + mKeyWords.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Looks up each card's child views once when the view is inflated.
     */
    public class HvViewHolder extends RecyclerView.ViewHolder {
        public ImageView hv_cover;
        public TextView hv_hourly_name;
        public LinearLayout hv_worker_gender;
        public ImageView hv_workersex;
        public TextView hv_worker_age;
        public TextView hv_greens_type;
        public TextView hv_arrive_time;
        public RatingBar hv_level;
        public TextView hv_distance;
        private RelativeLayout img_toplayoutrela;
        public HvViewHolder(View view) {
            super(view);
            hv_cover = (ImageView) view.findViewById(R.id.hv_cover);
            hv_hourly_name = (TextView) view.findViewById(R.id.hv_hourly_name);
            hv_worker_gender = (LinearLayout) view.findViewById(R.id.hv_worker_gender);
            hv_workersex = (ImageView) view.findViewById(R.id.hv_workersex);
            hv_worker_age = (TextView) view.findViewById(R.id.hv_worker_age);
            hv_greens_type = (TextView) view.findViewById(R.id.hv_greens_type);
            hv_arrive_time = (TextView) view.findViewById(R.id.hv_arrive_time);
            hv_level = (RatingBar) view.findViewById(R.id.hv_level);
            hv_distance = (TextView) view.findViewById(R.id.hv_distance);
            img_toplayoutrela = (RelativeLayout) view.findViewById(R.id.img_toplayoutrela);
        }
    }

}
