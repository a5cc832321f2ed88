#!/usr/bin/env bash
# Called by Maven at generate-sources: unpacks each AAR that copy-dependencies laid out under
# target/aar/<scope>/<artifact>/, puts its classes on the main or test class path, and makes R and
# target/resources.ap_ from src/main/res and the AARs' resources with Debian's aapt.
set -euo pipefail
target=$1
r_dir=$2
base=$(dirname "$target")
res=()
packages=()
for aar in "$target"/aar/*/*/*.aar; do
    dir=$(dirname "$aar")
    scope=$(basename "$(dirname "$dir")")
    unzip -qo "$aar" -d "$dir"
    out=$target/classes
    [ "$scope" = test ] && out=$target/test-classes
    mkdir -p "$out"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    [ "$scope" = test ] && continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d '"' -f 2)")
done
mkdir -p "$r_dir"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res[@]}" \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -s -d :)" \
    -J "$r_dir" -F "$target/resources.ap_"
