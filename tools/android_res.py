#!/usr/bin/env python3
"""generate-sources step (run by exec-maven-plugin): AARs -> class path, all res/ -> aapt.

1. Unpacks every AAR that Maven resolved (target/aars.txt, from dependency:build-classpath) into
   target/unpacked-libs/<group initials>_<artifact>_<version>/ - the folder whose classes.jar
   (and libs/*.jar) android-maven-plugin's extension already put on the class path as placeholders.
2. Makes res/ digestible for Debian's aapt (v1, from Android 10). Libraries: <id> -> <item
   type="id">, <macro>s inlined, percent <dimen>s -> <item type="dimen">, duplicate / re-typed
   android: attrs in a declare-styleable dropped, and what the API-34 framework lacks dropped
   (-v35+ folders, newer android: attributes). App (a copy in target/app-res) and libraries:
   forward @id -> @+id; res/navigation (unknown to aapt v1) is compiled as res/xml, and
   R.navigation is added to R.java.
3. One aapt run over the app's res and all library res: target/resources.ap_ (what Robolectric
   loads, see src/test/resources/com/android/tools/test_config.properties) and R.java for the app
   package; every library package gets an R whose nested classes extend the app's.
Usage: python3 tools/android_res.py <maven local repository>
"""
import os, re, shutil, subprocess, sys, zipfile

# API 34's framework resources.arsc, from org.robolectric:android-all:14 (pom: dependency:unpack
# into target/android-34). aapt v1 reads it; it cannot read API 35's (android-all 15).
FRAMEWORK_DIR, FRAMEWORK, MAX_API = "target/android-34", "target/android-34.apk", 34
OUT, GEN, APK, APP_RES = "target/unpacked-libs", "target/generated-sources/r", "target/resources.ap_", "target/app-res"
MANIFEST = "src/main/AndroidManifest.xml"


def framework_attrs():
    with zipfile.ZipFile(FRAMEWORK, "w", zipfile.ZIP_STORED) as z:
        for f in ("AndroidManifest.xml", "resources.arsc"):
            z.write(os.path.join(FRAMEWORK_DIR, f), f)
    dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r" android:attr/(\w+):", dump))


def unpack(repo):
    libs = []
    for aar in filter(None, open("target/aars.txt").read().strip().split(os.pathsep)):
        parts = os.path.relpath(aar, repo).split(os.sep)
        group, art, ver = parts[:-3], parts[-3], parts[-2]
        d = os.path.join(OUT, "".join(p[0] for p in group) + f"_{art}_{ver}")
        shutil.rmtree(os.path.join(d, "res"), ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(d)
        libs.append(d)
    return libs


def xml_files(res):
    return [os.path.join(r, f) for r, _, fs in os.walk(res) for f in fs if f.endswith(".xml")]


def navigation_as_xml(res, nav_names):
    """aapt v1 has no 'navigation' resource type: move res/navigation* to res/xml*. It also
    cannot resolve an @id defined later in a file (aapt2 can): make such references @+id."""
    for sub in sorted(os.listdir(res)):
        if sub == "navigation" or sub.startswith("navigation-"):
            dst = os.path.join(res, "xml" + sub[len("navigation"):])
            os.makedirs(dst, exist_ok=True)
            for f in os.listdir(os.path.join(res, sub)):
                nav_names.add(os.path.splitext(f)[0])
                shutil.move(os.path.join(res, sub, f), os.path.join(dst, f))
            os.rmdir(os.path.join(res, sub))
    for f in xml_files(res):
        s0 = s = open(f, encoding="utf-8").read()
        s = s.replace('"@navigation/', '"@xml/')
        if "/values" not in f:
            s = s.replace('="@id/', '="@+id/')
        if s != s0:
            open(f, "w", encoding="utf-8").write(s)


def fix_library_res(res, known):
    """Rewrite one library's res/ in place so that aapt v1 accepts it."""
    for sub in os.listdir(res):
        m = re.search(r"-v(\d+)$", sub)
        if m and int(m.group(1)) > MAX_API:
            shutil.rmtree(os.path.join(res, sub))
    text = {f: open(f, encoding="utf-8").read() for f in xml_files(res)}
    macros = {}
    for s in text.values():
        macros.update((n, v.strip()) for n, v in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', s, re.S))
    for _ in range(5):  # macros may name macros
        macros = {k: re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), v) for k, v in macros.items()}

    def dedupe(block):
        seen = set()
        def one(m):
            if m.group(1) in seen:
                return ""
            seen.add(m.group(1))
            return m.group(0)
        return re.sub(r'\s*<attr name="([^"]+)"\s*/>', one, block.group(0))

    for f, s in text.items():
        s0 = s
        s = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', "", s, flags=re.S)
        s = re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), s)
        s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', s)
        s = re.sub(r'\s*<item name="android:(\w+)"[^>]*?(/>|>.*?</item>)',
                   lambda m: "" if m.group(1) not in known else m.group(0), s, flags=re.S)
        s = re.sub(r'\s*<attr (?:format="[^"]*" )?name="android:(\w+)"(?: format="[^"]*")?\s*/>',
                   lambda m: "" if m.group(1) not in known else f'\n<attr name="android:{m.group(1)}"/>', s)
        s = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: "" if m.group(1) not in known else m.group(0), s)
        s = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, s, flags=re.S)
        if s != s0:
            open(f, "w", encoding="utf-8").write(s)


