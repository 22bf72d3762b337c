#!/usr/bin/env python3
"""Flat, Gradle-like closure of Android (AndroidX / Material / Play services) Maven dependencies.

Maven can't resolve these graphs itself: many POMs (material, KMP roots, androidx) name
AAR-only artifacts without <type>aar</type>, pin siblings with exact ranges like [1.8.0],
and rely on Gradle constraints (a POM's dependencyManagement) to keep a group aligned.
This walks the POMs (fetching missing ones through mvn), takes the highest version of each
artifact, aligns siblings of a group to the highest constrained version, and prints one
<dependency> line per artifact (AARs typed aar, androidx/google ones with exclusions *:*).
Other artifacts (kotlin, kotlinx, guava...) are listed last in a comment: manage those with
their BOMs in the pom.

usage: aar-closure.py [--pin g:a:v]... [--skip g:a]... g:a:v [g:a:v ...] > deps.xml
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

M2 = os.path.expanduser('~/.m2/repository')
OURS = ('androidx.', 'com.google.android.', 'com.google.firebase', 'com.google.ads.', 'com.android.', 'com.airbnb.', 'com.github.', 'com.jakewharton.timber', 'com.facebook.shimmer', 'com.sothree.', 'com.tbuonomo', 'com.hannesdorfmann', 'com.adjust.')
NS = {'m': 'http://maven.apache.org/POM/4.0.0'}
NOT_SERVED = []
SKIP = set()  # g:a left out: not served, and not needed by the code that runs here


def pom_path(g, a, v):
    return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"


def fetch(gavs):
    missing = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not missing:
        return
    d = tempfile.mkdtemp()
    excl = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   f'<type>pom</type>{excl}</dependency>' for g, a, v in missing)
    open(f'{d}/pom.xml', 'w').write(
        '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>t</groupId>'
        f'<artifactId>t</artifactId><version>1</version><dependencies>{deps}</dependencies></project>')
    subprocess.run(['mvn', '-q', '-B', 'dependency:resolve'], cwd=d, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    NOT_SERVED.extend(':'.join(x) for x in missing if not os.path.exists(pom_path(*x)))


def vkey(v):
    return [(0, int(p), '') if p.isdigit() else (-1, 0, p) for p in re.split(r'[.-]', v)]


def newer(a, b):
    return vkey(a) > vkey(b)


def read(g, a, v):
    root = ET.parse(pom_path(g, a, v)).getroot()
    t = lambda e, n: (e.findtext(f'm:{n}', None, NS) or '').strip()
    deps, cons = [], []
    for d in root.findall('m:dependencies/m:dependency', NS):
        if t(d, 'scope') in ('test', 'provided', 'system', 'import') or t(d, 'optional') == 'true':
            continue
        deps.append((t(d, 'groupId'), t(d, 'artifactId'), t(d, 'version').strip('[]()').split(',')[0]))
    for d in root.findall('m:dependencyManagement/m:dependencies/m:dependency', NS):
        if t(d, 'groupId') == g and t(d, 'scope') != 'import':   # Gradle constraints on siblings
            cons.append((t(d, 'groupId'), t(d, 'artifactId'), t(d, 'version').strip('[]()').split(',')[0]))
    return (t(root, 'packaging') or 'jar'), deps, cons


def main(args):
    pins, want, cons, info = {}, {}, {}, {}
    while args:
        x = args.pop(0)
        if x == '--skip':
            SKIP.add(args.pop(0))
        elif x == '--pin':
            g, a, v = args.pop(0).split(':')
            pins[(g, a)] = v
        else:
            g, a, v = x.split(':')
            want[(g, a)] = v
    want.update({k: v for k, v in pins.items() if k in want})

    def offer(g, a, v):
        if f'{g}:{a}' in SKIP:
            return False
        if (g, a) in pins:
            v = pins[(g, a)]
        if (g, a) not in want or newer(v, want[(g, a)]):
            want[(g, a)] = v
            return True
        return False

    while True:
        todo = [(g, a, v) for (g, a), v in want.items() if (g, a, v) not in info and g.startswith(OURS)]
        if not todo:
            bumped = [offer(g, a, cons[(g, a)]) for (g, a) in list(want) if (g, a) in cons]
            if not any(bumped):
                break
            continue
        fetch(todo)
        for g, a, v in todo:
            if not os.path.exists(pom_path(g, a, v)):
                info[(g, a, v)] = ('missing', [], [])
                continue
            info[(g, a, v)] = read(g, a, v)
            for dg, da, dv in info[(g, a, v)][1]:
                offer(dg, da, dv)
            for cg, ca, cv in info[(g, a, v)][2]:
                if (cg, ca) not in cons or newer(cv, cons[(cg, ca)]):
                    cons[(cg, ca)] = cv
    if NOT_SERVED:
        sys.exit('not served by the registry: ' + ' '.join(NOT_SERVED))
    # KMP: where an -android variant is present, the -jvm/-desktop variants of the same module are not wanted
    names = {a for (_, a) in want}
    drop = {(g, a) for (g, a) in want for suf in ('-jvm', '-desktop')
            if a.endswith(suf) and a[:-len(suf)] + '-android' in names}
    excl = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
    others = []
    for (g, a), v in sorted(want.items()):
        if (g, a) in drop:
            continue
        if not g.startswith(OURS):
            others.append(f'{g}:{a}:{v}')
            continue
        typ = '<type>aar</type>' if info[(g, a, v)][0] == 'aar' else ''
        print(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}{excl}</dependency>')
    print('<!-- also asked for (manage with BOMs / declare yourself): ' + ' '.join(others) + ' -->')


main(sys.argv[1:])
