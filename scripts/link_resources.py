#!/usr/bin/env python3
"""Resource step of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes
   (classes.jar and libs/*.jar) go to target/classes (test-only AARs to target/test-classes),
   their res/ stays under target/aar-res/<name>.
2. Reads the hand-written R classes of the first commit (and those of the stand-ins in stubs/) and writes a values file of
   <public> entries for every resource of src/main/res that they name, so that aapt gives
   each resource the id the Java code was written with; ids are declared as id items.
3. Links src/main/res, the AARs' res/ and the manifest with Debian's aapt against
   framework-res.apk into target/resources.ap_, and writes the R classes of the AAR packages
   (from aapt's symbol list, each with the names of the AAR's own R.txt) to
   target/generated-sources/aar-r.
aapt 1 insists that type 0x01 of a package is attr, while the R classes give it to anim (attr is 0x04): the
public ids are linked with the two type ids swapped, and the swap is undone in the linked apk (resources.arsc and
the compiled XML files) and in the symbols.
Usage: link_resources.py <framework-res.apk>
"""
import glob
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile
from xml.etree import ElementTree

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
RES = os.path.join(BASE, 'src', 'main', 'res')
ASSETS = os.path.join(BASE, 'src', 'main', 'assets')
MANIFEST = os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')
JAVA = os.path.join(BASE, 'src', 'main', 'java')
R_CLASSES = ['com/miroren/zhushou/ui/R.java', 'com/umeng/comm/common/ui/R.java', 'com/umeng/comm/ui/R.java',
             'com/miroren/lottery/common/R.java', 'com/syvatro/R.java', 'com/umeng/uverify/R.java',
             'com/example/umlibrary/R.java']
# R classes that the project writes itself: aapt must not write these packages
OWN_PACKAGES = {'com.miroren.zhushou.ui', 'com.umeng.comm.common.ui', 'com.umeng.comm.ui', 'com.miroren.lottery.common',
                'com.syvatro', 'com.umeng.uverify', 'com.example.umlibrary'}
FILE_TYPES = {'anim', 'animator', 'color', 'drawable', 'font', 'interpolator', 'layout', 'menu', 'mipmap', 'raw',
              'transition', 'xml'}
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'array': 'array',
              'string-array': 'array', 'integer-array': 'array', 'attr': 'attr', 'bool': 'bool',
              'integer': 'integer', 'plurals': 'plurals', 'drawable': 'drawable', 'fraction': 'fraction'}


def unpack_aars():
    packages = {}
    res_dirs = []
    main = {os.path.basename(p) for p in glob.glob(os.path.join(TARGET, 'aars', 'main', '*.aar'))}
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aars', 'test', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(TARGET, 'aar-res', name)
        marker = os.path.join(out, '.unpacked')
        classes = os.path.join(TARGET, 'classes' if name + '.aar' in main else 'test-classes')
        if not os.path.exists(marker) or os.path.getmtime(marker) < os.path.getmtime(aar) \
                or not os.path.isdir(classes) or not os.listdir(classes):
            shutil.rmtree(out, ignore_errors=True)
            os.makedirs(out)
            os.makedirs(classes, exist_ok=True)
            with zipfile.ZipFile(aar) as z:
                for entry in z.namelist():
                    if entry.startswith('res/') or entry in ('AndroidManifest.xml', 'R.txt'):
                        z.extract(entry, out)
                    elif entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                        z.extract(entry, out)
                        with zipfile.ZipFile(os.path.join(out, entry)) as jar:
                            for member in jar.namelist():
                                if member.endswith('.class'):
                                    jar.extract(member, classes)
            open(marker, 'w').close()
        if name + '.aar' not in main:
            continue
        manifest = os.path.join(out, 'AndroidManifest.xml')
        if os.path.exists(manifest):
            package = ElementTree.parse(manifest).getroot().get('package')
            symbols = os.path.join(out, 'R.txt')
            if package and package not in OWN_PACKAGES and os.path.exists(symbols):
                packages.setdefault(package, set()).update(
                    tuple(line.split()[1:3]) for line in open(symbols, encoding='utf-8') if line.strip())
        if os.path.isdir(os.path.join(out, 'res')):
            res_dirs.append(os.path.join(out, 'res'))
    return packages, res_dirs


