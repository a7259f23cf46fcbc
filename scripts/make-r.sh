#!/usr/bin/env bash
# Unpacks the support library's AARs (Maven puts no AAR on a class path) and makes R with
# Debian's aapt. Run by Maven in generate-sources; $1 is framework-res.apk.
set -euo pipefail
t=target

unpack() { # folder of AARs, class folder that takes their classes
    for a in "$t/$1"/*.aar; do
        [ -e "$a" ] || continue
        d=${a%.aar}
        rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
        if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$t/$2"; fi
    done
}

mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r"
unpack aar classes
unpack aar-test test-classes

res=() packages=()
for d in "$t"/aar/*/; do
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -I "$1" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/resources.ap_"
