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

def ids_of(text):
    return [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', text)]
def add_android_attrs(lines):
    """The styleable indexes of android: attributes newer than aapt's framework (android:lStar, ...) are
    missing from the app's R, and the library code that reads them stops on a NoSuchFieldError: the
    library's arrays get those attributes' ids (from its R.txt; the device's framework defines them)
    and its indexes follow. Returns the app's fields it replaced (None: added), to put back after."""
    arrays = {l[2]: ids_of(' '.join(l[3:])) for l in lines if l[0] == 'int[]'}
    members = {}
    for l in lines:
        if l[0] == 'int' and l[1] == 'styleable':
            owner = max((a for a in arrays if l[2].startswith(a + '_')), key=len, default=None)
            if owner: members.setdefault(owner, []).append((l[2], int(l[3])))
    saved = {}
    for arr, rids in arrays.items():
        if ('styleable', arr) not in fields: continue
        ids = ids_of(fields[('styleable', arr)].split('=', 1)[1])
        attr = {}
        for f, i in members.get(arr, []):
            if ('styleable', f) in fields:
                attr[f] = ids[int(fields[('styleable', f)].split('=')[1].strip(' ;'))]
            elif f.startswith(arr + '_android_') and rids[i] >> 16 == 0x0101:
                attr[f] = rids[i]
        extra = sorted(set(attr.values()) - set(ids))
        if not extra: continue
        ids = sorted(ids + extra)
        for key in [('styleable', arr)] + [('styleable', f) for f in attr]:
            saved[key] = fields.get(key)
        fields[('styleable', arr)] = 'public static final int[] %s = { %s };' % (arr, ', '.join('0x%08x' % i for i in ids))
        for f, a in attr.items():
            fields[('styleable', f)] = 'public static final int %s = %d;' % (f, ids.index(a))
    return saved

for name in sorted(os.listdir(aars)):
    d = os.path.join(aars, name)
    manifest, rtxt = os.path.join(d, 'AndroidManifest.xml'), os.path.join(d, 'R.txt')
    if not (os.path.isfile(manifest) and os.path.isfile(rtxt) and os.path.getsize(rtxt)): continue
    pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
    lines = [line.split() for line in open(rtxt, encoding='utf-8') if len(line.split()) >= 3]
    saved = add_android_attrs(lines)
    write(pkg, [tuple(line[1:3]) for line in lines])
    for key, value in saved.items():
        if value is None: fields.pop(key)
        else: fields[key] = value
read = set()
for d, _, fs in os.walk(src):
    for f in fs:
        if f.endswith(('.kt', '.java')):
            read.update(re.findall(r'\bR\.(\w+)\.(\w+)', open(os.path.join(d, f), encoding='utf-8', errors='replace').read()))
for pkg in own_packages:
    write(pkg, read)
