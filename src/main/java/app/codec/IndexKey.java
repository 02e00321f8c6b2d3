/*
 * Holds a three-int key tied to an optional Schema. It writes the key as two shorts and then an
 * int, sorts by first, then third, then second, and turns the ints into names through schema
 * lookups when a schema is present.
 */
package app.codec;

import app.codec.util.Ints;

public final class IndexKey implements Comparable<IndexKey> {

    public final Schema table;

    public final int first;

    public final int second;

    public final int third;

    public IndexKey(Schema table, int first, int second, int third) {
        this.table = table;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The write order here (first, second, third) is not the comparison order, so serialized byte
     * order and sort order differ.
     */
    public void writeTo(Schema.SchemaWriter out) {
        out.writeShort(first);
        out.writeShort(second);
        out.writeInt(third);
    }

    // Ordered by first, then third, then second.
    @Override
    public int compareTo(IndexKey another) {
        if (first != another.first) {
            return Ints.compare(first, another.first);
        }
        if (third != another.third) {
            return Ints.compare(third, another.third);
        }
        return Ints.compare(second, another.second);
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int getThird() {
        return third;
    }

    @Override
    public String toString() {
        // With no schema the key prints as raw numbers, e.g. first 1, second 2, third 3 gives "1 2
        // 3".
        if (table == null) {
            return first + " " + second + " " + third;
        }

        // first indexes the column names, third indexes the table names and second indexes the
        // columns, whose index then selects the text to read.
        final String columnName = table.columnNames().get(first);

        final String tableName = table.tableNames().get(third);

        final Column column = table.columns().get(second);
        final String methodName = table.readText(column.getIndex());

        // No separator is placed between the table name and the method text, e.g. "a", "B", "c"
        // yields "a.Bc".
        return columnName + "." + tableName + methodName;
    }

}
