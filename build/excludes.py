#!/usr/bin/env python3
"""Writes the list of source files kept out of the build into pom.xml, grouped.
Usage: build/excludes.py GROUPED_LIST  (lines: '# reason' starts a group, other lines are paths
relative to src/main/java). Developer tool; the build itself reads only pom.xml."""
import re, sys
groups, cur = [], None
for line in open(sys.argv[1]):
    line = line.rstrip('\n')
    if not line.strip():
        continue
    if line.startswith('#'):
        cur = (line[1:].strip(), [])
        groups.append(cur)
    else:
        cur[1].append(line.strip())
out = []
for reason, files in groups:
    if not files:
        continue
    out.append('                  <!-- %s -->' % reason)
    out += ['                  <exclude name="%s"/>' % f for f in sorted(files)]
pom = open('pom.xml').read()
pom = re.sub(r'(<patternset id="kept-out">\n)(.*?)(\s*</patternset>)',
             lambda m: m.group(1) + '\n'.join(out) + m.group(3), pom, count=1, flags=re.S)
open('pom.xml', 'w').write(pom)
