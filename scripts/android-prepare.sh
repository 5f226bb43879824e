#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AAR dependencies that
# target/aar holds, puts their classes where javac sees them, and has Debian's aapt
# generate R for the app and for each AAR that carries resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES=(-S src/main/res)
PKGS=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -o -q "$aar" -d "$dir" || [ $? = 11 ]
    touch "$dir/.done"
  fi
  if [ "$name" != monitor ] && [ -f "$dir/classes.jar" ] && [ ! -f "$T/classes/.aar-$name" ]; then
    unzip -o -q "$dir/classes.jar" -d $T/classes -x 'META-INF/*' || [ $? = 11 ]
    touch "$T/classes/.aar-$name"
  fi
  if [ "$name" != monitor ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=()
if [ ${#PKGS[@]} -gt 0 ]; then EXTRA=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")"); fi
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  "${RES[@]}" "${EXTRA[@]}" -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
# The tree's own Manifest.java is the one built.
rm -f $T/generated-sources/r/net/lannevio/marketwatch/app/Manifest.java
printf 'android_resource_apk=%s/%s/resources.ap_\n' "$PWD" $T > $T/test-classes/com/android/tools/test_config.properties
