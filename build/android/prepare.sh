#!/usr/bin/env bash
# Called by build/android/pom.xml once the AARs are copied to target/aar-files:
# 1. unpacks each AAR's classes.jar, libs/ and res/ into target/aar/<group>.<artifact>/ (app.xml
#    puts the jars on the class path);
# 2. links src/main/res and the manifest with every AAR's res/ through Debian's aapt2: R.java for
#    the app and each library package (non-final ids), and the resource apk target/aapt2/resources.ap_;
#    The apk also carries the assets (target/assets: src/main/assets plus buildtime.log, the time
#    of this build);
# 3. writes com/android/tools/test_config.properties, through which Robolectric finds both.
set -euo pipefail
root=$(cd "$(dirname "$0")/../.." && pwd)
t=$root/target
out=$t/aapt2
mkdir -p "$t/aar" "$out/lib" "$t/test-classes/com/android/tools"

for f in "$t"/aar-files/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$f" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || [ $? -eq 11 ]
  fi
done

# The framework table of android-all 14 (API 34): Debian's framework-res.apk (API 29) lacks
# android:lStar (API 31), which the AndroidX core resources declare, and the manifest's
# android:enableOnBackInvokedCallback (API 33).
fw=$out/android-34.apk
if [ ! -f "$fw" ]; then
  mkdir -p "$out/fw"
  unzip -q -o "$t/framework/android-all-14.jar" resources.arsc AndroidManifest.xml -d "$out/fw"
  (cd "$out/fw" && zip -q -0 "$fw" resources.arsc AndroidManifest.xml)
fi

libs=() pkgs=()
for d in "$t"/aar/*/; do
  name=$(basename "$d")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  z=$out/lib/$name.zip
  [ -f "$z" ] || aapt2 compile --dir "$d/res" -o "$z"
  libs+=(-R "$z")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done

# The assets: the app's own, plus buildtime.log, the time of this build (BuildTimeSaver reads it,
# the About screen shows it).
rm -rf "$t/assets"; mkdir -p "$t/assets"
[ -d "$root/src/main/assets" ] && cp -r "$root/src/main/assets/." "$t/assets/"
date -u '+%Y-%m-%d %H:%M UTC' > "$t/assets/buildtime.log"

rm -rf "$out/app.zip" "$t/generated-sources/r"
mkdir -p "$t/generated-sources/r"
aapt2 compile --dir "$root/src/main/res" -o "$out/app.zip"
aapt2 link -I "$fw" --manifest "$root/src/main/AndroidManifest.xml" \
  --auto-add-overlay --non-final-ids --warn-manifest-validation \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  --java "$t/generated-sources/r" \
  "${libs[@]}" -R "$out/app.zip" -A "$t/assets" \
  -o "$out/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$t/assets
android_custom_package=com.zennolix.photoprivacy
PROPS
