#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and values/ids.xml from the R$*.java tables of the sources.

Every id that a table names is declared (ids.xml) and pinned to its value; every other resource is
pinned where src/main/res defines it, so numeric ids in the code keep their values. attr is left out
(aapt 1 keeps attr at type 0x01). Run it from the project's root after adding resources.
"""
import glob, os, re

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..")
RES = os.path.join(ROOT, "src/main/res")
FIELD = re.compile(r"public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);")


def tables():
    pins = {}
    for path in sorted(glob.glob(os.path.join(ROOT, "src/main/java/**/R$*.java"), recursive=True)):
        kind = os.path.basename(path)[2:-5]
        if kind in ("attr", "styleable", "anim"):  # aapt 1 keeps type 0x01 for attr; the tables put anim there
            continue
        for name, value in FIELD.findall(open(path, encoding="utf-8").read()):
            pins.setdefault((kind, name), int(value, 0))
    return pins


def defined():
    found = {}
    for path in glob.glob(os.path.join(RES, "*/*")):
        folder = os.path.basename(os.path.dirname(path)).split("-")[0]
        if folder == "values":
            if os.path.basename(path) in ("public.xml", "ids.xml"):
                continue
            text = open(path, encoding="utf-8").read()
            for tag, kind, name in re.findall(r'<(\w+)(?:\s+type="(\w+)")?\s+name="([\w.]+)"', text):
                kind = kind or {"string-array": "array", "integer-array": "array",
                                "declare-styleable": "styleable"}.get(tag, tag)
                found[(kind, name.replace(".", "_"))] = name
        else:
            name = os.path.basename(path).split(".")[0]
            found[(folder, name)] = name
    return found


def main():
    pins, have = tables(), defined()
    ids = sorted(n for (k, n) in pins if k == "id")
    with open(os.path.join(RES, "values/ids.xml"), "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        f.writelines('    <item type="id" name="%s"/>\n' % n for n in ids)
        f.write("</resources>\n")
    used, rows = set(), []
    for (kind, name), value in sorted(pins.items(), key=lambda kv: kv[1]):
        if (kind == "id" or (kind, name) in have) and value not in used:
            used.add(value)
            rows.append('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, have.get((kind, name), name), value))
    with open(os.path.join(RES, "values/public.xml"), "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        f.writelines(rows)
        f.write("</resources>\n")


if __name__ == "__main__":
    main()
