#!/bin/bash
# Starts the app under Robolectric, its host: bash app/start.sh [deeplink] [tap ...]
# A tap is id:<view id name> or text:<visible text>, back or launch; type:<view id name>=<text> types into a field
# (no comma in the text: the taps are joined with commas); START_SECONDS sets how long the app runs between steps.
cd "$(dirname "$0")/.."
if ! grep -qx 'src/main/java/com/jaltevo/app/SwitchApplication.kt' sources/*.list; then
    echo "SwitchApplication is not in the build yet: the app can't start."
    exit 0
fi
taps=$(IFS=,; echo "${*:2}")
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
    -Dstart.deeplink="${1:-}" -Dstart.taps="$taps" -Dstart.seconds="${START_SECONDS:-8}"
