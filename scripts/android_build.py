#!/usr/bin/env python3
"""Android build step that Maven runs in generate-sources (see pom.xml).

Maven puts no AAR on a class path, so each AAR that dependency:copy-dependencies left in
target/aar/main (target/aar/test) is unzipped and its classes go to target/classes
(target/test-classes). Then Debian's aapt makes R for com.solmelin and for every library package
from src/main/res and the AARs' res, and writes the resource table Robolectric loads.
"""
import glob, os, re, shutil, subprocess, zipfile

TARGET = "target"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
GENERATED = os.path.join(TARGET, "generated-sources", "aapt")
SYMBOLS = os.path.join(TARGET, "aapt-symbols")
RESOURCE_APK = os.path.join(TARGET, "app.ap_")
STAMP = os.path.join(TARGET, "android_build.done")


def unpack(aar, classes):
    out = os.path.join(TARGET, "aar", "x", os.path.basename(aar)[:-4])
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes)
    return out


def rewrite(path, *subs):
    with open(path, encoding="utf-8") as f:
        text = f.read()
    new = text
    for pattern, repl in subs:
        new = re.sub(pattern, repl, new)
    if new != text:
        with open(path, "w", encoding="utf-8") as f:
            f.write(new)


def fix_for_aapt1(res):
    """Rewrites the three forms of newer AARs that aapt v1 rejects."""
    for path in glob.glob(os.path.join(res, "values*", "*.xml")):
        rewrite(path, (r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>'),
                (r'<attr format="[^"]*" (name="android:)', r'<attr \1'),
                (r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1"))
    for path in glob.glob(os.path.join(res, "layout*", "*.xml")):
        rewrite(path, (r'"@id/', r'"@+id/'))


def symbols(path):
    table = {}
    with open(path) as f:
        for line in f:
            parts = line.split(" ", 3)
            if len(parts) == 4:
                table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def write_library_r(package, names, merged):
    by_type = {}
    for kind, name in names:
        if (kind, name) in merged:
            by_type.setdefault(kind, []).append((name,) + merged[(kind, name)])
    folder = os.path.join(GENERATED, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % package)
        for kind, entries in sorted(by_type.items()):
            f.write("  public static final class %s {\n" % kind)
            for name, java_type, value in entries:
                f.write("    public static %s %s = %s;\n" % (java_type, name, value))
            f.write("  }\n")
        f.write("}\n")


def up_to_date():
    """True when the last run's outputs are newer than the res, the manifest, the AARs and this script."""
    inputs = [os.path.join(d, f) for d, _, files in os.walk("src/main/res") for f in files]
    inputs += ["src/main/AndroidManifest.xml", __file__] + glob.glob(os.path.join(TARGET, "aar", "*", "*.aar"))
    return os.path.exists(STAMP) and os.path.getmtime(STAMP) > max(os.path.getmtime(i) for i in inputs)


def main():
    if up_to_date():
        return
    os.makedirs(os.path.join(TARGET, "classes"), exist_ok=True)
    os.makedirs(os.path.join(TARGET, "test-classes"), exist_ok=True)
    libraries = [unpack(a, os.path.join(TARGET, "classes")) for a in sorted(glob.glob(os.path.join(TARGET, "aar", "main", "*.aar")))]
    for aar in glob.glob(os.path.join(TARGET, "aar", "test", "*.aar")):
        unpack(aar, os.path.join(TARGET, "test-classes"))

    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"]
    for library in libraries:
        res = os.path.join(library, "res")
        if os.path.isdir(res):
            fix_for_aapt1(res)
            command += ["-S", res]
    shutil.rmtree(GENERATED, ignore_errors=True)
    os.makedirs(GENERATED)
    os.makedirs(SYMBOLS, exist_ok=True)
    command += ["-I", FRAMEWORK, "-J", GENERATED, "--output-text-symbols", SYMBOLS, "-F", RESOURCE_APK]
    subprocess.run(command, check=True)

    merged = symbols(os.path.join(SYMBOLS, "R.txt"))
    packages = {}
    for library in libraries:
        r_txt = os.path.join(library, "R.txt")
        if not os.path.isfile(r_txt) or os.path.getsize(r_txt) == 0:
            continue
        with open(os.path.join(library, "AndroidManifest.xml")) as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        packages.setdefault(package, set()).update(symbols(r_txt).keys())
    for package, names in packages.items():
        if package != "com.solmelin":
            write_library_r(package, sorted(names), merged)

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.abspath("src/main/AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.abspath(RESOURCE_APK))
        f.write("android_custom_package=com.solmelin\n")
    open(STAMP, "w").close()


if __name__ == "__main__":
    main()
