#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs
# (target/aar/main: compile scope, target/aar/test: everything else, e.g. androidx.test:monitor).
#  - unzips each AAR; its classes.jar (+ libs/*.jar) goes into target/classes (test AARs: target/test-classes)
#  - Debian's aapt (aapt1) compiles src/main/res + every AAR's res/ + src/main/assets into
#    target/resources.ap_ and writes R.java for the app and for each library package that has resources
#  - writes com/android/tools/test_config.properties so Robolectric (binary resources) finds the apk
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }

explode() {  # explode <dir with *.aar> <classes dir>
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    if [ ! -f "$aar" ]; then continue; fi
    local d="${aar%.aar}"
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$aar")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$2" && jar xf "$j"); fi
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
explode "$T/aar/main" "$T/classes"
explode "$T/aar/test" "$T/test-classes"

RES=(-S src/main/res)      # app first: leftmost -S wins
PKGS=()
for d in "$T"/aar/main/*/; do
  if [ -d "${d}res" ]; then RES+=(-S "${d}res"); fi
  if [ -s "${d}R.txt" ]; then   # library code reads <its package>.R iff R.txt is non-empty
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)")
  fi
done
ASSETS=()
if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi

mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
PROPS
