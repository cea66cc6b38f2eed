/*
 * Records microphone audio and writes it as an AAC file with ADTS headers. A capture task reads
 * 44100 Hz mono 16-bit PCM in chunks of up to 2048 bytes and puts copies into a bounded queue. An
 * encode task takes chunks from that queue, feeds them to a MediaCodec AAC encoder and writes each
 * encoded frame, with a 7-byte header in front, to a buffered file stream. The volatile status is
 * shared by both loops and tells them when to run or end. start must come first, and stop waits
 * for the encoder to finish before it closes the file and releases the recorder and codec.
 */
package com.tx.txalmanac.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import com.dh.commonutilslib.LogUtils;
import com.tx.txalmanac.callback.ActionListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * android 录音AAC编码
 */

public class AudioRecorder {
    //录音文件名

    private String fileName;


    private static AudioRecorder instance;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards; the
     * constructor is public, so separate recorders can still be made.
     */
    public static AudioRecorder getInstance(){
        if (instance == null){
            instance = new AudioRecorder();
        }
        return instance;
    }

    /**
     * Volatile because the capture and encode tasks read it on pool threads while start, pause,
     * resume and stop set it from the caller; both loops test it on every pass.
     */
    private volatile Status status = Status.STATUS_NO_READY;
    //AAC编码器
    private MediaCodec mediaCodec;
    //编码器最大输入大小
    private int maxInputSize = 8192;
    //音频采集
    private AudioRecord audioRecord;
    // 输出文件流
    FileOutputStream fileOutputStream;
    BufferedOutputStream bufferedOutputStream;
    // 缓冲区
    private ByteBuffer[] inputBuffers;
    // 缓冲区
    private ByteBuffer[] outputBuffers;
    private MediaCodec.BufferInfo bufferInfo;
    // 编码任务
    private volatile Future<?> encodeFuture;



    private ActionListener listener;

