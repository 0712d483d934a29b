/*
 * Feeds a RecyclerView of pharmacy rows in the cook-house video layout, showing name, type,
 * formatted distance, total score and an address. loadDate only appends, so rows already shown
 * keep their positions and only the new range is announced. Each bind captures its bean for the
 * click on the right-hand view, which opens the detail screen with that bean.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.PharmacyBean;
import com.eltetia.cloud.ui.activity.homestep.pharmacy.PharmacyDetailActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.NumberUtil;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

public class PharmcyVideoPreviewAdapter extends RecyclerView.Adapter<PharmcyVideoPreviewAdapter.ViewHolder> {
    private int type;
    private Context context;
    private List<PharmacyBean> data;
    private int detail;

    public int getType() {
        return type;
    }


    public void setDetail(int detail) {
        this.detail = detail;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PharmcyVideoPreviewAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    /**
     * Adds to the end instead of replacing. An empty list is ignored, so no empty range is
     * announced. With 5 rows and 3 new ones, data grows to 8 and the insert is reported at
     * position 5 for 3 items.
     */
    public void loadDate(List<PharmacyBean> d) {
        if (d.size() != 0) {
            data.addAll(d);
            notifyItemRangeInserted(data.size() - d.size(), d.size());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cook_house_video, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Kept final so the click listener below opens the bean bound here.
        final PharmacyBean cookbean = data.get(i);
        viewHolder.nameTv.setText(cookbean.getPharmacyName());
        viewHolder.typeTv.setText(cookbean.getType());
        long distance = cookbean.getDistance();
        // The raw distance goes to NumberUtil.getDoubleNum as is, without the km/m bands of the
        // other pharmacy cards.
        viewHolder.distanceTv.setText(NumberUtil.getDoubleNum(distance));
        // Uses the total score, where the other pharmacy cards use the average score.
        viewHolder.ratingBar.setRating(cookbean.getTotalScore());
        // As in the list card, a new presenter is given the coordinates and the address view on
        // each bind.
        new CookHousePresenter().getAdress(data.get(i).getLat(), data.get(i).getLon(), viewHolder.adressTv);


        viewHolder.rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PharmacyDetailActivity.class);
                // The bean is put straight into the intent under "PharmacyBean", without a Bundle.
                intent.putExtra("PharmacyBean", cookbean);
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row's views once, when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private PLVideoTextureView videoView;
        private View view;
        private TextView nameTv;
        private TextView typeTv;
        private TextView distanceTv;
        private RatingBar ratingBar;
        public TextView adressTv;
        private View rightView;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.cook_linear);
            nameTv = itemView.findViewById(R.id.name_tv);
            typeTv = itemView.findViewById(R.id.type_tv);
            rightView = itemView.findViewById(R.id.right_view);
            distanceTv = itemView.findViewById(R.id.tv_distance);
            ratingBar = itemView.findViewById(R.id.rb_level);
            adressTv = itemView.findViewById(R.id.adress_tv);

        }
    }
}
