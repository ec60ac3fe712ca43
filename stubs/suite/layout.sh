#!/bin/sh
# Lays out in <dir> a suite folder with products installed, and stand-in IDE folders, for trying the
# suite launcher, the edition manager and the IDE launchers and uninstallers:
#   <dir>/suite     the suite folder (run those programs from here): resources/, launcher/run_<product>
#                   (stand-in launchers, see run_product) and the products registered by Register.java
#                   through the project's own install step: VP-UML, Agilian and DB-VA in the suite
#                   folder, DB-VA's NetBeans integration, SDE for Eclipse and SDE for Visual Studio
#   <dir>/eclipse   an Eclipse folder (features, plugins) holding SDE for Eclipse: sde/startsdeec.jar
#                   (the stand-in runner sderunner.SDERunner) and a stand-in plugin file
#   <dir>/netbeans  a NetBeans 6.0 folder (ide8, platform7) holding DB-VA's integration: a stand-in file
#   <dir>/idea      an IntelliJ IDEA folder (bin/idea.sh, lib) with nothing installed
#   <dir>/vs        the folder of SDE for Visual Studio: sde/startsdevs.exe (stand-in, see run_product)
# The class path (2nd argument or $CP) must hold the project's classes; $JAVA_OPTS go to java
# (e.g. -Djava.util.prefs.userRoot=... to keep the registry entries elsewhere).
# Usage: stubs/suite/layout.sh <dir> [classpath]
set -e
dir=${1:?usage: layout.sh <dir> [classpath]}
cp_=${2:-$CP}
[ -n "$cp_" ] || { echo "give the class path as the 2nd argument or in \$CP" >&2; exit 1; }
here=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$dir"
dir=$(cd "$dir" && pwd)
# relative class path entries are taken from the current folder
cp_=$(printf '%s\n' "$cp_" | tr ':' '\n' | while read -r e; do case $e in /*) echo "$e";; *) echo "$PWD/$e";; esac; done | paste -sd: -)
classes=$(printf '%s\n' "$cp_" | tr ':' '\n' | while read -r e; do [ -f "$e/sderunner/SDERunner.class" ] && echo "$e" && break; done)
[ -n "$classes" ] || { echo "sderunner/SDERunner.class is in no folder of the class path" >&2; exit 1; }

suite=$dir/suite
mkdir -p "$suite/resources" "$suite/bin" "$suite/launcher"
for p in vpuml ag dbva sdeec sdevs; do
  cp "$here/run_product" "$suite/launcher/run_$p"
  chmod +x "$suite/launcher/run_$p"
done

mkdir -p "$dir/eclipse/features" "$dir/eclipse/plugins" "$dir/eclipse/sde"
touch "$dir/eclipse/eclipse"
(cd "$classes" && jar cf "$dir/eclipse/sde/startsdeec.jar" sderunner/SDERunner.class)
echo "stand-in for the plugin files of SDE for Eclipse" > "$dir/eclipse/sde/sdeec-plugin.txt"

mkdir -p "$dir/netbeans/ide8" "$dir/netbeans/platform7" "$dir/netbeans/bin/sde"
echo "stand-in for the files of DB-VA's NetBeans integration" > "$dir/netbeans/bin/sde/dbva-nb-integration.txt"

mkdir -p "$dir/idea/bin" "$dir/idea/lib"
touch "$dir/idea/bin/idea.sh"

mkdir -p "$dir/vs/sde"
cp "$here/run_product" "$dir/vs/sde/startsdevs.exe"
chmod +x "$dir/vs/sde/startsdevs.exe"

cd "$suite"
${JAVA:-java} $JAVA_OPTS -cp "$cp_" "$here/Register.java" VpUmlProduct=. AgilianProduct=. DbvaProduct2=. \
  NetBeansIntegration="$dir/netbeans" EclipseProduct="$dir/eclipse" SdeVsProduct="$dir/vs"
# the launcher links in bin are made by ln, which the install step does not wait for
sleep 1
echo "suite folder laid out in $suite"
