#!/usr/bin/env bash
# Joins the AAR dependencies into the build, as the Android build would: their classes go into
# target/classes, and Debian's aapt makes R (for the app, each AAR package and the other R
# packages the code reads) and the resource package that Robolectric loads.
set -eu
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/aar $t/assets $t/generated-sources/r $t/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=com.qq.e:com.bfy.adlibrary
for f in $t/aars/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && [ "$(stat -c %s "$j")" -gt 100 ] && unzip -qo "$j" -d $t/classes -x 'META-INF/*'
    done
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
  case "$p" in androidx.cardview|androidx.lifecycle.viewmodel.savedstate|"") ;; *) pkgs="$pkgs:$p" ;; esac
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  -F $t/resources.ap_ --extra-packages "$pkgs"
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/$t/assets
android_custom_package=com.yhx.fn6w.c4rsy
END
