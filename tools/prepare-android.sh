#!/usr/bin/env bash
# Makes the AARs that Maven resolved usable by plain Maven + Robolectric. Run by
# maven-antrun-plugin in generate-sources (see pom.xml) with TOOLS_CP and EXTRA_PACKAGES set;
# needs Debian's aapt, android-framework-res and unzip.
#  1. AndroidTools.java: copy the AARs listed in target/aar-list.txt (nearest first) to
#     target/aars/NNN-*.aar, jetifying the non-androidx ones; unshade kotlin-android-extensions
#  2. unpack each AAR; its classes.jar (and libs/*.jar) into target/classes
#  3. aapt: R.java for the app, EXTRA_PACKAGES and every AAR package, and
#     target/resources.ap_ (the binary resources and src/main/assets, which Robolectric loads)
#  4. com/android/tools/test_config.properties on the test class path
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "prepare-android.sh: first run: apt-get install aapt android-framework-res unzip" >&2
  exit 1
fi
rm -rf "$T/aars" "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

# 1.
java -cp "$TOOLS_CP" tools/AndroidTools.java "$T/aar-list.txt" "$T/aars" "$T/kotlin-android-extensions.jar"

# 2.
res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
  d="$T/aar-x/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$T/classes"; fi
  done
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # aapt2 shorthand that aapt (v1) rejects: <id name="x"/> -> <item type="id" name="x"/>
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res_args+=(-S "$d/res")
  fi
done

# 3. The first -S wins: the app's res, then the AARs' nearest first.
extra=$(printf '%s\n' ${EXTRA_PACKAGES//:/ } "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" -A src/main/assets -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"
echo "aapt: R.java for $(find "$T/generated-sources/r" -name R.java | wc -l) packages;" \
     "res of the app + $((${#res_args[@]} / 2)) AARs -> $T/resources.ap_"

# 4.
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
PROPS
