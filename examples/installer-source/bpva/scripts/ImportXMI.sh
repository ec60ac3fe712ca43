#!/bin/sh
# Stand-in for the BP-VA command-line tool ImportXMI: prints how it was started.
echo "ImportXMI started with: $*"
