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
Usage: link_resources.py <framework-res.apk>
"""
import glob
import os
import re
import shutil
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


def write_public(ids, found, declared_ids):
    out = os.path.join(TARGET, 'public-res', 'values')
    shutil.rmtree(os.path.dirname(out), ignore_errors=True)
    os.makedirs(out)
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    for (kind, name), value in sorted(ids.items(), key=lambda e: e[1]):
        if kind == 'id' and name not in declared_ids:
            lines.append('    <item type="id" name="%s"/>' % name)
        # aapt 1 keeps attr the first type of the package (0x7f01): attrs get no public id
        if kind == 'id' or ((kind, name) in found and kind != 'attr'):
            lines.append('    <public type="%s" name="%s" id="%#010x"/>' % (kind, name, value))
    lines.append('</resources>')
    with open(os.path.join(out, 'public.xml'), 'w', encoding='utf-8') as f:
        f.write('\n'.join(lines) + '\n')
    return os.path.dirname(out)


def link(framework, packages, res_dirs, public_dir):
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
    write_aar_r_classes(os.path.join(symbols, 'R.txt'), packages)


def write_aar_r_classes(symbols, packages):
    """One R class per AAR package, with the names of its R.txt and the values aapt gave them."""
    values = {}
    for line in open(symbols, encoding='utf-8'):
        java_type, kind, name, value = line.rstrip('\n').split(' ', 3)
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
    link(framework, packages, res_dirs, public_dir)


if __name__ == '__main__':
    main()
