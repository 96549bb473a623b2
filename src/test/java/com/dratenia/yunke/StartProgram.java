/*
 * Runs as a test that walks through the app's screens, starting from the login activity. Each
 * screen is idled, its shown text printed to standard output, and its decor view drawn into a
 * numbered PNG. Without a start.phone property it stops after the first screen. With one, it fills
 * both fields, shows the filled form, taps login and then follows up to five started activities,
 * building each from the intent the previous one started.
 */
package com.dratenia.yunke;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dratenia.yunke.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): launches LoginActivity against the stand-in server, prints each
 * screen's visible text and writes it as a PNG under target/screens/; with -Dstart.phone and
 * -Dstart.password it logs in and follows the screens that open.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartProgram extends AppTestCase {

    /**
     * Counts the screens shown in this run and gives each file a two-digit prefix, so the files
     * sort in visit order, as in 01-LoginActivity.
     */
    private int screen;

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(LoginActivity.class)
                .setup()
                .get();
        show(activity);
        String phone = System.getProperty("start.phone");
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(System.getProperty("start.password", ""));
        show(activity);
        click(activity.findViewById(R.id.btn_login));
        // Follows at most five further screens, and stops early when none starts within the wait.
        for (int i = 0; i < 5; i++) {
            Intent next = waitForNext(activity);
            if (next == null) {
                return;
            }
            // The next activity is built from the class named in the started intent, and that
            // intent is passed in so its extras reach the new screen.
            activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent()
                    .getClassName()), next)
                    .setup()
                    .get();
            show(activity);
        }
    }

    private static Intent waitForNext(Activity activity) throws Exception {
        // Polls up to 250 times with 20 ms sleeps, about five seconds, idling the main looper each
        // time so posted work can start the next activity. Returns null when nothing starts.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private void show(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow()
                .getDecorView();
        String name = String.format("%02d-%s", ++screen, activity.getClass()
                .getSimpleName());
        System.out.println("== screen " + name);
        printText(root);
        // Bitmap.createBitmap rejects a width or height of 0, which a view that was never laid out
        // would report, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        // Fills the bitmap with white first so areas the views leave transparent are not stored as
        // transparent pixels in the PNG.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The directory is relative to the working directory. A file with the same name is
        // overwritten.
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static void printText(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees print
        // nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            // Password fields print one bullet per character, so the length shows but not the
            // value.
            if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                text = text.toString()
                        .replaceAll(".", "•");
            }
            // An empty field with a hint prints the hint in brackets. A view left empty after this
            // prints nothing.
            if (TextUtils.isEmpty(text) && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (!TextUtils.isEmpty(text)) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
