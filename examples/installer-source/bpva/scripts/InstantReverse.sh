#!/bin/sh
# Stand-in for the BP-VA command-line tool InstantReverse: prints how it was started.
echo "InstantReverse started with: $*"
