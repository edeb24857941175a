#!/bin/sh
# Builds the project and starts the GUI with this folder (app/) as its working folder, on the
# display that the environment gives (DISPLAY), making the key store (vivaldikeys) here first
# when it is missing. The argument names the server to connect to; without it the GUI takes this
# machine's address, as its own default does (Services.FrameworkUtilities.getLocalHostAddress).
# OEM chooses the OEM value of the start argument: 71244 (the default), 98761 or 2561.
set -e
cd "$(dirname "$0")"
(cd .. && mvn -B -q compile)
if [ ! -f vivaldikeys ]; then
    keytool -genkeypair -alias framework -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
        -storetype JKS -keystore vivaldikeys -storepass KEYSTORE_PASSWORD -keypass KEYSTORE_PASSWORD
fi
# the configurators (Tools menu) are found in ./configurators
mkdir -p configurators && cp ../target/classes/configurators/*.class configurators/
# the GUI's version (GUI_VERSION) goes into its title, its about box and its saved logs
exec java -DGUI_VERSION=1.0 -cp ../target/classes GUI.VivaldiStartupDialog ajsgyqkj=${OEM:-71244} ${1:+"$1"}
