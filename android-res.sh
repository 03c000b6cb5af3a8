#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml); needs Debian's aapt + android-framework-res and unzip.
#  1. unzips the AARs that maven-dependency-plugin copied to target/aars/{main,test}/*.aar and copies their
#     classes (classes.jar, libs/*.jar) into target/classes resp. target/test-classes, so javac and surefire see them;
#  2. compiles src/main/res together with every library's res/ (app first = highest priority) with aapt,
#     writing target/android/resources.ap_ (read by Robolectric) and R.java for the app package plus every
#     library package (--extra-packages) into target/generated-sources/r.
set -euo pipefail
BASE=${1:?usage: android-res.sh <project basedir> <app package>}
APP_PKG=${2:?usage: android-res.sh <project basedir> <app package>}
T=${3:-$BASE/target}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found; run: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing; run: apt-get install -y android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-res.sh: unzip not found; run: apt-get install -y unzip" >&2; exit 1; }
shopt -s nullglob

# 1. unzip AARs (once per AAR file), AAR classes -> class output directories
extract_classes() { # <dir with *.aar> <class output directory>
  mkdir -p "$2"
  local a d j
  for a in "$1"/*.aar; do
    d="${a%.aar}"
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then rm -rf "$d"; unzip -qo "$a" -d "$d"; fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
  done
  return 0
}
extract_classes "$T/aars/main" "$T/classes"
extract_classes "$T/aars/test" "$T/test-classes"

# 2. resources
GEN="$T/generated-sources/r"
OUT="$T/android"
APK="$OUT/resources.ap_"
MANIFEST="$BASE/src/main/AndroidManifest.xml"
INPUTS=("$MANIFEST" "$BASE/src/main/res" "$T/aars/main")
[ -d "$BASE/src/main/assets" ] && INPUTS+=("$BASE/src/main/assets")
if [ -f "$APK" ] && [ -d "$GEN" ] && [ -z "$(find "${INPUTS[@]}" -newer "$APK" -print -quit)" ]; then
  echo "android-res.sh: resources up to date"; exit 0
fi
rm -rf "$GEN" "$OUT"; mkdir -p "$GEN" "$OUT/assets"

RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$OUT/assets/"
for d in "$T"/aars/main/*/; do
  [ -d "${d}res" ] && RES_ARGS+=(-S "${d}res")
  [ -d "${d}assets" ] && cp -rn "${d}assets/." "$OUT/assets/"
  if [ -s "${d}R.txt" ]; then   # library has resources, so its code uses <package>.R
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n1)")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | { grep -vx -e "$APP_PKG" -e '' || true; } | sort -u | paste -sd: -)

"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${RES_ARGS[@]}" -A "$OUT/assets" \
  --custom-package "$APP_PKG" --extra-packages "$EXTRA" \
  -J "$GEN" -F "$APK"
echo "android-res.sh: compiled $((${#RES_ARGS[@]} / 2)) res dirs; R classes for $APP_PKG:$EXTRA"
