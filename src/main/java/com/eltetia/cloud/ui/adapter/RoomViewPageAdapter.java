/*
 * Splits parallel icon and name arrays into ViewPager pages of six, each page a GridView filled by
 * RoomQuckAdapter. A click on a grid cell is translated back to its index in the full arrays and
 * passed to the OnitemClick listener, which must be set before any cell is tapped.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.eltetia.cloud.R;

import java.util.Arrays;

public class RoomViewPageAdapter extends PagerAdapter {
    private Context context;
    private int[] icons;
    private String[] names;
    OnitemClick onitemClick;

    public interface OnitemClick {
        void onItemClick(int position);
    }

    public void setOnitemClick(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    public RoomViewPageAdapter(Context context) {
        this.context = context;

    }

    public RoomViewPageAdapter(Context context, int[] icons, String[] names) {
        this.context = context;
        this.icons = icons;
        this.names = names;
    }

    @Override
    public int getCount() {
        // Gives one page per six icons, rounded up, and at least one page: 12 icons give 2 pages,
        // 13 give 3, and 0 give 1.
        if (icons.length > 0 && icons.length % 6 == 0) {
            return icons.length / 6;
        } else {
            return icons.length / 6 + 1;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the inflated page view itself as its key, so an identity
        // comparison is enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.room_viewpage_item, container, false);
        GridView gradeView = view.findViewById(R.id.grade_view);
        gradeView.setAdapter(new RoomQuckAdapter(context, icons, names));
        // With six or fewer icons, the whole arrays set just above fill the single page. Otherwise
        // the page gets the slice starting at position * 6, at most six long: with 14 icons, page
        // 2 gets indices 12 and 13.
        if (icons.length > 6) {
            //拷贝数组
            int maxPage = icons.length - position * 6 > 6 ? 6 : icons.length - position * 6;
            int[] iconCopy = Arrays.copyOfRange(icons, position * 6, position * 6 + maxPage);
            String[] nameCopy = Arrays.copyOfRange(names, position * 6, position * 6 + maxPage);
            gradeView.setAdapter(new RoomQuckAdapter(context, iconCopy, nameCopy));
        }
        gradeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // Converts a cell index on this page into an index in the full arrays; for
                // example, cell 2 on page 1 is item 8.
                onitemClick.onItemClick(position * 6 + position1);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that instantiateItem added, once the pager discards the page.
        container.removeView((View) object);
    }
}
