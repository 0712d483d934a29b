package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.ChatFace;
import com.eltetia.cloud.ui.activity.record.RecordMusicListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicTypeAdapter extends PagerAdapter {
    private Context context;
    List<List<ChatFace>> data;
    private List<ChatFace> chatFaces;
    /**
     * Maps each category title to the type code sent to the list screen. Codes do not follow
     * display order: the five classic-decade titles take 10 to 14, and the five titles after them
     * take 5 to 9.
     */
    private Map<String, Integer> map;

    public MusicTypeAdapter(Context context) {
        this.context = context;

        List<String> titles = new ArrayList<>();
        // Icons pair with titles by index, so this array must be at least as long as titles, or
        // the pairing loop throws.
        int[] imgs = new int[]{R.mipmap.sp_btn_1113, R.mipmap.sp_btn_1114, R.mipmap.sp_btn_1115, R.mipmap.sp_btn_1116,
                R.mipmap.sp_btn_1117, R.mipmap.sp_btn_1222, R.mipmap.sp_btn_1223, R.mipmap.sp_btn_1224,
                R.mipmap.sp_btn_1225, R.mipmap.sp_btn_1226, R.mipmap.sp_btn_1118, R.mipmap.sp_btn_1119,
                R.mipmap.sp_btn_1120, R.mipmap.sp_btn_1121, R.mipmap.sp_btn_1122};
        chatFaces = new ArrayList<>();
        data = new ArrayList<>();
        map = new HashMap<>();
        titles.add("热歌榜");
        titles.add("流行");
        titles.add("纯音乐");
        titles.add("摇滚");
        titles.add("神曲");
        titles.add("经典90");
        titles.add("经典80");
        titles.add("经典70");
        titles.add("经典60");
        titles.add("经典50");

        titles.add("DJ");
        titles.add("电音趴");
        titles.add("说唱");
        titles.add("国风");
        titles.add("欧美");

        map.put("热歌榜", 0);
        map.put("流行", 1);
        map.put("纯音乐", 2);
        map.put("摇滚", 3);
        map.put("神曲", 4);


        map.put("经典90", 10);
        map.put("经典80", 11);
        map.put("经典70", 12);
        map.put("经典60", 13);
        map.put("经典50", 14);


        map.put("DJ", 5);
        map.put("电音趴", 6);
        map.put("说唱", 7);
        map.put("国风", 8);
        map.put("欧美", 9);


        for (int i = 0; i < titles.size(); i++) {
            chatFaces.add(new ChatFace(imgs[i], titles.get(i)));

        }


        // Page count rounds up. With 15 categories, 15 / 8 is 1, and 1 * 8 < 15 raises it to 2
        // pages: the first holds indices 0 to 7, the second 8 to 14.
        int mItemCount = chatFaces.size() / 8;
        int itemCount = 8;
        //不足8的倍数时，剩余的条目另占一页
        if (mItemCount * itemCount < chatFaces.size()) {
            mItemCount = mItemCount + 1;
        }
        for (int i = 0; i < mItemCount; i++) {
            List<ChatFace> list = new ArrayList<>();
            for (int j = 0; j < itemCount; j++) {
                // Stops the last page early once the index passes the final category, so the
                // second page gets 7 cells, not 8.
                if (titles.size() > i * itemCount + j) {
                    list.add(chatFaces.get(i * itemCount + j));
                }
            }
            data.add(list);
        }
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page view is itself the key returned by instantiateItem, so identity comparison is
        // enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new page view and grid adapter are built each time a page is instantiated; nothing is
        // recycled.
        final View view = LayoutInflater.from(context).inflate(R.layout.adapter_music_type, null);
        GridView gridView = view.findViewById(R.id.gridView);
        List<ChatFace> pageFaces = data.get(position);
        MusicTypeItemAdapter musicTypeItemAdapter = new MusicTypeItemAdapter(pageFaces, context);
        gridView.setAdapter(musicTypeItemAdapter);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position1, long id) {
                Intent intent = new Intent(context, RecordMusicListActivity.class);
                intent.putExtra("NAME_MUSIC", pageFaces.get(position1).getFaceName());
                // The lookup is keyed by the exact title text, so a title added to the list must
                // also be added to the map with the same spelling.
                intent.putExtra("TYPE_MUSIC", map.get(pageFaces.get(position1).getFaceName()));
                context.startActivity(intent);

            }
        });
        // The page must be added to the container before it is returned, because the pager matches
        // it with isViewFromObject.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
