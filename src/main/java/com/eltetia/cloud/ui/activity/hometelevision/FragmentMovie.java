/*
 * Shows the movie section of the shared layout: it hides the television and business sections and
 * fills a top image pager and three grids (new, hot, classics) from a FindFriendUtil instance.
 * Unlike the entertainment screen, its five pager images are fixed in this class, and a page tap
 * maps its position to one of five fixed video addresses. Grid taps open WebViewActivity at the
 * matching position's address, and the more links open SortMoreActivity. A search box sends its
 * trimmed, escaped text to a search page, either through the keyboard action or through the search
 * button; onDestroyView detaches the retained view from its parent.
 */
package com.eltetia.cloud.ui.activity.hometelevision;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;

import java.util.Arrays;
import java.util.List;

public class FragmentMovie extends BaseFragment implements View.OnClickListener {

    private View view;
    private LinearLayout television_ll, business_ll, movie_ll, viewGroup;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Five fixed pager images. Their order must match the five cases in the page click handler and
     * the entries of the pager title array.
     */
    private int[] topImgArr = {
            R.mipmap.pagermovie1,
            R.mipmap.pagermovie2,
            R.mipmap.pagermovie3,
            R.mipmap.pagermovie4,
            R.mipmap.pagermovie5,
    };
    private ViewPager img_sort_top;
    private ImageView[] imageViews;
    private TextView new_more, hot_more, classics_more, search_btn;
    private EditText notice_search_edit;
    private MyGridView new_grid, hot_grid, classics_grid;
    private SortgridAdapter newadapter, hotadapter, classiceadapter;
    private LinearLayout tvsearch_linear;

    /**
     * Holds the grid and pager text arrays; entries at the same index describe the same item.
     */
    FindFriendUtil manage = new FindFriendUtil();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates afresh on every call; an existing view only has its drawing cache released
        // before it is replaced.
        if (view == null) {
            //创建、绑定图形资源
            view = inflater.inflate(R.layout.fragment_movie, container, false);
        } else {
            view.destroyDrawingCache();
            view = inflater.inflate(R.layout.fragment_movie, container, false);
        }
        initfindview(); //设置相关属性
        return view;
    }

    private void initfindview()
    {
        movie_ll = view.findViewById(R.id.movie_ll);
        television_ll = view.findViewById(R.id.television_ll);
        business_ll = view.findViewById(R.id.business_ll);
        // Only the movie section is shown. The entertainment section is not touched here and keeps
        // whatever visibility the layout gives it.
        movie_ll.setVisibility(View.VISIBLE);
        business_ll.setVisibility(View.GONE);
        television_ll.setVisibility(View.GONE);
        // 初始化列表页面
        new_more = view.findViewById(R.id.new_more);
        hot_more = view.findViewById(R.id.hot_more);
        search_btn =  view.findViewById(R.id.search_btn);
        search_btn.setOnClickListener(this);
        classics_more = view.findViewById(R.id.classics_more);
        new_more.setOnClickListener(this);
        hot_more.setOnClickListener(this);
        classics_more.setOnClickListener(this);

        notice_search_edit = view.findViewById(R.id.notice_search_edit);
        notice_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A null event comes from the keyboard's action button and searches at once. For a
                // hardware key, only the ACTION_DOWN event searches, and any other event is
                // consumed without a second search.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                search();
                return true;
            }
        });
        // 获得焦点时隐藏提示文字，失去焦点时恢复
        notice_search_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                EditText edit = (EditText) v;
                // Restoring reads the hint that was saved into the tag on focus gain, so the tag
                // must have been set by an earlier focus before focus is lost.
                if (!hasFocus) {
                    edit.setHint(edit.getTag().toString());
                } else {
                    edit.setTag(edit.getHint().toString());
                    edit.setHint("");
                }
            }
        });


        tvsearch_linear = view.findViewById(R.id.tvsearch_linear);
        tvsearch_linear.setOnClickListener(this);

