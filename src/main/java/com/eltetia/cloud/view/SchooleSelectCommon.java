/*
 * Builds a bottom popup with two wheels for picking a province and then a school within it. The
 * constructor loads a school list from a bundled JSON asset and inflates the layouts. setUpViews
 * must then run to bind the wheels and fill the school wheel, and initSchoolsPopu then shows the
 * popup. Entries are matched to a province by comparing schoolId with the province wheel index
 * plus one, and each schoolObj string is split into a numeric id and a display name. Every wheel
 * change updates pro, school, schoolid and the "province-school" text read through getStrSchool.
 */
package com.eltetia.cloud.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.Schoolinfo;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchooleSelectCommon implements OnClickListener, OnWheelChangedListener {
    private WindowManager winManager;
    private int windowWidth, windowHeight;
    public PopupWindow popupSchools;
    private LayoutInflater inflaters;
    private View home_title_layout, school_view;
    private Context con;
    public TextView school_popuconfirm_cancel, school_popuconfirm_submit;
    private String strSchool;
    /**
     * pro and school are wheel indices and schoolid is the id parsed from the selected entry;
     * onClick sets pro and schoolid to -1 on cancel.
     */
    private int pro = 0, school = 0, schoolid = 0;
    private WheelView mViewProvince, mViewSchool;

    private String mCurrentProviceName;
    private String mCurrentSchoolName;

    public SchooleSelectCommon(Context con, WindowManager winManager) {
        super();
        this.con = con;
        this.winManager = winManager;
        readAsset();
        Display display = winManager.getDefaultDisplay();
        windowWidth = display.getWidth();
        windowHeight = display.getHeight();
        inflaters = LayoutInflater.from(con);
        // The title layout is used only as the anchor view passed to showAtLocation.
        home_title_layout = inflaters.inflate(R.layout.hometitle, null);
        school_view = inflaters.inflate(R.layout.school_view, null);
    }

    private void readAsset() {
        BufferedReader bf = null;
        try {
            // Lines are joined without separators, and carriage returns and tabs are stripped
            // before parsing, so the text must be one JSON object whose "school" array holds
            // objects with an int schoolId and a string schoolObj.
            InputStream is = con.getAssets().open("college_android.txt");
            bf = new BufferedReader(new InputStreamReader(is));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = bf.readLine()) != null) {
                buffer.append(line);
            }
            String jsonString = buffer.toString().replaceAll("\r", "").replaceAll("\t", "");
            try {
                // infolist is assigned only here, so an IOException while opening or reading
                // leaves it null, and a JSONException keeps the entries added before the failure.
                infolist = new ArrayList<Schoolinfo>();
                JSONObject jobj = new JSONObject(jsonString);
                JSONArray jarr = jobj.getJSONArray("school");
                for (int i = 0; i < jarr.length(); i++) {
                    info = new Schoolinfo();
                    info.setSchoolId(jarr.getJSONObject(i).getInt("schoolId"));
                    info.setSchoolObj(jarr.getJSONObject(i).getString("schoolObj"));
                    infolist.add(info);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Declared below readAsset but without initializers, so the values set during construction are
     * kept.
     */
    Schoolinfo info;
    String SchoolName;
    ArrayList<Schoolinfo> infolist;

    public void setUpViews(String title) {
        mViewProvince = (WheelView) school_view.findViewById(R.id.id_province);
        mViewSchool = (WheelView) school_view.findViewById(R.id.id_school);

        school_popuconfirm_cancel = (TextView) school_view.findViewById(R.id.school_popuconfirm_cancel);
        school_popuconfirm_submit = (TextView) school_view.findViewById(R.id.school_popuconfirm_submit);

        TextView schoolname = (TextView) school_view.findViewById(R.id.school_name);
        if (null != title && title.length() > 0) {
            schoolname.setText(title);
        }
        mViewProvince.addChangingListener(this);
        mViewSchool.addChangingListener(this);
        mViewProvince.setVisibleItems(1);
        mViewSchool.setVisibleItems(1);

        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(con, ProvincesUtils.schoolprovince));
        // updateCities fills the school wheel for the current province and sets the initial
        // selection and text before any change event.
        updateCities();
        school = mViewSchool.getCurrentItem();
        // Province index 0 matches entries with schoolId 1, index 1 matches schoolId 2, and so on.
        int p = pro + 1;
        for (int i = 0; i < infolist.size(); i++) {
            if (p == infolist.get(i).getSchoolId()) {
                SchoolName = infolist.get(school).getSchoolObj();
                // For a value like [12,"Name"], splitting on comma-quote gives "[12" and
                // "Name\"]", which become id 12 and name Name once the bracket and quote are
                // removed; the name is stored only if a quote was present.
                if (SchoolName.contains(",\"")) {
                    String splits[] = SchoolName.split(",\"");
                    if (splits[1].contains("]")) {
                        String s2 = splits[1].replace("]", "");
                        if (s2.contains("\"")) {
                            s2 = s2.replace("\"", "");
                            mCurrentSchoolName = s2;
                        }
                    }
                    if (splits[0].contains("[")) {
                        String s1 = splits[0].replace("[", "");
                        schoolid = Integer.parseInt(s1);
                    }
                }
            }
        }

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        int p = 0;
        ArrayList<String> a = new ArrayList<>();
        ArrayList<String> idb = new ArrayList<>();
        // A province change rebuilds the school list; a school change rebuilds the names and ids
        // for the current province and picks the entry at the school wheel index, so both lists
        // must follow the same order as the wheel adapter.
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewSchool) {
            pro = mViewProvince.getCurrentItem();
            school = mViewSchool.getCurrentItem();
            p = pro + 1;
            for (int i = 0; i < infolist.size(); i++) {
                if (p == infolist.get(i).getSchoolId()) {
                    SchoolName = infolist.get(i).getSchoolObj();
                    if (SchoolName.contains(",\"")) {
                        String splits[] = SchoolName.split(",\"");
                        if (splits[1].contains("]")) {
                            String s2 = splits[1].replace("]", "");
                            if (s2.contains("\"")) {
                                s2 = s2.replace("\"", "");
                                a.add(s2);
                            }
                        }
                        if (splits[0].contains("[")) {
                            String s1 = splits[0].replace("[", "");
                            idb.add(s1);
                        }
                    }
                }
            }
            // The wheel index is applied to the filtered lists, not to infolist, because the wheel
            // shows only this province's entries.
            mCurrentSchoolName = a.get(school);
            schoolid = Integer.parseInt(idb.get(school));
        }

        // Both branches end by refreshing the combined text, so getStrSchool reflects the wheels
        // even before submit.
        setStrSchool(mCurrentProviceName + "-" + mCurrentSchoolName);
    }

    private void updateCities() {
        // Stays null if no entry matches the province, in which case the adapter gets no items.
        String[] id = null;

        pro = mViewProvince.getCurrentItem();
        mCurrentProviceName = ProvincesUtils.schoolprovince[pro];

        school = mViewSchool.getCurrentItem();

        ArrayList<String> a = new ArrayList<>();
        ArrayList<String> idb = new ArrayList<>();

        int p = pro + 1;

        for (int i = 0; i < infolist.size(); i++) {
            if (p == infolist.get(i).getSchoolId()) {
                SchoolName = infolist.get(i).getSchoolObj();
                if (SchoolName.contains(",\"")) {
                    String splits[] = SchoolName.split(",\"");
                    if (splits[1].contains("]")) {
                        String s2 = splits[1].replace("]", "");
                        if (s2.contains("\"")) {
                            s2 = s2.replace("\"", "");
                            a.add(s2);
                        }
                        // The array is rebuilt after each added name, so after the loop it holds
                        // every name for the province in infolist order.
                        id = a.toArray(new String[a.size()]);
                    }
                    if (splits[0].contains("[")) {
                        String s1 = splits[0].replace("[", "");
                        idb.add(s1);
                    }
                }
            }
        }
        mViewSchool.setViewAdapter(new ArrayWheelAdapter<String>(con, id));
        // Each province change resets the school wheel to its first entry, and a.get(0) and
        // idb.get(0) then need at least one parsed entry for the province.
        mViewSchool.setCurrentItem(0);
        school = mViewSchool.getCurrentItem();
        mCurrentSchoolName = a.get(school);
        schoolid = Integer.parseInt(idb.get(school));
        System.out.println("-------mCurrentSchoolName------" + mCurrentProviceName + "/" + mCurrentSchoolName);
        setStrSchool(mCurrentProviceName + "-" + mCurrentSchoolName);
    }

    public void initSchoolsPopu() {
        // The popup is created once and reused; later calls only configure and show it again.
        if (null == popupSchools) {
            popupSchools = new PopupWindow(school_view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        popupSchools.setFocusable(true);
        popupSchools.setOutsideTouchable(true);

        // The background is fully transparent; setting a background drawable lets touches outside
        // the popup dismiss it.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupSchools.setBackgroundDrawable(dw);
        popupSchools.getBackground().setAlpha(100);
        int popX = windowWidth / 5;
        int popY = windowHeight / 2;
        // Shown at the bottom, horizontally centered, with no offset.
        popupSchools.showAtLocation(home_title_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupSchools.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    public void setPopuDismiss(PopupWindow popu) {
        if (null != popu) {
            popu.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel dismisses the popup and marks no selection: pro and schoolid become -1 and
            // the text is reset to a fixed label.
            case R.id.search_address_popuconfirm_cancel:
                setPopuDismiss(popupSchools);
                setPro(-1);
                setSchoolid(-1);
                setStrSchool("学校");
                break;
            // Submit dismisses the popup and keeps the current wheel choice as the text.
            case R.id.search_address_popuconfirm_submit:
                setPopuDismiss(popupSchools);
                setStrSchool(mCurrentProviceName + "-" + mCurrentSchoolName);
                break;

            default:
                break;
        }
    }

    public int getPro() {
        return pro;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }

    public int getSchool() {
        return school;
    }

    public void setSchool(int school) {
        this.school = school;
    }

    public String getStrSchool() {
        return strSchool;
    }

    public void setStrSchool(String strSchool) {
        this.strSchool = strSchool;
    }

    public int getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(int schoolid) {
        this.schoolid = schoolid;
    }

}
