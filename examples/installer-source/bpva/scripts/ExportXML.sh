#!/bin/sh
# Stand-in for the BP-VA command-line tool ExportXML: prints how it was started.
echo "ExportXML started with: $*"
