/*
 * Shows a group's members (FriendBean) with avatar and name, in one of two modes. In normal mode a
 * tap on a row reports its index through callBack. After setDelete(true) each row shows a
 * checkbox, and a tap flips that member's choose flag and passes the member to delete. Row 0
 * counts as the owner's row when its user id matches the string given to setOwner; it then gets
 * the owner badge and no tap action. The listener from setContentClick receives both kinds of
 * action.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import java.util.ArrayList;
import java.util.List;

public class GroupMenbersAdapter extends BaseAdapter {
    private Context context;
    private List<FriendBean> menbers;
    /**
     * Package-visible receiver of both row actions, set through setContentClick.
     */
    onContentClick contentClick;
    /**
     * Read on each bind, so rows already on screen only switch mode after the list is redrawn, for
     * example through notifyDataSetChanged.
     */
    private boolean isDelete = false;
    /**
     * Compared against String.valueOf of the first member's user id, so it must use that same text
     * form; a null owner never matches.
     */
    private String owner;

    public void setContentClick(onContentClick contentClick) {
        this.contentClick = contentClick;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public GroupMenbersAdapter(Context context) {
        this.context = context;
        menbers = new ArrayList<>();
    }

    /**
     * Replaces all members. The choose flags live on the FriendBean objects themselves, so
     * selections persist if the same objects are loaded again.
     */
    public void laodData(List<FriendBean> list) {
        menbers.clear();
        menbers.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return menbers.size();
    }

    @Override
    public Object getItem(int position) {
        return menbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_group_menber_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Hidden first because a recycled row may still show the checkbox from delete mode; only
        // the delete-mode branch shows it again.
        viewHolder.checkBox.setVisibility(View.GONE);
        // The owner badge appears only on row 0, and only when that member's user id, as a string,
        // equals owner. This branch clears any click listener.
        if (i == 0 && String.valueOf(menbers.get(0).getUserId()).equals(owner)) {
            viewHolder.typeTv.setVisibility(View.VISIBLE);
            viewHolder.parentView.setOnClickListener(null);
        } else {
            viewHolder.typeTv.setVisibility(View.GONE);
            // In delete mode the checkbox is set from the member's choose flag on each bind, so a
            // recycled row never shows another member's selection.
            if (isDelete) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setChecked(menbers.get(i).isChoose());
                viewHolder.parentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is flipped before delete is called, so the listener sees the
                        // new state. For example, a member with choose false becomes true and is
                        // passed to delete; a second tap sets it back to false and passes it
                        // again.
                        menbers.get(i).setChoose(!menbers.get(i).isChoose());
                        contentClick.delete(menbers.get(i));
                        viewHolder.checkBox.setChecked(menbers.get(i).isChoose());
                    }
                });
            } else {
                // Normal mode reports only the position, not the member object.
                viewHolder.parentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        contentClick.callBack(i);
                    }
                });
            }
        }

        viewHolder.textView.setText(menbers.get(i).getName());
        // The avatar URL is the host prefix from FileHttpHelper joined directly with the member's
        // head value, cropped to a circle.
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl + menbers.get(i).getHead()).apply(new RequestOptions().optionalCircleCrop()).into(viewHolder.imageView);
        return view;
    }

    /**
     * Extends RecyclerView.ViewHolder only to hold the row's views. In this BaseAdapter it is kept
     * in the row's tag and fetched again when the row is recycled.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private ImageView imageView;
        private TextView textView,typeTv;
        private View parentView;

        public ViewHolder(View itemView) {
            super(itemView);
            typeTv = itemView.findViewById(R.id.user_type);
            // The badge text and its rounded background (5 dp radius) are set once when the row is
            // created, because they are the same for every row; getView only toggles the badge's
            // visibility.
            typeTv.setText("群主");
            typeTv.setBackground(new CommonShapeDrawable.Builder().setBackgroundColor(context.getResources().getColor(R.color.bg_color_024)).setRadius(DisplayUtils.dp2px(context, 5)).create());
            parentView = itemView.findViewById(R.id.item_parent_view);
            textView = itemView.findViewById(R.id.menber_name_tv);
            imageView = itemView.findViewById(R.id.menber_icon_im);
            checkBox = itemView.findViewById(R.id.select_box);
        }
    }

    /**
     * delete receives the member whose choose flag was just toggled; callBack receives the tapped
     * row index.
     */
    public interface onContentClick {
        void delete(FriendBean friendBean);

        void callBack(int index);
    }
}
