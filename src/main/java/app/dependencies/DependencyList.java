/*
 * Holds the dependency declaration lines of a Gradle build file as Java strings; it is pure data
 * and runs no logic.
 */
package app.dependencies;

/**
 * build.gradle 中的依赖声明行
 */
public final class DependencyList {
    /**
     * Each entry is one full line as it would appear in the dependencies block, leading four-space
     * indent included, and the entries keep their listed order. The entry starting with // is a
     * Gradle comment line kept as text, while the Java comments between entries are not part of
     * the array. The array reference is final, but any caller can still reassign its elements.
     */
    public static final String[] dependencies = {
          "    implementation fileTree(dir: 'libs', include: ['*.jar', '*.aar'])",

          "    implementation 'org.jsoup:jsoup:1.13.1'",
          "    implementation 'androidx.appcompat:appcompat:1.2.0'",
          "    implementation 'androidx.constraintlayout:constraintlayout:1.1.3'",

          "    implementation 'androidx.legacy:legacy-support-v4:1.0.0'",
          "    implementation 'com.google.android.material:material:1.3.0'",

          "    implementation 'com.google.code.gson:gson:2.8.6'",
          "    implementation 'com.gitee.dvoyages:Android_RaldatorSdk_cn:3.0.0'", //SDK
          "    implementation 'com.gitee.dvoyages:Android_RaldatorPay_cn:2.0.5'",//支付
          "    implementation 'com.gitee.dvoyages:Android_RaldatorAd_cn:3.2.3'",//广告
          "    implementation 'androidx.legacy:legacy-support-v4:1.0.0'",

          "    implementation 'com.blankj:utilcode:1.29.0'",
          /***************弹窗*************/
           "//    implementation 'com.github.goweii:AnyLayer:3.2.0'",
          "    implementation 'com.github.goweii.AnyLayer:anylayer:2.5.0'",
          "    implementation 'com.github.goweii.AnyLayer:anylayer-common:2.5.0'",

          //侧滑删除
          "    implementation 'com.daimajia.swipelayout:library:1.2.0@aar'",
          "    implementation 'androidx.recyclerview:recyclerview:1.1.0'",
          "    implementation 'com.qmuiteam:qmui:1.4.0'",
          //轮播
          "    implementation 'com.ms:Banner-androidx:2.3.17'",
          //glide
          "    implementation 'com.github.bumptech.glide:glide:4.10.0'",
          //水波纹点击效果
          "    implementation 'com.github.likaiyuan559:TouchEffects:0.4.1'",
          //下拉刷新控件
          "    implementation 'com.scwang.smartrefresh:SmartRefreshLayout:1.1.2'",
          //压缩图片
          "    implementation 'com.github.nanchen2251:CompressHelper:1.0.5'",
          //文件下载
          "    implementation 'com.liulishuo.filedownloader:library:1.7.3'",
          //侧滑删除
          "    implementation 'com.yanzhenjie.recyclerview:support:1.3.2'",
          "    implementation 'com.tencent.bugly:crashreport:4.0.4'",

    };
}
