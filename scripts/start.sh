#!/usr/bin/env bash
# The start command: builds, starts the REST stand-in, opens the launcher activity under
# Robolectric, lets it load and prints the texts on its screen.
set -uo pipefail
cd "$(dirname "$0")/.."
log=$(mktemp)
if mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -DredirectTestOutputToFile=false >"$log" 2>&1; then
  sed -n '/^== /,/^\[INFO\]/p' "$log" | grep -v '^\[INFO\]'
else
  tail -40 "$log"; exit 1
fi
