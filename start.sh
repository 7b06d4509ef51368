#!/usr/bin/env bash
# Starts the app: the API stand-in (stubs/api) as its own process, then the launcher activity
# under Robolectric, which prints the texts on the screen and saves target/start.png.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile
java -cp target/test-classes -Dstub.keystore=target/stub-net/keystore.p12 milk365.stub.ApiServer &
server=$!
trap 'kill $server' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; do sleep 0.2; done
mvn -B -q surefire:test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
