#!/usr/bin/env bash
# aar-prep.sh BASEDIR TARGETDIR FRAMEWORK FRAMEWORK_API
# Runs in generate-sources, after maven-dependency-plugin copied every AAR to TARGETDIR/aar-files/.
#  0. unpacks each AAR to target/aars/<groupId.artifactId>/ and copies its classes.jar (+ libs/*.jar)
#     contents into target/classes (so they are on the compile and the test class path; keep
#     META-INF: kotlinc needs the *.kotlin_module files to find top-level functions, e.g. bundleOf),
#  1. fixes the AARs' res so that aapt v1 (Android 10) accepts what aapt2 wrote,
#  2. links app res + every AAR's res with aapt v1 against FRAMEWORK (an APK or a jar with a
#     resources.arsc aapt v1 can read: framework-res.apk = API 29, android-all-14 jar = API 34):
#     R.java for the app and (--extra-packages) every library package, and target/resources.ap_,
#  3. writes Robolectric's com/android/tools/test_config.properties into target/test-classes
#     (Robolectric 4.18.1 reads android_resource_apk, android_merged_manifest, android_custom_package).
# Needs: bash, perl, coreutils, grep, sed, aapt (Debian package "aapt"), unzip or jar (JDK).
set -euo pipefail
BASE=$1; TARGET=$2; FRAMEWORK=$3; FRAMEWORK_API=$4
AARS=$TARGET/aars
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_
STAMP=$TARGET/aar-prep.stamp
MANIFEST=$BASE/src/main/AndroidManifest.xml
TOOLS=$(cd "$(dirname "$0")" && pwd)

# Skip when nothing changed since the last run (app res, manifest, pom, this script).
if [ -f "$STAMP" ] && [ -f "$APK" ] && [ -z "$(find "$BASE/src/main/res" "$MANIFEST" "$BASE/pom.xml" "$TOOLS" -newer "$STAMP" -print -quit)" ]; then
  echo "aar-prep: up to date"; exit 0
fi

# unzip is much faster than jar (one JVM start per archive); jar is the fallback
if command -v unzip >/dev/null; then x() { unzip -qo "$1" -d "$2"; }; else x() { (cd "$2" && jar xf "$1"); }; fi
rm -rf "$AARS"; mkdir -p "$AARS" "$TARGET/classes"
for f in "$TARGET"/aar-files/*.aar; do
  n=$(basename "$f" .aar); mkdir -p "$AARS/$n"; x "$f" "$AARS/$n"
done

SARGS=(-S "$BASE/src/main/res")   # first -S wins: app res overrides library res
PKGS=()
for d in "$AARS"/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(perl -0ne 'print $1 if /<manifest[^>]*?\bpackage="([^"]+)"/s' "$d/AndroidManifest.xml")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then x "$j" "$TARGET/classes"; fi
  done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  # a) drop res qualified for an API above the framework's (they use attrs/colors it lacks)
  for q in "$d"/res/*-v[0-9]*; do
    api=$(basename "$q" | perl -ne 'print $1 if /-v(\d+)(-|$)/')
    if [ -n "$api" ] && [ "$api" -gt "$FRAMEWORK_API" ]; then rm -rf "$q"; fi
  done
  # b) aapt2-isms: <macro> (inline it), <id name=x/>, a fraction in <dimen>,
  #    format= on a redeclared android: attr, a <font> alias in values
  perl "$TOOLS/inline-macros.pl" "$d/res"
  find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e '
    s#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
    s#<dimen name="([^"]+)">([^<]*%)</dimen>#<item name="$1" type="dimen" format="fraction">$2</item>#g;
    s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="$1"#g;
    s#<font name="([^"]+)">([^<]*)</font>#<item type="font" name="$1">$2</item>#g;' {} +
  # c) aapt v1 rejects @id/x before @+id/x in the same layout: declare every @+id not yet declared
  mkdir -p "$d/res/values"
  { cat "$d"/res/values*/*.xml 2>/dev/null | perl -ne 'while(/<item\b([^>]*)>/g){my $a=$1; print "$1\n" if $a=~/type="id"/ && $a=~/name="([^"]+)"/}' || true; } | sort -u > "$d/declared-ids.txt"
  { echo '<resources>'
    { grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$d/res" || true; } | sed 's#@+id/##' | sort -u \
      | comm -23 - "$d/declared-ids.txt" | sed 's#.*#  <item type="id" name="&"/>#'
    echo '</resources>'; } > "$d/res/values/aapt1-ids.xml"
  SARGS+=(-S "$d/res"); PKGS+=("$pkg")
done

rm -rf "$GEN"; mkdir -p "$GEN"
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); if [ -d "$BASE/src/main/assets" ]; then ASSETS=(-A "$BASE/src/main/assets"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors ${ASSETS[@]+"${ASSETS[@]}"} \
  -M "$MANIFEST" -I "$FRAMEWORK" "${SARGS[@]}" --extra-packages "$EXTRA" -J "$GEN" -F "$APK"

mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$APK
android_merged_manifest=$MANIFEST
android_custom_package=$(perl -0ne 'print $1 if /<manifest[^>]*?\bpackage="([^"]+)"/s' "$MANIFEST")
EOF
touch "$STAMP"
echo "aar-prep: linked app res + ${#PKGS[@]} library res dirs against $(basename "$FRAMEWORK") (API $FRAMEWORK_API)"
