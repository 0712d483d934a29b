/*
 * A tab view that inflates a title, a count label and an underline from a layout into itself, and
 * styles them from XML attributes, using resource colors when an attribute is absent. Selection
 * switches the title between a normal and a selected color and shows or hides the underline. With
 * changeAble false, the tab always renders as unselected. The index is assigned by whoever adds
 * the tab to a group and is read back when the tab is clicked.
 */
package com.eltetia.cloud.widget.tabview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;

public class TabItem extends LinearLayout {
    /**
     * Kept for inflating the layout and resolving fallback colors during init.
     */
    private Context context;
    private TextView tabNameTv;
    private TextView tabNumTv;
    private View tabLine;
    /**
     * Holds only the XML attribute text. setTabText changes the label but not this field, so
     * getTabText keeps returning the attribute value.
     */
    private String tabText;
    private int normalColor;
    private int selectorColor;
    private int lineColor;
    private int index;
    /**
     * When false, setSelect renders the unselected state whatever its argument is.
     */
    private boolean changeAble=true;
    /**
     * The layout must contain tab_title, tab_num and tab_line, or findViewById returns null and
     * the following calls on those views throw.
     */
    private int layoutId = R.layout.base_tab_item;

    public TabItem(Context context) {
        this(context,null);
    }
    public TabItem(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }
    public TabItem(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs){
        // Attributes are read by fixed index into the TabItem styleable rather than by named
        // constants, and each missing color falls back to a resource color.
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.TabItem);
        tabText = typedArray.getString(4);
        normalColor = typedArray.getColor(5,ContextCompat.getColor(context,R.color.darkgrey));
        selectorColor = typedArray.getColor(6,ContextCompat.getColor(context,R.color.title_bar_bg));
        lineColor = typedArray.getColor(3,ContextCompat.getColor(context,R.color.title_bar_bg));
        // Recycled before inflation, so the array must not be read after this point.
        typedArray.recycle();

        // attachToRoot is true, so the inflated children are added directly to this LinearLayout.
        LayoutInflater.from(context).inflate(layoutId,this,true);
        tabNameTv = findViewById(R.id.tab_title);
        tabNameTv.setText(tabText);
        tabNameTv.setTextColor(normalColor);
        tabNumTv = findViewById(R.id.tab_num);
        tabLine = findViewById(R.id.tab_line);
        tabLine.setBackgroundColor(lineColor);
    }
    public void setTabTextColor(int color){
        tabNameTv.setTextColor(color);
    }
    public void setNumColor(int color){
        tabNumTv.setTextColor(color);
    }
    public void setLineBackColor(int color){
        tabLine.setBackgroundColor(color);
    }

    public void setTabText(String text) {
        tabNameTv.setText(text);
    }
    public String getTabText(){
        return tabText;
    }

    /**
     * The count is shown as its decimal string, for example 3 becomes "3".
     */
    public void setTabCount(int count){
        tabNumTv.setText(String.valueOf(count));
    }
    public void setTabCount(String countstr){
        tabNumTv.setText(countstr);
    }

    public void setTabLineVisiable(int visiable){
        tabLine.setVisibility(visiable);
    }
    public void setTabNumVisiable(int visiable){
        tabNumTv.setVisibility(visiable);
    }

    /**
     * The tab is selected only when both check and changeAble are true. INVISIBLE keeps the line's
     * space, so the tab's height does not change when it is deselected.
     */
    public void setSelect(boolean check){
        if (check&&changeAble){
            setTabTextColor(selectorColor);
            setTabLineVisiable(VISIBLE);
        }else {
            setTabLineVisiable(INVISIBLE);
            setTabTextColor(normalColor);
        }
    }

    public int getNormalColor() {
        return normalColor;
    }

    /**
     * Only stores the color, which takes effect on the next setSelect call.
     */
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getSelectorColor() {
        return selectorColor;
    }

    /**
     * Also repaints the underline, so the line follows the selected color. The title picks up the
     * new color on the next setSelect.
     */
    public void setSelectorColor(int selectorColor) {
        this.selectorColor = selectorColor;
        setLineBackColor(selectorColor);
    }

    public void setChangeAble(boolean changeAble) {
        this.changeAble = changeAble;
    }
    public int getIndex() {
        return index;
    }
    /**
     * TabUtils.addTab sets this to the tab's position in its list.
     */
    public void setIndex(int index) {
        this.index = index;
    }
}
