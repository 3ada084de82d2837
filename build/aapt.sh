#!/bin/bash
# Unpacks the AARs (classes.jar into the classes folder, res/ for aapt) and the PullToRefresh apklib,
# then makes the R classes and the resources.ap_ that Robolectric reads.
set -e
B=$1; FW=$2
cd "$(dirname "$0")/.."
RES=""
mkdir -p "$B/classes" "$B/generated-sources/r" "$B/aar"
for a in "$B"/aars/*.aar; do
	n=$(basename "$a" .aar); d="$B/aar/$n"
	[ -d "$d" ] || unzip -qo "$a" -d "$d"
	[ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$B/classes"
	# the ids that some AARs write as <id/> (refused by this aapt) are declared in res/values/ids.xml
	if [ -d "$d/res" ] && ! grep -rqs "<id " "$d/res"; then RES="$RES -S $d/res"; fi
done
P="$B/pulltorefresh"
[ -d "$P" ] || unzip -qo "$B"/aars/library-*.apklib -d "$P"
aapt package -f -m --auto-add-overlay -J "$B/generated-sources/r" -M src/main/AndroidManifest.xml \
	-S src/main/res $RES -S "$P/res" -I "$FW" -F "$B/resources.ap_" \
	--extra-packages androidx.fragment:androidx.savedstate:androidx.lifecycle.viewmodel:androidx.lifecycle.runtime:gnnt.MEBS.DirectSell.m6:gnnt.MEBS.TransactionManagement.zhyh:com.handmark.pulltorefresh.library
