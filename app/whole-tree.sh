#!/bin/bash
# Compiles all of src/main/java but the files that README.md leaves out, with the stubs that the lists
# name, as the build will once every area is in, and counts the Kotlin errors per area
# (../shared/AREAS.md). The lists can't take in the files that only compile together: SwitchApplication
# reaches MainActivity and through it most of the app. Run after a build (it needs R and the plugins).
cd "$(dirname "$0")/.."
target=app/target
mvn -B -q -o -pl app dependency:build-classpath -Dmdep.outputFile=$PWD/$target/classpath.txt >/dev/null
cp=$(sed "s#[^:]*android-libs-1.0.jar#$PWD/libs/target/classes#" $target/classpath.txt)
kotlinc=$(find ~/.m2/repository/org/jetbrains -name '*.jar' \( -path '*kotlin-compiler-embeddable/1.9.22/*' \
    -o -path '*kotlin-stdlib/1.9.22/*' -o -path '*kotlin-script-runtime/1.9.22/*' -o -path '*kotlin-reflect/1.6.10/*' \
    -o -path '*kotlin-daemon-embeddable/1.9.22/*' -o -path '*trove4j/*' -o -path '*annotations/13.0/*' \) | tr '\n' ':')
sed -n '/^## Left out/,/^## /p' README.md | grep -o 'src/main/java/[^`]*' > $target/left-out.txt
{ find src/main/java -name '*.kt' -o -name '*.java' | grep -vxF -f $target/left-out.txt; find stubs -name "*.kt" -o -name "*.java"; } > $target/whole-tree.list
java -Xmx4g -Xss4m -cp "$kotlinc" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -nowarn \
    -Xjvm-default=all-compatibility -Xnullability-annotations=@android.annotation:warn -cp "$cp" -d $target/whole-tree \
    -Xplugin=$target/kplugins/kotlin-parcelize-compiler.jar -Xplugin=$target/kplugins/kotlin-serialization-compiler-plugin-embeddable.jar \
    $target/generated-sources/r @$target/whole-tree.list > $target/whole-tree.log 2>&1
python3 - "$target/whole-tree.log" <<'PY'
import collections, os, re, sys
areas = {}
area = None
for line in open('../shared/AREAS.md'):
    m = re.match(r'## (\w) ', line)
    if m: area = m.group(1); continue
    for folder in re.findall(r'([\w/]+) \(\d+\)', line): areas[folder] = area
count = collections.Counter()
for line in open(sys.argv[1]):
    m = re.match(r'src/main/java/(\S+)/[^/]+\.(kt|java):\d+:\d+: error', line)
    if m: count[areas.get(m.group(1), '?')] += 1
for a in sorted(count): print(a, count[a])
print('errors', sum(count.values()), '(details in', sys.argv[1] + ')')
PY
