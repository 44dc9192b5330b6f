#!/usr/bin/env python3
"""Writes Schlaraffen/reychstammdaten.txt: the app's reych_* strings from src/main/res/values in the form
AllSchlaraffia.getStammdatenFromResources dumps them, under a date newer than the app's own copy, with a few
Reyche changed (AENDERUNGEN: string name -> {field index: new value}, fields split on "_._")."""
import glob
import os
import sys
import xml.etree.ElementTree as ET

HIER = os.path.dirname(os.path.abspath(__file__))
RES = os.path.join(HIER, "..", "src", "main", "res", "values")
ZIEL = os.path.join(HIER, "Schlaraffen", "reychstammdaten.txt")
STAND = "01.04.178."
AENDERUNGEN = {
    "reych_data_4": {1: "Neuort"},
    "reych_4": {1: "44444", 2: "Neuort", 3: "Am neuen Tor 4", 6: "50.55, 9.55"},
    "reych_8": {4: "4", 5: "20:00"},
    "reych_12": {0: "https://reych12.example/", 3: "Burgallee 12"},
}


def android_text(element):
    """The text Resources.getString returns: quotes removed, whitespace outside quotes collapsed, escapes resolved."""
    s = "".join(element.itertext())
    out, quoted, i = [], False, 0
    while i < len(s):
        c = s[i]
        if c == "\\" and i + 1 < len(s):
            i += 1
            out.append({"n": "\n", "t": "\t"}.get(s[i], s[i]))
        elif c == '"':
            quoted = not quoted
        elif c.isspace() and not quoted:
            if out and out[-1] != " ":
                out.append(" ")
        else:
            out.append(c)
        i += 1
    return "".join(out).rstrip(" ")


strings = {}
for datei in sorted(glob.glob(os.path.join(RES, "*.xml"))):
    for element in ET.parse(datei).getroot().iter("string"):
        if "reych_" in element.get("name", ""):
            strings[element.get("name")] = android_text(element)
if not strings:
    sys.exit("keine reych_* Strings in " + RES)
for name, felder in AENDERUNGEN.items():
    if name not in strings:
        sys.exit(name + " fehlt in " + RES)
    teile = strings[name].split("_._")
    for index, wert in felder.items():
        teile[index] = wert
    strings[name] = "_._".join(teile)

with open(ZIEL, "w", encoding="utf-8") as ziel:
    ziel.write(STAND + "\n    <!-- Online Stammdaten -->\n")
    for name, text in strings.items():
        ziel.write('    <String name="' + name + '">' + text.replace("\n", "\\n") + "</string>\n")
print(ZIEL, len(strings), "Eintraege")
