#!/usr/bin/env bash
# Run by the pom in target/: unpacks each AAR into its own folder and its classes into the output
# folders, then lets Debian's aapt make R for the app, its own library packages ($2) and every AAR.
# $1 is the app's src/main folder, $3 the framework resources to link against.
set -e
unpack() {
    for a in "$1"/*.aar; do
        d=${a%.aar}
        mkdir -p "$d" "$2"
        unzip -qo "$a" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -f "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/*'; fi
        done
    done
}
unpack aar classes
unpack test-aar test-classes

res=()
pkgs=$2
for d in aar/*/; do
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M "$1/AndroidManifest.xml" -S "$1/res" "${res[@]}" \
    -I "$3" -J generated-sources/r -F app.ap_ --extra-packages "$pkgs"
