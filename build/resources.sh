#!/usr/bin/env bash
# Part of the Maven build (generate-sources). Maven copies each AAR that the pom names to
# target/aar but puts none on a class path: this unpacks each one's classes.jar (and libs/*.jar)
# into target/classes, which is on the compile and test class paths, and hands its res/ to aapt.
# aapt then writes R.java for the app's package, for the other R packages that the code imports
# and for each AAR's package, and the resource package that Robolectric reads
# (src/test/resources/com/android/tools/test_config.properties).
# Usage: resources.sh TARGET_DIR FRAMEWORK_RES_APK R_PACKAGES(colon-separated)
set -euo pipefail
target=$1
framework=$2
packages=$3
unpacked=$target/aar-unpacked
mkdir -p "$unpacked" "$target/classes" "$target/generated-sources/r"
res_args=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt refuses a format on a framework attribute that a declare-styleable names again.
    find "$dir/res" -path '*/values*/*.xml' -exec \
      sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"/>#<attr name="\1"/>#g' {} + 2>/dev/null || true
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$target/classes"; fi
  done
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  # The old support library's resources have the same names as androidx's, some in another
  # format that aapt refuses to merge: its R classes are made from androidx's.
  case $name in
    com.android.support.*|android.arch.*) packages=$packages:$package; continue ;;
  esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages=$packages:$package
  fi
done
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" \
  --extra-packages "$packages"
# With <permission> in the manifest aapt also writes Manifest.java, which the first commit holds.
rm -f "$target/generated-sources/r/tv/landerel/androidphone/Manifest.java"
