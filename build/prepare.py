#!/usr/bin/env python3
"""Build step (generate-sources): unpacks the AARs Maven resolved, runs Debian's aapt on the
app's res and theirs, writes the R classes, the Robolectric config and the stand-in server's
hosts file and certificate. Run by Maven from the project root."""
import os, re, shutil, subprocess, sys, zipfile

T = "target"
APP_PACKAGE = "com.quavoro.qyngapp"
EXTRA_PACKAGES = ["com.quavoro.qyngcom", "com.quavoro.jsbridgetlib", "com.quavoro.uihelper", "com.quavoro.kit"]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
HOSTS = ["ssltointerface.company.example", "scrmapp.company.example"]


def aars(name):
    path = os.path.join(T, name)
    text = open(path).read().strip() if os.path.exists(path) else ""
    return [p for p in text.split(os.pathsep) if p]


def unpack(aar, classes_dir):
    parts = aar.replace(os.sep, "/").split("/")
    group = parts[parts.index("repository") + 1:-3] if "repository" in parts else []
    out = os.path.join(T, "aar", ".".join(group) + "." + os.path.basename(aar)[:-4])
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        fix_res(os.path.join(out, "res"))
    jars = [os.path.join(out, "classes.jar")]
    libs = os.path.join(out, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes_dir, [n for n in z.namelist() if not n.startswith("META-INF/")])
    return out


def fix_res(res):
    """aapt v1 can't read some of what aapt2 takes in AAR res."""
    if not os.path.isdir(res):
        return
    for d in os.listdir(res):
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    for root, _, files in os.walk(res):
        for f in files:
            if not f.endswith(".xml"):
                continue
            p = os.path.join(root, f)
            s = open(p, encoding="utf-8").read()
            o = s
            if os.path.basename(root).startswith("values"):
                s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                           r'<item type="dimen" format="fraction" name="\1">\2</item>', s)

                def styleable(m):
                    return re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>',
                                  lambda a: re.sub(r'\s+format="[^"]*"', "", a.group(0)), m.group(0))
                s = re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, s, flags=re.S)
            elif os.path.basename(root).startswith("layout"):
                declared = set(re.findall(r'"@\+id/([^"]+)"', s))
                for ref in set(re.findall(r'"@id/([^"]+)"', s)) & declared:
                    first_ref, first_decl = s.find('"@id/%s"' % ref), s.find('"@+id/%s"' % ref)
                    if first_ref < first_decl:
                        s = s.replace('"@id/%s"' % ref, '"@+id/%s"' % ref)
            if s != o:
                open(p, "w", encoding="utf-8").write(s)


def symbols(path):
    """R.txt lines: 'int type name value' or 'int[] styleable name { ... }'."""
    table = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def library_r(package, rtxt, app):
    by_type = {}
    for (kind, name), _ in symbols(rtxt).items():
        if (kind, name) in app:
            by_type.setdefault(kind, []).append(name)
    if not by_type:
        return
    out = [f"package {package};\n\npublic final class R {{"]
    for kind in sorted(by_type):
        out.append(f"  public static final class {kind} {{")
        for name in sorted(by_type[kind]):
            jtype, value = app[(kind, name)]
            out.append(f"    public static final {jtype} {name} = {value};")
        out.append("  }")
    out.append("}\n")
    d = os.path.join(T, "generated-sources", "r", *package.split("."))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "R.java"), "w").write("\n".join(out))


def standin():
    d = os.path.join(T, "standin")
    os.makedirs(d, exist_ok=True)
    # the loopback address the stand-in listens on (pom property standin.address)
    address = sys.argv[1] if len(sys.argv) > 1 else "127.0.0.1"
    open(os.path.join(d, "hosts"), "w").write("".join(f"{address} {h}\n" for h in HOSTS) + "127.0.0.1 localhost\n")
    ks = os.path.join(d, "server.p12")
    # a certificate made before a host was added is made again
    if os.path.exists(ks) and not all(h in subprocess.run(["keytool", "-list", "-v", "-keystore", ks, "-storepass", "standin"],
                                                           capture_output=True, text=True).stdout for h in HOSTS):
        os.remove(ks)
    if not os.path.exists(ks):
        subprocess.run(["keytool", "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
                        "-validity", "3650", "-dname", "CN=" + HOSTS[0], "-ext",
                        "SAN=" + ",".join("dns:" + h for h in HOSTS + ["localhost"]),
                        "-keystore", ks, "-storetype", "PKCS12", "-storepass", "standin", "-keypass", "standin"],
                       check=True, capture_output=True)


def main():
    classes = os.path.join(T, "classes")
    os.makedirs(classes, exist_ok=True)
    os.makedirs(os.path.join(T, "test-classes"), exist_ok=True)
    res_dirs = []
    for aar in aars("aars.txt"):
        out = unpack(aar, classes)
        if re.search(r"/(com/android/support|android/arch)/", aar.replace(os.sep, "/")):
            continue  # classes only: its res would clash with androidx
        if os.path.isdir(os.path.join(out, "res")):
            res_dirs.append(out)
    for aar in aars("test-aars.txt"):
        unpack(aar, os.path.join(T, "test-classes"))

    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    aapt_dir = os.path.join(T, "aapt")
    os.makedirs(aapt_dir, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-S", "src/main/res"]
    for d in res_dirs:
        cmd += ["-S", os.path.join(d, "res")]
    if os.path.isdir("src/main/assets"):
        cmd += ["-A", "src/main/assets"]
    cmd += ["--extra-packages", ":".join(EXTRA_PACKAGES), "-J", gen,
            "-F", os.path.join(aapt_dir, "resources.ap_"), "--output-text-symbols", aapt_dir]
    subprocess.run(cmd, check=True)

    app = symbols(os.path.join(aapt_dir, "R.txt"))
    for d in res_dirs:
        manifest = open(os.path.join(d, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        rtxt = os.path.join(d, "R.txt")
        if os.path.exists(rtxt) and package != APP_PACKAGE and package not in EXTRA_PACKAGES:
            library_r(package, rtxt, app)

    config = os.path.join(T, "robolectric-config", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    root = os.getcwd()
    open(os.path.join(config, "test_config.properties"), "w").write(
        f"android_merged_manifest={root}/src/main/AndroidManifest.xml\n"
        f"android_resource_apk={root}/{aapt_dir}/resources.ap_\n"
        f"android_custom_package={APP_PACKAGE}\n")
    standin()


if __name__ == "__main__":
    main()
