/*
 * Turns the numeric choice codes of a UserDetailInfoBean into label lists for display. Each code
 * is a 1-based index into one row of arrData, and a code of 0 or less counts as unset and is
 * skipped, so a list holds only the set fields, in a fixed order. Each method reads its own group
 * of fields, and the row numbers follow each field's position in the group. sh_formatindex returns
 * the raw temper-to-matrimony codes instead of labels. A null bean gives an empty list everywhere.
 */
package com.eltetia.cloud.ui.activity.newmian.MainHomeInfo;

import com.eltetia.cloud.http.bean.UserDetailInfoBean;
import com.eltetia.cloud.utils.Common;

import java.util.ArrayList;

/**
 * 用户详情标签格式化类
 */

public class MyHomeZhuyeQueryInfoFormat {
    /**
     * 判断数据是否为空，添加到list集合中
     * @param detailinfo
     * @return
     */
    public static ArrayList<String> zy_format(UserDetailInfoBean detailinfo,String[][] arrData) {
        // Stays empty when detailinfo is null.
        ArrayList<String> mList = new ArrayList<>();
        if (detailinfo != null) {

            if (detailinfo.getMateAge()>0) {
                // Code 3 gives arrData[0][2]; a code larger than the row length throws
                // ArrayIndexOutOfBoundsException.
                mList.add(arrData[0][detailinfo.getMateAge()-1]);
            }
            if (detailinfo.getMateSex()>0) {
                mList.add(arrData[1][detailinfo.getMateSex()-1]);
            }
            if (detailinfo.getMateHeight()>0) {
                mList.add(arrData[2][detailinfo.getMateHeight()-1]);
            }
            if (detailinfo.getMateMaritalStatus()>0) {
                mList.add(arrData[3][detailinfo.getMateMaritalStatus()-1]);
            }
            if (detailinfo.getMateStudyRank()>0) {
                mList.add(arrData[4][detailinfo.getMateStudyRank()-1]);
            }
            // Region is a string converted by Common.formatNumToAddress; a result of "请选择" counts
            // as not chosen, and the conversion runs twice when it is added.
            if (detailinfo.getMateRegion()!=null&&!Common.formatNumToAddress(detailinfo.getMateRegion()).equals("请选择")) {
                mList.add(Common.formatNumToAddress(detailinfo.getMateRegion()));
            }
            if (detailinfo.getMateCharacter()>0) {
                // Row 6, not 5, because row 5 is the region's slot, which is not read from
                // arrData.
                mList.add(arrData[6][detailinfo.getMateCharacter()-1]);
            }
        }
        return mList;
    }

    /**
     * 判断数据是否为空，添加到list集合中
     * @param detailinfo
     * @return
     */
    public static ArrayList<String> xm_format(UserDetailInfoBean detailinfo,String[][] arrData) {
        ArrayList<String> mList = new ArrayList<>();
        if (detailinfo != null) {

            // Appearance group: rows 0 to 4 map appearance tag, body type, height, feature and
            // hair colour.
            if (detailinfo.getAppearanceTag()>0) {
                mList.add(arrData[0][detailinfo.getAppearanceTag()-1]);
            }
            if (detailinfo.getSomatotypes()>0) {
                mList.add(arrData[1][detailinfo.getSomatotypes()-1]);
            }
            if (detailinfo.getHeight()>0) {
                mList.add(arrData[2][detailinfo.getHeight()-1]);
            }
            if (detailinfo.getFeature()>0) {
                mList.add(arrData[3][detailinfo.getFeature()-1]);
            }
            if (detailinfo.getHaircolor()>0) {
                mList.add(arrData[4][detailinfo.getHaircolor()-1]);
            }
        }
        return mList;
    }

    /**
     * 判断数据是否为空，添加到list集合中
     * @param detailinfo
     * @return arraylist集合
     */
    public static ArrayList<Integer> sh_formatindex(UserDetailInfoBean detailinfo) {
        ArrayList<Integer> mList = new ArrayList<>();
        if (detailinfo != null) {
            // Adds all four codes, zeros included, so the list has 4 entries (or 0 for a null
            // bean) and each position always means the same field.
            mList.add(detailinfo.getTemper());
            mList.add(detailinfo.getLifeStyle());
            mList.add(detailinfo.getAppointment());
            mList.add(detailinfo.getMatrimony());
        }
        return mList;
    }


    /**
     * 判断数据是否为空，添加到list集合中
     * @param detailinfo  数据实体
     * @param arrData  标签数组
     * @return arraylist集合
     */
    public static ArrayList<String> sh_format(UserDetailInfoBean detailinfo,String[][] arrData) {
        ArrayList<String> mList = new ArrayList<>();
        if (detailinfo != null) {

            // Same four fields and row order as sh_formatindex, but unset codes are dropped.
            if (detailinfo.getTemper()>0) {
                mList.add(arrData[0][detailinfo.getTemper()-1]);
            }
            if (detailinfo.getLifeStyle()>0) {
                mList.add(arrData[1][detailinfo.getLifeStyle()-1]);
            }
            if (detailinfo.getAppointment()>0) {
                mList.add(arrData[2][detailinfo.getAppointment()-1]);
            }
            if (detailinfo.getMatrimony()>0) {
                mList.add(arrData[3][detailinfo.getMatrimony()-1]);
            }
        }
        return mList;
    }


    /**
     * 判断数据是否为null，添加到list集合中
     * @param detailinfo
     * @return arraylist集合
     */
    public static ArrayList<String> xx_format(UserDetailInfoBean detailinfo,String[][] arrData) {
        ArrayList<String> mList = new ArrayList<>();

        if (detailinfo != null) {
            // Rows 0 to 7 map blood type through life skills in the order checked here.
            if (detailinfo.getBloodType()>0) {
                mList.add(arrData[0][detailinfo.getBloodType()-1]);
            }
            if (detailinfo.getReligion()>0) {
                mList.add(arrData[1][detailinfo.getReligion()-1]);
            }
            if (detailinfo.getWorkHabits()>0) {
                mList.add(arrData[2][detailinfo.getWorkHabits()-1]);
            }
            if (detailinfo.getDrinking()>0) {
                mList.add(arrData[3][detailinfo.getDrinking()-1]);
            }
            if (detailinfo.getBigCost()>0) {
                mList.add(arrData[4][detailinfo.getBigCost()-1]);
            }
            if (detailinfo.getRomance()>0) {
                mList.add(arrData[5][detailinfo.getRomance()-1]);
            }
            if (detailinfo.getMajors()>0) {
                mList.add(arrData[6][detailinfo.getMajors()-1]);
            }
            if (detailinfo.getLifeSkills()>0) {
                mList.add(arrData[7][detailinfo.getLifeSkills()-1]);
            }
        }
        return mList;
    }

}
