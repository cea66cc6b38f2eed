package com.tx.txalmanac.utils;

//音频状态
public enum AudioRecorder$Status {
    STATUS_NO_READY, //未准备
    STATUS_READY, //已就绪
    /**
     * Capture runs only in START; encodeLoop also keeps running in PAUSE.
     */
    STATUS_START, //开始录制
    STATUS_PAUSE, //暂停录制
    STATUS_STOP //停止录制
}
