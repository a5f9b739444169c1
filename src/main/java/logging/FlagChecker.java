/*
 * Interface for string checks, with four single-bit flag constants (1, 2, 4, 8) that can be OR-ed
 * together into the flags argument of verifyAll.
 */
package logging;

/**
 * 基于标志位的校验器
 */
public interface FlagChecker{

    /**
     * 校验标志位
     */
    public static final int FLAG_ONE = 0x01;

    /**
     * 校验标志位
     */
    public static final int FLAG_TWO = 0x02;

    /**
     * 校验标志位
     */
    public static final int FLAG_FOUR = 0x04;

    /**
     * 校验标志位
     */
    public static final int FLAG_EIGHT = 0x08;

    boolean verify(String str, String str1, String str2);

    boolean verifyWith(String str, String str1, String str2, String str3);

    /**
     * 校验所有参数
     * @param flags 校验标志位
     */
    boolean verifyAll(int flags, String str1, String str2, String str3, String str4, Object obj);
}
