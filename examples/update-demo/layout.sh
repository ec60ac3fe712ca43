#!/bin/bash
# Lays out a demo installation and a local update server for the update program under DIR:
#   DIR/install   build 20091104 of the files, its registered items (resources/productupdate.xml)
#                 and the SDE for Eclipse product installed into DIR/eclipse, whose copy model
#                 (sde/sdeec/vpupdate.xml) copies sde/sdeec/models/sample.vpp there, and the
#                 update synchronizer's folder
#   DIR/server    build 20100215: sde/sdeec/models/sample.vpp and lib/core.jar changed,
#                 doc/old.txt removed, readme.txt unchanged; its productupdate.xml is written by the
#                 project's GenerateProductUpdateXml task (examples/update-xml/build.xml)
# usage: layout.sh DIR CLASSES   (CLASSES: the project's compiled classes, e.g. target/classes)
set -e
DIR=$(mkdir -p "$1" && cd "$1" && pwd); CLASSES=$(cd "$2" && pwd)
HERE=$(cd "$(dirname "$0")" && pwd)
ANT="java -cp $HOME/.m2/repository/org/apache/ant/ant/1.10.18/ant-1.10.18.jar:$HOME/.m2/repository/org/apache/ant/ant-launcher/1.10.18/ant-launcher-1.10.18.jar org.apache.tools.ant.Main -q -f $HERE/../update-xml/build.xml -Dclasses=$CLASSES"
rm -rf "$DIR/install" "$DIR/server" "$DIR/eclipse" "$DIR/files1"
mkdir -p "$DIR/files1/sde/sdeec/models" "$DIR/files1/lib" "$DIR/files1/doc" "$DIR/eclipse/sample"
echo "Read me." > "$DIR/files1/readme.txt"
jar_of() { (cd "$(mktemp -d)" && echo "$1" > core.txt && jar cf "$2" core.txt); }
jar_of "core 1" "$DIR/files1/lib/core.jar"
echo "old notes" > "$DIR/files1/doc/old.txt"
echo "sample model 1" > "$DIR/files1/sde/sdeec/models/sample.vpp"
echo '<vpupdate><model><copymodel from="sde/sdeec/models/sample.vpp" to="sample/sample.vpp"/></model></vpupdate>' > "$DIR/files1/sde/sdeec/vpupdate.xml"
cp -r "$DIR/files1" "$DIR/server"
jar_of "core 2" "$DIR/server/lib/core.jar"
echo "sample model 2" > "$DIR/server/sde/sdeec/models/sample.vpp"
rm "$DIR/server/doc/old.txt"
$ANT -Ddist="$DIR/files1" -Dout="$DIR/files1/resources/productupdate.xml" -Dbuild=20091104 -Dversion=3.0
$ANT -Ddist="$DIR/server" -Dout="$DIR/server/productupdate.xml" -Dbuild=20100215 -Dversion=3.0
mv "$DIR/files1" "$DIR/install"
mkdir "$DIR/install/updatesynchronizer"
cp "$DIR/install/sde/sdeec/models/sample.vpp" "$DIR/eclipse/sample/sample.vpp"
cat > "$DIR/install/installed_products.properties" <<PROPS
sdeec.version=5.1
sdeec.edition=Enterprise
sdeec.home=$DIR/eclipse
sdeec.suite=$DIR/install
PROPS
echo "install: $DIR/install  server: $DIR/server"