def read_r_classes():
    """(type, name) -> id from the hand-written R classes; a name written twice must agree."""
    ids = {}
    stubs = glob.glob(os.path.join(BASE, 'stubs', '**', 'R.java'), recursive=True)
    for path in [os.path.join(JAVA, p) for p in R_CLASSES] + sorted(stubs):
        kind = None
        for line in open(path, encoding='utf-8'):
            m = re.match(r'\s*public static final class (\w+)', line)
            if m:
                kind = m.group(1)
                continue
            m = re.match(r'\s*public static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
            if m and kind != 'styleable':
                value = int(m.group(2), 0)
                old = ids.setdefault((kind, m.group(1)), value)
                if old != value:
                    sys.exit('%s: %s.%s is %#x here and %#x elsewhere' % (path, kind, m.group(1), value, old))
    return ids


def existing_resources():
    """(type, name) of the resources src/main/res defines, and the id names it declares."""
    found = set()
    declared_ids = set()
    for folder in sorted(os.listdir(RES)) if os.path.isdir(RES) else []:
        kind = folder.split('-')[0]
        for file in sorted(os.listdir(os.path.join(RES, folder))):
            path = os.path.join(RES, folder, file)
            if kind in FILE_TYPES:
                found.add((kind, file.split('.')[0]))
            if not file.endswith('.xml'):
                continue
            root = ElementTree.parse(path).getroot()
            if kind == 'values':
                for item in root.iter():
                    name = item.get('name')
                    if item.tag in VALUE_TAGS and name and not name.startswith('android:'):
                        found.add((VALUE_TAGS[item.tag], name))
                    elif item.tag == 'item' and item.get('type') and name:
                        found.add((item.get('type'), name))
                        if item.get('type') == 'id':
                            declared_ids.add(name)
    return found, declared_ids


def attr_type(ids):
    """The type id the R classes give to attr."""
    return next((value >> 16) & 0xff for (kind, name), value in ids.items() if kind == 'attr')


def linked_id(kind, value, attr):
    """The id aapt is given for a resource: attr takes type 0x01, the type that has 0x01 takes attr's."""
    kind_type = (value >> 16) & 0xff
    if kind == 'attr':
        kind_type = 0x01
    elif kind_type == 0x01:
        kind_type = attr
    return (value & 0xff00ffff) | (kind_type << 16)


def write_public(ids, found, declared_ids):
    out = os.path.join(TARGET, 'public-res', 'values')
    shutil.rmtree(os.path.dirname(out), ignore_errors=True)
    os.makedirs(out)
    attr = attr_type(ids)
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    for (kind, name), value in sorted(ids.items(), key=lambda e: e[1]):
        if kind == 'id' and name not in declared_ids:
            lines.append('    <item type="id" name="%s"/>' % name)
        if kind == 'id' or (kind, name) in found:
            lines.append('    <public type="%s" name="%s" id="%#010x"/>' % (kind, name, linked_id(kind, value, attr)))
    lines.append('</resources>')
    with open(os.path.join(out, 'public.xml'), 'w', encoding='utf-8') as f:
        f.write('\n'.join(lines) + '\n')
    return os.path.dirname(out)


REF_TYPES = (0x01, 0x02, 0x07, 0x08)


def _swap_id(value, pairs):
    high = value >> 16
    return (pairs[high] << 16) | (value & 0xffff) if high in pairs else value


def _swap_value(buf, at, pairs):
    """Res_value at 'at': size(2) res0(1) dataType(1) data(4)."""
    if buf[at + 3] in REF_TYPES:
        struct.pack_into('<I', buf, at + 4, _swap_id(struct.unpack_from('<I', buf, at + 4)[0], pairs))


def _swap_table(buf, pairs, type_a, type_b):
    header_size, = struct.unpack_from('<H', buf, 2)
    pos = header_size
    while pos < len(buf):
        ctype, chead, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0200:  # package
            type_strings, = struct.unpack_from('<I', buf, pos + 8 + 4 + 256)
            pool = pos + type_strings
            offsets = pool + struct.unpack_from('<H', buf, pool + 2)[0]
            a, b = offsets + 4 * (type_a - 1), offsets + 4 * (type_b - 1)
            first, second = struct.unpack_from('<I', buf, a)[0], struct.unpack_from('<I', buf, b)[0]
            struct.pack_into('<I', buf, a, second)
            struct.pack_into('<I', buf, b, first)
            sub = pos + chead
            while sub < pos + csize:
                stype, shead, ssize = struct.unpack_from('<HHI', buf, sub)
                if stype in (0x0201, 0x0202):
                    tid = buf[sub + 8]
                    buf[sub + 8] = {type_a: type_b, type_b: type_a}.get(tid, tid)
                if stype == 0x0201:
                    count, start = struct.unpack_from('<II', buf, sub + 12)
                    for i in range(count):
                        off, = struct.unpack_from('<I', buf, sub + shead + 4 * i)
                        if off == 0xffffffff:
                            continue
                        entry = sub + start + off
                        esize, eflags = struct.unpack_from('<HH', buf, entry)
                        if eflags & 0x0001:
                            parent, n = struct.unpack_from('<II', buf, entry + 8)
                            struct.pack_into('<I', buf, entry + 8, _swap_id(parent, pairs))
                            item = entry + esize
                            for _ in range(n):
                                name, = struct.unpack_from('<I', buf, item)
                                struct.pack_into('<I', buf, item, _swap_id(name, pairs))
                                _swap_value(buf, item + 4, pairs)
                                item += 12
                        else:
                            _swap_value(buf, entry + esize, pairs)
                sub += ssize
        pos += csize


def _swap_xml(buf, pairs):
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        ctype, chead, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0180:
            for at in range(pos + chead, pos + csize, 4):
                struct.pack_into('<I', buf, at, _swap_id(struct.unpack_from('<I', buf, at)[0], pairs))
        elif ctype == 0x0102:
            start, size, count = struct.unpack_from('<HHH', buf, pos + chead + 8)
            for i in range(count):
                _swap_value(buf, pos + chead + start + i * size + 12, pairs)
        elif ctype == 0x0104:
            _swap_value(buf, pos + chead + 4, pairs)
        pos += csize


def swap_types(apk, type_a, type_b, package=0x7f):
    pairs = {(package << 8) | type_a: (package << 8) | type_b, (package << 8) | type_b: (package << 8) | type_a}
    tmp = apk + '.tmp'
    with zipfile.ZipFile(apk) as src, zipfile.ZipFile(tmp, 'w') as out:
        for info in src.infolist():
            data = bytearray(src.read(info))
            if info.filename == 'resources.arsc':
                _swap_table(data, pairs, type_a, type_b)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                _swap_xml(data, pairs)
            out.writestr(info, bytes(data))
    os.replace(tmp, apk)


def link(framework, packages, res_dirs, public_dir, attr):
    symbols = os.path.join(TARGET, 'aapt-symbols')
    os.makedirs(symbols, exist_ok=True)
    command = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', MANIFEST,
               '-I', framework, '-F', os.path.join(TARGET, 'resources.ap_'), '--output-text-symbols', symbols, '-J', symbols]
    for folder in ([RES] if os.path.isdir(RES) else []) + [public_dir] + res_dirs:
        command += ['-S', folder]
    if os.path.isdir(ASSETS):
        command += ['-A', ASSETS]
    result = subprocess.run(command, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit('aapt failed')
    if attr != 0x01:
        swap_types(os.path.join(TARGET, 'resources.ap_'), 0x01, attr)
    write_aar_r_classes(os.path.join(symbols, 'R.txt'), packages, attr)


def write_aar_r_classes(symbols, packages, attr):
    """One R class per AAR package, with the names of its R.txt and the values aapt gave them."""
    values = {}
    for line in open(symbols, encoding='utf-8'):
        java_type, kind, name, value = line.rstrip('\n').split(' ', 3)
        if attr != 0x01:
            pairs = {0x7f01: 0x7f00 | attr, 0x7f00 | attr: 0x7f01}
            value = re.sub(r'0x[0-9a-f]{8}', lambda m: '%#010x' % _swap_id(int(m.group(0), 16), pairs), value)
        values[(kind, name)] = (java_type, value)
    gen = os.path.join(TARGET, 'generated-sources', 'aar-r')
    shutil.rmtree(gen, ignore_errors=True)
    for package, names in sorted(packages.items()):
        kinds = {}
        for kind, name in names:
            if (kind, name) in values:
                kinds.setdefault(kind, []).append((name,) + values[(kind, name)])
        lines = ['package %s;' % package, '', 'public final class R {']
        for kind in sorted(kinds):
            lines.append('    public static final class %s {' % kind)
            for name, java_type, value in sorted(kinds[kind]):
                lines.append('        public static final %s %s = %s;' % (java_type, name, value))
            lines.append('    }')
        lines.append('}')
        folder = os.path.join(gen, *package.split('.'))
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8') as f:
            f.write('\n'.join(lines) + '\n')


def main():
    framework = sys.argv[1]
    packages, res_dirs = unpack_aars()
    ids = read_r_classes()
    found, declared_ids = existing_resources()
    public_dir = write_public(ids, found, declared_ids)
    link(framework, packages, res_dirs, public_dir, attr_type(ids))


if __name__ == '__main__':
    main()
