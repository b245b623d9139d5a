#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to target/aar (their classes onto the class
# path, their res/ for aapt) and links the app's resources with Debian's aapt v1, which writes R.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
res_args=()
packages=()
for scope in main test; do
  out="$target/classes"
  [ "$scope" = test ] && out="$target/test-classes"
  mkdir -p "$out"
  for aar in "$target"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    # The test copy holds every scope: only the AARs that main lacks go to the test class path.
    [ "$scope" = test ] && [ -e "$target/aar/main/$(basename "$aar")" ] && continue
    dir="$target/aar/unpacked/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/MANIFEST.MF'
    done
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      for xml in "$dir"/res/values*/*.xml; do
        [ -e "$xml" ] || continue
        sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g;
          s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g;
          s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' "$xml"
      done
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
mkdir -p "$target/generated-sources/aapt" "$target/aapt"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -J "$target/generated-sources/aapt" -F "$target/aapt/resources.ap_" --output-text-symbols "$target/aapt" \
  --extra-packages "$extra" -S "$base/src/main/res" "${res_args[@]}"
