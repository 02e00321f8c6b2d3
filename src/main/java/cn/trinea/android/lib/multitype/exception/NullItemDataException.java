/*
 * Unchecked exception with a fixed message saying the item data is null.
 */
package cn.trinea.android.lib.multitype.exception;

/**
 * 异常：为空的数据
 */
public class NullItemDataException extends RuntimeException {

    public NullItemDataException() {
        super("ItemData is null exception.");
    }
}
