#!/usr/bin/env bash
# Run by the pom (maven-antrun-plugin, phase initialize) from the project dir, after
# maven-dependency-plugin has copied every AAR of the graph to target/aar/<groupId>.<artifactId>-<version>.aar
#  1. classes.jar and libs/*.jar of every AAR  -> target/classes   (kotlinc, javac and surefire all see it)
#  2. aapt (v1, Debian) links src/main/res + every AAR's res     -> R.java for the app and every library
#     package (target/generated-sources/r) and a resource apk (target/resources.ap_)
#  3. target/test-classes/com/android/tools/test_config.properties so Robolectric uses that apk + manifest
set -euo pipefail
shopt -s nullglob
T=target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
rm -rf "$T/aar-res" "$T/assets" "$T/own-r" "$T"/aar/*/
mkdir -p "$T/classes" "$T/assets" "$T/test-classes/com/android/tools"
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/assets/"

# Rewrite aapt2-only syntax in library resources into what aapt 10 (v1) reads.
fix_res() {
  local r=$1 vals=() macros
  # aapt 1 rejects forward @id/x references in layouts: make them @+id/x
  find "$r" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  mapfile -t vals < <(find "$r" -name '*.xml' -path '*/values*')
  [ ${#vals[@]} -eq 0 ] && return 0
  # <macro name="n">v</macro> (material 1.7+): inline every @macro/n, then drop the macros
  macros=$(sed -n 's#.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*#s|@macro/\1"|\2"|g;s|@macro/\1<|\2<|g#p' "${vals[@]}")
  if [ -n "$macros" ]; then
    grep -rl '@macro/' "$r" | xargs -r sed -i -e "$macros"
    sed -i '/<macro /d' "${vals[@]}"
  fi
  # <id name=..> -> <item type="id">; no format= on android: attrs in styleables (constraintlayout);
  # <dimen>30%</dimen> -> fraction item; android:lStar (API 31) -> a local stand-in attr, so that
  # R.styleable.ColorStateListItem_android_lStar (read by androidx.core on every API) still exists
  sed -i -e 's#<id name="\([^"]*\)"/>#<item name="\1" type="id"/>#g' \
         -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
         -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#' \
         -e 's#<dimen name="\([^"]*\)">\([0-9.]*\)</dimen>#<item name="\1" type="dimen" format="float">\2</item>#' \
         -e 's#<attr name="android:lStar"/>#<attr name="android__lStar" format="float"/>#' \
         -e '/android:lStar/d' "${vals[@]}"
}

res_args=() libs=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar); d="$T/aar/$name"
  unzip -qo "$aar" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
  [ -d "$d/assets" ] && cp -rn "$d/assets/." "$T/assets/"
  # 1. classes (keep META-INF/*.kotlin_module: kotlinc needs them to find top-level/extension functions)
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  # 2. library resources, made linkable by aapt 10 against API-29 framework-res.apk
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    mkdir -p "$T/aar-res/$name"
    cp -r "$d/res/." "$T/aar-res/$name/"
    # qualifiers -v30 and up name API-30+ framework resources (@android:color/system_*, ...): drop them
    find "$T/aar-res/$name" -maxdepth 1 -type d -regex '.*-v[3-9][0-9].*' -exec rm -rf {} +
    fix_res "$T/aar-res/$name"
    res_args+=(-S "$T/aar-res/$name")
  fi
  # remember "<package> <R.txt>" of every library that has resources: it gets an R class below
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # a package whose R.java stands in the sources keeps it
  [ -s "$d/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && [ ! -f "src/main/java/${pkg//.//}/R.java" ] && libs+=("$pkg $d/R.txt")
done
rm -f "$T/classes/META-INF/MANIFEST.MF"
# Served libraries of the support-library era (the calendar view, the floating action button, the tab strip, the picture loader):
# their classes point at the AndroidX classes the build holds, as the Android build's jetifier would.
java -cp "${ASM_CP:?the pom passes ASM_CP}" Jetify.java "$T/classes" com/prolificinteractive com/melnykov com/astuetz com/squareup/picasso android/support/v4/view

rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
# Debian's framework-res (Android 10) lacks the foreground-service type "health" (Android 14): aapt links a copy without it.
mkdir -p "$T/aapt" && sed 's/ android:foregroundServiceType="health"//' src/main/AndroidManifest.xml > "$T/aapt/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$T/aapt/AndroidManifest.xml" -S src/main/res "${res_args[@]}" \
  -A "$T/assets" -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" --output-text-symbols "$T"

# The project's own packages that use an R of their own: each gets the app's ids of the names its code uses.
OWN_R="com.navercorp.android.selective.livecommerceviewer com.naver.prismplayer com.naver.prismplayer.ui
  com.dalritix.cashhomt com.dalritix.core com.dalritix.mediation tv.vallerio.sdk com.brilalio.view com.veldatra.ads"
for pkg in $OWN_R; do
  dir="src/main/java/${pkg//.//}"; up="${pkg%.*}"; [ -d "$dir" ] || dir="src/main/java/${up//.//}"; d="$T/own-r/$pkg"; mkdir -p "$d"
  { grep -rhoE '\bR\.[a-z]+\.[A-Za-z0-9_]+' "$dir" 2>/dev/null || true; } | awk -F. '{ print "int " $2 " " $3 }' | sort -u > "$d/R.txt"
  libs+=("$pkg $d/R.txt")
done

# Library R classes, AGP-style: only each library's own symbols (its R.txt), with the app's final ids
# (aapt --extra-packages would copy ALL ~10k symbols into every library package: 100 MB of R.java).
for pkg in $(printf '%s\n' "${libs[@]}" | cut -d' ' -f1 | sort -u); do
  mkdir -p "$T/generated-sources/r/${pkg//.//}"
  awk -v pkg="$pkg" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; jt[$2 " " $3] = $1; next }
    { k = $2 " " $3; if (!(k in val)) { a = k; sub(/_android_/, "_android__", a); if (a in val) { val[k] = val[a]; jt[k] = jt[a] } else next }
      if (k in seen) next; seen[k] = 1
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " jt[k] " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
          print "}" }' "$T/R.txt" $(printf '%s\n' "${libs[@]}" | awk -v p="$pkg" '$1 == p { print $2 }') \
    > "$T/generated-sources/r/${pkg//.//}/R.java"
done

B=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$B/$T/resources.ap_
android_custom_package=$APP_PKG
EOF
n_aar=$(ls "$T"/aar/ | grep -c '\.aar$' || true)
rm -f "$T"/aar/*.aar   # copy-dependencies copies afresh next build, so an AAR dropped from the pom can't linger
echo "android-res.sh: $n_aar AARs, R for $APP_PKG + $(printf '%s\n' "${libs[@]}" | cut -d' ' -f1 | sort -u | wc -l) library packages"