    /**
     * Sets up AAC at 44100 Hz mono and 96000 bit/s. The 8192-byte input limit is larger than the
     * 2048-byte chunks from capture, so each chunk fits one input buffer. If creation throws, the
     * exception is only printed and the codec is not started.
     */
    private void configureEncoder(){
        // 先create MediaCodec对象（编码器）
        try {
            mediaCodec = MediaCodec.createEncoderByType("audio/mp4a-latm");
            // 2.再configure
            MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 96000);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, maxInputSize);
            mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 3.最后start
        if (mediaCodec != null){
            // encodeLoop indexes these arrays directly with the buffer indices the codec hands
            // out.
            mediaCodec.start();
            // 4.获取内部的缓冲区（要在start之后）
            inputBuffers = mediaCodec.getInputBuffers();
            outputBuffers = mediaCodec.getOutputBuffers();
            // 5.编码相关信息
            bufferInfo = new MediaCodec.BufferInfo();

        }

    }

    /**
     * Uses the same 44100 Hz mono 16-bit PCM the encoder is set up for. The buffer is at least
     * 2048 bytes, the size of each read; a smaller reported minimum, including a negative error
     * code, falls back to 2048.
     */
    public void initAudioRecord(){
        // 4.采集相关
        // 获取合适的缓冲区大小
        int bufferSize = AudioRecord.getMinBufferSize(44100,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // 创建audioRecorder
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                44100, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 2048));

    }

    public AudioRecorder(){
    }

    // 初始化相关
    public void start(String fileName, ActionListener listener) {
        // The codec and AudioRecord must exist and status must be START before either task runs,
        // because both loops test status as they begin and would otherwise exit at once.
        this.fileName = fileName;
        this.listener = listener;
        configureEncoder();
        initAudioRecord();
        status = Status.STATUS_START;
        // 开始录音采集
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Opens the output file and then captures on this thread; on FileNotFoundException
                // the recording is stopped and the listener told, and capture does not run.
                try {
                    String path = AudioPathUtil.buildAacPath(fileName);
                    File file = new File(path);//创建文件
                    fileOutputStream = new FileOutputStream(file);//获取FileOutputStream对象
                    bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 200 * 1024);
                    captureAudio();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    stop();
                    if (listener != null) {
                        listener.onDone();
                    }
                }
            }
        });

        // 开始编码
        encodeFuture = executor.submit(new Runnable() {
            @Override
            public void run() {
                // The future is kept so stop() can wait for this loop to drain the queue before
                // the output stream is closed.
                encodeLoop();
            }
        });
    }

    //    用来缓存音频帧
    private ArrayBlockingQueue<byte[]> audioQueue = new ArrayBlockingQueue<>(10);


    /**
     * Reused for every read, so each chunk is copied into an array of exactly the bytes read
     * before it is queued; the queued array must outlive the next read.
     */
    byte[] readBuffer = new byte[2048];
    // 采集音频，缓存起来

    final void captureAudio(){

        try {
            //开始采集
            audioRecord.startRecording();
            // Ends once pause or stop changes status. Because pause stops the AudioRecord,
            // startRecording above runs again for each resume.
            while (status == Status.STATUS_START) {
                int bufferRead = audioRecord.read(readBuffer, 0, 2048);
                if (bufferRead > 0) {
                    byte[] tmpBuf = new byte[bufferRead];
                    System.arraycopy(readBuffer, 0, tmpBuf, 0, bufferRead);
                    enqueue(tmpBuf);
                } else if (AudioRecord.ERROR_INVALID_OPERATION == bufferRead){
                    if (listener != null){
                        if (status == Status.STATUS_START){
                            listener.onDone();
                        }
                    }
                    break;
                }
            }
        } catch (RuntimeException e){
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    // stop
    public void stop(){
        // Status is set first so that capture ends and encodeLoop exits once the queue is empty.
        // Waiting on encodeFuture then lets the encoder write its last packet before the stream is
        // flushed and closed and the codec is released.
        status = Status.STATUS_STOP;
        if (encodeFuture != null) {
            try {
                encodeFuture.get();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        try {
            if (bufferedOutputStream != null) {
                bufferedOutputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    bufferedOutputStream = null;
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Released only after the encode task has returned. The fields are set to null so that a
        // repeated stop skips them; start builds new ones.
        if (audioRecord != null){
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }

        if (mediaCodec != null){
            mediaCodec.stop();
            mediaCodec.release();
            mediaCodec = null;
        }

    }

    /**
     * 暂停录音
     */
    public void pause() {
        LogUtils.log("AudioRecorder", "===pauseRecord===");
        // Only allowed while recording. PAUSE ends the capture loop but keeps encodeLoop running,
        // since that loop continues while status is START or PAUSE.
        if (status != Status.STATUS_START) {
            throw new IllegalStateException("没有在录音");
        } else {
            status = Status.STATUS_PAUSE;
            audioRecord.stop();
        }
    }
    /**
     * 继续录音
     */
    public void resume(){
        LogUtils.log("AudioRecorder", "===pauseRecord===");
        // Any status other than START restarts capture as a new pool task. With two pool threads
        // it runs once the earlier capture task has returned, because encodeLoop holds the other
        // thread.
        if (status != Status.STATUS_START) {
            status = Status.STATUS_START;
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    captureAudio();
                }
            });
        }
    }


    /**
     * put blocks while 10 chunks are waiting, so capture stalls until the encoder catches up
     * rather than discarding audio; if interrupted, this chunk is not queued.
     */
    private void enqueue(byte [] datas){
        try {
            audioQueue.put(datas);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    private byte[] dequeue(){
        byte [] datas = null;
        try {
            // Returns null at once when the queue is empty instead of blocking, so encodeLoop
            // keeps checking status and can exit.
            datas = audioQueue.isEmpty() ? null : audioQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return datas;
    }

    /**
     * Two threads: one runs encodeLoop for the whole recording, the other runs the capture tasks
     * from start and resume.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(2);

    /**
     * 写入7字节的ADTS头部
     */
    public static void writeAdtsHeader(int freqIdx, byte[] adtsHeader, int packetLen) {
        // Builds the 7-byte ADTS header for an AAC LC mono frame. packetLen is the total length
        // including these 7 bytes, spread as 13 bits across bytes 3 to 5, so it must be at most
        // 8191. Example: packetLen 100 gives byte 3 = 64, byte 4 = 12 and byte 5 = 159; with
        // freqIdx 4, byte 2 is 80.
        int profile = 2; // AAC LC
        int chanCfg = 1; // mono

        adtsHeader[0] = (byte) 0xFF;
        adtsHeader[1] = (byte) 0xF9;
        adtsHeader[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
        adtsHeader[3] = (byte) (((chanCfg & 3) << 6) + (packetLen >> 11));
        adtsHeader[4] = (byte) ((packetLen & 0x7FF) >> 3);
        adtsHeader[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        adtsHeader[6] = (byte) 0xFC;
    }

    // 编码
    final void encodeLoop(){
        byte[] input = null;
        while (true) {
            // Keeps running through pauses and, after stop, until every queued chunk has been
            // encoded.
            if (status == Status.STATUS_START || status == Status.STATUS_PAUSE || !audioQueue.isEmpty()){

            }else {
                break;
            }


            input = dequeue();
            // The input buffer request below uses a timeout of -1, so it waits as long as needed
            // for a free buffer.
            if (input != null) {
                // 压缩（先得到输入输出缓冲区）
                int inputBufferIndex = mediaCodec.dequeueInputBuffer(-1);
                // 填充
                if (inputBufferIndex >= 0) {
                    // Each chunk is at most 2048 bytes, below the 8192-byte input size;
                    // presentation time and flags are passed as 0.
                    ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                    inputBuffer.clear();
                    inputBuffer.limit(input.length);
                    inputBuffer.put(input);
                    mediaCodec.queueInputBuffer(inputBufferIndex, 0, input.length, 0, 0);
                }
                // 排出
                int outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 10000);
                // Drains each frame ready within a 10 ms wait. A negative index, including a
                // format or buffer change notice, ends the drain until the next chunk.
                while (outputBufferIndex >= 0) {
                    int outBitsSize = bufferInfo.size;
                    // Each packet is the encoded frame plus the 7-byte header; for example, a
                    // 300-byte frame becomes a 307-byte packet with its payload copied in from
                    // index 7.
                    int outPacketSize = outBitsSize + 7 ;
                    ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                    outputBuffer.position(bufferInfo.offset);
                    outputBuffer.limit(bufferInfo.offset + outBitsSize);
                    byte[] data = new byte[outPacketSize];//添加ADTS头部后的总大小
                    // Frequency index 4, matching the 44100 Hz the encoder was configured with.
                    writeAdtsHeader(4, data, outPacketSize);
                    outputBuffer.get(data, 7, outBitsSize);//将编码得到的AAC数据 取出到byte[]中 偏移量offset=7
                    outputBuffer.position(bufferInfo.offset);
                    try {
                        // A failed write is only printed; the codec buffer is still released below
                        // so the codec can reuse it.
                        bufferedOutputStream.write(data, 0, data.length);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
                    outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 10000);

                }
            }

        }

    }

    public Status getStatus(){
        return status;
    }

    //音频状态
    public enum Status {
        STATUS_NO_READY, //未准备
        STATUS_READY, //已就绪
        STATUS_START, //开始录制
        STATUS_PAUSE, //暂停录制
        STATUS_STOP //停止录制
    }
}
