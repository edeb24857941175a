#!/bin/sh
# Opens a help page in the desktop's web browser: $1 is the help folder, $2 the page in it.
# Utils.HelpContext runs it from the GUI's working folder (this folder) on F1 and Help > Help.
exec xdg-open "$1/$2"
