#!/usr/bin/env bash
# Builds R for the app and every AAR, and the resources file Robolectric loads;
# puts each AAR's classes on the class path (target/classes) and merges the app's and every AAR's
# assets/ into target/merged-assets, as an Android build does (the app's own files win).
set -e
t=target
rm -rf $t/merged-assets
mkdir -p $t/generated-sources/r $t/classes $t/merged-assets
res=() pkgs=()
for f in $t/aar-files/*.aar; do
  d=$t/aars/$(basename "$f" .aar)
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
done
for a in $t/aars/*/; do
  [ -d "$a/assets" ] && cp -r "$a/assets/." $t/merged-assets/
  [ -f "$a/classes.jar" ] && (cd $t/classes && unzip -qo "../../$a/classes.jar")
  for j in "$a"libs/*.jar; do [ -f "$j" ] && (cd $t/classes && unzip -qo "../../$j"); done
  # androidx twins of the support 28 libraries (brought by Firebase) clash with them: their R comes from the support res
  case "$a" in */androidx.*) ;; *) [ -d "$a/res" ] && [ -n "$(ls -A "$a/res")" ] && res+=(-S "$a/res");; esac
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
cp -r src/main/assets/. $t/merged-assets/
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A $t/merged-assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
