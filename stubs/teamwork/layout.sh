#!/bin/sh
# Lays out a stand-in team server install root in DIR, for running the team-server tools against:
#   bin/StartTeamworkServer, bin/ShutdownTeamworkServer  stand-ins for the install4j launchers: run the
#                                                        project's StartServerMain / ShutdownServerMain in bin
#   bin/start.properties                                 JVM heap options read by StartServerMain
#   jetty/start.jar, jetty/etc/jetty.xml                 stand-in server (StartJar.java)
#   jetty/webapps/vpteamwork/WEB-INF/lib/teamworkserver.jar   stand-in repository converter v.RI
#   repository/config/teamworkServer.xml                 a repository to configure
# usage: stubs/teamwork/layout.sh DIR [CLASSPATH]
#   CLASSPATH: where the project's classes are (default: target/classes of this project)
set -e
HERE=$(cd "$(dirname "$0")" && pwd)
DIR=$1
CP=${2:-$HERE/../../target/classes}
[ -n "$DIR" ] || { echo "usage: $0 DIR [CLASSPATH]" >&2; exit 1; }
mkdir -p "$DIR/bin" "$DIR/jetty/etc" "$DIR/jetty/webapps/vpteamwork/WEB-INF/lib" "$DIR/repository/config"
DIR=$(cd "$DIR" && pwd)
TMP=$(mktemp -d)
trap 'rm -rf "$TMP"' EXIT

javac -d "$TMP/server" "$HERE/StartJar.java"
jar cfe "$DIR/jetty/start.jar" StartJar -C "$TMP/server" .
javac -d "$TMP/converter" "$HERE/../java/v/RI.java"
jar cf "$DIR/jetty/webapps/vpteamwork/WEB-INF/lib/teamworkserver.jar" -C "$TMP/converter" .
echo '<?xml version="1.0"?><!-- read by nothing: the stand-in start.jar only takes its name -->' > "$DIR/jetty/etc/jetty.xml"
[ -f "$DIR/repository/config/teamworkServer.xml" ] || echo '<?xml version="1.0"?><teamworkServer/>' > "$DIR/repository/config/teamworkServer.xml"
printf 'Xmx=-Xmx64m\nXms=-Xms16m\n' > "$DIR/bin/start.properties"

for main in Start Shutdown; do
  printf '#!/bin/sh\ncd "$(dirname "$0")" && exec java -cp "%s" com.vp.platform.installer.teamwork.%sServerMain "$@"\n' \
    "$CP" "$main" > "$DIR/bin/${main}TeamworkServer"
  chmod +x "$DIR/bin/${main}TeamworkServer"
done
echo "team server install root laid out in $DIR"
