#!/usr/bin/env bash
# Arranca el juego de reemplazo con el mod; lee la consola de la entrada estándar: ./start.sh < guion.txt
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >&2
exec java -cp "target/classes:$(cat target/classpath.txt)" net.fabricmc.loader.impl.launch.Knot run
