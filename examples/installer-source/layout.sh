#!/bin/sh
# Lays out under DIR what the installer wizards read, and stand-in IDE folders to install into:
#   DIR/suite            install directory of the suite installer (InstallerMain): the launchers
#                        of VP-UML, Agilian and SDE for Eclipse (stand-ins), the empty product list,
#                        resources/ignorefonts.txt, and SDE for Eclipse's plugin files with their
#                        copy list (sde/sdeec/vpupdate.xml)
#   DIR/bpva             install directory of the BP-VA installer (BPVAInstallerMain): its launcher
#                        and its command-line scripts (scripts/*.sh, not yet executable)
#   DIR/ide-integration  install directory of the DB-VA and VP-UML IDE integration installers
#                        (InstallDBVAIDEIntegration, InstallVPUMLIDEIntegration): the integration
#                        files for Eclipse, NetBeans 6.7 and IntelliJ IDEA with their copy lists
#   DIR/eclipse, DIR/netbeans, DIR/idea
#                        copies of the stand-in IDE folders in stubs/ide, to pick on the
#                        configuration page
# Each installer is started from its install directory, e.g. (cd DIR/suite && $JAVA <main>).
# usage: layout.sh DIR
set -e
DIR=$(mkdir -p "${1:?usage: layout.sh DIR}" && cd "$1" && pwd)
HERE=$(cd "$(dirname "$0")" && pwd)
rm -rf "$DIR/suite" "$DIR/bpva" "$DIR/ide-integration" "$DIR/eclipse" "$DIR/netbeans" "$DIR/idea"
cp -r "$HERE/suite" "$HERE/bpva" "$HERE/ide-integration" "$DIR/"
cp -r "$HERE/../../stubs/ide/eclipse" "$HERE/../../stubs/ide/netbeans" "$HERE/../../stubs/ide/idea" "$DIR/"
echo "installer sources laid out in $DIR"
