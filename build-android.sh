#!/usr/bin/env bash
# Android build step that Maven has no plugin for (run by exec-maven-plugin in generate-sources):
# unpacks the AARs that maven-dependency-plugin copied to target/aars and puts their classes into
# target/classes; compiles their res/ and the app's with aapt2 (Debian's package "aapt"), linking
# with --stable-ids written from the given R.java so every app resource keeps its R.java id (aapt1
# can't pin the app's own attrs: it insists on attr being type 01); writes the libraries' R classes
# (the app's R.java stays the given one) and Robolectric's test_config.properties.
# T and AARS may be set to build elsewhere (default: target, target/aars).
set -euo pipefail
cd "$(dirname "$0")"
T=${T:-target}
AARS=${AARS:-$T/aars}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_R=src/main/java/com/obtenex/suspension_trainer/R.java
rm -rf $T/aar $T/aar-res $T/flat $T/generated-sources/r
mkdir -p $T/aar $T/aar-res $T/flat $T/generated-sources/r $T/classes $T/test-classes
extra=() ; flats=()
for aar in $AARS/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" $T/aar-res/$name
    # framework-res.apk is API 29: it has no android:lStar (API 31). An app attr of that field name
    # keeps androidx.core's R.styleable.ColorStateListItem_android_lStar (it then reads as unset).
    find $T/aar-res/$name -path '*/values*/*.xml' -exec sed -i -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' {} +
    aapt2 compile --dir $T/aar-res/$name -o $T/flat/$name.zip
    flats+=(-R $T/flat/$name.zip)
  fi
  if [ -s "$dir/R.txt" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt2 compile --dir src/main/res -o $T/flat/app.zip

# Every R.java id (styleables aside) becomes a stable id; style names get their dots back.
awk '
  /public static final class [a-z]+ / { type = $5 }
  /public static final int [A-Za-z_0-9]+ = 0x/ && type != "styleable" {
    name = $5; id = $7; sub(/;/, "", id); if (type == "style") gsub(/_/, ".", name)
    print "com.obtenex.suspension_trainer:" type "/" name " = " id
  }' $APP_R > $T/stable-ids.txt

assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
IFS=: ; pkgs="${extra[*]}"; unset IFS
aapt2 link -o $T/resources.ap_ -I $FRAMEWORK --manifest src/main/AndroidManifest.xml \
  --stable-ids $T/stable-ids.txt --auto-add-overlay "${flats[@]}" $T/flat/app.zip "${assets[@]}" \
  --java $T/generated-sources/r --extra-packages "$pkgs"
rm -f $T/generated-sources/r/com/obtenex/suspension_trainer/R.java

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.obtenex.suspension_trainer
PROPS
