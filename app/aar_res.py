#!/usr/bin/env python3
"""Copies each AAR's res/ to OUT/<aar>/res in the form Debian's aapt (1) reads: <macro> values are put
in place of their @macro/ references, <id> becomes <item type="id">, attributes repeated inside one
declare-styleable are kept once, and the android: attributes that its framework-res lacks are dropped."""
import os, re, shutil, sys

aars, out, framework_attrs = sys.argv[1], sys.argv[2], set(open(sys.argv[3]).read().split())

def fix_values(text):
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    def styleable(m):
        seen, lines = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr [^>]*name="([^"]+)"', line)
            if a and a.group(1) in seen and line.strip().endswith('/>'):
                continue
            if a: seen.add(a.group(1))
            lines.append(line)
        return '\n'.join(lines)
    text = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)
    return text, macros

def drop_unknown(text):
    # items and attributes naming android: attributes that this aapt's framework does not define
    text = re.sub(r'\s*<item name="android:([A-Za-z]+)"[^>]*>[^<]*</item>',
                  lambda m: '' if m.group(1) not in framework_attrs else m.group(0), text)
    text = re.sub(r'\s*<attr name="android:([A-Za-z]+)"\s*/>',
                  lambda m: '' if m.group(1) not in framework_attrs else m.group(0), text)
    text = re.sub(r'\s+android:([A-Za-z]+)="[^"]*"',
                  lambda m: '' if m.group(1) not in framework_attrs else m.group(0), text)
    return text

shutil.rmtree(out, ignore_errors=True)
for name in sorted(os.listdir(aars)):
    res = os.path.join(aars, name, 'res')
    if not os.path.isdir(res): continue
    macros, files = {}, []
    for d, _, fs in os.walk(res):
        if re.search(r'-v(3\d|[4-9]\d)\b', os.path.basename(d)): continue
        for f in fs:
            src = os.path.join(d, f)
            dst = os.path.join(out, name, 'res', os.path.relpath(src, res))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            if f.endswith('.xml'):
                text = open(src, encoding='utf-8').read()
                if os.path.basename(d).startswith('values'):
                    text, m = fix_values(text); macros.update(m)
                else:
                    text = text.replace('"@id/', '"@+id/')
                files.append((dst, drop_unknown(text)))
            else:
                shutil.copyfile(src, dst)
    for dst, text in files:
        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        open(dst, 'w', encoding='utf-8').write(text)
