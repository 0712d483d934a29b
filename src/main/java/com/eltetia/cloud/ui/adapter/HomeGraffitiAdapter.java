/*
 * Pages a fixed set of graffiti items in a ViewPager, six per page, each page being a three-column
 * GridView. The constructor pairs YunXinImageUtil.graffitiImageArrayValues with the names in
 * R.array.cloud_graffity_names by index and splits them into ChatAppend lists. instantiateItem
 * builds a grid for one list. A tap in the grid is mapped back to the item's index in the full
 * name array before it reaches the caller's ItemClick.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.ChatAppend;
import com.eltetia.cloud.utils.YunXinImageUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeGraffitiAdapter extends PagerAdapter{
    private Context context;
    private int[] graffitiImages;
    private String[] graffitiString;
    private List<List<ChatAppend>> lists;
    private ItemClick itemClickl;

    public HomeGraffitiAdapter(Context context, ItemClick itemClickl) {
        this.context = context;
        this.graffitiImages = YunXinImageUtil.graffitiImageArrayValues;
        this.graffitiString = context.getResources().getStringArray(R.array.cloud_graffity_names);
        this.itemClickl = itemClickl;



        lists=new ArrayList<>();
        lists = new ArrayList<>();
        // k is the page count, the ceiling of images / 6. For example, 13 images give 13 / 6 = 2,
        // and since 2 * 6 < 13, k becomes 3.
        int k = (graffitiImages.length / 6)  ;
        if(k*6 < graffitiImages.length) {
            k = k + 1;

        }

        for(int i = 0; i < k; i++) {

            List<ChatAppend> listATs = new ArrayList<ChatAppend>();
            for( int j = 0; j < 6; j++) {

                // The last page may be partial: with 13 images, page 2 holds only index 12.
                if( graffitiImages.length > (i*6 + j)) {
                    // The name array must be at least as long as the image array, or this indexing
                    // throws.
                    ChatAppend ats= new ChatAppend(graffitiString[i*6 + j],  graffitiImages[i*6 + j]);
                    listATs.add(ats);

                }
            }

            lists.add(listATs);

        }
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        GridView gv=new GridView(context);
        gv.setNumColumns(3);

        HomeGraffitiItemAdapter gridviewadapter=new HomeGraffitiItemAdapter(context,lists.get(position));
        gridviewadapter.setItemClickl(new HomeGraffitiItemAdapter.ItemClick() {
            @Override
            public void onItemClick(ChatAppend chatAppend) {
                // The index is that of the first name equal to the tapped item's name, so items
                // with the same name report the earlier index.
                for (int i=0;i<graffitiString.length;i++){
                    if(graffitiString[i].equals(chatAppend.getName())){
                        itemClickl.onItemClick(i);
                        break;
                    }
                }
            }

        });
        gv.setAdapter(gridviewadapter);
        // Each page is created when needed. isViewFromObject and destroyItem depend on the
        // returned object being this same GridView.
        container.addView(gv);
        return gv;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((GridView) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }

    public interface ItemClick {
        void onItemClick(int position);
    }

}
