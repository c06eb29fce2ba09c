/*
 * Pretty-prints a compact JSON string with tab indentation by scanning it one character at a time;
 * quoted strings are not treated specially.
 */
package com.fensarel.lbsguard.app.util;

public class JsonFormatter {


    private static void appendIndent(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }

    /**
     * Brackets end the line and deepen the indent, closers go on their own line one level out, and
     * commas break lines. {"a":1,"b":[2]} becomes {, then tab "a":1, then tab "b":[, then two tabs
     * 2, then tab ], then }. Null or empty input gives "".
     */
    public static String format(String in) {
        if (in == null || "".equals(in)) return "";

        StringBuilder sb = new StringBuilder();

        int indent = 0;
        char last = 0;

        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            switch (c) {
                case '[':
                case '{':
                    sb.append(c).append('\n');
                    indent++;
                    appendIndent(sb, indent);
                    break;

                case ']':
                case '}':
                    sb.append('\n');
                    // Unmatched closers can drive indent below zero; appendIndent then writes
                    // nothing.
                    indent--;
                    appendIndent(sb, indent);
                    sb.append(c);
                    break;

                case ',':
                    sb.append(c);
                    // A comma right after a backslash gets no line break.
                    if (last != '\\') {
                        sb.append('\n');
                        appendIndent(sb, indent);
                    }
                    break;
                default:
                    sb.append(c);
                    break;
            }

            last = c;
        }


        return sb.toString();
    }

}
