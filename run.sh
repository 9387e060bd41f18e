#!/usr/bin/env bash
# Start: builds the app, starts the backend replacement (stubs/java/backend) and runs the app under
# Robolectric from its launcher activity. Prints the visible texts of the screen it reaches and saves
# that screen as screen.png.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test -Dtest=LaunchTest -Dsurefire.failIfNoSpecifiedTests=false -Dstart.screen="$PWD/screen.png" -Drobolectric.graphicsMode=NATIVE
echo "Screen saved to $PWD/screen.png"
