#!/bin/sh
# Builds the project and starts the framework server with this folder (app/) as its working
# folder, making the server's key store (vivaldikeys) here first when it is missing.
set -e
cd "$(dirname "$0")"
(cd .. && mvn -B -q compile)
if [ ! -f vivaldikeys ]; then
    keytool -genkeypair -alias framework -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
        -storetype JKS -keystore vivaldikeys -storepass KEYSTORE_PASSWORD -keypass KEYSTORE_PASSWORD
fi
exec java -cp ../target/classes Framework.FrameworkManager
