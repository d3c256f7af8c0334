package app.daemon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import process.AdbProcess;

// Parses a ps line of the form "NAME PID [[DD-]hh:]mm:ss" and records adbd's pid with its start time.
public final class ProcessLineParser extends Lambda implements Function1 {
    public final Ref.BooleanRef pendingHeader;
    public final String tag;
    public final List<AdbProcess> entries;
    public final long nowMillis;

    public ProcessLineParser(Ref.BooleanRef pendingHeader, ArrayList<AdbProcess> entries, long nowMillis) {
        super(1);
        this.pendingHeader = pendingHeader;
        this.tag = "adbd";
        this.entries = entries;
        this.nowMillis = nowMillis;
    }

    @Override
    public final Object invoke(Object line) {
        if (this.pendingHeader.element) {
            this.pendingHeader.element = false;
            return Unit.INSTANCE;
        }
        String s = (String) line;
        Intrinsics.checkNotNull(s);
        String tag = this.tag;
        if (StringsKt.indexOf(s, tag, 0, false) < 0) {
            return Unit.INSTANCE;
        }
        boolean startsWithBracket = s.length() > 0 && s.charAt(0) == '[';
        if (startsWithBracket) {
            return Unit.INSTANCE;
        }
        Pattern pattern = Pattern.compile("\\s+");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
        StringsKt.requireNonNegativeLimit(0);
        Matcher matcher = pattern.matcher(s);
        List<String> fields;
        if (!matcher.find()) {
            fields = Collections.singletonList(s);
            Intrinsics.checkNotNullExpressionValue(fields, "singletonList(element)");
        } else {
            ArrayList<String> parts = new ArrayList<>(10);
            int start = 0;
            do {
                parts.add(s.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            parts.add(s.subSequence(start, s.length()).toString());
            fields = parts;
        }
        if (fields.size() != 3) {
            throw new IllegalArgumentException("wrong fields number, expect 3, found " + fields.size() + ": " + fields);
        }
        if (!Intrinsics.areEqual(fields.get(0), tag)) {
            return Unit.INSTANCE;
        }
        String dhs = fields.get(2);
        Intrinsics.checkNotNullParameter(dhs, "dhs");
        int sep = StringsKt.indexOf(dhs, "-", 0, false);
        if (sep >= 0) {
            int sLength = dhs.length();
            if (sLength < 0) {
                throw new OutOfMemoryError();
            }
            StringBuilder sb = new StringBuilder(sLength);
            int start = 0;
            do {
                sb.append(dhs, start, sep).append(":");
                start = sep + 1;
                if (sep >= dhs.length()) {
                    break;
                }
                sep = StringsKt.indexOf(dhs, "-", start, false);
            } while (sep > 0);
            sb.append(dhs, start, dhs.length());
            dhs = sb.toString();
            Intrinsics.checkNotNullExpressionValue(dhs, "stringBuilder.append(this, i, length).toString()");
        }
        String delimStr = ":";
        List<String> parts;
        StringsKt.requireNonNegativeLimit(0);
        int next = StringsKt.indexOf(dhs, delimStr, 0, false);
        if (next != -1) {
            ArrayList<String> split = new ArrayList<>(10);
            int start = 0;
            do {
                split.add(dhs.subSequence(start, next).toString());
                start = delimStr.length() + next;
                next = StringsKt.indexOf(dhs, delimStr, start, false);
            } while (next != -1);
            split.add(dhs.subSequence(start, dhs.length()).toString());
            parts = split;
        } else {
            parts = Collections.singletonList(dhs);
            Intrinsics.checkNotNullExpressionValue(parts, "singletonList(element)");
        }
        ArrayList<Integer> values = new ArrayList<>(parts.size());
        for (int i = 0; i < parts.size(); i++) {
            values.add(Integer.parseInt(parts.get(i)));
        }
        int elapsedSeconds;
        int valueCount = values.size();
        if (valueCount == 2) {
            elapsedSeconds = values.get(0) * 60 + values.get(1);
        } else if (valueCount == 3) {
            int base = values.get(0) * 3600;
            elapsedSeconds = base + (values.get(1) * 60) + values.get(2);
        } else if (valueCount == 4) {
            int days = values.get(0) * 86400;
            int hours = values.get(1) * 3600;
            int minutes = values.get(2) * 60;
            int seconds = values.get(3);
            elapsedSeconds = days + hours + minutes + seconds;
        } else {
            throw new IllegalArgumentException("wrong format for [[DD-]hh:]mm:ss");
        }
        String pidStr = fields.get(1);
        long startTime = nowMillis - ((long) elapsedSeconds * 1000);
        AdbProcess proc = new AdbProcess(Integer.parseInt(pidStr), startTime);
        entries.add(proc);
        return Unit.INSTANCE;
    }
}
