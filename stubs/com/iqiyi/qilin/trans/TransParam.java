// Stand-in for the IQiYi tracking SDK's parameters: the log level that the app sets.
package com.iqiyi.qilin.trans;

public class TransParam {
    public enum LogLevel { LOG_DEBUG }
}
