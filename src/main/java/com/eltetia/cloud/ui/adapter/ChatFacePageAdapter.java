/*
 * Splits the face list into pages of at most 21 faces and shows each page as a grid in a
 * ViewPager. Each page creates a ChatFaceAdapter for its slice and passes it the one callback
 * given to the constructor, so taps on every page go to the same place. The pages are worked out
 * once in the constructor.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.ChatFace;

import java.util.ArrayList;
import java.util.List;

public class ChatFacePageAdapter extends PagerAdapter {

    private List<ChatFace> chatFaceS;
    private Context context;
    private ChatFaceAdapter.FaceCheckCallback faceCheckCallback;
    private int pagerSize;
    private List<List<ChatFace>> allFace;

    public ChatFacePageAdapter(List<ChatFace> chatFaceS, Context context, ChatFaceAdapter.FaceCheckCallback faceCheckCallback){
        this.chatFaceS=chatFaceS;
        this.context=context;
        this.faceCheckCallback=faceCheckCallback;
        // Rounds up: 45 faces give 45 / 21 = 2, and 42 < 45 makes it 3 pages of 21, 21 and 3; an
        // empty list gives 0 pages.
        int num=chatFaceS.size()/21;
        if(num*21<chatFaceS.size()){
            num++;
        }
        // Kept equal to allFace.size(), since the loop adds exactly num pages.
        pagerSize=num;
        allFace=new ArrayList<>();
        for(int i=0;i<num;i++){
            List<ChatFace> faces=new ArrayList<>();
            for(int j=0;j<21;j++){
                if(chatFaceS.size()>i*21+j){
                    faces.add(chatFaceS.get(i*21+j));
                }
            }
            allFace.add(faces);
        }

    }

    @Override
    public int getCount() {
        return pagerSize;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View mView = LayoutInflater.from(context).inflate(R.layout.yx_view_gridemoj_item,null);
        GridView gridView = (GridView) mView.findViewById(R.id.myGridView);
        ChatFaceAdapter adapter=new ChatFaceAdapter(allFace.get(position),context);
        gridView.setAdapter(adapter);
        // The callback is set after setAdapter but before any tap can happen, so every tap on the
        // page still reaches it.
        adapter.setCallback(faceCheckCallback);
        container.addView(mView);//添加view到ViewPager
        return mView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view==o;
    }
}
