#!/usr/bin/env bash
# Puts the AARs' classes on the class path, makes the R classes and the resource APK with Debian's
# aapt, and writes Robolectric's test_config.properties. Run by Maven at process-resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=com.zensatro.livestream.iptv
R_PKGS="$APP_PKG.common $APP_PKG.live $APP_PKG.personal $APP_PKG.player $APP_PKG.search $APP_PKG.sport $APP_PKG.user $APP_PKG.vod com.dianshijia.player"
mkdir -p $T/aar $T/classes $T/gen-r $T/test-classes/com/android/tools

# 1. unpack each AAR once; its classes go into target/classes
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr\s+format="[^"]*"\s+(name="android:)#<attr \1#g'
      find "$dir/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'
    fi
    touch "$dir/.done"
  fi
  if [ ! -f "$T/classes/.aar-$name" ]; then
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d $T/classes -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 2>/dev/null || true
    done
    touch "$T/classes/.aar-$name"
  fi
done

# 2. aapt: the app's res first, then each AAR's
stamp=$( (find src/main/res src/main/assets src/main/AndroidManifest.xml -type f -printf '%p %s %T@\n' 2>/dev/null; ls $T/aars) | sort | md5sum | cut -d' ' -f1)
if [ "$(cat $T/gen-r/.stamp 2>/dev/null)" != "$stamp" ] || [ ! -f $T/resources.ap_ ]; then
  args=(-S src/main/res); pkgs="$R_PKGS"
  for dir in $T/aar/*/; do
    [ -d "$dir/res" ] && args+=(-S "${dir%/}/res")
    if [ -s "$dir/R.txt" ]; then
      pkgs="$pkgs $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    fi
  done
  assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
  rm -rf $T/gen-r/src; mkdir -p $T/gen-r/src
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW "${args[@]}" "${assets[@]}" \
    -J $T/gen-r/src -F $T/resources.ap_ --extra-packages "$(echo $pkgs | tr ' ' '\n' | sort -u | grep -vx "$APP_PKG" | paste -sd:)"
  find $T/gen-r/src -name 'R.java' > $T/gen-r/files.txt
  javac -nowarn -encoding UTF-8 -d $T/classes @$T/gen-r/files.txt
  rm -rf $T/maven-status
  echo "$stamp" > $T/gen-r/.stamp
fi

# 3. Robolectric reads the manifest and the resource APK from here
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
