#!/bin/sh
# Stand-in for the BP-VA command-line tool ImportXML: prints how it was started.
echo "ImportXML started with: $*"
