#!/usr/bin/env bash
# Android resource step of the Maven build (runs in generate-sources, after
# maven-dependency-plugin has copied every .aar into target/aar-files/{main,test}).
#
#   0. unzips each AAR into target/aar/... (main) or target/test-aar/... (test only);
#   1. puts each AAR's classes.jar + libs/*.jar into target/classes (main AARs) or
#      target/test-classes (test-only AARs such as androidx.test:monitor), because Maven
#      never adds the classes inside an .aar to a class path;
#   2. runs Debian's aapt (v1) over the app's res/ plus every AAR's res/, linked against
#      Debian's framework-res.apk (API 29): writes the app's R.java, R.txt and a binary
#      resource apk; then gen-lib-r.pl writes an R.java for every library package that has
#      resources (its own symbols from its R.txt, with the app's final ids);
#   3. writes com/android/tools/test_config.properties so that Robolectric (binary
#      resources mode) loads that apk and the app manifest.
#
# Needs: apt-get install -y aapt android-framework-res unzip
# Usage: aapt.sh <project basedir> <build dir> <app package> "<module package> ..."
set -euo pipefail

BASE=$1
T=$2
PKG=$3
MODULES=${4:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
GEN=$T/generated-sources/r
CFG_DIR=$T/generated-test-resources/robolectric/com/android/tools
APK=$T/android-resources.apk

command -v "$AAPT" >/dev/null || { echo "aapt.sh: '$AAPT' not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "aapt.sh: $FRAMEWORK missing (apt-get install -y android-framework-res)" >&2; exit 1; }

# --- 0. unzip the AAR files that maven-dependency-plugin copied ----------------------------
# AAR resources are written for aapt2; rewrite three forms that aapt v1 rejects:
#  - <id name="x"/>                        -> <item type="id" name="x"/>
#    ("Found tag id where item is expected": savedstate 1.1.0, lifecycle 2.4.0, ...)
#  - <attr name="android:x" format="..."/> -> <attr name="android:x"/>  inside declare-styleable
#    ("Attribute "android:translationX" has already been defined": constraintlayout 2.1.4)
#  - "@id/x" used before the layout declares "@+id/x"      -> "@+id/x"  (layouts, xml, menus)
#    ("No resource found that matches the given name": material 1.4.0 time picker layouts)
fix_res() { # <res dir>
  local res=$1
  [ -d "$res" ] || return 0
  find "$res" -name '*.xml' -not -path '*/values*/*' -type f -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
  find "$res" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r perl -0pi -e '
    s{<id(\s+name="[^"]+")\s*/>}{<item type="id"$1/>}g;
    s{<id(\s+name="[^"]+")\s*>\s*</id>}{<item type="id"$1/>}g;
    s{<attr\s+format="[^"]*"\s+(name="android:[^"]+")\s*/>}{<attr $1/>}g;
    s{<attr\s+(name="android:[^"]+")\s+format="[^"]*"\s*/>}{<attr $1/>}g;
  '
}

unzip_aars() { # <dir of .aar files> <destination root>
  local src=$1 dest=$2 aar rel out marker
  mkdir -p "$dest"
  if [ -d "$src" ]; then
    while IFS= read -r aar; do
      rel=${aar#"$src"/}
      out=$dest/${rel%.aar}
      if [ ! -f "$out/.unzipped" ] || [ "$aar" -nt "$out/.unzipped" ]; then
        rm -rf "$out"; mkdir -p "$out"
        unzip -qo "$aar" -d "$out"
        fix_res "$out/res"
        touch "$out/.unzipped"
      fi
    done < <(find "$src" -name '*.aar' -type f | sort)
  fi
  # drop AARs unzipped by an earlier build whose dependency is gone (version change w/o clean);
  # pom.xml empties target/aar-files at 'initialize', so it lists only the current AARs
  while IFS= read -r marker; do
    out=$(dirname "$marker")
    [ -f "$src/${out#"$dest"/}.aar" ] || rm -rf "$out"
  done < <(find "$dest" -name .unzipped -type f)
  find "$dest" -mindepth 1 -type d -empty -delete
}
unzip_aars "$T/aar-files/main" "$T/aar"
unzip_aars "$T/aar-files/test" "$T/test-aar"

# --- 1. AAR classes onto the class paths --------------------------------------------------
# The entries put into target/classes are listed in target/<name>.aar-entries, so that the
# next build first removes them (no classes left over from an AAR that is no longer used).
unpack_classes() { # <aar root> <destination> <entry list>
  local root=$1 dest=$2 list=$3 jar
  mkdir -p "$dest"
  if [ -f "$list" ]; then
    (cd "$dest" && tr '\n' '\0' < "$list" | xargs -0 -r rm -f)
  fi
  : > "$list"
  while IFS= read -r jar; do
    unzip -qo "$jar" -d "$dest"
    unzip -Z1 "$jar" | grep -v '/$' >> "$list" || true
  done < <(find "$root" \( -name classes.jar -o -path '*/libs/*.jar' \) -type f | sort)
  rm -f "$dest/META-INF/MANIFEST.MF" "$dest/module-info.class"
}
unpack_classes "$T/aar" "$T/classes" "$T/classes.aar-entries"
unpack_classes "$T/test-aar" "$T/test-classes" "$T/test-classes.aar-entries"

# --- 2. aapt ---------------------------------------------------------------------------------
# Every unpacked AAR dir holds AndroidManifest.xml (its package) and maybe res/ and R.txt.
# aapt gives the FIRST -S directory priority: the app's res comes first, then the libraries
# (in path order, i.e. by groupId/artifactId; no two AARs used here define the same resource).
res_args=(-S "$APP_RES")
lib_r=()          # <package>=<library R.txt>, for every library that has resource symbols
while IFS= read -r marker; do
  dir=$(dirname "$marker")
  pkg=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != "$PKG" ]; then
    lib_r+=("$pkg=$dir/R.txt")
  fi
done < <(find "$T/aar" -name .unzipped -type f | sort)

asset_args=()
[ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS")

rm -rf "$GEN" "$T/r-txt"
mkdir -p "$GEN" "$T/r-txt"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --output-text-symbols "$T/r-txt" \
  -F "$APK"

# library R classes: only each library's own symbols, with the app's final ids
perl "$(dirname "$0")/gen-lib-r.pl" "$T/r-txt/R.txt" "$GEN" "${lib_r[@]}"

# module R classes (com.ch999.user, ...): the symbols the app's own res declares, same ids
find "$APP_RES" -type f | R_TXT="$T/r-txt/R.txt" perl -ne '
  chomp; my $f = $_; my ($dir, $name) = $f =~ m{/([^/]+)/([^/.]+)(?:\.[^/]*)?$} or next;
  (my $type = $dir) =~ s/-.*//;
  if ($type ne "values") { $own{"$type $name"} = 1 }
  open(my $in, "<", $f) or next; local $/; my $xml = <$in>; close $in;
  $own{"id $1"} = 1 while $xml =~ /"\@\+id\/(\w+)"/g;
  if ($type eq "values") {
    while ($xml =~ /<(string|color|dimen|style|integer|bool|array|string-array|integer-array|attr|declare-styleable)\s+name="([^"]+)"/g) {
      my ($t, $n) = ($1, $2); $t =~ s/^(string|integer)-array$/array/; $n =~ s/\./_/g; $own{"$t $n"} = 1;
    }
  }
  END { open(my $r, "<", $ENV{R_TXT}) or die; while (<$r>) { print if /^int(?:\[\])?\s+(\w+)\s+(\w+)\s/ && $own{"$1 $2"} } }
' > "$T/r-txt/app-own.txt"
module_r=()
for m in $MODULES; do module_r+=("$m=$T/r-txt/app-own.txt"); done
[ ${#module_r[@]} -eq 0 ] || perl "$(dirname "$0")/gen-lib-r.pl" "$T/r-txt/R.txt" "$GEN" "${module_r[@]}"

# --- 3. Robolectric build-system config ------------------------------------------------------
mkdir -p "$CFG_DIR" "$T/tmp"     # target/tmp: the test JVM's java.io.tmpdir (see pom.xml)
cat > "$CFG_DIR/test_config.properties" <<EOF
android_resource_apk=$APK
android_merged_manifest=$MANIFEST
android_merged_assets=$APP_ASSETS
android_custom_package=$PKG
EOF
echo "aapt.sh: resources in $APK, R classes in $GEN"
