# python3 aar-deps.py LOCAL_REPO g:a:v... [pin=g:a:v ...]  -> <dependency> lines for aars/pom.xml (highest version wins)
import sys, os, re, subprocess, xml.etree.ElementTree as ET
R = sys.argv[1]  # POM namespace matched with ElementTree's {*} wildcard
GROUPS = r'androidx\.|com\.google\.android\.|com\.google\.mlkit|com\.github\.bumptech|io\.insert-koin|io\.coil-kt|com\.amplifyframework|com\.amazonaws|co\.touchlab|net\.zetetic|com\.github\.gcacace|io\.reactivex|com\.google\.accompanist|com\.google\.firebase|org\.jetbrains\.compose'
def vk(v): return [(int(p), '') if p.isdigit() else (-1, p) for p in re.split(r'[.-]', v)] + [(0, 'zz')]
def pom(g, a, v):
    f = f"{R}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"
    if not os.path.exists(f): subprocess.run(['mvn', '-q', f'-Dmaven.repo.local={R}', 'dependency:get', f'-Dartifact={g}:{a}:{v}:pom', '-Dtransitive=false'], capture_output=True)
    if not os.path.exists(f): return None  # not on Central: the caller keeps the version it had
    t = ET.parse(f).getroot(); x = lambda e, k: (e.findtext('{*}' + k) or '').strip()
    dep = lambda d: (x(d, 'groupId'), x(d, 'artifactId'), x(d, 'version').strip('[]()').split(',')[0])
    return x(t, 'packaging') or 'jar', [dep(d) for d in t.findall('{*}dependencies/{*}dependency')
        if x(d, 'scope') in ('', 'compile', 'runtime') and x(d, 'optional') != 'true'], [dep(d) for d in t.findall('{*}dependencyManagement/{*}dependencies/{*}dependency')]
want, info = {tuple(s.removeprefix('pin=').split(':')[:2]): s.split(':')[-1] for s in sys.argv[2:]}, {}
pins, changed = {tuple(s[4:].split(':')[:2]) for s in sys.argv[2:] if s.startswith('pin=')}, True
while changed:
    changed = False
    for (g, a), v in list(want.items()):
        if (g, a, v) not in info: info[g, a, v] = pom(g, a, v)
        if info[g, a, v] is None: sys.exit(f'not on Central: {g}:{a}:{v}')
        for dg, da, dv in info[g, a, v][1] + [c for c in info[g, a, v][2] if c[:2] in want]:
            if re.match(GROUPS, dg) and dv and (dg, da) not in pins and vk(dv) > vk(want.get((dg, da), '0')):
                if (dg, da, dv) not in info: info[dg, da, dv] = pom(dg, da, dv)
                if info[dg, da, dv] is None: print(f'not on Central, kept: {dg}:{da}:{dv}', file=sys.stderr); continue
                want[dg, da] = dv; changed = True
for (g, a), v in sorted(want.items()):
    pk, deps, _ = info[g, a, v]; aar = pk == 'aar'
    ex = sorted({(dg, da) for dg, da, _ in deps if (dg, da) in want and info[dg, da, want[dg, da]][0] == 'aar'})
    print(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>' + ('<type>aar</type>' if aar else '')
          + (('<exclusions>' + ''.join(f'<exclusion><groupId>{e}</groupId><artifactId>{f}</artifactId></exclusion>' for e, f in ex) + '</exclusions>') if ex else '') + '</dependency>')
