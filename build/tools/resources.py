#!/usr/bin/env python3
"""Resource step of the build (run by build/app/pom.xml through exec-maven-plugin).

Compiles src/main/res and the res/ folder of every library AAR with Debian's aapt2 (2.19) and links them
(+ src/main/AndroidManifest.xml, src/main/assets) against framework-res.apk (API 29) plus a
"framework-extras" package holding the public framework resources of API 30..35 (read from android.R of
the android-all jar, pinned to their real ids; made once with aapt v1), into resources.ap_ and R.txt.
Libraries and app res are all overlays (-R, last wins): dependencies first, the app last.
The <public> entries of src/main/res/values/public.xml are passed as --stable-ids (that file itself is
not compiled: a public attr would make aapt2 move every other attr to a "^attr-private" type).
Then writes the R classes:
  - <app package>.R from aapt's R.txt (final constants; nested classes left open),
  - every other package whose R the code names (imports of X.R, fully qualified X.R.<type>., and R.<type>
    used in a package with no R import) as an R whose nested classes extend the app R's ones (same ids),
  - each library package's R (package from its AAR manifest) the same way, plus any symbol of its own
    R.txt that the link did not produce (stale entries), with the library's value.

Usage: resources.py --root DIR --target DIR --deps FILE --package PKG --android-all JAR
  --deps: a ':'-separated list of dependency files (dependency:build-classpath output); its .aar
  entries are linked in that order (libraries before their dependencies), androidx.test ones skipped.
Outputs under --target: res/resources.ap_, res/R.txt, res/AndroidManifest.xml, generated-sources/r/.
"""
import argparse, hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
R_TYPES = ('anim animator array attr bool color dimen drawable font fraction id integer interpolator layout '
           'menu mipmap navigation plurals raw string style styleable transition xml').split()


def log(msg):
    print(f'[resources] {msg}', flush=True)


def run(cmd, **kw):
    p = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True, **kw)
    if p.returncode != 0:
        # drop the thousands of harmless libandroidfw warnings, keep the rest
        lines = [l for l in p.stdout.splitlines() if 'libandroidfw' not in l and 'W/ResourceType' not in l]
        sys.stderr.write('\n'.join(lines[-200:]) + '\n')
        raise SystemExit(f'[resources] failed: {" ".join(cmd[:3])} ... (exit {p.returncode})')
    return p.stdout


# ---------------------------------------------------------------- library AARs: extract + rewrite + compile
# aapt2 2.19 takes the AARs' res as they are, but for <macro> (material), newer than it: the definitions
# are dropped and each @macro/ reference is inlined.
MACRO_DEF_RE = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
MACRO_REF_RE = re.compile(r'@macro/([A-Za-z0-9_.]+)')


def rewrite_values(text, macros):
    text = MACRO_DEF_RE.sub('', text)
    return inline_macros(text, macros)


def inline_macros(text, macros):
    for _ in range(5):
        new = MACRO_REF_RE.sub(lambda m: macros.get(m.group(1), m.group(0)), text)
        if new == text:
            break
        text = new
    return text


def rewrite_other(text, macros):
    return inline_macros(text, macros)


def extract_aar(aar, dest):
    """Extracts res/, R.txt and AndroidManifest.xml of one AAR (raw, before rewrites)."""
    with zipfile.ZipFile(aar) as z:
        for n in z.namelist():
            if n.endswith('/'):
                continue
            if n.startswith('res/') or n in ('R.txt', 'AndroidManifest.xml'):
                p = os.path.join(dest, 'raw', n)
                os.makedirs(os.path.dirname(p), exist_ok=True)
                with open(p, 'wb') as f:
                    f.write(z.read(n))


