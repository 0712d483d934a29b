package com.eltetia.cloud.services;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.utils.PermissionUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the outdoor-services tests share: the outdoor tab, finding shown texts, and reading back what the server keeps. */
final class Screens {

    private Screens() {
    }

    /**
     * The 户外 tab as a user opens it: the location notice (shown on the phone's first use) is accepted, the device
     * grants location, the tab shows.
     */
    static void outdoor(MainActivity main) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.localPermission);
        AppTestCase.leaveOutdoor(main); // its page is made anew on each visit
        AppTestCase.click(main, R.id.tv_tab_outdoor);
        AppTestCase.waitUntil("the outdoor tab", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d.findViewById(R.id.home_yes) != null) d.findViewById(R.id.home_yes).performClick();
            return main.findViewById(R.id.popup_homestep14) != null;
        });
    }

    /** The first shown TextView under root whose text is text, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Whether the text is shown, after the user scrolls the shown lists down to look for it. */
    static boolean scrollsTo(Activity a, String text) {
        if (shows(a, text)) {
            return true;
        }
        scroll(a.getWindow().getDecorView());
        return shows(a, text);
    }

    /** Waits until the text shows (scrolling the lists down to it); on a timeout tells what the screen shows. */
    static void waitFor(Activity a, String text) {
        try {
            AppTestCase.waitUntil(text, () -> scrollsTo(a, text));
        } catch (AssertionError e) {
            throw new AssertionError("toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "\n"
                    + dump(a.getWindow().getDecorView()), e);
        }
    }

    private static void scroll(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView && v.isShown()) {
            v.scrollBy(0, 150);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scroll(((ViewGroup) v).getChildAt(i));
        }
    }

    /** Clicks the view with this id in the list row that shows the text (a row's own button). */
    static void clickInRow(Activity a, String text, int id) {
        TextView t = find(a.getWindow().getDecorView(), text);
        assertNotNull("no text " + text, t);
        View row = t;
        while (row.findViewById(id) == null && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        assertNotNull("no " + a.getResources().getResourceEntryName(id) + " by " + text + "\n" + dump(row), row.findViewById(id));
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view with this id under root (lists keep hidden twins of their headers), or null. */
    static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static View shown(Activity a, int id) {
        return shown(a.getWindow().getDecorView(), id);
    }

    /** Clicks the shown view with this id. */
    static void clickShown(Activity a, int id) {
        View v = shown(a, id);
        assertNotNull("no shown view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view tree under root, one line a view: class, id, shown, text (for a failure message). */
    static String dump(View root) {
        StringBuilder b = new StringBuilder();
        dump(root, "", b);
        return b.toString();
    }

    private static void dump(View v, String indent, StringBuilder b) {
        b.append(indent).append(v.getClass().getSimpleName());
        if (v.getId() > 0) {
            try {
                b.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
            }
        }
        b.append(v.isShown() ? " shown" : " hidden").append(' ').append(v.getWidth()).append('x').append(v.getHeight());
        if (v instanceof TextView) b.append(" '").append(((TextView) v).getText()).append('\'');
        b.append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ", b);
        }
    }

    /** How many shown TextViews read text (rows of a list, one each). */
    static int shownTimes(Activity a, String text) {
        int n = 0;
        for (String line : dump(a.getWindow().getDecorView()).split("\n")) {
            if (line.contains(" shown ") && line.endsWith(" '" + text + "'")) n++;
        }
        return n;
    }

    static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** Clicks the shown text, or the nearest clickable view holding it. */
    static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no text " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickText(Activity a, String text) {
        clickText(a.getWindow().getDecorView(), text);
    }

    /**
     * A shop's photos as its form takes them: the button opens the photo screen, where the phone's gallery (a device)
     * hands back one picture, and the photo screen hands the list back to the form.
     */
    static void addPhoto(Activity form, int button) {
        AppTestCase.click(form, button);
        android.content.Intent askPhotos = shadowOf(form).peekNextStartedActivity();
        com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity photos =
                AppTestCase.next(form, com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity.class);
        AppTestCase.click(photos, R.id.nopicture_linear);
        android.content.Intent askGallery = shadowOf(photos).getNextStartedActivity();
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        try {
            java.io.File picture = java.io.File.createTempFile("shop", ".jpg");
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture);
            picked.add(picture.getPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(photos).receiveResult(askGallery, Activity.RESULT_OK, new android.content.Intent().putStringArrayListExtra("IMAGE_URL", picked));
        AppTestCase.click(photos, R.id.addpicture_btn);
        AppTestCase.waitUntil("the photos kept", photos::isFinishing); // some kinds upload them first
        shadowOf(form).receiveResult(askPhotos, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
    }

    /**
     * A neighbour's shop that the platform has already passed, so that its list (which hides its header, and the 入驻
     * entry in it, while it is empty) shows: posted as the neighbour's form posts it, passed as the review screen of
     * this audit type does. Returns its id.
     */
    static long neighbour(String add, String json, int auditType) {
        long id = com.google.gson.JsonParser.parseString(AppTestCase.send("POST", "otherServer-api/" + add, json))
                .getAsJsonObject().getAsJsonObject("data").get("id").getAsLong();
        AppTestCase.send("GET", "otherServer-api/changeAuditType/" + auditType + "/0/" + id, null);
        return id;
    }

    /** A picture from the phone's gallery, as the picker that the button opens hands it back ("IMAGE_URL"). */
    static void pickPicture(Activity screen, int button) {
        AppTestCase.click(screen, button);
        android.content.Intent asked = shadowOf(screen).getNextStartedActivity();
        assertNotNull("no picker", asked);
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        try {
            java.io.File picture = java.io.File.createTempFile("licence", ".jpg");
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture);
            picked.add(picture.getPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new android.content.Intent().putStringArrayListExtra("IMAGE_URL", picked));
    }

    /**
     * Another user on the phone, made an administrator, passes the shop called name: 审核 → the review list behind entry
     * → its row → 审核通过. Returns that user's main screen.
     */
    static MainActivity approve(int entry, Class<? extends Activity> listType, Class<? extends Activity> detailType, String name) {
        return approve(entry, listType, detailType, name, R.id.btn_checkok);
    }

    /** The phone of the last administrator who passed a shop (approve), who then goes on as a buyer. */
    static String approver;

    /** The same with the review screen's own 审核通过 button. */
    static MainActivity approve(int entry, Class<? extends Activity> listType, Class<? extends Activity> detailType, String name, int pass) {
        approver = AppTestCase.newPhone();
        MainActivity admin = AppTestCase.registerAnother(approver, "abc12345");
        try {
            com.eltetia.cloud.ui.activity.setting.information.AuditingManageActivity audits = com.eltetia.cloud.newmian.HomeCase.reviews(admin);
            AppTestCase.click(audits, entry);
            Activity pending = AppTestCase.next(audits, listType);
            View[] row = new View[1];
            AppTestCase.waitUntil(name + " under 待审核", () -> (row[0] = AppTestCase.rowShowing(pending.getWindow().getDecorView(), name)) != null);
            row[0].performClick();
            Activity detail = AppTestCase.next(pending, detailType);
            AppTestCase.click(detail, pass);
            AppTestCase.waitUntil("passed", () -> "已审核".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return admin;
    }

    /** Picks 北京 东城区 in the region wheels that the screen showed last. */
    static void pickRegion() {
        View area = popup().getContentView();
        ((com.eltetia.cloud.view.wheel.WheelView) area.findViewById(R.id.id_province)).setCurrentItem(1);
        ((com.eltetia.cloud.view.wheel.WheelView) area.findViewById(R.id.id_city)).setCurrentItem(2);
        area.findViewById(R.id.search_address_popuconfirm_submit).performClick();
    }

    /** Turns the wheel of the popup the screen showed last to item, then confirms it with its button (确定). */
    static void turn(int wheel, int item, int confirm) {
        View shown = popup().getContentView();
        ((com.eltetia.cloud.view.wheel.WheelView) shown.findViewById(wheel)).setCurrentItem(item);
        shown.findViewById(confirm).performClick();
    }

    /**
     * Sets the device's clock to 23:46 on the last day of a month (the month end nearest to the real date): through
     * the default time zone, by which the screens read the date and the hour (the caller puts the zone back). Returns
     * the next day, the 1st, as the booking screens write it ("2027-1-1").
     */
    static String lateOnAMonthsLastDay() {
        java.time.LocalDateTime now = java.time.LocalDateTime.now(java.time.ZoneOffset.UTC);
        java.time.LocalDate first = now.toLocalDate().withDayOfMonth(1).plusMonths(now.getDayOfMonth() > 15 ? 1 : 0);
        // whole minutes, as a real zone's offset is: the screens count times in minutes since the epoch
        long shift = java.time.Duration.between(now, first.minusDays(1).atTime(23, 46)).toMinutes() * 60_000; // within 17 days
        java.util.TimeZone.setDefault(new java.util.SimpleTimeZone((int) shift, java.util.TimeZone.getDefault().getID()));
        return first.getYear() + "-" + first.getMonthValue() + "-1";
    }

    /** Waits for a booking's day and time picker to have its days and times, on the day it starts on. */
    static void daysAndTimes(Activity picker) {
        androidx.recyclerview.widget.RecyclerView days = picker.findViewById(R.id.seat_people_num);
        AppTestCase.waitUntil("the days and times", () -> days.getChildCount() > 1
                && ((androidx.recyclerview.widget.RecyclerView) picker.findViewById(R.id.seat_data_num)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** The times a booking's picker offers, as its chips read ("10:00,11:00"). */
    static String times(Activity picker) {
        androidx.recyclerview.widget.RecyclerView times = picker.findViewById(R.id.seat_data_num);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < times.getChildCount(); i++) {
            b.append(i == 0 ? "" : ",").append(((TextView) times.getChildAt(i).findViewById(R.id.seat_content_tv)).getText());
        }
        return b.toString();
    }

    /** The popup window the screen showed last (a wheel of choices, an option list). */
    static android.widget.PopupWindow popup() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** What the server keeps: its answer to a GET of path, as another client would read it. */
    static String get(String path) {
        return AppTestCase.send("GET", path, null);
    }

    /** The voucher's QR of the buyer's unchecked order in that order list, as his order page draws it, with the kind's mark. */
    static String voucher(String orders, String field, String mark) {
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(get(orders)).getAsJsonObject().getAsJsonArray("data")) {
            com.google.gson.JsonObject o = e.getAsJsonObject();
            if (o.get(field).getAsInt() == 0) {
                return o.get("voucherCode").getAsString() + "," + o.get("id").getAsLong() + "," + o.get("userId").getAsLong() + "," + mark;
            }
        }
        throw new AssertionError("no unchecked order in " + orders);
    }

    /**
     * The shop's 扫码核销 (button) reads a voucher's QR (the camera is a device: its text is handed to the scan screen); the
     * result screen's verdict and reason.
     */
    static String scan(Activity owner, int button, String qr, Class<? extends Activity> resultType) {
        clickShown(owner, button);
        android.content.Intent camera = shadowOf(owner).getNextStartedActivity();
        org.junit.Assert.assertEquals(com.eltetia.cloud.ui.zxing.MipcaActivityCapture.class.getName(), camera.getComponent().getClassName());
        camera.putExtra("result", qr);
        Activity capture = org.robolectric.Robolectric.buildActivity(com.eltetia.cloud.ui.zxing.MipcaActivityCapture.class, camera).setup().get();
        Activity result = AppTestCase.next(capture, resultType);
        TextView verdict = result.findViewById(R.id.result_tv);
        AppTestCase.waitUntil("the verdict", () -> verdict.getText().length() > 0);
        return (verdict.getText() + " " + ((TextView) result.findViewById(R.id.result_info)).getText()).trim();
    }

}
