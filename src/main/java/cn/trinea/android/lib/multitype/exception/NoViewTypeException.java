/*
 * Unchecked exception with a fixed message saying no matching view type exists.
 */
package cn.trinea.android.lib.multitype.exception;

/**
 * 异常：转换对应的viewType不存在时
 */
public class NoViewTypeException extends RuntimeException {

    public NoViewTypeException() {
        super("No corresponding viewType exception.");
    }
}
