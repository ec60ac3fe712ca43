#!/bin/sh
# Stand-in for the BP-VA command-line tool ExportXMI: prints how it was started.
echo "ExportXMI started with: $*"
