#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars/, puts their classes on the
# main (target/classes) or test (target/test-classes) class path, runs aapt over src/main/res and
# every main AAR's res/ to make R (the app's and each library's) and target/resources.ap_, makes
# the backend stand-in's certificate store, and writes Robolectric's test_config.properties.
set -euo pipefail
framework=$1
t=target
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/gen-r
res_args=() packages=()
for aar in $t/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; fi
  if [ -f "$t/aars/main/$name.aar" ]; then out=$t/classes; else out=$t/test-classes; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -qo "$jar" -x 'META-INF/*' -d "$out" 2>/dev/null || [ $? = 11 ]; }
  done
  if [ "$out" = $t/classes ]; then
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res -A src/main/assets "${res_args[@]}" --extra-packages "$extra" -J $t/gen-r -F $t/resources.ap_
# copy only changed R files, so that the sources are not all recompiled on every build; javac inlines
# the ids, so when R changes every class of the app is compiled again
changed=$(cd $t/gen-r && find . -name '*.java' | while read -r f; do
  if ! cmp -s "$f" "../generated-sources/r/$f"; then
    mkdir -p "$(dirname "../generated-sources/r/$f")"; cp "$f" "../generated-sources/r/$f"; echo "$f"
  fi
done)
if [ -n "$changed" ]; then rm -rf $t/classes/com/mireno $t/test-classes/com/mireno; fi
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.mireno.world
PROPS
if [ ! -f $t/backend.jks ]; then
  keytool -genkeypair -keystore $t/backend.jks -storepass changeit -keypass changeit -alias backend \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend -ext "SAN=$(grep -v '^#' stubs/hosts | awk '{print "dns:"$2}' | sort -u | paste -sd,),ip:127.0.0.1" >/dev/null 2>&1
fi
