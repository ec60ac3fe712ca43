#!/bin/sh
# Stand-in for the BP-VA command-line tool ExportDiagramImage: prints how it was started.
echo "ExportDiagramImage started with: $*"
