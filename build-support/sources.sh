#!/usr/bin/env bash
# The app's compile set: src/main/java and stubs/ (stand-ins for libraries no registry serves), copied into
# TARGET/src without the files that README.md lists between its "excluded:start" and "excluded:end" markers
# (one list: each line "- `src/main/java/<path>`: reason"). kotlinc and javac both read TARGET/src.
# Usage: sources.sh <project root> <target dir>
set -euo pipefail
root=$(cd "$1" && pwd); mkdir -p "$2"; target=$(cd "$2" && pwd); out=$target/src
rm -rf "$out"; mkdir -p "$out"
cp -pr "$root/src/main/java/." "$out/"
if [ -d "$root/stubs" ]; then cp -pr "$root/stubs/." "$out/"; fi
n=0
while read -r path; do
  rm -f "$out/${path#src/main/java/}"; n=$((n + 1))
done < <(sed -n '/<!-- excluded:start -->/,/<!-- excluded:end -->/p' "$root/README.md" | sed -n 's/^- `\(src\/main\/java\/[^`]*\)`.*/\1/p')
echo "sources.sh: $(find "$out" -name '*.kt' -o -name '*.java' | wc -l) sources in $out, $n left out (README.md)"
