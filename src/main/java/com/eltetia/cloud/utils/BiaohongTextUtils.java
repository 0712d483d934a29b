/*
 * Builds HTML in which each keyword occurrence is wrapped in a red font tag. addChild finds the
 * earliest non-empty keyword, appends the text before it and the wrapped keyword to resStr, then
 * calls itself on the rest. inputs is shared by the recursion and loses keywords that no longer
 * appear.
 */
package com.eltetia.cloud.utils;

import java.util.List;

public class BiaohongTextUtils {

    /**
     * 传递的是转为html string的temp和要高亮的数组。
     * 未出现在temp中的项会从inputs中移除。
     * @param temp
     * @param inputs
     * @param resStr
     * @return
     */
    public static StringBuffer addChild(String temp, List<String> inputs, StringBuffer resStr) {
        String target = "";
        int length = temp.length();	//记下初始大小

        int tem;
        // Going backwards lets remove(i) run without skipping items; on equal start positions the
        // higher index wins, so for "abc" with ["a","ab"], "ab" is marked.
        for (int i = inputs.size() - 1; i >= 0; i--) {
            tem = temp.indexOf(inputs.get(i));
            if (tem == -1) {
                inputs.remove(i);
            } else if (tem < length && !inputs.get(i).isEmpty()) {	//如果这个比上一个小，标记这个。
                length = tem;
                target = inputs.get(i);	//startIndex最小的地方
            }
        }
        // length unchanged means no non-empty keyword was found, so the rest of the text is
        // appended as is and the recursion stops.
        if (length == temp.length()) {

            StringBuilder tempB = new StringBuilder();
            for (int a = 0; a < temp.length(); a++) {
                tempB.append(temp.charAt(a));
            }
            String tempStr = tempB.toString();
            resStr.append(tempStr);
        } else {

            resStr.append(temp.substring(0, length));
            resStr.append("<font color='#FF0000'>" + temp.substring(length, length + target.length()) + "</font>");
            // For "xaybz" with [a, b] the result is "x<font color='#FF0000'>a</font>y<font
            // color='#FF0000'>b</font>z".
            addChild(temp.substring(length + target.length(), temp.length()), inputs, resStr);
        }

        return resStr;
    }
}
