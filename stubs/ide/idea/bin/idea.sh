#!/bin/sh
# Stand-in for the IntelliJ IDEA start script: prints how it was started.
echo "idea.sh started with: $*"
