#!/usr/bin/env bash
# 1. unpack every AAR that maven-dependency-plugin copied to target/aar-files/<scope>/<groupId>.<artifactId>.aar
#    into target/aar/<scope>/<groupId>.<artifactId>/ (Maven's unpack goals have no archiver for .aar);
# 2. compile the app's resources with the res/ of every compile-scope AAR using Debian's aapt and
#    generate R.java for the app package and every library package.
#   usage: aapt.sh <project basedir> <project build directory>
set -euo pipefail
BASE="$1"
TARGET="$2"
FRAMEWORK="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
GEN="$TARGET/generated-sources/r"
APK="$TARGET/resources.ap_"

command -v aapt >/dev/null 2>&1 || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$TARGET/aar"
for f in "$TARGET"/aar-files/*/*.aar; do
  [ -e "$f" ] || continue
  scope=$(basename "$(dirname "$f")")
  out="$TARGET/aar/$scope/$(basename "$f" .aar)"
  mkdir -p "$out"
  if command -v unzip >/dev/null 2>&1; then unzip -q -o "$f" -d "$out"; else (cd "$out" && jar xf "$f"); fi
done
mkdir -p "$TARGET/aar/compile" "$TARGET/aar/test"

AARS="$TARGET/aar/compile"
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)

# resources built from text sources: the almanac database from its SQL
GENRES="$TARGET/generated-res"
rm -rf "$GENRES" && mkdir -p "$GENRES/raw"
command -v sqlite3 >/dev/null 2>&1 || { echo "sqlite3 not found: apt-get install sqlite3" >&2; exit 1; }
sqlite3 "$GENRES/raw/jixiongyj" < "$BASE/src/main/sql/jixiongyj.sql"

# app res first: with several -S the leftmost wins, the rest are overlays
RES_ARGS=(-S "$BASE/src/main/res" -S "$GENRES")
# the app's own library packages whose R the code imports
PKGS=(com.dh.selectimagelib com.dh.mysharelib com.tx.commonwebviewlib)
for d in "$AARS"/*/; do
  d="${d%/}"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then PKGS+=("$p"); fi
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")

rm -rf "$GEN" && mkdir -p "$GEN"
rm -f "$APK"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  --extra-packages "$EXTRA" \
  --output-text-symbols "$TARGET" \
  -J "$GEN" \
  -F "$APK"
