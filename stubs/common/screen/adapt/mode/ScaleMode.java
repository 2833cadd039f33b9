// Stand-in for the screen-adaptation library's scale modes.
package common.screen.adapt.mode;

public enum ScaleMode { SCALE, NONE }
