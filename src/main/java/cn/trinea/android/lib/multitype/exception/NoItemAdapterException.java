/*
 * Unchecked exception with a fixed message saying no matching item adapter exists.
 */
package cn.trinea.android.lib.multitype.exception;

/**
 * 异常：转换对应的ItemAdapter不存在时
 */
public class NoItemAdapterException extends RuntimeException {

    public NoItemAdapterException() {
        super("No corresponding itemAdapter exception.");
    }
}
