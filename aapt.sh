#!/bin/sh
# Run by Maven (exec-maven-plugin, phase generate-sources, working directory = project basedir); $1 = the build folder.
# In:  $1/aar-files/<scope>/<groupId>.<artifactId>.aar, copied there by maven-dependency-plugin.
# Needs: apt-get install aapt android-framework-res (unzip is optional).
# Out: AAR classes unpacked into $1/classes (compile scope) or $1/test-classes (test scope),
#      R.java for the app and for every AAR package that has resources, in $1/generated-sources/r,
#      compiled resources in $1/resources.ap_, and Robolectric's test_config.properties pointing at them.
set -e
T=${1:-$PWD/target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FRAMEWORK ] || { echo "needs: apt-get install aapt android-framework-res" >&2; exit 1; }
# up to date: nothing changed since the last successful run (so warm builds don't recompile R.java)
STAMP=$T/aapt.stamp
if [ -f "$STAMP" ] && [ -d "$T/classes" ] && [ -d "$T/generated-sources/r" ] &&
   [ -z "$(find aapt.sh src/main "$T/aar-files" ! -name '*.java' -newer "$STAMP" | head -n 1)" ]; then
  exit 0
fi
rm -f "$STAMP"
unpack() {  # zip file, destination folder; unzip is fast, jar (in every JDK) is the fallback
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
rm -rf "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES="" PKGS="" ASSETS=""
if [ -d src/main/assets ]; then ASSETS="-A src/main/assets"; fi   # Robolectric reads assets from the apk too
for aar in "$T"/aar-files/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  d=$T/aars/$(basename "$aar" .aar)
  unpack "$aar" "$d"
  out=$T/classes
  if [ "$scope" = test ]; then out=$T/test-classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unpack "$j" "$out"; fi
  done
  if [ "$scope" = test ]; then continue; fi        # test-only AARs (androidx.test:monitor...) are not the app's
  if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then                       # its classes use its own R class: have aapt write one
    PKGS="$PKGS:$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
# -S: first wins; the app's res first, then the AARs' (in file-name order), merged as overlays
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res $RES $ASSETS --extra-packages "${PKGS#:}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.brirovo.coolguru\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
touch "$STAMP"
