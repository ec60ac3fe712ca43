#!/bin/sh
# Stand-in for the BP-VA command-line tool InstantGenerator: prints how it was started.
echo "InstantGenerator started with: $*"
