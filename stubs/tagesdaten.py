#!/usr/bin/env python3
"""Writes the stand-in files whose dates follow the day it runs: Schlaraffen/News/<this Uhu year>/ from the
templates in news/ (line 2 of a template holds the start and the end as days from today), and the Sippungsfolge
of Reych 13 for the current Jahrung (north: from October the next one) with one Sippung on its last day, 30.09."""
import datetime
import glob
import os
import shutil

HIER = os.path.dirname(os.path.abspath(__file__))
HEUTE = datetime.date.today()
JAHR = HEUTE.year - 1859
JAHRUNG = JAHR + 1 if HEUTE.month > 9 else JAHR


def uhudatum(tage):
    tag = HEUTE + datetime.timedelta(days=int(tage))
    return "%02d.%02d.%03d." % (tag.day, tag.month, tag.year - 1859)


news = os.path.join(HIER, "Schlaraffen", "News")
shutil.rmtree(news, ignore_errors=True)
ziel = os.path.join(news, str(JAHR))
os.makedirs(ziel)
for vorlage in sorted(glob.glob(os.path.join(HIER, "news", "*"))):
    if not vorlage.endswith(".txt"):
        shutil.copy(vorlage, ziel)
        continue
    with open(vorlage, encoding="utf-8", newline="") as datei:
        zeilen = datei.read().split("\n")
    zeilen[1] = " - ".join(uhudatum(tage) for tage in zeilen[1].split(" - "))
    with open(os.path.join(ziel, os.path.basename(vorlage)), "w", encoding="utf-8", newline="") as datei:
        datei.write("\n".join(zeilen))

for alt in glob.glob(os.path.join(HIER, "APParillo", "Sippungsfolgen", "*", "13_a.U.*.txt")):
    os.remove(alt)
ordner = os.path.join(HIER, "APParillo", "Sippungsfolgen", str(JAHRUNG))
os.makedirs(ordner, exist_ok=True)
with open(os.path.join(ordner, "13_a.U.%d_%d.txt" % (JAHRUNG - 1, JAHRUNG)), "w", encoding="utf-8") as datei:
    datei.write("13\n%d\nSippungsfolge a.U. %d/%d von Reych 13\n\n1\t30.09.%03d.\t20:00 - 23:00\tSchlusssippung\n"
                % (JAHRUNG, JAHRUNG - 1, JAHRUNG, JAHRUNG))
print(ziel, "und Reych 13 a.U.", JAHRUNG)
