/*
 * RecyclerView adapter that shows logistics entries as a timeline, one GiftExpressInfo per row in
 * list order. The row at position 0 is drawn in green with its own dot icon and the rest in grey;
 * the last row hides its timeline and divider lines. In each entry's station text, spans matched
 * by a regex built from AtUtils.getPhone become clickable and report through the LogisticsCallback
 * given to the constructor. The list is stored by reference, not copied.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.GiftExpressInfo;
import com.eltetia.cloud.utils.AtUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 * 作用：物流展示
 * </pre>
 */
public class Sf_ViewLogisticsAdapter extends RecyclerView.Adapter<Sf_ViewLogisticsAdapter.TraceViewHolder> {

    private Context mContext;
    private List<GiftExpressInfo> mList;

    private LayoutInflater inflater;

    private static final int TYPE_CURR = 0;
    private static final int TYPE_NORMAL = 1;

    /**
     * Because the list is kept by reference, the owner's changes to it appear once the owner calls
     * a notify method.
     */
    public Sf_ViewLogisticsAdapter(Context context, List<GiftExpressInfo> list, LogisticsCallback callback) {
        this.mContext = context;
        this.mList = list;
        this.callback = callback;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public TraceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TraceViewHolder(inflater.inflate(R.layout.sflogistics_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TraceViewHolder holder, int position) {
        final GiftExpressInfo vo = mList.get(position);
        // Both branches set colour and icon explicitly because holders are recycled. Setting them
        // only for row 0 would leave green text on reused rows.
        if (position == 0) {
            holder.acceptStationTv.setTextColor(Color.parseColor("#24ba5b"));
            holder.acceptTimeTv.setTextColor(Color.parseColor("#24ba5b"));
            holder.dotIv.setImageResource(R.mipmap.es_image_624);
        } else {
            holder.acceptStationTv.setTextColor(Color.parseColor("#8b8b8b"));
            holder.acceptTimeTv.setTextColor(Color.parseColor("#8b8b8b"));
            holder.dotIv.setImageResource(R.mipmap.jd_img_1141);
        }
        holder.acceptTimeTv.setText(vo.getAcceptTime());
        String res = vo.getAcceptStation();
        SpannableString spannableString = new SpannableString(res);
        // 设置正则
        Pattern phonePattern = Pattern.compile(AtUtils.getPhone(res));
        final Matcher mMatcher = phonePattern.matcher(res);
        while (mMatcher.find()) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The callback receives the string the pattern was compiled from, read at tap
                    // time.
                    callback.telecallback(mMatcher.pattern().toString());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(ContextCompat.getColor(mContext, R.color.red));
                }
            }, mMatcher.start(), mMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod delivers taps to ClickableSpan. It is set only when at least one
            // match exists, and the transparent highlight hides the flash on tap.
            holder.acceptStationTv.setMovementMethod(LinkMovementMethod.getInstance()); //必须有
            holder.acceptStationTv.setHighlightColor(ContextCompat
                    .getColor(mContext, android.R.color.transparent));
        }
        // The text is set after all spans are attached so the view shows them.
        holder.acceptStationTv.setText(spannableString);

        // Visibility is set in both branches so that a recycled last-row holder gets its lines
        // back when reused at another position.
        if (position == mList.size() - 1) {// 最后一个，隐藏time line
            holder.timeLineView.setVisibility(View.INVISIBLE);
            holder.dividerLineView.setVisibility(View.INVISIBLE);
        } else {
            holder.timeLineView.setVisibility(View.VISIBLE);
            holder.dividerLineView.setVisibility(View.VISIBLE);
        }
    }

    public class TraceViewHolder extends RecyclerView.ViewHolder {
        private TextView acceptTimeTv;
        private TextView acceptStationTv;
        private ImageView dotIv;
        private View dividerLineView;
        private View timeLineView;

        public TraceViewHolder(View itemView) {
            super(itemView);

            acceptTimeTv = (TextView) itemView.findViewById(R.id.accept_time_tv);
            acceptStationTv = (TextView) itemView.findViewById(R.id.accept_station_tv);
            dotIv = (ImageView) itemView.findViewById(R.id.dot_iv);

            dividerLineView = itemView.findViewById(R.id.divider_line_view);
            timeLineView = itemView.findViewById(R.id.time_line_view);
        }
    }

    /**
     * Assigned in the constructor and called from span taps in onBindViewHolder.
     */
    public LogisticsCallback callback;

    /**
     * Implemented by the hosting screen to act on the string from a tapped span.
     */
    public interface LogisticsCallback {
        void telecallback(String s);
    }
}
