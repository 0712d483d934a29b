/*
 * Offers a fixed palette of 16 colour swatches, each drawn as a white-edged oval, and reports the
 * tapped swatch to a listener. checkIndex names the one swatch shown enlarged. A tap stores the
 * new index, rebinds all swatches so the old one shrinks back, then calls onTextSelected. reset
 * returns the mark to the first swatch.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.utils.DisplayUtils;

public class SpectalTextAdapter extends RecyclerView.Adapter<SpectalTextAdapter.ViewHolder> {
    private Context context;
    /**
     * These are colour resource ids, not resolved colours. Row i uses colors[i], so the item count
     * is the array length.
     */
    public static int[] colors = new int[]{
            R.color.special_text1,
            R.color.special_text2,
            R.color.special_text3,
            R.color.special_text4,
            R.color.special_text5,
            R.color.special_text6,
            R.color.special_text7,
            R.color.special_text8,
            R.color.special_text9,
            R.color.special_text10,
            R.color.special_text11,
            R.color.special_text12,
            R.color.special_text13,
            R.color.special_text14,
            R.color.special_text15,
            R.color.special_text16

    };
    OnTextSelectorListener listener;
    /**
     * Starts at 0, so the first swatch is enlarged before any tap.
     */
    int checkIndex = 0;

    public SpectalTextAdapter(OnTextSelectorListener textSelectorListener, Context context) {
        listener = textSelectorListener;
        this.context=context;

    }

    @Override
    public SpectalTextAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_text,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // A new drawable is built on each bind, so no swatch shares background state with another.
        GradientDrawable drawable=new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setCornerRadius(DisplayUtils.dp2px(context,1.5f));
        // The white stroke is 1.5dp, converted to pixels for this context's density.
        drawable.setStroke(DisplayUtils.dp2px(context,1.5f), ContextCompat.getColor(context,R.color.white));
        drawable.setColor(ContextCompat.getColor(context,colors[i]));
        viewHolder.textView.setBackground(drawable);
        if(checkIndex==i){
            // Scales from 1.0 to 1.5 around the view's centre over 500 ms. setFillAfter keeps the
            // swatch at 1.5 after the animation ends.
            android.view.animation.ScaleAnimation anim=new ScaleAnimation(1.0f,1.5f,1.0f,1.5f,
                    Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            anim.setDuration(500);
            anim.setFillAfter(true);
            viewHolder.textView.startAnimation(anim);
        }else{
            // Recycled views may carry the enlarged state from another position, so swatches that
            // are not marked drop it.
            viewHolder.textView.clearAnimation();
        }
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkIndex=i;
                notifyDataSetChanged();
                // The listener receives a resource id such as R.color.special_text3, so it has to
                // resolve the id, for example with ContextCompat.getColor, before using it as a
                // colour.
                listener.onTextSelected(colors[i]);
            }
        });
    }
    public void reset(){
        // Index 0 is the default swatch, matching the initial value of checkIndex.
        checkIndex=0;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return colors.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.TextView);
        }
    }
    public interface OnTextSelectorListener{
        void onTextSelected(int color);
    }
}
