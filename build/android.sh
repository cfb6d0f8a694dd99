#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the copied AARs, puts their classes on the
# class paths and makes the R classes and the resource package with Debian's aapt.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res_args=(); packages=com.ixvero.listable
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    # androidx.test AARs come with Robolectric and belong to the tests only
    case "$name" in androidx.test*) out=$T/test-classes;; *) out=$T/classes;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$out"
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    packages="$packages:$pkg"
  fi
done
# nothing to do when the resource package is newer than the manifest and every resource
[ -f $T/app.ap_ ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml -newer $T/app.ap_)" ] && exit 0
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$packages" -F $T/app.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.caldara.android
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
PROPS
