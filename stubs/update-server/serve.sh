#!/bin/bash
# Stand-in for the product's update web site, which the update program asks over HTTP for the list
# of update servers (InternetLinks.serversUrl), the latest-version information (latestInfoUrl)
# and the files of an update server. It serves FOLDER, laid out as an update server (its
# productupdate.xml written by the GenerateProductUpdateXml task, the files at their paths), on
# http://localhost:PORT/ with python3's http.server bound to 127.0.0.1, after writing there
#   servers.xml     the server list (storageserver/server@address,name,desc), naming FOLDER itself
#   latestinfo.xml  the latest-version information (Product@id,latestVersion,link)
# Point the update program at it with update_server.properties in its install directory:
#   servers=http://localhost:PORT/servers.xml
#   latestInfo=http://localhost:PORT/latestinfo.xml
# usage: serve.sh FOLDER [PORT] [LATEST-VERSION]      (PORT defaults to 8765, LATEST-VERSION to 3.0)
set -e
FOLDER=$(cd "$1" && pwd); PORT=${2:-8765}; LATEST=${3:-3.0}
cat > "$FOLDER/servers.xml" <<XML
<?xml version="1.0" encoding="UTF-8"?>
<servers><storageserver>
<server address="http://localhost:$PORT/" name="Local Server" desc="Update server on this machine"/>
</storageserver></servers>
XML
cat > "$FOLDER/latestinfo.xml" <<XML
<?xml version="1.0" encoding="UTF-8"?>
<products><Product id="studio" latestVersion="$LATEST" link="http://localhost:$PORT/"/></products>
XML
exec python3 -m http.server "$PORT" --bind 127.0.0.1 --directory "$FOLDER"