//        更换轮播图
        img_sort_top = view.findViewById(R.id.img_sort_top);
        viewGroup = view.findViewById(R.id.viewGroup);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        img_sort_top.setLayoutParams(params);
        img_sort_top.setBackgroundColor(Color.BLACK);

        myPagerAdapter = new MyPagerAdapter(getActivity());
        img_sort_top.setAdapter(myPagerAdapter);

        imageViews = new ImageView[topImgArr.length];

        // One dot per fixed image: dot 0 starts filled and the rest start hollow, each with a 16
        // px left gap, giving five dots for the five images.
        for(int i = 0 ; i < topImgArr.length ; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageViews[i] = imageView ;
            if(i == 0)
                imageView.setImageResource(R.drawable.shape_television_cicle);
            else
                imageView.setImageResource(R.drawable.shape_television_cirlce_no);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if(i != 0)
                layoutParams.leftMargin = 16 ;
            imageView.setLayoutParams(layoutParams);
            viewGroup.addView(imageView);
            img_sort_top.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int arg0) {
                    // Fills the selected page's dot and empties the others; selecting page 4
                    // leaves only the last dot filled.
                    for(int i  = 0 ; i < imageViews.length ; i++){
                        imageViews[arg0].setImageResource(R.drawable.shape_television_cicle);
                        if(arg0 != i){
                            imageViews[i].setImageResource(R.drawable.shape_television_cirlce_no);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
        }

        new_grid = view.findViewById(R.id.new_grid);
        newadapter = new SortgridAdapter(getActivity(),manage.movie_newimgs,manage.movie_newtitle,manage.movie_newintro);
        new_grid.setAdapter(newadapter);
        hot_grid = view.findViewById(R.id.hot_grid);
        hotadapter = new SortgridAdapter(getActivity(),manage.movie_hotimgs,manage.movie_hottitle,manage.movie_hotintro);
        hot_grid.setAdapter(hotadapter);
        classics_grid = view.findViewById(R.id.classics_grid);
        // The classics grid takes its titles from movie_hotclassicstitle, the same array the click
        // handler reads for that grid's title.
        classiceadapter = new SortgridAdapter(getActivity(),manage.movie_classicsimgs,manage.movie_hotclassicstitle,manage.movie_classicsintro);
        classics_grid.setAdapter(classiceadapter);
        new_grid.setOnItemClickListener(mlistener);
        hot_grid.setOnItemClickListener(mlistener);
        classics_grid.setOnItemClickListener(mlistener);
    }
    AdapterView.OnItemClickListener mlistener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // For the new grid only the address is sent. The hot and classics grids also send the
            // title at the tapped position.
            switch (parent.getId()) {
                case R.id.new_grid:
                    Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
                    intent1.putExtra("URLS", manage.movie_newurl[position]);
                    startActivity(intent1);
                    break;
                case R.id.hot_grid:
                    Intent intent2 = new Intent(getActivity(), WebViewActivity.class);
                    intent2.putExtra("URLS", manage.movie_hoturl[position]);
                    intent2.putExtra("URLSNAME", manage.movie_hottitle[position]);
                    startActivity(intent2);
                    break;
                case R.id.classics_grid:
                    Intent intent3 = new Intent(getActivity(), WebViewActivity.class);
                    intent3.putExtra("URLS", manage.movie_classicsurl[position]);
                    intent3.putExtra("URLSNAME", manage.movie_hotclassicstitle[position]);
                    startActivity(intent3);
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the retained view from the container it was added to.
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // All three more links open the list screen with the same address.
            case R.id.new_more:
                Intent intent1 = new Intent(getActivity(), SortMoreActivity.class);
                intent1.putExtra("url","http://m.iqiyi.com/dianying/");
                startActivity(intent1);
                break;
            case R.id.hot_more:
                Intent intent2 = new Intent(getActivity(), SortMoreActivity.class);
                intent2.putExtra("url","http://m.iqiyi.com/dianying/");
                startActivity(intent2);
                break;
            case R.id.classics_more:
                Intent intent3 = new Intent(getActivity(), SortMoreActivity.class);
                intent3.putExtra("url","http://m.iqiyi.com/dianying/");
                startActivity(intent3);
                break;
            // Behaves exactly like the keyboard action on the search box: it toasts on blank input
            // and otherwise searches with the trimmed, escaped text.
            case R.id.search_btn:
                search();
                break;
            default:
                break;
        }
    }

    // Whitespace-only input counts as empty and shows a toast instead of searching.
    // When the search does run, the trimmed text is appended to the query URL, with
    // spaces, #, & and ? escaped.
    private void search() {
        if(TextUtils.isEmpty(notice_search_edit.getText().toString().trim())){
            ToastUtil.showToast("请输入关键字");
        }
        else{
            Intent intent = new Intent(getActivity(),WebViewActivity.class);
            // For input Tom & Jerry, trimming leaves it unchanged, the space pass gives
            // Tom%20&%20Jerry, and the ampersand pass gives Tom%20%26%20Jerry, which is appended
            // to the fixed query prefix. Characters other than these four pass through as typed.
            intent.putExtra("URLS","https://so.iqiyi.com/so/q_"+notice_search_edit.getText().toString().trim().replace(" ", "%20").replace("#", "%23").replace("&", "%26").replace("?", "%3F"));
            intent.putExtra("URLSNAME","搜索");
            startActivity(intent);
        }
    }



    // 图片轮播适配器
    class MyPagerAdapter extends PagerAdapter {
        private Context context;
        private int mChildCount = 0;

        public MyPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void notifyDataSetChanged() {
            // Stores the page count so that the next getItemPosition calls can force the live
            // pages to be recreated.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object)   {
            // Returns POSITION_NONE until the stored count runs out, so each of the five pages is
            // rebuilt once after a notify; later calls use the default answer.
            if ( mChildCount > 0) {
                mChildCount --;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return topImgArr.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Builds a cropped image view for the page, adds it to the container and returns the
            // view itself as the page key.
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (topImgArr != null && topImgArr.length > 0) {
                imageView.setImageResource(topImgArr[position]);
            }
            container.addView(imageView);
            List<String> paths = Arrays.asList(topImgArr.toString());

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Maps positions 0 to 4 onto cases 1 to 5; position 3, for instance, gives
                    // resid 4 and so the fourth fixed address. A position outside 0 to 4 leaves
                    // resid at 0, no case matches, and url stays null.
                    int resid = 0;
                    if(position == 0){
                        resid = 1;
                    }
                    else if(position == 1){
                        resid = 2;
                    }
                    else if(position == 2){
                        resid = 3;
                    }
                    else if(position == 3){
                        resid = 4;
                    }
                    else if(position == 4){
                        resid = 5;
                    }
                    // 每张轮播图对应的视频页面
                    String url = null;
                    switch (resid) {
                        case 1:
                            url = "http://www.iqiyi.com/v_19rr7mmyvw.html#vfrm=2-4-0-1";
                            break;
                        case 2:
                            url = "http://www.iqiyi.com/v_19rre3k5co.html#vfrm=2-4-0-1";
                            break;
                        case 3:
                            url = "http://www.iqiyi.com/v_19rr7p5oh8.html#vfrm=2-4-0-1";
                            break;
                        case 4:
                            url = "http://www.iqiyi.com/v_19rr7pgep4.html#vfrm=2-4-0-1";
                            break;
                        case 5:
                            url = "http://www.iqiyi.com/v_19rr8cxef4.html#vfrm=2-4-0-1";
                            break;
                    }
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("URLS", url);
                    // The title comes from the pager title array at the same position, so that
                    // array needs one entry for each of the five images.
                    intent.putExtra("URLSNAME", manage.movie_pagerintro[position]);
                    startActivity(intent);
                }
            });

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned as this page's key.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
