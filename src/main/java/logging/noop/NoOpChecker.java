/*
 * FlagChecker whose verifyAll returns true for any input; verify passes FLAG_TWO and verifyWith
 * FLAG_FOUR, padding missing arguments with null, so both also return true.
 */
package logging.noop;

import logging.FlagChecker;

/**
 * 空校验器,总是返回成功
 */
public class NoOpChecker implements FlagChecker {
    @Override
    public boolean verify(String str, String str1, String str2) {
        return this.verifyAll(FLAG_TWO, str, str1, str2, null, null);
    }

    @Override
    public boolean verifyWith(String str, String str1, String str2, String str3) {
        return this.verifyAll(FLAG_FOUR, str, str1, str2, str3, null);
    }

    /**
     * 校验所有参数
     *
     * @param flags 校验标志位
     */
    @Override
    public boolean verifyAll(int flags, String str1, String str2, String str3, String str4, Object obj) {
        return true;
    }
}
