#!/bin/bash
# Makes the R classes of the app and of every AAR package that has resources, and the resource
# table (resources.ap_) that Robolectric loads, with Debian's aapt over src/main/res and the AARs' res/.
set -euo pipefail
root=$1; target=$2; aars=$3; framework=$4
gen=$target/generated-sources/r
rm -rf "$gen" "$target/r-full"; mkdir -p "$gen" "$target/r-full"
aapt dump resources "$framework" | grep -oE 'android:attr/[A-Za-z]+' | sed 's#android:attr/##' | sort -u > "$target/framework-attrs.txt"
python3 "$root/app/aar_res.py" "$aars" "$target/aar-res" "$target/framework-attrs.txt"
args=(-S "$root/src/main/res")
pkgs=()
for d in "$aars"/*/; do
    [ -f "$d/AndroidManifest.xml" ] || continue
    n=$(basename "$d")
    [ -d "$target/aar-res/$n/res" ] && args+=(-S "$target/aar-res/$n/res")
    if [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
# packages of SDK pieces in the tree whose code reads an R of its own, from the one resource table
own=(com.tapptic.rtl2 com.jaltevo.goplayer fr.evdevio.streamingtagkotlin com.melvarel.sdk com.zalnenor.android
     com.taltator.addapptr org.prebid.mobile.core com.dailymotion.android io.didomi.sdk com.obleno.sdk)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" "${args[@]}" -A "$root/src/main/assets" \
    -I "$framework" -J "$target/r-full" --extra-packages "$extra" -F "$target/resources.ap_"
mkdir -p "$gen/com/jaltevo/app"
cp "$target/r-full/com/jaltevo/app/R.java" "$gen/com/jaltevo/app/R.java"
python3 "$root/app/lib_r.py" "$gen/com/jaltevo/app/R.java" "$aars" "$gen" "$root/src/main/java" "${own[@]}"
rm -rf "$target/r-full"
# Robolectric finds the manifest and the resource table through this file on the test class path
cfg=$target/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.jaltevo.app
PROPS
