/*
 * RecyclerView adapter that always reports nine items, each inflated from the colour-type item
 * layout with its image view looked up. onBindViewHolder sets nothing, so every row shows the
 * layout exactly as it was inflated.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;

public class UsColorTypeAdapter  extends RecyclerView.Adapter<UsColorTypeAdapter.ColorViewHolder> {

    private Context context;

    public UsColorTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false applies the RecyclerView's layout params and
        // leaves the attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.useredstore_colortype_item, viewGroup,false);
        return new ColorViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Fixed count that does not depend on any data.
        return 9;
    }

    @Override
    public void onBindViewHolder(ColorViewHolder sortViewHolder, int i) {

    }


    public class ColorViewHolder extends RecyclerView.ViewHolder {
        private ImageView colortype_img;

        public ColorViewHolder(View itemView) {
            super(itemView);
             colortype_img=itemView.findViewById(R.id.colortype_img);
        }
    }

}
