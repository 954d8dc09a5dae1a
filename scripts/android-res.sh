#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars (Maven puts no AAR on a class
# path) and runs Debian's aapt over the module's, the stubs' and the AARs' resources: it writes R
# to target/generated-sources/r and the resource table Robolectric loads to target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
framework_res=$1
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res_args=()
for aar in $t/aars/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # This aapt predates <id name=> and format= on android: attributes
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" \(name="android:\)/<attr \1/g' {} +
    fi
  fi
  # Test-only AARs (those Robolectric brings) go to the test class path
  out=$t/test-classes
  [ -f "$t/aars/main/$name.aar" ] && out=$t/classes
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  [ -f "$t/aars/main/$name.aar" ] && [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
  -S src/main/res -S stubs/res "${res_args[@]}" \
  --extra-packages fr.zenberel.modules.common:androidx.appcompat:androidx.appcompat.resources:androidx.constraintlayout.widget:androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.recyclerview:androidx.savedstate \
  -J $t/generated-sources/r -F $t/resources.ap_