def prepare_libs(aars, work):
    libs = []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        d = os.path.join(work, 'aars', name)
        if not os.path.exists(os.path.join(d, 'done')):
            shutil.rmtree(d, ignore_errors=True)
            extract_aar(aar, d)
            open(os.path.join(d, 'done'), 'w').close()
        man = os.path.join(d, 'raw', 'AndroidManifest.xml')
        pkg = None
        if os.path.exists(man):
            m = re.search(r'package="([^"]+)"', open(man, encoding='utf-8', errors='replace').read())
            pkg = m.group(1) if m else None
        libs.append(dict(name=name, dir=d, pkg=pkg, res=os.path.join(d, 'raw', 'res'),
                         rtxt=os.path.join(d, 'raw', 'R.txt')))
    # macros (material) are collected over every library, then inlined everywhere
    macros = {}
    for lib in libs:
        vals = os.path.join(lib['res'], 'values')
        if os.path.isdir(vals):
            for fn in os.listdir(vals):
                if fn.endswith('.xml'):
                    for m in MACRO_DEF_RE.finditer(open(os.path.join(vals, fn), encoding='utf-8').read()):
                        macros[m.group(1)] = m.group(2).strip()
    for lib in libs:
        out = os.path.join(lib['dir'], 'res-aapt2')
        flat = os.path.join(lib['dir'], 'res-aapt2.zip')
        lib['flat'] = None
        if not os.path.isdir(lib['res']) or not any(os.scandir(lib['res'])):
            continue
        lib['flat'] = flat
        if os.path.exists(flat):
            continue
        src_res = lib['res']
        if any('macro' in open(os.path.join(dp, fn), encoding='utf-8', errors='replace').read()
               for dp, _, fns in os.walk(lib['res']) for fn in fns if fn.endswith('.xml')):
            shutil.rmtree(out, ignore_errors=True)
            for dp, _, fns in os.walk(lib['res']):
                rel = os.path.relpath(dp, lib['res'])
                os.makedirs(os.path.join(out, rel), exist_ok=True)
                is_values = os.path.basename(dp).startswith('values')
                for fn in fns:
                    src, dst = os.path.join(dp, fn), os.path.join(out, rel, fn)
                    if fn.endswith('.xml'):
                        t = open(src, encoding='utf-8').read()
                        t = rewrite_values(t, macros) if is_values else rewrite_other(t, macros)
                        open(dst, 'w', encoding='utf-8').write(t)
                    else:
                        shutil.copyfile(src, dst)
            src_res = out
        run(['aapt2', 'compile', '--dir', src_res, '-o', flat + '.tmp'])
        os.replace(flat + '.tmp', flat)
    return libs


