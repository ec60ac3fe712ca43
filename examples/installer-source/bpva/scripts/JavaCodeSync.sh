#!/bin/sh
# Stand-in for the BP-VA command-line tool JavaCodeSync: prints how it was started.
echo "JavaCodeSync started with: $*"
