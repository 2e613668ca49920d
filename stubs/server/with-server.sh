#!/usr/bin/env bash
# Runs a command with the replacement server (stubs/server/server.js) up: if nothing answers on
# 127.0.0.1:$PORT (default 8787) it starts `node server.js` in the background (installing nothing),
# waits until it answers, runs the command from the repository root, then stops the server it
# started (only that one) and exits with the command's status.
# Usage: bash stubs/server/with-server.sh CMD ARGS...
here="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
port="${PORT:-8787}"
answers() { node -e "require('http').get('http://127.0.0.1:$port/tv/urls', () => process.exit(0)).on('error', () => process.exit(1))"; }

pid=
if ! answers; then
  (cd "$here" && exec node server.js) > "${SERVER_LOG:-/tmp/replacement-server.log}" 2>&1 &
  pid=$!
  trap 'kill "$pid" 2>/dev/null; wait "$pid" 2>/dev/null' EXIT
  trap 'exit 130' INT TERM
  for _ in $(seq 1 40); do
    answers && break
    kill -0 "$pid" 2>/dev/null || { echo "with-server: server exited, see ${SERVER_LOG:-/tmp/replacement-server.log}" >&2; exit 1; }
    sleep 0.5
  done
  answers || { echo "with-server: server did not answer within 20 s" >&2; exit 1; }
fi

cd "$here/../.."
"$@"
