#!/bin/sh
# Lays out a floating-licence-server install root in <dir> for trying the licence-server programs:
# bin/ with the stand-in launchers (StartFloatingLicenseServer, ShutdownFloatingLicenseServer) and
# bin/classpath, the class path they run the project's mains with (default: $CP).
# Usage: stubs/floatinglicense/layout.sh <dir> [classpath]
set -e
dir=${1:?usage: layout.sh <dir> [classpath]}
cp_=${2:-$CP}
[ -n "$cp_" ] || { echo "give the class path as the 2nd argument or in \$CP" >&2; exit 1; }
mkdir -p "$dir/bin"
here=$(dirname "$0")
cp "$here/bin/StartFloatingLicenseServer" "$here/bin/ShutdownFloatingLicenseServer" "$dir/bin/"
chmod +x "$dir/bin/StartFloatingLicenseServer" "$dir/bin/ShutdownFloatingLicenseServer"
# relative entries are taken from the current folder
printf '%s\n' "$cp_" | tr ':' '\n' | while read -r e; do case $e in /*) echo "$e";; *) echo "$PWD/$e";; esac; done \
    | paste -sd: - > "$dir/bin/classpath"
echo "licence-server install root laid out in $dir"
