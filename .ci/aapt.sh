#!/usr/bin/env bash
# Build step (run by maven-antrun in generate-sources): unpacks the AARs that Maven copied into
# target/aar, puts their classes into target/classes, and lets aapt make R for the app and each AAR.
set -euo pipefail
t=target
mkdir -p "$t/classes" "$t/generated-sources/r"
res=() pkgs=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes" -x 'META-INF/*'
    done
    # Debian's aapt links against API 29, which has no android:lStar (API 31) that core's colour lists declare
    [ "$name" = core ] && sed -i '/name="android:lStar"/d' "$dir/res/values/values.xml"
    touch "$dir/.done"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  # androidx.cardview's R is the project's own src/main/java/androidx/cardview/R.java
  [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
# core reads ColorStateListItem_android_lStar: put the framework's lStar last in that styleable, where
# the runtime can still match it (the array stays sorted up to it)
python3 - "$t/generated-sources/r/androidx/core/R.java" <<'PY'
import re, sys
p = sys.argv[1]; s = open(p).read()
m = re.search(r'(public static final int\[\] ColorStateListItem = \{)([^}]*)\}', s)
n = len([x for x in m.group(2).split(',') if x.strip()])
s = s[:m.start()] + m.group(1) + m.group(2).rstrip() + ', 0x01010647\n        }' + s[m.end():]
s = s.replace('public static final int ColorStateListItem_alpha', 'public static final int ColorStateListItem_android_lStar = %d;\n        public static final int ColorStateListItem_alpha' % n, 1)
open(p, 'w').write(s)
PY
