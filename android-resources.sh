#!/bin/bash
# Run by Maven at generate-sources: unpacks the aars and the viewpagerindicator apklib that
# maven-dependency-plugin copied, runs Debian's aapt once over the app's res, the ads stand-in's
# and theirs (R for every package), adds the assets, and tells Robolectric where the resources are.
set -e
cd "$(dirname "$0")"
target=$PWD/target
unpacked=$target/android-unpacked
generated=$target/generated-sources/android
rm -rf "$unpacked" "$generated"
mkdir -p "$unpacked" "$generated" "$target/classes" "$target/test-classes/com/android/tools"
resources=(-S src/main/res -S stubs/res)
packages=(com.google.android.gms.ads)
for library in "$target"/android-libraries/*; do
    directory=$unpacked/$(basename "$library")
    unzip -qo "$library" -d "$directory"
    # the apklib's libs/ holds the old support library, which CirclePageIndicator is mapped off
    for jar in "$directory"/classes.jar "$directory"/libs/*.jar; do
        if [[ -f $jar && $library == *.aar ]]; then unzip -qo "$jar" -d "$target/classes"; fi
    done
    [ -d "$directory/res" ] || continue
    # aapt 10 does not know three newer forms that the aars use
    find "$directory/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/="@id\//="@+id\//g' {} +
    resources+=(-S "$directory/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$directory/AndroidManifest.xml" | head -1)")
done

# CirclePageIndicator is written against the support library: map it to AndroidX, as Jetifier would
indicator=$(ls -d "$unpacked"/library-*.apklib)/src/com/viewpagerindicator
mkdir -p "$generated/com/viewpagerindicator"
for source in PageIndicator CirclePageIndicator; do
    sed -e 's/android\.support\.v4\.view\.ViewPager/androidx.viewpager.widget.ViewPager/' \
        -e 's/android\.support\.v4\.view\./androidx.core.view./' \
        "$indicator/$source.java" > "$generated/com/viewpagerindicator/$source.java"
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${resources[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$generated" \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" -F "$target/app.ap_"
# jar, unlike aapt -A, writes the assets' folders as entries: Robolectric lists subfolders only from those
(cd src/main && jar uMf "$target/app.ap_" assets)

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.fenletro.maadurgadeviwallpapershd
EOF
