#!/usr/bin/env bash
# Packages src/main/res, src/main/assets and the manifest with Debian's aapt2.
# Every resource keeps the id that the committed R.java gives it (--stable-ids).
set -euo pipefail
root=$(cd "$(dirname "$0")" && pwd)
out=${1:-$root/target}/res
rm -rf "$out" && mkdir -p "$out"
awk '/public static final class /{type=$5; next}
     type != "styleable" && /public static final int [A-Za-z_0-9]+=0x/ {
       split($5, kv, "="); sub(";", "", kv[2]); print "com.talrinor:" type "/" kv[1] " = " kv[2] }' \
  "$root/src/main/java/com/talrinor/R.java" > "$out/stable-ids.txt"
aapt2 compile --dir "$root/src/main/res" -o "$out/compiled.zip"
assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
  --manifest "$root/src/main/AndroidManifest.xml" "${assets[@]}" \
  --stable-ids "$out/stable-ids.txt" --auto-add-overlay \
  -o "$out/app.apk" "$out/compiled.zip"
