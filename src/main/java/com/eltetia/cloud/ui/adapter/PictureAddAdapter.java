/*
 * Shows a numbered grid of picked pictures in a RecyclerView, each cell with a position label, a
 * thumbnail, a delete icon and a background image. All binding happens in the payload overload of
 * onBindViewHolder. A full bind sets the label and loads the picture, either from the image host
 * or from a local file. A NOTIFY_TV payload only rewrites the label. Taps on the delete icon and
 * on the whole cell go to the MyClickListener handed to each holder when it is created.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;

import java.io.File;
import java.util.List;

public class PictureAddAdapter extends RecyclerView.Adapter<PictureAddAdapter.ViewHolder> {
    private List<String> loadimgList;
    private Context context;
    /**
     * Payload value that asks for a label-only rebind: when a change notification carries this
     * Integer as its first payload, the picture is not reloaded and only the 1-based number is
     * rewritten.
     */
    public static final int NOTIFY_TV = 10087;
    private MyClickListener listener;

    public PictureAddAdapter(List<String> loadim, Context context, MyClickListener listener) {
        this.loadimgList = loadim;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Uses the position itself as the id, so an id belongs to a cell slot rather than to a
     * particular picture.
     */
    @Override
    public long getItemId(int position) {
        System.out.println("------getItemId--------" + position);
        return position;
    }


    @Override
    public int getItemCount() {
        return loadimgList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the item's layout parameters
        // resolve while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_img, parent, false);
        return new ViewHolder(view, viewType, listener);
    }

    /**
     * 对RecyclerView中的数据和View进行绑定, 这里是针对部分UI刷新。
     * 根据position获取list中的对象，然后用get方法获取值、改变UI
     * position代表当前item的位置
     *
     * @param holder
     * @param position
     * @param payloads
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The super call forwards to the empty two-argument overload below, so everything a cell
        // shows is set in this method.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            // Labels are 1-based, so position 0 shows "1".
            holder.mTextView.setText("" + (position + 1));
            // A path containing one of these image/ folder segments is treated as a server path
            // and prefixed with the image host and a slash, so image/hotel/a.jpg becomes
            // imghostUrl + "/image/hotel/a.jpg". Any other string is opened as a local File. Both
            // branches center-crop and round the corners by 25 pixels.
            if (loadimgList.get(position).contains("image/ehome") || loadimgList.get(position).contains("image/travel")
                    || loadimgList.get(position).contains("image/ips") || loadimgList.get(position).contains("image/activity")
                    || loadimgList.get(position).contains("image/todayNews") || loadimgList.get(position).contains("image/homeShop")
                    || loadimgList.get(position).contains("image/floorShop") || loadimgList.get(position).contains("image/hotel")
                    || loadimgList.get(position).contains("image/community") || loadimgList.get(position).contains("image/drugs")
                    || loadimgList.get(position).contains("image/doorwayBusiness")) {
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + loadimgList.get(position))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                        .into(holder.img_item);
            } else {
                Glide.with(context).load(new File(loadimgList.get(position)))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                        .into(holder.img_item);
            }
        } else {
            // Only the first payload is examined, and only an Integer equal to NOTIFY_TV acts; any
            // other payload leaves the cell as it was.
            if (payloads.size() > 0 && payloads.get(0) instanceof Integer) {
                if (((Integer) payloads.get(0)).intValue() == NOTIFY_TV) {
                    holder.mTextView.setText("" + (position + 1));
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    /**
     * Sets the background image of a holder the caller already has; together with
     * setitembackground2 it lets a caller switch a cell between two backgrounds.
     */
    public void setitembackground(ViewHolder viewHolder) {
        viewHolder.background_img.setBackgroundResource(R.mipmap.zc_img_1057);
    }

    public void setitembackground2(ViewHolder viewHolder) {
        viewHolder.background_img.setBackgroundResource(R.mipmap.zc_img_1055);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        // 每个Item的UI引用
        public TextView mTextView;
        public ImageView img_item;
        public ImageView item_delete;
        public ImageView background_img;
        private MyClickListener listenercall;

        /**
         * The listener is stored per holder, so setListener or setItemListener only reaches
         * holders created after the call; viewType is passed in but not read.
         */
        public ViewHolder(View view, int viewType, final MyClickListener listener) {
            super(view);
            this.listenercall = listener;
            mTextView = (TextView) view.findViewById(R.id.img_num);
            img_item = (ImageView) view.findViewById(R.id.img_item);
            item_delete = (ImageView) view.findViewById(R.id.item_delete);
            background_img = (ImageView) view.findViewById(R.id.background_img);

            item_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listenercall != null) {
                        // getPosition is read at tap time, so the listener gets the cell's current
                        // layout position rather than the one it was bound at.
                        listenercall.onClick(v, getPosition());
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listenercall != null) {
                        // A tap anywhere else on the cell goes to onitemCliak; the delete icon has
                        // its own listener, so taps on it go to onClick instead.
                        listenercall.onitemCliak(v, getPosition());
                    }
                }
            });
        }
    }

    public void setListener(MyClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback pair for the two tap targets of a cell: onClick for the delete icon, onitemCliak
     * for the cell itself.
     */
    public interface MyClickListener {
        void onClick(View v, int position);

        void onitemCliak(View v, int position);
    }

    public void setItemListener(MyClickListener listener) {
        this.listener = listener;
    }
}
