#!/usr/bin/env bash
# Android build step that Maven has no plugin for (run by exec-maven-plugin in generate-sources):
# unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes into
# target/classes, adapts their res/ for Debian's aapt1, pins the app's resources to the ids of the
# given R.java (public.xml), builds the resource APK and the libraries' R classes, and writes
# Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_R=src/main/java/com/obtenex/suspension_trainer/R.java
rm -rf $T/aar $T/aar-res $T/app-res $T/generated-sources/r
cp -r src/main/res $T/app-res
mkdir -p $T/aar $T/aar-res $T/app-res/values $T/generated-sources/r $T/classes $T/test-classes
extra=() ; resdirs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" $T/aar-res/$name
    find $T/aar-res/$name -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' -e '/<macro/d' \
      -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' -e '/<attr name="android:lStar"\s*\/>/d' {} +
    find $T/aar-res/$name -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    resdirs+=(-S $T/aar-res/$name)
  fi
  if [ -s "$dir/R.txt" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# Resources the app defines: file names in src/main/res, and names declared in its values files.
defined=$( { for f in src/main/res/*/*; do d=$(basename "$(dirname "$f")"); t=${d%%-*}; \
    [ "$t" = values ] || echo "$t ${f##*/}" ; done | sed -E 's/\.(xml|png|jpg|9\.png|otf|ttf|mp3|ogg|gif|json)$//; s/\.9$//'; \
  cat src/main/res/values*/*.xml 2>/dev/null | tr '\n' ' ' | grep -oE '<(string|color|dimen|style|array|string-array|integer-array|integer|plurals|attr|bool|item type="[a-z]+")[^>]*name="[^"]+"' \
    | sed -E 's/<item type="([a-z]+)".*name="([^"]+)"/\1 \2/; s/<(string-array|integer-array)[^>]*name="([^"]+)"/array \2/; s/<([a-z]+)[^>]*name="([^"]+)"/\1 \2/'; } | sort -u)
# public.xml: every pinned resource keeps its R.java id; every R.java id is declared.
awk -v defined="$defined" '
  BEGIN { n = split(defined, d, "\n"); for (i = 1; i <= n; i++) have[d[i]] = 1;
          print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>" }
  /public static final class [a-z]+ / { type = $5 }
  /public static final int [A-Za-z_0-9]+ = 0x/ && type != "styleable" {
    name = $5; id = $7; sub(/;/, "", id); xname = name; gsub(/_/, ".", xname)
    if (type == "style") { key = type " " xname } else { key = type " " name }
    if (type == "id" || have[key]) {
      if (type == "id") print "  <item type=\"id\" name=\"" name "\"/>"
      print "  <public type=\"" type "\" name=\"" (type == "style" ? xname : name) "\" id=\"" id "\"/>"
    }
  }
  END { print "</resources>" }' $APP_R > $T/app-res/values/public.xml

IFS=: ; pkgs="${extra[*]}"; unset IFS
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S $T/app-res "${resdirs[@]}" -I $FRAMEWORK -J $T/generated-sources/r \
  --extra-packages "$pkgs" -F $T/resources.ap_
rm -f $T/generated-sources/r/com/obtenex/suspension_trainer/R.java

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.obtenex.suspension_trainer
PROPS
