#!/bin/bash
# Compiles src/main/res with the resources of every unpacked AAR into target/res.ap_ and R.java files.
set -e
T=target; rm -rf $T/aar-res; mkdir -p $T/aar-res $T/generated-sources/r $T/test-classes/com/android/tools
for a in $T/aars/*.aar; do n=$(basename $a .aar); mkdir -p $T/aar/$n; unzip -qo $a -d $T/aar/$n; done
mkdir -p $T/classes; for j in $T/aar/*/classes.jar; do unzip -qo $j -d $T/classes -x "META-INF/*" 2>/dev/null || true; done
RES=""; PK=""
for d in $T/aar/*/; do n=$(basename $d)
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then python3 build/prep.py $d/res $T/aar-res/$n; RES="$RES -S $T/aar-res/$n"; PK="$PK:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"; fi
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $RES -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages ${PK#:}:cn.com.broadlink.bleconfig -F $T/res.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.lorlalin.smarthome\n' "$PWD/$T/res.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
