#!/bin/bash
# Run by Maven (generate-sources): puts the classes of the support library's AARs (and of the
# test AARs) on the class path, compiles src/main/res with the AARs' res in one aapt run (R for
# every package, and the resource APK that Robolectric reads), and makes the stub backend's keys.
set -euo pipefail
t=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

res=(-S src/main/res)
packages=()
unpack() { # folder of AARs, classes folder
    for aar in "$1"/*.aar; do
        d="$t/aar/unpacked/$(basename "$aar" .aar)"
        mkdir -p "$d"
        unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
        done
        if [ "$2" = "$t/classes" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
            res+=(-S "$d/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi
    done
}
unpack "$t/aar/main" "$t/classes"
unpack "$t/aar/test" "$t/test-classes"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
    --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=qs.com.funnystuffapp
PROPS

# The stub backend's https key for media-host.example, and a trust store holding its certificate.
if [ ! -f "$t/backend-trust.p12" ]; then
    keytool -genkeypair -keystore "$t/backend-keys.p12" -storetype PKCS12 -storepass changeit \
        -alias backend -keyalg RSA -validity 3650 -dname CN=media-host.example \
        -ext SAN=dns:media-host.example
    keytool -exportcert -keystore "$t/backend-keys.p12" -storepass changeit -alias backend \
        -file "$t/backend.cer"
    keytool -importcert -noprompt -keystore "$t/backend-trust.p12" -storetype PKCS12 \
        -storepass changeit -alias backend -file "$t/backend.cer"
fi
