/*
 * Binds a list of HwWorkerBean entries to worker rows, each showing cover, name, age, gender
 * badge, work type, arrival time, rating and distance. initData replaces the whole list and the
 * search keyword, then redraws. When the keyword is non-empty, onBindViewHolder highlights its
 * first match in the name and work-type texts through getHighlightString. Tapping a row opens that
 * worker's store page.
 */
package com.eltetia.cloud.ui.activity.homestep.hourlyworker;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.HwWorkerBean;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkerRvAdapter extends RecyclerView.Adapter<WorkerRvAdapter.ChViewHolder> {
    private Context mContext;
    private List<HwWorkerBean> mWorkerList;
    /**
     * Arrival time labels are loaded once from resources and indexed by the bean's arriveTime.
     */
    private String[] mTimeList;
    private String mKeyWords;

    /**
     * The list starts empty, so getItemCount returns 0 until initData is called.
     */
    public WorkerRvAdapter(Context context) {
        mContext = context;
        mWorkerList = new ArrayList<>();
        mTimeList = mContext.getResources().getStringArray(R.array.hw_worker_array_time);
    }

    public void initData(List<HwWorkerBean> list, String key) {
        // Copies the given entries into the adapter's own list, so later changes to the caller's
        // list do not show until initData runs again.
        mWorkerList.clear();
        mWorkerList.addAll(list);
        mKeyWords = key;
        notifyDataSetChanged();
    }

    @Override
    public ChViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hourly_worker, parent, false);
        ChViewHolder holder = new ChViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ChViewHolder holder, int position) {
        HwWorkerBean bean = mWorkerList.get(position);
        Glide.with(mContext)
                .load(RetrofitHelper.imghostUrl + "/" + bean.getCoverCover())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                .into(holder.ivCover);
        if (!TextUtils.isEmpty(mKeyWords)) {
            holder.tvWorderName.setText(getHighlightString(bean.getName(), 0));
            // The work-type search starts at index 4 of the prefixed label, so the keyword cannot
            // match within the first four characters of the prefix.
            holder.tvWorkType.setText(getHighlightString("工作范畴：" + bean.getWorkerType(), 4));
        } else {
            holder.tvWorderName.setText(bean.getName());
            holder.tvWorkType.setText("工作范畴：" + bean.getWorkerType());
        }
        // A null birthday clears the age text.
        if (bean.getBirthday() != null) {
            holder.tvWorkerAge.setText("" + CaculateData.caculateAgeShort(bean.getBirthday()));
        } else {
            holder.tvWorkerAge.setText("");
        }
        // Sex value 1 picks one icon and background pair; every other value, including 0, gets the
        // other pair.
        holder.ivWorkerGender.setImageResource(bean.getSex() == 1 ? R.mipmap.zjj_btn_119 : R.mipmap.pub_jmk_btn_014);
        holder.llWorderGender.setBackgroundResource(bean.getSex() == 1 ? R.drawable.shape_blue_bg : R.drawable.sex_background_shape);

        // Values up to 4 index the array directly, and larger ones fall back to entry 0. For
        // example, 2 shows mTimeList[2] and 9 shows mTimeList[0].
        holder.tvArriveTime.setText("到达时间：" + mTimeList[bean.getArriveTime() <= 4 ? bean.getArriveTime() : 0]);
        holder.rbLevel.setRating(bean.getAverageScore());
        holder.tvDistance.setText(NumberUtil.getDoubleNum(bean.getDistance()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HourlyWorkerStoreActivity.class);
                // The store page is keyed by the bean's userId, not its id.
                intent.putExtra("workerid", bean.getUserId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Colours only the first occurrence of mKeyWords at or after index. For example, text ABCD
     * with key BC gets a red span from 1 to 3. When there is no match, the plain text is returned.
     */
    private SpannableString getHighlightString(String storeName, int index) {
        SpannableString nameStr = new SpannableString(storeName);
        int startIndex = storeName.indexOf(mKeyWords, index);
        if (startIndex != -1) {
            // INCLUSIVE_EXCLUSIVE gives text inserted at the match start the colour, but not text
            // inserted at its end.
            nameStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)),
                    startIndex, startIndex + mKeyWords.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return nameStr;
    }

    @Override
    public int getItemCount() {
        return mWorkerList.size();
    }

    public class ChViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivCover;
        public TextView tvWorderName;
        public LinearLayout llWorderGender;
        public ImageView ivWorkerGender;
        public TextView tvWorkerAge;
        public TextView tvWorkType;
        public TextView tvArriveTime;
        public RatingBar rbLevel;
        public TextView tvDistance;

        public ChViewHolder(View view) {
            super(view);
            ivCover = (ImageView) view.findViewById(R.id.iv_cover);
            tvWorderName = (TextView) view.findViewById(R.id.tv_worker_name);
            llWorderGender = (LinearLayout) view.findViewById(R.id.ll_worker_gender);
            ivWorkerGender = (ImageView) view.findViewById(R.id.iv_worker_gender);
            tvWorkerAge = (TextView) view.findViewById(R.id.tv_worker_age);
            tvWorkType = (TextView) view.findViewById(R.id.tv_work_types);
            tvArriveTime = (TextView) view.findViewById(R.id.tv_arrive_time);
            rbLevel = (RatingBar) view.findViewById(R.id.rb_level);
            tvDistance = (TextView) view.findViewById(R.id.tv_distance);
        }
    }
}
