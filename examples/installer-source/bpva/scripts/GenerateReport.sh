#!/bin/sh
# Stand-in for the BP-VA command-line tool GenerateReport: prints how it was started.
echo "GenerateReport started with: $*"
