#!/bin/sh
# Stand-in for the BP-VA command-line tool GenerateORM: prints how it was started.
echo "GenerateORM started with: $*"
