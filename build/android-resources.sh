#!/usr/bin/env bash
# Build step (called by Maven in generate-sources; $1 is target/):
# unpacks the AARs that Maven copied to target/aars, puts their classes on the class paths,
# links the app's and the libraries' resources with Debian's aapt (R and the resource apk that
# Robolectric loads), and makes the hosts file and certificate that point the app's hosts at the
# API stand-in on this machine.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$1
ip=${2:-127.0.0.1}
aars=$target/aars
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=()
manifests=()
packages=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # androidx repeats six attributes of the support libraries with the same meaning: keep
    # the support libraries' definitions and make androidx's copies references to them.
    case $(basename "$dir") in
      androidx.*) [ -f "$dir/res/values/values.xml" ] && perl -0pi -e \
        's#<attr\b[^>]*?\bname="(fontProviderFetchStrategy|fontProviderFetchTimeout|fontStyle|layout_anchorGravity|layout_insetEdge|layout_dodgeInsetEdges)"(?:[^>]*/>|[^>]*>.*?</attr>)#<attr name="$1"/>#gs' \
        "$dir/res/values/values.xml" ;;
    esac
  fi
  case $(basename "$dir") in
    androidx.test.*) out=$target/test-classes ;;
    *) out=$target/classes ;;
  esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  [ "$out" = "$target/classes" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  manifests+=("$dir/AndroidManifest.xml")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

manifest=$target/AndroidManifest.xml
java "$base/build/MergeManifests.java" "$base/src/main/AndroidManifest.xml" "$manifest" "${manifests[@]}"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$manifest" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" "${assets[@]}" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=com.quatanix.admin.milk365
PROPS

# Every host that the app names resolves to this machine; the stand-in's certificate covers them.
net=$target/stub-net
if [ ! -f "$net/truststore.p12" ] || ! grep -q "^$ip " "$net/hosts"; then
  rm -rf "$net"
  mkdir -p "$net"
  hosts=$(grep -rhoE 'https?://[a-zA-Z0-9.-]+\.example' "$base/src/main/java" | sed -E 's#https?://##' | sort -u)
  { echo "127.0.0.1 localhost"; for h in $hosts; do echo "$ip $h"; done; } > "$net/hosts"
  san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)dns:localhost,ip:$ip
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext "san=$san" -keystore "$net/keystore.p12" -storetype PKCS12 -storepass changeit -keypass changeit
  keytool -exportcert -alias stub -keystore "$net/keystore.p12" -storepass changeit -file "$net/stub.cer"
  keytool -importcert -noprompt -alias stub -file "$net/stub.cer" \
    -keystore "$net/truststore.p12" -storetype PKCS12 -storepass changeit
fi
