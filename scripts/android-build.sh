#!/usr/bin/env bash
# The Android part of the Maven build (run by exec-maven-plugin at generate-sources, from the project root).
# Input: the AARs that maven-dependency-plugin copied to target/aars/<scope>/.
#  1. unpacks each AAR's classes.jar into target/classes (test-scope AARs into target/test-classes);
#  2. merges the AARs' manifests into the app's (target/AndroidManifest.xml, scripts/MergeManifests.java);
#  3. compiles each AAR's res/ and src/main/res with aapt2, links them with the merged manifest into
#     target/resources.ap_ and writes every R class (app and libraries) to target/generated-sources/r;
#  4. writes com/android/tools/test_config.properties, which tells Robolectric where the app is.
# Usage: scripts/android-build.sh /usr/share/android-framework-res/framework-res.apk
set -euo pipefail

framework=${1:-/usr/share/android-framework-res/framework-res.apk}
base=$(pwd)
target=$base/target
manifest=$base/src/main/AndroidManifest.xml
appres=$base/src/main/res
work=$target/aar
rdir=$target/generated-sources/r
merged=$target/AndroidManifest.xml

command -v aapt2 >/dev/null || { echo "aapt2 missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip missing: apt-get install -y unzip" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }
[ -f "$manifest" ] || { echo "$manifest missing" >&2; exit 1; }
mkdir -p "$work" "$target/classes" "$target/test-classes"

# 1. classes; 3a. library resources (compiled once per clean build)
overlays=()
packages=()
libmanifests=()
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
    grep -q '<application' "$dir/AndroidManifest.xml" && libmanifests+=("$dir/AndroidManifest.xml")
  done
done

# 2. the merged manifest
java "$base/scripts/MergeManifests.java" "$merged" "$manifest" "${libmanifests[@]}"

# 3b. the app's resources, laid over the libraries' (the app's own win)
if [ -d "$appres" ]; then
  rm -f "$target/app.flat.zip"
  aapt2 compile --dir "$appres" -o "$target/app.flat.zip"
  overlays+=(-R "$target/app.flat.zip")
fi

# 3c. one link: resources.ap_ and the R classes
rtmp=$target/r.tmp
rm -rf "$rtmp"; mkdir -p "$rtmp" "$rdir"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$framework" --manifest "$merged" --auto-add-overlay "${overlays[@]}" \
  --java "$rtmp" ${extra:+--extra-packages "$extra"} -o "$target/resources.ap_"
# only changed R files are rewritten, so that javac recompiles nothing when no resource changed
(cd "$rtmp" && find . -name '*.java') | while read -r f; do
  cmp -s "$rtmp/$f" "$rdir/$f" || { mkdir -p "$(dirname "$rdir/$f")"; cp "$rtmp/$f" "$rdir/$f"; }
done
(cd "$rdir" && find . -name '*.java') | while read -r f; do [ -f "$rtmp/$f" ] || rm -f "$rdir/$f"; done

# 4. Robolectric's pointer to the app
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$merged
android_custom_package=com.ralvivo.mobile.android
EOF
