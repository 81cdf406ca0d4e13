#!/bin/bash
# Build step run by Maven (generate-sources): takes the classes, res and assets out of the AARs that
# Maven copied to target/aar, then runs Debian's aapt over the app's res and theirs. aapt writes
# the R classes and the resource apk that Robolectric loads (test_config.properties points at it).
set -euo pipefail
T=$1
B=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools" "$T/aar-test"
RES=(-S "$B/src/main/res")
ASSETS=(-A "$B/src/main/assets")
PKGS=()
for aar in "$T"/aar/*.aar "$T"/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  d=$T/aar-x/$(basename "$aar" .aar)
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  out=$T/classes
  case "$aar" in "$T"/aar-test/*) out=$T/aar-test/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || true
  done
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then
    ASSETS+=(-A "$d/assets")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 takes neither <id name=".."/> nor a format on an android: attr inside a styleable
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i \
      -e 's|<id name="\([^"]*\)"[^/>]*/>|<item type="id" name="\1"/>|g' \
      -e 's|\(<attr name="android:[^"]*"\) format="[^"]*"|\1|g' \
      -e 's|<attr format="[^"]*" \(name="android:[^"]*"\)|<attr \1|g' {} +
    # forward @id/x references need the ids declared in a values file
    mkdir -p "$d/res/values"
    { echo '<resources>'
      { grep -rhoE "@id/[A-Za-z0-9_]+" "$d/res" || true; } | sort -u | sed 's|@id/\(.*\)|<item type="id" name="\1"/>|'
      echo '</resources>'; } > "$d/res/values/aapt_ids.xml"
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$B/src/main/AndroidManifest.xml" \
  "${RES[@]}" "${ASSETS[@]}" -I "$FW" -J "$T/generated-sources/r" ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=dranetia.shreyans
PROPS
