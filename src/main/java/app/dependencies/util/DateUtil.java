package app.dependencies.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    // The layout that vipEndTime is stored in, so the two compare digit for digit.
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.getDefault()).format(new Date(time));
    }
}
