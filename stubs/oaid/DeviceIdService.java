// Stand-in for the device's OAID service, which this device does not have.
package oaid;

import android.content.Context;

public class DeviceIdService {
    public static String getOaid(Context context) throws Exception {
        throw new Exception("no OAID service");
    }
}
