/*
 * A compound view with an icon, a title and a FlowLayout of CheckBox chips, one per tag. setDatas
 * records the tags, works out the selected tag and rebuilds the chips. When the title is "地区",
 * every chip shows zy_address and a click is passed to the listener's chooseAddress. Otherwise the
 * chips act as a single choice: picking one clears the others and reports through
 * removeSelectedTag and addSelectedTag, and picking the selected one again clears it. The
 * selection lives in selectedTag; the chip background, not its checked flag, shows it after a
 * click. The listener must be set before any click.
 */
package com.eltetia.cloud.ui.activity.newmian.MainHomeInfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.util.List;

/**
 * 个人主页标签选择控件
 */

public class MyZhuyeTagChooseView extends RelativeLayout {
    private static final String TAG = "MyZhuyeTagChooseView";
    /**
     * 标签数组
     */
    private String[] arrys = new String[]{};
    /**
     * An empty string means no tag is selected.
     */
    private String selectedTag = "";
    private ImageView iv_img;
    private TextView tv_title;
    private FlowLayout flowlayout;

    private LayoutInflater mInflater;
    private Context mContext;
    private MyOncheckedChangedListener mOncheckedChangedListener;
    private int drawableId;
    private String title;
    private List<String> selectedTagList;
    private String zy_address;


    public MyZhuyeTagChooseView(Context context) {
        this(context, null);
    }

    public MyZhuyeTagChooseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyZhuyeTagChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initData();
        // At this point drawableId is 0 and title is null; setDatas fills the view later.
        initVeiw(context);
    }

    private void initData() {
        mInflater = LayoutInflater.from(mContext);
    }


    public void initVeiw(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.myhome_zhuye_tag_view, this);
        iv_img = (ImageView) inflate.findViewById(R.id.iv_img);
        tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        flowlayout = (FlowLayout) inflate.findViewById(R.id.flowlayout);
        iv_img.setImageResource(drawableId);
        tv_title.setText(title);

        initFlowLayout(flowlayout, arrys);
    }

    /**
     * 初始化标签
     */
    private void initFlowLayout(final FlowLayout flowlayout, final String[] texts) {
        if (texts != null && texts.length > 0) {
            for (int i = 0; i < texts.length; i++) {
                final String text = texts[i];
                // Inflated unattached so it can be configured before addView.
                final CheckBox tv = (CheckBox) mInflater.inflate(R.layout.public_checkbox_buttton, flowlayout, false);

                // Only the initial state sets the checked flag; clicks later change only the
                // background.
                if (selectedTag.equals(text)) {
                    tv.setChecked(true);//设置样式为选中
                    tv.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                } else {
                    tv.setChecked(false);//设置样式为未选中
                }

                //地区显示及判定
                if (title.equals("地区")){
                    tv.setText(zy_address);
                }else {
                    tv.setText(text);
                }

                flowlayout.addView(tv);

                //地区添加点击事件
                if (title.equals("地区")) {
                    // "请选择" means no region chosen and gets the unchecked background; zy_address
                    // must be non-null in region mode.
                    if (zy_address.equals("请选择")){
                        tv.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
                    }else {

                        tv.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                    }

                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (title.equals("地区")) {
                                mOncheckedChangedListener.chooseAddress(tv);
                            }
                        }
                    });
                }else {
                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v){
                            // The chip's own text is compared with selectedTag to tell a new pick
                            // from a repeat.
                            String isClickTag = tv.getText().toString();
                            //点击其他标签时，取消所有标签的选中
                            for (int j = 0; j < flowlayout.getChildCount(); j++) {
                                CheckBox checkBox = (CheckBox) flowlayout.getChildAt(j);
                                if (!selectedTag.equals(isClickTag)) {

                                    mOncheckedChangedListener.removeSelectedTag(texts[j]);

                                    checkBox.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
                                }
                            }
                            // Clicking the selected tag again skips the reset loop and only clears
                            // that one tag.
                            if (selectedTag.equals(isClickTag)) {
                                //再次点击已选标签则取消选中
                                selectedTag = "";
                                tv.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
                                mOncheckedChangedListener.removeSelectedTag(isClickTag);
                            } else {
                                tv.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                                selectedTag = isClickTag;
                                mOncheckedChangedListener.addSelectedTag(selectedTag);

                            }
                        }
                    });
                }
            }
        }
    }

    public void setDatas(int imgId, String strTitle, String[] arryTag, List<String> list, String zy_address) {
        this.drawableId = imgId;
        this.title = strTitle;
        this.arrys = arryTag;
        this.selectedTagList = list;
        this.zy_address = zy_address;

        // The last tag in list that is also in arryTag wins; list must be non-null, and if nothing
        // matches, selectedTag keeps its earlier value.
        for (String tag : list) {
            for (String text : arryTag) {
                if (text.equals(tag)) {
                    selectedTag = tag;
                }
            }
        }

        iv_img.setImageResource(drawableId);
        tv_title.setText(title);
        // initFlowLayout only adds chips, so children already in flowlayout are cleared first.
        flowlayout.removeAllViews();
        initFlowLayout(flowlayout, arrys);
    }

    /**
     * Implemented by the host screen, which keeps its own list of chosen tags and opens the region
     * picker.
     */
    public interface MyOncheckedChangedListener {
        void addSelectedTag(String tag);

        void removeSelectedTag(String tag);
        void chooseAddress(CheckBox tv_address); //地区的点击事件监听
    }

    public void setMyOncheckedChangedListener(MyOncheckedChangedListener listener) {

        this.mOncheckedChangedListener = listener;

    }


    /**
     * setArrys, setTitle, setDrawableId and setSelectedTag only store values; the chips are
     * rebuilt only by setDatas.
     */
    public void setArrys(String[] arrys) {
        this.arrys = arrys;

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setSelectedTag(String selectedTag) {
        this.selectedTag = selectedTag;
    }

    public String getSelectedTag() {
        return selectedTag;
    }
}