# ---------------------------------------------------------------- framework extras (API 30..35)
def framework_extras(android_all, work):
    d = os.path.join(work, 'framework-extras')
    apk = os.path.join(d, 'framework-extras.apk')
    if os.path.exists(apk):
        return apk
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(os.path.join(d, 'res', 'values'))
    have = set()
    for line in run(['aapt', 'dump', 'resources', FRAMEWORK]).splitlines():
        m = re.match(r'\s*spec resource 0x([0-9a-f]{8}) android:(\w+)/(\S+): flags=0x([0-9a-f]+)', line)
        if m:
            have.add((m.group(2), m.group(3).replace('.', '_')))
    classes = [n[:-6].replace('/', '.') for n in zipfile.ZipFile(android_all).namelist()
               if re.match(r'android/R\$\w+\.class$', n) and 'styleable' not in n]
    out = run(['javap', '-constants', '-cp', android_all] + classes)
    extras, cur = [], None
    for line in out.splitlines():
        m = re.match(r'public final class android\.R\$(\w+)', line)
        if m:
            cur = m.group(1)
            continue
        m = re.match(r'\s*public static final int (\w+) = (-?\d+);', line)
        if m and cur and (cur, m.group(1)) not in have:
            extras.append((cur, m.group(1), int(m.group(2)) & 0xffffffff))
    vals, pubs = [], []
    for typ, name, rid in sorted(extras, key=lambda e: e[2]):
        rname = name
        if typ == 'attr':
            vals.append(f'  <attr name="{name}"/>')
        elif typ == 'id':
            vals.append(f'  <item type="id" name="{name}"/>')
        elif typ == 'style':
            rname = name.replace('_', '.')
            vals.append(f'  <style name="{rname}"/>')
        elif typ == 'string':
            vals.append(f'  <string name="{name}">{name}</string>')
        elif typ == 'dimen':
            vals.append(f'  <dimen name="{name}">0dp</dimen>')
        elif typ == 'color':
            vals.append(f'  <color name="{name}">#00000000</color>')
        elif typ == 'integer':
            vals.append(f'  <integer name="{name}">0</integer>')
        elif typ == 'bool':
            vals.append(f'  <bool name="{name}">false</bool>')
        elif typ in ('drawable', 'mipmap'):
            vals.append(f'  <item type="{typ}" name="{name}">#00000000</item>')
        elif typ == 'array':
            vals.append(f'  <array name="{name}"/>')
        elif typ == 'fraction':
            vals.append(f'  <item type="fraction" name="{name}">0%</item>')
        else:
            log(f'framework extra not made (type {typ}): {name}')
            continue
        pubs.append(f'  <public type="{typ}" name="{rname}" id="0x{rid:08x}"/>')
    open(os.path.join(d, 'res', 'values', 'values.xml'), 'w').write(
        '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(vals) + '\n</resources>\n')
    open(os.path.join(d, 'res', 'values', 'public.xml'), 'w').write(
        '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(pubs) + '\n</resources>\n')
    open(os.path.join(d, 'AndroidManifest.xml'), 'w').write(
        '<?xml version="1.0" encoding="utf-8"?>\n<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    run(['aapt', 'package', '-f', '-x', '-M', os.path.join(d, 'AndroidManifest.xml'), '-S', os.path.join(d, 'res'),
         '-F', apk])
    log(f'framework-extras: {len(pubs)} public framework resources of API 30..35')
    return apk


# ---------------------------------------------------------------- public ids of the app
def public_ids(path):
    """-> [(type, name, id)] of the <public> entries (and <public-group first-id=...>) of a public.xml."""
    out = []
    for el in ET.parse(path).getroot():
        if el.tag == 'public':
            out.append((el.get('type'), el.get('name'), int(el.get('id'), 16)))
        elif el.tag == 'public-group':
            first = int(el.get('first-id'), 16)
            out += [(el.get('type'), c.get('name'), first + i) for i, c in enumerate(el.findall('public'))]
        else:
            raise SystemExit(f'[resources] {path}: <{el.tag}> is not a <public> entry')
    return out


# ---------------------------------------------------------------- R packages the code names
def code_r_packages(src_dirs):
    types = '|'.join(R_TYPES)
    imp = re.compile(r'^\s*import\s+(?:static\s+)?((?:\w+\.)*?\w+)\.R(?:\.\w+)*(?:\.\*)?\s*(?:;|\s+as\s+\w+)?\s*$', re.M)
    fq = re.compile(r'(?<![\w.])((?:[a-z_]\w*\.)+)R\.(?:' + types + r')\b')
    bare = re.compile(r'(?<![\w.])R\.(?:' + types + r')\b')
    pkg_re = re.compile(r'^\s*package\s+([\w.]+)', re.M)
    found = set()
    for sd in src_dirs:
        for dp, _, fns in os.walk(sd):
            for fn in fns:
                if not fn.endswith(('.java', '.kt')):
                    continue
                t = open(os.path.join(dp, fn), encoding='utf-8', errors='replace').read()
                imports = set(m.group(1) for m in imp.finditer(t))
                found |= imports
                for m in fq.finditer(t):
                    found.add(m.group(1)[:-1])
                if not imports and bare.search(t):
                    m = pkg_re.search(t)
                    if m:
                        found.add(m.group(1))
    return {p for p in found if p != 'android' and not p.startswith(('android.', 'java.', 'javax.'))}


# ---------------------------------------------------------------- R.txt and R.java
def read_rtxt(path):
    """-> dict type -> list of (javatype, name, value-string), in file order"""
    out = {}
    if not os.path.exists(path):
        return out
    for line in open(path, encoding='utf-8'):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) < 4:
            continue
        jt, typ, name, val = parts
        out.setdefault(typ, []).append((jt, name, val))
    return out


