#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that maven-dependency-plugin copied
# (classes onto the class path), compiles the app's and their resources with Debian's aapt
# into R classes and target/resources.ap_, and tells Robolectric where those are.
set -euo pipefail
t=target
mkdir -p $t/unpacked $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() pkgs=()
for kind in aar aar-test; do
  out=$t/classes; [ $kind = aar-test ] && out=$t/test-classes
  for a in $t/$kind/*.aar; do
    [ -e "$a" ] || continue
    d=$t/unpacked/$(basename "$a" .aar)
    [ -d "$d" ] || unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d $out; done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  ${extra:+--extra-packages "$extra"} -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.rallarex.tickclock
P
