package com.raldator.catchspy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldator.catchspy.activity.MainActivity;

import org.junit.Test;

/**
 * The start command (see README): starts the app from its launcher activity, allows the
 * permissions the first start asks for, and prints what the main screen shows.
 */
public class MainScreen extends AppTestBase {

    @Test
    public void start() {
        MainActivity main = startToMain().get();
        System.out.println("On screen: " + main.getClass().getSimpleName());
        print(main.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
            System.out.println("  [" + id + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
