#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources). Inputs: target/aars-main.txt and
# target/aars-test.txt, written by dependency:build-classpath (colon-separated .aar paths).
#  1. unzip each AAR; its classes.jar (+ libs/*.jar) is exploded into target/classes
#     (test-only AARs, e.g. androidx.test:monitor needed by Robolectric, into target/test-classes)
#  2. aapt v1 compiles src/main/res + every library res/ into target/resources.ap_ and
#     writes R.java for each library package; the app's own R.java stays the one in src/
#  3. writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
B="$(cd "$(dirname "$0")/.." && pwd)"; T="$B/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST="$B/src/main/AndroidManifest.xml"
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }

rm -rf "$T/aars" "$T/pins" "$T/generated-sources/aapt"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$T/generated-sources/aapt"
RES_ARGS=(-S "$B/src/main/res"); PKGS=()
main_aars=$(tr ':' '\n' < "$T/aars-main.txt")
for aar in $(tr ':' '\n' < "$T/aars-test.txt"); do
  d="$T/aars/$(basename "$aar" .aar)"; mkdir -p "$d"
  unzip -qo "$aar" -d "$d" || exit 1
  dest="$T/test-classes"; grep -qxF "$aar" <<<"$main_aars" && dest="$T/classes"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$dest"
  done
  if [ "$dest" = "$T/classes" ] && [ -d "$d/res" ]; then
    RES_ARGS+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# aapt v1 vs. AGP/aapt2-built AARs: (1) it lacks the <id name=".."/> shorthand, (2) it rejects a
# format= on android:* attrs inside declare-styleable (constraintlayout), (3) it cannot resolve
# forward @id/ references in library layouts -> pre-declare every library id from the R.txt files
sed -i -E 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g
           s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g
           s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' "$T"/aars/*/res/values*/*.xml
mkdir -p "$T/aars/_ids/res/values"
{ echo '<resources>'; cat "$T"/aars/*/R.txt | awk '$1=="int" && $2=="id" {print "  <item type=\"id\" name=\""$3"\"/>"}' | sort -u; echo '</resources>'; } \
  > "$T/aars/_ids/res/values/ids.xml"
RES_ARGS+=(-S "$T/aars/_ids/res")
# the ids of R.java in src, pinned for each resource that src/main/res holds
python3 "$B/tools/r_ids.py" pins "$B/src/main/java/${APP_PKG//.//}/R.java" "$B/src/main/res" "$T/pins/res/values/public.xml"
RES_ARGS=(-S "$T/pins/res" "${RES_ARGS[@]}")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  --extra-packages "$EXTRA" -J "$T/generated-sources/aapt" -F "$T/resources.ap_"
set +x
# the app's R.java is kept by hand in src/ (ids pinned by res/values/public.xml)
mv "$T/generated-sources/aapt/${APP_PKG//.//}/R.java" "$T/aapt-app-R.java.txt"
python3 "$B/tools/r_ids.py" check "$B/src/main/java/${APP_PKG//.//}/R.java" "$T/aapt-app-R.java.txt"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
