// Stand-in for the app maker's SDK enums (page types, update types).
package com.raldator.zh.bafenyilib.util;

public class Enum {
    public enum UrlType { UrlTypeFeedBack, UrlTypeMoreApp, UrlTypeUserAgreement, UrlTypePrivacy }

    public enum ShowUpdateType { ShowUpdateTypeNone, ShowUpdateTypeNormal }
}
