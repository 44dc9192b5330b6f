#!/usr/bin/env python3
"""The app's R.java in src keeps the ids; aapt has to give the same ones.
  r_ids.py pins R.java RES_DIR OUT_XML   writes public.xml pins for every resource that exists in RES_DIR
  r_ids.py check R.java AAPT_R.java      fails when aapt gave a resource of R.java another id"""
import glob, os, re, sys

def parse_r(path):
    out, cur = {}, None
    for line in open(path, encoding='utf8'):
        m = re.search(r'static final class (\w+)', line)
        if m:
            cur = m.group(1)
            continue
        m = re.search(r'static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
        if m:
            out[(cur, m.group(1))] = int(m.group(2), 0)
    return out

def resources(res):
    """(type, name) of every resource written in res/"""
    found = set()
    for d in sorted(os.listdir(res)):
        typ = d.split('-')[0]
        for f in glob.glob(os.path.join(res, d, '*')):
            text = open(f, encoding='utf8', errors='ignore').read() if f.endswith('.xml') else ''
            if typ == 'values':
                for t, n in re.findall(r'<(string-array|integer-array|string|color|dimen|style|array|item type="id")[^>]*?name="([^"]+)"', text):
                    t = {'string-array': 'array', 'integer-array': 'array', 'item type="id"': 'id'}.get(t, t)
                    found.add((t, n))
                for n in re.findall(r'<item name="([^"]+)" type="id"', text):
                    found.add(('id', n))
            else:
                found.add((typ, os.path.basename(f).split('.')[0]))
            found.update(('id', n) for n in re.findall(r'@\+id/(\w+)', text))
    return found

if sys.argv[1] == 'pins':
    r = parse_r(sys.argv[2])
    os.makedirs(os.path.dirname(sys.argv[4]), exist_ok=True)
    with open(sys.argv[4], 'w', encoding='utf8') as out:
        out.write('<resources>\n')
        for t, n in sorted(resources(sys.argv[3])):
            if (t, n.replace('.', '_')) in r:
                out.write(f'  <public type="{t}" name="{n}" id="0x{r[(t, n.replace(".", "_"))]:08x}"/>\n')
        out.write('</resources>\n')
else:
    src, gen = parse_r(sys.argv[2]), parse_r(sys.argv[3])
    both = [k for k in src if k in gen]
    bad = [k for k in both if src[k] != gen[k]]
    for t, n in bad:
        print(f'R.{t}.{n}: R.java 0x{src[(t, n)]:08x}, aapt 0x{gen[(t, n)]:08x}')
    print(f'{len(both) - len(bad)} resources keep their R.java ids; {len(src) - len(both)} of R.java not written')
    sys.exit(1 if bad else 0)
