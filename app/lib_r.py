#!/usr/bin/env python3
"""Cuts the R of each AAR package down to the names that its R.txt lists (aapt 1 writes the whole merged
table into every --extra-packages R), taking each value from the app's R so that all agree. The other
packages whose code reads an R of its own (SDK pieces in the tree) get the names that the code reads."""
import os, re, sys

app_r, aars, gen, src = sys.argv[1:5]
own_packages = sys.argv[5:]
fields = {}
text = open(app_r, encoding='utf-8').read()
for cls in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', text, re.S):
    kind, body = cls.group(1), cls.group(2)
    body = re.sub(r'/\*.*?\*/', '', body, flags=re.S)
    for m in re.finditer(r'public static final int(\[\])? (\w+)\s*=\s*([^;]*);', body, re.S):
        fields[(kind, m.group(2))] = 'public static final int%s %s = %s;' % (m.group(1) or '', m.group(2), ' '.join(m.group(3).split()))
def write(pkg, names):
    byKind = {}
    for kind, name in sorted(set(names)):
        if (kind, name) in fields:
            byKind.setdefault(kind, []).append(fields[(kind, name)])
    out = ['package %s;' % pkg, '', 'public final class R {']
    for kind in sorted(byKind):
        out.append('    public static final class %s {' % kind)
        out += ['        ' + f for f in byKind[kind]]
        out.append('    }')
    out.append('}')
    path = os.path.join(gen, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w', encoding='utf-8').write('\n'.join(out) + '\n')

for name in sorted(os.listdir(aars)):
    d = os.path.join(aars, name)
    manifest, rtxt = os.path.join(d, 'AndroidManifest.xml'), os.path.join(d, 'R.txt')
    if not (os.path.isfile(manifest) and os.path.isfile(rtxt) and os.path.getsize(rtxt)): continue
    pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
    write(pkg, [tuple(line.split()[1:3]) for line in open(rtxt, encoding='utf-8') if len(line.split()) >= 3])
read = set()
for d, _, fs in os.walk(src):
    for f in fs:
        if f.endswith(('.kt', '.java')):
            read.update(re.findall(r'\bR\.(\w+)\.(\w+)', open(os.path.join(d, f), encoding='utf-8', errors='replace').read()))
for pkg in own_packages:
    write(pkg, read)
