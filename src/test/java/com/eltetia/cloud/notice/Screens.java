package com.eltetia.cloud.notice;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.othernotice.OtherNoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.othernotice.OtherNoticePublishActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/** What the classifieds tests share: the way into the hub, and the texts a list's rows show. */
public final class Screens {

    private Screens() {
    }

    /** The home tab's notice bar opens the classifieds hub (需求汇), as NewMainFragment does. */
    static NoticeDetailActivity hub(MainActivity main) {
        AppTestCase.leaveOutdoor(main);
        AppTestCase.waitUntil("the home tab", () -> main.findViewById(R.id.noticemain_rela) != null);
        AppTestCase.click(main, R.id.noticemain_rela);
        return AppTestCase.next(main, NoticeDetailActivity.class);
    }

    /** 设置 → 退出登录, then 新用户注册 → 手机号注册 for a second neighbour on the same phone. Returns the main screen. */
    static MainActivity registerAnother(String phone) {
        return AppTestCase.registerAnother(phone, "abc12345");
    }

    /** Picks one of the hub's category tabs (R.array.notice_zhuye_btn). */
    static void tab(NoticeDetailActivity hub, int position) {
        ((TabLayout) hub.findViewById(R.id.tv_sort_txt)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts an "other" notice from the hub's 其他 tab, as a user does, and returns that tab's list screen. */
    static OtherNoticeDetailActivity postOther(NoticeDetailActivity hub, String title, String content) {
        tab(hub, 9);
        OtherNoticeDetailActivity list = AppTestCase.next(hub, OtherNoticeDetailActivity.class);
        AppTestCase.click(list, R.id.publish_notice);
        OtherNoticePublishActivity publish = AppTestCase.next(list, OtherNoticePublishActivity.class);
        AppTestCase.type(publish, R.id.et_other_titile, title);
        AppTestCase.type(publish, R.id.et_other_content, content);
        AppTestCase.click(publish, R.id.btn_other_publish);
        AppTestCase.waitUntil("the publish answer", publish::isFinishing);
        shadowOf(list).receiveResult(publish.getIntent(), 0, null);
        return list;
    }

    /**
     * A house (roomState 0 for sale, 1 to rent, 2 wanted) as its poster's app keeps it, with every field its form sends;
     * publishing one through its form is RentingHouseTest's and SellHouseTest's.
     */
    public static void postHouse(int roomState, String title) {
        AppTestCase.send("POST", "ips-api/addRentAhouse", "{\"roomState\":" + roomState + ",\"title\":\"" + title + "\",\"formulation\":\"\","
                + "\"picture\":\"\",\"videoUrl\":\"\",\"videoCover\":\"\",\"villageName\":\"翠湖花园\",\"province\":1,\"city\":3,\"district\":0,"
                + "\"lat\":39.9,\"lon\":116.4,\"houseNumber\":\"3\",\"houseCompany\":0,\"unitNumber\":\"2\",\"unitCompany\":0,\"roomNumber\":\"501\","
                + "\"water\":\"\",\"electricity\":\"\",\"coalGas\":\"\",\"residence\":2,\"livingRoom\":1,\"toilet\":1,\"housingArea\":\"89\","
                + "\"roomType\":0,\"orientation\":0,\"renovation\":0,\"rentalType\":-1,\"bedroomType\":0,\"houseType\":0,\"expectedPrice\":1060.0,"
                + "\"paymentMethod\":0,\"leaseDuration\":0,\"lookHomeTime\":0,\"realName\":\"李明\",\"phone\":\"13912345678\",\"elevator\":0,"
                + "\"propertyFee\":0,\"heatingCost\":0,\"floor\":0,\"totalFloor\":18,\"furnitured\":\"床\",\"otherMatter\":\"无\",\"rentableTime\":\"\","
                + "\"combinationInfor\":\"翠湖花园3号楼2单元501室\",\"houseUseTo\":0,\"houseCategory\":0}");
    }

    /** A photo on the phone, as the gallery would hand its path to the app's picture screen. */
    static String photo() {
        try {
            java.io.File f = java.io.File.createTempFile("photo", ".jpg");
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
                b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            return f.getAbsolutePath();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The texts of every row of the list, each as the screen shows it when scrolled to, each row's texts joined by '|'
     * (a list view's header and footer rows read ""); none while the screen does not show the list.
     */
    static List<String> rows(AdapterView<?> list) {
        Adapter a = list.getAdapter();
        List<String> out = new ArrayList<>();
        int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        int footers = list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0;
        for (int i = 0; a != null && list.isShown() && i < a.getCount(); i++) {
            out.add(i < headers || i >= a.getCount() - footers ? "" : texts(AppTestCase.rowAt(list, i)));
        }
        return out;
    }

    /** The texts of every item of a RecyclerView, each as the screen shows it when scrolled to. */
    static List<String> items(androidx.recyclerview.widget.RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && list.isShown() && i < list.getAdapter().getItemCount(); i++) {
            out.add(texts(AppTestCase.rowAt(list, i)));
        }
        return out;
    }

    /** The popup window shown last (pickers, menus). */
    static android.widget.PopupWindow popup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Whether some row of the list shows the text. */
    static boolean shows(AdapterView<?> list, String text) {
        for (String r : rows(list)) {
            if (r.contains(text)) {
                return true;
            }
        }
        return false;
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        texts(v, b);
        return b.toString();
    }

    private static void texts(View v, StringBuilder b) {
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), b);
            }
        }
    }
}
