#!/bin/sh
# Run by Maven (generate-sources): unpacks the AARs that the dependency plugin copied, puts their
# classes on the class path, links the app's resources with the libraries' using Debian's aapt
# (R classes for the app and each library, and the resource apk) and tells Robolectric where they are.
set -e
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
res=""
pkgs=""
for aar in $T/aar/*.aar $T/aar-test/*.aar; do
    d=${aar%.aar}
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    case "$aar" in
        $T/aar-test/*) unzip -qo "$d/classes.jar" -d $T/test-classes -x 'META-INF/*'; continue ;;
        *) unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' ;;
    esac
    [ -d "$d/res" ] && res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I $FRAMEWORK --extra-packages "${pkgs#:}" --custom-package com.solrorix.goldprinter \
    -A src/main/assets -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.solrorix.goldprinter
PROPS
