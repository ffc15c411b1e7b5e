#!/bin/sh
# Unpacks the AARs, then compiles src/main/res with their resources into target/resources.ap_ and R.java (run by Maven).
set -e
cd "$(dirname "$0")"
for a in target/aar/*.aar; do
  unzip -o -qq "$a" classes.jar 'res/*' AndroidManifest.xml -d "${a%.aar}" 2>/dev/null || true
done
sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#' target/aar/*/res/values/values.xml 2>/dev/null || true
PKGS=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' target/aar/*/AndroidManifest.xml | sort -u | paste -sd:)
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res \
  $(for d in target/aar/*/res; do echo -S $d; done) --auto-add-overlay --extra-packages "$PKGS:ch.lorrolio.xbmc" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
printf 'android_resource_apk=%s/target/resources.ap_\nandroid_merged_manifest=%s/src/main/AndroidManifest.xml\nandroid_custom_package=ch.lorrolio.xbmcremotebeta\n' "$PWD" "$PWD" > target/test-classes/com/android/tools/test_config.properties
