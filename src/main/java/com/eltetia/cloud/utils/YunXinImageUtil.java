package com.eltetia.cloud.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.eltetia.cloud.http.bean.ChatFace;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情、涂鸦、公告图标。
 * 文字里的表情写作 "[名称]"（见 FACE_NAMES），显示时由 addSmiles 换成对应图标。
 * 图标暂用系统自带的图片占位，换成正式表情图时只需替换下面的数组（顺序与名称一一对应）。
 */
public class YunXinImageUtil {

    /** 表情名称，下标即表情编号 */
    public static final String[] FACE_NAMES = {
            "[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]", "[流泪]", "[害羞]",
            "[闭嘴]", "[睡]", "[大哭]", "[尴尬]", "[发怒]", "[调皮]", "[呲牙]",
            "[惊讶]", "[难过]", "[酷]", "[冷汗]", "[抓狂]", "[吐]", "[偷笑]",
            "[可爱]", "[白眼]", "[傲慢]", "[饥饿]", "[困]", "[惊恐]", "[流汗]",
            "[憨笑]", "[奋斗]", "[疑问]", "[嘘]", "[晕]", "[衰]", "[再见]",
            "[擦汗]", "[鼓掌]", "[坏笑]", "[委屈]", "[亲亲]", "[可怜]", "[爱心]"
    };

    /** 表情图标，与 FACE_NAMES 一一对应 */
    public static final int[] icons = {
            android.R.drawable.star_big_on, android.R.drawable.star_big_off, android.R.drawable.btn_star_big_on,
            android.R.drawable.btn_star_big_off, android.R.drawable.star_on, android.R.drawable.star_off,
            android.R.drawable.presence_online, android.R.drawable.presence_offline, android.R.drawable.presence_away,
            android.R.drawable.presence_busy, android.R.drawable.presence_invisible, android.R.drawable.ic_dialog_alert,
            android.R.drawable.ic_dialog_info, android.R.drawable.ic_dialog_email, android.R.drawable.ic_dialog_map,
            android.R.drawable.ic_dialog_dialer, android.R.drawable.ic_lock_idle_alarm, android.R.drawable.ic_lock_lock,
            android.R.drawable.ic_lock_power_off, android.R.drawable.ic_lock_silent_mode, android.R.drawable.ic_lock_silent_mode_off,
            android.R.drawable.ic_menu_add, android.R.drawable.ic_menu_agenda, android.R.drawable.ic_menu_call,
            android.R.drawable.ic_menu_camera, android.R.drawable.ic_menu_close_clear_cancel, android.R.drawable.ic_menu_compass,
            android.R.drawable.ic_menu_delete, android.R.drawable.ic_menu_edit, android.R.drawable.ic_menu_gallery,
            android.R.drawable.ic_menu_help, android.R.drawable.ic_menu_info_details, android.R.drawable.ic_menu_manage,
            android.R.drawable.ic_menu_mapmode, android.R.drawable.ic_menu_month, android.R.drawable.ic_menu_mylocation,
            android.R.drawable.ic_menu_myplaces, android.R.drawable.ic_menu_preferences, android.R.drawable.ic_menu_recent_history,
            android.R.drawable.ic_menu_rotate, android.R.drawable.ic_menu_save, android.R.drawable.ic_menu_search
    };

    /** 涂鸦图片，与 R.array.cloud_graffity_names / cloud_graffity_names_values 一一对应 */
    public static final int[] graffitiImageArray = {
            android.R.drawable.ic_menu_gallery, android.R.drawable.ic_menu_camera, android.R.drawable.ic_menu_compass,
            android.R.drawable.ic_menu_mapmode, android.R.drawable.ic_menu_myplaces, android.R.drawable.ic_menu_today,
            android.R.drawable.ic_menu_week, android.R.drawable.ic_menu_month, android.R.drawable.ic_menu_view,
            android.R.drawable.ic_menu_slideshow, android.R.drawable.ic_menu_sort_by_size, android.R.drawable.ic_menu_zoom
    };

    /** 涂鸦选择面板用的图片（同 graffitiImageArray） */
    public static final int[] graffitiImageArrayValues = graffitiImageArray;

    /** 公告分类图标 */
    public static final int[] getnoticeIcon = {
            android.R.drawable.ic_dialog_info, android.R.drawable.ic_dialog_alert, android.R.drawable.ic_dialog_email,
            android.R.drawable.ic_dialog_map, android.R.drawable.ic_menu_agenda, android.R.drawable.ic_menu_call,
            android.R.drawable.ic_menu_camera, android.R.drawable.ic_menu_gallery, android.R.drawable.ic_menu_help,
            android.R.drawable.ic_menu_info_details
    };

    private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");

    /**
     * 表情面板的数据：编号 + 名称
     */
    public static List<ChatFace> createFaceDatas() {
        List<ChatFace> faces = new ArrayList<>();
        for (int i = 0; i < FACE_NAMES.length; i++) {
            faces.add(new ChatFace(i, FACE_NAMES[i]));
        }
        return faces;
    }

    /**
     * 把文字里的表情名称换成图标
     *
     * @return 是否替换了表情
     */
    public static boolean addSmiles(Context context, Spannable spannable) {
        boolean hasChanges = false;
        Matcher matcher = FACE_PATTERN.matcher(spannable);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        while (matcher.find()) {
            int index = indexOf(matcher.group());
            if (index < 0) {
                continue;
            }
            // 已有表情图标的位置不再重复设置
            boolean set = true;
            for (ImageSpan span : spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class)) {
                if (spannable.getSpanStart(span) >= matcher.start() && spannable.getSpanEnd(span) <= matcher.end()) {
                    spannable.removeSpan(span);
                } else {
                    set = false;
                    break;
                }
            }
            if (set) {
                Drawable drawable = context.getResources().getDrawable(icons[index]);
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasChanges = true;
            }
        }
        return hasChanges;
    }

    private static int indexOf(String name) {
        for (int i = 0; i < FACE_NAMES.length; i++) {
            if (FACE_NAMES[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
