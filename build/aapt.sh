#!/usr/bin/env bash
# Unpacks each AAR of target/aars, puts its classes on the class path (androidx.test's on the test one),
# then links the app's res/ with the AARs' res/ against the framework: writes R.java for the app and each
# library package (target/generated-sources/r) and the resource file Robolectric reads (target/res.apk).
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD out=target/generated-sources/r
mkdir -p "$out" target/classes target/test-classes
args=() packages=()
for aar in target/aars/*.aar; do
    lib=${aar%.aar}
    classes=target/classes
    case "$lib" in *.monitor) classes=target/test-classes;; esac
    rm -rf "$lib" && mkdir -p "$lib"
    (cd "$lib" && jar xf "$top/$aar")
    for jar in "$lib"/classes.jar "$lib"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$classes" && jar xf "$top/$jar")
    done
    [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ] || continue
    args+=(-S "$lib/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -S src/main/res "${args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J "$out" -F target/res.apk
