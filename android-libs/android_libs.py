#!/usr/bin/env python3
"""Build step of the android-libs module: turns the AARs that Maven copied into target/aars
into classes and resources for the app.

0. Merges the AARs' manifest entries (components, meta-data, permissions) into the app's
   manifest, as Android's manifest merger does: target/AndroidManifest.xml.
1. Unzips each AAR and puts its classes.jar (and libs/*.jar) into target/classes, so that this
   module's output is the union of the AAR classes.
2. Links the app's resources (src/main/res, AndroidManifest.xml) with every AAR's res/ folder,
   and their assets,
   through Debian's aapt against framework-res.apk: target/resources.ap_ and the app's R.java.
3. Writes one R.java per library package with that AAR's symbols and the ids aapt gave, and
   com.britedex.switchvoxapi.R with the drawables the API package uses.
4. Writes com/android/tools/test_config.properties, through which Robolectric finds them.
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

module = os.path.dirname(os.path.abspath(__file__))
root = os.path.dirname(module)
target = os.path.join(module, 'target')
aars = os.path.join(target, 'aars')
unpacked = os.path.join(target, 'aar')
classes = os.path.join(target, 'classes')
gen = os.path.join(target, 'generated-sources', 'r')
app_manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
manifest = os.path.join(target, 'AndroidManifest.xml')
app_res = os.path.join(root, 'src', 'main', 'res')
app_assets = os.path.join(root, 'src', 'main', 'assets')
assets = os.path.join(target, 'assets')
framework = '/usr/share/android-framework-res/framework-res.apk'
app_package = 'com.britedex.switchvoxchat'
# R classes that stand in src/main/java already, and the packages whose R aapt writes itself
checked_in = {'androidx.lifecycle.process', 'androidx.lifecycle.reactivestreams',
              'androidx.lifecycle.runtime', 'androidx.lifecycle.viewmodel.savedstate',
              'androidx.test.core', 'androidx.test.ext.junit', 'androidx.test.ext.junit.ktx',
              app_package}


def unpack():
    os.makedirs(classes, exist_ok=True)
    folders = []
    for name in sorted(os.listdir(aars)):
        if not name.endswith('.aar'):
            continue
        folder = os.path.join(unpacked, name[:-4])
        folders.append(folder)
        if os.path.isdir(folder):
            continue
        with zipfile.ZipFile(os.path.join(aars, name)) as aar:
            aar.extractall(folder)
        jars = [os.path.join(folder, 'classes.jar')]
        libs = os.path.join(folder, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [m for m in z.namelist()
                                           if not m.startswith('META-INF/MANIFEST')])
        fix_resources(os.path.join(folder, 'res'))
    return folders


def fix_resources(res):
    """The fix-ups that aapt 1 needs in newer AAR resources."""
    values = os.path.join(res, 'values')
    if not os.path.isdir(values):
        return
    for name in os.listdir(values):
        path = os.path.join(values, name)
        with open(path, encoding='utf-8') as f:
            text = f.read()
        fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        fixed = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', fixed)
        fixed = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', fixed)
        if fixed != text:
            with open(path, 'w', encoding='utf-8') as f:
                f.write(fixed)


def declare_ids(res_folders):
    """aapt 1 can't resolve an @id/x used before its @+id/x: declare every such id up front."""
    ids = set()
    for res in res_folders:
        for dirpath, _, files in os.walk(res):
            for name in files:
                if name.endswith('.xml'):
                    with open(os.path.join(dirpath, name), encoding='utf-8', errors='replace') as f:
                        ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', f.read()))
    folder = os.path.join(target, 'ids-res')
    os.makedirs(os.path.join(folder, 'values'), exist_ok=True)
    with open(os.path.join(folder, 'values', 'ids.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        f.writelines(f'  <item type="id" name="{i}"/>\n' for i in sorted(ids))
        f.write('</resources>\n')
    return folder


ANDROID = 'http://schemas.android.com/apk/res/android'
TOOLS = 'http://schemas.android.com/tools'


def merge_manifests(folders):
    """The app's manifest with the application entries and permissions of every AAR added."""
    ET.register_namespace('android', ANDROID)
    def parse(path):
        with open(path, encoding='utf-8') as f:
            return ET.fromstring(f.read().replace('${applicationId}', app_package))
    app = parse(app_manifest)
    application = app.find('application')
    name = '{%s}name' % ANDROID
    known = {(e.tag, e.get(name)): e for e in application}
    permissions = {e.get(name) for e in app.findall('uses-permission')}
    for folder in folders:
        path = os.path.join(folder, 'AndroidManifest.xml')
        if not os.path.isfile(path):
            continue
        lib = parse(path)
        for element in lib.iter():
            for attribute in [a for a in element.attrib if a.startswith('{%s}' % TOOLS)]:
                del element.attrib[attribute]
        for permission in lib.findall('uses-permission'):
            if permission.get(name) not in permissions:
                permissions.add(permission.get(name))
                app.insert(list(app).index(application), permission)
        lib_application = lib.find('application')
        for entry in (lib_application if lib_application is not None else []):
            key = (entry.tag, entry.get(name))
            if key not in known:
                known[key] = entry
                application.append(entry)
            else:
                have = {(c.tag, c.get(name)) for c in known[key]}
                known[key].extend(c for c in entry if (c.tag, c.get(name)) not in have)
    ET.ElementTree(app).write(manifest, encoding='utf-8', xml_declaration=True)


def read_symbols(path):
    symbols = {}
    with open(path) as f:
        for line in f:
            parts = line.split(' ', 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r(package, keys, symbols):
    by_type = {}
    for key in keys:
        if key in symbols:
            by_type.setdefault(key[0], []).append(key[1])
    lines = [f'package {package};\n\npublic final class R {{\n  private R() {{}}\n']
    for kind in sorted(by_type):
        lines.append(f'  public static final class {kind} {{\n    private {kind}() {{}}\n')
        for name in sorted(set(by_type[kind])):
            java_type, value = symbols[(kind, name)]
            if java_type == 'int[]':
                value = 'new int[] ' + value
            lines.append(f'    public static final {java_type} {name} = {value};\n')
        lines.append('  }\n')
    lines.append('}\n')
    out = os.path.join(gen, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, 'w') as f:
        f.writelines(lines)


def main():
    folders = unpack()
    merge_manifests(folders)
    lib_res = [os.path.join(f, 'res') for f in folders if os.path.isdir(os.path.join(f, 'res'))]
    ids = declare_ids([app_res] + lib_res)
    symbols_dir = os.path.join(target, 'symbols')
    os.makedirs(symbols_dir, exist_ok=True)
    os.makedirs(gen, exist_ok=True)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-I', framework, '-M', manifest, '-S', app_res]
    for res in lib_res:
        command += ['-S', res]
    command += ['-S', ids]
    # The app's assets and the AARs' (libphonenumber's metadata among them), merged in one folder
    shutil.rmtree(assets, ignore_errors=True)
    for folder in [app_assets] + [os.path.join(f, 'assets') for f in folders]:
        if os.path.isdir(folder):
            shutil.copytree(folder, assets, dirs_exist_ok=True)
    if os.path.isdir(assets):
        command += ['-A', assets]
    command += ['-J', gen, '-F', os.path.join(target, 'resources.ap_'),
                '--output-text-symbols', symbols_dir]
    subprocess.run(command, check=True)
    symbols = read_symbols(os.path.join(symbols_dir, 'R.txt'))
    for folder in folders:
        r_txt, lib_manifest = os.path.join(folder, 'R.txt'), os.path.join(folder, 'AndroidManifest.xml')
        if not (os.path.isfile(r_txt) and os.path.isfile(lib_manifest)):
            continue
        with open(lib_manifest, encoding='utf-8') as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        if package not in checked_in:
            write_r(package, read_symbols(r_txt).keys(), symbols)
    write_r('com.britedex.switchvoxapi', [k for k in symbols if k[0] == 'drawable'], symbols)
    # The stand-ins for ChatKit and AppIntro (stubs/android) find the views of the app's layouts by these
    write_r('com.stfalcon.chatkit', [('id', n) for n in ('messageTime', 'messageText', 'image', 'imageOverlay')], symbols)
    write_r('com.github.appintro', [('id', n) for n in ('title', 'description', 'image')], symbols)
    config = os.path.join(classes, 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w') as f:
        f.write(f'android_merged_manifest={manifest}\nandroid_merged_resources={app_res}\n'
                f'android_merged_assets={assets}\n'
                f'android_resource_apk={os.path.join(target, "resources.ap_")}\n'
                f'android_custom_package={app_package}\n')


if __name__ == '__main__':
    sys.exit(main())
