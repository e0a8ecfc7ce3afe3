#!/bin/bash
# Starts ReX on its Equinox host from the built bundles (run `mvn -B clean package` first).
# Without a display it re-runs itself under xvfb-run.
# Usage: ./rex.sh [java -D/-X options ...] [-- extra eclipse args ...]
#   env: JAVA (default: java), RUN_DIR (default: ./run), TARGET (default: 001_com/target),
#        REX_EXTRA_BUNDLES (more bundle jars to install, e.g. the test fragment)
set -euo pipefail
HERE=$(cd "$(dirname "$0")" && pwd)
if [ -z "${DISPLAY:-}" ] && [ -z "${WAYLAND_DISPLAY:-}" ]; then
  exec xvfb-run -a -s "-screen 0 1280x1024x24" "$0" "$@"
fi
TARGET=${TARGET:-$HERE/001_com/target}
PLUGINS=$TARGET/plugins
RUN=${RUN_DIR:-$HERE/run}
JAVA=${JAVA:-java}

jvm_args=(); eclipse_args=()
while [ $# -gt 0 ]; do
  if [ "$1" = "--" ]; then shift; eclipse_args=("$@"); break; fi
  jvm_args+=("$1"); shift
done

mkdir -p "$RUN/configuration" "$RUN/workspace"
OSGI_JAR=$(ls "$PLUGINS"/org.eclipse.osgi-*.jar)
LAUNCHER_JAR=$(ls "$PLUGINS"/org.eclipse.equinox.launcher-*.jar)

bundles=()
for j in "$PLUGINS"/*.jar "$TARGET"/org.solnolix.rcp-*[0-9].jar ${REX_EXTRA_BUNDLES:-}; do
  name=$(basename "$j")
  case "$name" in
    org.eclipse.osgi-*|org.eclipse.equinox.launcher-*) continue ;;   # framework / launcher: not bundles to install
  esac
  entry="reference:file:$j"
  case "$name" in
    org.apache.felix.scr-*|org.eclipse.equinox.common-*|org.eclipse.equinox.event-*) entry="$entry@2:start" ;;
    org.eclipse.core.runtime-*) entry="$entry@start" ;;
  esac
  bundles+=("$entry")
done

{
  echo "osgi.bundles=$(IFS=,; echo "${bundles[*]}")"
  echo "osgi.bundles.defaultStartLevel=4"
  echo "eclipse.application=org.solnolix.rcp.application"
} > "$RUN/configuration/config.ini"

# JOGL natives: plain java.library.path, no GlueGen temp-jar cache
case "$(uname -m)" in x86_64) JARCH=amd64 ;; aarch64|arm64) JARCH=aarch64 ;; *) JARCH=$(uname -m) ;; esac
NATIVES=$TARGET/natives/natives/linux-$JARCH
if [ -d "$NATIVES" ]; then
  jvm_args=(-Djava.library.path="$NATIVES" -Djogamp.gluegen.UseTempJarCache=false "${jvm_args[@]}")
fi

export NO_AT_BRIDGE=1   # no accessibility bus under Xvfb
# the indexing programs (DICVOL06, ITO, NTREOR): the stand-in in stubs/bin unless set
export REX_INDEXING_PATH=${REX_INDEXING_PATH:-$HERE/stubs/bin}
exec "$JAVA" -Dosgi.framework="file:$OSGI_JAR" "${jvm_args[@]}" -cp "$LAUNCHER_JAR" org.eclipse.equinox.launcher.Main \
  -install "file:$RUN/" \
  -configuration "file:$RUN/configuration/" -data "file:$RUN/workspace/" \
  -clean -consoleLog -nosplash "${eclipse_args[@]}"
