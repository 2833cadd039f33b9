// Stand-in for the screen-adaptation library's configuration builder (records what the app sets).
package common.screen.adapt;

import common.screen.adapt.mode.ScaleMode;

public class ScaleConfig {
    private static ScaleMode mode, fallback;
    private static String target;

    public static ScaleConfig withMode(ScaleMode m) {
        mode = m;
        return new ScaleConfig();
    }

    public ScaleConfig forTarget(String t) {
        target = t;
        return this;
    }

    public ScaleConfig withFallback(ScaleMode m) {
        fallback = m;
        return this;
    }
}
