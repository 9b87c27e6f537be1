#!/bin/bash
# Unzips each AAR's classes into target/classes (test-only AARs: test-classes), since Maven puts
# none on a class path, then links src/main/res with the AARs' res by Debian's aapt.
set -e
cd target
res=(); pkgs=()
for aar in aar/*/*.aar; do
  dir=${aar%.aar}; unzip -qo "$aar" -d "$dir"
  out=classes; [[ $aar == aar/test/* ]] && out=test-classes
  [[ $out == classes || ! -f aar/main/${aar##*/} ]] || continue
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out
  [[ $out == classes && -d $dir/res ]] && res+=(-S "$dir/res") && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
mkdir -p gen
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J gen -F resources.ap_
