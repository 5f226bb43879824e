#!/usr/bin/env bash
# Starts the backend replacement (stubs/server) on 127.0.0.1:<port> (default 18080), in the foreground.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/backend
javac -d target/backend $(find stubs/server/src -name '*.java')
exec java -cp target/backend marketwatch.backend.BackendServer "$@"
