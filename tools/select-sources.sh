#!/usr/bin/env bash
# select-sources.sh BASEDIR OUT
# Links the files that the build compiles into OUT: src/main/java and each stubs/*/src that the app
# needs at compile time (stubs/gateway, the stand-in gateway, is a test source), less the com/valsaro/homeisp copies and the files that
# tools/excluded-sources.txt names (paths relative to src/main/java, one a line; # starts a comment).
set -euo pipefail
BASE=$1; OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"
EXCLUDES=$(mktemp)
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$BASE/tools/excluded-sources.txt" | sort -u > "$EXCLUDES"
link_tree() {
  (cd "$1" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##') | sort \
    | { if [ "$2" = main ]; then grep -v '^com/valsaro/homeisp/' | comm -23 - "$EXCLUDES"; else cat; fi; } \
    | while read -r f; do mkdir -p "$OUT/$(dirname "$f")"; ln -s "$1/$f" "$OUT/$f"; done
}
link_tree "$BASE/src/main/java" main
for s in "$BASE"/stubs/*/src; do [ -d "$s" ] && [ "$s" != "$BASE/stubs/gateway/src" ] && link_tree "$s" stub; done
rm -f "$EXCLUDES"
echo "select-sources: $(find "$OUT" -type l | wc -l) source files"
