/*
 * Walks the app from the launcher through the welcome screen, guide, login and registration to the
 * main screen's tabs, driving each screen by its own buttons and timers. At every stop, show()
 * first lets the main looper run its pending work, then prints the texts visible in the activity's
 * window (or in a dialog's window, when one is given) and saves a PNG of that window. The counter
 * in shot numbers the pictures in the order they are taken.
 */
package com.eltetia.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.WelcomeActivity;
import com.eltetia.cloud.ui.activity.login.GuideActivity;
import com.eltetia.cloud.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start, as a person sees it (README: `mvn -B test -Dtest=StartApp`): the host starts the server
 * replacement and the app's own Application and launcher, then follows the screens that the app opens, printing what
 * each shows and saving a picture of it under target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    /**
     * Raised before each file name is formatted, so the first picture is 01 and the names sort in
     * the order they were taken.
     */
    private int shot;

    @Test
    public void start() throws IOException {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(welcome, ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();   // the terms, accepted
        // Each check moves the main looper's clock 700 ms ahead so that delayed posts run, and it
        // stops once the welcome screen has started its next activity.
        waitUntil("the welcome countdown", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            // A peek leaves the started intent in place for the next() call that follows.
            return shadowOf(welcome).peekNextStartedActivity() != null;
        });
        show(welcome, null);

        GuideActivity guide = next(welcome, GuideActivity.class);
        show(guide, null);
        click(guide, R.id.tv_guide_skip);

        LoginActivity login = next(guide, LoginActivity.class);
        show(login, null);

        MainActivity main = registerFrom(login, newPhone(), "abc12345");
        // A main screen that has added no fragment yet would be pictured blank.
        waitUntil("the home tab", () -> main.getSupportFragmentManager().getFragments().size() > 0);
        show(main, null);
        // Each tab is tapped in turn and pictured after it.
        for (int tab : new int[]{R.id.tv_tab_reception, R.id.tv_tab_neighbor, R.id.tv_tab_more}) {
            click(main, tab);
            show(main, null);
        }
    }

    private void show(Activity activity, Dialog dialog) throws IOException {
        // Lets pending layout and posted work run, so the texts and the picture match what the
        // screen would show.
        shadowOf(Looper.getMainLooper()).idle();
        // A dialog draws in its own window, so its decor view is read instead of the activity's.
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + (dialog != null ? " + dialog" : "") + ": " + texts);
        // A view that has not been laid out is 0 wide, and createBitmap rejects a zero size, so
        // the picture is at least 1×1.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The welcome screen is pictured with its dialog and then without it, so the guide's
        // picture is the third: 03-GuideActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file);
    }

    private static void collect(View view, List<String> texts) {
        // A view fails isShown() when it or any ancestor is not visible, so its whole subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
