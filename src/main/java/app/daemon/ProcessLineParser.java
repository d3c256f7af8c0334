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
        Ref.BooleanRef state = this.pendingHeader;
        boolean isFirstLine = state.element;
        if (isFirstLine) {
            state.element = false;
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
            fields = Collections.singletonList(s.toString());
            Intrinsics.checkNotNullExpressionValue(fields, "singletonList(element)");
        } else {
            ArrayList parts = new ArrayList(10);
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
        String[] delims = {":"};
        int sep = StringsKt.indexOf(dhs, "-", 0, false);
        if (sep >= 0) {
            int sLength = dhs.length();
            if (sLength < 0) {
                throw new OutOfMemoryError();
            }
            StringBuilder sb = new StringBuilder(sLength);
            int knvLength = 0;
            do {
                sb.append(dhs, knvLength, sep).append(":");
                knvLength = sep + 1;
                if (sep >= dhs.length()) {
                    break;
                }
                sep = StringsKt.indexOf(dhs, "-", knvLength, false);
            } while (sep > 0);
            sb.append(dhs, knvLength, dhs.length());
            dhs = sb.toString();
            Intrinsics.checkNotNullExpressionValue(dhs, "stringBuilder.append(this, i, length).toString()");
        }
        String delimStr = delims[0];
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
            parts = Collections.singletonList(dhs.toString());
            Intrinsics.checkNotNullExpressionValue(parts, "singletonList(element)");
        }
        ArrayList kvs = new ArrayList(parts.size());
        for (int i = 0; i < parts.size(); i++) {
            kvs.add(Integer.parseInt(parts.get(i)));
        }
        int delay;
        int kvsCount = kvs.size();
        if (kvsCount == 2) {
            delay = ((Number) kvs.get(0)).intValue() * 60 + ((Number) kvs.get(1)).intValue();
        } else if (kvsCount == 3) {
            int base = ((Number) kvs.get(0)).intValue() * 3600;
            delay = base + (((Number) kvs.get(1)).intValue() * 60) + ((Number) kvs.get(2)).intValue();
        } else if (kvsCount == 4) {
            int days = ((Number) kvs.get(0)).intValue() * 86400;
            int hours = ((Number) kvs.get(1)).intValue() * 3600;
            int minutes = ((Number) kvs.get(2)).intValue() * 60;
            int seconds = ((Number) kvs.get(3)).intValue();
            delay = days + hours + minutes + seconds;
        } else {
            throw new IllegalArgumentException("wrong format for [[DD-]hh:]mm:ss");
        }
        String pidStr = fields.get(1);
        long startTime = nowMillis - ((long) delay * 1000);
        AdbProcess proc = new AdbProcess(Integer.parseInt(pidStr), startTime);
        entries.add(proc);
        return Unit.INSTANCE;
    }
}
