#!/bin/bash
# Called by exec-maven-plugin in generate-sources (after maven-dependency-plugin copied all .aar files
# to target/aars). Unpacks the aars, merges their classes into target/classes, runs Debian's aapt (v1)
# over app + library resources, writes R.java, a resources apk and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T="${1:-$PWD/target}"
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
EXTRA_PACKAGES=com.xiaopo.flying.sticker     # additional R classes wanted by app code

# aars are built by aapt2; rewrite the few aapt2-only constructs that Debian's aapt (v1) rejects:
#  <id name="x"/>                        -> <item type="id" name="x"/>
#  <attr format="..." name="android:x"/> -> <attr name="android:x"/> (aapt1: "already been defined")
#  <macro name="m">v</macro> + @macro/m  -> v inlined everywhere, macro removed (material >= 1.8)
#  <dimen name="x">30%</dimen>           -> <item name="x" type="dimen">30%</item> (aapt1: "Fraction types not allowed")
#  ="@id/x" in layouts etc.              -> ="@+id/x" (aapt1 rejects forward references)
#  <attr name="android:lStar"/>          -> <attr name="android_lStar" format="float"/> (API 31 attr unknown
#                                           to the API 29 framework-res; R field name stays ..._android_lStar)
#  res/*-v30 ... res/*-v39 dirs          -> deleted (they reference API 30+ framework attrs/colors)
downgrade_res_for_aapt1() {
  find "$1" -mindepth 1 -maxdepth 1 -type d -regex '.*-v3[0-9]\b.*' -exec rm -rf {} +
  find "$1" -name '*.xml' -print0 | xargs -0 perl -0 -i -e '
    my (%m, %txt);
    for my $f (@ARGV) { local $/; open my $h, "<", $f or die; $txt{$f} = <$h>;
      $m{$1} = $2 while $txt{$f} =~ m{<macro\s+name="([^"]+)"\s*>\s*(.*?)\s*</macro>}gs; }
    for (1..5) { s{\@macro/([\w.]+)}{$m{$1} // die "macro $1"}ge for values %m }
    for my $f (@ARGV) { my $s = $txt{$f};
      $s =~ s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
      $s =~ s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*\bname="android:)}{$1$2}g;
      $s =~ s{(<attr\b[^>]*?\bname="android:[^"]*")\s+format="[^"]*"}{$1}g;
      $s =~ s{[ \t]*<macro\s+name="[^"]+"\s*>.*?</macro>\s*?\n}{}gs;
      $s =~ s{\@macro/([\w.]+)}{$m{$1} // die "macro $1"}ge;
      $s =~ s{<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>}{<item name="$1" type="dimen">$2</item>}g;
      $s =~ s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;
      $s =~ s{="\@id/}{="\@+id/}g if $f !~ m{/values[^/]*/};
      if ($s ne $txt{$f}) { open my $h, ">", $f or die; print $h $s; } }'
}

rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res_dirs=()
packages=$EXTRA_PACKAGES
for aar in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  # classes.jar + libs/*.jar -> target/classes (on javac's and surefire's classpath)
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    downgrade_res_for_aapt1 "$d/res"
    res_dirs+=(-S "$d/res")
  fi
  pkg=$(grep -o '[[:space:]]package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  packages="$packages:$pkg"
done

# App resources come first (left-most -S wins), then every library's res as auto-added overlays.
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_dirs[@]}" \
  -A src/main/assets \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$packages" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.apk"

# aapt writes no folder entries for assets, and Robolectric lists an assets folder only from entries flagged as
# folders (getAssets().list("esportslogo") would give files of subfolders): add one for each assets folder.
python3 - "$T/resources.apk" <<'PY'
import os, sys, zipfile
with zipfile.ZipFile(sys.argv[1], 'a') as apk:
    for d, _, _ in os.walk('src/main/assets'):
        if d != 'src/main/assets':
            apk.writestr(zipfile.ZipInfo('assets' + d[len('src/main/assets'):] + '/'), b'')
PY

# Tell Robolectric (binary resources mode) where the manifest and the resources apk are. Robolectric 4.18.1
# reads only android_merged_manifest, android_resource_apk (and optional android_custom_package) from this file;
# assets are served from the apk's assets/ (hence -A above), android_merged_assets is ignored.
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.apk
PROPS
