#!/usr/bin/env bash
# The Android part of the Maven build (run by exec-maven-plugin at generate-sources, from the project root).
# Input: the AARs that maven-dependency-plugin copied to target/aars/<scope>/.
#  1. unpacks each AAR's classes.jar into target/classes (test-scope AARs into target/test-classes);
#  2. compiles each AAR's res/ and src/main/res with aapt2, links them with the manifest into
#     target/resources.ap_ and writes every R class (app and libraries) to target/generated-sources/r;
#  3. writes com/android/tools/test_config.properties, which tells Robolectric where the app is.
# Usage: scripts/android-build.sh /usr/share/android-framework-res/framework-res.apk
set -euo pipefail

framework=${1:-/usr/share/android-framework-res/framework-res.apk}
base=$(pwd)
target=$base/target
manifest=$base/src/main/AndroidManifest.xml
appres=$base/src/main/res
work=$target/aar
rdir=$target/generated-sources/r

command -v aapt2 >/dev/null || { echo "aapt2 missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }
[ -f "$manifest" ] || { echo "$manifest missing" >&2; exit 1; }
mkdir -p "$work" "$target/classes" "$target/test-classes"

# 1. classes; 2a. library resources (compiled once per clean build)
overlays=()
packages=()
for scope in compile test; do
  [ -d "$target/aars/$scope" ] || continue
  out=$target/classes; [ "$scope" = test ] && out=$target/test-classes
  for aar in "$target/aars/$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/$name
    if [ ! -f "$dir.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        # 11: an excluded name was not in the jar
        unzip -qq -o "$jar" -d "$out" -x 'META-INF/*' 'module-info.class' 2>/dev/null || [ $? -eq 11 ]
      done
      if [ "$scope" = compile ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$dir.flat.zip"
      fi
      touch "$dir.done"
    fi
    [ "$scope" = compile ] || continue
    [ -f "$dir.flat.zip" ] && overlays+=(-R "$dir.flat.zip")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  done
done

# 2b. the app's resources, laid over the libraries' (the app's own win)
if [ -d "$appres" ]; then
  rm -f "$target/app.flat.zip"
  aapt2 compile --dir "$appres" -o "$target/app.flat.zip"
  overlays+=(-R "$target/app.flat.zip")
fi

# 2c. one link: resources.ap_ and the R classes
rm -rf "$rdir"; mkdir -p "$rdir"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$framework" --manifest "$manifest" --auto-add-overlay "${overlays[@]}" \
  --java "$rdir" ${extra:+--extra-packages "$extra"} -o "$target/resources.ap_"

# 3. Robolectric's pointer to the app
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$manifest
android_custom_package=com.ralvivo.mobile.android
EOF