def write_r_classes(app, pkgs, nav_names):
    rjava = os.path.join(GEN, *app.split("."), "R.java")
    src = open(rjava).read().replace("public static final class ", "public static class ")
    if nav_names:
        xml = re.search(r"public static class xml \{(.*?)\n    \}", src, re.S).group(1)
        ids = dict(re.findall(r"public static final int (\w+)=(0x[0-9a-f]+);", xml))
        body = "".join(f"        public static final int {n}={ids[n]};\n" for n in sorted(nav_names))
        src = src.rstrip().rstrip("}") + f"    public static class navigation {{\n{body}    }}\n}}\n"
    open(rjava, "w").write(src)
    types = re.findall(r"public static class (\w+) ", src)
    for pkg in sorted(pkgs - {app}):
        body = "".join(f"    public static final class {t} extends {app}.R.{t} {{}}\n" for t in types)
        os.makedirs(os.path.join(GEN, *pkg.split(".")), exist_ok=True)
        with open(os.path.join(GEN, *pkg.split("."), "R.java"), "w") as f:
            f.write(f"package {pkg};\n\npublic final class R {{\n{body}}}\n")


def main():
    repo = sys.argv[1]
    os.makedirs(GEN, exist_ok=True)
    known = framework_attrs()
    nav_names = set()
    shutil.rmtree(APP_RES, ignore_errors=True)
    shutil.copytree("src/main/res", APP_RES)
    navigation_as_xml(APP_RES, nav_names)
    # the app's own other R packages (resources live in the app's res/)
    resdirs, pkgs = ["-S", APP_RES], {"com.welletix.dbux", "com.welletix.bahnbonus.uikit"}  # first -S wins
    for d in unpack(repo):
        res = os.path.join(d, "res")
        if os.path.isdir(res) and os.listdir(res):
            fix_library_res(res, known)
            navigation_as_xml(res, nav_names)
            resdirs += ["-S", res]
        if os.path.exists(os.path.join(d, "R.txt")) and os.path.getsize(os.path.join(d, "R.txt")):
            man = open(os.path.join(d, "AndroidManifest.xml"), encoding="utf-8").read()
            pkgs.add(re.search(r'package="([^"]+)"', man).group(1))
    assets = ["-A", "src/main/assets"] if os.path.isdir("src/main/assets") else []
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", MANIFEST,
           "-I", FRAMEWORK, *resdirs, *assets, "-J", GEN, "-F", APK]
    if subprocess.run(cmd).returncode:
        sys.exit("aapt failed: " + " ".join(cmd[:12]) + " ...")
    app = re.search(r'package="([^"]+)"', open(MANIFEST).read()).group(1)
    write_r_classes(app, pkgs, nav_names)
    print(f"aapt: {len(resdirs) // 2 - 1} library res folders; R.java for {app} and {len(pkgs)} library packages")


if __name__ == "__main__":
    main()
