/*
 * Fills a grid of emoji faces, taking each image from YunXinImageUtil.icons by the face's id. A
 * tap hands the face's name and id to the FaceCheckCallback, if one is set. ChatFacePageAdapter
 * creates one of these per page and sets its callback.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.ChatFace;
import com.eltetia.cloud.utils.YunXinImageUtil;

import java.util.List;

public class ChatFaceAdapter extends BaseAdapter {

    private List<ChatFace> chatFaceS;
    private Context context;
    private FaceCheckCallback faceCheckCallback;

    public ChatFaceAdapter(List<ChatFace> chatFaceS,Context context){
        this.chatFaceS=chatFaceS;
        this.context=context;
    }

    public void setCallback(FaceCheckCallback faceCheckCallback) {
        this.faceCheckCallback = faceCheckCallback;
    }

    @Override
    public int getCount() {
        return chatFaceS.size();
    }

    @Override
    public Object getItem(int position) {
        return chatFaceS.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        View view;
        if(convertView == null) {
            holder = new ViewHolder();
            view=LayoutInflater.from(context).inflate(R.layout.yx_chatface_grid_item, null);
            holder.image = (ImageView)view.findViewById(R.id.gridImage);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
            view=convertView;
        }
        // The face id is used as an index into the icons array, so it must be from 0 to
        // icons.length - 1, or an ArrayIndexOutOfBoundsException is thrown.
        holder.image.setImageResource(YunXinImageUtil.icons[chatFaceS.get(position).getFaceId()]);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until setCallback has been given a callback.
                if(faceCheckCallback!=null){
                    faceCheckCallback.faceCheckCallbcak(chatFaceS.get(position).getFaceName(),chatFaceS.get(position).getFaceId());
                }

            }
        });
        return view;
    }


    class ViewHolder{
        ImageView image=null;
        /**
         * Never assigned in this adapter; only image is used.
         */
        TextView name=null;
    }

    public interface FaceCheckCallback{
        void faceCheckCallbcak(String name,int id);
    }
}
