#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that maven-dependency-plugin
# copied to target/aars, puts their classes on the class path (target/classes), and runs aapt over
# the app's resources and theirs. aapt writes R for the app, the in-house library packages and each
# AAR, and the resource APK that Robolectric reads. hljcommonviewlibrary's R is also written as R2.
set -euo pipefail
cd "$(dirname "$0")"
T=target
GEN=$T/generated-sources/r
mkdir -p $T/aar $T/classes $GEN
RES_ARGS=()
PKGS=com.dratenia.hljcommonviewlibrary:com.dratenia.hljcardlibrary:com.dratenia.hljhttplibrary:com.dratenia.hljmaplibrary:com.dratenia.hljsharelibrary:com.dratenia.hljvideolibrary
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes
        for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes; done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        PKGS="$PKGS:$pkg"
    fi
done
aapt package -f -m --auto-add-overlay -J $GEN -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$PKGS" -F $T/resources.ap_
R=$GEN/com/dratenia/hljcommonviewlibrary
sed 's/public final class R /public final class R2 /; s/private R()/private R2()/' $R/R.java > $R/R2.java
