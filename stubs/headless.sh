#!/usr/bin/env bash
# Stand-in for a screen and a sound card, for machines that have neither.
# Runs the command it is given under Xvfb (one 800x600x24 screen, the only display mode
# GameWindow accepts) with ALSOFT_DRIVERS=null, so that the OpenAL library LWJGL ships opens
# its null output device. LWJGL 2 also runs `xrandr` to list display modes.
# Needs Debian's xvfb and x11-xserver-utils.
# Usage: stubs/headless.sh COMMAND [ARGS...]; DISPLAY_NUMBER picks the display (default: first free from 99).
set -u

display=${DISPLAY_NUMBER:-99}
if [ -z "${DISPLAY_NUMBER:-}" ]; then
	while [ -e "/tmp/.X11-unix/X$display" ] || [ -e "/tmp/.X$display-lock" ]; do
		display=$((display + 1))
	done
fi

Xvfb ":$display" -screen 0 800x600x24 -nolisten tcp >/dev/null 2>&1 &
xvfb_pid=$!
trap 'kill "$xvfb_pid" 2>/dev/null; wait "$xvfb_pid" 2>/dev/null' EXIT

for _ in $(seq 100); do
	[ -e "/tmp/.X11-unix/X$display" ] && break
	sleep 0.1
done
if ! kill -0 "$xvfb_pid" 2>/dev/null; then
	echo "headless.sh: Xvfb did not start on :$display" >&2
	exit 1
fi

export DISPLAY=":$display"
export ALSOFT_DRIVERS=null
"$@"