def write_java(root, pkg, body):
    d = os.path.join(root, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as f:
        f.write(f'/* Generated by build/tools/resources.py from the linked resources. Do not edit. */\n'
                f'package {pkg};\n\n{body}')


def app_r_body(sym):
    lines = ['public final class R {']
    for typ in sorted(sym):
        lines.append(f'  public static class {typ} {{')
        big_arrays = []
        for jt, name, val in sym[typ]:
            if jt == 'int[]':
                vals = val.strip().strip('{}').strip()
                big_arrays.append((name, vals))
            else:
                lines.append(f'    public static final int {name} = {val};')
        # int[] arrays (styleables) are filled by small static methods so that no <clinit> grows too big
        for i in range(0, len(big_arrays), 200):
            chunk = big_arrays[i:i + 200]
            for name, vals in chunk:
                lines.append(f'    public static final int[] {name} = a{i // 200}_{name}();')
            for name, vals in chunk:
                lines.append(f'    private static int[] a{i // 200}_{name}() {{ return new int[] {{ {vals} }}; }}')
        lines.append('  }')
    lines.append('}\n')
    return '\n'.join(lines)


def alias_r_body(app_pkg, sym, own=None):
    """R whose nested classes extend the app R's (same ids); own: extra symbols (stale library entries)."""
    own = own or {}
    lines = ['public final class R {']
    for typ in sorted(set(sym) | set(own)):
        ext = f' extends {app_pkg}.R.{typ}' if typ in sym else ''
        extra = own.get(typ, [])
        if not extra:
            lines.append(f'  public static final class {typ}{ext} {{}}')
            continue
        lines.append(f'  public static final class {typ}{ext} {{')
        for jt, name, val in extra:
            if jt == 'int[]':
                lines.append(f'    public static final int[] {name} = {val};')
            else:
                lines.append(f'    public static final int {name} = {val};')
        lines.append('  }')
    lines.append('}\n')
    return '\n'.join(lines)


# ---------------------------------------------------------------- main
def stamp_of(paths, extra):
    h = hashlib.sha1(extra.encode())
    for p in paths:
        if os.path.isfile(p):
            st = os.stat(p)
            h.update(f'{p}:{st.st_size}:{st.st_mtime_ns}\n'.encode())
        elif os.path.isdir(p):
            for dp, dns, fns in os.walk(p):
                dns.sort()
                for fn in sorted(fns):
                    q = os.path.join(dp, fn)
                    st = os.stat(q)
                    h.update(f'{q}:{st.st_size}:{st.st_mtime_ns}\n'.encode())
    return h.hexdigest()


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--root', required=True)
    ap.add_argument('--target', required=True)
    ap.add_argument('--deps', required=True)
    ap.add_argument('--package', required=True)
    ap.add_argument('--android-all', required=True)
    a = ap.parse_args()
    root, target = os.path.abspath(a.root), os.path.abspath(a.target)
    main_dir = os.path.join(root, 'src', 'main')
    manifest = os.path.join(main_dir, 'AndroidManifest.xml')
    app_res = os.path.join(main_dir, 'res')
    assets = os.path.join(main_dir, 'assets')
    work = os.path.join(target, 'res-work')
    out_res = os.path.join(target, 'res')
    gen = os.path.join(target, 'generated-sources', 'r')
    os.makedirs(work, exist_ok=True)
    os.makedirs(out_res, exist_ok=True)

    deps = [p for p in open(a.deps).read().strip().split(os.pathsep) if p]
    aars = [p for p in deps if p.endswith('.aar') and '/androidx/test/' not in p.replace(os.sep, '/')]
    src_dirs = [os.path.join(main_dir, 'java'), os.path.join(root, 'stubs')]
    stamp = stamp_of([manifest, app_res, assets, __file__] + src_dirs, '\n'.join(aars) + a.package)
    stamp_file = os.path.join(target, 'res-work', 'stamp')
    if (os.path.exists(stamp_file) and open(stamp_file).read() == stamp
            and os.path.exists(os.path.join(out_res, 'resources.ap_')) and os.path.isdir(gen)):
        log('up to date')
        return

    libs = prepare_libs(aars, work)
    extras = framework_extras(a.android_all, work)

    # app res: every file but values/public.xml, whose <public> entries become --stable-ids
    app_flat = os.path.join(work, 'app-flat')
    shutil.rmtree(app_flat, ignore_errors=True)
    os.makedirs(app_flat)
    public_xml = os.path.join(app_res, 'values', 'public.xml')
    files = sorted(os.path.join(dp, fn) for dp, _, fns in os.walk(app_res) for fn in fns
                   if not fn.startswith('.') and os.path.join(dp, fn) != public_xml)
    if files:
        run(['aapt2', 'compile', '-o', app_flat] + files)
    pins = public_ids(public_xml) if os.path.exists(public_xml) else []
    stable = os.path.join(work, 'stable-ids.txt')
    open(stable, 'w').write(''.join(f'{a.package}:{t}/{n} = 0x{v:08x}\n' for t, n, v in pins))

    # link: libraries as overlays, dependencies first, then the app (the last one given wins)
    rtxt = os.path.join(out_res, 'R.txt')
    cmd = ['aapt2', 'link', '--auto-add-overlay', '--no-version-vectors', '--manifest', manifest,
           '-I', FRAMEWORK, '-I', extras, '--stable-ids', stable]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['--output-text-symbols', rtxt, '-o', os.path.join(out_res, 'resources.ap_')]
    linked = [lib for lib in libs if lib['flat']]
    for lib in reversed(linked):
        cmd += ['-R', lib['flat']]
    for f in sorted(os.listdir(app_flat)):
        cmd += ['-R', os.path.join(app_flat, f)]
    run(cmd)
    shutil.copyfile(manifest, os.path.join(out_res, 'AndroidManifest.xml'))
    log(f'linked app res ({len(files)} files) + {len(linked)} library res folders -> {out_res}/resources.ap_')
    if pins:
        vals = {(t, n): int(v, 16) for t, es in read_rtxt(rtxt).items() for jt, n, v in es if jt == 'int'}
        missing = [f'{t}/{n}' for t, n, v in pins if (t, n.replace('.', '_')) not in vals]
        moved = [f'{t}/{n}' for t, n, v in pins if vals.get((t, n.replace('.', '_')), v) != v]
        log(f'{len(pins)} public ids pinned; not defined (id reserved only): {len(missing)} {missing[:10]}')
        if moved:
            raise SystemExit(f'[resources] pinned ids not kept: {moved[:20]}')

    # R classes
    sym = read_rtxt(os.path.join(out_res, 'R.txt'))
    have = {(t, n) for t, es in sym.items() for _, n, _ in es}
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    write_java(gen, a.package, app_r_body(sym))
    done = {a.package}
    nlib = 0
    for lib in libs:
        if not lib['pkg'] or lib['pkg'] in done:
            continue
        own = {}
        for typ, es in read_rtxt(lib['rtxt']).items():
            for jt, name, val in es:
                if (typ, name) not in have:
                    own.setdefault(typ, []).append((jt, name, val))
        write_java(gen, lib['pkg'], alias_r_body(a.package, sym, own))
        done.add(lib['pkg'])
        nlib += 1
    code_pkgs = sorted(code_r_packages(src_dirs) - done)
    for p in code_pkgs:
        write_java(gen, p, alias_r_body(a.package, sym))
    log(f'R classes: {a.package}, {nlib} library packages, {len(code_pkgs)} other app packages -> {gen}')
    open(stamp_file, 'w').write(stamp)


if __name__ == '__main__':
    main()
