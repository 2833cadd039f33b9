// Stand-in for the obfuscated window helper that lays the splash window out full screen.
package g.g.a;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class h_2 {
    public static void b(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
