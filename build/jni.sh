#!/bin/bash
# Builds the JNI stand-ins under stubs/c (one library per .c file) for this machine's architecture.
set -e
J=$(dirname $(dirname $(readlink -f $(which javac))))
mkdir -p target/native
for c in stubs/c/*.c; do
  [ -e "$c" ] || continue
  gcc -shared -fPIC -O2 -I"$J/include" -I"$J/include/linux" -o target/native/lib$(basename $c .c).so "$c"
done
