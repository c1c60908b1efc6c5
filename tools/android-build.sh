#!/usr/bin/env bash
# Android side of the build: puts the support AARs' classes on the class path, makes R with
# Debian's aapt from src/main/res (and cardview's own res), packs the resources for Robolectric.
# $1 = build directory, $2 = framework-res.apk
set -eu
top=$(cd "$(dirname "$0")/.." && pwd)
out=$1 framework=$2
mkdir -p "$out/classes" "$out/aar-res" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
for aar in "$out"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/aar-res/$name"
  [ "$dir/classes.jar" -nt "$aar" ] 2>/dev/null && continue
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  [ -f "$dir/classes.jar" ] && (cd "$out/classes" && jar xf "$dir/classes.jar" && rm -rf META-INF)
done
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.cardview \
  -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" -S "$out/aar-res/com.android.support.cardview-v7/res" \
  -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.zentera.vehiclenetwork
PROPS
