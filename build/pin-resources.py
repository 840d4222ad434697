#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins each resource that exists in src/main/res and that
a holder class (IdRes2, LayoutRes, StringResIds, ...) numbers, to that number. The numbers come
from the holder classes themselves. Run it after adding resources."""
import glob, os, re

root = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
res = os.path.join(root, 'src/main/res')
pkg = os.path.join(root, 'src/main/java/com/zennolix/photoprivacy')
holders = {'IdRes2': 'id', 'LayoutRes': 'layout', 'StringResIds': 'string', 'DrawableRes2': 'drawable',
           'ColorRes2': 'color', 'DimenRes2': 'dimen', 'StyleResIds': 'style', 'MenuRes': 'menu',
           'NavigationRes': 'navigation'}

existing = set()
for path in glob.glob(os.path.join(res, '*/*')):
    kind = os.path.basename(os.path.dirname(path)).split('-')[0]
    text = open(path, encoding='utf-8', errors='replace').read() if path.endswith('.xml') else ''
    existing |= {('id', n) for n in re.findall(r'@\+id/(\w+)', text)}
    if kind == 'values':
        if os.path.basename(path) == 'public.xml':
            continue
        for tag, name in re.findall(r'<(string|color|dimen|style|item type="id")\s+name="([^"]+)"', text):
            existing.add(('id' if tag.startswith('item') else tag, name.replace('.', '_')))
    else:
        existing.add((kind, os.path.splitext(os.path.basename(path))[0]))

pins = []
for holder, kind in holders.items():
    src = open(os.path.join(pkg, holder + '.java'), encoding='utf-8').read()
    for name, value in re.findall(r'public static int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', src):
        if (kind, name) in existing:
            pins.append((kind, name, int(value, 0)))

# Styles are named with dots in XML and with underscores in Java.
styles = {}
for path in glob.glob(os.path.join(res, 'values*/*.xml')):
    for name in re.findall(r'<style\s+name="([^"]+)"', open(path, encoding='utf-8').read()):
        styles[name.replace('.', '_')] = name
lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Written by build/pin-resources.py. -->', '<resources>']
for kind, name, value in sorted(pins, key=lambda p: p[2]):
    lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, styles.get(name, name) if kind == 'style' else name, value))
lines.append('</resources>')
open(os.path.join(res, 'values/public.xml'), 'w').write('\n'.join(lines) + '\n')
print(len(pins), 'resources pinned')
