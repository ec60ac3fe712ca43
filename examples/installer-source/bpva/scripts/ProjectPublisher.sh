#!/bin/sh
# Stand-in for the BP-VA command-line tool ProjectPublisher: prints how it was started.
echo "ProjectPublisher started with: $*"
