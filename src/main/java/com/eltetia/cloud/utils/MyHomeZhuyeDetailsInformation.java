/*
 * Holds static lookup tables for four question groups: each group pairs a title array with a tag
 * array, whose rows are the choosable answers, and with an image resource array. Within a group
 * the three arrays have equal length: seven for group 1, five for group 2, four for group 3 and
 * eight for group 4. So index i of a title, of its tag row and of its image line up. Every array
 * is public, static and mutable, so a change made through any reference is seen by all readers.
 */
package com.eltetia.cloud.utils;

import com.eltetia.cloud.R;

public class MyHomeZhuyeDetailsInformation {

    /**
     * Seven images, one per title1 entry. Some resources reappear in other groups: 252 and 249 are
     * also in imgId2 and imgId3, and 246 and 257 are in imgId3 and imgId4.
     */
    public static int[] imgId1 = {
            R.mipmap.bjxxzl_image_257,
            R.mipmap.bjxxzl_image_263,
            R.mipmap.bjxxzl_image_252,
            R.mipmap.bjxxzl_image_249,
            R.mipmap.bjxxzl_image_264,
            R.mipmap.bjxxzl_image_265,
            R.mipmap.bjxxzl_image_246,

    };
    public static int[] imgId2 = {

            R.mipmap.bjxxzl_image_250,
            R.mipmap.bjxxzl_image_251,
            R.mipmap.bjxxzl_image_252,
            R.mipmap.bjxxzl_image_253,
            R.mipmap.bjxxzl_image_254,

    };
    public static int[] imgId3 = {

            R.mipmap.bjxxzl_image_246,
            R.mipmap.bjxxzl_image_247,
            R.mipmap.bjxxzl_image_248,
            R.mipmap.bjxxzl_image_249,

    };
    public static int[] imgId4 = {
            R.mipmap.bjxxzl_image_255,
            R.mipmap.bjxxzl_image_256,
            R.mipmap.bjxxzl_image_257,
            R.mipmap.bjxxzl_image_258,
            R.mipmap.bjxxzl_image_259,
            R.mipmap.bjxxzl_image_260,
            R.mipmap.bjxxzl_image_261,
            R.mipmap.bjxxzl_image_262,

    };


    /**
     * The trailing comma adds no element, so the length stays seven and matches tagData1 and
     * imgId1.
     */
    public static String[] title1 = {"年龄", "性别", "身高", "婚姻状况", "学历", "地区", "你希望她具备哪些性格？",};
    public static String[] title2 = {"相貌", "体型", "身高", "脸型", "发色"};
    public static String[] title3 = {"那些话描述你的性格最合适？", "你平时的兴趣爱好是什么？", "你喜欢的约会方式是怎样的？", "你的婚姻观念是这样的？"};
    public static String[] title4 = {"血型", "宗教信仰", "作息时间", "饮酒吸烟", "最大消费", "制作浪漫", "专业类型", "生活技能"};

    /**
     * Row order follows title1. The sixth row, for region, holds only a single space, so it offers
     * one blank choice and not a real list.
     */
    public static String[][] tagData1 = {

            {
                    "18-29岁", "30-39岁", "40-49岁", "50-59岁",
                    "60-69岁", "70岁以上"

            },
            {
                    "男", "女"
            },
            {
                    "139以下", "140-149", "150-159", "160-169",
                    "170-179", "180-189", "190以上",
            },
            {
                    "已婚", "未婚", "离异", "丧偶"

            },

            {
                    "小学", "初中","高中", "大专", "本科", "硕士", "博士", "博士后"
            },
            {
                    " "

            },
            {
                    "性格开朗", "理性智慧", "乐观积极", "悲观消极", "内向害羞", "天真可爱", "大大咧咧", "仔细认真", "感性冲动", "温柔贤惠", "浪漫迷人", "时尚女郎"

            },
    };
            /**
             * Row order follows title2. The third row repeats the height ranges of tagData1, so
             * any change to the ranges must be made in both places.
             */
            public static String[][]tagData2={

            {
                    "屌丝", "文质彬彬", "西部牛仔", "阳光帅气", "风度翩翩", "成熟魅力", "健壮高大", "朴实无华", "内敛酷男"

            },
    {
        "苗条", "均匀", "高挑", "丰满", "健壮", "魁梧"

    },
    {
        "139以下", "140-149", "150-159", "160-169",
            "170-179", "180-189", "190以上",
    },
    {
        "圆脸型", "方脸型", "长脸型", "瓜子脸型", "鸭蛋脸型", "国字脸型", "三角脸型", "菱形脸型"

    },
    {
        "黑色头发", "金色头发", "褐色头发", "栗色头发", "灰色头发", "红色头发", "白色头发", "挑染", "光头"

    },

};
/**
 * Four rows, matching the four title3 questions and the four images in imgId3.
 */
public static String[][] tagData3={

    {
        "外向豪放", "精明睿智", "乐观积极", "悲观消极", "温文尔雅", "童心未泯", "仔细谨慎", "感性冲动", "稳重顾家", "风趣幽默", "浪漫迷人", "时尚男型"

    },
    {
        "购物", "泡吧", "旅行", "宅家里", "健身", "早睡早起", "熬夜", "睡觉", "玩游戏", "音乐会"

    },

    {
        "烛光晚餐", "喝咖啡", "AA制", "假期旅行", "逛公园", "看电影", "游乐场", "音乐家", "K歌", "野营"

    },

    {
        "两情相悦", "一见钟情", "门当户对", "闪婚", "同舟共济", "嫁入豪门"

    }
};
/**
 * Eight rows, in title4 order: blood type, religion, schedule, drinking and smoking, spending,
 * romance, profession and skills.
 */
public static String[][] tagData4={

    {
        "A型", "B型", "AB型", "O型"
    },
    {
        "基督教", "天主教", "佛教", "道教", "伊斯兰教"

    },
    {
        "早睡早起", "经常熬夜", "总是早起", "偶尔懒散", "没有规律"

    },
    {
        "不喝酒", "不吸烟", "偶尔喝酒", "偶尔吸烟", "离不开酒", "烟瘾很大", "讨厌吸烟", "讨厌喝酒"

    },

    {
        "美食消费", "服装消费", "娱乐消费", "出行消费", "交友消费", "文化消费", "教育消费"
    },

    {
        "经常浪漫", "偶尔浪漫", "从不浪漫", "讨厌浪漫", "无所谓浪漫"

    },
    {
        "文化类", "IT", "制造类", "服务类", "艺术类", "教育类", "商务类", "金融类"
    },
    {
        "交朋友", "上网", "理财", "烹饪", "健康运动", "文化艺术", "减肥", "社交活动"
    },

    };
}
