/*
 * Splits the chat extras list into pages of at most 8 items and shows each page as a grid in a
 * ViewPager. Every page gets its own ChatAppendAdapter, loaded with the same friend, chat type and
 * user name that were passed to the constructor. The pages are built once in the constructor, so
 * later changes to the list do not change the pages.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.ChatAppend;
import com.eltetia.cloud.http.bean.FriendBean;

import java.util.ArrayList;
import java.util.List;

public class ChatAppendPagerAdapter extends PagerAdapter {
   private List<List<ChatAppend>> lists;
   private  List<ChatAppend> chatAppends;
   private Context context;
   private FriendBean friend;
   private int chatType;
   private String userName;

    public ChatAppendPagerAdapter(List<ChatAppend> chatAppends, Context context, FriendBean friendBean, int chatType, String userName){
       this.chatAppends=chatAppends;
       this.context=context;
       this.friend=friendBean;
       this.userName=userName;
       this.chatType=chatType;
        // Rounds up: 10 items give 10 / 8 = 1, and 8 < 10 makes it 2 pages of 8 and 2; an empty
        // list gives no pages.
        int num=chatAppends.size()/8;
        if(num*8<chatAppends.size()){
            num++;
        }
        lists=new ArrayList<>();
       for(int i=0;i<num;i++){
           List<ChatAppend> appendList=new ArrayList<>();
           for(int j=0;j<8;j++){
               // The last page stops at the end of the list instead of being padded.
               if(chatAppends.size()>i*8+j){
                   appendList.add(chatAppends.get(i*8+j));
               }
           }
           lists.add(appendList);
       }

   }
    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View mView = LayoutInflater.from(context).inflate(R.layout.yx_view_appen_item,null);
        GridView gridView = (GridView) mView.findViewById(R.id.myGridView);
        // Each page builds a fresh grid adapter, so the friend, chat type and user name must be
        // set before it is used.
        ChatAppendAdapter adapter=new ChatAppendAdapter(lists.get(position),context);
        adapter.initUserBean(friend,chatType);
        adapter.setUserName(userName);
        gridView.setAdapter(adapter);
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
