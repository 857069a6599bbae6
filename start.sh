#!/usr/bin/env bash
# The start: builds the game, then runs MainActivity under Robolectric, played from standard input.
set -e
cd "$(dirname "$0")"
mvn -q -B -Dstyle.color=never test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
	-cp "target/test-classes:target/classes:$(cat target/classpath)" eu.vallalia.dodgefree.Start
