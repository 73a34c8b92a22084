#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that copy-dependencies put in target/aar,
# puts their classes on the class paths (test-only AARs on the test one), and links the app's
# resources with theirs through Debian's aapt, which writes R for the app and each library.
set -e
cd "$(dirname "$0")/target"
rm -rf aar/x && mkdir -p aar/x classes test-classes generated-sources/r
res=()
pkgs=()
for aar in aar/main/*.aar aar/test/*.aar; do
    dir=aar/x/$(basename "$aar" .aar)
    [ -d "$dir" ] && continue
    unzip -q "$aar" -d "$dir"
    case "$aar" in aar/test/*) out=test-classes ;; *) out=classes ;; esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
    if [ "$out" = classes ] && [ -d "$dir/res" ]; then
        # aapt 10 does not read the short form <id name="x"/>.
        grep -rlZ '<id name=' "$dir/res" | xargs -0 -r sed -i 's/<id name=/<item type="id" name=/g'
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F resources.ap_
