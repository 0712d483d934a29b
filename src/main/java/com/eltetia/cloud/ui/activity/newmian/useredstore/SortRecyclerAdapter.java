/*
 * Renders sort options from two parallel arrays, showing title and description by index, and
 * highlights one row. The highlight index starts at 0 and changes only through setClickPosi, which
 * redraws all rows. A row tap is forwarded to the ClickListener set by setItemListener. The holder
 * never moves the highlight itself, so the listener decides whether to call setClickPosi.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;

public class SortRecyclerAdapter extends RecyclerView.Adapter<SortRecyclerAdapter.SortViewHolder>{
    private Context context;
    private String[] sorttitle,sortcontent;
    /**
     * Index of the highlighted row. Because it starts at 0, the first row is highlighted before
     * any call to setClickPosi, and a value outside 0..count-1 highlights nothing.
     */
    private int clickcosi= 0;
    public SortRecyclerAdapter(Context context,String[] sorttitle,String[] sortcontent)
    {
        this.context=context;
        this.sorttitle=sorttitle;
        this.sortcontent=sortcontent;
    }

    @Override
    public SortViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        //在此处进行布局的转换，以及其中控件的实例化
        View view= LayoutInflater.from(context).inflate(R.layout.useredstore_sort_item,arg0,false);
        return new SortViewHolder(view);//这里需要一个ViemHolder类型的对象
    }

    //将数据和控件绑定
    @Override
    public void onBindViewHolder(SortViewHolder sortViewHolder, int i) {
        // sortcontent is read with the same index, so it must be at least as long as sorttitle,
        // whose length sets the item count.
        sortViewHolder.title_item_sort.setText(sorttitle[i]);
        sortViewHolder.type_item_sort.setText(sortcontent[i]);
        // Both branches set the typeface and both colours because holders are recycled. Without
        // the else branch, a row once bold and orange would keep that look at another position.
        if (clickcosi == i){
            sortViewHolder.title_item_sort.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            sortViewHolder.title_item_sort.setTextColor(Color.parseColor("#ff571e"));
            sortViewHolder.type_item_sort.setTextColor(Color.parseColor("#ff571e"));
        }else{

            sortViewHolder.title_item_sort.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            sortViewHolder.title_item_sort.setTextColor(Color.parseColor("#222222"));
            sortViewHolder.type_item_sort.setTextColor(Color.parseColor("#a6a6a6"));

        }
    }
    @Override
    public int getItemCount() {

        return sorttitle.length;//返回数据的数量
    }
    //设置点击监听的时候需要
    private ClickListener click;
    public interface ClickListener {
        public void onItemClick(View view , int postion);
    }
    public void setClickPosi(int clickposition){
        clickcosi = clickposition;
        notifyDataSetChanged();
    }
    public void setItemListener(ClickListener myItemClickListener){
        this.click = myItemClickListener;
    }

    /**
     * 自定义内部类，这里需要继承RecycleView.ViewHolder类
     *
     *
     */
    public class SortViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private TextView title_item_sort;//标题
        private TextView type_item_sort;//内容
        public SortViewHolder(View itemView) {
            super(itemView);
            title_item_sort=(TextView)itemView.findViewById(R.id.title_item_sort);
            type_item_sort=(TextView)itemView.findViewById(R.id.type_item_sort);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getPosition supplies the holder's current position. The highlight stays where it is
            // unless the listener calls setClickPosi with that position.
            if(click!=null){
                click.onItemClick(view, getPosition());
            }
        }
    }

}
