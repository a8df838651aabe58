#!/usr/bin/env bash
# Starts the backend replacement and the app (launcher AppStartActivity) under Robolectric, driven by commands
# on standard input:  ./start.sh            (type commands)
#                     ./start.sh < cmds.txt (commands from a file)
# Commands: tap <id> | tap "<text>" | type <id> <text> | back | wait <seconds> | screen | shot <file.png> | quit
# Settings: BACKEND_URL (use a running backend instead), AMAP_LOCATION ("lat,lon"; default Xi'an),
#           DENY (permissions to deny, e.g. READ_PHONE_STATE), PHOTOS (a folder whose pictures the device holds
#           for the photo picker), extra JVM options in JAVA_OPTS.
set -euo pipefail
cd "$(dirname "$0")"
if [ ! -f target/test-classes/com/valdaria/dada/driver/host/StartApp.class ] || [ -n "$(find src stubs pom.xml -newer target/test-classes/com/valdaria/dada/driver/host/StartApp.class -type f -print -quit)" ]; then
  mvn -q -B test-compile </dev/null >&2
fi
if [ ! -f target/cp.txt ] || [ pom.xml -nt target/cp.txt ]; then
  mvn -q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/cp.txt </dev/null >&2
fi
OPTS=(-Drobolectric.usePreinstrumentedJars=false -Dapp.start=true -Djava.awt.headless=true -Dfile.encoding=UTF-8 -Xmx3g)
# Native graphics (real pictures for "shot") exist for linux x86_64 only; elsewhere LEGACY draws nothing.
[ "$(uname -m)" = x86_64 ] && OPTS+=(-Drobolectric.graphicsMode=NATIVE --add-opens java.base/java.io=ALL-UNNAMED)
[ -n "${BACKEND_URL:-}" ] && OPTS+=("-Dbackend.url=$BACKEND_URL")
[ -n "${AMAP_LOCATION:-}" ] && OPTS+=("-Damap.location=$AMAP_LOCATION")
[ -n "${DENY:-}" ] && OPTS+=("-Dapp.deny=$DENY")
[ -n "${PHOTOS:-}" ] && OPTS+=("-Dapp.photos=$(cd "$PHOTOS" && pwd)")
exec java "${OPTS[@]}" ${JAVA_OPTS:-} -cp "target/test-classes:target/classes:$(cat target/cp.txt)" \
  org.junit.runner.JUnitCore com.valdaria.dada.driver.host.StartApp
