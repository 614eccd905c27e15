#!/usr/bin/env bash
# Builds the MIDlet, starts the update server stand-in (stubs/) and opens the program in
# MicroEmulator's phone window, with the SMS stand-in ahead of microemu-jsr-120 on the class path.
# Usage: ./run.sh [latest version the update server offers] [download address it answers with]
set -euo pipefail
cd "$(dirname "$0")"
latest=${1:-1.0.1}
url=${2:-http://updates.example:8080/download/GoRail.jad}

mvn -q -B -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
cp="target/test-classes:$(cat target/classpath.txt)"

java -cp "$cp" stubs.UpdateServer 8080 "$latest" "$url" &
server=$!
trap 'kill $server' EXIT

# The MIDlet named in the JAD, its classes from the JAR, its properties from the JAD (started at
# once; "Main GoRail.jad" alone would show MicroEmulator's launcher first). Reflection stays native
# (inflationThreshold) so that reading the saved queries works: see README, Start.
run=(java -Dsun.reflect.inflationThreshold=2147483647 -Djdk.net.hosts.file=stubs/hosts -Dsms.outbox=target/sms-outbox.txt -cp "$cp"
     org.microemu.app.Main --appclasspath target/GoRail.jar spice.digital.in.GoRail --propertiesjad GoRail.jad)
if [ -n "${DISPLAY:-}" ]; then
  "${run[@]}"
else
  command -v xvfb-run >/dev/null || { echo "no DISPLAY: install Debian's xvfb (apt-get install xvfb)"; exit 1; }
  xvfb-run -a "${run[@]}"
fi
