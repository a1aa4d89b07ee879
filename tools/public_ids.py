#!/usr/bin/env python3
"""Pins the resources that the project defines to the ids the given R classes name.

Reads src/main/r/**/R.java (the first commit's R, kept out of javac) and the resources under
src/main/res (plus ultra-ptr's, when the build has unpacked it), then writes
src/main/res/values/public.xml and, for ids that only a layout's @+id/ defines, ids.xml.
Run it from the project's root after adding or removing a resource.
"""
import glob, os, re, collections

given = {}  # (type, name) -> id; the app's R wins over IPCamViewer's
for path in sorted(glob.glob("src/main/r/**/R.java", recursive=True), key=lambda p: "ddhapp" not in p):
    kind = None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r"static final int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
        if m and kind != "styleable":
            given.setdefault((kind, m.group(1)), int(m.group(2), 0))

defined, layout_ids, declared_ids = set(), set(), set()
values_tags = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "array": "array",
               "string-array": "array", "integer-array": "array", "integer": "integer", "bool": "bool",
               "attr": "attr", "drawable": "drawable"}
roots = ["src/main/res"] + [d for d in ["target/aar/ultra-ptr/res"] if os.path.isdir(d)]
for root in roots:
    for d in os.listdir(root):
        kind = d.split("-")[0]
        for f in glob.glob(os.path.join(root, d, "*")):
            if os.path.basename(f) in ("public.xml", "ids.xml") and root == roots[0]:
                continue
            text = open(f, encoding="utf-8", errors="replace").read() if f.endswith(".xml") else ""
            if kind == "values":
                for tag, name in re.findall(r"<(\w[\w-]*)\s[^>]*?name=\"([\w.]+)\"", text):
                    if tag == "item":
                        t = re.search(r"<item\s[^>]*type=\"(\w+)\"[^>]*name=\"%s\"" % re.escape(name), text) \
                            or re.search(r"<item\s[^>]*name=\"%s\"[^>]*type=\"(\w+)\"" % re.escape(name), text)
                        if t:
                            defined.add((t.group(1), name))
                            if t.group(1) == "id":
                                declared_ids.add(name)
                    elif tag in values_tags and not name.startswith("android:"):
                        defined.add((values_tags[tag], name.replace(".", "_")))
            else:
                defined.add((kind, os.path.splitext(os.path.splitext(os.path.basename(f))[0])[0]))
            for name in re.findall(r"@\+id/(\w+)", text):
                defined.add(("id", name))
                layout_ids.add(name)

# one type byte a type: entries that disagree with the type's most common byte are left to aapt
byte = {}
for kind in {k for k, _ in given}:
    byte[kind] = collections.Counter((v >> 16) & 0xFF for (k, _), v in given.items() if k == kind).most_common(1)[0][0]
pins, seen = [], set()
for (kind, name) in sorted(defined):
    v = given.get((kind, name))
    if v is None or (v >> 16) & 0xFF != byte[kind] or v in seen:
        continue
    seen.add(v)
    pins.append((kind, name, v))

with open("src/main/res/values/public.xml", "w") as out:
    out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- made by tools/public_ids.py -->\n<resources>\n")
    for kind, name, v in pins:
        out.write("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />\n" % (kind, name, v))
    out.write("</resources>\n")
with open("src/main/res/values/ids.xml", "w") as out:
    out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- made by tools/public_ids.py -->\n<resources>\n")
    for kind, name, v in pins:
        if kind == "id" and name in layout_ids and name not in declared_ids:
            out.write("    <item type=\"id\" name=\"%s\" />\n" % name)
    out.write("</resources>\n")
print("%d resources pinned" % len(pins))
