/*
 * Interns strings cut from a buffer into a fixed-size hash table holding one entry per slot, so
 * repeated keys return the same String instance. The first string to land in a slot keeps it;
 * later strings that hash there but differ get fresh, uninterned copies.
 */
package app.json.parser.deser;

public class SymbolTable {
    public final Symbol[] symbols;
    public final int indexMask;

    /**
     * tableSize must be a power of two for hash & indexMask to reach every slot; for example 512
     * gives mask 511.
     */
    public SymbolTable(int tableSize){
        indexMask = tableSize - 1;
        symbols = new Symbol[tableSize];

        addSymbol("$ref", 0, 4, 1185263);
        addSymbol("@type", 0, 5, 62680954);
    }

    public String addSymbol(final String buffer, int start, int len, int hash) {
        final int index = hash & indexMask;

        Symbol symbol = symbols[index];

        if (symbol == null) {
            String text = buffer;
            // A full-length match uses the buffer as is, without copying.
            if (len != buffer.length()) {
                char[] chars = new char[len];
                buffer.getChars(start, start + len, chars, 0);
                text = new String(chars);
            }
            final String str = text.intern();
            symbols[index] = new Symbol(str, hash);
            return str;
        }

        if ((hash == symbol.hash) && (len == symbol.chars.length)) {
            if (buffer.regionMatches(start, symbol.text, 0, len)) {
                return symbol.text;
            }
        }

        char[] chars = new char[len];
        buffer.getChars(start, start + len, chars, 0);
        return new String(chars);
    }

    public static class Symbol {
        public final String text;
        public final char[] chars;
        public final int hash;

        public Symbol(String text, int hash){
            this.text = text;
            this.chars = text.toCharArray();
            this.hash = hash;
        }
    }
}
