#!/bin/sh
# Run by Maven in target/: unpacks the AARs that copy-dependencies left in aars/, puts their
# classes into classes/, links the app's resources with those of the support libraries using
# Debian's aapt, compiles the R classes it writes, and tells Robolectric where the app is.
set -e
rm -rf aar r
mkdir -p aar r classes test-classes/com/android/tools
for a in aars/*.aar; do
  d=aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  unzip -qo "$d/classes.jar" -d classes
done
# Only the android.support and android.arch resources are linked: the AndroidX ones that Firebase
# brings clash with them and are not used.
res= pkgs=
for d in aar/android.* aar/com.android.*; do
  [ -d "$d/res" ] || continue
  res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
app=$(cd .. && pwd)
aapt package -f -m --auto-add-overlay -M "$app/src/main/AndroidManifest.xml" -S "$app/src/main/res" $res \
  --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk -J r -F resources.ap_
javac -nowarn -d classes $(find r -name '*.java')
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$app/src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_custom_package=cn.fenmelix.s2.sj0208.quickaccount
END
