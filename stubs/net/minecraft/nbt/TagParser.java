// Stand-in for Minecraft 1.20.1: net.minecraft.nbt.TagParser, only what dorvovo calls.
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;

public class TagParser {
    private final String s; private int i;
    private TagParser(String s) { this.s = s; }
    public static CompoundTag m_129359_(String text) throws CommandSyntaxException {
        TagParser p = new TagParser(text);
        if (!(p.value() instanceof CompoundTag c)) throw p.fail("Expected compound");
        p.ws(); if (p.i < p.s.length()) throw p.fail("Trailing data"); return c;
    }
    private CommandSyntaxException fail(String m) { return new CommandSyntaxException(m + " at position " + i + ": " + s); }
    private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }
    private boolean eat(char c) { ws(); if (i < s.length() && s.charAt(i) == c) { i++; return true; } return false; }
    private void expect(char c) throws CommandSyntaxException { if (!eat(c)) throw fail("Expected '" + c + "'"); }
    private String word() throws CommandSyntaxException {
        ws(); if (i >= s.length()) throw fail("Expected value");
        char q = s.charAt(i);
        if (q == '"' || q == '\'') { StringBuilder b = new StringBuilder(); i++; while (i < s.length() && s.charAt(i) != q) { if (s.charAt(i) == '\\') i++; b.append(s.charAt(i++)); } expect(q); return b.toString(); }
        // Any Unicode letter or digit is accepted here, whereas the game allows only ASCII
        // letters, digits and ._+- in unquoted text.
        int st = i; while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || "._+-".indexOf(s.charAt(i)) >= 0)) i++;
        if (st == i) throw fail("Expected value"); return s.substring(st, i);
    }
    private Tag value() throws CommandSyntaxException {
        if (eat('{')) { CompoundTag c = new CompoundTag(); if (eat('}')) return c; do { String k = word(); expect(':'); c.m_128365_(k, value()); } while (eat(',')); expect('}'); return c; }
        if (eat('[')) {
            ws(); if (s.length() > i + 1 && s.charAt(i + 1) == ';' && "BIL".indexOf(s.charAt(i)) >= 0) {
                char t = s.charAt(i); i += 2; List<Number> n = new ArrayList<>();
                if (!eat(']')) { do n.add(num(word())); while (eat(',')); expect(']'); }
                return t == 'B' ? new Val(Tag.TAG_BYTE_ARRAY, bytes(n)) : t == 'I' ? new Val(Tag.TAG_INT_ARRAY, n.stream().mapToInt(Number::intValue).toArray()) : new Val(Tag.TAG_LONG_ARRAY, n.stream().mapToLong(Number::longValue).toArray());
            }
            // Elements of mixed types are accepted here, whereas the game's parser rejects such a
            // list.
            ListTag l = new ListTag(); if (eat(']')) return l; do l.add(value()); while (eat(',')); expect(']'); return l;
        }
        ws(); boolean quoted = i < s.length() && (s.charAt(i) == '"' || s.charAt(i) == '\''); String w = word();
        if (quoted) return StringTag.m_129297_(w);
        // Only lower-case true and false are read as bytes here, whereas the game ignores case.
        if (w.equals("true") || w.equals("false")) return new Val(Tag.TAG_BYTE, (byte) (w.equals("true") ? 1 : 0));
        Number n = num(w);
        return n == null ? StringTag.m_129297_(w) : n instanceof Long x ? LongTag.m_128882_(x) : new Val(n instanceof Byte ? Tag.TAG_BYTE : n instanceof Short ? Tag.TAG_SHORT : n instanceof Integer ? Tag.TAG_INT : n instanceof Float ? Tag.TAG_FLOAT : Tag.TAG_DOUBLE, n);
    }
    private static byte[] bytes(List<Number> n) { byte[] b = new byte[n.size()]; for (int k = 0; k < b.length; k++) b[k] = n.get(k).byteValue(); return b; }
    private static Number num(String w) {
        try {
            char c = Character.toLowerCase(w.charAt(w.length() - 1)); String h = w.substring(0, w.length() - 1);
            return switch (c) { case 'b' -> Byte.parseByte(h); case 's' -> Short.parseShort(h); case 'l' -> Long.parseLong(h); case 'f' -> Float.parseFloat(h); case 'd' -> Double.parseDouble(h); default -> w.matches("[-+]?\\d+") ? (Number) Integer.parseInt(w) : w.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)(e[-+]?\\d+)?") ? Double.parseDouble(w) : null; };
        } catch (NumberFormatException e) { return null; }
    }
}
